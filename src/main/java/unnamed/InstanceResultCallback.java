package unnamed;

/** Takes the boxed Result of a pigeon call to Dart. */
public interface InstanceResultCallback {
    void complete(Object result);
}

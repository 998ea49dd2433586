package unnamed;

/** Resumed with the boxed Result of a pigeon call to Dart. */
public interface ContinuationHolder {
    void resume(Object result);
}

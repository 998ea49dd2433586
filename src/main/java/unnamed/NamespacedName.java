package unnamed;

/*
 * Holds a name together with the same name prefixed by a namespace.
 */
public final class NamespacedName {

    public final String tag;
    public final String fullName;
    public final boolean enabled;

    public NamespacedName(String tag, String name, String nameSpace, boolean enabled) {
        this.tag = tag;
        // The namespace goes first: name "Foo" with the default namespace gives
        // "io.flutter.embedding.android.Foo".
        this.fullName = nameSpace.concat(name);
        this.enabled = enabled;
    }

    /**
     * Uses the io.flutter.embedding.android. namespace with the flag set.
     */
    public NamespacedName(String tag, String name) {
        this(tag, name, "io.flutter.embedding.android.", true);
    }

    /**
     * Uses the io.flutter.embedding.android. namespace with the flag cleared.
     */
    public NamespacedName(int placeHolder, String tag, String name) {
        this(tag, name, "io.flutter.embedding.android.", false);
    }
}

// Stand-in for the Firebase app: its name and options (API key, application id); a deleted app
// refuses to be used.
package unnamed;

public final class ax {
    public static final class Options {
        public final String a;
        public final String b;

        public Options(String apiKey, String applicationId) {
            this.a = apiKey;
            this.b = applicationId;
        }
    }

    public final String b;
    public final Options c;
    public boolean deleted;

    public ax(String name, Options options) {
        this.b = name;
        this.c = options;
    }

    public void a() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }
}

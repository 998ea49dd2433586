// Stand-in for the Firebase app: its name and options (API key, application id); a deleted app
// refuses to be used.
package unnamed;

public final class FirebaseApp {
    public static final class Options {
        public final String apiKey;
        public final String applicationId;

        public Options(String apiKey, String applicationId) {
            this.apiKey = apiKey;
            this.applicationId = applicationId;
        }
    }

    public final String name;
    public final Options options;
    public boolean deleted;

    public FirebaseApp(String name, Options options) {
        this.name = name;
        this.options = options;
    }

    public void checkNotDeleted() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }
}

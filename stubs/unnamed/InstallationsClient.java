// Stand-in for the Firebase installations client: the installation id (FID) kept in a file of
// the app's files dir, made anew when the file is gone; its auth token comes from the token
// source (the server's part, played by the caller).
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public final class InstallationsClient implements FirebaseInstallationsApi {
    public final Store store;
    private final MessagingClient.TokenSource auth;

    public InstallationsClient(File dir, String appName, MessagingClient.TokenSource auth) {
        this.store = new Store(new File(dir, "PersistedInstallation." + appName + ".json"));
        this.auth = auth;
    }

    @Override
    public Task getId() {
        Task task = new Task();
        try {
            task.setResult(getOrCreateId());
        } catch (IOException e) {
            task.setException(e);
        }
        return task;
    }

    @Override
    public Task getToken() {
        Task task = new Task();
        try {
            task.setResult(new InstallationTokenResult(auth.tokenFor(getOrCreateId())));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    /** The stored id, or a new one written to the store. */
    public synchronized String getOrCreateId() throws IOException {
        File file = store.getFile();
        if (file.exists()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        String id = UUID.randomUUID().toString();
        Files.write(file.toPath(), id.getBytes(StandardCharsets.UTF_8));
        return id;
    }

    public static final class Store {
        private final File file;

        Store(File file) {
            this.file = file;
        }

        public File getFile() {
            return file;
        }
    }
}

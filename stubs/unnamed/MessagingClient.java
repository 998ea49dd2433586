// Stand-in for the Firebase messaging client: a token fetch asks the installations client for the
// installation id and hands it to the token source (the server's part, played by the caller).
package unnamed;

public final class MessagingClient {
    public interface TokenSource {
        String tokenFor(String installationId) throws Exception;
    }

    public final Object installations;
    private final TokenSource source;

    public MessagingClient(InstallationsClient installations, TokenSource source) {
        this.installations = installations;
        this.source = source;
    }

    public Task fetchToken() {
        Task task = new Task();
        try {
            task.setResult(source.tokenFor(((InstallationsClient) installations).getOrCreateId()));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }
}

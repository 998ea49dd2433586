// Stand-in for the installations auth token result.
package unnamed;

public final class InstallationTokenResult {
    public final String token;

    public InstallationTokenResult(String token) {
        this.token = token;
    }
}

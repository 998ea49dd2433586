// Stand-in for the installations API: the installation id and auth token as tasks.
package unnamed;

public interface FirebaseInstallationsApi {
    Task getId();

    Task getToken();
}

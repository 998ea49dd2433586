// Stand-in for the installations API: the installation id (c) and auth token (d) as tasks.
package unnamed;

public interface kx {
    Task c();

    Task d();
}

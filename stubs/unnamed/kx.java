// Stand-in for the installations API: the installation id (c) and auth token (d) as tasks.
package unnamed;

public interface kx {
    fu1 c();

    fu1 d();
}

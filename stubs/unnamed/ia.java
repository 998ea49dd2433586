// Stand-in for the installations auth token result.
package unnamed;

public final class ia {
    public final String a;

    public ia(String token) {
        this.a = token;
    }
}

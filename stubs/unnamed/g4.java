// Stand-in for the crypto library's AES-CTR-HMAC output prefix variant: TINK, CRUNCHY, NO_PREFIX.
package unnamed;

public final class g4 {
    public static final g4 b = new g4("TINK");
    public static final g4 c = new g4("CRUNCHY");
    public static final g4 d = new g4("NO_PREFIX");

    public final String name;

    private g4(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

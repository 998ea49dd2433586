// Stand-in for the crypto library's AES-CTR-HMAC hash type: SHA1, SHA224, SHA256, SHA384, SHA512.
package unnamed;

public final class f4 {
    public static final f4 c = new f4("SHA1");
    public static final f4 d = new f4("SHA224");
    public static final f4 e = new f4("SHA256");
    public static final f4 f = new f4("SHA384");
    public static final f4 g = new f4("SHA512");

    public final String name;

    public f4(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

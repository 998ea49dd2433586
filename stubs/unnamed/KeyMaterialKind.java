// Stand-in for the crypto library's key material types.
package unnamed;

public enum KeyMaterialKind {
    SYMMETRIC, ASYMMETRIC_PRIVATE, ASYMMETRIC_PUBLIC, REMOTE
}

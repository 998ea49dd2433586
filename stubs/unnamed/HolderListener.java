// Stand-in for the image loader's request listener type (no member is called here).
package unnamed;

public interface HolderListener {
}

// Stand-in for the image loader's request owner type (no member is called here).
package unnamed;

public interface HolderOwner {
}

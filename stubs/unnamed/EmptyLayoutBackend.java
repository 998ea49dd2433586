// Stand-in for the window library's backend without extensions.
package unnamed;

public final class EmptyLayoutBackend {
}

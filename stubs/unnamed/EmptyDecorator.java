// Stand-in for the window library's default tracker decorator.
package unnamed;

public final class EmptyDecorator {
}

// Stand-in for the injection library's Provider: hands out a value when asked.
package unnamed;

public interface Provider {
    Object get();
}

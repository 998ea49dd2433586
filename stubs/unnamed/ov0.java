// Stand-in for the component library's event publisher.
package unnamed;

public interface ov0 {
    void a(Object event);
}

// Stand-in for the component library's event publisher.
package unnamed;

public interface Publisher {
    void publish(Object event);
}

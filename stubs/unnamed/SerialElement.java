// Stand-in for the serialization library's tree element: the base of every parsed value.
package unnamed;

public abstract class SerialElement {
}

// Stand-in for the Play services connection callbacks of a client.
package unnamed;

public interface ConnectionListener {
}

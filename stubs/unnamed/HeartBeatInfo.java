// Stand-in for the heartbeat info interface.
package unnamed;

public interface HeartBeatInfo {
}

// Stand-in for the transport library's built event: transport name, optional code, payload,
// event and uptime millis, and the metadata map.
package unnamed;

import java.util.HashMap;

public final class ea {
    public final String transportName;
    public final Integer code;
    public final fs payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final HashMap metadata;

    public ea(String transportName, Integer code, fs payload, Long eventMillis, Long uptimeMillis, HashMap metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}

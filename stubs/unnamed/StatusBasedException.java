// Stand-in for the Play services API exception: carries a Status; its message is the code and the
// status message.
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusBasedException extends Exception {
    public final Status status;

    public StatusBasedException(Status status) {
        super(status.statusCode + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }
}

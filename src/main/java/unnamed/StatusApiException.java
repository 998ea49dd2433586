/*
 * Exception carrying a Play services Status, passed unchanged to its superclass.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusApiException extends StatusBasedException {
    public StatusApiException(Status status) {
		super(status);
	}
}

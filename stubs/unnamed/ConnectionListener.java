// Stand-in for the Play services connection callbacks of a client.
package unnamed;

import android.os.Bundle;

public interface ConnectionListener {
    void onConnected(Bundle connectionHint);

    void onConnectionFailed(int errorCode);
}

// Stand-in for the Flutter engine's host activity: it owns the engine's messenger and, once
// created, hands it to configureFlutterEngine so the app can set handlers on its channels. No
// Flutter view is drawn.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class HostActivity extends Activity {
    public final ChannelMessenger messenger = new ChannelMessenger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureFlutterEngine(messenger);
    }

    /** Called once the engine is up; the app sets its channel handlers here. */
    public void configureFlutterEngine(ChannelMessenger messenger) {
    }
}

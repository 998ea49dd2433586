// Stand-in for the window library's backend without extensions: every listener gets an empty
// layout (no folding features) at once.
package unnamed;

import android.app.Activity;

import java.util.Collections;

public final class EmptyLayoutBackend {
    public void register(Activity activity, Func1 callback) {
        callback.invoke(Collections.emptyList());
    }

    public void unregister(Func1 callback) {
        // Nothing was kept.
    }
}

package unnamed;

import android.view.View;

/** Tells whether a view is one of the classes looked for. */
public interface ResultHandler {
    boolean matchesViewClass(View view);
}

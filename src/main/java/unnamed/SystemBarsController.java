package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

/**
 * Appearance of the status and navigation bars of one window. Kind 1 goes through the window's
 * insets controller, kind 0 through the decor view's system UI flags.
 */
public abstract class SystemBarsController {
    public final Window window;
    public final DecorViewHolder decor;
    public final int kind;
    public boolean lightStatusBars;
    public boolean lightNavigationBars;

    protected SystemBarsController(Window window, DecorViewHolder decor, int kind) {
        this.window = window;
        this.decor = decor;
        this.kind = kind;
    }

    public final void setLightStatusBars(boolean light) {
        lightStatusBars = light;
    }

    public final void setLightNavigationBars(boolean light) {
        lightNavigationBars = light;
    }

    /** Draws both bar backgrounds transparent, so the content shows behind them. */
    @SuppressWarnings("deprecation")
    public void configureSystemBars() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** Applies the light or dark appearance chosen for both bars. */
    public abstract void finalizeConfig();

    protected final void applyAppearance() {
        WindowInsetsController controller = window.getInsetsController();
        if (controller == null) return;
        int status = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        int navigation = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(lightStatusBars ? status : 0, status);
        controller.setSystemBarsAppearance(lightNavigationBars ? navigation : 0, navigation);
    }

    /** False lets the window lay out behind the system bars (edge to edge). */
    @SuppressWarnings("deprecation")
    public static void enableEdgeToEdge(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        new DecorViewHolder(window.getDecorView()).setFlag(layout, !decorFitsSystemWindows);
    }

    /**
     * Registers with the export flags (4: not exported). Before API 33 a not-exported receiver is
     * guarded by the app's own dynamic-receiver permission instead.
     */
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, permission, null, flags);
        }
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && permission == null) {
            permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        }
        return context.registerReceiver(receiver, filter, permission, null);
    }
}

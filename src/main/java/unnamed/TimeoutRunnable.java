package unnamed;

import xyz.pellerio.quest.TimeAlarmService;

/** A delayed end: kind 17 is the ringing timeout of the alarm service, kind 0 the wallet timeout. */
public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TimeoutRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 0: the wallet flow's two-minute limit. */
    public TimeoutRunnable(WalletManager manager, int kind) {
        this(kind, manager);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17:
                // Nobody answered within the minute: the ringing ends, the next queued one starts.
                ((TimeAlarmService) target).clearAlarmToken();
                return;
            default:
                // The wallet never answered: the pending call fails and the page is torn down.
                ((WalletManager) target).closeWithError("WALLET_TIMEOUT");
                return;
        }
    }
}

package unnamed;

/** The sound preview's start timeout: a preview not playing 5 s after play fails. */
public final class PreviewTimeout implements Runnable {
    public final MultiRoleHolder holder;

    public PreviewTimeout(MultiRoleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.callback != null) holder.failPreview();
    }
}

package unnamed;

import java.util.concurrent.CompletableFuture;

/** Work whose completion is signalled when its future is cancelled. */
public final class PendingWork {
    public final CompletableFuture<Object> completion;

    public PendingWork(CompletableFuture<Object> completion) {
        this.completion = completion;
    }
}

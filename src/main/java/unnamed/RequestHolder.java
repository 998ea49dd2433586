/*
 * Mutable holder tying a fixed owner to an optional listener and an active flag, both unset at
 * creation.
 */
package unnamed;

public final class RequestHolder {
    public final HolderOwner owner;
    public HolderListener listener = null;
    public boolean isActive = false;

    public RequestHolder(HolderOwner owner) {
        this.owner = owner;
    }
}

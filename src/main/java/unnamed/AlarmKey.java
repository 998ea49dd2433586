/*
 * A value key for one ringing: two keys are equal and hash alike when their owner, id and token
 * strings all match, even if they were built separately.
 */
package unnamed;

/** One ringing of one rule: the owner, the rule id and the ringing's token. */
public final class AlarmKey {
    public final String owner;
    public final String id;
    public final String token;

    public AlarmKey(String owner, String id, String token) {
        this.owner = owner;
        this.id = id;
        this.token = token;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AlarmKey)) return false;
        AlarmKey key = (AlarmKey) other;
        // No field is null-checked, so a key holding a null owner, id or token throws when
        // compared with another key.
        return owner.equals(key.owner) && id.equals(key.id) && token.equals(key.token);
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with multiplier 31 in field order, matching equals; int
        // overflow only wraps.
        return (owner.hashCode() * 31 + id.hashCode()) * 31 + token.hashCode();
    }

    @Override
    public String toString() {
        return "AlarmKey(owner=" + owner + ", id=" + id + ", token=" + token + ")";
    }
}

/*
 * Interface for a callback that feeds a byte array and a value into a MessageDigest.
 */
package unnamed;

import java.security.MessageDigest;

public interface DigestUpdater {

    void update(byte[] bytes, Object value, MessageDigest digest);
}

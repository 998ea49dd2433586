/*
 * Wraps a long whose 64 bits are read as an unsigned number for ordering and decimal printing,
 * while equality and hashing use the raw bits.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
    public final long data;

    public UnsignedLong(long j) {
        this.data = j;
    }

    @Override
    public int compareTo(Object obj) {
        // Flipping the sign bit maps unsigned order onto signed order: 0 becomes Long.MIN_VALUE
        // and all ones becomes Long.MAX_VALUE.
        long j = this.data ^ Long.MIN_VALUE;
        long j2 = ((UnsignedLong) obj).data ^ Long.MIN_VALUE;
        return j < j2 ? -1 : j == j2 ? 0 : 1;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof UnsignedLong) && this.data == ((UnsignedLong) obj).data;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.data);
    }

    @Override
    public String toString() {
        long j = this.data;
        if (j >= 0) {
            return Long.toString(j, 10);
        }
        // Values above Long.MAX_VALUE: divide by ten as unsigned, then append the last digit
        long j2 = 10;
        // The unsigned shift makes the dividend non-negative, and doubling the quotient back
        // leaves it at most one too small; for all ones (18446744073709551615) this gives
        // 1844674407370955160 with a remainder of 15.
        long j3 = ((j >>> 1) / j2) << 1;
        long j4 = j - (j3 * j2);
        // The remainder can reach 10 to 19, and one correction brings it to a single digit; in the
        // example it becomes 5 and the quotient becomes 1844674407370955161.
        if (j4 >= j2) {
            j4 -= j2;
            j3++;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Long.toString(j3, 10));
        sb.append(Long.toString(j4, 10));
        return sb.toString();
    }
}

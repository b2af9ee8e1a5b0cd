/*
 * Value wrapper around a list of log requests; equality, hash and text form all come from that
 * list, so two batches holding equal lists in the same order compare equal.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends LogRequestBase {
    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BatchedLogRequest) {
            return this.logRequests.equals(((BatchedLogRequest) obj).logRequests);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XORs the list hash with a fixed constant; an empty ArrayList hashes to 1, giving 1 ^
        // 1000003 = 1000002.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}

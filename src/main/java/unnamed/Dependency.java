package unnamed;

import java.util.concurrent.CountDownLatch;

public final class Dependency {
    public final CountDownLatch latch;
    public SessionIdStore subscriber;

    public Dependency(CountDownLatch latch) {
        this.latch = latch;
        this.subscriber = null;
    }

    /**
     * Equality uses latch and subscriber. subscriber is mutable, so changing it while the object
     * is a hash key loses the entry.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Dependency)) {
            return false;
        } else {
            Dependency dependency = (Dependency) o;
            return this.latch.equals(dependency.latch) && Objects2.equal(this.subscriber, dependency.subscriber);
        }
    }

    @Override
    public final int hashCode() {
        // hash = latch hash × 31 + subscriber hash. A null subscriber adds 0, so it hashes the
        // same as one whose hash is 0.
        int hashCode = this.latch.hashCode() * 31;
        SessionIdStore sub = this.subscriber;
        return hashCode + (sub == null ? 0 : sub.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(latch=" + this.latch + ", subscriber=" + this.subscriber + ')';
    }
}

/*
 * Hands out slot objects to subscribers from a lazily created array and counts them, optionally
 * mirroring the count into a flow. acquireSlot grows the array when it is full, scans round-robin
 * from nextSlotIndex for a slot whose tryAllocate accepts this owner, and raises the count.
 * releaseSlot lowers it and resumes any continuations the slot returns. The three public methods
 * read and write the four fields only under the instance lock, while acquire and release adjust
 * the count flow after leaving it.
 */
package unnamed;

import java.util.Arrays;

public abstract class AbstractSharedFlow {
    public int nextSlotIndex;
    public int subscriberCount;
    public MutableSharedFlowImpl sharedFlow;
    public SharedSlot[] slots;

    public abstract SharedSlot createSlot();

    public abstract SharedSlot[] createSlotArray();

    public final SharedSlot acquireSlot() {
        MutableSharedFlowImpl sharedFlowImpl;
        SharedSlot slot;
        synchronized (this) {
            SharedSlot[] sharedSlotArr = this.slots;

            // The array is created on the first acquire, so slots stays null until a subscriber
            // arrives.
            if (sharedSlotArr == null) {
                sharedSlotArr = this.createSlotArray();
                this.slots = sharedSlotArr;
            } else {
                int nParties = this.subscriberCount;

                // A full array, e.g. 4 subscribers in 4 slots, is doubled to 8 before the scan,
                // and the copy keeps each existing slot at its index.
                if (nParties >= sharedSlotArr.length) {
                    int length = sharedSlotArr.length;
                    SharedSlot[] copiedSlotArray = (SharedSlot[]) Arrays.copyOf(sharedSlotArr, length * 2);
                    this.slots = copiedSlotArray;
                    sharedSlotArr = copiedSlotArray;
                }
            }

            int nextIndex = this.nextSlotIndex;

            // Walk the slots round-robin until one can be taken
            do {
                slot = sharedSlotArr[nextIndex];

                // Slot objects are created lazily the first time the scan reaches an empty index,
                // and are then reused.
                if (slot == null) {
                    slot = this.createSlot();
                    sharedSlotArr[nextIndex] = slot;
                }

                // The index wraps, so with length 8 the scan continues from 7 back to 0.
                nextIndex = (nextIndex + 1) % sharedSlotArr.length;
            } while (!slot.tryAllocate(this));

            // The saved index points just past the slot taken, so the next acquire starts scanning
            // there.
            this.nextSlotIndex = nextIndex;
            this.subscriberCount += 1;
            sharedFlowImpl = this.sharedFlow;
        }

        // The count flow exists only after getSubscriptionCount has been called, and it is updated
        // outside the lock.
        if (sharedFlowImpl != null) {
            sharedFlowImpl.increment(1);
        }

        return slot;
    }

    public final void releaseSlot(SharedSlot slot) {
        MutableSharedFlowImpl sharedFlowImpl;
        Continuation[] continuations;
        synchronized (this) {
            int nParties = this.subscriberCount;
            nParties--;
            this.subscriberCount = nParties;

            sharedFlowImpl = this.sharedFlow;

            // When the last subscriber leaves, the next scan starts again at index 0.
            if (nParties == 0) {
                this.nextSlotIndex = 0;
            }

            slot.getClass();
            continuations = slot.release(this);
        }

        // Resume the waiters outside the lock
        for (Continuation continuation : continuations) {
            // Null entries in the returned array are skipped.
            if (continuation != null) {
                continuation.resumeWith(Unit.INSTANCE);
            }
        }

        if (sharedFlowImpl != null) {
            sharedFlowImpl.increment(-1);
        }
    }

    public final MutableSharedFlowImpl getSubscriptionCount() {
        synchronized (this) {
            MutableSharedFlowImpl sharedFlowImpl = this.sharedFlow;

            // Created on first request and seeded with the current subscriberCount, so later
            // acquire and release calls move it by one from the right starting value.
            if (sharedFlowImpl == null) {
                int subscriberCount = this.subscriberCount;
                BufferOverflow overflow = BufferOverflow.DROP_OLDEST;
                sharedFlowImpl = new MutableSharedFlowImpl(1, Integer.MAX_VALUE, overflow);
                sharedFlowImpl.emitValue(subscriberCount);
                this.sharedFlow = sharedFlowImpl;
            }

            return sharedFlowImpl;
        }
    }
}

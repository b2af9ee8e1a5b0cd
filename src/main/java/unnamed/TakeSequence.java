/*
 * Lazy view that limits another sequence to a count of items. The constructor checks the source
 * and the count once, and every iterator call creates a fresh TakeIterator over this object, so
 * each iteration starts from the beginning.
 */
package unnamed;

import java.util.Iterator;

public final class TakeSequence implements ItemSequence {

    public final ItemSequence sequence;

    public final int count;

    public TakeSequence(ItemSequence sequence, int count) {
        super();

        // Throws NullPointerException when the source sequence is null.
        sequence.getClass();
        this.sequence = (ItemSequence)sequence;
        this.count = count;
        // Zero is accepted, so a count of 0 makes an empty view; only negative counts are
        // rejected, for example -1.
        if(count < 0){
            Assertions.fail(TextBuilder.concat("count must be non-negative, but was ", count, '.'));
            throw null;
        }
    }

    @Override
    public final Iterator iterator() {
        return (Iterator)(new TakeIterator(this));
    }

}

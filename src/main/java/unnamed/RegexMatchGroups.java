/*
 * Presents the capture groups of a Matcher, held in the matcher field of the given holder, as a
 * collection of MatchedGroup values. Its size counts group 0, the whole match, so it is never
 * empty. The iterator maps indices 0 to size - 1 through a SwitchCallback into a mapped sequence.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class RegexMatchGroups extends BaseCollection {
   public final AppDatabase matcherHolder;

   public RegexMatchGroups(AppDatabase matcherHolder) {
      this.matcherHolder = matcherHolder;
   }

   @Override
   public final int getSize() {
      // For the pattern (a)(b)? groupCount is 2, giving a size of 3.
      return ((Matcher)this.matcherHolder.matcher).groupCount() + 1;
   }

   public final MatchedGroup getGroup(int index) {
      // The matcher must hold a successful match, or start and end throw IllegalStateException.
      Matcher matcher = (Matcher)this.matcherHolder.matcher;
      IndexRange range = RangeUtil.until(matcher.start(index), matcher.end(index));
      String value;
      // A negative start means the group did not take part in the match
      if(range.start >= 0) {
         value = matcher.group(index);
         Objects.requireNonNull(value);
         return new MatchedGroup(value, range);
      } else {
         return null;
      }
   }

   @Override
   public final Iterator iterator() {
      IndexRange range = new IndexRange(0, this.getSize() - 1, 1);
      IterableSequence indices = new IterableSequence(range, 0);
      SwitchCallback mapper = new SwitchCallback(this, 8);
      MappedSequence groups = new MappedSequence(indices, mapper, 2);
      return new SequenceIterator(groups);
   }

   @Override
   public final boolean contains(Object o) {
      Object element = o;
      // A null argument is passed on unchanged to the superclass check; any other object that is
      // not a MatchedGroup is rejected at once.
      if(o != null) {
         if(!(o instanceof MatchedGroup)) {
            return false;
         }

         element = (MatchedGroup)o;
      }

      return super.contains((MatchedGroup)element);
   }

   @Override
   public final boolean isEmpty() {
      return false;
   }
}

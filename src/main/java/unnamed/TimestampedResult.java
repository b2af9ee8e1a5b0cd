/*
 * Result whose header, timestamp in milliseconds and body are fixed at construction and handed
 * back unchanged by the getters; getBody returns the Body through the wider Payload type.
 */
package unnamed;

public final class TimestampedResult extends Result {
   public final HeaderMap header;
   public final long timestampMillis;
   public final Body body;

   public TimestampedResult(HeaderMap header, long timestampMillis, Body body) {
      this.header = header;
      this.timestampMillis = timestampMillis;
      this.body = body;
   }

   @Override
   public final HeaderMap getHeader() {
      return this.header;
   }

   @Override
   public final long getTimestampMillis() {
      return this.timestampMillis;
   }

   @Override
   public final Payload getBody() {
      return this.body;
   }
}

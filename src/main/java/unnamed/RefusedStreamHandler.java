/*
 * Stream handler whose reset closes the stream with REFUSED_STREAM and a null second argument.
 */
package unnamed;

public final class RefusedStreamHandler extends StreamHandler {
   @Override
   public final void reset(HttpStream stream) {
      stream.close(ErrorCode.REFUSED_STREAM, null);
   }
}

/*
 * Float-array serializer built on ArrayAdapter2. It reports an array's length and wraps an
 * existing array in a t61 builder whose count starts at that length. Decoding reads each float
 * from the decoder by index and appends it to the builder. Encoding passes each index, then its
 * value, to the encoder for the first size elements.
 */
package unnamed;

public final class u61 extends ArrayAdapter2 {
   /**
    * Shared instance built with v61.a.
    */
   public static final u61 c = new u61(v61.a);

   public u61(gv1 primitiveSerializer) {
      super(primitiveSerializer);
   }

   @Override
   public final int h(Object collection) {
      float[] array = (float[])collection;
      return array.length;
   }

   @Override
   public final Object k(Object collection) {
      float[] array = (float[])collection;
      t61 builder = new t61();
      builder.a = array;
      builder.b = array.length;
      builder.b(10);
      return builder;
   }

   @Override
   public final Object n() {
      return new float[0];
   }

   @Override
   public final void j(qa0 decoder, int index, Object builder) {
      t61 floatBuilder = (t61)builder;
      float value = decoder.e(this.b, index);
      hk2.c(floatBuilder);
      // Writes at the current count, then advances it, so values land in the order they are
      // decoded.
      floatBuilder.a[floatBuilder.b++] = value;
   }

   @Override
   public final void o(g93 encoder, Object collection, int size) {
      float[] array = (float[])collection;

      for(int index = 0; index < size; ++index) {
         float value = array[index];
         encoder.g(this.b, index);
         encoder.h(value);
      }
   }
}

/*
 * Maps a StringBuffer to and from a JSON string, with JSON null standing for a null buffer. read
 * consumes exactly one value in either case.
 */
package unnamed;

public class StringBufferTypeAdapter extends ValueTypeAdapter {
   @Override
   public final Object read(JsonReader2 reader) {
      int token = reader.peek();
      // 9 marks a JSON null
      if(token == 9) {
         reader.nextNull();
         return null;
      } else {
         return new StringBuffer(reader.nextString());
      }
   }

   @Override
   public final void write(JsonWriter2 writer, Object value) {
      StringBuffer buffer = (StringBuffer)value;
      String text;
      if(buffer == null) {
         text = null;
      } else {
         text = buffer.toString();
      }

      writer.value(text);
   }
}

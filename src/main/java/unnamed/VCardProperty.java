/*
 * Builds one vCard property line from a name, optional parameters and semicolon-separated value
 * parts. appendValue switches to UTF-8 quoted-printable, adding the matching parameters, once a
 * value has non-ASCII text; toString inserts the name and parameters before the values, folds long
 * encoded lines and appends CRLF, editing the buffer in place so a second call inserts the prefix
 * again.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

public final class VCardProperty {
   public final StringBuilder buffer = new StringBuilder();
   public boolean encoded;
   public String name;
   public ArrayList params;
   public int partCount;

   public VCardProperty() {
   }

   public VCardProperty(String name) {
      this.name = name;
   }

   public VCardProperty(String name, String value) {
      this.name = name;
      this.appendValue(value);
   }

   public final void addParam(String param) {
      // Empty parameters are ignored; the list is created on first use.
      if (param.length() != 0) {
         ArrayList current = this.params;
         ArrayList list = current;
         if (current == null) {
            list = new ArrayList();
            this.params = list;
         }

         list.add(param);
      }
   }

   public final void appendValue(String value) {
      // A separator precedes every part but the first; appending "a", null, "b" gives "a;;b".
      if (this.partCount > 0) {
         this.buffer.append(';');
      }

      ++this.partCount;
      if (value != null && value.length() != 0) {
         Charset charset = StandardCharsets.UTF_8;
         charset.getClass();
         byte[] bytes = value.getBytes(charset);
         bytes.getClass();
         // Once any value has a non-ASCII character, this and later values are encoded; '=' in
         // earlier raw ASCII values is escaped when encoding starts.
         if (this.encoded || bytes.length > value.length()) {
            if (!this.encoded) {
               this.addParam("CHARSET=UTF-8");
               this.addParam("ENCODING=QUOTED-PRINTABLE");
               this.encoded = true;
               // The search resumes 3 past each hit so the inserted "=3D" is not matched again;
               // "a=b" becomes "a=3Db".
               for (int at = this.buffer.indexOf("="); at >= 0; at = this.buffer.indexOf("=", at + 3)) {
                  this.buffer.replace(at, at + 1, "=3D");
               }
            }

            BitSet allowed = QuotedPrintableChars.ALLOWED_CHARS;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            int count = bytes.length;

            for(int i = 0; i < count; ++i) {
               int raw = bytes[i];
               int octet = raw;
               // Bytes are signed; adding 256 maps e.g. -61 to 195 so the lookup and hex digits
               // use 0 to 255.
               if (raw < 0) {
                  octet = raw + 256;
               }

               if (allowed.get(octet)) {
                  stream.write(octet);
               } else {
                  // Writes '=' then two uppercase hex digits; byte 195 becomes "=C3".
                  stream.write(61);
                  char high = Character.forDigit(octet >> 4 & 15, 16);
                  char low = Character.forDigit(octet & 15, 16);
                  stream.write(Character.toUpperCase(high));
                  stream.write(Character.toUpperCase(low));
               }
            }

            byte[] encodedBytes = stream.toByteArray();
            encodedBytes.getClass();
            charset = StandardCharsets.US_ASCII;
            charset.getClass();
            this.buffer.append(new String(encodedBytes, charset));
         } else {
            this.buffer.append(value);
         }
      }

   }

   @Override
   public final String toString() {
      StringBuilder builder = this.buffer;
      // Each part after the first adds a ';', so a shorter buffer means every appended part was
      // null or empty; three empty parts leave ";;", length 2 below 3.
      if (builder.length() < this.partCount) {
         return "";
      } else {
         String propertyName = this.name;
         boolean quotedPrintable = false;
         builder.insert(0, propertyName);
         propertyName = this.name;
         propertyName.getClass();
         int position = propertyName.length();
         ArrayList paramList = this.params;
         if (paramList != null) {
            Iterator iterator = paramList.iterator();
            iterator.getClass();

            while(iterator.hasNext()) {
               Object next = iterator.next();
               next.getClass();
               String param = (String)next;
               builder.insert(position, ';');
               ++position;
               builder.insert(position, param);
               position += param.length();
               // Folding follows the parameter itself, so the same parameter added through
               // addParam also turns it on.
               if (param.equalsIgnoreCase("ENCODING=QUOTED-PRINTABLE")) {
                  quotedPrintable = true;
               }
            }
         }

         builder.insert(position, ':');
         if (quotedPrintable) {
            // Insert soft line breaks, never splitting an "=XX" escape sequence.
            int length = builder.length();

            // Each inserted "=\r\n" adds 3 characters, hence length += 3, and the next break lands
            // 78 past the current one, which is 75 characters after the inserted sequence.
            for(int lineEnd = 75; lineEnd < length; length += 3, lineEnd += 78) {
               // With lineEnd 75 and '=' at index 73, the break moves to 73 so the escape stays on
               // the next line.
               if (builder.charAt(lineEnd - 1) == '=') {
                  --lineEnd;
               } else if (builder.charAt(lineEnd - 2) == '=') {
                  lineEnd -= 2;
               } else if (builder.charAt(lineEnd - 3) == '=') {
                  lineEnd -= 3;
               }

               builder.insert(lineEnd, "=\r\n");
            }
         }

         return builder.append("\r\n").toString();
      }
   }
}

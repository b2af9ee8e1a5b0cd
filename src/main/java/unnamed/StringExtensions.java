/*
 * Static string helpers that choose a case-sensitive String method or a case-insensitive
 * regionMatches comparison from an ignoreCase flag. There is also a replace-all that scans with
 * Kotlin's indexOf and rebuilds the string in a single StringBuilder.
 */
package unnamed;

public abstract class StringExtensions {
   public static String replaceChar(String str, char oldChar, char newChar) {
      return str.replace(oldChar, newChar);
   }

   public static boolean startsWithOptionalCase(String str, String prefix, boolean ignoreCase) {
      return ignoreCase ? regionMatchesAt(0, 0, prefix.length(), str, prefix, ignoreCase) : str.startsWith(prefix);
   }

   public static boolean endsWithOptionalCase(String str, String suffix, boolean ignoreCase) {
      // If suffix is longer than str, the start offset is negative and regionMatches returns
      // false.
      return !ignoreCase ? str.endsWith(suffix) : str.regionMatches(true, str.length() - suffix.length(), suffix, 0, suffix.length());
   }

   public static boolean startsWithAt(String str, String prefix, int startIndex, boolean ignoreCase) {
      return ignoreCase ? regionMatchesAt(startIndex, 0, prefix.length(), str, prefix, ignoreCase) : str.startsWith(prefix, startIndex);
   }

   public static String replaceAllOccurrences(String str, String oldValue, String newValue, boolean ignoreCase) {
      int matchIndex = kotlin.text.StringsKt.indexOf(str, oldValue, 0, ignoreCase);
      if (matchIndex < 0) {
         return str;
      }
      int oldLength = oldValue.length();
      // A step of at least 1 keeps an empty oldValue moving forward. Replacing "" with "-" in "ab"
      // gives "-a-b-", and the loop stops once matchIndex reaches the string's length.
      int searchStep = oldLength >= 1 ? oldLength : 1;
      int capacity = str.length() - oldLength + newValue.length();
      // The capacity only sizes the builder for one replacement. A negative value means the length
      // arithmetic overflowed int.
      if (capacity < 0) {
         throw new OutOfMemoryError();
      }
      StringBuilder stringBuilder = new StringBuilder(capacity);
      int copyStart = 0;

      do {
         stringBuilder.append(str, copyStart, matchIndex).append(newValue);
         copyStart = matchIndex + oldLength;
         if (matchIndex >= str.length()) {
            break;
         }

         // The search resumes after the replaced text, so matches never overlap: replacing "aa"
         // with "b" in "aaa" gives "ba".
         matchIndex = kotlin.text.StringsKt.indexOf(str, oldValue, matchIndex + searchStep, ignoreCase);
      } while (matchIndex > 0);

      return stringBuilder.append(str, copyStart, str.length()).toString();
   }

   public static boolean equalsIgnoreCaseNullable(String str, String other) {
      if (str == null) {
         // Two nulls are equal, and a single null is unequal either way.
         return other == null;
      }
      return str.equalsIgnoreCase(other);
   }

   public static boolean regionMatchesAt(int thisOffset, int otherOffset, int length, String str, String other, boolean ignoreCase) {
      return ignoreCase ? str.regionMatches(ignoreCase, thisOffset, other, otherOffset, length) : str.regionMatches(thisOffset, other, otherOffset, length);
   }

}

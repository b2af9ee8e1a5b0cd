/*
 * Holds the parts of a postal address plus a numeric label type. LABELS maps label types 1 to 3 to
 * HOME, WORK and OTHER. equals and hashCode use the same seven text fields and the label type, so
 * equal addresses hash alike. toString shows only the text parts.
 */
package unnamed;

import android.text.TextUtils;

public final class PostalAddress {
   /**
    * Only types 1, 2 and 3 have names here; any other labelType has no entry.
    */
   public static final StringSparseArray LABELS = new StringSparseArray();
   public String poBox;
   public String street;
   public String city;
   public String state;
   public String postalCode;
   public String country;
   public String neighborhood;
   public int labelType;

   static {
      LABELS.append(1, "HOME");
      LABELS.append(2, "WORK");
      LABELS.append(3, "OTHER");
   }

   /**
    * Unlike equals, this treats null and an empty string as the same; otherwise it defers to the
    * null-safe TextUtils.equals.
    */
   public static boolean equalStrings(String a, String b) {
      return TextUtils.isEmpty(a) && TextUtils.isEmpty(b) || TextUtils.equals(a, b);
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (!PostalAddress.class.equals(o.getClass())) {
         return false;
      } else {
         PostalAddress other = (PostalAddress) o;
         // A null field matches only a null field, so null and "" differ here.
         if (this.city == null) {
            if (other.city != null) {
               return false;
            }
         } else if (!Equality.areEqual(this.city, other.city)) {
            return false;
         }

         if (this.country == null) {
            if (other.country != null) {
               return false;
            }
         } else if (!Equality.areEqual(this.country, other.country)) {
            return false;
         }

         if (this.neighborhood == null) {
            if (other.neighborhood != null) {
               return false;
            }
         } else if (!Equality.areEqual(this.neighborhood, other.neighborhood)) {
            return false;
         }

         if (this.poBox == null) {
            if (other.poBox != null) {
               return false;
            }
         } else if (!Equality.areEqual(this.poBox, other.poBox)) {
            return false;
         }

         if (this.postalCode == null) {
            if (other.postalCode != null) {
               return false;
            }
         } else if (!Equality.areEqual(this.postalCode, other.postalCode)) {
            return false;
         }

         if (this.state == null) {
            if (other.state != null) {
               return false;
            }
         } else if (!Equality.areEqual(this.state, other.state)) {
            return false;
         }

         if (this.street == null) {
            if (other.street != null) {
               return false;
            }
         } else if (!Equality.areEqual(this.street, other.street)) {
            return false;
         }

         // Every text field has matched, so the label type decides.
         return this.labelType == other.labelType;
      }
   }

   @Override
   public final int hashCode() {
      // Starting at 31 and multiplying by 31 for each field mixes in the field order; a null field
      // adds 0, and overflow wraps. Example: all fields null with labelType 2 gives 31 to the
      // eighth power plus 2, wrapped to int.
      int hashCode = 31 + (this.city == null ? 0 : this.city.hashCode());
      hashCode = 31 * hashCode + (this.country == null ? 0 : this.country.hashCode());
      hashCode = 31 * hashCode + (this.neighborhood == null ? 0 : this.neighborhood.hashCode());
      hashCode = 31 * hashCode + (this.poBox == null ? 0 : this.poBox.hashCode());
      hashCode = 31 * hashCode + (this.postalCode == null ? 0 : this.postalCode.hashCode());
      hashCode = 31 * hashCode + (this.state == null ? 0 : this.state.hashCode());
      hashCode = 31 * hashCode + (this.street == null ? 0 : this.street.hashCode());
      hashCode = 31 * hashCode + this.labelType;
      return hashCode;
   }

   @Override
   public final String toString() {
      // poBox is always printed, as "PoBox: null" when it is missing. The other parts appear only
      // when non-null, in the fixed order below, and labelType is never shown.
      String output = "PoBox: " + this.poBox;
      if (this.street != null) {
         output = StringUtil.concat(output, ", Street: ", this.street);
      }

      if (this.city != null) {
         output = StringUtil.concat(output, ", City: ", this.city);
      }

      if (this.state != null) {
         output = StringUtil.concat(output, ", State: ", this.state);
      }

      if (this.postalCode != null) {
         output = StringUtil.concat(output, ", PostalCode: ", this.postalCode);
      }

      if (this.country != null) {
         output = StringUtil.concat(output, ", Country: ", this.country);
      }

      if (this.neighborhood != null) {
         output = StringUtil.concat(output, ", Neighborhood: ", this.neighborhood);
      }

      return output;
   }
}

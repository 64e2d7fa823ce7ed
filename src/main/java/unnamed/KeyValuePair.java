/*
 * Serializable pair of two final references, compared field by field with Checks.areEqual, hashed
 * from both parts and printed as "(key, value)".
 */
package unnamed;

import java.io.Serializable;

public final class KeyValuePair implements Serializable {
   public final Object key;
   public final Object value;

   public KeyValuePair(Object key, Object value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof KeyValuePair)) {
         return false;
      } else {
         KeyValuePair pair = (KeyValuePair)other;
         if (!Checks.areEqual(this.key, pair.key)) {
            return false;
         } else {
            return Checks.areEqual(this.value, pair.value);
         }
      }
   }

   @Override
   public final int hashCode() {
      // A null part counts as 0; for example, key hash 2 and value hash 5 give 2 * 31 + 5 = 67.
      Object part = this.key;
      int valueHash = 0;
      int result;
      if (part == null) {
         result = 0;
      } else {
         result = part.hashCode();
      }

      result *= 31;
      part = this.value;
      if (part != null) {
         valueHash = part.hashCode();
      }

      return result + valueHash;
   }

   @Override
   public final String toString() {
      // Null parts print as "null" because StringBuilder.append(Object) writes them that way.
      StringBuilder builder = new StringBuilder("(");
      builder.append(this.key);
      builder.append(", ");
      return builder.append(this.value).append(')').toString();
   }
}

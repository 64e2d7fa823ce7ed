/*
 * Holds no state: the constructor builds three collections without keeping them, and noOp does
 * nothing.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class EmptyHolder {
   public EmptyHolder() {
      new HashMap<>();
      new LinkedHashSet<>();
      new LinkedHashMap<>();
   }

   public final void noOp() {
   }
}

/*
 * A stateless serializable marker, shared through INSTANCE.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyMarker2 implements Serializable {
    public static final EmptyMarker2 INSTANCE = new EmptyMarker2();
}

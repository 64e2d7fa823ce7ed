package unnamed;

import java.util.HashMap;

/** Stand-in for the Flutter engine's platform view registry: view type name to factory, in its map c. */
public final class ad {
    public final HashMap c = new HashMap();
}

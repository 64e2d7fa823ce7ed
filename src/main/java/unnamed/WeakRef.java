/*
 * Holds an Owner only weakly; ref.get() returns null once the Owner has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakRef
{
    public final WeakReference<Owner> ref;
    
    public WeakRef(final Owner owner) {
        this.ref = new WeakReference<Owner>(owner);
    }
}

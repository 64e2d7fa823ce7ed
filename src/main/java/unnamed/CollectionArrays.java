/*
 * Copies a collection into an array by iterating over it.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

/** Collection.toArray(T[]) for the collections that write their own. */
public final class CollectionArrays {
    private CollectionArrays() {
    }

    /**
     * The elements in the given array when they fit (a null after the last if room is left), else
     * in a new array of the same component type.
     */
    public static Object[] toTypedArray(Collection collection, Object[] array) {
        int size = collection.size();
        // The new array is created reflectively, so its element type matches the one passed in.
        Object[] result = array.length >= size ? array : (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        Iterator iterator = collection.iterator();
        for (int i = 0; i < size; ++i) {
            // The loop runs size times, using the size read before it starts.
            result[i] = iterator.next();
        }
        if (result.length > size) {
            // A 5-slot array holding 3 elements gets a null at index 3. Slot 4 keeps whatever it
            // held before.
            result[size] = null;
        }
        return result;
    }
}

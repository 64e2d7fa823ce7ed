/*
 * Holds objects in an AtomicReferenceArray that set replaces with a larger copy when an index
 * falls past its end. get answers null for any index beyond the current length instead of
 * throwing.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
	private volatile AtomicReferenceArray<Object> array;

	public GrowableAtomicArray(int size) {
		this.array = new AtomicReferenceArray<>(size);
	}

	public final int size() {
		return this.array.length();
	}

	public final Object get(int index) {
		// Reads the volatile field once, so the bounds check and the read use the same array.
		AtomicReferenceArray<Object> current = this.array;
		return index < current.length() ? current.get(index) : null;
	}

	// Grows to at least twice the current length when the index is out of range.
	public final void set(int i, Frame value) {
		AtomicReferenceArray<Object> current = this.array;
		int length = current.length();
		if(i < length) {
			current.set(i, value);
		} else {
			int required = i + 1;
			int doubled = length * 2;
			int newLength;
			// With length 0, doubling gives 0, so index 3 makes a 4-slot array; with length 4,
			// index 10 gives 11 and index 5 gives 8.
			if(required < doubled) {
				newLength = doubled;
			} else {
				newLength = required;
			}

			AtomicReferenceArray<Object> grown = new AtomicReferenceArray<>(newLength);

			for(int copyIndex = 0; copyIndex < length; ++copyIndex) {
				grown.set(copyIndex, current.get(copyIndex));
			}

			grown.set(i, value);
			this.array = grown;
		}
	}
}

/*
 * Wraps a SortedFieldMap and can freeze it. makeImmutable marks each ProtoMessage value immutable
 * through its schema, replaces the map's sorted and unsorted parts with unmodifiable maps and sets
 * locked. Equality and hashing delegate to the wrapped map, and iteration yields its entry set.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableFieldSet {
	/**
	 * Shared empty instance built by the int constructor, which freezes it at once.
	 */
	public static final ImmutableFieldSet EMPTY = new ImmutableFieldSet(0);
	/**
	 * Set only at the end of makeImmutable; once it is set, later calls return at once.
	 */
	public boolean immutable;
	public final SortedFieldMap entries;

	public ImmutableFieldSet(int initialCapacity) {
		SortedFieldMap entries = new SortedFieldMap();
		this.entries = entries;
		this.makeImmutable();
		this.makeImmutable();
	}

	@Override
	public final ImmutableFieldSet clone() {
		ImmutableFieldSet clone = new ImmutableFieldSet();

		SortedFieldMap entries = this.entries;
		if(entries.count <= 0) {
			Iterator iterator = entries.entryList().iterator();
			if(!iterator.hasNext()) {
				return clone;
			}

			Map.Entry entry = (Map.Entry) iterator.next();
			if(entry.getKey() == null) {
				entry.getValue();
				throw null;
			}

			Checks.fail();
			return null;
		}

		entries.entryAt(0).key.getClass();
		Checks.fail();
		return null;
	}

	/**
	 * An empty map yields the shared empty iterator instead of an entry-set view.
	 */
	public final Iterator iterator() {
		SortedFieldMap entries = this.entries;
		return entries.isEmpty() ? Collections.emptyIterator() : ((EntrySetView) entries.entrySet()).iterator();
	}

	public final void makeImmutable() {
		if(this.immutable) {
			return;
		}

		SortedFieldMap entries = this.entries;
		int count = entries.count;

		for(int i = 0; i < count; ++i) {
			// Walks the first count entries; a value that is a ProtoMessage is frozen through the
			// schema registered for its class and then marked immutable.
			Object value = entries.entryAt(i).value;
			if(value instanceof ProtoMessage) {
				ProtoMessage message = (ProtoMessage) value;
				SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
				message.markImmutable();
			}
		}

		if(!entries.locked) {
			if(entries.count > 0) {
				entries.entryAt(0).key.getClass();
				Checks.fail();
				return;
			}

			Iterator iterator = entries.entryList().iterator();
			if(iterator.hasNext()) {
				((Map.Entry) iterator.next()).getKey().getClass();
				Checks.fail();
				return;
			}
		}

		if(!entries.locked) {
			Map frozen;
			// An empty part becomes Collections.EMPTY_MAP instead of a wrapper, so either part
			// ends up read-only whether or not it held entries.
			if(entries.sorted.isEmpty()) {
				frozen = Collections.EMPTY_MAP;
			} else {
				frozen = Collections.unmodifiableMap(entries.sorted);
			}

			entries.sorted = frozen;
			if(entries.unsorted.isEmpty()) {
				frozen = Collections.EMPTY_MAP;
			} else {
				frozen = Collections.unmodifiableMap(entries.unsorted);
			}

			entries.unsorted = frozen;
			// locked keeps the parts from being wrapped a second time.
			entries.locked = true;
		}

		this.immutable = true;
	}

	public final void checkFirstKey() {
		SortedFieldMap entries = this.entries;
		if(entries.count <= 0) {
			Iterator iterator = entries.entryList().iterator();
			if(!iterator.hasNext()) {
				return;
			}

			((Map.Entry) iterator.next()).getKey().getClass();
			Checks.fail();
			return;
		}

		entries.entryAt(0).getKey().getClass();
		Checks.fail();
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else if(!(other instanceof ImmutableFieldSet)) {
			return false;
		} else {
			ImmutableFieldSet otherSet = (ImmutableFieldSet) other;
			// Two sets are equal exactly when their wrapped maps are equal, whatever their
			// immutable flags are.
			return this.entries.equals(otherSet.entries);
		}
	}

	@Override
	public final int hashCode() {
		return this.entries.hashCode();
	}

	/**
	 * Unlike the int constructor, this one does not call makeImmutable, so the set starts mutable.
	 */
	public ImmutableFieldSet() {
		entries = new SortedFieldMap();
	}
}

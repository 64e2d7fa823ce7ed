/*
 * Single-method interface, so a sequence can be given as a lambda that returns an iterator.
 */
package unnamed;

import java.util.Iterator;

/** A sequence: a source of iterators over its values. */
public interface IterableSequence {
    Iterator iterator();
}

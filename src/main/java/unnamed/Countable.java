/*
 * Declares size(), reporting how many elements an implementer holds.
 */
package unnamed;

public interface Countable
{
    int size();
}

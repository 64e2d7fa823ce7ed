/*
 * A functional interface that takes two arguments and returns one result.
 */
package unnamed;

/** A function of two arguments. */
public interface BinaryOp {
    Object apply(Object first, Object second);
}

/*
 * Base for function objects; arity is fixed at construction and never changes.
 */
package unnamed;

/** A function object that knows how many arguments it takes. */
public abstract class LambdaBase {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}

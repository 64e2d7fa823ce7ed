/*
 * Only forwards its arity to LambdaBase; it adds no behaviour of its own.
 */
package unnamed;

/** The factory of int counters, a function of `arity` arguments. */
public final class IntFactory extends LambdaBase {
    public IntFactory(int arity) {
        super(arity);
    }
}

/*
 * A LambdaBase subtype that only fixes its arity at construction.
 */
package unnamed;

/** The factory of object counters, a function of `arity` arguments. */
public final class ObjectFactory extends LambdaBase {
    public ObjectFactory(int arity) {
        super(arity);
    }
}

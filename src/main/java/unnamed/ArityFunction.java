/*
 * Makes one result per argument through create, then returns that same result for every later get
 * with an equal argument.
 */
package unnamed;

import java.util.HashMap;

/**
 * A function of the given arity whose results are made once per argument by create and kept.
 */
public abstract class ArityFunction {
	private final HashMap<Object, Object> instances = new HashMap<>();

	public ArityFunction(int arity) {
	}

	public abstract Object create(Object argument);

	public final Object get(Object argument) {
		// The lock also covers create, so two threads never create a result for the same argument;
		// a null result is cached like any other.
		synchronized (this.instances) {
			if (this.instances.containsKey(argument))
				return this.instances.get(argument);
			Object instance = create(argument);
			this.instances.put(argument, instance);
			return instance;
		}
	}
}

/*
 * Keeps a single lazily created instance that holds the application context and a map from
 * component type to component. All access is synchronized on the class or the instance.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * The application context and the shared components (by type) that the logging clients are made
 * from. It is initialized once with a context; getInstance before that is a state error.
 */
public final class ComponentContext {
	private static ComponentContext instance;
	private final Context context;
	private final HashMap<Class, Object> components = new HashMap<>();

	private ComponentContext(Context context) {
		this.context = context;
		// ExecutorSource is registered at construction, so looking it up after initialize always
		// finds an entry.
		this.components.put(ExecutorSource.class, new ExecutorSource());
	}

	public static synchronized ComponentContext initialize(Context context) {
		// Later calls return the first instance and ignore the context they pass in.
		if (instance == null) {
			Context application = context.getApplicationContext();
			// The application context is preferred. The given context is used only when
			// getApplicationContext returns null.
			instance = new ComponentContext(application != null ? application : context);
		}
		return instance;
	}

	public static synchronized ComponentContext getInstance() {
		if (instance == null)
			throw new IllegalStateException("ComponentContext has not been initialized");
		return instance;
	}

	public Context getContext() {
		return this.context;
	}

	public synchronized Object get(Class type) {
		// A type that was never registered gives null.
		return this.components.get(type);
	}
}

/*
 * Forwards a task's result to a Kotlin Function1 and discards whatever the function returns.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Hands a task's result to a function.
 */
public final class SuccessListenerAdapter {
	public final Function1 function;

	public SuccessListenerAdapter(Function1 function) {
		this.function = function;
	}

	public void onSuccess(Object result) {
		this.function.invoke(result);
	}
}

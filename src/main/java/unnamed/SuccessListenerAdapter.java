package unnamed;

/**
 * Hands a task's result to a function.
 */
public final class SuccessListenerAdapter {
	public final FrameCallback function;

	public SuccessListenerAdapter(FrameCallback function) {
		this.function = function;
	}

	public void onSuccess(Object result) {
		this.function.invoke(result);
	}
}

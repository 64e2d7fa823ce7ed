/*
 * A method annotation kept at runtime, so reflection can find the lifecycle event that triggers
 * the method.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method of a LifecycleBound that runs on the given lifecycle event. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnLifecycle {
    /**
     * The one event the method responds to.
     */
    LifecycleEvent value();
}

/*
 * Wraps a Throwable so that a failure can be stored where a value would go. It compares and hashes
 * by its error.
 */
package unnamed;

import java.io.Serializable;

/** A failed outcome, kept in place of the value a call would have returned. */
public final class ErrorResult implements Serializable {
    public final Throwable error;

    public ErrorResult(Throwable error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        // Equality goes through Checks.areEqual, so two results whose errors are both null are
        // equal.
        return other instanceof ErrorResult && Checks.areEqual(error, ((ErrorResult) other).error);
    }

    @Override
    public int hashCode() {
        // The hash agrees with equals: a null error hashes to 0, otherwise the error's own hash is
        // used.
        return error == null ? 0 : error.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + error + ")";
    }
}

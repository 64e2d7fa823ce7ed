/*
 * An unchecked exception with no message, thrown from the default branch of a switch over kind.
 */
package unnamed;

/** Thrown where a switch meets a value that none of its branches handles. */
public final class UnmatchedBranchException extends RuntimeException {
    public UnmatchedBranchException() {
        super();
    }
}

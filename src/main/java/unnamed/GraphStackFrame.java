/*
 * A stack frame that always names the MediaPipe Graph class and Graph.java file. Only methodName
 * and lineNumber vary, so equals and the lazily cached hash depend on those two.
 */
package unnamed;

public final class GraphStackFrame extends StackFrameBase {
    public int cachedHash = 0;
    public final int lineNumber;
    public final String methodName;

    public GraphStackFrame(String methodName, int lineNumber) {
        this.methodName = methodName;
        this.lineNumber = lineNumber;
    }

    @Override
    public final int getLineNumber() {
        // Only the low 16 bits are reported, so 65537 reads as 1. equals still compares the full
        // value.
        return this.lineNumber & 65535;
    }

    @Override
    public final String getClassName() {
        return "com/google/mediapipe/framework/Graph".replace('/', '.');
    }

    @Override
    public final String getFileName() {
        return "Graph.java";
    }

    @Override
    public final String getMethodName() {
        return this.methodName;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof GraphStackFrame)) {
            return false;
        }
        GraphStackFrame graphStackFrame = (GraphStackFrame) o;
        if (this.methodName.equals(graphStackFrame.methodName) && this.lineNumber == graphStackFrame.lineNumber && getClassName().equals(graphStackFrame.getClassName())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The cache treats 0 as unset, so a hash that really computes to 0 is recomputed on every
        // call.
        int hash = this.cachedHash;
        if (hash == 0) {
            hash = ((this.methodName.hashCode() + 4867) * 31) + this.lineNumber;
            this.cachedHash = hash;
        }
        return hash;
    }
}

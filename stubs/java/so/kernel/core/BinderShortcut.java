// Stand-in for the document framework: a handle on a document class's binder.
package so.kernel.core;

public class BinderShortcut {

    private final String binderName;

    public BinderShortcut(String binderName) {
        this.binderName = binderName;
    }

    public String getBinderName() {
        return binderName;
    }
}

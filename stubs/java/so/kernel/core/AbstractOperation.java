// Stand-in for the document framework: an operation that a document can be opened in.
package so.kernel.core;

public class AbstractOperation {

    private final String name;

    public AbstractOperation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

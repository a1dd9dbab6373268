// Stand-in for the document framework: the operation that searches a document class.
package so.kernel.core;

public class FindOperation extends Operation {

    public FindOperation(int id, String name) {
        super(id, name);
    }
}

// Stand-in for the document framework: an operation or final action, with its id.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public class Operation extends AbstractOperation {

    private final int id;
    private final List<Operation> finalActions = new ArrayList<>();

    public Operation(int id, String name) {
        super(name);
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public String getHumanName() {
        return getName();
    }

    public List<Operation> getFinalActions() {
        return finalActions;
    }
}

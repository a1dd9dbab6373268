// Stand-in for the framework: the rule base of the un.kernel rules.
package un.kernel.core;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;

public abstract class Rule extends so.kernel.core.Rule {

    protected void setError(DataField field, String message, KernelEvent e) {
        setError(field, message, field, e);
    }
}

// Stand-in for the document framework: asks the host to close a document's window.
package so.kernel.core.events;

import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class DoCloseEvent extends KernelEvent {

    public DoCloseEvent(Object doc) {
        super(doc, KernelEventConstants.CLOSE_DOCUMENT);
    }
}

// Stand-in for the document framework: a page of the window gained the focus.
package so.kernel.core.events.client;

import so.kernel.client.VisualPage;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class GUIPageGainFocusEvent extends KernelEvent {

    private final VisualPage page;

    public GUIPageGainFocusEvent(Object doc, VisualPage page) {
        super(doc, KernelEventConstants.GUI_PAGE_GAIN_FOCUS);
        this.page = page;
    }

    public VisualPage getPage() {
        return page;
    }
}

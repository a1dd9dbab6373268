/*
 * Form named with the localized "General" message that holds one page, VP_Itinerary.
 * isTabbedPaneAlwaysVisible returns false to the framework.
 */
package un.nattrs.itinerary.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

public class VF_Itinerary extends VisualForm {

    private static final long serialVersionUID = 1L;

    public VF_Itinerary() {

        super();
        setName(lng("General"));
    }

    @Override
    public void initializePages() {

        addPage(new VP_Itinerary());
    }

    @Override
    public boolean isTabbedPaneAlwaysVisible() {

        return false;
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}

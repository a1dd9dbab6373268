/*
 * Visual document for the itinerary, titled with the localized "Itinerary" message. It holds a
 * single form, VF_Itinerary, added in initializeForms.
 */
package un.nattrs.itinerary.client;

import so.i18n.IntlObj;
import so.kernel.client.Zoomable;

import un.adtcommons.client.visual.KVisualDocument;

public class VD_Itinerary extends KVisualDocument implements Zoomable {

    private static final long serialVersionUID = 1L;

    public VD_Itinerary() {
        super();
        setTitle(lng("Itinerary"));
    }

    @Override
    public void initializeForms() {
        addForm(new VF_Itinerary());
        
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}

package un.nattrs.itinerary.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.nattrs.itinerary.D_Itinerary;
import un.nattrs.itinerary.client.VD_Itinerary;

/**
 * Initialize the 'LNG' field.
 */
public class R_ChkLanguage extends Rule {
    private VD_Itinerary vd;
    private D_Itinerary doc;

    /**
     * Constructs a rule instance.
     */
    public R_ChkLanguage(VD_Itinerary vd, D_Itinerary doc) {
        this.vd = vd;
        this.doc = doc;
    }

    /**
     * Sets the 'LNG' field of the document according to the language of the
     * view's locale.
     * parameter e
     * type KernelEvent
     */
    public void apply(KernelEvent e) {
        // Locale.getLanguage gives only the language code, for example "fr" for a French-Canada
        // locale. The country part is dropped.
        doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
        doc.de("LNG").changeOriginalContent();
    }
}

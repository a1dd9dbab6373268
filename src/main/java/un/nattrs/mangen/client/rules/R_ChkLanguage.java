package un.nattrs.mangen.client.rules;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.nattrs.mangen.D_MANGEN;
import un.nattrs.mangen.client.VD_MANGEN;

/**
 * Initialize the 'LNG' field.
 */
public class R_ChkLanguage extends Rule {
    private VD_MANGEN vd;
    private D_MANGEN doc;

    public R_ChkLanguage(VD_MANGEN vd, D_MANGEN doc) {
        this.vd = vd;
        this.doc = doc;
    }

    /**
     * Sets the 'LNG' field of the document to the language of the view's locale.
     */
    public void apply(KernelEvent e) {
        doc.de("LNG").tryToSetContent(vd.getLocale().getLanguage());
        doc.de("LNG").changeOriginalContent();
    }
}

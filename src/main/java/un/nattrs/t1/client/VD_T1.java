package un.nattrs.t1.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

import un.adtcommons.client.visual.KVisualDocument;

/**
 * Visual document of a T1: the form "Transit T1" with the general page, whose item boxes show
 * the document's item, and the transport page.
 */
public class VD_T1 extends KVisualDocument {

    private static final long serialVersionUID = 1L;

    public VD_T1() {
        setTitle(lng("T1"));
    }

    @Override
    public void initializeForms() {
        VisualForm form = new VisualForm() {
            @Override
            public void initializePages() {
                VP_Gsg gsg = new VP_Gsg();
                gsg.setAttachedDataSet(VD_T1.this.getDocument().ds("ITM"));
                addPage(gsg);
                addPage(new VP_Transport());
            }
        };
        form.setName(lng("Transit T1"));
        addForm(form);
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}

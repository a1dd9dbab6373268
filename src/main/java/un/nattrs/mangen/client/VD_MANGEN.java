/*
 * Builds the manifest generation window: a title and one form that holds the search page. The
 * titles are looked up in the "un.nattrs" message bundle.
 */
package un.nattrs.mangen.client;

import so.i18n.IntlObj;
import so.kernel.client.VisualForm;

import un.adtcommons.client.visual.KVisualDocument;

/**
 * Visual document of the manifest generation: one form with the search page.
 */
public class VD_MANGEN extends KVisualDocument {

    private static final long serialVersionUID = 1L;

    public VD_MANGEN() {
        setTitle(lng("Manifest Generation"));
    }

    @Override
    public void initializeForms() {
        VisualForm form = new VisualForm() {
            @Override
            public void initializePages() {
                addPage(new VP_MANGEN());
            }

            // The form is not asked to always show its tabbed pane, since it holds a single page.
            @Override
            public boolean isTabbedPaneAlwaysVisible() {
                return false;
            }
        };
        form.setName(lng("Manifest Generation"));
        addForm(form);
    }

    /**
     * Looks up the property as a message of the "un.nattrs" bundle.
     */
    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}

/*
 * Opens each document class through the desktop host and checks that its pages are built and that
 * sample fields are bound to boxes in both directions. assertBound first puts a marker into the
 * field and requires exactly one text box to show it. It then types into that box and requires the
 * field to receive the typed text. Each test starts on an empty store and disposes of its windows.
 */
package un.nattrs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import so.kernel.client.DocumentWindow;
import so.kernel.client.VisualForm;
import so.kernel.core.DataField;
import un.nattrs.t1.client.VP_Gsg;
import un.nattrs.t1.client.VP_Transport;

/**
 * Each document opens from the host with its pages built and its boxes bound to its data.
 */
class StartTest extends WindowTest {


    /** A content set on the field shows in a box of the window, and a typed value reaches the field. */
    private static void assertBound(DocumentWindow w, DataField field) {
        // A distinctive marker makes sure that any box showing it is bound to this field, and a
        // count other than one fails with the field's path.
        field.tryToSetContent("BOUND1");
        List<java.awt.Component> boxes = Desk.find(w, c -> c instanceof JTextField t && "BOUND1".equals(t.getText()));
        assertEquals(1, boxes.size(), field.getPath());
        JTextField box = (JTextField) boxes.get(0);
        box.setText("TYPED2");
        // Posting the action event acts like pressing Enter, which commits the typed text to the
        // field.
        box.postActionEvent();
        assertEquals("TYPED2", field.getContent());
    }

    @Test
    void itineraryOpensWithItsPage() {
        DocumentWindow w = Desk.open("un.nattrs.itinerary.D_Itinerary", "New");
        // The itinerary's form has exactly one page.
        assertEquals(1, w.getVisualDocument().getVisualFormAt(0).countPagesAtTabbedPane());
        assertBound(w, w.getDocument().de("DSC"));
        assertBound(w, w.getDocument().ds("TMP").ds("CUO").de("NAM"));
        w.dispose();
    }

    @Test
    void t1OpensWithBothPages() {
        DocumentWindow w = Desk.open("un.nattrs.t1.D_T1", "New");
        // The form is looked up by its name "Transit T1", with the general page first and the
        // transport page second.
        VisualForm form = w.getVisualDocument().getForm("Transit T1");
        assertTrue(form.getVisualPageAt(0) instanceof VP_Gsg);
        assertTrue(form.getVisualPageAt(1) instanceof VP_Transport);
        assertBound(w, w.getDocument().ds("TRS").ds("SGT").de("PLC"));
        // ITM.LNK.TPT is shown by the general page's item boxes, so binding it shows that the page
        // is attached to the ITM segment.
        assertBound(w, w.getDocument().ds("ITM").ds("LNK").de("TPT"));
        assertBound(w, w.getDocument().ds("TRP").ds("DR1").de("FNA"));
        w.dispose();
    }

    @Test
    void enRouteControlOpensAStoredT1() {
        DocumentWindow t1 = Desk.open("un.nattrs.t1.D_T1", "New");
        t1.getDocument().ds("TRS").de("CTL").tryToSetContent("SEALS OK");
        // The first final action of New stores the T1. On the empty store it becomes the document
        // with instanceId 1, which is the key used to open it below.
        t1.finalAction(t1.getDocument().getStartedOperation().getFinalActions().get(0));
        t1.dispose();
        DocumentWindow w = Desk.open("un.nattrs.enroutecontrol.DL_T1", "En-route Control", "instanceId", 1);
        // The en-route control window shows the stored content, so it really opened the T1 that
        // was just saved.
        assertEquals("SEALS OK", w.getDocument().ds("TRS").de("CTL").getContent());
        assertTrue(w.getVisualDocument().getVisualFormAt(0).getVisualPageAt(0) instanceof VP_Gsg);
        assertBound(w, w.getDocument().ds("TRP").ds("DR2").de("LNA"));
        w.dispose();
    }

    @Test
    void manifestGenerationOpensWithItsPage() {
        DocumentWindow w = Desk.open("un.nattrs.mangen.D_MANGEN", "Manifest Generation");
        assertEquals(1, w.getVisualDocument().getVisualFormAt(0).countPagesAtTabbedPane());
        assertBound(w, w.getDocument().ds("SAD").de("BAR"));
        w.dispose();
    }
}

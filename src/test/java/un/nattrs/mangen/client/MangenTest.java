/*
 * Drives the manifest generation window and the en-route control window through Desk, on T1
 * documents that the t1 helper stores beforehand. Most tests first store T1s through the T1
 * window, validating departure and arrival when conform. They then open the manifest window, set
 * criteria, press Search through search, and read the VP_MANGEN result table by column index,
 * where column 6 holds the local reference. generate registers the dialog answers before it runs
 * the first final action, because the dialogs open during that action. errors reads the document's
 * messages after each step.
 */
package un.nattrs.mangen.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

import so.kernel.client.DocumentWindow;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.server.Server;
import un.nattrs.Desk;
import un.nattrs.WindowTest;
import un.nattrs.client.OperationPopupMenu;

/**
 * The manifest generation window and the end of an en-route control, used as the user uses them.
 */
class MangenTest extends WindowTest {

    /**
     * Class names of the T1 and manifest generation documents, which Desk.open and Server.load
     * take.
     */
    private static final String T1 = "un.nattrs.t1.D_T1";
    private static final String MANGEN = "un.nattrs.mangen.D_MANGEN";



    /**
     * Parses day/month/year, so "03/11/2026" is 3 November 2026; a malformed string throws
     * ParseException, which the tests let propagate.
     */
    private static Date date(String ddMMyyyy) throws Exception {
        return new SimpleDateFormat("dd/MM/yyyy").parse(ddMMyyyy);
    }

    /** A T1 from a SAD (serial, number, date), stored and, when conform, validated at departure and at arrival. */
    private static int t1(String departure, String consignee, String ref, Object sadNumber, String sadDate, boolean conform)
            throws Exception {
        // Opens a fresh T1 in the New operation; it gets its instanceId only when the first final
        // action below stores it.
        DocumentWindow w = Desk.open(T1, "New");
        Document doc = w.getDocument();
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DPA").de("COD"), departure);
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DES").de("COD"), "RW200");
        Desk.edit(doc.ds("CMP").ds("EXP").de("COD"), "EXP1");
        Desk.edit(doc.ds("CMP").ds("CON").de("COD"), consignee);
        Desk.edit(doc.ds("DEC").de("COD"), "DEC1");
        Desk.edit(doc.ds("DEC").ds("REF").de("NBR"), ref);
        // A null sadNumber leaves the SAD registration block empty, so the T1 counts as generated
        // directly rather than from a SAD, and sadDate is then never read.
        if (sadNumber != null) {
            Desk.edit(doc.ds("IDE").ds("RGD").de("SRD"), "C");
            Desk.edit(doc.ds("IDE").ds("RGD").de("NRD"), sadNumber);
            Desk.edit(doc.ds("IDE").ds("RGD").de("DTR"), date(sadDate));
        }
        // The first final action of the started operation stores the document; it must run before
        // getKeys, which then holds the instanceId the server assigned.
        w.finalAction(doc.getStartedOperation().getFinalActions().get(0));
        w.dispose();
        Object id = w.getKeys().de("instanceId").getContent();
        // Only conform T1s pass Validate Departure (ended with Close) and Validate Arrival (ended
        // with its first final action); the searches below list only these.
        if (conform) {
            Desk.finalAction(Desk.open(T1, "Validate Departure", "instanceId", id), "Close");
            DocumentWindow arrival = Desk.open(T1, "Validate Arrival", "instanceId", id);
            arrival.finalAction(arrival.getDocument().getStartedOperation().getFinalActions().get(0));
            arrival.dispose();
        }
        // Callers compare this id with the instanceId keys of other windows and rows.
        return (Integer) id;
    }

    private static DocumentWindow mangen() {
        return Desk.open(MANGEN, "Manifest Generation");
    }

    private static VP_MANGEN page(DocumentWindow w) {
        // The result table sits on the first page of the first form of the manifest window.
        return (VP_MANGEN) w.getVisualDocument().getVisualFormAt(0).getVisualPageAt(0);
    }

    /** Presses Search and gives the listed local references. */
    private static List<Object> search(DocumentWindow w) {
        // Fires kernel event 2330 on the document to press Search; the table is read right after
        // the fire, with no wait.
        w.getDocument().fire(new KernelEvent(w.getDocument(), 2330));
        VP_MANGEN page = page(w);
        // Collects column 6 of every row in table order, so the assertions also check the order;
        // an empty table gives an empty list.
        return java.util.stream.IntStream.range(0, page.table.getRowCount()).mapToObj(r -> page.table.getValueAt(r, 6))
                .collect(Collectors.toList());
    }

    @Test
    void searchesTheConformT1sByEachCriterion() throws Exception {
        // R1 and R2 are conform and differ in departure office, consignee and SAD year; R3 shares
        // R1's office and consignee but is never validated, so no search lists it.
        t1("KE100", "CON1", "R1", 11, "03/11/2026", true);
        t1("KE200", "CON2", "R2", 12, "04/11/2025", true);
        t1("KE100", "CON1", "R3", 13, "05/11/2026", false);
        DocumentWindow w = mangen();
        Document doc = w.getDocument();
        assertEquals("en", doc.de("LNG").getContent());
        // Searching without a destination office lists nothing, opens the error window and leaves
        // the mandatory-field message.
        assertEquals(List.of(), search(w));
        assertTrue(w.isErrorWindowShowing());
        assertEquals("Customs Office of Destination Code is mandatory",
                doc.getMessageContainer().list().get(0).getMessage());

        Desk.edit(doc.ds("IDE").ds("CUO").ds("DES").de("COD"), "RW200");
        // A valid destination code clears the earlier message and fills the office name from the
        // code.
        assertEquals(List.of(), errors(w));
        assertEquals("Kigali inland depot", doc.ds("IDE").ds("CUO").ds("DES").de("NAM").getContent());
        assertEquals(List.of("R1", "R2"), search(w));
        // Column 10 shows R1's SAD as departure office, year, serial and number.
        assertEquals("KE100 2026 C 11", page(w).table.getValueAt(0, 10));
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DPA").de("COD"), "KE200");
        // Editing a criterion empties the table at once, before the next search.
        assertEquals(0, page(w).table.getRowCount());
        assertEquals("Nairobi inland depot", doc.ds("IDE").ds("CUO").ds("DPA").de("NAM").getContent());
        assertEquals(List.of("R2"), search(w));
        // Clearing departure brings back the R1, R2 baseline that the loop below starts from.
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DPA").de("COD"), null);

        // Each row holds a criterion field, a value and the references expected with only that
        // criterion and the destination set; EXP2 matches nothing because every T1 uses exporter
        // EXP1, and 2025 matches only R2's 2025 SAD date.
        Object[][] criteria = {
            {doc.ds("CMP").ds("CON").de("COD"), "CON1", List.of("R1")},
            {doc.ds("CMP").ds("EXP").de("COD"), "EXP2", List.of()},
            {doc.ds("DEC").de("COD"), "DEC1", List.of("R1", "R2")},
            {doc.ds("SAD").ds("REG").de("YER"), "2025", List.of("R2")},
            {doc.ds("SAD").ds("REG").de("SER"), "C", List.of("R1", "R2")},
            {doc.ds("SAD").ds("REG").de("NBR"), "12", List.of("R2")},
            {doc.ds("SAD").ds("REG").de("DAT"), date("03/11/2026"), List.of("R1")},
        };
        for (Object[] c : criteria) {
            so.kernel.core.DataField field = (so.kernel.core.DataField) c[0];
            Desk.edit(field, c[1]);
            assertEquals(c[2], search(w), field.getPath());
            // Resetting each field to null after its search keeps the criteria from combining.
            Desk.edit(field, null);
        }
        Date today = new Date();
        // 86400000 ms is one day.
        Date yesterday = new Date(today.getTime() - 86400000L);
        // Both T1s were validated during this test, so a range starting today includes them, one
        // ending yesterday excludes them, and yesterday to today includes them again.
        Desk.edit(doc.ds("AST").de("STA"), today);
        assertEquals(List.of("R1", "R2"), search(w));
        Desk.edit(doc.ds("AST").de("STA"), null);
        Desk.edit(doc.ds("AST").de("END"), yesterday);
        assertEquals(List.of(), search(w));
        Desk.edit(doc.ds("AST").de("STA"), yesterday);
        Desk.edit(doc.ds("AST").de("END"), today);
        assertEquals(List.of("R1", "R2"), search(w));
    }

    @Test
    void fillsTheCriteriaFromASadBarcode() throws Exception {
        t1("KE100", "CON1", "R1", 11, "03/11/2026", true);
        t1("KE100", "CON1", "R2", 12, "03/11/2026", true);
        DocumentWindow w = mangen();
        Document doc = w.getDocument();
        // A barcode this short leaves the criteria untouched.
        Desk.edit(doc.ds("SAD").de("BAR"), "KE1002026C00000");
        assertNull(doc.ds("IDE").ds("CUO").ds("DES").de("COD").getContent());
        // A barcode whose SAD number matches no stored T1 makes the server-side rule throw, which
        // reaches the user as a system error message.
        Desk.edit(doc.ds("SAD").de("BAR"), "KE1002026C000009903112026XX");
        assertEquals(List.of("System error: Server exception in rule un.nattrs.mangen.client.rules.R_GetT1FromSADBarcode"),
                errors(w));
        // A barcode for R2's SAD fills destination, SAD number and year, and the search runs at
        // once, giving the single row R2.
        Desk.edit(doc.ds("SAD").de("BAR"), "KE1002026C000001203112026XX");
        assertEquals("RW200", doc.ds("IDE").ds("CUO").ds("DES").de("COD").getContent());
        assertEquals("12", doc.ds("SAD").ds("REG").de("NBR").getContent());
        assertEquals("2026", doc.ds("SAD").ds("REG").de("YER").getContent());
        assertEquals(1, page(w).table.getRowCount());
        assertEquals("R2", page(w).table.getValueAt(0, 6));

        // Row 0 is selected before generating; the confirmation is answered with OK and the end
        // dialog with Close.
        page(w).table.setRowSelectionInterval(0, 0);
        assertTrue(generate(w, "OK", "Close").contains("Reference: MAN"));
    }

    /**
     * Registers the answers with Desk before the final action, since the dialogs open during it.
     * With one answer it returns the confirmation's text, with two the second dialog's text.
     */
    private static String generate(DocumentWindow w, String... answers) throws Exception {
        CompletableFuture<String> confirm = Desk.answer(answers[0]);
        CompletableFuture<String> end = answers.length > 1 ? Desk.answer(answers[1]) : null;
        w.finalAction(w.getDocument().getStartedOperation().getFinalActions().get(0));
        return end == null ? Desk.shown(confirm) : Desk.shown(end);
    }

    /**
     * Messages of the document's container in their stored order, as the generation checks leave
     * them.
     */
    private static List<Object> errors(DocumentWindow w) {
        return w.getDocument().getMessageContainer().list().stream().map(m -> m.getMessage()).collect(Collectors.toList());
    }

    @Test
    void generatesAManifestFromTheSelectedT1s() throws Exception {
        // R2 has a different consignee from R1 and R4, and R3 has no SAD, so rows 0–1 mix
        // consignees and rows 2–3 mix SAD-based and direct T1s.
        t1("KE100", "CON1", "R1", 11, "03/11/2026", true);
        t1("KE100", "CON2", "R2", 12, "03/11/2026", true);
        t1("KE100", "CON1", "R3", null, null, true);
        t1("KE100", "CON1", "R4", 14, "03/11/2026", true);
        DocumentWindow w = mangen();
        Document doc = w.getDocument();
        // Generating before any search confirms a count of zero and then leaves the
        // load-and-select message.
        assertTrue(generate(w, "OK").contains("0 T1s have been selected"));
        assertEquals(List.of("Please load and select T1s"), errors(w));

        Desk.edit(doc.ds("IDE").ds("CUO").ds("DES").de("COD"), "RW200");
        assertEquals(List.of("R1", "R2", "R3", "R4"), search(w));
        generate(w, "OK");
        assertEquals(List.of("Please select at least one T1"), errors(w));
        page(w).table.setRowSelectionInterval(0, 1);
        generate(w, "OK");
        assertEquals(List.of("Many consignees were found in your selected list of T1"), errors(w));
        page(w).table.setRowSelectionInterval(2, 3);
        generate(w, "OK");
        assertEquals(List.of("You cannot mix T1 generated from SAD with T1 generated directly "), errors(w));

        page(w).table.setRowSelectionInterval(0, 0);
        page(w).table.addRowSelectionInterval(3, 3);
        // Rows 0 and 3 are R1 and R4, with the same consignee and both from a SAD; Cancel at the
        // confirmation stores no generated manifest document.
        assertTrue(generate(w, "Cancel").contains("2 T1s have been selected, kindly confirm manifest generation"));
        assertTrue(Server.load("un.asyman.Gen.D_Gen").isEmpty());
        // Registered before generate for the dialog whose text contains T1S:; ids 1 and 4 belong
        // to R1 and R4, the first and fourth T1 stored in this test.
        CompletableFuture<String> manifest = Desk.answer("OK", "T1S:");
        String end = generate(w, "OK", "View");
        // The reference is MAN, the current year and a sequence that is 1 for the first manifest.
        assertTrue(end.contains("Reference: MAN" + Calendar.getInstance().get(Calendar.YEAR) + "-1"), end);
        assertTrue(Desk.shown(manifest).contains("T1S: [1, 4]"));
        // A successful generation closes the manifest window.
        assertFalse(w.isDisplayable());
    }

    @Test
    void startsTheOperationsThatARowGrants() throws Exception {
        int id = t1("KE100", "CON1", "R1", 11, "03/11/2026", true);
        DocumentWindow w = mangen();
        Desk.edit(w.getDocument().ds("IDE").ds("CUO").ds("DES").de("COD"), "RW200");
        search(w);
        // Builds the popup for row 0; its items are the operations granted on that T1, in the
        // order asserted below.
        JPopupMenu menu = new OperationPopupMenu(page(w)).createMenu(0);
        List<String> offered = java.util.Arrays.stream(menu.getComponents()).map(c -> ((JMenuItem) c).getText())
                .collect(Collectors.toList());
        assertEquals(List.of("View", "Direct Close Conform", "Direct Archive"), offered);
        ((JMenuItem) menu.getComponent(0)).doClick();
        // Clicking View opens a showing document window whose title ends in View, on the same
        // instanceId.
        assertTrue(List.of(Window.getWindows()).stream().anyMatch(x -> x instanceof DocumentWindow d && d.isShowing()
                && d.getTitle().endsWith("View") && Integer.valueOf(id).equals(d.getKeys().de("instanceId").getContent())));

        // Rows come back as null, R1, R3 rather than in creation order, and getKeys(row) maps each
        // row to its own T1's instanceId.
        int noReference = t1("KE100", "CON1", null, null, null, true);
        int noSad = t1("KE100", "CON1", "R3", null, null, true);
        // Arrays.asList is used because List.of rejects null elements.
        assertEquals(java.util.Arrays.asList(null, "R1", "R3"), search(w));
        for (int row = 0; row < 3; row++) {
            assertEquals(List.of(noReference, id, noSad).get(row), page(w).getKeys(row).de("instanceId").getContent());
        }
    }

    @Test
    void endsAnEnRouteControl() throws Exception {
        // The T1 is left unvalidated; the en-route control opens it through another document class
        // by the same instanceId.
        int id = t1("KE100", "CON1", "R1", 11, "03/11/2026", false);
        DocumentWindow w = Desk.open("un.nattrs.enroutecontrol.DL_T1", "En-route Control", "instanceId", id);
        Desk.edit(w.getDocument().ds("TRS").de("CTL"), "SEALS INTACT");
        assertEquals("Record Control is done.", Desk.finalAction(w, "Close"));
        assertFalse(w.isDisplayable());
        // The control text is saved on the T1 itself under TRS.CTL, read back with the instanceId
        // as a string key.
        assertEquals("SEALS INTACT", Server.load(T1).get(String.valueOf(id)).get("TRS.CTL"));
    }
}

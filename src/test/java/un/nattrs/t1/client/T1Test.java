/*
 * Drives the T1 window through Desk: storing and re-reading a T1, the itinerary lookup that fills
 * the transport table and narrows destination offices, user rights read from system properties,
 * printing, each direct operation's end message, and opening a previous T1 from box 40. storeT1
 * stores a KE100 to RW200 T1 that the other tests reopen by instanceId. The rights live in the
 * system properties named in USER, so clearUserSettings removes them after every test so the next
 * one starts with none set.
 */
package un.nattrs.t1.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import so.kernel.client.DocumentWindow;
import so.kernel.client.elf.ElfField;
import so.kernel.core.DataSet;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.server.Server;
import un.adtcommons.client.visual.LookupModel;
import un.nattrs.Desk;
import un.nattrs.WindowTest;
import un.nattrs.t1.client.rules.R_PrintT1;

/**
 * The T1 window, used as the user uses it.
 */
class T1Test extends WindowTest {

    private static final String T1 = "un.nattrs.t1.D_T1";
    /**
     * Names of the system properties that the T1 window reads the user's rights from.
     */
    private static final String[] USER = {"Declarant broker", "Owner declarant", "User authorized customs offices"};

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @AfterEach
    void clearUserSettings() {
        for (String setting : USER) {
            System.clearProperty(setting);
        }
    }

    private static VP_Gsg gsg(DocumentWindow w) {
        // The first page of the Transit T1 form, which holds the lookups Fcx_53a and Fcx_Aa and
        // box 40.
        return (VP_Gsg) w.getVisualDocument().getForm("Transit T1").getVisualPageAt(0);
    }

    /** A T1 from KE100 to RW200, stored; gives its instance id. */
    private static int storeT1(String itinerary) throws Exception {
        DocumentWindow w = Desk.open(T1, "New");
        Document doc = w.getDocument();
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DPA").de("COD"), "KE100");
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DES").de("CTY"), "RW");
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DES").de("COD"), "RW200");
        Desk.edit(doc.ds("DEC").ds("REF").de("NBR"), "REF-7");
        // A null itinerary leaves the code empty; any other code must have been stored with
        // Desk.storeItinerary first.
        Desk.edit(doc.ds("TRP").ds("ITY").de("COD"), itinerary);
        w.finalAction(doc.getStartedOperation().getFinalActions().get(0));
        // The status is checked before dispose; it embeds the instanceId just assigned.
        assertEquals("Store is done. {instanceId=" + w.getKeys().de("instanceId").getContent() + "}", w.getStatus());
        w.dispose();
        return w.getKeys().de("instanceId").getInt(-1);
    }

    @Test
    void entersBothPagesAndFindsTheValuesAgain() throws Exception {
        // Edits fields on both pages of the form, stores, then reads the values back both from the
        // server and from a View window.
        DocumentWindow w = Desk.open(T1, "New");
        Document doc = w.getDocument();
        Date registered = new SimpleDateFormat("dd/MM/yyyy").parse("03/11/2026");
        Desk.edit(doc.ds("CMP").ds("EXP").de("COD"), "EXP01");
        Desk.edit(doc.ds("IDE").ds("RGD").de("DTR"), registered);
        Desk.edit(doc.ds("ITM").ds("VIT").ds("WGT").de("GRS"), 1250);
        Desk.edit(doc.ds("TPT").de("CTF"), true);
        Desk.edit(doc.ds("TRP").ds("DR1").de("FNA"), "Jane");
        Desk.edit(doc.ds("TRP").ds("VHL").ds("VHL").de("IDE"), "KBZ 123A");
        w.finalAction(doc.getStartedOperation().getFinalActions().get(0));
        // The first T1 stored in this test gets instanceId 1, which the View below opens.
        assertEquals("Store is done. {instanceId=1}", w.getStatus());

        Document stored = Server.read(T1, w.getKeys());
        // JMS and itinerary country were never edited; they hold false and KE after the store.
        assertEquals(Boolean.FALSE, stored.de("JMS").getContent());
        assertEquals("KE", stored.ds("TRP").ds("ITY").de("CTY").getContent());

        DocumentWindow view = Desk.open(T1, "View", "instanceId", 1);
        Document seen = view.getDocument();
        assertEquals("EXP01", seen.ds("CMP").ds("EXP").de("COD").getContent());
        assertEquals(registered, seen.ds("IDE").ds("RGD").de("DTR").getContent());
        assertEquals(1250, seen.ds("ITM").ds("VIT").ds("WGT").de("GRS").getContent());
        assertEquals(Boolean.TRUE, seen.ds("TPT").de("CTF").getContent());
        // Fields are read-only in View.
        assertFalse(seen.ds("TRP").ds("DR1").de("FNA").isEnabled());
        // The vehicle id and the date are checked on the rendered text fields; the date shows as
        // dd/MM/yyyy, and each value appears in exactly one field.
        assertEquals(1, Desk.find(view, c -> c instanceof JTextField t && "KBZ 123A".equals(t.getText())).size());
        assertEquals(1, Desk.find(view, c -> c instanceof JTextField t && "03/11/2026".equals(t.getText())).size());
    }

    @Test
    void fillsTheOfficesFromTheStoredItinerary() throws Exception {
        // Stores itinerary MSA-KGL as six offices, each given as country, office code and a
        // number.
        Desk.storeItinerary("MSA-KGL", "KE", "KE100", 1, "KE", "KE300", 4, "UG", "UG100", 3, "UG", "UG300", 4,
                "RW", "RW100", 3, "RW", "RW200", 5);
        DocumentWindow w = Desk.open(T1, "New");
        Document doc = w.getDocument();
        Desk.edit(doc.ds("TRP").ds("ITY").de("COD"), "MSA-KGL");
        JTable table = ((VP_Transport) w.getVisualDocument().getForm("Transit T1").getVisualPageAt(1)).getTableItinirary();
        assertEquals(6, table.getRowCount());
        // Row 3 is the fourth office, UG300, shown with its name and its type.
        assertEquals("Katuna border post", table.getValueAt(3, 2));
        assertEquals("Border Out", table.getValueAt(3, 3));
        // The detail field keeps the offices as country:office:number joined by #, in itinerary
        // order.
        assertEquals("KE:KE100:1#KE:KE300:4#UG:UG100:3#UG:UG300:4#RW:RW100:3#RW:RW200:5",
                doc.ds("TRP").ds("ITY").de("DET").getContent());

        // An unknown code empties the table and leaves a not-found message.
        Desk.edit(doc.ds("TRP").ds("ITY").de("COD"), "NOWHERE");
        assertEquals(0, table.getRowCount());
        assertEquals(List.of("Itinerary NOWHERE does not exist"), messages(doc));

        // An itinerary stored through the server's Store operation with no offices leads to its
        // own message.
        DataSet empty = new DataSet();
        empty.seg("normal").add("COD").tryToSetContent("EMPTY");
        Server.perform(new un.nattrs.itinerary.D_Itinerary(), new so.kernel.core.Operation(260, "Store"), empty, null);
        Desk.edit(doc.ds("TRP").ds("ITY").de("COD"), "EMPTY");
        assertEquals(List.of("Itinerary document should have itinerary offices"), messages(doc));

        Desk.edit(doc.ds("TRP").ds("ITY").de("COD"), "MSA-KGL");
        // Clearing the code after a valid one empties the table, the description and the messages.
        Desk.edit(doc.ds("TRP").ds("ITY").de("COD"), null);
        assertEquals(0, table.getRowCount());
        assertNull(doc.ds("TRP").ds("ITY").de("DSC").getContent());
        assertTrue(messages(doc).isEmpty());
    }

    private static List<String> messages(Document doc) {
        // Messages converted to strings, in container order.
        return doc.getMessageContainer().list().stream().map(m -> m.getMessage().toString()).collect(Collectors.toList());
    }

    private static List<String> offered(ElfField field) {
        // Rows of three columns give their column 1 and other rows their column 0, so the list
        // holds office codes either way.
        return ((LookupModel) field.getFacetObj().getParam()).rows().stream().map(r -> r[r.length == 3 ? 1 : 0])
                .collect(Collectors.toList());
    }

    @Test
    void offersTheItineraryOfficesForAForeignDestination() throws Exception {
        Desk.storeItinerary("MSA-KGL", "KE", "KE100", 1, "KE", "KE300", 4, "RW", "RW100", 3, "RW", "RW200", 5);
        DocumentWindow w = Desk.open(T1, "New");
        Document doc = w.getDocument();
        // Without an itinerary the destination lookup offers all ten offices, whatever the
        // destination.
        assertEquals(10, offered(gsg(w).Fcx_53a).size());
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DES").de("CTY"), "RW");
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DES").de("COD"), "RW200");
        assertEquals(10, offered(gsg(w).Fcx_53a).size());
        // With MSA-KGL and destination country RW, only the itinerary's RW offices are offered,
        // and the chosen RW200 is kept.
        Desk.edit(doc.ds("TRP").ds("ITY").de("COD"), "MSA-KGL");
        assertEquals(List.of("RW100", "RW200"), offered(gsg(w).Fcx_53a));
        assertEquals("RW200", doc.ds("IDE").ds("CUO").ds("DES").de("COD").getContent());
        // Another destination country brings back the full list.
        Desk.edit(doc.ds("IDE").ds("CUO").ds("DES").de("CTY"), "KE");
        assertEquals(10, offered(gsg(w).Fcx_53a).size());

        // A T1 stored with the itinerary keeps the same restriction when reopened in View.
        int stored = storeT1("MSA-KGL");
        DocumentWindow again = Desk.open(T1, "View", "instanceId", stored);
        assertEquals(List.of("RW100", "RW200"), offered(gsg(again).Fcx_53a));
    }

    @Test
    void appliesTheUserRights() throws Exception {
        // Stored before the rights are set, so its departure KE100 and destination RW200 fall
        // outside KE200,KE300.
        int t1 = storeT1(null);
        // Broker flag 1 with an owner declarant code fills and locks the declarant on a new T1;
        // the authorized offices narrow the Fcx_Aa lookup.
        System.setProperty("Declarant broker", "1");
        System.setProperty("Owner declarant", "DEC01");
        System.setProperty("User authorized customs offices", "KE200,KE300");
        DocumentWindow w = Desk.open(T1, "New");
        assertEquals("DEC01", w.getDocument().ds("DEC").de("COD").getContent());
        assertEquals("1", w.getDocument().ds("DEC").de("FLG").getContent());
        assertFalse(w.getDocument().ds("DEC").de("COD").isEnabled());
        assertEquals(List.of("KE200", "KE300"), offered(gsg(w).Fcx_Aa));

        // Registered before open, since the warning appears while the window opens.
        CompletableFuture<String> departure = Desk.answer("OK");
        DocumentWindow register = Desk.open(T1, "Register", "instanceId", t1);
        assertEquals("Warning - You are not authorized to process transit documents with departure office KE100",
                Desk.shown(departure));
        assertFalse(register.getDocument().ds("DEC").de("COD").isEnabled());
        CompletableFuture<String> destination = Desk.answer("OK");
        Desk.open(T1, "Goods Arrival", "instanceId", t1);
        assertEquals("Warning - You are not authorized to process transit documents with destination office RW200",
                Desk.shown(destination));

        // With both offices authorized no dialog opens: after half a second the registered answer
        // is still pending, and it is then cancelled.
        System.setProperty("User authorized customs offices", "KE100,RW200");
        CompletableFuture<String> none = Desk.answer("OK");
        Desk.open(T1, "Validate Departure", "instanceId", t1);
        Desk.open(T1, "Validate Arrival", "instanceId", t1);
        Thread.sleep(500);
        assertFalse(none.isDone());
        none.cancel(true);

        // An empty office list and broker flag 0 bring back all ten offices and an editable
        // declarant code.
        System.setProperty("User authorized customs offices", "");
        System.setProperty("Declarant broker", "0");
        DocumentWindow all = Desk.open(T1, "New");
        assertEquals(10, offered(gsg(all).Fcx_Aa).size());
        assertTrue(all.getDocument().ds("DEC").de("COD").isEnabled());
    }

    @Test
    void printsTheSelectedPageOrEveryPage() throws Exception {
        DocumentWindow w = Desk.open(T1, "New");
        Desk.edit(w.getDocument().ds("TRP").ds("DR1").de("FNA"), "Jane");
        // The PRINT_REQUESTED event writes one image, T1-1.png, to the print folder.
        w.getDocument().fire(new KernelEvent(w.getDocument(), KernelEventConstants.PRINT_REQUESTED));
        assertEquals(List.of("T1-1.png"), List.of(Desk.printFolder().list()));

        // Applying the print rule directly with the fit and header-and-footer flags in landscape
        // writes a second, non-empty image, T1-2.png.
        new R_PrintT1(w.getVisualDocument(), w.getDocument(), R_PrintT1.FIT | R_PrintT1.HEADER_AND_FOOTER,
                java.awt.print.PageFormat.LANDSCAPE).apply(new KernelEvent(w.getDocument(), 0));
        assertEquals(2, Desk.printFolder().list().length);
        assertTrue(new File(Desk.printFolder(), "T1-2.png").length() > 0);
    }

    @Test
    void endsEachDirectOperationWithItsMessage() throws Exception {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Each case is an operation opened on the same T1 and the status its Close final action
        // returns; the validation message ends with the year, RW200 and a counter that reads 1 and
        // then 2.
        String[][] cases = {
            {"Direct Goods Arrival", "Direct Arrival is done."},
            {"Direct Cancel", "Direct Cancel is done."},
            {"Direct Close Arrived", "Direct Close is done."},
            {"Direct Archive", "Direct Archive is done."},
            {"Validate Departure", "Validation is done # " + year + " RW200 1"},
            {"Direct Conform Departed", "Validation is done # " + year + " RW200 2"},
            {"Direct Delete", "Direct Delete is done."},
        };
        int t1 = storeT1(null);
        for (String[] c : cases) {
            DocumentWindow w = Desk.open(T1, c[0], "instanceId", t1);
            assertEquals(c[1], Desk.finalAction(w, "Close"), c[0]);
            assertFalse(w.isDisplayable());
        }
        // After Direct Delete the server returns nothing for the instanceId.
        assertNull(Server.read(T1, Desk.keys("instanceId", t1)));
    }

    @Test
    void opensThePreviousT1FromBox40() throws Exception {
        int previous = storeT1(null);
        // The stored T1's barcode goes into the box 40 link as T1 followed by the barcode.
        String bar = (String) Server.read(T1, Desk.keys("instanceId", previous)).ds("IDE").de("BAR").getContent();
        DocumentWindow w = Desk.open(T1, "New");
        Desk.edit(w.getDocument().ds("ITM").ds("LNK").de("TPT"), "T1 " + bar);
        w.finalAction(w.getDocument().getStartedOperation().getFinalActions().get(0));
        DocumentWindow view = Desk.open(T1, "View", "instanceId", w.getKeys().de("instanceId").getContent());
        java.awt.Component box = gsg(view).Fld_40.getDrawComponent();
        // A double click (click count 2) with button 1 on box 40 of the View window opens the
        // previous T1 in a showing window.
        box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
        assertTrue(List.of(Window.getWindows()).stream().anyMatch(x -> x instanceof DocumentWindow d && d.isShowing()
                && d.getKeys() != null && Integer.valueOf(previous).equals(d.getKeys().de("instanceId").getContent())));
    }
}

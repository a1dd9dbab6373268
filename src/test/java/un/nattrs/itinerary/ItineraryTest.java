/*
 * Drives the itinerary window as a user would. Offices are added through the entry row and the New
 * button, and each refusal text is checked. Offices are removed through the table's popup menu,
 * the code and the country sequence are checked on verify, and itineraries are stored, updated and
 * deleted through the Server. Each test starts on an empty store.
 */
package un.nattrs.itinerary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

import so.kernel.client.DocumentWindow;
import so.kernel.core.DataSet;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Message;
import so.kernel.server.Server;
import un.nattrs.Desk;
import un.nattrs.WindowTest;
import un.nattrs.itinerary.client.VP_Itinerary;

/**
 * The itinerary window, used as the user uses it.
 */
class ItineraryTest extends WindowTest {

    private static final String CLASS = "un.nattrs.itinerary.D_Itinerary";



    private static D_Itinerary doc(DocumentWindow w) {
        return (D_Itinerary) w.getDocument();
    }

    private static VP_Itinerary page(DocumentWindow w) {
        return (VP_Itinerary) w.getVisualDocument().getVisualFormAt(0).getVisualPageAt(0);
    }

    private static KNumberedSubDataSet offices(DocumentWindow w) {
        return (KNumberedSubDataSet) doc(w).ds("CUO");
    }

    /**
     * Gives null when the office was added, and otherwise the text of the refusal dialog.
     */
    private static String addOffice(DocumentWindow w, String country, String code, int type) throws Exception {
        return Desk.addOffice(w, country, code, type);
    }

    /**
     * A valid route with type codes 1 for Departure, 3 for Border In, 4 for Border Out and 5 for
     * Destination. It departs in KE and leaves KE by its Border Out, enters and leaves UG, and
     * enters RW, ending at the RW Destination.
     */
    private static DocumentWindow threeCountries() throws Exception {
        DocumentWindow w = Desk.open(CLASS, "New");
        addOffice(w, "KE", "KE100", 1);
        addOffice(w, "KE", "KE300", 4);
        addOffice(w, "UG", "UG100", 3);
        addOffice(w, "UG", "UG300", 4);
        addOffice(w, "RW", "RW100", 3);
        addOffice(w, "RW", "RW200", 5);
        Desk.edit(doc(w).de("COD"), "MSA-KGL");
        Desk.edit(doc(w).de("DSC"), "Mombasa to Kigali");
        return w;
    }

    /**
     * The texts of the messages that verify left in the document's message container.
     */
    private static List<String> errors(DocumentWindow w) {
        return doc(w).getMessageContainer().list().stream().map(m -> m.getMessage().toString()).collect(Collectors.toList());
    }

    /**
     * The store's final action must end with the "Store is done." dialog, and the answer picks
     * which of its buttons to press.
     */
    private static void store(DocumentWindow w, String answer) throws Exception {
        assertEquals("Store is done.", Desk.finalAction(w, answer));
    }

    @Test
    void createsAnItineraryOverThreeCountries() throws Exception {
        DocumentWindow w = threeCountries();
        assertEquals("en", doc(w).de("LNG").getContent());
        JTable table = page(w).getOfficesTable();
        assertEquals(6, table.getRowCount());
        // Columns run as country, code, name and type description. Row 2 is the third office,
        // UG100, whose name comes from its code and whose type 3 shows as "Border In".
        assertEquals("UG", table.getValueAt(2, 0));
        assertEquals("Malaba border post (UG)", table.getValueAt(2, 2));
        assertEquals("Border In", table.getValueAt(2, 3));
        // The entry row is cleared after each office that is added.
        assertNull(doc(w).ds("TMP").ds("CUO").de("CTY").getContent());

        // Answering New closes this window and opens a fresh, empty itinerary window, which the
        // final assertion looks for by its null COD.
        store(w, "New");
        assertFalse(w.isDisplayable());
        assertEquals(6, ((KNumberedSubDataSet) Server.read(CLASS, Desk.keys("COD", "MSA-KGL")).ds("CUO")).countDocuments());
        assertTrue(List.of(Window.getWindows()).stream().anyMatch(x -> x instanceof DocumentWindow d && d.isShowing()
                && d.getDocument() instanceof D_Itinerary && d.getDocument().de("COD").getContent() == null));
    }

    @Test
    void refusesOfficesOutOfOrder() throws Exception {
        DocumentWindow w = Desk.open(CLASS, "New");
        // Checks run in order: country, office code, office name, then the type rules. XX999 gets
        // no name, so it is refused on the name.
        assertEquals("Country is mandatory", addOffice(w, null, null, 1));
        assertEquals("Office Code is mandatory", addOffice(w, "KE", null, 1));
        assertEquals("Office Name is mandatory", addOffice(w, "KE", "XX999", 1));
        // Type 4 as the first office is refused because the first office must have type 1.
        assertEquals("The first office should be 'Departure'", addOffice(w, "KE", "KE100", 4));
        assertNull(addOffice(w, "KE", "KE100", 1));
        assertEquals("Only the first office can be 'Departure'", addOffice(w, "KE", "KE200", 1));
        // KE100 is already in the list, so it is refused even with a different type.
        assertEquals("This code already exists in the list", addOffice(w, "KE", "KE100", 2));
        assertEquals("Only the first office in the Country can be 'Border In'", addOffice(w, "KE", "KE200", 3));
        // While KE has no Border Out, any office in another country is refused, whatever its type.
        assertEquals("The country 'KE' don't have 'Border Out'", addOffice(w, "UG", "UG100", 3));
        assertEquals("The country 'KE' don't have 'Border In'", addOffice(w, "UG", "UG100", 4));
        assertEquals("The country 'KE' don't have 'Border In'", addOffice(w, "UG", "UG200", 2));
        assertNull(addOffice(w, "KE", "KE300", 4));
        // Once KE has its Border Out, no further KE office can follow it.
        assertEquals("The country 'KE' already have 'Border Out'", addOffice(w, "KE", "KE200", 2));
        // A refused entry keeps its values in the entry row.
        assertEquals("KE200", doc(w).ds("TMP").ds("CUO").de("COD").getContent());

        // Changing the country clears the office code and resets the type to 0, the empty type.
        Desk.edit(doc(w).ds("TMP").ds("CUO").de("CTY"), "RW");
        assertNull(doc(w).ds("TMP").ds("CUO").de("COD").getContent());
        assertEquals(0, doc(w).ds("TMP").ds("CUO").ds("TYP").de("COD").getContent());
    }

    @Test
    void removesTheSelectedOfficeAndTheOnesAfterIt() throws Exception {
        DocumentWindow w = threeCountries();
        JTable table = page(w).getOfficesTable();
        CompletableFuture<String> none = Desk.answer("OK");
        // Firing this event with no row selected brings up the "No office is selected" dialog.
        doc(w).fire(new KernelEvent(doc(w), 1026));
        assertEquals("No office is selected", Desk.shown(none));

        table.setRowSelectionInterval(2, 2);
        // A popup-trigger press with button 3 at point 5,5 on the table, with row 2 already
        // selected.
        page(w).viewPopup(new java.awt.event.MouseEvent(table, 0, 0, 0, 5, 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
        JMenuItem remove = (JMenuItem) Desk.findShown(c -> c instanceof JMenuItem m && m.getText().equals("Remove"));
        assertTrue(remove.isEnabled());
        CompletableFuture<String> confirm = Desk.answer("OK");
        remove.doClick();
        assertTrue(Desk.shown(confirm).contains("Would you like to delete this office?"));
        // Removing row 2 (UG100) also drops every office after it, so 2 of the 6 offices are left.
        assertEquals(2, offices(w).countDocuments());
        assertEquals(2, table.getRowCount());
    }

    @Test
    void checksTheCodeOnVerify() throws Exception {
        DocumentWindow w = threeCountries();
        Desk.edit(doc(w).de("COD"), "MSA KGL");
        assertFalse(w.verify());
        // The error text quotes the prohibited character, here the space.
        assertEquals(List.of("Itinerary code contains a prohibited character : \" \u0020 \" "), errors(w));
        Desk.edit(doc(w).de("COD"), "MSA'KGL");
        assertFalse(w.verify());
        assertEquals(List.of("Itinerary code contains a prohibited character : \" ' \" "), errors(w));
        Desk.edit(doc(w).de("COD"), "MSA-KGL");
        store(w, "Close");

        // MSA-KGL is already stored, so a second itinerary with the same code fails the uniqueness
        // check of the keys.
        DocumentWindow again = threeCountries();
        assertFalse(again.verify());
        assertEquals(List.of("Document keys are not unique"), errors(again));
        assertTrue(again.isErrorWindowShowing());
    }

    @Test
    void checksTheCountryGroupsOnVerify() throws Exception {
        DocumentWindow w = Desk.open(CLASS, "New");
        Desk.edit(doc(w).de("COD"), "EMPTY");
        assertFalse(w.verify());
        // A code alone is not enough: an itinerary with no offices fails verify.
        assertEquals(List.of("List of countires can not be empty"), errors(w));

        addOffice(w, "KE", "KE100", 1);
        addOffice(w, "KE", "KE200", 2);
        addOffice(w, "KE", "KE300", 4);
        addOffice(w, "UG", "UG100", 3);
        addOffice(w, "UG", "UG200", 2);
        assertFalse(w.verify());
        assertTrue(w.isErrorWindowShowing());
        // The route ends with UG200 as Passing, but the last office of the last country must be a
        // Destination.
        assertEquals(List.of("The office 'UG200' in the country 'UG' should be Destination"), errors(w));
        for (Message m : doc(w).getMessageContainer().list()) {
            // Each message points at the entry row's country field.
            assertEquals(doc(w).ds("TMP").ds("CUO").de("CTY"), m.getDestination().getShadowSource());
        }
        // Offices are numbered from 1, and deleting 5 before 4 keeps the lower numbers in place.
        // KE100, KE200 and KE300 remain.
        offices(w).deleteDocument(5);
        offices(w).deleteDocument(4);
        addOffice(w, "UG", "UG100", 3);
        addOffice(w, "UG", "UG300", 4);
        addOffice(w, "RW", "RW100", 3);
        addOffice(w, "RW", "RW200", 5);
        assertTrue(w.verify());
        assertFalse(w.isErrorWindowShowing());
        // Seven offices, KE 3, UG 2 and RW 2. Deleting 7 drops the RW Destination, and RW200 is
        // added back as Passing (2).
        offices(w).deleteDocument(7);
        addOffice(w, "RW", "RW200", 2);
        DataSet entry = doc(w).ds("TMP").ds("CUO");
        Desk.edit(entry.de("CTY"), "RW");
        Desk.edit(entry.de("COD"), "RW200");
        assertFalse(w.verify());
        assertEquals(List.of("The office 'RW200' in the country 'RW' should be Destination"), errors(w));
        // Verify leaves the entry row's content as it was.
        assertEquals("RW200", entry.de("COD").getContent());
        offices(w).deleteDocument(7);
        // Typing the country again in the "Country" box, after the wrong office is deleted, leaves
        // no messages.
        Desk.type(w, "Country", "RW");
        assertEquals(List.of(), errors(w));
    }

    @Test
    void updatesThenDeletesAStoredItinerary() throws Exception {
        store(threeCountries(), "Close");
        DocumentWindow w = Desk.open(CLASS, "Update", "COD", "MSA-KGL");
        assertEquals(6, page(w).getOfficesTable().getRowCount());
        offices(w).deleteDocument(6);
        offices(w).deleteDocument(5);
        // After offices 6 and 5 are deleted, the RW offices are added back with swapped roles, so
        // office 6 becomes RW100 as the Destination.
        addOffice(w, "RW", "RW200", 3);
        addOffice(w, "RW", "RW100", 5);
        store(w, "Close");
        assertEquals("RW100", ((KNumberedSubDataSet) Server.read(CLASS, Desk.keys("COD", "MSA-KGL")).ds("CUO")).at(6).de("COD").getContent());

        DocumentWindow delete = Desk.open(CLASS, "Delete", "COD", "MSA-KGL");
        // Cancel on the delete confirmation leaves the stored itinerary in place.
        CompletableFuture<String> no = Desk.answer("Cancel");
        delete.finalAction(doc(delete).getStartedOperation().getFinalActions().get(0));
        assertEquals("Do you want to delete Itinerary: MSA-KGL? please confirm...", Desk.shown(no));
        assertNotNull(Server.read(CLASS, Desk.keys("COD", "MSA-KGL")));

        // Both answers wait before the final action, one for the confirmation and one for the
        // closing dialog. Desk.answer never gives two answers the same dialog.
        CompletableFuture<String> yes = Desk.answer("OK");
        CompletableFuture<String> done = Desk.answer("Close");
        delete.finalAction(doc(delete).getStartedOperation().getFinalActions().get(0));
        Desk.shown(yes);
        assertEquals("Delete is done.", Desk.shown(done).trim());
        assertNull(Server.read(CLASS, Desk.keys("COD", "MSA-KGL")));
    }
}

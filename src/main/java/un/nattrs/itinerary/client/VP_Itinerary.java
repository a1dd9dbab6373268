/*
 * Builds the itinerary page: code and description inputs, an office entry row with a New button,
 * and a table of the document's CUO offices. initVisualControls places components on fixed pixel
 * coordinates. initFacets binds the inputs to document elements and the table to the CUO data set.
 * It adds the right-click Remove menu only when no operation is started or the started one is
 * named New or Update. The page does not change offices itself: the button and the menu fire
 * kernel events 1025 and 1026 to the document, for the rules registered under those codes.
 */
package un.nattrs.itinerary.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.elf.ElfField;
import so.kernel.core.AbstractOperation;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTable;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KOptionPane;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.SubDataSetTableFacetController;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.nattrs.itinerary.C_Itinerary;
import un.nattrs.itinerary.D_Itinerary;

public class VP_Itinerary extends AWVisualTemplate implements ActionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Inputs come from the shared elfFieldPool. transient keeps them out of the page's default
     * serialization.
     */
    private transient ElfField Fld_Cod = elfFieldPool.getElfField();
    private transient ElfField Fld_Dsc = elfFieldPool.getElfField();
    private transient ElfField fld_office_code = elfFieldPool.getElfField();
    private transient ElfField fld_office_nam = elfFieldPool.getElfField();
    private transient ElfField fld_office_cty = elfFieldPool.getElfField();
    private transient ElfField fld_office_typ = elfFieldPool.getElfField();
    private transient KButton Btn_add = null;
    private JScrollPane officesScrollPane;
    private transient JTable officesTable;

    public VP_Itinerary() {

        super("nattrs", 650, 550);
        initVisualControlsI18n();
    }

    @Override
    public void initVisualControls() {

        addTitleStripeAndFlag(0, 0, 650, 25, lng("Itinerary"));

        add(20, 55, 150, 20, lng("Code"));
        add(20, 105, 150, 20, lng("Description"));

        add(20, 75, 180, 20, Fld_Cod, lng("Code"));
        add(20, 125, 370, 20, Fld_Dsc, lng("Description"));

        addTitledBorder(10, 170, 630, 370, lng("Itinerary Offices"));

        // Labels and inputs share a running x: each step adds the widget width plus 10, giving 20,
        // 80, 190 and 450 for country, code, name and type. The input row sits 20 px lower, at y
        // 210.
        int fieldX = 20,
                fieldY = 190,
                fieldPadX = 10,
                fieldPadY = 20;
        add(fieldX, fieldY, 50, 20, lng("Country"));
        fieldX += 50 + fieldPadX;
        add(fieldX, fieldY, 100, 20, lng("Office Code"));
        fieldX += 100 + fieldPadX;
        add(fieldX, fieldY, 250, 20, lng("Office Name"));
        fieldX += 250 + fieldPadX;
        add(fieldX, fieldY, 130, 20, lng("Office Type"));

        fieldX = 20;
        fieldY += fieldPadY;
        add(fieldX, fieldY, 50, 20, fld_office_cty, lng("Country"));
        fieldX += 50 + fieldPadX;
        add(fieldX, fieldY, 100, 20, fld_office_code, lng("Office Code"));
        fieldX += 100 + fieldPadX;
        add(fieldX, fieldY, 250, 20, fld_office_nam, lng("Office Name"));
        fieldX += 250 + fieldPadX;
        add(fieldX, fieldY, 130, 20, fld_office_typ, lng("Office Type"));
        fieldX += 130 + fieldPadX;
        add(Btn_add=new KButton("New", lng("Add a new Office")) {

            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                D_Itinerary doc = (D_Itinerary) VP_Itinerary.this.getDocument();
                // 1025: add office request
                doc.fire(new KernelEvent(doc, 1025));
            }
        });
        // After the type input, x is 590, so the button lands at x 590 and y 265 (input row 210
        // plus 55).
        Btn_add.setLocation(fieldX, fieldY+55);

        fieldX = 20;
        // The table starts at y 240, so with height 290 it ends at 530, inside the titled border
        // spanning y 170 to 540.
        fieldY += fieldPadY + 10;

        officesScrollPane = new JScrollPane(getOfficesTable());

        // Both the scroll pane and its viewport are made non-opaque so the panel background shows
        // through.
        officesScrollPane.setOpaque(false);
        officesScrollPane.getViewport().setOpaque(false);
        add(fieldX, fieldY, 610, 290, officesScrollPane);

    }

    public JTable getOfficesTable() {
        // Built lazily so initVisualControls and initFacets share one table instance.
        if (officesTable == null) {
            officesTable = new KTable(getDefaultJLabelFont(),
                    20,true);
        }
        return officesTable;
    }
    private JPopupMenu popupMenu;
    private JMenuItem itemRemove;

    /**
     * Uses the officesTable and officesScrollPane fields directly, so both must already exist or
     * this throws NullPointerException.
     */
    public void popupMenuCreation() {

        popupMenu = new JPopupMenu(lng("Offices"));
        itemRemove =
                new JMenuItem(lng("Remove"), IconResourcer.getIcon("img/Delete_Operation.gif"));
        popupMenu.add(itemRemove);
        // The page itself is the listener; actionPerformed tells the item apart by event source.
        itemRemove.addActionListener(this);

        MouseAdapter popupMenuListener =
                new MouseAdapter() {

                    @Override
                    public void mousePressed(MouseEvent e) {

                        // Only presses on the table or its scroll pane count, and only if they are
                        // the platform popup trigger or any right-button press.
                        if ((e.getSource().equals(officesScrollPane) || e.getSource().equals(officesTable)) &&
                                (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))) {

                            viewPopup(e);
                        }
                    }
                };
        officesTable.addMouseListener(popupMenuListener);
        officesScrollPane.addMouseListener(popupMenuListener);
    }

    public void viewPopup(MouseEvent e) {

        int[] rows = officesTable.getSelectedRows();


        // Remove is enabled only with exactly one selected row; with zero or two selected rows the
        // menu still opens but Remove is greyed out.
        if (rows == null || rows.length != 1) {
            itemRemove.setEnabled(false);
        } else {
            itemRemove.setEnabled(true);
        }

        officesTable.add(popupMenu);
        popupMenu.show(officesTable, e.getX(), e.getY());

    }

    @Override
    public void initFacets() {

        D_Itinerary doc = (D_Itinerary) getDocument();

        addFacetText(Fld_Cod, doc.de("COD"), "UX17");
        addFacetText(Fld_Dsc, doc.de("DSC"), "AX35");

        addFacetHistorize(fld_office_cty,
                ds("TMP").ds("CUO").de("CTY"),
                DHMMapManager.getModel(doc, "UN_CTY_TAB", 0), "CTY_CODNAM");
        // The country element is passed as the last argument, tying the office code lookup to the
        // country entered.
        addFacetHistorizeRestricted(fld_office_code,
                ds("TMP").ds("CUO").de("COD"),
                DHMMapManager.getModel(doc, "UN_ITI_CUO_TAB", 1), "CTY_CUONAM",ds("TMP").ds("CUO").de("CTY"));
        addFacetText(fld_office_nam, ds("TMP").ds("CUO").de("NAM"), "X35");
        // Choices come from the C_Itinerary.OFFICE_TYPE descriptions and write into
        // TMP.CUO.TYP.COD, where DC_Itinerary attaches R_TypDesciption.
        addFacetChoice(fld_office_typ, doc.ds("TMP").ds("CUO").ds("TYP").de("COD"), C_Itinerary.OFFICE_TYPE.getDscArray());

        final String[] columnNames = {lng("Country"), lng("Office code"), lng("Office name"), lng("Office type")};
        // dataNames line up by index with columnNames. TYP.DSC shows the description under each
        // office's TYP rather than its code.
        final String[] dataNames = {"CTY", "COD", "NAM", "TYP.DSC"};

        createTableFacets(getOfficesTable(), columnNames, dataNames,"CUO");
        AbstractOperation started_operation = doc.getStartedOperation();
        // The null check runs first so getName is never called on a missing operation. Under any
        // other operation name the table gets no menu, so offices cannot be removed from it.
        if (started_operation == null || started_operation.getName().equals("New") || started_operation.getName().equals("Update")) {
            popupMenuCreation();
        }
    }

    private void createTableFacets(JTable table, String[] columnNames,
            String[] dataNames, String dataSetName) {
        // The table facet binds to a DataField wrapping the named sub data set, here CUO.
        DataField d = new DataField(dataSetName, ds(dataSetName));
        SubDataSetTableFacetController controller =
                new SubDataSetTableFacetController(columnNames,
                dataNames, null,
                false, false);
        addVisualFacet(new VisualFacetJTable(d, table, controller, true));
    }

    @Override
    public void initRules() {
        // The office name input is disabled for the user. DC_Itinerary's office code connector
        // rule is given this element paired with CUO_NAM.
        fld_office_nam.setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();
        if (source.equals(this.itemRemove)) {
            // getSelectedRow gives the first selected row or -1 when none is selected, so with no
            // selection no dialog appears.
            int row = officesTable.getSelectedRow();
            if (row != -1) {
                int choix =
                        KOptionPane.showConfirmDialog(DesktopMain.sharedInstance(),
                        lng("Would you like to delete this office?"),
                        lng("Warning!"), JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                // Only OK fires the removal. The event carries no row index.
                if (choix == JOptionPane.OK_OPTION) {
                    D_Itinerary doc = (D_Itinerary) getDocument();
                    // 1026: remove office request
                    doc.fire(new KernelEvent(getDocument(), 1026));
                }
            }
        }
    }

    public void jumpFocusOnCtyCode(){
        // Moves keyboard focus to the office country input, the first field of the entry row.
        elfFocusRequest(fld_office_cty);
    }
    
    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}

/*
 * Builds a Swing form page for transport details: the identity and license data of two drivers,
 * the identity of the main vehicle and the trailer, and a planned itinerary with a table of
 * offices. initVisualControls places labels, fields, titled borders and the table's scroll pane at
 * fixed pixel coordinates. initFacets then binds each field to an element under the document's TRP
 * data set and ends by binding the office table to the ITI sub data set. initItiniraryTableFacets
 * uses tableOffices without a null check, so it relies on getTableItinirary having already run,
 * which initVisualControls does first.
 */
package un.nattrs.t1.client;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.SubDataSet;
import so.kernel.core.VisualFacet;
import so.kernel.core.client.facets.VisualFacetJTextField;

import un.adtcommons.client.swing.KTable;
import un.adtcommons.client.swing.VisualFacetJTableSDSImpl;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.nattrs.t1.C_T1;
import un.nattrs.t1.D_T1;

public class VP_Transport extends AWVisualTemplate implements C_T1 {
	
	/**
	 * First-driver fields, each taken from elfFieldPool and bound in initFacets to an element
	 * under TRP.DR1; the DR2 block below mirrors it for the second driver.
	 */
	transient ElfField Fld_dr1Lna = elfFieldPool.getElfField();
	transient ElfField Fld_dr1Fna = elfFieldPool.getElfField();
	transient ElfField Fld_dr1Ide = elfFieldPool.getElfField();
	transient ElfField Fld_dr1IdeNat = elfFieldPool.getElfField();
	transient ElfField Fld_dr1IdeDat = elfFieldPool.getElfField();
	transient ElfField Fld_dr1Drl = elfFieldPool.getElfField();
	transient ElfField Fld_dr1DrlNat = elfFieldPool.getElfField();
	transient ElfField Fld_dr1DrlDat = elfFieldPool.getElfField();

	transient ElfField Fld_dr2Lna = elfFieldPool.getElfField();
	transient ElfField Fld_dr2Fna = elfFieldPool.getElfField();
	transient ElfField Fld_dr2Ide = elfFieldPool.getElfField();
	transient ElfField Fld_dr2IdeNat = elfFieldPool.getElfField();
	transient ElfField Fld_dr2IdeDat = elfFieldPool.getElfField();
	transient ElfField Fld_dr2Drl = elfFieldPool.getElfField();
	transient ElfField Fld_dr2DrlNat = elfFieldPool.getElfField();
	transient ElfField Fld_dr2DrlDat = elfFieldPool.getElfField();

	transient ElfField Fld_vheIde = elfFieldPool.getElfField();
	transient ElfField Fld_vheIdeNat = elfFieldPool.getElfField();

	transient ElfField Fld_towIde = elfFieldPool.getElfField();
	transient ElfField Fld_towIdeNat = elfFieldPool.getElfField();

	/**
	 * Unlike the other fields, both itinerary fields are combo boxes from the pool, though
	 * initFacets binds them as text facets to TRP.ITY.COD and TRP.ITY.DSC.
	 */
	transient ElfField Fld_itiCode = elfFieldPool.getKComboBox();
	transient ElfField Fld_itiDsc = elfFieldPool.getKComboBox();
	
	private transient KTable tableOffices;
	private transient JScrollPane spOffices;
	/**
	 * Width and alignment per office-table column, passed together to customizeTable; each array
	 * has four entries to match the four column names and four data names.
	 */
	private transient int[] tableColumns = new int[] { 250, 250, 250, 250 };
	/**
	 * Headers are translated once at construction, in the same order as dataNames in
	 * initItiniraryTableFacets: CTY, COD, NAM, TYP.DSC.
	 */
	transient String[] columnNames = new String[] { lng("Country Code"), lng("Code Office"), lng("Office Name"),
	lng("Office Type") };
	private final int[] tableAlign = new int[] { 0, 0, 0, 0 };
	

	public VP_Transport() {
		// The width 925 matches the title stripe width used in initVisualControls.
		super("asybrk.SAD", 925, 500);
		initVisualControlsI18n();
		
	}
	
	@Override
	public void initVisualControls() {
		
		/** editable grids and tables controls */
		getTableItinirary();

		addTitleStripeAndFlag(0, 0, 925, 25, lng("Transport informations"));
		// Only the titled borders are shifted by lineOffSet; labels and fields use absolute y
		// values, so the first driver border sits at y 50 while its first labels sit at y 110.
		int lineOffSet=20;
		
		addTitledBorder(10, 30 + lineOffSet, 430, 320, lng("First Driver"));
		add(40, 110, 70, 20, lng("First name : "));
		add(40, 130, 140, 20, Fld_dr1Fna, lng("First name"));
		add(270, 110, 70, 20, lng("Last name : "));
		add(270, 130, 140, 20, Fld_dr1Lna, lng("Last name"));

		add(40, 160, 210, 20, lng("Identity document :"));
		add(40, 180, 370, 20, Fld_dr1Ide, lng("Identity document number and scan"));
		add(40, 210, 140, 20, lng("Nationality :"));
		add(40, 230, 140, 20, Fld_dr1IdeNat, lng("Identity document nationality"));
		add(270, 210, 140, 20, lng("Date of validity :"));
		add(270, 230, 140, 20, Fld_dr1IdeDat, lng("Identity document validity date"));

		add(40, 260, 210, 20, lng("Driver license :"));
		add(40, 280, 370, 20, Fld_dr1Drl, lng("Driver license number and scan"));
		add(40, 310, 140, 20, lng("Nationality :"));
		add(40, 330, 140, 20, Fld_dr1DrlNat, lng("Driver license nationality"));
		add(270, 310, 140, 20, lng("Date of validity :"));
		add(270, 330, 140, 20, Fld_dr1DrlDat, lng("Driver license validity date"));


		addTitledBorder(470, 30 + lineOffSet, 440, 320, lng("Second Driver"));
		add(500, 110, 70, 20, lng("First name : "));
		add(500, 130, 140, 20, Fld_dr2Fna, lng("First name"));
		add(730, 110, 70, 20, lng("Last name : "));
		add(730, 130, 140, 20, Fld_dr2Lna, lng("Last name"));

		add(500, 160, 210, 20, lng("Identity document :"));
		add(500, 180, 370, 20, Fld_dr2Ide, lng("Identity document number and scan"));
		add(500, 210, 140, 20, lng("Nationality :"));
		add(500, 230, 140, 20, Fld_dr2IdeNat, lng("Identity document nationality"));
		add(730, 210, 140, 20, lng("Date of validity :"));
		add(730, 230, 140, 20, Fld_dr2IdeDat, lng("Identity document validity date"));

		add(500, 260, 210, 20, lng("Driver license :"));
		add(500, 280, 370, 20, Fld_dr2Drl, lng("Driver license number and scan"));
		add(500, 310, 140, 20, lng("Nationality :"));
		add(500, 330, 140, 20, Fld_dr2DrlNat, lng("Driver license nationality"));
		add(730, 310, 140, 20, lng("Date of validity :"));
		add(730, 330, 140, 20, Fld_dr2DrlDat, lng("Driver license validity date"));

		// x is a vertical offset here: with 40, the Identity label lands at y 390 and its field at
		// 410, inside the border that starts at y 370 and is 80 high.
		int x=40;
		addTitledBorder(10, 350 + lineOffSet, 430, 80, lng("Main vehicle"));
		add(40, 350 + x, 140, 20, lng("Identity :"));
		add(40, 370 + x, 140, 20, Fld_vheIde, lng("Vehicle identity document number, scan and vehicle picture"));
		add(270, 350 + x, 80, 20, lng("Nationality :"));
		add(270, 370 + x, 140, 20, Fld_vheIdeNat, lng("Vehicle nationality"));

		addTitledBorder(470, 350 + lineOffSet, 440, 80, lng("Trailer"));
		add(500, 350 + x, 140, 20, lng("Identity :"));
		add(500, 370 + x, 140, 20, Fld_towIde, lng("Identity document number, scan and vehicle picture"));
		add(730, 350 + x, 140, 20, lng("Nationality :"));
		add(730, 370 + x, 140, 20, Fld_towIdeNat, lng("Vehicle nationality"));
		
		// Reset to 30 for the itinerary section, putting the label at y 470 and both combos at y
		// 490, below the border top at 450.
		x=30;
		addTitledBorder(10, 430 + lineOffSet, 900, 360, lng("Itinerary section"));
		add(40, 440 + x, 120, 20, lng("Planified itinerary :"));
		add(40, 460 + x, 100, 20, Fld_itiCode, lng("Itinerary code"));
		add(150, 460 + x, 400, 20, Fld_itiDsc, lng("Itinerary description"));

	}

	@Override
	public void initFacets() {
		// The document is cast to D_T1 to reach htModel, which supplies the country lookup model
		// for every nationality field.
		D_T1 doc = (D_T1) getDocument();

		// Each binding walks nested data sets with ds(...) and ends at an element with de(...);
		// the last argument is the field's format code.
		addFacetText(Fld_dr1Fna, ds("TRP").ds("DR1").de("FNA"), "A50");
		addFacetText(Fld_dr1Lna, ds("TRP").ds("DR1").de("LNA"), "A50");
		addFacetText(Fld_dr1Ide, ds("TRP").ds("DR1").ds("IDE").de("NBR"), "AN50");
		// The document-number field also gets a multimedia menu whose image is stored at the IMG
		// element beside NBR, so one field carries both the number and its scan.
		addMenuMultiMedia(Fld_dr1Ide, ds("TRP").ds("DR1").ds("IDE").de("IMG"),
		0, lng("Identity document scan"));
		// All six nationality fields use the same "UN_CTY_TAB" model with "CTY_CODNAM", so a
		// change to the country lookup must be made in each of them.
		addFacetHistorize(Fld_dr1IdeNat, ds("TRP").ds("DR1").ds("IDE").de("NAT"),
		doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetDate(Fld_dr1IdeDat, ds("TRP").ds("DR1").ds("IDE").de("DAT"), "Date");
		
		addFacetText(Fld_dr1Drl, ds("TRP").ds("DR1").ds("DRL").de("NBR"), "AN50");
		addMenuMultiMedia(Fld_dr1Drl, ds("TRP").ds("DR1").ds("DRL").de("IMG"),
		0, lng("Driver license scan"));
		addFacetHistorize(Fld_dr1DrlNat, ds("TRP").ds("DR1").ds("DRL").de("NAT"),
		doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetDate(Fld_dr1DrlDat, ds("TRP").ds("DR1").ds("DRL").de("DAT"), "Date");

		addFacetText(Fld_dr2Fna, ds("TRP").ds("DR2").de("FNA"), "A50");
		addFacetText(Fld_dr2Lna, ds("TRP").ds("DR2").de("LNA"), "A50");
		addFacetText(Fld_dr2Ide, ds("TRP").ds("DR2").ds("IDE").de("NBR"), "AN50");
		addMenuMultiMedia(Fld_dr2Ide, ds("TRP").ds("DR2").ds("IDE").de("IMG"),
		0, lng("Identity document scan"));
		addFacetHistorize(Fld_dr2IdeNat, ds("TRP").ds("DR2").ds("IDE").de("NAT"),
		doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetDate(Fld_dr2IdeDat, ds("TRP").ds("DR2").ds("IDE").de("DAT"), "Date");
		
		addFacetText(Fld_dr2Drl, ds("TRP").ds("DR2").ds("DRL").de("NBR"), "AN50");
		addMenuMultiMedia(Fld_dr2Drl, ds("TRP").ds("DR2").ds("DRL").de("IMG"),
		0, lng("Driver license scan"));
		addFacetHistorize(Fld_dr2DrlNat, ds("TRP").ds("DR2").ds("DRL").de("NAT"),
		doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetDate(Fld_dr2DrlDat, ds("TRP").ds("DR2").ds("DRL").de("DAT"), "Date");
	

		addFacetText(Fld_vheIde, ds("TRP").ds("VHL").ds("VHL").de("IDE"), "AN30");
		addFacetHistorize(Fld_vheIdeNat, ds("TRP").ds("VHL").ds("VHL").de("NAT"),
		doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		// Two multimedia menus are attached to the same vehicle field, one for the document scan
		// at IMG.IDE and one for the picture at IMG.VHL; the trailer field below follows the same
		// pattern under TOW.
		addMenuMultiMedia(Fld_vheIde, ds("TRP").ds("VHL").ds("VHL").ds("IMG").de("IDE"),
		0, lng("Vehicle identity document scan"));
		addMenuMultiMedia(Fld_vheIde, ds("TRP").ds("VHL").ds("VHL").ds("IMG").de("VHL"),
		0, lng("Vehicle picture"));

		addFacetText(Fld_towIde, ds("TRP").ds("VHL").ds("TOW").de("IDE"), "AN30");
		addFacetHistorize(Fld_towIdeNat, ds("TRP").ds("VHL").ds("TOW").de("NAT"),
		doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addMenuMultiMedia(Fld_towIde, ds("TRP").ds("VHL").ds("TOW").ds("IMG").de("IDE"),
		0, lng("Towrope identity document scan"));
		addMenuMultiMedia(Fld_towIde, ds("TRP").ds("VHL").ds("TOW").ds("IMG").de("VHL"),
		0, lng("Towrope picture"));

		addFacetText(Fld_itiCode, ds("TRP").ds("ITY").de("COD"), "UX17");
		addFacetText(Fld_itiDsc, ds("TRP").ds("ITY").de("DSC"), "AN30");

		// The table facets are set up after the form fields, reusing the table that
		// initVisualControls already created.
		initItiniraryTableFacets();
	}
	


	/** rebuilds the visual page and reapplies its translations */
	@Override
	public void intermediateReinit() {

		// The page is rebuilt first so that the translations applied next reach the new controls.
		initVisualPage();
		initVisualControlsI18n();
	}



	@Override
	public void initRules() {
		// Only the itinerary code combo stays editable; the description combo is disabled.
		Fld_itiDsc.setEnabled(false);

	}
	
	//------------------ itinirary table ----------------
	
	public void initItiniraryTableFacets() {

		D_T1 doc = (D_T1) getDocument();

		// The ITI sub data set backs each cell editor facet, while d wraps this page's ds("ITI")
		// as the data given to the table facet itself.
		SubDataSet itiOffices = (SubDataSet) doc.ds("ITI");
		Data d = new DataField("ITI", ds("ITI"));
		// With auto-resize off, the fixed column widths hold: four columns of 250 give 1000, wider
		// than the 885-wide pane, so the scroll pane can scroll sideways.
		tableOffices.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableOffices.setAutoscrolls(true);

		// Element name shown in each column; "TYP.DSC" is a dotted path into the nested TYP
		// element.
		Object[] dataNames = new Object[] { "CTY", "COD", "NAM", "TYP.DSC" };

		// One text-field editor facet per column, all on the ITI sub data set, in the same order
		// as dataNames.
		VisualFacet[] visualFacet = new VisualFacet[] { new VisualFacetJTextField(itiOffices, new JTextField()),
		new VisualFacetJTextField(itiOffices, new JTextField()), new VisualFacetJTextField(itiOffices, new JTextField()),
		new VisualFacetJTextField(itiOffices, new JTextField()) };

		addVisualFacet(new VisualFacetJTableSDSImpl(d, tableOffices, columnNames, dataNames, visualFacet, false, false,
		null));

		// Widths and alignments are applied after the table facet has been added.
		tableOffices.customizeTable(tableColumns, tableAlign);

	}

	public KTable getTableItinirary() {
		// Created only once: later calls return the same table without adding its scroll pane
		// again.
		if (tableOffices == null) {
			tableOffices = new KTable(getDefaultJLabelFont(), 20, false);
			spOffices = new JScrollPane(tableOffices);
			// Both the viewport and the scroll pane are made non-opaque so the page background
			// shows behind the table.
			spOffices.getViewport().setOpaque(false);
			spOffices.setOpaque(false);
			add(20, 520, 885, 200, spOffices);
		}

		return tableOffices;
	}
	/**
	 * Static so that field initializers such as columnNames can call it; messages are resolved in
	 * the "un.nattrs" bundle.
	 */
	private static String lng(String s){
		return IntlObj.createMessage("un.nattrs", s);
	}
}

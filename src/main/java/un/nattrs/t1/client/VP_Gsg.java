package un.nattrs.t1.client;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.TransactionEvent;
import so.kernel.core.events.StartOperationEvent;
import so.swing.KBarCode;
import so.swing.KLabel;

import un.adtcommons.client.swing.models.RestrictComboBoxModelMultipleDataFactory;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.adtcommons.client.visual.DHMMapManager;
import un.kernel.client.FormatDictionary;
import un.nattrs.t1.C_T1;
import un.nattrs.t1.D_T1;

public class VP_Gsg extends AWVisualTemplate implements C_T1 {
	/**
	 * Prefix used by the double-click handlers to recognise a summary declaration reference that
	 * points to another T1 document.
	 */
	private String T1INDEX="T1";
	transient KBarCode Lbl_BarCode       = new KBarCode(); //BarCode

	transient ElfField Fcx_Aa  = elfFieldPool.getElfField(); //Customs departure office - code
	transient ElfField Fcx_Ab  = elfFieldPool.getElfField(); //Customs departure office - name

	transient ElfField Fld_1c  = elfFieldPool.getElfField(); //Transit document type - code
	transient ElfField Fld_3a  = elfFieldPool.getElfField(); //Number of forms
	transient ElfField Fld_3b  = elfFieldPool.getElfField(); //Total number of forms
	transient ElfField Fld_4   = elfFieldPool.getElfField(); //Number of loading lists
	transient ElfField Fld_5   = elfFieldPool.getElfField(); //Number of items
	transient ElfField Fld_6   = elfFieldPool.getElfField(); //Number of packages

	transient ElfField Fld_Ad   = elfFieldPool.getElfField(); //Registration serial number
	transient ElfField Fld_Ae   = elfFieldPool.getElfField(); //Registration number
	transient ElfField Fld_Af   = elfFieldPool.getElfField(); //Registration date

	transient ElfField Fld_2a  = elfFieldPool.getElfField(); //Exporter - code
	transient ElfField Ftx_2b  = elfFieldPool.getElfField(); //Exporter - address
	transient ElfField Fld_8a  = elfFieldPool.getElfField(); //Consignee - code
	transient ElfField Ftx_8b  = elfFieldPool.getElfField(); //Consignee - address
	transient ElfField Fld_14a  = elfFieldPool.getElfField(); //Declarant - code
	transient ElfField Ftx_14b  = elfFieldPool.getElfField(); //Declarant - address
	transient ElfField Fld_7a = elfFieldPool.getElfField(); //User reference number - YER
	transient ElfField Fld_7b = elfFieldPool.getElfField(); //User reference number - NBR

	transient ElfField Fcx_15a  = elfFieldPool.getElfField(); //Country of export identification - name
	transient ElfField Fcx_15b  = elfFieldPool.getElfField(); //Country of export identification - code
	transient ElfField Fcx_17a  = elfFieldPool.getElfField(); //Country of destination identification - code
	transient ElfField Fcx_17c  = elfFieldPool.getElfField(); //Country of destination identification - name
	transient ElfField Fld_54c  = elfFieldPool.getElfField(); //Name of representative

	transient ElfField Fcx_18b  = elfFieldPool.getElfField(); //Nationality of active means of transport at departure
	/**
	 * Fld_19, Fld_01e and Fld_02e are created directly rather than taken from elfFieldPool. All
	 * three are bound as check boxes in initFacets.
	 */
	transient ElfField Fld_19 = new ElfField(); //Container Flag
	transient ElfField Fld_21a = elfFieldPool.getElfField(); //Identification of active means of transport crossing border
	transient ElfField Fcx_21b = elfFieldPool.getElfField(); //Nationality of active means of transport crossing border

	transient ElfField Fcx_25 = elfFieldPool.getElfField(); //Mode of transport at the border
	transient ElfField Fld_27a = elfFieldPool.getElfField(); //Place of loading - code
	transient ElfField Fld_27b = elfFieldPool.getElfField(); //Place of loading - name

	transient ElfField Fld_50a = elfFieldPool.getElfField(); //Reference number of Principal responsible- code
	transient ElfField Ftx_50b = elfFieldPool.getElfField(); //Name
	transient ElfField Fld_50c = elfFieldPool.getElfField(); //Representative
	transient ElfField Fld_50d = elfFieldPool.getElfField(); //Place of signature
	transient ElfField Fld_50e = elfFieldPool.getElfField(); //Date of signature

	transient ElfField Fld_51a1 = elfFieldPool.getElfField();
	transient ElfField Fcx_53a = elfFieldPool.getElfField(); //Customs office of destination
	transient ElfField Fcx_53a_Local = elfFieldPool.getElfField(); //Customs office of destination
	transient ElfField Fcx_53a_Itinerary = elfFieldPool.getElfField(); //Customs office of destination
	transient ElfField Fcx_53b = elfFieldPool.getElfField(); //Customs office of destination name
	transient ElfField Fcx_53c = elfFieldPool.getElfField(); //Customs office of destination country

	transient ElfField Fld_Da    = elfFieldPool.getElfField(); //Results of control
	transient ElfField Fld_Db    = elfFieldPool.getElfField(); //Seals affixed - Number
	transient ElfField Fld_Dc    = elfFieldPool.getElfField(); //Seals affixed - Identity
	transient ElfField Fld_Dd    = elfFieldPool.getElfField(); //Transit time limit
	transient ElfField Fld_De    = elfFieldPool.getElfField(); //Customs officer name

	transient ElfField Fld_32 = elfFieldPool.getElfField(); //Item number.
	transient ElfField Ftx_31b    = elfFieldPool.getElfField(); //Marks & Numbers.
	transient ElfField Fld_31e    = elfFieldPool.getElfField(); //Number of packages.
	transient ElfField Fcx_31f    = elfFieldPool.getElfField(); //Kind of packages.
	transient ElfField Fcx_31g    = elfFieldPool.getElfField(); //Kind of packages - name.
	transient ElfField Fld_33a    = elfFieldPool.getElfField(); //Commodity Code.
	transient ElfField Fld_35     = elfFieldPool.getElfField(); //Gross mass.
	transient ElfField Fld_311   = elfFieldPool.getElfField(); //Container Number 1
	transient ElfField Fld_312   = elfFieldPool.getElfField(); //Container Number 2
	transient ElfField Fld_38     = elfFieldPool.getElfField(); //Net mass.
	transient ElfField Ftx_31j   = elfFieldPool.getElfField(); //Description of goods

	transient ElfField Fld_40     = elfFieldPool.getElfField(); //Summary declaration (transport document number)

	transient ElfField Fld_44n = elfFieldPool.getElfField();
	transient ElfField Fld_01a = elfFieldPool.getElfField(); //Place
	transient ElfField Fcx_01b = elfFieldPool.getElfField(); //Country
	transient ElfField Fld_01c = elfFieldPool.getElfField(); //Identity of new Means Transport
	transient ElfField Fcx_01d = elfFieldPool.getElfField(); //Nationality of new Means Transport
	transient ElfField Fld_01e = new ElfField(); //New Container flag
	transient ElfField Fld_01f = elfFieldPool.getElfField(); //Container Number
	transient ElfField Fld_01g = elfFieldPool.getElfField(); //Seals affixed - Number
	transient ElfField Fld_01h = elfFieldPool.getElfField(); //Seals affixed - Identity

	transient ElfField Fld_02a = elfFieldPool.getElfField(); //Place
	transient ElfField Fcx_02b = elfFieldPool.getElfField(); //Country
	transient ElfField Fld_02c = elfFieldPool.getElfField(); //Identity of new Means Transport
	transient ElfField Fcx_02d = elfFieldPool.getElfField(); //Nationality of new Means Transport
	transient ElfField Fld_02e = new ElfField(); //New Container flag
	transient ElfField Fld_02f = elfFieldPool.getElfField(); //Container Number
	transient ElfField Fld_02g = elfFieldPool.getElfField(); //Seals affixed - Number
	transient ElfField Fld_02h = elfFieldPool.getElfField(); //Seals affixed - Identity

	transient ElfField Fld_04a  = elfFieldPool.getElfField(); //Document code
	transient ElfField Fld_04b  = elfFieldPool.getElfField(); //Document id
	transient ElfField Fld_04c  = elfFieldPool.getElfField(); //Document dat
	transient ElfField Fld_04d  = elfFieldPool.getElfField(); //Document code
	transient ElfField Fld_04e  = elfFieldPool.getElfField(); //Document id
	transient ElfField Fld_04f  = elfFieldPool.getElfField(); //Document dat
	transient ElfField Fld_04g  = elfFieldPool.getElfField(); //Document code
	transient ElfField Fld_04h  = elfFieldPool.getElfField(); //Document id
	transient ElfField Fld_04i  = elfFieldPool.getElfField(); //Document dat
	transient ElfField Fld_04j  = elfFieldPool.getElfField(); //Document code
	transient ElfField Fld_04k  = elfFieldPool.getElfField(); //Document id
	transient ElfField Fld_04l  = elfFieldPool.getElfField(); //Document dat

	transient ElfField Fld_05a  = elfFieldPool.getElfField(); //Identity

	transient ElfField Fcx_52a = elfFieldPool.getElfField(); //Guarantee id code
	transient ElfField Fld_52c = elfFieldPool.getElfField(); //Amount
	transient ElfField Fld_52d = elfFieldPool.getElfField(); //Excluded Country


	transient ElfField Fld_Srd  = elfFieldPool.getElfField(); //Decl. Registration - SRD
	transient ElfField Fld_Nrd  = elfFieldPool.getElfField(); //Decl. Registration - Nrd
	transient ElfField Fld_Dtr  = elfFieldPool.getElfField(); //Decl. Registration - dtr

	private transient ElfField Fld_Dg    = elfFieldPool.getElfField(); //Truck Departure Date
	/**
	 * Kept as a field, unlike the other captions, because initRules attaches a double-click
	 * listener to it.
	 */
	KLabel labSumm = new KLabel(lng("40 Summary declaration / Previous document"));

	public VP_Gsg() {
		// The layout coordinates used in initVisualControls are absolute positions inside this
		// form.
		super("nattrs.T1.GSG", 1011, 1500);
		initVisualControlsI18n();
	}

	/**
	 * Repeats the same internationalised initialisation that the constructor performs.
	 */
	public void intermediateReinit() {
		initVisualControlsI18n();
	}

	/**
	 * Applied to Lbl_BarCode after it is placed. The encoded value comes from IDE.BAR, bound in
	 * initFacets.
	 */
	public void setBarcodeProperties(KBarCode barCode) {
		barCode.setBarCodeType(13);
		// An empty title leaves only the bars and margins inside the 250 by 24 area reserved for
		// the barcode.
		barCode.setTitle("");
		barCode.setCheckCharacter(true);
		barCode.setCode128Set('C');
		barCode.setUPCESytem('1');
		barCode.setBarHeightCM(1.1);
		barCode.setLeftMarginCM(0.1);
		barCode.setTopMarginCM(0.1);
		barCode.setBarCodeForeground(Color.black);
		barCode.setBarCodeBackground(Color.white);
	}

	/**
	 * Captions are added first and bound fields afterwards. All captions go through lng, so their
	 * text comes from the un.nattrs message set.
	 */
	public void initVisualControls() {
		add(82,    48, 163, 20, lng("2 Exporter /...")); //Exporter / No.
		add(82,  168, 100, 18, lng("8 Consignee"));//Consignee / No.
		add(77,  288, 185, 20, lng("14 Declarant"));//declarant, No.
		add(77,  365, 380, 18, lng("18 Identity and nationality of active means of transport at departure"));//means of transport, No.
		add(77,  405, 434, 18, lng("21 Identity and nationality of active means of transport crossing the border"));//Means of transport, No.
		add(77,  445, 135, 18, lng("25 A"));//Mode of transport at border.
		add(118, 462,  89, 20, lng("25 B"));//Mode of transport at border.
		
		add(1,   527,  70, 10, lng("31 L1 B1"));
		add(8,   542,  70, 10, lng("31 L2 B1"));
		add(11,  557,  70, 10, lng("31 L3 B1"));
		add(11,  572,  70, 10, lng("31 L4 B1"));

		add(82,  525, 400, 18, lng("Marks and numbers - Containers No(s) - Number and kind"));//Marks and Numbers, Number.
		add(82,  543, 80, 17, lng("Marks & no")); //Marks and Numbers.
		add(82,  561, 80, 17, lng("of packages"));//Number.
		add(82,  579, 96, 18, lng("Nbr & Kind")); //Number and Kind.
		add(82,  618, 100, 18, lng("Containers No(s)")); //Container number;
		add(1,  707,   70, 10, lng("44 L1 B1"));
		add(4,  722,   70, 10, lng("44 L2 B1"));
		add(4,  737,   70, 10, lng("44 L3 B1"));
		add(4,  752,   70, 10, lng("44 L4 B1"));
		add(4,  767,   70, 10, lng("44 L5 B1"));
		add(4,  782,   70, 10, lng("44 L6 B1"));

		add(1,    805,  86, 18, lng("55 L1 B1"));
		add(11,   820,  61, 18, lng("55 L2 B1"));

		add(82,  804, 100, 20, lng("Place and country"));
		add(82,  830, 294, 20, lng("Ident. and Nat. new means transp."));
		add(82,  853,  20, 20, lng("Ctr."));
		add(136, 852, 221, 20, lng("(1) Identity of new containers:"));
		add(82,  875, 230, 20, lng("(1) Enter 1 if Yes or 0 if No."));
		add(82,  900, 157, 24, lng("New seals Number"));
		add(82,  935, 100, 24, lng("Signature:"));
		add(1,   903,  100, 10, lng("F L1 B1"));
		add(4,  918,  100, 10, lng("F L2 B1"));
		add(4,  933,  100, 10, lng("F L3 B1"));
		add(4,  948,  100, 10, lng("F L4 B1"));

		add(82,  1007, 135, 18, lng("50 Principal"));
		add(9,     963,  100, 10, lng("F L5 B1"));

		add(82,  1087, 100, 18, lng("Represented by"));
		add(83, 1107, 100, 18, lng("Place and date"));
		add(1,   1091, 70, 10, lng("51 L1 B1"));
		add(8,  1106, 70, 10, lng("51 L2 B1"));
		add(11,  1121, 70, 10, lng("51 L3 B1"));
		add(8,  1136, 70, 10, lng("51 L4 B1"));
		add(11,  1151, 70, 10, lng("51 L5 B1"));

		add(1,  1169,  99, 10, lng("52 L1 B1"));//Transit Guarantee / box No1.
		add(11,  1184, 111, 10, lng("52 L2 B1"));//Transit Guarantee / box No1.

		add(1,  1207, 249, 18, lng("D CONTROL BY OFFICE OF DEPARTURE"));
		//box D

		add(14,  1223, 106, 18, lng("Results:"));
		add(14,  1243, 155, 20, lng("Seals affixed: Number:"));
		add(14,  1263, 154, 20, lng("Customs officer name:"));
		add(212, 1243,  60, 20, lng("Identity:"));


		add(510, 23,   140, 20, lng("1             DECLARATION"));//DECLARATION, No
		add(270, 48,    20, 20, lng("No."));//Exporter /No.
		add(507, 83,    76, 18, lng("3 Forms"));//Number of Forms
		add(507, 124,   62, 18, lng("5 Items"));//Number of Items.
		add(270, 168,   20, 18, lng("No."));//Consignee / No.
		add(270, 288,   20, 20, lng("No."));//declarant, No.
		add(510, 286,  200, 18, lng("15 Country of export"));//Country of Export / No.
		add(460, 366,   40, 18, lng("19 Ctr."));
		add(293, 445,  220, 18, lng("27 Place of loading/unloading"));//Loading / No.
		add(510, 804, 100, 20, lng("Place and country"));
		add(510, 830, 294, 20, lng("Ident. and Nat. new means transp."));
		add(510, 853,  20, 20, lng("Ctr."));
		add(510, 875, 230, 20, lng("(1) Enter 1 if Yes or 0 if No."));

		add(281, 899,  54, 24, lng("Identity"));//New seals.

		add(330, 935, 100, 24, lng("Stamp:"));
		add(510, 900, 149, 24, lng("New seals Number"));
		add(510, 935, 100, 24, lng("Signature:"));

		add(270, 1007,  20, 20, lng("No."));

		add(510, 1007, 136, 18, lng("Signature"));//50 signature	

		add(491, 1207, 106, 18, lng("Stamp:"));
		add(398, 1243, 105, 20, lng("Time Limit:"));
		add(654, 0,   200, 24, lng("A CUSTOMS OFFICE"));
		add(578, 83,  70, 18, lng("4 Load List"));
		add(578, 124, 95, 18, lng("6 Nbr packages"));

		add(724, 286, 100, 18, lng("15 C.E.         Code"));
		add(724, 325, 200, 18, lng("17 Country of destination")); //C. Destination

		add(552, 525, 73, 18, lng("32 Item"));
		add(588, 543, 20, 18, lng("No."));
		add(617, 525, 163, 18, lng("33 Commodity code"));
		add(722, 564, 134, 18, lng("35 Gross mass (kg)"));
		add(722, 603, 134, 18, lng("38 Net mass (kg)"));
		add(617, 644, 291, 18, labSumm); //Previous document.
		add(737, 724, 59, 18, lng("A.I. Code"));

		add(564, 852,  249, 20, lng("(1) Identity of new containers:"));
		add(700, 900,  56, 24, lng("Identity"));
		add(758, 935, 100, 24, lng("Stamp:"));

		add(652, 1007, 136, 18, lng("C OFFICE OF DEPARTURE"));

		add(609, 1168, 36, 18, lng("Code"));
		add(652, 1168, 204, 18, lng("53 Office of destination and country"));
		add(616, 1243, 287, 20, lng("Signature and name of declarant/representative"));
		add(398, 1263, 105, 20, lng("Departure date:"));

		add(830, 286,  100, 18, lng("17 C.D.         Code"));// : Country of destination

		add(510, 165, 200, 18, lng("Transit Numbering"));
		add(200, 5, 250, 24, Lbl_BarCode, lng("T1 identification, Barcode"));


		// Must follow the add call so the placed barcode control receives these settings.
		setBarcodeProperties(Lbl_BarCode);


		add(654, 84, 15, 18, Fld_Srd, lng("Decl. Registration - serial number"));
		add(675, 84, 120, 18, Fld_Nrd, lng("Decl. Registration - number"));
		add(804, 84, 124, 18, Fld_Dtr, lng("Decl. Registration - date"));

		add(100, 72, 396, 80, Ftx_2b, lng("Exporter - name & address"));
		add(100, 192, 396, 80, Ftx_8b, lng("Consignee - name co& address"));
		add(100, 305, 396, 57, Ftx_14b, lng("Declarant - name & address"));
		add(102, 381, 298, 18, Fld_05a, lng("Identity of Means Transport at departure"));
		add(102, 423, 298, 18, Fld_21a, lng("Identity of Means Transport at the border"));
		add(79,  462,  32, 18, Fcx_25, lng("Mode of transport crossing the border"));

		add(183,  540,  357, 36, Ftx_31b, lng("Marks and numbers of packages")); //Marks.
		add(183,  579,  48, 18, Fld_31e, lng("Number of packages - item"));//Number of packages / Marks.

		add(246, 579, 40, 18, Fcx_31f, lng("Kind of packages - code"));//Kind of packages / Marks.
		add(183, 621, 205, 18, Fld_311, lng("Container Number (1)")); //Container number;

		add(81,   660, 525, 43, Ftx_31j, lng("Description of goods"));
		add(81,   708, 50, 18, Fld_04a, lng("Attached documents - code(1)")); //Document code
		add(152,   708, 304, 18, Fld_04b, lng("Attached documents - Reference(1)")); //Document id
		add(81,   731, 50, 18, Fld_04d, lng("Attached documents - code (2)")); //Document code
		add(152,   731, 304, 18, Fld_04e, lng("Attached documents - Reference (2)")); //Document id
		add(81,   754, 50, 18, Fld_04g, lng("Attached documents - code (3)")); //Document code
		add(152,   754, 304, 18, Fld_04h, lng("Attached documents - Reference (3)")); //Document id

		add(190,   806, 260, 18, Fld_01a, lng("Incident 1  - Place")); //Place
		add(81,   777, 50, 18, Fld_04j, lng("Attached documents - code  (4)")); //Document code
		add(152,   777, 304, 18, Fld_04k, lng("Attached documents - Reference (4)")); //Document id
		add(113,   853, 18, 18, Fld_01e, lng("Incident 1  - New Container flag")); //New Container flag
		add(240,   901, 30, 18, Fld_01g, lng("Incident 1  - Seals affixed - Number")); //Number of Seals

		add(81, 1028, 360, 55, Ftx_50b, lng("Principal responsible  - name"));
		add(182, 1085, 258, 18, Fld_50c, lng("Representative of Principal responsible")); //Representative
		add(182, 1105, 258, 18, Fld_50d, lng("Place of Signature of Transit"));

		add(115, 1167,  220, 18, Fcx_52a, lng("Guarantee - Account code"));
		add(115, 1185, 340, 18, Fld_52d, lng("Guarantee - Country excluded"));

		add(69, 1223, 150, 18, Fld_Da, lng("Results of control"));
		add(165, 1243, 40, 18, Fld_Db, lng("Seals affixed - Number"));
		add(165, 1263, 198, 18, Fld_De, lng("Customs officer name"));

		add(300,  48, 198, 18, Fld_2a, lng("Exporter - code"));
		add(510, 102,  20, 18, Fld_3a, lng("Number of the Form"));
		add(300, 168, 198, 18, Fld_8a, lng("Consignee - code"));
		add(300, 285, 196, 18, Fld_14a, lng("Declarant - code"));
		add(510, 302, 198, 18, Fcx_15a, lng("Country of export - name"));
		add(415, 381,  40, 18, Fcx_18b, lng("Nat. of Means Transport at departure"));
		add(468, 381,  18, 18, Fld_19, lng("Container flag"));
		add(462, 423,  40, 18, Fcx_21b, lng("Nationality of Means Transport at the border"));

		add(295, 462,  54, 18, Fld_27a, lng("Place of loading - code"));
		add(360, 462, 140, 18, Fld_27b, lng("Place of loading - name"));

		add(306, 579, 234, 18, Fcx_31g, lng("Kind of packages - name"));//Kind of packages / Marks.
		add(401, 621, 205, 18, Fld_312, lng("Container Number (2)")); //Container number;

		add(476,   708, 130, 18, Fld_04c, lng("Attached documents - Date(1)")); //Document date
		add(476,   731, 130, 18, Fld_04f, lng("Attached documents - Date (2)")); //Document date
		add(476,   754, 130, 18, Fld_04i, lng("Attached documents - Date (3)")); //Document date

		add(457,   806, 40, 18, Fcx_01b, lng("Incident 1  - Country")); //Country
		add(376,   830, 77, 18, Fld_01c, lng("Incident 1  - Identity of new Means Transport")); //Identity
		add(460,   830, 37, 18, Fcx_01d, lng("Incident 1  - Nationality of new Means Transport")); //Nationality
		add(476,   777, 130, 18, Fld_04l, lng("Attached documents - Date (4)")); //Document date
		add(313,   853, 184, 18, Fld_01f, lng("Incident 1  - Container Number")); //Container Number
		add(340,   900, 157, 18, Fld_01h, lng("Incident 1  - Seals affixed - Identity")); //Identity of Seals

		add(300, 1008, 198, 18, Fld_50a, lng("Principal responsible  - code")); //Identity
		add(460, 1105, 132, 18, Fld_50e, lng("Date of Signature of Transit"));
		add(460, 1167, 132, 18, Fld_52c, lng("Guarantee - Amount"));
		add(271, 1243, 125, 18, Fld_Dc, lng("Seals affixed - Identity"));

		add(654,  27,  70, 18, Fcx_Aa, lng("Customs departure office - code"));//Customs office of departure. Code
		add(654,  48, 273, 18, Fcx_Ab, lng("Customs departure office - name"));
		add(582,  48,  60, 18, Fld_1c, lng("Type of Transit document code"));
		add(549, 102,  20, 18, Fld_3b, lng("Total number of Forms"));
		add(582, 102,  60, 18, Fld_4, lng("Number of loading lists"));

		add(534,184,  15, 18, Fld_Ad, lng("Registration - serial number"));
		add(555,184, 120, 18, Fld_Ae, lng("Registration - number"));
		add(525, 141,  30, 18, Fld_5, lng("Total number of items"));//Total number of items
		add(597, 141,  60, 18, Fld_6, lng("Total number of packages"));//Total number of package
		add(684,141,  64, 18, Fld_7a, lng("User reference - year"));
		add(762,141, 168, 18, Fld_7b, lng("User reference - number"));

		add(736, 302,  40, 18, Fcx_15b, lng("Country of export - code")); //Country of export
		add(732, 342, 198, 18, Fcx_17c, lng("Country of destination - name")); //Country of destination - name

		add(552, 540,  30, 18, Fld_32, lng("Item number")); //Item number.
		add(618, 540,  90, 18, Fld_33a, lng("Harmonized system commodity code")); //Commodity Code.
		add(723, 581, 129, 18, Fld_35, lng("Gross mass"));//Gross mass.
		add(723, 621, 129, 18, Fld_38, lng("Net mass"));//Net mass.
		add(618, 660, 309, 18, Fld_40, lng("Summary declaration (Transport document number)"));

		add(620,   806, 260, 18, Fld_02a, lng("Incident 2  - Place")); //Place
		add(807,   830, 77, 18, Fld_02c, lng("Incident 2  - Identity of new Means Transport")); //Identity
		add(540,   853, 18, 18, Fld_02e, lng("Incident 2  - New Container flag")); //New Container flag
		add(743,   853, 184, 18, Fld_02f, lng("Incident 2  - Container Number")); //Container Number
		add(661,   900, 30, 18, Fld_02g, lng("Incident 2  - Seals affixed - Number")); //Number of Seals

		add(615, 1263, 312, 18, Fld_54c, lng("Name of representative of declarant"));//Representative of declarant
		add(498, 1242, 105, 18, Fld_Dd, lng("Transit time limit"));
		add(498, 1263, 105, 18, Fld_Dg, lng("Truck departure date"));

		add(684, 184, 124, 18, Fld_Af, lng("Registration - date"));//Registration - date
		add(842, 302,  40, 18, Fcx_17a, lng("Country of destination - code")); //Country of destination - code

		add(887,   806, 40, 18, Fcx_02b, lng("Incident 2  - Country")); //Country
		add(890,   830, 37, 18, Fcx_02d, lng("Incident 2  - Nationality of new Means Transport")); //Nationality
		add(770,   900, 157, 18, Fld_02h, lng("Incident 2  - Seals affixed - Identity")); //Identity of Seals

		add(651, 1185, 40, 18, Fcx_53c, lng("Country of Customs office of destination")); //D.S.T. - Country of destination
		add(721, 1185, 70, 18, Fcx_53a, lng("Customs office of destination code")); //D.S.T. CODE - Cus
		add(800, 1185, 110, 18, Fcx_53b, lng("Customs office of destination Name")); //D.S.T. Name
		// Fcx_53a_Local and Fcx_53a_Itinerary are never shown. They are bound to the same
		// destination office code as Fcx_53a only so that activateItineraryCuo can copy their
		// facet parameters into Fcx_53a.
		Fcx_53a_Local.setVisible(false);
		Fcx_53a_Itinerary.setVisible(false);
	}

	public void initFacets() {
		// The document behind this form must be a D_T1. Another document type fails at this cast.
		D_T1          doc   = (D_T1) getDocument();
		DataSet       ide   = ds("IDE");
		addFacet(Lbl_BarCode, ide.de("BAR"));

		Data dataCode = new Data();

		// Item-level fields (boxes 31 to 44) bind to this attached set and not to the document
		// root.
		DataSet itm = getAttachedDataSet();

		// Stays null unless the server returns a non-empty office list. Null selects the
		// unrestricted lookups.
		String[] usrAuthCusList = null;

		//checkin for specific user authorized customs offices.
		if((ide.ds("CUO").ds("DPA").de("COD").isEnabled()) && (doc.getTransaction() != null)) {
			// The authorised-office lookup runs only when the departure office code is editable
			// and the document has a transaction. If it does not run, usrAuthCusList stays null
			// and the office fields below fall back to the full table.
			TransactionEvent te = this.getDocument().applyMiddleEvent(3041, new DataSet());
			// The result can be null. In that case no restriction is built and the departure
			// office lists stay unrestricted.
			DataSet result = te.getResult();
			if (result != null) {
				// The server returns the authorised offices as one comma-separated string. Only
				// the whole string is trimmed. For example, "AA01,BB02" becomes the two codes
				// "AA01" and "BB02".
				String usrAuthorizedCuos = result.de("User authorized customs offices").getString("").trim();

				// An empty or blank answer leaves usrAuthCusList null, which means the user is not
				// restricted to any office.
				if (!usrAuthorizedCuos.equals("")) {
					usrAuthCusList = usrAuthorizedCuos.split(",");
				}
				// A string made only of commas, such as ",,", splits to an empty array. The list
				// is then non-null, so the restricted branch below is taken, but dataCode stays
				// unset.
				if((usrAuthCusList != null) && (usrAuthCusList.length > 0)) {
					dataCode.tryToSetContent(usrAuthCusList);
				}
			}
		}

		//Customs Office of departure
		if((ide.ds("CUO").ds("DPA").de("COD").isEnabled()) && (usrAuthCusList != null)) {
			// The code field uses column 0 of UN_CUO_TAB and the name field uses column 3. The
			// country fields further down use the same pairing on UN_CTY_TAB.
			addFacetHistorizeRestrictedMultipleData(Fcx_Aa, ide.ds("CUO").ds("DPA").de("COD"), RestrictComboBoxModelMultipleDataFactory.getComponent(dataCode, doc.htModel("UN_CUO_TAB", 0), FormatDictionary.getInstance().getLookupFormat("CUO_CODNAM"), "CUO_COD"), "CUO_CODNAM",null);
			addFacetHistorizeRestrictedMultipleData(Fcx_Ab, ide.ds("CUO").ds("DPA").de("NAM"), RestrictComboBoxModelMultipleDataFactory.getComponent(dataCode, doc.htModel("UN_CUO_TAB", 3), FormatDictionary.getInstance().getLookupFormat("CUO_NAM"), "CUO_COD"), "CUO_NAM",null);
		} else {
			// Without a list, both departure office fields are plain lookups over the whole
			// UN_CUO_TAB.
			addFacetHistorize(Fcx_Aa, ide.ds("CUO").ds("DPA").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
			addFacetHistorize(Fcx_Ab, ide.ds("CUO").ds("DPA").de("NAM"), doc.htModel("UN_CUO_TAB", 3), "CUO_NAM");
		}

		DataSet typ = ide.ds("TYP");
		// Uses the history_8a history key, the same key as the consignee code.
		addFacetTextHistory(Fld_1c, typ.de("TRS"), "UN5", "history_8a");

		DataSet pty = ds("PTY");
		DataSet frm = pty.ds("FRM");
		// Form number and total forms share the Forms_Nbr format.
		addFacetNumeric(Fld_3a, frm.de("NBR"), "Forms_Nbr");
		addFacetNumeric(Fld_3b, frm.de("TOT"), "Forms_Nbr");

		DataSet nbr = pty.ds("NBR");
		addFacetNumeric(Fld_4, nbr.de("LDL"), "Ldl_Nbr");
		addFacetNumeric(Fld_5, nbr.de("ITM"), "Itm_Nbr");
		addFacetNumeric(Fld_6, nbr.de("PCK"), "Pack_Nbr");

		DataSet reg = ide.ds("REG");
		addFacetText(Fld_Ad, reg.de("SER"), "UN1");
		addFacetNumeric(Fld_Ae, reg.de("NBR"), "INT");
		addFacetDate(Fld_Af, reg.de("DAT"), "Date");

		//DECLARANT REGISTRATION
		DataSet rgd = ide.ds("RGD");
		addFacetText(Fld_Srd, rgd.de("SRD"), "UN1");
		// The declarant registration number uses "#0", while the registration number above uses
		// "INT".
		addFacetNumeric(Fld_Nrd, rgd.de("NRD"), "#0");
		addFacetDate(Fld_Dtr, rgd.de("DTR"), "Date");

		DataSet gen = ds("GEN");
		// The user reference year and number live under DEC.REF, not under GEN.
		addFacetText(Fld_7a, ds("DEC").ds("REF").de("YER"), "N4");
		addFacetText(Fld_7b, ds("DEC").ds("REF").de("NBR"), "UN17");
		DataSet cty = gen.ds("CTY");
		addFacetHistorize(Fcx_15a, cty.ds("EPT").de("NAM"), doc.htModel("UN_CTY_TAB", 3), "CTY_NAM");
		addFacetHistorize(Fcx_15b, cty.ds("EPT").de("COD"), doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");

		addFacetHistorize(Fcx_17c, cty.ds("DES").de("NAM"),  doc.htModel("UN_CTY_TAB", 3), "CTY_NAM");
		addFacetHistorize(Fcx_17a, cty.ds("DES").de("COD"), doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");

		DataSet cmp = ds("CMP");
		addFacetTextHistory(Fld_2a, cmp.ds("EXP").de("COD"), "CmpCod", "history_2a");
		addFacetMemo(Ftx_2b, cmp.ds("EXP").de("NAM"), "CmpNam");
		addFacetTextHistory(Fld_8a, cmp.ds("CON").de("COD"), "CmpCod", "history_8a");
		addFacetMemo(Ftx_8b, cmp.ds("CON").de("NAM"), "CmpNam");

		addFacetTextHistory(Fld_14a, ds("DEC").de("COD"), "DecCod", "history_14a");
		addFacetMemo(Ftx_14b, ds("DEC").de("NAM"), "DecNam");

		DataSet tpt = ds("TPT");
		//departure means of transport
		DataSet trs = ds("TRS");
		// Departure means of transport is read from TPT.MOT.DPA, and the border means from
		// TPT.MOT.BRD. Both are free text with the UX27 format.
		addFacetText(Fld_05a, tpt.ds("MOT").ds("DPA").de("NAM"), "UX27"); //Identity of means of Transport at Departure.
		addFacetHistorize(Fcx_18b, tpt.ds("MOT").ds("DPA").de("CTY"), doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetCheckBox(Fld_19, tpt.de("CTF")); 
		//border means of transport
		addFacetText(Fld_21a, tpt.ds("MOT").ds("BRD").de("NAM"), "UX27"); //Identity
		addFacetHistorize(Fcx_21b, tpt.ds("MOT").ds("BRD").de("CTY"), doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetHistorize(Fcx_25, tpt.ds("MOT").ds("BRD").de("COD"), doc.htModel("UN_MOT_TAB", 0), "MOT_CODNAM");

		DataSet lop = tpt.ds("LOP");
		// Code and name are both bound to column 0 of UN_LOC_TAB. The two formats differ only in
		// which column carries the asterisk. The name field is disabled in initRules.
		addFacetHistorize(Fld_27a, lop.de("COD"), doc.htModel("UN_LOC_TAB", 0), "LOC_COD [U5] * 100; LOC_DSC [X35] 250");
		addFacetHistorize(Fld_27b, lop.de("NAM"), doc.htModel("UN_LOC_TAB", 0), "LOC_COD [U5] 100; LOC_DSC [X35] * 250");

		// Marks and numbers use the X70*2*35 memo format. The goods description uses X122*3*44.
		addFacetMemo(Ftx_31b, itm.ds("PCK").de("MRK"), "X70*2*35");
		addFacetNumeric(Fld_31e, itm.ds("PCK").de("NBR"), "Pack_Nbr");
		addFacetHistorize(Fcx_31f, itm.ds("PCK").ds("TYP").de("COD"), doc.htModel("UN_PKG_TAB", 0), "PCK_CODNAM");
		addFacetHistorize(Fcx_31g, itm.ds("PCK").ds("TYP").de("NAM"), doc.htModel("UN_PKG_TAB", 3), "PCK_NAM");

		DataSet gds = itm.ds("GDS");
		addFacetText(Fld_311, gds.ds("CTN").de("CT1"), "UN17");
		addFacetText(Fld_312, gds.ds("CTN").de("CT2"), "UN17");
		addFacetMemo(Ftx_31j, gds.de("DSC"), "X122*3*44");//Description of goods

		addFacetNumeric(Fld_32, itm.de("RNK"), "Itm_Nbr");//Item number
		addFacetText(Fld_33a, itm.ds("TAR").ds("HSC").de("NB1"), "HS_Code");//Commodity code
		DataSet wgt = itm.ds("VIT").ds("WGT");
		addFacetNumeric(Fld_35, wgt.de("GRS"), "WGT");//Gross mass
		addFacetNumeric(Fld_38, wgt.de("NET"), "WGT");//Net mass
		addFacetText(Fld_40, itm.ds("LNK").de("TPT"), "X26");//Summary declaration reference

		// There are four attached-document rows, AT1 to AT4. Each row pairs a code, a reference
		// and a date, and each reference field gets its own scan menu, DC1 to DC4 in order.
		addFacetHistorize(Fld_04a, itm.ds("ATT").ds("AT1").de("COD"),doc.htModel("UN_ATD_TAB", 0), "ATD_CODNAM"); //Attached document code
		addFacetText(Fld_04b, itm.ds("ATT").ds("AT1").de("REF"), "AN35"); //Attached document id
		// Scans are stored on the document under IMG, not on the item, so the menu entry points at
		// doc.ds("IMG").
		addMenuMultiMedia(Fld_04b, doc.ds("IMG").de("DC1"), 0, "Document scan"); //Attached document scans
		addFacetDate(Fld_04c, itm.ds("ATT").ds("AT1").de("DAT"), "Date"); //Attached document date

		addFacetHistorize(Fld_04d, itm.ds("ATT").ds("AT2").de("COD"),doc.htModel("UN_ATD_TAB", 0), "ATD_CODNAM"); //Attached document code
		addFacetText(Fld_04e, itm.ds("ATT").ds("AT2").de("REF"), "AN35"); //Attached document id
		addMenuMultiMedia(Fld_04e, doc.ds("IMG").de("DC2"), 0, "Document scan"); //Attached document scans
		addFacetDate(Fld_04f, itm.ds("ATT").ds("AT2").de("DAT"), "Date"); //Attached document date

		addFacetHistorize(Fld_04g, itm.ds("ATT").ds("AT3").de("COD"),doc.htModel("UN_ATD_TAB", 0), "ATD_CODNAM"); //Attached document code
		addFacetText(Fld_04h, itm.ds("ATT").ds("AT3").de("REF"), "AN35"); //Attached document id
		addMenuMultiMedia(Fld_04h, doc.ds("IMG").de("DC3"), 0, "Document scan"); //Attached document scans
		addFacetDate(Fld_04i, itm.ds("ATT").ds("AT3").de("DAT"), "Date"); //Attached document date

		addFacetHistorize(Fld_04j, itm.ds("ATT").ds("AT4").de("COD"),doc.htModel("UN_ATD_TAB", 0), "ATD_CODNAM"); //Attached document code
		addFacetText(Fld_04k, itm.ds("ATT").ds("AT4").de("REF"), "AN35"); //Attached document id
		addMenuMultiMedia(Fld_04k, doc.ds("IMG").de("DC4"), 0, "Document scan"); //Attached document scans
		addFacetDate(Fld_04l, itm.ds("ATT").ds("AT4").de("DAT"), "Date"); //Attached document date

		// The principal and the guarantee codes each keep a separate history list.
		addFacetTextHistory(Fld_50a, trs.ds("RSP").de("COD"), "UX17", "history_50a");
		addFacetMemo(Ftx_50b, trs.ds("RSP").de("NAM"), "X105*3*35");
		addFacetText(Fld_50c, trs.ds("RSP").de("REP"), "AN35"); //Representative
		DataSet sgt = trs.ds("SGT");
		addFacetText(Fld_50d, sgt.de("PLC"), "AN17"); //Place of signature
		addFacetDate(Fld_50e, sgt.de("DAT"), "Date"); //Date

		DataSet fin = ds("FIN");
		DataSet gar = fin.ds("GAR");
		addFacetTextHistory(Fcx_52a, gar.de("COD"), "UX17", "history_52a");
		addFacetNumeric(Fld_52c, gar.de("AMT"), "NMU"); //Guarantee amount
		addFacetText(Fld_52d, gar.de("CTY"), "AN35"); //Excluded country

		//IN1
		DataSet in1 = ds("IN1");
		// Incidents 1 and 2 use identical bindings under IN1 and IN2. A change to one block should
		// be mirrored in the other.
		addFacetText(Fld_01a, in1.de("PLC"), "AN35"); //Incident
		addFacetHistorize(Fcx_01b, in1.de("CTY"), doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetText(Fld_01c, in1.ds("MOT").de("NAM"), "AN35"); //Means of Transport
		addFacetHistorize(Fcx_01d, in1.ds("MOT").de("CTY"), doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		// The new-container flag and the container number sit together under CTF.
		addFacetCheckBox(Fld_01e, in1.ds("CTF").de("FLG")); // Container Flag
		addFacetText(Fld_01f, in1.ds("CTF").de("IDE"), "AN35"); // Container Number
		addFacetNumeric(Fld_01g, in1.ds("SLS").de("NBR"), "INT"); // Seals affixed - number
		addFacetText(Fld_01h, in1.ds("SLS").de("IDE"), "UN17"); // Seals affixed - items

		//IN2
		DataSet in2 = ds("IN2");
		addFacetText(Fld_02a, in2.de("PLC"), "AN35"); //Incident
		addFacetHistorize(Fcx_02b, in2.de("CTY"), doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetText(Fld_02c, in2.ds("MOT").de("NAM"), "AN35"); //Means of Transport
		addFacetHistorize(Fcx_02d, in2.ds("MOT").de("CTY"), doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		addFacetCheckBox(Fld_02e, in2.ds("CTF").de("FLG")); // Container Flag
		addFacetText(Fld_02f, in2.ds("CTF").de("IDE"), "AN35"); // Container Number
		addFacetNumeric(Fld_02g, in2.ds("SLS").de("NBR"), "INT"); // Seals affixed - number
		addFacetText(Fld_02h, in2.ds("SLS").de("IDE"), "UN17"); // Seals affixed - items

		//IDE
		addFacetHistorize(Fcx_53c, ide.ds("CUO").ds("DES").de("CTY"),  doc.htModel("UN_CTY_TAB", 0), "CTY_CODNAM");
		// Fcx_53a, Fcx_53a_Local and Fcx_53a_Itinerary all bind CUO.DES.COD. Fcx_53a and
		// Fcx_53a_Local start with identical parameters, so the local list is what the visible
		// field offers until activateItineraryCuo(true) is called.
		addFacetHistorize(Fcx_53a,ide.ds("CUO").ds("DES").de("COD"),  doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		addFacetHistorize(Fcx_53a_Local,ide.ds("CUO").ds("DES").de("COD"),  doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		// When the itinerary table is present, the hidden itinerary list is filtered by the
		// destination country element, which is Fcx_53c's data. Either way the hidden field gets a
		// facet, so the swap in activateItineraryCuo has parameters to copy.
		if (DHMMapManager.getModel(doc, "UN_ITI_CUO_TAB") != null) {
			addFacetHistorizeRestricted(Fcx_53a_Itinerary, ide.ds("CUO").ds("DES").de("COD"), DHMMapManager.getModel(doc, "UN_ITI_CUO_TAB", 1), "CTY_CUONAM", ide.ds("CUO").ds("DES").de("CTY"));
		} else {
			addFacetHistorize(Fcx_53a_Itinerary, ide.ds("CUO").ds("DES").de("COD"),  DHMMapManager.getModel(doc, "UN_ITI_CUO_TAB", 1), "CTY_CUONAM");
		}

		addFacetText(Fcx_53b, ide.ds("CUO").ds("DES").de("NAM"), "X35");

		//results of control
		addFacetText(Fld_Da, trs.de("CTL"), "X35"); //Results of Control

		// The seal count and seal identities recorded by the office of departure are stored under
		// TRS.SLS. The incident seals are stored separately under each incident.
		DataSet sls = trs.ds("SLS");
		addFacetNumeric(Fld_Db, sls.de("NBR"), "INT"); //New Seals Number
		addFacetText(Fld_Dc, sls.de("IDE"), "AN17"); //Identity of New Seals
		addMenuMultiMedia(Fld_Dc, doc.ds("IMG").de("SIL"), 0, "Seal photograph"); //Seal photo Menu

		// The time limit carries a time part, while the other dates here are date only.
		addFacetDate(Fld_Dd, trs.ds("LIM").de("DAT"), "Date_with_Time"); //Transit time limit Date
		addFacetText(Fld_De, trs.de("COF"), "AN18"); //Customs Officer
		// The truck departure date is stored on the departure office set IDE.CUO.DPA. It is shown
		// read-only because initRules disables it.
		addFacetDate(Fld_Dg, ide.ds("CUO").ds("DPA").de("DAT"),"Date"); //Truck departure date Date

		addFacetText(Fld_54c, ds("DEC").de("REP"), "AN35"); // 54 C: Representative of declarant.

		// Two menu entries are attached to the same representative field, one for each driver
		// photo, DR1 and DR2.
		addMenuMultiMedia(Fld_54c, doc.ds("IMG").de("DR1"), 0, "Driver#1 Id"); //Driver 1 photo Menu
		addMenuMultiMedia(Fld_54c, doc.ds("IMG").de("DR2"), 0, "Driver#2 Id"); //Driver 2 photo Menu
	}

	public void initRules() {
		// These fields are shown but not editable on this form. Fld_32 and Fld_5 are the item
		// number and the total number of items.
		Fld_32.setEnabled(false);//Item number
		Fld_5.setEnabled(false);//Total number of items
		Fld_27b.setEnabled(false);//Place of loading - Name
		Fcx_53b.setEnabled(false);//Customs office of destination
		Fld_De.setEnabled(false); //Customs officer name
		Fld_Dg.setEnabled(false);
		// A double click on the summary declaration field opens the referenced T1 for viewing.
		// This happens only when the reference starts with T1INDEX and a registered instance
		// number is stored with the link. For example, "T1..." with INS 42 fires a View operation
		// on D_T1 with instanceId 42.
		Fld_40.getDrawComponent().addMouseListener(
				new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if (e.getClickCount()==2){
							// The attached item set is fetched at click time rather than captured
							// here, so the current item is used. A null set ignores the click.
							DataSet itm = getAttachedDataSet();
							if (itm!=null) {
								String ref = itm.ds("LNK").de("TPT").getString("");
								if (ref.startsWith(T1INDEX)) {
									// -1 is the default for a missing instance. Any negative value
									// ignores the click, so a reference that only looks like a T1
									// opens nothing.
									int inst = itm.ds("LNK").ds("RGD").de("INS").getInt(-1);
									if (inst>=0) {
										DataSet doc_keys = new DataSet("keys");
										doc_keys.add("instanceId").tryToSetContent(inst);
										getDocument().fire(new StartOperationEvent(getDocument(), "un.nattrs.t1.D_T1", "View", doc_keys));
									}
								}
							}
						}
					}
				}
		);
		// The caption label carries the same double-click handler as Fld_40, so both open the same
		// document. The two copies must be changed together.
		labSumm.addMouseListener(
				new MouseAdapter() {
					public void mouseClicked(MouseEvent e) {
						if (e.getClickCount()==2){
							DataSet itm = getAttachedDataSet();
							if (itm!=null) {
								String ref = itm.ds("LNK").de("TPT").getString("");
								if (ref.startsWith(T1INDEX)) {
									int inst = itm.ds("LNK").ds("RGD").de("INS").getInt(-1);
									if (inst>=0) {
										DataSet doc_keys = new DataSet("keys");
										doc_keys.add("instanceId").tryToSetContent(inst);
										getDocument().fire(new StartOperationEvent(getDocument(), "un.nattrs.t1.D_T1", "View", doc_keys));
									}
								}
							}
						}
					}
				}
		);

	}

	//switches the customs office of destination list between itinerary and local offices
	public void activateItineraryCuo(boolean bActiv) {
		// This relies on initFacets having already bound both hidden fields. Only the facet
		// parameter is replaced. The bound data element is the same for all three fields, so the
		// current value is not rebound.
		if(bActiv)
			Fcx_53a.getFacetObj().setParam(Fcx_53a_Itinerary.getFacetObj().getParam());
		else
			Fcx_53a.getFacetObj().setParam(Fcx_53a_Local.getFacetObj().getParam());

	}

	/**
	 * All captions are looked up in the un.nattrs message set. The property string is the key, so
	 * changing a caption text also changes the key.
	 */
	private static String lng(String property) {
		return IntlObj.createMessage("un.nattrs", property);
	}

}

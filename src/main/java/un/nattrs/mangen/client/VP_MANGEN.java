/*
 * Swing page that lays out the parameter fields, binds each one to a document data element, and
 * shows the T1 results as a table tree. The rows come from the document's LT1 element, a map of
 * Object[]{ResultItem, child map}. When LT1's content changes, or event 2331 arrives,
 * executeTreeTransit clears the tree and the items map and refills both through fillModel. A
 * hidden column 12 holds each row's instanceId. getResultItem uses it to find the row's
 * ResultItem, and getKeys, hasAccess and the renderer hook modify all depend on that lookup.
 * tModel and table are created in initFacets, so every tree method needs initFacets to have run
 * first.
 */
package un.nattrs.mangen.client;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Operation;
import so.kernel.core.RuleInterface;
import so.kernel.core.TransactionEvent;
import so.kernel.core.search.ResultItem;
import so.swing.tabletree.DefaultTableTreeModel;
import so.swing.tabletree.Node;
import so.swing.tabletree.TableTreeData;
import so.swing.tabletree.TableTreeDataAbstract;
import so.swing.tabletree.TableTreeModel;

import un.adtcommons.client.swing.KTableTree;
import un.adtcommons.client.swing.models.RestrictComboBoxModelMultipleDataFactory;
import un.adtcommons.client.visual.AWVisualTemplate;
import un.kernel.client.FormatDictionary;
import un.nattrs.client.DocumentHelper;
import un.nattrs.client.OperationPopupMenu;
import un.nattrs.client.swing.DateTableCellRenderer;
import un.nattrs.client.swing.DefaultTableCellRenderer;
import un.nattrs.client.swing.NumberTableCellRenderer;
import un.nattrs.client.swing.RendererModifier;
import un.nattrs.mangen.C_MANGEN;
import un.nattrs.mangen.D_MANGEN;
import un.nattrs.t1.D_T1;

public class VP_MANGEN extends AWVisualTemplate implements C_MANGEN,
		PropertyChangeListener, DocumentHelper, RendererModifier {
	private static final long serialVersionUID = 1L;
	/**
	 * Set to 2331 by the rule that initRules registers, each time that rule handles event 2331.
	 */
	protected int currentEvent;
	/**
	 * Both overrides only delegate to the superclass; executeTreeTransit calls them after emptying
	 * the root node.
	 */
	private class MyDefaultTableTreeModel extends DefaultTableTreeModel	{
		public MyDefaultTableTreeModel(TableTreeDataAbstract aData, String[] aColumnName, Class[] aColumnClass, boolean[] aColumnEditable)
		{
			super(aData, aColumnName, aColumnClass, aColumnEditable);
		}
		public void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children)	{
			super.fireTreeStructureChanged(source, path, childIndices, children);
		}
		public TreeNode[] getPathToRoot(TreeNode aNode){
			return super.getPathToRoot(aNode);
		}
	}
	/**
	 * Wraps the table's existing editor and forwards every call to master, except
	 * getTableCellEditorComponent, which it changes.
	 */
	private class TableCellEditorAdapter implements TableCellEditor {
		private final TableCellEditor master;
		protected TableCellEditorAdapter(final TableCellEditor master) {
			this.master        = master;
		}
		public Component getTableCellEditorComponent(final JTable t, final Object value, final boolean isSelected, final int row, final int column) {
			// The editor is asked for an unselected component, and the returned field is made
			// read-only. Column 0, the only editable column in COLUMN_EDITABLE, can therefore be
			// entered without its text being changed. The cast assumes master returns a
			// JTextField.
			final Component out = master.getTableCellEditorComponent(t, value, false, row, column);
			((JTextField)out).setEditable(false);
			return out;
		}
		public void addCellEditorListener(final CellEditorListener l) { master.addCellEditorListener(l); }
		public void cancelCellEditing() { master.cancelCellEditing(); }
		public Object getCellEditorValue() { return master.getCellEditorValue(); }
		public boolean isCellEditable(final EventObject anEvent) { return master.isCellEditable(anEvent); }
		public void removeCellEditorListener(final CellEditorListener l) {master.removeCellEditorListener(l); }
		public boolean shouldSelectCell(final EventObject anEvent) { return master.shouldSelectCell(anEvent); }
		public boolean stopCellEditing() { return master.stopCellEditing(); }
	}	
	/**
	 * On a left click, writes the clicked row index to the document's SEL element; on column 0 it
	 * also toggles the expansion of that row's tree path.
	 */
	private class TreeMouseListener extends MouseAdapter {
		public void mouseClicked(final MouseEvent e) {
			if (e.getButton() == MouseEvent.BUTTON1) {
				final int col = table.columnAtPoint(e.getPoint());
				// SEL receives -1 when the click falls below the last row, because rowAtPoint
				// returns -1 there.
				getDocument().de("SEL").tryToSetContent(table.rowAtPoint(e.getPoint()));
				if (col == 0) {
					final int row = table.rowAtPoint(e.getPoint());
					// The -1 check and the null check on tp keep a click outside any row from
					// reaching expandPath or collapsePath.
					if(row != -1){
						final TreePath tp = table.getTree().getPathForRow(row);
						if (tp != null) {
							if (table.getTree().isExpanded(tp))
								table.getTree().collapsePath(tp);
							else
								table.getTree().expandPath(tp);
						}
					}
				}
			}
		}
	}	

	/**
	 * The fields are taken from the shared elfFieldPool, placed on the page in initVisualControls
	 * and bound to data elements in initFacets.
	 */
	transient ElfField Fld_start_date            = elfFieldPool.getElfField();
	transient ElfField Fld_end_date              = elfFieldPool.getElfField();
	transient ElfField Fcx_departure_office1     = elfFieldPool.getElfField();
	transient ElfField Fcx_arrival_office1       = elfFieldPool.getElfField();
	transient ElfField Fcx_departure_office2     = elfFieldPool.getElfField();
	transient ElfField Fcx_arrival_office2       = elfFieldPool.getElfField();
	// Exportateur & Consignataire
	transient ElfField Fld_exp1                 = elfFieldPool.getElfField();
	transient ElfField Ftx_exp2                 = elfFieldPool.getElfField();
	transient ElfField Fld_con1                 = elfFieldPool.getElfField();
	transient ElfField Ftx_con2                 = elfFieldPool.getElfField();
	transient ElfField Fld_dec1                 = elfFieldPool.getElfField();
	transient ElfField Ftx_dec2                 = elfFieldPool.getElfField();

	/**
	 * Bound in initFacets to SAD.BAR and to SAD.REG SER/NBR/DAT/YER. These are the same elements
	 * whose changes DC_MANGEN passes to R_FillTable_T1.
	 */
	public transient ElfField Fld_SadBar         = elfFieldPool.getElfField();
	public transient ElfField Fld_SadDat         = elfFieldPool.getElfField();
	public transient ElfField Fld_SadSer         = elfFieldPool.getElfField();
	public transient ElfField Fld_SadNbr         = elfFieldPool.getElfField();
	public transient ElfField Fld_SadYer         = elfFieldPool.getElfField();
	
	/**
	 * Both are created in initFacets; propertyChange, executeTreeTransit and getResultItem
	 * dereference them.
	 */
	public transient MyDefaultTableTreeModel tModel;
	public transient KTableTree table ;
	/**
	 * 13 entries, one per column. getValues fills the last three slots with the SAD reference, one
	 * SAD search field and the Integer instanceId.
	 */
	public static transient Class[] COLUMN_CLASS = new Class[] {
		String.class, String.class, Date.class, Integer.class, String.class, String.class, String.class,
		Date.class, Date.class, Date.class, String.class, String.class, Object.class };
	/**
	 * Only column 0 is true; TableCellEditorAdapter still keeps its editor from changing text.
	 */
	public static transient boolean[] COLUMN_EDITABLE = new boolean[] {true, false, false, false, false, false,
		false, false, false, false, false, false, false };

	public VP_MANGEN() {

		super("nattrs", 980, 850);
		initVisualControlsI18n();
	}

	//*******************************************************
	//initVisualControls - initialize visual controls
	//*******************************************************
	public void initVisualControls() {

		this.addTitleStripeAndFlag(0, 0, 980, 25, lng("Manifest Generation from T1"));

		// Paramètres généraux

		final int TOP_MARGE = 60;

		// Every box is placed at absolute pixel coordinates relative to TOP_MARGE. The left column
		// spans x 10 to 470 and the right column starts at 500.
		addTitledBorder(10, TOP_MARGE,  460, 140, lng("Parameters"));

		add        (20, TOP_MARGE + 30,  150, 20, lng("Office of Departure"));
		add        (20, TOP_MARGE + 50,  100, 20, Fcx_departure_office1, lng("Customs Departure Office - Code"));

		add        (250, TOP_MARGE + 30,  150, 20, lng("Office of Destination"));
		add        (250, TOP_MARGE + 50,  100, 20, Fcx_arrival_office1, lng("Customs Office of Destination Code"));

		add       (20, TOP_MARGE + 80,  185, 20, lng("Validation date from"));
		add       (20, TOP_MARGE + 100,  100, 20, Fld_start_date,     lng("Validation date"));

		add       (250, TOP_MARGE + 80,  50, 20, lng("To")); 
		add       (250, TOP_MARGE + 100,  100, 20, Fld_end_date,       lng("Validation date"));

		// Déclarant - Exportateur - Consignataire

		addTitledBorder(500, TOP_MARGE,  480, 140, lng("Declarant"));


		add       (510, TOP_MARGE + 30,  200 , 20, Fld_dec1,           lng("Declarant - Code"));
		add       (510, TOP_MARGE + 50,  460,  80, Ftx_dec2,           lng("Declarant - Name and Address"));

		addTitledBorder(10, TOP_MARGE + 160, 460, 140,  lng("Exporter"));

		add       (20, TOP_MARGE + 190,    200, 20, Fld_exp1,           lng("Exporter - Code"));
		add       (20, TOP_MARGE + 210,    440, 80, Ftx_exp2,           lng("Exporter - Name and Address"));

		addTitledBorder(500, TOP_MARGE + 160,   480,  140, lng("Consignee"));

		add       (510, TOP_MARGE + 190,   200, 20, Fld_con1,           lng("Consignee - Code"));
		add       (510, TOP_MARGE + 210,   460, 80, Ftx_con2,           lng("Consignee - Name and Address"));


		// Référence douanière pour l'enregistrement de la déclaration

		addTitledBorder(10, TOP_MARGE + 310, 460, 50, lng("Declaration customs reference on T1"));

		// The serial field is only 20 px wide, which fits the one-character UN1 format it gets in
		// initFacets.
		add       ( 20, TOP_MARGE + 330,   20, 20, Fld_SadSer,         lng("Registration serial"));
		add       ( 50, TOP_MARGE + 330,   140, 20, Fld_SadNbr,         lng("Registration number"));
		add       ( 200, TOP_MARGE +330,   100, 20, Fld_SadDat,         lng("Registration date"));
		add       ( 360, TOP_MARGE + 330,   100, 20, Fld_SadYer,         lng("Registration year"));

		// Code barre de la déclaration

		addTitledBorder(500, TOP_MARGE + 310, 480, 50, lng("Declaration barcode"));
		add       (510, TOP_MARGE + 330,    460, 20, Fld_SadBar,       lng("Barcode of declaration"));

	}

	//*******************************************************
	//initFacets - initialize facets
	//*******************************************************
	public void initFacets() {
		// Binds each field to its element with a display format, then builds the result table. The
		// destination office becomes a restricted combo only when an authorized-office list comes
		// back.
		D_MANGEN doc    = (D_MANGEN) getDocument();

		DataSet dsIde = ds("IDE");
		DataSet dsAST = ds("AST");
		DataSet dsCMP = ds("CMP");
		DataSet dsDEC = ds("DEC");

		// The departure office always lists the whole UN_CUO_TAB table in CUO_CODNAM format.
		addFacetHistorize(Fcx_departure_office1, dsIde .ds("CUO").ds("DPA").de("COD"),doc.htModel("UN_CUO_TAB",0),"CUO_CODNAM");

		Data data = new Data();
		String[] value = null;
		// Event 2325 is applied with an empty DataSet only when the destination code is enabled
		// and a transaction exists; otherwise value stays null.
		if (dsIde.ds("CUO").ds("DES").de("COD").isEnabled() && doc.getTransaction() != null) {
			TransactionEvent te=getDocument().applyMiddleEvent(2325,new DataSet()); 
			DataSet result = te.getResult();
			if (result !=null){
				// comma-separated list of the offices the user may select
				String usrAuthorizedCuos =result.de("User authorized customs offices").getString("").trim();
				// For example, " A,B " is trimmed to "A,B" and split into {"A","B"}. A blank
				// string leaves value null.
				if(!usrAuthorizedCuos.equals("")){value =usrAuthorizedCuos.split(",");}
				if(value !=null && value.length>0){
					data.tryToSetContent(value);
				}
			}
		}
		// Falls back to the full list when the destination code is disabled, or when no list came
		// back: no transaction, a null result, or a blank string.
		if (!dsIde.ds("CUO").ds("DES").de("COD").isEnabled() || value ==null) {
			addFacetHistorize(Fcx_arrival_office1, dsIde .ds("CUO").ds("DES").de("COD"), doc.htModel("UN_CUO_TAB", 0), "CUO_CODNAM");
		}else{
			// data now holds the String[] of codes, and the restricted combo matches them against
			// CUO_COD rows of UN_CUO_TAB.
			addFacetHistorizeRestrictedMultipleData(Fcx_arrival_office1,dsIde .ds("CUO").ds("DES").de("COD"),RestrictComboBoxModelMultipleDataFactory.getComponent(data,doc.htModel("UN_CUO_TAB",0),FormatDictionary.getInstance().getLookupFormat("CUO_CODNAM"),"CUO_COD"),"CUO_CODNAM",null);
		}

		addFacetDate(Fld_start_date,                     dsAST.de("STA"),"Date");
		addFacetDate(Fld_end_date,                       dsAST.de("END"),"Date");


		addFacetTextHistory(Fld_dec1,    dsDEC.de ("COD"),    "UX17","history_dec1");
		addFacetMemo       (Ftx_dec2,    dsDEC.de ("NAM"),    "X110*3*35");

		addFacetTextHistory(Fld_exp1,    dsCMP.ds ("EXP").de("COD"),    "UN17","history_exp1");
		addFacetMemo       (Ftx_exp2,    dsCMP.ds ("EXP").de ("NAM"),    "X180*5*35");

		addFacetTextHistory(Fld_con1,    dsCMP.ds ("CON").de("COD"),    "UN17","history_con1");
		addFacetMemo       (Ftx_con2,    dsCMP.ds ("CON").de ("NAM"),    "X180*5*35");

		addFacetText       (Fld_SadBar ,                   ds("SAD").de("BAR"),"UN60");
		addFacetDate       (Fld_SadDat ,                   ds("SAD").ds("REG").de("DAT"),"Date");
		addFacetText       (Fld_SadSer ,                   ds("SAD").ds("REG").de("SER"),"UN1");
		addFacetText       (Fld_SadNbr ,                   ds("SAD").ds("REG").de("NBR"),"X11");
		addFacetText       (Fld_SadYer ,                   ds("SAD").ds("REG").de("YER"),"N4");

		// The last two headers are empty because columns 11 and 12 are collapsed to zero width
		// further down.
		final String[] columnNames =  {lng("Off. of Dep."),lng("Off. of Dest."),lng("Val. Date"),lng("Val. Nbr"),lng("Principal"),
			lng("Declarant"),lng("Local Ref"),lng("Date limit"),lng("Arr. Date"),lng("Term. Date"),lng("SAD. Cus. Ref"),lng(""),lng("") };

		// The model starts empty; rows are added only by fillModel through addMainNode.
		tModel = new MyDefaultTableTreeModel(new TableTreeData(), columnNames,  COLUMN_CLASS, COLUMN_EDITABLE); 
		table = new KTableTree(getDefaultJLabelFont(),20, true,tModel);
		// One number renderer is shared by Double, Float and Integer cells; Integer is the class
		// of column 3 in COLUMN_CLASS.
		final TableCellRenderer number  = new NumberTableCellRenderer  (this, "@#, ###..##");
		table.setDefaultRenderer(String .class, new DefaultTableCellRenderer(this));
		table.setDefaultRenderer(Double. class, number);
		table.setDefaultRenderer(Float.  class, number);
		table.setDefaultRenderer(Integer.class, number);
		table.setDefaultRenderer(Date .class,   new DateTableCellRenderer(this, "Date"));
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Replaces the editor registered for TableTreeModel.class with the read-only adapter that
		// wraps it.
		table.setDefaultEditor(TableTreeModel.class, new TableCellEditorAdapter(table.getDefaultEditor(TableTreeModel.class)));
		// With the root hidden, each top-level T1 added by addMainNode shows as a first-level row.
		table.getTree().setRootVisible(false);
		table.addMouseListener(new TreeMouseListener());
		final JScrollPane sp = new JScrollPane(table);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		sp.setVisible(true);
		add(20, 450, 950, 240, sp);
		// A second mouse listener runs next to TreeMouseListener; it receives this page as its
		// helper.
		table.addMouseListener(new OperationPopupMenu(this));

		table.setRowSelectionAllowed(true);

		table.getColumnModel().getColumn(0).setMinWidth(100);
		table.getColumnModel().getColumn(1).setMinWidth(80);
		table.getColumnModel().getColumn(2).setMinWidth(80);
		table.getColumnModel().getColumn(3).setMinWidth(70);
		table.getColumnModel().getColumn(4).setMinWidth(73);
		table.getColumnModel().getColumn(5).setMinWidth(74);
		table.getColumnModel().getColumn(6).setMinWidth(70);
		table.getColumnModel().getColumn(7).setMinWidth(80);
		table.getColumnModel().getColumn(8).setMinWidth(80);
		table.getColumnModel().getColumn(9).setMinWidth(80);
		table.getColumnModel().getColumn(10).setMinWidth(150);
		// Columns 11 and 12 stay in the model but get zero width. getResultItem still reads the
		// instanceId from column 12 of each node.
		table.getColumnModel().getColumn(11).setMaxWidth(0);
		table.getColumnModel().getColumn(12).setMaxWidth(0);
		table.getTableHeader().setReorderingAllowed(false);

	}

	//*******************************************************
	//propertyChange - react on property changes
	//*******************************************************
	public void propertyChange(PropertyChangeEvent evt) {
		// initRules registers this page as a listener on LT1, so a new LT1 content rebuilds the
		// tree; other property names are ignored.
		if (evt.getPropertyName().equals("Content")) {
			executeTreeTransit();

		}
	}

	/**
	 * Each map value is an Object[] of {ResultItem, child map}. Only top-level entries become
	 * rows, but every level is registered in items so it can be found by instanceId.
	 */
	private void fillModel(Map tree, boolean root) {
		// A null map ends the recursion, for an entry with no child map or an LT1 with no content.
		if (tree != null){
			final Iterator i = tree.values().iterator();
			while(i.hasNext()) {
				Object[] tab = (Object[]) i.next();
				ResultItem t1 = (ResultItem) tab[0];
				Map children = (Map) tab[1];
				
				// getValues builds a new array on each call, so each node keeps its own row even
				// though the field out is overwritten.
				Object[] row = getValues(t1.getDocument());
				// items is keyed by column 12, the instanceId, which is unique per T1.
				items.put(row[12], t1);
				
				if(root){
					tModel.addMainNode(row);
				}
				
				fillModel(children, false);
			}
		}
	}

	/**
	 * Every row reports D_T1 as its document class, whatever the row index.
	 */
	public String getDocumentClass(int row) {
		return D_T1.class.getName();
	}
	
	
	/**
	 * Maps an instanceId to its ResultItem, for every nesting level; executeTreeTransit clears it
	 * before each refill.
	 */
	private transient Map items = new HashMap();
	
	/**
	 * Maps a visible row to its ResultItem through the column-12 instanceId. A row with no tree
	 * path gives null.
	 */
	public ResultItem getResultItem(int row) {
		// getPathForRow returns null for a row outside the tree, such as -1, and getResultItem
		// then returns null.
		TreePath tp = table.getTree().getPathForRow(row);
		
		Object ref = null;
		if(tp != null){
			ref = ((Node) tp.getLastPathComponent()).getValueAt(12);
		}
		
		return (ResultItem) items.get(ref);
	}

	/**
	 * Returns null when the row has no ResultItem.
	 */
	public DataSet getKeys(int row) {
		ResultItem item = getResultItem(row);
		return item != null ? item.getKeys() : null;
	}

	public void refresh() {
		// R_FillTable_T1 is registered for this event ID in DC_MANGEN.
		getDocument().fire(new KernelEvent(getDocument(), 2330));
	}

	/**
	 * A row with no ResultItem is denied every operation.
	 */
	public boolean hasAccess(int i, Operation op) {
		ResultItem item = getResultItem(i);
		return item != null ? item.hasAccess(op) : false;
	}

	/**
	 * Holds the array last built by getValues; each call replaces it.
	 */
	public Object[] out;//Resulting array

	private Object[] getValues(DataSet t1_normal) {
		// With 10 view fields, out has 13 slots: 0 to 9 for the view fields, 10 for the SAD
		// reference, 11 for SEARCH_SAD_FIELDS[3] and 12 for instanceId. This matches the 13
		// columns, and fillModel relies on it by reading row[12].
		out = new Object[SEARCH_T1_VIEW_FIELDS.length+3];
		for(int i=0; i < out.length -3; i++){
			// The view fields come from the "normal" sub-dataset, while instanceId is read from
			// the top-level set.
			out[i]=t1_normal.ds("normal").getData(SEARCH_T1_VIEW_FIELDS[i]).getContent();
		}
		out[SEARCH_T1_VIEW_FIELDS.length]=getSadRef(t1_normal.ds("normal"));
		out[SEARCH_T1_VIEW_FIELDS.length+1]= t1_normal.ds("normal").getData(SEARCH_SAD_FIELDS[3]).getContent();

		out[SEARCH_T1_VIEW_FIELDS.length+2]= t1_normal.de("instanceId").getContentInteger();

		return out; 
	}


	public void initRules() {
		// Both triggers, a change of LT1's content and event 2331, end in executeTreeTransit.
		de("LT1").addPropertyChangeListener(this);
		getDocument().addRules(new RuleInterface(){public void execute(KernelEvent event) {
			if(event.getID() == 2331) 
				currentEvent = 2331;
			
			executeTreeTransit();
		} }, new int[]{2331});
	}

	private void executeTreeTransit() {
		// The old nodes are removed and the structure change is fired before items is cleared, so
		// the table shows no rows whose ResultItem is gone. fillModel then rebuilds the rows from
		// LT1's current content.
		Node root = (Node) tModel.getRoot();
		root.removeAllChildren();
		tModel.fireTreeStructureChanged(tModel, tModel.getPathToRoot(root), null, null); 
		items.clear();
		// The content must be a Map in the form fillModel expects; a null content leaves the table
		// empty.
		final Map tree =  (Map) getDocument().de("LT1").getContent();
		fillModel(tree, true);
	}

	public void modify(final Component comp, final JTable t, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		// Called for each rendered cell. The row must map to a ResultItem, because getStatus is
		// called on it without a null check.
		ResultItem item = getResultItem(row);
		Color background = null;
		Color foreground = isSelected? Color.white : Color.black;
		// Only rows with status "Conform" get a colour. Other rows get a null background, which in
		// AWT makes the component inherit its parent's background.
		if(item.getStatus().equals("Conform")) background = isSelected? C_MANGEN.COLOR_CONFORM_SELECTED : C_MANGEN.COLOR_CONFORM;
		comp.setBackground(background);
		comp.setForeground(foreground);

		// These three name-and-address memos are disabled again on every cell render.
		Ftx_exp2.setEnabled(false);
		Ftx_con2.setEnabled(false);
		Ftx_dec2.setEnabled(false);
	}

	/**
	 * Builds "office year serial number" from the departure office in column 0 and the
	 * registration date, serial and number. For example, office AB1, serial S and number 123 give
	 * "AB1 <year> S 123". The year comes from the date, not from the YER field, and a null office
	 * shows as "null". If the date, serial or number is missing, the result is "".
	 */
	private String getSadRef(DataSet t1) {
		String sad_ref ="";
		String sad_office = (String)t1.getData(SEARCH_T1_VIEW_FIELDS[0]).getContent();
		
		Date   regDate      = (Date) t1.getData(SEARCH_SAD_FIELDS[0]).getContent();
		String regSer       = (String) t1.getData(SEARCH_SAD_FIELDS[1]).getContent();
		Object regNbr       =  t1.getData(SEARCH_SAD_FIELDS[2]).getContent();  
		String regYer ="";

		if((regDate != null) && (regSer != null) && (regNbr != null))
		{
			Calendar cal=Calendar.getInstance();
			cal.setTimeInMillis(regDate.getTime());
			regYer = "" + cal.get(Calendar.YEAR);
			return "" + sad_office+ " "+regYer +" "+regSer+" "+  regNbr ;
		}else
			return sad_ref;

	}


	// NLS UTILITY
	static private final String           lng(final String property) { return IntlObj.createMessage("un.nattrs", property); }

}

/*
 * Registers the rules of the manifest-generation document in two stages. The one-argument
 * initRules attaches rules that need no GUI. The two-argument one runs with the visual document
 * and adds the remaining rules: the language check, the final action, office-name lookups, the T1
 * table filler and the loader of the selected T1. The table filler is shared: it is a
 * property-change listener on every criteria field and is also a rule for event 2330, which
 * VP_MANGEN.refresh fires.
 */
package un.nattrs.mangen.client;

import so.kernel.client.ClientDocument;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.kernel.core.rules.KR_HTConnectorFactory;
import un.nattrs.mangen.D_MANGEN;
import un.nattrs.mangen.client.rules.R_ChkLanguage;
import un.nattrs.mangen.client.rules.R_EndOfTransaction;
import un.nattrs.mangen.client.rules.R_FillTable_T1;
import un.nattrs.mangen.client.rules.R_Final_Action;
import un.nattrs.mangen.client.rules.R_GetT1FromSADBarcode;
import un.nattrs.mangen.client.rules.R_LoadSelectedT1;

public class DC_MANGEN extends ClientDocument {

	/**
	 * Attaches the rules that work without the visual document. The end-of-transaction rule runs
	 * for the whole document, while the barcode rule is bound to the SAD.BAR element alone.
	 */
	void initRules(D_MANGEN doc) {
		/*Instanciate rules*/		
		R_EndOfTransaction R_endOfTransaction=new R_EndOfTransaction(doc);
		R_GetT1FromSADBarcode r_GetT1FromSADBarcode=new R_GetT1FromSADBarcode(doc);

		/*Add rules not depending on Gui for each Document*/ 
		doc.addRule(R_endOfTransaction, KernelEventConstants.OPERATION_DONE);

		/*BAR rules stuff*/
		doc.ds("SAD").de("BAR").addRule(r_GetT1FromSADBarcode,KernelEventConstants.DATA_VERIFY);
	}

	/**
	 * Must run after the GUI is built, because it reads the first page of vd's first form and
	 * passes vd to two of the rules.
	 */
	void initRules(D_MANGEN doc,VD_MANGEN vd) {
		/*Instanciate rules*/		
		R_ChkLanguage R_chkLanguage=new R_ChkLanguage(vd,doc);
		R_Final_Action R_final_action=new R_Final_Action(doc,vd);

		/*Add rules after gui construction*/ 
		doc.addRule(R_chkLanguage,KernelEventConstants.GUI_DOCUMENT_INIT);  
		doc.addRule(R_final_action,KernelEventConstants.FINAL_ACTION_REQUESTED); 

		/*Fill office names from the customs office table*/
		Rule departureNameRule=KR_HTConnectorFactory.getHTConnectorRule(doc,"UN_CUO_TAB",0,"CUO_COD",doc.ds("IDE").ds("CUO").ds("DPA").de("NAM"),"CUO_NAM");
		doc.ds("IDE").ds("CUO").ds("DPA").de("COD").addRule(departureNameRule,KernelEventConstants.DATA_VERIFY);
		Rule destinationNameRule=KR_HTConnectorFactory.getHTConnectorRule(doc,"UN_CUO_TAB",0,"CUO_COD",doc.ds("IDE").ds("CUO").ds("DES").de("NAM"),"CUO_NAM");
		doc.ds("IDE").ds("CUO").ds("DES").de("COD").addRule(destinationNameRule,KernelEventConstants.DATA_VERIFY);

		R_FillTable_T1 r_FillTable= new R_FillTable_T1(doc);

		// The same R_FillTable_T1 instance listens on each of the ten criteria fields below, so a
		// change to any of them reaches it.
		doc.ds("IDE").ds("CUO").ds("DPA").de("COD").addPropertyChangeListener(r_FillTable);
		doc.ds("IDE").ds("CUO").ds("DES").de("COD").addPropertyChangeListener(r_FillTable);
		doc.ds("CMP").ds("EXP").de("COD").addPropertyChangeListener(r_FillTable);
		doc.ds("CMP").ds("CON").de("COD").addPropertyChangeListener(r_FillTable);
		doc.ds("DEC").de("COD").addPropertyChangeListener(r_FillTable);
		doc.ds("SAD").ds("REG").de("SER").addPropertyChangeListener(r_FillTable);
		doc.ds("SAD").ds("REG").de("DAT").addPropertyChangeListener(r_FillTable);
		doc.ds("SAD").ds("REG").de("NBR").addPropertyChangeListener(r_FillTable);
		doc.ds("SAD").ds("REG").de("YER").addPropertyChangeListener(r_FillTable);
		doc.ds("SAD").de("BAR").addPropertyChangeListener(r_FillTable);
		// 2330 is the event ID that VP_MANGEN.refresh fires, so a refresh request also reaches
		// this rule.
		doc.addRule(r_FillTable, 2330);

		// The cast requires the first page of the first visual form to be a VP_MANGEN; any other
		// page type throws ClassCastException here.
		VP_MANGEN page = (VP_MANGEN) vd.getVisualFormAt(0).getVisualPageAt(0);
		R_LoadSelectedT1 r_LoadSelectT1 = new R_LoadSelectedT1(doc, page);

		doc.addRule(r_LoadSelectT1, KernelEventConstants.DOCUMENT_VERIFY);

	}
}

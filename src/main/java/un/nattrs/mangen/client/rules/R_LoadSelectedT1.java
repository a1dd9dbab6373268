/*
 * Turns the rows selected in the VP_MANGEN table into the T1S and T1S_AST_NBR lists of the
 * document. For each selected row it takes the Integer key in column 12 and a label built from
 * columns 0, 2 and 3. It also collects the distinct trimmed values of columns 11 and 10. The
 * selection is refused with an error on SEL when the table is empty, nothing is selected, more
 * than one consignee appears, or rows with and without a SAD reference are mixed.
 */
package un.nattrs.mangen.client.rules;

import java.util.ArrayList;

import so.i18n.IntlObj;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.Rule;

import un.nattrs.mangen.C_MANGEN;
import un.nattrs.mangen.D_MANGEN;
import un.nattrs.mangen.client.VP_MANGEN;

public class R_LoadSelectedT1 extends Rule implements C_MANGEN
{
    private VP_MANGEN vp;
    private D_MANGEN doc;

    public R_LoadSelectedT1(D_MANGEN doc, VP_MANGEN vp)
    {
        this.vp = vp;
        this.doc = doc;
    }

    protected void apply(KernelEvent event)
    {
        int nbTotal = vp.table.getRowCount();

        if (nbTotal==0)
        {
            setError(doc.de("SEL"),lng("Please load and select T1s"), doc.de("SEL"),event);
            return;
        }

        ArrayList keys = new ArrayList();
        ArrayList regNbr = new ArrayList();

        ArrayList<String> consigneeList = new ArrayList<String>();
        ArrayList<String> sadRefList = new ArrayList<String>();

        boolean emptyRefFound = false;

        for (int l = 0; l < nbTotal; l++)
        {
            if (vp.table.isRowSelected(l))
            {
                // Column 12 must hold an Integer; any other type throws ClassCastException.
                keys.add((Integer)vp.table.getValueAt(l,12));

                // Example: columns 0, 2 and 3 holding A, 5 and 7 give "A 5 7"; a null cell appears
                // as "null" in the label.
                regNbr.add(vp.table.getValueAt(l,0)+" "+vp.table.getValueAt(l,2)+" "+vp.table.getValueAt(l,3));

                String consignee = (String)vp.table.getValueAt(l,11);
                // Null or blank consignees are not counted, so rows without one never fail the
                // single-consignee check.
                if (consignee!=null && !"".equals(consignee.trim()) && !(consigneeList.contains(consignee.trim())))
                    consigneeList.add(consignee.trim());

                String sadRef = (String)vp.table.getValueAt(l,10);
                if (sadRef!=null && !"".equals(sadRef.trim()) && !(sadRefList.contains(sadRef.trim())))
                    sadRefList.add(sadRef.trim());

                // Set when any selected row has a null or blank reference; checked against
                // sadRefList below.
                if (sadRef==null || "".equals(sadRef.trim()))
                    emptyRefFound = true;
            }
        }

        if (keys.size()<= 0)
        {
            setError(doc.de("SEL"),lng("Please select at least one T1"), doc.de("SEL"),event);
            return;
        }

        // The first two errors pass the triggering event; this one and the next pass DATA_VERIFY
        // instead.
        if (consigneeList.size()>1)
        {
            setError(doc.de("SEL"),lng("Many consignees were found in your selected list of T1"),
                    doc.de("SEL"),KernelEventConstants.DATA_VERIFY);
            return;
        }

        // Example: one row with reference R1 and one blank row fail here; all blank or all filled
        // pass.
        if (sadRefList.size()>=1 && emptyRefFound)
        {
            setError(doc.de("SEL"),lng("You cannot mix T1 generated from SAD with T1 generated directly "),
                    doc.de("SEL"),KernelEventConstants.DATA_VERIFY);
            return;
        }

        // Each element is added when missing and replaced otherwise; keys and regNbr stay
        // index-aligned, one entry per selected row in table order.
        if (doc.de("T1S")==null)
          doc.add("T1S").tryToSetContent(keys);
        else
          doc.de("T1S").tryToSetContent(keys);

        if (doc.de("T1S_AST_NBR")==null)
          doc.add("T1S_AST_NBR").tryToSetContent(regNbr);
        else
          doc.de("T1S_AST_NBR").tryToSetContent(regNbr);
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.nattrs",property);
    }
}

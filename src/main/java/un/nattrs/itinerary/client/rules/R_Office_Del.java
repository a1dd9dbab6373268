/*
 * Removes offices from the itinerary's office list when the user asks. It reads the selected rows
 * of the offices table on the page shown in the itinerary form. It then cuts the list back so that
 * each selected position and every office after it is gone. If no row is selected, a dialog says
 * so. If the selected form is not an itinerary form, nothing happens.
 */
package un.nattrs.itinerary.client.rules;

import so.i18n.IntlObj;
import so.kernel.client.DesktopMain;
import so.kernel.client.VisualForm;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.SubDataSet;
import so.kernel.core.interfaces.DocumentInterface;
import so.swing.KOptionPane;

import un.nattrs.itinerary.D_Itinerary;
import un.nattrs.itinerary.client.VD_Itinerary;
import un.nattrs.itinerary.client.VF_Itinerary;
import un.nattrs.itinerary.client.VP_Itinerary;

/**
 *Delete existing offices in actual Itinerary
 */
public class R_Office_Del extends Rule {
    private VD_Itinerary vd;

    /**
     * Constructeur
     */
    public R_Office_Del(VD_Itinerary vd) {
        this.vd = vd;
    }

    /**
     * Delete selected offices in the table
     * parameter e
     * type KernelEvent
     */
    protected void apply(KernelEvent e) {
        if (e.getData() instanceof D_Itinerary) {
            D_Itinerary doc = (D_Itinerary) e.getData();
            VisualForm vf = vd.getSelectedForm();

            if (vf instanceof VF_Itinerary) {
                VP_Itinerary vp = (VP_Itinerary) vf.getSelectedPage();

                int[] selectedRows = vp.getOfficesTable().getSelectedRows();

                if (selectedRows != null && selectedRows.length > 0) {
                    // Goes from the last selected row to the first. Since each call also drops
                    // everything after its rank, the lowest selected row decides the result. For
                    // example, with 5 offices and rows 1 and 3 selected, rank 3 leaves 3 offices
                    // and rank 1 leaves 1.
                    for (int cpt = selectedRows.length - 1; cpt >= 0; cpt--) {
                        SubDataSet cuo = (SubDataSet) doc.ds("CUO");

                        deleteCUO(cuo, selectedRows[cpt]);
                    }

                } else {
                    KOptionPane.showMessageDialog(DesktopMain.sharedInstance(),
                        lng("No office is selected"));
                }
            }
        }
    }

    /**
     * Delete the CUO at the given rank and all those after it
     * parameter cuo
     * type SubDataSet
     * parameter cuoRnk
     * type int
     */
    private void deleteCUO(SubDataSet cuo, int cuoRnk) {
        // Deletes from the tail until at most cuoRnk entries remain, so the removed entries are
        // always the end of the list. A rank at or beyond the current count deletes nothing.
        while (cuo.countAll() > cuoRnk)
            cuo.deleteDocument((DocumentInterface) cuo.getAllAt(cuo.countAll() - 1));
    }

    private static String lng(String property) {
        return IntlObj.createMessage("un.nattrs", property);
    }
}

/*
 * Fills the manifest's search fields from a SAD barcode. When SAD.BAR holds at least 27
 * characters, the barcode is sent to the server through middle event 2336, which returns a T1 data
 * set. If all five checked values in it are non-empty, the office codes and the REG values are
 * copied into the document, old IMPOSSIBLE_EVENT messages on both office codes are cleared and
 * event 2330 is fired.
 */
package un.nattrs.mangen.client.rules;

import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.TransactionEvent;

import un.kernel.core.Rule;
import un.nattrs.mangen.D_MANGEN;

public class R_GetT1FromSADBarcode extends Rule
{
    private D_MANGEN doc;

    public R_GetT1FromSADBarcode(D_MANGEN doc)
    {
        this.doc = doc;
    }

    public void apply(KernelEvent e)
    {
        String sadBar = doc.ds("SAD").de("BAR").getString("");

        // Error text set on the event's data field when the server call fails or returns no
        // result.
        String wrongMsg = "System error: Server exception in rule un.nattrs.mangen.client.rules.R_GetT1FromSADBarcode";

        // A barcode shorter than 27 characters does nothing at all: no server call and no error.
        if (!sadBar.equals("") && sadBar.length() >= 27)
        {
            // Only BAR is sent; the source set holds a copy of that one element.
            DataSet source = new DataSet();

            source.add("BAR").copyFrom(doc.ds("SAD").de("BAR"));

            // The returned TransactionEvent carries either an exception or the T1 result that is
            // checked next.
            TransactionEvent te = doc.applyMiddleEvent(2336,source);

            if (te.getException() == null && te.getResult()!=null)
            {
                DataSet t1 = te.getResult();

                boolean depOffice
                        = !"".equals(t1.ds("IDE").ds("CUO").ds("DPA").de("COD").getString(""));

                boolean desOffice
                        = !"".equals(t1.ds("IDE").ds("CUO").ds("DES").de("COD").getString(""));

                boolean regYear
                        = !"".equals(t1.ds("SAD").ds("REG").de("YER").getString(""));

                boolean regNumber
                        = !"".equals(t1.ds("SAD").ds("REG").de("NBR").getString(""));

                boolean regSerie
                        = !"".equals(t1.ds("SAD").ds("REG").de("SER").getString(""));

                // If any of the five values is empty nothing is copied and no error is set.
                if (depOffice && desOffice && regYear && regNumber && regSerie)
                {
                    doc.ds("IDE").ds("CUO").ds("DPA").de("COD").copyFrom(t1.ds("IDE").ds("CUO").ds("DPA").de("COD"));

                    doc.ds("SAD").ds("REG").de("YER").copyFrom(t1.ds("SAD").ds("REG").de("YER"));

                    doc.ds("SAD").ds("REG").de("SER").copyFrom(t1.ds("SAD").ds("REG").de("SER"));

                    doc.ds("SAD").ds("REG").de("NBR").copyFrom(t1.ds("SAD").ds("REG").de("NBR"));

                    // DAT is copied even though it is not among the five checked values.
                    doc.ds("SAD").ds("REG").de("DAT").copyFrom(t1.ds("SAD").ds("REG").de("DAT"));

                    doc.ds("IDE").ds("CUO").ds("DES").de("COD").copyFrom(t1.ds("IDE").ds("CUO").ds("DES").de("COD"));

                    // Messages on both office codes are cleared before event 2330 is fired, so
                    // that event runs with the newly copied values.
                    doc.ds("IDE").ds("CUO").ds("DPA").de("COD").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);
                    doc.ds("IDE").ds("CUO").ds("DES").de("COD").clearMessages(KernelEventConstants.IMPOSSIBLE_EVENT);

                    doc.fire(new KernelEvent(2330));
                }
            }
            else
            {
                // Reached when the call raised an exception or gave a null result; a short barcode
                // never gets here.
                setError(e.getDataField(),wrongMsg,e);
            }
        }
    }
}

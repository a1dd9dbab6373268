/*
 * Loads the conform T1 documents matching the manifest form into the LT1 element of the document.
 * apply builds SearchCriteria from the document's IDE, CMP, DEC, AST and SAD values and runs a
 * find on the T1 binder. It hands the returned wildcard to a Loader. The Loader's implRun reads
 * results over a socket and keeps those whose status is Conform. apply blocks in getItems until
 * the loader is finished, moves the items into a TreeMap with puttingAllT1 and stores that map in
 * LT1. As a PropertyChangeListener, the rule clears LT1 whenever a watched field's Content
 * changes, so old results never outlive the criteria they came from.
 */
package un.nattrs.mangen.client.rules;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import so.i18n.IntlObj;
import so.kernel.client.ClientTransactionManager;
import so.kernel.client.DesktopMain;
import so.kernel.client.PleaseWait;
import so.kernel.core.BinderShortcut;
import so.kernel.core.ClientBinderInfo;
import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.FindItemStructure;
import so.kernel.core.FindOperation;
import so.kernel.core.FinderInfo;
import so.kernel.core.KTLHandler;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.core.RuleInterface;
import so.kernel.core.events.client.GUIPageGainFocusEvent;
import so.kernel.core.search.ResultItem;
import so.kernel.core.search.SearchCriteria;
import so.kernel.core.search.SearchCriterion;
import so.kernel.core.search.SearchResultInputStream;
import so.kernel.core.search.SearchResultOutputStream;

import un.nattrs.mangen.C_MANGEN;
import un.nattrs.mangen.D_MANGEN;
import un.nattrs.mangen.client.VP_MANGEN;
import un.nattrs.t1.D_T1;
import un.nattrs.t1.F_Search_T1;

public class R_FillTable_T1 extends Rule implements  RuleInterface, C_MANGEN, PropertyChangeListener
    {
        public R_FillTable_T1(D_MANGEN doc)
        {
            this.doc = doc;
        }

        /**
         * Source of every criterion and target of LT1; the null initializer runs before the
         * constructor body, so the constructor's assignment is the value kept.
         */
        private D_MANGEN doc = null;

        /**
         * Per-search result holder: implRun fills allt1 from the socket, getItems waits for that
         * to finish, and puttingAllT1 then copies the entries into tree, which apply stores in
         * LT1.
         */
        private class Loader extends KTLHandler {
            /**
             * Sorted by key string, so LT1 receives the T1s in ascending key order; each value is
             * a two-slot array whose first slot is the ResultItem and whose second is null.
             */
            Map tree = new TreeMap();
            /**
             * Conform items keyed by depot code, year, reference number and declaration code; a
             * later item with the same key replaces the earlier one.
             */
            Map allt1 = new HashMap();


            /**
             * A rejected search does nothing here, so allt1 and tree stay empty.
             */
            protected void implReject() {
            }

            /**
             * Reads the search results from the socket and keeps the conform T1s,
             * keyed by their reference.
             *
             * @param s Socket.
             */
            protected void implRun(Socket s) {
                try {
                    // Paired with leaveSection in the finally block, so every exit path leaves the
                    // wait section, including the early return after a bad handshake and any
                    // exception.
                    PleaseWait.enterSection();

                    SearchResultOutputStream objOut =
                            new SearchResultOutputStream(s.getOutputStream());

                    // Opening handshake: 273 is sent and the reply must be 4369; any other reply
                    // returns at once with allt1 still empty.
                    objOut.writeInt(273);
                    objOut.flush();

                    SearchResultInputStream objIn =
                            new SearchResultInputStream(s.getInputStream());

                    int ret = objIn.readInt();

                    if (ret != 4369) {
                        return;
                    }

                    boolean stop = false;

                    // Each round requests one more result by writing 1 and then dispatches on the
                    // reply code.
                    while (!stop) {
                        objOut.writeInt(1);
                        objOut.flush();

                        ret = objIn.readInt();

                        switch (ret) {
                            // Codes 18 and 2 end the stream; 4369 is written back before the loop
                            // stops.
                            case 18:
                            case 2:

                                stop = true;

                                objOut.writeInt(4369);
                                objOut.flush();

                                break;

                            // Code 17 carries one result item.
                            case 17:

                                ResultItem item = objIn.readResult();

                                // A null item is skipped; continue jumps to the next round of the
                                // while loop, which requests the next result.
                                if (item == null) continue;

                                {
                                    DataSet t1_normal = item.getDocument().ds("normal");

                                    Object depotPlace = t1_normal.ds("IDE").ds("CUO").ds("DPA").de("COD").getContent();

                                    // A missing depot place contributes an empty string to the key
                                    // rather than "null".
                                    String dp = depotPlace==null?"":depotPlace.toString();

                                    DataSet refSet = t1_normal.ds("DEC").ds("REF");

                                    // YER is added to the item's REF set and set to the current
                                    // calendar year, so the year part of the key comes from the
                                    // clock at load time, not from the search result; the item's
                                    // document is changed in place.
                                    refSet.add("YER");
                                    Calendar cal = Calendar.getInstance();
                                    int currentYear = cal.get(Calendar.YEAR);
                                    refSet.de("YER").setInteger(currentYear);

                                    String refYear = refSet.de("YER").getContentString();

                                    String refNbr = "";

                                    Object nbr = t1_normal.ds("DEC").ds("REF").de("NBR").getContent();
                                    if (nbr!=null)
                                    refNbr = nbr.toString();

                                    String decCod = "";

                                    Object cod = t1_normal.ds("DEC").de("COD").getContent();
                                    if (cod != null)
                                    decCod = cod.toString();

                                    // Example: DPA COD "AB", NBR 12 and COD "X" give "AB" +
                                    // current year + "12X"; the parts are joined with no
                                    // separator.
                                    String key = dp+refYear+refNbr+decCod;

                                    // Only a status equal to "Conform" keeps the item; a null
                                    // status is excluded by the null check before equals is
                                    // called, so it never throws.
                                    if (!"".equals(item.getStatus()) && item.getStatus() != null
                                            && item.getStatus().equals("Conform"))
                                    {
                                        allt1.put(key, item);
                                    }
                                }

                                break;
                            // Any other reply code also ends the loop, but without the closing
                            // 4369 write.
                            default:

                                stop = true;
                                break;
                        }
                    }
                }
                catch (Exception e)
                {
                    // On an I/O or read failure the trace is printed and allt1 keeps whatever was
                    // collected before the failure.
                    e.printStackTrace();
                }
                finally
                {
                    PleaseWait.leaveSection();
                }
            }

            /**
             * Moves each Conform entry of pending into tree and alreadyDone and removes it from
             * pending. It recurses while pending still holds entries, for at most 50 rounds (loop
             * 0 to 49). The key is rebuilt from the item with the same formula as implRun, except
             * that COD is read with getString(""). An entry whose status is not Conform stays in
             * pending; each later round finds it unchanged until the limit returns.
             */
            public void puttingAllT1(Map alreadyDone, Map pending, int loop)
            {
                if (loop >= 50) return;

                ArrayList toBeRemoved = new ArrayList();

                Iterator it = pending.entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry e = (Map.Entry)it.next();

                    ResultItem item = (ResultItem)e.getValue();

                    DataSet t1_normal = item.getDocument().ds("normal");

                    Object depotPlace = t1_normal.ds("IDE").ds("CUO").ds("DPA").de("COD").getContent();
                    String dp = depotPlace==null?"":depotPlace.toString();

                    DataSet refSet = t1_normal.ds("DEC").ds("REF");

                    refSet.add("YER");
                    Calendar cal = Calendar.getInstance();
                    int currentYear = cal.get(Calendar.YEAR);
                    refSet.de("YER").setInteger(currentYear);

                    String refYear = refSet.de("YER").getContentString();

                    Object refNbr = t1_normal.ds("DEC").ds("REF").de("NBR").getContent();
                    String refNbrString = refNbr==null?"":refNbr.toString();

                    String decCod = t1_normal.ds("DEC").de("COD").getString("");

                    String key = dp+refYear+refNbrString+decCod;

                    // Unlike in implRun, a null status here throws NullPointerException.
                    if (item.getStatus().equals("Conform"))
                    {
                        tree.put(key, new Object[] { item, null });
                        toBeRemoved.add(key);
                        alreadyDone.put(key,item);
                    }
                }

                // Keys are collected during the iteration and removed afterwards, because removing
                // from a HashMap such as allt1 while iterating its entry set would throw
                // ConcurrentModificationException.
                for(int j = 0; j < toBeRemoved.size() ; j++)
                    pending.remove(toBeRemoved.get(j));

                if (!pending.isEmpty())
                    puttingAllT1(alreadyDone, pending, loop+1);
            }

            /**
             * Blocks the calling thread, checking isFinished every 100 ms and printing the current
             * time on each check. An interruption is printed and the wait goes on. The result is
             * allt1 itself, not a copy.
             */
            public Map getItems()
            {
                while (!isFinished()) {
                    System.out.println(System.currentTimeMillis());
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                return allt1;
            }
        }

        /**
         * Builds one single-value condition: the field path, its type class name and the operator
         * code go into a FindItemStructure whose first value is value, and the criterion is named
         * by the field path.
         */
        private SearchCriterion createSearchCriterion(String fieldName, String fieldType, int op, Object value)
        {
            FindItemStructure fis = new FindItemStructure(fieldName, "", fieldType, op);

            fis.setFirstValue(value);

            return new SearchCriterion(fieldName, fis);
        }


        /**
         * Two-bound variant for range operators: both values are set, and the criterion is named
         * by the structure's nickname rather than the field path.
         */
        private SearchCriterion createSearchCriterionDate(String fieldName, String fieldType, int op, Object value1, Object value2)
        {
            FindItemStructure fis = new FindItemStructure(fieldName, "", fieldType, op);

            fis.setFirstValue(value1);
            fis.setSecondValue(value2);

            return new SearchCriterion(fis.getNickName(), fis);
        }

        /**
         * Searches when the event is not a page-focus event, or when the focused page is a
         * VP_MANGEN. Focus on any other page skips the search and hides operations 2330 and 2331.
         */
        public void apply(KernelEvent event)
        {
            boolean visible = false;

            if (!(event instanceof GUIPageGainFocusEvent)
                || ((GUIPageGainFocusEvent)event).getPage() instanceof VP_MANGEN)
            {
                visible = true;

                DataSet ide = doc.ds("IDE");
                DataSet cmp = doc.ds("CMP");
                DataSet dec = doc.ds("DEC");
                DataSet ast = doc.ds("AST");
                DataSet sad = doc.ds("SAD");


                // A search needs a non-empty IDE.CUO.DES.COD value; without it the else branch
                // flags that field instead.
                if (ide.ds("CUO").ds("DES").de("COD").getString("").length()>0)
                {
                    // If no shortcut is registered, id stays 0 and that id is used for the lookups
                    // below.
                    int id = 0;

                    // the last shortcut registered for D_T1 is used
                    Enumeration ids = ClientBinderInfo.getAllShortcutIdsForClass(D_T1.class.getName());
                    while (ids.hasMoreElements())
                        id = ((Integer)ids.nextElement()).intValue();

                    BinderShortcut shortcut = ClientBinderInfo.createBinderShortcut(id);

                    // The element at index 5 of the valid operations must be a FindOperation,
                    // otherwise the cast throws ClassCastException outside the try block.
                    FindOperation findOp = (FindOperation)ClientBinderInfo.getValidOperations(id).get(5);



                    SearchCriteria sc = new SearchCriteria(findOp);

                    // Operator 3 is used for every single-value criterion except the END-only date
                    // bound, which uses 1; each optional criterion is added only when its field is
                    // non-empty.
                    sc.addCriterion(createSearchCriterion("IDE.CUO.DES.COD", "so.kernel.core.types.String", 3, ide.ds("CUO").ds("DES").de("COD").getContent()));

                    if (cmp.ds("EXP").de("COD").getString("").length()>0)
                        sc.addCriterion(createSearchCriterion("CMP.EXP.COD", "so.kernel.core.types.String", 3, cmp.ds("EXP").de("COD").getContent()));
                    if (cmp.ds("CON").de("COD").getString("").length()>0)
                        sc.addCriterion(createSearchCriterion("CMP.CON.COD", "so.kernel.core.types.String", 3, cmp.ds("CON").de("COD").getContent()));
                    if (dec.de("COD").getString("").length()>0)
                        sc.addCriterion(createSearchCriterion("DEC.COD", "so.kernel.core.types.String", 3, dec.de("COD").getContent()));

                    // The AST dates give three cases. STA alone adds an operator-3 criterion on
                    // STA. END alone adds an operator-1 criterion on END. Both set the finder's
                    // own IDE.AST.DAT item to operator 6 with STA and END as bounds. Neither adds
                    // no date criterion.
                    if ((ast.de("STA").getContent()!=null) && (ast.de("END").getContent()==null))
                        sc.addCriterion(createSearchCriterion("IDE.AST.DAT", "so.kernel.core.types.Date", 3, ast.de("STA").getContent()));

                    FinderInfo finderModel = new F_Search_T1();

                    // astdat is taken from a fresh F_Search_T1 finder model and is added only in
                    // the case where both STA and END are set.
                    FindItemStructure astdat = finderModel.getSearchFldInfo(FinderInfo.ds("IDE").ds("AST").de("DAT")).getFindItemStructure();

                    if ((ast.de("END").getContent()!=null) && (ast.de("STA").getContent()==null))
                        sc.addCriterion(createSearchCriterion("IDE.AST.DAT", "so.kernel.core.types.Date", 1, ast.de("END").getContent()));

                    if ((ast.de("END").getContent()!=null) && (ast.de("STA").getContent()!=null))
                    {
                        astdat.setOperation(6);
                        astdat.setFirstValue(ast.de("STA").getContent());
                        astdat.setSecondValue(ast.de("END").getContent());
                        sc.addCriterion(new SearchCriterion(astdat.getNickName(),astdat));
                    }

                    if (ide.ds("CUO").ds("DPA").de("COD").getString("").length()>0)
                        sc.addCriterion(createSearchCriterion("IDE.CUO.DPA.COD", "so.kernel.core.types.String", 3, ide.ds("CUO").ds("DPA").de("COD").getContent()));
                    if (sad.ds("REG").de("SER").getString("").length()>0)
                        sc.addCriterion(createSearchCriterion("IDE.RGD.SRD", "so.kernel.core.types.String", 3, sad.ds("REG").de("SER").getContent()));
                    if (sad.ds("REG").de("NBR").getString("").length()>0)
                        sc.addCriterion(createSearchCriterion("IDE.RGD.NRD", "so.kernel.core.types.String", 3, sad.ds("REG").de("NBR").getContent()));
                    if (sad.ds("REG").de("DAT").getString("").length()>0)
                        sc.addCriterion(createSearchCriterion("IDE.RGD.DTR", "so.kernel.core.types.Date", 3, sad.ds("REG").de("DAT").getContent()));
                    // A registration year becomes an operator-6 range on IDE.RGD.DTR from January
                    // 1 to December 31 of that year. The exact-date criterion above uses the same
                    // field, so with both filled both are added. Calendar.getInstance keeps the
                    // current time of day, so both bounds carry it. A non-numeric YER makes
                    // parseInt throw NumberFormatException before the try, so apply stops before
                    // the visibility calls at the end.
                    if (sad.ds("REG").de("YER").getString("").length()>0)
                    {
                        int year = Integer.parseInt(sad.ds("REG").de("YER").getString("0"));
                        Calendar cal1 = Calendar.getInstance();
                        Calendar cal2 = Calendar.getInstance();
                        cal1.set(year, Calendar.JANUARY, 1);
                        cal2.set(year, Calendar.DECEMBER, 31);
                        sc.addCriterion(createSearchCriterionDate("IDE.RGD.DTR", "so.kernel.core.types.Date", 6, cal1.getTime(), cal2.getTime()));
                    }


                    try
                    {
                        // The wildcard returned by find is registered with the new loader before
                        // getItems starts waiting on it.
                        Object wildCard = ClientTransactionManager.find(shortcut.getBinderName(), id, sc, null);

                        Loader loader = new Loader();

                        DesktopMain.registerWildCard(wildCard, loader);

                        // allt1 is passed as pending, so afterwards it holds only the entries that
                        // were not moved; LT1 receives tree.
                        Map allt1 = loader.getItems();
                        loader.puttingAllT1(new HashMap(),allt1, 0);
                        doc.de("LT1").tryToSetContent(loader.tree);

                    }
                    catch (Exception e)
                    {
                        // Any failure while finding or loading is printed and LT1 keeps its
                        // previous content, since tryToSetContent is the last step of the try.
                        e.printStackTrace();
                    }
                }
                else if ((ide.ds("CUO").ds("DES").de("COD").getString("").length()==0) && !(ide.ds("CUO").ds("DES").de("COD").getErrorStatus().equals(Data.ErrorStatus.ERROR)))
                {
                    // Event 19 is fired on the empty field and the error window is shown, but only
                    // while the field is not already in ERROR status; otherwise nothing more is
                    // done.
                    ide.ds("CUO").ds("DES").de("COD").fire(new KernelEvent(ide.ds("CUO").ds("DES").de("COD"), 19));
                    doc.setErrorWindowVisible(true);
                }
            }

            // Runs for every event, so operations 2330 and 2331 are shown whenever the search
            // branch was entered and hidden otherwise.
            doc.setVisibleOperationEvent(2330,visible);
            doc.setVisibleOperationEvent(2331,visible);
        }

        /**
         * The event source must be a Data; a Content change clears LT1 in that Data's document
         * until the next search refills it.
         */
        public void propertyChange(PropertyChangeEvent evt)
        {
            if ("Content".equals(evt.getPropertyName()))
            {
                ((Data)evt.getSource()).getDocument().de("LT1").tryToSetContent(null);
            }
        }

        /**
         * Looks up the translated text for property in the un.nattrs message set through IntlObj.
         */
        private static String lng(String property)
        {
            return IntlObj.createMessage("un.nattrs",property);
        }
    }

// Stand-in for the reference tables: hands out the lookup models of the tables.
package un.adtcommons.client.visual;

import so.kernel.core.Document;

public class DHMMapManager {

    /** The table, or null when it does not exist. */
    public static LookupModel getModel(Document doc, String table) {
        return LookupModel.table(table, 0);
    }

    public static LookupModel getModel(Document doc, String table, int column) {
        return LookupModel.table(table, column);
    }
}

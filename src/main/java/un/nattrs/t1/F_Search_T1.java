package un.nattrs.t1;

import so.kernel.core.FinderInfo;

/**
 * Search fields of the T1 finder.
 */
public class F_Search_T1 extends FinderInfo {

    public F_Search_T1() {
        addSearchField("IDE.AST.DAT", "so.kernel.core.types.Date");
    }
}

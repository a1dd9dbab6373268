// Stand-in for the document framework: a numbered row of a KNumberedSubDataSet.
package so.kernel.core;

import so.kernel.core.interfaces.DocumentInterface;

public class KNumberedSubDocument extends DataSet implements DocumentInterface {

    /** "normal" names the row's own data. */
    @Override
    public DataSet ds(String name) {
        return "normal".equals(name) ? this : super.ds(name);
    }
}

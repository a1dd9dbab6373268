// Stand-in for the document framework: one criterion of a search, over one field of the document.
package so.kernel.core.search;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import so.kernel.core.Data;
import so.kernel.core.DataSet;
import so.kernel.core.FindItemStructure;

public class SearchCriterion {

    private final FindItemStructure structure;

    public SearchCriterion(String name, FindItemStructure structure) {
        this.structure = structure;
    }

    public boolean matches(DataSet doc) {
        Data d = doc.getData(structure.getFieldName());
        Object value = d == null ? null : d.getContent();
        if (value == null) {
            return false;
        }
        switch (structure.getOperation()) {
            case FindItemStructure.EQUAL:
                return compare(value, structure.getFirstValue()) == 0;
            case FindItemStructure.LESS_OR_EQUAL:
                return compare(value, structure.getFirstValue()) <= 0;
            case FindItemStructure.BETWEEN:
                return compare(value, structure.getFirstValue()) >= 0
                        && compare(value, structure.getSecondValue()) <= 0;
            default:
                throw new IllegalArgumentException("operator " + structure.getOperation());
        }
    }

    /** Dates by their day, numbers by value, the rest as trimmed text without case. */
    static int compare(Object a, Object b) {
        if (a instanceof Date || b instanceof Date) {
            return day(a).compareTo(day(b));
        }
        String x = a.toString().trim();
        String y = String.valueOf(b).trim();
        try {
            return new BigDecimal(x).compareTo(new BigDecimal(y));
        } catch (NumberFormatException e) {
            return x.compareToIgnoreCase(y);
        }
    }

    private static String day(Object o) {
        return o instanceof Date d ? new SimpleDateFormat("yyyyMMdd").format(d) : String.valueOf(o);
    }
}

// Stand-in for the reference tables: a lookup narrowed to the rows whose key column is in a list.
package un.adtcommons.client.swing.models;

import java.util.Arrays;
import java.util.List;

import so.kernel.core.Data;
import un.adtcommons.client.visual.LookupModel;
import un.kernel.client.FormatDictionary.LookupFormat;

public class RestrictComboBoxModelMultipleDataFactory {

    /** values holds the allowed keys as a String[]; with none, nothing is allowed. */
    public static LookupModel getComponent(Data values, LookupModel model, LookupFormat format, String keyColumn) {
        List<String> allowed = values.getContent() instanceof String[] a ? Arrays.asList(a) : List.of();
        return model.allowing(keyColumn, allowed);
    }
}

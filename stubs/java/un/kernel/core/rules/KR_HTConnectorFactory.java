// Stand-in for the framework: connector rules that fill a field from a reference table row.
package un.kernel.core.rules;

import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import un.adtcommons.client.visual.DHMMapManager;
import un.adtcommons.client.visual.LookupModel;

public class KR_HTConnectorFactory {

    /**
     * On the event, finds the table row whose keyColumn equals the event field's content and
     * writes its targetColumn into target; no row (or an empty key) empties target.
     */
    public static Rule getHTConnectorRule(Document doc, String table, int column, String keyColumn,
            DataField target, String targetColumn) {
        LookupModel model = DHMMapManager.getModel(doc, table, column);
        return new Rule() {
            @Override
            protected void apply(KernelEvent e) {
                String key = e.getDataField().getString("").trim();
                target.tryToSetContent(key.isEmpty() ? null : model.find(keyColumn, key, targetColumn));
            }
        };
    }
}

// Stand-in for the document framework: the search fields of a document class's finder.
package so.kernel.core;

import java.util.HashMap;
import java.util.Map;

public class FinderInfo {

    /** What the finder knows of one of its fields. */
    public static class SearchFldInfo {
        private final String path;
        private final String typeName;

        SearchFldInfo(String path, String typeName) {
            this.path = path;
            this.typeName = typeName;
        }

        /** A new structure for a search on this field, equal by default. */
        public FindItemStructure getFindItemStructure() {
            return new FindItemStructure(path, "", typeName, FindItemStructure.EQUAL);
        }
    }

    private static final DataSet FIELDS = new DataSet("finder");
    private final Map<DataField, SearchFldInfo> infos = new HashMap<>();

    /** The search field tree that finders name their fields in. */
    public static DataSet ds(String name) {
        return FIELDS.ds(name);
    }

    protected void addSearchField(String path, String typeName) {
        String[] parts = path.split("\\.");
        DataSet s = FIELDS;
        for (int i = 0; i < parts.length - 1; i++) {
            s = s.seg(parts[i]);
        }
        infos.put(s.add(parts[parts.length - 1]), new SearchFldInfo(path, typeName));
    }

    public SearchFldInfo getSearchFldInfo(DataField field) {
        return infos.get(field);
    }
}

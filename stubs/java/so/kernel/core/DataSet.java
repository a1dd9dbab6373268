// Stand-in for the document framework: a named set of fields and data sets.
package so.kernel.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSet extends Data {

    /** Walks a data tree: check decides whether the walk goes on at a node. */
    public interface RunnableOnData {
        boolean check(Data data);

        void applyBeforeTree(Data data);

        void applyAfterTree(Data data);
    }

    final Map<String, Data> children = new LinkedHashMap<>();

    public DataSet() {
    }

    public DataSet(String name) {
        this.name = name;
    }

    /** The child data set of that name, or null. */
    public DataSet ds(String name) {
        return children.get(name) instanceof DataSet d ? d : null;
    }

    /** The field of that name, or null. */
    public DataField de(String name) {
        return children.get(name) instanceof DataField d ? d : null;
    }

    /** The field of that name, made when it is missing. */
    public DataField add(String name) {
        DataField f = de(name);
        return f != null ? f : put(new DataField(name, this));
    }

    /** The data set of that name, made when it is missing. */
    public DataSet seg(String name) {
        DataSet d = ds(name);
        return d != null ? d : put(new DataSet(name));
    }

    public <T extends Data> T put(String name, T child) {
        child.name = name;
        return put(child);
    }

    public <T extends Data> T put(T child) {
        child.parent = this;
        children.put(child.name, child);
        return child;
    }

    public List<Data> getChildren() {
        return new ArrayList<>(children.values());
    }

    /** The data at a dotted path such as "TYP.DSC", or null. */
    public Data getData(String path) {
        Data d = this;
        for (String part : path.split("\\.")) {
            d = d instanceof DataSet s ? s.child(part) : null;
        }
        return d;
    }

    Data child(String name) {
        return children.get(name);
    }

    /** Copies every field of the other set that this set holds too, set by set. */
    public void copyFrom(DataSet other) {
        for (Data d : other.getChildren()) {
            Data mine = child(d.name);
            if (mine instanceof DataField f && d instanceof DataField o) {
                f.copyFrom(o);
            } else if (mine instanceof DataSet s && d instanceof DataSet o) {
                s.copyFrom(o);
            }
        }
    }

    public void doDownwards(RunnableOnData r) {
        if (!r.check(this)) {
            return;
        }
        r.applyBeforeTree(this);
        for (Data d : getChildren()) {
            if (d instanceof DataSet s) {
                s.doDownwards(r);
            } else if (r.check(d)) {
                r.applyBeforeTree(d);
                r.applyAfterTree(d);
            }
        }
        r.applyAfterTree(this);
    }

    /** Every field below this set with a content, by its dotted path. */
    public Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        doDownwards(new RunnableOnData() {
            public boolean check(Data data) {
                return true;
            }

            public void applyBeforeTree(Data data) {
                if (data instanceof DataField && data.getContent() != null && !(data.getContent() instanceof Map)) {
                    String p = data.getPath();
                    String base = getPath();
                    out.put(base.isEmpty() ? p : p.substring(base.length() + 1), data.getContent());
                }
            }

            public void applyAfterTree(Data data) {
            }
        });
        return out;
    }

    /** Sets the fields named by dotted paths, making the missing sets, fields and rows. */
    public void fill(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            String[] parts = e.getKey().split("\\.");
            DataSet s = this;
            for (int i = 0; i < parts.length - 1; i++) {
                s = s.childSet(parts[i]);
            }
            s.add(parts[parts.length - 1]).tryToSetContent(e.getValue());
        }
    }

    DataSet childSet(String name) {
        return seg(name);
    }
}

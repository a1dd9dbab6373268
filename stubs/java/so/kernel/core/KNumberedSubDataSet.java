// Stand-in for the document framework: a list of sub-documents numbered from 1.
package so.kernel.core;

import java.util.Collections;
import java.util.Enumeration;
import java.util.function.Supplier;

public class KNumberedSubDataSet extends SubDataSet {

    private final Supplier<? extends KNumberedSubDocument> rowMaker;

    public KNumberedSubDataSet(String name, Supplier<? extends KNumberedSubDocument> rowMaker) {
        super(name);
        this.rowMaker = rowMaker;
    }

    /** A new row, not yet in the list. */
    public KNumberedSubDocument createDocument() {
        KNumberedSubDocument d = rowMaker.get();
        d.parent = this;
        return d;
    }

    public void addDocument(KNumberedSubDocument d) {
        d.parent = this;
        rows.add(d);
        rowsChanged();
    }

    public KNumberedSubDocument at(int number) {
        return (KNumberedSubDocument) rows.get(number - 1);
    }

    public int countDocuments() {
        return rows.size();
    }

    public void deleteDocument(int number) {
        rows.remove(number - 1);
        rowsChanged();
    }

    public Enumeration<DataSet> getAllElements() {
        return Collections.enumeration(rows);
    }

    @Override
    DataSet childSet(String name) {
        try {
            int n = Integer.parseInt(name);
            while (countDocuments() < n) {
                addDocument(createDocument());
            }
            return at(n);
        } catch (NumberFormatException e) {
            return super.childSet(name);
        }
    }

    @Override
    public void doDownwards(RunnableOnData r) {
        super.doDownwards(r);
        for (DataSet row : rows) {
            row.doDownwards(r);
        }
    }
}

// Stand-in for the document framework: the criteria of a search, all of which a document must meet.
package so.kernel.core.search;

import java.util.ArrayList;
import java.util.List;

import so.kernel.core.DataSet;
import so.kernel.core.FindOperation;

public class SearchCriteria {

    private final List<SearchCriterion> criteria = new ArrayList<>();

    public SearchCriteria(FindOperation operation) {
    }

    public void addCriterion(SearchCriterion c) {
        criteria.add(c);
    }

    public boolean matches(DataSet doc) {
        return criteria.stream().allMatch(c -> c.matches(doc));
    }
}

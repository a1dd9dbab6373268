// Stand-in for the desktop host: a form, a set of pages shown in tabs.
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class VisualForm extends JPanel {

    private final List<VisualPage> pages = new ArrayList<>();
    private final JTabbedPane tabs = new JTabbedPane();

    public VisualForm() {
        super(new BorderLayout());
    }

    public void initializePages() {
    }

    public boolean isTabbedPaneAlwaysVisible() {
        return true;
    }

    public void addPage(VisualPage page) {
        pages.add(page);
        tabs.addTab(page.getClass().getSimpleName().replaceFirst("^VP_", ""), new JScrollPane(page));
    }

    /** Makes the pages and lays them out, in tabs unless there is one page and no tabs are wanted. */
    void build() {
        initializePages();
        if (pages.size() == 1 && !isTabbedPaneAlwaysVisible()) {
            add(tabs.getComponentAt(0), BorderLayout.CENTER);
        } else {
            add(tabs, BorderLayout.CENTER);
        }
    }

    public List<VisualPage> getPages() {
        return pages;
    }

    public int countPagesAtTabbedPane() {
        return pages.size();
    }

    public VisualPage getPageAtTabbedPane(int index) {
        return pages.get(index);
    }

    public VisualPage getVisualPageAt(int index) {
        return pages.get(index);
    }

    public VisualPage getSelectedPage() {
        return pages.get(Math.max(0, tabs.getSelectedIndex()));
    }
}

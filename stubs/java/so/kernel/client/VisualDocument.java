// Stand-in for the desktop host: the window content of a document, a set of forms.
package so.kernel.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import so.kernel.core.Document;

public class VisualDocument extends JPanel {

    private final List<VisualForm> forms = new ArrayList<>();
    private final JTabbedPane tabs = new JTabbedPane();
    private String title = "";
    private Document document;

    public VisualDocument() {
        super(new BorderLayout());
    }

    public void initializeForms() {
    }

    public void addForm(VisualForm form) {
        forms.add(form);
    }

    /** Builds the forms and their pages, then binds every page to the document. */
    public void build(Document doc) {
        document = doc;
        initializeForms();
        for (VisualForm form : forms) {
            form.build();
            tabs.addTab(form.getName(), form);
        }
        add(forms.size() == 1 ? forms.get(0) : tabs, BorderLayout.CENTER);
        for (VisualForm form : forms) {
            for (VisualPage page : form.getPages()) {
                page.bind(doc);
            }
        }
    }

    public Document getDocument() {
        return document;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VisualForm getForm(String name) {
        return forms.stream().filter(f -> name.equals(f.getName())).findFirst().orElse(null);
    }

    public VisualForm getVisualFormAt(int index) {
        return forms.get(index);
    }

    public int countFormsAtTabbedPane() {
        return forms.size();
    }

    public VisualForm getFormAtTabbedPane(int index) {
        return forms.get(index);
    }

    public VisualForm getSelectedForm() {
        return forms.size() == 1 ? forms.get(0) : forms.get(Math.max(0, tabs.getSelectedIndex()));
    }
}

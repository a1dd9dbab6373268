// Stand-in for the desktop host: a box of a page. Its facet puts the editor in it and binds the
// editor to a field both ways: the field's content shows in the editor, and an edit sets the
// content and fires DATA_VERIFY on the field.
package so.kernel.client.elf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;

public class ElfField {

    /** The facet of the box; its parameter is the list that a lookup offers. */
    public static class Facet {
        private Object param;
        private Runnable onChange = () -> { };

        public Object getParam() {
            return param;
        }

        public void setParam(Object param) {
            this.param = param;
            onChange.run();
        }

        public void onChange(Runnable r) {
            onChange = r;
        }
    }

    private final JPanel holder = new JPanel(new BorderLayout());
    private JComponent editor;
    private DataField data;
    private final Facet facet = new Facet();
    private boolean enabled = true;
    private boolean showing;
    private boolean typed;
    private String label;

    public JPanel getHolder() {
        return holder;
    }

    public void setLabel(String label) {
        this.label = label;
        holder.setToolTipText(label);
    }

    public Component getDrawComponent() {
        return editor != null ? editor : holder;
    }

    public Facet getFacetObj() {
        return facet;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refreshEnabled();
    }

    public void setVisible(boolean visible) {
        holder.setVisible(visible);
    }

    /**
     * Puts the editor in the box and binds it to the field: show writes a content into the editor,
     * read gives the editor's value; commit (for instance on focus lost) stores a changed value.
     */
    public void bind(DataField field, JComponent editor, JComponent view, Supplier<Object> read, Consumer<Object> show) {
        this.data = field;
        this.editor = editor;
        holder.removeAll();
        holder.add(view, BorderLayout.CENTER);
        editor.setToolTipText(label);
        if (field.getHumanName() == null && label != null) {
            field.setHumanName(label);
        }
        Runnable display = () -> {
            showing = true;
            try {
                show.accept(field.getContent());
            } finally {
                showing = false;
            }
        };
        display.run();
        field.addPropertyChangeListener(e -> {
            if ("Content".equals(e.getPropertyName())) {
                display.run();
            } else if ("Enabled".equals(e.getPropertyName())) {
                refreshEnabled();
            } else if ("Error".equals(e.getPropertyName())) {
                editor.setBorder(field.getErrorStatus() == Data.ERROR
                        ? BorderFactory.createLineBorder(Color.red, 2) : UIManager.getBorder("TextField.border"));
            }
        });
        (editor instanceof JComboBox<?> c ? c.getEditor().getEditorComponent() : editor).addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                typed = true;
            }
        });
        editor.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commit(read.get());
            }
        });
        refreshEnabled();
    }

    /** Stores a value that the user gave, if it differs or was typed, and verifies the field. */
    public void commit(Object value) {
        if (showing || data == null || !typed && Objects.equals(value, data.getContent())) {
            return;
        }
        typed = false;
        data.tryToSetContent(value);
        data.fire(new KernelEvent(data, KernelEventConstants.DATA_VERIFY));
    }

    private void refreshEnabled() {
        if (editor != null) {
            editor.setEnabled(enabled && (data == null || data.isEnabled()));
        }
    }
}

// Stand-in for the desktop host: the page template. Boxes and captions sit at absolute positions;
// each addFacet* puts an editor in a box and binds it to a field of the document.
package un.adtcommons.client.visual;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import so.kernel.client.VisualPage;
import so.kernel.client.elf.ElfField;
import so.kernel.client.elf.ElfFieldPool;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.VisualFacet;
import so.swing.KBarCode;
import un.kernel.client.FormatDictionary;
import un.kernel.client.FormatDictionary.LookupFormat;

public class AWVisualTemplate extends VisualPage {

    private static final Map<String, List<String>> HISTORY = new HashMap<>();

    protected final ElfFieldPool elfFieldPool = new ElfFieldPool();
    private final Map<ElfField, JPopupMenu> mediaMenus = new HashMap<>();
    private DataSet attached;

    public AWVisualTemplate(String resource, int width, int height) {
        setLayout(null);
        setPreferredSize(new Dimension(width, height));
        setSize(width, height);
    }

    /** Lays the controls out, with their captions in the current language. */
    public void initVisualControlsI18n() {
        removeAll();
        initVisualControls();
    }

    public void initVisualPage() {
        removeAll();
    }

    public DataSet ds(String name) {
        return getDocument().ds(name);
    }

    public DataField de(String name) {
        return getDocument().de(name);
    }

    public DataSet getAttachedDataSet() {
        return attached;
    }

    public void setAttachedDataSet(DataSet attached) {
        this.attached = attached;
    }

    public Font getDefaultJLabelFont() {
        return UIManager.getFont("Label.font");
    }

    public void add(int x, int y, int width, int height, String caption) {
        add(x, y, width, height, new JLabel(caption));
    }

    public void add(int x, int y, int width, int height, Component c) {
        c.setBounds(x, y, width, height);
        add(c);
    }

    public void add(int x, int y, int width, int height, ElfField field, String label) {
        field.setLabel(label);
        add(x, y, width, height, field.getHolder());
    }

    public void add(int x, int y, int width, int height, KBarCode barCode, String label) {
        barCode.setToolTipText(label);
        add(x, y, width, height, barCode);
    }

    public void addTitleStripeAndFlag(int x, int y, int width, int height, String title) {
        JLabel stripe = new JLabel(" " + title);
        stripe.setOpaque(true);
        stripe.setBackground(new Color(40, 70, 120));
        stripe.setForeground(Color.white);
        add(x, y, width, height, stripe);
    }

    public void addTitledBorder(int x, int y, int width, int height, String title) {
        JPanel box = new JPanel();
        box.setOpaque(false);
        box.setBorder(BorderFactory.createTitledBorder(title));
        add(x, y, width, height, box);
        setComponentZOrder(box, getComponentCount() - 1);
    }

    public void elfFocusRequest(ElfField field) {
        field.getDrawComponent().requestFocusInWindow();
    }

    public void addVisualFacet(VisualFacet facet) {
        facet.attach();
    }

    public void addFacet(KBarCode barCode, DataField data) {
        barCode.setCode(data.getString(""));
        data.addPropertyChangeListener(e -> barCode.setCode(data.getString("")));
    }

    public void addFacetText(ElfField field, DataField data, String format) {
        bindText(field, data, new JTextField(), text -> format.startsWith("U") ? text.toUpperCase() : text);
    }

    public void addFacetNumeric(ElfField field, DataField data, String format) {
        bindText(field, data, new JTextField(), text -> {
            try {
                BigDecimal n = new BigDecimal(text.trim());
                try {
                    return n.intValueExact();
                } catch (ArithmeticException e) {
                    return n;
                }
            } catch (NumberFormatException e) {
                return text;
            }
        });
    }

    public void addFacetDate(ElfField field, DataField data, String format) {
        SimpleDateFormat f = FormatDictionary.getInstance().getDateFormat(format);
        JTextField editor = new JTextField();
        field.bind(data, editor, editor, () -> readDate(editor, f, data),
                v -> editor.setText(v == null ? "" : v instanceof java.util.Date d ? f.format(d) : v.toString()));
        editor.addActionListener(e -> field.commit(readDate(editor, f, data)));
    }

    private static Object readDate(JTextField editor, SimpleDateFormat f, DataField data) {
        try {
            return editor.getText().isBlank() ? null : f.parse(editor.getText().trim());
        } catch (ParseException e) {
            return data.getContent();
        }
    }

    public void addFacetMemo(ElfField field, DataField data, String format) {
        JTextArea editor = new JTextArea();
        editor.setLineWrap(true);
        field.bind(data, editor, new JScrollPane(editor), () -> editor.getText().isEmpty() ? null : editor.getText(),
                v -> editor.setText(v == null ? "" : v.toString()));
    }

    public void addFacetCheckBox(ElfField field, DataField data) {
        JCheckBox editor = new JCheckBox();
        editor.setOpaque(false);
        field.bind(data, editor, editor, editor::isSelected,
                v -> editor.setSelected(Boolean.TRUE.equals(v) || "1".equals(String.valueOf(v))));
        editor.addItemListener(e -> field.commit(editor.isSelected()));
    }

    /** A choice among descriptions; the field holds the index of the chosen one. */
    public void addFacetChoice(ElfField field, DataField data, String[] choices) {
        JComboBox<String> editor = new JComboBox<>(choices);
        field.bind(data, editor, editor, editor::getSelectedIndex,
                v -> editor.setSelectedIndex(v == null ? -1 : data.getInt(-1)));
        editor.addActionListener(e -> field.commit(editor.getSelectedIndex()));
    }

    /** A text with the values typed before under the same history key. */
    public void addFacetTextHistory(ElfField field, DataField data, String format, String historyKey) {
        List<String> history = HISTORY.computeIfAbsent(historyKey, k -> new ArrayList<>());
        bindCombo(field, data, format, () -> new ArrayList<>(history), (row, text) -> {
            if (!text.isEmpty() && !history.contains(text)) {
                history.add(text);
            }
            return text;
        });
    }

    /** A lookup over a reference table: the list shows the format's columns, the field takes its starred column. */
    public void addFacetHistorize(ElfField field, DataField data, LookupModel model, String format) {
        LookupFormat f = FormatDictionary.getInstance().getLookupFormat(format);
        field.getFacetObj().setParam(model);
        List<String[]> shown = new ArrayList<>();
        bindCombo(field, data, format, () -> {
            shown.clear();
            List<String> items = new ArrayList<>();
            LookupModel m = (LookupModel) field.getFacetObj().getParam();
            if (m != null) {
                for (String[] row : m.rows()) {
                    shown.add(row);
                    items.add(f.display(m, row));
                }
            }
            return items;
        }, (index, text) -> {
            LookupModel m = (LookupModel) field.getFacetObj().getParam();
            return index >= 0 && index < shown.size() && m != null ? f.value(m, shown.get(index)) : text;
        });
    }

    public void addFacetHistorizeRestricted(ElfField field, DataField data, LookupModel model, String format,
            DataField restriction) {
        addFacetHistorize(field, data, model.restrictedBy(restriction), format);
    }

    public void addFacetHistorizeRestrictedMultipleData(ElfField field, DataField data, LookupModel model,
            String format, Object unused) {
        addFacetHistorize(field, data, model, format);
    }

    /** A menu item on the box that attaches a file (scan, photograph) to the field. */
    public void addMenuMultiMedia(ElfField field, DataField data, int kind, String title) {
        JPopupMenu menu = mediaMenus.computeIfAbsent(field, f -> {
            JPopupMenu m = new JPopupMenu();
            f.getDrawComponent().addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
                        m.show(e.getComponent(), e.getX(), e.getY());
                    }
                }
            });
            return m;
        });
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle(title);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                data.tryToSetContent(chooser.getSelectedFile().getPath());
            }
        });
        menu.add(item);
    }

    private void bindText(ElfField field, DataField data, JTextField editor, Function<String, Object> parse) {
        field.bind(data, editor, editor, () -> editor.getText().isBlank() ? null : parse.apply(editor.getText().trim()),
                v -> editor.setText(v == null ? "" : v.toString()));
        editor.addActionListener(e -> field.commit(editor.getText().isBlank() ? null : parse.apply(editor.getText().trim())));
    }

    /** An editable list: value gives the field's value from the chosen index (or -1) and the text. */
    private void bindCombo(ElfField field, DataField data, String format, java.util.function.Supplier<List<String>> items,
            java.util.function.BiFunction<Integer, String, Object> value) {
        JComboBox<String> editor = new JComboBox<>();
        editor.setEditable(true);
        boolean[] reloading = {false};
        Runnable reload = () -> {
            Object text = editor.getEditor().getItem();
            reloading[0] = true;
            editor.removeAllItems();
            items.get().forEach(editor::addItem);
            editor.setSelectedIndex(-1);
            editor.getEditor().setItem(text);
            reloading[0] = false;
        };
        java.util.function.Supplier<Object> read = () -> {
            String text = String.valueOf(editor.getEditor().getItem()).trim();
            int index = ((javax.swing.DefaultComboBoxModel<String>) editor.getModel()).getIndexOf(text);
            return text.isEmpty() ? null : value.apply(index, format.startsWith("U") ? text.toUpperCase() : text);
        };
        field.bind(data, editor, editor, read, v -> editor.getEditor().setItem(v == null ? "" : v.toString()));
        JComponent textEditor = (JComponent) editor.getEditor().getEditorComponent();
        textEditor.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent e) {
                field.commit(read.get());
            }
        });
        editor.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                reload.run();
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        field.getFacetObj().onChange(reload);
        editor.addActionListener(e -> {
            if (!reloading[0] && (editor.getSelectedIndex() >= 0 || "comboBoxEdited".equals(e.getActionCommand()))) {
                field.commit(read.get());
                javax.swing.SwingUtilities.invokeLater(() -> editor.getEditor().setItem(data.getString("")));
            }
        });
        reload.run();
    }
}

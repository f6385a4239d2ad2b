/*
 * Static factory methods build Swing borders, buttons, menus, combo boxes, labels, panels and text
 * components with a shared look. That look is plain or bold fonts from GuiFactoryBase, left X
 * alignment, 25-column text fields and a 12/12/11/11 empty border as padding. Button and menu
 * factories take info objects and copy their text, adding a mnemonic or accelerator only when the
 * info object reports one. Required fields are flagged by wrapping their border in a private
 * compound-border subclass, which markRequired and markNotRequired recognise, so repeated marking
 * replaces the outer marker instead of nesting it. The private constructor, launched from main,
 * builds a test window that exercises the menus, buttons, text fields, required marking and label
 * association.
 */
package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.Version;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * Production use goes only through the static factories; the instance fields exist solely for the
 * self-test window, and the private constructor means only code in this class, here main, can
 * create an instance.
 */
public class SwingGuiFactory extends GuiFactoryBase {

    /**
     * Returns a new padding border on each call, 12 pixels top and left and 11 bottom and right;
     * createJPanel(true) uses it, and padded titled borders use it as their inner layer.
     */
    public static Border createEmptyBorder() {
        return BorderFactory.createEmptyBorder(12,12,11,11);
    }
    /**
     * Delegates with padded set to true, so a titled border made this way always has the standard
     * padding inside the etched title frame.
     */
    public static Border createTitledBorder(String title) {
        return createTitledBorder(title, true);
    }
    /**
     * The title is drawn on an etched line. When padded, the titled border is the outer layer of a
     * compound border and the empty border the inner one, so the padding sits between the frame
     * and the panel's contents; with padded false the contents sit directly against the titled
     * border's insets.
     */
    public static Border createTitledBorder(String title, boolean padded) {
        Border etchedBorder = BorderFactory.createEtchedBorder();
        Border titledBorder = BorderFactory.createTitledBorder(etchedBorder, title);
        if ( padded )
            return BorderFactory.createCompoundBorder(titledBorder, createEmptyBorder());
        else
            return titledBorder;
    }

    /**
     * A fixed 6-pixel horizontal gap, sized to separate adjacent buttons laid out along a
     * horizontal box.
     */
    public static Component createButtonSpacer() {
        return Box.createHorizontalStrut(6);
    }

    public static JButton createJButton(String text) {
        return new JButton(text);
    }
    /**
     * Copies the text from the info object and sets a mnemonic only when hasMnemonic reports one;
     * otherwise the button keeps Swing's default of no mnemonic.
     */
    public static JButton createJButton(ButtonInfo commonButton) {
        JButton button = createJButton(commonButton.getText());
        if ( commonButton.hasMnemonic() )
            button.setMnemonic(commonButton.getMnemonic());
        return button;
    }

    /**
     * Shared menu item descriptors hold text, a mnemonic character and, where given, an
     * accelerator. The char literal widens to the int key-code overload of KeyStroke.getKeyStroke,
     * and uppercase letters equal the VK_ letter codes, so 'N' is VK_N with Ctrl; false makes the
     * stroke fire on press rather than release.
     */
    public static final JMenuItemInfo NEW_MENU_ITEM = new JMenuItemInfo("New", 'n', KeyStroke.getKeyStroke('N', InputEvent.CTRL_MASK, false));
    public static final JMenuItemInfo NEW_ELLIPSIS_MENU_ITEM = new JMenuItemInfo("New...", 'n', KeyStroke.getKeyStroke('N', InputEvent.CTRL_MASK, false));
    /**
     * Built with a mnemonic only and no KeyStroke, like the Save As and About descriptors below.
     */
    public static final JMenuItemInfo CONTENTS_MENU_ITEM = new JMenuItemInfo("Contents", 'c');

    public static final JMenuItemInfo OPEN_MENU_ITEM = new JMenuItemInfo("Open", 'o', KeyStroke.getKeyStroke('O', InputEvent.CTRL_MASK, false));
    public static final JMenuItemInfo OPEN_ELLIPSIS_MENU_ITEM = new JMenuItemInfo("Open...", 'o', KeyStroke.getKeyStroke('O', InputEvent.CTRL_MASK, false));
    public static final JMenuItemInfo SAVE_MENU_ITEM = new JMenuItemInfo("Save", 's', KeyStroke.getKeyStroke('S', InputEvent.CTRL_MASK, false));
    public static final JMenuItemInfo SAVE_AS_ELLIPSIS_MENU_ITEM = new JMenuItemInfo("Save As...", 'a');
    /**
     * The mnemonic letter and the accelerator letter differ here: 'c' underlines Close while
     * Ctrl+W triggers it, as 'x' and Ctrl+Q do for Exit.
     */
    public static final JMenuItemInfo CLOSE_MENU_ITEM = new JMenuItemInfo("Close", 'c', KeyStroke.getKeyStroke('W', InputEvent.CTRL_MASK, false));
    public static final JMenuItemInfo EXIT_MENU_ITEM = new JMenuItemInfo("Exit", 'x', KeyStroke.getKeyStroke('Q', InputEvent.CTRL_MASK, false));
    public static final JMenuItemInfo EXIT_ELLIPSIS_MENU_ITEM = new JMenuItemInfo("Exit...", 'x', KeyStroke.getKeyStroke('Q', InputEvent.CTRL_MASK, false));

    /**
     * A modifier mask of 0 means the bare Delete key triggers this item, with no Ctrl held.
     */
    public static final JMenuItemInfo DELETE_MENU_ITEM = new JMenuItemInfo("Delete", 't', KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false));
    public static final JMenuItemInfo CUT_MENU_ITEM = new JMenuItemInfo("Cut", 't', KeyStroke.getKeyStroke('X', InputEvent.CTRL_MASK, false));
    public static final JMenuItemInfo COPY_MENU_ITEM = new JMenuItemInfo("Copy", 'c', KeyStroke.getKeyStroke('C', InputEvent.CTRL_MASK, false));
    public static final JMenuItemInfo PASTE_MENU_ITEM = new JMenuItemInfo("Paste", 'p', KeyStroke.getKeyStroke('V', InputEvent.CTRL_MASK, false));

    public static final JMenuItemInfo ABOUT_BPS_MENU_ITEM = new JMenuItemInfo("About BPS", 'a');

    public static JCheckBox createJCheckBox(String text) {
        return new JCheckBox(text);
    }

    /**
     * Each combo box overload passes its model, array or Vector straight to the matching JComboBox
     * constructor and then applies initializeComboBox, so all of them share font and alignment.
     */
    public static JComboBox createJComboBox() {
        JComboBox comboBox = new JComboBox();
        initializeComboBox(comboBox);
        return comboBox;
    }
    public static JComboBox createJComboBox(ComboBoxModel model) {
        JComboBox comboBox = new JComboBox(model);
        initializeComboBox(comboBox);
        return comboBox;
    }
    public static JComboBox createJComboBox(Object[] items) {
        JComboBox comboBox = new JComboBox(items);
        initializeComboBox(comboBox);
        return comboBox;
    }
    public static JComboBox createJComboBox(Vector items) {
        JComboBox comboBox = new JComboBox(items);
        initializeComboBox(comboBox);
        return comboBox;
    }

    /**
     * Same as the non-editable overloads plus setEditable(true), which lets the user type a value
     * that is not in the list.
     */
    public static JComboBox createEditableJComboBox() {
        JComboBox comboBox = new JComboBox();
        comboBox.setEditable(true);
        initializeComboBox(comboBox);
        return comboBox;
    }
    public static JComboBox createEditableJComboBox(ComboBoxModel model) {
        JComboBox comboBox = new JComboBox(model);
        comboBox.setEditable(true);
        initializeComboBox(comboBox);
        return comboBox;
    }
    public static JComboBox createEditableJComboBox(Object[] items) {
        JComboBox comboBox = new JComboBox(items);
        comboBox.setEditable(true);
        initializeComboBox(comboBox);
        return comboBox;
    }
    public static JComboBox createEditableJComboBox(Vector items) {
        JComboBox comboBox = new JComboBox(items);
        comboBox.setEditable(true);
        initializeComboBox(comboBox);
        return comboBox;
    }

    /**
     * Left X alignment matters when the box sits in a BoxLayout column, where components with the
     * same alignment line up along the left edge.
     */
    private static void initializeComboBox(JComboBox comboBox) {
        comboBox.setFont(GuiFactoryBase.PLAIN_FONT);
        comboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    public static JMenu createJMenu(String text) {
        return new JMenu(text);
    }
    /**
     * Mirrors createJButton(ButtonInfo): the text is always copied, and the mnemonic only when
     * hasMnemonic is true.
     */
    public static JMenu createJMenu(MenuInfo commonMenu) {
        JMenu menu = createJMenu(commonMenu.getText());
        if ( commonMenu.hasMnemonic() )
            menu.setMnemonic(commonMenu.getMnemonic());
        return menu;
    }

    public static JMenuItem createJMenuItem(String text) {
        return new JMenuItem(text);
    }
    /**
     * Mnemonic and accelerator are checked independently, so an item can end up with either, both
     * or neither.
     */
    public static JMenuItem createJMenuItem(JMenuItemInfo commonMenuItem) {
        JMenuItem menuItem = createJMenuItem(commonMenuItem.getText());
        if ( commonMenuItem.hasMnemonic() )
            menuItem.setMnemonic(commonMenuItem.getMnemonic());
        if ( commonMenuItem.hasAccelerator() )
            menuItem.setAccelerator(commonMenuItem.getAccelerator());
        return menuItem;
    }

    /**
     * Adds keyboard linkage on top of the enabled-state tracking: setLabelFor ties the label to
     * the component, so the displayed mnemonic moves focus to the component. If the mnemonic
     * character does not occur in the label text, nothing is underlined.
     */
    public static void associateLabelWithComponent(final JLabel label, JComponent component, char mnemonic) {
        associateLabelWithComponent(label, component);
        label.setLabelFor(component);
        label.setDisplayedMnemonic(mnemonic);
    }

    /**
     * Copies the component's current enabled state to the label once, then keeps them in step
     * through the "enabled" property change that JComponent.setEnabled fires. The listener holds a
     * reference to the label, so the label stays reachable for as long as the component is.
     */
    public static void associateLabelWithComponent(final JLabel label, JComponent component) {
        label.setEnabled(component.isEnabled());
        component.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Every bound property change on the component arrives here; only "enabled" is
                // acted on, and its new value is a Boolean.
                if ( e.getPropertyName().equals("enabled") )
                    label.setEnabled(((Boolean) e.getNewValue()).booleanValue());
            }
        });
    }

    /**
     * Labels use the bold font, while the input components here use the plain font. They share
     * left X alignment so they line up with fields in a vertical box.
     */
    public static JLabel createJLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(GuiFactoryBase.BOLD_FONT);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        return label;
    }

    /**
     * Embeds a JOptionPane as an ordinary component rather than showing a dialog. JOptionPane
     * places component options in its button area as they are, so the default OK button is
     * replaced by an empty, invisible label and only the warning icon and message show.
     */
    public static JComponent createJWarning(Object warning) {
        JOptionPane warningPane = new JOptionPane(warning, JOptionPane.WARNING_MESSAGE);
        Object[] options = { new JLabel() };
        warningPane.setOptions(options);
        return warningPane;
    }

    /**
     * A one-space label with the same font and alignment as createJLabel, giving a vertical gap
     * exactly one label row high in a column.
     */
    public static JLabel createSpacer() {
        JLabel label = new JLabel(" ");
        label.setFont(GuiFactoryBase.BOLD_FONT);
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        return label;
    }

    /**
     * Only true adds the empty padding border; false leaves a plain panel, which the text-field
     * test rows use so they add no padding inside their padded titled panel.
     */
    public static JPanel createJPanel(boolean border) {
        JPanel panel = new JPanel();
        if ( border == true )
            panel.setBorder(createEmptyBorder());
        return panel;
    }
    public static JPanel createJPanel() {
        return createJPanel(true);
    }

    /**
     * Uses the padded titled border; the two-argument overload lets callers drop the inner
     * padding.
     */
    public static JPanel createTitledJPanel(String title) {
        JPanel panel = new JPanel();
        panel.setBorder(createTitledBorder(title));
        return panel;
    }
    public static JPanel createTitledJPanel(String title, boolean padded) {
        JPanel panel = new JPanel();
        panel.setBorder(createTitledBorder(title, padded));
        return panel;
    }

    /**
     * Starts from a padded panel and sets a default FlowLayout, which centres its buttons in one
     * row with 5-pixel gaps.
     */
    public static JPanel createHorizontalButtonPanel() {
        JPanel p = createJPanel();
        p.setLayout(new FlowLayout());
        return p;
    }

    public static TableButtonPanel createTableButtonPanel() {
        return new TableButtonPanel();
    }

    /**
     * Password fields follow text-field styling, with plain font, 25 columns and left alignment,
     * and echo '*' for each typed character; unlike createJTextField, no copy-paste popup is
     * added.
     */
    public static JPasswordField createJPasswordField() {
        JPasswordField passwordField = new JPasswordField();
        passwordField.setFont(GuiFactoryBase.PLAIN_FONT);
        passwordField.setEchoChar('*');
        passwordField.setColumns(25);
        passwordField.setAlignmentX(Component.LEFT_ALIGNMENT);
        return passwordField;
    }

    /**
     * White background, with each scrollbar shown only when the view outgrows the viewport. No
     * view is set, so callers supply one through setViewportView.
     */
    public static JScrollPane createJScrollPane() {
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBackground(Color.white);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        return scrollPane;
    }

    /**
     * Every JTextField overload starts here. The field gets the plain font, 25 columns of
     * preferred width, and left alignment both as a component and for its text, and it is passed
     * to the shared CopyPasteHelper's addPopup. The other overloads then adjust columns, text or
     * border.
     */
    public static JTextField createJTextField() {
        JTextField textField = new JTextField();
        textField.setFont(GuiFactoryBase.PLAIN_FONT);
        textField.setColumns(25);
        textField.setAlignmentX(Component.LEFT_ALIGNMENT);
        textField.setHorizontalAlignment(SwingConstants.LEFT);
        CopyPasteHelper.getCopyPasteHelper().addPopup(textField);
        return textField;
    }
    /**
     * The cast back is valid because markRequired returns the same component it was given, now
     * wrapped in the red marker border.
     */
    public static JTextField createJTextField(boolean requiredField) {
        JTextField textField = createJTextField();
        if ( requiredField )
            return (JTextField) markRequired(textField);
        else
            return textField;
    }
    /**
     * A field with only text is optional: it goes through createJTextField(text, false), so it
     * gets no marker border.
     */
    public static JTextField createJTextField(String text) {
        return createJTextField(text, false);
    }
    /**
     * Columns set after creation override the default 25; for example, createJTextField("abc", 10)
     * gives a 10-column field holding "abc".
     */
    public static JTextField createJTextField(String text, int cols) {
        JTextField textField = createJTextField(text);
        textField.setColumns(cols);
        return textField;
    }
    /**
     * Starts from an empty string, so the result matches createJTextField() apart from its width.
     */
    public static JTextField createJTextField(int cols) {
        JTextField textField = createJTextField("", cols);
        textField.setColumns(cols);
        return textField;
    }
    /**
     * Text is set after the field is built and possibly marked. The call chain
     * createJTextField(text) goes through this method with false, then to createJTextField(false),
     * then to createJTextField().
     */
    public static JTextField createJTextField(String text, boolean requiredField) {
        JTextField textField = createJTextField(requiredField);
        textField.setText(text);
        return textField;
    }

    /**
     * Passes null as the initial text; how that is handled is up to the BoundedLengthJTextField
     * constructor.
     */
    public static BoundedLengthJTextField createBoundedLengthJTextField(int maxLength) {
        return createBoundedLengthJTextField(null, maxLength);
    }
    /**
     * The bounded field is constructed directly rather than through createJTextField, so the same
     * styling steps are repeated here: plain font, 25 columns, left alignment and copy-paste
     * popup.
     */
    public static BoundedLengthJTextField createBoundedLengthJTextField(String initialText, int maxLength) {
        BoundedLengthJTextField textField = new BoundedLengthJTextField(initialText, maxLength);
        textField.setFont(GuiFactoryBase.PLAIN_FONT);
        textField.setColumns(25);
        textField.setAlignmentX(Component.LEFT_ALIGNMENT);
        textField.setHorizontalAlignment(SwingConstants.LEFT);
        CopyPasteHelper.getCopyPasteHelper().addPopup(textField);
        return textField;
    }

    /**
     * Text areas, plain or bounded, get no font, alignment or popup here and keep Swing's
     * defaults.
     */
    public static JTextArea createJTextArea() {
        return new JTextArea();
    }
    public static JTextArea createJTextArea(int rows, int columns) {
        return new JTextArea(rows, columns);
    }
    public static JTextArea createJTextArea(String initialText) {
        return new JTextArea(initialText);
    }

    /**
     * Each bounded text area overload forwards its arguments unchanged to the matching
     * BoundedLengthJTextArea constructor.
     */
    public static BoundedLengthJTextArea createBoundedLengthJTextArea(int maxLength) {
        return new BoundedLengthJTextArea(maxLength);
    }
    public static BoundedLengthJTextArea createBoundedLengthJTextArea(String initialText, int maxLength) {
        return new BoundedLengthJTextArea(initialText, maxLength);
    }
    public static BoundedLengthJTextArea createBoundedLengthJTextArea(int numRows, int numCols, int maxLength) {
        return new BoundedLengthJTextArea(numRows, numCols, maxLength);
    }
    public static BoundedLengthJTextArea createBoundedLengthJTextArea(String initialText, int numRows, int numCols, int maxLength) {
        return new BoundedLengthJTextArea(initialText, numRows, numCols, maxLength);
    }

    /**
     * Returns its argument so callers can mark a new component inline, as createJTextField(true)
     * does.
     */
    public static JComponent markRequired(JComponent component) {
        Color markColor = Color.red;
        markComponent(component, markColor);
        return component;
    }

    /**
     * Uses the same marker frame in a neutral colour: the parent's background if the component
     * already sits in a container, otherwise its own. The frame keeps its 1/2/2/1 insets, so
     * toggling between required and not never changes the component's size.
     */
    public static JComponent markNotRequired(JComponent component) {
        Container parentComponent = component.getParent();
        Color defaultColor = (parentComponent != null) ? parentComponent.getBackground() : component.getBackground();
        markComponent(component, defaultColor);
        return component;
    }

    /**
     * The outer marker is a matte frame 1 pixel top, 2 left, 2 bottom and 1 right in the given
     * colour.
     */
    private static void markComponent(JComponent component, Color outerColor) {
        Border componentBorder = component.getBorder();

        Border outerMarkerBorder = BorderFactory.createMatteBorder(1, 2, 2, 1, outerColor);
        // If the border came from an earlier call, its inside border is reused so markers never
        // stack; marking twice gives marker(original), not marker(marker(original)). Otherwise the
        // existing border, possibly null, becomes the inner layer.
        if ( componentBorder instanceof RequirementsCompoundBorder ) {
            Border innerDefaultBorder = ((RequirementsCompoundBorder) componentBorder).getInsideBorder();
            component.setBorder(new RequirementsCompoundBorder(outerMarkerBorder, innerDefaultBorder));
        } else {
            component.setBorder(new RequirementsCompoundBorder(outerMarkerBorder, componentBorder));
        }
    }

    /**
     * A private marker type, so markComponent unwraps only borders it created and leaves any other
     * CompoundBorder intact as the inner layer.
     */
    private static class RequirementsCompoundBorder extends CompoundBorder {
        public RequirementsCompoundBorder(Border outsideBorder, Border insideBorder) {
            super(outsideBorder, insideBorder);
        }
    }

    /**
     * Shows a modal information dialog, positioned relative to owner, with the string from
     * Version.getBpsVersion, and blocks until it is dismissed.
     */
    public static void showBpsVersion(Frame owner) {
        JOptionPane.showMessageDialog(owner,
                "BPS Version " + Version.getBpsVersion(),
                "About BPS",
                JOptionPane.INFORMATION_MESSAGE);
    }

    //  Things to test
    Frame testFrame_;
    /**
     * A vertical Box that each test method appends its rows to, in call order; it is assigned in
     * the constructor before any test method runs.
     */
    private Container testPanel_;
    /**
     * Tracks whether the first field in testRequire is marked; it starts true because that field
     * is marked when created.
     */
    private boolean isMarked;
    /**
     * Tracks the second field in testRequire; it starts false, matching the explicit unmark done
     * when that row is built.
     */
    private boolean isMarked2;
    /**
     * Builds and shows the test window. testFrame_ and testPanel_ must be assigned before the test
     * methods run, because testMenus casts testFrame_ and the others add to testPanel_. Each test
     * method stacks its rows in the vertical box in call order, and a button row is placed at the
     * bottom.
     */
    private SwingGuiFactory() {
        JFrame frame = new JFrame("Testing Swing Components...");
        Box box = Box.createVerticalBox();
        frame.getContentPane().add(box);
        testFrame_ = frame;
        testPanel_ = box;

        // System.exit ends the whole process when the window closes, which fits this standalone
        // test run.
        testFrame_.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                testFrame_.dispose();
                System.exit(0);
            }
        });

        testMenus();
        testButtons();

        testTextFields();

        testRequire();

        testAssoc();

        // The button row uses the base class's OK, Cancel and Help descriptors and goes in the
        // SOUTH region of the content pane, which a JFrame lays out with BorderLayout by default.
        JPanel p = createHorizontalButtonPanel();
        JButton ok = createJButton(GuiFactoryBase.OK_BUTTON);
        JButton cancel = createJButton(GuiFactoryBase.CANCEL_BUTTON);
        JButton help = createJButton(GuiFactoryBase.HELP_BUTTON);
        p.add(ok);
        p.add(cancel);
        p.add(help);
        frame.getContentPane().add(p, BorderLayout.SOUTH);
        // testPanel_ is already in the content pane. Adding it again removes it and puts it back
        // in the centre, so the button row stays below the test panels.
        frame.getContentPane().add(testPanel_);
        // pack sizes the frame to its rows' preferred sizes before show makes it visible.
        testFrame_.pack();
        testFrame_.show();
    }

    /**
     * Two rows, each with a label bound to a text field and a toggle button. The first field
     * starts enabled and the second disabled, so the second label is greyed from the start.
     * setEnabled runs before the association, so the label copies that state once; each press then
     * flips the field and the listener updates the label.
     */
    private void testAssoc() {
        JPanel mainPanel = new JPanel();
        JPanel topPanel = new JPanel();
        JPanel bottomPanel = new JPanel();
        final JLabel label = createJLabel("The Label");
        final JTextField tf = createJTextField();
        tf.setEnabled(true);
        JButton b = createJButton("Press");
        associateLabelWithComponent(label, tf, 'a');
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tf.setEnabled(!tf.isEnabled());
            }
        });
        final JLabel label2 = createJLabel("The Label");
        final JTextField tf2 = createJTextField();
        tf2.setEnabled(false);
        JButton b2 = createJButton("Press");
        associateLabelWithComponent(label2, tf2, 'b');
        b2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tf2.setEnabled(!tf2.isEnabled());
            }
        });
        topPanel.add(label);
        topPanel.add(tf);
        topPanel.add(b);
        bottomPanel.add(label2);
        bottomPanel.add(tf2);
        bottomPanel.add(b2);
        testPanel_.add(topPanel);
        testPanel_.add(bottomPanel);
    }

    /**
     * Two rows toggle a field between required and not. Each press flips the flag first, then
     * marks or unmarks according to the new value, so the flag always matches the border shown.
     */
    private void testRequire() {
        JPanel rPanel = new JPanel();
        final JTextField f = createJTextField("Well, make up your mind!");
        rPanel.add(f);
        markRequired(f);
        isMarked = true;
        JButton b = createJButton("Press");
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                isMarked = !isMarked;
                if ( isMarked )
                    markRequired(f);
                else
                    markNotRequired(f);
            }
        });
        rPanel.add(b);
        JPanel rPanel2 = new JPanel();
        final JTextField f2 = createJTextField("mah mah mah mah mind!");
        rPanel2.add(f2);
        isMarked2 = false;
        JButton b2 = createJButton("Press");
        b2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                isMarked2 = !isMarked2;
                if ( isMarked2 )
                    markRequired(f2);
                else
                    markNotRequired(f2);
            }
        });
        // f2 is already in rPanel2, so markNotRequired takes rPanel2's background for the neutral
        // frame rather than the field's own.
        if ( isMarked2 )
            markRequired(f2);
        else
            markNotRequired(f2);
        rPanel2.add(b2);
        testPanel_.add(rPanel);
        testPanel_.add(rPanel2);
    }

    /**
     * Puts a JMenuBar on the test frame with one menu per base-class menu descriptor, and fills
     * every menu with all 13 item descriptors listed, giving 5 × 13 = 65 items.
     */
    private void testMenus() {
        MenuInfo[] menus = {
                GuiFactoryBase.FILE_MENU, GuiFactoryBase.EDIT_MENU, GuiFactoryBase.WINDOW_MENU, GuiFactoryBase.VIEW_MENU, GuiFactoryBase.HELP_MENU
        };
        JMenuItemInfo[] menuItems = {
                SwingGuiFactory.NEW_MENU_ITEM,
                SwingGuiFactory.NEW_ELLIPSIS_MENU_ITEM,
                SwingGuiFactory.OPEN_MENU_ITEM,
                SwingGuiFactory.OPEN_ELLIPSIS_MENU_ITEM,
                SwingGuiFactory.SAVE_MENU_ITEM,
                SwingGuiFactory.SAVE_AS_ELLIPSIS_MENU_ITEM,
                SwingGuiFactory.CLOSE_MENU_ITEM,
                SwingGuiFactory.EXIT_MENU_ITEM,
                SwingGuiFactory.EXIT_ELLIPSIS_MENU_ITEM,
                SwingGuiFactory.CUT_MENU_ITEM,
                SwingGuiFactory.COPY_MENU_ITEM,
                SwingGuiFactory.PASTE_MENU_ITEM,
                SwingGuiFactory.ABOUT_BPS_MENU_ITEM
        };
        MenuBar menuBar = null;
        JMenuBar jMenuBar = null;
        // The cast holds because the constructor assigns a JFrame to testFrame_ before calling
        // this method.
        JFrame frame = (JFrame) testFrame_;
        jMenuBar = new JMenuBar();
        frame.setJMenuBar(jMenuBar);
        for ( int i = 0; i < menus.length; i++ ) {
            Menu menu = null;
            JMenu jMenu = null;
            jMenu = SwingGuiFactory.createJMenu(menus[i]);
            jMenuBar.add(jMenu);
            for ( int j = 0; j < menuItems.length; j++ )
                jMenu.add(SwingGuiFactory.createJMenuItem(menuItems[j]));
        }

    }

    /**
     * GridLayout(0, 4) allows any number of rows in four columns, so the 19 button descriptors
     * fill five rows, with three buttons in the last.
     */
    private void testButtons() {
        ButtonInfo[] buttons = {
                GuiFactoryBase.YES_BUTTON,
                GuiFactoryBase.NO_BUTTON,
                GuiFactoryBase.OK_BUTTON,
                GuiFactoryBase.CANCEL_BUTTON,
                GuiFactoryBase.APPLY_BUTTON,
                GuiFactoryBase.CLOSE_BUTTON,
                GuiFactoryBase.NEXT_BUTTON,
                GuiFactoryBase.BACK_BUTTON,
                GuiFactoryBase.INSTALL_BUTTON,
                GuiFactoryBase.CLEAR_BUTTON,
                GuiFactoryBase.INSERT_BUTTON,
                GuiFactoryBase.INSERT_ELLIPSIS_BUTTON,
                GuiFactoryBase.DELETE_BUTTON,
                GuiFactoryBase.DELETE_ELLIPSIS_BUTTON,
                GuiFactoryBase.DELETE_ALL_BUTTON,
                GuiFactoryBase.HELP_BUTTON,
                GuiFactoryBase.HELP_ELLIPSIS_BUTTON,
                GuiFactoryBase.SEARCH_BUTTON,
                GuiFactoryBase.SEARCH_ELLIPSIS_BUTTON
        };
        Panel awtPanel = null;
        JPanel swingPanel = null;
        swingPanel = SwingGuiFactory.createTitledJPanel("Swing Buttons");
        swingPanel.setLayout(new GridLayout(0, 4));
        for ( int i = 0; i < buttons.length; i++ ) {
            swingPanel.add(SwingGuiFactory.createJButton(buttons[i]));
        }
        testPanel_.add(swingPanel);
    }

    /**
     * One column of four label-and-field rows, covering optional and required fields, each both
     * empty and with initial text. The rows use createJPanel(false) because the titled panel
     * already supplies padding.
     */
    private void testTextFields() {
        JPanel swingPanel = SwingGuiFactory.createTitledJPanel("Swing Textfields");
        swingPanel.setLayout(new GridLayout(0, 1));

        JPanel optionalFieldPanel = SwingGuiFactory.createJPanel(false);
        optionalFieldPanel.add(SwingGuiFactory.createJLabel("Optional Textfield:  "));
        optionalFieldPanel.add(SwingGuiFactory.createJTextField());
        swingPanel.add(optionalFieldPanel);

        JPanel requiredFieldPanel = SwingGuiFactory.createJPanel(false);
        requiredFieldPanel.add(SwingGuiFactory.createJLabel("Required Textfield:  "));
        requiredFieldPanel.add(SwingGuiFactory.createJTextField(true));
        swingPanel.add(requiredFieldPanel);

        JPanel optionalInitializedFieldPanel = SwingGuiFactory.createJPanel(false);
        optionalInitializedFieldPanel.add(SwingGuiFactory.createJLabel("Optional Textfield:  "));
        optionalInitializedFieldPanel.add(SwingGuiFactory.createJTextField("Initial Text"));
        swingPanel.add(optionalInitializedFieldPanel);

        JPanel requiredInitializedFieldPanel = SwingGuiFactory.createJPanel(false);
        requiredInitializedFieldPanel.add(SwingGuiFactory.createJLabel("Required Textfield:  "));
        requiredInitializedFieldPanel.add(SwingGuiFactory.createJTextField("Initial Text", true));
        swingPanel.add(requiredInitializedFieldPanel);

        testPanel_.add(swingPanel);
    }


    /**
     * The constructor does all the work; the open window keeps the AWT event thread, and so the
     * JVM, running until it is closed.
     */
    public static void main(String[] args) {
        new SwingGuiFactory();
    }
}

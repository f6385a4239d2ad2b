/*
 * Builds AWT widgets, menus, layout panels and button panels with shared colours and fonts through
 * static factory methods, and adds a red "required" border by wrapping a component in the nested
 * MarkablePanel. markRequired and markNotRequired wrap a component on the first call and on later
 * calls update the wrapper already holding it as its parent, so callers must put the returned
 * component into their layout the first time. Each wrapper draws its border only while the wrapped
 * component is enabled, and it uses reflection on the accessibility API to repaint when that state
 * changes. A static check at class load, or any reflective failure, clears a shared flag that
 * turns this listener off and shows a Java-level warning. A private constructor, run from main,
 * builds a test frame that exercises menus, buttons, text fields and marking.
 */
package com.ibm.sdwb.bps.util.gui;

import com.ibm.sdwb.bps.util.UnexpectedInputException;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jclass.bwt.JCAlignerLayout;
import jclass.bwt.JCMultiColumnList;

/**
 *
 * Title:        AwtGuiFactory
 * Description:  Factory for standard BPS GUI components.
 *
 */
public class AwtGuiFactory extends GuiFactoryBase {

    /**
     * Shared by the static check below and by every MarkablePanel; once false, no later panel
     * attaches the enabled-state listener. Its initializer sits above the static block on purpose:
     * static initializers run in textual order, so placing it below would reset a false set by the
     * block back to true.
     */
    private static boolean usingJdk13_orHigher = true;

    /**
     * Lazily cached Class object for java.awt.Component, filled on first use by the conditional in
     * the static block.
     */
    private static Class componentClass;

    // Java levels without Component.getAccessibleContext are not supported
    static {
        try {
            // A null parameter array to getMethod means a no-argument method, so this only checks
            // that Component has getAccessibleContext(). loadClass turns a missing class into an
            // error rather than a checked exception.
            Class c = componentClass == null ? componentClass = loadClass("java.awt.Component") : componentClass;
            c.getMethod("getAccessibleContext", null);
        } catch (NoSuchMethodException e) {
            // Clearing the flag before the warning means no MarkablePanel will later try the
            // reflective lookup, so the warning is not shown a second time from there.
            usingJdk13_orHigher = false;
            displayJavaLevelWarning();
        }
    }

    /**
     * Reports an unsupported Java level both on standard output and in a modal-style message box.
     * It is called from the static check and from the failure paths of
     * MarkablePanel.enforceEnablePolicy, each of which clears usingJdk13_orHigher first.
     */
    private static void displayJavaLevelWarning() {
        String titleString = "WARNING";
        String msgString = "You are using an unsupported level of Java.\n" +
                           "BPS clients are intended to run only with Java 1.3.0 or higher.\n" +
                           "Using earlier versions of Java may cause some data-entry fields\n" +
                           "to be incorrectly marked as required.\n\n" +
                           "Java updates may be obtained from Example Lab's\n" +
                           "Java Information Manager (JIM) site:\n\n" +
                           "  http://updates.example/java/JIM.html";
        System.out.println(titleString + "\n" + msgString);

        // A fresh, unshown Frame serves as the owner because no application window is available
        // when this runs during class loading.
        MessageBox.showErrorMessage(new Frame(), titleString, msgString, null);
    }

    /**
     * Shared descriptors pairing a menu label with a character; createMenuItem uses only the text,
     * and the test code adds every one of these to each menu.
     */
    public static final MenuItemInfo NEW_MENU_ITEM =
                 new MenuItemInfo("New", 'n');
    public static final MenuItemInfo CONTENTS_MENU_ITEM =
                 new MenuItemInfo("Contents", 'c');
    public static final MenuItemInfo NEW_ELLIPSIS_MENU_ITEM =
                 new MenuItemInfo("New...", 'n');
    public static final MenuItemInfo OPEN_MENU_ITEM =
                 new MenuItemInfo("Open", 'o');
    public static final MenuItemInfo OPEN_ELLIPSIS_MENU_ITEM =
                 new MenuItemInfo("Open...", 'o');
    public static final MenuItemInfo SAVE_MENU_ITEM =
                 new MenuItemInfo("Save", 's');
    public static final MenuItemInfo SAVE_AS_ELLIPSIS_MENU_ITEM =
                 new MenuItemInfo("Save As...", 'a');
    public static final MenuItemInfo CLOSE_MENU_ITEM =
                 new MenuItemInfo("Close", 'c');
    public static final MenuItemInfo EXIT_MENU_ITEM =
                 new MenuItemInfo("Exit", 'x');
    public static final MenuItemInfo EXIT_ELLIPSIS_MENU_ITEM =
                 new MenuItemInfo("Exit...", 'x');
    public static final MenuItemInfo CUT_MENU_ITEM =
                 new MenuItemInfo("Cut", 't');
    public static final MenuItemInfo COPY_MENU_ITEM =
                 new MenuItemInfo("Copy", 'c');
    public static final MenuItemInfo PASTE_MENU_ITEM =
                 new MenuItemInfo("Paste", 'p');
    public static final MenuItemInfo ABOUT_BPS_MENU_ITEM =
                 new MenuItemInfo("About BPS", 'a');



    public static Button createButton(String text) {
        return new Button(text);
    }



    public static ActionButton createActionButton(String text) {
        return new ActionButton(text);
    }



    /**
     * Builds the button from the descriptor's text alone; any other data the descriptor holds is
     * not applied here.
     */
    public static Button createButton(ButtonInfo commonButton) {
        return createButton(commonButton.getText());
    }



    public static ActionButton createActionButton(ButtonInfo commonButton) {
        return createActionButton(commonButton.getText());
    }



    public static Menu createMenu(String text) {
        return new Menu(text);
    }



    public static Menu createMenu(MenuInfo commonMenu) {
        return createMenu(commonMenu.getText());
    }



    public static MenuItem createMenuItem(String text) {
        return new MenuItem(text);
    }



    public static MenuItem createMenuItem(MenuItemInfo commonMenuItem) {
        return createMenuItem(commonMenuItem.getText());
    }



    /**
     * Labels from this factory use the bold font inherited from the base factory, while
     * createSpacer below keeps the default font.
     */
    public static Label createLabel(String text) {
        Label l = new Label(text);
        l.setFont(BOLD_FONT);
        return l;
    }



    /**
     * A one-space label gives a filler cell of roughly one character's width, for example to leave
     * a grid cell empty.
     */
    public static Label createSpacer() {
        return new Label(" ");
    }



    /**
     * The group only records the two components; the caller still has to add the label and
     * component to a visible container itself, as testTextFields does.
     */
    public static ComponentGroup createLabelComponentPair(Label label,
                                                          Component component) {
        ComponentGroup group = new ComponentGroup();
        group.add(label);
        group.add(component);
        return group;
    }



    public static Checkbox createCheckbox(String label) {
        return new Checkbox(label);
    }



    public static Checkbox createCheckbox(String label, boolean selected) {
        return new Checkbox(label, selected);
    }



    /**
     * Starts from createTextField so the password field gets the same white background and black
     * text, then hides input behind '*'.
     */
    public static TextField createPasswordField() {
        TextField textField = createTextField();
        textField.setEchoChar('*');
        return textField;
    }

    /**
     * Every text field made here goes through this method, so the white-on-black colour choice
     * lives in one place.
     */
    public static TextField createTextField() {
        TextField f = new TextField();
        f.setBackground(Color.white);
        f.setForeground(Color.black);
        return f;
    }



    public static TextField createTextField(String text) {
        TextField textField = createTextField();
        textField.setText(text);
        return textField;
    }



    public static TextField createTextField(String text, int cols) {
        TextField textField = createTextField();
        textField.setText(text);
        textField.setColumns(cols);
        return textField;
    }



    /**
     * Delegates with empty text and the column count; the extra setColumns repeats the value the
     * delegate already set.
     */
    public static TextField createTextField(int cols) {
        TextField textField = createTextField("", cols);
        textField.setColumns(cols);
        return textField;
    }



    public static TextArea createTextArea() {
        TextArea ta = new TextArea();
        ta.setBackground(Color.white);
        ta.setForeground(Color.black);
        return ta;
    }



    /**
     * Uses the AWT rows and columns constructor, then applies the same white and black colours as
     * the no-argument form.
     */
    public static TextArea createTextArea(int rows, int cols) {
        TextArea ta = new TextArea(rows, cols);
        ta.setBackground(Color.white);
        ta.setForeground(Color.black);
        return ta;
    }



    public static BpsTextArea createBpsTextArea() {
        return new BpsTextArea();
    }



    public static BpsTextArea createBpsTextArea(int rows, int cols) {
        return new BpsTextArea(rows, cols);
    }



    /**
     * Builds a multi-column list whose column count equals titles.length; an empty array gives a
     * list with no columns, and a null array fails at titles.length. Every column gets the same
     * header alignment and the same entry alignment value.
     */
    public static JCMultiColumnList createJCMultiColumnList(String[] titles,
                                                            boolean allowMultipleSelections) {
        JCMultiColumnList jcList = new JCMultiColumnList();
        int numColumns = titles.length;
        int headerAlignments[] = new int[numColumns];
        int entryAlignments[] = new int[numColumns];

        for (int i = 0; i < numColumns; i++) {
            headerAlignments[i] = 3;
            entryAlignments[i] = 0;
        }


        jcList.setColumnButtons(titles);
        jcList.getHeader().setColumnAlignments(headerAlignments);
        jcList.setColumnAlignments(entryAlignments);
        jcList.setAllowMultipleSelections(allowMultipleSelections);

        // Insets arguments are top, left, bottom, right, so the list gets 6 pixels above, 12 on
        // each side and none below.
        jcList.setInsets(new Insets(6, 12, 0, 12));

        // Colour and font are applied to the inner list component returned by getList rather than
        // to the outer widget.
        jcList.getList().setBackground(Color.white);
        jcList.getList().setForeground(Color.black);
        jcList.getList().setFont(PLAIN_FONT);
        return jcList;
    }



    public static AwtDialogControlButtonPanel createDialogControlButtonPanel() {
        return new AwtDialogControlButtonPanel();
    }



    /**
     * The listener stays attached, so focus is requested every time the component is shown again,
     * not only the first time.
     */
    public static void requestDefaultFocusFor(final Component c) {
        c.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                c.requestFocus();
            }
        });
    }



    public static AwtTableButtonPanel createTableButtonPanel() {
        return new AwtTableButtonPanel();
    }



    public static AwtTableButtonPanel createTableButtonPanel(int buttonSelection) {
        return new AwtTableButtonPanel(buttonSelection);
    }



    public static AwtDataInsertButtonPanel createDataInsertButtonPanel() {
        return new AwtDataInsertButtonPanel();
    }



    public static AwtDataInsertButtonPanel
                                createDataInsertButtonPanel(int buttonSelection) {
        return new AwtDataInsertButtonPanel(buttonSelection);
    }



    public static Panel createVerticalComponentGroupPanel() {
        Panel p = new Panel();
        p.setLayout(new JCAlignerLayout(1, 6, 0));
        return p;
    }



    /**
     * The outer left-aligned FlowLayout with 12-pixel gaps keeps the inner panel at its preferred
     * size instead of stretching it to the container.
     */
    public static Panel createLabelCheckboxPanel(Label label,
                                                 Panel verticalComponentGroupPanel) {
        Panel p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 12));
        Panel inner = new Panel();
        inner.setLayout(new BorderLayout(12, 12));

        // Keep the label at the top, in its own panel beside the group
        Panel labelPanel = new Panel();
        // Placing the label at NORTH of its own BorderLayout panel keeps it at the top; put
        // directly in the WEST region it would be stretched to the group's full height.
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(label, BorderLayout.NORTH);

        inner.add(labelPanel, BorderLayout.WEST);
        inner.add(verticalComponentGroupPanel, BorderLayout.CENTER);

        p.add(inner);
        return p;
    }



    /**
     * The group box gets a left-aligned FlowLayout with 6 pixels of vertical gap around the
     * content panel, and the two wrapping panels add 12-pixel margins as in
     * createLabelCheckboxPanel.
     */
    public static Panel createGroupBoxPanel(String title, Panel contentPanel) {
        Panel p = new Panel();
        p.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 12));

        Panel inner = new Panel();
        GroupBox box = new GroupBox(title);
        box.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 6));
        box.add(contentPanel);
        inner.add(box);
        p.add(inner);
        return p;
    }



    /**
     * Pairs labels with components row by row; only the shorter array's length is used, so 3
     * labels and 2 components give 2 rows and the third label is dropped.
     */
    public static Panel createAlignedComponentsPanel(String[] labels,
                                                     Component[] components) {
        Panel p = new Panel();
        Label curLabel;
        int total = Math.min(labels.length, components.length);

        JCAlignerLayout alignerLayout =
                                 new JCAlignerLayout(2,
                                                     0,
                                                     6);
        p.setLayout(alignerLayout);

        // Each label must be added just before its component, because the aligner layout pairs
        // children in the order they are added.
        for (int i = 0; i < total; i++) {
            curLabel = new Label(labels[i]);
            p.add(curLabel);
            p.add(components[i]);
            alignerLayout.setLabelVerticalAlignment(curLabel,
                                                    1);
        }

        return p;
    }



    /**
     * Same as the String overload but uses the caller's Label objects, so their font and other
     * settings are kept.
     */
    public static Panel createAlignedComponentsPanel(Label[] labels,
                                                     Component[] components) {
        Panel p = new Panel();
        int total = Math.min(labels.length, components.length);

        JCAlignerLayout alignerLayout =
                                 new JCAlignerLayout(2,
                                                     0,
                                                     6);
        p.setLayout(alignerLayout);

        for (int i = 0; i < total; i++) {
            p.add(labels[i]);
            p.add(components[i]);
            alignerLayout.setLabelVerticalAlignment(labels[i],
                                                    1);
        }

        return p;
    }



    /**
     * A self-marking component is first told to mark itself; only if it does not draw its own mark
     * is it wrapped like any other component. Callers must add the returned component, which is
     * either the component itself or its MarkablePanel wrapper, to their layout on the first call.
     */
    public static Component markRequired(Component component) {
        if (component instanceof SelfMarkingComponent) {
            ((SelfMarkingComponent)component).markRequired();
            if (((SelfMarkingComponent)component).isSelfMarked()) {
                return component;
            } else {
                return mark(component, true);
            }
        } else {
            return mark(component, true);
        }
    }



    /**
     * Mirror of markRequired: a component not yet wrapped still gets a wrapper, with the mark off,
     * so a later markRequired can switch it on in place.
     */
    public static Component markNotRequired(Component component) {
        if (component instanceof SelfMarkingComponent) {
            ((SelfMarkingComponent)component).markNotRequired();
            if (((SelfMarkingComponent)component).isSelfMarked()) {
                return component;
            } else {
                return mark(component, false);
            }
        } else {
            return mark(component, false);
        }
    }



    /**
     * Reads the flag from the wrapping MarkablePanel. The markable check runs first, so an
     * unwrapped component raises IllegalAccessException even if it is self-marking; a wrapped
     * self-marking component raises UnexpectedInputException.
     */
    public static boolean isMarkedRequired(Component component) 
            throws IllegalAccessException, UnexpectedInputException 
    {
        if (!isMarkable(component)) {
            throw new IllegalAccessException();
        }
        if (component instanceof SelfMarkingComponent) {
            throw new UnexpectedInputException ("SelfMarkingComponent is not supported.");
        }
        return ((MarkablePanel)component.getParent()).isMarkedRequired();
    }



    /**
     * For an already wrapped component the existing wrapper is updated and repainted, since
     * setMarked only stores the flag. A new wrapper needs no repaint because it is painted when
     * first shown. Creating the wrapper adds the component to it, which moves the component out of
     * any earlier container.
     */
    private static Component mark(Component component, boolean required) {
        if (isMarkable(component)) {
            MarkablePanel parentComponent = (MarkablePanel)
                                            component.getParent();
            parentComponent.setMarked(required);
            parentComponent.repaint();
            return parentComponent;
        } else {
            MarkablePanel p = new MarkablePanel(component);
            p.setMarked(required);
            return p;
        }
    }



    /**
     * A component counts as markable only when its direct parent is a MarkablePanel; null and
     * parentless components return false.
     */
    public static boolean isMarkable(Component component) {
        if (component == null) {
            return false;
        }
        Component parentComponent = component.getParent();
        if (parentComponent == null) {
            return false;
        } else {
            return (parentComponent instanceof MarkablePanel);
        }
    }



    //
    // Test code
    //
    Frame testFrame_ = new Frame("Testing AWT Components...");
    /**
     * The frame and panel exist only for the test code driven by the constructor; the factory
     * methods never touch them.
     */
    private Container testPanel_ = new Panel();

    /**
     * Private so the class is only instantiated by main; building it opens a test window that
     * shows each component group.
     */
    private AwtGuiFactory() {
        testFrame_.add(testPanel_);
        // Closing the test window disposes of it and ends the whole JVM, which also stops the
        // background thread started in testRequire.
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

        testFrame_.pack();
        testFrame_.show();

    }



    /**
     * Builds one menu bar where each of the five inherited menus gets all thirteen item
     * descriptors, so every label can be checked in every menu.
     */
    private void testMenus() {
        MenuInfo menus[] = {FILE_MENU,
                            EDIT_MENU,
                            WINDOW_MENU,
                            VIEW_MENU,
                            HELP_MENU};

        MenuItemInfo menuItems[] = {
                        NEW_MENU_ITEM,
                        NEW_ELLIPSIS_MENU_ITEM,
                        OPEN_MENU_ITEM,
                        OPEN_ELLIPSIS_MENU_ITEM,
                        SAVE_MENU_ITEM,
                        SAVE_AS_ELLIPSIS_MENU_ITEM,
                        CLOSE_MENU_ITEM,
                        EXIT_MENU_ITEM,
                        EXIT_ELLIPSIS_MENU_ITEM,
                        CUT_MENU_ITEM,
                        COPY_MENU_ITEM,
                        PASTE_MENU_ITEM,
                        ABOUT_BPS_MENU_ITEM};

        MenuBar menuBar = null;
        menuBar = new MenuBar();
        testFrame_.setMenuBar(menuBar);
        for (int i = 0; i < menus.length; i++) {
            Menu menu = null;
            menu = createMenu(menus[i]);
            menuBar.add(menu);
            for (int j = 0; j < menuItems.length; j++) {
                menu.add(createMenuItem(menuItems[j]));
            }
        }

    }



    /**
     * Instance fields rather than locals, because the anonymous listeners must change them and can
     * only capture final locals.
     */
    private boolean isMarked;
    private boolean isMarked2;

    /**
     * The first row toggles a required mark with a button. The second row starts marked but
     * disabled, and a background thread flips its enabled state, exercising the repaint triggered
     * by enabled-state changes.
     */
    private void testRequire() {
        Panel rPanel = new Panel();
        final TextField f = createTextField("Well, make up your mind!");
        rPanel.add(markRequired(f));
        // Starts true to match the markRequired call above, so the first press removes the mark.
        isMarked = true;
        Button b = createButton("Press");
        b.addActionListener(new ActionListener() {

                                public void actionPerformed(ActionEvent ae) {
                                    isMarked = !(isMarked);
                                    if (isMarked) {
                                        // The return value is ignored here because f already sits
                                        // inside its MarkablePanel, which mark updates in place.
                                        markRequired(f);
                                    } else {
                                        markNotRequired(f);
                                    }
                                }
                            });
        rPanel.add(b);

        Panel rPanel2 = new Panel();
        final TextField f2 = createTextField("mah mah mah mah mind!");
        rPanel2.add(markRequired(f2));
        // Disabled right after marking, so the red border is not drawn until the thread enables
        // the field.
        f2.setEnabled(false);
        // Starts false although f2 was marked required, so the first press only changes the text
        // and marks it required again.
        isMarked2 = false;
        // Toggles f2's enabled state every 8 seconds for as long as the process runs; an
        // interrupted sleep is ignored and the loop simply continues.
        Thread t = new Thread(new Runnable() {

                                  public void run() {
                                      while (true) {
                                          try {
                                              Thread.sleep(8000);
                                              f2.setEnabled(!(f2.isEnabled()));
                                          } catch (InterruptedException ie) {
                                          }
                                      }
                                  }
                              });
        t.start();
        Button b2 = createButton("Press");
        b2.addActionListener(new ActionListener() {

                                 public void actionPerformed(ActionEvent ae) {
                                     isMarked2 = !(isMarked2);
                                     if (isMarked2) {
                                         f2.setText("required");
                                         markRequired(f2);
                                     } else {
                                         f2.setText("not required");
                                         markNotRequired(f2);
                                     }
                                 }
                             });
        rPanel2.add(b2);

        testPanel_.add(rPanel);
        testPanel_.add(rPanel2);
    }



    /**
     * Adds every inherited button descriptor to one grid so their labels can be compared side by
     * side.
     */
    private void testButtons() {
        ButtonInfo buttons[] = {
                        YES_BUTTON,
                        NO_BUTTON,
                        OK_BUTTON,
                        CANCEL_BUTTON,
                        APPLY_BUTTON,
                        CLOSE_BUTTON,
                        NEXT_BUTTON,
                        BACK_BUTTON,
                        INSTALL_BUTTON,
                        CLEAR_BUTTON,
                        INSERT_BUTTON,
                        INSERT_ELLIPSIS_BUTTON,
                        DELETE_BUTTON,
                        DELETE_ELLIPSIS_BUTTON,
                        DELETE_ALL_BUTTON,
                        HELP_BUTTON,
                        HELP_ELLIPSIS_BUTTON,
                        SEARCH_BUTTON,
                        SEARCH_ELLIPSIS_BUTTON};

        Panel awtPanel = null;
        awtPanel = new Panel();
        // Zero rows tells GridLayout to add rows as needed for 4 columns; the 19 buttons here fill
        // 5 rows, the last holding 3.
        awtPanel.setLayout(new GridLayout(0, 4));
        for (int i = 0; i < buttons.length; i++) {
            awtPanel.add(createButton(buttons[i]));
        }
        testPanel_.add(awtPanel);

    }



    private void testTextFields() {
        Panel awtPanel = new Panel();
        // With rows fixed at 3, GridLayout derives the column count from the children: the 8 added
        // below give (8 + 3 - 1) / 3 = 3 columns.
        awtPanel.setLayout(new GridLayout(3, 2));

        awtPanel.add(createLabel("Textfield (No Initial Text)"));
        awtPanel.add(createTextField());
        final Label lab = createLabel("Textfield (With Initial Text)");
        final TextField tf = createTextField("Initial Text");
        // The group is used only by the button below, which enables or disables the label and
        // field together; the two are still added to awtPanel directly.
        final ComponentGroup cg = createLabelComponentPair(lab, tf);
        awtPanel.add(lab);
        awtPanel.add(tf);
        Button b = createButton("press");
        b.addActionListener(new ActionListener() {

                                public void actionPerformed(ActionEvent ae) {
                                    cg.setEnabled(!(cg.isEnabled()));
                                }
                            });
        awtPanel.add(b);
        awtPanel.add(createSpacer());
        awtPanel.add(createLabel("Textfield Marked Required"));
        // The field is passed straight into markRequired, so the panel receives the MarkablePanel
        // wrapper rather than the bare field.
        awtPanel.add(markRequired(createTextField("Required Text")));
        testPanel_.add(awtPanel);

    }



    ////////////////////////////////////////////////////////////////////////////
    /// MarkablePanel Class  ///////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    static class MarkablePanel extends Panel {

        /**
         * The wrapped component, placed in the BorderLayout centre because add is called without a
         * constraint.
         */
        private Component comp_;
        /**
         * Whether the caller asked for the required mark.
         */
        private boolean marked_;
        /**
         * Whether the last paint actually drew the red mark; the listener compares it with the new
         * enabled state to decide whether to repaint.
         */
        private boolean actuallyMarked_;

        /**
         * The component is added before comp_ is set, and enforceEnablePolicy runs last because it
         * reads comp_ to attach its listener.
         */
        public MarkablePanel(Component c) {
            setLayout(new BorderLayout());
            add(c);
            comp_ = c;
            enforceEnablePolicy();
        }



        /*
         * Fixed insets leaving room for the marking border.
         */
        public Insets getInsets() {
            // Two pixels on every side keep the wrapped component away from the edges so the
            // outlines drawn in paint stay visible around it.
            return new Insets(2, 2, 2, 2);
        }



        /**
         * set marked flag
         */
        public void setMarked(boolean marked) {
            // Only stores the flag; the caller must repaint for the change to show, as mark does
            // for existing wrappers.
            marked_ = marked;
        }



        /**
         * Draws in red only when marked and the component is enabled; otherwise it draws in the
         * background colour so an earlier red outline is covered. For a 100x20 component the three
         * outlines measure 101x21, 102x22 and 103x23 from the panel's corner.
         */
        public void paint(Graphics g) {
            Rectangle r = comp_.getBounds();
            int componentWidth = r.width;
            int componentHeight = r.height;

            if (marked_ && comp_.isEnabled()) {
                actuallyMarked_ = true;
                g.setColor(Color.red);
            } else {
                actuallyMarked_ = false;
                g.setColor(getBackground());
            }

            // draw three rectangles
            g.drawRect(0, 0, componentWidth + 1, componentHeight + 1);
            g.drawRect(0, 0, componentWidth + 2, componentHeight + 2);
            g.drawRect(0, 0, componentWidth + 3, componentHeight + 3);

        }




        // Repaints when the component's enabled state changes, via its
        // accessible component, looked up by reflection.
        private void enforceEnablePolicy() {
            // Skips attaching the listener when the flag is already false, so a failure is
            // reported once and later panels only lose the automatic repaint.
            if (!usingJdk13_orHigher) {
                return;
            }
            try {
                // Reflection is used because getAccessibleContext and the accessible component's
                // addPropertyChangeListener are called without compile-time types. A null argument
                // array means no arguments.
                Method contextGetter = comp_.getClass().getMethod("getAccessibleContext", null);
                Object accessibleContext = contextGetter.invoke(comp_, null);
                // A component without an accessible context gets no listener, and so no automatic
                // repaint when its enabled state changes.
                if (accessibleContext == null) {
                    return;
                }

                Method componentGetter = accessibleContext.getClass().getMethod("getAccessibleComponent", null);
                Object accessibleComponent = componentGetter.invoke(accessibleContext, null);


                PropertyChangeListener listener = new PropertyChangeListener() {
                                                      public void propertyChange(PropertyChangeEvent e) {
                                                          // Repaints only when the drawn state disagrees with
                                                          // the new one: a drawn mark on a component that
                                                          // became disabled, or a wanted but undrawn mark on
                                                          // one that became enabled. For example, with marked_
                                                          // true and the mark drawn, disabling the component
                                                          // gives actuallyMarked_ true and newValue false, so
                                                          // paint now draws in the background colour.
                                                          if (e.getPropertyName().equals("AccessibleState")) {
                                                              boolean newValue = comp_.isEnabled();
                                                              if ((actuallyMarked_ && !newValue)
                                                                    || (!actuallyMarked_ && newValue && marked_)) {
                                                                  repaint();
                                                              }
                                                          }
                                                      }
                                                  };


                Class[] propertyAdderParams = new Class[1];
                // Looks up PropertyChangeListener once and caches it in the static field, so later
                // panels reuse the Class object.
                propertyAdderParams[0] = propertyChangeListenerClass == null ? propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener") : propertyChangeListenerClass;
                Method propertyAdder = accessibleComponent.getClass().getMethod("addPropertyChangeListener", propertyAdderParams);

                Object[] invokeParams = new Object[1];
                invokeParams[0] = listener;
                propertyAdder.invoke(accessibleComponent, invokeParams);

            } catch (IllegalAccessException e) {
                // Every reflective failure below takes the same path: the shared flag is cleared
                // and the warning is shown, so every panel made afterwards skips the listener.
                usingJdk13_orHigher = false;
                displayJavaLevelWarning();
            } catch (IllegalArgumentException e) {
                usingJdk13_orHigher = false;
                displayJavaLevelWarning();
            } catch (InvocationTargetException e) {
                usingJdk13_orHigher = false;
                displayJavaLevelWarning();
            } catch (NoSuchMethodException e) {
                usingJdk13_orHigher = false;
                displayJavaLevelWarning();
            }
        }



        /**
         * Reports the requested flag, not whether the mark is currently drawn; a disabled marked
         * component still returns true.
         */
        public boolean isMarkedRequired() {
            return marked_;
        }



        /**
         * Shows both flags on separate lines, which makes a difference between the requested and
         * the drawn state visible.
         */
        public String toString() {
            return "marked: " + marked_ +
                   "\nactuallyMarked: " + actuallyMarked_;
        }



    /**
     * Cache for the PropertyChangeListener Class, filled on first use by enforceEnablePolicy and
     * shared by all panels.
     */
    private static Class propertyChangeListenerClass;



    }     //end MarkablePanel

    /**
     * Builds the test frame; the constructor does all the work and the window stays open until it
     * is closed.
     */
    public static void main(String[] args) {
        new AwtGuiFactory();
    }



    // Loads a class by name; a missing class becomes an error.
    static Class loadClass(String className) {
        // Wrapping ClassNotFoundException in NoClassDefFoundError turns a checked exception into
        // an error, so this can be called from the static initializer and from field expressions
        // that cannot declare checked exceptions.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

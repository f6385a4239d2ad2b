/*
 * Builds the main AWT frame of the BPS administrator GUI: a menu bar for configuring, starting and
 * stopping subsystems and for opening utilities, a white center area, and a status label in a
 * bottom panel. The constructor lays out the components and calls addMenuItems to create every
 * menu and its listener. It then attaches a BpsMainWindowCommand window listener before packing.
 * Menu listeners mostly hand work to the applet (app_) or to ActionsMenuCommand objects, while the
 * View menu swaps the center component between a plain canvas and the nested StatusCanvas, which
 * double-buffers a table of subsystem states from a HashMap given to setStatus. The chosen CMVC
 * family travels through selectFamily_, written by setSelectFamily and read by the sync report
 * menu listener.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.client.ens.EnsEntryListPanel;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemStatus;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.ImageCanvas;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.PrintGraphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

public class BpsMainWindow extends BpsFrame{
    /**
     * Created in the constructor; getStatus reads the subsystem status map through it, and close()
     * reaches it by dispatching WINDOW_CLOSING.
     */
    private BpsMainWindowCommand myWindowListener_;
    private MenuBar    menubar_;

    private Panel statusPanel_;

    /**
     * When non-null, imgCanvas_ takes the Center slot in place of canvas_ whenever the status view
     * is switched off; nothing in this class assigns it.
     */
    private ImageCanvas imgCanvas_;
    private Canvas canvas_;
    /**
     * Configured in the constructor but placed in the Center slot only while View > Subsystems
     * Status is checked.
     */
    StatusCanvas statusCanvas_;

    /**
     * Sits in statusPanel_, so hiding the status bar hides it too; this class sets only its
     * border.
     */
    MultiLineLabel subsystemStatusLabel_;

    CheckboxMenuItem statusBar_;
    CheckboxMenuItem systemStatus_;

    /**
     * Every subsystem item below starts disabled in addMenuItems, and nothing in this class
     * enables one; the fields have package access.
     */
    Menu start_;
    Menu hardStop_;
    Menu softStop_;

    MenuItem startAll_;
    MenuItem hardStopAll_;
    MenuItem softStopAll_;

    MenuItem configRms_;
    MenuItem configBms_;
    MenuItem viewLogs_;
    MenuItem configService_;
    CheckboxMenuItem fileLog_;
    MenuItem bpsCmvcSync_;

    MenuItem startRms_;
    MenuItem startBms_;

    MenuItem startService_;

    MenuItem startEns_;

    MenuItem hardStopRms_;
    MenuItem hardStopBms_;

    MenuItem hardStopService_;

    MenuItem hardStopEns_;

    MenuItem softStopRms_;
    MenuItem softStopBms_;

    MenuItem softStopService_;

    MenuItem softStopEns_;

    MenuItem configService390_;

    MenuItem startService390_;

    MenuItem hardStopService390_;

    MenuItem softStopService390_;

    MenuItem configService400_;

    MenuItem startService400_;

    MenuItem hardStopService400_;

    MenuItem softStopService400_;

    MenuItem remapMenuItem_;


    /**
     * Family chosen for the CMVC sync report; null until setSelectFamily stores a value, and the
     * sync listener opens a report only when it is non-null.
     */
    String selectFamily_;

    /**
     * myWindowListener_ is built after super(...) because it reads app_.eventHandler_ from the
     * base frame.
     */
    public BpsMainWindow(BpsAdminApplet app, String title) {
        super(app, title);
        setLayout( new BorderLayout(2, 2) );

        menubar_ = new MenuBar();

        subsystemStatusLabel_ = new MultiLineLabel();
        subsystemStatusLabel_.setBorder(4);

        canvas_ = new Canvas();
        canvas_.setBackground(Color.white);
        add("Center", canvas_);

        // statusCanvas_ is set up here but not added; handleSystemStatusMenuItemClick adds it
        // later.
        statusCanvas_ = new StatusCanvas(this);
        statusCanvas_.setBackground(Color.white);
        statusCanvas_.setForeground(Color.black);

        statusPanel_ = new Panel(new GridBagLayout());

        // The label fills the panel's single grid cell with weights 1.0, so it stretches across
        // the panel; the trailing four ints go to Layout.constrain as given.
        Layout.constrain(statusPanel_,
                         this.subsystemStatusLabel_,
                         0, 0, 1, 1,
                         GridBagConstraints.BOTH, // expand & fill
                         GridBagConstraints.CENTER,
                         1.0, 1.0,
                         0, 1, 1, 0);

        add("South", statusPanel_);

        // The menus are built before setMenuBar, so the bar is installed complete.
        addMenuItems();
        this.setMenuBar(menubar_);

        // Add window listener.
        myWindowListener_ = new BpsMainWindowCommand(this, app_.eventHandler_);
        // close() depends on this listener, since it closes the window only by sending it a
        // WINDOW_CLOSING event.
        this.addWindowListener(myWindowListener_);

        // pack sizes the frame from getPreferredSize, which this class fixes at 485 by 256.
        this.pack();
    }


    /**
     * Builds six menus in the order File, View, Configure, Actions, Utilities and Help; Help is
     * installed through setHelpMenu rather than add.
     */
    protected void addMenuItems() {
        Menu file = new Menu("File");
        // Exit passes true to close, so the user must confirm before the window closes.
        MenuItem mi = new MenuItem("Exit..", new MenuShortcut('q'));
        file.add(mi);
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Close window with warning message.
                    close(true);
                }
            });

        Menu view = new Menu("View");
        systemStatus_ = new CheckboxMenuItem("Subsystems Status");
        systemStatus_.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    handleSystemStatusMenuItemClick(e);
                }
            });
        // Status view starts off and the status bar starts on, which matches the constructor:
        // canvas_ in the center and statusPanel_ shown.
        systemStatus_.setState(false);

        statusBar_ = new CheckboxMenuItem("Status Bar");
        statusBar_.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    handleStatusBarMenuItemClick(e);
                }
            });
        statusBar_.setState(true);

        view.add(systemStatus_);
        view.add(statusBar_);

        Menu configure = new Menu("Configure");
        mi = new MenuItem("System...");
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    app_.showSystemSettingsNotebook();
                }
            });
        configure.add(mi);
        configure.addSeparator();

        // Each subsystem settings item starts disabled; once enabled, it opens the matching
        // notebook on the applet.
        configRms_ = new MenuItem("Resource Management Subsystem...");
        configRms_.setEnabled(false);
        configRms_.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    app_.showRmsSettingsNotebook();
                }
            });
        configure.add(configRms_);

        configBms_ = new MenuItem("Build Management Subsystem...");
        configBms_.setEnabled(false);
        configBms_.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    app_.showBmsSettingsNotebook();
                }
            });
        configure.add(configBms_);

        configService_ = new MenuItem("Service Subsystem...");
        configService_.setEnabled(false);
        configService_.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    app_.showServiceSettingsNotebook();
                }
            });
        configure.add(configService_);

        configService390_ = new MenuItem("Service390 Subsystem...");
        configService390_.setEnabled(false);
        configService390_.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    app_.showService390SettingsNotebook();
                }
            });
        configure.add(configService390_);

        configService400_ = new MenuItem("Service400 Subsystem...");
        configService400_.setEnabled(false);
        configService400_.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    app_.showService400SettingsNotebook();
                }
            });
        configure.add(configService400_);


        // Action items share ActionsMenuCommand, each with a distinct code from 1 to 21 plus this
        // window. Codes run in triples per target, in the order hard stop, soft stop, start: All
        // 1, 2, 3; Service 4, 5, 6; Resource Management 7, 8, 9; Build Management 10, 11, 12;
        // Event Notification 13, 14, 15; Service390 16, 17, 18; Service400 19, 20, 21.
        Menu actions = new Menu("Actions");
        start_ = new Menu("Start");
        actions.add(start_);

        // Items go into Start in the order All, Build, Event Notification, Resource, Service,
        // Service390, Service400, which is not code order, so the code must be matched by the item
        // and not by its position.
        startAll_ = new MenuItem("All Subsystems");
        startAll_.setEnabled(false);
        startAll_.addActionListener(new
                                        ActionsMenuCommand(3,
                                                           this));
        start_.add(startAll_);

        startBms_ = new MenuItem("Build Management Subsystem");
        startBms_.setEnabled(false);
        startBms_.addActionListener(new
                                        ActionsMenuCommand(12,
                                                           this));
        start_.add(startBms_);

        startEns_ = new MenuItem("Event Notification Subsystem");
        startEns_.setEnabled(false);
        startEns_.addActionListener(new
                                        ActionsMenuCommand(15,
                                                           this));
        start_.add(startEns_);

        startRms_ = new MenuItem("Resource Management Subsystem");
        startRms_.setEnabled(false);
        startRms_.addActionListener(new
                                        ActionsMenuCommand(9,
                                                           this));
        start_.add(startRms_);

        startService_ = new MenuItem("Service Subsystem");
        startService_.setEnabled(false);
        startService_.addActionListener(new
                                            ActionsMenuCommand(6,
                                                               this));
        start_.add(startService_);

        startService390_ = new MenuItem("Service390 Subsystem");
        startService390_.setEnabled(false);
        startService390_.addActionListener(new
                                            ActionsMenuCommand(18,
                                                               this));
        start_.add(startService390_);

        startService400_ = new MenuItem("Service400 Subsystem");
        startService400_.setEnabled(false);
        startService400_.addActionListener(new
                                            ActionsMenuCommand(21,
                                                               this));
        start_.add(startService400_);

        hardStop_ = new Menu("Hard Stop");
        actions.add(hardStop_);

        // Hard Stop uses the first code of each triple, e.g. All is 1 here while Start All is 3.
        hardStopAll_ = new MenuItem("All Subsystems...");
        hardStopAll_.setEnabled(false);
        hardStopAll_.addActionListener(new
                                           ActionsMenuCommand(1,
                                                              this));
        hardStop_.add(hardStopAll_);

        hardStopBms_ = new MenuItem("Build Management Subsystem...");
        hardStopBms_.setEnabled(false);
        hardStopBms_.addActionListener(new
                                           ActionsMenuCommand(10,
                                                              this));
        hardStop_.add(hardStopBms_);

        hardStopEns_ = new MenuItem("Event Notification Subsystem");
        hardStopEns_.setEnabled(false);
        hardStopEns_.addActionListener(new
                                           ActionsMenuCommand(13,
                                                              this));
        hardStop_.add(hardStopEns_);

        hardStopRms_ = new MenuItem("Resource Management Subsystem...");
        hardStopRms_.setEnabled(false);
        hardStopRms_.addActionListener(new
                                           ActionsMenuCommand(7,
                                                              this));
        hardStop_.add(hardStopRms_);

        hardStopService_ = new MenuItem("Service Subsystem...");
        hardStopService_.setEnabled(false);
        hardStopService_.addActionListener(new
                                               ActionsMenuCommand(4,
                                                                  this));
        hardStop_.add(hardStopService_);

        hardStopService390_ = new MenuItem("Service390 Subsystem...");
        hardStopService390_.setEnabled(false);
        hardStopService390_.addActionListener(new
                                               ActionsMenuCommand(16,
                                                                  this));
        hardStop_.add(hardStopService390_);

        hardStopService400_ = new MenuItem("Service400 Subsystem...");
        hardStopService400_.setEnabled(false);
        hardStopService400_.addActionListener(new
                                               ActionsMenuCommand(19,
                                                                  this));
        hardStop_.add(hardStopService400_);


        // Soft Stop uses the middle code of each triple, e.g. Service is 5, between hard stop 4
        // and start 6.
        softStop_ = new Menu("Soft Stop");
        actions.add(softStop_);
        softStopAll_ = new MenuItem("All Subsystems...");
        softStopAll_.setEnabled(false);
        softStopAll_.addActionListener(new
                                           ActionsMenuCommand(2,
                                                              this));
        softStop_.add(softStopAll_);

        softStopBms_ = new MenuItem("Build Management Subsystem...");
        softStopBms_.setEnabled(false);
        softStopBms_.addActionListener(new
                                           ActionsMenuCommand(11,
                                                              this));
        softStop_.add(softStopBms_);

        softStopEns_ = new MenuItem("Event Notification Subsystem");
        softStopEns_.setEnabled(false);
        softStopEns_.addActionListener(new
                                           ActionsMenuCommand(14,
                                                              this));
        softStop_.add(softStopEns_);

        softStopRms_ = new MenuItem("Resource Management Subsystem...");
        softStopRms_.setEnabled(false);
        softStopRms_.addActionListener(new
                                           ActionsMenuCommand(8,
                                                              this));
        softStop_.add(softStopRms_);

        softStopService_ = new MenuItem("Service Subsystem...");
        softStopService_.setEnabled(false);
        softStopService_.addActionListener(new
                                               ActionsMenuCommand(5,
                                                                  this));
        softStop_.add(softStopService_);

        softStopService390_ = new MenuItem("Service390 Subsystem...");
        softStopService390_.setEnabled(false);
        softStopService390_.addActionListener(new
                                               ActionsMenuCommand(17,
                                                                  this));
        softStop_.add(softStopService390_);

        softStopService400_ = new MenuItem("Service400 Subsystem...");
        softStopService400_.setEnabled(false);
        softStopService400_.addActionListener(new
                                               ActionsMenuCommand(20,
                                                                  this));
        softStop_.add(softStopService400_);

        Menu utilities = new Menu("Utilities");

        viewLogs_ = new MenuItem("View Logs...");
        utilities.add(viewLogs_);
        viewLogs_.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    app_.showLogViewer();
                }
            });

        // The checkbox starts from the stored bps.fileLog.enabled value, so the menu shows the
        // current logging setting.
        fileLog_ =
            new CheckboxMenuItem("File Log");

        // turn file logging on or off
        fileLog_.setState(BpsProperty.getBoolean("bps.fileLog.enabled"));
        // Each toggle writes the new checkbox state back to bps.fileLog.enabled, keeping the menu
        // and the property in step.
        fileLog_.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    // set BPS property
                    BpsProperty.setValue ("bps.fileLog.enabled",
                                          fileLog_.getState(),
                                          true);
                }
            });
        utilities.add(fileLog_);


        mi = new MenuItem("Event Notification", new MenuShortcut('e'));
        utilities.add( mi );
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        // getInstance returns a shared panel, and setData gets the user id only
                        // while the panel reports it is not initialized, so later opens reuse that
                        // data.
                        EnsEntryListPanel ensFrame = EnsEntryListPanel.getInstance();
                        if (!ensFrame.isInitialized())
                            ensFrame.setData(app_.dceUserId_);
                        ensFrame.show();
                    } catch (Exception x) {
                        // Any exception from getting, initializing or showing the panel ends in
                        // this one error dialog, which also carries the exception.
                        MessageBox.showErrorMessage(BpsMainWindow.this,
                                                    "The Event Notification client could not be started.  There are\n" +
                                                    "several reasons why this might happen:\n\n" +
                                                    "  * The ENS subsystem might be inactive.\n" +
                                                    "  * The BPS server might be down.\n" +
                                                    "  * Your client machine might have lost Internet connectivity.\n\n" +
                                                    "Please contact your system administrator or BPS support for help.",
                                                    x
                                                    );
                    }
                }
            });


        bpsCmvcSync_ = new MenuItem ("BPS CMVC Sync Report...");
        utilities.add (bpsCmvcSync_);
        // A new dialog is built on each click. The selectFamily_ check runs after either branch,
        // even when no dialog was shown, and selectFamily_ is not cleared here, so a value stored
        // by an earlier selection also opens the report.
        bpsCmvcSync_.addActionListener (new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    DialogChooseFamily dl = new DialogChooseFamily(BpsMainWindow.this,
                                                                   "Choose Family");

                    // With no family configured, the dialog is never shown and a warning appears
                    // instead.
                    if (dl.isNoFamilyConfigured()) {
                        MessageBox.showMessage(BpsMainWindow.this,
                                               "Warning Information", 1,
                                               11,
                                               "You must configure at least one 'CMVC family' in BPS before \n" +
                                               "you can invoke this utility.  Please see your BPS system    \n" +
                                               "administrator. \n");
                    } else {
                        dl.show();
                    }
                    // Check whether any selection of family made or not.
                    if (BpsMainWindow.this.selectFamily_ != null)
                        app_.showSyncReportNotebook(BpsMainWindow.this.selectFamily_);
                }
            });

        Menu help = new Menu("Help");
        mi = new MenuItem("Contents");
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Show the help index
                    app_.showHelp();
                }
            });
        help.add(mi);

        mi = new MenuItem("About BPS");
        mi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    showAbout();
                }
            });
        help.add(mi);

        menubar_.add(file);
        menubar_.add(view);
        menubar_.add(configure);
        menubar_.add(actions);
        menubar_.add(utilities);
        menubar_.setHelpMenu(help);
    }

    /**
     * Getter method for Family configured in BPS GUI.
     *
     *  @return string value representing the selected Family.
     */
    public String getSelectFamily() {
        return this.selectFamily_;
    }

    /**
     * Setter method for Family configured in BPS GUI.
     *
     *  @param selFamily: String value representing the selected Family.
     */
    public void setSelectFamily(String selFamily) {
        this.selectFamily_ = selFamily;
    }


    /**
     * Delegates to the window listener, so the map returned is whatever BpsMainWindowCommand
     * holds.
     */
    public HashMap getStatus() { return myWindowListener_.getStatus(); }

    /**
     * This method returns the preferred size of this window.
     * @return java.awt.Dimension
     */
    public Dimension getPreferredSize() {
        // Fixed size used by pack; the width of 485 fits the status table, whose header rule ends
        // at x 465 and whose third column starts at 280.
        return new Dimension(485, 256);
    }

    public void showAbout() {
        // Show the about dialog
        MessageBox aboutMessage = new MessageBox(this, "About BPS");

        // The text is "BPS Version " followed by Version.getBpsVersion().
        StringBuffer message = new StringBuffer("BPS Version ");
        message.append (Version.getBpsVersion());
        // The two ints go to MessageBox.show as given, and its result is ignored here.
        aboutMessage.show(message.toString(), 5, 12);
        aboutMessage = null;
    }

    /**
     * Close Window with or without warning message.
     */
    public void close(boolean warn) {
        // Stays -1 when warn is false, so no dialog result is matched in that case.
        int        result = -1;

        if (warn) {
            MessageBox exitMessage = new MessageBox(this, "Exit BPS Admin");

            StringBuffer message = new StringBuffer("Do you want to exit from Administrator's GUI program?");
            message.append ("\n");
            message.append ("Please click Yes to exit.");
            // show returns the chosen button's result; only 3 and 4 are acted on below.
            result = exitMessage.show(message.toString(), 7, 11);

            exitMessage = null;
            // A result of 4 keeps the window open and brings it back to the front with focus.
            if (result == 4) {
                requestFocus();
                toFront();
            }
        }
        // Parsed as (warn && result == 3) || !warn. With warn false the closing event is sent at
        // once; with warn true only a result of 3 sends it, so 4 or any other value keeps the
        // window. processWindowEvent delivers WINDOW_CLOSING to the registered listeners, the same
        // path the frame's own close box takes.
        if (warn && (result == 3) || !warn)
            processWindowEvent(new WindowEvent (this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Swaps the Center component: SELECTED puts statusCanvas_ there, and DESELECTED restores
     * imgCanvas_ if set, else canvas_.
     */
    void handleSystemStatusMenuItemClick(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // BorderLayout keeps only the latest Center component, but the container still holds
            // the old one, so the previous component is removed explicitly after the new one is
            // added.
            add("Center", statusCanvas_);

            if (imgCanvas_ != null)
                remove(imgCanvas_);
            else
                remove(canvas_);
            // validate lays the frame out again so the swap shows at once.
            validate();
        } else if (e.getStateChange() == ItemEvent.DESELECTED) {
            if (imgCanvas_ != null)
                add("Center", imgCanvas_);
            else
                add("Center", canvas_);

            remove(statusCanvas_);
            validate();
        }
    }

    /**
     * Showing or hiding statusPanel_ and then validating lets BorderLayout hand the South space to
     * the center or take it back.
     */
    void handleStatusBarMenuItemClick(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            statusPanel_.setVisible(true);
            validate();
        } else if (e.getStateChange() == ItemEvent.DESELECTED) {
            statusPanel_.setVisible(false);
            validate();
        }
    }

    /**
     * Draws the subsystem status table. status_ must be supplied through setStatus before the
     * first paint, because drawStatusString iterates it directly.
     */
    static class StatusCanvas
        extends Canvas {
        private Dimension    offDimension_;
        private Image        offImage_;
        private Graphics    offGraphics_;
        private HashMap        status_;

        private final BpsMainWindow mainWindow;

        /**
         * Keeps the owning window; the drawing code does not read it.
         */
        StatusCanvas(BpsMainWindow mainWindow) {
            this.mainWindow = mainWindow;
        }

        public void StatusCanvas() {
        }

        /**
         * When printing with a buffer present, it draws a fresh image made from the buffer's
         * source, so the printer gets the last buffered frame; screen painting goes through
         * update.
         */
        public void paint(Graphics gc) {
            if (gc instanceof PrintGraphics && offImage_ != null) {
                // Printing draws a copy of the off-screen image.
                gc.drawImage (Toolkit.getDefaultToolkit().createImage(offImage_.getSource()), 0, 0, this);
            } else {
                update(gc);
            }
        }

        /**
         * Double-buffered redraw of the status table.
         */
        public void update(Graphics gc) {
            Dimension d = getSize();

            // Because the test short-circuits on offGraphics_ == null, offDimension_ is read only
            // once a buffer exists. A size change, e.g. 485 by 200 to 500 by 300, allocates a new
            // image, while an unchanged size reuses the old one.
            if ((offGraphics_ == null) ||
                (d.width != offDimension_.width) ||
                (d.height != offDimension_.height) ) {

                offDimension_ = d;
                offImage_ = createImage(d.width, d.height);
                offGraphics_ = offImage_.getGraphics();
            }

            int x = 2;
            int y = 5;

            // Filling with the background first wipes rows from an earlier map that the current
            // map may no longer hold.
            offGraphics_.setColor ( getBackground() );
            offGraphics_.fillRect (0, 0, d.width, d.height);

            offGraphics_.setColor( getForeground() );
            drawStatusString(offGraphics_);
            // The finished frame is copied in one drawImage, so the screen never shows a
            // half-drawn table.
            gc.drawImage(offImage_, 0, 0, this);
        }

        /**
         * Draws a blue header at baseline y 20 with columns at x 2, 180 and 280, a rule at y 21,
         * then one row per shown entry starting at y 60.
         */
        private void drawStatusString (Graphics gc) {
            gc.setColor( Color.blue );
            gc.drawString("Subsystem Name",  2,  20);
            gc.drawString("State", 180, 20);
            gc.drawString("Date of State Change", 280, 20);

            gc.drawLine(2, 21, 465, 21);

            int idx = 60;
            // Rows follow the iteration order of the jgl HashMap, not the order of the names.
            HashMapIterator iterator = status_.begin();
            while ( iterator.atEnd() == false ) {
                SubsystemStatus statusObj = (SubsystemStatus) iterator.value();
                // Entries whose name value is ALL are skipped and use no row, so later rows move up.
                if ( statusObj.getName().getInt() != SubsystemName.ALL ) {
                    gc.setColor( Color.blue );
                    gc.drawString(statusObj.getName().getString(), 2, idx);

                    gc.setColor( Color.red );
                    gc.drawString(statusObj.getState().getString(), 180, idx);

                    gc.setColor( Color.cyan );
                    gc.drawString(statusObj.getDateOfStateChange().toString(), 280, idx);

                    // Rows are 40 pixels apart: the first shown entry sits at 60, the second at
                    // 100, the third at 140; rows below the canvas's bottom edge fall outside the
                    // visible area.
                    idx += 40;
                }
                iterator.advance();
            }
        }

        /**
         * Replaces the map reference and schedules a repaint, which in AWT calls update and
         * redraws the table from the new map.
         */
        public void setStatus ( HashMap status ) {
            status_ = status;
            repaint();
        }
    }
}

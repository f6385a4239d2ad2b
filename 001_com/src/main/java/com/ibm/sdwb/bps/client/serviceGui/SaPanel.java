/*
 * Builds a five-tab service administration panel for families, library releases, RETAIN
 * components, RETAIN releases and queues, each tab backed by its own sub-panel. The sub-panels are
 * created in displayGui, and every later call that reaches them (displayData, refresh, the
 * sub-panel getters) depends on displayGui having run first. A Task menu holds one submenu per
 * area: "List" items switch tabs on a thread-pool thread, while every other item comes back to
 * actionPerformed, which hands the event to the sub-panel that owns that item. A tab change enters
 * tabManagerChangeBegin, which turns the tab's label into an index and asks the matching sub-panel
 * to load its data. Each entry point sets the frame's cursor to WAIT and puts it back to READY in
 * a finally block.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

/**
 * This panel is used to manage the Mappings, Releases and POLling of the
 * BpsServer. This involves table management capabilities.
 */
public class SaPanel extends MainPanel implements JCTabManagerListener, ActionListener {
    // Tab Indices
    public static final int FAMILY_INDEX = 0;
    /**
     * Each index must equal the position of its panel in the labels and items arrays built in
     * displayGui (for example, RETAIN_COMP_INDEX 2 is the third entry, componentPanel_), since
     * displayData and refresh switch on these values.
     */
    public static final int CMVC_RELEASE_INDEX = 1;
    public static final int RETAIN_COMP_INDEX = 2;
    public static final int RETAIN_REL_INDEX = 3;
    public static final int QUEUE_INDEX = 4;

    // tab labels
    public static final String FAMILY_LABEL = "Families";
    /**
     * These strings are the tab texts and also the keys that tabManagerChangeBegin compares with
     * equals, so renaming one changes which branch a tab click takes; three of them also title
     * Task submenus.
     */
    public static final String CMVC_RELEASE_LABEL = "Library Releases";
    public static final String RETAIN_COMP_LABEL = "RETAIN Components";
    public static final String RETAIN_REL_LABEL = "RETAIN Releases";
    public static final String QUEUE_LABEL = "Queues";

    /**
     * Null until displayGui creates them; a second displayGui call keeps the existing instances
     * rather than building new ones.
     */
    protected SaFamilyPanel familyPanel_;
    protected SaLibraryReleasePanel libraryReleasePanel_;
    protected SaRetainComponentPanel componentPanel_;
    protected SaRetainReleasePanel retainReleasePanel_;
    protected SaQueuesPanel queuesPanel_;
    Frame parentFrame_;
    /**
     * Assigned only in setupTaskMenu, so the menu getters below return null before that method has
     * run.
     */
    Menu familiesMenu;
    Menu releaseMenu;
    Menu retainComponentMenu;
    Menu retainReleasesMenu;
    Menu queuesMenu;
    /**
     * Items stored in fields share this panel as their listener; actionPerformed recognises them
     * by object identity, which is why each one must stay the exact instance that was added to its
     * menu.
     */
    protected MenuItem editFamiliesItem_;
    protected MenuItem viewMappingsFamiliesItem_;
    protected MenuItem defineMappingsFamiliesItem_;
    protected MenuItem stopServicingFamiliesItem_;
    protected MenuItem editReleasesItem_;
    protected MenuItem startServicingReleasesItem_;
    protected MenuItem stopServicingReleasesItem_;
    protected MenuItem retainComponentDefineItem_;
    protected MenuItem retainComponentEditItem_;
    protected MenuItem retainComponentDeleteItem_;
    protected MenuItem retainReleaseDefineItem_;
    protected MenuItem retainReleaseEditItem_;
    protected MenuItem retainReleaseDeleteItem_;
    protected MenuItem retainReleaseActivateItem_;
    protected MenuItem retainReleasePollingSettingsItem_;
    protected MenuItem retainReleasePullAparsItem_;
    protected MenuItem queueDefineItem_;
    protected MenuItem queueEditItem_;
    protected MenuItem queueSetOwnerItem_;
    protected MenuItem queueDeleteItem_;

    /**
     * Only the title is set here; no sub-panel exists until displayGui is called.
     */
    public SaPanel(ServiceGuiFrame sgf) {
        super(sgf);

        setTitle("BPS-SERVICE ADMINISTRATION");
    }

    /**
     * Order matters: the status, progress and button bars are set up first, then the sub-panels
     * are created, then the tab panel is built from them, and only after layout is the family tab
     * shown and the unfinished tabs disabled.
     */
    public void displayGui() {
        setupStatusBar(true);
        statusBar_.setStatusText("");
        setupProgressBar(true);
        setupButtomPanel(true);

        if (familyPanel_ == null) {
            familyPanel_ = new SaFamilyPanel(this);
        }

        if (libraryReleasePanel_ == null) {
            libraryReleasePanel_ = new SaLibraryReleasePanel(this);
        }

        if (componentPanel_ == null) {
            componentPanel_ = new SaRetainComponentPanel(this);
        }

        if (retainReleasePanel_ == null) {
            retainReleasePanel_ = new SaRetainReleasePanel(this);
        }

        if (queuesPanel_ == null) {
            queuesPanel_ = new SaQueuesPanel(this);
        }

        // Labels and items are paired by position, so the nth label names the nth panel; both
        // arrays must follow the *_INDEX order.
        String[] labels = { FAMILY_LABEL, CMVC_RELEASE_LABEL, RETAIN_COMP_LABEL, RETAIN_REL_LABEL, QUEUE_LABEL };

        Component[] items = { familyPanel_, libraryReleasePanel_, componentPanel_, retainReleasePanel_,
                              queuesPanel_ };

        setupCentreTabPanel(labels, items);

        // Registering this panel is what routes every tab switch to tabManagerChangeBegin, and
        // through it to the sub-panel's data load.
        centreTabManager_.addTabManagerListener(this);

        setupLayout();
        showTab(FAMILY_INDEX);
        disableEditMenu();
        // Disable the tabs which don't yet have functionality.
        setTabEnabled(CMVC_RELEASE_INDEX, false);
        setTabEnabled(RETAIN_REL_INDEX, false);
        // Invalidating and then validating forces the container to lay out again now that the tab
        // panel and bars have been added.
        this.invalidate();
        this.validate();
    }

    public static void main(String[] args) {
        Frame frame = new Frame();
    }

    /**
     * Writes the inherited title_ field, which getTitle returns unchanged.
     */
    protected void setTitle(String title_String) {
        title_ = title_String;
    }

    protected String getTitle() {
        return title_;
    }

    /**
     * Override the default implementation for this method, and disable the menu
     * item.
     */
    protected Menu setupSearchMenu() {
        Menu menu = super.setupSearchMenu();

        menu.setEnabled(false);

        return menu;
    }

    /**
     * Override the default implementation for this method, and disable the menu
     * item.
     */
    protected Menu setupFilterMenu() {
        Menu menu = super.setupFilterMenu();

        menu.setEnabled(false);

        return menu;
    }

    /**
     * Override the default implementation for this method, and disable the menu
     * item.
     */
    protected Menu setupActionMenu() {
        Menu menu = super.setupActionMenu();

        menu.setEnabled(false);

        return menu;
    }

    /**
     * Override the default implementation of this method, and provide menu
     * items of interest to this panel.
     */
    protected Menu setupTaskMenu() {
        // A fresh Task menu is built on each call, and the item fields are reassigned to the new
        // instances, so actionPerformed matches only items from the latest menu.
        Menu taskMenu = new Menu("Task");

        // Family-related items
        MenuItem listFamiliesItem = new MenuItem("List");
        // The tab switch runs on a pool thread rather than the AWT event thread, so the menu
        // returns at once. The busy cursor set to WAIT is always set back to READY in finally, even if
        // showTab throws. The other List items below follow the same pattern.
        listFamiliesItem.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                class ListFamilies implements Runnable {
                    public void run() {
                        serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);

                        try {
                            showTab(FAMILY_INDEX);
                        } finally {
                            serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                        }
                    }
                }
                ListFamilies listFamiliesRun = new ListFamilies();
                ThreadPool.performWork(listFamiliesRun);
            }
        });

        // These four family items carry no Runnable of their own; their events are handled
        // synchronously in actionPerformed and forwarded to familyPanel_.
        editFamiliesItem_ = new MenuItem("Edit...");
        editFamiliesItem_.addActionListener(this);

        viewMappingsFamiliesItem_ = new MenuItem("View Mappings...");
        viewMappingsFamiliesItem_.addActionListener(this);

        defineMappingsFamiliesItem_ = new MenuItem("Define Mappings...");
        defineMappingsFamiliesItem_.addActionListener(this);

        stopServicingFamiliesItem_ = new MenuItem("Stop Servicing...");
        stopServicingFamiliesItem_.addActionListener(this);

        // Release-related items
        MenuItem listReleasesItem = new MenuItem("List");
        listReleasesItem.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                class ListReleases implements Runnable {
                    public void run() {
                        serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);

                        try {
                            showTab(CMVC_RELEASE_INDEX);
                        } finally {
                            serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                        }
                    }
                }
                ListReleases listReleasesRun = new ListReleases();
                ThreadPool.performWork(listReleasesRun);
            }
        });

        // Menu text comes from the sub-panel's constants, so the labels here match the ones that
        // panel defines for its actions.
        editReleasesItem_ = new MenuItem(SaLibraryReleasePanel.EDIT_ACTION_LABEL);
        editReleasesItem_.addActionListener(this);

        startServicingReleasesItem_ = new MenuItem(SaLibraryReleasePanel.START_SERV_ACTION_LABEL);
        startServicingReleasesItem_.addActionListener(this);

        stopServicingReleasesItem_ = new MenuItem(SaLibraryReleasePanel.STOP_SERV_ACTION_LABEL);
        stopServicingReleasesItem_.addActionListener(this);

        // RetainComponent Related Items
        MenuItem retainComponentListItem = new MenuItem("List");
        retainComponentListItem.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                class RetainComponentList implements Runnable {
                    public void run() {
                        serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);

                        try {
                            showTab(RETAIN_COMP_INDEX);
                        } finally {
                            serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                        }
                    }
                }
                RetainComponentList retainComponentListRun = new RetainComponentList();
                ThreadPool.performWork(retainComponentListRun);
            }
        });

        // As with releases, the component item texts come from SaRetainComponentPanel constants;
        // events from them reach componentPanel_ through actionPerformed.
        retainComponentDefineItem_ = new MenuItem(SaRetainComponentPanel.DEFINE_ACTION_LABEL);
        retainComponentDefineItem_.addActionListener(this);

        retainComponentEditItem_ = new MenuItem(SaRetainComponentPanel.EDIT_ACTION_LABEL);
        retainComponentEditItem_.addActionListener(this);

        retainComponentDeleteItem_ = new MenuItem(SaRetainComponentPanel.DELETE_ACTION_LABEL);
        retainComponentDeleteItem_.addActionListener(this);

        // RetainRelease Related Items
        MenuItem retainReleaseListItem = new MenuItem("List");
        retainReleaseListItem.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                class RetainReleaseList implements Runnable {
                    public void run() {
                        serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);

                        try {
                            showTab(RETAIN_REL_INDEX);
                        } finally {
                            serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                        }
                    }
                }
                RetainReleaseList retainReleaseListRun = new RetainReleaseList();
                ThreadPool.performWork(retainReleaseListRun);
            }
        });

        // Unlike the other groups, the RETAIN release items use literal labels, so changing a
        // label in SaRetainReleasePanel does not change the text here.
        retainReleaseDefineItem_ = new MenuItem("Define...");
        retainReleaseDefineItem_.addActionListener(this);

        retainReleaseEditItem_ = new MenuItem("Edit...");
        retainReleaseEditItem_.addActionListener(this);

        retainReleaseDeleteItem_ = new MenuItem("Delete");
        retainReleaseDeleteItem_.addActionListener(this);

        retainReleaseActivateItem_ = new MenuItem("Activate...");
        retainReleaseActivateItem_.addActionListener(this);

        retainReleasePollingSettingsItem_ = new MenuItem("Poll settings...");
        retainReleasePollingSettingsItem_.addActionListener(this);

        retainReleasePullAparsItem_ = new MenuItem("Pull Apars...");
        retainReleasePullAparsItem_.addActionListener(this);
        // Queue-related items
        MenuItem queueListItem = new MenuItem("List");
        queueListItem.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                class QueueList implements Runnable {
                    public void run() {
                        serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);

                        try {
                            showTab(QUEUE_INDEX);
                        } finally {
                            serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
                        }
                    }
                }
                QueueList queueListRun = new QueueList();
                ThreadPool.performWork(queueListRun);
            }
        });

        // The queue item texts come from SaQueuesPanel constants, and events from these items
        // reach queuesPanel_ through actionPerformed.
        queueDefineItem_ = new MenuItem(SaQueuesPanel.DEFINE_ACTION_LABEL);
        queueDefineItem_.addActionListener(this);

        queueEditItem_ = new MenuItem(SaQueuesPanel.EDIT_ACTION_LABEL);
        queueEditItem_.addActionListener(this);

        queueSetOwnerItem_ = new MenuItem(SaQueuesPanel.OWNER_ACTION_LABEL);
        queueSetOwnerItem_.addActionListener(this);

        queueDeleteItem_ = new MenuItem(SaQueuesPanel.DELETE_ACTION_LABEL);
        queueDeleteItem_.addActionListener(this);

        // menus

        familiesMenu = new Menu(FAMILY_LABEL);
        // Two submenu titles, "Release" and "RETAIN Component", differ from their tab labels,
        // while the families, RETAIN releases and queues submenus reuse the tab label constants.
        releaseMenu = new Menu("Release");
        retainComponentMenu = new Menu("RETAIN Component");
        retainReleasesMenu = new Menu(RETAIN_REL_LABEL);
        queuesMenu = new Menu(QUEUE_LABEL);

        // Submenus appear in this order (families, queues, release, RETAIN component, RETAIN
        // release), which is not the tab order.
        taskMenu.add(familiesMenu);
        taskMenu.add(queuesMenu);
        taskMenu.add(releaseMenu);
        taskMenu.add(retainComponentMenu);
        taskMenu.add(retainReleasesMenu);

        // add menu items

        familiesMenu.add(defineMappingsFamiliesItem_);
        // Within each submenu the items are added in alphabetical order of their text, with List
        // placed among the others rather than first.
        familiesMenu.add(editFamiliesItem_);
        familiesMenu.add(listFamiliesItem);
        familiesMenu.add(stopServicingFamiliesItem_);
        familiesMenu.add(viewMappingsFamiliesItem_);

        releaseMenu.add(editReleasesItem_);
        releaseMenu.add(listReleasesItem);
        releaseMenu.add(startServicingReleasesItem_);
        releaseMenu.add(stopServicingReleasesItem_);

        retainComponentMenu.add(retainComponentDefineItem_);
        retainComponentMenu.add(retainComponentDeleteItem_);
        retainComponentMenu.add(retainComponentEditItem_);
        retainComponentMenu.add(retainComponentListItem);

        retainReleasesMenu.add(retainReleaseDefineItem_);
        retainReleasesMenu.add(retainReleaseDeleteItem_);
        retainReleasesMenu.add(retainReleaseEditItem_);
        retainReleasesMenu.add(retainReleaseListItem);
        // An AWT menu item labelled "-" is shown as a separator, dividing the
        // define/edit/delete/list group from the activation and polling actions.
        retainReleasesMenu.add("-");
        retainReleasesMenu.add(retainReleaseActivateItem_);
        retainReleasesMenu.add(retainReleasePollingSettingsItem_);
        retainReleasesMenu.add(retainReleasePullAparsItem_);

        queuesMenu.add(queueDefineItem_);
        queuesMenu.add(queueDeleteItem_);
        queuesMenu.add(queueEditItem_);
        queuesMenu.add(queueListItem);
        queuesMenu.add(queueSetOwnerItem_);

        // disable the menus which don't work yet
        setMenuEnabled(releaseMenu, false);
        // These are the two submenus whose tabs displayGui also disables, so the disabled menus
        // and disabled tabs stay in step.
        setMenuEnabled(retainReleasesMenu, false);

        return taskMenu;
    }

    /**
     * Runs for each tab switch, with the busy cursor shown while the new tab's data loads and
     * reset to READY in finally even if loading throws.
     */
    public void tabManagerChangeBegin(final JCTabManagerEvent je) {
        serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);

        try {
            // The incoming tab is found by its displayed text rather than its position; for
            // example, clicking "Queues" matches QUEUE_LABEL and calls displayData(QUEUE_INDEX).
            String tabLabel = je.getNextTab().getText();

            // The page change is approved before any data loads, and a label matching none of the
            // five constants switches the page without loading anything.
            je.setChangePage(true);

            if (tabLabel.equals(FAMILY_LABEL)) {
                displayData(FAMILY_INDEX);
            } else if (tabLabel.equals(CMVC_RELEASE_LABEL)) {
                displayData(CMVC_RELEASE_INDEX);
            } else if (tabLabel.equals(RETAIN_COMP_LABEL)) {
                displayData(RETAIN_COMP_INDEX);
            } else if (tabLabel.equals(RETAIN_REL_LABEL)) {
                displayData(RETAIN_REL_INDEX);
            } else if (tabLabel.equals(QUEUE_LABEL)) {
                displayData(QUEUE_INDEX);
            }
        } finally {
            serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
        }
    }

    /**
     * Override the default implementation for this method, so that the right
     * sub-panel is display, depending upon the tab's index.
     *
     * @param tabIdx
     *            The currently selected tab index
     */
    public void displayData(int tabIdx) {
        // An index outside 0 to 4 matches no case and does nothing; calling this before displayGui
        // throws NullPointerException, because the sub-panel fields are still null.
        switch (tabIdx) {
            case FAMILY_INDEX:
                familyPanel_.displayData();
                break;

            case CMVC_RELEASE_INDEX:
                libraryReleasePanel_.displayData();
                break;

            case RETAIN_COMP_INDEX:
                componentPanel_.displayData();
                break;

            case RETAIN_REL_INDEX:
                retainReleasePanel_.displayData();
                break;

            case QUEUE_INDEX:
                queuesPanel_.displayData();
                break;
        }
    }

    /**
     * Required by JCTabManagerListener; all work on a tab switch is done in tabManagerChangeBegin.
     */
    public void tabManagerChangeEnd(JCTabManagerEvent je) {
        // Do nothing - part of interface
    }

    /**
     * Override the default implementation for this method, so that the
     * sub-panel corresponding to the current tab can be refreshed.
     */
    protected void refresh() {
        // decide which tab is currently selected
        int currentTabIndex = centreTabManager_.getCurrentTab();

        // Only the visible tab reloads at once; a tab whose data depends on it is only flagged
        // through setRefreshRequest, and an index that matches no tab falls to default and
        // refreshes nothing.
        switch (currentTabIndex) {
            case FAMILY_INDEX:
                familyPanel_.refresh();
                // the libraryReleasePanel is also affected and should be
                // refreshed
                // the next time is is accessed
                libraryReleasePanel_.setRefreshRequest(true);
                break;

            case CMVC_RELEASE_INDEX:
                libraryReleasePanel_.refresh();
                break;

            case RETAIN_COMP_INDEX:
                componentPanel_.refresh();
                // the retainReleasePanel is also affected and should be
                // refreshed
                // the next time is is accessed
                retainReleasePanel_.setRefreshRequest(true);
                break;

            case RETAIN_REL_INDEX:
                retainReleasePanel_.refresh();
                break;

            case QUEUE_INDEX:
                queuesPanel_.refresh();
                break;

            default:
                break;
        }
    }

    /**
     * Each sub-panel getter returns null until displayGui has created that panel.
     */
    public SaFamilyPanel getFamilyPanel() {
        return familyPanel_;
    }

    public SaLibraryReleasePanel getLibraryReleasePanel() {
        return libraryReleasePanel_;
    }

    public SaRetainComponentPanel getRetainComponentPanel() {
        return componentPanel_;
    }

    public SaRetainReleasePanel getRetainReleasePanel() {
        return retainReleasePanel_;
    }

    public SaQueuesPanel getQueuesPanel() {
        return queuesPanel_;
    }

    /**
     * Unlike the List items, these actions run on the calling thread with the busy cursor shown
     * and reset in finally, so a long sub-panel action holds that thread until it returns.
     */
    public void actionPerformed(final ActionEvent ae) {
        serviceGuiFrame_.getCursorControl().set(CursorControl.WAIT);

        try {
            // Check to see which menu item has been selected
            Object src = ae.getSource();

            // The checks are separate ifs rather than else-ifs, but because every field is a
            // distinct item, an event reaches at most one sub-panel; a source matching none of
            // them only toggles the cursor.
            if ((src == editFamiliesItem_) || (src == viewMappingsFamiliesItem_) ||
                    (src == defineMappingsFamiliesItem_) || (src == stopServicingFamiliesItem_)) {
                // The original event is passed on unchanged, so the sub-panel sees the same source
                // item that was matched here.
                familyPanel_.actionPerformed(ae);
            }

            if ((src == editReleasesItem_) || (src == startServicingReleasesItem_) ||
                    (src == stopServicingReleasesItem_)) {
                libraryReleasePanel_.actionPerformed(ae);
            }

            if ((src == retainComponentDefineItem_) || (src == retainComponentEditItem_) ||
                    (src == retainComponentDeleteItem_)) {
                componentPanel_.actionPerformed(ae);
            }

            if ((src == retainReleaseDefineItem_) || (src == retainReleaseEditItem_) ||
                    (src == retainReleaseDeleteItem_) || (src == retainReleaseActivateItem_) ||
                    (src == retainReleasePollingSettingsItem_) || (src == retainReleasePullAparsItem_)) {
                retainReleasePanel_.actionPerformed(ae);
            }

            if ((src == queueDefineItem_) || (src == queueEditItem_) || (src == queueSetOwnerItem_) ||
                    (src == queueDeleteItem_)) {
                queuesPanel_.actionPerformed(ae);
            }
        } finally {
            serviceGuiFrame_.getCursorControl().set(CursorControl.READY);
        }
    }

    // Menu access.

    public Menu getFamilyMenu() {
        // These menu getters return null until setupTaskMenu has run, since the menus are assigned
        // only there.
        return familiesMenu;
    }

    public Menu getLibraryReleaseMenu() {
        return releaseMenu;
    }

    public Menu getRetainComponentMenu() {
        return retainComponentMenu;
    }

    public Menu getRetainReleaseMenu() {
        return retainReleasesMenu;
    }

    public Menu getQueuesMenu() {
        return queuesMenu;
    }

    /**
     * A thin wrapper over Menu.setEnabled; setupTaskMenu uses it to grey out the submenus that
     * have no working tab.
     */
    public void setMenuEnabled(Menu menu, boolean value) {
        menu.setEnabled(value);
    }

    /**
     * The same topic is returned whichever tab is currently shown.
     */
    public String getCurrentHelpTopic() {
        return "Families Panel";
    }
}

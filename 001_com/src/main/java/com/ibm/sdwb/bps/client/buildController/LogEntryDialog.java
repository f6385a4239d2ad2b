/*
 * Shows one build's history in a frame, either for the whole build document (type 0) or for a
 * single task (any other type, with the task taken from the first element of the task vector). The
 * constructor stores the build, the task vector and the type, then builds the GUI. The GUI's
 * SearchableCachedScrollPane gets its rows through a HistoryCacheManager that is given this frame
 * and the type. Menu actions are static nested classes that hold the frame, so they reach its pane
 * and data directly. finish() ends the cache manager's EMS registration.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildHistoryData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseHistoryData;
import com.ibm.sdwb.bps.util.gui.ExtendedJFrame;
import com.ibm.sdwb.bps.util.gui.JFontPicker;
import com.ibm.sdwb.bps.util.gui.SearchDialog;
import com.ibm.sdwb.bps.util.gui.SearchableCachedScrollPane;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * A dialog used to display different views of the same build data:
 * <p>
 * 1)build history for a document, 2)task history for one of the tasks in a doc
 * <p>
 */
public class LogEntryDialog extends ExtendedJFrame {
    private Vector logEntryList_;

    private int type_; // 0 for build history, 1 for single task history

    /**
     * Holds the most recent search dialog; each search replaces it.
     */
    private SearchDialog setup_;

    private SearchableCachedScrollPane cachedPane;

    private BuildHistoryPanel parentPanel_;

    private BuildHistoryData buildHistoryData_;

    private Vector phaseHistoryDataVector_;

    /**
     * Leaves the GUI unbuilt, so cachedPane stays null; insertBlockAt checks for that.
     */
    public LogEntryDialog() {
        super();
    }

    /**
     * type_ is assigned before setupGui() because the cache manager is created with it. For any
     * type other than 0, tasks must hold at least one PhaseHistoryData, since its first element
     * names the task in the title and supplies the phase key for log capture.
     */
    public LogEntryDialog(BuildHistoryPanel parentPanel, BuildHistoryData build, Vector tasks, int type) {
        super();
        parentPanel_ = parentPanel;
        buildHistoryData_ = build;
        phaseHistoryDataVector_ = tasks;
        type_ = type;
        setupGui();
        if (type == 0) {
            setTitle("Build History for Build Document <" + build.getBuildName() + ">");
        }
        else {
            setTitle("Task History for Task <" + ((PhaseHistoryData) tasks.elementAt(0)).getTaskName()
                    + "> of Build Document" + " <" + build.getBuildName() + ">");
        }
    }

    public BuildHistoryData getBuildHistoryData() {
        return buildHistoryData_;
    }

    public Vector getPhaseHistoryDataVector() {
        return phaseHistoryDataVector_;
    }

    public BuildManagerInterface getServer() throws RemoteException {
        return ServerAccess.getBuildManagerInterface();
    }

    public void setupGui() {
        cachedPane = new SearchableCachedScrollPane(new HistoryCacheManager(this, type_));
        // The pane is a component listener of this frame, so it receives the frame's resize, move,
        // show and hide events.
        addComponentListener(cachedPane);
        setJMenuBar(createMenuBar());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(cachedPane, BorderLayout.CENTER);
        pack();
        // Runs after pack(), so the frame has been laid out when the pane adjusts its visible
        // amount.
        cachedPane.adjustVisibleAmount();
    }

    private JMenuBar createMenuBar() {
        JMenu file = new JMenu("File");
        file.setMnemonic('F');
        file.add(new CaptureLogAction(this)).setMnemonic('L');
        file.addSeparator();
        file.add(new CloseAction(this)).setMnemonic('C');

        JMenu edit = new JMenu("Edit");
        edit.setMnemonic('E');
        edit.add(new SelectFontAction(this)).setMnemonic('F');
        edit.addSeparator();
        edit.add(new SearchAction(this)).setMnemonic('S');

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        menuBar.add(edit);
        return menuBar;
    }

    /**
     * Guards against opening a second search while one is showing; it is true only while
     * setVisible(true) runs.
     */
    private boolean dialogOpened_ = false;

    public void finish() {
        ((HistoryCacheManager) cachedPane.getCacheManager()).finishEmsRegistration();
    }

    public final void searchBuildHistory() {
        if (dialogOpened_)
            return;
        dialogOpened_ = true;
        setup_ = new SearchDialog(this, cachedPane, false);
        setup_.setVisible(true);
        dialogOpened_ = false;
    }

    private String getLogFileName() {
        Calendar c = Calendar.getInstance();
        // Builds "bd", then the four-digit year, then month, day, hour, minute and second, each
        // padded to two digits, then ".log". Calendar.MONTH is zero-based, hence the +1: a MONTH
        // value of 2 becomes "03".
        String filename = "bd" + c.get(Calendar.YEAR) + twoDigit(c.get(Calendar.MONTH) + 1)
                + twoDigit(c.get(Calendar.DATE)) + twoDigit(c.get(Calendar.HOUR_OF_DAY))
                + twoDigit(c.get(Calendar.MINUTE)) + twoDigit(c.get(Calendar.SECOND)) + ".log";
        return filename;
    }

    private String twoDigit(int i) {
        // Pads only values below 10: 7 gives "07", and 42 stays "42".
        return (i < 10) ? "0" + i : "" + i;
    }

    /**
     * Forwards a block insertion to the cached pane and ignores it when the GUI was never built.
     */
    public void insertBlockAt(int position, int blockSize) {
        if (cachedPane != null) {
            cachedPane.insertBlockAt(position, blockSize);
        }
    }

    /**
     * Returns the controller's main frame rather than this frame.
     */
    public JFrame getFrame() {
        return BuildController.getInstance().getMainFrame();
    }

    static class SelectFontAction extends AbstractAction {
        private final LogEntryDialog dialog;

        public SelectFontAction(LogEntryDialog dialog) {
            super("Select Font ...");
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            // Starts the picker from the pane's current font; a null result leaves the font
            // unchanged.
            Font font = JFontPicker.selectFont(dialog, dialog.cachedPane.getFont());
            if (font != null) {
                dialog.cachedPane.setFont(font);
            }
        }
    }

    static class SearchAction extends AbstractAction {
        private final LogEntryDialog dialog;

        public SearchAction(LogEntryDialog dialog) {
            super("Search ...");
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            dialog.searchBuildHistory();
        }
    }

    static class CloseAction extends AbstractAction {
        private final LogEntryDialog dialog;

        public CloseAction(LogEntryDialog dialog) {
            super("Close");
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            // Routes the menu close through the inherited window-closing handler, passing no
            // event.
            dialog.windowClosing(null);
        }
    }

    static class CaptureLogAction extends AbstractAction {
        private final LogEntryDialog dialog;

        public CaptureLogAction(LogEntryDialog dialog) {
            super("Capture Log ...");
            this.dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) {
            // For the single-task view the phase key comes from the first task; otherwise -1 is
            // passed. The mode argument is 3 for a task and 1 for a build.
            int phaseId = dialog.type_ == 1 ? ((PhaseHistoryData) dialog.phaseHistoryDataVector_.elementAt(0))
                    .getDatabaseKey() : -1;
            CaptureLogDialog chd = new CaptureLogDialog(dialog, ServerAccess.getBuildManagerInterface(),
                    dialog.type_ == 1 ? 3 : 1, dialog.buildHistoryData_.getDatabaseKey(), phaseId);
            // One timestamped name is used both as the file name and in the e-mail subject, so
            // both show the same capture time.
            String filename = dialog.getLogFileName();
            chd.setFileName(filename);
            chd.setEmailSubject("Build Log " + filename);
        }
    }
}

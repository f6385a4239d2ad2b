/*
 * Shows a dialog with one required text field for PMR search text and handles its OK, Cancel and
 * Help buttons. displayGui lays out the label and field, chooses which buttons the dialog shows
 * and registers this object as listener on them. actionPerformed hands each click to
 * ThreadPool.performWork. On OK the trimmed text is checked by isDataValid and passed to the
 * search panel of the shared CallMgmtPanel, after which a tab is shown and the dialog is disposed.
 * Without a CallMgmtPanel, OK only reports an error.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogSearchPmr extends PW implements ActionListener {

    /** reference to main call management panel的reference */
    protected CallMgmtPanel callMgmtPanel_;

    /** 显示Labels和TextField */
    protected Label textLabel_ = new Label("Text");
    protected BpsTextField textField_ = new BpsTextField(25);

    /** 显示搜索对话框的panel */
    protected Panel searchPanel_ = new Panel(new GridBagLayout());

    /**
     * Creates a dialog window to search for PMRS based on the values entered.
     */
    public DialogSearchPmr(Frame parent, String title) {
        super(parent, title);
        displayGui();
    }

    public DialogSearchPmr(Frame parent, String title, CallMgmtPanel callMgmtPanel) {
        super(parent, title);
        callMgmtPanel_ = callMgmtPanel;
        displayGui();
    }

    /**
     * 验证数据，PMR分支
     * @return 搜索的数据的状态
     */
    public boolean isDataValid() {
        // Trims before measuring, so "  ABC  " counts as 3 characters and passes, while 17
        // non-blank characters fail; empty text has length 0 and also passes.
        if (textField_.getText().trim().length() > 16) {
            return false;
        }
        return true;
    }

    /**
     * 显示初始化的GUI
     */
    public void displayGui() {
        Layout.constrain(searchPanel_, textLabel_, 0, 0, 1, 1, java.awt.GridBagConstraints.BOTH, java.awt.GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);
        Layout.constrain(searchPanel_, AwtGuiFactory.markRequired(textField_), 1, 0, 1, 1, java.awt.GridBagConstraints.BOTH, java.awt.GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5);

        // 设置按钮
        this.setOkButtonReq(true);
        this.setApplyButtonReq(false);
        this.setHelpButtonReq(true);

        this.setInfoPanel(searchPanel_);

        // 添加Listeners
        this.okButton_.addActionListener(this);
        this.cancelButton_.addActionListener(this);
        this.helpButton_.addActionListener(this);

    }

    //***********************************ActionListener Interface********************************************

    /**
     * 搜索指定的按钮的操作
     * 如果OK按钮被按下，按钮的文本被parsed并且正在工作......
     */
    public void actionPerformed(final ActionEvent ae) {
        // All button handling runs inside the Runnable given to ThreadPool.performWork. The wait
        // cursor set first is put back to READY in the finally block, and this also happens after
        // each early return.
        ThreadPool.performWork(new Runnable() {
            public void run() {
                try {
                    getCursorControl().set(CursorControl.WAIT);

                    String cmdString = ae.getActionCommand();
                    GeneralUtil.println(this, cmdString);

                    //****************************************
                    //  当OK按钮按下
                    //****************************************
                    if (ae.getSource() == getOKButton()) {
                        GeneralUtil.println(this, "OK Button clicked");

                        // Checked before validation, so a dialog built without a panel never
                        // reaches the search call.
                        if (callMgmtPanel_ == null) {
                            MessageBox.showMessage(getParentFrame(),
                                    "CallMgmt Panel is not setup correctly",
                                    1,
                                    13,
                                    "Dialog Search PMR cannot complete because of" +
                                        "callMgmtPanel_ is null. ");
                            return;
                        }

                        // 错误检查文本
                        if (!isDataValid()) {
                            // Returns without disposing, so the user can shorten the text and
                            // press OK again.
                            MessageBox.showMessage(getParentFrame(),
                                    "PMR Search ",
                                    1,
                                    13,
                                    "PMR search text cannot be more than 16 characters");
                            return;
                        }

                        try {
                            // Searches with the same trimmed text that isDataValid checked; any
                            // exception shows an error box with the exception and leaves the
                            // dialog open.
                            callMgmtPanel_.getSearchPanel().getPmrViews(textField_.getText().trim());
                        } catch (Exception ex) {
                            MessageBox.showErrorMessage(
                                    getParentFrame(),
                                    "Error",
                                    "Exception is thrown, please see detail.",
                                    ex);
                            return;
                        }
                        // 显示tab
                        callMgmtPanel_.showTab(3);
                        // Close dialog
                        dispose();

                    //****************************************
                    // Cancel button 被按下
                    //****************************************
                    } else if (ae.getSource() == getCancelButton()) {
                        dispose();

                    //****************************************
                    // Help button 被按下
                    //****************************************
                    } else if (ae.getSource() == getHelpButton()) {
                        // Help shows its topic but leaves the dialog open.
                        ServiceGuiFrame.showHelp("Searching for PMRs");
                    }

                } finally {
                    getCursorControl().set(CursorControl.READY);
                }
            }
        });
    }

    public static void main(String[] argv) {
        Frame frame = new Frame();
        // Uses the constructor without a CallMgmtPanel, so pressing OK here shows the "not setup
        // correctly" message instead of searching.
        DialogSearchPmr d = new DialogSearchPmr(frame, "Test Search Pmr");
        d.setVisible(true);
    }
}

/*
 * Shows a dialog for defining or editing a RETAIN release through a RetRelEditPanel, and handles
 * its OK, Cancel, Apply and Help buttons. The constructor decides from the component's closing
 * criteria whether the hold-data tabs are enabled, then fills the panel with the given release
 * data. After each save the shared parentPanel_ is refreshed. Button work runs on a ThreadPool
 * worker under a wait cursor, which the finally block restores.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogRetainRelease extends PW
implements ActionListener
{
/**
 * Mode values are passed to the edit panel's displayData and pick the help topic; a mode other
 * than these two shows no help page.
 */
public static int DEFINE = 0 ;
public static int EDIT   = 1 ;
private SaRetainReleasePanel parentPanel_;
private RetRelEditPanel editPanel_ ;
private int mode_ = 0 ;

// ---------------------------------------------------------------------------
public DialogRetainRelease(Frame parent, String title,ReleaseData obj,
                            SaRetainReleasePanel panel, int mode)
{
  super(parent, title);
  parentPanel_ = panel;
  mode_ = mode ;
  AparClosingCriteria acc = parentPanel_.getComponentData().getAparClosingCriteria();
  // Hold-data tabs are enabled only when the component's closing criteria string equals
  // AparClosingCriteria.getString(ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES); the
  // component data must have closing criteria set.
  boolean enableHoldDataTabs = acc.getString().equals(AparClosingCriteria.getString(AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES));
  editPanel_ = new RetRelEditPanel(parent, enableHoldDataTabs);
  setInfoPanel(editPanel_);

  editPanel_.initAparOwners() ;

  okButton_.addActionListener(this);
  cancelButton_.addActionListener(this);
  applyButton_.addActionListener(this);
  helpButton_.addActionListener(this);

  editPanel_.displayData(obj, mode) ;
}

// ---------------------------------------------------------------------------
public void actionPerformed(final ActionEvent ae)
{

  // The work goes to the thread pool so the button handler returns at once; the cursor shows WAIT
  // until run ends, even when an exception escapes.
  ThreadPool.performWork(
    new Runnable()
    {
      public void run()
      {
        getCursorControl().set(CursorControl.WAIT);
        try{
      Object src = ae.getSource() ;

      if (src == getOKButton()) {
        GeneralUtil.println(this,"ok button is clicked.");
        // The dialog closes only when updateData reports success, so a rejected update leaves it
        // open for correction.
        if ( editPanel_.updateData() ) {
          parentPanel_.refresh() ;
          dispose();
        }
      }
      else if (src == getCancelButton()) {
        GeneralUtil.println(this,"cancel button is clicked.");

        dispose();
      }
      else if (src == getApplyButton()) {
        // Apply refreshes the parent panel whatever updateData returns, and the dialog stays open.
        editPanel_.updateData() ;
        parentPanel_.refresh() ;
        GeneralUtil.println(this,"apply button is clicked.");
      }
      else if (src == getHelpButton() )
      {
        GeneralUtil.println(this,"help button is clicked.");
        if ( mode_ == DEFINE )  
          ServiceGuiFrame.showHelp("Defining a RETAIN Release");
        else if ( mode_ == EDIT ) 
          ServiceGuiFrame.showHelp("Editing a RETAIN Release");
      }


        } finally { getCursorControl().set(CursorControl.READY); }
      }//end of run
    });//end of performWork
}//end of actionperformed
}//end of class

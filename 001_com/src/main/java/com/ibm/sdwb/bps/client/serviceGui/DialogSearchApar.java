/*
 * Collects APAR search text and a library code, and hands them to an AparPanel that runs the
 * search. OK validates the input, passes the trimmed values to aparPanel_.displaySearchAparResult
 * and closes the dialog. Cancel closes it, and Help opens the search help topic. Button handling
 * runs on a ThreadPool worker under a wait cursor.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogSearchApar extends PW implements ActionListener
{

protected Label textLabel_ = new Label("Text");
protected Label libLabel_ = new Label("Library");
protected BpsTextField textField_ = new BpsTextField(25);
protected BpsTextField libTextField_ = new BpsTextField(3);
protected Panel searchPanel_ = new Panel(new GridBagLayout());
protected AparPanel aparPanel_;

/**
 * aparPanel_ stays null here, so OK only shows a setup message and runs no search.
 */
public DialogSearchApar(Frame parent, String title)
{
  super(parent, title);
  displayGui();
}

public DialogSearchApar(Frame parent, String title, AparPanel panel)
{
  super(parent, title);
  aparPanel_ = panel;
  displayGui();
}

public void displayGui()
{
  // The library code is held to 3 characters.
  libTextField_.setLimit(3);
  // Lay out the search fields
  Layout.constrain(searchPanel_,textLabel_,0,0,1,1,GridBagConstraints.BOTH,
    GridBagConstraints.NORTHWEST,1.0,1.0,5,5,5,5);
  Layout.constrain(searchPanel_,textField_,1,0,1,1,GridBagConstraints.BOTH,
    GridBagConstraints.NORTHWEST,1.0,1.0,5,5,5,5);
  Layout.constrain(searchPanel_,libLabel_,0,1,1,1,GridBagConstraints.BOTH,
    GridBagConstraints.NORTHWEST,1.0,1.0,5,5,5,5);
  Layout.constrain(searchPanel_,libTextField_,1,1,1,1,5,5,5,5);

  setOkButtonReq(true);
  setApplyButtonReq(false);
  setHelpButtonReq(true);
  setInfoPanel(searchPanel_);
  okButton_.addActionListener(this); 
  cancelButton_.addActionListener(this); 
  helpButton_.addActionListener(this); 
 
}//end of displayGUI

public boolean isDataValid() {
  // Trimmed text longer than 16 characters is rejected: 16 characters pass and 17 fail. Empty text
  // passes.
  if ( textField_.getText().trim().length() > 16 ) 
     return false;
  else
     return true;
}

public void actionPerformed(final ActionEvent ae)
{

  ThreadPool.performWork(
    new Runnable()
    {
      public void run()
      { 
        getCursorControl().set(CursorControl.WAIT);
        try{
        String cmdString = ae.getActionCommand();
        GeneralUtil.println(this,cmdString);  

        if (ae.getSource()==getOKButton()) { 

          GeneralUtil.println(this,"OK Button clicked");

          // Returning from run here still runs the finally block, so the cursor is restored and
          // the dialog stays open.
          if ( aparPanel_==null ) {
            MessageBox.showMessage(getParentFrame(),
               "Apar Panel is not setup correctly", 1,
               13, "Dialog Search Apar cannot complete because of" +
               "apar_ is null. ");
            return;       
          }
          if ( !isDataValid() ) {
            MessageBox.showMessage(getParentFrame(),
               "APAR Search ", 1,
               13, "APAR search text  cannot be " +
               "more than 16 characters");
            return;
          }
          // The search gets the trimmed text and library code, and the dialog closes only after
          // the panel has received them.
          aparPanel_.displaySearchAparResult(textField_.getText().trim(),libTextField_.getText().trim());
          dispose();
        }
        else if (ae.getSource()==getCancelButton()) {

          dispose();
        }
        else if (ae.getSource()==getHelpButton()) {
          ServiceGuiFrame.showHelp("Searching for APARs");
        }
        }
        finally { getCursorControl().set(CursorControl.READY); }
      }//run
});
}

public static void main(String[] args)
{
  Frame frame = new Frame();
  DialogSearchApar dialog = new DialogSearchApar(frame,"Test Search APAR");
  dialog.setVisible(true);
}

}

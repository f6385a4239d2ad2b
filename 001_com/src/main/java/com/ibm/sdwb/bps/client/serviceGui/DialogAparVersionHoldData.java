/*
 * Builds a dialog around a VersnHoldDataPanel that shows an APAR's version hold data for the given
 * mode and applicable releases, optionally headed by a caller-supplied label and separator. The
 * constructor creates the panel before displayGui lays it out. OK closes the dialog and Help opens
 * the version hold data help topic, both run through ThreadPool with a wait cursor. main shows the
 * dialog with an empty AparHoldData and two sample release strings.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.client.common.HoldDataActionConstants;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.CursorControlDialog;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;
import com.ibm.sdwb.bps.util.gui.Separator;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class DialogAparVersionHoldData extends CursorControlDialog  implements ActionListener,
      com.ibm.sdwb.bps.client.common.HoldDataActionConstants {
  
 Frame  parentFrame_; 
  ActionMultiColumnListAdapter parentPanel_;
  VersnHoldDataPanel centrePanel_;
  Button okButton_;
  Button helpButton_;
  
  private MultiLineLabel topLabel_;
  /**
   * @param frame frame
   * @param panel parent panel
   * @param mode mode
   * @param title title
   * @param topLabel top label
   * @param data APAR version hold data
   * @param applicableRels the applicable apar releases
   */
  public DialogAparVersionHoldData(Frame frame, 
                                   ActionMultiColumnListAdapter panel, 
                                   int mode, 
                                   String title, 
                                   MultiLineLabel topLabel,
                                   AparHoldData data, 
                                   String[] applicableRels){
    
    super(frame, title);
    parentFrame_ = frame;
    parentPanel_ = panel;
    topLabel_ = topLabel;
    // The panel must exist before displayGui, which places it in the grid.
    centrePanel_ = new VersnHoldDataPanel(mode, data, applicableRels);
    displayGui();
  }
  
  /**
   *  Displays gui
   *
   */
  private void displayGui(){
    
    // shared action listeners across all components
    // and construct the hierarchy in gridbag
    okButton_ = new Button("OK");
    okButton_.addActionListener(this);
    
    helpButton_ = new Button("Help");
    helpButton_.addActionListener(this);
        
    
    GridBagLayout layout = new GridBagLayout();
    setLayout(layout);
    // Counts grid rows: with a top label the rows are label 0, separator 1, panel 2, separator 3,
    // buttons 4; without one they are panel 0, separator 1, buttons 2.
    int row = 0;
    
    // A null top label skips both the label and the separator beneath it.
    if (topLabel_!=null) {
      Layout.constrain(this, topLabel_,
                       0, row++, 1, 1, 1, GridBagConstraints.NORTHWEST,
                       0.0, 0.0, 20, 20, 20, 20);
      Layout.constrain(this, new Separator(600,2),
                       0, row++, 4, 1, 1,
                       GridBagConstraints.CENTER,
                       0.0, 0.0, 5, 0, 20, 0);
    }
    
    Layout.constrain(this, centrePanel_,
                     0, row++, 1, 1, 1, GridBagConstraints.NORTHWEST,
                     0.0, 0.0, 0, 10, 0, 0);
      
    //separator    
    Layout.constrain(this, new Separator(600,2),
                     0, row++, 4, 1, 1,
                     GridBagConstraints.CENTER,
                     0.0, 0.0, 20, 0, 0, 0);      
    // ok button
    Panel p=new Panel();
    
    // Both buttons go into one plain Panel, whose default FlowLayout sets them side by side in a
    // single grid cell.
    p.add(okButton_);
    p.add(helpButton_);
    
    // The last row uses row without incrementing because nothing is placed after the buttons.
    Layout.constrain(this, p,
                     0, row, 1, 1, 0, GridBagConstraints.CENTER,
                     0.0, 0.0, 10, 0, 10, 0);
    
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          
          dispose();
           }
        });
        
    // pack sizes the window to its components' preferred sizes, so it has to come after everything
    // has been added.
    invalidate();
    validate(); 
    pack();
        
  }
  
  /**
   * Help leaves the dialog open while OK disposes it; the cursor goes back to READY in the finally
   * block either way.
   */
  public void actionPerformed(final ActionEvent e){
      ThreadPool.performWork(new Runnable(){
          public void run(){	
              getCursorControl().set(CursorControl.WAIT);
              try {
                  Object obj = e.getSource();
                  
                  if (obj == okButton_){
                    // The qualified this makes the target the dialog rather than the anonymous
                    // Runnable.
                    DialogAparVersionHoldData.this.dispose();
                  }
                  else if (obj == helpButton_) { 
                    ServiceGuiFrame.showHelp("View a Version Hold Data for an APAR");
                  }
              }
              finally {
                getCursorControl().set(CursorControl.READY);  
              }
          }
      });
  }
  
  /**
   * Builds the dialog on a bare Frame and panel with empty hold data and releases 001 and 011.
   */
  public static void main(String[] args){
    Frame frame = new Frame();
    ActionMultiColumnListAdapter aPanel = new ActionMultiColumnListAdapter();
    String[] rels={"001","011"};
    DialogAparVersionHoldData d = 
      new DialogAparVersionHoldData(frame, aPanel, 1, "Test", 
                                    new MultiLineLabel("abc",0), new AparHoldData(),
                                    rels);
    d.setVisible(true);
  }
}

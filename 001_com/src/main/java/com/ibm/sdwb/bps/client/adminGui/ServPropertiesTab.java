/*
 * Edits three service settings stored through BpsProperty: whether sysroutes are pulled, the
 * maximum retries for pending transactions, and the periodic retry interval in minutes. displayGui
 * places the inputs in a group box above an Apply button. displayData reads the properties into
 * the inputs, and the Apply button writes them back through updateData. Both directions substitute
 * defaults: blank retries become 10, 0 retries become 1, and a blank interval becomes 30.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCCheckbox;

public class ServPropertiesTab 
  extends 
    Panel 
{

    /**
     * Owner frame, used as the parent of error boxes and to show the wait cursor while Apply runs.
     */
    protected Frame parent_;
    
    private JCCheckbox pullSysrouteCheckBox_;
    private Button applyButton_;
    private BpsTextField maxTextField;
    private BpsTextField retryPeriodField;
    /**
     * Constructor method
     * @param frame  parent Frame
     */
    public ServPropertiesTab(Frame frame)
    {
      parent_=frame;
      displayGui();
    }

    /**
     * Display the GUI of the service properties panel
     */
    private void displayGui()
    {
      GridBagLayout gb = new GridBagLayout();
      GroupBox pullSysrouteGroupBox = new GroupBox();
      pullSysrouteGroupBox.setLayout(gb);

      Label maxServiceRetries = new Label("Maximum number of retries for pending transactions :");
      maxTextField = new BpsTextField(2,2);
      maxTextField.setLimit(2);
      
      Label retryServicePeriod = new Label("Periodic retry interval (in minutes) :");
      retryPeriodField = new BpsTextField(3,2);
      retryPeriodField.setLimit(3);

      Label pullSysrouteLabel = new Label("Pull Sysroute");
        
      pullSysrouteCheckBox_ = new JCCheckbox();
          
      Layout.constrain(
       pullSysrouteGroupBox,
       pullSysrouteLabel,
       0,
       0,
       1,
       1,
       5,
       5,
       5,5,5,5);
      
      Layout.constrain(
       pullSysrouteGroupBox,
       pullSysrouteCheckBox_,
       1,
       0,
       1,
       1,
       5,
       5,
       5,5,5,5);

      applyButton_ = new Button("Apply");
      // The click handler sets the wait cursor on parent_, saves the inputs through updateData,
      // then restores the default cursor.
      applyButton_.addActionListener( 
          new ActionListener()
          {
            public void actionPerformed(ActionEvent ae)
            {
              parent_.setCursor(GuiConstants.WAIT_CURSOR);
              //get the values out of the component choices and update them
              updateData();
              parent_.setCursor(GuiConstants.DEFAULT_CURSOR);
            }
          }
      );     
            
      setLayout(gb);
      
      Layout.constrain(
       this,
       pullSysrouteGroupBox,
       0,
       0,
       1,
       1,
       0,
       18,
       0.0,0.0,
       5,5,5,5);

      Layout.constrain(
       this,
       applyButton_,
       0,
       1,
       1,
       1,
       0,
       18,
       0.0,0.0,
       5,5,5,5);

      Layout.constrain(
          pullSysrouteGroupBox,
          maxServiceRetries,
          0,
          1,
          1,
          1,
          5,
          5,
          5,5,5,5);

      Layout.constrain(
          pullSysrouteGroupBox,
          maxTextField,
          1,
          1,
          1,
          1,
          5,
          5,
          5,5,5,5);

      Layout.constrain(
          pullSysrouteGroupBox,
          retryServicePeriod,
          0,
          2,
          1,
          1,
          5,
          5,
          5,5,5,5);

      Layout.constrain(
          pullSysrouteGroupBox,
          retryPeriodField,
          1,
          2,
          1,
          1,
          5,
          5,
          5,5,5,5);

      // Revalidating lays out the components just added.
      invalidate();
      validate();
    }
        
    /**
     * Displays the data
     */
    public void displayData()
    {
        boolean isPullSysroute = false;
        String maxRetries = "";
        String retryPeriod = "";
        

        // A value that is not stored keeps its initial value above; the others are still read.
        try
        {
          // Defaults used when a key is absent: false for pull sysroutes, empty for retries
          // (changed to 10 below) and 30 for the period.
          isPullSysroute = BpsProperty.getBoolean("bps.pull.sysroutes", false);
          maxRetries = BpsProperty.getString("bps.service.max.retries", "");
          retryPeriod = BpsProperty.getString("bps.retry.period", "30");
        }
        catch(PropertyLookupException e)
        {
        }
        catch(Exception e)
        {
          MessageBox.showErrorMessage(
              parent_, 
              "Exception is thrown, please see details:", 
              e);
        }
        
        pullSysrouteCheckBox_.setState(isPullSysroute?1:0);
        
       // Example: a stored "0" is shown as 1, and a blank or single-space value is shown as 10;
       // other text is shown unchanged.
       if (maxRetries.equals("") || maxRetries.equals(" ")) { maxRetries = "10"; }
       if (maxRetries.equals("0")) { maxRetries = "1"; }
       
       maxTextField.setText( maxRetries);


       retryPeriodField.setText( retryPeriod);
       
    }
    
    public void updateData()
    {
      // Checkbox state 1 is saved as true; any other state is saved as false.
      BpsProperty.setValue(
          "bps.pull.sysroutes",
          pullSysrouteCheckBox_.getState()==1,
          true);
          
      
      String maxRetries = "";

      maxRetries = maxTextField.getText();
      // The same substitutions as in displayData are applied before saving, and the adjusted text
      // is written back into the field so the user sees what was stored.
      if (maxRetries.equals("0")) { maxRetries = "1"; }
      if (maxRetries.equals("") || maxRetries.equals(" ")) { maxRetries = "10"; }
      maxTextField.setText(maxRetries);  
      maxTextField.repaint();
      
      BpsProperty.setValue( "bps.service.max.retries", maxRetries, true );
      
      String retryPeriod = "";
      retryPeriod = retryPeriodField.getText();
      // Only a blank or single-space interval is replaced, by 30; other text is saved as typed.
      if (retryPeriod.equals("") || retryPeriod.equals(" ")) { retryPeriod = "30"; }
      retryPeriodField.setText(retryPeriod);  
      retryPeriodField.repaint();
      
      BpsProperty.setValue( "bps.retry.period", retryPeriod, true );
      
    }

  /**
   * Shows the tab alone in a bare frame; displayData is not called, so the inputs start empty.
   */
  public static void main(String[] args) {
    Frame f = new Frame();
    ServPropertiesTab spt = new ServPropertiesTab(f);
    f.add(spt);
    f.setVisible(true);
  }
    
}

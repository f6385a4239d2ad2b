/*
 * A smaller defect filter dialog that sets only a has-APAR flag and a family on a DefectsPanel's
 * DefectFilter, and tags the filter with the integer type given to the constructor. Construction
 * lays out the checkbox and the family Choice, then loads the active families, using a blank
 * placeholder when none load. OK and Apply call isDataValid first, and OK then closes the dialog.
 * Button work runs on the ThreadPool with a wait cursor, and the window's close box disposes the
 * dialog.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

public class DialogDefectFilter2 extends PW implements ActionListener
{
    protected Panel centrePanel_ = new Panel(new GridBagLayout());
    protected Checkbox hasAparCheckBox_  = new Checkbox("Has Apar");
    protected Label familyLabel_ = new Label("Family");
    protected Choice familyChoice_;
    /**
     * Passed to setInt on every filter this dialog writes.
     */
    protected int filterType_;
    /**
     * Declared as a Panel but cast to DefectsPanel in filterDefect, so any other panel type fails
     * there with ClassCastException.
     */
    protected Panel guiPanel_;
    protected AparFilter aparFilter_;
    private String dummyFamily = "      ";
    
    public DialogDefectFilter2(Frame parent, String title, int filterType, Panel panel)
    {
	super(parent, title);
	filterType_ = filterType;
	guiPanel_ = panel;
	// displayGui must run first because it creates the family Choice that displayFamilyData fills.
	displayGui();
	displayFamilyData();
    }

    public void displayGui()
    {
	setSize(240, 180);
	
	familyChoice_ = new Choice();
	
	// The checkbox spans two columns on the first row; the family label and Choice share the
	// second row.
	Layout.constrain(centrePanel_, hasAparCheckBox_, 
			 0, 0, 2, 1, 10,10,6,10);
	
	Layout.constrain(centrePanel_, familyLabel_, 
			   0, 1, 1, 1, 6,10,6,6);
	Layout.constrain(centrePanel_, familyChoice_, 
			   1, 1, 1, 1, 6,6,6,10);

	setOkButtonReq(true);
	setApplyButtonReq(true);
        setHelpButtonReq(true);
	setInfoPanel(centrePanel_);

	okButton_.addActionListener(this);
	applyButton_.addActionListener(this);
	cancelButton_.addActionListener(this);
	helpButton_.addActionListener(this);

	addWindowListener(new WindowAdapter()
		{
		    public void windowClosing(WindowEvent e)
		    {
			dispose();
		    }
		}
	    );
    }

     public void displayFamilyData()
    {
    	familyChoice_.removeAll();
    	Array families = new Array();
        FamilyData cfm = null;
        	
        try
        {
        	// If this throws, an error is shown and families stays the empty Array, so the
        	// placeholder branch below runs.
        	families = ServiceAdminManager.getAllFamilies();
        	
        }catch(Exception e)
        {
        	MessageBox.showErrorMessage(parent_, "Exception ", "Exception. Please see details.", e);
        }
        
        // A null or empty result shows the placeholder and returns early.
        if (families == null || families.size() == 0)
    	{
    		familyChoice_.add(dummyFamily);    	
    		repaint();
    		return;
    	}
    	else
    		{
    		Enumeration iter = families.elements();
    		while (iter.hasMoreElements())
    		{
    		cfm = (FamilyData)iter.nextElement();
    		if (cfm.isActive())
			    familyChoice_.add(cfm.getName());
    		}
    	
    		// Covers the case where families were returned but none is active.
    		if (familyChoice_.getItemCount() == 0)
    			familyChoice_.add(dummyFamily);
    		repaint();
    		}	
    }
    
    
    public void actionPerformed(final ActionEvent e){
    	
    	 ThreadPool.performWork(new Runnable()
		 {
			public void run () 
					{
				        try
				        {
							getCursorControl().set(CursorControl.WAIT);
						         if (e.getSource() == getOKButton())
						        {
						        	if (!isDataValid())
						        	{
						        			MessageBox.showMessage(getParentFrame(),"Data Invalid",1,13,"Family Name invalid. Please select\na valid family.");
						        				// Returning inside the try still runs the finally
						        				// block, so the cursor is reset.
						        				return;
						        	}
						        		filterDefect();
						        		dispose();
						        }

						        else if (e.getSource() == getApplyButton())
						        {
						        	if (isDataValid())
						        	{
						        		filterDefect();
						        	}
						        	else
						        	MessageBox.showMessage(getParentFrame(),"Data Invalid",1,13,"Family Name is invalid. Family select\na valid family.");
						    
						        }    	    
						        else if (e.getSource() == getCancelButton()){
						        	dispose();
						        }
						        else if (e.getSource() == getHelpButton()){
						            ServiceGuiFrame.showHelp("Filtering Defects I Own or Can Workon");
						        }
				        }
				        finally
				        {
				        	getCursorControl().set(CursorControl.READY);
				        }
    	
	}});
   }
  
  /**
   * Reports false when GeneralUtil.isBlank judges the selected family blank.
   */
  public boolean isDataValid()
  {
  	boolean value = true;
  	if (GeneralUtil.isBlank(familyChoice_.getSelectedItem()))
  		value = false;
  	
  	return value;
  }
    
  /**
   * Uses the same get-or-create and store-back sequence as the first dialog, but passes the family
   * name untrimmed and sets only the APAR flag, family and type.
   */
  public void filterDefect()
  {
  		DefectFilter df = ((DefectsPanel)guiPanel_).getDefectFilter();
  		if (df == null) 
  		{
  			df = ((DefectsPanel)guiPanel_).setupDefectFilter(true);
  			if (df == null) return;
  		}
  		
  		df.clear();
  		df.setInt(filterType_);
  		df.setHasApars(hasAparCheckBox_.getState());
  		df.setFamilyName(familyChoice_.getSelectedItem());
  		((DefectsPanel)guiPanel_).setDefectFilter(df);
  		((DefectsPanel)guiPanel_).getDefectSubPanel().setFilterChanged(true);
  		((DefectsPanel)guiPanel_).showTab(0);
  }    

}

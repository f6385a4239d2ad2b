/*
 * Stores one family and an APAR flag in the parent FiltersPanel's DefectFilter under the filter
 * type passed to the constructor. The constructor lays out the checkbox and family choice and
 * fills the choice with active families. When the stored filter already has this type and its APAR
 * flag set, it restores the checkbox and family. OK and Apply run on a ThreadPool worker, check
 * for a non-blank family, then clear the filter, set type, flag and family, and hand it back to
 * the parent. OK, Cancel and closing the window dispose the dialog.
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
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

/**
 * The DialogDefaultDefectFilter2 class
 * <br>
 * This call is the dialog to alow the user to 
 * define a family for two kinds of default tasks
 * available:
 * <br>
 * <br>
 * Defects I own
 * Has APAR: [checkBox] 
 * Family  : [selectBox]
 * <br>
 * <br>
 * Defects on task that I can work
 * [Has APAR: [checkBox]]
 * [Family  : [selectBox]]
 * <br>
 */
public class DialogDefaultDefectFilter2 
	 extends PW	
	 implements ActionListener
{
	

	protected Panel     centrePanel_             	        = new Panel(new GridBagLayout());

   protected Checkbox  hasAparCheckBox_      	= new Checkbox("Has Apar");
	protected Label	  familyLabel_						= new Label("Family");
	protected Choice 	  familyChoice_;
	
	/**
	 * Written into the filter by OK and Apply and compared with the stored filter's type on open;
	 * a stored filter of another type is not loaded.
	 */
	protected int 		  filterType_;

	protected FiltersPanel parent_;
    protected DialogUserInformation grandParent_;
    protected Frame greatGrandParent_;
    
    /**
     * Blank placeholder shown when no active family is found; isDataValid then stops OK and Apply
     * from saving it.
     */
    private String dummyFamily = "      ";
	/**
	 * Constructor.
	 * @param parent
	 */
    public DialogDefaultDefectFilter2(Frame greatGrandParent, Dialog grandParent, Panel parent, String title, int filterType)
    {
    	super(greatGrandParent, title);
		parent_ = (FiltersPanel)parent;
        grandParent_ = (DialogUserInformation)grandParent;
        greatGrandParent_ = greatGrandParent;
		// Set before displayGui, which compares the stored filter's type with this value.
		filterType_ = filterType;
        // displayGui runs first. displayFamilyData then clears the family choice before filling
        // it, so the stored family is selected again afterwards.
        displayGui();
        displayFamilyData();
        DefectFilter defectFilter = parent_.getDefectFilter();
        // Only a filter of this type with its APAR flag set is restored. One of this type without
        // the flag shows a cleared checkbox and the first family.
        if (defectFilter != null && defectFilter.getInt() == filterType_ && defectFilter.hasApars())
        {
            familyChoice_.select(defectFilter.getFamilyName());
        }
    }
    
    /* displayGui
	 * Display the defined gui
	 */
	public void displayGui()	
	{
		    setSize(240, 180);		
		    familyChoice_                           = new Choice();

         Layout.constrain(centrePanel_, hasAparCheckBox_,   0,  0, 2, 1,       
               10, 10, 6, 10);         
		    Layout.constrain(centrePanel_, familyLabel_,       0,  1, 1, 1,       
			       6, 10, 6, 6);			
		    Layout.constrain(centrePanel_, familyChoice_,      1,  1, 1, 1,       
			       6, 6, 6, 10);			

		    setOkButtonReq(true);
        setApplyButtonReq(true);
		    setHelpButtonReq(true);

		    setInfoPanel(centrePanel_);

		    okButton_.addActionListener(this);
        applyButton_.addActionListener(this);
		    cancelButton_.addActionListener(this);
		    helpButton_.addActionListener(this);
			
			DefectFilter defectFilter = parent_.getDefectFilter();
			if(defectFilter!=null)
			{
				if(defectFilter.getInt()==filterType_)
				{	
					if(defectFilter.hasApars())
					{
						hasAparCheckBox_.setState(true);
						familyChoice_.select(defectFilter.getFamilyName());
					}
				}
			}			

            // Closing the window disposes it without touching the filter, the same as Cancel.
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) 
                {
                    dispose();                    
                }
            });   		
	}
	/**displayFamilyData
	 * This method displays defect families allowed.
	 * 
	 */
	public void displayFamilyData()
	{
		familyChoice_.removeAll();
		Array families = new Array();		
		FamilyData cfm = null;
		try
		{
			
			// On failure an error box is shown and families keeps the empty Array made above, so
			// the code falls through to the placeholder.
			families = ServiceAdminManager.getAllFamilies();				 	
		}
		catch(Exception e)
		{            
           MessageBox.showErrorMessage(greatGrandParent_, "Exception ",    "Exception. Please see details.",              e);            
		}
		if(families!=null)
		{
			
			// A null or empty result, or one with no active family, leaves only the placeholder,
			// so the choice ends with at least one item.
			if(families.size() != 0)	
			{
				Enumeration iter = families.elements();  
				while (iter.hasMoreElements())
				{
					cfm = (FamilyData)iter.nextElement();   			
					if(cfm.isActive())
					{
						familyChoice_.add(cfm.getName());				
					}   			
				}
				if(familyChoice_.getItemCount()==0){
					familyChoice_.add(dummyFamily);										
				}
				repaint();
				return;
			}	
		}
		familyChoice_.add(dummyFamily);		
		repaint();
		return;		
	}
	public void actionPerformed(final ActionEvent e)
	{
    ThreadPool.performWork(new Runnable()
    {
      public void run()
      {
        try
        {
          getCursorControl().set(CursorControl.WAIT);

          DefectFilter defectFilter = null;
          if (e.getSource() == getOKButton())
          {
            defectFilter = parent_.getDefectFilter();
            // Validation runs before the filter is created or cleared, so a rejected OK leaves the
            // stored filter and the dialog as they were.
            if (isDataValid())
            {
              if (defectFilter == null)
              {
                parent_.setupDefectFilter();
                defectFilter = parent_.getDefectFilter();
              }
              // Clears the stored filter, then writes type, flag and family, and passes the same
              // object back to the parent.
              defectFilter.clear();
              defectFilter.setInt(filterType_);
              defectFilter.setHasApars(
                 hasAparCheckBox_.getState());
              defectFilter.setFamilyName(familyChoice_.getSelectedItem());
              parent_.setDefectFilter(defectFilter);
              dispose();
            }
            else
            {
              MessageBox.showMessage(
                 greatGrandParent_,
                 "Data Invalid",
                 1,
                 13,
                 "Family Name invalid. Please select\n" + "a valid family.");
            }
          }
          else if (e.getSource() == getApplyButton())
          {
            // Same steps as OK without dispose, so the dialog stays open after a successful Apply.
            defectFilter = parent_.getDefectFilter();
            if (isDataValid())
            {
              if (defectFilter == null)
              {
                parent_.setupDefectFilter();
                defectFilter = parent_.getDefectFilter();
              }
              defectFilter.clear();
              defectFilter.setInt(filterType_);
              defectFilter.setHasApars(hasAparCheckBox_.getState());
              defectFilter.setFamilyName(familyChoice_.getSelectedItem());
              parent_.setDefectFilter(defectFilter);
            }
            else
            {
              MessageBox.showMessage(
                 greatGrandParent_,
                 "Data Invalid",
                 1,
                 13,
                 "Family Name is invalid. Family select\n"
                    + "a valid family.");
            }
          }
          else if (e.getSource() == getCancelButton())
          {
            // Cancel does nothing to the DefectFilter
            // Therefore it is not stored. Just dispose the
            // the popup.
            dispose();
          }
          else if (e.getSource() == getHelpButton())
          {
            ServiceGuiFrame.showHelp("Filtering Defects I Own or Can Workon");
          } // end help
        }
        finally
        {
          getCursorControl().set(CursorControl.READY);
        }
      }
    });
	}
	/**
	 * 
	 * @return true if a non-blank family is selected
	 */
	public boolean isDataValid()
	{
		// OK and Apply save only when this is true; the result is the negation of
		// GeneralUtil.isBlank on the selected family.
		boolean value = true;
		if(GeneralUtil.isBlank(familyChoice_.getSelectedItem()))		
			value = false;
				
		return value;
	}
}

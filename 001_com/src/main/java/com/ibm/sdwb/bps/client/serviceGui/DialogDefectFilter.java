/*
 * Collects defect filter criteria (family, owner and originator names, severities, states and a
 * has-APAR flag) and writes them into the DefectFilter held by a DefectsPanel. The constructor
 * builds the grid of labels and inputs, loads the active families from ServiceAdminManager, then
 * fills the owner and originator lists with the users of the selected family. Picking another
 * family reloads those user lists. OK and Apply both require a non-blank family before
 * filterDefect copies the inputs into the panel's filter, marks it changed and shows the first
 * tab. Button and item events are handled on the ThreadPool with a wait cursor.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;

import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class DialogDefectFilter extends PW implements ActionListener, ItemListener
{
    
    protected Label familyLabel_ = new Label("Family");
    protected Choice  familyChoice_;
    protected Label ownerLabel_ = new Label("Owners");
    protected ComboBox  ownerComboBox_;
    protected Label originatorLabel_ = new Label("Originators");
    protected ComboBox originatorComboBox_;
    protected Label severityLabel_ = new Label("Severities");
    protected ComboBox severityComboBox_;
    protected Label stateLabel_ = new Label("States");
    protected ComboBox  stateComboBox_;
    protected Checkbox hasAparCheckbox_ = new Checkbox("Has Apar");
    protected Panel    filterPanel_ = new Panel(new GridBagLayout());
    protected DefectsPanel defectsPanel_;
    /**
     * Whitespace-only placeholder that keeps the family Choice from being empty; it trims to
     * length 0, so OK and Apply reject it as a family.
     */
    private String dummyFamily_ = "    ";

    public DialogDefectFilter(Frame parent, String title, DefectsPanel panel)
    {
    	
        super(parent, title);
        
        defectsPanel_ = panel; 
        displayGui();
        
    }

    public void displayGui()
    {
	// The placeholder entry here is removed again before the real families are loaded at the end
	// of displayGui.
	familyChoice_ = new Choice();
	familyChoice_.add(dummyFamily_);
	familyChoice_.addItemListener(this);
	
	// The severity entries are offered as single numbers, but filterDefect parses the text as
	// space-separated integers, so "1 3" is also accepted.
	severityComboBox_ = new ComboBox("Severity", 15, parent_);
	severityComboBox_.add("1");
	severityComboBox_.add("2");
	severityComboBox_.add("3");
	severityComboBox_.add("4");
	
	stateComboBox_ =  new ComboBox("State", 15, parent_);
	stateComboBox_.add("open");
	stateComboBox_.add("close");
	stateComboBox_.add("working");
	
	ownerComboBox_ = new ComboBox("Owner", 15, parent_);
	originatorComboBox_ = new ComboBox("Originator", 15, parent_);
	
	// Each row puts its label in column 0 and its input in column 1; row is advanced after every
	// pair.
	int row = 0;
	Panel choicePanel = new Panel();
	choicePanel.setLayout(new GridBagLayout());
	Layout.constrain(choicePanel, familyLabel_, 0,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	Layout.constrain(choicePanel, familyChoice_, 1,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	row++;
	Layout.constrain(choicePanel, ownerLabel_, 0,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	Layout.constrain(choicePanel, ownerComboBox_, 1,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	row++;
	Layout.constrain(choicePanel, originatorLabel_, 0,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	Layout.constrain(choicePanel, originatorComboBox_, 1,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	row++;
	Layout.constrain(choicePanel, severityLabel_, 0,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	Layout.constrain(choicePanel, severityComboBox_, 1,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	row++;
	Layout.constrain(choicePanel, stateLabel_, 0,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	Layout.constrain(choicePanel, stateComboBox_, 1,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	row++;
	
	// The checkbox sits alone in column 0 of the last row.
	Layout.constrain(choicePanel, hasAparCheckbox_, 0,row, 1,1, 
			   1,GridBagConstraints.NORTHWEST,
			   1.0,1.0, 5,5,5,5);
	
	setOkButtonReq(true);
	setApplyButtonReq(true);
	setHelpButtonReq(true);
	setInfoPanel(choicePanel);
	
	// All four buttons route to actionPerformed, which tells them apart by event source.
	okButton_.addActionListener(this);
	applyButton_.addActionListener(this);
	cancelButton_.addActionListener(this);
	helpButton_.addActionListener(this);
	
	familyChoice_.removeAll();
	// Families must be loaded first, because displayDefectOrigOwnerData reads the selected family
	// to fetch its users.
	displayFamilyComboBoxData();
	displayDefectOrigOwnerData();
	
    }

    /***********************************************************************
     *  itemStateChanged
     ***********************************************************************/

    public void itemStateChanged(final ItemEvent itemEvent) {

	// Runs on the thread pool, not the AWT event thread. The cursor state is set to WAIT for the
	// duration and reset to READY in finally, so it is restored even if the work throws.
	ThreadPool.performWork(new Runnable()
			{
			public void run () 
			{    
			    // Only a change to the family Choice triggers work; no other component registers
			    // this listener.
			    getCursorControl().set(CursorControl.WAIT);
			    
				try
				{
				Object src = itemEvent.getSource();
				itemEvent.getStateChange();
				if (src == familyChoice_)
				    displayDefectOrigOwnerData(); 
			    }
				finally
				{
				  getCursorControl().set(CursorControl.READY);
				}
     
			}});
    }

    /***********************************************************************
     *  actionPerformed
     ***********************************************************************/

    public void actionPerformed(final ActionEvent ae)
    {

		 ThreadPool.performWork(new Runnable()
				 {
				public void run () 
				{
				    
					try
					{
					getCursorControl().set(CursorControl.WAIT);
					
				    ae.getActionCommand();
				    
				    if (ae.getSource() == getOKButton())
				    {
					GeneralUtil.println(this, "OK Button clicked");
					
						// A blank selection, such as the placeholder, shows a warning and keeps
						// the dialog open.
						if (familyChoice_.getSelectedItem().trim().length() == 0)
							{
							MessageBox.showMessage(getParentFrame(),	
									   "WARNING", 1,
									   11, 
									   "Family Name is invalid. Please select\na valid one.\n");
							// Returning inside the try still runs the finally block, so the cursor
							// is reset to READY.
							return;
							}
					
					else
					{
					    
					// The filter is applied before dispose, so OK works as Apply followed by
					// closing the dialog.
					filterDefect();
					dispose();
					}
				    }
				    else if (ae.getSource() == getApplyButton())
				    {
				    	// Apply runs the same check as OK but leaves the dialog open.
				    	if (familyChoice_.getSelectedItem().trim().length() != 0)
				    	{
				    	
				    	filterDefect();
				    	}
				    	else
				    	{
						MessageBox.showMessage(getParentFrame(),	
													"WARNING", 1,
													11, 
													"Family Name is invalid. Please select\na valid one.");
				    	}
				
				    }
				    else if (ae.getSource() == getCancelButton()) 
				    {
				    	
						dispose();
				    }
				    else if (ae.getSource() == getHelpButton()) 
				    {
				    	ServiceGuiFrame.showHelp("Advanced Defect Filter");
				    }
					}
					catch (NumberFormatException nfe)
					{
						// The exception comes from getIntegerTokens inside filterDefect; because
						// severities are parsed first, the panel's filter is left unchanged.
						MessageBox.showMessage(getParentFrame(), "WARNING", 1, 11,
								   "Severities must be whole numbers separated\nby spaces.\n");
					}
					finally
					{
						  getCursorControl().set(CursorControl.READY);
					}
				}
       });
    }

/**
 * Splits on single spaces into a set, so duplicates collapse: "bob amy bob" gives {bob, amy}.
 * Empty text gives an empty set.
 */
HashSet getStringTokens(String txt){
    HashSet set = new HashSet();
    StringTokenizer st = new StringTokenizer(txt," ");
    while (st.hasMoreTokens()){
      set.add(st.nextToken());
    }
    return set;
  }
 
 /**
  * Like getStringTokens but converts each token with Integer.valueOf: "1 3 3" gives {1, 3}, while
  * "1,3" or "x" throws NumberFormatException to the caller.
  */
 HashSet getIntegerTokens(String txt){
    HashSet set = new HashSet();
    StringTokenizer st = new StringTokenizer(txt," ");
    while (st.hasMoreTokens()){
      set.add(Integer.valueOf(st.nextToken()));
    }
    return set;
  } 
 
 /**
  * Lists the names of active families in the order getAllFamilies returns them. SQL failures and
  * other failures get separate error messages, and the parent frame is used when one exists.
  */
 public void displayFamilyComboBoxData()
{
	try{
	    familyChoice_.removeAll();
	    Array families = new Array();
	    FamilyData cfm = null;
	    
	    families = ServiceAdminManager.getAllFamilies();
	    
	    Enumeration iter = families.elements();
	    while (iter.hasMoreElements())
	    {
			cfm = (FamilyData)iter.nextElement();
			if (cfm.isActive())
			    familyChoice_.add(cfm.getName());
	    }
	    
	    if (parent_ != null)
		parent_.validate();
	    
	    // Adds the placeholder when no family is active.
	    if (familyChoice_.getItemCount() == 0)
		familyChoice_.add(dummyFamily_);
	    
	    repaint();
	}
	catch (SQLException se)
	{
	    if (parent_ != null)
		MessageBox.showErrorMessage(parent_, "Sql Exception ", "SQL Exception. Please see details.", se);
	    else 
		MessageBox.showErrorMessage(new Frame(), "Sql Exception ", "SQL Exception. Please see details.", se);
	}
	catch (Exception e)
	{
	    if (parent_ != null)
		MessageBox.showErrorMessage(parent_, "Exception ", "Exception. Please see details.", e);
	    else 
		MessageBox.showErrorMessage(new Frame(), "Exception ", "Exception. Please see details.", e);
	}
	finally
	{
	    // Also covers the failure path: the list was cleared at the start of the try, so the
	    // placeholder is restored if loading threw.
	    if (familyChoice_.getItemCount() == 0)
		familyChoice_.add(dummyFamily_);
	}
}	
 
 /**
  * Takes the panel's filter, or creates one with setupDefectFilter(true); if that also yields null
  * it returns without changing anything. Otherwise the filter is cleared, refilled from the
  * inputs, stored back on the panel and flagged as changed, and tab 0 is shown.
  */
 public void filterDefect()
{

	// Severities are read before the filter is touched, so a token such as "1,3" leaves it as it
	// was.
	HashSet severities = severityComboBox_.getSelectedItem().trim().length() == 0 ? null
	    : getIntegerTokens(severityComboBox_.getSelectedItem().trim());
	DefectFilter filter = defectsPanel_.getDefectFilter();
	if (filter == null){
	    filter = defectsPanel_.setupDefectFilter(true);
	    if (filter == null)  {
	    	
	    	return;
	    }
	}
	// Clearing first stops criteria from an earlier apply from carrying over when an input is now
	// blank.
	filter.clear();
	
	filter.setFamilyName((familyChoice_.getSelectedItem().trim()));
	
	// Owners and originators are set whenever a selection exists, so blank text sets an empty set;
	// states are set only when the text is non-blank.
	if (ownerComboBox_.getSelectedItem() != null)
	filter.setOwners(getStringTokens(ownerComboBox_.getSelectedItem().trim()));
	
	if (originatorComboBox_.getSelectedItem() != null)
		filter.setOriginators(getStringTokens(originatorComboBox_.getSelectedItem().trim()));
	
	if (severities != null)
	filter.setSeverities(severities);
	
	if (stateComboBox_.getSelectedItem().trim().length() != 0)	
	filter.setStates(getStringTokens(stateComboBox_.getSelectedItem().trim()));
	
	// The conditional just passes the checkbox state through.
	filter.setHasApars((hasAparCheckbox_.getState() ? true : false));
	
	defectsPanel_.setDefectFilter(filter);
	defectsPanel_.getDefectSubPanel().setFilterChanged(true);
	defectsPanel_.showTab(0);
}

 /**
  * Clears both user lists, fetches the users of the selected family, adds each trimmed name to
  * both lists, then sorts them. On failure an error is shown and the lists keep whatever was added
  * before it.
  */
 public void displayDefectOrigOwnerData()
	{
		
		
		HashSet defectOriginatorsHashSet_ = new HashSet();
		ownerComboBox_.removeAllElements();
		originatorComboBox_.removeAllElements();
		
		try{
		// The selected item is passed untrimmed and may be the placeholder.
		defectOriginatorsHashSet_ = ServiceAdminManager.getListOfUsersForFamily(familyChoice_.getSelectedItem());
	    Enumeration iter = defectOriginatorsHashSet_.elements();
	    while (iter.hasMoreElements())
	    {
		String user = iter.nextElement().toString().trim();
		
		ownerComboBox_.add(user);
		originatorComboBox_.add(user);
		
	    }
	    
	    ownerComboBox_.sortElements();
	    originatorComboBox_.sortElements();
		}
		catch(Exception e)
		{
			MessageBox.showErrorMessage(parent_, "Failed to get Defect Originators/Owners", e);
		    if (defectOriginatorsHashSet_ != null)
		    	defectOriginatorsHashSet_ = new HashSet();
		}
	}
	
	/**
	 * Only constructs a Frame; no dialog is created or shown.
	 */
	public static void main(String [] args)
	{
	new Frame();
	}
}

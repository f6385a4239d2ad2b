package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/** This class displays 'RetainComponent' administration panel.
 * @see KeyedMultiColumnListPanel
 */
public class SaRetainComponentPanel extends KeyedMultiColumnListPanel implements  ActionListener 
{
    //constants used as labels for buttons
    public static String DEFINE_ACTION_LABEL = "Define...";
    public static String EDIT_ACTION_LABEL = "Edit...";
    public static String DELETE_ACTION_LABEL = "Delete";
    
    Frame parentFrame_;
    
    private  HashSet components_;
    
    /** action button to create a component */
     ActionButton defineButton_ = new ActionButton(DEFINE_ACTION_LABEL);
    
     /** action button to edit a component */
     ActionButton editButton_ = new ActionButton(EDIT_ACTION_LABEL);
    
     /** action button to delete a component */
     ActionButton deleteButton_ = new ActionButton(DELETE_ACTION_LABEL);

    /**
     * parentFrame_ stays null with this constructor.
     */
    public SaRetainComponentPanel()
    { 
          super();
          displayGui();
    }

    public SaRetainComponentPanel(SaPanel saPanel)
    {
		super(saPanel);
		
		// actionPerformed casts this frame to ServiceGuiFrame for cursor control.
		parentFrame_ = saPanel.getServiceGuiFrame();
		
		displayGui();
    }

    
    public void displayGui()
    {
			       
	// The column labels
	String[] columnLabels = {"Name", "Reference Name", "Submitter"};	
          
        // Column Alignments of header
        int[] headAlignments = {3, 3, 3};
	// Column Alignments of the list
        int[] listAlignments = {0, 0, 0}; 
         
	// Reuses list_ if it was already created.
	if( list_ == null ){
               list_ = new JCMultiColumnList();
        }
        
      	//this method is used to set the header label
      	 setHeaderLabels(columnLabels);
	 
       //    this method is used to set the column alignments of the list 
       list_.setColumnAlignments(listAlignments);	

      //	 this method is used to set the column alignments of the header 
       list_.getHeader().setColumnAlignments(headAlignments);
	 
     //	 this method is used to setup action panel 
	 setupActionPanel(true);
	 
	 //add buttons to action panel
        actionPanel_.add(defineButton_);
    	actionPanel_.add(editButton_);	
    	actionPanel_.add(deleteButton_);

        // register listener
        editButton_.addActionListener(this);
        defineButton_.addActionListener(this);
        deleteButton_.addActionListener(this);

        // set up the title panel
	setupTitlePanel(false);
	
	//this method is used to set the actionPanel, titlePanel and list positions
	setupLayout();
	
	// Single selection, so getSelectedObject refers to one component. The list is first sorted by
	// Name.
	setAllowMultipleSelections( false );
          
        // sort by column name
	sortByColumn(0);
	
        
    }
    
    /** add a new component into the multi list
     * @param item - a retain component data to be added
     * @param index - the position to be added
     */

    public void  addItemToMultiList(ComponentData item, int index)
    {  	
        // The data items for the columns in the list 
        JCVector cells = new JCVector();  
	// The cell order must match columnLabels: name, reference name, submitter.
	cells.addElement(item.getName());
	cells.addElement(item.getRefName());
	cells.addElement(item.getSubmitter());
	
   	// The row is also stored in hashtable_ under the key built from the same cells.
   	list_.addItem(cells);  
   	
   	// also add to hashtable by key
   	hashtable_.put(getKey(cells), item);
	
      	//this is added so that when you edit or view , the one you selected before
      	// will be updated and selected when you return to this list panel
   	if ((selectedKey_ != null) && (selectedKey_.equals(getKey(cells))))
	   select(index);

    }
    
    
    public void deleteRetainComponent ()
	{	
		ComponentData obj = (ComponentData)getSelectedObject();
		    try
		    {
		       HashSet list = new HashSet();
		       // Don't allow component to be deleted if Retain Releases are still mapped
		       list = ServiceAdminManager.getAllRetainReleases(obj);
		       // Deletion is refused while any Retain Release still maps to the component. Only a
		       // notice is shown.
		       if(list.size() > 0)
		       {
		         StringBuffer message = new StringBuffer();
		         message.append("One or more Retain Releases are mapped to this Retain component."+"\n"+"Delete them before deleting this component.");
		         MessageBox.showNotificationMessage(parentFrame_, message.toString());
		       }
		       else
		       { 
		         ServiceAdminManager.deleteRetainComponent(obj);
				 removeSelectedObject();
			   }  
			// Edit and Delete stay enabled only if a row is still selected after the delete or
			// refusal.
			setEnabledMenuItems((list_.getSelectedItem() != null));
		   }
		   catch(Exception oe)
		   {
			  StringBuffer message = new StringBuffer();
			  message.append("An exception occurred  Please see detail.");
			  MessageBox.showErrorMessage(parentFrame_, "Exception", message.toString(), oe);			  
		   }	
    }
    
    
    
    
    /** This method retreives data if its first time or if refresh requested. 
     *  If not, it just displays this panel.
     */
    public void displayData() 
    {    
        GeneralUtil.println(this, "displayData()");
        // A null components_ means the data was never loaded. Otherwise data is reloaded only when
        // a refresh is requested.
        if( components_ == null || getRefreshRequest() ) 
            populateData();         
                    
    }

    /** This method retrieves components from database and populate them
     *  in the list.
     */
    private void populateData()
    {
        GeneralUtil.println(this, "populateData()");
        
    	// Remembers the selected key before clearing, so addItemToMultiList can reselect the same
    	// component after the reload.
    	selectedKey_ = getSelectedKey();
                
        clearData(); 

        // get components from database    
        try
        {
            components_ = ServiceAdminManager.getAllRetainComponents(); 
            GeneralUtil.println(this, "component_ size=" + components_.size());                     
        }
	catch(Exception oe)
	{
	    StringBuffer message = new StringBuffer();
	    message.append("An exception occurred  Please see detail.");
	    MessageBox.showErrorMessage(parentFrame_, "Exception", message.toString(), oe);
	    setEnabledMenuItems(false);
	    if (((SaPanel)parent_) != null)
	        ((SaPanel)parent_).setTabEnabled(3, false);
	    // The refresh request is left set and components_ is unchanged, so the next displayData
	    // retries the load.
	    return;
  	}
  	
  	if (components_ == null || components_.size() == 0){  	
  	    setEnabledMenuItems(false);
            if (((SaPanel)parent_) != null)
                ((SaPanel)parent_).setTabEnabled(3, false);     

	} else {
	
	         ComponentData rc = null;
           // loop through components
	         int row = 0;
	         // Rows are added in batch in hash-set order, then re-sorted by the current sort
	         // column.
	         setBatched(true);
           for(HashSetIterator iter=components_.begin(); iter.hasMoreElements(); ) 
           {
             rc = (ComponentData)iter.nextElement();
         	     // display the component in a list
             addItemToMultiList( rc, row);
		row ++;
           }
           setBatched(false);
           
           sortByColumn(getSortedColumnIndex());
           // The refresh flag is cleared only after a successful fill.
           setRefreshRequest(false);
           // If the previously selected component is no longer present, nothing is selected, and
           // Edit, Delete and tab 3 are disabled.
           selectedKey_ = getSelectedKey();
           if (selectedKey_ == null) 
           {
           
		setEnabledMenuItems(false);
		if (((SaPanel)parent_) != null)
			((SaPanel)parent_).setTabEnabled(3, false);
           }
        }       
    }//end populate
    

    /** disable menu items
     */
    final void disableMenuItems()
    {
        deleteButton_.setEnabled(false);		
	editButton_.setEnabled(false);		
   }
    
    /** set enable status to all menu items
     */
    public void setEnabledAllMenuItems(boolean value)
	{
        // setEnabledMenuItems covers only Edit and Delete. Define changes only here.
        setEnabledMenuItems(value);
	    defineButton_.setEnabled(value);
	}

    /** set enable status to some of the menu items
     */
    public void setEnabledMenuItems(boolean value)
	{
		deleteButton_.setEnabled(value);		
		editButton_.setEnabled(value);		
    }
    
     /** The method to control the status of menu items when a component is 
     *   deselected.
     */
     public void itemDeselectedAction() 
     {
        // Deselecting also disables the Retain Release menu and clears the release panel
        // selection.
        setEnabledMenuItems(false);
        if (((SaPanel)parent_) != null)
        {
        	   GeneralUtil.println(this, "((SaPanel)parent_) is not null");
               ((SaPanel)parent_).setTabEnabled(3, false); 
               ((SaPanel)parent_).setMenuEnabled(((SaPanel)parent_).getRetainReleaseMenu(),false);
               ((SaPanel)parent_).getRetainReleasePanel().deselectAll();

       }
        
    }
    
    public void itemSelectedAction() 
     {
   		GeneralUtil.println(this, "item is selected.");
        // Tab 3 and the Retain Release menu are enabled only while a component is selected.
        setEnabledMenuItems(true);
        if (((SaPanel)parent_) != null)
        {
        	  GeneralUtil.println(this, "((SaPanel)parent_) is not null");
          ((SaPanel)parent_).setTabEnabled(3, true);
          ((SaPanel)parent_).setMenuEnabled(((SaPanel)parent_).getRetainReleaseMenu(), true);

    	  ((SaPanel)parent_).getRetainReleasePanel().setComponentData((ComponentData)getSelectedObject());
          ((SaPanel)parent_).getRetainReleasePanel().deselectAll();

       } 
     }
    
    
    	/** The action listener
     */
    public void  actionPerformed (final ActionEvent e)
    {

        // The work runs on a pool thread, not the AWT event thread. e is final so it can be read
        // inside the Runnable.
        ThreadPool.performWork(new Runnable()
		{
			public void run()
			{
		    	if (parentFrame_ != null)
		    	    ((ServiceGuiFrame)parentFrame_).getCursorControl().set(CursorControl.WAIT);
                // The cursor value set above is reset to READY in the finally, even if a dialog or
                // delete throws.
                try
                {
                    String cmd = e.getActionCommand();
                    // Commands are matched against the same label constants the buttons were
                    // created with.
                    if (cmd.equals(DEFINE_ACTION_LABEL) ) {
                	   GeneralUtil.println(SaRetainComponentPanel.this, "Define button is clicked");
                	   if (parentFrame_ == null)
                	   {
                	       // DEFINE passes no component data. EDIT passes the selected component.
                	       SaDialogRetComp dialog = new SaDialogRetComp(parentFrame_,"BPS - Retain Component Details (DEFINE)",2,null, SaRetainComponentPanel.this);
    	               dialog.setVisible(true);
                	    }
                	    else
                	    {
                	       SaDialogRetComp dialog = new SaDialogRetComp(parentFrame_,"BPS - Retain Component Details (DEFINE)",2,null, SaRetainComponentPanel.this);
    	               dialog.setVisible(true);
                	    }
                    } 
                    else if (cmd.equals(EDIT_ACTION_LABEL) ) 
                    { 
                	    GeneralUtil.println(SaRetainComponentPanel.this, "Edit button is clicked");
                
                	    if (parentFrame_ == null)
    		  		    {
    			           SaDialogRetComp dialog = new SaDialogRetComp(parentFrame_,"BPS - Retain Component Details (EDIT)",1,(ComponentData)getSelectedObject(), SaRetainComponentPanel.this);
    	                    dialog.setVisible(true);
                	    }
                	    else
                	    {
                	       SaDialogRetComp dialog = new SaDialogRetComp(parentFrame_,"BPS - Retain Component Details (EDIT)",1,(ComponentData)getSelectedObject(), SaRetainComponentPanel.this);
    	                    dialog.setVisible(true);
                	    }                
              
                    }
                    else if (cmd.equals(DELETE_ACTION_LABEL) )
                    {
                	    MessageBox messageBox = new MessageBox(parentFrame_, "Delete");
                	    
				String message = "Do you want to delete this Retain Component?";
				// Only a result of 1 deletes. Any other answer leaves the component in place.
				int res = messageBox.show(message, 6, 10);
				
				if(res == 1)
				{
					deleteRetainComponent();      
				}
				
                    }else if (cmd.equals("Refresh...")) 
                    { //commands from menu items
                	    GeneralUtil.println(SaRetainComponentPanel.this, "Refresh button is clicked");
                	    refresh();
                    }
                    //Commands from the panel itself
                    else if (cmd.equals("OK") || cmd.equals("Apply"))
                    {
                        GeneralUtil.println(SaRetainComponentPanel.this, "Ok or Apply is clicked");
                        refresh();
                    }
                   
                }  
                finally
                {
                   if (parentFrame_ != null)
                       ((ServiceGuiFrame)parentFrame_).getCursorControl().set(CursorControl.READY);

                }                                                           	        

			}
		});

		
	  }//end actionPerformed
	
   
}

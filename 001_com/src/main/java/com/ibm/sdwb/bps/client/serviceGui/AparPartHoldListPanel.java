/*
 * Shows, in a five-column list, the parts that carry holds for one APAR, and lets the user add,
 * edit or view holds on the selected part through dialogs. displayData decides whether a reload is
 * needed, and populateData then fetches all part holds for the APAR from ServiceAdminManager and
 * fills the list. performDefineAction takes a new AparHoldData, marks it as a temp hold of this
 * APAR and merges it into the selected PartData. updateData later copies every loaded part's hold
 * data into the AparData. The Edit and View buttons follow the selection, and setEditable and
 * setCurrentCommand can switch editing off.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.client.common.DialogAdminHoldData;
import com.ibm.sdwb.bps.client.common.DialogAdminPartHoldEdit;
import com.ibm.sdwb.bps.client.common.HoldDataCategory;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class AparPartHoldListPanel extends ActionMultiColumnListAdapter
                                   implements ActionListener {
   protected Button addButton_;
   protected Button editButton_;
   protected Button viewButton_;
   private AparData aparData_;
   private boolean dataCollectionRequest_;
   private boolean editable_;
   /**
    * Task command set through setCurrentCommand; any value other than TaskCommand.CLOSE turns
    * editing off.
    */
   int currentCommandTask_;

   public AparPartHoldListPanel(Frame aFrame) {
      super(aFrame);

      displayGui();
   }

   /**
    * Builds the five columns and the three buttons, and registers this panel as the listener for
    * all three buttons.
    */
   private void displayGui() {
      String columns[] = { "Part Name", "Class Name", "Hold Type(s)",
                           "Family", "CMVC Rel Name" };

      int columnAlignment[] = { 3, 3,
                                3, 3,
                                3 };

      int cellAlignment[] =    { 0, 0,
                                 0, 0,
                                 0 };

      if (list_ == null) {
         list_ = new JCMultiColumnList();
      }

      setHeaderLabels(columns);
      list_.setColumnAlignments(cellAlignment);
      list_.getHeader().setColumnAlignments(columnAlignment);
      setupActionPanel(true);
      
      addButton_ = new Button("Add Hold");
      editButton_ = new Button("Edit/Delete Hold");
      viewButton_ = new Button("View");

      addButton_.addActionListener(this);
      editButton_.addActionListener(this);
      viewButton_.addActionListener(this);

      actionPanel_.add(addButton_);
      actionPanel_.add(editButton_);
      actionPanel_.add(viewButton_);

	  setupLayout();
	  setAllowMultipleSelections(false);
      
      setSortedColumnIndex(0);
      
      // Row key is part name, class name, family and release; it leaves out column 2, the hold
      // types, which updateSelectedItem rewrites when holds are added.
      int[] k = { 0, 1, 3, 4 };
      setKeyIndex(k);   
   }

   /**
    * A reload is requested when the new data is null, when no APAR was shown before, or when the
    * name differs. Showing APAR X and then X again only swaps the object and keeps the current
    * rows, unless a refresh was already pending.
    */
   public void displayData(AparData data) {
		if (data == null || aparData_ == null
			|| !aparData_.getName().equals(data.getName()))
			setRefreshRequest(true);

      aparData_ = data;

      displayData();
   }

   /**
    * Clears the list when there is no APAR, and otherwise repopulates only when the refresh flag
    * is set.
    */
   public void displayData() {
      if (aparData_ == null) {
         clearData();
         return;
      }

      if (getRefreshRequest()) {
         populateData();
         return;      
      }
   }
   
   /**
    * When the fetch returns null the list stays empty and the refresh flag stays set, so the next
    * displayData() tries again. After the rows are filled the list is sorted, the flag is cleared
    * and Edit and View are disabled if no row ended up selected.
    */
   protected void populateData()
	{
		selectedKey_ = getSelectedKey();

		clearData();

		Array holdDataArray = getAllPartHoldData();

		if (holdDataArray == null)
			return;

		// Rows are added between setBatched(true) and setBatched(false); row counts up from 0 in
		// fetch order, before sorting.
		setBatched(true);

		// the row index keeps track of how many items we have added
		int row = 0;
		for (Enumeration iter = holdDataArray.elements(); iter.hasMoreElements();)
			addItemToMultiList((PartData) iter.nextElement(), row++);

		setBatched(false);
		sortByColumn(getSortedColumnIndex());
		setRefreshRequest(false);

		selectedKey_ = getSelectedKey();

		if (selectedKey_ == null) {
			editButton_.setEnabled(false);
			viewButton_.setEnabled(false);
		}

		// make sure we update the key list with new order
		sortByColumn(getSortedColumnIndex());
		setRefreshRequest(false);
	}

   /**
    * There are two paths. An AparHoldData is merged into the currently selected PartData, so a row
    * must be selected first. A PartData is passed to the superclass as a new row. Any other object
    * type is ignored.
    */
   public void addItemToMultiList(Object item, JCVector cells, int row) {
      if (item instanceof AparHoldData) {
         PartData pd = (PartData) getSelectedObject();
         AparHoldData ahd = (AparHoldData) item;
         
         Array holdtypes = pd.getHoldTypes();
         // If the part already has this hold type, the new hold text is appended to that type's
         // existing AparHoldData, and neither a new hold type nor a new row cell is added.
         if ( holdtypes.contains(ahd.getHoldType()) ) {	
			
			// the holdtext should be appended not replaced 
			Array holddata = pd.getAparHoldDataArray();
			
			ArrayIterator iter = holddata.begin();

			AparHoldData ahData = null;
			
			while( iter.hasMoreElements()) {
				ahData = (AparHoldData)iter.nextElement();
						
				if ( ahData.getHoldType().equals( ahd.getHoldType()) ) {
				
					HoldText[] ht1 = ahData.getHoldText();
					
					// The array is one longer than before; with two existing texts, ht2 has length
					// 3 and the new first entry goes to index 2.
					HoldText[] ht2 = new HoldText[ht1.length + 1];
					
					for( int i=0; i<ht1.length; i++ ) {						
						ht2[i] = ht1[i];
					}
					
					ht2[ht1.length] = ahd.getHoldTextFirstEntry();
					
					ahData.setHoldText(ht2);
								
					break;	
				}
			}
									
			// The hold types column does not change on this path, so the row is not redrawn.
			return;
         }
         
				// A new hold type is recorded on the part, and the row cells are then rebuilt in
				// the same column order as the header.
				pd.addHoldType(ahd.getHoldType());
				pd.addAparHoldData(ahd);

         JCVector updatedCells = new JCVector();
         updatedCells.addElement(pd.getName());
         updatedCells.addElement(pd.getClassName());

         if (pd.getHoldTypes() != null) {
            updatedCells.addElement(pd.getHoldTypesString());
         }else{
            updatedCells.addElement("");
         }

         updatedCells.addElement(pd.getFamilyName());
         updatedCells.addElement(pd.getCmvcRelName());

         updateSelectedItem(updatedCells, pd);
      } else if (item instanceof PartData) {
         super.addItemToMultiList(item, cells, row);
      } 
   }

   /**
    * Appends the complete hold data of every loaded part to the APAR's hold list, creating a new
    * Array when there is none, then sets the check flag and stores the list back. Each call
    * appends, and existing entries are neither removed nor de-duplicated. The data is returned
    * untouched when it is null or no parts are loaded.
    */
   public AparData updateData(AparData data) {
      if (hashtable_ == null || data == null || hashtable_.size() == 0)
         return data;

      Array holds = data.getAparHoldData();
      if (holds == null)
			holds = new Array();
      
      PartData partItem = null;
      Array holdDataArray = null;
      for (Enumeration iter = hashtable_.elements(); iter.hasMoreElements();) {
         partItem = (PartData)iter.nextElement();

			holdDataArray = partItem.getCompleteAparHoldDataArray();

			for( int i=0; i<holdDataArray.size(); i++)
				holds.add((AparHoldData) holdDataArray.at(i));
      }
      
      data.setCheckHoldData(true);
      data.setAparHoldData( holds);

      return data;
   }

   /**
    * Cells follow the header order; "" + getClassName() turns a null class name into the text
    * "null".
    */
   protected void addItemToMultiList(PartData item, int row) {
      JCVector cells = new JCVector();

      cells.addElement(item.getName());
      cells.addElement("" + item.getClassName());
      cells.addElement(item.getHoldTypesString());
      cells.addElement(item.getFamilyName());
      cells.addElement(item.getCmvcRelName());

      addItemToMultiList(item, cells, row);
   }

   /**
    * Passing true enables only Add; Edit is switched on later by itemSelectedAction from
    * editable_. Passing false disables Add and Edit but leaves View as it is.
    */
   public void setEditable(boolean value) {
      editable_ = value;
      addButton_.setEnabled(value);
      if (value == false) {
         editButton_.setEnabled(value);
      }
   }

   /**
    * Method that will be called when an item in the list is selected.
    */
   public void itemSelectedAction() {
      editButton_.setEnabled(editable_);
      viewButton_.setEnabled(true);
   }

   /**
    * Method that will be called when an item in the list is 
    * deselected.
    */
   public void itemDeselectedAction() {
      editButton_.setEnabled(false);
      viewButton_.setEnabled(false);
   }

   /**
    * will get all hold data for all parts in this apar
    */
   protected Array getAllPartHoldData()
	{
		if (aparData_ == null)
			return (Array) null;

		try
		{
			return ServiceAdminManager.getAllPartHoldsForApar(aparData_.getName());
		} catch (Exception ex)
		{
			MessageBox.showErrorMessage((Frame) parent_, "Exception is caught", ex);
			return (Array) null;
		}
	}
   
   /**
    * ActionListener routine for all buttons.
    * 
    */
   public void actionPerformed(ActionEvent ae) {
		Object obj = ae.getSource();
		if (obj != addButton_ && obj != editButton_ && obj != viewButton_)
			return;

		PartData data = (PartData) getSelectedObject();
		if (data == null)
		{
			MessageBox.showMessage((Frame) parent_, "No Selection", 1, 11,
				"No object is selected.");

			return;
		}

		Array holdDataArray = data.getAparHoldDataArray();
		if (holdDataArray == null || holdDataArray.size() == 0)
		{
			try
			{
				holdDataArray = ServiceAdminManager.getAllHoldDataForPart(data.getFamilyName(), data.getCmvcRelName(),
					data.getName(), data.getClassName());
			} catch (Exception e)
			{
				MessageBox.showErrorMessage((Frame) parent_, "Error", e);
				return;
			}
		}

		data.setAparHoldDataArray(holdDataArray);
      
      // if it is the add button pressed
		if (obj == addButton_)
		{
			// Any 'P' character in the hold types string blocks adding further holds.
			if (data.getHoldTypesString().indexOf('P') >= 0)
			{
				MessageBox.showMessage((Frame) parent_, "Warning Message ", 1, 11,
					"This Part Data contains hold Type 'P' for this APAR,\n " + "no other hold types can be defined.");
				return;
			}
         String s = "Family Name = " + data.getFamilyName() + "\n" + "Library Release Name = "
	         		+ data.getCmvcRelName() + "\n" + "Part Name = " + data.getName() + "\n" + "Class Name = "
	         		+ data.getClassName();

			// Collects the hold types that already have a temp hold text belonging to this APAR;
			// one match per hold type is enough. For example, type "A" with texts [permanent, temp
			// for this APAR] puts "A" in the list.
			Array excludedHoldTypes = new Array();

			ArrayIterator iter = holdDataArray.begin();
			AparHoldData ahd = null;

				
			while( iter.hasMoreElements()) {
				ahd = (AparHoldData)iter.nextElement();

				HoldText[] holdtext = ahd.getHoldText();

				for(int i = 0; i < ahd.getHoldText().length; i++)
				{	
					if (holdtext[i].isTemp()) {
						if (holdtext[i].getAparName().equals(aparData_.getName()))
						{
							excludedHoldTypes.add(ahd.getHoldType());
							break;
						}
					}
				}
			}  

			// temp part data excludes the M and P hold types
			if (data.isTemp())
			{
				if (!excludedHoldTypes.contains("M"))
					excludedHoldTypes.add("M");
				if (!excludedHoldTypes.contains("P"))
					excludedHoldTypes.add("P");
			}
	      
	      MultiLineLabel topLabel = new MultiLineLabel(s, 0);
	      
            new DialogAdminHoldData((Frame) parent_, this, 1, 5, "Part ++HOLD Data",
				topLabel, excludedHoldTypes).setVisible(true);
		} else if (obj == editButton_)
		{
			// Edit and View refuse when even the server returned no hold data for the part.
			if (holdDataArray == null || holdDataArray.size() == 0)
			{
				MessageBox.showMessage((Frame) parent_, "Warning Message ", 1, 11,
					"There is no HoldData to be edited or deleted for this Part.");
				return;
			}

            new DialogAdminPartHoldEdit((Frame) parent_, this, "Edit Part Data", HoldDataCategory.CLOSE_APAR_SRC, data,
				aparData_.getName()).setVisible(true);
		} else if (obj == viewButton_)
		{
			if (holdDataArray == null || holdDataArray.size() == 0)
			{
				MessageBox.showMessage((Frame) parent_, "Warning Message ", 1, 11,
					"There is no HoldData can be viewed for this Part.");
				return;
			}

            // Same dialog as Edit, but with an extra false argument and the title "View Part
            // Data".
            new DialogAdminPartHoldEdit((Frame) parent_, this, "View Part Data",
				HoldDataCategory.CLOSE_APAR_SRC, data, false, aparData_.getName()).setVisible(true);
		}
   }

   /**
    * Unlike displayData, this always forces a refresh and does not redraw; the reload happens on
    * the next displayData() call.
    */
   public void setAparData(AparData data) {
      aparData_ = data;
      setRefreshRequest(true);
   }

   public AparData getAparData() {
      return aparData_;
   }

   /**
    * Marks the first hold text as temp and owned by this APAR; these are the marks the Add
    * button's exclusion scan looks for. It then merges the hold through addItemToMultiList, where
    * the null cells and row -1 go unused.
    */
   public void performDefineAction(Object updatedObject) {
      AparHoldData holdData = (AparHoldData) updatedObject;

		holdData.getHoldTextFirstEntry().setTemp(true);
		// set holdText APAR parent to be this APAR
		holdData.getHoldTextFirstEntry().setAparName(aparData_.getName());

      addItemToMultiList(holdData, null, -1);
   }

   /**
    * Rebuilds the selected row from the edited PartData, in header column order.
    */
   public void performEditAction(Object updatedObject) {
      PartData pData = (PartData) updatedObject;

      JCVector cells =  new JCVector(); 
      cells.addElement(pData.getName());
      cells.addElement(pData.getClassName());
      cells.addElement(pData.getHoldTypesString());
      cells.addElement(pData.getFamilyName());
      cells.addElement(pData.getCmvcRelName());

      updateSelectedItem(cells, pData);
   }

   /**
    * Drops the APAR and forces a reload, so the next displayData() clears the list.
    */
   public void reset() {
      aparData_ = null;
      setRefreshRequest(true);
   }

   public void setDataCollectRequest(boolean v) {
      dataCollectionRequest_ = v;
   }

   public boolean getDataCollectRequest() {
      return dataCollectionRequest_;
   }

   public void setCurrentCommand(int cmd) {
      currentCommandTask_ =cmd;
      // Any command other than CLOSE makes the panel read-only; CLOSE does not switch editing back on.
      if (currentCommandTask_ != TaskCommand.CLOSE) {
         setEditable(false);
      }
   }

   public int getCurrentCommand() {
      return currentCommandTask_;
   }
}

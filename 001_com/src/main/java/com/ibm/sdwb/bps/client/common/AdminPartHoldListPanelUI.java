package com.ibm.sdwb.bps.client.common;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/**
 * In populateData(), we call getAllPartHoldData()
 * which each subclass will define to get the proper type of
 * data.
 * 
 * In addItemToMultiList(), we special-case for AparHoldData items.
 */
public abstract class AdminPartHoldListPanelUI extends ActionMultiColumnListAdapter implements ActionListener {
	protected Button addButton_;
	protected Button editButton_;
	
	protected Label caption_;
	
	/**
	 * displayGui() is private, so this constructor always builds this exact layout.
	 */
	public AdminPartHoldListPanelUI(Frame aFrame)	{
        super(aFrame);
        
		displayGui();
	}

	private void displayGui() {

		// Part Name and Class Name form the key
		String[] columnLabels = {"Part Name", "Class Name", "Hold Type(s)", "MarkDeleted", "Temp"};
		int[] headerAlignments = {3, 3, 3, 3, 3};
		int[] listAlignments = {0, 0, 0, 0, 0};
		if (list_ == null)
			list_ = new JCMultiColumnList();
		setHeaderLabels(columnLabels);
		list_.setColumnAlignments(listAlignments);
		list_.getHeader().setColumnAlignments(headerAlignments);

		// Action Panel
		setupActionPanel(true);
		addButton_ = new Button("Add Hold");
		editButton_ = new Button("Edit/Delete Hold");
		addButton_.addActionListener(this);
		editButton_.addActionListener(this);
		actionPanel_.add(addButton_);
		actionPanel_.add(editButton_);

		// Title Panel (Caption, above the panel)

		Panel p = new Panel();
		caption_ = new Label("Caption");
		p.add(caption_);
		setTitlePanel(p);	

		setupLayout();
		setAllowMultipleSelections(false);
		
		setSortedColumnIndex(0); // By default sort by the first column
		// Part Name and Class Name together identify a row. A selection is matched on both
		// columns.
		int[] k = { 0, 1 };
		setKeyIndex(k);
		
	}

	/**
	 *  Fills the list from getAllPartHoldData(), which the
	 *  subclasses provide.
	 */
	protected void populateData() {
		// The key is taken before clearData() wipes the list, so the selection can be checked
		// after refilling.
		selectedKey_ = getSelectedKey();	// Remember what was selected
		clearData();
		
		Array holdDataArray = getAllPartHoldData(); 
		// A null result leaves the list empty and the buttons untouched. Batching is never
		// switched on in that case.
		if (holdDataArray == null) return;
		
		// Batching stops the list from redrawing for every row. It must be switched off again
		// before sorting.
		setBatched(true);

		int row = 0;
		for (Enumeration iter = holdDataArray.elements(); iter.hasMoreElements();) {
			// Every element must be a PartData, or the cast throws.
			addItemToMultiList((PartData)iter.nextElement(), row);
			row++;
		}
		setBatched(false);
		sortByColumn(getSortedColumnIndex());
		setRefreshRequest(false);

		selectedKey_ = getSelectedKey();	// See if the old selection still exists
		// If it doesn't, disable.
		if (selectedKey_ == null) {
			// The previously selected part is gone, so there is nothing to edit.
			editButton_.setEnabled(false);
    	}
      // Sort the multicolumn list again
		sortByColumn(getSortedColumnIndex());
		setRefreshRequest(false);
	}

	/**
	 * Handles special case where object is AparHoldData instead of
	 * a PartData as addItemToMultiList normally takes
	 */
	 public void addItemToMultiList(Object item, JCVector cells, int row){
		// An AparHoldData is merged into the currently selected part rather than added as a row. A
		// part must therefore be selected when this is called.
		if (item instanceof AparHoldData) {

			// First, add the new hold to the part:
			PartData pd = (PartData)getSelectedObject();
			
			// Check for existence first
			AparHoldData ahd = (AparHoldData)item;
			Array holdtypes = pd.getHoldTypes();
			// The part already has this hold type. The new entry is appended to the existing hold
			// data, and the row's cells are left as they are.
			if (holdtypes.contains(ahd.getHoldType())) {
				// tack the last entry onto the existing holdtext
				// Search the holddata for the hold type
				Array holddata = pd.getAparHoldDataArray();
				ArrayIterator iter = holddata.begin();
				AparHoldData ahData = null;
				while (true) {
					// The part lists the type but holds no data for it, so the call returns
					// without any change.
					if (!iter.hasMoreElements())
						return;	// No matching hold data
					ahData = (AparHoldData)iter.nextElement();
					if (ahData.getHoldType().equals(ahd.getHoldType()))
						break;
				}
				// Found entry, so extend holdtext array by one
				HoldText[] ht1 = ahData.getHoldText();
				// The array is grown by copying. For example, 2 existing entries give a new array
				// of length 3, and the new entry goes at index 2.
				HoldText[] ht2 = new HoldText[ht1.length+1];
				for (int i=0; i<ht1.length; i++) {
					ht2[i] = ht1[i];					
				}
				// Put in the last entry (the one added by user)
				ht2[ht1.length] = ahd.getHoldTextFirstEntry();	// Covers first element
				ahData.setHoldText(ht2);
				
				
				return;
			}
			
			// This is a new type for the part. The type and its data are added, then the selected
			// row is rebuilt from the part.
			pd.addHoldType(ahd.getHoldType());	// No, so add type..
			pd.addAparHoldData(ahd); // .. and data
			
			// Now, update this item
			JCVector updatedCells = new JCVector();

			updatedCells.addElement(pd.getName());
			updatedCells.addElement(pd.getClassName());
			if (pd.getHoldTypes() != null) 
				updatedCells.addElement(pd.getHoldTypesString());
			else
				updatedCells.addElement("");
			updatedCells.addElement(pd.isMarkDeleted() ? Boolean.TRUE : Boolean.FALSE);
			updatedCells.addElement(pd.isTemp() ? Boolean.TRUE : Boolean.FALSE);
			
			// Overwrite the selected object with the updated part
			updateSelectedItem(updatedCells, pd);
			
		} else if (item instanceof PartData)  {
			// Items that are neither AparHoldData nor PartData are ignored.
			super.addItemToMultiList(item,cells, row);
		}
	 }
	
	/**
	 * Builds the cells for a part and calls the overridden
	 * addItemToMultiList()
	 * 
	 * @param item the part
	 * @param row the row
	 */
	protected void addItemToMultiList(PartData item, int row)  {
		JCVector cells = new JCVector();
		cells.addElement(item.getName());
		// The concatenation turns a null class name into the text "null".
		cells.addElement("" + item.getClassName());
		cells.addElement(item.getHoldTypesString());
		cells.addElement(item.isMarkDeleted() ? Boolean.TRUE : Boolean.FALSE);
		cells.addElement(item.isTemp() ? Boolean.TRUE : Boolean.FALSE);
		// This goes through the Object overload, which passes a PartData straight to the
		// superclass.
		addItemToMultiList(item,cells,row);
	}

		
 	 public void setEditable(boolean value) {
 		editButton_.setEnabled(value);
 	 }
 	
	 /**
	  * Selection on a part entry change 
	  */	
	public void itemSelectedAction() {
		editButton_.setEnabled(true);
	}

	/**
	 * Deselection on a part entry changes 
	 */
	public void itemDeselectedAction() {
		editButton_.setEnabled(false);
	}

	protected abstract Array getAllPartHoldData();
	
	// Subclasses handle the button actions
	public abstract void actionPerformed(ActionEvent event);
	
}

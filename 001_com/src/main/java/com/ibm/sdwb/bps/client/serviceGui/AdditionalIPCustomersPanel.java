/*
 * Shows the IP page entries of one APAR data object in a multi-column list, with one row of eight
 * cells for each entry. The constructor builds the list and its layout. displayData(data) stores
 * the object and refills the list, and the printed cell vector of each row is the key to its
 * source entry in the inherited hashtable_. reset only forgets the stored object and leaves the
 * shown rows in place.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.gui.MultiColumnListPanel;

import java.awt.Frame;
import java.awt.ScrollPane;
import java.util.Enumeration;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class AdditionalIPCustomersPanel extends MultiColumnListPanel {
	String columnLabels[] = {"Customer ID", "Pmr Number", "Customer Name"
		, "Customer Rep", "Branch", "Area", "Country", "Unformatted Data"};
	int headerAlignments[] = {3
			,3
			,3
			,3
			,3
			,3
			,3
			,3};
	int listAlignments[] = {0
			,0
			,0
			,0
			,0
			,0
			,0
			,0
			,0};
	AparData aparData_;
	boolean changed_;
	Frame parentFrame_;
	public AdditionalIPCustomersPanel (Frame aFrame) {
		// Bring up the screen
		parentFrame_ = aFrame;
		displayGui ();
	}
	
	public void displayGui () {
		// The list is built only once, so a second call keeps the existing rows and column setup
		// and only redoes the title and layout.
		if (list_ == null) {
			list_ = new JCMultiColumnList ();
			list_.setColumnButtons (columnLabels);
			list_.setColumnAlignments (listAlignments);
			list_.getHeader ().setColumnAlignments (headerAlignments);
		}
		setupTitlePanel(false);
		setupLayout ();		
	}
	
	public void displayData(AparData data) {
		aparData_ = data;
		displayData ();
	}
	
	/**
	 * Does nothing without stored data. Otherwise it clears the list first, so a refill never
	 * doubles the rows.
	 */
	public void displayData () {
		if (aparData_ == null) 
			return;
		
		clearData ();
		
		Array additionalIPDataArray = aparData_.getAparIPPageData ();
		// A null page array leaves the list empty, because clearData has already run.
		if (additionalIPDataArray == null)
			return;
		
		list_.setBatched (true);
		Enumeration iter = additionalIPDataArray.elements ();
		while (iter.hasMoreElements ()) {
			addItemToMultiList ((AparIPPageData)iter.nextElement ());
		}
		list_.setBatched (false);
	}
	
	public void addItemToMultiList (AparIPPageData item) {
		JCVector cells = new JCVector ();
		
		cells.addElement (item.getCustomerID ());
		cells.addElement (item.getPmrNumber ());
		cells.addElement (item.getCustomerName ());
		// The customer-rep flag is shown as "Yes" or as "No " with a trailing space, so both
		// strings are three characters long.
		if (item.getCustomerRep ())
			cells.addElement ("Yes");
		else
			cells.addElement ("No ");
		cells.addElement (item.getBranch ());
		cells.addElement (item.getArea ());
		cells.addElement (item.getCountry ());
		cells.addElement (item.getUnformattedData ());
		
		list_.addItem (cells);
		
		// Two entries whose cells print the same share one key, so the later entry replaces the
		// earlier one in the hashtable while both rows stay in the list.
		hashtable_.put (cells.toString (), item);
	}
	
	public void reset () {
		aparData_ = null;
	}
	
	public static void main (String args []) {
		Frame frame = new Frame ();
		ScrollPane scrollPane = new ScrollPane ();
		frame.setSize (832, 464);
		AdditionalIPCustomersPanel aicp = new AdditionalIPCustomersPanel (frame); 
		scrollPane.add (aicp);
		frame.add (scrollPane);
		frame.setVisible (true);
	}
}

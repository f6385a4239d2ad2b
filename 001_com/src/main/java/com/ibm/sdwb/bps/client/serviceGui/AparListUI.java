/*
 * Shows APARs as rows of a seven-column list panel. displayGui sets the headings and alignments,
 * creating the list only when none exists yet. addItemToMultiList turns one AparView into a row
 * and stores the view in the shared hashtable under that row's key. It then selects the row again
 * when that key equals the stored selection key.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

/*************************************************************************/
/*            AparListUI is a list of Apars.                          */
/*************************************************************************/
public class AparListUI extends KeyedMultiColumnListPanel {

	public AparListUI(Object parentPanel) {super(parentPanel);}

	public AparListUI() {
		super();
	}

	protected void displayGui() {
		// titles for the field headings
		String aparListColumnLabels[] = {"Name", "Comp-Rel", "Owner", "State", "Severity",
                                             "Abstract", "DefectName"};
		// alignment codes for the header cells
		int aparListHeadAlignments[] = 
                        {3,
                         3,
                         3,
                         3,
                         3,
                         3,
                         3
                          };
		// alignment codes for the list cells
		int aparListAlignments[] = 
                        {0,
                         0,
                         0,
                         0,
                         0,
                         0,
                         0
                          };

		// list will be reused where possible
		if (list_ == null) {
			list_ = new JCMultiColumnList();
		}
		// The label and alignment arrays line up by index, so adding or dropping a column means
		// editing all three together.
		setHeaderLabels(aparListColumnLabels);
		list_.setColumnAlignments(aparListAlignments);
		list_.getHeader().setColumnAlignments(aparListHeadAlignments);
	}

	/**
	 * Each string getter must return non-null, since trim is called on it; k is the row index
	 * handed to select.
	 */
	protected void addItemToMultiList(AparView item,int k ,boolean selectSelected) {
		JCVector listItem = new JCVector();
		listItem.addElement("" + item.getName().trim());
		// For example, component "abc " and release "r1" give "abc_r1".
		listItem.addElement("" + item.getRetCompName().trim() + "_" +
                                    ""  + item.getRetRelName().trim());
		listItem.addElement("" + item.getDefectOwner().trim());
		listItem.addElement("" + item.getState().trim());
		listItem.addElement("" + item.getSeverity());
		listItem.addElement("" + item.getAbstract().trim());
		listItem.addElement("" + item.getDefectName().trim());
		list_.addItem(listItem);
		hashtable_.put(getKey(listItem), item);
		// Lets a rebuilt list restore the earlier selection when its key reappears.
		if (selectSelected && 
                    selectedKey_ != null && 
                    selectedKey_.equals(getKey(listItem))) {
			select(k);
		}

	}
}

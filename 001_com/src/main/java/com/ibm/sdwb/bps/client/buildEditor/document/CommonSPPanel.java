package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.CellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

//
//This class represents the panel that displays a table
//of common service providers
//

public class CommonSPPanel extends JPanel {
    private CommonSPTableModel commonSPTableModel_;
    private CommonSPTable commonSPTable_;
    private CommonSPDataType commonSPDataType_;

    public CommonSPPanel(Dimension scrollPaneDimension, CommonSPDataType commonSPType) {
 	// Initialize super
 	super();
 	commonSPDataType_ = commonSPType;
        String title = null;
        // Only RUNTIME gets the runtime title; UNDEFINED and PERSISTENT both get the general one.
        if(commonSPDataType_.getInt() == CommonSPDataType.RUNTIME) {
            title = "Runtime Common Service Providers";
        } else {
            title = "Common Service Providers";
        }
	// Setup my border
	this.setBorder(BorderFactory.createTitledBorder(
			   BorderFactory.createEtchedBorder(), 
                           title));
	// Setup my layout
        this.setLayout(new BorderLayout());
 
 	//No editing in this table
        commonSPTableModel_ = new CommonSPTableModel(false);
 	// The table holds this panel so a focus loss can commit pending text edits.
 	commonSPTable_ = new CommonSPTable(this, commonSPTableModel_);
 	JScrollPane scrollPane = SwingGuiFactory.createJScrollPane();
 	scrollPane.setViewportView(commonSPTable_);
 	// With a null dimension the scroll pane keeps its default size.
 	if (scrollPaneDimension != null) {
 	    scrollPane.setPreferredSize(scrollPaneDimension);
 	}
 	this.add(scrollPane, java.awt.BorderLayout.CENTER);
    }
   
    //
    // Get method for the common service provider 
    // list
    //
    public CommonSPMap getCommonSPMap() {
	return commonSPTableModel_.getCommonSPMap();
    }
    
    //
    // Register a listener for changes to the
    // common service provider table
    //
    public void addTableModelListener(TableModelListener listener) {
	commonSPTableModel_.addTableModelListener(listener);
    }

    //
    // Changes have been made to the common service providers
    // so update the data and clear any selections
    //
    public void refreshData(CommonSPMap commonSPList) {
        // The model is replaced first; the selection is cleared afterwards so no old row stays
        // highlighted.
        commonSPTableModel_.setCommonSPMap(commonSPList);
        commonSPTable_.clearSelection();
    }

    //
    // If the element can be edited
    //
    public void setEditable(boolean on) {
        commonSPTableModel_.setEditable(on);
    }

    //
    // Is this table element editable
    //
    public boolean isEditable() {
        return commonSPTableModel_.isEditable();
    }

    //
    // Commit any text edit in progress
    //
    public void commitTableEntry() {
 	if (commonSPTable_.isEditing()) {
 	    CellEditor cellEditor = commonSPTable_.getCellEditor();
 	    // Only an editor holding a String value is stopped; any other in-progress edit stays open.
 	    if (cellEditor.getCellEditorValue() instanceof String) {
 		cellEditor.stopCellEditing();
 	    }
 	}
    }
    
    /**
     * Extend JTable in order to get access to tableChanged(), so that
     * any edits which are in progress are cancelled and the selection
     * is cleared whenever the data changes.
     */
    static class CommonSPTable extends JTable {
	final CommonSPPanel commonSPPanel;
	/**
	 * Constructor.
	 * @param commonSPPanel Panel containing the table.
	 * @param model Table model.
	 */
	public CommonSPTable(final CommonSPPanel commonSPPanel, TableModel model) {
	    // Initialize superclass
	    super(model);
	    this.commonSPPanel = commonSPPanel;
	    // Add listener to detect focus losses
	    this.addFocusListener(new FocusAdapter() {
		// Leaving the table commits a typed value, so it reaches the model instead of being lost.
		public void focusLost(FocusEvent evt) {
		    // Commit any edits that are in progress
		    commonSPPanel.commitTableEntry();
		}
	    });
	}

	/**
	 * The selection is cleared and any edit cancelled before the superclass handles the event, so
	 * old row indices are not applied to the new data.
	 */
	public void tableChanged(TableModelEvent evt) {
	    // Cancel any edits that are in progress and
	    // clear the selection.
	    clearSelection();
	    if (isEditing())
		getCellEditor().cancelCellEditing();
	    super.tableChanged(evt);
	}

	public void processMouseMotionEvent(MouseEvent e) {
	    // An IllegalComponentStateException raised while handling mouse motion is dropped rather
	    // than passed on.
	    try {
		super.processMouseMotionEvent(e);
	    }
	    catch (IllegalComponentStateException x) {
		// Ignored.
	    }
	}
    } 
}

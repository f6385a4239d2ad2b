/*
 * Shows the common service provider data for the build document selected in the build list tree
 * and lets the user edit it when the document is executable. Data comes from the build manager
 * through refreshData(int, boolean), which also sets editability and clears the inherited dirty
 * flag. Selection and document events mark the panel dirty and reload at once only when
 * mustRefreshData() allows it. Otherwise the reload waits until getCommonSPMap() finds the panel
 * dirty. The reset button reloads from the current tree selection, and the help button opens this
 * panel's help topic.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.client.buildEditor.document.CommonSPDataType;
import com.ibm.sdwb.bps.client.buildEditor.document.CommonSPPanel;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.util.gui.ButtonBox;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

public class CommonSPTabPanel extends BuildControllerPanel implements ActionListener {
	/**
	 * Topic key handed to the help manager by showHelp().
	 */
	public static String HELP_TOPIC = "Common Service Providers";

	private CommonSPPanel commonSPPanel_;
	private ButtonBox buttonBox_;
	private JButton resetButton_;
	private JButton helpButton_;
	
	public CommonSPTabPanel()
	{
		super();
		setLayout(new BorderLayout());
		setBorder(SwingGuiFactory.createEmptyBorder());
		
		// The panel is created with a null first argument and the RUNTIME data type, and starts
		// with no data until a refresh.
		commonSPPanel_ = new CommonSPPanel(null, new CommonSPDataType(CommonSPDataType.RUNTIME));
		add(commonSPPanel_, BorderLayout.CENTER);
		
		resetButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.RESET_BUTTON);
		resetButton_.addActionListener(this);
		
		helpButton_ = SwingGuiFactory.createJButton(GuiFactoryBase.HELP_BUTTON);
		helpButton_.addActionListener(this);
		
		// Reset and help sit at the left with a 6-pixel gap; the trailing glue takes the spare
		// width.
		Box buttonBox = Box.createHorizontalBox();
		buttonBox.add(resetButton_);
		buttonBox.add(Box.createHorizontalStrut(6));
		buttonBox.add(helpButton_);
		buttonBox.add(Box.createHorizontalGlue());
		
		// The vertical strut adds a 6-pixel gap between the provider panel and the buttons.
		Box outerButtonBox = Box.createVerticalBox();
		outerButtonBox.add(Box.createVerticalStrut(6));
		outerButtonBox.add(buttonBox);
		
		add(outerButtonBox, BorderLayout.SOUTH);
	}
	
	/**
	 * With no document selected, -1 is passed, which clears the panel and makes it read-only.
	 */
	public void refreshData() {
		BuildListTree blt = BuildController.getInstance().getBuildListTree();
		
		if(blt.isDocumentSelected()) {
			refreshData(blt.getSelectedDocumentId(), blt.isSelectedDocumentExecutable());
		} else {
			refreshData(-1, false);
		}
	}
	
	public void refreshData(int buildDocumentId, boolean isExecutable) {
		try {
			// -1 loads an empty map without a server call; any other id fetches the map using the
			// controller's client key.
			if (buildDocumentId == -1) {
				commonSPPanel_.refreshData(new CommonSPMap());
			} else {
				CommonSPMap commonSPMap = 
					ServerAccess.getBuildManagerInterface().getCommonSPData(
						BuildController.getInstance().getClientKey(), buildDocumentId);
	
				commonSPPanel_.refreshData(commonSPMap);
			}
		
			commonSPPanel_.setEditable(isExecutable);
			resetButton_.setEnabled(isExecutable);
					
			// Reached only when loading succeeded; after an exception the error is shown and the
			// dirty flag keeps its previous value.
			setDataDirty(false);
					
		} catch (Exception e) {
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(), "Exception", 
				"Exception while refreshing common service provider data",  e);
		}
	}

	
	public void valueChanged(BuildSelectionEvent buildSelectionEvent) {
		// Marked dirty first, so that if the reload is deferred now, a later getCommonSPMap()
		// still reloads.
		setDataDirty(true);
		if (mustRefreshData()) {
			if(buildSelectionEvent.isDocumentSelected()) {
				refreshData(buildSelectionEvent.getBuildId(), buildSelectionEvent.isExecutable());
			} else {
				refreshData(-1, false);
			}								
		} 
	}

	public void actionPerformed(ActionEvent actionEvent) {
		Object actionSource = actionEvent.getSource();
		
		if(actionSource == resetButton_) {
			refreshData();
		} else if (actionSource == helpButton_) {
			showHelp();
		}
	}
	
	public void cleanup() {
	}

	public void selectedDocumentAuthorityChanged(boolean isExecutable) {
		// A dirty panel is reloaded later and refreshData sets editability itself, so the change
		// is applied only to up-to-date data.
		if (!isDataDirty()) {
			commonSPPanel_.setEditable(isExecutable);
			resetButton_.setEnabled(isExecutable);
		}
	}


	public void selectedDocumentChanged(DocumentChangeEvent documentChangeEvent) {
		setDataDirty(true);
		// Reads the selection from the tree, not from the event.
		if(mustRefreshData()) {
			BuildListTree blt = BuildController.getInstance().getBuildListTree();
			refreshData(blt.getSelectedDocumentId(), blt.isSelectedDocumentExecutable());
		} 								
	}

	public CommonSPMap getCommonSPMap() {
		// Reloads when dirty, so the returned map matches the current selection and not stale
		// panel contents.
		if(isDataDirty()) {
			refreshData();
		} 	
			
	 	return commonSPPanel_.getCommonSPMap();								
	}

	private void showHelp() {
		BuildController buildController = BuildController.getInstance();
		CursorControl cursorControl = buildController.getMainFrame().getCursorControl();

		// A wait cursor is shown while the help manager opens the topic and is set back to ready
		// afterward.
		cursorControl.set(CursorControl.WAIT);
		buildController.getHelpManager().showHelp(HELP_TOPIC);
		cursorControl.set(CursorControl.READY);
	}

	public void commitTableEntry() {
		commonSPPanel_.commitTableEntry();
	}
}

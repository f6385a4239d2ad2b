package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The VersionListPanel represents a panel that contains a 
 * <code>VersionList</code>. This panel also contains a 
 * <code>JLabel</code> which has the text <code>Versions</code>.
 */
public class VersionListPanel extends JPanel {

	private static final String LABEL_TEXT = "Versions";
	
	private VersionList versionList_;
	private VersionListModel versionListModel_;
	private JLabel titleLabel_;
	
	/**
	 * Constructor
	 */
	public VersionListPanel() {
		setupGui();
	}

	/**
	 * Returns a handle to the version list.
	 * @return an instance of the version list
	 */
	public VersionList getVersionList() {
		return versionList_;
	}

	/**
	 * Creates the panel's GUI and adds all sub-components.
	 */
	private void setupGui() {
		setLayout(new BorderLayout());
 		
		// create title label
		titleLabel_ = SwingGuiFactory.createJLabel(LABEL_TEXT);
		// Six-pixel left inset for the title.
		titleLabel_.setBorder(BorderFactory.createEmptyBorder(0,6,0,0)); 
		
		// layout label horizontally
		Box titleBox = Box.createHorizontalBox();
		titleBox.add(titleLabel_);
		titleBox.add(Box.createHorizontalGlue());
		
		// create version list and respective 
		// versioning list model panel
		versionListModel_ = new VersionListModel();
		versionList_ = new VersionList(versionListModel_);
		// The list must exist before this call, because the model listens to the list's own
		// selection model.
		versionListModel_.setSelectionModel(versionList_.getSelectionModel());
		
		// add sub-components
		add(titleBox, BorderLayout.NORTH);
		add(new JScrollPane(versionList_), BorderLayout.CENTER);
	}

	/**
	 * Notifies sub-components to remove any listeners they may have,
	 * to prepare for removal.
	 */
	public void cleanup() {
		// Unregisters the model from EMS events. Without this, a discarded panel's model keeps
		// receiving version events.
		versionListModel_.cleanup();
	}	
	
}

/*
 * Shows the read-only properties of one build document: name, build processor, owner, who created
 * and last updated it and when, its groups and its notes. It also offers a button that opens
 * version information. Data is fetched from the build manager server by document id, either when
 * refreshData() is called directly or when a build selection or document change event arrives. An
 * id of -1 blanks every field instead. Both event handlers first mark the panel dirty and then let
 * mustRefreshData() decide whether to reload now.
 */
package com.ibm.sdwb.bps.client.buildController;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.client.buildEditor.InfoDialog;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class DocumentInfoPanel extends BuildControllerPanel {
	private JTextField documentNameTextField;
	private JTextField buildProcessorTextField;
	private JTextField ownerTextField;
	private JTextField createdByTextField;
	private JTextField createdOnTextField;
	private JTextField lastUpdatedByTextField;
	private JTextField lastUpdatedOnTextField;

	private JList groupList;
	private DefaultListModel groupListModel;

	private JTextArea noteTextArea;

	private JButton versionInfoButton_;

	public DocumentInfoPanel() {
		super();

		setupGui();
	}

	/* (non-Javadoc)
	 * Sets up the GUI components of this panel.
	 * 
	 */
	private void setupGui() {
		setLayout(new BorderLayout());

		JPanel dataPanel = new JPanel();
		dataPanel.setBorder(SwingGuiFactory.createEmptyBorder());
		// Components are added to dataPanel in alternating label/component order, so every later
		// add must keep that pairing or labels and fields shift out of line.
		JCAlignLayout jal = new JCAlignLayout(2, 6, 12);
		dataPanel.setLayout(jal);

		// Document Name
		dataPanel.add(SwingGuiFactory.createJLabel("Document Name"));
		documentNameTextField = SwingGuiFactory.createJTextField();
		// Every text field is made non-editable because the panel only displays server data;
		// nothing here writes edits back.
		documentNameTextField.setEditable(false);
		dataPanel.add(documentNameTextField);

		// Build Processor
		dataPanel.add(SwingGuiFactory.createJLabel("Build Processor"));
		buildProcessorTextField = SwingGuiFactory.createJTextField();
		buildProcessorTextField.setEditable(false);
		dataPanel.add(buildProcessorTextField);

		// Owner
		dataPanel.add(SwingGuiFactory.createJLabel("Document Owner"));
		ownerTextField = SwingGuiFactory.createJTextField();
		ownerTextField.setEditable(false);
		dataPanel.add(ownerTextField);

		// Created By
		dataPanel.add(SwingGuiFactory.createJLabel("Created By"));
		createdByTextField = SwingGuiFactory.createJTextField();
		createdByTextField.setEditable(false);
		dataPanel.add(createdByTextField);

		// Created on
		dataPanel.add(SwingGuiFactory.createJLabel("Created On"));
		createdOnTextField = SwingGuiFactory.createJTextField();
		createdOnTextField.setEditable(false);
		dataPanel.add(createdOnTextField);

		// Last Updated By
		dataPanel.add(SwingGuiFactory.createJLabel("Last Updated By"));
		lastUpdatedByTextField = SwingGuiFactory.createJTextField();
		lastUpdatedByTextField.setEditable(false);
		dataPanel.add(lastUpdatedByTextField);

		// Last Updated On
		dataPanel.add(SwingGuiFactory.createJLabel("Last Updated On"));
		lastUpdatedOnTextField = SwingGuiFactory.createJTextField();
		lastUpdatedOnTextField.setEditable(false);
		dataPanel.add(lastUpdatedOnTextField);

		// Group
		JLabel groupLabel = SwingGuiFactory.createJLabel("Groups");
		dataPanel.add(groupLabel);
		groupListModel = new DefaultListModel();
		groupList = new JList(groupListModel);
		// Three visible rows with a fixed 400x50 preferred size keep a long group list inside a
		// scrolling box rather than stretching the form.
		groupList.setVisibleRowCount(3);
		JScrollPane groupScrollPane = SwingGuiFactory.createJScrollPane();
		groupScrollPane.setViewportView(groupList);
		groupScrollPane.setPreferredSize(new Dimension(400, 50));
		dataPanel.add(groupScrollPane);
		jal.setLabelVerticalAlignment(groupLabel, 1);

		// Note
		JLabel noteLabel = SwingGuiFactory.createJLabel("Notes");
		dataPanel.add(noteLabel);
		JScrollPane noteScrollPane = SwingGuiFactory.createJScrollPane();
		noteTextArea = SwingGuiFactory.createJTextArea();
		noteTextArea.setEditable(false);
		noteScrollPane.setViewportView(noteTextArea);
		noteScrollPane.setPreferredSize(new Dimension(400, 100));
		dataPanel.add(noteScrollPane);
		jal.setLabelVerticalAlignment(noteLabel, 1);
		
		// The spacer takes the label slot of the pair, so the Version Info button lines up in the
		// component column.
		dataPanel.add(SwingGuiFactory.createSpacer());
		
		versionInfoButton_ = SwingGuiFactory.createJButton("Version Info");
		dataPanel.add(versionInfoButton_);
		// Starts disabled; refreshData(int) re-enables it only while a version is selected in the
		// main frame's version list.
		versionInfoButton_.setEnabled(false);
		versionInfoButton_.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent ae){
					// The click is handed to the thread pool so showVersionInfo runs off the event
					// thread.
					ThreadPool.performWork(new Runnable(){
						public void run(){
							showVersionInfo();
						}
					});
				}
			}
		);

		// Wrapping dataPanel in a scroll pane lets the form scroll when the panel is smaller than
		// its preferred size.
		add(new JScrollPane(dataPanel), BorderLayout.CENTER);
	}

	public void refreshData() {
		// Reads the current selection from the build list tree. It passes -1 when no document is
		// selected, which refreshData(int) treats as clearing all fields.
		BuildListTree blt = BuildController.getInstance().getBuildListTree();
		if (blt.isDocumentSelected()) {
			refreshData(blt.getSelectedDocumentId());
		}
		else {
			refreshData(-1);
		}
	}

	public void refreshData(int buildDocumentId) {
		try {
			// The button state is recomputed on every refresh, including the -1 path, so it tracks
			// the version list even when no document is shown.
			versionInfoButton_.setEnabled(BuildController.getInstance().getMainFrame().getVersionList().isVersionSelected());
			
			if (buildDocumentId != -1) {
				// One server call keyed by the client key and document id. If this call fails,
				// control goes to the catch below with every field still showing its previous
				// value.
				BuildInfo buildInfo = ServerAccess.getBuildManagerInterface().retrieveBuildInfo(
					BuildController.getInstance().getClientKey(),
					buildDocumentId);

				documentNameTextField.setText(buildInfo.getName());
				buildProcessorTextField.setText(buildInfo.getBuildProcessorName());
				ownerTextField.setText(buildInfo.getOwner());
				createdByTextField.setText(buildInfo.getCreateUserId());
				createdOnTextField.setText(DateConversion.toLocalDateTime(buildInfo.getCreatedDate()));
				lastUpdatedByTextField.setText(buildInfo.getUpdatedUserId());
				lastUpdatedOnTextField.setText(DateConversion.toLocalDateTime(buildInfo.getLastUpdatedDate()));

				// The list is cleared before refilling so groups of the previously shown document
				// do not linger; each element of the Array is cast to String.
				groupListModel.clear();
				Array groupArray = buildInfo.getGroups();
				Enumeration groups = groupArray.elements();
				while (groups.hasMoreElements()) {
					String group = (String) groups.nextElement();
					groupListModel.addElement(group);
				}

				noteTextArea.setText(buildInfo.getNote());
			}
			else {
				// Clear the values in the fields
				documentNameTextField.setText("");
				buildProcessorTextField.setText("");
				ownerTextField.setText("");
				createdByTextField.setText("");
				createdOnTextField.setText("");
				lastUpdatedByTextField.setText("");
				lastUpdatedOnTextField.setText("");

				groupListModel.clear();

				noteTextArea.setText("");
			}

			// Reached only when the refresh finished without an exception, so a failed load leaves
			// the dirty flag unchanged.
			setDataDirty(false);
		}
		catch (Exception e) {
			MessageBox.showErrorMessage(
				BuildController.getInstance().getMainFrame(),
				"Exception",
				"Exception while refreshing common service provider data",
				e);
		}
	}

	public void valueChanged(BuildSelectionEvent buildSelectionEvent) {
		// Marks the panel dirty first, so if mustRefreshData() returns false the pending change
		// stays recorded.
		setDataDirty(true);

		if (mustRefreshData()) {
			if (buildSelectionEvent.isDocumentSelected()) {
				refreshData(buildSelectionEvent.getBuildId());
			}
			else {
				refreshData(-1);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.sdwb.bps.client.buildController.BuildControllerPanel#cleanup()
	 */
	public void cleanup() {
	}
	/* (non-Javadoc)
	 * @see com.ibm.sdwb.bps.client.buildController.BuildControllerPanel#selectedDocumentAuthorityChanged(boolean)
	 */
	public void selectedDocumentAuthorityChanged(boolean selectedDocumentEditable) {}

	public void selectedDocumentChanged(DocumentChangeEvent documentChangeEvent) {
		setDataDirty(true);

		if (mustRefreshData()) {
			// Reloads the document id carried by the event rather than the one selected in the
			// tree.
			refreshData(documentChangeEvent.getBuildNum());
		}
	}
	
	/**
	 * Called from a pool thread. Cursor state WAIT is set before the dialog call and is set back to READY
	 * only after that call returns.
	 */
	private void showVersionInfo(){
		BuildControllerFrame mainFrame = BuildController.getInstance().getMainFrame();
		CursorControl cursorControl = mainFrame.getCursorControl();
		cursorControl.set(CursorControl.WAIT);
		// The selected version is read when the pool thread runs, not when the button was clicked.
		InfoDialog.showVersionInfoDialog(
			mainFrame,
			mainFrame.getVersionList().getSelectedVersion()
		);
		cursorControl.set(CursorControl.READY);
	}
}

/*
 * Builds a build-document tab that shows rows in a sortable table inside a scroll pane, with
 * Insert, Edit, Delete, Delete All and Help buttons below it. Call setupGuiTable first, because it
 * creates the table, model, scroll pane and buttons that most other methods use. Row selection and
 * double-click events from the table come back to this panel: they re-run checkButtons, or run the
 * edit hook under a wait cursor. Row contents live in dataVector, which is also the source of the
 * table model, and the row-editing methods change that vector. The Edit, Insert and modify hooks
 * are empty here.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.util.gui.HelpableObject;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SortableDataTableModel;
import com.ibm.sdwb.bps.util.gui.SortableJTable;
import com.ibm.sdwb.bps.util.gui.TableEvent;
import com.ibm.sdwb.bps.util.gui.TableListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Implements TableListener so the table's row selection and double-click events come back to this
 * panel; as an ActionListener it acts only on the Help button.
 */
public class TablePanel
	extends BuildDocumentTabPanel
	implements Serializable, ActionListener, HelpableObject, TableListener {
	protected static String DELETE_ALL_ROWS = "1";
	protected static String DELETE_SELECTED_ROWS = "2";

	protected JScrollPane scrollPane;
	
	protected JPanel buttonsPanel;
	protected JButton insertButton;
	protected JButton editButton;
	protected JButton deleteButton;
	protected JButton deleteAllButton;
	protected JButton helpButton_;
	
	protected SortableJTable table;
	protected Vector columnNameVector;
	/**
	 * Row list given to setupGuiTable or setDataToTableModel; addRow, removeRow, updateRow and
	 * removeAllRows change this vector rather than calling dataModel.
	 */
	private Vector dataVector;
	
	protected SortableDataTableModel dataModel;
	protected JPanel mainPanel;
	private	String	typeName_;
	private String helpFile_;
	private PhaseHelp phaseHelp_ = null;
	
	protected boolean viewOnly;

	public TablePanel() {
	}

	public TablePanel(BuildDocumentEditor buildDocEditor) {
		super(buildDocEditor);
	}

	/**
	 * Must run before any method that uses table, scrollPane, dataModel or the buttons, because
	 * those fields are null until this creates them. Insert and Help start enabled and the other
	 * three start disabled; checkButtons later adjusts all but Help.
	 */
	public void setupGuiTable(Vector columns, Vector data) {
		columnNameVector = columns;
		dataVector = data;
		this.setBorder(new LineBorder(Color.white));
		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.setAlignmentY(TOP_ALIGNMENT);
		buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		insertButton = Utils.getJButton("Insert");
		insertButton.addActionListener(this);
		editButton = Utils.getJButton("Edit", false);
		editButton.addActionListener(this);
		deleteButton = Utils.getJButton("Delete", false);
		deleteButton.addActionListener(this);
		deleteAllButton = Utils.getJButton("Delete All", false);
		deleteAllButton.addActionListener(this);
		
		helpButton_ = Utils.getJButton("Help");
		helpButton_.addActionListener(this);

		buttonsPanel.add(insertButton);
		buttonsPanel.add(Utils.createXRigidArea(4));
		buttonsPanel.add(editButton);
		buttonsPanel.add(Utils.createXRigidArea(4));
		buttonsPanel.add(deleteButton);
		buttonsPanel.add(Utils.createXRigidArea(4));
		buttonsPanel.add(deleteAllButton);
		buttonsPanel.add(Utils.createXRigidArea(4));

		buttonsPanel.add(helpButton_);

		buttonsPanel.add(Box.createGlue());
		// The table reports row events back through tableRowSelected, tableRowDeselected and
		// tableRowDoubleClicked, which keep the buttons in step with the selection.
		dataModel = new SortableDataTableModel(columnNameVector, dataVector);
		table = new SortableJTable(dataModel);
		table.setShowGrid(false);
		table.setColumnSelectionAllowed(false);
		table.addTableListener(this);
		scrollPane = new JScrollPane();
		scrollPane.getViewport().add(table);
		// Default size of 700 by 150; setScrollPanePreferredSize can replace it later.
		scrollPane.setPreferredSize(new Dimension(700, 150));
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// Re-lays out the scroll pane whenever the table model changes
		class ScrollPaneUpdater implements TableModelListener {
			public void tableChanged(TableModelEvent e) {
				scrollPane.doLayout();
			}
			public void tableRowsInserted(TableModelEvent e) {
				scrollPane.doLayout();
			}
			public void tableRowsRemoved(TableModelEvent e) {
				scrollPane.doLayout();
			}
		}
		table.getModel().addTableModelListener(new ScrollPaneUpdater());

		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		mainPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		mainPanel.add(Utils.createYRigidArea(15));
		mainPanel.add(scrollPane);
		mainPanel.add(Utils.createYRigidArea(15));
		mainPanel.add(buttonsPanel);
		this.add(Utils.createXRigidArea(15));
		this.add(mainPanel);
		this.add(Utils.createXRigidArea(15));
	}
	/**
	 * Insert, Edit, Delete and Delete All clicks also arrive here, but in this class only the Help
	 * button does anything.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == helpButton_) {
			BuildDocumentEditorMain.showHelpContents(getHelpTopic());	
		}
	}
	public String getHelpTopic() {
		return("Task Type Panels");
	}
	
	public void setupGui() {
	}
	/**
	 * Changes only the four editing buttons; Help keeps its state, and the panel's own enabled
	 * flag is not set here.
	 */
	public void setEnabled(boolean enable) {
		insertButton.setEnabled(enable);
		editButton.setEnabled(enable);
		deleteButton.setEnabled(enable);
		deleteAllButton.setEnabled(enable);
	}
	/**
	 * Insert needs an editable, unlocked document. Delete and Delete All also need exactly one
	 * selected row, so with two rows selected both are disabled. If the editability or lock check
	 * throws RemoteException, an error box is shown, and checkEditButton still runs afterwards.
	 */
	protected void checkButtons() {
		try {
			if (getBuildDocumentEditor().isBuildDocumentEditable()
				&& !getBuildDocumentInterface().isBuildDocumentLocked()) {
				insertButton.setEnabled(true);

				if (getRowCount() == 0 || getSelectedRows().length != 1) {
					deleteButton.setEnabled(false);
					deleteAllButton.setEnabled(false);
				} else {
					deleteButton.setEnabled(true);
					deleteAllButton.setEnabled(true);
				}
			} else {
				insertButton.setEnabled(false);
				deleteButton.setEnabled(false);
				deleteAllButton.setEnabled(false);
			}
		} catch (RemoteException e) {
			String err = "Failure during attempt to access document data";
			MessageBox.showErrorMessage(getParentFrame(), getTypeName() + " Data", err, e);
		}
		checkEditButton();
	}
	/**
	 * Edit is enabled whenever exactly one row is selected: it reads Edit on an editable, unlocked
	 * document and View otherwise, so a read-only user can still open a row.
	 */
	protected void checkEditButton() {
		try {
			if (getRowCount() == 0 || getSelectedRows().length != 1) {
				editButton.setEnabled(false);
			} else if (getBuildDocumentEditor().isBuildDocumentEditable()
				&& !getBuildDocumentInterface().isBuildDocumentLocked()) {
				editButton.setEnabled(true);
				editButton.setText("Edit");
			} else {
				editButton.setEnabled(true);
				editButton.setText("View");
			}

			// The label can switch between Edit and View, which can change the button's width, so
			// the panel is laid out and painted again.
			this.revalidate();
			this.repaint();
		} catch (RemoteException e) {
			String err = "Failure during attempt to access document data";
			MessageBox.showErrorMessage(getParentFrame(), getTypeName() + " Data", err, e);
		}

	}

	// Always reports the name as unique
	public boolean isNameUnique(String name, String mode) {
		return true;
	}
	 
	public void tableRowSelected(TableEvent te) {
		checkButtons();

	}
	 
	public void tableRowDeselected(TableEvent te) {
		checkButtons();

	}
	 
	/**
	 * Shows a wait cursor on the parent frame while the edit hook runs, then puts back the cursor
	 * that was there before.
	 */
	public void tableRowDoubleClicked(TableEvent te) {
		Cursor cursor = getParentFrame().getCursor();
		getParentFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		this.editButtonClicked();
		getParentFrame().setCursor(cursor);
	}

	/**
	 * Empty in this class; a double-click on a row calls editButtonClicked.
	 */
	public void editButtonClicked() {
	}
	public void insertDataToTable(BuildDataBaseClass data) {
	}
	public void modifyDataToTable(BuildDataBaseClass data) {
	}

	public void setTablePreferredSize(int x, int y) {
		table.setPreferredSize(new Dimension(x, y));
	}
	public void setScrollPanePreferredSize(int x, int y) {
		scrollPane.setPreferredSize(new Dimension(x, y));
	}

	/**
	 * After the swap, getRowCount and getValueAt read the new model, while the row-editing methods
	 * still work on dataVector.
	 */
	public void setDataTableModel(SortableDataTableModel dataModel) {
		this.dataModel = dataModel;
		table.setModel(dataModel);
	}
	/**
	 * These change dataVector in place and fire no table model event themselves.
	 */
	public void addRow(Vector aRow) {
		dataVector.addElement(aRow);
	}
	public void removeRow(int row) {
		dataVector.removeElementAt(row);
	}
	 
	public void updateRow(int row, Vector newRow) {
		dataVector.setElementAt(newRow, row);
	}
	public int getRowCount() {
		return dataModel.getRowCount();
	}
	 
	/**
	 * A row at or past the model's row count returns an empty string instead of throwing; with 3
	 * rows, row 3 gives "". Each cell is cast to String, so a cell of another type throws
	 * ClassCastException.
	 */
	public String getValueAt(int row, int col) {
		if (row >= dataModel.getRowCount())
			return ("");
		return ((String) dataModel.getValueAt(row, col));
	}
	/**
	 * Removes from the last index down so each remaining index stays valid; for size 3 it removes
	 * index 2, then 1, then 0. An empty vector is left as it is.
	 */
	public void removeAllRows() {
		int i;
		if (dataVector.size() > 0) {
			for (i = dataVector.size() - 1; i >= 0; i--) {
				removeRow(i);
			}
		}
	}
	public int[] getSelectedRows() {
		return table.getSelectedRows();
	}
	public int getSelectedRow() {
		return table.getSelectedRow();
	}
	public int getSelectedRowCount() {
		return table.getSelectedRowCount();
	}
	public void clearSelection() {
		table.clearSelection();
	}
	
	/**
	 * Revalidates and repaints the table, then its scroll pane, then this panel.
	 */
	public void repaintTable(){
		table.revalidate();
		table.repaint();
		scrollPane.revalidate();
		scrollPane.repaint();
		this.revalidate();
		this.repaint();
	}
	
	public void setPreferredScrollableViewportSize(Dimension dim){
		table.setPreferredScrollableViewportSize(dim);
	}
	
	/**
	 * Replaces both the vector used by addRow and the other row edits and the model's data, so
	 * both refer to the same list.
	 */
	public void setDataToTableModel(Vector data){
		dataVector = data;
		dataModel.setData(data);
		repaintTable();
	}
	
	/**
	 * Builds the help path from the type; for example, type Compile gives help/CompilePhase.txt.
	 * The two-argument form stores the given path as it is.
	 */
	public void setTypeName(String type) {
		typeName_ = type;
		helpFile_ = ("help/" + typeName_ + "Phase.txt");
	}
	public void setTypeName(String type, String helpname) {
		typeName_ = type;
		helpFile_ = helpname;
	}
	/**
	 * Also supplies the title prefix of the error boxes in checkButtons and checkEditButton; null
	 * until setTypeName is called.
	 */
	public String getTypeName() {
		return (typeName_);
	}
	
	/**
	 * True only after setupGuiTable has run, since that is where table is created.
	 */
	public boolean isTableCreated(){
		return(table != null);
	}
	
	protected SortableJTable getSortableJTable(){
		return table;
	}
}

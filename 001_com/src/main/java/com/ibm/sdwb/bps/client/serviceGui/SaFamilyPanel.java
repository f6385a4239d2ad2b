/*
 * Lists the families returned by ServiceAdminManager in a single-selection multi-column list, one
 * row per FamilyData, with each row's key mapped to its FamilyData in the inherited hashtable. The
 * selected family's state decides which action buttons are enabled and whether the parent
 * SaPanel's tab 1 and library release menu are enabled; only an ACTIVE family enables all of them
 * and hands its data to the library release panel. Button clicks run on ThreadPool under a wait
 * cursor, and each one acts on the currently selected FamilyData. displayData loads once and
 * reloads only when a refresh is requested, and populateData keeps the previous selection by key
 * across the reload.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.KeyedMultiColumnListPanel;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.MultiColumnListPanel;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import jclass.bwt.JCMultiColumnList;
import jclass.util.JCVector;

public class SaFamilyPanel extends KeyedMultiColumnListPanel implements ActionListener
{
	static final String UNINITIALIZED = "Uninitialized";
	/**
	 * actionPerformed dispatches by comparing the event's action command with these strings, so
	 * editing a label also affects which branch runs.
	 */
	public static final String EDIT_ACTION_LABEL = "Edit...";
	public static final String STOP_SERV_ACTION_LABEL = "Stop Servicing...";
	public static final String DEF_MAP_ACTION_LABEL = "Define Mappings...";
	public static final String VIEW_MAP_ACTION_LABEL = "View Mappings...";
	public static final String CONFIG_FIELD_LABEL = "Config Fields...";

	ActionButton stopServiceButton_;
	ActionButton editButton_;
	ActionButton defineMappingsButton_;
	ActionButton viewMappingsButton_;
	ActionButton configFieldButton_;

	/**
	 * Stays null until the first successful load, which is how displayData knows that nothing has
	 * been fetched yet.
	 */
	Array families_;
	/**
	 * Holds the config field last checked by the Edit action's required-default scan.
	 */
	ConfigFieldData cfData_;

	/**
	 * Builds the widgets at once; rows are only fetched later, when displayData is called.
	 */
	public SaFamilyPanel(SaPanel saPanel)
	{
		super(saPanel);
		displayGui();
	}

	public void displayGui()
	{
		// The column order here must match the order in which addItemToMultiList appends cells to
		// each row.
		String[] columnLabels = {"Family Name", "State", "Defect Prefix", "Defect Naming Convention", "Apar Owner"};
		int[] headAlignments = {3, 3, 3, 3, 3};
		int[] listAlignments = {0, 0, 0, 0, 0};

		// Keeps a list that the superclass already created and only creates one when none exists.
		if (list_ == null)
			list_ = new JCMultiColumnList();

		this.setHeaderLabels(columnLabels);
		list_.setColumnAlignments(listAlignments);
		list_.getHeader().setColumnAlignments(headAlignments);

		// setup the action panel
		setupActionPanel(true);

		// setup all the buttons
		editButton_ = new ActionButton(EDIT_ACTION_LABEL);
		stopServiceButton_ = new ActionButton(STOP_SERV_ACTION_LABEL);
		defineMappingsButton_ = new ActionButton(DEF_MAP_ACTION_LABEL);
		viewMappingsButton_ = new ActionButton(VIEW_MAP_ACTION_LABEL);
		configFieldButton_ = new ActionButton(CONFIG_FIELD_LABEL);

		// Every button reports to this panel, so actionPerformed handles all five actions.
		editButton_.addActionListener(this);
		stopServiceButton_.addActionListener(this);
		defineMappingsButton_.addActionListener(this);
		viewMappingsButton_.addActionListener(this);
		configFieldButton_.addActionListener(this);

		// add them to the action panel
		actionPanel_.add(editButton_);
		// The buttons are placed in this order (Edit, Define, View, Stop, Config), which differs
		// from the order they are created in.
		actionPanel_.add(defineMappingsButton_);
		actionPanel_.add(viewMappingsButton_);
		actionPanel_.add(stopServiceButton_);
		actionPanel_.add(configFieldButton_);

		// setup the title panel
		setupTitlePanel(false);

		// now setup it all
		setupLayout();

		// set multi selection flag
		setAllowMultipleSelections(false);

		// set the default sorted column
		setSortedColumnIndex(0);
	}

	/**
	 * The first call always loads because families_ is null; after that, a reload needs a pending
	 * refresh request.
	 */
	public void displayData()
	{
		if ((families_ != null) && !getRefreshRequest())
			return;
		populateData();
	}

	private void populateData()
	{
		// Saved before clearData removes the rows, so addItemToMultiList can select the same
		// family again once its row is re-added.
		selectedKey_ = getSelectedKey();

		this.clearData();

		try
		{
			// If this throws, families_ keeps its old value and the refresh flag is not cleared,
			// so a later displayData call tries again.
			families_ = ServiceAdminManager.getAllFamilies();
		}
		catch (Exception oe)
		{
			MessageBox.showErrorMessage(getParentFrame(), "Error ", oe.getMessage(), oe);
			setMenusEnabled(false);
			if (((SaPanel) parent_) != null)
				((SaPanel) parent_).setTabEnabled(1, false);
			return;
		}

		// The list is left empty and the buttons and tab 1 are turned off; the refresh flag is
		// still not cleared here.
		if ((families_ == null) || (families_.size() == 0))
		{
			setMenusEnabled(false);
			if (((SaPanel) parent_) != null)
				((SaPanel) parent_).setTabEnabled(1, false);
			return;
		}
		int row = 0;
		FamilyData cf = new FamilyData();
		// Rows are added in batch mode and sorted once at the end instead of after each add.
		setBatched(true);
		Enumeration iter = families_.elements();
		while (iter.hasMoreElements())
		{
			cf = (FamilyData) iter.nextElement();
			addItemToMultiList(cf, row);
			row++;
		}
		setBatched(false);
		// select(row) in addItemToMultiList used the insertion index, and this sort may move that
		// row; selection is then read again below.
		sortByColumn(getSortedColumnIndex());

		setRefreshRequest(false);

		// If the previously selected family was not found again, nothing is selected, so every
		// family-dependent control is turned off.
		selectedKey_ = getSelectedKey();
		if (selectedKey_ == null)
		{
			setMenusEnabled(false);
			if (((SaPanel) parent_) != null)
				((SaPanel) parent_).setTabEnabled(1, false);
		}
	} // populateData

	/**
	 * Appends one row and maps its key to the FamilyData, which getSelectedObject relies on. For
	 * example, if the saved key matches the third family added, row 2 is selected.
	 */
	protected void addItemToMultiList(FamilyData item, int row)
	{
		JCVector cells = new JCVector();

		cells.addElement(item.getName());
		cells.addElement(item.getState().getString());
		cells.addElement(item.getCmvcDefectPrefix());
		cells.addElement(item.getDefectNamingConvention().getString());
		cells.addElement(item.getAparOwner().getString());

		list_.addItem(cells);

		hashtable_.put(getKey(cells), item);

		if ((selectedKey_ != null) && (selectedKey_.equals(getKey(cells))))
			select(row);
	}

	/**
	 * Turns off the buttons, tab 1 and the library release menu, and clears the library release
	 * panel's selection so it stops showing the old family's releases.
	 */
	public void itemDeselectedAction()
	{
		GeneralUtil.println(this, "deselected action invoked.");
		setMenusEnabled(false);
		if (((SaPanel) parent_) != null)
		{
			((SaPanel) parent_).setTabEnabled(1, false);
			((SaPanel) parent_).setMenuEnabled(((SaPanel) parent_).getLibraryReleaseMenu(), false);
			((SaPanel) parent_).getLibraryReleasePanel().deselectAll();
		}
	}

	/**
	 * Expects a selected row, because famData is dereferenced without a check; a CREATE family and
	 * any state other than ACTIVE get the same result, with only Edit and Config Fields enabled.
	 */
	public void itemSelectedAction()
	{
		GeneralUtil.println(this, "selected action invoked.");
		FamilyData famData = (FamilyData) this.getSelectedObject();
		switch (famData.getState().getInt())
		{
			case CmvcFamilyState.CREATE:
				if (((SaPanel) parent_) != null)
				{
					((SaPanel) parent_).setTabEnabled(1, false);
					((SaPanel) parent_).setMenuEnabled(((SaPanel) parent_).getLibraryReleaseMenu(), false);
				}
				// All five buttons are turned off first and then only the two allowed ones are
				// turned back on, since setMenusEnabled cannot set buttons one at a time.
				setMenusEnabled(false);
				editButton_.setEnabled(true);
				configFieldButton_.setEnabled(true);
				break;
			case CmvcFamilyState.ACTIVE:
				setMenusEnabled(true);
				if (((SaPanel) parent_) != null)
				{
					((SaPanel) parent_).setTabEnabled(1, true);
					((SaPanel) parent_).setMenuEnabled(((SaPanel) parent_).getLibraryReleaseMenu(), true);
					((SaPanel) parent_).getLibraryReleasePanel().setFamilyData((FamilyData) this.getSelectedObject());
				}
				break;
			default:
				if (((SaPanel) parent_) != null)
				{
					((SaPanel) parent_).setTabEnabled(1, false);
					((SaPanel) parent_).setMenuEnabled(((SaPanel) parent_).getLibraryReleaseMenu(), false);
				}
				setMenusEnabled(false);
				editButton_.setEnabled(true);
				configFieldButton_.setEnabled(true);
				break;
		}
	}

	/**
	 * Sets all five action buttons to the same state together.
	 */
	protected void setMenusEnabled(boolean value)
	{
		stopServiceButton_.setEnabled(value);
		editButton_.setEnabled(value);
		defineMappingsButton_.setEnabled(value);
		viewMappingsButton_.setEnabled(value);
		configFieldButton_.setEnabled(value);
	}

	/**
	 * Server calls run on a pool thread instead of the event thread; the cursor is set to WAIT
	 * first, and the finally block restores READY even after the early returns. The parent frame
	 * must be a ServiceGuiFrame for these casts.
	 */
	public void actionPerformed(final ActionEvent ae)
	{
		ThreadPool.performWork(new Runnable()
		{
			public void run()
			{
				((ServiceGuiFrame) SaFamilyPanel.this.getParentFrame()).getCursorControl().set(CursorControl.WAIT);
				try
				{
					String cmd = ae.getActionCommand();
					GeneralUtil.println(SaFamilyPanel.this, "cmd=" + cmd);

					if (cmd.equals(EDIT_ACTION_LABEL))
					{
						try
						{
							if (SaFamilyPanel.this.getSelectedObject() == null)
							{
								MessageBox.showMessage(SaFamilyPanel.this.getParentFrame(), "Information", 5, 12, "No Item is "+ "selected, please try again.");
								return;
							}
							FamilyData familyData = (FamilyData) SaFamilyPanel.this.getSelectedObject();

							// The fetched fields are stored on familyData before they are checked,
							// so the dialog sees the current list.
							Array result = ServiceAdminManager.getAllConfigFields(familyData.getName());
							familyData.setConfigFields(result);
							cfData_ = new ConfigFieldData();

							for (int i = 0; i < result.size(); i++)
							{
								cfData_ = (ConfigFieldData) result.at(i);
								// For example, with three fields where the second is required and
								// has a default of "", the message is shown and the edit dialog
								// never opens.
								if (cfData_.isRequired() && cfData_.getDefaultValue().equals(""))
								{
									MessageBox.showMessage(new Frame(), "Information", 5, 12, "Please provide default values for all required config fields "+ "for this family.");
									return;
								}
							}

							if (((SaPanel) SaFamilyPanel.this.getParentObject() != null) && (SaFamilyPanel.this.getParentFrame() != null))
							{
								// display the dialog
								new DialogSaFamily(SaFamilyPanel.this.getParentFrame(), "BPS - Edit Family", familyData, SaFamilyPanel.this).setVisible(true);
							}
							else
							{
								// display the dialog
								new DialogSaFamily(SaFamilyPanel.this.getParentFrame(), "BPS - Edit Family", familyData, SaFamilyPanel.this).setVisible(true);
							}
						}
						catch (Exception oe)
						{
							MessageBox.showErrorMessage(SaFamilyPanel.this.getParentFrame(), "Error ", oe.getMessage(), oe);
							return;
						}
					}
					else if (cmd.equals(DEF_MAP_ACTION_LABEL))
					{
						if (SaFamilyPanel.this.getSelectedObject() == null)
						{
							MessageBox.showMessage(SaFamilyPanel.this.getParentFrame(), "Information", 5, 12, "No Item is "+ "selected, please try again.");
							return;
						}
						if (((SaPanel) SaFamilyPanel.this.getParentObject()) != null)
						{
							// The only difference from the View branch below is the final
							// argument, 1 here and 2 there.
							SaRAR_ACCMappingsPW raraccMapWin = new SaRAR_ACCMappingsPW(SaFamilyPanel.this, "BPS - Library Return Answer to Apar Closing Codes (View)", (FamilyData) SaFamilyPanel.this.getSelectedObject(), 1);
							raraccMapWin.setVisible(true);
						}
					}
					else if (cmd.equals(VIEW_MAP_ACTION_LABEL))
					{
						if (SaFamilyPanel.this.getSelectedObject() == null)
						{
							MessageBox.showMessage(SaFamilyPanel.this.getParentFrame(), "Information", 5, 12, "No Item is "+ "selected, please try again.");
							return;
						}
						if (((SaPanel) SaFamilyPanel.this.getParentObject()) != null)
						{
							SaRAR_ACCMappingsPW raraccMapWin = new SaRAR_ACCMappingsPW(SaFamilyPanel.this, "BPS - Library Return Answer to Apar Closing Codes (View)", (FamilyData) SaFamilyPanel.this.getSelectedObject(), 2);
							raraccMapWin.setVisible(true);
						}
					}
					else if (cmd.equals(STOP_SERV_ACTION_LABEL))
					{
						try
						{
							int res;
							StringBuffer resultText;
		
							StringBuffer message = new StringBuffer("");
							Array outOfServiceCmvcRelNames = new Array();
							Array deactivatedRetRelNames = new Array();
							FamilyData obj = (FamilyData) SaFamilyPanel.this.getSelectedObject();
							Array cmvcRels = ServiceAdminManager.getAllLibraryReleases(obj);
							// A release with component-release pairs is always listed, and the
							// second element of each pair goes into the retain list; a release
							// without pairs is listed only if it is in service. For example,
							// release A with two pairs and release B in service with no pairs give
							// "A, B" and two retain names.
							for (int i = 0; i < cmvcRels.size(); i++)
							{
								Array compRelPairs = ((LibraryReleaseData) cmvcRels.at(i)).getCompRelNames();
								if (compRelPairs.size() != 0)
								{
									outOfServiceCmvcRelNames.add(((LibraryReleaseData) cmvcRels.at(i)).getName());
									for (int j = 0; j < compRelPairs.size(); j++)
									{
										Pair compRelPair = (Pair) compRelPairs.at(j);
										String relName = (String) compRelPair.second;
										deactivatedRetRelNames.add(relName);
									}
								}
								else
									if (((LibraryReleaseData) cmvcRels.at(i)).isInService())
										outOfServiceCmvcRelNames.add(((LibraryReleaseData) cmvcRels.at(i)).getName());
							}

							message.append("WARNING - Do you want to stop servicing this Family?");
							message.append(MultiColumnListPanel.NL);
							message.append("THIS WILL STOP ALL ACTIVITIES PERTAINING ");
							message.append(MultiColumnListPanel.NL);
							message.append("TO THIS FAMILY AND THIS FAMILY CANNOT BE RESTARTED AGAIN. ");
							message.append(MultiColumnListPanel.NL);
							message.append("This action will result in following CmvcReleases to be out of service : ");
							message.append(MultiColumnListPanel.NL);
							// The names are joined with ", ", with no separator before the first
							// name.
							for (int k = 0; k < outOfServiceCmvcRelNames.size(); k++)
							{
								if (k > 0)
									message.append(", ");
								message.append((String) outOfServiceCmvcRelNames.at(k));
							}

							message.append(MultiColumnListPanel.NL);
							message.append("Also, following RetainReleases will be out of service too : ");
							message.append(MultiColumnListPanel.NL);
							for (int m = 0; m < deactivatedRetRelNames.size(); m++)
							{
								if (m > 0)
									message.append(", ");
								message.append((String) deactivatedRetRelNames.at(m));
							}

							message.append(MultiColumnListPanel.NL);
							message.append("If you would like to revert to the original state, then ");
							message.append(MultiColumnListPanel.NL);
							message.append("you will have to create all the BPS-CMVC mappings manually ");
							message.append(MultiColumnListPanel.NL);
							message.append("starting from CMVC family creation, followed with component creation ");
							message.append(MultiColumnListPanel.NL);
							message.append("release creation and so on. ");
							message.append(MultiColumnListPanel.NL);
							message.append(MultiColumnListPanel.NL);
							message.append("This will take effect only when you restart BPS");
							message.append(MultiColumnListPanel.NL);
							message.append(MultiColumnListPanel.NL);
							message.append("Click Yes to stop this family or click No to abort."); 

							res = 5;

							// The stop runs only when the dialog returns 3; any other reply leaves
							// the family untouched.
							res = MessageBox.showMessage(SaFamilyPanel.this.getParentFrame(), "Stop Service Request", 7, 10, message.toString());
							if (res == 3)
							{
								// The local state is set to INACTIVE and the buttons disabled only
								// after this server call returns without throwing; refresh then
								// reloads the list.
								ServiceAdminManager.stopServicingFamily(obj);

								resultText = new StringBuffer();
								resultText.append("The Service subsystem has been successfully informed about "+ "this action");

								SaFamilyPanel.this.setMenusEnabled(false);
								obj.setState(new CmvcFamilyState(CmvcFamilyState.INACTIVE));
								MessageBox.showMessage(SaFamilyPanel.this.getParentFrame(), "Information", 5, 12, resultText.toString());

								SaFamilyPanel.this.refresh();
							}
						}
						catch (Exception oe)
						{
							MessageBox.showErrorMessage(SaFamilyPanel.this.getParentFrame(), "Error ", oe.getMessage(), oe);
							return;
						}
					}
					else if (cmd.equals(CONFIG_FIELD_LABEL))
					{
						// Opens the config field dialog for whatever row is currently selected.
						FamilyData familyData = (FamilyData) SaFamilyPanel.this.getSelectedObject();
						new SysConfigField(SaFamilyPanel.this.getParentFrame(), "BPS - Configurable Fields", false, familyData, SaFamilyPanel.this).setVisible(true);
					}

				}
				finally
				{
					((ServiceGuiFrame) SaFamilyPanel.this.getParentFrame()).getCursorControl().set(CursorControl.READY);
				}
			}
		});
	}

	/**
	 * Requires parent_ to be a SaPanel; the frame comes from that panel, not from the AWT
	 * component hierarchy.
	 */
	public Frame getParentFrame()
	{
		return ((SaPanel) parent_).getServiceGuiFrame();
	}
}

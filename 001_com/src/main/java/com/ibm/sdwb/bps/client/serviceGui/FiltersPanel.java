/*
 * Builds two checkbox groups for choosing a default APAR filter and a default defect filter, and
 * sets them from the user's stored preferences. Choosing a non-None option records a type code and
 * opens a dialog on a pool thread, passing this panel so the dialog can reach the filters through
 * the getters, setters and setup methods. setFilters later writes the panel's filters into the
 * user's preference and hands the user back to the parent dialog. The parent must be a
 * DialogUserInformation, because the constructor casts it.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

public class FiltersPanel extends Panel implements JCItemListener {

	/**
	 * Label order fixes the checkbox indexes used in the constructor: index 0 is None, and the
	 * last index is Advanced.
	 */
	static String aparFilter_labels_[] =
			{ "None", "Apars I own ...", "Apars I can work on ...", "Apars I can review ...", "Advanced ..." };
	static String defectFilter_labels_[] = { "None", "Defects I own ...", "Defects I can work on ...", "Advanced ..." };

	Frame grandParent_;
	DialogUserInformation parent_;

	JCCheckboxGroup aparFilter_;
	JCCheckboxGroup defectFilter_;
	JCCheckbox aparNone_;
	JCCheckbox aparIOwn_;
	JCCheckbox aparIWork_;
	JCCheckbox aparIRev_;
	JCCheckbox aparAdv_;
	JCCheckbox defectNone_;
	JCCheckbox defectIOwn_;
	JCCheckbox defectIWork_;
	JCCheckbox defectAdv_;

	int aparType_;
	int defectType_;

	AparFilter aparFilter;
	DefectFilter defectFilter;

	public FiltersPanel(Frame grandParent, Dialog parent) {
		super();

		grandParent_ = grandParent;
		// The cast throws ClassCastException if the dialog passed in is not a
		// DialogUserInformation.
		parent_ = (DialogUserInformation)parent;
		BpsUserData user = parent_.getUser();

		// A stored filter is loaded only when preferences are initialised and the matching flag is
		// set; otherwise it stays null until setupAparFilter or setupDefectFilter creates one.
		if (user.getInitUserPref() && user.getUserPreference().initAparFilter()) {
			aparFilter = user.getUserPreference().getAparFilter();
		} else {
			aparFilter = null;
		}

		if (user.getInitUserPref() && user.getUserPreference().initDefFilter()) {
			defectFilter = user.getUserPreference().getDefFilter();
		} else {
			defectFilter = null;
		}

		setSize(175, 159);

		aparFilter_ = JCCheckbox.makeGroup(aparFilter_labels_, null, true);
		defectFilter_ = JCCheckbox.makeGroup(defectFilter_labels_, null, true);

		aparFilter_.setTitle("Default Apar Filter");
		defectFilter_.setTitle("Default Defect Filter");

		add(aparFilter_);
		add(defectFilter_);

		// None gets no item listener, so picking it opens no dialog.
		aparNone_ = aparFilter_.getCheckbox(0);
		aparIOwn_ = aparFilter_.getCheckbox(1);
		aparIOwn_.addItemListener(this);
		aparIWork_ = aparFilter_.getCheckbox(2);
		aparIWork_.addItemListener(this);
		aparIRev_ = aparFilter_.getCheckbox(3);
		aparIRev_.addItemListener(this);
		aparAdv_ = aparFilter_.getCheckbox(4);
		aparAdv_.addItemListener(this);
		defectNone_ = defectFilter_.getCheckbox(0);
		defectIOwn_ = defectFilter_.getCheckbox(1);
		defectIOwn_.addItemListener(this);
		defectIWork_ = defectFilter_.getCheckbox(2);
		defectIWork_.addItemListener(this);
		defectAdv_ = defectFilter_.getCheckbox(3);
		defectAdv_.addItemListener(this);

		// Start from None checked and type 0; the stored preference below may override this.
		aparType_ = 0;
		defectType_ = 0;

		aparNone_.setState(1);
		aparIOwn_.setState(0);
		aparIWork_.setState(0);
		aparIRev_.setState(0);
		aparAdv_.setState(0);
		defectNone_.setState(1);
		defectIOwn_.setState(0);
		defectIWork_.setState(0);
		defectAdv_.setState(0);

		int aparFilterType;
		int defectFilterType;

		// The stored code maps to a checkbox: 0 means Advanced (aparType_ 4), and 1 to 3 mean own,
		// work on and review. Any other value leaves None checked.
		if (user.getInitUserPref() && user.getUserPreference().initAparFilter()) {
			aparFilterType = aparFilter.getInt();
			switch (aparFilterType) {
				case 0 :
					aparType_ = 4;
					aparNone_.setState(0);
					aparAdv_.setState(1);
					break;
				case 1 :
					aparType_ = 1;
					aparNone_.setState(0);
					aparIOwn_.setState(1);
					break;
				case 2 :
					aparType_ = 2;
					aparNone_.setState(0);
					aparIWork_.setState(1);
					break;
				case 3 :
					aparType_ = 3;
					aparNone_.setState(0);
					aparIRev_.setState(1);
					break;
			}
		}

		// Defect codes follow the same scheme: 0 means Advanced (defectType_ 3), and 1 and 2 mean
		// own and work on. Only these three values change the default.
		if (user.getInitUserPref() && user.getUserPreference().initDefFilter()) {
			defectFilterType = defectFilter.getInt();
			switch (defectFilterType) {
				case 0 :
					defectType_ = 3;
					defectNone_.setState(0);
					defectAdv_.setState(1);
					break;
				case 1 :
					defectType_ = 1;
					defectNone_.setState(0);
					defectIOwn_.setState(1);
					break;
				case 2 :
					defectType_ = 2;
					defectNone_.setState(0);
					defectIWork_.setState(1);
					break;
			}
		}
	}

	/**
	 * The work runs through ThreadPool rather than on the calling event thread. The wait cursor is
	 * set first, and the finally block restores READY even if building or showing a dialog throws.
	 */
	public void itemStateChanged(final JCItemEvent ev) {
		ThreadPool.performWork(new Runnable() {
			public void run() {
				parent_.getCursorControl().set(CursorControl.WAIT);
				try {
					parent_.getUser();

					// Each source is tested on its own, so an event from one checkbox records its
					// type code and opens exactly one dialog. The codes match those chosen in the
					// constructor.
					if (ev.getSource() == aparIOwn_) {
						aparType_ = 1;
						new DialogDefaultAparFilter2(grandParent_, parent_, FiltersPanel.this, "Default APAR Filter", 1).setVisible(true);
					}

					if (ev.getSource() == aparIWork_) {
						aparType_ = 2;
						new DialogDefaultAparFilter2(grandParent_, parent_, FiltersPanel.this, "Default APAR Filter", 2).setVisible(true);
					}

					if (ev.getSource() == aparIRev_) {
						aparType_ = 3;
						new DialogDefaultAparFilter2(grandParent_, parent_, FiltersPanel.this, "Default APAR Filter", 3).setVisible(true);
					}

					if (ev.getSource() == aparAdv_) {
						aparType_ = 4;
						new DialogDefaultAparFilter(grandParent_, parent_, FiltersPanel.this, "Advanced Default APAR Filter")
							.setVisible(true);
					}

					if (ev.getSource() == defectIOwn_) {
						defectType_ = 1;
						new DialogDefaultDefectFilter2(grandParent_, parent_, FiltersPanel.this, "Default Defect Filter", 1)
							.setVisible(true);
					}

					if (ev.getSource() == defectIWork_) {
						defectType_ = 2;
						new DialogDefaultDefectFilter2(grandParent_, parent_, FiltersPanel.this, "Default Defect Filter", 2)
							.setVisible(true);
					}

					if (ev.getSource() == defectAdv_) {
						defectType_ = 3;
						new DialogDefaultDefectFilter(grandParent_, parent_, FiltersPanel.this, "Advanced Default Defect Filter")
							.setVisible(true);
					}
				} finally {
					parent_.getCursorControl().set(CursorControl.READY);
				}
			}
		});
	}

	public AparFilter getAparFilter() {
		return aparFilter;
	}

	public DefectFilter getDefectFilter() {
		return defectFilter;
	}

	public void setAparFilter(AparFilter filter) {
		aparFilter = filter;
	}

	public void setDefectFilter(DefectFilter filter) {
		defectFilter = filter;
	}

	/**
	 * Lazily creates a filter keyed by the user's ID when none was loaded or set. Later calls
	 * return that same instance, so dialogs and setFilters share it.
	 */
	public AparFilter setupAparFilter() {
		BpsUserData user = parent_.getUser();
		if (aparFilter == null) {
			aparFilter = new AparFilter(user.getUserID());
		}
		return aparFilter;
	}

	public DefectFilter setupDefectFilter() {
		BpsUserData user = parent_.getUser();

		if (defectFilter == null) {
			defectFilter = new DefectFilter(user.getUserID());
		}

		return defectFilter;
	}

	/**
	 * For each filter kind, all non-None boxes unset means the stored filter is cleared, but only
	 * if preferences already exist. Otherwise preferences are switched on and created, and the
	 * panel's current filter is stored. That filter is null if none was loaded and no setup or
	 * setter call supplied one.
	 */
	public void setFilters() {

		BpsUserData user = parent_.getUser();

		if (aparIOwn_.getState() == 0 && aparIWork_.getState() == 0 && aparIRev_.getState() == 0 && aparAdv_.getState() == 0) {

			if (user.getInitUserPref()) {
				user.getUserPreference().setInitAparFilter(false);
				user.getUserPreference().setAparFilter(null);
				aparFilter = null;
			}
		} else {
			// The init flag must be on before setupUserPreference is called, so the preference
			// exists for the calls that follow.
			if (!user.getInitUserPref())
				user.setInitUserPref(true);

			user.setupUserPreference();
			user.getUserPreference().setInitAparFilter(true);
			user.getUserPreference().setupAparFilter();
			user.getUserPreference().setAparFilter(aparFilter);
		}

		if (defectIOwn_.getState() == 0 && defectIWork_.getState() == 0 && defectAdv_.getState() == 0) {

			if (user.getInitUserPref()) {
				user.getUserPreference().setInitDefFilter(false);
				user.getUserPreference().setDefFilter(null);
				defectFilter = null;
			}
		} else {
			if (!user.getInitUserPref())
				user.setInitUserPref(true);

			user.setupUserPreference();
			user.getUserPreference().setInitDefFilter(true);
			user.getUserPreference().setupDefectFilter();
			user.getUserPreference().setDefFilter(defectFilter);
		}

		// The changed user object goes back to the parent dialog.
		parent_.setUser(user);
	}
}

/*
 * Shows and edits an APAR's flag set: the AE, PE, Integrity and ZE controls on the first row, a
 * Hiper group, a Special Attention group, and a Certify group with start/end state and an end
 * code. The constructor builds every control through displayGui. displayData copies an AparData
 * into the controls and computes the severity, shadow and in-transit flags that later gating
 * reads. setEditable then enables the subset that the current command and the stored flags allow,
 * and updateData writes the enabled controls back into the AparData. setCurrentCommandType should
 * be called before displayData and setEditable, because both branch on the command; while edit
 * mode is on, the item listeners keep the first-row controls exclusive and keep the Hiper and
 * Special Attention groups exclusive of each other.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.AparCertificate;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.HiperRelief;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.persistence.SpecAttnType;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsList;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.Separator;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import jclass.bwt.JCGroupBox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

/**
 * Listens for plain AWT item events from the checkboxes and ZE choice, and for JCItemEvent from
 * the two BpsList lists; the two itemStateChanged overloads split that work.
 */
public class AparFlagsetPanel extends ChildPanel implements JCItemListener, ItemListener { 

	/**
	 * Inserted as item 0 of both the symptoms list and the types list. Selecting index 0 enables
	 * the matching product keyword choice, and updateData leaves this entry out of the stored
	 * symptoms and types.
	 */
	public static final String PRODUCT_SPECIFIC_KEYWORD = "productSpecificKeyword";

	// Fields
	Checkbox aeCheckbox_;
	Checkbox peCheckbox_;
	Checkbox integrityCheckbox_;
	Label zeLabel_;
	Choice zeChoice_;
	JCGroupBox hiperGroupBox_;
	Checkbox hiperCheckbox_;
	Choice hiperReliefChoice_;
	BpsList hiperSymptomsList_;
	JCGroupBox specGroupBox_;
	Checkbox specAttnCheckbox_;
	BpsList specAttnTypesList_;
	Label hiperProdLabel_;
	Choice hiperProdChoice_;
	Label specProdLabel_;
	Choice specProdChoice_;
	Label hiperReliefLabel_;
	Label hiperSymptomsLabel_;
	Label specAttnTypesLabel_;
	JCGroupBox certifyGroupBox_;
	Label certifyStateLabel_;
	Checkbox start_;
	Checkbox end_;
	Label endCodeLabel_;
	ComboBox endCodeComboBox_;
	AparData aparData_;
	/**
	 * Mirrors the value last passed to setEditable and is read back through getDataCollectRequest.
	 */
	boolean collectDataRequest_;
	boolean editMode_;
	/**
	 * Set by displayData: false when the APAR is closed or the command is CLOSE, true otherwise.
	 * When true, displayData, setEditable and the Hiper uncheck handler keep the Special Attention
	 * flag disabled.
	 */
	boolean shadowSpecAttn_;
	/**
	 * True for create tasks or for severity 1 or 2. AE and ZE are enabled only while this holds,
	 * so severity 3 opens PE alone.
	 */
	private boolean severityPass_  = true;
	/**
	 * True when the APAR state equals the INTRAN string. It then disables Hiper, Special Attention
	 * and AE in displayData, and setEditable skips all group enabling.
	 */
	private boolean isIntra_ = false;
	/**
	 * -1 until setCurrentCommandType is called, so it matches none of the command checks.
	 */
	private int currentCommandType_ = -1;
	/**
	 * PE PTFs, taken from the data in setEditable or supplied through setPtfArrays, and written
	 * back by updateData only when PE is on.
	 */
	private Array ptfArray_;



	/**
	 * AparFlagsetPanel constructor.
	 * @param parent java.awt.Frame
 	 * @param parentPanel java.awt.Panel
	 */
	public AparFlagsetPanel(Frame parent, Panel parentPanel) {
		super(parent, parentPanel);
		displayGui();
	}

	/**
	 * Creates every control, so all other methods rely on it having run once (the constructor does
	 * this). Everything starts disabled until displayData and setEditable decide what to open.
	 */
	public void displayGui() {
		GeneralUtil.println(this,"displayGui() is called");
		setLayout(new GridBagLayout());
		int gridy = 0;

		aeCheckbox_ = new Checkbox("AE");
		peCheckbox_ = new Checkbox("PE");
		integrityCheckbox_ = new Checkbox("Integrity");
		// ZE choice
		zeChoice_ = new Choice();
		// The order matters: index 0 is "N", which reset selects and which itemStateChanged treats
		// as no ZE flag.
		zeChoice_.addItem("N");
		zeChoice_.addItem("C");
		zeChoice_.addItem("Z");
		zeLabel_ = new Label("ZE");

		// add separator
		Separator sep = new Separator(600,4);

		// hiper group
		hiperGroupBox_ = new JCGroupBox("Hiper");
		hiperGroupBox_.setInsets(GeneralUtil.GROUPBOX_INSETS);
		hiperGroupBox_.setLayout(new GridBagLayout());

		hiperCheckbox_ = new Checkbox("Hiper");

		hiperReliefLabel_ = new Label("Hiper Relief");
		hiperReliefChoice_ = new Choice();
		// Index 0 (BYPASS) is the default that resetHiperData and a blank stored relief select.
		hiperReliefChoice_.addItem(HiperRelief.getString(HiperRelief.BYPASS));
		hiperReliefChoice_.addItem(HiperRelief.getString(HiperRelief.CIRCUMVENTION));
		hiperReliefChoice_.addItem(HiperRelief.getString(HiperRelief.FIX));

		hiperSymptomsLabel_ = new Label("Hiper Symptoms");
		GeneralUtil.println(this,"try to create symptoms BpsList");
		// hiper symptoms
		hiperSymptomsList_ = new BpsList(5,true);

		// Added before the symptoms so that it always sits at index 0, the index that the keyword
		// logic tests.
		hiperSymptomsList_.addItem(PRODUCT_SPECIFIC_KEYWORD);
		String token = null;
		Enumeration iter = HiperSymptom.getAllStrings();
		while (iter.hasMoreElements()) {
			token = (String)iter.nextElement();
			// Blank enum strings are skipped, so they never appear as selectable symptoms.
			if (!token.equals(""))
				hiperSymptomsList_.addItem(token);
		}

		hiperProdLabel_ = new Label("Product Specific Keyword");
		specProdLabel_ = new Label("Product Specific Keyword");
		hiperProdChoice_ = new Choice();
		specProdChoice_ = new Choice();

		Enumeration iter1 = SpecAttnKeyword.getAllStrings();
		while (iter1.hasMoreElements()) {
			token = (String)iter1.nextElement();
			// Only non-blank keywords reach hiperProdChoice_.
			if (token != null) {
				 if (!token.trim().equals(""))
					hiperProdChoice_.addItem(token);
			}
			// This sits outside the blank check, so specProdChoice_ gets every token; the two
			// keyword choices can therefore differ in item count and index.
			specProdChoice_.addItem(token);
		}

		// arrange components
		gridy = 0;
		// Hiper grid: the checkbox is on row 0, the three labels on row 1, and each control sits
		// under its label on row 2 in columns 0 to 2.
		Layout.constrain(hiperGroupBox_, hiperCheckbox_, 0, gridy, 1,1,6,6,6,6);
		gridy++;
		Layout.constrain(hiperGroupBox_, hiperReliefLabel_, 0, gridy, 1,1,6,6,6,6);
		Layout.constrain(hiperGroupBox_, hiperSymptomsLabel_, 1, gridy, 1,1,6,6,6,6);
		Layout.constrain(hiperGroupBox_, hiperProdLabel_, 2, gridy, 1,1,6,6,6,6);
        gridy++;
		Layout.constrain(hiperGroupBox_, hiperReliefChoice_, 0, gridy, 1,1,6,6,6,6);
		Layout.constrain(hiperGroupBox_, hiperSymptomsList_, 1, gridy, 1,1,6,6,6,6);
		Layout.constrain(hiperGroupBox_, hiperProdChoice_, 2, gridy, 1,1,6,6,6,6);

		// special attention group
		specGroupBox_ = new JCGroupBox("Special Attention");
		specGroupBox_.setInsets(GeneralUtil.GROUPBOX_INSETS);
		specGroupBox_.setLayout(new GridBagLayout());

		specAttnCheckbox_ = new Checkbox("Special Attention");

		specAttnTypesLabel_ = new Label("Types");
		GeneralUtil.println(this,"try to create specAttn Bps List");
		// special attention types
		specAttnTypesList_ = new BpsList(5,true);
		specAttnTypesList_.addItem(PRODUCT_SPECIFIC_KEYWORD);
		Enumeration iter2 = SpecAttnType.getAllStrings();
		while (iter2.hasMoreElements()) {
			token = (String)iter2.nextElement();
			if (!token.equals(""))
			specAttnTypesList_.addItem(token);
		}

		// arrange components
		gridy = 0;
		Layout.constrain(specGroupBox_, specAttnCheckbox_, 0, gridy, 1,1,6,6,6,6);
		gridy++;
		Layout.constrain(specGroupBox_, specAttnTypesLabel_, 0, gridy, 1,1,6,6,6,6);
		Layout.constrain(specGroupBox_, specProdLabel_, 1, gridy, 1,1,6,6,6,6);
		gridy++;
		Layout.constrain(specGroupBox_, specAttnTypesList_, 0, gridy, 1,1,6,6,6,6);
		Layout.constrain(specGroupBox_, specProdChoice_, 1, gridy, 1,1,6,6,6,6);

		// certify panel
		certifyGroupBox_ = new JCGroupBox("Certify");
		certifyStateLabel_ = new Label("State");
		// The state label and the start and end checkboxes are display-only; this class never
		// enables them again.
		certifyStateLabel_.setEnabled(false);
		start_ = new Checkbox("Start");
		end_ = new Checkbox("End");
		start_.setEnabled(false);
		end_.setEnabled(false);
		endCodeLabel_ = new Label("End code");
		endCodeComboBox_ = new ComboBox("Certify End Code", 47, 4, parentFrame_, false);
		// Each entry starts with its two-letter code, which updateData keeps with substring(0,2).
		// For example, "FT - Field testing required" is stored as "FT", so new entries must keep
		// the code in the first two characters.
		endCodeComboBox_.add("OK - Developer concurs with the APAR closing/changes");
		endCodeComboBox_.add("FT - Field testing required");
		endCodeComboBox_.add("AA - Change is incorrect");
		endCodeComboBox_.add("AM - Developer has supplied new change");
		endCodeComboBox_.add("BB - Spelling error or code comments are wrong/unclear");
		endCodeComboBox_.add("CC - APAR closing code is incorrect");
		endCodeComboBox_.add("DD - Incorrect module/macro/element fixed");
		endCodeComboBox_.add("EE - Symptom, Description, Summary is incorrect or unclear ");
		endCodeComboBox_.add("GG - Service decision(s) on APAR 'V9' field(s) is incorrect");
		endCodeComboBox_.add("HH - Negative impact on performance/storage requirements");
		endCodeComboBox_.add("KK - 'line flagging'/'where caused'/ 'where found' incorrect");
		endCodeComboBox_.add("LL - Insufficient documentation supplied");
		endCodeComboBox_.add("NN - Reserved for future expansion");
		endCodeComboBox_.add("OO - Reserved for future expansion");
		endCodeComboBox_.add("PP - The certification was cancelled by the Change Team");
		endCodeComboBox_.add("QQ - Reserved for local C/T use");
		endCodeComboBox_.add("RR - Reserved for local C/T use");

		// arrange components
		certifyGroupBox_.setLayout(new GridBagLayout());
		gridy = 0;
		Layout.constrain(certifyGroupBox_, certifyStateLabel_, 0, gridy, 1,1,6,6,6,6);
		Layout.constrain(certifyGroupBox_, start_, 1, gridy, 1,1,6,6,6,6);
		Layout.constrain(certifyGroupBox_, end_, 2, gridy, 1,1,6,6,6,6);
		gridy++;
		Layout.constrain(certifyGroupBox_, endCodeLabel_, 0, gridy, 1,1,6,6,6,6);
		// The end code starts marked not required; markRequiredFields changes the marking only for
		// END_CERTIFY.
		Layout.constrain(certifyGroupBox_, AwtGuiFactory.markNotRequired(endCodeComboBox_), 1, gridy, 2, 1,6,6,6,6);

		gridy = 0;
		// The first row fills columns 0 to 4, so the separators and group boxes below span 5
		// columns to match its width.
		Layout.constrain(this, aeCheckbox_, 0, gridy, 1,1,6,30,6,6);
		Layout.constrain(this, peCheckbox_, 1, gridy, 1,1,6,6,6,6);
		Layout.constrain(this, integrityCheckbox_, 2, gridy, 1,1,6,6,6,6);
		Layout.constrain(this, zeLabel_, 3, gridy, 1,1,6,6,6,6);
		Layout.constrain(this, zeChoice_, 4, gridy, 1,1,6,6,6,6);

		gridy++;
		Layout.constrain(this, sep, 0, gridy, 5, 1, 1.0, 0.0, 6, 6, 6, 6);
		gridy++;
		Layout.constrain(this, hiperGroupBox_, 0, gridy, 5,1,6,30,6,6);
		gridy++;
		Layout.constrain(this, specGroupBox_, 0, gridy, 5,1,6,30,6,6);
		gridy++;
		Layout.constrain(this, new Separator(600,4), 0, gridy, 5, 1, 1.0, 0.0, 6, 6, 6, 6);
		gridy++;
		Layout.constrain(this, certifyGroupBox_, 0, gridy, 5,1,6,30,6,6);


		// set disabled and add listeners
		aeCheckbox_.setEnabled(false);
		aeCheckbox_.addItemListener(this);
		peCheckbox_.setEnabled(false);
		peCheckbox_.addItemListener(this);
		// Integrity gets no item listener, so toggling it never changes which first-row controls
		// are enabled.
		integrityCheckbox_.setEnabled(false);
		zeLabel_.setEnabled(false);
		zeChoice_.setEnabled(false);
		zeChoice_.addItemListener(this);
		// Both groups start fully disabled, including their checkboxes, until setEditable or reset
		// opens them.
		setHiperFlagEnabled(false);
		setSpecAttnFlagEnabled(false);
		setHiperProdKeywordEnabled(false);
		setSpecProdKeywordEnabled(false);

		hiperCheckbox_.addItemListener(this);
		specAttnCheckbox_.addItemListener(this);
		hiperSymptomsList_.addItemListener(this);
		specAttnTypesList_.addItemListener(this);

	}

	/**
	 * Stores the data as the panel's current APAR and then refreshes every control from it.
	 */
	public void displayData(AparData data) {
		aparData_ = data;
		displayData();
	}

	/**
	 * The three derived flags are computed first because the enabling at the end of this method,
	 * and later setEditable, read them. With no data, the controls keep whatever they showed
	 * before.
	 */
	public void displayData() {
		GeneralUtil.println(this, "Flagset panel displayData() is called.");
		if (aparData_ == null)
			return;

//		 severity check
	    	if (isCreateTask()) {
	    		// Create tasks always pass, so AE and ZE stay available while creating.
	    		severityPass_ = true;
	    	} else if (aparData_.getSeverity() == 1 || aparData_.getSeverity() == 2)
	    		severityPass_ =true;
	    	else
	    		severityPass_ = false;

		// shadow
		if (aparData_.getState().equals(AparState.getString(AparState.CLOSED))
				|| currentCommandType_ == TaskCommand.CLOSE) {
				shadowSpecAttn_ = false;
		} else
			shadowSpecAttn_ = true;

		if (aparData_.getState().equals(AparState.getString(AparState.INTRAN)))
			isIntra_ = true;
		else
			isIntra_ = false;


		// checkbox
		aeCheckbox_.setState(aparData_.isAE());
		peCheckbox_.setState(aparData_.isPE());
		integrityCheckbox_.setState(aparData_.isIntegrity());
		// Upper-cased first, so a stored 'z' shows "Z"; any value other than C or Z, such as a
		// blank, shows "N".
		char ze = Character.toUpperCase(aparData_.getZE());
		if (ze == 'C' || ze == 'Z')
			zeChoice_.select(""+ze);
		else
			zeChoice_.select("N");
		// hiper data
		if (aparData_.getHiperFlag().equals("Y")) {
			hiperCheckbox_.setState(true);
			displayHiperData();
		} else {
			hiperCheckbox_.setState(false);
			resetHiperData();
		}

		//special attn data
		if (aparData_.getSpecAttnFlag()) {
			specAttnCheckbox_.setState(true);
		        displaySpecAttnData();
		} else {
			specAttnCheckbox_.setState(false);
		        resetSpecAttnData();
		}

		// Disabling happens after the values are filled in, so the stored Special Attention data
		// still shows but cannot be changed.
		if (shadowSpecAttn_) {
			// disabled all
			setSpecAttnFlagEnabled(false);

		}

		if (isIntra_) {
			// disabled all
			setHiperFlagEnabled(false);
			setSpecAttnFlagEnabled(false);
			aeCheckbox_.setEnabled(false);

		}

		//	  certify
		                       AparCertificate acerty = aparData_.getCertificate();
		                       if (acerty != null) {
		                              GeneralUtil.println(this, "certify="+acerty);
		                              // The trimmed certificate string is mapped to an int: 1
		                              // checks Start, 2 checks End, and 0 or any other value
		                              // clears both.
		                              switch (AparCertificate.getInt(acerty.getString().trim())){
		                                            case 1:
		                                                              start_.setState(true);
		                                                              end_.setState(false);
		                                                              break;
		                                            case 2:
		                                                              start_.setState(false);
		                                                              end_.setState(true);
		                                                              break;
		                                            case 0:
		                                            default:
		                                                              start_.setState(false);
		                                                              end_.setState(false);
		                                                              break;
		                              }
		                       } else {
		                              GeneralUtil.println(this, "cerity is empty");
		                              start_.setState(false);
		                              end_.setState(false);
		                       }
                                     // A blank or null end code clears the text. An unknown code
                                     // is added as a raw item before it is selected so that select
                                     // can find it; for example, "XY" becomes its own entry and
                                     // substring(0,2) still yields "XY" in updateData.
                                     if (aparData_.getCertEndCode() == null ||
                                            aparData_.getCertEndCode().trim().equals("")) {
                                        endCodeComboBox_.setBlankTextField();
                                      } else {
                                          if (!endCodeComboBox_.containsElement(aparData_.getCertEndCode()))
                                            endCodeComboBox_.add(aparData_.getCertEndCode());
                                          endCodeComboBox_.select(aparData_.getCertEndCode());
                            }


                            // The end code is editable only for END_CERTIFY.
                            if ( currentCommandType_ == TaskCommand.END_CERTIFY) {
                                   // Only the end-certify command gets an editable end code; every
                                   // other command locks it here.
                                   setEndCodeEnabled(true);
                            } else
                                   setEndCodeEnabled(false);
	}


	/**
	 * Restores the Hiper defaults: relief index 0, no symptoms, keyword index 0 and the keyword
	 * choice disabled. It leaves the Hiper checkbox state alone, so callers set that themselves.
	 */
	private void resetHiperData() {
		hiperReliefChoice_.select(0);

		for (int i = 0; i < hiperSymptomsList_.getItemCount(); i++) {
			hiperSymptomsList_.deselect(i);
		}

		hiperProdChoice_.select(0);
		setHiperProdKeywordEnabled(false);
	}

	/**
	 * The Special Attention counterpart of resetHiperData: no types, keyword index 0 and the
	 * keyword choice disabled.
	 */
	private void resetSpecAttnData() {
		for (int i = 0; i < specAttnTypesList_.getItemCount(); i++) {
			specAttnTypesList_.deselect(i);
		}

		specProdChoice_.select(0);
		setSpecProdKeywordEnabled(false);
	}

	/**
	 * Clearing aparData_ makes isAparChecked return false and makes displayData return early until
	 * new data is given. The certify checkboxes and end code are not reset here.
	 */
	public void reset() {
		aparData_ = null;

		aeCheckbox_.setState(false);
		peCheckbox_.setState(false);
		integrityCheckbox_.setState(false);
		// Index 0 is "N".
		zeChoice_.select(0);
		setHiperFlagEnabled(true); // enabled for creating and then will be properly enabled when displayData
		hiperCheckbox_.setState(false);
		resetHiperData();

		setSpecAttnFlagEnabled(true); // enabled for creating and then will be properly enabled when displayData
		specAttnCheckbox_.setState(false);
		resetSpecAttnData();
	}

	/**
	 * setEditMode runs first so that the synthetic events dispatched later are not dropped by the
	 * edit-mode check in the listeners.
	 */
	public void setEditable(boolean value) {
		setEditMode(value);

		// END_CERTIFY only edits the certify end code, so all other enabling is skipped.
		if (currentCommandType_ == TaskCommand.END_CERTIFY && value) {
			setEndCodeEnabled(true);
			setDataCollectRequest(value);
			return;
		}

		// Create tasks open the first row, leaving AE and ZE subject to severityPass_, keep both
		// group flags disabled, and return before the group logic below runs.
		if (isCreateTask()) {
			setAllRadioEnabled(true);
			//disabled hiper and specAttn initially
			setHiperFlagEnabled(false);
			setSpecAttnFlagEnabled(false);
			setDataCollectRequest(value);
			return;
		}


			// Only the first matching branch runs. CLOSE locks all of them. If no group-1
			// flag is stored, all are open. Otherwise only the control already set stays editable,
			// and AE and ZE still require severityPass_.
			if (value && (currentCommandType_ == TaskCommand.CLOSE)) {
			setAllRadioEnabled(false);
		} else if (!isAparChecked(1) && value) {
			setAllRadioEnabled(true);
		} else if (aeCheckbox_.getState() && value && severityPass_) {
			// These middle branches only enable one control and disable nothing. For example, with
			// value true, FLAGSET, AE stored and severity 3, AE fails on severityPass_, PE is
			// unchecked, and the ZE branch fails too, so the else disables the whole row.
			aeCheckbox_.setEnabled(value);
		} else if (peCheckbox_.getState() && value) {
			peCheckbox_.setEnabled(value);
		} else if (value && severityPass_) {
			zeLabel_.setEnabled(value);
			zeChoice_.setEnabled(value);
		} else {
			setAllRadioEnabled(false);
		}

		// While in transit, the groups keep the disabled state that displayData gave them.
		if (!isIntra_) {
			if (value) {
				// With no stored Hiper flag, both group flags open if Special Attention is also
				// unset, and only Special Attention opens if it is set. With Hiper stored, only
				// Hiper opens, so a second group is never offered next to an existing one.
				if (aparData_ == null
					|| aparData_.getHiperFlag() == null
					|| !aparData_.getHiperFlag().equals("Y")) {
					if (aparData_ == null || !aparData_.getSpecAttnFlag()) {
							setHiperFlagEnabled(value);
							setSpecAttnFlagEnabled(value);
					} else {
						setSpecAttnFlagEnabled(value);
		                }
				} else {
					setHiperFlagEnabled(value);
		        }
			} else {
				setHiperFlagEnabled(value);
        	setSpecAttnFlagEnabled(value);
			}

			if (value) {
				if (hiperCheckbox_.isEnabled()) {
					// These synthetic events go back through the two itemStateChanged methods. The
					// handler reads the checkbox's real state, not the event's SELECTED, and then
					// opens or clears the items and syncs the keyword choice with the list's index
					// 0.
					hiperCheckbox_.dispatchEvent(new ItemEvent(hiperCheckbox_, ItemEvent.ITEM_STATE_CHANGED, hiperCheckbox_, ItemEvent.SELECTED));
					hiperSymptomsList_.dispatchEvent(new JCItemEvent(hiperSymptomsList_, ItemEvent.ITEM_STATE_CHANGED, hiperSymptomsList_, ItemEvent.SELECTED));
				}
				if (specAttnCheckbox_.isEnabled()) {
					specAttnCheckbox_.dispatchEvent(new ItemEvent(specAttnCheckbox_, ItemEvent.ITEM_STATE_CHANGED, specAttnCheckbox_, ItemEvent.SELECTED));
					specAttnTypesList_.dispatchEvent(new JCItemEvent(specAttnTypesList_, ItemEvent.ITEM_STATE_CHANGED, specAttnTypesList_, ItemEvent.SELECTED));
				}
			}

		}
		// This runs last, so it overrides whatever the group logic above enabled.
		if (shadowSpecAttn_) {
			// disabled all
			setSpecAttnFlagEnabled(false);

		}

		// PTFs are captured only when editing an APAR that already has PE; otherwise they are
		// dropped, and updateData writes them only while PE stays checked.
		if (value && aparData_ != null && aparData_.isPE()) {
			ptfArray_ = aparData_.getPePtfs();
		} else
			ptfArray_ = null;

		setDataCollectRequest(value);


	}

	/**
	 * Makes the given data current and then fills it from the controls; outside edit mode it is
	 * returned untouched.
	 */
	AparData updateData(AparData data) {
		aparData_ = data;
		return updateData();
	}

	AparData updateData() {
		// Outside edit mode the data is returned as is, which can be null. Otherwise only enabled
		// or editable controls are written, so locked fields keep their stored values.
		if (!isEditMode())
			return aparData_;

		if (aparData_ == null)
			aparData_ = new AparData();

//		 checkbox
		if (aeCheckbox_.isEnabled())
			aparData_.setAE(aeCheckbox_.getState());

		if (peCheckbox_.isEnabled()) {
			aparData_.setPE(peCheckbox_.getState());

			if (aparData_.isPE())
				aparData_.setPePtfs(ptfArray_);
		}

		if (integrityCheckbox_.isEnabled())
			aparData_.setIntegrity(integrityCheckbox_.getState());
		// Stores the first character of the selection, for example "C" becomes 'C'.
		if (zeChoice_.isEnabled())
			aparData_.setZE(zeChoice_.getSelectedItem().charAt(0));

		// hiper data
		if (hiperGroupBox_.isEnabled()) {
			// Written as "Y" or "N", the same strings that displayData and isAparChecked test.
			if (hiperCheckbox_.isEnabled())
				if (hiperCheckbox_.getState()) // check state
					aparData_.setHiperFlag("Y");
				else
					aparData_.setHiperFlag("N");
			// Selected symptoms are joined with a space after each one; for example, A and B
			// without the keyword entry give "A B ". displayHiperData splits on whitespace, so the
			// trailing space does no harm.
			if (hiperSymptomsList_.isEditable()) {
				StringBuffer symptomString = new StringBuffer("");
				String[] symptomList = hiperSymptomsList_.getSelectedItems();
				if (hiperSymptomsList_.isIndexSelected(0)) {
					// The loop below starts at the second selected item so that the keyword entry
					// at index 0 is left out of the symptom string.
					aparData_.setProductSpecificKeyword(new SpecAttnKeyword(hiperProdChoice_.getSelectedItem()));
					if (symptomList != null) {
					for (int i = 1; i < symptomList.length; i++) {
						symptomString.append(symptomList[i]+" ");
						aparData_.setHiperSymptoms(symptomString.toString());
					}
				}
				} else {
					aparData_.setProductSpecificKeyword(new SpecAttnKeyword());
					if (symptomList != null) {
					for (int i = 0; i < symptomList.length; i++) {
						symptomString.append(symptomList[i].toString()+" ");
						aparData_.setHiperSymptoms(symptomString.toString());
					}
					}
				}
				// Written again after the loops so that an empty selection stores "".
				aparData_.setHiperSymptoms(symptomString.toString());
			}

			if (hiperReliefChoice_.isEnabled()) {
				aparData_.setHiperRelief(hiperReliefChoice_.getSelectedItem());
			}
		}

		// Special Attention group
		if (specGroupBox_.isEnabled()) {
			if (specAttnCheckbox_.isEnabled())
				aparData_.setSpecAttnFlag(specAttnCheckbox_.getState());

			// The keyword itself is shared. When both the Hiper and Special Attention blocks run,
			// this later write decides the stored product keyword.
			if (specAttnTypesList_.isEditable()) {
				StringBuffer types = new StringBuffer("");
				String[] typesList = specAttnTypesList_.getSelectedItems();
				// The types are collected as SpecAttnType objects, using the same index-0 skip
				// rule as the symptoms; the array replaces the stored types even when it is empty.
				Array typesArray = new Array();
				if (specAttnTypesList_.isIndexSelected(0)) {
					aparData_.setProductSpecificKeyword(new SpecAttnKeyword(specProdChoice_.getSelectedItem()));
					if (typesList != null) {
					for (int i = 1; i < typesList.length; i++) {
						typesArray.add(new SpecAttnType(typesList[i]));
					}
					}
				} else {
					aparData_.setProductSpecificKeyword(new SpecAttnKeyword());
					if (typesList != null) {
					for (int i = 0; i < typesList.length; i++) {
						typesArray.add(new SpecAttnType(typesList[i]));
					}
				}
				}
				aparData_.setSpecAttnType(typesArray);
			}

		}

		// certify end code
		if (currentCommandType_ == TaskCommand.END_CERTIFY) {
			// Keeps only the code, for example "OK - Developer concurs ..." is stored as "OK".
			aparData_.setCertEndCode(endCodeComboBox_.getSelectedItem().substring(0,2));
		}

		return aparData_;
	}

	public void setDataCollectRequest(boolean value) {
		collectDataRequest_ = value;
	}

	public boolean getDataCollectRequest() {
		return collectDataRequest_;
	}

	/**
	 * Events are ignored outside edit mode. AE, PE and ZE act like radio buttons: choosing one
	 * locks the others through setRadioEnabled, and clearing it reopens all of them only if no
	 * group-1 flag is stored.
	 */
	public void itemStateChanged(ItemEvent ie) {
		if (!isEditMode())
			return;


		Object src = ie.getSource();
		if (src == aeCheckbox_) {
			if (ie.getStateChange() == ItemEvent.SELECTED)
				setRadioEnabled(src);
			else if (!isAparChecked(1))
				setAllRadioEnabled(true);

		} else if (src == peCheckbox_ && !isAparChecked(1)) {
			// The PE branch runs only when no group-1 flag is stored. Selecting PE also opens
			// DialogPe with this panel and the current data.
			if (ie.getStateChange() == ItemEvent.SELECTED) {
				setRadioEnabled(src);
				// open up PE dialog
				DialogPe dialogPe = new DialogPe(parentFrame_, "Dialog PE", this, aparData_);
				dialogPe.setVisible(true);
			} else if (!isAparChecked(1))
				setAllRadioEnabled(true);
		} else if (src == zeChoice_) {
			// Index 0 is "N" (no ZE flag), which reopens the row; any other ZE value locks the row
			// to ZE.
			if (zeChoice_.getSelectedIndex() == 0) {
				if (!isAparChecked(1))
					setAllRadioEnabled(true);
			} else
				setRadioEnabled(src);
		} else if (src == hiperCheckbox_) {
			// Checking Hiper opens its items and, if no group-2 flag is stored, locks Special
			// Attention so that only one group can be set.
			if (hiperCheckbox_.getState()) {
				setHiperItemsEnabled(true);
				if (!isAparChecked(2))
					setSpecAttnFlagEnabled(false);
			} else {
				setHiperItemsEnabled(false);
				// Unchecking reopens Special Attention unless a group-2 flag is stored or the
				// shadow flag holds. The replayed list event then re-enables the keyword choice if
				// index 0 is still selected, because setSpecAttnFlagEnabled just disabled it.
				if (!isAparChecked(2) && !shadowSpecAttn_) {
					setSpecAttnFlagEnabled(true);

//				 enabled the propKeyword
					specAttnTypesList_.dispatchEvent(new JCItemEvent(specAttnTypesList_, ItemEvent.ITEM_STATE_CHANGED, specAttnTypesList_, ItemEvent.SELECTED));

		}
			}
		} else if (src == specAttnCheckbox_) {
			// This mirrors the Hiper handling, but reopening Hiper here does not depend on the
			// shadow flag.
			if (specAttnCheckbox_.getState()) {
				setSpecAttnItemsEnabled(true);
				if (!isAparChecked(2))
					setHiperFlagEnabled(false);
			} else {
				setSpecAttnItemsEnabled(false);
				if (!isAparChecked(2)) {
					setHiperFlagEnabled(true);

//				 enabled the propKeyword
					hiperSymptomsList_.dispatchEvent(new JCItemEvent(hiperSymptomsList_, ItemEvent.ITEM_STATE_CHANGED, hiperSymptomsList_, ItemEvent.SELECTED));
				}
			}
		}
	}

	/**
	 * Outside edit mode nothing changes. Each list's product keyword choice is enabled exactly
	 * while that list's index 0 is selected.
	 */
	public void itemStateChanged(JCItemEvent ie) {
		if (!isEditMode())
			return;

		Object src = ie.getSource();
		if (src == hiperSymptomsList_) {
			if (hiperSymptomsList_.isIndexSelected(0))
				setHiperProdKeywordEnabled(true);
			else
				setHiperProdKeywordEnabled(false);
		} else if (src == specAttnTypesList_) {
			if (specAttnTypesList_.isIndexSelected(0))
				setSpecProdKeywordEnabled(true);
			else
				setSpecProdKeywordEnabled(false);
		}
	}

	private void setHiperProdKeywordEnabled(boolean v) {
		hiperProdLabel_.setEnabled(v);
		hiperProdChoice_.setEnabled(v);
	}

	private boolean isHiperProdKeywordEnabled() {
		return hiperProdChoice_.isEnabled();
	}

	private void setSpecProdKeywordEnabled(boolean v) {
		specProdLabel_.setEnabled(v);
		specProdChoice_.setEnabled(v);
	}

	private boolean isSpecProdKeywordEnabled() {
		return specProdChoice_.isEnabled();
	}

	/**
	 * Locks the whole first row and then enables only the source. A Checkbox source is enabled
	 * even when severityPass_ is false; for example, selecting PE leaves AE and ZE disabled and PE
	 * enabled.
	 */
	public void setRadioEnabled(Object src) {
		setAllRadioEnabled(false);
		if (src instanceof Checkbox)
			((Checkbox) src).setEnabled(true);
		else if (src == zeChoice_) {
			zeChoice_.setEnabled(true);
			zeLabel_.setEnabled(true);
		}
	}

	/**
	 * PE follows v directly, but AE and ZE open only when severityPass_ also holds; with severity
	 * 3 and no create task, passing true opens PE alone. Integrity is not touched.
	 */
	public void setAllRadioEnabled(boolean v) {
		peCheckbox_.setEnabled(v);
		if (v &&  severityPass_) {
	  		aeCheckbox_.setEnabled(v);
   		 	zeLabel_.setEnabled(v);
			zeChoice_.setEnabled(v);
		} else {
			aeCheckbox_.setEnabled(false);
			zeLabel_.setEnabled(false);
			zeChoice_.setEnabled(false);
		}
	}

	/**
	 * fill fields only when hiper flag is true
	 */
	private void displayHiperData() {
		// With no data nothing changes. The symptoms are cleared before they are re-selected so
		// that selections from an earlier APAR do not remain.
		if (aparData_ == null)
			return;

		// A blank relief falls back to index 0; any other value must match one of the three relief
		// strings exactly to be selected.
		if (aparData_.getHiperRelief().trim().equals(""))
			hiperReliefChoice_.select(0);
		else
			hiperReliefChoice_.select(aparData_.getHiperRelief());

		for (int i = 0; i < hiperSymptomsList_.getItemCount(); i++) {
			hiperSymptomsList_.deselect(i);
		}

		// Each whitespace-separated token is matched exactly against the list items, and tokens
		// with no matching item are ignored; for example, "A B " selects A and B.
		if (!aparData_.getHiperSymptoms().equals("")) {
			StringTokenizer stHiperSymptoms = new StringTokenizer(aparData_.getHiperSymptoms());
			String nextHiperSymptom = null;
			while (stHiperSymptoms.hasMoreTokens()) {
				nextHiperSymptom = stHiperSymptoms.nextToken();
				for (int i = 0; i < hiperSymptomsList_.getItemCount(); i++) {
					if (hiperSymptomsList_.getItem(i).equals(nextHiperSymptom))
						hiperSymptomsList_.select(i);
				}
			}
		}
		// A non-empty product keyword selects the keyword entry at index 0 and shows the keyword
		// in the choice; the same stored keyword also drives the Special Attention group.
		if (aparData_.getProductSpecificKeyword() != null &&
			!aparData_.getProductSpecificKeyword().getString().equals("")) {
			hiperSymptomsList_.select(0);
			setHiperProdKeywordEnabled(true);
			hiperProdChoice_.select(aparData_.getProductSpecificKeyword().getString());
		} else
			setHiperProdKeywordEnabled(false);
	}

	/**
	 * fill fields only when special attention flag is true
	 */
	private void displaySpecAttnData() {
		// Each stored type is compared with every list item, and matches are selected; the list is
		// cleared first so that earlier selections do not remain.
		if (aparData_ == null)
			return;

		for (int i = 0; i < specAttnTypesList_.getItemCount(); i++) {
			specAttnTypesList_.deselect(i);
		}

		String type = null;
		Array tempArray = aparData_.getSpecAttnType();
		if ((tempArray != null) && (tempArray.size() != 0)) {
			for (int i = 0; i < specAttnTypesList_.getItemCount(); i++ ) {
				for (int j = 0; j < tempArray.size(); j++) {
					type = ((SpecAttnType)tempArray.at(j)).getString();
					if (specAttnTypesList_.getItem(i).equals(type)) {
						specAttnTypesList_.select(i);
					}
				}
			}
		}
		// The same shared product keyword is used here as in the Hiper group.
		if (aparData_.getProductSpecificKeyword() != null &&
			!aparData_.getProductSpecificKeyword().getString().equals("")) {
			specAttnTypesList_.select(0);
			setSpecProdKeywordEnabled(true);
			specProdChoice_.select(aparData_.getProductSpecificKeyword().getString());
		} else
			setSpecProdKeywordEnabled(false);
	}

	/**
	 * when true, disables all radio buttons/checkboxes
	 * group 1 == aeCheckbox, peCheckbox, integrityCheckbox, zeChoice
	 * group 2 == hiperCheckbox, specAttnCheckbox
	 */
	private boolean isAparChecked(int group) {
		// No data and create tasks both count as nothing stored, which leaves every control open
		// to the listeners and to setEditable.
		if (aparData_ == null)
			return false;
		else if (isCreateTask())
			return false;

		boolean flag = false;
		// Any group number other than 1 or 2 returns false.
		switch (group) {
			case 1:
				// Group 1 counts as set if AE, PE or Integrity is on, or ZE is anything other than
				// 'N'.
				if (!aparData_.isAE() && !aparData_.isPE() && !aparData_.isIntegrity() && aparData_.getZE() == 'N')
					flag = false;
				else
					flag = true;
				break;
			case 2:
				if (!aparData_.getHiperFlag().equals("Y") && !aparData_.getSpecAttnFlag() )
					flag = false;
				else
					flag = true;
				break;
		}
		return flag;
	}

	public void setEditMode(boolean v) {
		editMode_ = v;
	}

	public boolean isEditMode() {
		return editMode_;
	}

	private void setHiperFlagEnabled(boolean v) {

		// Enabling only opens the checkbox: the items are disabled again right away and wait for
		// the checkbox handler to call setHiperItemsEnabled. Disabling locks every Hiper control.
		if (v ) {
			setHiperGroupBoxEnabled(v);
			hiperReliefLabel_.setEnabled(false);
			hiperReliefChoice_.setEnabled(false);
			hiperSymptomsLabel_.setEnabled(false);
			hiperSymptomsList_.setEditable(false);
			setHiperProdKeywordEnabled(false);
		} else {
			setHiperGroupBoxEnabled(v);
		}
	}

	private void setHiperItemsEnabled(boolean v) {
		// On disable, the selections are cleared before the controls are locked, so the group
		// shows its defaults.
		if (!v)
			// clear all fields
			resetHiperData();

		hiperReliefLabel_.setEnabled(v);
		hiperReliefChoice_.setEnabled(v);
		hiperSymptomsLabel_.setEnabled(v);
		hiperSymptomsList_.setEditable(v);
		// The keyword choice opens only when the items are on and the keyword entry is selected.
		if (v && hiperSymptomsList_.isIndexSelected(0))
			setHiperProdKeywordEnabled(true);
		else
			setHiperProdKeywordEnabled(false);
	}

	private void setSpecAttnFlagEnabled(boolean v) {

		// Enabling opens only the checkbox and keeps the types list and keyword locked; disabling
		// locks the whole group.
		if (v ) {
			setSpecAttnGroupBoxEnabled(v);
			specAttnTypesLabel_.setEnabled(false);
			specAttnTypesList_.setEditable(false);
			setSpecProdKeywordEnabled(false);
		} else {
			setSpecAttnGroupBoxEnabled(v);
		}
	}

	private void setSpecAttnItemsEnabled(boolean v) {
		// On disable, the selections are cleared first; the keyword choice follows index 0 only
		// while the items are on.
		if (!v)
			resetSpecAttnData();

		specAttnTypesLabel_.setEnabled(v);
		specAttnTypesList_.setEditable(v);
		if (v && specAttnTypesList_.isIndexSelected(0))
			setSpecProdKeywordEnabled(true);
		else
			setSpecProdKeywordEnabled
					(false);
	}

	/**
	 * Method to set peCheckbox
	 * @param boolean
	 */
	public void setPeCheckbox(boolean v) {
		// Sets only the visible state; the PTFs are handled separately through setPtfArrays.
		peCheckbox_.setState(v);
	}

	/**
	 * Method to get value of peCheckbox
	 * @return boolean
	 */
	public boolean getPeCheckbox() {
		return peCheckbox_.getState();
	}

	/**
	 * check data validation
	 * @return StringBuffer STring containing message if data is not valid
	 */
	public StringBuffer isDataValid(int cmd) {
		// Returns an empty buffer when nothing is wrong; each problem appends its own message
		// text.
		StringBuffer errMsg = new StringBuffer("");
		String[] listItems = null;

		// check severity
		if (isCreateTask()) {
			// Casting to AparDetailPanel here assumes that the parent panel is one, since the
			// severity comes from its summary panel rather than from aparData_.
			AparDetailPanel adp = (AparDetailPanel) parentPanel_;
			int severity = adp.getSummaryPanel().getLatestSeverity();
			// Above severity 2, only one message is added: AE is checked first, so with AE and ZE
			// "C" set at severity 3 only the AE message appears.
			if (severity > 2) {
				if (aeCheckbox_.getState()) {
					errMsg.append(" Data inconsistance is found \n");
					errMsg.append(" - AE cannot be set for the current severity ="+severity+"\n");
				} else if (!zeChoice_.getSelectedItem().equals("N")) {
					errMsg.append(" Data inconsistance is found \n");
					errMsg.append(" - ZE cannot be set for the current severity ="+severity+"\n");
				}
			}
		} else if (cmd == TaskCommand.FLAGSET) {
			// hiper validation
			if (hiperCheckbox_.getState() && hiperCheckbox_.isEnabled()) {
				listItems = hiperSymptomsList_.getSelectedItems();
	      		// PERVASIVE or MSYSPLEX selected alone is rejected. The pair PERVASIVE and
	      		// MSYSPLEX is rejected in either order, three or more selections pass, and no
	      		// selection at all is rejected.
	      		if (listItems != null && listItems.length ==1) {
					for (int i = 0; i < listItems.length; i++) {
                		  if (listItems[i].equals(HiperSymptom.getString(HiperSymptom.PERVASIVE))) {
                 				  errMsg.append("You select hiper symptom of 'PERVASIVE'.\n" +
                                 		"please select at least one more other\n"+
                                      	"hiper symtom.\n");
                                  break;
                      		}
						else if (listItems[i].equals(HiperSymptom.getString(HiperSymptom.MSYSPLEX))) {
                 				  errMsg.append("You select hiper symptom of 'MSYSPLEX'.\n" +
                                 		"please select at least one more other\n"+
                                      	"hiper symtom.\n");
                                  break;
                      		}

					}
				}
				if (listItems != null && listItems.length == 2) {
				String HiperSymptom1 = listItems[0];
				String HiperSymptom2 = listItems[1];
				if((HiperSymptom1.equals(HiperSymptom.getString(HiperSymptom.PERVASIVE))) && (HiperSymptom2.equals(HiperSymptom.getString(HiperSymptom.MSYSPLEX)))) {
						errMsg.append("You select hiper symptom of 'PERVASIVE' & 'MSYSPLEX'.\n" +
                            "please select at least one more other\n"+
                            "hiper symtom.\n");
				}
				if((HiperSymptom2.equals(HiperSymptom.getString(HiperSymptom.PERVASIVE))) && (HiperSymptom1.equals(HiperSymptom.getString(HiperSymptom.MSYSPLEX)))) {
						errMsg.append("You select hiper symptom of 'PERVASIVE' & 'MSYSPLEX'.\n" +
                            "please select at least one more other\n"+
                            "hiper symtom.\n");
				}
				} else if (listItems == null || listItems.length == 0) {
					errMsg.append("At least one 'Hiper Symptoms' need to be selected.");
				}
			} else if (specAttnCheckbox_.isEnabled() && specAttnCheckbox_.getState()) {
				listItems = specAttnTypesList_.getSelectedItems();
                		// A lone PERVASIVE type is rejected. Any other single type returns the
                		// still-empty buffer at once, and no selection is rejected.
                		if (listItems != null && listItems.length == 1) {
                     	             for (int i = 0; i < listItems.length; i++) {
				      if (listItems[i].equals(SpecAttnType.getString(SpecAttnType.PERVASIVE))) {
                		              errMsg.append("You select special attention of\n" +
				            		 "'PERVASIVE'. please select at least\n"+
                    		                         "one more special attention.\n");
                    		             break;
                         		}
					      else 
                		           	return errMsg;

       				    }
				} else if (listItems == null || listItems.length == 0) {
					errMsg.append("At least one 'Types' need to be selected.");
				}
   			}
		}
		return errMsg;
	}

	/**
	 * Set Current Command Type
	 * @param int taskType
	 */
	public void setCurrentCommandType(int taskType) {
		// This should be set before displayData and setEditable, since the shadow, certify, create
		// and CLOSE decisions all read it.
		currentCommandType_ = taskType;
	}

	/**
	 * Get Current Command Type
	 * @return int
	 */
	public int getCurrentCommandType() {
		return currentCommandType_;
	}

	/**
	 * Set enabled
	 * @param   boolean true - enbaled, false - disabled
	 */
	public void setEndCodeEnabled(boolean v) {
		// The end code combobox's editability is toggled, not its enabled state, while the label
		// is enabled or disabled.
		endCodeLabel_.setEnabled(v);
		endCodeComboBox_.setEditable(v);
	}

	/**
	 * Mark the necessary fields
	  * @param   boolean true - mark required otherwise- not required
	 */
	public void markRequiredFields(boolean v) {
		// Required marking applies only to END_CERTIFY.
		if (currentCommandType_ != TaskCommand.END_CERTIFY)
			return;

		if (v)
			AwtGuiFactory.markRequired(endCodeComboBox_);
		else
			AwtGuiFactory.markNotRequired(endCodeComboBox_);
	}

	/**
	 * Commands CREATE and 315 count as create tasks.
	 */
	private boolean isCreateTask() {
		// This result shortcuts severityPass_, makes isAparChecked report nothing stored, and
		// selects the create branches in setEditable and isDataValid.
		if (currentCommandType_ == TaskCommand.CREATE)
			return true;
		else if (currentCommandType_ == 315)
			return true;
		else
			return false;
	}

	/**
	 * Replaces the PTFs that updateData writes when PE is checked.
	 */
	protected void setPtfArrays(Array ptfArray) {
		ptfArray_ = ptfArray;
	}

	/**
	 * Toggles every Hiper control but not the JCGroupBox itself, so hiperGroupBox_.isEnabled() in
	 * updateData is not changed by this method.
	 */
	private void setHiperGroupBoxEnabled(boolean v) {
		hiperCheckbox_.setEnabled(v);
		hiperReliefLabel_.setEnabled(v);
		hiperSymptomsLabel_.setEnabled(v);
		hiperProdLabel_.setEnabled(v);
		hiperReliefChoice_.setEnabled(v);
		hiperSymptomsList_.setEditable(v);
		hiperProdChoice_.setEnabled(v);
	}

	/**
	 * Like the Hiper version, this leaves specGroupBox_'s own enabled state unchanged.
	 */
	private void setSpecAttnGroupBoxEnabled(boolean v) {
		specAttnCheckbox_.setEnabled(v);
		specAttnTypesLabel_.setEnabled(v);
		specProdLabel_.setEnabled(v);
		specAttnTypesList_.setEditable(v);
		specProdChoice_.setEnabled(v);
	}
}

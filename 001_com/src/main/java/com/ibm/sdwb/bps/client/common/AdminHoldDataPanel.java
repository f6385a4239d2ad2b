/*
 * Builds an AWT form for entering, editing or viewing one hold-text entry of an AparHoldData. The
 * form's behaviour is driven by two integers fixed at construction. mode_ 1 starts a new entry, 2
 * edits the stored entry at holdTextElement_, and 3 shows that entry with its controls disabled.
 * holdDataCategory_ picks the rules class that lists hold types (1 version, 2 APAR, 4 and 5 part)
 * and decides whether the extra part fields are built. The call order is fixed: displayGui builds
 * widgets, displayData loads lists and values, handleOptionalAndRequiredFields marks fields per
 * hold type, isDataValid checks input, and updateData writes the form back into holdData_.
 */
package com.ibm.sdwb.bps.client.common;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.Sorting;

import com.ibm.sdwb.bps.persistence.AparHoldDataRules;
import com.ibm.sdwb.bps.persistence.HoldDataRules;
import com.ibm.sdwb.bps.persistence.PartHoldDataRules;
import com.ibm.sdwb.bps.persistence.VersionHoldDataRules;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.UnexpectedInputException;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import com.ibm.sdwb.bps.util.gui.BpsTextField;
import com.ibm.sdwb.bps.util.gui.Layout;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.bwt.JCGroupBox;

/**
 * Panel whose required/optional markings change with the first character of the selected hold
 * type. Every hold-type check reads that single code letter from the choice text.
 */
public class AdminHoldDataPanel extends Panel {
   //----------------------------------------------------------------------
   //------------------------------ InstanceVariables ---------------------
   //----------------------------------------------------------------------

   protected Choice holdTypeChoice_;
   /**
    * Holds the description values for the current hold type, or the single item "Uninitialized"
    * when the rules give none.
    */
   protected Choice descriptionChoice_;
   protected Choice timingChoice_;
   /**
    * Text area formatted at 64 characters per line on load and save, and limited to 32000
    * characters.
    */
   protected BpsTextArea comments_;
   /**
    * Text area formatted at 41 characters per line, both when loaded and in updateData.
    */
   protected BpsTextArea functionAffected_;

   protected Label holdTypeLabel_;
   protected Label commentsLabel_;
   protected Label functionAffectedLabel_;
   protected Label descriptionLabel_;
   protected Label timingLabel_;

     //Fields for EXTENDED hold data
   protected BpsTextField modName_;
   /**
    * The extra part fields and their labels exist only after displayExtraGuiForPart has run, and
    * fillExtra_ is set at that point. Every access outside the "P" branch of
    * handleOptionalAndRequiredFields checks that flag first.
    */
   protected Label modNameLabel_;
   protected BpsTextField locNames_;
   protected Label locNamesLabel_;

   /**
    * No code here creates aliasName_, newName_ or the system library fields.
    * handleOptionalAndRequiredFields checks them for null before use.
    */
   protected BpsTextField aliasName_;
   protected Label aliasNameLabel_;

   protected BpsTextField newName_;
   protected Label newNameLabel_;

   protected BpsTextField oldSysLib_;
   protected Label oldSysLibLabel_;
   protected BpsTextField newSysLib_;
   protected Label newSysLibLabel_;

   protected BpsTextField oldDistLib_;
   protected Label oldDistLibLabel_;
   protected BpsTextField newDistLib_;
   protected Label newDistLibLabel_;

   protected BpsTextField modTypes_;
   protected Label modTypesLabel_;

   protected BpsTextField fmids_;
   protected Label fmidsLabel_;

   /**
    * Entry being edited or shown; updateData replaces it with a fresh object in mode 1.
    */
   protected AparHoldData holdData_;
   /**
    * Index into holdData_.getHoldText() of the entry shown in modes 2 and 3. In mode 1, updateData
    * sets it to the slot just appended.
    */
   protected int holdTextElement_ = 0;

   /**
    * One-letter hold-type codes left out of the mode 1 hold-type list. Null or empty means none
    * are left out.
    */
   protected Array excludedTypes_;

   protected int mode_;
   protected int holdDataCategory_;
   /**
    * Recreated on every isDataValid call. It stays null until the first call, so the error and
    * warning getters return null before then.
    */
   protected HoldDataValidator validator_;

   /**
    * Cached by fillDescriptionDataItems: the code letter and the description list it used last.
    */
   protected String currentHoldType_;
   protected ArrayList tempList_;

   /**
    * Set by displayExtraGuiForPart. It gates filling, resetting and validating the extra part
    * fields.
    */
   private boolean fillExtra_;
   //----------------------------------------------------------------------
   //------------------------------ Constructors --------------------------
   //----------------------------------------------------------------------
   public AdminHoldDataPanel(int mode, int holdDataCategory, AparHoldData data) {
      // GUI is built before data is loaded, because displayData fills the choices and text areas
      // that displayGui creates. Entry index 0 is used.
      super();
      mode_ = mode;
      holdDataCategory_ = holdDataCategory;
      holdData_ = data;
      displayGui();
      displayData();
   }

   /**
    * Same as the three-argument form, except the entry at holdTextElement is shown and later
    * updated. The index must lie within holdData's hold-text array.
    */
   public AdminHoldDataPanel(int mode, int holdDataCategory, AparHoldData data, int holdTextElement) {
      super();
      mode_ = mode;
      holdDataCategory_ = holdDataCategory;
      holdData_ = data;
      holdTextElement_ = holdTextElement;
      displayGui();
      displayData();
   }

   /**
    * Used for new entries: no data object is given, and the codes in exclusionArray are dropped
    * from the hold-type list.
    */
   public AdminHoldDataPanel(int mode, int holdDataCategory, Array exclusionArray) {
   	super();
      mode_ = mode;
      holdDataCategory_ = holdDataCategory;
      excludedTypes_ = exclusionArray;
      displayGui();
      displayData();
   }

   /**
    * Builds only the widgets and skips displayData, so the choice lists stay empty and no per-type
    * rules are applied.
    */
   public AdminHoldDataPanel(int mode, int cat) {
   	super();
      mode_ = mode;
      holdDataCategory_ = cat;
      displayGui();
   }

   //----------------------------------------------------------------------
   //------------------------------ Protected Methods ---------------------
   //----------------------------------------------------------------------
   protected void displayGui() {
      // Changing the hold type first resets all fields to their defaults, then reloads the
      // description list for the new code, then applies that code's rules. In this order the
      // per-type settings are not undone by reset.
      holdTypeChoice_ = new Choice();
      functionAffected_ = new BpsTextArea(4,52);
      descriptionChoice_ = new Choice();
      holdTypeChoice_.addItemListener(new ItemListener() {
      	public void itemStateChanged(ItemEvent ie) {
            reset();
            displayDescription();
            handleOptionalAndRequiredFields();
      	}
      });

      timingChoice_ = new Choice();
      comments_ = new BpsTextArea(); //Created with default size

      // The line sizes 41 and 64 match the widths used by formatStringWithNewlines in displayData
      // and by formatStringAsFixedLength in updateData.
      functionAffected_.setLineSize(41);
      functionAffected_.setupEditButton();
      Button functionAffectedBtn = functionAffected_.getEditButton();

      comments_.setLineSize(64);
      comments_.setLimit(32000);
      comments_.setupEditButton();
      Button commentsBtn = comments_.getEditButton();

      // Grid rows used below: 0–1 hold type, 2–4 function affected, 5 description, 6 timing, 7–8
      // comments. Row 9 is left for the extra part panel.
      GridBagLayout layout = new GridBagLayout();
      setLayout(layout);

      holdTypeLabel_ = new Label("Hold Type");
      Layout.constrain(this,holdTypeLabel_, 0, 0, 1, 1, 0, GridBagConstraints.NORTHWEST, 0, 0,5, 10, 0, 0);
      Layout.constrain(this,holdTypeChoice_, 0, 1, 2, 1, 0, GridBagConstraints.NORTHWEST, 0, 0, 5, 10, 0, 0);

      functionAffectedLabel_ = new Label("Function Affected");
      Layout.constrain(this,functionAffectedLabel_, 0, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, 0, 0,5, 10, 0, 0);
      Layout.constrain(this,functionAffectedBtn, 1, 2, 1, 1, 0, GridBagConstraints.NORTHWEST, 0, 0, 5, 10, 0, 0);
      // The four common fields start out required. reset restores this state, and
      // handleOptionalAndRequiredFields relaxes it per hold type.
      Layout.constrain(this,AwtGuiFactory.markRequired(functionAffected_), 0, 3, 2, 2, 0, GridBagConstraints.NORTHWEST, 0, 0, 5, 10, 0, 10);

      descriptionLabel_ = new Label("Description");
      Layout.constrain(this,descriptionLabel_, 0, 5, 1, 1, 0, GridBagConstraints.NORTHWEST, 0, 0,5, 10, 0, 0);
      Layout.constrain(this,AwtGuiFactory.markRequired(descriptionChoice_), 1, 5, 1, 1, 1, GridBagConstraints.NORTHWEST, 0, 0, 5, 10, 0, 0);

      timingLabel_ = new Label("Timing       ");
      Layout.constrain(this,timingLabel_, 0, 6, 1, 1, 0, GridBagConstraints.NORTHWEST, 0, 0,5, 10, 0, 0);
      Layout.constrain(this,AwtGuiFactory.markRequired(timingChoice_), 1, 6, 1, 1, 1, GridBagConstraints.NORTHWEST, 0, 0,5, 10, 0, 0);

      commentsLabel_ = new Label("Comments");
      Panel commentsPanel = new Panel();
      commentsPanel.add(commentsLabel_);
      commentsPanel.add(commentsBtn);
      Layout.constrain(this,commentsLabel_, 0, 7, 1, 1, 0, GridBagConstraints.NORTHWEST, 0, 0,5, 10, 0, 0);
      Layout.constrain(this,commentsBtn, 1, 7, 1, 1, 0, GridBagConstraints.NORTHWEST, 0, 0,5, 10, 0, 0);
      Layout.constrain(this,AwtGuiFactory.markRequired(comments_), 0, 8, 2, 1, 0, GridBagConstraints.NORTHWEST, 0, 0, 5, 10, 0, 10);

      // Category 5 always gets the extra part fields; category 4 gets them only in mode 2. For
      // example, category 4 in mode 1 builds none, so fillExtra_ stays false.
      switch (holdDataCategory_) {
      	case 4:
           if(mode_ == 2) {
           	displayExtraGuiForPart();
           }
      		break;
      	case 5:
      		displayExtraGuiForPart();
      		break;
      	default:
      		break;
      }
   }

   /**
    * Builds six extra text fields in a three-row, two-pair grid inside a group box placed at row
    * 9. All start not required. Setting fillExtra_ here makes every other method include these
    * fields.
    */
   private void displayExtraGuiForPart() {
		fillExtra_ = true;
		modName_ = new BpsTextField();
		modNameLabel_ = new Label ("Mod Name");
		oldDistLib_ = new BpsTextField();
		oldDistLibLabel_ = new Label ("Old Dist Lib");
		newDistLib_ = new BpsTextField();
		newDistLibLabel_ = new Label ("New Dist Lib");
		fmids_ = new BpsTextField();
		fmidsLabel_ = new Label ("Fmid(s)");
		modTypes_ = new BpsTextField();
		modTypesLabel_ = new Label ("Mod Type(s)");
		locNames_ = new BpsTextField();
		locNamesLabel_ = new Label ("Location(s)");

		JCGroupBox extraPanel = new JCGroupBox();
		extraPanel.setLayout(new GridBagLayout());
		int gridy = 0;
		Layout.constrain(extraPanel, modNameLabel_, 0, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, AwtGuiFactory.markNotRequired(modName_), 1, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, locNamesLabel_, 2, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, AwtGuiFactory.markNotRequired(locNames_), 3, gridy, 1, 1, 5, 10, 0, 0);

		gridy++;
		Layout.constrain(extraPanel, oldDistLibLabel_, 0, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, AwtGuiFactory.markNotRequired(oldDistLib_), 1, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, newDistLibLabel_, 2, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, AwtGuiFactory.markNotRequired(newDistLib_), 3, gridy, 1, 1, 5, 10, 0, 0);

		gridy++;
		Layout.constrain(extraPanel, fmidsLabel_, 0, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, AwtGuiFactory.markNotRequired(fmids_), 1, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, modTypesLabel_, 2, gridy, 1, 1, 5, 10, 0, 0);
		Layout.constrain(extraPanel, AwtGuiFactory.markNotRequired(modTypes_), 3, gridy, 1, 1, 5, 10, 0, 0);

		Layout.constrain(this, extraPanel, 0, 9, 2, 1, 0, GridBagConstraints.NORTHWEST,0, 0,5, 10, 0, 10);
   }

   /**
    * Mode 1 only fills the choice lists, and its per-type rules first run when the hold-type
    * selection changes. Every other mode loads the entry at holdTextElement_ into the fields.
    * Modes 2 and 3 do nothing at all when holdData_ is null.
    */
   protected void displayData() {
   	if(mode_ == 1) {
         displayHoldTypes();
         displayDescription();
         displayTiming();
   	} else if((mode_ != 2 && mode_ != 3) || holdData_ != null) {
         	displayHoldTypes();
            displayDescription();
            displayTiming();
   	     	   HoldText holdtext[] = holdData_.getHoldText();
	   	     	// Stored text is rewrapped to the widths set in displayGui, 41 for function
	   	     	// affected and 64 for comments.
	   	     	functionAffected_.setText(BpsTextArea.formatStringWithNewlines(holdtext[holdTextElement_].getFunctionAffected(),41));
			      comments_.setText(BpsTextArea.formatStringWithNewlines(holdtext[holdTextElement_].getComments(),64));
			      if(fillExtra_) {
			      	// Null values from the hold text become empty fields. Array-valued fields are
			      	// joined with commas, for example {"A","B"} shows as "A,B".
			      	if(holdtext[holdTextElement_].getModName() != null) {
				      	modName_.setText(holdtext[holdTextElement_].getModName());
				      }
				      else {
				      	modName_.setText("");
				      }

			      	if(holdtext[holdTextElement_].getLocNames() != null) {
				      	locNames_.setText(StringUtilities.getTextFromArray(holdtext[holdTextElement_].getLocNames(), ","));
				      }
				      else {
				      	locNames_.setText("");
				      }

			      	if(holdtext[holdTextElement_].getOldDistLib() != null) {
				      	oldDistLib_.setText(holdtext[holdTextElement_].getOldDistLib());
				      }
				      else {
				      	oldDistLib_.setText("");
				      }

			      	if(holdtext[holdTextElement_].getNewDistLib() != null) {
				      	newDistLib_.setText(holdtext[holdTextElement_].getNewDistLib());
				      }
				      else {
				      	newDistLib_.setText("");
				      }

			      	if(holdtext[holdTextElement_].getFmids() != null) {
				      	fmids_.setText(StringUtilities.getTextFromArray(holdtext[holdTextElement_].getFmids(), ","));
				      }
				      else {
				      	fmids_.setText("");
				      }

			      	if(holdtext[holdTextElement_].getModTypes() != null) {
				      	modTypes_.setText(StringUtilities.getTextFromArray(holdtext[holdTextElement_].getModTypes(), ","));
				      }
				      else {
				      	modTypes_.setText("");
				      }
				   }
		          // Mode 3 disables every common field, because it only displays the entry.
		          if(mode_ == 3) {
		          functionAffectedLabel_.setEnabled(false);
		          functionAffected_.setEnabled(false);
		          descriptionLabel_.setEnabled(false);
		          descriptionChoice_.setEnabled(false);
		          timingLabel_.setEnabled(false);
		          timingChoice_.setEnabled(false);
		          commentsLabel_.setEnabled(false);
		            comments_.setEnabled(false);
		          }
		             // Extra fields are made read-only here in both modes. In mode 2 the call to
		             // handleOptionalAndRequiredFields below makes the ones the hold type needs
		             // editable again.
		             if(fillExtra_) {
                     modNameLabel_.setEnabled(false);
					 modName_.setEditable(false);
					 locNamesLabel_.setEnabled(false);
					 locNames_.setEditable(false);

					 oldDistLibLabel_.setEnabled(false);
					 oldDistLib_.setEditable(false);
					 newDistLibLabel_.setEnabled(false);
					 newDistLib_.setEditable(false);

					 fmidsLabel_.setEnabled(false);
					 fmids_.setEditable(false);
					 modTypesLabel_.setEnabled(false);
					 modTypes_.setEditable(false);
		             }

   	if(mode_ != 3) {
         handleOptionalAndRequiredFields();
   	}
   	 }
   }

   /**
    * Mode 1 lists every hold type of the category as "code - description", sorted, and selects the
    * first. Modes 2 and 3 show only the stored type, and the choice is disabled so it cannot be
    * changed.
    */
   private void displayHoldTypes() {
   	if(mode_ == 1) {
   	   Array tempArray = new Array();
   		if(holdDataCategory_ == 2) {
            displayAparHoldTypes(tempArray);
   		} else if(holdDataCategory_ == 1) {
   			displayVersionHoldTypes(tempArray);
   		}
   		else if (holdDataCategory_ == 4) {
   			displayPartHoldTypes(tempArray);
   			// Category 4 in mode 1 has the "M" and "P" entries removed after listing.
   			adjustTypes(tempArray);
   		} else if(holdDataCategory_ == 5) {
   			displayPartHoldTypes(tempArray);
   		}

   		//Sort Array
   		if(tempArray.size() != 0) {
   		   Sorting.sort(tempArray, new LessString());
	   		Enumeration e = tempArray.elements();
			   while ( e.hasMoreElements() ) {
				   holdTypeChoice_.add ( (String) e.nextElement() );
			   }
			   holdTypeChoice_.select(0);
			   invalidate();
	         validate();
   		}
   	} else if(mode_ == 2 || mode_ == 3) {
   		holdTypeChoice_.add(getHoldDataTypeForEditting());
   		holdTypeChoice_.select(0);
   		holdTypeLabel_.setEnabled(false);
   		holdTypeChoice_.setEnabled(false);
   		invalidate();
         validate();
   	}
   }

   /**
    * Modes 1 and 2 refill the list from the rules for the selected code. Mode 2 then selects the
    * stored description, while mode 1 selects the first item. Mode 3 shows the stored value as the
    * only item.
    */
   private void displayDescription() {
   	if(mode_ == 1) {
   		fillDescriptionDataItems();
   		descriptionChoice_.select(0);
   	} else if(mode_ == 2){
   		HoldText holdtext[] = holdData_.getHoldText();
   		fillDescriptionDataItems();
   		descriptionChoice_.select(holdtext[holdTextElement_].getDescription());
   	} else if(mode_ == 3) {
   		HoldText holdtext[] = holdData_.getHoldText();
   		descriptionChoice_.add(holdtext[holdTextElement_].getDescription());
   	}

   	invalidate();
      validate();
   }

   /**
    * Works like displayDescription but for timing, and the list always holds every TimingTypes
    * value. Mode 3 also disables the choice.
    */
   private void displayTiming() {
   	if(mode_ == 1){
   		fillTimingDataItems();
   		timingChoice_.select(0);
   	} else if(mode_ == 2) {
   		HoldText holdtext[] = holdData_.getHoldText();
   		fillTimingDataItems();
   		timingChoice_.select(holdtext[holdTextElement_].getTiming());
   	} else if(mode_ == 3) {
   		HoldText holdtext[] = holdData_.getHoldText();
   		timingChoice_.add(holdtext[holdTextElement_].getTiming());
   		timingLabel_.setEnabled(false);
   		timingChoice_.setEnabled(false);
   	}

   	invalidate();
      validate();
   }

   /**
    * @return java.lang.String
    */
   private String getHoldDataTypeForEditting() {
   	// Builds the single hold-type item for modes 2 and 3 as code, "-", description, without the
   	// spaces the mode 1 list uses. Only the first character is read later, so both formats give
   	// the same code. Unknown categories give "".
   	if(holdDataCategory_ == 2) {
   		AparHoldDataRules aparRule = new AparHoldDataRules(holdData_.getHoldType());
		if(aparRule == null) {
			return "";
		} else {
			return (aparRule.getString()+"-"+aparRule.getDescription());
		}
   	} else if (holdDataCategory_ == 1) {
   		VersionHoldDataRules verRule = new VersionHoldDataRules(holdData_.getHoldType());
		if(verRule == null) {
			return "";
		} else {
			return (verRule.getString()+"-"+verRule.getDescription());
		}
   	} else if ( (holdDataCategory_ == 4) || (holdDataCategory_ == 5) ) {
   		PartHoldDataRules partRule = new PartHoldDataRules(holdData_.getHoldType());
		if(partRule == null) {
			return "";
		} else {
			return (partRule.getString()+"-"+partRule.getDescription());
		}
   	} else {
   		return "";
   	}
   }

   public AparHoldData getAparHoldData() {
      return holdData_;
   }

   public void setHoldData(AparHoldData data) {
      holdData_ = data;
   }

   /**
    * Collects the form into holdData_ and returns it. Mode 1 creates a new AparHoldData and
    * appends a hold-text entry. Other modes replace the entry at holdTextElement_.
    */
   public AparHoldData updateData() {
	HoldText tmpText;

   	if(mode_ == 1) {
	   holdData_ = new AparHoldData();
           holdData_.setHoldCategory(HoldDataCategory.getString(holdDataCategory_));
   	}

   	// Only the code letter of the selected item is stored, for example "M" from "M - description".
   	holdData_.setHoldType(holdTypeChoice_.getSelectedItem().substring(0,1));

	String functionAffected  = functionAffected_.getText();
	functionAffected  = BpsTextArea.formatStringAsFixedLength(
			functionAffected, 41);

	String description  = descriptionChoice_.getSelectedItem();
	// The placeholder used for an empty description list is saved as an empty string.
	if (description.equals("Uninitialized"))
	    description = "";
	    
	String timing       = timingChoice_.getSelectedItem();
	if (timing.equals(TimingTypes.UNINITIALIZED_STR))
	   timing = "";
	   
   /*
    * Remove tailing newline items as they are added when the users
    * hit the 'Return Key' in the text field
    */
   String tempComments = comments_.getText();
   // Stays null if the area returns null text, and is then passed to HoldText as null.
   String comments = null;

   if (tempComments != null) {
      tempComments = tempComments.trim();
      // Each pass removes one trailing character while the text still ends in a newline or
      // carriage return.
      while (tempComments.length() > 0 && (
         tempComments.endsWith("\n") || 
         tempComments.endsWith("\n\r") || 
         tempComments.endsWith(System.getProperty("line.separator")) ||
         tempComments.endsWith("\r") ||
         tempComments.charAt(tempComments.length() - 1) == '\n' ||
         tempComments.charAt(tempComments.length() - 1) == '\r')) {
            tempComments = tempComments.substring(0, tempComments.length()-1);
      }
   	
   	comments = BpsTextArea.formatStringAsFixedLength(
			tempComments, 64);
   }


	HoldText holdText_ = new HoldText(functionAffected,description,timing,comments);
		// Extra fields are saved only when they were built. Comma-separated text is split back
		// into arrays, the reverse of the join in displayData.
		if(fillExtra_) {
      	holdText_.setModName(modName_.getText());
      	holdText_.setLocNames(StringUtilities.getStringArrayFromText(locNames_.getText(), ","));
      	holdText_.setOldDistLib(oldDistLib_.getText());
      	holdText_.setNewDistLib(newDistLib_.getText());
      	holdText_.setFmids(StringUtilities.getStringArrayFromText(fmids_.getText(), ","));
      	holdText_.setModTypes(StringUtilities.getStringArrayFromText(modTypes_.getText(), ","));
      }
      HoldText ht1[] = holdData_.getHoldText();

      if(mode_ == 1){
         HoldText ht2[];
         // New array is one slot larger. For example, with 2 existing entries it has length 3, the
         // new entry goes at index 2, and holdTextElement_ becomes 2 so later updates hit that
         // slot.
         if (ht1 != null) {   // grow the existing array by one element
         	int i;
          ht2 = new HoldText[ht1.length+1];
          for(i=0;i<ht1.length;i++) {
           ht2[i] = ht1[i];
          }
          ht2[ht1.length] = holdText_;
          holdTextElement_ = ht1.length;
         } else {
          ht2 = new HoldText[1];
          ht2[0] = holdText_;
          holdTextElement_ = 0;
         }
         holdData_.setHoldText(ht2);
      } else {
      	// Edit path: the temp flag is copied from the entry being replaced, because the new
      	// HoldText is built without it. The slot is replaced in the array from getHoldText, and
      	// setHoldText is not called again.
      	tmpText = ht1[holdTextElement_];
      	holdText_.setTemp(tmpText.isTemp());
         ht1[holdTextElement_] = holdText_;
      }

         return holdData_;
   }

   /**
    * @param item the hold type item to remove.
    */
   public void removeHoldTypeItem(String item) {
      // Drops a hold-type item by its full display text, so a mode 1 caller must pass the "code -
      // description" form.
      holdTypeChoice_.remove(item);
      invalidate();
      validate();
   }

   /**
    * Returns the full display text of the selected hold type, not only its code letter.
    */
   public String getHoldTypeItem() {
      return holdTypeChoice_.getSelectedItem();
   }

   /**
    * @param constrainTable hold types that are already defined.
    * @return A boolean specifying if the data in the gui is valid.
    */
   public boolean isDataValid(Hashtable constrainTable) {
   	// Returns false at once when a mode 1 entry uses a code already in constrainTable, which is
   	// keyed by one-letter code. Otherwise it gathers every field error into one text and lets the
   	// validator decide from that text and the code.
   	validator_ = new HoldDataValidator(holdDataCategory_);
   	String selectedCode = holdTypeChoice_.getSelectedItem().substring(0,1);
   	if((mode_ == 1) && (constrainTable.containsKey(selectedCode))) {
   		validator_.setErrorDetails("This type is already defined.\n");
   		return false;
   	} else {
		StringBuffer sb = new StringBuffer();
		try {
			sb.append(checkCommonData());
		      // Extra fields are checked only when built and only while marked required. For
		      // example, "P" marks the mod name, location and mod type fields.
		      if (fillExtra_)  {
				if (AwtGuiFactory.isMarkedRequired(modName_) && (modName_.getText().trim().length() == 0))
				{
					sb.append("Invalid 'Mod Name'. 'Mode Name' can't be empty.\n");
				}
				if (AwtGuiFactory.isMarkedRequired(locNames_) && (locNames_.getText().trim().length() == 0))
				{
					sb.append("Invalid 'Loc Names'. 'Loc Names' can't be empty.\n");
				}
				if (AwtGuiFactory.isMarkedRequired(oldDistLib_) && (oldDistLib_.getText().trim().length() == 0))
				{
					sb.append("Invalid 'Old Dist Lib'. 'Old Dist Lib' can't be empty.\n");
				}
				if (AwtGuiFactory.isMarkedRequired(newDistLib_) && (newDistLib_.getText().trim().length() == 0))
				{
					sb.append("Invalid 'New Dist Lib'. 'New Dist Lib' can't be empty.\n");
				}
				if (AwtGuiFactory.isMarkedRequired(fmids_) && (fmids_.getText().trim().length() == 0))
				{
					sb.append("Invalid 'Fmids'. 'Fmids' can't be empty.\n");
				}
				if (AwtGuiFactory.isMarkedRequired(modTypes_) && (modTypes_.getText().trim().length() == 0))
				{
					sb.append("Invalid 'modTypes'. 'modTypes' can't be empty.\n");
				}
		       }
		} catch (Exception e) {
		   // An exception from checkCommonData is not thrown on: its message becomes part of the
		   // error text passed to the validator.
		   sb.append(e.getMessage());
		}
	   	return(validator_.isDataValid(selectedCode,sb.toString()));
   	}
   }

   /**
    * Builds one line of error text for each failed check and returns an empty string when all
    * pass. Each field check applies only while the field is marked required, so per-type rules
    * that relax a field also skip its check.
    */
   protected String checkCommonData() throws IllegalAccessException, UnexpectedInputException
   {
	StringBuffer sb = new StringBuffer();
		// A selection whose first character is a space fails as a hold type.
		if(holdTypeChoice_.getSelectedItem().substring(0,1).equals(" ")) {
				sb.append("Invalid Hold Type.\n");
		}

		if (AwtGuiFactory.isMarkedRequired(comments_) && (comments_.getText().trim().length() == 0))
		{
			sb.append("Invalid 'Comments'. 'Comments' can't be empty.\n");
		}
		if (AwtGuiFactory.isMarkedRequired(functionAffected_) && (functionAffected_.getText().trim().length() == 0))
		{
			sb.append("Invalid 'Function Affected'. 'Function Affected' can't be empty.\n");
		}
		// "Uninitialized" is the placeholder that fillDescriptionDataItems adds when no
		// descriptions exist. A required description still set to it fails.
		if (AwtGuiFactory.isMarkedRequired(descriptionChoice_) && descriptionChoice_.getSelectedItem().equals("Uninitialized") )
		{
			sb.append("Invalid 'Description'. 'Description' can't be 'Uninitialized'.\n");
		}
		if (AwtGuiFactory.isMarkedRequired(timingChoice_) && timingChoice_.getSelectedItem().equals("Uninitialized") )
		{
			sb.append("Invalid 'Timing'. 'Timing' can't be 'Uninitialized'.\n");
		}

		return sb.toString();
   }

   public String getErrorDetails() {
      // Null until isDataValid has run; after that it holds the details from the last validation.
      return validator_ == null ? null : validator_.getErrorDetails();
   }

   public String getWarningDetails() {
      return validator_ == null ? null : validator_.getWarningDetails();
   }

    /**
     * Appends one "code - description" item for each APAR hold type whose code is not in
     * excludedTypes_. The two-space separator is what adjustTypes matches on.
     */
    private void displayAparHoldTypes(Array tempArray) {
    	Enumeration iter = AparHoldDataRules.getAllStrings();
	AparHoldDataRules type;

   	if((excludedTypes_ == null) || (excludedTypes_.size() == 0)) {
			while(iter.hasMoreElements()) {
	   		type = new AparHoldDataRules((String)iter.nextElement());
	   		tempArray.add(type.getString()+" - "+type.getDescription());
	   	   }
   	} else { //Need to exclude some types
			while(iter.hasMoreElements()) {
	   		type = new AparHoldDataRules((String)iter.nextElement());
	   		if (!excludedTypes_.contains(type.getString())) {
		   	   tempArray.add(type.getString()+" - "+type.getDescription());
		   	}
	   	}
   	}
   }

   /**
    * Same as displayAparHoldTypes, but the codes come from the version hold rules.
    */
   private void displayVersionHoldTypes(Array tempArray) {
   	Enumeration iter = VersionHoldDataRules.getAllStrings();
	VersionHoldDataRules type;

   	if((excludedTypes_ == null) || (excludedTypes_.size() == 0)) {
			while(iter.hasMoreElements()) {
	   		type = new VersionHoldDataRules((String)iter.nextElement());
	   		tempArray.add(type.getString()+" - "+type.getDescription());
	   	   }
   	} else { //Need to exclude some types
			while(iter.hasMoreElements()) {
	   		type = new VersionHoldDataRules((String)iter.nextElement());
	   		if (!excludedTypes_.contains(type.getString())) {
		   	   tempArray.add(type.getString()+" - "+type.getDescription());
		   	}
	   	}
   	}
   }

   /**
    * Same as displayAparHoldTypes, but the codes come from the part hold rules. Categories 4 and 5
    * both use it.
    */
   private void displayPartHoldTypes(Array tempArray) {
   	Enumeration iter = PartHoldDataRules.getAllStrings();
	PartHoldDataRules type;

   	if((excludedTypes_ == null) || (excludedTypes_.size() == 0)) {
			while(iter.hasMoreElements()) {
	   		type = new PartHoldDataRules((String)iter.nextElement());
	   		tempArray.add(type.getString()+" - "+type.getDescription());
	   	   }
   	} else { //Need to exclude some types
			while(iter.hasMoreElements()) {
	   		type = new PartHoldDataRules((String)iter.nextElement());
	   		if (!excludedTypes_.contains(type.getString())) {
		   	   tempArray.add(type.getString()+" - "+type.getDescription());
		   	}
	   	}
   	}
   }

   /**
    * Rebuilds the description list from the rules for the selected code. The code and list are
    * kept in currentHoldType_ and tempList_. A null list leaves one "Uninitialized" item, which
    * updateData saves as an empty description.
    */
   private void fillDescriptionDataItems() {
		descriptionChoice_.removeAll();
		currentHoldType_ = holdTypeChoice_.getSelectedItem().substring(0,1);
		tempList_ = HoldDataRules.getDescriptionFields(currentHoldType_);
		if(tempList_ != null) {
   	   	for(int i=0;i<tempList_.size();i++) {
	    			descriptionChoice_.add((String)tempList_.get(i));
	    		}
	    	} else {
	    		descriptionChoice_.add("Uninitialized");
		}
		invalidate();
   validate();
   }

   /**
    * Clears and refills the timing list with every TimingTypes value in the order returned.
    * Earlier items are removed first, so repeated calls do not duplicate entries.
    */
   private void fillTimingDataItems() {
   	timingChoice_.removeAll();
   	Vector v = TimingTypes.getAllTypes();
   	for(int i=0;i<v.size();i++) {
         timingChoice_.add((String)v.elementAt(i));
    	}
    	invalidate();
   	validate();
   }

   /**
    * Applies the rules for the selected code on top of the defaults set by reset. Codes without a
    * branch keep all four common fields required.
    */
   protected void handleOptionalAndRequiredFields() {
   	// "K": common fields become optional, and the mod name and location fields become required
   	// when built.
   	if(holdTypeChoice_.getSelectedItem().substring(0,1).equals("K")) {
            AwtGuiFactory.markNotRequired(functionAffected_);
            AwtGuiFactory.markNotRequired(descriptionChoice_);
            AwtGuiFactory.markNotRequired(timingChoice_);
            AwtGuiFactory.markNotRequired(comments_);
            if(fillExtra_) {
            AwtGuiFactory.markRequired(modName_);
            AwtGuiFactory.markRequired(locNames_);
            modNameLabel_.setEnabled(true);
            modName_.setEditable(true);
            locNamesLabel_.setEnabled(true);
            locNames_.setEditable(true);
            }
            if(aliasName_ != null) {
            aliasNameLabel_.setEnabled(true);
            aliasName_.setEditable(true);
            }
   	} else if (holdTypeChoice_.getSelectedItem().substring(0,1).equals("P")) {
            AwtGuiFactory.markNotRequired(functionAffected_);
            AwtGuiFactory.markNotRequired(descriptionChoice_);
            AwtGuiFactory.markNotRequired(timingChoice_);
            AwtGuiFactory.markNotRequired(comments_);
            AwtGuiFactory.markRequired(modName_);
            AwtGuiFactory.markRequired(locNames_);
            AwtGuiFactory.markRequired(modTypes_);
            modNameLabel_.setEnabled(true);
            modName_.setEditable(true);
            locNamesLabel_.setEnabled(true);
            locNames_.setEditable(true);
            modTypesLabel_.setEnabled(true);
            modTypes_.setEditable(true);
   	} else if (holdTypeChoice_.getSelectedItem().substring(0,1).equals("M")) {
            functionAffectedLabel_.setEnabled(false);
            AwtGuiFactory.markNotRequired(functionAffected_);
            functionAffected_.setEnabled(false);

            descriptionChoice_.select(0);
            AwtGuiFactory.markNotRequired(descriptionChoice_);
            descriptionLabel_.setEnabled(false);
            descriptionChoice_.setEnabled(false);

            timingChoice_.select(0);
            AwtGuiFactory.markNotRequired(timingChoice_);
            timingLabel_.setEnabled(false);
            timingChoice_.setEnabled(false);

            commentsLabel_.setEnabled(false);
            AwtGuiFactory.markNotRequired(comments_);
            comments_.setEnabled(false);

            if(fillExtra_) {
            AwtGuiFactory.markRequired(modName_);
            modNameLabel_.setEnabled(true);
            modName_.setEditable(true);
            }
            // Category 2 uses the system library fields, other categories the distribution
            // library fields, each only when they were built.
            if (holdDataCategory_ == 2 && oldSysLib_ != null) {
            	AwtGuiFactory.markRequired(oldSysLib_);
            	AwtGuiFactory.markRequired(newSysLib_);
            	oldSysLibLabel_.setEnabled(true);
            	oldSysLib_.setEditable(true);
            	newSysLibLabel_.setEnabled(true);
            	newSysLib_.setEditable(true);
            }
            else {
             if(fillExtra_) {
				 AwtGuiFactory.markRequired(oldDistLib_);
				 AwtGuiFactory.markRequired(newDistLib_);
				 AwtGuiFactory.markRequired(modTypes_);
				 oldDistLibLabel_.setEnabled(true);
				 oldDistLib_.setEditable(true);
				 newDistLibLabel_.setEnabled(true);
				 newDistLib_.setEditable(true);
				 modTypesLabel_.setEnabled(true);
				 modTypes_.setEditable(true);
				 fmidsLabel_.setEnabled(true);
				 fmids_.setEditable(true);
			 }
   	     }
   	} else if (holdTypeChoice_.getSelectedItem().substring(0,1).equals("L")) {
            functionAffectedLabel_.setEnabled(false);
            AwtGuiFactory.markNotRequired(functionAffected_);
            functionAffected_.setEnabled(false);

            descriptionChoice_.select(0);
            AwtGuiFactory.markNotRequired(descriptionChoice_);
            descriptionLabel_.setEnabled(false);
            descriptionChoice_.setEnabled(false);

            timingChoice_.select(0);
            AwtGuiFactory.markNotRequired(timingChoice_);
            timingLabel_.setEnabled(false);
            timingChoice_.setEnabled(false);

            commentsLabel_.setEnabled(false);
            AwtGuiFactory.markNotRequired(comments_);
            comments_.setEnabled(false);
            if(fillExtra_) {
            AwtGuiFactory.markRequired(modName_);
            modNameLabel_.setEnabled(true);
            modName_.setEditable(true);
            }
            if(newName_ != null) {
            AwtGuiFactory.markRequired(newName_);
            newNameLabel_.setEnabled(true);
            newName_.setEditable(true);
            }
   	} else if (holdTypeChoice_.getSelectedItem().substring(0,1).equals("E")) {
            functionAffectedLabel_.setEnabled(false);
            AwtGuiFactory.markNotRequired(functionAffected_);
            functionAffected_.setEnabled(false);

            AwtGuiFactory.markNotRequired(descriptionChoice_);
            descriptionLabel_.setEnabled(false);
            descriptionChoice_.setEnabled(false);

            AwtGuiFactory.markNotRequired(timingChoice_);
            timingLabel_.setEnabled(false);
            timingChoice_.setEnabled(false);
   	} else if (holdTypeChoice_.getSelectedItem().substring(0,1).equals("G") ||
   	           holdTypeChoice_.getSelectedItem().substring(0,1).equals("J") ||
   	           holdTypeChoice_.getSelectedItem().substring(0,1).equals("U") ||
   	           holdTypeChoice_.getSelectedItem().substring(0,1).equals("V")) {
        // "G", "J", "U" and "V" relax only the comments field; the other common fields stay
        // required.
        AwtGuiFactory.markNotRequired(comments_);
        }
   }

   /**
    * Returns every field to the state that handleOptionalAndRequiredFields starts from. The common
    * fields are enabled and required with text cleared, and built extra fields are cleared,
    * read-only and optional. The description list and its selection are left unchanged.
    */
   public void reset() {
        functionAffectedLabel_.setEnabled(true);
        AwtGuiFactory.markRequired(functionAffected_);
        functionAffected_.setText("");
        functionAffected_.setEnabled(true);

        AwtGuiFactory.markRequired(descriptionChoice_);
        descriptionLabel_.setEnabled(true);
        descriptionChoice_.setEnabled(true);

        // Selecting index 0 on an empty Choice would throw, and the timing list can still be empty
        // when no data has been loaded.
        if(timingChoice_.getItemCount() > 0) {
          timingChoice_.select(0);
        }
        AwtGuiFactory.markRequired(timingChoice_);
        timingLabel_.setEnabled(true);
        timingChoice_.setEnabled(true);

        commentsLabel_.setEnabled(true);
        AwtGuiFactory.markRequired(comments_);
        comments_.setText("");
        comments_.setEnabled(true);
		if(fillExtra_) {
         modNameLabel_.setEnabled(false);
         AwtGuiFactory.markNotRequired(modName_);
         modName_.setText("");
         modName_.setEditable(false);
         locNamesLabel_.setEnabled(false);
         AwtGuiFactory.markNotRequired(locNames_);
         locNames_.setText("");
         locNames_.setEditable(false);
         oldDistLibLabel_.setEnabled(false);
         AwtGuiFactory.markNotRequired(oldDistLib_);
         oldDistLib_.setText("");
         oldDistLib_.setEditable(false);
         newDistLibLabel_.setEnabled(false);
         AwtGuiFactory.markNotRequired(newDistLib_);
         newDistLib_.setText("");
         newDistLib_.setEditable(false);
         fmidsLabel_.setEnabled(false);
         AwtGuiFactory.markNotRequired(fmids_);
         fmids_.setText("");
         fmids_.setEditable(false);
         modTypesLabel_.setEnabled(false);
         AwtGuiFactory.markNotRequired(modTypes_);
         modTypes_.setText("");
         modTypes_.setEditable(false);
       }
   }

   /**
    * Removes the "M" and "P" part types from the category 4 list. The text is built the same way
    * as displayPartHoldTypes builds it, so the entries match. An absent entry is skipped.
    */
   private void adjustTypes(Array holds) {
   	String tmp = null;
   	PartHoldDataRules type = new PartHoldDataRules("M");
	tmp = type.getString()+" - "+type.getDescription();
   	if(holds.contains(tmp)) {
   		holds.remove(tmp);
   	}

   	type = new PartHoldDataRules("P");
   	tmp = type.getString()+" - "+type.getDescription();
   	if(holds.contains(tmp)) {
   		holds.remove(tmp);
   	}
   }

   //----------------------------------------------------------------------
   //------------------------------ Public Methods ------------------------
   //----------------------------------------------------------------------

   public static void main(String args[]) {
      // Opens a mode 1, category 5 panel in a bare frame. The two-argument constructor skips
      // displayData, so the choice lists appear empty.
      Frame f = new Frame();
      AdminHoldDataPanel p = new AdminHoldDataPanel(1,5);

      f.add(p);
      f.setVisible(true);
   }
}

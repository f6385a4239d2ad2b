package com.ibm.sdwb.bps.subsystem.service390;

import COM.objectspace.jgl.Array;

import java.io.Serializable;

	/**
	 * Holds the data of a single hold, with setters and getters for its
	 * private members.
	 */
	public class AparHoldData implements Serializable {
		
		public static final String SPECIFIC_SELECTION_STRING = "Specific";
		public static final String COMMON_SELECTION_STRING = "Common";

		   /**
		    * Integer codes for holdSelection_. SPECIFIC_SELECTION and COMMON_SELECTION pair with
		    * the two strings above, and 0 means no selection has been made.
		    */
		   public final static int SPECIFIC_SELECTION = 1;
		   public final static int COMMON_SELECTION = 2;
		   public final static int UNINITIALIZED = 0;
		   
		/* Generic class members */
			/*
			 * This member represents the type of hold which the AparHoldData
			 * instance has.
			 */
			private String holdType_ = "UnInitialized";
		
			/*
			 * This member represents the text for the hold which the
			 * AparHoldData needs to resolve.
			 */
			private HoldText[] holdText_ = null;
		
			/*
			 * represents the user selection for the hold.
			 */
			private int holdSelection_ = UNINITIALIZED;
		
			/*
			 * This member represents the category of the hold.
			 */
			private String holdCategory_ = "";
		
			/*
			 * The component name of the hold.
			 */
			private String retCompName_ = "";
		
			private String retRelName_ = "";
		
			/*
			 * Represents the part_name for the sys_part hold type.
			 */
			private String partName_ = "";
		
			/*
			 * represents the class name for a hold type of undefined hold.
			 */
			private String className_ = "";
		
			/*
			 * represents the family name for a hold type of undefined hold.
			 */
			private String familyName_ = "";
		
			/*
			 * represents the CMVC release for a hold type of CMVC release hold.
			 */
			private String cmvcRelName_ = "";
			
			/**
			 * Stays null until a constructor, copy or setter supplies an array.
			 */
			private String[] retRelSelection_;
		
		public AparHoldData() {
			retRelName_ = "";
			retRelSelection_ = null;
		}
		
		public AparHoldData( String holdType,
										HoldText[] holdText,
										int holdSelection,
										String retCompName,
										String[] retRelSelection ) {
			// Runs the no-arg constructor first, which resets retRelName_ and leaves
			// retRelSelection_ null. Fields without a parameter here (category, part, class,
			// family, CMVC release) keep their "" initializers.
			this();
			holdType_ = holdType;
			/* Copy of the holdText_ array */
			if (holdText != null) {
				// Copies into a new array so later writes to the caller's array do not change this
				// hold. The HoldText objects themselves are shared. A null argument leaves
				// holdText_ null.
				holdText_ = new HoldText[holdText.length];
				for (int j = 0; j < holdText.length; j++) {
					holdText_[j] = holdText[j];
				}
			}
										
			holdSelection_ = holdSelection;
			retCompName_ = retCompName;
			/* Copy of the retRelSelection array */
			if (retRelSelection != null) {
				retRelSelection_ = new String[retRelSelection.length];
				for ( int i = 0; i < retRelSelection.length; i++ ) {
					retRelSelection_[i] = retRelSelection[i];
				}
			}
		}
		/*
		 * Copy constructor. Copies the values of the given instance into
		 * the object which is to be constructed.
		 */
		public AparHoldData(final AparHoldData ahData) {
			this();
			copy(ahData);
		}
		
		/**
		 * Returns a new instance built by the copy constructor. The arrays are new, but the
		 * HoldText elements are shared with this instance.
		 */
		public synchronized Object clone() {
			return new AparHoldData(this);
		}
		
		/**
		 * Overwrites every field of this instance from the given one. A null argument throws
		 * NullPointerException. Only this instance is locked; the source is read through its
		 * getters without locking it.
		 */
		public synchronized void copy(final AparHoldData aparHoldData) {
			holdType_ = aparHoldData.getHoldType();
			/* Copy of the holdText_ array */
			if (aparHoldData.getHoldText() != null) {
				// An array clone is shallow: this instance and the source get distinct arrays that
				// refer to the same HoldText objects.
				holdText_ = aparHoldData.getHoldText().clone();
			} else {
				holdText_ = null;
			}
			holdSelection_ = aparHoldData.getHoldSelection();
			holdCategory_ = aparHoldData.getHoldCategory();
			retCompName_ = aparHoldData.getRetCompName();
			retRelName_ = aparHoldData.getRetRelName();
			partName_ = aparHoldData.getPartName();
			className_ = aparHoldData.getClassName();
			familyName_ = aparHoldData.getFamilyName();
			cmvcRelName_ = aparHoldData.getCmvcRelName();
			/* Copy of the retRelSelection array */
			if (aparHoldData.getRetRelSelection() != null) {
				retRelSelection_ = aparHoldData.getRetRelSelection()
					.clone();
			} else {
				retRelSelection_ = null;
			}
		}
		
		/**
		 * One labelled line per field. Every holdText_ entry must be non-null, because toString()
		 * is called on each one.
		 */
		public String toString() {
			StringBuffer s = new StringBuffer("Hold Data Type: ");
			s.append(holdType_);
			s.append("\n");
		
			/* Print out the contents of the holdText array */
			if (holdText_ != null) {
				for (int j = 0; j < holdText_.length; j++) {
					s.append("Hold Text[" + j + "]: ");
					s.append(holdText_[j].toString());
					s.append("\n");
				}
			}
			
			s.append("Hold Selection: ");
			s.append(getHoldSelectionAsString());
			s.append("\n");
		
			s.append("Hold category: ");
			s.append(holdCategory_);
			s.append("\n");
		
			s.append("RetCompName: ");
			s.append(retCompName_);
			s.append("\n");
		
			s.append("Part Name: ");
			s.append(partName_);
			s.append("\n");
		
			s.append("Class Name: ");
			s.append(className_);
			s.append("\n");
		
			s.append("Family Name: ");
			s.append(familyName_);
			s.append("\n");
		
			s.append("Cmvc Rel Name: ");
			s.append(cmvcRelName_);
			s.append("\n");
		
			s.append("RetRelName: ");
			s.append(retRelName_);
			s.append("\n");
			
			/* Print out the contents of the RetRelSelection array */
			s.append("RetRelSelection: ");
			if (retRelSelection_ != null) {
				for (int i=0; i<retRelSelection_.length; i++){
					s.append(retRelSelection_[i]);
					s.append(" ");
				}
			}
			s.append("\n");
		
			return s.toString();
		}
		
		/*
		 * getters
		 */
			public String getHoldType() { return holdType_; }
			public HoldText[] getHoldText() { return holdText_; }
			public int getHoldSelection() { return holdSelection_; }
			/**
			 * Only 1 and 2 have names. Any other code reads as "UnInitialized", the same text as
			 * the holdType_ default.
			 */
			public String getHoldSelectionAsString() {
				String holdString;
				switch (holdSelection_) {
					case SPECIFIC_SELECTION:
						holdString = SPECIFIC_SELECTION_STRING;
						break;
					case COMMON_SELECTION:
						holdString = COMMON_SELECTION_STRING;
						break;
					default:
						holdString = "UnInitialized";
				}
				return holdString;
			}
			public String getHoldCategory() { return holdCategory_; }
			public String getRetCompName() { return retCompName_; }
		
			public String getRetRelName() { return retRelName_; }
		
			public String getPartName() { return partName_; }
		
			public String getClassName() { return className_; }
		
			public String getFamilyName() { return familyName_; }
		
			public String getCmvcRelName() { return cmvcRelName_; }
			
			public String[] getRetRelSelection() { return retRelSelection_; }

			/**
			 * Joins the entries with ", ", for example {"A", "B"} gives "A, B". A null or empty
			 * array gives "".
			 */
			public String getRetRelSelectionAsString() {
				StringBuffer retRels = new StringBuffer();
				if (retRelSelection_ != null) {
					for (int i = 0; i < retRelSelection_.length; i++) {
						if (i != 0) {
							retRels.append(", ");
						}
						retRels.append(retRelSelection_[i]);
					}
				}
				return retRels.toString();
			}
		/*
		 * setters
		 */
			public void setHoldType( String holdType ) {
				holdType_ = holdType;
			}
			/**
			 * Stores the caller's array itself, unlike the constructor. Later writes to that
			 * array, including through setHoldTextFirstEntry, are seen by both holders.
			 */
			public void setHoldText(HoldText[] holdText) {
				holdText_ = holdText;
			}
			/**
			 * Any value other than SPECIFIC_SELECTION or COMMON_SELECTION is stored as
			 * UNINITIALIZED.
			 */
			public void setHoldSelection(int holdSelection) {
				switch (holdSelection) {
					case SPECIFIC_SELECTION:
					case COMMON_SELECTION:
						holdSelection_ = holdSelection;
						break;
					default:
						holdSelection_ = UNINITIALIZED;
				}
			}
			/**
			 * The match is exact and case-sensitive, so "specific" becomes UNINITIALIZED. A null
			 * argument throws NullPointerException.
			 */
			public void setHoldSelection(String holdSelection) {
				if ((holdSelection).equals(SPECIFIC_SELECTION_STRING)) {
					holdSelection_ = SPECIFIC_SELECTION;
				} else if (holdSelection.equals(COMMON_SELECTION_STRING)) {
					holdSelection_ = COMMON_SELECTION;
				} else {
					holdSelection_ = UNINITIALIZED;
				}
			}
			
			public void setHoldCategory( String holdCategory ) {
				holdCategory_ = holdCategory;
			}
			public void setRetCompName( String retCompName ) {
				retCompName_ = retCompName;
			}
		
			public void setRetRelName( String retRelName ) {
				retRelName_ = retRelName;
			}
		
			public void setPartName( String partName ) {
				partName_ = partName;
			}
		
			public void setClassName( String className ) {
				className_ = className;
			}
		
			public void setFamilyName( String familyName ) {
				familyName_ = familyName;
			}
		
			public void setCmvcRelName( String cmvcRelName ) {
				cmvcRelName_ = cmvcRelName;
			}
			
			/**
			 * A null argument leaves the current selection unchanged instead of clearing it.
			 * Otherwise the entries are copied into a new array.
			 */
			public void setRetRelSelection( String[] retRelSelection ) {
				if (retRelSelection == null) {
					return;
				} else {
					retRelSelection_ = new String[retRelSelection.length];
					for ( int i = 0; i < retRelSelection.length; i++ ) {
						retRelSelection_[i] = retRelSelection[i];
					}
				}
			}
	
			/**
			 * Replaces the selection with the Array's elements, each cast to String. A non-String
			 * element throws ClassCastException, and a null Array throws NullPointerException.
			 */
			public void setRetRelSelectionArray( Array retRelSelection ) {
				retRelSelection_ = new String[retRelSelection.size()];
				for ( int i = 0; i < retRelSelection.size(); i++ ) {
					retRelSelection_[i] = (String)retRelSelection.at(i);
				}
			}
			
			/**
			 * Returns null when holdText_ is null or empty.
			 */
			public HoldText getHoldTextFirstEntry() {
				HoldText firstHoldText = null;
				if (holdText_ != null && holdText_.length > 0) {
					firstHoldText = holdText_[0];
				}
				return firstHoldText;
			}
			
			/**
			 * Creates a one-element array only when none exists or it is empty. Otherwise it
			 * overwrites slot 0 in place and keeps the other entries.
			 */
			public void setHoldTextFirstEntry(final HoldText firstEntry) {
				if (holdText_ == null || holdText_.length == 0) {
					holdText_ = new HoldText[1];
				}
				
				holdText_[0] = firstEntry;
			}
		} /* End of Class AparHoldData */

/*
 * Pairs a text field holding the current selection with one of two pickers: a popup list window
 * opened by a "..." button, or an AWT Choice. The offered strings live in items_, which feeds both
 * pickers. The Choice is updated on each add, remove and sort, while the list window is refilled
 * lazily on a button click after itemsChanged_ was set. Picking from either copies the item into
 * the text field and fires an action event to listeners in the order they were added. markRequired
 * and markNotRequired rebuild the Choice layout with a required or not-required mark.
 */
package com.ibm.sdwb.bps.util.gui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.LessString;
import COM.objectspace.jgl.Sorting;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class ComboBox extends Panel implements SelfMarkingComponent {

	static public final int DEFAULT_LIMIT = 20;
	protected Frame parent_ = null;
	protected String title_ = null;
	protected int limit_ = DEFAULT_LIMIT;
	private boolean editable_ = false;	// should always default to false, readonly combobox
	private static final LessString LESS_STRING = new LessString();
	private Button dropDownButton_;
	/**
	 * Disposed and set to null by removeNotify; the next button click then builds a new one.
	 */
	protected ListWindow listWindow_;
	protected Choice listChoice_;
	protected Array items_ = new Array();
	private Vector listeners_ = new Vector();
	protected Insets myInsets_ = new Insets(1,1,1,3);
	protected boolean useWindow_;
	BpsTextField textField_;
	/**
	 * -1 means no type, so makeTextField uses the one-argument BpsTextField constructor.
	 */
	private int type_=  -1;
	boolean itemsChanged_ = false;
	private boolean markedRequired_=false, selfMarked_=false;
	
  /**
   * Constructor using a list window
   */
  public ComboBox(String title, int limit, Frame parent) {
		title_ = title;
		limit_ = limit;
		parent_ = parent;
		// Unlike the other constructors, this form always makes the text field editable.
		editable_ = true;
		setupListWindowGui();
  }
  
  /**
   * Constructor using a list window
   */
  public ComboBox(String title, int limit, Frame parent, boolean editable) {
	// Passes type 4, so the text field is built with the two-argument BpsTextField constructor.
	this(title, limit, 4, parent, editable);
  }

  /**
   * Constructor using a list window
   */
  public ComboBox(String title, int limit, int type, Frame parent, boolean editable) {
	title_ = title;
	limit_ = limit;
	type_ = type;
	parent_ = parent;
	editable_ = editable;
	setupListWindowGui();
  }
  
	/**
	 * Constructor for no list window
	 */
	public ComboBox() {
		title_ = null;
		limit_ = DEFAULT_LIMIT;
		parent_ = null;
		editable_ = false;
		setupChoiceGui();
	}

	/**
	 * Constructor for no list window
	 */
	public ComboBox(int limit, boolean editable) {
		title_ = null;
		limit_ = limit;
		parent_ = null;
		editable_ = editable;
		setupChoiceGui();
	}

	protected void setupListWindowGui() {
		// Set before makeTextField, which adds the text field to the panel only when it is
		// editable or useWindow_ is true; editable_, type_ and limit_ must be set by then too.
		useWindow_ = true;
		setLayout(new BorderLayout());
		makeTextField();
		makeDropDownButton();
		makeListWindow();
		listWindow_.addActionListener(new ListWindowActionListener());
		listChoice_ = null;
	}
	
	protected void setupChoiceGui() {
		// With useWindow_ false, a read-only text field is created but not added, so only the
		// Choice shows while the field still holds the selected text.
		useWindow_ = false;
		setLayout(new BorderLayout());
		makeTextField();
		makeListChoice();
		dropDownButton_ = null;
		listWindow_ = null;		
	}

	/**
	 * The Choice is removed from view but kept, so later add and remove calls still update it; the
	 * list window is built on the first button click if missing.
	 */
	public void useWindowList() {
		if (parent_ == null || title_ == null) {
			throw new NullPointerException("Cannot use window list when parent or title are null");
		}
		if (!useWindow_) {
			remove(listChoice_);
			makeDropDownButton();
			dropDownButton_.invalidate();
			useWindow_ = true;
			if (!editable_) {
				add(textField_, BorderLayout.WEST);
			}
		}
	}
	
	/**
	 * Reuses the existing Choice if there is one; a read-only text field is taken out again since
	 * the Choice shows the selection.
	 */
	public void useChoice() {
		if (useWindow_) {
			remove(dropDownButton_);
			makeListChoice();
			listChoice_.invalidate();
			useWindow_ = false;
			if (!editable_) {
				remove(textField_);
			}
		}
	}

	
	private void makeTextField() {
			
		if (type_ < 0) {
			textField_ = new BpsTextField(limit_);
		} else {
			textField_ = new BpsTextField(limit_, type_);
		}
		if (editable_ || useWindow_) {
			// Only markRequired and markNotRequired set selfMarked_. When the parent is not a
			// MarkablePanel, the wrapper returned by AwtGuiFactory is added instead of the bare
			// field; otherwise the field is only marked.
			if (selfMarked_ ){
				// find the parent, if it is a self marking panel don't mark it yourself
				Component parentComponent = textField_.getParent();
				if ( parentComponent == null ||
				 	!(parentComponent instanceof AwtGuiFactory.MarkablePanel) || !selfMarked_){
					// if it is not; mark it yourself
					if (markedRequired_) {
						add(AwtGuiFactory.markRequired(textField_), BorderLayout.WEST);
					} else {
						add(AwtGuiFactory.markNotRequired(textField_), BorderLayout.WEST);
					}
				} else {
					if (markedRequired_) {
						AwtGuiFactory.markRequired(textField_);
					} else {
						AwtGuiFactory.markNotRequired(textField_);
					}
				}
			} else {
				add(textField_, BorderLayout.WEST);
			}
		}
		textField_.setEditable(editable_);
	}

	private void makeListChoice() {
		if (listChoice_ == null) {
			listChoice_ = new Choice();
			listChoice_.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Deselect events are ignored; the source of the fired event is this anonymous
					// listener, not the ComboBox.
					if (e.getStateChange() == ItemEvent.SELECTED) {
						textField_.setText(listChoice_.getSelectedItem());
						ActionEvent a = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "selection");
						fireActionEvent(a);
					}
				}
			});
			
			// A new Choice is filled from items_ so it holds items added before it existed.
			for (int i = 0; i < items_.size(); i++) {
				listChoice_.add((String) items_.at(i));
			}
			listChoice_.invalidate();
		} 
		if (selfMarked_ ){
			// find the parent, if it is a self marking panel don't mark it yourself
			Component parentComponent = listChoice_.getParent();
			if ( parentComponent == null ||
				 !(parentComponent instanceof AwtGuiFactory.MarkablePanel) || !selfMarked_){
				// if it is not; mark it yourself
				if (markedRequired_) {
					add(AwtGuiFactory.markRequired(listChoice_), BorderLayout.CENTER);
				} else {
					add(AwtGuiFactory.markNotRequired(listChoice_), BorderLayout.CENTER);
				}
			} else {
				if (markedRequired_) {
					AwtGuiFactory.markRequired(listChoice_);
				} else {
					AwtGuiFactory.markNotRequired(listChoice_);
				}
			}
		} else {
			add(listChoice_, BorderLayout.CENTER);
		}
		
	}
	
	private void makeDropDownButton() {
		if (dropDownButton_ == null) {
			dropDownButton_ = new Button("...");
			dropDownButton_.addActionListener( new ActionListener() {
 				public void actionPerformed(ActionEvent e) {
 					handleDropDownButtonClick();
 				}
 			});
 		}
 		add(dropDownButton_, BorderLayout.EAST);
	}

	private void fireActionEvent(ActionEvent a ) {
		for (int i =0; i < listeners_.size(); i++) { 
			ActionListener al = (ActionListener)(listeners_.elementAt(i));
			al.actionPerformed( a );
		}
	}

	/**
	 * A window built here is filled at once; an existing one is refilled only if items changed
	 * since the last fill. After removeNotify, for example, the next click builds and fills a new
	 * window even with itemsChanged_ false.
	 */
	void handleDropDownButtonClick() {
		if (listWindow_ == null) {
			makeListWindow();
			listWindow_.addActionListener(new ListWindowActionListener());      
			populateListWindow();
		} else if (itemsChanged_) {
			populateListWindow();
		}
		listWindow_.setCenterPosition();
		listWindow_.show();
	}

	private void populateListWindow() {
		listWindow_.setList(items_, textField_.getText());
		itemsChanged_ = false;
	}

	public void addOkActionListener( ActionListener aListener) {
		addActionListener(aListener);
	}

	public void addActionListener( ActionListener l) {
		listeners_.addElement(l);
	}

	public void add( String elem ) {
		items_.add(elem);
		itemsChanged_ = true;
		if (listChoice_ != null) { 
			listChoice_.add(elem); 
			listChoice_.invalidate();
		}
	}

	public void add( String elem, boolean sort ) {
		add(elem);
		if (sort) {
			sortElements();
		}
	}

	/**
	 * AWT Choice.remove(String) throws IllegalArgumentException when the string is not in the
	 * Choice.
	 */
	public void remove( String elem ) {
		items_.remove(elem);
		itemsChanged_ = true;
		if (listChoice_ != null) { 
			listChoice_.remove(elem); 
		}
	}
	
	public int getItemCount() {
		return items_.size();
	}
	
	/**
	 * Returns whatever the text field holds, which in an editable box need not be one of the
	 * items.
	 */
	public String getSelectedItem() {
		return textField_.getText();
	}

        /**
         * Exact match against the untrimmed text; with duplicates the first index is returned, and
         * -1 when nothing matches.
         */
        public int getSelectedIndex() {
            String selected = textField_.getText();
            for (int i = 0; i < items_.size(); i++) {
                if ( (items_.at(i)).equals(selected) ) {
                    return i;
                }
            }
            return -1;
        }

	/**
	 * A read-only field takes the item only when it is in items_; an editable field takes any
	 * string. The Choice is asked to select it either way.
	 */
	public void setSelectedItem(String item) {
                boolean found = false;
		if (textField_.isEditable() == false) {
			for (int i = 0; i < items_.size() && found == false; i++) {
				found |= ( (items_.at(i)).equals(item) );
			}
		}
		if (found || textField_.isEditable() == true) {
			textField_.setText(item);
		}
		if (listChoice_ != null) {
			listChoice_.select(item);
		}
	}

        /**
         * Goes through select(int), so an index below 0 or past the end is ignored.
         */
        public void setSelectedIndex(int index) {
            this.select(index);
        }




	public void removeAllElements() {
		items_.clear();
		itemsChanged_ = true;
		if ( listChoice_ != null ) {
			listChoice_.removeAll();
		}
	}

	/**
	 * Unlike setSelectedItem, the item must be in items_ even when the field is editable.
	 */
	public void select(String s) {
		if (items_.indexOf( s ) > -1) {
			textField_.setText(s);
			if (listChoice_ != null) {
				listChoice_.select(s);
			}
		}
	}

	public void select(int i) {
		if (i >= 0 && items_.size() > i) {
			textField_.setText( ((String) items_.at(i)) );
			if (listChoice_ != null) {
				listChoice_.select(i);
			}
		}
	}


	/**
	 * itemsChanged_ is left as is, so the list window shows the new order only once another change
	 * has set it.
	 */
	public void sortElements() {
		Sorting.sort( items_, LESS_STRING );
		if ( listChoice_ != null ) {
			listChoice_.removeAll();
			for (int i = 0; i < items_.size(); i++) {
				listChoice_.add((String) items_.at(i));
			}
		}
	}


	public boolean containsElement( String s ) {
		return (items_.indexOf( s ) > -1);
	}

	public void removeNotify() {
		super.removeNotify();
		if (listWindow_ != null) {
			listWindow_.dispose();
			listWindow_ = null;
		}
	}

	public Button getDropDownButton() { return dropDownButton_; }

	public ActionButton getOkButton() { 
		if ( listWindow_ == null ) { return null; }
		return listWindow_.getOKButton(); 
	}

    /**
       Determines if the user has enterred valid data into the field.
       This means not a blank string, but has to be one of the items
       in the list.

       @return true if the user has enterred a string matching one of
               the list items.  returns false if the string is either blank
               or does not match one of the values in the list.

       @memo Determines if the user has enterred valid data into the field.

     */
	public boolean isValidData() {
		// Trimmed before comparing, so " red " matches an item "red", while a blank entry is never
		// valid.
		String guiValue = textField_.getText().trim();
		if (guiValue.length() == 0) { return false; }
		for (int i =0; i < getItemCount(); i++) {
		    if (guiValue.equals((String) items_.at(i))) {
		        return true;
		    }
		}
		return false;
	}

  public Insets getInsets() { return myInsets_; }


	public void setEnabled( boolean v) {
		textField_.setEnabled(v);
		if (listChoice_ != null) {
			listChoice_.setEnabled(v);
		}
		if ( dropDownButton_ != null ) {
			dropDownButton_.setEnabled(v);
		}
		super.setEnabled(v);
	}

    /**
     * Reports the drop-down button's state in list-window mode and the Choice's otherwise; the
     * text field is not consulted.
     */
    public boolean isEnabled() {
		if( useWindow_) {
			return dropDownButton_.isEnabled();
		} else {
			return listChoice_.isEnabled();
		}
    }

/**
 * The editable flag does not manipulate the enabled property of
 * the list choice. The enabled property of the list window button
 * is tied to this property.
 */    
	public void setEditable(boolean v) {
		textField_.setEditable(v);
				
		// isEditable reads this button state back in list-window mode, so setEditable(false) there
		// makes isEditable return false; in Choice mode it reports whether the Choice is enabled.
		if (getDropDownButton() != null) {
			getDropDownButton().setEnabled(v);
		}
	}
	
	public boolean isEditable() {
		return isEnabled();					
	}
	
	public void setBlankTextField() {
		textField_.setText("");
	}
	
	public void setParent(Frame p) {
		parent_ = p;	
	}
	
	public void setTitle(String t) {
		title_ = t; 
		if (listWindow_ != null) {
			listWindow_.setTitle(t);
		}
	}

	public void setLimit(int l) { 
		// The field width changes and limit_ records the new value.
		if (l != limit_) {
			limit_ = l;
			textField_.setColumns(l); 
		}
	}
	
    protected class ListWindowActionListener implements ActionListener {
        public void actionPerformed( ActionEvent e ) {
					// A null selection leaves the text as is, but the window's event is still
					// passed on unchanged.
					String name = listWindow_.getSelectedItem(); 
					if ( name != null ) {
						textField_.setText( name );
					}
					fireActionEvent(e);
        }
    }

	protected void makeListWindow() {
		// Reads parent_ and title_ at call time, so setParent and setTitle made before the window
		// exists take effect.
		listWindow_ = new ListWindow(parent_, title_);
	}


/**
 * Only when a Choice exists is the Choice layout rebuilt with selfMarked_ true; the text is saved
 * and restored because makeTextField replaces the text field. This also switches to Choice mode
 * and drops the button and list window references.
 */
public void markRequired() {
	markedRequired_ = true;
	if ( listChoice_ != null ){
		selfMarked_ = true;
		String text = textField_.getText();
		setupChoiceGui();
		textField_.setText(text);
	} else {
		selfMarked_ = false;
	}
	validate();
	repaint();
}

public boolean isSelfMarked(){
	return selfMarked_;
}

public void markNotRequired() {
	markedRequired_ = false;
	if ( listChoice_ != null ){
		selfMarked_ = true;
		String text = textField_.getText();
		setupChoiceGui();
		textField_.setText(text);
	} else {
		selfMarked_ = false;
	}
	validate();
	repaint();
}


}

package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.subsystem.ems.test.awt.VerticalPanel;
import com.ibm.sdwb.bps.subsystem.ens.FieldDescr;
import com.ibm.sdwb.bps.subsystem.ens.FieldInfo;
import com.ibm.sdwb.bps.subsystem.ens.NamedValue;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.HelpableObject;

import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edits one filter FieldInfo against the field descriptors given at construction; okay() writes
 * the user's choices into data_, which getData() returns.
 */
public class EnsFilterPanel extends VerticalPanel implements DataEditGui, HelpableObject
{
boolean guiSetUp_;
ComboBox fieldNameC_;
ComboBox predefC_;
TextField arbTF_;
NamedItemPanel fieldP_;

DataEditFrame parentFrame_;

// Here is the important data
FieldInfo data_;
FieldDescr[] fields_;
int prevSel;

private static final String OTHER = "other";
private static final String NONE = "none";

public EnsFilterPanel(FieldDescr[] fields)
{
	super();

	fields_ = fields;
	data_ = null;
	guiSetUp_ = false;
}

public EnsFilterPanel(FieldDescr[] fields, FieldInfo filter)
{
	super();

	fields_ = fields;
	data_ = filter;
	guiSetUp_ = false;
}


public void setupGui()
{
	// More than ten field names get the titled window-capable box built with parentFrame_, so
	// setFrame must be called before setupGui for that frame to be set.
	fieldNameC_ = fields_.length > 10 ? new ComboBox("Field names", 30, parentFrame_, false) : new ComboBox();
	// populate the field name box
	for (int i = 0; i < fields_.length; i++) {
		FieldDescr desc = fields_[i];
		fieldNameC_.add(desc.getDisplayName());
	}
	// With no fields, a placeholder keeps the box non-empty so index 0 can be selected.
	if (fields_.length == 0) fieldNameC_.add(NONE);
	fieldNameC_.setSelectedIndex(0); // get the first selected, we need something

	// contents of predefC_ are filled in by fieldChoiceChanged()
	predefC_ = new ComboBox("Possible values", 20, parentFrame_, false);
	arbTF_ = new TextField(20);


	fieldNameC_.addActionListener
		(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			  fieldChoiceChanged();
			}
		});
	predefC_.addActionListener
		(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				predefValueChanged();
			}
		});


	fieldP_ = new NamedItemPanel();
	if (fields_.length == 0) {
		fieldP_.addLabel("Event contains no fields!");
		fieldP_.addLabel("");
	}
	fieldP_.add("Event field", AwtGuiFactory.markRequired(fieldNameC_));
	fieldP_.add("Predefined values:", predefC_);
	fieldP_.add("User-defined value:", arbTF_);

	add(fieldP_);
	
	if (fields_.length == 0) {
		fieldP_.setEnabled(fieldNameC_, false);
		fieldP_.setEnabled(predefC_, false);
		fieldP_.setEnabled(arbTF_, false);
	}

	// Set before refreshGui, which only matches data_ against the field list once the widgets
	// exist.
	guiSetUp_ = true;
	refreshGui();
}

public void refreshGui()
{
	// In refresh, we want to go populate the list
	// of predefined values according to the item selected
	// in the field name List.
	// Also need to show the value from data_, if any.

	if ( (data_ != null) && guiSetUp_ ) {
		for (int i = 0; i < fields_.length; i++) {
			// A field matches data_ only when both vocab name and getter are equal; the first
			// match wins, and with no match the box stays on index 0.
			if (fieldInfoMatchesDescr(data_, fields_[i])) {
				fieldNameC_.select(i);
				break;
			}
		}
		// else leave on default of first selection
	}

	// This will do the work for populating the predefined values
	// for the field
	fieldChoiceChanged();
}

public void setFrame(DataEditFrame parent)
{
	parentFrame_ = parent;
}

/**
 * Rebuilds the value list for the selected field and selects the entry that matches data_'s value.
 */
private void fieldChoiceChanged()
{
	predefC_.removeAllElements();

	if ( (fields_.length == 0) || (fieldNameC_.getSelectedIndex() < 0) ) {
		predefC_.add(NONE);
		predefC_.setSelectedIndex(0);
		predefC_.useChoice();
		validate();
		return;
	}

	FieldDescr desc = fields_[fieldNameC_.getSelectedIndex()];
	NamedValue[] values = desc.getValues();

	NamedValue selectedValue = null;
	if (data_ != null) {
		selectedValue = data_.getValue();
	}

	predefC_.setTitle("Possible values for " + desc.getDisplayName());

	if ( (values == null) || (values.length == 0) ) {
		// there are no predefined values, so there is a list with only one value: none
		predefC_.add(NONE);
		predefC_.useChoice();
		fieldP_.setEnabled(predefC_, false);
	}
	else {
		for (int i = 0; i < values.length; i++) {
			predefC_.add(values[i].getText());
		}
		if (desc.getArbitraryValuesOk()) predefC_.add(OTHER);
		
		// The count includes the added "other". For example, 19 values plus "other" makes 20
		// items, which switches to the window list.
		if (predefC_.getItemCount() < 20) {
			predefC_.useChoice();
		}
		else {
			predefC_.useWindowList();
		}
		fieldP_.setEnabled(predefC_, true);
	}

	// If the field doesn't have defined possible values and arbitrary
	// values are allowed, make the arbitrary value available.
	boolean arb = ( (values == null) || (values.length == 0) ) && desc.getArbitraryValuesOk();
	// Open here only for fields with no predefined values that accept arbitrary ones;
	// predefValueChanged below may reopen it.
	fieldP_.setEnabled(arbTF_, arb);

	// Now display the value we have (if any)
	int selectedIndex = -1;
	if (selectedValue == null) {
		selectedIndex = 0;  // select first item, whatever it is
	} else if ( (values != null) && (values.length > 0) ) {
		// First try to find exact match (name and value); that way there is
		// always livable behaviour, with 'other' used as a last resort
		for (int i = 0; i < values.length; i++) {
			// Name and value together are tried before value alone, so when two entries share a
			// value, the one with the same name is picked.
			if (namedValuesEqual(values[i], selectedValue)) {
				selectedIndex = i;
				break;
			}
		}
		// now try for value match
		if (selectedIndex == -1) {
			String sel = selectedValue.getValue();
			for (int i = 0; i < values.length; i++) {
				if (stringsEqual(values[i].getValue(), sel)) {
					selectedIndex = i;
					break;
				}
			}
		}
	}

	// selectedIndex will still be -1 if we don't find a match,
	// and so we'll pick none or other, which must be the last items in the list
	if (selectedIndex == -1 && desc.getArbitraryValuesOk()) {
		// The last item is "other" when predefined values exist, or the lone "none" when they
		// don't. The stored value goes to the text field.
		selectedIndex = predefC_.getItemCount() - 1; // if other is there, select it
		arbTF_.setText(selectedValue.getValue());
	}

	// last resort
	if (selectedIndex == -1) selectedIndex = 0;

	predefC_.setSelectedIndex(selectedIndex);
	// Applies the same enabling as a user pick, which clears the text field unless "other" or
	// "none" is selected and arbitrary values are allowed.
	predefValueChanged();	

	validate();
}

private void predefValueChanged()
{
	FieldDescr desc = fields_[fieldNameC_.getSelectedIndex()];
	String selected = predefC_.getSelectedItem();
	if ( (fields_.length > 0) && desc.getArbitraryValuesOk() &&
	     (selected.equals(OTHER) || selected.equals(NONE)) ) {
		fieldP_.setEnabled(arbTF_, true);
	} else {
		arbTF_.setText("");
		fieldP_.setEnabled(arbTF_, false);
	}
}


/**
 * Always returns true. With no fields, data_ becomes null; otherwise the value comes from the text
 * field when it is enabled, else from the predefined value at the selected index, or is an empty
 * value when the field has no predefined values.
 */
public boolean okay()
{
	if (fields_.length == 0) {
		data_ = null;
		return true;
	}

	if (data_ == null) {
		data_ = new FieldInfo();
	}

	data_.setIsFilter(true);
	data_.setConstant(null);

	int ndx = fieldNameC_.getSelectedIndex() < 0 ? 0 : fieldNameC_.getSelectedIndex();
	FieldDescr desc = fields_[ndx];
	if (arbTF_.isEnabled()) {
		String s = arbTF_.getText();
		// Typed text is stored as both name and value.
		data_.setValue(new NamedValue(s, s));
	}
	else {
		NamedValue[] values = desc.getValues();
		data_.setValue( ((values == null) || (values.length == 0)) ? new NamedValue() :
			values[predefC_.getSelectedIndex()]);
	}

	data_.setPassByFile(false);
	data_.setDeleteFile(false);

	// Add the stuff which is known up front from the FieldDescr
	data_.setDisplayName(desc.getDisplayName());
	data_.setVocabName(desc.getVocabName());
	data_.setGetter(desc.getGetter());
	data_.setTypeIsString(desc.getTypeIsString());

	return true;
}

public void cancel()
{
}

public void close() {}


public void setData(Object x)
{
	// Takes a FieldInfo or null; any other type throws ClassCastException.
	data_ = (FieldInfo)x;
	refreshGui();
}

public Object getData()
{
    return data_;
}

private boolean stringsEqual(String s1, String s2)
{
	// Two nulls are equal; a null never equals a non-null string.
	return ( (s1 == s2) || ( (s1 != null) && (s2 != null) && s1.equals(s2) ));
}

private boolean namedValuesEqual(NamedValue v1, NamedValue v2)
{
	return (stringsEqual(v1.getName(), v2.getName()) &&
		stringsEqual(v1.getValue(), v2.getValue()));
}

private boolean fieldInfoMatchesDescr(FieldInfo f1, FieldDescr f2)
{
	return (stringsEqual(f1.getVocabName(), f2.getVocabName()) &&
		stringsEqual(f1.getGetter(), f2.getGetter()));
}

public String getHelpTopic()
{
	return "Filters";
}

public static void main(String[] argv)
{
	Frame f1 = new Frame("Script Filter Selection");

	f1.add(new EnsFilterPanel(FieldDescr.getTestData()));
	f1.pack();
	f1.show();
}
}

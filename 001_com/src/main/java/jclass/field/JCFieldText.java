package jclass.field;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Locale;

import jclass.bwt.JCTextField;
import jclass.cell.CellInfo;
import jclass.cell.InitialEvent;
import jclass.cell.KeyModifier;
import jclass.cell.Utilities;
import jclass.cell.ValidateInterface;
import jclass.cell.ValidateListener;

/**
 * A JCFieldText is an abstract base class for those fields that use
 * a text field for their UI component.
 * <p>
 * The glue
 * which binds the Validator to the UI component is in the JCField. Refer 
 * to it for explanation on the data flow between the validator and the 
 * UI component.
 *
 * <p>
 * A JCField contains some basic validation capability based on valid
 * and invalid character sets, whether null is allowed, and a case policy
 * to convert data to upper or lower case if necessary. Subclasses obtain additional
 * validation capabilities from the Validator guiding the field.
 *
 *
 * <h3>Required Properties</h3>
 * This class has no required properties.
 * <p>
 * @includeDoc
 * @see JCField
 * @see JCValidator
 */

public abstract class JCFieldText extends JCTextField
    implements ValidateInterface 
{
    // Central data functionality
    protected JCField field;

    // Version string - set at load time
    public static final String version = JCVersion.getVersionString();
    // About string - set at load time
    public static final String about   = JCVersion.getAboutString();

    /**
     * Return the JCField used by this field
     *
     */
    public JCField getField() { return field; }
    
    /**
     * Return the Validator used by this field.
     */
    public JCValidateInterface getValidator() {
	// field is null until a subclass constructor calls createField. Every delegating method here
	// needs it to have been called.
	return field.getValidator();
    }
    
    /**
     * Set the Validator to use for this field.
     */
    public void setValidator(JCValidateInterface validator) {
	field.setValidator(validator);
    }
    
    /**
     * Change the locale of the field (and the validator).
     */
    public void setLocale(Locale loc) {
	// The component's locale changes first, and then the validator's locale.
	super.setLocale(loc);
	JCValidator v = (JCValidator)getValidator();
	if (v != null) {
	    // Skipped when there is no validator, and in that case no reformat happens.
	    v.setLocale(loc);
	    // Need to reformat since formatting may be locale-specific
	    field.validate(null);
	}
    }
    
    /**
     * Override the setText method to handle uninitialized fields during
     * construction.
     */
    public void setText(String s) {
	// Calls made before createField has assigned field are dropped. After that, text changes go
	// through only while the JCField allows them.
	if ((field != null) && (field.getAllowTextChange()))
	    super.setText(s);
    }

    /**
     * Set the data value for this field.
     * (This will be translated to a String for display by the Validator
     * and can be retrieved via getValue.)
     *
     * @param value the data value to set. It must match the data type
     * expected by the Validator used.
     * @exception IllegalArgumentException if the type does not match that expected
     * by the Validator
     */
    public void setValue(Object value) {
	field.setValue(value);
    }

    /**
     * Set this field to editable (true) or non-editable (false).
     */
    public void setEditable(boolean b) {
	// The editable state changes before the value is reapplied, so the refresh sees the new state.
	super.setEditable(b);

        // Reapply the current value so the display is refreshed
        field.setValue(field.getValue());
    }
    
    /*=============================================================
     * Methods related to Class-specific implementations
     =============================================================*/
    
    // Create the JCField that binds the validator to this component.
    protected void createField(JCValidator validator,
			       Object default_value,
			       Object initial_value) {
	// Each call replaces the previous JCField. Listeners and settings held by the old one are not
	// carried over.
	field = new JCField(this, validator, default_value, initial_value);
    }

    // Override to keep track of background and foreground colors after
    // peer has been created. Remember initial validBack/ForeColor in case 
    // we later set invalid and then valid to restore to this color.
    public void addNotify() {
	super.addNotify();
	// Runs after super.addNotify so the colours the peer actually uses are recorded. When
	// field.text is null, the colours come from field.vc instead.
	if (field.text != null) {
	    field.setValidBackground(((Component)field.text).getBackground());
	    field.setValidForeground(((Component)field.text).getForeground());
	}
	else {
	    field.setValidBackground(field.vc.getBackground());
	    field.setValidForeground(field.vc.getForeground());
	}
    }
    
    /*=============================================================
     * Methods related directly to the JCField class
     =============================================================*/
    
    public String getVersion() { return version; }
    /**
     * version is fixed at class load, so this setter ignores its argument.
     */
    public void setVersion(String value) {}
    
    /**
     * Get the "About box" text.
     *
     * @includeProp
     */
    public String getAbout() { return about; }
    /**
     * about is fixed at class load, so this setter ignores its argument.
     */
    public synchronized void setAbout(String value) {}

    /**
     * See JCField.getBeepOnInvalid
     * @includeDoc
     */
    public boolean getBeepOnInvalid() {
	return field.getBeepOnInvalid();
    }

    /**
     * See JCField.setBeepOnInvalid
     * @includeDoc
     */
    public void setBeepOnInvalid(boolean value) {
        field.setBeepOnInvalid(value);
    }
    
    /**
     * See JCField.getInvalidBackground
     * @includeDoc
     */
    public Color getInvalidBackground() {
	return field.getInvalidBackground();
    }
    
    /**
     * See JCField.setInvalidBackground
     * @includeDoc
     */
    public void setInvalidBackground(Color c) {
        field.setInvalidBackground(c);
    }

    /**
     * See JCField.getInvalidForeground
     * @includeDoc
     */
    public Color getInvalidForeground() {
	return field.getInvalidForeground();
    }  

    /**
     * See JCField.setInvalidForeground 
     * @includeDoc
     */
    public void setInvalidForeground(Color c) {
        field.setInvalidForeground(c);
    }
    
    /**
     * See JCField.getValidBackground
     * @includeDoc
     */
    public Color getValidBackground() {
	return field.getValidBackground();
    }

    /**
     * See JCField.setValidBackground 
     * @includeDoc
     */
    public void setValidBackground(Color c) {
        field.setValidBackground(c);
    }

    /**
     * See JCField.getValidForeground
     * @includeDoc
     */
    public Color getValidForeground() {
	return field.getValidForeground();
    }

    /**
     * See JCField.setValidForeground
     * @includeDoc
     */
    public void setValidForeground(Color c) {
      field.setValidForeground(c);
    }

    /**
     * See JCField.getInvalidPolicy
     * @includeDoc
     */
    public int getInvalidPolicy() {
	return field.getInvalidPolicy();
    }

    /**
     * See JCField.setInvalidPolicy 
     * @includeDoc
     */
    public void setInvalidPolicy(int invalidPolicy) {
	field.setInvalidPolicy(invalidPolicy);
    }
    
    /**
     * See JCField.getState
     * @includeDoc
     */
    public int getState() {
	return field.getState();
    }

    /**
     * The state cannot be set; this does nothing.
     * @includeDoc
     */
    public void setState(int mode) {}
    
    /**
     * See JCField.addFieldListener 
     * @includeDoc
     */
    public void addFieldListener(JCFieldListener l) {
	field.addFieldListener(l);
    }
    
    /**
     * See JCField.removeFieldListener 
     * @includeDoc
     */
    public void removeFieldListener(JCFieldListener l) {
	field.removeFieldListener(l);
    }

    /**
     * See JCField.getPromptText
     * @includeDoc
     */
    public String getPromptText() {
	return field.getPromptText();
    }

    /**
     * See JCField.setPromptText
     * @includeDoc
     */
    public void setPromptText(String prompt) {
	field.setPromptText(prompt);
    }

    /**
     * See JCField.getPromptTarget
     * @includeDoc
     */
    public Component getPromptTarget() {
	return field.getPromptTarget();
   }

    /**
     * See JCField.setPromptTarget
     * @includeDoc
     */
    public void setPromptTarget(Component target) {
	field.setPromptTarget(target);
   }
    
    /*=============================================================
     * Methods related directly to the Validator class
     =============================================================*/

    /**
     * See JCValidator.getAllowNull 
     * @includeDoc
     */
    public boolean getAllowNull() {
	// The validator must be a JCValidator, or this cast throws. Without a validator, these getters
	// return false, null or 0, and the setters do nothing.
	JCValidator v = (JCValidator)getValidator();
	if (v == null) return false;
	else return v.getAllowNull();
    }

    /**
     * See JCValidator.setAllowNull 
     * @includeDoc
     */
    public void setAllowNull(boolean allow) {
	JCValidator v = (JCValidator)getValidator();
	if (v == null) return;
	else v.setAllowNull(allow);
    }
    
    /**
     * See JCValidator.getValidChars
     * @includeDoc
     */
    public String getValidChars() {
	JCValidator v = (JCValidator)getValidator();
	if (v == null) return null;
	else return v.getValidChars();
    }

    /**
     * See JCValidator.setValidChars
     * @includeDoc
     */
    public void setValidChars(String value) {
	JCValidator v = (JCValidator)getValidator();
	if (v == null) return;
	else v.setValidChars(value);
    }

    /**
     * See JCValidator.getInvalidChars
     * @includeDoc
     */
    public String getInvalidChars() {
	JCValidator v = (JCValidator)getValidator();
	if (v == null) return null;
	else return v.getInvalidChars();
    }
    
    /**
     * See JCValidator.setInvalidChars
     * @includeDoc
     */
    public void setInvalidChars(String value) {
	JCValidator v = (JCValidator)getValidator();
	if (v == null) return;
	else v.setInvalidChars(value);
    }
    
    /**
     * See JCValidator.getCasePolicy
     * @includeDoc
     */
    public int getCasePolicy() {
	JCValidator v = (JCValidator)getValidator();
	if (v == null) return 0;
	else return v.getCasePolicy();
    }
    
    /**
     * See JCValidator.setCasePolicy
     * @includeDoc
     */
    public void setCasePolicy(int p) {
	JCValidator v = (JCValidator)getValidator();
	if (v == null) return;
	else v.setCasePolicy(p);
    }

    /**
     * See ValidateListener
     * @includeDoc
     */
    public void addValidateListener(ValidateListener l) {
	field.addValidateListener(l);
    }

    /**
     * See ValidateListener
     * @includeDoc
     */
    public void removeValidateListener(ValidateListener l) {
	field.removeValidateListener(l);
    }
    
    /*=============================================================
     * Methods related to the CellEditor
     =============================================================*/

    // CellEditor
    public void initialize(InitialEvent trigger, CellInfo c, 
			   Object object) {
        // The JCField is initialized first, so the superclass receives the text the field produced
        // rather than the raw object.
        field.initialize(trigger, c, object);
	super.initialize(trigger, c, getText());
    }
  
    public Object getCellEditorValue() {
        return field.getCellEditorValue();
    }

    public boolean stopCellEditing() {
        return field.stopCellEditing();
    }

    public boolean isModified() {
	return field.isModified();
    }
    
    public KeyModifier[] getReservedKeys() {
	// Escape is added to the superclass's reserved keys.
	return Utilities.addKey(super.getReservedKeys(), 
				new KeyModifier(KeyEvent.VK_ESCAPE, 16));
    }

    /** Override draw() to format the value through the validator
     */
    public void draw(Graphics g, CellInfo c, Object item, boolean active) {
        // The item is drawn as the validator formats it, not by its toString.
        super.draw(g, c, field.getValidator().format(item), active);
    }

    /** Override getPreferredSize() to use the right size based on the 
     * validator's format
     */
    public Dimension getPreferredSize(CellInfo c, Object value) {
    	String string;
    	try {
	    // format throws IllegalArgumentException for a value of the wrong type. In that case a
	    // String is measured as it is, and anything else is measured as empty text.
	    string = field.getValidator().format(value);
    	}
    	catch (IllegalArgumentException e) {
    	    if (value instanceof String)
    	        string = (String) value;
    	    else
    	        string = "";
    	}
        return super.getPreferredSize(c, string);
    }
}

// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.field;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import jclass.cell.CellInfo;
import jclass.cell.InitialEvent;
import jclass.cell.ValidateListener;

/**
 * Joins a validator to the text widget of a field. The value is shown as the validator formats
 * it, and only the field writes the widget's text. Text the user types is read back through the
 * validator when the widget loses focus or the edit is committed: a valid text becomes the value,
 * an invalid one marks the field invalid (shown in the invalid colours) or, under any invalid
 * policy but 0, gives way to the last valid value. getState() is 0 valid, 1 edited and not yet
 * committed, 2 invalid.
 */
public class JCField {
    /** The widget whose text the field shows. */
    jclass.bwt.JCTextField text;
    /** The component whose colours the field follows. */
    Component vc;
    /** The current value. */
    Object internal_value;
    private JCValidateInterface validator;
    private Object defaultValue;
    private Object startValue;
    private String shown = "";
    private int state;
    private boolean allowTextChange;
    private boolean beepOnInvalid = true;
    private Color invalidBackground;
    private Color invalidForeground = Color.red;
    private Color validBackground;
    private Color validForeground;
    private int invalidPolicy;
    private String promptText;
    private Component promptTarget;
    private final Vector fieldListeners = new Vector();
    private final Vector validateListeners = new Vector();

    public JCField(jclass.bwt.JCTextField text, JCValidator validator, Object default_value, Object initial_value) {
        this.text = text;
        this.vc = text;
        this.validator = validator;
        this.defaultValue = default_value;
        text.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commitEdit();
            }
        });
        setValue(initial_value);
        startValue = initial_value;
    }

    /** Shows s as the widget's text. */
    private void show(String s) {
        allowTextChange = true;
        try {
            text.setText(s);
        }
        finally {
            allowTextChange = false;
        }
        shown = text.getText();
    }

    public boolean getAllowTextChange() {
        return allowTextChange;
    }

    /** Sets the value; IllegalArgumentException if the validator doesn't take its type. */
    public void setValue(Object value) {
        String s = validator.format(value);
        internal_value = value;
        show(s);
        setState(0);
    }

    public Object getValue() {
        return internal_value;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Object value) {
        defaultValue = value;
    }

    public JCValidateInterface getValidator() {
        return validator;
    }

    public void setValidator(JCValidateInterface validator) {
        this.validator = validator;
        setValue(internal_value);
    }

    public int getState() {
        return (text.getText().equals(shown)) ? state : 1;
    }

    private void setState(int newState) {
        if (newState == 2) {
            if (invalidBackground != null)
                text.setBackground(invalidBackground);
            if (invalidForeground != null)
                text.setForeground(invalidForeground);
        }
        else if (state == 2) {
            if (validBackground != null)
                text.setBackground(validBackground);
            if (validForeground != null)
                text.setForeground(validForeground);
        }
        state = newState;
    }

    /** Reads the typed text back through the validator; the argument is not used. */
    public void validate(Object event) {
        String typed = text.getText();
        try {
            internal_value = ((JCValidator) validator).check(typed);
            show(validator.format(internal_value));
            setState(0);
        }
        catch (IllegalArgumentException e) {
            if (beepOnInvalid)
                Toolkit.getDefaultToolkit().beep();
            if (invalidPolicy != 0) {
                setValue(internal_value);
                return;
            }
            shown = typed;
            setState(2);
        }
    }

    public void commitEdit() {
        if (getState() == 1)
            validate(null);
    }

    /** Shows the value again once the widget is displayable. */
    public void addNotify() {
        show(validator.format(internal_value));
    }

    public boolean isModified() {
        return getState() == 1 || (internal_value == null ? startValue != null : !internal_value.equals(startValue));
    }

    /* Cell editing */

    public void initialize(InitialEvent trigger, CellInfo c, Object value) {
        setValue(value);
        startValue = value;
    }

    public Object getCellEditorValue() {
        commitEdit();
        return internal_value;
    }

    public boolean stopCellEditing() {
        commitEdit();
        return getState() == 0;
    }

    /* Properties */

    public boolean getBeepOnInvalid() {
        return beepOnInvalid;
    }

    public void setBeepOnInvalid(boolean beep) {
        beepOnInvalid = beep;
    }

    public Color getInvalidBackground() {
        return invalidBackground;
    }

    public void setInvalidBackground(Color c) {
        invalidBackground = c;
    }

    public Color getInvalidForeground() {
        return invalidForeground;
    }

    public void setInvalidForeground(Color c) {
        invalidForeground = c;
    }

    public Color getValidBackground() {
        return validBackground;
    }

    public void setValidBackground(Color c) {
        validBackground = c;
    }

    public Color getValidForeground() {
        return validForeground;
    }

    public void setValidForeground(Color c) {
        validForeground = c;
    }

    public int getInvalidPolicy() {
        return invalidPolicy;
    }

    public void setInvalidPolicy(int policy) {
        invalidPolicy = policy;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String prompt) {
        promptText = prompt;
    }

    public Component getPromptTarget() {
        return promptTarget;
    }

    public void setPromptTarget(Component target) {
        promptTarget = target;
    }

    public void addFieldListener(JCFieldListener l) {
        fieldListeners.addElement(l);
    }

    public void removeFieldListener(JCFieldListener l) {
        fieldListeners.removeElement(l);
    }

    public void addValidateListener(ValidateListener l) {
        validateListeners.addElement(l);
    }

    public void removeValidateListener(ValidateListener l) {
        validateListeners.removeElement(l);
    }
}

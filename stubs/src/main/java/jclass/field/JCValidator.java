// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.field;

import java.util.Locale;

/**
 * Base of the validators: checks typed text against the characters allowed and whether it may
 * be empty, then parses it into a value of the validated type.
 */
public abstract class JCValidator implements JCValidateInterface {
    private boolean allowNull;
    private int casePolicy;
    private String validChars;
    private String invalidChars;
    Locale locale = Locale.getDefault();

    public boolean getAllowNull() {
        return allowNull;
    }

    public void setAllowNull(boolean allow) {
        allowNull = allow;
    }

    /** Kept for the validators that change the case of text; dates have none. */
    public int getCasePolicy() {
        return casePolicy;
    }

    public void setCasePolicy(int policy) {
        casePolicy = policy;
    }

    /** The only characters the text may hold, or null for any. */
    public String getValidChars() {
        return validChars;
    }

    public void setValidChars(String chars) {
        validChars = chars;
    }

    /** Characters the text may not hold, or null for none. */
    public String getInvalidChars() {
        return invalidChars;
    }

    public void setInvalidChars(String chars) {
        invalidChars = chars;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** The value of the typed text; IllegalArgumentException if the text isn't valid. */
    Object check(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((validChars != null && validChars.indexOf(c) < 0) || (invalidChars != null && invalidChars.indexOf(c) >= 0))
                throw new IllegalArgumentException("character not allowed: " + c);
        }
        Object value = parse(text.trim());
        if (value == null && !allowNull)
            throw new IllegalArgumentException("a value is required");
        return value;
    }

    /** The value of the text, or null for empty text; IllegalArgumentException if unreadable. */
    abstract Object parse(String text);
}

package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.PlatformInfo;

/**
 * This class is used by <code>Command</code> objects to encapsulate all constraints
 * associated with a <code>CommandParameter</code> on a parameter-by-parameter basis.
 * The definition of a constraint depends upon how many command parameters are
 * involved in a grouping.
 * <p>
 * Constraints are of several types:<br>
 * <ul>
 * <li><i>Required</i> - The given command parameter is turned on all the time.</li>
 * <li><i>Single</i> - There may be multiple instances of a given command parameter, but
 *   only the last one is honored.</li>
 * <li><i>Optionally Mutual</i> - A set of command parameters are exclusive of one another
 *   Thus, if one of them appears in the command, all the others are ignored.  In fact, it
 *   is illegal for any of the mutual parameters to have values.  Also note that in this
 *   case, there must be more than one parameter in the set.</li>
 * <li><i>Required Mutual</i> - A set of command parameters are exclusive of one another
 *   Thus, one of them must appear in the command, and all the others are ignored.
 *   In fact, it is illegal for any of the other mutual parameters to have values.
 *   Also note that in this case, there must be more than one parameter in the set.</li>
 * <li><i>Required Group</i> - The entire group must be present, and in fact each member
 *   must have a value specified.</li>
 * <li><i>Other</i> - A constraint carrying its own message, set with the
 *   other message property.</li>
 * </ul>
 * Grouped parameters are arranged by the <code>group</code> property, a String value.
 * Defining a 'required group' as follows:
 * </p>
 * <p>
 * <pre>
 * &lt;Constraint type="reqGroup" group="<i>foo</i>"/>
 * </pre>
 * </p>
 * <p>
 * indicates that this parameter, on the specified command, is a member of the
 * 'required group' called 'foo'.  So long as another parameter of the same command
 * also has a constraint with a type of 'reqGroup' and a group of 'foo', there
 * will effectively be a constraint set among those parameters, all with a type
 * of 'reqGroup' (by definition) and group 'foo' (by declaration).
 * </p>
 * <p>
 * The version property, an int value, indicates the minimal version
 * required for the constraint to be enforced.
 * </p>
 */
public class Constraint implements Cloneable {

    //----------------------------------------------------------------------
    // Constants.
    //----------------------------------------------------------------------
    public static final int REQUIRED       = 1;
    /**
     * These values are stored by CommandXMLHandler.buildConstraint. A new Constraint defaults to
     * 0, which matches none of them. OTHER is not produced from a type attribute, and
     * CoreqCreateCommand builds it directly.
     */
    public static final int REQ_MUTUAL     = 2;
    public static final int OPT_MUTUAL     = 3;
    public static final int REQ_GROUP      = 4;
    public static final int SINGLE         = 5;
    public static final int POSITIVE_INT   = 6;
    public static final int OTHER          = 7;

    //----------------------------------------------------------------------
    // Instance Variables.
    //----------------------------------------------------------------------
    private int    type_;
    private String group_;
    /**
     * Stays 0 when no version attribute was given.
     */
    private int    version_;
    private String otherMessage_;

    //----------------------------------------------------------------------
    // Constructor(s).
    //----------------------------------------------------------------------
    public Constraint() {
        // There is no real work in the default constructor.
    }
    public Constraint(int type) {
        type_ = type;
    }
    /**
     * version_ stays 0 and otherMessage_ stays null.
     */
    public Constraint(int type, String group) {
        this(type);
        group_ = group;
    }

    //----------------------------------------------------------------------
    // Methods.
    //----------------------------------------------------------------------
    // getType() -- Returns the type of this constraint.
    public int getType() {
        return type_;
    }

    // setType() -- Sets the type of this constraint.
    public void setType(int type) {
        type_ = type;
    }

    // getGroup() -- Returns the 'group' of this constraint.
    public String getGroup() {
        return group_;
    }

    // setGroup() -- Sets the 'group' of this constraint.
    public void setGroup(String group) {
        group_ = group;
    }

    // getVersion() -- Returns the version of this constraint.
    public int getVersion() {
        return version_;
    }

    // setVersion() -- Sets the version of this constraint.
    public void setVersion(int version) {
        version_ = version;
    }

    /**
     * Returns whether or not this instance is grouped.  Parameters
     * that are mutual are particularly relevant.
     */
    public boolean isGrouped() {
        // Only these three types relate several parameters through group_. REQUIRED, SINGLE,
        // POSITIVE_INT and OTHER apply to one parameter.
        return ((type_ == REQ_MUTUAL) ||
                (type_ == OPT_MUTUAL) ||
                (type_ == REQ_GROUP));
    }

    // getTypeString() -- Returns a readable representation of the type of this constraint.
    protected String getTypeString(int type) {
        // The strings match the XML type spellings except REQUIRED, whose attribute value is
        // "req", and OTHER, which has none. Unknown ints give "unknown".
        String result = "unknown";

        switch (type) {
        case Constraint.REQUIRED:
            result = "required";
            break;

        case Constraint.REQ_MUTUAL:
            result = "reqMutual";
            break;

        case Constraint.OPT_MUTUAL:
            result = "optMutual";
            break;

        case Constraint.REQ_GROUP:
            result = "reqGroup";
            break;

        case Constraint.SINGLE:
            result = "single";
            break;

        case Constraint.POSITIVE_INT:
            result = "positive_int";
            break;
            
        case Constraint.OTHER:
            result = "other";
            break;
        }

        return result;
    }
    
    /**
     * Package-private, so only classes in this package can attach a message to an OTHER
     * constraint.
     */
    void setOtherMessage(String s) {
        this.otherMessage_ = s;
    }
    
    public String getOtherMessage() {
        return this.otherMessage_;
    }
    
    /**
     * A shallow field copy, with group_ and otherMessage_ referring to the same immutable Strings.
     * The class implements Cloneable, so the exception branch is not reached and the result is not
     * null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // Ignore this.
        }
        return o;
    }

    // toString() -- Returns a readable representation of this object.
    public String toString() {
        // otherMessage_ is not included.
        StringBuffer sb = new StringBuffer("Constraint:");
        sb.append(PlatformInfo.NEWLINE + "  type:    ")
            .append(this.getTypeString(type_))
            .append(PlatformInfo.NEWLINE + "  group:   ")
            .append(group_)
            .append(PlatformInfo.NEWLINE + "  version: ")
            .append(version_)
            .append(PlatformInfo.NEWLINE);
        return sb.toString();
    }
}

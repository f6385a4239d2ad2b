/*
 * Describes which defects a user wants listed: sets of names, owners, originators, states and
 * integer severities, plus a family name, a user id, an APAR flag and a set of in-service
 * releases. A static block registers the four filter-type codes with EnumBase under the
 * "DefectFilter" key, and toString maps the current type back to its label through that key.
 * Constructors start the type at NO_DEFAULT and clear switches it to NONE. accepts lets every
 * DefectData instance through without looking at the stored criteria. DefectPanel1 sends the
 * filter to the server's listDefects only when its family name is not blank.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.util.EnumBase;

public class DefectFilter extends Filter {
    public static final int NO_DEFAULT = -1;

    public static final int NONE = 0;

    public static final int OWN = 1;

    public static final int WORK_ON = 2;

    private static final String name_ = "DefectFilter";

    private HashSet names_; //String

    private HashSet owners_; //String

    private HashSet originators_; //String

    private HashSet states_;

    private HashSet severities_;

    private String familyName_;

    private String bpsUserID_; //user id

    private boolean hasApars_;

    /**
     * No constructor sets this, so it stays null until setInServiceReleases is called; toString
     * still works because the string helpers treat a null set as empty.
     */
    private HashSet inServiceReleases_; //String

    static {
        // Runs when the class loads, so the codes are registered before any instance's toString
        // looks one up with getInt.
        EnumBase.addValuePair(NO_DEFAULT, "default_not_set", name_);
        EnumBase.addValuePair(NONE, "none", name_);
        EnumBase.addValuePair(OWN, "own", name_);
        EnumBase.addValuePair(WORK_ON, "work_on", name_);
    }

    public DefectFilter() {
        this("");
    }

    /**
     * Starts with five new empty sets, an empty family name and the APAR flag off; with a blank
     * family name DefectPanel1 will not query the server until setFamilyName supplies one.
     */
    public DefectFilter(String bpsUserID) {
        this(new HashSet(), new HashSet(), new HashSet(), new HashSet(),
          new HashSet(), "", bpsUserID, false);
    }

    public DefectFilter(HashSet names, HashSet owners, HashSet originators,
                        HashSet states, HashSet severities, String familyName,
                        String bpsUserID, boolean hasApars) {
        names_ = names;
        owners_ = owners;
        originators_ = originators;
        states_ = states;
        severities_ = severities;
        familyName_ = familyName;
        bpsUserID_ = bpsUserID;
        hasApars_ = hasApars;
        // Every new filter starts at NO_DEFAULT, which toString prints as "null" instead of
        // looking up a label.
        setInt(NO_DEFAULT);
    }

    /**
     * The owners set and the user id are not included in this text.
     */
    public String toString() {
        String st = "";

        if (getInt() != NO_DEFAULT) {
            st += EnumBase.getString(getInt(), name_);
        } else {
            st += "null";
        }

        return ("Filter Type[" + st + "]\n States[" +
          getStringfromHashset(states_) + "]\n names[" +
          getStringfromHashset(names_) + "]\n Originators[" +
          getStringfromHashset(originators_) + "]\n Severities[" +
          getStringfromIntHashset(severities_) + "]\n Family Name[" +
          familyName_ + "]\n Has Apars[" + hasApars_ +
          "]\n In Service releases[" + getStringfromHashset(inServiceReleases_) +
          "]");

    }

    /**
     * Every element must be an Integer, as addSeverity stores them. For example, a set holding 2
     * and 4 gives "2 4 " in iteration order, with a trailing space.
     */
    String getStringfromIntHashset(HashSet set) {
        StringBuffer st = new StringBuffer();
        if (set != null) {
            HashSetIterator iter = set.begin();
            while (iter.hasMoreElements()) {
                st.append(Integer.toString(((Integer) iter.nextElement()).intValue(),
                  10)); //radix to be decimal
                st.append(" ");
            }
        }
        return st.toString();
    }

    /**
     * Each element is cast to String and followed by one space; a null set gives "".
     */
    String getStringfromHashset(HashSet set) {
        StringBuffer st = new StringBuffer();

        if (set != null) {
            HashSetIterator iter = set.begin();
            while (iter.hasMoreElements()) {
                st.append((String) iter.nextElement());
                st.append(" ");
            }
        }

        return st.toString();
    }

    //accepts any DefectData object
    public boolean accepts(Object defectData) {

        boolean ret = false;

        // Null and objects of other types fall through to false, and none of the stored names,
        // owners, states or severities are compared.
        if (defectData instanceof DefectData) {
            DefectData data = (DefectData) defectData;

            return true;
        }

        return ret;
    }

    //
    // Access to the objects that define the filter
    //

    public HashSet getNames() {
        return names_;
    }

    public HashSet getOwners() {
        return owners_;
    }

    public HashSet getOriginators() {
        return originators_;
    }

    public HashSet getStates() {
        return states_;
    }

    public HashSet getSeverities() {
        return severities_;
    }

    public String getFamilyName() {
        return familyName_;
    }

    public String getBpsUserID() {
        return bpsUserID_;
    }

    public boolean hasApars() {
        return hasApars_;
    }

    public HashSet getInServiceReleases() {
        return inServiceReleases_;
    }

    //
    // Modifiers of the objects that define the filter
    //

    public void setUserID(String bpsUserID) {
        bpsUserID_ = bpsUserID;
    }

    public void setNames(HashSet names) {
        names_ = names;
    }

    /**
     * Adds to whatever set object is currently held, which may be one a caller passed in, so that
     * caller's set grows too.
     */
    public void addName(String name) {
        names_.add(name);
    }

    public void setOwners(HashSet owners) {
        owners_ = owners;
    }

    public void addOwner(String name) {
        owners_.add(name);
    }

    public void setOriginators(HashSet originators) {
        originators_ = originators;
    }

    public void addOriginator(String name) {
        originators_.add(name);
    }

    public void setStates(HashSet states) {
        states_ = states;
    }

    public void addState(String state) {
        states_.add(state);
    }

    public void setSeverities(HashSet severities) {
        severities_ = severities;
    }

    /**
     * Parses the text as a decimal integer and stores an Integer, so "3" becomes 3; text such as
     * "high" throws NumberFormatException and nothing is added.
     */
    public void addSeverity(String severity) {
        severities_.add(new Integer(severity));
    }

    public void setFamilyName(String name) {
        familyName_ = name;
    }

    /**
     * Has the same effect as setUserID.
     */
    public void setBpsUserID(String bpsUserID) {
        bpsUserID_ = bpsUserID;
    }

    public void setHasApars(boolean hasApars) {
        hasApars_ = hasApars;
    }

    public void setInServiceReleases(HashSet releases) {
        inServiceReleases_ = releases;
    }

    /**
     * Empties the five sets in place, so each must be non-null and any caller holding them sees
     * them empty. The user id and in-service releases are left as they were, and the type becomes
     * NONE rather than the NO_DEFAULT a new filter has.
     */
    public void clear() {
        names_.clear();
        owners_.clear();
        originators_.clear();
        states_.clear();
        severities_.clear();
        familyName_ = "";
        hasApars_ = false;
        setInt(NONE);
    }

}

/*
 * Holds one user's account, RETAIN credentials, groups, authorities, access list, flags and
 * preferences as plain fields behind accessors. The constructor gives every field a non-null
 * default except the preference object, which stays null until setupUserPreference or
 * setUserPreference supplies one. setupUserPreference builds that object from the user ID current
 * at that moment, so set the ID first. The setters store the given references as they are, so the
 * lists may later be null or shared with the caller; hasAuthority and isServiceUser allow for
 * null.
 */
package com.ibm.sdwb.bps.api.user;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.persistence.Authority;

import java.io.Serializable;

/**
 * The class <code>BpsUserData</code> carries a BPS user between the user server and its
 * clients. It mirrors persistence.BpsUser (see BpsUser(BpsUserData) and toBpsUserData()).
 */
public class BpsUserData implements Serializable
{
    private String userID_;
    private String passwd_;
    private String name_;
    private String emailAddr_;
    private String retainID_;
    private String retainPassword_;
    private Array groups_;          // Strings: the groups the user belongs to
    private Array authorities_;     // persistence.Authority objects
    private Array accessList_;      // AccessListData objects
    private boolean accessListModified_;
    private boolean isReviewer_;
    private int loginFailLimit_;
    private boolean isLogedInRetain_;
    private boolean init_userPref_;
    private UserPreferenceData userPreference_;

    public BpsUserData()
    {
        userID_ = "";
        passwd_ = "";
        name_ = "";
        emailAddr_ = "";
        retainID_ = "";
        retainPassword_ = "";
        groups_ = new Array();
        authorities_ = new Array();
        accessList_ = new Array();
        accessListModified_ = false;
        // A new user counts as a reviewer until setIsReviewer(false) is called.
        isReviewer_ = true;
        // The default limit is five; nothing in this class counts failures against it.
        loginFailLimit_ = 5;
        isLogedInRetain_ = false;
        init_userPref_ = false;
        userPreference_ = null;
    }

    /**
     * Walks the authorities in order and returns true at the first Authority whose getInt equals
     * ord; an empty or null list gives false. Each element must be a persistence.Authority, or the
     * cast throws ClassCastException.
     */
    public boolean hasAuthority(int ord)
    {
        if (authorities_ != null)
        {
            ArrayIterator iter = authorities_.begin();
            while (iter.hasMoreElements())
            {
                if (((Authority)iter.nextElement()).getInt() == ord)
                    return true;
            }
        }
        return false;
    }

    public boolean isServiceUser()
    {
        // RETAIN credentials count only when both ID and password are non-null and non-empty; one
        // alone is not enough, and the access list then decides. For example, an ID with password
        // "" and one access entry gives true through the access list.
        if ((retainID_ != null) && (retainID_.length() > 0) &&
            (retainPassword_ != null) && (retainPassword_.length() > 0))
            return true;

        return (accessList_ != null) && !accessList_.isEmpty();
    }

    public void setupUserPreference()
    {
        // Does nothing if a preference object already exists, so it never replaces one set
        // earlier, even if the user ID has changed since.
        if (userPreference_ == null)
            userPreference_ = new UserPreferenceData(userID_);
    }

    // setter methods
    public void setUserID(String id) { userID_ = id; }
    public void setPassword(String passwd) { passwd_ = passwd; }
    public void setName(String name) { name_ = name; }
    public void setEmailAddress(String email) { emailAddr_ = email; }
    public void setRetainID(String id) { retainID_ = id; }
    public void setRetainPassword(String passwd) { retainPassword_ = passwd; }
    /**
     * The array is stored by reference, not copied, so later changes made by the caller show here,
     * and null is accepted.
     */
    public void setGroups(Array groups) { groups_ = groups; }
    public void setAuthorities(Array authorities) { authorities_ = authorities; }
    public void setAccessList(Array accessList) { accessList_ = accessList; }
    public void setAccessListModified(boolean modified) { accessListModified_ = modified; }
    public void setIsReviewer(boolean isReviewer) { isReviewer_ = isReviewer; }
    public void setLoginFailLimit(int limit) { loginFailLimit_ = limit; }
    public void setIsLogedInRetain(boolean isLogedInRetain) { isLogedInRetain_ = isLogedInRetain; }
    public void setInitUserPref(boolean init) { init_userPref_ = init; }
    public void setUserPreference(UserPreferenceData pref) { userPreference_ = pref; }

    // getter methods
    public String getUserID() { return userID_; }
    public String getPassword() { return passwd_; }
    public String getName() { return name_; }
    public String getEmailAddress() { return emailAddr_; }
    public String getRetainID() { return retainID_; }
    public String getRetainPassword() { return retainPassword_; }
    public Array getGroups() { return groups_; }
    public Array getAuthorities() { return authorities_; }
    public Array getAccessList() { return accessList_; }
    public boolean getAccessListModified() { return accessListModified_; }
    public boolean isReviewer() { return isReviewer_; }
    public int getLoginFailLimit() { return loginFailLimit_; }
    public boolean isLogedInRetain() { return isLogedInRetain_; }
    public boolean getInitUserPref() { return init_userPref_; }
    public UserPreferenceData getUserPreference() { return userPreference_; }
}

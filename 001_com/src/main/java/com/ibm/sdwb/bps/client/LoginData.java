package com.ibm.sdwb.bps.client;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.persistence.AuthenticationType;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * The class <code>LoginData</code> is an object that defines the login data.
 *
 */
public class LoginData implements Serializable, Cloneable
{
    /**
     * Every field may be null. The default constructor leaves all of them null except the
     * authority.
     */
    private String                userID_;
    private String                familyName_;
    private CmvcFamilyType        familyType_;
    private AuthenticationType    authType_;
    private String                dbHostName_;
    /**
     * The port number is kept as a String and is never parsed or checked here.
     */
    private String                dbPortNo_;
    private String                dbName_;
    private BPSAuthority          bpsAuthority_;

    /**
     * Constructor
     */
    public LoginData()
    {
        userID_ = null;
        familyName_ = null;
        familyType_ = null;
        authType_ = null;
        dbHostName_ = null;
        dbPortNo_ = null;
        dbName_ = null;
        // Only the authority gets a non-null default, so a freshly built instance can be asked for
        // it without a null check.
        bpsAuthority_ = new BPSAuthority();
    }

    /**
     * Constructor
     */
    public LoginData(String userID, String familyName, CmvcFamilyType familyType,
            AuthenticationType authType, String dbHostName, String dbPortNo,
            String dbName, BPSAuthority bpsAuthority)
    {
        // The references are stored as given, with no copy and no null check. This means
        // bpsAuthority may be null, which clone handles.
        userID_ = userID;
        familyName_ = familyName;
        familyType_ = familyType;
        authType_ = authType;
        dbHostName_ = dbHostName;
        dbPortNo_ = dbPortNo;
        dbName_ = dbName;
        bpsAuthority_ = bpsAuthority;
    }

    @Override
    public Object clone()
    {
        // Strings are immutable, so the copy can share them. The family type, authentication type
        // and authority are cloned so the copy does not share those mutable objects, and a null
        // stays null. This builds a new LoginData instead of calling super.clone, so a subclass
        // would get back a plain LoginData.
        return new LoginData(userID_,
                             familyName_,
                             (familyType_ == null) ? null : (CmvcFamilyType) familyType_.clone(),
                             (authType_ == null) ? null : (AuthenticationType)authType_.clone(),
                             dbHostName_,
                             dbPortNo_,
                             dbName_,
                             (bpsAuthority_ == null) ? null : (BPSAuthority)bpsAuthority_.clone());
    }

    /**
     * Returns a string representation of the object.
     *
     * @return string
     */
    @Override
    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        // Each field appears on its own line in Name[value] form, and a null field prints as
        // "null". For example, user ID u1 gives "UserID[u1]".
        stringbuffer.append("UserID[").append(userID_).append("]\n").append("Family[")
                    .append(familyName_).append("]\n").append("FamilyType[")
                    .append(familyType_).append("]\n").append("AuthenticationType[")
                    .append(authType_).append("]\n").append("DbHostName[")
                    .append(dbHostName_).append("]\n").append("DbPortNo[")
                    .append(dbPortNo_).append("]\n").append("DbName[")
                    .append(dbName_).append("]\n").append("BPSAuthority[")
                    .append(bpsAuthority_).append("]\n");
        return stringbuffer.toString();
    }

    /**
     * Returns the CMVC groups for a user.
     *
     * @return Array
     * @exception RemoteException
     *                <code>RemoteException</code>
     */
    public Array getGroups()
            throws RemoteException,
                SQLException
    {
        // Each call asks BpsUserManager for the user's data; the groups are not cached in this
        // object. The lookup uses only the user ID, not the family or database fields.
        BpsUserData userdata = BpsUserManager.getBpsUserData(userID_);
        return userdata.getGroups();
    }

    /**
     * Returns the user's login ID.
     *
     * @return String
     */
    public String getUserID()
    {
        return userID_;
    }

    /**
     * Returns the family.
     *
     * @return String
     */
    public String getFamilyName()
    {
        return familyName_;
    }

    /**
     * Returns the family type.
     *
     * @return CmvcFamilyType
     */
    public CmvcFamilyType getFamilyType()
    {
        return familyType_;
    }

    /**
     * Returns the authentication type for the login data.
     *
     * @return AuthenticationType
     */
    public AuthenticationType getAuthenticationType()
    {
        return authType_;
    }

    /**
     * Returns the database host name for the login data.
     *
     * @return String
     */
    public String getDBHostName()
    {
        return dbHostName_;
    }

    /**
     * Returns the database port number for the login data.
     *
     * @return String
     */
    public String getDBPortNo()
    {
        return dbPortNo_;
    }

    /**
     * Returns the database name for the login data.
     *
     * @return String
     */
    public String getDBName()
    {
        return dbName_;
    }

    /**
     * Returns the authority for the login data.
     *
     * @return BPSAuthority
     */
    public BPSAuthority getBpsAuthority()
    {
        return bpsAuthority_;
    }

    /**
     * Sets the user's login ID for the login data.
     *
     * @param userID
     *            <code>String</code>
     */
    public void setUserID(String userID)
    {
        userID_ = userID;
    }

    /**
     * Sets the family name for the login data.
     *
     * @param familyName
     *            <code>String</code>
     */
    public void setFamilyName(String familyName)
    {
        familyName_ = familyName;
    }

    /**
     * Sets the family type for the login data.
     *
     * @param familyType
     *            <code>CmvcFamilyType</code>
     */
    public void setFamilyType(CmvcFamilyType familyType)
    {
        familyType_ = familyType;
    }

    /**
     * Sets the authentication type for the login data.
     *
     * @param authType
     *            <code>AuthenticationType</code>
     */
    public void setAuthenticationType(AuthenticationType authType)
    {
        authType_ = authType;
    }

    /**
     * Sets the database host name for the login data.
     *
     * @param dbHostName
     *            <code>String</code>
     */
    public void setDBHostName(String dbHostName)
    {
        dbHostName_ = dbHostName;
    }

    /**
     * Sets the database port number for the login data.
     *
     * @param dbPortNo
     *            <code>String</code>
     */
    public void setDBPortNo(String dbPortNo)
    {
        dbPortNo_ = dbPortNo;
    }

    /**
     * Sets the database name for the login data.
     *
     * @param dbName
     *            <code>String</code>
     */
    public void setDBName(String dbName)
    {
        dbName_ = dbName;
    }

    /**
     * Sets the authority for the login data.
     *
     * @param bpsAuthority
     *            <code>BPSAuthority</code>
     */
    public void setBpsAuthority(BPSAuthority bpsAuthority)
    {
        bpsAuthority_ = bpsAuthority;
    }
}

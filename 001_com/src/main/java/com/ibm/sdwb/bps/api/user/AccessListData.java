package com.ibm.sdwb.bps.api.user;

import java.io.Serializable;

/**
 * The class <code>AccessListData</code> carries one access list entry of a BPS user (a CMVC
 * family, the library user ID, its authority and the become flag). It mirrors
 * persistence.AccessList.toAccessListData().
 */
public class AccessListData implements Serializable
{
    private String bpsUserID_ = "";
    private String familyName_ = "";
    private String libraryUserID_ = "";
    private String authority_ = "";
    private boolean become_ = false;

    public void setBpsUserID(String bpsUserID) { bpsUserID_ = bpsUserID; }
    public void setFamilyName(String familyName) { familyName_ = familyName; }
    public void setLibraryUserID(String libraryUserID) { libraryUserID_ = libraryUserID; }
    public void setAuthority(String authority) { authority_ = authority; }
    public void setBecome(boolean become) { become_ = become; }

    public String getBpsUserID() { return bpsUserID_; }
    public String getFamilyName() { return familyName_; }
    public String getLibraryUserID() { return libraryUserID_; }
    public String getAuthority() { return authority_; }
    public boolean getBecome() { return become_; }
}

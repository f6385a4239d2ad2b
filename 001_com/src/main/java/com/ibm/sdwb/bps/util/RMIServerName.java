package com.ibm.sdwb.bps.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class RMIServerName extends EnumBase {
    public static final int UNINITIALIZED = 0;
    public static final int CMVC = 1;
    public static final int SERVICE_GUI = 2;
    public static final int USER = 3;
    public static final int RETAIN_API = 4;
    public static final int SERVICE = 5;
    public static final int SERVICE_390 = 6;
    public static final int BUILD = 7;
    public static final int EMS = 8;
    public static final int RMS = 9;
    public static final int ENS = 10;
    public static final int SYSTEM_MANAGER = 11;
    public static final int APAR_API = 12;
    public static final int SERVICE_ADMIN = 13;
    public static final int SERVICE_400 = 14;
    public static final int BUILD_DOCUMENT_RUN_MANAGER = 15;
    public static final int BUILD_DOCUMENT_EDIT_MANAGER = 16;
    public static final int SERVICE_PACKAGING = 17;
    
    /**
     * Key that scopes every EnumBase registration and lookup to this enumeration's pairs.
     */
    private static final String name_ = "RMIServerName";

    static {
	// Runs once at class load, so the static lookups below work before any instance is built.
	EnumBase.addValuePair(UNINITIALIZED, "", name_);
	EnumBase.addValuePair(CMVC, "CmvcServer", name_);
	EnumBase.addValuePair(SERVICE_GUI, "ServiceGuiServer", name_);
	EnumBase.addValuePair(USER, "UserServer", name_);
	EnumBase.addValuePair(RETAIN_API, "RetainAPIServer", name_);
	EnumBase.addValuePair(SERVICE, "ServiceSubsystem", name_);
	EnumBase.addValuePair(SERVICE_390, "Service390Server", name_);
	EnumBase.addValuePair(BUILD, "BuildServer", name_);
	EnumBase.addValuePair(EMS, "EMSServer", name_);
	EnumBase.addValuePair(RMS, "RMSServer", name_);
	EnumBase.addValuePair(ENS, "ENSServer", name_);
	EnumBase.addValuePair(SYSTEM_MANAGER, "SystemManager", name_);
	EnumBase.addValuePair(APAR_API, "AparApiServer", name_);
	EnumBase.addValuePair(SERVICE_ADMIN, "ServiceAdminServer", name_);
	EnumBase.addValuePair(SERVICE_400, "Service400Server", name_);
	EnumBase.addValuePair(BUILD_DOCUMENT_RUN_MANAGER, "BuildDocumentRunManager", name_);
	EnumBase.addValuePair(BUILD_DOCUMENT_EDIT_MANAGER, "BuildDocumentEditManager", name_);
	EnumBase.addValuePair(SERVICE_PACKAGING, "ServicePackagingServer", name_);
    }

    public RMIServerName(){
	setInt(UNINITIALIZED, name_);
    }

    public RMIServerName(int value){
	// Each value constructor first runs the no-arg one, so the instance starts at UNINITIALIZED
	// before the requested value is set.
	this( );
	setInt(value, name_);
    }

    public RMIServerName(String value){
	this( );
	setString(value, name_);
    }

    public RMIServerName(RMIServerName orig){
	this( );
	copy(orig);
    }

    /**
     * Synchronized on the target only; the source is read unlocked through getInt.
     */
    public synchronized void copy(RMIServerName orig){
	setInt(orig.getInt(), name_);
    }

    public Object clone(){
	return new RMIServerName(this);
    }
    public static Enumeration getAllInts( ){
	return EnumBase.getAllInts(name_);
    }

    public static Enumeration getAllStrings( ){
	return EnumBase.getAllStrings(name_);
    }

    public static int getInt(String string) throws NoSuchElementException{
	return EnumBase.getInt(string, name_);
    }

    public String getString( )throws NoSuchElementException{
	return getString(name_);
    }

    public static String getString(int value) throws NoSuchElementException{
	return EnumBase.getString(value, name_);
    }

    public void setInt(int value) {
	setInt (value, name_);
    }

    public void setString(String string) {
	setString(string, name_);
    }

    public String toString() {
	return toString (name_);
    }

    public static String getURL(int subsystem) {
	StringBuffer url = new StringBuffer();
        url.append("rmi://");
        // The host property is appended as returned; the code does not check that it is set.
        url.append(BpsProperty.getString("bps.hostName"));
        if ( BpsProperty.isSet("bps.portNo"))
	    url.append(":").append(BpsProperty.getString("bps.portNo"));
	url.append("/");
	try {
	    url.append(getString(subsystem));
        } catch (NoSuchElementException x) {
	    url.append("WrongSubsytemID" + subsystem);
        }
        return url.toString();
	}	

	/**
	 * Demonstration run that prints a name lookup and an instance value, sets the two properties,
	 * and prints the URL they produce.
	 */
	public static void main(String[] args) {
            System.out.print("RMIServerName.getString( RMIServerName.USER ):");
            System.out.println(RMIServerName.getString(RMIServerName.USER));

            RMIServerName rmiServerName_ = new RMIServerName(RMIServerName.USER);
            System.out.print("Instance value:");
            System.out.println(rmiServerName_.getString());

            BpsProperty.setValue("bps.hostName", "tryHost");
            BpsProperty.setValue("bps.portNo", "1234");
            System.out.println("bps.hostName: " + BpsProperty.getString("bps.hostName"));
            System.out.println("bps.portNo: " + BpsProperty.getString("bps.portNo"));
            
            System.out.println("RMI URL for " + rmiServerName_.getString() + " is: " + RMIServerName.getURL(RMIServerName.USER));
        }

    }

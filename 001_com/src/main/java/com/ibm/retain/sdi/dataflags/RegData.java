/*
 * Carries one user's registration record: identity, contact and location text, password status,
 * time settings, product support and absorb lists, and two small byte fields. Each value sits
 * behind a getter and a setter, plus a few count methods that report array lengths. Most String
 * setters store a fresh copy made with new String, so they throw NullPointerException on null.
 * setCenter, setQueue and setPSAREmployeeNumber instead keep the reference as given and accept
 * null. Arrays passed to the list setters are kept by reference, so later changes by the caller
 * show through the getters.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;
import java.util.Date;

public class RegData implements Serializable {
	/**
	 * Whether AbsorbListCount matches this array's length is up to the caller, since neither
	 * setter touches the other field.
	 */
	private String[] AbsorbList = null;
	private int AbsorbListCount = 0;
	private String Address = null;
	private int AuthorityLevel = 0;
	private String Center = null;
	private String CityStateZip = null;
	private String Corporation = null;
	private String Country = null;
	/**
	 * Public, so it can be replaced directly with an array of any length, whereas
	 * setCallRecordSymDispatchedCall always installs a new 12-byte array.
	 */
	public byte[] CallRecordSymDispatchedCall = null;
	private String[] CoordDataList = null;
	private boolean CoordDataReceived = false;
	private boolean DaylightSavings = false;
	private String EmployeeDiv = null;
	private String EmployeeName = null;
	private String EmployeeOrg = null;
	private String EmployeeSerial = null;
	/**
	 * Public, so it can be read or assigned without going through setErrorMessage and its copy.
	 */
	public String ErrorMessage = null;
	private String HardwareCenter = null;
	private boolean InputInvalid = false;
	private String InternalBuilding = null;
	private String InternalDepartment = null;
	private String InternalZip = null;
	private String LastSignedonDateTime = null;
	private String LostId = null;
	private String LostNode = null;
	private String NotifyId = null;
	private String NotifyNode = null;
	private String LastSignedonString = null;
	private java.util.Date PasswordExpirationDate = null;
	private String PasswordExpirationDays = null;
	private boolean PasswordHasExpired = false;
	private boolean PasswordInvalid = false;
	private boolean PasswordWillExpire = false;
	private byte[] PPG = null;
	private String[] PrimaryProductSupportList = null;
	/**
	 * The primary and secondary queue counts are stored values and are not computed from the
	 * product support lists.
	 */
	private int PrimaryQueueCount = 0;
	private String PSAPEmployeeNumber = null;
	private String Queue = null;
	private String RetainUserId = null;
	private String[] SecondaryProductSupportList = null;
	private int SecondaryQueueCount = 0;
	private String SoftwareCenter = null;
	private int SupportLevel = 0;
	private String Telephone = null;
	private String Telephone2 = null;
	/**
	 * Defaults to -999 rather than 0, so getTimeZoneAdjust returns -999 until setTimeZoneAdjust is
	 * called.
	 */
	private int TimeZoneAdjust = -999;

	public void setAbsorbList(String[] absorbList) {
		this.AbsorbList = absorbList;
	}

	public String[] getAbsorbList() {
		return this.AbsorbList;
	}

	public void setAbsorbListCount(int absorbListCount) {
		this.AbsorbListCount = absorbListCount;
	}

	public int getAbsorbListCount() {
		return this.AbsorbListCount;
	}

	public void setAddress(String address) {
		// new String throws NullPointerException for a null argument, leaving the previous value
		// in place; the other copying setters behave the same way.
		this.Address = new String(address);
	}

	public String getAddress() {
		return this.Address;
	}

	public void setAuthorityLevel(int authorityLevel) {
		this.AuthorityLevel = authorityLevel;
	}

	public int getAuthorityLevel(){
		return this.AuthorityLevel;
	}

	public void setCenter(String center){
		this.Center = center;
	}

	public String getCenter() {
		return this.Center;
	}

	public void setCityStateZip(String cityStateZip){
		this.CityStateZip = new String(cityStateZip);
	}

	public String getCityStateZip() {
		return this.CityStateZip;
	}

	public void setCoordDataList(String[] coordData){
		this.CoordDataList = coordData;
	}

	public String[] getCoordDataList() {
		return this.CoordDataList;
	}

	public void setCoordDataReceived(boolean coordDataReceived){
		this.CoordDataReceived = coordDataReceived;
	}

	public boolean getCoordDataReceived() {
		return this.CoordDataReceived;
	}

	public void setCorporation(String corporation){
		this.Corporation = new String(corporation);
	}

	public String getCorporation() {
		return this.Corporation;
	}

	public void setCountry(String country){
		this.Country = new String(country);
	}

	public String getCountry() {
		return this.Country;
	}

	public void setDaylightSavings(boolean daylightSavings){
		this.DaylightSavings = daylightSavings;
	}

	public boolean getDaylightSavings() {
		return this.DaylightSavings;
	}

	public void setErrorMessage(String errorMessage){
		this.ErrorMessage = new String(errorMessage);
	}

	public String getErrorMessage() {
		return this.ErrorMessage;
	}

	public void setEmployeeDiv(String employeeDiv){
		this.EmployeeDiv = new String(employeeDiv);
	}

	public String getEmployeeDiv() {
		return this.EmployeeDiv;
	}

	public void setEmployeeName(String employeeName){
		this.EmployeeName = new String(employeeName);
	}

	public String getEmployeeName() {
		return this.EmployeeName;
	}

	public void setEmployeeOrg(String employeeOrg){
		this.EmployeeOrg = new String(employeeOrg);
	}

	public String getEmployeeOrg() {
		return this.EmployeeOrg;
	}

	public void setEmployeeSerial(String employeeSerial){
		this.EmployeeSerial = new String(employeeSerial);
	}

	public String getEmployeeSerial() {
		return this.EmployeeSerial;
	}

	public void setHardwareCenter(String hardwareCenter){
		this.HardwareCenter = new String(hardwareCenter);
	}

	public String getHardwareCenter() {
		return this.HardwareCenter;
	}

	public void setInputInvalid(boolean inputInvalid){
		this.InputInvalid = inputInvalid;
	}

	public boolean getInputInvalid() {
		return this.InputInvalid;
	}

	public void setInternalBuilding(String internalBuilding){
		this.InternalBuilding = new String(internalBuilding);
	}

	public String getInternalBuilding() {
		return this.InternalBuilding;
	}

	public void setInternalDepartment(String internalDepartment){
		this.InternalDepartment = new String(internalDepartment);
	}

	public String getInternalDepartment() {
		return this.InternalDepartment;
	}

	public void setInternalZip(String internalZip){
		this.InternalZip = new String(internalZip);
	}

	public String getInternalZip() {
		return this.InternalZip;
	}

	public void setLastSignedonDateTime(String lastSignedonDateTime){
		this.LastSignedonDateTime = new String(lastSignedonDateTime);
	}

	public String getLastSignedonDateTime() {
		return this.LastSignedonDateTime;
	}

	public void setLastSignedonString(String lastSignedonString){
		this.LastSignedonString = new String(lastSignedonString);
	}

	public String getLastSignedonString() {
		return this.LastSignedonString;
	}

	public void setLostId(String lostId){
		this.LostId = new String(lostId);
	}

	public String getLostId() {
		return this.LostId;
	}

	public void setLostNode(String lostNode){
		this.LostNode = new String(lostNode);
	}

	public String getLostNode() {
		return this.LostNode;
	}

	public void setNotifyID(String notifyId){
		this.NotifyId = new String(notifyId);
	}

	public String getNotifyID() {
		return this.NotifyId;
	}

	public void setNotifyNode(String notifyNode){
		this.NotifyNode = new String(notifyNode);
	}

	public String getNotifyNode() {
		return this.NotifyNode;
	}

	public void setPasswordExpirationDate(java.util.Date passwordExpirationDate){
		// Stores a separate Date built from the argument's millisecond time, so the caller's later
		// changes do not reach this record; a null date throws NullPointerException.
		this.PasswordExpirationDate = new Date(passwordExpirationDate.getTime());
	}

	public java.util.Date getPasswordExpirationDate() {
		// Returns the stored Date itself, so a caller that modifies it changes the record.
		return this.PasswordExpirationDate;
	}

	public void setPasswordExpirationDays(String passwordExpirationDays){
		this.PasswordExpirationDays = new String(passwordExpirationDays);
	}

	public String getPasswordExpirationDays() {
		return this.PasswordExpirationDays;
	}

	public void setPasswordHasExpired(boolean passwordHasExpired){
		this.PasswordHasExpired = passwordHasExpired;
	}

	public boolean getPasswordHasExpired() {
		return this.PasswordHasExpired;
	}

	public void setPasswordInvalid(boolean passwordInvalid){
		this.PasswordInvalid = passwordInvalid;
	}

	public boolean getPasswordInvalid() {
		return this.PasswordInvalid;
	}

	public void setPasswordWillExpire(boolean passwordWillExpire){
		this.PasswordWillExpire = passwordWillExpire;
	}

	public boolean getPasswordWillExpire() {
		return this.PasswordWillExpire;
	}

	public void setPrimaryProductSupportList(String[] primaryProductSupportList){
		this.PrimaryProductSupportList = primaryProductSupportList;
	}

	public String[] getPrimaryProductSupportList() {
		return this.PrimaryProductSupportList;
	}

	public void setPrimaryQueueCount(int primaryQueueCount){
		this.PrimaryQueueCount = primaryQueueCount;
	}

	public int getPrimaryQueueCount() {
		return this.PrimaryQueueCount;
	}

	public void setPSAREmployeeNumber(String psapEmployeeNumber){
		// Stores the reference without copying, so null is accepted here, unlike in most setters.
		this.PSAPEmployeeNumber = psapEmployeeNumber;
	}

	public String getPSAREmployeeNumber() {
		return this.PSAPEmployeeNumber;
	}

	public void setQueue(String queue){
		this.Queue = queue;
	}

	public String getQueue() {
		return this.Queue;
	}

	public void setRetainUserId(String retainUserId){
		this.RetainUserId = new String(retainUserId);
	}

	public String getRetainUserId() {
		return this.RetainUserId;
	}

	public void setSecondaryProductSupportList(String[] secondaryProductSupportList){
		this.SecondaryProductSupportList = secondaryProductSupportList;
	}

	public String[] getSecondaryProductSupportList() {
		return this.SecondaryProductSupportList;
	}

	public void setSecondaryQueueCount(int secondaryQueueCount){
		this.SecondaryQueueCount = secondaryQueueCount;
	}

	public int getSecondaryQueueCount() {
		return this.SecondaryQueueCount;
	}

	public void setSoftwareCenter(String softwareCenter){
		this.SoftwareCenter = new String(softwareCenter);
	}

	public String getSoftwareCenter() {
		return this.SoftwareCenter;
	}

	public void setSupportLevel(int supportLevel){
		this.SupportLevel = supportLevel;
	}

	public int getSupportLevel() {
		return this.SupportLevel;
	}

	public void setTelephone(String telephone){
		this.Telephone = new String(telephone);
	}

	public String getTelephone() {
		return this.Telephone;
	}

	public void setTelephone2(String telephone2){
		this.Telephone2 = new String(telephone2);
	}

	public String getTelephone2() {
		return this.Telephone2;
	}

	public void setTimeZoneAdjust(int timeZoneAdjust){
		this.TimeZoneAdjust = timeZoneAdjust;
	}

	public int getTimeZoneAdjust() {
		return this.TimeZoneAdjust;
	}

	public void setCallRecordSymDispatchedCall(byte[] callRecordSymDispatchedCall) throws IllegalArgumentException{
		// Allocates a new 12-byte array before copying indexes 0 to 11 one by one. A longer input
		// has its extra bytes dropped. A 5-byte input copies indexes 0 to 4 and then throws
		// ArrayIndexOutOfBoundsException, leaving the field holding those 5 bytes followed by
		// zeros. A null input throws NullPointerException after the field has already become an
		// all-zero array.
		this.CallRecordSymDispatchedCall = new byte[12];
		this.CallRecordSymDispatchedCall[0] = callRecordSymDispatchedCall[0];
		this.CallRecordSymDispatchedCall[1] = callRecordSymDispatchedCall[1];
		this.CallRecordSymDispatchedCall[2] = callRecordSymDispatchedCall[2];
		this.CallRecordSymDispatchedCall[3] = callRecordSymDispatchedCall[3];
		this.CallRecordSymDispatchedCall[4] = callRecordSymDispatchedCall[4];
		this.CallRecordSymDispatchedCall[5] = callRecordSymDispatchedCall[5];
		this.CallRecordSymDispatchedCall[6] = callRecordSymDispatchedCall[6];
		this.CallRecordSymDispatchedCall[7] = callRecordSymDispatchedCall[7];
		this.CallRecordSymDispatchedCall[8] = callRecordSymDispatchedCall[8];
		this.CallRecordSymDispatchedCall[9] = callRecordSymDispatchedCall[9];
		this.CallRecordSymDispatchedCall[10] = callRecordSymDispatchedCall[10];
		this.CallRecordSymDispatchedCall[11] = callRecordSymDispatchedCall[11];
	}

	public byte[] getCallRecordSymDispatchedCall() {
		return this.CallRecordSymDispatchedCall;
	}

	public void setPPG(byte[] PPG) {
		// Inside this method, PPG alone names the parameter and this.PPG the field. An existing
		// 2-byte array is reused, so an array returned earlier by getPPG sees the new bytes;
		// otherwise, including on the first call, a fresh 2-byte array is made.
		if((this.PPG==null)||(this.PPG.length!=2))
			this.PPG = new byte[2];
		// Only the first two bytes are read; an input shorter than 2 throws
		// ArrayIndexOutOfBoundsException, and whatever was copied before that point stays in the
		// field.
		this.PPG[0] = PPG[0];
		this.PPG[1] = PPG[1];
	}

	public void setPPG(byte PPG0,byte PPG1) {
		// Follows the same reuse rule as the array overload, but needs no length check because
		// both bytes arrive as separate arguments.
		if((this.PPG==null)||(this.PPG.length!=2))
			this.PPG = new byte[2];
		this.PPG[0] = PPG0;
		this.PPG[1] = PPG1;
	}

	public byte[] getPPG() {
		// Returns the internal array, not a copy, so writes to it change the record.
		return this.PPG;
	}

	public int getCallRecordSymDispatchedCallCount() {
		// Returns 12 after setCallRecordSymDispatchedCall, but throws NullPointerException while
		// the field is still null.
		return this.CallRecordSymDispatchedCall.length;
	}

	public int getCoordDataListCount() {
		// Reports the array length and throws NullPointerException when the list was never set; it
		// does not consult CoordDataReceived.
		return this.CoordDataList.length;
	}

	public int getPPGCount() {
		// Returns 2 once either setPPG overload has run, since both ensure a 2-byte array; before
		// that it throws NullPointerException.
		return PPG.length;
	}

	public int getPrimaryProductSupportListCount() {
		return this.PrimaryProductSupportList.length;
	}

	public int getSecondaryProductSupportListCount() {
		return this.SecondaryProductSupportList.length;
	}

}

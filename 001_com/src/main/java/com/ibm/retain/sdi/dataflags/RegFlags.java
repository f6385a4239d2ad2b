/*
 * Groups public boolean flags, all false on construction, with no methods, so code reads and sets
 * them directly. Most names pair with a field of RegData, such as CenterFlag with Center or
 * PPGFlag with PPG, but RegData itself never refers to this class.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class RegFlags implements Serializable {
	/**
	 * These three carry an In prefix alongside the plain AbsorbListFlag and the product support
	 * list flags below, so each of those lists has two flags here.
	 */
	public boolean InAbsorbListFlag = false;
	public boolean InPrimaryProductSupportListFlag = false;
	public boolean InSecondaryProductSupportListFlag = false;
	public boolean AbsorbListFlag = false;
	/**
	 * AltSignonFlag and AltSignonListFlag have no matching RegData field.
	 */
	public boolean AltSignonFlag = false;
	public boolean AddressFlag = false;
	public boolean AltSignonListFlag = false;
	public boolean AuthorityLevelFlag = false;
	public boolean CenterFlag = false;
	public boolean CityStateZipFlag = false;
	public boolean CorporationFlag = false;
	public boolean CallRecordSymDispatchedCallFlag = false;
	public boolean CountryFlag = false;
	public boolean DaylightSavingsFlag = false;
	public boolean EmployeeDivFlag = false;
	public boolean EmployeeNameFlag = false;
	public boolean EmployeeOrgFlag = false;
	public boolean EmployeeSerialFlag = false;
	public boolean HardwareCenterFlag = false;
	public boolean InternalBuildingFlag = false;
	public boolean InternalDepartmentFlag = false;
	public boolean InternalZipFlag = false;
	public boolean LastSignedonDateTimeFlag = false;
	public boolean LastSignedonStringFlag = false;
	public boolean LostIdFlag = false;
	public boolean LostNodeFlag = false;
	public boolean NotifyIdFlag = false;
	public boolean NotifyNodeFlag = false;
	public boolean PasswordExpirationDateFlag = false;
	public boolean PasswordHasExpiredFlag = false;
	public boolean PPGFlag = false;
	public boolean PrimaryProductSupportListFlag = false;
	public boolean PSAPEmployeeNumberFlag = false;
	public boolean QueueFlag = false;
	public boolean SecondaryProductSupportListFlag = false;
	public boolean SoftwareCenterFlag = false;
	public boolean SupportLevelFlag = false;
	public boolean Telephone2Flag = false;
	public boolean TelephoneFlag = false;
	public boolean TimeZoneAdjustFlag = false;

}

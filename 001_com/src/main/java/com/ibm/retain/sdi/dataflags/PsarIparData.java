/*
 * Holds one flat record of text, single-character and raw byte fields. Each field is public and
 * also has a get/set pair, and the class has no other logic or shared state. Byte-array setters
 * work in three ways: some copy a fixed number of leading bytes into a fresh array, some keep the
 * caller's array as given, and the PPG pair checks the length before storing. The ...Count methods
 * at the end report the length of whatever array is stored, so the matching field must be set
 * before they are called. Because the fields are public, assigning one directly skips any copying
 * or length rule its setter applies.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * 
 * class PsarIparData is saving data related to psar and ipar
 *
 */
public class PsarIparData implements Serializable {
	
	/**
	 * Char fields start as a space rather than '\0', so a char that was never set reads back as '
	 * '. String and byte[] fields start as null.
	 */
	public char   softwareHardware=' ';
	public String actionCode=null;
	public char   actionCodeValid=' ';
	public String activityDate=null;
	public String activityStopTime=null;
	/**
	 * For each byte[] field whose setter copies a fixed number of bytes, the field holds an array
	 * of exactly that length after the setter runs. A direct assignment to the public field can
	 * still store any length, including null.
	 */
	public byte[] actualTimeMinutesHex=null;
	public String actualTimeSpentHours=null;
	public char   alphabeticId=' ';
	public String aparNumber=null;
	public String arStartDate=null;
	public String arStopDate=null;
	public char   authorSurveyFlag=' ';
	public String branch=null;
	public char   caiStatus=' ';
	public String causeActivityCode=null;
	public String chargeableCenter=null;
	public String chargeableQueue=null;
	public char   chargeableSourceInd=' ';
	public String country=null;
	public String courseNumber=null;
	public String CPUSerial=null;
	public String CPUType=null;
	public char   creatingSite=' ';
	public String customerNumber=null;
	public String employeeSerialNumber=null;
	public String errorMessage=null;
	public String expense=null;
	public byte[] fileSymbol=null;
	public char   hwActionCode=' ';
	public char   hwActionCodeValid=' ';
	public String julianDate=null;
	public String localStopDate=null;
	public byte[] localStopTimeMinutesHex=null;
	public String locationNumber=null;
	public char   mailed=' ';
	public String mileage=null;
	public String optionalData=null;
	public String otherEmployee=null;
	public String otherOffice=null;
	public String overTimeHoursTenths=null;
	public char   overTimeIndicator=' ';
	public byte[] overTimeMinutesHex=null;
	public String plantOfOrigin=null;
	public String pmrNumber=null;
	public String pmrQueueName=null;
	public byte[] ppg=null;
	public char   problemNonProblem=' ';
	public byte[] problemOpenMOCHex=null;
	public String processorSerial=null;
	public String psarAparNumber=null;
	public String psarFesnNumber=null;
	public byte[] psarIparStopTimeMinutesHex=null;
	public char   psarSurvey=' ';
	public String recordSequenceNumber=null;
	public String serviceCode=null;
	public String sequenceNumber=null;
	public char   specialActivity=' ';
	public String stopDateYear=null;
	/**
	 * Two setters write this field. setStopTimeGmtMocHex stores a two-byte copy, and
	 * setStopTimeGMTMinutesOfCentryHex stores the caller's reference at any length, so the length
	 * here depends on which of them ran last.
	 */
	public byte[] stopTimeGMTMinutesOfCentryHex=null;
	public byte[] stopTimeMinutesOfCentryHex=null;
	public String supportCenter=null;
	public char   supportLevel=' ';
	public String systemDate=null;
	public String territoryNumber=null;
	public String travelOvertime=null;
	public byte[] travelOvertimeMinutesHex=null;
	public String travelTime=null;
	public byte[] travelTimeMinutesHex=null;
	public String uniqueSequenceNumber=null;
	public String userBranchNumber=null;
	public String userCountryNumber=null;
	public String userShiftStart=null;
	public String userShiftStop=null;
	public byte[] usersTimeZoneAdjust=null;
	
	public byte[] afterHoursTimeHHMMHex=null;
	public byte[] afterHoursTimeMinutesHex=null;
	public String aparPtfNumber=null;
	public char   callClass=' ';
	public char   callDisposition=' ';
	public String callReceivedTime=null;
	public byte[] callReceivedTimeMinutesHex=null;
	public String callSurveyCode=null;
	public byte[] chargeableAfterHoursTimeHex=null;
	/**
	 * Unlike chargeableTimeHHMMHex and chargeableTimeMinutesHex, this field is set by reference
	 * with no length rule, so getChargeableTimeCount returns whatever length the caller passed in.
	 */
	public byte[] chargeableTime=null;
	public byte[] chargeableTimeHHMMHex=null;
	public byte[] chargeableTimeMinutesHex=null;
	public String fesnNumber=null;
	public String fesnReleaseNumber=null;
	public char   impactCode=' ';
	public String problemSourceIdTime=null;
	public byte[] problemSourceIdHex=null;
	public char   solutionCode=' ';
	public char   survey=' ';
	public String mesEcaNumber=null;
	
	
	/**
	 * Defaults to null like the other String fields. It is declared apart from them but is read
	 * and written the same way.
	 */
	public String technicalActivityCode = null;
	
	
	public void setActionCode(final String actionCode) {
		this.actionCode = actionCode;
	}
	
	public String getActionCode() {
		return this.actionCode;
	}
	
	public void setActionCodeValid(final char actionCodeValid) {
		this.actionCodeValid = actionCodeValid;
	}
	
	public char getActionCodeValid() {
		return this.actionCodeValid;
	}
	
	public void setActivityDate(final String activityDate) {
		this.activityDate = activityDate;
	}
	
	public String getActivityDate() {
		return this.activityDate;
	}
	
	public void setActivityStopTime(final String activityStopTime) {
		this.activityStopTime = activityStopTime;
	}
	
	public String getActivityStopTime() {
		return this.activityStopTime;
	}
	
	/**
	 * Allocates a new 2-byte array and copies only the first two input bytes into it. Later edits
	 * to the caller's array therefore don't reach this record, and any extra input bytes are
	 * dropped. Example: {0x01, 0x2C, 0x7F} stores {0x01, 0x2C}. A null argument raises
	 * NullPointerException. A one-byte argument raises ArrayIndexOutOfBoundsException on the
	 * second copy, after the field has already been replaced by the new array, so the field is
	 * left holding {input[0], 0}.
	 */
	public void setActualTimeMinutesHex(final byte[] actualTimeMinutesHex) throws IllegalArgumentException {
		this.actualTimeMinutesHex = new byte[2];
		this.actualTimeMinutesHex[0] = actualTimeMinutesHex[0];
		this.actualTimeMinutesHex[1] = actualTimeMinutesHex[1];
	}
	
	/**
	 * Returns the stored array itself, not a copy, so a caller who writes into the result changes
	 * this record's bytes.
	 */
	public byte[] getActualTimeMinutesHex() {
		return this.actualTimeMinutesHex;
	}
	
	public void setActualTimeSpentHours(final String actualTimeSpentHours) {
		this.actualTimeSpentHours = actualTimeSpentHours;
	}
	
	public String getActualTimeSpentHours() {
		return this.actualTimeSpentHours;
	}
	
	public void setAparNumber(final String aparNumber) {
		this.aparNumber = aparNumber;
	}
	
	public String getAparNumber() {
		return this.aparNumber;
	}
	
	public void setAlphabeticId(final char alphabeticId) {
		this.alphabeticId = alphabeticId;
	}
	
	public char getAlphabeticId() {
		return this.alphabeticId;
	}
	
	public void setArStartDate(final String arStartDate) {
		this.arStartDate = arStartDate;
	}
	
	public String getArStartDate() {
		return this.arStartDate;
	}
	
	public void setArStopDate(final String arStopDate) {
		this.arStopDate = arStopDate;
	}
	
	public String getArStopDate() {
		return this.arStopDate;
	}
	
	public void setAuthorSurveyFlag(final char authorSurveyFlag) {
		this.authorSurveyFlag = authorSurveyFlag;
	}
	
	public char getAuthorSurveyFlag() {
		return this.authorSurveyFlag;
	}
	
	public void setBranch(final String branch) {
		this.branch = branch;
	}
	
	public String getBranch() {
		return this.branch;
	}
	
	public void setCaiStatus(final char caiStatus) {
		this.caiStatus = caiStatus;
	}
	
	public char getCaiStatus() {
		return this.caiStatus;
	}
	
	public void setCauseActivityCode(final String causeActivityCode) {
		this.causeActivityCode = causeActivityCode;
	}
	
	public String getCauseActivityCode() {
		return this.causeActivityCode;
	}
	
	public void setChargeableCenter(final String chargeableCenter) {
		this.chargeableCenter = chargeableCenter;
	}
	
	public String getChargeableCenter() {
		return this.chargeableCenter;
	}
	
	public void setChargeableQueue(final String chargeableQueue) {
		this.chargeableQueue = chargeableQueue;
	}
	
	public String getChargeableQueue() {
		return this.chargeableQueue;
	}
	
	public void setChargeableSourceInd(final char chargeableSourceInd) {
		this.chargeableSourceInd = chargeableSourceInd;
	}
	
	public char getChargeableSourceInd() {
		return this.chargeableSourceInd;
	}
	
	public void setCountry(final String country) {
		this.country = country;
	}
	
	public String getCountry() {
		return this.country;
	}
	
	public void setCourseNumber(final String courseNumber) {
		this.courseNumber = courseNumber;
	}
	
	public String getCourseNumber() {
		return this.courseNumber;
	}
	
	public void setCPUSerial(final String CPUSerial) {
		this.CPUSerial = CPUSerial;
	}
	
	public String getCPUSerial() {
		return this.CPUSerial;
	}
	
	public void setCPUType(final String CPUType) {
		this.CPUType = CPUType;
	}
	
	public String getCPUType() {
		return this.CPUType;
	}
	
	public void setCreatingSite(final char creatingSite) {
		this.creatingSite = creatingSite;
	}
	
	public char getCreatingSite() {
		return this.creatingSite;
	}
	
	public void setCustomerNumber(final String customerNumber) {
		this.customerNumber = customerNumber;
	}
	
	public String getCustomerNumber() {
		return this.customerNumber;
	}
	
	public void setEmployeeSerialNumber(final String employeeSerialNumber) {
		this.employeeSerialNumber = employeeSerialNumber;
	}
	
	public String getEmployeeSerialNumber() {
		return this.employeeSerialNumber;
	}
	
	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public String getErrorMessage() {
		return this.errorMessage;
	}
	
	public void setExpense(final String expense) {
		this.expense = expense;
	}
	
	public String getExpense() {
		return this.expense;
	}
	
	/**
	 * Copies exactly the first sixteen bytes into a new 16-byte array, in the same way as the
	 * two-byte setters. An input shorter than sixteen bytes fails with
	 * ArrayIndexOutOfBoundsException at the first missing index, leaving a partly filled array in
	 * the field. Bytes past index 15 are ignored, and a null input raises NullPointerException
	 * before any copy.
	 */
	public void setFileSymbol(final byte[] fileSymbol) throws IllegalArgumentException {
		this.fileSymbol = new byte[16];
		this.fileSymbol[0] = fileSymbol[0];
		this.fileSymbol[1] = fileSymbol[1];
		this.fileSymbol[2] = fileSymbol[2];
		this.fileSymbol[3] = fileSymbol[3];
		this.fileSymbol[4] = fileSymbol[4];
		this.fileSymbol[5] = fileSymbol[5];
		this.fileSymbol[6] = fileSymbol[6];
		this.fileSymbol[7] = fileSymbol[7];
		this.fileSymbol[8] = fileSymbol[8];
		this.fileSymbol[9] = fileSymbol[9];
		this.fileSymbol[10] = fileSymbol[10];
		this.fileSymbol[11] = fileSymbol[11];
		this.fileSymbol[12] = fileSymbol[12];
		this.fileSymbol[13] = fileSymbol[13];
		this.fileSymbol[14] = fileSymbol[14];
		this.fileSymbol[15] = fileSymbol[15];
	}
	
	public byte[] getFileSymbol() {
		return this.fileSymbol;
	}
	
	public void setHwActionCode(final char hwActionCode) {
		this.hwActionCode = hwActionCode;
	}
	
	public char getHwActionCode() {
		return this.hwActionCode;
	}
	
	public void setHwActionCodeValid(final char hwActionCodeValid) {
		this.hwActionCodeValid = hwActionCodeValid;
	}
	
	public char getHwActionCodeValid() {
		return this.hwActionCodeValid;
	}
	
	public void setJulianDate(final String julianDate) {
		this.julianDate = julianDate;
	}
	
	public String getJulianDate() {
		return this.julianDate;
	}
	
	public void setLocalStopDate(final String localStopDate) {
		this.localStopDate = localStopDate;
	}
	
	public String getLocalStopDate() {
		return this.localStopDate;
	}
	
	/**
	 * Stores the caller's array by reference, at any length and including null, with no copy.
	 * Later changes the caller makes to that array show up here, and
	 * getLocalStopTimeMinutesHexCount returns that array's length.
	 */
	public void setLocalStopTimeMinutesHex(final byte[] localStopTimeMinutesHex) {
		this.localStopTimeMinutesHex = localStopTimeMinutesHex;
	}
	
	public byte[] getLocalStopTimeMinutesHex() {
		return this.localStopTimeMinutesHex;
	}
	
	public void setLocationNumber(final String locationNumber) {
		this.locationNumber = locationNumber;
	}
	
	public String getLocationNumber() {
		return this.locationNumber;
	}
	
	public void setMailed(final char mailed) {
		this.mailed = mailed;
	}
	
	public char getMailed() {
		return this.mailed;
	}
	
	public void setMesEcaNumber(final String mesEcaNumber) {
		this.mesEcaNumber = mesEcaNumber;
	}
	
	public String getMesEcaNumber() {
		return this.mesEcaNumber;
	}
	
	public void setMileage(final String mileage) {
		this.mileage = mileage;
	}
	
	public String getMileage() {
		return this.mileage;
	}
	
	public void setOptionalData(final String optionalData) {
		this.optionalData = optionalData;
	}
	
	public String getOptionalData() {
		return this.optionalData;
	}
	
	public void setOtherEmployee(final String otherEmployee) {
		this.otherEmployee = otherEmployee;
	}
	
	public String getOtherEmployee() {
		return this.otherEmployee;
	}
	
	public void setOtherOffice(final String otherOffice) {
		this.otherOffice = otherOffice;
	}
	
	public String getOtherOffice() {
		return this.otherOffice;
	}
	
	public void setOverTimeHoursTenths(final String overTimeHoursTenths) {
		this.overTimeHoursTenths = overTimeHoursTenths;
	}
	
	public String getOverTimeHoursTenths() {
		return this.overTimeHoursTenths;
	}
	
	public void setOverTimeIndicator(final char overTimeIndicator) {
		this.overTimeIndicator = overTimeIndicator;
	}
	
	public char getOverTimeIndicator() {
		return this.overTimeIndicator;
	}
	
	/**
	 * Works the same way as setActualTimeMinutesHex. It makes a fresh 2-byte copy of the first two
	 * input bytes and fails on null or one-byte input after the field has already been
	 * reallocated.
	 */
	public void setOverTimeMinutesHex(final byte[] overTimeMinutesHex) throws IllegalArgumentException {
		this.overTimeMinutesHex = new byte[2];
		this.overTimeMinutesHex[0] = overTimeMinutesHex[0];
		this.overTimeMinutesHex[1] = overTimeMinutesHex[1];
	}
	
	public byte[] getOverTimeMinutesHex() {
		return this.overTimeMinutesHex;
	}
	
	public void setPlantOfOrigin(final String plantOfOrigin) {
		this.plantOfOrigin = plantOfOrigin;
	}
	
	public String getPlantOfOrigin() {
		return this.plantOfOrigin;
	}
	
	public void setPmrNumber(final String pmrNumber) {
		this.pmrNumber = pmrNumber;
	}
	
	public String getPmrNumber() {
		return this.pmrNumber;
	}
	
	public void setPmrQueueName(final String pmrQueueName) {
		this.pmrQueueName = pmrQueueName;
	}
	
	public String getPmrQueueName() {
		return this.pmrQueueName;
	}
	
	/**
	 * Reuses the current array when it already has length 2 and allocates a new one only when the
	 * field is null or another length, for example after a direct assignment to the public field.
	 * Because the array is reused, an array returned earlier by getPPG sees these new bytes.
	 * Either byte value is accepted, so the declared IllegalArgumentException never comes from
	 * this overload.
	 */
	public void setPPG(final byte ppg0,final byte ppg1) throws IllegalArgumentException {
		if (this.ppg == null || this.ppg.length != 2) {
			this.ppg = new byte[2];
		}
		this.ppg[0] = ppg0;
		this.ppg[1] = ppg1;
	}
	
	/**
	 * Checks for null or any length other than 2 before touching the field, so a rejected call
	 * leaves the earlier PPG unchanged. Example: {0x12} throws IllegalArgumentException with the
	 * message "PsarIparData: Illegal PPG". {0x12, 0x34} passes the check, and its two bytes are
	 * handed to the two-byte overload, which copies them into the stored array instead of keeping
	 * the caller's array.
	 */
	public void setPPG(final byte[] ppg) throws IllegalArgumentException {
		if (ppg == null || ppg.length != 2) {
			throw new IllegalArgumentException("PsarIparData: Illegal PPG");
		}
		this.setPPG(ppg[0],ppg[1]);
	}
	
	/**
	 * Returns the live array, or null if no PPG was ever set. Since setPPG(byte, byte) writes into
	 * the same array, a reference taken here follows later setPPG calls.
	 */
	public byte[] getPPG() {
		return this.ppg;
	}
	
	/**
	 * Copies the first four input bytes into a new 4-byte array. This is the only fixed copy here
	 * longer than two bytes apart from the sixteen-byte file symbol. Shorter or null input fails
	 * after the field has been replaced, as in the other copying setters.
	 */
	public void setProblemOpenMOCHex(final byte[] problemOpenMOCHex) throws IllegalArgumentException {
		this.problemOpenMOCHex = new byte[4];
		this.problemOpenMOCHex[0] = problemOpenMOCHex[0];
		this.problemOpenMOCHex[1] = problemOpenMOCHex[1];
		this.problemOpenMOCHex[2] = problemOpenMOCHex[2];
		this.problemOpenMOCHex[3] = problemOpenMOCHex[3];
	}
	
	public byte[] getProblemOpenMOCHex() {
		return this.problemOpenMOCHex;
	}
	
	public void setProcessorSerial(final String processorSerial) {
		this.processorSerial = processorSerial;
	}
	
	public String getProcessorSerial() {
		return this.processorSerial;
	}
	
	public void setPsarAparNumber(final String psarAparNumber) {
		this.psarAparNumber = psarAparNumber;
	}
	
	public String getPsarAparNumber() {
		return this.psarAparNumber;
	}
	
	public void setPsarFesnNumber(final String psarFesnNumber) {
		this.psarFesnNumber = psarFesnNumber;
	}
	
	public String getPsarFesnNumber() {
		return this.psarFesnNumber;
	}
	
	/**
	 * Keeps the caller's array as given, of any length or null, so
	 * getPsarIparStopTimeMinutesHexCount reflects that array's length.
	 */
	public void setPsarIparStopTimeMinutesHex(final byte[] psarIparStopTimeMinutesHex) {
		this.psarIparStopTimeMinutesHex = psarIparStopTimeMinutesHex;
	}
	
	public byte[] getPsarIparStopTimeMinutesHex() {
		return this.psarIparStopTimeMinutesHex;
	}
	
	public void setPsarSurvey(final char psarSurvey) {
		this.psarSurvey = psarSurvey;
	}
	
	public char getPsarSurvey() {
		return this.psarSurvey;
	}
	
	public void setRecordSequenceNumber(final String recordSequenceNumber) {
		this.recordSequenceNumber = recordSequenceNumber;
	}
	
	public String getRecordSequenceNumber() {
		return this.recordSequenceNumber;
	}
	
	public void setServiceCode(final String serviceCode) {
		this.serviceCode = serviceCode;
	}
	
	public String getServiceCode() {
		return this.serviceCode;
	}
	
	public void setSequenceNumber(final String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	
	public String getSequenceNumber() {
		return this.sequenceNumber;
	}
	
	public void setSpecialActivity(final char specialActivity) {
		this.specialActivity = specialActivity;
	}
	
	public char getSpecialActivity() {
		return this.specialActivity;
	}
	
	public void setStopDateYear(final String stopDateYear) {
		this.stopDateYear = stopDateYear;
	}
	
	public String getStopDateYear() {
		return this.stopDateYear;
	}
	
	/**
	 * Writes stopTimeGMTMinutesOfCentryHex as a fresh 2-byte copy of the first two input bytes.
	 * Example: {0x0A, 0x1B, 0x2C} leaves {0x0A, 0x1B}. It replaces whatever
	 * setStopTimeGMTMinutesOfCentryHex stored earlier, and that setter can in turn replace this
	 * value with a reference of any length.
	 */
	public void setStopTimeGmtMocHex(final byte[] stopTimeGmtMocHex) throws IllegalArgumentException {
		this.stopTimeGMTMinutesOfCentryHex = new byte[2];
		this.stopTimeGMTMinutesOfCentryHex[0] = stopTimeGmtMocHex[0];
		this.stopTimeGMTMinutesOfCentryHex[1] = stopTimeGmtMocHex[1];
	}
	
	/**
	 * Reads the same field as getStopTimeGMTMinutesOfCentryHex, so both getters return the
	 * identical array whichever setter filled it.
	 */
	public byte[] getStopTimeGmtMocHex() {
		return this.stopTimeGMTMinutesOfCentryHex;
	}
	
	/**
	 * Stores the reference as given, of any length. setStopTimeGmtMocHex also writes this field.
	 */
	public void setStopTimeGMTMinutesOfCentryHex(final byte[] stopTimeGMTMinutesOfCentryHex) {
		this.stopTimeGMTMinutesOfCentryHex = stopTimeGMTMinutesOfCentryHex;
	}
	
	public byte[] getStopTimeGMTMinutesOfCentryHex() {
		return this.stopTimeGMTMinutesOfCentryHex;
	}
	
	/**
	 * Makes a fresh 2-byte copy of the first two input bytes. Unlike the GMT stop time, this field
	 * has only the one setter, so it stays two bytes long unless the public field is assigned
	 * directly.
	 */
	public void setStopTimeMinutesOfCentryHex(final byte[] stopTimeMinutesOfCentryHex) throws IllegalArgumentException {
		this.stopTimeMinutesOfCentryHex = new byte[2];
		this.stopTimeMinutesOfCentryHex[0] = stopTimeMinutesOfCentryHex[0];
		this.stopTimeMinutesOfCentryHex[1] = stopTimeMinutesOfCentryHex[1];
	}
	
	public byte[] getStopTimeMinutesOfCentryHex() {
		return this.stopTimeMinutesOfCentryHex;
	}
	
	public void setSupportCenter(final String supportCenter) {
		this.supportCenter = supportCenter;
	}
	
	public String getSupportCenter() {
		return this.supportCenter;
	}
	
	public void setSupportLevel(final char supportLevel) {
		this.supportLevel = supportLevel;
	}
	
	public char getSupportLevel() {
		return this.supportLevel;
	}
	
	public void setSystemDate(final String systemDate) {
		this.systemDate = systemDate;
	}
	
	public String getSystemDate() {
		return this.systemDate;
	}
	
	public void setTerritoryNumber(final String territoryNumber) {
		this.territoryNumber = territoryNumber;
	}
	
	public String getTerritoryNumber() {
		return this.territoryNumber;
	}
	
	public void setTechnicalActivityCode(final String technicalActivityCode) {
		this.technicalActivityCode = technicalActivityCode;
	}
	
	public String getTechnicalActivityCode() {
		return this.technicalActivityCode;
	}
	
	public void setTravelOvertime(final String travelOvertime) {
		this.travelOvertime = travelOvertime;
	}
	
	public String getTravelOvertime() {
		return this.travelOvertime;
	}
	
	/**
	 * Stores the reference as given with no length rule, like the travel time setter below.
	 */
	public void setTravelOvertimeMinutesHex(final byte[] travelOvertimeMinutesHex) {
		this.travelOvertimeMinutesHex = travelOvertimeMinutesHex;
	}
	
	public byte[] getTravelOvertimeMinutesHex() {
		return this.travelOvertimeMinutesHex;
	}
	
	public void setTravelTime(final String travelTime) {
		this.travelTime = travelTime;
	}
	
	public String getTravelTime() {
		return this.travelTime;
	}
	
	/**
	 * Keeps the caller's array, so the stored length, and the value returned by
	 * getTravelTimeMinutesHexCount, is whatever the caller supplied.
	 */
	public void setTravelTimeMinutesHex(final byte[] travelTimeMinutesHex) {
		this.travelTimeMinutesHex = travelTimeMinutesHex;
	}
	
	public byte[] getTravelTimeMinutesHex() {
		return this.travelTimeMinutesHex;
	}
	
	public void setUniqueSequenceNumber(final String uniqueSequenceNumber) {
		this.uniqueSequenceNumber = uniqueSequenceNumber;
	}
	
	public String getUniqueSequenceNumber() {
		return this.uniqueSequenceNumber;
	}
	
	public void setUserBranchNumber(final String userBranchNumber) {
		this.userBranchNumber = userBranchNumber;
	}
	
	public String getUserBranchNumber() {
		return this.userBranchNumber;
	}
	
	public void setUserCountryNumber(final String userCountryNumber) {
		this.userCountryNumber = userCountryNumber;
	}
	
	public String getUserCountryNumber() {
		return this.userCountryNumber;
	}
	
	public void setUserShiftStart(final String userShiftStart) {
		this.userShiftStart = userShiftStart;
	}
	
	public String getUserShiftStart() {
		return this.userShiftStart;
	}
	
	public void setUserShiftStop(final String userShiftStop) {
		this.userShiftStop = userShiftStop;
	}
	
	public String getUserShiftStop() {
		return this.userShiftStop;
	}
	
	/**
	 * Makes a fresh 2-byte copy of the first two input bytes. A null input or an input shorter
	 * than two bytes fails after the field has been reset to a new zeroed array.
	 */
	public void setUsersTimeZoneAdjust(final byte[] usersTimeZoneAdjust) throws IllegalArgumentException {
		this.usersTimeZoneAdjust = new byte[2];
		this.usersTimeZoneAdjust[0] = usersTimeZoneAdjust[0];
		this.usersTimeZoneAdjust[1] = usersTimeZoneAdjust[1];
	}
	
	public byte[] getUsersTimeZoneAdjust() {
		return this.usersTimeZoneAdjust;
	}
	
	
	/**
	 * Makes a fresh 2-byte copy. This and the other setters in the second group of fields follow
	 * the same copy-two-bytes pattern as those above, unless noted.
	 */
	public void setAfterHoursTimeHHMMHex(final byte[] afterHoursTimeHHMMHex) throws IllegalArgumentException {
		this.afterHoursTimeHHMMHex = new byte[2];
		this.afterHoursTimeHHMMHex[0] = afterHoursTimeHHMMHex[0];
		this.afterHoursTimeHHMMHex[1] = afterHoursTimeHHMMHex[1];
	}
	
	public byte[] getAfterHoursTimeHHMMHex() {
		return this.afterHoursTimeHHMMHex;
	}
	
	/**
	 * Makes a fresh 2-byte copy of the first two input bytes and drops anything after them.
	 */
	public void setAfterHoursTimeMinutesHex(final byte[] afterHoursTimeMinutesHex) throws IllegalArgumentException {
		this.afterHoursTimeMinutesHex = new byte[2];
		this.afterHoursTimeMinutesHex[0] = afterHoursTimeMinutesHex[0];
		this.afterHoursTimeMinutesHex[1] = afterHoursTimeMinutesHex[1];
	}
	
	public byte[] getAfterHoursTimeMinutesHex() {
		return this.afterHoursTimeMinutesHex;
	}
	
	public void setAparPtfNumber(final String aparPtfNumber) {
		this.aparPtfNumber = aparPtfNumber;
	}
	
	public String getAparPtfNumber() {
		return this.aparPtfNumber;
	}
	
	public void setCallClass(final char callClass) {
		this.callClass = callClass;
	}
	
	public char getCallClass() {
		return this.callClass;
	}
	
	public void setCallDisposition(final char callDisposition) {
		this.callDisposition = callDisposition;
	}
	
	public char getCallDisposition() {
		return this.callDisposition;
	}
	
	public void setCallReceivedTime(final String callReceivedTime) {
		this.callReceivedTime = callReceivedTime;
	}
	
	public String getCallReceivedTime() {
		return this.callReceivedTime;
	}
	
	/**
	 * Makes a fresh 2-byte copy of the first two input bytes. This byte field is kept apart from
	 * the String callReceivedTime, and neither setter writes the other.
	 */
	public void setCallReceivedTimeMinutesHex(final byte[] callReceivedTimeMinutesHex) throws IllegalArgumentException {
		this.callReceivedTimeMinutesHex = new byte[2];
		this.callReceivedTimeMinutesHex[0] = callReceivedTimeMinutesHex[0];
		this.callReceivedTimeMinutesHex[1] = callReceivedTimeMinutesHex[1];
	}
	
	public byte[] getCallReceivedTimeMinutesHex() {
		return this.callReceivedTimeMinutesHex;
	}
	
	/**
	 * Makes a fresh 2-byte copy. It fails with NullPointerException or
	 * ArrayIndexOutOfBoundsException on null or one-byte input.
	 */
	public void setChargeableAfterHoursTimeHex(final byte[] chargeableAfterHoursTimeHex) throws IllegalArgumentException {
		this.chargeableAfterHoursTimeHex = new byte[2];
		this.chargeableAfterHoursTimeHex[0] = chargeableAfterHoursTimeHex[0];
		this.chargeableAfterHoursTimeHex[1] = chargeableAfterHoursTimeHex[1];
	}
	
	public byte[] getChargeableAfterHoursTimeHex() {
		return this.chargeableAfterHoursTimeHex;
	}
	
	/**
	 * Unlike the other chargeable byte fields, this one keeps the caller's reference at any
	 * length.
	 */
	public void setChargeableTime(final byte[] chargeableTime) {
		this.chargeableTime = chargeableTime;
	}
	
	public byte[] getChargeableTime() {
		return this.chargeableTime;
	}
	
	/**
	 * Makes a fresh 2-byte copy of the first two input bytes. It is kept apart from
	 * chargeableTimeMinutesHex, and neither setter writes the other.
	 */
	public void setChargeableTimeHHMMHex(final byte[] chargeableTimeHHMMHex) throws IllegalArgumentException {
		this.chargeableTimeHHMMHex = new byte[2];
		this.chargeableTimeHHMMHex[0] = chargeableTimeHHMMHex[0];
		this.chargeableTimeHHMMHex[1] = chargeableTimeHHMMHex[1];
	}
	
	public byte[] getChargeableTimeHHMMHex() {
		return this.chargeableTimeHHMMHex;
	}
	
	/**
	 * Makes a fresh 2-byte copy of the first two input bytes, in the same way as
	 * setChargeableTimeHHMMHex.
	 */
	public void setChargeableTimeMinutesHex(final byte[] chargeableTimeMinutesHex) throws IllegalArgumentException {
		this.chargeableTimeMinutesHex = new byte[2];
		this.chargeableTimeMinutesHex[0] = chargeableTimeMinutesHex[0];
		this.chargeableTimeMinutesHex[1] = chargeableTimeMinutesHex[1];
	}
	
	public byte[] getChargeableTimeMinutesHex() {
		return this.chargeableTimeMinutesHex;
	}
	
	public void setFesnNumber(final String fesnNumber) {
		this.fesnNumber = fesnNumber;
	}
	
	public String getFesnNumber() {
		return this.fesnNumber;
	}
	
	public void setFesnReleaseNumber(final String fesnReleaseNumber) {
		this.fesnReleaseNumber = fesnReleaseNumber;
	}
	
	public String getFesnReleaseNumber() {
		return this.fesnReleaseNumber;
	}
	
	public void setImpactCode(final char impactCode) {
		this.impactCode = impactCode;
	}
	
	public char getImpactCode() {
		return this.impactCode;
	}
	
	
	/**
	 * Makes a fresh 2-byte copy of the first two input bytes. The String problemSourceIdTime has
	 * its own setter and is not derived from these bytes.
	 */
	public void setProblemSourceIdHex(final byte[] problemSourceIdHex) throws IllegalArgumentException {
		this.problemSourceIdHex= new byte[2];
		this.problemSourceIdHex[0] = problemSourceIdHex[0];
		this.problemSourceIdHex[1] = problemSourceIdHex[1];
	}
	
	public byte[] getProblemSourceIdHex() {
		return this.problemSourceIdHex;
	}
	
	public void setProblemSourceIdTime(final String problemSourceIdTime) {
		this.problemSourceIdTime = problemSourceIdTime;
	}
	
	public String getProblemSourceIdTime() {
		return this.problemSourceIdTime;
	}
	
	public void setCallSurveyCode(final String callSurveyCode) {
		this.callSurveyCode= callSurveyCode;
	}
	
	public String getCallSurveyCode() {
		return this.callSurveyCode;
	}
	
	
	
	public void setSoftwareHardware(final char softwareHardware) {
		this.softwareHardware = softwareHardware;
	}
	
	public char getSoftwareHardware() {
		return this.softwareHardware;
	}
	
	public void setSolutionCode(final char solutionCode) {
		this.solutionCode = solutionCode;
	}
	
	public char getSolutionCode() {
		return this.solutionCode;
	}
	
	public void setSurvey(final char survey) {
		this.survey = survey;
	}
	
	public char getSurvey() {
		return this.survey;
	}
	
	/**
	 * Returns the length of the stored array. If the field was never set it is still null, so the
	 * call raises NullPointerException. After setActualTimeMinutesHex the result is always 2.
	 */
	public int getActualTimeMinutesHexCount() { return this.actualTimeMinutesHex.length; };
	/**
	 * Returns 16 once setFileSymbol has run, and raises NullPointerException before any set.
	 */
	public int getFileSymbolCount() { return this.fileSymbol.length; };
	/**
	 * Returns the length of the array the caller passed to setLocalStopTimeMinutesHex, because
	 * that setter keeps the reference. It raises NullPointerException if that array was null.
	 */
	public int getLocalStopTimeMinutesHexCount() { return this.localStopTimeMinutesHex.length; };
	public int getOverTimeMinutesHexCount() { return this.overTimeMinutesHex.length; };
	/**
	 * Returns 2 after either setPPG overload has succeeded. Before that, ppg is null and the call
	 * raises NullPointerException.
	 */
	public int getPpgCount() { return this.ppg.length; };
	/**
	 * Returns 4 once setProblemOpenMOCHex has run, and raises NullPointerException before then.
	 */
	public int getProblemOpenMOCHexCount() { return this.problemOpenMOCHex.length; };
	public int getPsarIparStopTimeMinutesHexCount() { return this.psarIparStopTimeMinutesHex.length; };
	/**
	 * Returns 2 if setStopTimeGmtMocHex ran last. If setStopTimeGMTMinutesOfCentryHex ran last, it
	 * returns the length of the reference that setter stored.
	 */
	public int getStopTimeGMTMinutesOfCentryHexCount() { return this.stopTimeGMTMinutesOfCentryHex.length; };
	public int getStopTimeMinutesOfCentryHexCount() { return this.stopTimeMinutesOfCentryHex.length; };
	/**
	 * Returns the caller-supplied length from setTravelOvertimeMinutesHex, which stores the
	 * reference without a copy.
	 */
	public int getTravelOvertimeMinutesHexCount() { return this.travelOvertimeMinutesHex.length; };
	public int getTravelTimeMinutesHexCount() { return this.travelTimeMinutesHex.length; };
    /**
     * Returns 2 once setUsersTimeZoneAdjust has run, and raises NullPointerException before then.
     */
    public int getUsersTimeZoneAdjustCount() { return this.usersTimeZoneAdjust.length; };
	public int getAfterHoursTimeHHMMHexCount() { return this.afterHoursTimeHHMMHex.length; };
	public int getAfterHoursTimeMinutesHexCount() { return this.afterHoursTimeMinutesHex.length; };
	public int getCallReceivedTimeMinutesHexCount() { return this.callReceivedTimeMinutesHex.length; };
	public int getChargeableAfterHoursTimeHexCount() { return this.chargeableAfterHoursTimeHex.length; };
	/**
	 * Returns the length of the array given to setChargeableTime, which can be any size because
	 * that setter keeps the reference.
	 */
	public int getChargeableTimeCount() { return this.chargeableTime.length; };
	public int getChargeableTimeHHMMHexCount() { return this.chargeableTimeHHMMHex.length; };
	public int getChargeableTimeMinutesHexCount() { return this.chargeableTimeMinutesHex.length; };
	/**
	 * Returns 2 after setProblemSourceIdHex, and raises NullPointerException while
	 * problemSourceIdHex is still null.
	 */
	public int getProblemSourceIdHexCount() { return this.problemSourceIdHex.length; };
	
	
}

/*
 * Holds the data of one problem record as public fields, each also reachable through a plain
 * getter and setter pair, alongside fields inherited from PmrCallCommon such as callerType,
 * softwareHardwareFlag, the nlsAbstract fields and the primary follow-up queue and center. Most
 * setters store exactly what they are given, so arrays and objects passed in stay shared with the
 * caller; the GMT date, GMT time, description and NLS keyword setters store copies instead. The
 * one piece of logic is setCallerType(), which reads softwareHardwareFlag, specialAppl,
 * specialOffering and callerTypeValue and writes callerType, so those four must be filled first.
 * The count methods read array lengths and need their arrays set beforehand.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * Reference fields start as null, booleans as false, numbers as 0 and char flags as a single
 * space, so a space is the unset value of each char flag.
 */
public class PmrData extends PmrCallCommon implements Serializable {

	/**
	 * Read by getCallIdSeqCount, which throws NullPointerException while this is still null.
	 */
	public CallId[] callIdSeq = null;

	public String alterDate = null;

	public String alterTime = null;

	public String aparOrigTargetDate = null;

	public String askQ = null;

	public boolean attachment = false;

	public byte [][] attachmentData = null;
	/**
	 * Unlike its neighbours this field is private, so it is only reached through
	 * setAttachmentDateGMT, which stores a copy, and getAttachmentDateGMT.
	 */
	private String attachmentDateGMT = null;

	public String attachmentDesc = null;
	public byte [] attachmentSymbol = null;

	public String attachmentTimeGMT = null;

	public char attachmentType = ' ';

	public String authorType = null;

	public char authorSurveyFlag = ' ';

	public String callCategory = null;


	public int callCount = 0;

	// raw caller code, mapped to callerType by setCallerType()
	public String callerTypeValue = null;

	public boolean ccmsEntitled = false;

	public char controlledRestricted = ' ';

	public String createDate = null;
	public String createTime = null;

	public String customerProbNumber = null;

	public String daylightSavingsAdjust = null;

	public String division = null;

	public String endOfServiceDate = null;

	public String entitlementCode = null;

	public String[] entitlementData = null;

	public String erContractNum = null;

	public String externalSystemPMRNum = null;
	
	public String [] familyOffering = null;

	/**
	 * Read by getFormatAlterCount, which needs it non-null.
	 */
	public PmrFormat [] formatAlter = null;

	public String fesnNumber = null;

	public byte [] formatTable = null;

    public char fupControlCount = ' ';

	public String globalEnterprise = null;


	public boolean hasScratchPad = false;


	public String infoNetworkUserId = null;

	public String infoNetworkNode = null;

	public char kcsAttachmentAction = ' ';

	public char kcsAttachmentContribution = ' ';

	public String[] kcsAttachmentData = null;

	public String lastServiceCode = null;

    /** NLS Description of Family/Offering */
    public String[] nlsFamilyOfferingAbstract = null;
    /** CCSID of NLS Family Offering */
	public byte [][] nlsFamilyOfferingAbstractCCSID = null;
    /** Hex DATA of NLS Family Offering */
    public byte [][] nlsFamilyOfferingAbstractHex = null;
    /** User specified CCSID keyword */
	public byte [] nlsUserKeyword = null;    /* copied as 16 bytes */

	public String nominated = null;

	public String orthogonalProbClass = null;

	public String PMRPOC = null;


	public boolean pmrEntitledFlag = false;


	public boolean probChildFlag = false;

	public boolean probParentFlag = false;

	public String probKeyword3 = null;

	public String probPIDNumber = null;

	public String probPIDVRMNumber = null;


	public String probRequestType = null;
	public String probRequestTypeDesc = null;

	public String probSubRequestTypeDesc = null;

	public String prKeyword3 = null;

	public String productRelease = null;

	/**
	 * Read by getSearchResultLineCount, which needs it non-null.
	 */
	public PmrTextLine[] searchResultLine = null;

	public String searchTitleLine = null;

	public String startOfServiceDate = null;


	/**
	 * Has no initializer, so like the other reference fields it stays null until setTheOwner or a
	 * direct assignment.
	 */
	public ProblemOwner theOwner;

	/**
	 * Read by getOptionsCount, which needs it non-null.
	 */
	public String[] options = null;

	public String pmrPageCount = null;

	public char premiumResponse = ' ';

	public char questionDefect = ' ';

	public String supportCenterCountry = null;

	/**
	 * The value 'E' makes setCallerType use its short mapping, which can only give "OEM", "XCL" or
	 * three spaces.
	 */
	public char specialAppl = ' ';

	/**
	 * Used as bit flags by setCallerType: bit 0x10 gives "OEM" and bit 0x08 gives "XCL". Because
	 * those tests mask low bits, widening a negative byte to int does not change their result.
	 */
	public byte specialOffering = 0;

	public String surveyCode = null;

	public String subfunctionControl = null;


    public char supportLevel = ' ';

	public int timeZoneAdjust = 0;

	public boolean voiceResponseRequired = false;


	/**
	 * Leaves every field at its default; callers fill the record through the setters or the public
	 * fields.
	 */
	public PmrData() {
	}



	    /** Derives the reporting caller type from softwareHardwareFlag,
	     *  specialAppl, specialOffering and callerTypeValue.
	     */
	    public void setCallerType() {

	    	// Three spaces is the result when no rule matches, e.g. specialAppl 'E',
	    	// specialOffering 0 and callerTypeValue "C".
	    	callerType = "   ";

	    	// The 'E' paths under both values of softwareHardwareFlag are identical; the 'S' flag
	    	// only changes the other path, which also maps "Q" to "SE" and "T" to "EIS".
	    	if (softwareHardwareFlag == 'S') {

	    		// Here "P", "S", "C" and "E" are not mapped, so such a caller keeps three spaces
	    		// unless an offering bit is set.
	    		if (specialAppl == 'E') {

	    			// Tests run in a fixed order, bit 0x10, then "O", then bit 0x08, then "L", so
	    			// specialOffering 0x08 with callerTypeValue "O" gives "OEM", not "XCL".
	    			if ((specialOffering & 0x10) != 0) {

	    				callerType = "OEM";
	    			}
	    			else if (callerTypeValue.equals("O")) {

	    				callerType =  "OEM";
	    			}
	    			else if ((specialOffering & 0x08) != 0) {

	    				callerType =  "XCL";
	    			}
	    			else if (callerTypeValue.equals("L")) {

	    				callerType =  "XCL";
	    			}
	    		}
	    		else {

	    			// "P" is checked before any bit, so specialOffering 0x10 with "P" gives "PSR",
	    			// while 0x10 with "C" gives "OEM". A null callerTypeValue throws
	    			// NullPointerException here at once.
	    			if (callerTypeValue.equals("P")) callerType =  "PSR";
	    			else if ((specialOffering & 0x10) != 0) {

	    				callerType = "OEM";
	    			}
	    			else if (callerTypeValue.equals("O")) {

	    				callerType =  "OEM";
	    			}
	    			else if ((specialOffering & 0x08) != 0) {

	    				callerType =  "XCL";
	    			}
	    			else if (callerTypeValue.equals("L")) {

	    				callerType =  "XCL";
	    			}
	    			else if (callerTypeValue.equals("S")) {

	    				callerType =  "SE";
	    			}
	    			else if (callerTypeValue.equals("C")) {

	    				callerType =  "CUS";
	    			}
	    			else if (callerTypeValue.equals("E")) {

	    				callerType =  "CE";
	    			}
	    			else if (callerTypeValue.equals("Q")) {

	    				callerType =  "SE";
	    			}
	    			else if (callerTypeValue.equals("T")) {

	    				callerType =  "EIS";
	    			}
	    		}
	    	}
    		else if (specialAppl == 'E') {

    			if ((specialOffering & 0x10) != 0) {

    				callerType = "OEM";
    			}
    			else if (callerTypeValue.equals("O")) {

    				callerType =  "OEM";
    			}
    			else if ((specialOffering & 0x08) != 0) {

    				callerType =  "XCL";
    			}
    			else if (callerTypeValue.equals("L")) {

    				callerType =  "XCL";
    			}
    		}
    		else {

    			// Same chain as the 'S' path but ending after "E", so "Q" and "T" leave three
    			// spaces here.
    			if (callerTypeValue.equals("P")) callerType =  "PSR";
    			else if ((specialOffering & 0x10) != 0) {

    				callerType = "OEM";
    			}
    			else if (callerTypeValue.equals("O")) {

    				callerType =  "OEM";
    			}
    			else if ((specialOffering & 0x08) != 0) {

    				callerType =  "XCL";
    			}
    			else if (callerTypeValue.equals("L")) {

    				callerType =  "XCL";
    			}
    			else if (callerTypeValue.equals("S")) {

    				callerType =  "SE";
    			}
    			else if (callerTypeValue.equals("C")) {

    				callerType =  "CUS";
    			}
    			else if (callerTypeValue.equals("E")) {

    				callerType =  "CE";
    			}
    		}
	    }


    /**
     * new String(date) stores a separate String object; a null date throws NullPointerException
     * from the constructor before the field is assigned, so the old value stays.
     */
    public void setAttachmentDateGMT(String date) throws IllegalArgumentException {

        attachmentDateGMT = new String(date);
    }

    public String getAttachmentDateGMT() {

    	return attachmentDateGMT;
    }


    /**
     * Copies like the date setter, but the public field can still be assigned directly without a
     * copy.
     */
    public void setAttachmentDesc(String desc) throws IllegalArgumentException {

        attachmentDesc = new String(desc);
    }

    public String getAttachmentDesc() {

    	return attachmentDesc;
    }


	/**
	 * Stores the caller's array itself, so later writes to that array show through the getter.
	 */
	public void setAttachmentSymbol(byte[] attachmentSymbol) {

			this.attachmentSymbol = attachmentSymbol;
	}

	public byte[] getAttachmentSymbol() {

		return attachmentSymbol;
	}

    /**
     * Copies the time as setAttachmentDateGMT copies the date; null throws NullPointerException
     * and keeps the old value.
     */
    public void setAttachmentTimeGMT(String time) throws IllegalArgumentException {

        attachmentTimeGMT = new String(time);
    }

    public String getAttachmentTimeGMT() {

    	return attachmentTimeGMT;
    }

    public void setAttachmentType(char attachmentType) throws IllegalArgumentException {

        this.attachmentType = attachmentType;
    }

    public char getAttachmentType() {

    	return attachmentType;
    }


	/**
	 * Stores the array reference; getCallIdSeqCount later reports its length.
	 */
	public void setCallIdSeq(CallId[] callIdSeq) {

		this.callIdSeq = callIdSeq;
	}

	public CallId[] getCallIdSeq() {

		return callIdSeq;
	}

    public void setAlterDate(String alterDate) {

    	this.alterDate = alterDate;
    }

    public String getAlterDate() {

    	return alterDate;
    }

    public void setAlterTime(String alterTime) {

    	this.alterTime = alterTime;
    }

    public String getAlterTime() {

    	return alterTime;
    }

	public void setAparOrigTargetDate(String aparOrigTargetDate) {

		this.aparOrigTargetDate = aparOrigTargetDate;
	}

	public String getAparOrigTargetDate() {

		return aparOrigTargetDate;
	}

	public void setAskQ(String askQ) {

		this.askQ = askQ;
	}

	public String getAskQ() {

		return askQ;
	}

	public void setAttachment(boolean attachment) {

		this.attachment = attachment;
	}

	public boolean getAttachment() {

		return attachment;
	}

	public void setAuthorType(String authorType) {

		this.authorType = authorType;
	}

	public String getAuthorType() {

		return authorType;
	}

	public void setAuthorSurveyFlag(char authorSurveyFlag) {

		this.authorSurveyFlag = authorSurveyFlag;
	}

	/**
	 * Getter paired with setAuthorSurveyFlag; it returns authorSurveyFlag, not authorType.
	 */
	public char getAuthorTypeAuthorSurveyFlag() {

		return authorSurveyFlag;
	}

	public void setCallCategory(String callCategory) {

		this.callCategory = callCategory;
	}

	public String getCallCategory() {

		return callCategory;
	}


	public void setCallCount(int callCount) {

		this.callCount = callCount;
	}

	public int getCallCount() {

		return callCount;
	}

	/**
	 * Writes callerType directly; a later call to setCallerType() replaces this value, and this
	 * call replaces a derived one, so the last call wins.
	 */
	public void setCallerType(String callerType) {

		this.callerType = callerType;
	}

	public String getCallerType() {

		return callerType;
	}

	public void setCallerTypeValue(String callerTypeValue) {

		this.callerTypeValue = callerTypeValue;
	}

	public String getCallerTypeValue() {

		return callerTypeValue;
	}

	public void setCcmsEntitled(boolean ccmsEntitled) {

		this.ccmsEntitled = ccmsEntitled;
	}

	public boolean getCcmsEntitled() {

		return ccmsEntitled;
	}

	public void setControlledRestricted(char controlledRestricted) {

		this.controlledRestricted = controlledRestricted;
	}

	public char getControlledRestricted() {

		return controlledRestricted;
	}

	public void setCreateDate(String createDate) {

		this.createDate = createDate;
	}

	public String getCreateDate() {

		return createDate;
	}

	public void setCreateTime(String createTime) {

		this.createTime = createTime;
	}

	public String getCreateTime() {

		return createTime;
	}


	public void setCustomerProbNumber(String customerProbNumber) {

		this.customerProbNumber = customerProbNumber;
	}

	public String getCustomerProbNumber() {

		return customerProbNumber;
	}

	public void setDaylightSavingsAdjust(String daylightSavingsAdjust) {

		this.daylightSavingsAdjust = daylightSavingsAdjust;
	}



	public String getDaylightSavingsAdjust() {

		return daylightSavingsAdjust;
	}


	public void setDivision(String division) {

		this.division = division;
	}

	public String getDivision() {

		return division;
	}


	public void setEndOfServiceDate(String endOfServiceDate) {

		this.endOfServiceDate = endOfServiceDate;
	}

	public String getEndOfServiceDate() {

		return endOfServiceDate;
	}


	public void setEntitlementCode(String entitlementCode) {

		this.entitlementCode = entitlementCode;
	}

	public String getEntitlementCode() {

		return entitlementCode;
	}


	public void setEntitlementData(String[] entitlementData) {

		this.entitlementData = entitlementData;
	}

	public String[] getEntitlementData() {

		return entitlementData;
	}


	public void setErContractNum(String erContractNum) {

		this.erContractNum = erContractNum;
	}

	public String getErContractNum() {

		return erContractNum;
	}

	public void setExternalSystemPMRNum(String externalSystemPMRNum) {

		this.externalSystemPMRNum = externalSystemPMRNum;
	}

	public String getExternalSystemPMRNum() {

		return externalSystemPMRNum;
	}



	public void setFamilyOffering(String[] familyOffering) {

		this.familyOffering = familyOffering;
	}

	public String [] getFamilyOffering() {

		return familyOffering;
	}

	public void setFesnNumber(String fesnNumber) {

		this.fesnNumber = fesnNumber;
	}

	public String getFesnNumber() {

		return fesnNumber;
	}



    public void setFormatAlter(PmrFormat[] formatAlter) {

        this.formatAlter = formatAlter;
    }

    public PmrFormat[] getFormatAlter() {

        return formatAlter;
    }

    public void setFormatTable(byte[] formatTable) {

    	this.formatTable = formatTable;
    }

    public byte[] getFormatTable() {

    	return formatTable;
    }


	public void setFupControlCount(char fupControlCount) {

		this.fupControlCount = fupControlCount;
	}

	public char getFupControlCount() {

		return fupControlCount;
	}


	public void setGlobalEnterprise(String globalEnterprise) {

		this.globalEnterprise = globalEnterprise;
	}

	public String getGlobalEnterprise() {

		return globalEnterprise;
	}


	public void setHasScratchPad(boolean hasScratchPad) {

		this.hasScratchPad = hasScratchPad;
	}

	public boolean getHasScratchPad() {

		return hasScratchPad;
	}




	public void setInfoNetworkUserId(String infoNetworkUserId) {

		this.infoNetworkUserId = infoNetworkUserId;
	}

	public String getInfoNetworkUserId() {

		return infoNetworkUserId;
	}


	public void setInfoNetworkNode(String infoNetworkNode) {

		this.infoNetworkNode = infoNetworkNode;
	}

	public String getInfoNetworkNode() {

		return infoNetworkNode;
	}


	public void setKcsAttachmentAction(char kcsAttachmentAction) {

		this.kcsAttachmentAction = kcsAttachmentAction;
	}

	public char getKcsAttachmentAction() {

		return kcsAttachmentAction;
	}


	public void setKcsAttachmentContribution(char kcsAttachmentContribution) {

		this.kcsAttachmentContribution = kcsAttachmentContribution;
	}

	public char getKcsAttachmentContribution() {

		return kcsAttachmentContribution;
	}


	public void setKcsAttachmentData(String[] kcsAttachmentData) {

		this.kcsAttachmentData = kcsAttachmentData;
	}

	public String[] getKcsAttachmentData() {

		return kcsAttachmentData;
	}

	public void setLastServiceCode(String lastServiceCode) {

		this.lastServiceCode = lastServiceCode;
	}

	public String getLastServiceCode() {

		return lastServiceCode;
	}


    /**
     * nlsAbstract and the two fields below are inherited, not declared in this class.
     */
    public void setNlsAbstract(String nlsAbstract) {

        this.nlsAbstract = nlsAbstract;
    }

    public String getNlsAbstract() {

        return nlsAbstract;
    }

	public void setNlsAbstractCCSID(byte[] nlsAbstractCCSID) {

		this.nlsAbstractCCSID = nlsAbstractCCSID;
	}

	public byte[] getNlsAbstractCCSID() {

		return nlsAbstractCCSID;
	}

	public void setNlsAbstractHex(byte[] nlsAbstractHex) {

		this.nlsAbstractHex = nlsAbstractHex;
	}

	public byte[] getNlsAbstractHex() {

		return nlsAbstractHex;
	}


	public void setNLSFamilyOfferingAbstract(String[] nlsFamilyOfferingAbstract) {

		this.nlsFamilyOfferingAbstract = nlsFamilyOfferingAbstract;
	}

	public String[] getNLSFamilyOfferingAbstract() {

		return nlsFamilyOfferingAbstract;
	}


	/**
	 * Stores the outer array reference only; inner arrays stay shared with the caller.
	 */
	public void setNLSFamilyOfferingAbstractCCSID(byte[][] nlsFamilyOfferingAbstractCCSID) {

		this.nlsFamilyOfferingAbstractCCSID = nlsFamilyOfferingAbstractCCSID;
	}

	public byte[][] getNLSFamilyOfferingAbstractCCSID() {

		return nlsFamilyOfferingAbstractCCSID;
	}

	public void setNLSFamilyOfferingAbstractHex(byte[][] nlsFamilyOfferingAbstractHex) {

		this.nlsFamilyOfferingAbstractHex = nlsFamilyOfferingAbstractHex;
	}

	public byte[][] getNLSFamilyOfferingAbstractHex() {

		return nlsFamilyOfferingAbstractHex;
	}



	public void setNominated(String nominated) {

		this.nominated = nominated;
	}

	public String getNominated() {

		return nominated;
	}


	public void setOrthogonalProbClass(String orthogonalProbClass) {

		this.orthogonalProbClass = orthogonalProbClass;
	}

	public String getOrthogonalProbClass() {

		return orthogonalProbClass;
	}


	/**
	 * Assigns the PMRPOC field from the parameter pOC.
	 */
	public void setPMRPOC(String pOC) {

		PMRPOC = pOC;
	}

	public String getPMRPOC() {

		return PMRPOC;
	}


	public void setPmrEntitledFlag(boolean pmrEntitledFlag) {

		this.pmrEntitledFlag = pmrEntitledFlag;
	}

	public boolean getPmrEntitledFlag() {

		return pmrEntitledFlag;
	}


	/**
	 * primaryFupQueue and primaryFupCenter are inherited fields.
	 */
	public void setPrimaryFupQueue(String primaryFupQueue) {

		this.primaryFupQueue = primaryFupQueue;
	}

	public String getPrimaryFupQueue() {

		return primaryFupQueue;
	}


	public void setPrimaryFupCenter(String primaryFupCenter) {

		this.primaryFupCenter = primaryFupCenter;
	}

	public String getPrimaryFupCenter() {

		return primaryFupCenter;
	}


	public void setProbChildFlag(boolean probChildFlag) {

		this.probChildFlag = probChildFlag;
	}

	public boolean getProbChildFlag() {

		return probChildFlag;
	}

	public void setProbParentFlag(boolean probParentFlag) {

		this.probParentFlag = probParentFlag;
	}

	public boolean getProbParentFlag() {

		return probParentFlag;
	}


	public void setProbKeyword3(String probKeyword3) {

		this.probKeyword3 = probKeyword3;
	}

	public String getProbKeyword3() {

		return probKeyword3;
	}


	public void setProbPIDNumber(String probPIDNumber) {

		this.probPIDNumber = probPIDNumber;
	}

	public String getProbPIDNumber() {

		return probPIDNumber;
	}


	public void setProbPIDVRMNumber(String probPIDVRMNumber) {

		this.probPIDVRMNumber = probPIDVRMNumber;
	}

	public String getProbPIDVRMNumber() {

		return probPIDVRMNumber;
	}

	public void setProbRequestType(String probRequestType) {

		this.probRequestType = probRequestType;
	}

	public String getProbRequestType() {

		return probRequestType;
	}

	public void setProbRequestTypeDesc(String probRequestTypeDesc) {

		this.probRequestTypeDesc = probRequestTypeDesc;
	}

	public String getProbRequestTypeDesc() {

		return probRequestTypeDesc;
	}



	public void setProbSubRequestTypeDesc(String probSubRequestTypeDesc) {

		this.probSubRequestTypeDesc = probSubRequestTypeDesc;
	}

	public String getProbSubRequestTypeDesc() {

		return probSubRequestTypeDesc;
	}



	public void setPrKeyword3(String prKeyword3) {

		this.prKeyword3 = prKeyword3;
	}

	public String getPrKeyword3() {

		return prKeyword3;
	}

    public void setProductRelease(String productRelease) {

        this.productRelease = productRelease;
    }

    public String getProductRelease() {

        return productRelease;
    }


    public void setSearchResultLine(PmrTextLine[] searchResultLine) {

        this.searchResultLine = searchResultLine;
    }

    public PmrTextLine[] getSearchResultLine() {

        return searchResultLine;
    }

	public void setSearchTitleLine(String searchTitleLine) {

		this.searchTitleLine = searchTitleLine;
	}

	public String getSearchTitleLine() {

		return searchTitleLine;
	}

	public void setStartOfServiceDate(String startOfServiceDate) {

		this.startOfServiceDate = startOfServiceDate;
	}

	public String getStartOfServiceDate() {

		return startOfServiceDate;
	}


	public void setTheOwner(ProblemOwner theOwner) {

		this.theOwner = theOwner;
	}

	public ProblemOwner getTheOwner() {

		return theOwner;
	}


	public void setOptions(String[] options) {

		this.options = options;
	}

	public String[] getOptions() {

		return options;
	}


	public void setPmrPageCount(String pmrPageCount) {

		this.pmrPageCount = pmrPageCount;
	}


	public String getPmrPageCount() {

		return pmrPageCount;
	}


	public void setPremiumResponse(char premiumResponse) {

		this.premiumResponse = premiumResponse;
	}


	public char getPremiumResponse() {

		return premiumResponse;
	}


	public void setQuestionDefect(char questionDefect) {

		this.questionDefect = questionDefect;
	}


	public char getQuestionDefect() {

		return questionDefect;
	}


	public void setSupportCenterCountry(String supportCenterCountry) {

		this.supportCenterCountry = supportCenterCountry;
	}


	public String getSupportCenterCountry() {

		return supportCenterCountry;
	}


	public void setSpecialAppl(char specialAppl) {

		this.specialAppl = specialAppl;
	}

	public char getSpecialAppl() {

		return specialAppl;
	}

	public void setSpecialOffering(byte specialOffering) {

		this.specialOffering = specialOffering;
	}

	public byte getSpecialOffering() {

		return specialOffering;
	}

	public void setSurveyCode(String surveyCode) {

		this.surveyCode = surveyCode;
	}

	public String getSurveyCode() {

		return surveyCode;
	}


	public void setSubfunctionControl(String subfunctionControl) {

		this.subfunctionControl = subfunctionControl;
	}

	public String getSubfunctionControl() {

		return subfunctionControl;
	}


	public void setSupportLevel(char supportLevel) {

		this.supportLevel = supportLevel;
	}

	public char getSupportLevel() {

		return supportLevel;
	}


    public void setNLSUserKeyword(byte [] userKeyword) {

        // The field is replaced by a fresh array before copying, so a null input leaves it as 16
        // zero bytes, and an input shorter than 16 throws ArrayIndexOutOfBoundsException with only
        // the leading bytes copied. Bytes past index 15 are dropped: a 20-byte input keeps bytes 0
        // to 15.
        nlsUserKeyword = new byte[16];

        nlsUserKeyword[0] = userKeyword[0];
        nlsUserKeyword[1] = userKeyword[1];
        nlsUserKeyword[2] = userKeyword[2];
        nlsUserKeyword[3] = userKeyword[3];
        nlsUserKeyword[4] = userKeyword[4];
        nlsUserKeyword[5] = userKeyword[5];
        nlsUserKeyword[6] = userKeyword[6];
        nlsUserKeyword[7] = userKeyword[7];
        nlsUserKeyword[8] = userKeyword[8];
        nlsUserKeyword[9] = userKeyword[9];
        nlsUserKeyword[10] = userKeyword[10];
        nlsUserKeyword[11] = userKeyword[11];
        nlsUserKeyword[12] = userKeyword[12];
        nlsUserKeyword[13] = userKeyword[13];
        nlsUserKeyword[14] = userKeyword[14];
        nlsUserKeyword[15] = userKeyword[15];
    }

    /**
     * Returns the stored array itself, so writes by the caller change the kept keyword.
     */
    public byte [] getNLSUserKeyword() {

        return nlsUserKeyword;
    }


	/**
	 * Stored as given with no range check.
	 */
	public void setTimeZoneAdjust(int timeZoneAdjust) {

		this.timeZoneAdjust = timeZoneAdjust;
	}

	public int getTimeZoneAdjust() {

		return timeZoneAdjust;
	}


	public void setVoiceResponseRequired(boolean voiceResponseRequired) {

		this.voiceResponseRequired = voiceResponseRequired;
	}

	public boolean getVoiceResponseRequired() {

		return voiceResponseRequired;
	}

	/**
	 * Returns 0 for an empty array and throws NullPointerException while callIdSeq is null, its
	 * initial value.
	 */
	public int getCallIdSeqCount() {
        return this.callIdSeq.length;
    }

    /**
     * Same rule as getCallIdSeqCount, applied to formatAlter.
     */
    public int getFormatAlterCount() {
        return this.formatAlter.length;
    }


    /**
     * Same rule, applied to searchResultLine.
     */
    public int getSearchResultLineCount() {
        return this.searchResultLine.length;
    }

    /**
     * Same rule, applied to options.
     */
    public int getOptionsCount() {
        return this.options.length;
    }
}

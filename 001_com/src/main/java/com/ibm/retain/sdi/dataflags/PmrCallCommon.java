/*
 * Carries one large record of values, mostly strings, single-character flags and byte arrays, in
 * one Serializable object that can be passed around or written out whole. Most setters store the
 * reference they are given, and most getters return the stored reference, so caller and object
 * share arrays and objects. A few setters copy or split instead: attachment data and NLS CCSID
 * rows are copied into fixed-width rows, the call record symbol is copied into 12 bytes, and each
 * combined additional-resolver string is split into a 6-character ID and the rest. The count
 * methods at the end read the length of arrays that start as null, so the matching setter must run
 * before them. Every field is also public, so assigning a field directly skips any copying or
 * splitting its setter would do.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so Java computes the stream identifier from the class
 * shape; adding, removing or retyping a field changes it, and streams written by the earlier shape
 * will no longer read back. Writing an instance also needs every non-null referenced object, such
 * as the id, text-line, scratch pad and follow-up types, to be serializable itself.
 */
public class PmrCallCommon implements Serializable
{
    /**
     * Both identifiers start as null and stay null until setCallId or setPmrId is called, or the
     * public field is assigned directly.
     */
    public CallId callId = null;
    public PmrId  pmrId  = null;
    /**
     * Both arrays are stored by reference, and getTextCount and getTextNLSCount read their length,
     * so those counts need the matching setter to have run first.
     */
    public PmrTextLine[] text    = null;
    public PmrTextLine[] textNLS = null;

    /**
     * Kept apart from pmrId; getSearchPmrIdCount reads this array's length.
     */
    public PmrId[] searchPmrId = null;

    /**
     * Stored and returned by reference like text; getFormatTextCount reads its length.
     */
    public PmrTextLine[] formatText    = null;

    /**
     * The line objects here are separate from the raw byte rows in attachmentData, and no method
     * in this class keeps the two in step.
     */
    public PmrAttachmentTextLine[] attachmentText = null;

    /**
     * For each resolver slot, the first field holds the combined string, and the ID and Name
     * fields hold its first 6 characters and the remainder. setAdditionalResolverN fills all
     * three, while the Id and Name setters change only their own field.
     */
    public String additionalResolver1     = null;
    public String additionalResolver1ID   = null;
    public String additionalResolver1Name = null;
    public String additionalResolver2     = null;
    public String additionalResolver2ID   = null;
    public String additionalResolver2Name = null;
    public String additionalResolver3     = null;
    public String additionalResolver3ID   = null;
    public String additionalResolver3Name = null;
    public String additionalResolver4     = null;
    public String additionalResolver4ID   = null;
    public String additionalResolver4Name = null;
    public String additionalResolver5     = null;
    public String additionalResolver5ID   = null;
    public String additionalResolver5Name = null;
    /**
     * Plain string fields like these start as null, so each getter returns null until its setter
     * or a direct assignment gives it a value.
     */
    public String aliasCompId             = null;
    public String aparNumber              = null;
    public String area                    = null;
    public String assignee                = null;
    /**
     * Filled by setAttachmentData as a fresh array whose rows are each 2048 bytes long, whatever
     * lengths the input rows had.
     */
    public byte[][] attachmentData        = null;
    public String authorizedName          = null;
    public String authorizedPhoneNumber   = null;
    public String bidNumber               = null;
    public String businessUnit            = null;
    /**
     * C-style array declarations; the CAD setters store the caller's array itself rather than a
     * copy.
     */
    public String cadAction[]             = null;
    public String cadParts[]              = null;
    public String cadText[]               = null;
    public String callerType              = null;
    /**
     * setCallRecordSymbol replaces this with a new 12-byte array, so getCallRecordSymbolCount
     * gives 12 after that setter has run.
     */
    public byte[] callRecordSymbol        = null;
    public String center                  = null;
    public String city                    = null;
    /**
     * The CCSID and hex byte arrays are stored beside the city string, and nothing in this class
     * converts between the three or keeps them consistent.
     */
    public byte[] cityCCSID               = null;
    public byte[] cityHex                 = null;
    public String commentLine             = null;
    public String commentLineNLS          = null;
    public String componentID             = null;
    public String componentInstalledLevel = null;
    public String customerNumber          = null;
    public String contactName             = null;
    public String contactNameNLS          = null;
    public String contactPhone1           = null;
    public String contactPhone2           = null;
    public String contractHours           = null;
    public String cpuSerial               = null;
    public String cpuType                 = null;
    public String creatorResponderSerial  = null;
    public char   criticalSituation       = ' ';
    public String criticalSituationDescription = null;
    public String customerClaimedContractNumber = null;
    public String customerID                    = null;
    public String customerName                  = null;
    public String customerNameNLS               = null;
    public String customerNo                    = null;
    public String customerProblemNumber         = null;
    public String deviceModel                   = null;
    public String deviceType                    = null;
    public String deviceSerial                  = null;
    public String dlLog1                        = null;
    public String dlLog2                        = null;
    public String eccoProblemNumber             = null;
    public String emailAddress                  = null;
    public String emailSelector                 = null;
    public String engineeringchangeTrackingInfo = null;
    public String errorMessage                  = null;
    public String followupInfo                  = null;
    public char   hardwareSoftwareInd           = ' ';
    public String hardwareServiceTerritory      = null;
    /**
     * setInputText keeps the caller's array itself, while setNlsText makes a new array.
     */
    public String inputText[]                   = null;
    public String ISOCountry                    = null;
    public String keyword1                      = null;
    public String keyword2                      = null;
    public String keyword3                      = null;
    public String lastAlterTime                 = null;
    public String nextCenter                    = null;
    public String nextQueue                     = null;
    public String nlsAbstract                   = null;
    /**
     * Each NLS value is held as three independent fields: a string, a CCSID byte array and a hex
     * byte array. Setting one of them leaves the other two as they were.
     */
    public byte[] nlsAbstractCCSID              = null;
    public byte[] nlsAbstractHex                = null;
    /**
     * The accessors for the CCSID and hex fields here are named setNlsContactCCSID and
     * setNlsContactHex, without "Name".
     */
    public String nlsContactName                = null;
    public byte[] nlsContactNameCCSID           = null;
    public byte[] nlsContactNameHex             = null;
    public String nlsCustomerName               = null;
    public byte[] nlsCustomerNameCCSID          = null;
    public byte[] nlsCustomerNameHex            = null;
    /**
     * Each of the three scratch pad lines has its own CCSID, line and hex field, all separate from
     * the scratchPad object below.
     */
    public byte[] nlsScratchPad1CCSID           = null;
    public String nlsScratchPadLine1            = null;
    public byte[] nlsScratchPad1Hex             = null;
    public byte[] nlsScratchPad2CCSID           = null;
    public String nlsScratchPadLine2            = null;
    public byte[] nlsScratchPad2Hex             = null;
    public byte[] nlsScratchPad3CCSID           = null;
    public String nlsScratchPadLine3            = null;
    public byte[] nlsScratchPad3Hex             = null;
    /**
     * These three arrays run in parallel, but each has its own setter, and nothing here checks
     * that their lengths match.
     */
    public String nlsText[]                     = null;
    public NlsTextLineHex[] nlsTextHex          = null;
    public byte[][] nlsTextCCSID                = null;
    public String nssExpectedDuration           = null;
    public String nssContract                   = null;
    public String nssContractHours              = null;
    public String nssContractType               = null;
    /**
     * Its accessors are spelled setNSSMsBranchOffice and getNSSMsBranchOffice, with NSS in
     * capitals, unlike the other nss accessors.
     */
    public String nssMsBranchOffice             = null;
    public String nssOrderReferenceNumber       = null;
    public String nssTargetArrivalTime          = null;
    public String onsiteDuration                = null;
    public char   onsitePDRequired              = ' ';
    public String operatingSystemReleaseNumber  = null;
    public String originId                      = null;
    public String ownerEmployeeNumber           = null;
    public String ownerName                     = null;
    public String ownerPhoneNumber              = null;
    public String ownerTerritory                = null;
    public String partNumber                    = null;

	/**
	 * The ten follow-up slots are ten separate fields rather than an array, so code that walks
	 * them has to name each accessor from 1 to 10.
	 */
	public PersonalizedFUPData personalizedFup1  = null;
	public PersonalizedFUPData personalizedFup2  = null;
	public PersonalizedFUPData personalizedFup3  = null;
	public PersonalizedFUPData personalizedFup4  = null;
	public PersonalizedFUPData personalizedFup5  = null;
	public PersonalizedFUPData personalizedFup6  = null;
	public PersonalizedFUPData personalizedFup7  = null;
	public PersonalizedFUPData personalizedFup8  = null;
	public PersonalizedFUPData personalizedFup9  = null;
	public PersonalizedFUPData personalizedFup10 = null;

    public String previousCenter                = null;
    /**
     * Uses the same space default as the other character flags, so an unset previous priority
     * reads as ' '.
     */
    public char   previousPriority              = ' ';
    public String previousQueue                 = null;
    public String primaryFupCenter              = null;
    public String primaryFupQueue               = null;
    public char   priority                      = ' ';
    public String problemStatus                 = null;
    public String probServiceRequestId          = null;
    public String probSubRequestType            = null;
    public char   purgeControlFlag              = ' ';
    public String queue                         = null;
    public char   queueLevel                    = ' ';
    public String region                        = null;
    public String release                       = null;
    public String resolverId                    = null;
    public String resolverName                  = null;
    public String routingId                     = null;
    public char   responderNotificationFlag     = ' ';
	/**
	 * Set through setScratchPad; this object is separate from the nlsScratchPad string and byte
	 * fields above.
	 */
	public ScratchPad scratchPad                = null;
    public String serviceContractNumber         = null;
    public String serviceHours                  = null;
    /**
     * Severity and hardware severity are independent characters; setting one leaves the other
     * alone.
     */
    public char   severity                      = ' ';
    public char   severityHW                    = ' ';
    /**
     * This field is separate from hardwareSoftwareInd above, and neither setter touches the other.
     */
    public char   softwareHardwareFlag          = ' ';
    public String softwareServiceBranchAndCountry = null;
    public String softwareServiceTerritory        = null;
    public String specialOption1                  = null;
    public String specialOption2                  = null;
    public String specialOption3                  = null;
    public String specialOption4                  = null;
    public String specialOption5                  = null;
    public String specialOption6                  = null;
    public String specialOption7                  = null;
    public String specialMessage                  = null;
    public String state                           = null;
    public byte[] stateCCSID                      = null;
    public byte[] stateHex                        = null;
    public String streetAddress                   = null;
    public byte[] streetAddressCCSID              = null;
    public byte[] streetAddressHex                = null;
    public String systemInstalledLevel            = null;
    public String targetDate                      = null;
    public String territoryNumber                 = null;
    public char   ursfUpdate                      = ' ';
    public String usersName                       = null;
    /**
     * The lower-case c in this name carries through to its accessors, setVantivecustomerNum and
     * getVantivecustomerNum.
     */
    public String vantivecustomerNum              = null;
    public String vantiveEmailSelector            = null;
    public String zipCode                         = null;

	//Method to set Attachment text array
    public void setAttachmentText (PmrAttachmentTextLine[] value)
    {
        // Stores the caller's array without copying; getAttachmentTextCount throws
        // NullPointerException if this is given null.
        attachmentText = value;
    }
	
	//Method to get Attachment text array
	public PmrAttachmentTextLine[] getAttachmentText()
    {
        // Returns the stored array itself, so changes to its elements are seen by every holder of
        // this object.
        return (attachmentText);
    }
    
    //Method to set CallId
    public void setCallId (CallId value)
    {
        // Accepts null, which puts the field back to its initial state.
        callId = value;
    }

    //Method to return CallId instance
    public CallId getCallId()
    {
        return (callId);
    }

    // Method to set PmrId
    public void setPmrId (PmrId value)
    {
        // Stores the reference as given; later changes to the PmrId object are visible through
        // getPmrId.
        pmrId = value;
    }

    // Method to return PmrId instance
    public PmrId getPmrId()
    {
        return (pmrId);
    }
    
    // Method to set search PmrId array
    public void setSearchPmrId(PmrId[] value)
    {
        // A null or never-set array makes getSearchPmrIdCount throw NullPointerException; an empty
        // array gives a count of 0.
        searchPmrId = value;
    }

    // Method to return search PmrId array
    public PmrId[] getSearchPmrId()
    {
        return (searchPmrId);
    }
    
	public void setScratchPad(ScratchPad value)
	{
		// Stores the object reference; getScratchPad hands back that same object.
		scratchPad = value;
	}

	// Method to return a ScratchPad instance
	public ScratchPad getScratchPad()
	{
		return(scratchPad);
	}
    
    // Method to set text-line array
    public void setText (PmrTextLine[] value)
    {
        // getTextCount reads this array's length, so setting null here makes that count throw.
        text = value;
    }
    
    // Method to return text-line array
    public PmrTextLine[] getText()
    {
        return(text);
    }

    // Method to set NLS text-line array
    public void setTextNLS (PmrTextLine[] value)
    {
        // Independent of text; the two arrays are never compared or merged here.
        textNLS = value;
    }

    // Method to return NLS text-line array
    public PmrTextLine[] getTextNLS()
    {
        return(textNLS);
    }

    // Method to set format text-line array
    public void setFormatText (PmrTextLine[] value)
    {
        // getFormatTextCount depends on this being non-null.
        formatText = value;
    }

    // Method to return format text-line array
    public PmrTextLine[] getFormatText()
    {
        return(formatText);
    }

    // Method to set alias-component ID
    public void setAliasCompId (String value)
    {
        aliasCompId = value;
    }

    // Method to return alias-component ID
    public String getAliasCompId()
    {
        return(aliasCompId);
    }

    // Method to set APAR number
    public void setAparNumber (String value)
    {
        aparNumber = value;
    }

    // Method to return APAR number
    public String getAparNumber()
    {
        return(aparNumber);
    }

    // Method to set area
    public void setArea (String value)
    {
        area = value;
    }

    // Method to return area
    public String getArea()
    {
        return(area);
    }

    /**
     * @p1 assignee
     */
    public void setAssignee (String value)
    {
        assignee = value;
    }

    /**
     * @r1 assignee
     */
    public String getAssignee()
    {
        return (assignee);
    }

    /**
     * @p1 attachmentData - copied into rows of 2048 bytes each
     */
    public void setAttachmentData (byte[][] value)
    {
        // The field points at the new array before any byte is copied. If copying fails partway,
        // the object is left holding a partly filled array, and the previous attachment data is
        // already gone. A null argument throws NullPointerException at value.length before the
        // field changes.
        attachmentData = new byte[value.length][2048];
        // An empty outer array leaves attachmentData as a zero-row array, so getAttachmentData
        // returns a zero-length array rather than null.
        for (int i=0; i < value.length; i++)
        {
             // The inner loop runs over the source row's own length. A row of 10 bytes copies
             // bytes 0 to 9 and leaves 2038 trailing zero bytes, so the original row lengths are
             // lost. A null row throws NullPointerException here.
             for (int j=0; j < value[i].length; j++)
             {
                  // A source row longer than 2048 bytes throws ArrayIndexOutOfBoundsException once
                  // j reaches 2048. The earlier rows, and the first 2048 bytes of that row, stay
                  // copied.
                  attachmentData[i][j] = value[i][j];
             }
        }
    }

    /**
     * @r1 attachmentData
     */
    public byte[][] getAttachmentData()
    {
        // Returns the internal copy itself rather than a new copy, so a caller writing into a row
        // changes this object's data. Every row is 2048 bytes long, and padding zeros cannot be
        // told apart from real trailing zero bytes.
        return(attachmentData);
    }

    /**
     * @p1 additionalResolver1 - value includes the ID and the name
     */
    public void setAdditionalResolver1(String value)
    {
        // The combined field is assigned before the split, so input shorter than 6 characters
        // throws StringIndexOutOfBoundsException after the combined value has already changed,
        // leaving the old ID and Name in place. A null argument throws NullPointerException on the
        // next line.
        additionalResolver1 = value;
        // Splits at a fixed offset with no trimming. For "ABC123 NAME" the ID becomes "ABC123" and
        // the name becomes " NAME", keeping the leading space. An input of exactly 6 characters
        // gives an empty name.
        additionalResolver1ID   = additionalResolver1.substring(0,6);
        additionalResolver1Name = additionalResolver1.substring(6);
    }

    /**
     * @r1 additionalResolver1 - just the ID
     */
    public String getAdditionalResolver1()
    {
        // Returns the ID field, not the combined string it was split from. After
        // setAdditionalResolver1Id it therefore returns the new ID, even though the combined field
        // still holds the older text.
        return (additionalResolver1ID);
    }

    /**
     * @p1 additionalResolver1Id
     */
    public void setAdditionalResolver1Id(String value)
    {
        // Changes only the ID; additionalResolver1 and additionalResolver1Name keep their values,
        // so the three fields can disagree afterwards.
        additionalResolver1ID = value;
    }

    /**
     * @r1 additionalResolver1Id
     */
    public String getAdditionalResolver1Id()
    {
        return (additionalResolver1ID);
    }

    /**
     * @p1 additionalResolver1Name
     */
    public void setAdditionalResolver1Name(String value)
    {
        // Changes only the name part, leaving the combined string and the ID as they were.
        additionalResolver1Name = value;
    }

    /**
     * @r1 additionalResolver1Name
     */
    public String getAdditionalResolver1Name()
    {
        return (additionalResolver1Name);
    }

    /**
     * @p1 additionalResolver2 - value includes the ID and the name
     */
    public void setAdditionalResolver2(String value)
    {
        // Works like setAdditionalResolver1: input under 6 characters throws after the combined
        // field is already replaced, and null throws NullPointerException.
        additionalResolver2 = value;
        additionalResolver2ID   = additionalResolver2.substring(0,6);
        additionalResolver2Name = additionalResolver2.substring(6);
    }

    /**
     * @r1 additionalResolver2 - just the ID
     */
    public String getAdditionalResolver2()
    {
        // Returns the 6-character ID part, or whatever setAdditionalResolver2Id stored most
        // recently.
        return (additionalResolver2ID);
    }

    /**
     * @p1 additionalResolver2Id
     */
    public void setAdditionalResolver2Id(String value)
    {
        // Only the ID field changes; the combined value and the name are left alone.
        additionalResolver2ID = value;
    }

    /**
     * @r1 additionalResolver2Id
     */
    public String getAdditionalResolver2Id()
    {
        return (additionalResolver2ID);
    }

    /**
     * @p1 additionalResolver2Name
     */
    public void setAdditionalResolver2Name(String value)
    {
        // Only the name field changes.
        additionalResolver2Name = value;
    }

    /**
     * @r1 additionalResolver2Name
     */
    public String getAdditionalResolver2Name()
    {
        return (additionalResolver2Name);
    }

    /**
     * @p1 additionalResolver3 - value includes the ID and the name
     */
    public void setAdditionalResolver3(String value)
    {
        // Same split at offset 6 as the other resolver slots, with the same exception when the
        // input is shorter than 6 characters.
        additionalResolver3 = value;
        additionalResolver3ID   = additionalResolver3.substring(0,6);
        additionalResolver3Name = additionalResolver3.substring(6);
    }

    /**
     * @r1 additionalResolver3 - just the ID
     */
    public String getAdditionalResolver3()
    {
        // Returns the ID part rather than the combined string.
        return (additionalResolver3ID);
    }

    /**
     * @p1 additionalResolver3Id
     */
    public void setAdditionalResolver3Id(String value)
    {
        // Only the ID field changes, so it can differ from the first 6 characters of
        // additionalResolver3.
        additionalResolver3ID = value;
    }

    /**
     * @r1 additionalResolver3Id
     */
    public String getAdditionalResolver3Id()
    {
        return (additionalResolver3ID);
    }


    /**
     * @p1 additionalResolver3Name
     */
    public void setAdditionalResolver3Name(String value)
    {
        // Only the name field changes.
        additionalResolver3Name = value;
    }

    /**
     * @r1 additionalResolver3Name
     */
    public String getAdditionalResolver3Name()
    {
        return (additionalResolver3Name);
    }

    /**
     * @p1 additionalResolver4 - value includes the ID and the name
     */
    public void setAdditionalResolver4(String value)
    {
        // Same fixed 6-character split; a value such as "XYZ789" yields ID "XYZ789" and an empty
        // name.
        additionalResolver4 = value;
        additionalResolver4ID   = additionalResolver4.substring(0,6);
        additionalResolver4Name = additionalResolver4.substring(6);
    }

    /**
     * @r1 additionalResolver4 - just the ID
     */
    public String getAdditionalResolver4()
    {
        // Returns the ID part rather than the combined string.
        return (additionalResolver4ID);
    }

    /**
     * @p1 additionalResolver4Id
     */
    public void setAdditionalResolver4Id(String value)
    {
        // Only the ID field changes.
        additionalResolver4ID = value;
    }

    /**
     * @r1 additionalResolver4Id
     */
    public String getAdditionalResolver4Id()
    {
        return (additionalResolver4ID);
    }

    /**
     * @p1 additionalResolver5 - value includes the ID and the name
     */
    public void setAdditionalResolver5(String value)
    {
        // Same fixed 6-character split as the other slots; short input throws
        // StringIndexOutOfBoundsException after this field is already assigned.
        additionalResolver5 = value;
        additionalResolver5ID   = additionalResolver5.substring(0,6);
        additionalResolver5Name = additionalResolver5.substring(6);
    }

    /**
     * @r1 additionalResolver5 - just the ID
     */
    public String getAdditionalResolver5()
    {
        // Returns the ID part rather than the combined string.
        return (additionalResolver5ID);
    }

    /**
     * @p1 additionalResolver5Id
     */
    public void setAdditionalResolver5Id(String value)
    {
        // Only the ID field changes.
        additionalResolver5ID = value;
    }

    /**
     * @r1 additionalResolver5Id
     */
    public String getAdditionalResolver5Id()
    {
        return (additionalResolver5ID);
    }

    /**
     * @p1 authorizedName
     */
    public void setAuthorizedName(String value)
    {
        authorizedName = value;
    }

    /**
     * @r1 authorizedName
     */
    public String getAuthorizedName()
    {
        return (authorizedName);
    }

    /**
     * @p1 authorizedPhoneNumber
     */
    public void setAuthorizedPhoneNumber(String value)
    {
        authorizedPhoneNumber = value;
    }

    /**
     * @r1 authorizedPhoneNumber
     */
    public String getAuthorizedPhoneNumber()
    {
        return (authorizedPhoneNumber);
    }


    /**
     * @p1 bidNumber
     */
    public void setBidNumber(String value)
    {
        bidNumber = value;
    }

    /**
     * @r1 bidNumber
     */
    public String getBidNumber()
    {
        return (bidNumber);
    }

    /**
     * @p1 businessUnit
     */
    public void setBusinessUnit(String value)
    {
        businessUnit = value;
    }

    /**
     * @r1 businessUnit
     */
    public String getBusinessUnit()
    {
        return (businessUnit);
    }

    /**
     * The method names use upper-case CAD while the fields use lower-case cad. The array is stored
     * by reference.
     */
    public void setCADAction(String[] value)
    {
        cadAction = value;
    }

    public String[] getCADAction()
    {
        return (cadAction);
    }

    /**
     * Stores the caller's array without copying.
     */
    public void setCADParts(String[] value)
    {
        cadParts = value;
    }

    public String[] getCADParts()
    {
        return (cadParts);
    }

    /**
     * Stores the caller's array without copying.
     */
    public void setCADText(String[] value)
    {
        cadText = value;
    }

    public String[] getCADText()
    {
        return (cadText);
    }

    /**
     * @p1 callerType
     */
    public void setCallerType(String value)
    {
        callerType = value;
    }

    /**
     * @r1 callerType
     */
    public String getCallerType()
    {
        return (callerType);
    }

    /**
     * @p1 callRecordSymbol - this must be a 12 character array.
     */
    public void setCallRecordSymbol(byte[] value) throws IllegalArgumentException
    {
        // A new 12-byte array is assigned before copying, so an argument shorter than 12 bytes
        // throws ArrayIndexOutOfBoundsException after the field is already replaced. The field
        // then holds a partly filled array with zeros past the last byte copied. Null throws
        // NullPointerException on the next line.
        callRecordSymbol = new byte[12];
        // Only indexes 0 to 11 are read, so any bytes past the twelfth in a longer argument are
        // dropped. The stored array is the object's own copy, separate from the caller's.
        callRecordSymbol[0] = value[0];
        callRecordSymbol[1] = value[1];
        callRecordSymbol[2] = value[2];
        callRecordSymbol[3] = value[3];
        callRecordSymbol[4] = value[4];
        callRecordSymbol[5] = value[5];
        callRecordSymbol[6] = value[6];
        callRecordSymbol[7] = value[7];
        callRecordSymbol[8] = value[8];
        callRecordSymbol[9] = value[9];
        callRecordSymbol[10] = value[10];
        callRecordSymbol[11] = value[11];
    }

    /**
     * @r1 callRecordSymbol - returns a 12 character symbol
     */
    public byte[] getCallRecordSymbol()
    {
        // Returns the internal 12-byte array itself, so writing into it changes this object's
        // symbol.
        return (callRecordSymbol);
    }

    /**
     * @p1 center
     */
    public void setCenter(String value)
    {
        center = value;
    }

    /**
     * @r1 center
     */
    public String getCenter()
    {
        return (center);
    }

    /**
     * @p1 city
     */
    public void setCity(String value)
    {
        city = value;
    }

    /**
     * @r1 city
     */
    public String getCity()
    {
        return (city);
    }

    /**
     * Stored by reference with no length check; nothing here ties it to the city string.
     */
    public void setCityCCSID(byte[] value)
    {
        cityCCSID = value;
    }

    public byte[] getCityCCSID()
    {
        return (cityCCSID);
    }

    /**
     * Stored by reference; no conversion from city is done.
     */
    public void setCityHex(byte[] value)
    {
        cityHex = value;
    }

    public byte[] getCityHex()
    {
        return (cityHex);
    }

    /**
     * @p1 commentLine
     */
    public void setCommentLine(String value)
    {
        commentLine = value;
    }

    /**
     * @r1 commentLine
     */
    public String getCommentLine()
    {
        return (commentLine);
    }

    /**
     * @p1 commentLineNLS
     */
    public void setCommentLineNLS(String value)
    {
        commentLineNLS = value;
    }

    /**
     * @r1 commentLineNLS
     */
    public String getCommentLineNLS()
    {
        return (commentLineNLS);
    }

    /**
     * @p1 componentID
     */
    public void setComponentID(String value)
    {
        componentID = value;
    }

    /**
     * @r1 componentID
     */
    public String getComponentID()
    {
        return (componentID);
    }

    /**
     * Kept apart from systemInstalledLevel; each has its own accessor pair.
     */
    public void setComponentInstalledLevel(String value)
    {
        componentInstalledLevel = value;
    }


    public String getComponentInstalledLevel()
    {
        return (componentInstalledLevel);
    }

	/**
	 * customerNumber, customerNo, customerID and vantivecustomerNum are four separate fields, and
	 * setting one never changes another.
	 */
	public void setCustomerNumber(String value)
	{
		customerNumber = value;
	}

	public String getCustomerNumber()
	{
		return (customerNumber);
	}
	
    /**
     * @p1 contactName
     */
    public void setContactName(String value)
    {
        contactName = value;
    }

    /**
     * @r1 contactName
     */
    public String getContactName()
    {
        return (contactName);
    }

    /**
     * @p1 contactNameNLS
     */
    public void setContactNameNLS(String value)
    {
        contactNameNLS = value;
    }

    /**
     * @r1 contactNameNLS
     */
    public String getContactNameNLS()
    {
        return (contactNameNLS);
    }

    /**
     * @p1 contactPhone1
     */
    public void setContactPhone1(String value)
    {
        contactPhone1 = value;
    }

    /**
     * @r1 contactPhone1
     */
    public String getContactPhone1()
    {
        return (contactPhone1);
    }

    /**
     * @p1 contactPhone2
     */
    public void setContactPhone2(String value)
    {
        contactPhone2 = value;
    }

    /**
     * @r1 contactPhone2
     */
    public String getContactPhone2()
    {
        return (contactPhone2);
    }

    /**
     * @p1 contractHours
     */
    public void setContractHours(String value)
    {
        contractHours = value;
    }

    /**
     * @r1 contractHours
     */
    public String getContractHours()
    {
        return (contractHours);
    }

    /**
     * @p1 cpuSerial
     */
    public void setCpuSerial(String value)
    {
        cpuSerial = value;
    }

    /**
     * @r1 cpuSerial
     */
    public String getCpuSerial()
    {
        return (cpuSerial);
    }

    /**
     * @p1 cpuType
     */
    public void setCpuType(String value)
    {
        cpuType = value;
    }

    /**
     * @r1 cpuType
     */
    public String getCpuType()
    {
        return (cpuType);
    }

    /**
     * @p1 creatorResponderSerial
     */
    public void setCreatorResponderSerial(String value)
    {
        creatorResponderSerial = value;
    }

    /**
     * @r1 creatorResponderSerial
     */
    public String getCreatorResponderSerial()
    {
        return (creatorResponderSerial);
    }

    /**
     * @p1 criticalSituation
     */
    public void setCriticalSituation(char value)
    {
        // Any char is accepted; the only default is the space set in the field declaration.
        criticalSituation = value;
    }

    /**
     * @r1 criticalSituation
     */
    public char getCriticalSituation()
    {
        return (criticalSituation);
    }

    /**
     * @p1 criticalSituationDescription
     */
    public void setCriticalSituationDescription(String value)
    {
        criticalSituationDescription = value;
    }

    /**
     * @r1 criticalSituationDescription
     */
    public String getCriticalSituationDescription()
    {
        return (criticalSituationDescription);
    }
    
    
    /**
     * A plain reference store; serviceContractNumber and nssContract are separate fields.
     */
    public void setCustomerClaimedContractNumber(String value)
    {
    	customerClaimedContractNumber = value;
    }
    
    public String getCustomerClaimedContractNumber()
    {
    	return (customerClaimedContractNumber);
    }
    
    
    
    public void setCustomerID(String value)
    {
         customerID = value;
    }
    
    public String getCustomerID()
    {
    	return (customerID);
    }
    
    /**
     * @p1 customerName
     */
    public void setCustomerName(String value)
    {
        customerName = value;
    }

    /**
     * @r1 customerName
     */
    public String getCustomerName()
    {
        return (customerName);
    }

    /**
     * @p1 customerNameNLS
     */
    public void setCustomerNameNLS(String value)
    {
        customerNameNLS = value;
    }

    /**
     * @r1 customerNameNLS
     */
    public String getCustomerNameNLS()
    {
        return (customerNameNLS);
    }

    /**
     * Separate from customerNumber above, despite the similar name.
     */
    public void setCustomerNo(String value)
    {
        customerNo = value;
    }

    public String getCustomerNo()
    {
        return (customerNo);
    }
	
	public void setCustomerProblemNumber(String value)
	{
		customerProblemNumber = value;
	}

	public String getCustomerProblemNumber()
	{
		return (customerProblemNumber);
	}
	
	/**
     * @p1 deviceModel
     */
    public void setDeviceModel(String value)
    {
        deviceModel = value;
    }

    /**
     * @r1 deviceModel
     */
    public String getDeviceModel()
    {
        return (deviceModel);
    }
    
    /**
     * Device serial, type and model are separate fields with separate setters.
     */
    public void setDeviceSerial(String value)
    {
    	deviceSerial = value;
    }
    
    public String getDeviceSerial() 
    {
    	return (deviceSerial);
    }
    
	public void setDeviceType(String value)
	{
			deviceType = value;
	}

	public String getDeviceType()
	{
			return (deviceType);
	}

	public void setDlLog1(String value)
	{
		dlLog1 = value;
	}

	public String getDlLog1()
	{
		return (dlLog1);
	}

	public void setDlLog2(String value)
	{
		dlLog2 = value;
	}

	public String getDlLog2()
	{
		return (dlLog2);
	}

	public void setEccoProblemNumber(String value)
	{
		eccoProblemNumber = value;
	}

	public String getEccoProblemNumber()
	{
		return (eccoProblemNumber);
	}

	public void setEmailAddress(String value)
	{
		emailAddress = value;
	}

	public String getEmailAddress()
	{
		return (emailAddress);
	}

    public void setEmailSelector(String value)
    {
        emailSelector = value;
    }

    public String getEmailSelector()
    {
        return (emailSelector);
    }
    
	public void setEngineeringchangeTrackingInfo(String value)
	{
		engineeringchangeTrackingInfo = value;
	}

	public String getEngineeringchangeTrackingInfo()
	{
		return (engineeringchangeTrackingInfo);
	}


	public void setErrorMessage(String value)
	{
		errorMessage = value;
	}

	public String getErrorMessage()
	{
		return (errorMessage);
	}

	/**
     * @p1 followupInfo field
     */
    public void setFollowupInfo(String value)
    {
        followupInfo = value;
    }

    /**
     * @r1 followupInfo (FUP) field
     */
    public String getFollowupInfo()
    {
        return (followupInfo);
    }


    /**
     * @p1 hardwareSoftwareInd
     */
    public void setHardwareSoftwareInd(char value)
    {
        // Separate from softwareHardwareFlag; the two can hold different characters.
        hardwareSoftwareInd = value;
    }
    
    /**
     * @r1 hardwareSoftwareInd
     */
    public char getHardwareSoftwareInd()
    {
    	return (hardwareSoftwareInd);
    }
    
	// HST
	public void setHardwareServiceTerritory(String value)
	{
		// Separate from softwareServiceTerritory and territoryNumber.
		hardwareServiceTerritory = value;
	}

	public String getHardwareServiceTerritory()
	{
		return (hardwareServiceTerritory);
	}

	/**
	 * Set Input Text Line Array
	 * @param value - string array 
	 */
	public void setInputText(String[] value)
	{
		// Reading value.length means a null argument throws NullPointerException here instead of
		// storing null.
		inputText = new String[value.length];
		// The field ends up as the caller's array itself, so later changes the caller makes to
		// that array show through getInputText.
		inputText = value;
	}
	
	/**
	 * Returns the shared array, the same reference that was passed to setInputText.
	 */
	public String[] getInputText()
	{
		return(inputText);
	}
    
    /**
     * The field name starts with upper-case ISO, and the accessors follow it.
     */
    public void setISOCountry(String value)
    {
    	ISOCountry = value;
    }
    
    public String getISOCountry()
    {
    	return (ISOCountry);
    }
    
	public void setKeyword1(String value)
	{
		keyword1 = value;
	}

	public String getKeyword1()
	{
		return (keyword1);
	}

	public void setKeyword2(String value)
	{
		keyword2 = value;
	}

	public String getKeyword2()
	{
		return (keyword2);
	}

	public void setKeyword3(String value)
	{
		keyword3 = value;
	}

	public String getKeyword3()
	{
		return (keyword3);
	}

	public void setLastAlterTime(String value)
	{
		lastAlterTime = value;
	}

	public String getLastAlterTime()
	{
		return (lastAlterTime);
	}

	public void setNextCenter(String value)
	{
		nextCenter = value;
	}

	public String getNextCenter()
	{
		return (nextCenter);
	}

	public void setNextQueue(String value)
	{
		nextQueue = value;
	}

	public String getNextQueue()
	{
		return (nextQueue);
	}

	
	/**
	 * Independent of the nlsAbstractCCSID and nlsAbstractHex byte arrays; none of the three
	 * updates the others.
	 */
	public void setNlsAbstract(String value)
	{
		nlsAbstract = value;
	}
	
	public String getNlsAbstract()
	{
		return(nlsAbstract);
	}

	/**
	 * Stored by reference with no length check.
	 */
	public void setNlsAbstractCCSID(byte[] value)
	{
		nlsAbstractCCSID = value;
	}

	public byte[] getNlsAbstractCCSID()
	{
		return(nlsAbstractCCSID);
	}

	public void setNlsAbstractHex(byte[] value)
	{
		nlsAbstractHex = value;
	}

	public byte[] getNlsAbstractHex()
	{
		return(nlsAbstractHex);
	}
	
	public void setNlsContactName(String value)
	{
		nlsContactName = value;
	}
	
	public String getNlsContactName()
	{
		return(nlsContactName);
	}		

	/**
	 * Writes nlsContactNameCCSID even though the method name leaves out "Name".
	 */
	public void setNlsContactCCSID(byte[] value)
	{
		nlsContactNameCCSID = value;
	}

	public byte[] getNlsContactCCSID()
	{
		return(nlsContactNameCCSID);
	}

	/**
	 * Writes nlsContactNameHex; the method name leaves out "Name".
	 */
	public void setNlsContactHex(byte[] value)
	{
		nlsContactNameHex = value;
	}

	public byte[] getNlsContactHex()
	{
		return(nlsContactNameHex);
	}
	
    /**
     * Separate from customerNameNLS and from the CCSID and hex fields for the same name.
     */
    public void setNlsCustomerName(String value)
	{
		nlsCustomerName = value;
	}

	public String getNlsCustomerName()
	{
		return(nlsCustomerName);
	}		

	public void setNlsCustomerNameCCSID(byte[] value)
	{
		nlsCustomerNameCCSID = value;
	}

	public byte[] getNlsCustomerNameCCSID()
	{
		return(nlsCustomerNameCCSID);
	}

	public void setNlsCustomerNameHex(byte[] value)
	{
		nlsCustomerNameHex = value;
	}

	public byte[] getNlsCustomerNameHex()
	{
		return(nlsCustomerNameHex);
	}

    /**
     * The CCSID, hex and line fields for scratch pad 1 are set one at a time, and nothing checks
     * that they match.
     */
    public void setNlsScratchPad1CCSID(byte[] value)
	{
		nlsScratchPad1CCSID = value;
	}

	public byte[] getNlsScratchPad1CCSID()
	{
		return(nlsScratchPad1CCSID);
	}		

    public void setNlsScratchPad1Hex(byte[] value)
	{
		nlsScratchPad1Hex = value;
	}

	public byte[] getNlsScratchPad1Hex()
	{
		return(nlsScratchPad1Hex);
	}		
		
    /**
     * Holds the string form only; the matching CCSID and hex bytes need their own setters.
     */
    public void setNlsScratchPadLine1(String value)
	{
		nlsScratchPadLine1 = value;
	}
	
	public String getNlsScratchPadLine1()
	{
		return(nlsScratchPadLine1);
	}		

    /**
     * Scratch pad 2 follows the same three-field pattern as pad 1.
     */
    public void setNlsScratchPad2CCSID(byte[] value)
	{
		nlsScratchPad2CCSID = value;
	}

	public byte[] getNlsScratchPad2CCSID()
	{
		return(nlsScratchPad2CCSID);
	}		
		
    public void setNlsScratchPad2Hex(byte[] value)
	{
		nlsScratchPad2Hex = value;
	}

	public byte[] getNlsScratchPad2Hex()
	{
		return(nlsScratchPad2Hex);
	}		
		
	public void setNlsScratchPadLine2(String value)
	{
		nlsScratchPadLine2 = value;
	}
	
	public String getNlsScratchPadLine2()
	{
		return(nlsScratchPadLine2);
	}		

    /**
     * Scratch pad 3 follows the same three-field pattern as pad 1.
     */
    public void setNlsScratchPad3CCSID(byte[] value)
	{
		nlsScratchPad3CCSID = value;
	}

	public byte[] getNlsScratchPad3CCSID()
	{
		return(nlsScratchPad3CCSID);
	}		

    public void setNlsScratchPad3Hex(byte[] value)
	{
		nlsScratchPad3Hex = value;
	}

	public byte[] getNlsScratchPad3Hex()
	{
		return(nlsScratchPad3Hex);
	}		
		
    public void setNlsScratchPadLine3(String value)
	{
		nlsScratchPadLine3 = value;
	}
	
	public String getNlsScratchPadLine3()
	{
		return(nlsScratchPadLine3);
	}		

    public void setNlsTextCCSID(byte[][] value) throws IllegalArgumentException
    {
        // The field is replaced before the loop, so a row shorter than 2 bytes throws
        // ArrayIndexOutOfBoundsException and leaves a partly filled array stored. A null argument
        // throws before anything changes, and an empty argument stores a zero-row array.
        nlsTextCCSID = new byte[value.length][2];
        for (int i=0; i < value.length; i++)
        {
             // Only the first two bytes of each row are kept. A row {1, 2, 3} is stored as {1, 2},
             // and a null row throws NullPointerException.
             nlsTextCCSID[i][0] = value[i][0];
             nlsTextCCSID[i][1] = value[i][1];
        }
    }
    
    /**
     * Returns the internal copied rows, so writes by a caller change this object's data.
     */
    public byte[][] getNlsTextCCSID()
    {
        return (nlsTextCCSID);
    }
    
	public void setNlsText(String[] value)
  	{
  		// A fresh array is allocated, so replacing an element in the caller's array later does not
  		// affect nlsText. The strings themselves are shared, which is harmless because strings
  		// cannot change. Null throws NullPointerException.
  		nlsText = new String[value.length];
  		for (int i=0; i<value.length; i++)
		{
  			// Copies element references one by one, so null elements are carried over as null.
  			nlsText[i] = value[i];
		} 
  
  	}
  	
	/**
	 * Returns this object's own array; replacing its elements changes what later callers see.
	 */
	public String[] getNlsText()
	{
		return(nlsText);
	}		

    /**
     * Unlike setNlsText and setNlsTextCCSID, this stores the caller's array without copying.
     */
    public void setNlsTextHex(NlsTextLineHex[] value)
    {
        nlsTextHex = value;
    }

    public NlsTextLineHex[] getNlsTextHex()
    {
        return(nlsTextHex);
    }

	
	public void setNssExpectedDuration(String value)
	{
		nssExpectedDuration = value;
	}

	public String getNssExpectedDuration()
	{
		return (nssExpectedDuration);
	}

	public void setNssContract(String value)
	{
		nssContract = value;
	}

	public String getNssContract()
	{
		return (nssContract);
	}

	public void setNssContractHours(String value)
	{
		nssContractHours = value;
	}

	public String getNssContractHours()
	{
		return (nssContractHours);
	}

	public void setNssContractType(String value)
	{
			nssContractType = value;
	}

	public String getNssContractType()
	{
			return (nssContractType);
	}

	public void setNSSMsBranchOffice(String value)
	{
		nssMsBranchOffice = value;
	}

	public String getNSSMsBranchOffice()
	{
		return (nssMsBranchOffice);
	}

	public void setNssOrderReferenceNumber(String value)
	{
		nssOrderReferenceNumber = value;
	}

	public String getNssOrderReferenceNumber()
	{
		return (nssOrderReferenceNumber);
	}

	public void setNssTargetArrivalTime(String value)
	{
		nssTargetArrivalTime = value;
	}

	public String getNssTargetArrivalTime()
	{
		return (nssTargetArrivalTime);
	}

	public void setOnsiteDuration(String value)
	{
		onsiteDuration = value;
	}

	public String getOnsiteDuration()
	{
		return (onsiteDuration);
	}

	/**
	 * Any char is accepted; the field starts as a space.
	 */
	public void setOnsitePDRequired(char value)
	{
		onsitePDRequired = value;
	}

	public char getOnsitePDRequired()
	{
		return (onsitePDRequired);
	}

	public void setOperatingSystemReleaseNumber(String value)
	{
		operatingSystemReleaseNumber = value;
	}

	public String getOperatingSystemReleaseNumber()
	{
		return (operatingSystemReleaseNumber);
	}
	
	public void setOriginId(String value)
	{
		originId = value;
	}

	public String getOriginId()
	{
		return (originId);
	}

    public void setOwnerEmployeeNumber(String value)
    {
        ownerEmployeeNumber = value;
    }

    public String getOwnerEmployeeNumber()
    {
        return (ownerEmployeeNumber);
    }

    public void setOwnerName(String value)
    {
        ownerName = value;
    }

    public String getOwnerName()
    {
        return (ownerName);
    }

    public void setOwnerPhoneNumber(String value)
    {
        ownerPhoneNumber = value;
    }

    public String getOwnerPhoneNumber()
    {
        return (ownerPhoneNumber);
    }

	public void setOwnerTerritory(String value)
    {
        ownerTerritory = value;
    }

    public String getOwnerTerritory()
    {
        return (ownerTerritory);
    }

    public void setPartNumber(String value)
    {
        partNumber = value;
    }

    public String getPartNumber()
    {
        return (partNumber);
    }

    public void setPreviousCenter(String value)
    {
        previousCenter = value;
    }

    public String getPreviousCenter()
    {
        return (previousCenter);
    }

    /**
     * Kept separately from priority; setPriority does not move the old value here.
     */
    public void setPreviousPriority(char value)
    {
        previousPriority = value;
    }

    public char getPreviousPriority()
    {
        return (previousPriority);
    }

    /**
     * Like previousCenter, this is set only by its own setter and not updated when queue changes.
     */
    public void setPreviousQueue(String value)
    {
        previousQueue = value;
    }

    public String getPreviousQueue()
    {
        return (previousQueue);
    }

    // PRIMARY_FUP_CENTER
    public void setPrimaryFupCenter(String value)
    {
        primaryFupCenter = value;
    }

    public String getPrimaryFupCenter()
    {
        return (primaryFupCenter);
    }

    // PRIMARY_FUP_QUEUE
    public void setPrimaryFupQueue(String value)
    {
        primaryFupQueue = value;
    }

    public String getPrimaryFupQueue()
    {
        return (primaryFupQueue);
    }

    // PERSONALIZED_FUP_1
    public void setPersonalizedFup1(PersonalizedFUPData value)
    {
        // Each follow-up slot stores the given object by reference; null clears the slot.
        personalizedFup1 = value;
    }

    public PersonalizedFUPData getPersonalizedFup1()
    {
        return (personalizedFup1);
    }

    // PERSONALIZED_FUP_2
    public void setPersonalizedFup2(PersonalizedFUPData value)
    {
        personalizedFup2 = value;
    }

    public PersonalizedFUPData getPersonalizedFup2()
    {
        return (personalizedFup2);
    }

    // PERSONALIZED_FUP_3
    public void setPersonalizedFup3(PersonalizedFUPData value)
    {
        personalizedFup3 = value;
    }

    public PersonalizedFUPData getPersonalizedFup3()
    {
        return (personalizedFup3);
    }

    // PERSONALIZED_FUP_4
    public void setPersonalizedFup4(PersonalizedFUPData value)
    {
        personalizedFup4 = value;
    }

    public PersonalizedFUPData getPersonalizedFup4()
    {
        return (personalizedFup4);
    }

    // PERSONALIZED_FUP_5
    public void setPersonalizedFup5(PersonalizedFUPData value)
    {
        personalizedFup5 = value;
    }

    public PersonalizedFUPData getPersonalizedFup5()
    {
        return (personalizedFup5);
    }

    // PERSONALIZED_FUP_6
    public void setPersonalizedFup6(PersonalizedFUPData value)
    {
        personalizedFup6 = value;
    }

    public PersonalizedFUPData getPersonalizedFup6()
    {
        return (personalizedFup6);
    }

    // PERSONALIZED_FUP_7
    public void setPersonalizedFup7(PersonalizedFUPData value)
    {
        personalizedFup7 = value;
    }

    public PersonalizedFUPData getPersonalizedFup7()
    {
        return (personalizedFup7);
    }

    // PERSONALIZED_FUP_8
    public void setPersonalizedFup8(PersonalizedFUPData value)
    {
        personalizedFup8 = value;
    }

    public PersonalizedFUPData getPersonalizedFup8()
    {
        return (personalizedFup8);
    }

    // PERSONALIZED_FUP_9
    public void setPersonalizedFup9(PersonalizedFUPData value)
    {
        personalizedFup9 = value;
    }

    public PersonalizedFUPData getPersonalizedFup9()
    {
        return (personalizedFup9);
    }

    // PERSONALIZED_FUP_10
    public void setPersonalizedFup10(PersonalizedFUPData value)
    {
        personalizedFup10 = value;
    }

    public PersonalizedFUPData getPersonalizedFup10()
    {
        return (personalizedFup10);
    }

    /**
     * @p1 priority
     */
    public void setPriority(char value)
    {
        // Independent of previousPriority; nothing here records the old value when this changes.
        priority = value;
    }

    /**
     * @r1 priority
     */
    public char getPriority()
    {
        return (priority);
    }

	public void setProbServiceRequestId(String value)
	{
		probServiceRequestId = value;
	}

	public String getProbServiceRequestId()
	{
		return (probServiceRequestId);
	}

	public void setProblemStatus(String value)
	{
		problemStatus = value;
	}

	public String getProblemStatus()
	{
		return (problemStatus);
	}

	public void setProbSubRequestType(String value)
	{
		probSubRequestType = value;
	}

	public String getProbSubRequestType()
	{
		return (probSubRequestType);
	}

	/**
     * @p1 purgeControlFlag
     */
    public void setPurgeControlFlag(char value)
    {
		// Any char is stored; the field starts as a space.
		purgeControlFlag = value;
    }

    /**
     * @r1 purgeControlFlag
     */
    public char getPurgeControlFlag()
    {
        return (purgeControlFlag);
    }

    /**
     * Setting queue does not copy the old value into previousQueue or nextQueue.
     */
    public void setQueue(String value)
    {
        queue = value;
    }

    public String getQueue()
    {
        return (queue);
    }

    /**
     * @p1 queueLevel
     */
    public void setQueueLevel(char value)
    {
        queueLevel = value;
    }

    /**
     * @r1 queueLevel
     */
    public char getQueueLevel()
    {
        return (queueLevel);
    }

    public void setRegion(String value)
    {
        region = value;
    }

    public String getRegion()
    {
        return (region);
    }

	public void setRelease( String value )
	{
		release = value;
	}

	public String getRelease()
	{
		return (release);
	}

    /**
     * @p1 resolverId
     */
    public void setResolverId(String value)
    {
        resolverId = value;
    }

    /**
     * @r1 resolverId
     */
    public String getResolverId()
    {
        return (resolverId);
    }

	/**
     * @p1 resolverName
     */
    public void setResolverName(String value)
    {
        resolverName = value;
    }

    /**
     * @r1 resolverName
     */
    public String getResolverName()
    {
        return (resolverName);
    }

	/**
     * @p1 routingId
     */
    public void setRoutingId(String value)
    {
        routingId = value;
    }

    /**
     * @r1 of routingId
     */
    public String getRoutingId()
    {
        return (routingId);
    }

	/**
	 * Any char is stored; the field starts as a space.
	 */
	public void setResponderNotificationFlag(char value)
	{
		responderNotificationFlag = value;
	}

	public char getResponderNotificationFlag()
	{
		return (responderNotificationFlag);
	}
	
	public void setServiceContractNumber(String value)
	{
		serviceContractNumber = value;
	}
	
	public String getServiceContractNumber()
	{
		return (serviceContractNumber);
	}

	/**
     * @p1 serviceHours
     */
    public void setServiceHours(String value)
    {
        serviceHours = value;
    }

    /**
     * @r1 serviceHours
     */
    public String getServiceHours()
    {
        return (serviceHours);
    }

	/**
     * @p1 severity
     */
    public void setSeverity(char value)
    {
        // Independent of severityHW.
        severity = value;
    }

    /**
     * @r1 severity
     */
    public char getSeverity()
    {
        return (severity);
    }

	/**
     * @p1 severityHW
     */
    public void setSeverityHW(char value)
    {
        severityHW = value;
    }

    /**
     * @r1 severityHW
     */
    public char getSeverityHW()
    {
        return (severityHW);
    }

	/**
	 * Separate from hardwareSoftwareInd, with its own default of a space.
	 */
	public void setSoftwareHardwareFlag(char value)
	{
		softwareHardwareFlag = value;
	}

	public char getSoftwareHardwareFlag()
	{
		return (softwareHardwareFlag);
	}

	// SSBC
	/**
     * @p1 SSBC
     */
    public void setSoftwareServiceBranchAndCountry(String value)
    {
        softwareServiceBranchAndCountry = value;
    }

    /**
     * @r1 SSBC
     */
    public String getSoftwareServiceBranchAndCountry()
    {
        return (softwareServiceBranchAndCountry);
    }

	// SST
	/**
     * @p1 SST
     */
    public void setSoftwareServiceTerritory(String value)
    {
        softwareServiceTerritory = value;
    }

    /**
     * @r1 SST
     */
    public String getSoftwareServiceTerritory()
    {
        return (softwareServiceTerritory);
    }

	public void setSpecialOption1(String value)
	{
		specialOption1 = value;
	}

	public String getSpecialOption1()
	{
		return (specialOption1);
	}

	public void setSpecialOption2(String value)
	{
		specialOption2 = value;
	}

	public String getSpecialOption2()
	{
		return (specialOption2);
	}

	public void setSpecialOption3(String value)
	{
		specialOption3 = value;
	}

	public String getSpecialOption3()
	{
		return (specialOption3);
	}

	public void setSpecialOption4(String value)
	{
		specialOption4 = value;
	}

	public String getSpecialOption4()
	{
		return (specialOption4);
	}

	public void setSpecialOption5(String value)
	{
		specialOption5 = value;
	}

	public String getSpecialOption5()
	{
		return (specialOption5);
	}

	public void setSpecialOption6(String value)
	{
		specialOption6 = value;
	}

	public String getSpecialOption6()
	{
		return (specialOption6);
	}

	public void setSpecialOption7(String value)
	{
		specialOption7 = value;
	}

	public String getSpecialOption7()
	{
		return (specialOption7);
	}

	/**
     * @p1 specialMessage
     */
    public void setSpecialMessage(String value)
    {
        specialMessage = value;
    }

    /**
     * @r1 specialMessage
     */
    public String getSpecialMessage()
    {
        return (specialMessage);
    }

    /**
     * @p1 state
     */
    public void setState(String value)
    {
        state = value;
    }

    /**
     * @r1 state
     */
    public String getState()
    {
        return (state);
    }

    /**
     * Stored by reference; nothing ties it to the state string.
     */
    public void setStateCCSID(byte[] value)
    {
        stateCCSID = value;
    }

    public byte[] getStateCCSID()
    {
        return (stateCCSID);
    }

    public void setStateHex(byte[] value)
    {
        stateHex = value;
    }

    public byte[] getStateHex()
    {
        return (stateHex);
    }

    public void setStreetAddress(String value)
    {
        streetAddress = value;
    }

    public String getStreetAddress()
    {
        return (streetAddress);
    }

    /**
     * The string, CCSID and hex forms of the street address are set independently.
     */
    public void setStreetAddressCCSID(byte[] value)
    {
        streetAddressCCSID = value;
    }

    public byte[] getStreetAddressCCSID()
    {
        return (streetAddressCCSID);
    }

    public void setStreetAddressHex(byte[] value)
    {
        streetAddressHex = value;
    }

    public byte[] getStreetAddressHex()
    {
        return (streetAddressHex);
    }

    public void setSystemInstalledLevel(String value)
    {
        systemInstalledLevel = value;
    }

    public String getSystemInstalledLevel()
    {
        return (systemInstalledLevel);
    }

    /**
     * @p1 targetDate
     */
    public void setTargetDate(String value)
    {
        targetDate = value;
    }

    /**
     * @r1 targetDate
     */
    public String getTargetDate()
    {
        return (targetDate);
    }

    /**
     * @p1 territoryNumber
     */
    public void setTerritoryNumber(String value)
    {
        territoryNumber = value;
    }

    /**
     * @r1 territoryNumber
     */
    public String getTerritoryNumber()
    {
        return (territoryNumber);
    }

    /**
     * @p1 ursfUpdate
     */
    public void setUrsfUpdate(char value)
    {
        // Any char is stored; the field starts as a space.
        ursfUpdate = value;
    }

    /**
     * @r1 ursfUpdate
     */
    public char getUrsfUpdate()
    {
        return (ursfUpdate);
    }

	/**
     * @p1 usersName
     */
    public void setUsersName(String value)
    {
        usersName = value;
    }

    /**
     * @r1 usersName
     */
    public String getUsersName()
    {
        return (usersName);
    }

	public void setVantivecustomerNum(String value)
	{
		vantivecustomerNum = value;
	}

	public String getVantivecustomerNum()
	{
		return (vantivecustomerNum);
	}
	
    /**
     * @p1 vantiveEmailSelector
     */
    public void setVantiveEmailSelector(String value)
    {
        vantiveEmailSelector = value;
    }

    /**
     * @r1 vantiveEmailSelector
     */
    public String getVantiveEmailSelector()
    {
        return (vantiveEmailSelector);
    }
	/**
     * @p1 zipCode
     */
    public void setZipCode(String value)
    {
        zipCode = value;
    }
    /**
     * @r1 zipCode
     */
    public String getZipCode()
    {
        return (zipCode);
    }

    ////////////////////////////////////////
    // Get the sizes of the arrays
    ////////////////////////////////////////
    public int getTextCount()
    {
        // Throws NullPointerException if setText was never called or was given null; an empty
        // array gives 0.
        int count = text.length;
        return(count);
    }

    public int getTextNLSCount()
    {
        // Needs textNLS to be non-null, otherwise it throws NullPointerException.
        int count = textNLS.length;
        return(count);
    }
    
    public int getSearchPmrIdCount()
    {
        // Throws NullPointerException while searchPmrId is still null.
        int count = searchPmrId.length;
        return(count);
    }

	public int getFormatTextCount()
    {
        // Throws NullPointerException while formatText is still null.
        int count = formatText.length;
        return(count);
    }

	public int getAttachmentTextCount()
    {
        // Counts the attachmentText line objects, not the rows of attachmentData; it throws
        // NullPointerException while the array is null.
        int count = attachmentText.length;
        return(count);
    }
	public int getCallRecordSymbolCount()
    {
        // Gives 12 after setCallRecordSymbol has run, because that setter always allocates 12
        // bytes; before then the field is null and this throws NullPointerException.
        int count = callRecordSymbol.length;
        return(count);
    }
}

/*
 * Gives each APAR field a fixed int code and a string name, and registers every pair with EnumBase
 * once, when the class loads. An instance holds one current code, which starts as UNINITIALIZED
 * and can be set by code or by name. Every static and instance method passes name_ to the matching
 * EnumBase method, so all of them read and write the same set of pairs.
 */
package com.ibm.sdwb.bps.api.aparApi;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enum of the APAR API field names.
 */
public class AparFieldEnum 
    extends EnumBase
{
	/**
	 * Code 0 is paired with the empty string and is the value every constructor sets first.
	 */
	public static final int UNINITIALIZED			=  0;
	/**
	 * Codes run from 1 to 49 with no gaps. A new field needs an unused code and its own
	 * addValuePair line in the static block.
	 */
	public static final int NAME					=  1;
	public static final int STATE					=  2;
	public static final int SEVERITY				=  3;
	public static final int RETAIN_COMP_NAME		=  4;
	public static final int RETAIN_REL_NAME		 	=  5;
	public static final int CLOSING_TYPE			=  6;
	public static final int HIPER_FLAG			 	=  7;
    public static final int PMR_NUMBER         		=  8;
    public static final int BRANCH             		=  9;
    public static final int COUNTRY            		= 10;
    public static final int TEST_RELEASE       		= 11;
    public static final int TEST_TARGET_DATE   		= 12;  
    public static final int ORIGINAL_TARGET_DATE	= 13;  
    public static final int CURRENT_TARGET_DATE		= 14;  
    public static final int REQUIRED_DATE     		= 15;  
    public static final int RELIEF_TYPE   		 	= 16;
    public static final int PROJECTED_CLOSE_CODE	= 17;
    public static final int SOLUTION_TYPE       	= 18;
    public static final int STATUS_DETAIL		 	= 19;
	public static final int ABSTRACT				= 20;
	public static final int SYMPTOM_CODE			= 21;
	public static final int SYMPTOM_KEYWORD			= 22;
	public static final int SYSTEM_LEVEL			= 23;
	public static final int ERROR_DESCRIPTION		= 24;
	public static final int SUBMITTER				= 25;
	public static final int SUBMITTER_PHONE_NUMBER	= 26;
	public static final int LOCAL_FAX				= 27;
	public static final int CUSTOMER_ID				= 28;
	public static final int FIX_RELEASE				= 29;
	public static final int SUPPORT_CODE     	 	= 30;        
	public static final int REASON_CODE				= 31;
	public static final int RETURN_CODE   			= 32;
	public static final int COMMENTS				= 33;
	public static final int MOD_MAC					= 34;
	public static final int SRLS					= 35;
	public static final int APPLICABLE_RELS			= 36;
	public static final int USERS_AFFECTED			= 37;
	public static final int PROB_DESCRIPTION		= 38;
	public static final int PROB_SUMMARY			= 39;
	public static final int PROB_CONCLUSION			= 40;
	public static final int RECOMMENDATION			= 41;
	public static final int TEMPORARY_FIX			= 42;
	public static final int CIRCUMVENTION			= 43;
	public static final int APARTYPE				= 44;
	public static final int INTEGRITY			    = 45;   
	public static final int AE						= 46;
	public static final int PE						= 47;
	public static final int ZE						= 48;
	public static final int CUSTOMER_NAME			= 49;
	
    /**
     * The static block and every accessor pass this same key. Changing it in one place alone would
     * separate lookups from the registered pairs.
     */
    private static final String name_ = "AparFieldEnum";
	
	static {
		addValuePair(UNINITIALIZED,			"", 				name_);
		addValuePair(NAME,					"name", 			name_);  
		addValuePair(STATE,					"state", 			name_);  
		addValuePair(SEVERITY,				"severity", 		name_);  
		addValuePair(RETAIN_COMP_NAME,		"retainCompName", 	name_);  
		addValuePair(RETAIN_REL_NAME,       "retainRelName",    name_);
		addValuePair(CLOSING_TYPE,       	"closeType",   		name_);  
		addValuePair(HIPER_FLAG,       		"hiperFlag",      	name_);
        addValuePair(PMR_NUMBER,            "pmrNumber",    	name_);
        addValuePair(BRANCH,                "branch",      		name_);
        addValuePair(COUNTRY,            	"country",      	name_);
        addValuePair(TEST_RELEASE,          "testRelease",    	name_);
        addValuePair(TEST_TARGET_DATE,      "testTargetDate",   name_);
        addValuePair(ORIGINAL_TARGET_DATE,	"origTargetDate",   name_);
        addValuePair(CURRENT_TARGET_DATE,   "curTargetDate",  	name_);
        addValuePair(REQUIRED_DATE,         "requiredDate",   	name_);
        addValuePair(RELIEF_TYPE,         	"reliefType",   	name_);
        addValuePair(PROJECTED_CLOSE_CODE,  "projCloseCode",    name_);
        addValuePair(SOLUTION_TYPE,         "solutionType",     name_);
        addValuePair(STATUS_DETAIL,         "statusDetail", 	name_);
		addValuePair(ABSTRACT,				"abstract",			name_);
		addValuePair(SYMPTOM_CODE,			"symptomCode",		name_);
		addValuePair(SYMPTOM_KEYWORD,		"symptomKeyword",	name_);
		addValuePair(SYSTEM_LEVEL,			"systemLevel",		name_);
		addValuePair(ERROR_DESCRIPTION,		"errorDescription",	name_);
		addValuePair(SUBMITTER,				"submitter",		name_);
		addValuePair(SUBMITTER_PHONE_NUMBER,"submitterPhoneNum",name_);
		addValuePair(LOCAL_FAX,				"localFax", 		name_);
		addValuePair(CUSTOMER_ID,			"customerID",		name_);
		addValuePair(FIX_RELEASE,			"fixRelease",		name_);
		addValuePair(SUPPORT_CODE,      	"supportCode",     	name_);  
		addValuePair(REASON_CODE,			"reasonCode",		name_);
		addValuePair(RETURN_CODE,      		"returnCode",   	name_);  
		addValuePair(COMMENTS,				"comments",			name_);
		addValuePair(MOD_MAC,				"modMac",			name_);
		addValuePair(SRLS,					"srls",				name_);
		addValuePair(APPLICABLE_RELS,		"applicableRels",	name_);
		addValuePair(USERS_AFFECTED,		"usersAffected",	name_);
		addValuePair(PROB_DESCRIPTION,		"probDescription",	name_);
		addValuePair(PROB_SUMMARY,			"probSummary",		name_);
		addValuePair(PROB_CONCLUSION,		"probConclusion",	name_);
		addValuePair(RECOMMENDATION,		"recommendation",	name_);
		addValuePair(TEMPORARY_FIX,			"temporaryFix",		name_);
		addValuePair(CIRCUMVENTION,			"circumvention",	name_);
		addValuePair(APARTYPE,				"aparType",			name_);
		addValuePair(INTEGRITY,			    "integrity",		name_);
		addValuePair(AE,				    "ae",	 		    name_);
    	addValuePair(PE,				    "pe",	 		    name_);
    	addValuePair(ZE,				    "ze",	 		    name_);
    	addValuePair(CUSTOMER_NAME,			"customerName",		name_);
	}
	
	public AparFieldEnum() {
		super();
		setInt(UNINITIALIZED, name_);
	}
	
	/**
	 * this() sets UNINITIALIZED first, and only then is the requested code applied.
	 */
	public AparFieldEnum(int inInt) {
		this();
		setInt(inInt, name_);
	}
	
	/**
	 * Same order as the int constructor, but the value is set by its string name.
	 */
	public AparFieldEnum(String inString) {
		this();
		setString(inString, name_);
	}

	public AparFieldEnum(AparFieldEnum orig) {
		this();
		copy(orig);
	}
	
	/**
	 * Copies only the int code, under this object's lock. The string form follows from the code
	 * through the registered pairs. A null argument fails with a NullPointerException when getInt
	 * is called on it.
	 */
	synchronized public void copy(AparFieldEnum orig) {
		this.setInt(orig.getInt(), name_);
	}
	
	/**
	 * Builds a new instance through the copy constructor instead of calling super.clone(), so the
	 * copy starts from UNINITIALIZED and then takes the source's code.
	 */
	public Object clone() {
		return new AparFieldEnum(this);
	}
	
	/**
	 * Lists every registered code, including 0.
	 */
	public static Enumeration getAllInts() {
		return getAllInts(name_);
	}
	
	public static Enumeration getAllStrings() {
		return getAllStrings(name_);
	}
	
	/**
	 * Static lookup from a name to its code. The name must match a registered string exactly, and
	 * NoSuchElementException is declared for a name that is not found.
	 */
	public static int getInt(String inString) throws NoSuchElementException {
		return getInt (inString, name_);
	}
	
	/**
	 * Returns the string paired with this instance's current code. The static overload below does
	 * the same for any code passed in.
	 */
	public String getString() throws NoSuchElementException {
		return getString(name_);
	}
	
	public static String getString(int inInt) throws NoSuchElementException {
		return getString(inInt, name_);
	}

	/**
	 * Public setter that supplies name_, so callers never handle the key.
	 */
	public void setInt(int inInt) {
		setInt(inInt, name_);
	}
	
	public void setString(String inString) {
		setString(inString, name_);
	}

	public String toString() {
		return toString(name_);
	}
}

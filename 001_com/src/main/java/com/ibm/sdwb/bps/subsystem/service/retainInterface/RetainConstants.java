/*
 * Holds the fixed values for a dialog driven by keystrokes: phrases to match in screen text,
 * keystroke strings that mix typed text with bracketed key tokens such as [enter], [tab] or [pf3],
 * field widths, page limits, short code letters and message fragments. Every member is an
 * interface field, so it is implicitly public, static and final, and a class that implements the
 * interface can use the names unqualified. No member refers to another, so the order of
 * declaration has no effect. Several different names hold the same value, so comparing against one
 * name also matches the others.
 */
package com.ibm.sdwb.bps.subsystem.service.retainInterface;

/**
 * Every field is a compile-time constant, so the compiler copies its value into each class that
 * uses it; after a value is changed, every class that refers to it must be recompiled, or it keeps
 * the old value.
 */
public interface RetainConstants{
	int ERROR_DESCRIPTION_LENGTH_PER_LINE = 64;
	String MAIN_MENU_PANEL = "SELECT ONE OF THE FOLLOWING";
	String NEW_PASSWORD = "NEW PASSWORD IS";
	String RETAIN_SIGNON_EXPIRED = "RETAIN PASSWORD HAS EXPIRED";
	String SERIAL_INACTIVE = "SERIAL NUMBER IS INACTIVE";
	String CHANGE_PASSWORD = "-CHANGE";
	int PASSWORD_LENGTH = 8;
	String REENTER_NEW_PASSWORD = "REENTER NEW PASSWORD FOR VERIFICATION";
	String SEARCH_ARGUMENT_RESULT = "THE ABOVE SEARCH ARGUMENT RESULTED IN";
	String NO_HITS_FOUND = "NO HITS WERE FOUND";
	String RECORD_NOT_FOUND = "RECORD NOT FOUND";
	String PROBLEM_RECORD = "PRB REC";
	/**
	 * These three ints, with SECOND_STRING_FOUND further down, are the distinct values 0, 1 and 2,
	 * so a search result can be told apart by comparing it with them.
	 */
	int NO_STRING_FOUND	= 0;
	int FIRST_STRING_FOUND	= 1;
	String ERROR_IN_ARG = "** ERROR **";
	String INVALID_SSF_CMD = "INVALID - PLEASE RETRY";
	String LOGON_PANEL = "ENTER USER ID/PASSWORD";
	String SURVEY = "Survey";
	String NEWS_PANEL = "News Main Menu";
	String INVALID_USERID = "INVALID USERID";
	String NON_NUMERIC_USERID = "NON NUMERIC USERID";
	String ACRFIN = "ACRFIN";
	String ERROR_DESCRIPTION = "ERROR DESCRIPTION:";
	String LOCAL_FIX = "LOCAL FIX:";
	String CREATE_COMPLETE = "CREATE COMPLETE:";
	/**
	 * INT_APAR, EXIT_STRUCTURE and GENERAL_INFO all hold "6", and NON_EXECUTION and ACCESS both
	 * hold "3"; equals cannot tell these names apart, and two of them as labels in one switch will
	 * not compile.
	 */
	String INT_APAR = "6";
	String NON_AUTOMATED = "7";
	String NON_EXECUTION = "3";
	String ACCESS = "3";
	int SUBMITTER_LENGTH = 30;
	int PHONE_NUMBER_LENGTH = 19;
	String ENTER_OPTIONAL_FIELDS = "ENTER OPTIONAL FIELDS:";
	String MATERIALS = "SELECT MATERIALS SUBMITTED";
	String COMPONENT_EQUALS = "COMPONENT=";
	int SECOND_STRING_FOUND = 2;
	String BO_COUNTRY = "BRANCH OFFICE/COUNTRY: ";
	String SUBMITTOR = "SUBMITTOR:";
	String INITIAL_CREATE_PANEL = "ENTER FIELDS FOR VERIFICATION BY SSF:";
	int SYMPTOM_KEYWORD_LENGTH = 12;
	String ERROR = "ERROR";
	String PROBLEM_MANAGEMENT = "P R O B L E M";
	/**
	 * Command strings end with the [enter] token, so each one is a complete entry that is
	 * submitted in one go.
	 */
	String CREATE_APAR_STRING_CMD = "N;-/CA[enter]";
	String PROBLEM_MANAGEMENT_CMD = "N;1[enter]";
	String EDIT_CMD = "EDIT[enter]";
	String EDIT_COMPLETED = "EDIT COMPLETED";
	String ENTER_KEY_STRING = "ENTER KEY";
	int MOD_MAC_PG1_MAX_FIELDS = 68;
	int APPL_COMP_OPT_PGS_MAX_FIELDS = 10;
	/**
	 * The leading and trailing spaces are part of the value, so trimming either line yields a
	 * different string that no longer equals this constant.
	 */
	String HIPER_TEMP_FIX_LINE_TWO = "                       * HIPER *                                ";
	String HIPER_TEMP_FIX_LINE_ONE = "                       *********                                ";
	int APPL_COMP_PG1_MAX_FIELDS = 9;
	int PREVENTIVE_SERVICE_LENGTH = 1;
	/**
	 * Each label that ends in "= " keeps the trailing space, so text read right after the match
	 * starts at the value itself; most labels have a matching *_LENGTH int next to them.
	 */
	String REPORTED_COMPONENT = "RCOMP= ";
	int COMP_ID_LENGTH = 9;
	int PROBLEM_SUMMARY_LENGTH = 64;
	String CIRCUMVENTION = "CIRCUMVENTION:";
	int SRL_PG1_MAX_FIELDS = 49;
	String NONE = "NONE";
	String FUTURE_RELEASE = "999";
	String SUM2_PAGE = "S/2[enter]";
	String SUM3_PAGE = "S/3[enter]";
	String SUM4_PAGE = "S/4[enter]";
	String SYSROUTE_APAR = "SYSROUTE OF: ";
	String RET_APAR = "RET APAR= ";
	String SUBMITTER_PAGE_CMD = "x[enter]";
	String SCRATCHPAD_PAGE_CMD = "Z[enter]";
	String INTERESTED_PARTIES_PAGE_CMD = "I[enter]";
	String RELIEF = "RELIEF:";
	String APAR_NULL = "";
	int RETAIN_HIPER_RELIEF_LENGTH	= 8;
	String FIXING_COMPONENT	= "FCOMP= ";
	String RECORD_STATUS = "STAT= ";
	int CLOSING_CODE_LENGTH	= 3;
	int STATUS_LENGTH = 6;	
	String APAR_TYPE = "TYPE= ";	
	int APARTYPE_LENGTH	= 1;	
	String APAR_CHANGE_TEAM_ID = "CTID= ";
	int CHANGE_TEAM_ID_LENGTH = 6;	
	/**
	 * Worked example: "APAR= " is 6 characters, so a value that follows a match at index p begins
	 * at p + 6 and, with APAR_NUMBER_LENGTH, covers 7 characters, ending before p + 13.
	 */
	String APAR_NUMBER = "APAR= ";
	int APAR_NUMBER_LENGTH = 7;
	String SEVERITY = "SEV= ";
	int SEVERITY_LENGTH	= 1;
	String HIPER_SYMPTOMS = "HIPER SYMPTOMS:";
	String CURRENT_RELIEF_AVAILABLE = " Current Relief Available:";
	String HIPER_SEARCH_STRING = "HIPER/Y";
	String AE = "AE";
	String APAR_HIPER_YES = "Y";
	String APAR_HIPER_NO = "N";
	int INTEGRITY_LENGTH = 1;
	String INTEGRITY_SEARCH_STRING = "SEC/INT= ";
	/**
	 * REPORTED_RELEASE, BRANCH and COUNTRY carry a letter after the equals sign, so that letter
	 * belongs to the matched label and is not part of the value read after it.
	 */
	String REPORTED_RELEASE = "RREL= R";
	int REL_LENGTH = 3;
	int BRANCH_OFFICE_LENGTH = 3;
	String BRANCH = "B.O. NO=B ";
	int PROBLEM_NUMBER_LENGTH = 5;
	String CUSTOMER_ID = "CUST NO= ";
	int CUSTOMER_ID_LENGTH = 7;
	int AREA_LENGTH	= 2;
	int CUSTOMER_REP_LENGTH	= 1;
	int CUSTOMER_NAME_LENGTH = 34;
	String NOT_APPLICABLE = "N/A";
	int NOT_APPLICABLE_LENGTH = 3;
	String PROBLEM_NUMBER = "PROB NO= ";
	String COUNTRY = "COUNTRY=C ";
	int COUNTRY_LENGTH = 3;
	/**
	 * Two abstract lines of ABSTRACT_LENGTH_PER_LINE give at most 2 × 64 = 128 characters, inside
	 * the 80-column RETAIN_LINE_LENGTH for each line.
	 */
	int NUMBER_OF_ABSTRACT_LINES = 2;
	int RETAIN_LINE_LENGTH = 80;
	int ABSTRACT_LENGTH_PER_LINE = 64;
	/**
	 * Used as a start index with this length, substring(41, 43) takes the two characters at
	 * indices 41 and 42.
	 */
	int SYMPTOM_CODE_OFFSET	= 41;
	int SYMPTOM_CODE_LENGTH	= 2;
	String APAR_TRANS = "TRANS";
	String ENTER_KEY = "[enter]";
	String TAB_KEY = "[tab]";
	String APAR_S2UPDATE = "S2UPDATE";
	String S2UPDATE_TRANS = "S2 UPDATE TRANSACTION";
	String S2UPDATE_CANCEL	= "S2UPDATE HAS BEEN CANCELLED";
	String APAR_FLAGSET = "FLAGSET";
	String FLAGSET_TRANS = "VALID OPTIONS FOR FLAGSET";
	String SELECT_CLOSING_TYPE = "SELECT CLOSING TYPE:";
	String APAR_CLOSE = "CLOSE";
	String APAR_ROUTE = "ROUTE";
	String VALID_OPTIONS_FOR_ROUTE	= "VALID OPTIONS FOR ROUTE";
	String OPTIONS_ALLOWED = "OPTIONS ALLOWED ARE:";
	/**
	 * Unlike the other commands it has no [enter] token and ends in a space, so it is incomplete
	 * until a record identifier and a key are appended.
	 */
	String DIRECT_RECORD_READ_STRING = "N;-/R ";
	String SUMMARY_TEXT	= "SUMMARY TEXT";
	String FIXTST = "FIXTST";
	String TRANSACTION = "TRANSACTION";
	String REACTIVATE = "RA";
	String AC_START = "AC START";
	String AC_END = "AC END";
	String RECEIPT = "RT";
	String SEVERITY_CHANGE = "SC ";
	String INTRAN = "INTRAN";
	String ASSIGN = "AS 999999 UQ2";
	String ASSIGN_OWNER	= "AS ";
	String REOPEN = "RO";
	String PF1 = "[pf1]";
	String PF2 = "[pf2]";
	String PF3 = "[pf3]";
	String PF5 = "[pf5]";
	String PF6 = "[pf6]";
	String PF9 = "[pf9]";
	String PF11 = "[pf11]";
	String PA2 = "[pa2]";
	/**
	 * COMPLETE and VERIFY are plain "PF11" and "PA2", without the brackets of the PF11 and PA2 key
	 * tokens above, so the two forms never compare equal.
	 */
	String COMPLETE	= "PF11";
	String VERIFY = "PA2";
	/**
	 * CLOSE_CANCEL holds the same value as B, and CLOSE_CANCEL_D the same as D and
	 * CREATE_PTF_BUILD_REQUEST.
	 */
	String CLOSE_CANCEL	= "B";
	String CLOSE_CANCEL_D = "D";
	String MESSAGES = "MESSAGE(S)";
	String RE_VALIDATE = "re-validate";
	/**
	 * The two spellings differ only in letter case; equals and indexOf compare case-sensitively,
	 * so both are needed to match either form.
	 */
	String RE_VALIDATE_2 = "RE-validate";
	String ASSIST = "ASSIST";
	String COMMENTS = "COMMENTS:";
	/**
	 * Close codes follow the pattern "C/" plus three letters; CLOSE_DUPLICATE, "A/", is the one
	 * close constant that breaks it.
	 */
	String CLOSE_INDEPENDENT_SOFTWARE_VENDOR	= "C/ISV";
	String CLOSE_COMPLETE = "CLOSE IS COMPLETE";
	String ROUTE_COMPLETE = "ROUTE COMPLETE";
	String CLOSE_RETURN	= "C/RET";
	String CLOSE_SUGGESTION = "C/SUG";
	String CLOSE_REJECTED = "C/REJ";
	String CLOSE_REQUIREMENT = "C/REQ";
	String ENTER_FIELDS = "ENTER FIELDS AS INDICATED";
	String CASE_STATEMENT_FAILED = "case statement failed";
	String CLOSE_HARDWARE = "C/MCH";
	String NEW_FUNCTION	= "NF";
	String ADDITIONAL_INFORMATION = "AI";
	String BLG1B15A = "BLG1B15A";
	String BLG1B18A = "BLG1B18A";
	String BLG1B012 = "BLG1B012";
	String BLG1B039 = "BLG1B039";
	String BLG1B104 = "BLG1B104";
	String BLG1B107 = "BLG1B107";
	String BLG1B150 = "BLG1B150";
	String BLG1B151 = "BLG1B151";
	String BLG1B153 = "BLG1B153";
	String BLG1B337 = "BLG1B337";
	String BLG1B379 = "BLG1B379";
	String BLG1B404 = "BLG1B404";
	String BLG1B406 = "BLG1B406";
	String BLG1B456 = "BLG1B456";
	String BLG1B461 = "BLG1B461";
	String BLG1B731 = "BLG1B731";
	String BLG1B784 = "BLG1B784";
	String BLG1B785 = "BLG1B785";
	String BLG1B900 = "BLG1B900";
	String UNKNOWN = "0000000";
	String CPU = "CPU";
	String RTN_CODES = "RTN CODES:";
	String EXIT_STRUCTURE = "6"; 
	String CLOSE_USER = "C/USE";
	String CLOSE_DUPLICATE = "A/";
	int APAR_COMMENTS_LENGTH = 64;
	int SUPPORT_CODE_LENGTH = 8;
	int MODULE_MAC_LENGTH = 8;
	String PROBLEM_SUMMARY = "PROBLEM SUMMARY:";
	String CLOSE_PERM_RESTRICTION = "C/PRS";
	String PROBLEM_CONCLUSION = "PROBLEM CONCLUSION:";
	/**
	 * MOD_MAC_PGI_MAX_FIELDS and MOD_MAC_PG1_MAX_FIELDS both equal 68, so a change to one does not
	 * change the other.
	 */
	int MOD_MAC_PGI_MAX_FIELDS = 68;
	int MOD_MAC_OPT_PGS_MAX_FIELDS = 60;
	String SRL = "SRLS:";
	int SRL_LENGTH = 10;
	int SRL_RGI_MAX_FIELDS = 10;
	int SRL_OPT_PGS_MAX_FIELDS = 50;
	/**
	 * Same value as CIRCUMVENTION; HIPER_RELIEF_CIRCUMVENTION further down is that word without
	 * the colon.
	 */
	String CIRCIMVENTION = "CIRCUMVENTION:";
	String PERM_RESTRICTION = "2";
	String CLOSE_UNRECREATABLE_IN_FUTURE = "C/UR1";
	String CLOSE_FIXED_IF_NEXT_RELEASE = "C/FIN";
	String CLOSE_UNRECREATABLE_IN_CURRENT = "C/UR3";
	/**
	 * YES and NO hold the same values as APAR_HIPER_YES and APAR_HIPER_NO, and NO also the same as
	 * NO_PREVENTIVE_SERVICE.
	 */
	String YES = "Y";
	String NO = "N";
	String TEMPORARY_FIX = "TEMPORARY FIX:";
	String MODULES_MACROS = "MODULES/MACROS:";
	String APPLICABLE_COMPONENT = "APPLICABLE COMPONENT LEVEL/SU:";
	String NO_PREVENTIVE_SERVICE = "N";
	String CLOSE_UNRECREATABLE_IN_REPORTED = "C/UR5";
	String CLOSE_PROGRAMMING_ERROR = "C/PER";
	String CLOSE_OTHER_EQUIP_MANUFACTURER = "C/OEM";
	String SYMPTOM_FLAGS = "symptom flags";
	String USAGE_CORRECTION	= "1";
	String GENERAL_INFO	= "6";
	String CLOSE_DOCUMENTATION = "C/DOC";
	String S2UPDATE_COMPLETED = "S2UPDATE COMPLETED";
	int PTF_IN_ERROR_LENGTH	= 7;
	int PTFS_IN_ERROR_MAX_FIELDS = 72;
	String FLAGSET_COMPLETED = "FLAGSET COMPLETED.";
	String PTF_NUMBER_INVALID = "PE PTF NUMBER INVALID";
	String BLOCK_SEPARATOR = "****************************************************************";
	/**
	 * Width check: "USERS AFFECTED: " is 16 characters, and 16 + 44 = 60; with BEGIN_LINE "* " and
	 * END_LINE " *" the line is 64 wide, the same as the per-line lengths above.
	 */
	String USERS_AFFECTED = "USERS AFFECTED: ";
	int USERS_AFFECTED_LENGTH = 44;
	String BEGIN_LINE = "* ";
	String END_LINE = " *";
	String PROBLEM_DESCRIPTION = "PROBLEM DESCRIPTION: ";
	/**
	 * "PROBLEM DESCRIPTION: " is 21 characters, and 21 + 39 = 60, the same inner width as the
	 * other two labelled lines.
	 */
	int PROBLEM_DESCRIPTION_LENGTH = 39;
	String RECOMMENDATION = "RECOMMENDATION: ";
	/**
	 * "RECOMMENDATION: " is 16 characters, and 16 + 44 = 60.
	 */
	int RECOMMENDATION_LENGTH = 44;
	String CLOSE_STANDARDS = "C/STD";
	String MAIN_MENU = "N;[enter]";
	int COMMENTS_PG1_MAX_LINES = 9;
	int COMMENTS_OPT_PGS_MAX_LINES = 10;
	String K_PAGE = "K[enter]";
	String O_PAGE_CMD = "O[enter]";
	String SUMMARY_PAGE_CMD	= "S[enter]";
	String TRACKING = "TRACKING";
	String PARTIAL_ENTRIES = "PARTIAL ENTRIES";
	String INVALID = "INVALID";
	String NOT_FOUND = "NOT FOUND";
	String CUST_PROB_NAME	= "CUST.#/PROB.#/NAME";
	int X3270_WAIT_CYCLES = 60;
	/**
	 * The trailing space separates appended text: STRING_NOT_FOUND + EDIT_COMPLETED reads
	 * "...failed searching for string EDIT COMPLETED".
	 */
	String STRING_NOT_FOUND	= "searchStrOnHost(): failed searching for string ";
	String STRINGS_NOT_FOUND = "searchStr1OrStr2OnHost(): failed searching for strings ";
	/**
	 * Spaces on both sides let it join two fragments: "X" + textInsert + "Y" gives "X received an
	 * unexpected result: Y".
	 */
	String textInsert = " received an unexpected result: ";
	String HOME_KEY = "[home]";
	String PE_SEARCH_STRING	= "PE/Y";
	/**
	 * The last letter of ZEZAP_SEARCH_STRING and ZECERT_SEARCH_STRING equals APAR_ZEZAP and
	 * APAR_ZECERT below.
	 */
	String ZEZAP_SEARCH_STRING = "ZE/Z";
	String ZECERT_SEARCH_STRING	= "ZE/C";
	/**
	 * These are char, not String: the String "C".equals('C') is false because the char boxes to a
	 * Character, so compare with charAt or String.valueOf.
	 */
	char APAR_ZECERT = 'C';
	char APAR_ZEZAP = 'Z';
	char APAR_ZE_NO = 'N';
	String SPECIAL_ACTIVITY = "SPECIAL ACTIVITY= ";
    /**
     * The PTF and APAR severity chars '1' to '3' hold equal values, so a switch on a char cannot
     * use both sets as labels.
     */
    char PTF_SEVERITY_X = 'X';
    char PTF_SEVERITY_1 = '1';
    char PTF_SEVERITY_2 = '2';
    char PTF_SEVERITY_3 = '3';
	char APAR_SEVERITY_1 = '1';
	char APAR_SEVERITY_2 = '2';
	char APAR_SEVERITY_3 = '3';
	char APAR_SEVERITY_4 = '4';
	String ROUTE_TYPE = "ROUTE TYPE";
	String CREATE_PTF_BUILD_REQUEST = "D";
	/**
	 * The trailing space separates the message from a record number appended after it.
	 */
	String ROUTE_COMPLETE_PTF = "ROUTE COMPLETE - NEW RECORD NUMBER IS ";
	String CLOSED = "CLOSED";
	String COPY_SENT	= "CS";
	String APPLICABLE_RELEASE = "APPLICABLE RELEASE:";
	String ENVIRONMENT = "ENVIRONMENT:";
	String APARS_FIXED	= "APARS FIXED:";
	String APPLICABLE_LEVEL	= "APPLICABLE LEVEL:";
	String TRANSACTION_COMPLETED = "TRANSACTION(S) COMPLETED.";
	int PTF_NUMBER_LENGTH = 8;
	String PTF_NUMBER = "PTF NUMBER";
	String TYPE_OF_SOLUTION = "TYPE OF SOLUTION= ";
	String PROJECTED_CLOSE_CODE = "PROJECTED CLOSE CODE= ";
	/**
	 * The value ends in two spaces, making it 16 characters; those spaces are part of what must
	 * match.
	 */
	String STATUS_DETAIL = "STATUS DETAIL=  ";
	String RELIEF_AVAILABLE = "RELIEF AVAILABLE= ";
	/**
	 * The leading space and the spacing around the colon are part of the value and must match
	 * exactly.
	 */
	String INCORRECT_SUPPORT_CODE = " FIELDS MISSING OR INCORRECT :  SUPPORT CODE";
	int MAX_RETRY_COUNT = 3;
	String TRANS_RR = "trans/rr ";
	String LIST_COMPONENT = "LIST COMPONENT";
	String INVALID_COMP = "COMPONENT NOT SUPPORTED";
	String INVALID_REL = "INVALID RELEASE";
	String INVALID_CTI = "INVALID C/T";
	String UNRECOGNIZED_INPUT = "UNRECOGNIZED INPUT";
	String COMPONENT = "COMPONENT";
	String CNCL_RE_ENTER = "CNCL (PF1) OR RE-ENTER TRANSACTION"; 
	String RR = "rr";
	String TRANSACTION_NOT_ALLOWED = "SELECTED TRANSACTION NOT ALLOWED";
	String RR_REROUTE = "RR-REROUTE";	
	String FT = "FT";
	String REQUIRED_TEMPORARY_FIX = "REQUIRED TEMPORARY FIX.";
	String F_PAGE = "F";
	String FEEDBACK = "FEEDBACK";	
	String PAGE_NOT_AVAILABLE = "** REQUESTED PAGE NOT AVAILABLE **";	
	String FB = "FB";
	String COGNIZER_ERROR = "COGNIZER ERROR";
	String SPECATTN_SEARCH_STRING = "SPEC/ATTN/Y";	
    /**
     * The letters A to K are one-character strings; B, D and F hold the same values as
     * CLOSE_CANCEL, CLOSE_CANCEL_D and F_PAGE.
     */
    String A = "A";
    String B = "B";	
    String C = "C"; 
    String D = "D";
    String E = "E";
    String F = "F";
    String G = "G";
    String H = "H";
    String I = "I";
    String J = "J";
    String K = "K"; 
    String ENTER_PTF_NUMBERS = "ENTER PTF NUMBER(S)";
    String ENTER_APPLICABLE_PTF_NUMBERS = "ENTER APPLICABLE PTF NUMBERS";
    String INTENSIFIED_PTF_ENTRIES = "INTENSIFIED PTF ENTRIES";
    String AT_LEAST_ONE_VALID_PTF = "AT LEAST ONE VALID PTF";
    String HIPER_SYMPTOM_FLAGS = "HIPER symptom flags";
    String AFFECTED_RELEASES = "affected release";
    String SELECT_REASONS = "Select one or more REASONS";
    String HIPER_RELIEF_CIRCUMVENTION = "CIRCUMVENTION";	
    String REQUIRED_DATA_OMITTED = "REQUIRED DATA OMITTED";
    String FL = "FL";
    String FREL = "FREL:";    
	String MESSAGE_TO_SUBMITTER = "MESSAGE TO SUBMITTER:";	
	String SPACES_64 = "                                                                ";
    /**
     * These editing and cursor-movement key tokens use the same bracket form as [enter] and [tab],
     * so they can be embedded in a keystroke string.
     */
    String ERASE_LINE = "[erasefld]";
    String ERASE_PAGE = "[erinp]";
    String CURDOWN = "[down]";
    String LAST_LINE = "LAST LINE="; 
    String DISPLAY_ITEM = "DISPLAY-ITEM";
    String NEXT_PAGE = "NEXT PAGE";
    String LAST_PAGE = "LAST PAGE";
    String PTF_RQSTD = "PTF RQSTD:";
    String APAR_FIXED_BY = "APAR FIXED BY:";
    String BPS_CANCELED_PTF = "BPS_CANCELED_PTF";
    String SCRATCHPAD = "SCRATCH-PAD";
    String ALREADY = "ALREADY";
    String APAR_IS_ALREADY_IN_CERTIFICATION = "APAR IS ALREADY IN CERTIFICATION";
    String APAR_IS_NOT_IN_CERTIFICATION = "APAR IS NOT IN CERTIFICATION"; 
    String APARCERT = "APARCERT";
    String END = "END";
    String RECORD_IN_CERTIFICATION = "RECORD IN CERTIFICATION";
    String RCPT = "RECEIPT";
}

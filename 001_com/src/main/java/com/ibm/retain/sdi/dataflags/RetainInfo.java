package com.ibm.retain.sdi.dataflags;

import com.ibm.retain.sdi.RETAINSDIException;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * This class is used to hold RETAIN and other information that gets transferred between the client and the server.
 * It is passed into various methods needing RETAIN information.
 */
public class RetainInfo implements Serializable {
     /**
     * The RETAIN EBC Alternate Sign On User ID.  This variable is used to execute under an alternate sign on id.
     */
    private String altSignon = null;
    
    /**
	 * Optional list of alternate sign on user IDs, set by the client application.
	 */
    private String[] altSignonList = null;
    
    /**
     * The RETAIN EBC Billing Code
     */
    private String billing = null;

    /**
     * This indicates whether RETAIN userid's password is blank.
     */
    private boolean blankPassword = false;

    /**
     * This indicates whether RETAIN userid's password should be changed.
     */
    private boolean changePW = false;

    /**
     * This indicates whether debugging is turned on.
     */
    private boolean debug = false;

    /**
     * The SDI debug trace file name, including the path.
     */
    private String debugTraceFile = null;
    
    /**
     * The SDI debug trace append flag.  If true, debug trace information is appended to the debug trace file.
     */
    private boolean debugTraceFileAppend = false;

    /**
     * The RETAIN EBC 3 character Country.
     */
    private String country = null;

    /**
     * The number of days before the userid's password expires.
     */
    private int daysToPasswordExpired = 0;

    /**
     * Error message associated with a return code error
     */
    private String errorMessage = null;

    /**
     * The RETAIN EBC 7 character custom Billing Code
     */
    private String extbilling = null;

    /**
     * The RETAIN EBC User ID
     */
    private String ID = null;    

    /**
     * The RETAIN EBC Sign On User ID.
     */
    private String ID_EBC = null;    

    /**
     * The RETAIN Node Name
     */
    private String nodeName = null;    
    /**
     * The RETAIN Node 
     */
    private int node = 0;

    /** 
    * The Node number used to override the Org field when executing to a second POC.
    */
    private int overrideNode = 0 ;

    /**
     * The RETAIN ID Password
     */
    private String PW = null;    
    /**
     * The RETAIN Sign On User's Password
     */
    private String PW_EBC = null;    
    
    
    
    /**
     * Set to true if the RetainInfo input is invalid.
     */
    private boolean inputInvalid = false;
     
    /**
     * If input comes from a browser, this flage is set to true.
     */
    private boolean reqFromBrowser = false;

    /**
     * This indicates whether RETAIN userid's password has expired.
     */
    private boolean passwordHasExpired = false;

    /**
     * This indicates whether RETAIN userid's password is invalid.
     */
    private boolean passwordInvalid = false;

    /**
     * This indicates whether RETAIN userid's password will expire soon.  
     */
    private boolean passwordWillExpire = false;

    /**
     * Reason Code for the return code.  This code provides detail information.
     */
    private int reasonCode = 0;

    /**
     * Return Code for Error Reporting.
     */
    private int returnCode = 0;

    /**
     * Optional flag to return error message.  If set, and error return code, get a full message to return to user
     */
    private boolean returnErrorMessage = false;

    /**
     * The RETAIN server
     */
    private String remoteHost = null;    
    /**
     * The RETAIN server port
     */
    private int remotePort = 0;

    /**
     * SDIPropertiesKey
     */
    private String SDIPropertiesKey = null;

    /**
     * SDIPropertiesPathFile
     */
    private String SDIPropertiesPathFile = null;

    /**
     * Socket timeout
     */
    private int socketTimeout = 0;

    /**
     * This is the string representation of the time on the mainframe system at the time of creation
     */
    private String systemTime = null;

    /**
     * The user userIdUnknown.  If set to true then the userId returned has not beein found by RETAIN
     */
    private boolean userIdUnknown = false;

    /**
     * The user userIdInactive.  If set to true then the userId is inactive
     */
    private boolean userIdInactive = false;

    /**
     * The user userIdBlocked.  If set to true then the userId is blocked
     */
    private boolean userIdBlocked = false;
    
    /**
     * This indicates whether the RETAIN use the TESTNODE
     */
    private boolean useTestNode = false;

    /**
     * The RETAIN test node.
     */
    private String testNode = null;
    
    /**
     * This indicates whether the RETAIN use the IP name.
     */
    private boolean useIPName = true;

    /**
     * Warning message returned from RETAIN.
     */
    private String warningMessage = null;
    
    /**
     * Indicate whether the source of IP is from RetainInfo or Propertes file
     */
    private int IPSource = 0;
    /**
     * Entry i names node i+1, so this order must stay in step with the int constants below;
     * getNode(String) relies on that position.
     */
    public static final String[] nodeNames = new String[]
    		{"RAL_TEST1","RAL_TEST2","RAL_PROD1","RAL_PROD2","RAL_URSF1","RAL_URSF2",
    		"RTA_TEST1","RTA_TEST2","RTA_PROD1","RTA_PROD2",
    		"SF2_TEST1","SF2_TEST2","SF2_PROD1","SF2_PROD2","SF2_URSF1","SF2_URSF2",
    		"BDC_TEST1","BDC_TEST2","BDC_PROD1","BDC_PROD2",
    		"RS4_PROD1","RS4_TEST1","RS3_PROD1","RS3_TEST1","RS3_URSF1","RS3_URSF2",
    		"UTR_PROD1","UTR_TEST1","UTR_URSF1","UTR_URSF2","UTS_PROD1","UTS_TEST1",
    		"MV1_TEST1","MV1_TEST2","MV2P_TEST1","MV2P_TEST2","MV2_TEST1","MV2_TEST2"};
    /**
     * This is a fixed-size List view backed by nodeNames. indexOf sees any change made to the
     * array's entries, and add or remove throws UnsupportedOperationException.
     */
    public static final List nodeList = Arrays.asList(nodeNames);
	
    
    /*The following are returned from Retain Sign On*/
    public static final int RAL_TEST1 = 1;
    public static final int RAL_TEST2 = 2;
    public static final int RAL_PROD1 = 3;
    public static final int RAL_PROD2 = 4;
    public static final int RAL_URSF1 = 5;
    public static final int RAL_URSF2 = 6;
    public static final int RTA_TEST1 = 7;
    public static final int RTA_TEST2 = 8;
    public static final int RTA_PROD1 = 9;
    public static final int RTA_PROD2 = 10;
    public static final int SF2_TEST1 = 11;
    public static final int SF2_TEST2 = 12;
    public static final int SF2_PROD1 = 13;
    public static final int SF2_PROD2 = 14;
    public static final int SF2_URSF1 = 15;
    public static final int SF2_URSF2 = 16;
    public static final int BDC_TEST1 = 17;
    public static final int BDC_TEST2 = 18;
    public static final int BDC_PROD1 = 19;
    public static final int BDC_PROD2 = 20;
    public static final int RS4_PROD1 = 21;
    public static final int RS4_TEST1 = 22;
    public static final int RS3_PROD1 = 23;
    public static final int RS3_TEST1 = 24;
    public static final int RS3_URSF1 = 25;
    public static final int RS3_URSF2 = 26;
    public static final int UTR_PROD1 = 27;
    public static final int UTR_TEST1 = 28;
    public static final int UTR_URSF1 = 29;
    public static final int UTR_URSF2 = 30;
    public static final int UTS_PROD1 = 31;
    public static final int UTS_TEST1 = 32;
    public static final int MV1_TEST1 = 33;
    public static final int MV1_TEST2 = 34;
    public static final int MV2P_TEST1 = 35;
    public static final int MV2P_TEST2 = 36;
    public static final int MV2_TEST1 = 37;
    /**
     * This is the highest node number. setNode's upper bound of 38 and the length of nodeNames
     * must match it, and getPOCID and getPOCName must cover every value from 1 up to here.
     */
    public static final int MV2_TEST2 = 38;



    /**
     * Constructor that sets all the member variables
     * 
     * @param ID The userid
     * @param PW The userid's password
     * @param billing The billing code
     * @param extBilling The extended billing code
     * @param country The country
     * @exception IllegalArgumentException
     * @exception RETAINSDIException
     *
     */
    public RetainInfo(String ID, String PW, String billing, String extBilling, String country) throws IllegalArgumentException, RETAINSDIException {
        // Each setter validates and throws on bad input, so a rejected argument aborts
        // construction. The ID is checked first, so an invalid ID gives RETAINSDIException before
        // any password, billing or country check runs.
        setID(ID);
        setPW(PW);
        setBill(billing);
        setExtBill(extBilling);
        setCountry(country);
    }


    /**
     * Constructor that sets all the member variables
     * 
     * @param ID The userid
     * @param PW The userid's password
     * @param billing The billing code
     * @param extBilling The extended billing code
     * @param country The country
     * @param node The node
     * @exception IllegalArgumentException 
     * @exception RETAINSDIException 
     */
    public RetainInfo(String ID, String PW, String billing, String extBilling, String country, int node) throws IllegalArgumentException, RETAINSDIException {
        this(ID, PW, billing, extBilling, country);
        // The node is validated only after the five other fields pass. A node outside 1 to 38
        // throws IllegalArgumentException.
        setNode(node);
    }

    /**
     * Constructor that does not set any member variables.
     */
    public RetainInfo() {}

    /**
     * Set the alternate EBC Sign-on UserId.  This is used to sign-on under an alternate USerId
     * 
     * @param    altSignon    String representing the alternate EBC Sign-on UserId
     * @exception IllegalArgumentException 
     */
    public void setAltSignon(String altSignon) {
        // Null, or fewer than 3 characters, is rejected. There is no upper length limit.
        if (altSignon == null || altSignon.length() < 3) {
        	throw new IllegalArgumentException("Invalid Alt Signon");
        }
        boolean ok= true;
        String validChar = "0123456789";
        // The loop stops at the first character that is not an ASCII digit, so "12A45" fails on
        // its third character.
        for (int i=0; i<altSignon.length() && ok; i++) {
      	  if (validChar.indexOf(altSignon.charAt(i)) == -1) {
      		  ok=false;
      	  }	
        }  
        if (!ok) {
        	throw new IllegalArgumentException("Invalid altSignon.  AltSignon must be all numeric");
        }
        
        // The value is stored unchanged. A rejected value leaves any earlier altSignon in place.
        this.altSignon = altSignon;

    }

    /**
     * Get the alternate EBC Sign-on UserId.
     * @return The alternate EBC Sign-on id previously set.  Null if none is set 
     */
    public String getAltSignon() {
        return altSignon;
    }

    
    /**
     * Set the list of Alternate Sign On User Ids.
     * This list must be set by the client.
     * @param    altSignonList    String array of Alternate Sign On User Ids the client would like to use.
     */
    public void setAltSignonList(String[] altSignonList) {
        // This keeps the caller's array reference, so later changes to its elements are seen here.
        // Null clears the list.
        this.altSignonList = altSignonList;
    }

    /**
     * Get the list of Alternate Sign On User Ids.
     * @return The list of Alternate Sign On User Ids.
     */
    public String[] getAltSignonList() {
        // This returns the stored array itself, not a copy.
        return altSignonList;
    }

    /**
     * Set the billing code.  If the billing code is longer than 5 characters, it is cut off after 5 characters.
     * The code will be capitalized automatically.
     * @param    billing    String representing the billing code
     * @exception IllegalArgumentException 
     */
    public void setBill(String billing) {
        // Null or empty input throws. Any other length is accepted and forced to exactly 5
        // characters.
        if (billing == null) {
        	throw new IllegalArgumentException("Invalid RETAIN Billing ID");
        } else {
        	if (billing.length() == 0) {
        		throw new IllegalArgumentException("Invalid RETAIN Billing ID");
        	}
        }
        StringBuffer buffer = new StringBuffer(billing);
        buffer.setLength(5);
        this.billing = buffer.toString().toUpperCase();
    }

    /**
     * Returns the billing code
     * @return billing code
     */
    public String getBill() {
        return billing;
    }

    /**
     * Set whether the user wants to change the RETAIN userid's password
     * @param    changePW    boolean
     */
    public void setChangePW(boolean changePW) {
        this.changePW = changePW;
    }

    /**
     * Returns whether the user wants to change the RETAIN userid's password
     * @return boolean True if the user want to change the RETAIN userid's password.  False otherwise.
     */
    public boolean getChangePW() {
        return changePW;
    }

    /**
     * Set the country code.  The country code must be exactly 3 characters in length.
     * @param    country    String representing the country code
     * @exception IllegalArgumentException 
     */
    public void setCountry(String country) {
        // The length must be exactly 3, checked before upper-casing, so null or "us" throws while
        // "usa" is stored as "USA".
        if (country==null || country.length()!=3) {
        	throw new IllegalArgumentException("Invalid Country");
        }
        this.country = country.toUpperCase();
    }
    
    /**
     * Returns country code. 
     * @return country code
     */
    public String getCountry() {
        return country;
    }
    
    /**
     * Set the number of days left until the password has expired
     * @param    daysToPasswordExpired    integer representing the number of days until the password expires(can be negative)
     */
    public void setDaysToPasswordExpired(int daysToPasswordExpired) {
        this.daysToPasswordExpired = daysToPasswordExpired;
    }
    
    /**
     * Get the number of days left until the password has expired
     * @return The number of days left until the password expires.  The return code can be a negative number.
     */
    public int getDaysToPasswordExpired() {
        return daysToPasswordExpired;
    }

    /**
     * Set flag to turn on debug information.
     * 
     * @param    debug          boolean inidicating debug or not
     * @param    blankPassword  boolean inidicating if the RETAIN password is blank
     */
    public void setDebug(boolean debug, boolean blankPassword) {
        // This also overwrites blankPassword, replacing any value set earlier through
        // setBlankPassword.
        this.debug = debug;
        this.blankPassword = blankPassword;
    }
    
    /**
     * Get flag that indicates we are doing debug information
     * @return boolean true if doing debug, false otherwise
     */
    public boolean getDebug() {
        return debug;
    }

    /**
     * Set blankPassword indicating RETAIN password is blank
     * 
     * @param    blankPassword   boolean indicating if the RETAIN password is blank
     */
    public void setBlankPassword(boolean blankPassword) {
        this.blankPassword = blankPassword;
    }
    
    /**
     * Get flag that indicates the RETAIN password is blank
     * @return boolean  True if RETAIN password is blank, false otherwise
     */
    public boolean getBlankPassword() {
        return blankPassword;
    }


    /**
     * Set debug trace file path and name
     * 
     * @param    debugTraceFile  String with path and file name of debug trace file.
     */
    public void setDebugTraceFile(String debugTraceFile) {
        this.debugTraceFile = debugTraceFile;
    }
    
    /**
     * Get debug trace file path and name
     * @return String with path and file name of debug trace file
     */
    public String getDebugTraceFile() {
        return debugTraceFile;
    }
    

    /**
     * Set debug trace file append flag
     * 
     * @param    debugTraceFileAppend  boolean indicated if debug traces should be append to existing one.
     */
    public void setDebugTraceFileAppend(boolean debugTraceFileAppend) {
        this.debugTraceFileAppend = debugTraceFileAppend;
    }
    
    /**
     * Get debug trace file append flag
     * @return boolean, true if append to existing debug trace file
     */
    public boolean getDebugTraceFileAppend() {
        return debugTraceFileAppend;
    }
    


    /**
     * Set the error message associated with a return code error
     * 
     * @param    errorMessage       error message associated with a return code error
     */
    public void setErrorMessage(String errorMessage ) {
        this.errorMessage  = errorMessage;
    }
    
    /**
     * Get the error message associated witha return code error
     * @return String  error message 
     */
    public String getErrorMessage() {
        return errorMessage ;
    }
    

    /**
     * Set the extended billing code.  If the extended billing code is longer than 7 characters, it is cut off after 7 characters.
     * The code will be capitalized automatically.
     * @param    extBilling    String representing the extended billing code
     * @exception IllegalArgumentException 
     */
    public void setExtBill(String extBilling) {
        if (extBilling == null) {
        	throw new IllegalArgumentException("Invalid RETAIN Extended Billing ID");
        } else {
        	if (extBilling.length() == 0) {
        		throw new IllegalArgumentException("Invalid RETAIN Extended Billing ID");
        	}
        }
        StringBuffer buffer = new StringBuffer(extBilling.toUpperCase());
        // For example, "abc1234xyz" becomes "ABC1234".
        buffer.setLength(7);
        this.extbilling = buffer.toString().toUpperCase();
    }

    /**
     * Returns the extended billing code
     * @return extended billing code
     */
    public String getExtBill() {
        return extbilling;
    }

    /**
     * Set the user id.  The user id must be exactly 6 characters in length.  The user id will be capitalized
     * automatically.
     * @param    ID    String representing the EBC userId
     * @exception RETAINSDIException 
     */
    public void setID(String ID) throws RETAINSDIException {
        // Null and any length other than 6 both raise RETAINSDIException with code 5001. The
        // billing and country setters throw IllegalArgumentException instead.
        if (ID == null) {
        	throw new RETAINSDIException(5001,"Invalid RETAIN ID","","");
        } else {
        	if (ID.length() != 6) {
        		throw new RETAINSDIException(5001,"Invalid RETAIN ID","","");
        	}
        }
        // The ID is stored upper-cased, so "abc123" becomes "ABC123".
        this.ID = ID.toUpperCase();
    }
    
    /**
     * Get the EBC UserId.
     * @return EBC userId previously set.  Null if none is set 
     */
    public String getID() {
        return ID;
    }
    
    /**
     * Set the EBC Sign-on UserId.  This is used to sign on under a different Retain sign-on id.
     * 
     * @param    ID    String representing the EBC Sign-on UserId
     * @exception RETAINSDIException 
     */
    public void setID_EBC(String ID) throws RETAINSDIException {
        // The rule and error code are the same as setID. A rejected value leaves ID_EBC unchanged.
        if (ID == null) {
        	throw new RETAINSDIException(5001,"Invalid RETAIN ID","","");
        } else {
        	if (ID.length() != 6) {
        		throw new RETAINSDIException(5001,"Invalid RETAIN ID","","");
        	}
        }
        this.ID_EBC = ID.toUpperCase();

    }

    /**
     * Get the EBC Sign-on UserId.  This is used to sign on under a different Retain sign-on id.
     * @return The EBC Sign-on id previously set.  Null if none is set 
     */
    public String getID_EBC() {
        return ID_EBC;
    }

    /**
     * Set the node the user wants to use.  The valid RETAIN nodes are 1 - 38.
     * @param    node    int representing the node
     * @exception IllegalArgumentException 
     */
    public void setNode(int node) {
     // The bounds match the node constants RAL_TEST1 (1) through MV2_TEST2 (38). The initial value
     // 0 therefore means no node has been set.
     if ((node < 1) || (node > 38)) {
        	throw new IllegalArgumentException("Invalid Node " + node);
        } 
        this.node = node;
    }

    /**
     * Get the node.
     * @return node previously set
     */
    public int getNode() {
        return node;
    }
  
    /**
     * Returns the node number for a node name, or 0 if the name is unknown.
     */
    public static int getNode(String _nodeName) {
    	// indexOf returns -1 for a name not in the list, so an unknown name gives 0. Matching is
    	// exact and case-sensitive against the underscore names: "RAL_PROD1" gives 3, but
    	// "ral_prod1" or "RAL PROD1" gives 0.
    	return nodeList.indexOf(_nodeName)+1;
    }
    
    /**
     * Set the node name.  The name is capitalized automatically.
     * @param nodeName The node name
     */
    public void setNodeName(String nodeName) {
        // Null throws NullPointerException from toUpperCase. The name is not checked against
        // nodeNames.
        this.nodeName = nodeName.toUpperCase();
    }
    
    /**
     * Get the node name.
     * @return node name previously set
     */
    public String getNodeName() {
        return nodeName;
    }
    
    
    /**
     * Set override of Node to be  used when executing to a second POC.
     * @param    overrideNode    int representing the override Node
     */
    public void setOverrideNode(int overrideNode) {
        // Unlike setNode, no range check is applied, so any int, including 0, is stored.
        this.overrideNode = overrideNode; 
    }
    
    /**
     * Get the overrideNode.
     * @return overrideNode int representing the override Node
     */
    public int getOverrideNode() {
	return overrideNode; 
    }
  
    	/**
    * Set the RETAIN userid's password.
    * 
    * @param    PW    String representing the userid's password
    * @exception RETAINSDIException 
    */
   public void setPW(String PW) throws RETAINSDIException{
	   // The password must be 4 to 8 characters inclusive; null or any other length raises
	   // RETAINSDIException with code 5002. The stored value is upper-cased.
	   if ((PW == null) || (PW.length() < 4) || (PW.length() > 8)) {
		   throw new RETAINSDIException(5002, "Invalid RETAIN Password", "", "");
	   }
	   this.PW = PW.toUpperCase();
    }
   
    /**
    * Set the RETAIN EBC sign-on user id's password.
    * 
    * @param    PW    String representing RETAIN EBC sign-on user id's password
    * @exception RETAINSDIException 
    */
    public void setPW_EBC(String PW) throws RETAINSDIException{
   	   // The length rule and error code are the same as setPW, and the value is likewise stored
   	   // upper-cased.
   	   if ((PW == null) || (PW.length() < 4) || (PW.length() > 8)) {
   		   throw new RETAINSDIException(5002, "Invalid RETAIN Password", "", "");
   	   }
   	   this.PW_EBC = PW.toUpperCase();
       }

    /**
     * Get the RETAIN user id's password.
     * @return userid's password. 
     */
    public String getPW() {
        return PW;
    }
    
    /**
    * Get the RETAIN EBC sign-on user id's password.
    * @return RETAIN EBC sign-on user id's password. 
    */
    public String getPW_EBC() {
       return PW_EBC;
    }

    /**
	 * Set whether the RetainInfo input is invalid.
     * @param inputInvalid true if the input is invalid
	 */
	public void setInputInvalid(boolean inputInvalid) {
		this.inputInvalid = inputInvalid;
	}
    
	/**
	 * Tells whether the RetainInfo input is invalid.
     * @return true if the input is invalid, false otherwise.
	 */
	public boolean getInputInvalid() {
		return inputInvalid ;
	}
    
    /**
     * Set the IP source.
     * @param IPSource
     *Indicate whether the source of IP is from RetainInfo or Propertes file
     */
    public void setIPSource(int IPSource){
    	this.IPSource	= IPSource;
    }
    
    /**
     * Return the IP source flage
     * @return int indicating whether the source of IP is from RetainInfo or properties file
     */
    public int getIPSource(){
    	return IPSource;
    }
    
    
    /**
     * Set whether the password has expired.
     * @param passwordHasExpired  True if password has expired, false otherwise
     */
    public void setPasswordHasExpired(boolean passwordHasExpired) {
        this.passwordHasExpired = passwordHasExpired;
    }

    /**
     * True if sign-on password has expired
     * @return True if password has expires, false otherwise
     */
    public boolean getPasswordHasExpired() {
        return passwordHasExpired;
    }

    /**
     * Set whether the password is invalid
     * @param passwordInvalid  True if password is invalid, false otherwise
     */
    public void setPasswordInvalid(boolean passwordInvalid) {
        this.passwordInvalid = passwordInvalid;
    }

    /**
     * True if password is invalid.
     * @return True if password is invalid, false otherwise
     */
    public boolean getPasswordInvalid() {
        return passwordInvalid;
    }

    /**
     * Set whether the password will expire soon.
     * @param passwordWillExpire True if password will expire, false otherwise
     */
    public void setPasswordWillExpire(boolean passwordWillExpire) {
        this.passwordWillExpire = passwordWillExpire;
    }

    /**
     * True if sign-on password will expire 
     * @return True if password will expires, false otherwise
     */
    public boolean getPasswordWillExpire() {
        return passwordWillExpire;
    }

    /**
     * The internet address or name of the RETAIN System.  The name can be in either notation, i.e. "localhost" or "127.0.0.1".
     * @param remoteHost  String representing the RETAIN system to communicate with
     */
    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }
    
   /**
     * Returns the RETAIN server 
     * @return remoteHost String representing the RETAIN system being contacted
     */
    public String getRemoteHost() {
        return remoteHost;
    }

  /**
     * The port for the RETAIN server
     * @param remotePort  int representing the remote port being contacted
     */
  public void setRemotePort(int remotePort) {
      this.remotePort = remotePort;
  }
    
  /**
   * Return the remote port
   * @return The remote port being contacted
   */
   public int getRemotePort() {
       return remotePort;
   }
   
   /**
     * The boolean indicating request came from browser
     * @param reqFromBrowser  boolean indicating whether request came from a browser (true = yes, false = Nope)
     */
  public void setReqFromBrowser(boolean reqFromBrowser) {
      this.reqFromBrowser = reqFromBrowser;
  }
    
  /**
   * Return the boolean indicating whether request came from a browser
   * @return reqFromBrowser boolean indicating whether request came from a browser
   */
   public boolean getReqFromBrowser() {
       return reqFromBrowser;
   }

   /**
    * The reason code associated with the return code.
    * @param reasonCode  int representing the reason code
    */
   public void setReasonCode(int reasonCode) {
       this.reasonCode = reasonCode;
   }

   /**
    * Returns the reason code associated with the return code.
    * @return int representing the reason code
    */
   public int getReasonCode() {
       return reasonCode;
   }

   /**
    * Set the return code.
    * @param returnCode  int representing the return code (for SDI purposes)
    */
  public void setReturnCode(int returnCode) {
      this.returnCode = returnCode;
  }
	    
  /**
    * Returns the return code (for SDI purposes).
    * @return returnCode  the return code (for SDI purposes)
    */
    public int getReturnCode() {
       return returnCode;
    }

    /**
     * Set flag to return an error message to the user
     * @param returnErrorMessage  boolean indicating if any error messages should be returned
     */
    public void setReturnErrorMessage(boolean returnErrorMessage) {
        this.returnErrorMessage = returnErrorMessage;
    }
    
    /**
     * Get flag that indicates to return an error message to user
     * @return boolean  True if we want to return an error message
     */
    public boolean getReturnErrorMessage() {
        return returnErrorMessage;
    }

    /**
     * The file path and file name used for configuration of SDI API
     * @param _SDIPropertiesPathFile The path and file for configuration of SDI API
     */
    public void setSDIPropertiesPathFile(String _SDIPropertiesPathFile) {
      this.SDIPropertiesPathFile = _SDIPropertiesPathFile;
    }
		    
    /**
     * Return the file path and file name for configuration of SDI API 
     * @return String file path and file name used for configuration of SDI API
     */
    public String getSDIPropertiesPathFile() {
       return SDIPropertiesPathFile;
    }
		    		    
    /**
     * Set the SDIPropertiesKey.
     * @param _SDIPropertiesKey  String representing the SDIPropertiesKey
     */
    public void setSDIPropertiesKey(String _SDIPropertiesKey) {
      this.SDIPropertiesKey = _SDIPropertiesKey;
    }
		    
    /**
     * Return the SDIPropertiesKey
     * @return String representing the SDIPropertiesKey
     */
    public String getSDIPropertiesKey() {
       return SDIPropertiesKey;
    }
   
    /**
     * Set the socket timeout.
     * @param _socketTimeout  int representing the socketTimeout
     */
    public void setSocketTimeout(int _socketTimeout) {
      this.socketTimeout = _socketTimeout;
    }
		    
    /**
     * Return the socket timeout
     * @return int representing the socketTimeout
     */
    public int getSocketTimeout() {
       return socketTimeout;
    }
		    
        
    /**
     * Set the date and time of the mainframe systems time at time of creation from a ServerStamp
     * 
     * @param    systemTime    String representing the system time on the server at the time the ServerStamp object is created
     */
    public void setSystemTime(String systemTime) {
    	String month = null;
    	String date = "";
        // The input must have at least 14 characters laid out as year(4), month(2), day(2),
        // hour(2), minute(2), second(2). A shorter string throws StringIndexOutOfBoundsException
        // and null throws NullPointerException. Characters after the fourteenth are ignored.
        date = systemTime.substring(4,6);  //month
        date += "/";
        date += systemTime.substring(6,8);  //day
        date += "/";
        date += systemTime.substring(0,4);  //year
        date += "  ";
        date += systemTime.substring(8,10);  //hours
        date += ":";
        date += systemTime.substring(10,12);  //minute
        date += ":";
        date += systemTime.substring(12,14);  //seconds
        
    	// The value is stored as "MM/DD/YYYY  hh:mm:ss", with two spaces between date and time, so
    	// getSystemTime never returns the raw input.
    	this.systemTime = date;

    }

    /**
     * This is the string representation of the time on the mainframe system at the time of creation
     * @return The systemTime representation
     */
    public String getSystemTime() {
        return systemTime;
    }

  /**
	 * Set whether to use the IP Name.
	 * @param useIPName
	 */
	public void setUseIPName(boolean useIPName) {
		this.useIPName = useIPName;
	}
    
	/**
	 * Get whether to use the IP Name.
	 * @return true if the IP name is used
	 */
	public boolean getUseIPName() {
		return useIPName;
	}

  /**
   * The useridBLocked flag.  If set to true then the userId is blocked
   * @param userIdBlocked boolean, true if the userId is blocked, false otherwise.
   */
  public void setUserIdBlocked(boolean userIdBlocked) {
      this.userIdBlocked = userIdBlocked;
  }
    
  /**
	   * public method to get the useridBlocked flag. 
	   */
	  public boolean getUserIdBlocked() {
	      return userIdBlocked;
	  }
	    
  /**
   * The useridInactive flag.  If set to true then the userId is inactive
   * @param userIdInactive boolean, true if the userId is inactive, false otherwise.
   */
  public void setUserIdInactive(boolean userIdInactive) {
      this.userIdInactive = userIdInactive;
  }
    
  /**
	   * public method to retain the useridInactive flag. 
	   */
	  public boolean getUserIdInactive() {
	      return userIdInactive;
	  }
	    
  /**
   * The userIdUnknown flag.  If set to true then the userId has not beein found by RETAIN
   * @param userIdUnknown boolean, true if the userId is unknown, false otherwise.
   */
  public void setUserIdUnknown(boolean userIdUnknown) {
      this.userIdUnknown = userIdUnknown;
  }
    
  /**
   * public method to retain the userIdUnknown flag.
   */
  public boolean getUserIdUnknown() {
      return userIdUnknown;
  }
    
    /**
     * Warning message returned 
     * @param warningMessage  warning message
     */
    public void setWarningMessage(String warningMessage ) {
        this.warningMessage  = warningMessage;
    }
    
    /**
     * Get the warning message 
     * @return  warning message 
     */
    public String getWarningMessage() {
        return warningMessage ;
    }
    
	/**
     * public method to return the POC id from a given name.
     * Returns the int ID for the POC name passed into tjis method
	 * @param poc
	 * @return int ID associated with a POC
	 */
	public static int getPOCID(String poc){
	  // This stays 0 when the name matches none of the cases, so 0 means an unknown name.
	  int poc_id	= 0;
	  // Every test runs and there is no early return. The names are distinct, so at most one
	  // matches. Matching is exact and case-sensitive, and a null name throws
	  // NullPointerException.
	  if (poc.equals("RAL TEST1")) poc_id = RetainInfo.RAL_TEST1;
	  if (poc.equals("RAL TEST2")) poc_id = RetainInfo.RAL_TEST2;
	  // A bare site name such as "RAL" maps to that site's PROD1 node. The PROD2, TEST and URSF
	  // nodes carry a suffix after one space, not the underscore used in nodeNames.
	  if (poc.equals("RAL")) poc_id = RetainInfo.RAL_PROD1;
	  if (poc.equals("RAL PROD2")) poc_id = RetainInfo.RAL_PROD2;
	  if (poc.equals("RAL URSF1")) poc_id = RetainInfo.RAL_URSF1;
	  if (poc.equals("RAL URSF2")) poc_id = RetainInfo.RAL_URSF2;
	    
	  if (poc.equals("RTA TEST1")) poc_id = RetainInfo.RTA_TEST1;
	  if (poc.equals("RTA TEST2")) poc_id = RetainInfo.RTA_TEST2;
	  if (poc.equals("RTA")) poc_id = RetainInfo.RTA_PROD1;
	  if (poc.equals("RTA PROD2")) poc_id = RetainInfo.RTA_PROD2;
	    
	  if (poc.equals("SF2 TEST1")) poc_id = RetainInfo.SF2_TEST1;
	  if (poc.equals("SF2 TEST2")) poc_id = RetainInfo.SF2_TEST2;
	  if (poc.equals("SF2")) poc_id = RetainInfo.SF2_PROD1;
	  if (poc.equals("SF2 PROD2")) poc_id = RetainInfo.SF2_PROD2;
	  if (poc.equals("SF2 URSF1")) poc_id = RetainInfo.SF2_URSF1;
	  if (poc.equals("SF2 URSF2")) poc_id = RetainInfo.SF2_URSF2;

	  if (poc.equals("BDC TEST1")) poc_id = RetainInfo.BDC_TEST1;
	  if (poc.equals("BDC TEST2")) poc_id = RetainInfo.BDC_TEST2;
	  if (poc.equals("BDC")) poc_id = RetainInfo.BDC_PROD1;
	  if (poc.equals("BDC PROD2")) poc_id = RetainInfo.BDC_PROD2;

	  if (poc.equals("RS4")) poc_id = RetainInfo.RS4_PROD1;
	  if (poc.equals("RS4 TEST1")) poc_id = RetainInfo.RS4_TEST1;

	  if (poc.equals("RS3")) poc_id = RetainInfo.RS3_PROD1;
	  if (poc.equals("RS3 TEST1")) poc_id = RetainInfo.RS3_TEST1;
	  if (poc.equals("RS3 URSF1")) poc_id = RetainInfo.RS3_URSF1;
	  if (poc.equals("RS3 URSF2")) poc_id = RetainInfo.RS3_URSF2;

	  if (poc.equals("UTR")) poc_id = RetainInfo.UTR_PROD1;
	  if (poc.equals("UTR TEST1")) poc_id = RetainInfo.UTR_TEST1;
	  if (poc.equals("UTR URSF1")) poc_id = RetainInfo.UTR_URSF1;
	  if (poc.equals("UTR URSF2")) poc_id = RetainInfo.UTR_URSF2;

	  if (poc.equals("UTS")) poc_id = RetainInfo.UTS_PROD1;
	  if (poc.equals("UTS TEST1")) poc_id = RetainInfo.UTS_TEST1;
	    
	  // These names do not follow the constant names; "BOL1" maps to MV1_TEST1 (33) and "BDD2" to
	  // MV2_TEST2 (38).
	  if (poc.equals("BOL1")) poc_id = RetainInfo.MV1_TEST1;
	  if (poc.equals("BOL2")) poc_id = RetainInfo.MV1_TEST2;
	  if (poc.equals("B2P")) poc_id = RetainInfo.MV2P_TEST1;
	  if (poc.equals("M2P")) poc_id = RetainInfo.MV2P_TEST2;
	  if (poc.equals("BDD1")) poc_id = RetainInfo.MV2_TEST1;
	  if (poc.equals("BDD2")) poc_id = RetainInfo.MV2_TEST2;

	  return poc_id;
	  }
	
	  /**
     * Returns the POC name for a given POCID passed into this method
     * @return POC name associted with a given POC id
     */
	public static String getPOCName(int poc_id){
	  // This stays null for any id that is not one of the node constants, including 0 and values
	  // above 38.
	  String poc = null;
	  
	  if (poc_id == RetainInfo.RAL_TEST1) poc = "RAL TEST1";
	  if (poc_id == RetainInfo.RAL_TEST2) poc = "RAL TEST2";
	  // A PROD1 node maps back to the bare site name, mirroring getPOCID.
	  if (poc_id == RetainInfo.RAL_PROD1) poc = "RAL";
	  if (poc_id == RetainInfo.RAL_PROD2) poc = "RAL PROD2";
	  if (poc_id == RetainInfo.RAL_URSF1) poc = "RAL URSF1";
	  if (poc_id == RetainInfo.RAL_URSF2) poc = "RAL URSF2";
	    
	  if (poc_id == RetainInfo.RTA_TEST1) poc = "RTA TEST1";
	  if (poc_id == RetainInfo.RTA_TEST2) poc = "RTA TEST2";
	  if (poc_id == RetainInfo.RTA_PROD1) poc = "RTA";
	  if (poc_id == RetainInfo.RTA_PROD2) poc = "RTA PROD2";
	    
	  if (poc_id == RetainInfo.SF2_TEST1) poc = "SF2 TEST1";
	  if (poc_id == RetainInfo.SF2_TEST2) poc = "SF2 TEST2";
	  if (poc_id == RetainInfo.SF2_PROD1) poc = "SF2";
	  if (poc_id == RetainInfo.SF2_PROD2) poc = "SF2 PROD2";
	  if (poc_id == RetainInfo.SF2_URSF1) poc = "SF2 URSF1";
	  if (poc_id == RetainInfo.SF2_URSF2) poc = "SF2 URSF2";

	  if (poc_id == RetainInfo.BDC_TEST1) poc = "BDC TEST1";
	  if (poc_id == RetainInfo.BDC_TEST2) poc = "BDC TEST2";
	  if (poc_id == RetainInfo.BDC_PROD1) poc = "BDC";
	  if (poc_id == RetainInfo.BDC_PROD2) poc = "BDC PROD2";

	  if (poc_id == RetainInfo.RS4_PROD1) poc = "RS4";
	  if (poc_id == RetainInfo.RS4_TEST1) poc = "RS4 TEST1";

	  if (poc_id == RetainInfo.RS3_PROD1) poc = "RS3";
	  if (poc_id == RetainInfo.RS3_TEST1) poc = "RS3 TEST1";
	  if (poc_id == RetainInfo.RS3_URSF1) poc = "RS3 URSF1";
	  if (poc_id == RetainInfo.RS3_URSF2) poc = "RS3 URSF2";

	  if (poc_id == RetainInfo.UTR_PROD1) poc = "UTR";
	  if (poc_id == RetainInfo.UTR_TEST1) poc = "UTR TEST1";
	  if (poc_id == RetainInfo.UTR_URSF1) poc = "UTR URSF1";
	  if (poc_id == RetainInfo.UTR_URSF2) poc = "UTR URSF2";

	  if (poc_id == RetainInfo.UTS_PROD1) poc = "UTS";
	  if (poc_id == RetainInfo.UTS_TEST1) poc = "UTS TEST1";
	    
	  if (poc_id == RetainInfo.MV1_TEST1) poc = "BOL1";
	  if (poc_id == RetainInfo.MV1_TEST2) poc = "BOL2";
	  if (poc_id == RetainInfo.MV2P_TEST1) poc = "B2P";
	  if (poc_id == RetainInfo.MV2P_TEST2) poc = "M2P";
	  if (poc_id == RetainInfo.MV2_TEST1) poc = "BDD1";
	  if (poc_id == RetainInfo.MV2_TEST2) poc = "BDD2";

	  return poc;
	  }
}

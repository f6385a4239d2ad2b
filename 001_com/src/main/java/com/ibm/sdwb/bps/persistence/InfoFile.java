package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.util.Trace;

import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * The InfoFile holds the requisite lists of a distribution item and builds
 * the info file text from them.
 */
public class InfoFile extends Persistence {

//------------------------------------------------------------------------------
// Instance Variables
//------------------------------------------------------------------------------

  /* Persistence instance variables */

  private Array prereqs_;
  private Array coreqs_;
  private Array ifreqs_;
  private Array supercedes_;
  
  private String fileName_ = "Infofile.txt";
  private int distributionItemKey_ = 0;

//------------------------------------------------------------------------------
// Constructors
//------------------------------------------------------------------------------

  /**
   * Creates an empty InfoFile.
   */
  public InfoFile() {
    super(new InfoFilePH());
    prereqs_ = new Array();
    coreqs_ = new Array();
    ifreqs_ = new Array();
    supercedes_ = new Array();
    distributionItemKey_ = 0;
    ((InfoFilePH)ph_).setContainer(this);
  }

  /**
   * Get an InfoFile corresponding to distributionItemKey from the database.
   */
  public InfoFile(int _distributionItemKey) throws SQLException {
    this();
    // The key is set after this(), which resets it to 0, and before reading from the database.
    distributionItemKey_ = _distributionItemKey;
    readFromDB();
  }

  /**
   * Sets members from the values of orig.
   */
  public InfoFile(InfoFile orig) {
    this();
    copy(orig);
  }

  /**
   * Returns a copy that keeps the database key.
   */
  public synchronized Object clone() {
    // The key is read before copying and set on the result, so the clone keeps this object's
    // database key whatever copy does with it.
    int key = getDatabaseKey();
    InfoFile clone = new InfoFile(this);
    clone.setDatabaseKey(key);
    return clone;
  }

  /**
   * Copy the entire object
   * @param right the right hand InfoFile
   */
  public synchronized void copy(InfoFile right) {
    super.copy(right);

    fileName_ = right.fileName_;
    
    // The arrays are copied, so adding a requisite to either object leaves the other as it is.
    prereqs_ = new Array(right.prereqs_);
    coreqs_ = new Array(right.coreqs_);
    ifreqs_ = new Array(right.ifreqs_);
    supercedes_ = new Array(right.supercedes_);
    distributionItemKey_ = right.distributionItemKey_;
  }

//------------------------------------------------------------------------------
// Overridden Methods
//------------------------------------------------------------------------------

  public String toString() {
    String s = "FileName: " + fileName_ + "\n"
      + "prereqs: " + prereqs_.toString() + "\n"
      + "coreqs: " + coreqs_.toString() + "\n"
      + "ifreqs: " + ifreqs_.toString() + "\n"
      + "supercedes: " + supercedes_.toString() + "\n"
      + "distributionItemKey_: " + (new Integer(distributionItemKey_)).toString();
    return s;
  }
  
  /**
    * hashcode method.
    */  
  public int hashCode(){
    return String.valueOf(fileName_).hashCode();
  }
    
    /**
    * equals method, compares the file names.
    * @param obj InfoFile
    */
    public boolean equals(Object obj){
    return ((obj instanceof InfoFile)
        && ((this.fileName_.equals(((InfoFile)obj).getFileName()))));
    }

	private boolean checkIfReqExists(Array reqs, String token) {
		boolean result = false;
		for (int j = 0; j < reqs.size(); j++) {
			// Every element must be a String. An array given to a set...Array method that holds
			// other non-null types makes this cast throw ClassCastException.
			if (((String) reqs.at(j)).equals(token)) {
				result = true;
				break;
			}			
		} //for
		return result;			
	}  

	/**
	* Adds prereqs to this infofile. Checks to make sure they are not duplicates.
	* @param req String Whitespace separated prereqs
	*/
	public void setPrereqs(String req) 
	{
		StringTokenizer st = new StringTokenizer(req);
		String token = "";
		
		while (st.hasMoreTokens()) 
		{ 
			token = st.nextToken();			
			// Duplicates are skipped both against earlier entries and within req itself, so "UQ1
			// UQ1 UQ2" adds UQ1 once. Entries are only ever added, never removed. An empty or
			// blank req adds nothing but still marks the object updated.
			if (!checkIfReqExists(prereqs_, token)) {			   
				prereqs_.add(token);
			}  
		}  
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Access method for prereqs_
     * @return String 
	 */
	public String getPrereqs() 
	{
		String result = "";
		for (int i = 0; i < prereqs_.size(); i++) {
			// Each entry is followed by one space, so ["UQ1","UQ2"] gives "UQ1 UQ2 " and an empty
			// list gives "".
			result = result + (prereqs_.at(i)) + " ";
		}
		return result;
  	}
 
	/**
	* Adds coreqs to this infofile. Checks to make sure they are not duplicates.
	* @param req String Whitespace separated coreqs
	*/
	public void setCoreqs(String req) 
	{
		StringTokenizer st = new StringTokenizer(req);
		String token = "";
		
		while (st.hasMoreTokens()) 
		{ 
			token = st.nextToken();			
			if (!checkIfReqExists(coreqs_, token)) {
				coreqs_.add(token);
			}  
		}  
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Access method for coreqs_
     * @return String 
	 */
	public String getCoreqs() 
	{
		String result = "";
		for (int i = 0; i < coreqs_.size(); i++) {
			result = result + (coreqs_.at(i)) + " ";
		}
		return result;
  	}


	/**
	* Adds ifreqs to this infofile. Checks to make sure they are not duplicates.
	* @param req String Whitespace separated ifreqs
	*/
	public void setIfreqs(String req) 
	{
		StringTokenizer st = new StringTokenizer(req);
		String token = "";
		
		while (st.hasMoreTokens()) 
		{ 
			token = st.nextToken();			
			if (!checkIfReqExists(ifreqs_, token)) {
				ifreqs_.add(token);
			}  
		}  
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Access method for ifreqs_ 
     * @return String 
	 */
	public String getIfreqs() 
	{
		String result = "";
		for (int i = 0; i < ifreqs_.size(); i++) {
			result = result + (ifreqs_.at(i)) + " ";
		}
		return result;
  	}


	/**
	* Adds supercedes to this infofile. Checks to make sure they are not duplicates.
	* @param req String Whitespace separated supercedes
	*/
	public void setSupercedes(String req) 
	{
		StringTokenizer st = new StringTokenizer(req);
		String token = "";
		
		while (st.hasMoreTokens()) 
		{ 
			token = st.nextToken();			
			if (!checkIfReqExists(supercedes_, token)) {
				supercedes_.add(token);
			}  
		}  
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Access method for supercedes_ 
     * @return String 
	 */
	public String getSupercedes() 
	{
		String result = "";
		for (int i = 0; i < supercedes_.size(); i++) {
			result = result + (supercedes_.at(i)) + " ";
		}
		return result;
  	}


  public String getFileName() { return fileName_; }
  public void setFileName(String name) { 
    fileName_ = name; 
    iHaveBeenUpdated_ = true;
  }
  
  public int getDistributionItemKey() { return distributionItemKey_; }
  public void setDistributionItemKey(int name) {
    distributionItemKey_ = name;
    iHaveBeenUpdated_ = true;
    // Changing the key also sets aKeyHasBeenUpdated_, which setFileName does not.
    aKeyHasBeenUpdated_ = true;
  }

  /**
   * Access method to get the prerequisites
   *
   * @return Array
   */
  public Array getPrereqsAsArray() {
    // Returns the live list, so changes made through it change this object.
    return prereqs_;
  }

  /**
   * Access method to get the corequisites
   * @return Array
   */
  public Array getCoreqsAsArray() {
    return coreqs_;    
  }

  /**
   * Access method to get the incompatible requisites
   * @return Array
   */
  public Array getIfreqsAsArray() {
    return ifreqs_;
  }
  
  /**
   * Access to supercedes
   * @return Array
   */
  public Array getSupercedesAsArray() {
    return supercedes_;
  }
  
  
public String createInfoFile(InstallableItem ii, DistributionItem di) {

  Trace.println("", 2, 1);
  String infoFile = "";
  String line = "";

  // Begin building the infofile as a string
  infoFile = infoFile + "************************************************************************************\n";

  line = "** ";
  line = line + di.getFixid() + "FILE\n";
  infoFile = infoFile + line;

  infoFile = infoFile + "**\n";

  line = "** DATE = ";
  line = line + ((ii.getDateTimeStamp()).toString()) + "\n";
  infoFile = infoFile + line;

  line = "** PHONE = ";
  line = line + ii.getContactPhone() + "\n";
  infoFile = infoFile + line;

  line = "** CONTACT = ";
  line = line + ii.getContactName() + "\n";
  infoFile = infoFile + line;

  line = "** C/T = ";
  
  try {
  	new RetainRelease(ii.getRetainReleaseName(), ii.getRetainComponentName()); 
  	RetainComponent retainComponent = new RetainComponent(ii.getRetainComponentName());
    line = line + retainComponent.getChangeTeam() + "\n";
  } 
  catch (SQLException se) {
    se.printStackTrace();
  }

  infoFile = infoFile + line;

  // USER and NODE share one line
  line = "** USER = ";
  line = line + ii.getContactUserid() + "     ";
  line = line + "** NODE = ";
  line = line + ii.getContactNode() + "\n";
  infoFile = infoFile + line;

  infoFile = infoFile + "**\n";
  infoFile = infoFile + "************************************************************************************\n";

//Begin APAR section
  // We need to end up with a line like;
  // APARTXT PQ12346 = 
  //   As you know, this is an extremely important PTF. Please apply it at your earliest
  //   convenience. We stress the use of upper case letters ONLY!
  // ENDSET

  Track[] tracks = ii.getTracks();
  for (int i = 0; i < tracks.length; i++) {
  	Array aparnames = tracks[i].getAparNames();
	// Only the first APAR name of each track is used. A track whose first name is empty is
	// skipped.
	String aparName = (String)aparnames.front();
    // Does this track have an apar? Is so, then get the probSummary and format it
    if (!aparName.equals("")) {
      try {
        Apar tempApar = new Apar(aparName);
        // 11 covers "APARTXT " and " = ", so for PQ12346 the offset is 18.
        infoFile = infoFile + "APARTXT " + aparName + " = " + 
        	format(tempApar.getProbSummary(), (11+ aparName.length())) + "\n" ;
      }
      catch (SQLException se) {
        // A failed lookup drops this APARTXT line, and the loop goes on with the next track.
        se.printStackTrace();
      }
    }
  }
  
  // Now include the aparText
  infoFile = infoFile + ii.getAparTxt();
  // ENDSET is appended straight after the APAR text, so that text needs its own trailing newline
  // to keep ENDSET on a separate line.
  infoFile = infoFile + "ENDSET\n";
  infoFile = infoFile + "\n";
  //end APAR section

  //Begin COMPID section
  // We need to end up with a line like;
  // COMPID FOR PTF UQ45567 = 5696-555,R510
  String fixid = di.getFixid();
  line = "";
  line = "COMPID FOR PTF " + fixid + " = " + 
          ii.getRetainComponentName() + "," + 
          ii.getRetainReleaseName() + "\n" ;
  infoFile = infoFile + line;
  infoFile = infoFile + "\n";

  //Begin PRODID section
  // We need to end up with a line like;
  // PRODID FOR PTF UQ45745 = 5696-666,product description TXSeries for AIX
  line = "";
  line = "PRODID FOR PTF " + fixid + " = " + 
          ii.getCIAProductIdentification();
  infoFile = infoFile + line;
  
  line = ",product description " + 
		ii.getProductDescription() + "\n" ;
  infoFile = infoFile + line;
  infoFile = infoFile + "\n";

  //Begin PREREQ section
  // We need to end up with a line like;
  // PREREQ FOR UQ76455 = UQ45255 UQ54545455
  // ENDSET
  
  infoFile = infoFile + "PREREQ FOR " + fixid + " = " + 
                    format(getPrereqs(), (13 + fixid.length()));
  // format leaves no trailing newline, so the leading \n is what puts ENDSET on its own line. With
  // fixid UQ76455 the offset passed above is 13 + 7 = 20.
  infoFile = infoFile + "\nENDSET\n";
  infoFile = infoFile + "\n";
  
  //Begin COREQ section
  // We need to end up with a line like;
  // COREQ FOR UQ76455 = UQ45255 UQ54545455
  // ENDSET
  infoFile = infoFile + "COREQ FOR " + fixid + " = " + 
                    format(getCoreqs(), (12 + fixid.length()));
  infoFile = infoFile + "\nENDSET\n";
  infoFile = infoFile + "\n";
  
  //Begin SUP section
  // We need to end up with a line like;
  // SUP FOR UQ76455 = UQ45255 UQ54545455
  // ENDSET
  
  infoFile = infoFile + "SUP FOR " + fixid + " = " + 
                    format(getSupercedes(), (10 + fixid.length()));
  infoFile = infoFile + "\nENDSET\n";
  infoFile = infoFile + "\n";
  
  //Begin IFREQ section
  // We need to end up with a line like;
  // IFREQ FOR UQ76455 = UQ45255 UQ54545455
  // ENDSET
  
  infoFile = infoFile + "IFREQ FOR " + fixid + " = " + 
                    format(getIfreqs(), (12 + fixid.length()));
  infoFile = infoFile + "\nENDSET\n";
  infoFile = infoFile + "\n";
  
  
  // Begin MEMO TO USERS if it exists, else put in fake memotousesr section
  if ((ii.getMemoToUsers()).equals("")) {
  	infoFile = infoFile + "MEMO TO USERS = NONE\n";
  	infoFile = infoFile + "ENDSET\n";
  	infoFile = infoFile + "\n";
  }
  else {
  	// We need to end up with something like
  	//MEMO TO USERS = xxxxxxxxxxxxxxxxxxxx
  	//xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx
	infoFile = infoFile + "MEMO TO USERS = " + format(ii.getMemoToUsers(), 2) + "\n";
	infoFile = infoFile + "ENDSET\n";
  	infoFile = infoFile + "\n";
  }
  
  
  // Put in the label text
  // LABELTEXT
  // line 1
  // line2
  // ENDSET
  infoFile = infoFile + "LABELTEXT\n" 
  	+ ii.getLabelText1() + "\n" 
  	+ ii.getLabelText2() + "\n" ;
  infoFile = infoFile + "ENDSET\n";
  infoFile = infoFile + "\n";
	
  return infoFile;
}

public String createInfoFileForDisk(InstallableItem ii, DistributionItem di) {
  
  Trace.println("", 2, 1);
  String infoFile = "";
  String line = "";
  
  // Only the disk form starts with this NAME/TYPE header. It also puts USER and NODE on one line
  // and leaves out the memo and label text sections.
  infoFile = infoFile + ";; NAME=" + di.getFixid() + " ,TYPE=INF" + '\n' ;
  
  // Begin building the infofile as a string
  infoFile = infoFile + "************************************ CONTACT INFORMATION ***************************************\n";
  
  line = "** ";
  line = line + di.getFixid() + "FILE\n";
  infoFile = infoFile + line;
  
  infoFile = infoFile + "**\n";
  
  line = "** DATE = ";
  line = line + ((ii.getDateTimeStamp()).toString()) + "\n";
  infoFile = infoFile + line;
  
  line = "** PHONE = ";
  line = line + ii.getContactPhone() + "\n";
  infoFile = infoFile + line;
  
  line = "** CONTACT = ";
  line = line + ii.getContactName() + "\n";
  infoFile = infoFile + line;
  
  line = "** C/T = ";
  
  try {
  	new RetainRelease(ii.getRetainReleaseName(), ii.getRetainComponentName()); 
  	RetainComponent retainComponent = new RetainComponent(ii.getRetainComponentName());
    line = line + retainComponent.getChangeTeam() + "\n";
  } 
  catch (SQLException se) {
    se.printStackTrace();
  }
  
  infoFile = infoFile + line;
  
  line = "** USER = ";
  line = line + ii.getContactUserid() + "     ";
  line = line + "  ** NODE = ";
  line = line + ii.getContactNode() + "\n";
  infoFile = infoFile + line;
  
  infoFile = infoFile + "**\n";
  infoFile = infoFile + "************************************************************************************\n";
  
  //Begin APAR section
  // We need to end up with a line like;
  // APARTXT PQ12346 = 
  //   As you know, this is an extremely important PTF. Please apply it at your earliest
  //   convenience. We stress the use of upper case letters ONLY!
  // ENDSET
  
  Track[] tracks = ii.getTracks();
  for (int i = 0; i < tracks.length; i++) {
  	Array aparnames = tracks[i].getAparNames();
	String aparName = (String)aparnames.front();
    // Does this track have an apar? Is so, then get the probSummary and format it
    if (!aparName.equals("")) {
      try {
        Apar tempApar = new Apar(aparName);
        infoFile = infoFile + "APARTXT " + aparName + " = " + 
        	format(tempApar.getProbSummary(), (11+ aparName.length())) + "\n" ;
      }
      catch (SQLException se) {
        se.printStackTrace();
      }
    }
  }
  
  // Now include the aparText
  infoFile = infoFile + ii.getAparTxt();
  infoFile = infoFile + "ENDSET\n";
  infoFile = infoFile + "\n";
  //end APAR section
  
  //Begin COMPID section
  // We need to end up with a line like;
  // COMPID FOR PTF UQ45567 = 5696-555,R510
  String fixid = di.getFixid();
  line = "";
  line = "COMPID FOR PTF " + fixid + " = " + 
          ii.getRetainComponentName() + "," + 
          ii.getRetainReleaseName() + "\n" ;
  infoFile = infoFile + line;
  infoFile = infoFile + "\n";
  
  //Begin PRODID section
  // We need to end up with a line like;
  // PRODID FOR PTF UQ45745 = 5696-666,product description TXSeries for AIX
  line = "";
  line = "PRODID FOR PTF " + fixid + " = " + 
          ii.getCIAProductIdentification();
  infoFile = infoFile + line;
  
  line = ",product description " + 
		ii.getProductDescription() + "\n" ;
  infoFile = infoFile + line;
  infoFile = infoFile + "\n";
  
  //Begin PREREQ section
  // We need to end up with a line like;
  // PREREQ FOR UQ76455 = UQ45255 UQ54545455
  // ENDSET
  
  infoFile = infoFile + "PREREQ FOR " + fixid + " = " + 
                    format(getPrereqs(), (13 + fixid.length()));
  infoFile = infoFile + "\nENDSET\n";
  infoFile = infoFile + "\n";
  
  //Begin COREQ section
  // We need to end up with a line like;
  // COREQ FOR UQ76455 = UQ45255 UQ54545455
  // ENDSET
  infoFile = infoFile + "COREQ FOR " + fixid + " = " + 
                    format(getCoreqs(), (12 + fixid.length()));
  infoFile = infoFile + "\nENDSET\n";
  infoFile = infoFile + "\n";
  
  //Begin SUP section
  // We need to end up with a line like;
  // SUP FOR UQ76455 = UQ45255 UQ54545455
  // ENDSET
  
  infoFile = infoFile + "SUP FOR " + fixid + " = " + 
                    format(getSupercedes(), (10 + fixid.length()));
  infoFile = infoFile + "\nENDSET\n";
  infoFile = infoFile + "\n";
  
  //Begin IFREQ section
  // We need to end up with a line like;
  // IFREQ FOR UQ76455 = UQ45255 UQ54545455
  // ENDSET
  
  infoFile = infoFile + "IFREQ FOR " + fixid + " = " + 
                    format(getIfreqs(), (12 + fixid.length()));
  infoFile = infoFile + "\nENDSET\n";
  infoFile = infoFile + "\n";
  
    
    
	// The DEL section lists the same entries as SUP, taken from getSupercedes.
	infoFile = infoFile + "DEL FOR " + fixid + " = " + 
                    format(getSupercedes(), (10 + fixid.length()));
	infoFile = infoFile + "\nENDSET\n";
  	infoFile = infoFile + "\n";


	infoFile = infoFile + "LANGUAGE FOR " + fixid + " = NONE" + "\n" ;

	// VERIFYD reuses the contact userid and node written in the USER line above.
	infoFile = infoFile + "VERIFYD FOR " + fixid + " = SHIPE, " +  
					ii.getContactUserid() + ", " + 
					ii.getContactNode() + "\n" ;
  	infoFile = infoFile + "ENDSET\n";

	infoFile = infoFile + "************************************ PARTS LIST ***************************************\n";
	infoFile = infoFile + "SUBMITTED INTEGRTE PARTS \n";
	infoFile = infoFile + "ENDSET\n" ;

  
  return infoFile;
}

/**
 * Wraps str for the info file. Every piece starts on a new line indented by two spaces, and add is
 * the header width the caller passes. Text that fits is returned after one break, so format("UQ1
 * UQ2 ", 20) gives "\n  UQ1 UQ2 ". An empty str gives "\n  ", and a null str throws
 * NullPointerException.
 */
String format(String str, int add) {
	Trace.println("", 2, 1);
	boolean finished = false;
	String result = "";
	int i = 0;

	while (!finished) 
	{
		// A continuation line is tested against the 71 characters that it takes.
		if (str.length() >= (i + (i == 0 ? add : 71))) {
			if (i == 0) {
				result = result + "\n  ";
				if ((str.length() + add) > 72) {
					// A long first piece is cut to 71 - add characters. With add 20 and a long
					// string, the first slice is 51 characters.
					add = 71 - add;
				}
			} // if
			else {
				result = result + "\n  ";
				// Continuation lines take slices of up to 71 characters.
				add = 71;
			}
		} // if
    else {
    	result = result + "\n  ";
    	// The rest of the string fits, so this is the last pass.
    	add = str.length() - i;
      	finished = true;
    }
           

    // start at the slice position, and walk backwards until you
    // find the first space. Then break there.
    if ((i == 0) && ((str.length() + add) < 72)) {
    	finished = true;
    	result = result + str;
    	return result;
    }
    String temp = new String(str.substring(i, (i + add)));
    // walk backwards until you find the space; the last pass keeps its last word
    int j = temp.length() - 1;
    int k = 0;
    while (!finished && (j > 0) && (temp.charAt(j) != ' ')) {
      j--; k++;
    }   // end while

    result = result + new String(str.substring(i, (i + add - k)));
    i = i + add - k;

   }  // end while
   return result;
}

/**
 * Set the array of prerequisites for a particular installableItem.
 * Overwrite any previous value
 *
 * @param prereqs An array of prerequisites
 */
public void setPrereqsArray(Array prereqs) {
    // The given array is kept by reference and replaces the old list without any duplicate check.
    // Unlike setPrereqs, this does not set iHaveBeenUpdated_.
    prereqs_ = prereqs;
}

/**
 * Set the array of corequisites for a particular installableItem.
 * Overwrite any previous value
 *
 * @param coreqs An array of corequisites
 */
public void setCoreqsArray(Array coreqs) {
    coreqs_ = coreqs;
}

/**
 * Set the array of incompatible requisites for a particular installableItem.
 * Overwrite any previous value
 *
 * @param ifreqs An array of incompatible requisites
 */
public void setIfreqsArray(Array ifreqs) {
    ifreqs_ = ifreqs;
}

/**
 * Set the array of supercedes for a particular installableItem.
 * Overwrite any previous value
 *
 * @param supercedes An array of supercedes
 */
public void setSupercedesArray(Array supercedes) {
    supercedes_ = supercedes;
}


}

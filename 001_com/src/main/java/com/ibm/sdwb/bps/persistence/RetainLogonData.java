package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.database.Database;

import java.io.Serializable;
import java.security.SecureRandom;
import java.sql.SQLException;

/**
* This class represents the Retain Login Information(RtnLgnData) associated with the
* Retain session.
* RtnLgnData can have  0 to many RtnHostGrps(RetainInitialHosts) and its RtnLgnSearchList(RetainLogonSearchList) information
*
*/
public class RetainLogonData extends Persistence implements Serializable {

    /**
    * Fields
    */
	private boolean debugWindow_;

	private String retainPassword_;

	private String retainUserID_;

	private String sessionID_;

	private String clientID_;

	private String countryCode_;

	private Array rtnInitialHostList_;



    /**
    * Constructor
    */
	public RetainLogonData() {
		
		super(new RetainLogonDataPH());

		debugWindow_ = false;
		retainPassword_ = "";
		retainUserID_ = "";
		sessionID_ = "";
		// These defaults apply until a setter or a read replaces them.
		clientID_ = "ADW";
		countryCode_ = "000";

		rtnInitialHostList_ = new Array();

		((RetainLogonDataPH)ph_).setContainer(this);
	}

    /**
    * Constructor for a RetainLogonData. It retrieves information from the
    * database based on the databaseKey parameter
    */
	public RetainLogonData(int databaseKey) throws SQLException {
		this();
		setDatabaseKey(databaseKey);
		readFromDB();
	}

    /**
    * Constructor for a RetainLogonData. It retrieves information from the
    * database based on the sessionID parameter
    */
	public RetainLogonData(String sessionID) throws SQLException {
		this();
		// The session ID is assigned directly, so no update flag is raised before the read.
		this.sessionID_ = sessionID;

		readFromDB();
	}

    /**
    * Copy constructor for a RetainLogonData
    */
    public RetainLogonData(RetainLogonData orig)
        {
        this();
        copy(orig);
        }

    /**
    * The clone method...
    */
    public synchronized Object clone()
        {
        int key = getDatabaseKey();
        RetainLogonData clone = new RetainLogonData(this);
        clone.setDatabaseKey(key);
        return clone;
        }

    /**
    * The copy method...
    */
    protected synchronized void copy(RetainLogonData right)
        {
        super.copy(right);

        this.debugWindow_ = right.debugWindow_;
        this.retainPassword_ = right.retainPassword_;
        this.retainUserID_ = right.retainUserID_;
        this.sessionID_ = right.sessionID_;
        this.clientID_ = right.clientID_;
        this.countryCode_ = right.countryCode_;

        // The host list container is cloned so list changes on the copy do not reach the original.
        this.rtnInitialHostList_ = (Array)right.rtnInitialHostList_.clone();
        }

    /**
    * This is just the equals method.
    */
	public boolean equals(Object obj) {
		if(obj instanceof RetainLogonData) {
			// Equality and hashCode both use only the session ID, which keeps them consistent for
			// hashed sets.
			if(sessionID_.equals(((RetainLogonData)obj).getSessionID())) {
				return true;
			}
		}
		return false;
	}

    /**
    * This is just the hashCode method.
    */
	public int hashCode() {
		return sessionID_.hashCode();
	}

    /**
    * This is just the toString method.
    */
	public String toString() {
		String ret = null;
		ret= "\n";
		ret = ret + "Debug Window: " + debugWindow_ + '\n';
		ret = ret + "Retain password: " + retainPassword_ + '\n';
		ret = ret + "Retain User ID: " + retainUserID_ + '\n';
		ret = ret + "Session ID: " + sessionID_ + '\n';
        ret = ret + "Client ID: " + clientID_ + '\n';
		ret = ret + "Country code: " + countryCode_ + '\n';
		ret = ret + "RtnInitialHostList: " + rtnInitialHostList_.toString();

		return ret;
	}

    /**
    * Writes the RetainLogonData to database
    */
	public void writeToDB() throws SQLException {
		boolean iConnected = false;
		if(!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		try {
		// The flags are read before super.writeToDB so the rebuild below follows the state on
		// entry.
		boolean dataModified = hasBeenUpdated() || keyHasBeenUpdated();
		super.writeToDB();
		if(dataModified) {
			// Every host and search stored for this session is deleted, then rebuilt from the
			// current list, so the stored order always matches list order.
			RetainInitialHost.deleteAllForSessionID(getSessionID());
			ArrayIterator begin = rtnInitialHostList_.begin();

            int connectPos = 1;

            while(begin.hasMoreElements()) {
				RetainInitialHost rih = (RetainInitialHost)begin.nextElement();
                // Hosts are numbered from 1 in list order; for example, a list of two hosts gets
                // connect positions 1 and 2.
                rih.setConnectPos(connectPos++);
				rih.createInDB();
				Array rtnSearchScrnList = rih.getRtnLgnSearchList();
				ArrayIterator start = rtnSearchScrnList.begin();
				// Search positions restart at 1 for each host, so two hosts with two searches each
				// give 1, 2 and 1, 2.
				int pos = 1;
				String rtnHostName = rih.getInitialHost();
				while(start.hasMoreElements()) {
					RetainLogonSearch rls = (RetainLogonSearch)start.nextElement();
					// Each search is tied to its host by host name and to this object's session ID
					// before it is created.
					rls.setRtnInitialHostID(rtnHostName);
					rls.setPosition(pos++);
					rls.setSessionID(getSessionID());
					rls.createInDB();
				}
			}
		}
		// Commit and disconnect happen only when this call opened the connection; otherwise the
		// caller owns the transaction.
		if(iConnected) {
			Database.commit();
		}
		} finally {
			if(iConnected) {
				Database.disconnect();
			}
		}

	}

    /**
    * Delete all information associated with a given sessionID in the DB...
    */
	public void deleteFromDB() throws SQLException {
		super.deleteFromDB();
		ArrayIterator begin = rtnInitialHostList_.begin();
		while(begin.hasMoreElements()) {
			((RetainInitialHost)begin.nextElement()).deleteFromDB();
		}

	}

    /**
    * Return whether or not the Debug Window has been enabled
    */
	 public boolean isDebugWindowEnabled() {
		return debugWindow_;
	 }

    /**
    * Return the retain password...
    */
	public String getRetainPassword() {
		return retainPassword_;
	}

    /**
    * Return the retain user id...
    */
	public String getRetainUserID() {
		return retainUserID_;
	}

    /**
    * Return the retain session id...
    */
	public String getSessionID() {
		return sessionID_;
	}

    /**
    * Return the retain client id...
    */
	public String getClientID() {
		return clientID_;
	}

    /**
    * Return the retain country code...
    */
	public String getCountryCode() {
		return countryCode_;
	}

    /**
    * Return the RtnInitialHostList associated with this RetainLogonData.
    * This is returned as a clone to ensure that changes
    * to the RetainLogonData are made only via a set method.
    */
	public Array getRtnInitialHostList() {
		return (Array)rtnInitialHostList_.clone();
	}

    /**
    * Specify whether or not the Debug Window should be enabled...
    */
	public void setDebugWindowEnabled(boolean debugWindow) {
		this.debugWindow_ = debugWindow;
		this.iHaveBeenUpdated_= true;
	}

    /**
    * Set the retain password...
    */
	public void setRetainPassword(String retainPassword) {
		this.retainPassword_= retainPassword;
		this.iHaveBeenUpdated_= true;
	}

    /**
    * Set the retain user id...
    */
	public void setRetainUserID(String retainUserID) {
		this.retainUserID_= retainUserID;
		this.iHaveBeenUpdated_= true;
	}

    /**
    * Set the retain session ID...
    */
	public void setSessionID(String sessionID) {
		this.sessionID_= sessionID;
		this.iHaveBeenUpdated_= true;
	}

    /**
    * Set the retain client id...
    */
	public void setClientID(String clientID) {
		this.clientID_= clientID;
		this.iHaveBeenUpdated_= true;
	}

    /**
    * Set the retain country code...
    */
	public void setCountryCode(String countryCode) {
		this.countryCode_= countryCode;
		this.iHaveBeenUpdated_= true;
	}

    /**
    * Replace this RetainLogonData's RtnInitialHostList with a new one...
    */
	public void setRtnInitialHostList(Array rtnInitialHostList) {
		this.rtnInitialHostList_= rtnInitialHostList;
		this.iHaveBeenUpdated_= true;
	}

    /**
    * Return a list of pairs, each having 2 fields. The first is the host name, the second is
    * the host's logon search list...
    */
	public Array getInitialHostInfo() {
		// An empty host list gives an empty array. Each pair holds the host name and the copy of
		// its search list returned by getRtnLgnSearchList.
		ArrayIterator iterator = rtnInitialHostList_.begin();
		Array nameSearchArr = new Array();
		Pair nameSearchPair = new Pair();
		String hostName;
		int i=0;

		while(iterator.hasMoreElements()) {
			RetainInitialHost host = (RetainInitialHost)iterator.nextElement();
			hostName = host.getInitialHost();
			Array rtnLgnSearch = host.getRtnLgnSearchList();
			nameSearchPair = new Pair(hostName, rtnLgnSearch);
			nameSearchArr.add(nameSearchPair);
		}


		return nameSearchArr;
	}

	public static boolean getAllRetainLogonData(HashSet retainLogonDataSet) throws SQLException {
		return RetainLogonDataPH.getAllRetainLogonData(retainLogonDataSet);
	}

    /**
    * generate a new password which is used when a negative status retrieval is done
    * restrictions to new password are as follows:
    * -it is 8 characters long
    * -it must contain at least one numeric
    * -the numeric cannot be the first or last character
    * -there must not be 3 consecutive identical characters
    * -the password is returned in upper case
    */
    public String generateNewPassword()
        {
          String password = new String();

          // restrict the length of the password
          int MAX_LENGTH = 8;
          int MIN_LENGTH = 6;

          // Whole passwords are drawn until one passes both checks after upper-casing; a failing
          // password is discarded, not repaired.
          boolean isPasswordOk = false;

          // initialize random number generator
           SecureRandom rand = new SecureRandom();

            while(!isPasswordOk)
               {
                  // Every password is exactly 8 characters long.
                  int length = MAX_LENGTH;

                  char[] passwordArray = new char[length];
                  int i = 0;
                  while(i < length)
                     {
                       // one random value is used for this position
                       int k = Math.abs(rand.nextInt());

                       // The same k is kept if the category must be drawn again; only the choice
                       // changes, not the value.
                       boolean isCharBad = true;

                        // keep choosing a random character
                        // until it meets the restrictions above
                        while(isCharBad)
                          {
                            char s;

                                 // choose one of the 3 available cases:
                                  // 0 = a random lowercase alphabetic
                                 // 1 = a random uppercase alphabetic
                                 // 2 = a random numeric
                                 int choice = Math.abs(rand.nextInt(3));

                             switch(choice)
                                 {
                                     case 0:
                                                {
                                                    // lower case values range from 97-122
                                                    int LOWER_RANGE = 26;
                                                    char base = 97;

                                                    // Example: k = 30 gives 30 % 26 = 4, so 'e' (97 +
                                                    // 4), which later becomes 'E'.
                                                    s = (char) ((k%LOWER_RANGE) + base);
                                                    passwordArray[i] = s;

                                                    // this character is ok
                                                    isCharBad = false;

                                                    break;
                                                  }

                                     case 1:
                                                 {
                                                        // upper case values range from 65-90
                                                    int UPPER_RANGE = 26;
                                                    char base = 65;

                                                    // The same k gives 'E' here (65 + 4), so cases 0 and
                                                    // 1 yield the same letter once the password is
                                                    // upper-cased.
                                                    s = (char) ((k%UPPER_RANGE) + base);
                                                    passwordArray[i] = s;

                                                    // this character is ok
                                                    isCharBad = false;

                                                    break;
                                                 }
                                     // At the first and last positions a digit is refused and the
                                     // category is drawn again, so both ends are always letters.
                                     case 2:
                                                  {
                                                            // NUMERIC rANGE FROM 48-57
                                                    int NUM_RANGE = 10;
                                                    char base = 48;

                                                          // the numeric cannot be the first or last character
                                                    if(i != 0 && i != (length -1))
                                                           {
                                                                // Example: k = 30 gives 30 % 10 = 0, so the digit
                                                                // '0'.
                                                                s = (char) ((k%NUM_RANGE) + base);
                                                      passwordArray[i] = s;

                                                      // this character is ok
                                                      isCharBad = false;
                                                     }
                                                          else
                                                     {
                                                        // ignore this value
                                                              isCharBad = true;
                                                     }

                                                          break;
                                                }

                                 } // end of switch
                          } // end of while loop

                          // increment counter before going back for next character
                          i++;
                 } // end of while loop

                  // turn the array into a string and capitalize all characters
                 password = new String(passwordArray);
                 // Upper-casing merges cases 0 and 1, so each inner position is a letter with
                 // chance 2/3 and a digit with chance 1/3.
                 password = password.toUpperCase();

                 // ensure the password contains a numeric
                  if(containsNumber(password))
                           {
                                  // ensure there are not 3 consecutive identical characters
                   if(!containsThreeConsecutiveIdenticalCharacters(password))
                               {
                                     // this password is ok...
                       isPasswordOk = true;
                    }
                           } // end of outer if
          } // end of while loop

           return password;
        }

    /**
    * check if a String contains at least one digit
    */
    private boolean containsNumber(String password)
        {
           boolean containsNumber = false;

           for(int i = 0; i < password.length(); i++)
              {
                // One digit anywhere in the string is enough.
                if(Character.isDigit( password.charAt(i) ))
                     {
                          containsNumber = true;
                          break;
                }
             }

           return containsNumber;
        }

   /**
    * check if a String contains three consecutive identical characters
    */
  private boolean containsThreeConsecutiveIdenticalCharacters(String password)
   {
          boolean containsConsecChars = false;

          // Strings shorter than 3 characters skip the loop and give false. For example, "AAB"
          // gives false, and "XAAA" gives true at i = 1.
          for(int i = 0; i < (password.length() - 2); i++)
     {
                   if( (password.charAt(i) == password.charAt(i + 1)) &&
                         (password.charAt(i) == password.charAt(i + 2)))
         {
                containsConsecChars = true;

                      break;
            }
         }

          return containsConsecChars;
   }

}

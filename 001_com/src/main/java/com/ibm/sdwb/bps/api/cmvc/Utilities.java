package com.ibm.sdwb.bps.api.cmvc;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.persistence.AuthenticationType;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.util.SystemCall;
import com.ibm.sdwb.bps.util.SystemCallFactory;
import com.ibm.sdwb.bps.util.Trace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * This class provides general utility methods for the CMVC APIs.
 * 
 */
class Utilities {

  public static boolean tcFamilyType = false;
  
  static final String DCE_LOGIN = "dce_login";
  static final String EXEC = "-exec";

  /**
   * Returns the text of a quoted query literal, as it is written inside
   * the double-quoted condition of a command line.
   */
  private static String quoteLiteral(String value) {
    if (value == null)
      return null;
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '\'') {
        result.append("''");
      } else {
        if (c == '"' || c == '$' || c == '`' || c == '\\')
          result.append('\\');
        result.append(c);
      }
    }
    return result.toString();
  }
 
  /**
  * Constructs the prefix for the DCE command. 
  * Format is:  "dce_login <userid> <passwd> -exec "
  *
  * @param bpsAuth A Families information needed to authenticate a BPS CMVC user.
  *
  * @return StringBuffer the prefix to issue DCE commands with.
  */
  static StringBuffer getDCECommand(BPSAuthority bpsAuth) {
    
    StringBuffer result = new StringBuffer();
    result.append( DCE_LOGIN );
    result.append( " " );
    result.append( bpsAuth.getDCEUserID() );
    result.append( " " );
    result.append( bpsAuth.getDCEPasswd() );    
    result.append( " " );
    result.append( EXEC );
    result.append( " " );  // ( NOTE : The trailing blank saves us from testing for the e.o.s )
    return result;
  }
  
  /**
  * Executes a syscall command with the passed in environment.
  *
  * @param command the Command
  * @param envp the environment variable's name and value
  *
  * @return StringBuffer the output with the result of query
  * @exception IOException if the command cannot be run.
  * @exception InterruptedException if interrupted while the command runs.
  * @exception CmvcException if the command writes an error or returns a non-zero code.
  */
  static StringBuffer execCommand( String command, String envp[]) 
       throws InterruptedException, IOException, CmvcException {
       
      return execCommand( command, envp, false );
  }
  
  /**
   * Executes a syscall command 
   * <P>
   *
   * @param command the Command
   * @param interleave <code>true</code> if the command may be used
   *          interleaved with user-interactive requests; 
   * @param envp the environment variable's name and value
   *
   * @return StringBuffer the output with the result of query
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command writes an error or returns a non-zero code.
   */
  static StringBuffer execCommand( String command, String envp[],
       boolean interleave )
       throws InterruptedException, IOException, CmvcException {
       
      SystemCall systemCall =  SystemCallFactory.createSystemCall();
      
      // Do not print the DCE password in the trace file or in error messages!
      StringBuffer noPasswd = new StringBuffer(command);
      if( command.startsWith("dce_login") ) {
        StringTokenizer st = new StringTokenizer( command );

        // tokens should be "dce_login", uid, password, command
        if( st.countTokens() >= 4 ) {
          st.nextToken();  // command
          String uid = st.nextToken();
          String passwd = st.nextToken();
          String exec = st.nextToken();
          int startPos, endPos;
          
          if( ! exec.equals(EXEC) ) {
            // Masked part is everything between "dce_login" and " -exec"
            startPos = DCE_LOGIN.length() + 1;
            endPos = command.indexOf(EXEC) - 1;            
          }
          else {
            // Masked password is the token after the uid
            int uidPos = command.indexOf(uid, DCE_LOGIN.length());
            startPos = command.indexOf(passwd, uidPos + uid.length());
            endPos = startPos + passwd.length();
          }
          
          for( int i = startPos; i < endPos; i++) {
            noPasswd.setCharAt(i, '*');
          }
        }
      }

      Trace.println( "Cmvc Query :" + noPasswd.toString(), 9, 5 );

      int systemReturnCode;

      if( envp == null )
         systemReturnCode = systemCall.exec( command, interleave );
      else
         systemReturnCode = systemCall.exec( command, envp, interleave );
      
      StringBuffer error = systemCall.getError();
      StringBuffer output = systemCall.getOutput();

      String nl = System.getProperty("line.separator");
      
      if( error.toString().trim().length() != 0 ) {
        if( tcFamilyType ) {
          throw new TeamConnectionException(
                "Received an error while executing the TeamConnection command: " + nl +
                "`" + noPasswd.toString() + "`" + nl + nl + 
                "Error: " + error.toString().trim());
        }
        else {
          
          throw new CmvcException(
                "Received an error while executing the CMVC command: " + nl +
                "`" + noPasswd.toString() + "`" + nl + nl + 
                "Error: " + error.toString().trim());
        }
      }
      else if ( systemReturnCode != 0 ) {
        if( tcFamilyType ) {
          throw new TeamConnectionException(
                "The SystemCall returned a bad return Code : " + nl +
                "`" + noPasswd.toString() + "`" + nl + nl + 
                "Error: " + output.toString().trim());
        }
        else {
          
          throw new CmvcException(
                "The SystemCall returned a bad return Code : " + nl +
                "`" + noPasswd.toString() + "`" + nl + nl + 
                "Error: " + output.toString().trim());
        }
      }

      systemCall = null;		
      return output;
  }

  /**
   * Executes a syscall command 
   * <P>
   *
   * @param command the Command
   *
   * @return StringBuffer the output with the result of query
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command writes an error or returns a non-zero code.
   */
  static StringBuffer execCommand( String command ) 
       throws InterruptedException, IOException, CmvcException {
       
     return execCommand( command, false );
  }
  
  /**
   * Executes a syscall command 
   * <P>
   *
   * @param command the Command
   * @param interleave <code>true</code> if the command may be used
   *          interleaved with user-interactive requests; 
   *
   * @return StringBuffer the output with the result of query
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command writes an error or returns a non-zero code.
   */
  static StringBuffer execCommand( String command, boolean interleave ) 
       throws InterruptedException, IOException, CmvcException {
       
      return execCommand( command, null, interleave);
  }

  /**
   * Executes a syscall command for the given family. If the family has its
   * authentication type specified as "DCE", the DCE settings and the
   * family's auth ID are exported before the command.
   * <P>
   *
   * @param command the Command
   * @param family CmvcFamily object
   *
   * @return StringBuffer the output with the result of query
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command writes an error or returns a non-zero code.
   */
  static StringBuffer executeCommand( String command, CmvcFamily family )
            throws InterruptedException, IOException, CmvcException {
      
      return executeCommand( command, family, false );
  }
  
  /**
   * Executes a syscall command for the given family. If the family has its
   * authentication type specified as "DCE", the DCE settings and the
   * family's auth ID are exported before the command.
   * <P>
   * @param command the Command
   * @param interleave <code>true</code> if the command may be used
   *          interleaved with user-interactive requests;
   * @param family CmvcFamily object
   *
   * @return StringBuffer the output with the result of query
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command writes an error or returns a non-zero code.
   */
  static StringBuffer executeCommand( String command, CmvcFamily family, 
          boolean interleave )
            throws InterruptedException, IOException, CmvcException {
      
    String authID = family.getCmvcFamilyAuthID();
    AuthenticationType at = family.getAuthenticationType();

    // Set a tcFamilyType variable for everyone to use later.
    if( family.getType().getString().equals("TeamConnection") ) {
      tcFamilyType = true;
    }
    else {
      tcFamilyType = false;
    }

    if( at.getString().equals("DCE") ) {
      // Set up the DCE attributes in the user's shell environment.
      return execCommand( "export CMVC_DCE=DCE;export CMVC_FAMILY_AUTH_ID=" +
         authID + ";" + command, null, interleave); 
    }
    else {
      return execCommand( command, interleave);
    }

  }

  /**
  * Returns the command prefix to which cmvc query commands will be appended.
  *
  * @param family A family object from which the family name is extracted.
  *
  * @return String the command prefix to issue the query with.
  */
  static String commandPrefix( CmvcFamily family ) {
    
    String command = "Report";
    command += " -family " + family.getName();
    return command;
  }

  /**
  * Returns the command suffix that cuts the given field out of the result.
  *
  * @param cutField the field of the nth field of the result
  *
  * @return String the command suffix.
  */
  static String commandSuffix( String cutField ) {
    String command = " | cut -";
    command += cutField;
    // Use a " | " as the token !
    command += "  -d \"|\" ";
    return command;
  }

 /**
  * Returns a String representing the boolean.
  *
  * @param value The boolean to be converted to a String.
  *
  * @return String The String representing the boolean value.
  */
  static String booleanToString(boolean value) {
    if( value == true ) {
      return "TRUE";
    } else {
      return "FALSE";
    }
  }  
  
 /**
  * Returns a String representing the Array.
  *
  * @param names The Array to be converted to a String.
  *
  * @return String that represents an Array in the form of
  * ('1','2','3') 
  */
  static String getStringFromArray(Array names) {
    
        StringBuffer arrayStringBuffer
           = new StringBuffer(); 

        arrayStringBuffer.append ("(");  
        ArrayIterator arrayNamesIterator =  names.begin();
        while (arrayNamesIterator.hasMoreElements())  {          
          arrayStringBuffer.append ("'")
          .append((String) arrayNamesIterator.nextElement ())
          .append("',");
        } 
               
        int wordLength = arrayStringBuffer.length();  
        if (wordLength > 1)
          arrayStringBuffer.setLength (wordLength - 1);
        String arrayString = arrayStringBuffer.toString();         
        arrayString =  new StringBuffer().append (arrayString).append (") ").toString();

    return arrayString;
  }
  
  /**
  * Returns a Array of Element that contains Pair objects.
  * This method is used to parse a string of the kind, "aparName1 ownerName1 aparName2 ownerName2 ...". 
  * Returns a Array consisting of Pair objects, which 
  * are (aparName, ownerName); the pairs owned by userID come first.
  *
  * @param theString The String to be parsed.
  * @param userID The owner whose pairs are put first.
  *
  * @return Array which is an Array of objects of the type Pair .
  */
  static Array getArrayOfPair(String theString, String userID ) 
        throws CmvcException {
    Array ownerArray = new Array();
    Array otherArray = new Array();
    
    Pair thePair = null;
    StringTokenizer st = new StringTokenizer (theString);

    int tc = st.countTokens();
    if( (tc/2) * 2 != tc ) {
      throw new CmvcException("\""+ theString + "\"" + "does't contain even number of tokens");
    }

   
    while (st.hasMoreTokens())  {
      String aparName = st.nextToken();   // trackName (aparName)
      String ownerName = st.nextToken();  // track OwnerName
      thePair = new Pair (aparName, ownerName);      
      
      if( ownerName.equals( userID ) ) {
        ownerArray.add(thePair);
      } 
      else { 
        // Create a List of non-Owner Pairs.
        otherArray.add(thePair);
      }        
    }
    
    // Append the non-owned tracks to the end of the Array.
    ArrayIterator otherListIterator = otherArray.begin();
    Pair otherPair = null;
    while( otherListIterator.hasMoreElements() ) {
      otherPair = (Pair)otherListIterator.nextElement();
      ownerArray.add( otherPair );
    }  

    return ownerArray;
  }
  
  /**
  * method is used to parse a string of the kind, "string1 string2 ...". 
  * Returns an Array consisting of objects of the type String .
  *
  * @param theString The String to be parsed.
  *
  * @return Array which is an Array of objects of the type String .
  */
  static Array getArrayOfString( String theString ) {
    Array array = new Array();
        
    StringTokenizer st = new StringTokenizer (theString.toString());
    
    while (st.hasMoreTokens())  {
      String token = st.nextToken();
      array.add(token);
    }

    return array;
  }
  
  /**
  * method is used to parse a string of lines. 
  * Returns an Array consisting of objects of the type String .
  * A line may contain spaces.
  *
  * @param theString The String to be parsed.
  *
  * @return Array which is an Array of objects of the type String .
  */
  static Array getArrayOfStringWithSpace(String theString) {
    Array array = new Array();
        
    StringTokenizer st = new StringTokenizer(theString.toString(),"\n");
    
    while (st.hasMoreTokens())  {
      String token = st.nextToken();
      array.add(token);
    }
    return array;
  }

  /**
  * This method is used to find a particular string in the command.
  * "catalog" only counts when it follows "message".
  *
  * @param text command, target a pattern that be searched
  *
  * @return boolean if the pattern exists -> true, else  -> false
  */  
   static boolean strTokenizer(String text, String target) {
   
    StringTokenizer st = new StringTokenizer(text);
    String previousToken = null;
    
    while (st.hasMoreTokens())  {
      String token = st.nextToken();
            
      if (token.equals(target))  {
         if (token.equals("catalog"))  {
           if ("message".equals(previousToken))  {
              return true;
           }else  {
              return false;
         }
         }else  {
           return true;
         }
      }  
      previousToken = token;
    }
    return false;
  }

  /**
  * method to retrieve the value of specified environment variable. 
  * return the value of the target environment variable      
  */
  static String getEnv(String  envVar) 
         throws InterruptedException, IOException, CmvcException {
           
    StringBuffer env = Utilities.execCommand("/usr/bin/env");
    StringBuffer output = new StringBuffer();
    StringTokenizer st = new StringTokenizer(env.toString(), "\n");
    while (st.hasMoreTokens()) {
      String line = st.nextToken();
      if (line.startsWith(envVar + "=")) {
        output.append(line.substring(envVar.length() + 1));
        break;
      }
    }

    return output.toString();      
  }

  /**
   * gets the internet address for the specified user.
   * @param userID the user's CMVC ID.
   * @param family the family to query.
   * @return <code>String</code> the user's internet address
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static String getUsersEmailAddress(String userID, CmvcFamily family) 
      throws IOException, InterruptedException,CmvcException, FileNotFoundException, CmvcPathException  {
    StringBuffer command = new StringBuffer();
    command.append(GetCmvcPath.getCmvcPath(family));
    command.append(commandPrefix(family));
    command.append(" -general Users -where \"login = (");
    command.append("\'" + quoteLiteral(userID) + "\'" + ")\"");
    command.append(" -select address");
    String emailAddress;
    emailAddress = Utilities.executeCommand( command.toString(), family).toString();

    return emailAddress;
  }

  /**
   * Reads the stanza and long reports of the given defect, looking for
   * the "apar_reviewer" record and the review remarks. Remarks found
   * before "END_REVIEW_REMARKS" are added to reviewerRemarks.
   *
   * @param reviewer the reviewer text.
   * @param reviewerRemarks receives the review remarks.
   * @param defectName the name of the defect.
   * @param family the family to query.
   * @return <code>String</code> the reviewer text, with the value of the apar_reviewer record appended when found.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcException if the command fails.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static String getReviewerInformation(String reviewer, Array reviewerRemarks, 
    String defectName, CmvcFamily family)
              throws IOException, InterruptedException,CmvcException,
                 FileNotFoundException, CmvcPathException {
    
    Array cmvcRecord = new Array();
    int index = 0;
    int indexWord = 0;
    String BR = "br";
    String APAR_REVIEWER  = "apar_reviewer";
    
    StringBuffer command = new StringBuffer();
      
    /* -stanza switch will send records separated by " ",\n and EOF.*/
    command.append(GetCmvcPath.getCmvcPath(family));
    command.append(commandPrefix(family));
    command.append(" -stanza -view DefectView -where \"name = (");
     command.append("\'" + quoteLiteral(defectName) + "\')\" ");
    String outputText = Utilities.executeCommand( command.toString(), family).toString();
    
    boolean reviewerFound = false; //apar_reviewer record is not found
    while (!outputText.equals("") && !reviewerFound ) {
     
    // Find out end of record separator.
      index = outputText.indexOf('\n');
      if (index == 0) {
           reviewerFound = false;
           outputText = outputText.substring(1);
      } else {// get the front record 
           cmvcRecord = getArrayOfString(outputText.substring(0,index));
    if (cmvcRecord.contains(APAR_REVIEWER)) { //search apar_reviewer string in each record
      indexWord = indexWord + cmvcRecord.indexOf(APAR_REVIEWER);
        if (indexWord + 1 < cmvcRecord.size())
          reviewer = reviewer + cmvcRecord.at(indexWord + 1);
        reviewerFound = true; //apar_reviewer record is found
      } else {// delete the front record after moving to next record.
     
        outputText = outputText.substring(index + 1);// delete the record
        reviewerFound = false;
       }
      }
     }
    
     // now we get the stored review remarks.
     boolean endRemarksFound = false; //the end of remarks is not found
     int remarkIndex = 0;
     String remarks = "";
     command = new StringBuffer();
     command.append(GetCmvcPath.getCmvcPath(family));
     command.append(commandPrefix(family));
     command.append(" -long -view DefectView -where \"name = (");
     command.append("\'" + quoteLiteral(defectName) + "\')\" ");
     outputText = Utilities.executeCommand(command.toString(), family).toString();
             
    // Find out end of record separator.
             remarkIndex = outputText.indexOf('\n');
             if (remarkIndex == 0) {
               cmvcRecord.clear();
               cmvcRecord.add(outputText);// it should be END_REVIEW_REMARKS"
                outputText = outputText + "";
                
             } else { // get the front record 
               cmvcRecord.add(outputText.substring(1,remarkIndex-1));
               outputText = outputText.substring(remarkIndex + 1);// delete the record
             }
             
    // Now we need to get the review remarks.
          String tempWord = cmvcRecord.front().toString();
    if ("START_REVIEW_REMARKS".equals(tempWord) && !outputText.equals("") && !endRemarksFound ) {
            // Find out end of record separator.
      
      remarkIndex = outputText.indexOf('\n');
     
      if (remarkIndex == 0) {
                 cmvcRecord.add(outputText);// it should be END_REVIEW_REMARKS"
                outputText = outputText + "";
      }
      
             else {// get the front record 
        cmvcRecord.add(outputText.substring(1,remarkIndex-1));
                    outputText = outputText.substring(remarkIndex + 1);// delete the record
      }
      tempWord = cmvcRecord.front().toString();
                    if( "END_REVIEW_REMARKS".equals(tempWord) ) {
                             endRemarksFound = true;
                             reviewerRemarks.add(remarks);// reviewer remarks (vector)
      } else {
                             
        remarks = remarks + cmvcRecord.toString() + '\n' + "br";
      }
    }
    return reviewer;
  }
  
  /**
   * Given the defect name this method will obtain the defect owner's Email address.
   *
   * @param defectName the name of the defect.
   * @param family the family to query.
   * @return <code>String</code> the holds the defect owner's email address.
   * @exception IOException if the command cannot be run.
   * @exception InterruptedException if interrupted while the command runs.
   * @exception CmvcException if the command fails.
   * @exception FileNotFoundException if a needed file is not found.
   * @exception CmvcPathException if the CMVC path cannot be found.
   */
  static String getDefectOwnersEmailAddress( String defectName, CmvcFamily family)
      throws IOException, InterruptedException, CmvcException, FileNotFoundException, CmvcPathException {
      
      // Get the Users Login ID.
      StringBuffer command = new StringBuffer();
      command.append(GetCmvcPath.getCmvcPath(family));
      command.append(commandPrefix(family));
      command.append(" -general DefectView -where \"name = (");
      command.append("\'" + quoteLiteral(defectName) + "\')\"");
      command.append(" -select ownerLogin ");
      String userID = Utilities.executeCommand( command.toString(), family).toString().trim();
      
      // Get the Users Email Address.
      return getUsersEmailAddress(userID,  family);
    }
  }

/*
 * Exposes APAR and PTF operations against a RETAIN host behind one facade. Each public operation
 * builds a fresh AparMgr or PtfMgr and hands it the caller's data, flags and RetainInfo, so no
 * manager state carries over from one call to the next. The one request built here is the SSBR
 * lookup behind isApar and isPtf. checkAPARPTF packs a 256-byte header and four tagged elements
 * into one buffer and sends it through makeTheCall. It turns a non-zero return code into a
 * RETAINSDIException, using getErrorMessage for the text, and checkResult reads the product action
 * code from the reply. That lookup rewrites the signon, password and error-flag fields of this
 * object, so two lookups running at once on one instance would overwrite each other's values.
 */
package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.IntHolder;

import java.util.Vector;


/**
AparPtfMgr: Container Class for APAR & PTF methods.
*/

public class AparPtfMgr extends SDITransactionBase {
   private ByteHolder  scratchHolder1 = new ByteHolder();
   private ByteHolder  scratchHolder2 = new ByteHolder();

   /**
    * mySignon, myPassword and the two byte arrays are replaced outright by every checkAPARPTF
    * call, never merged with earlier contents.
    */
   String mySignon=null;
   String myPassword=null;  
   byte signonArray[]=new byte[6];
   byte passwordArray[]=new byte[8];

   /**
    * Both flags are copied from RetainInfo only when a lookup gets a non-zero return code, and
    * they then choose which exception text checkAPARPTF builds.
    */
   boolean fromBrowser = false;
   boolean returnErrorMessage = false;

   /**
    * checkAPARPTF returns one of these two codes, or 0 when the reply holds no product action
    * element, so neither isApar nor isPtf answers true in that case.
    */
   private static final int IS_APAR =1 ;
   private static final int IS_PTF =2 ;

/**
* Constructor with no parameters
*/

public AparPtfMgr() {
}

/**
* Search APARs
*/

public  AparData[] searchApar(String productID, String userCode, String tag, String prompt, String sortKey, IntHolder totalHolder, IntHolder countHolder, AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    // A new AparMgr serves each search; totalHolder and countHolder pass through unchanged, so the
    // caller sees whatever AparMgr.search writes into them.
    return new AparMgr().search(productID, userCode, tag, prompt, sortKey, totalHolder, countHolder, flags, info);
}

/**
* Browse an APAR
*/

public  AparData browseApar(String APAR_ID,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    // Returns the AparData that AparMgr.browse builds; nothing is cached here, so repeating the
    // call repeats the work in AparMgr.
    return new AparMgr().browse(APAR_ID, flags, info);
}

/**
* Browse a PTF
*/

public  PtfData browsePtf(String ptfID,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    return new PtfMgr().browse(ptfID , flags, info);
}

/**
* create an APAR
*/

public  void create(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

       // Returns nothing; a failure reaches the caller only as the RETAINSDIException or
       // IllegalArgumentException thrown by AparMgr.create.
       new AparMgr().create(input, flags, info);

}
/**
* Change the severity of an APAR
*/

public  void severityChange(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

       new AparMgr().severityChange(input, flags, info);

}
/**
* edit an APAR's fixed fields
*/

public  void editFixedFields(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

       new AparMgr().editFixedFields(input, flags, info);

}

/**
* modify/add APAR responder text
* @param input
* @param flags
* @param info
* @exception RETAINSDIException
* @exception IllegalArgumentException
*/

final public  void editResponderText(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

      new AparMgr().editResponderText(input, flags, info);

}

/**
* modify/add APAR submitter text
* @param input
* @param flags
* @param info
* @exception RETAINSDIException
* @exception IllegalArgumentException
*/

public  void editSubmitterText(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new AparMgr().editSubmitterText(input, flags, info);

}

/**
* Add single special handling and or change other flagset
*/

public  void flagset(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

         new AparMgr().flagset(input, flags, info);

}

/**
* Add Hiper keyword
*/

public  void flagsetForHiper(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().flagsetForHiper(input, flags, info);

}

/**
* Add Special Attention keyword
*/

public  void flagsetForSpecialAttention(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().flagsetForSpecialAttention(input, flags, info);

}

/**
* Add ZAP keyword
*/

public  void flagsetForZAP(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().flagsetForZAP(input, flags, info);

}

/**
* potentially change APAR severity
*/

public  void S2update(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

        new AparMgr().S2update(input, flags, info);

}

/**
* Re Activate APAR if APAR was Received or Reported
*/

public  void reActivateApar(String APARId,byte[] date, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

        // Names the APAR by its id string rather than by an AparData, and passes the date bytes
        // through untouched.
        new AparMgr().reActivateApar(APARId,date, info);

}
/**
* Receipt Customer Report
*/

public  void receiptApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().receiptApar(input, flags, info);

}
/**
* Reopen this APAR
*/

public  void reopenApar(AparData current,  AparFlags input, byte[] date, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     // Parameter order is current APAR data, then the AparFlags named input, then the date, and
     // AparMgr.reopenApar receives them in that same order.
     new AparMgr().reopenApar(current, input, date, info);

}
/**
* Reopen this PTF
*/

public  void reopenPtf(PtfData current,  PtfFlags input, byte[] date, RetainInfo info)   throws RETAINSDIException, IllegalArgumentException {

     // Same shape as reopenApar, but with PTF data and PtfFlags handed to PtfMgr.reopenPtf.
     new PtfMgr().reopenPtf(current, input, date, info);

}
/**
* potentially change APAR assignee
*/

public  void assignApar(String APARId,String toWhom,byte[] date, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new AparMgr().assignApar(APARId, toWhom,date, info);

}
/**
* Route 0/A/K APAR to different programming group, sepcial attention or other flag ine
*/

public  void fixTestApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().fixTestApar(input, flags, info);

}
/**
* Re route APAR
*/

public  void rerouteApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  // Maps onto AparMgr.reroute; the PTF counterpart below maps onto PtfMgr.reroute.
  new AparMgr().reroute(input, flags, info); 

}
/**
* Re route PTF
*/

public  void reroutePtf(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new PtfMgr().reroute(input, flags, info); 

}
/**
* route A Apar
*/

public  void routeA(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  // routeA through routeD each delegate to the AparMgr method of the same letter, with identical
  // arguments.
  new AparMgr().routeA(input, flags, info); 

}
/**
* route Bs Apar
*/

public  void routeB(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new AparMgr().routeB(input, flags, info); 

}
/**
* route Cs Apar
*/

public  void routeC(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new AparMgr().routeC(input, flags, info); 

}
/**
* route Ds Apar
*/

public  void routeD(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new AparMgr().routeD(input, flags, info); 

}

/**
 * create K (Known) APAR
 */
public  void createEditKPage(AparData input,  RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   // Takes no flags, unlike most of the APAR operations here.
   new AparMgr().createEditKPage(input, info); 

}

/**
* Follow up Customer Report
* @param input
* @param flags
* @param info
* @exception RETAINSDIException
* @exception IllegalArgumentException
*/

final public  void followup(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new AparMgr().followup(input, flags, info);

}

/**
* Close DUP
*/

public  void closeDUPApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     // Each close operation calls the AparMgr method of the matching name; closeRETApar,
     // closeSTDApar, closeCANApar and closeISVApar are the ones that take no AparFlags.
     new AparMgr().closeDUPApar(input, flags, info);

}
/**
* Close MCH
*/

public  void closeMCHApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().closeMCHApar(input, flags, info);

}
/**
* close user error
*/

public  void closeUSEApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new AparMgr().closeUSEApar(input, flags, info);

}
/**
* Close Apar Retain
*/

public  void closeRETApar(AparData input, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    new AparMgr().closeRETApar(input, info);

}

/**
* Close STD
*/

public  void closeSTDApar(AparData input, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

 new AparMgr().closeSTDApar(input, info);

}
/**
* close REQ
*/

public  void closeREQApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new AparMgr().closeREQApar(input, flags, info);

}
/**
* close REJ
* @param input
* @param flags
* @param info
* @exception RETAINSDIException
* @exception IllegalArgumentException
*/

public  void closeREJApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new AparMgr().closeREJApar(input, flags, info);

}
/**
* Close CAN
*/

public  void closeCANApar(AparData input, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().closeCANApar(input, info);

}
/**
* Close ISV
*/

public  void closeISVApar(AparData input, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new AparMgr().closeISVApar(input, info);

}

/**
* Close PRS
*/

public  void closePRSApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().closePRSApar(input, flags, info);

}
/**
* Close SUG
*/

public  void closeSUGApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().closeSUGApar(input, flags, info);

}
/**
* Close DOC
*/

public  void closeDOCApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().closeDOCApar(input, flags, info);

}
/**
* Close FIN
*/

public  void closeFINApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().closeFINApar(input, flags, info);

}
/**
* Close PER
*/

public  void closePERApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new AparMgr().closePERApar(input, flags, info);

}

/**
* Close OEM
*/

public  void closeOEMApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new AparMgr().closeOEMApar(input, flags, info);

}         
/**
* Close URX
*/

public  void closeURXApar(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new AparMgr().closeURXApar(input, flags, info);

} 

/**
* Create feedback for closed APAR
* @param input
* @param flags
* @param info
* @exception RETAINSDIException
* @exception IllegalArgumentException
*/

final public  void createFeedback(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    new AparMgr().createFeedback(input, flags, info);

}

/**
 * Passes the APAR data and flags to AparMgr.aparCertification; declared final, so a subclass
 * cannot override it.
 */
final public  void aparCertification(AparData input,  AparFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    new AparMgr().aparCertification(input, flags, info);

}                      
/**
* potentially change PTF assignee
*/

public  void assignPtf(String firstWord,String toWhom,byte[] date, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    // Names the PTF by the firstWord string, which reaches PtfMgr.assignPtf unchanged along with
    // the assignee and the date.
    new PtfMgr().assignPtf(firstWord, toWhom,date, info);

}
/**
* cancel PTF
*/

public  void cancelPtf(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   // Maps onto PtfMgr.cancelPTF, whose name differs only in letter case.
   new PtfMgr().cancelPTF(input, flags, info);

}

/**
* cancelTestPTF
*/

public  void cancelTestPtf(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new PtfMgr().cancelTestPTF(input, flags, info);

}
/**
* close Answered 
*/

public  void closeAnswer(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

     new PtfMgr().closeAnswer(input, flags, info);

}
/**
* close DUP
*/

public  void closeDup(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    new PtfMgr().closeDup(input, flags, info);

}
/**
* close NAV
*/

public  void closeNAV(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

    new PtfMgr().closeNAV(input, flags, info);

}                                
/**
* close PTF
*/

public  void closeReject(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new PtfMgr().closeReject(input, flags, info);

}
/**
* CopySendPTF PTF
*/

public  void copySendPTF(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new PtfMgr().copySendPTF(input, flags, info);

}                             
/**
* Receipt PTF
*/

public  void receiptPtf(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new PtfMgr().receiptPtf(input, flags, info);

}                             

/**
* EDIT PTF - do this LAST
*/

public  void edit(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new PtfMgr().edit(input, flags, info);

}

/**
* EDIT PTF combverletter with careful result
*/

public  void editCoverletter(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

   new PtfMgr().editCoverletter(input, flags, info);

}
/**
* TRANSFER CMVC STATE AND TRANSFER PTF
*/

public  void transAT(PtfData input,  PtfFlags flags, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  new PtfMgr().transAT(input, flags, info);

}

/**
* TransferPsppPendingOrder
*/

public  void transferPsppPendingOrder(PtfData input, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

	 // Like assignPtf, takes no PtfFlags.
	 new PtfMgr().transferPsppPendingOrder(input, info);

	}

/**
 * Runs a full SSBR lookup, so calling isPtf and then isApar costs two lookups. A reply with
 * neither code makes both return false, while lookup errors propagate as exceptions instead of
 * yielding false.
 */
final public boolean isPtf(String keyword, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  if(checkAPARPTF(keyword, info) == this.IS_PTF)
     return true;
  else
     return false;

}

/**
 * True only when checkResult found product action code 'A'; cost and error behaviour match isPtf.
 */
final public boolean isApar(String keyword, RetainInfo info) throws RETAINSDIException, IllegalArgumentException {

  if(checkAPARPTF(keyword, info) == this.IS_APAR)
     return true;
  else
     return false;

}

/**
 * Builds, sends and interprets one SSBR request for the given id. The buffer size is fixed before
 * anything is written: 256 header bytes plus, per element, a 6-byte element header and its data.
 * That gives 256 + 12 + 14 + 13 + 8 = 303 bytes and an element count of 4, both passed to
 * SdiHeader.getHeader. A non-zero return code is thrown before the reply is parsed.
 */
final private int checkAPARPTF(String id, RetainInfo info) throws RETAINSDIException, IllegalArgumentException  {

  // SSBR - Search based on retrieval key

    SdiHeader sdiHeader = new SdiHeader();
    int elementCount = 0;
    int hLength = 0;

    byte [] replyMsg = null;

    // Calc request length based on all 4 data element's we'll use.

      hLength += 256;	// header length

      int offset = 0;		// used to increment on the elements as they're parsed
                        // only works for constant length elements
      hLength += (6 + 6);	// signon id length is always 6

      hLength += (6 + 8);	// password length is always 8

      hLength += (6 + 7); 	// key is up to 7 chars

      elementCount += 3;	// signon id, password, key


      // add SSBR identifier and APAR return fields 

      hLength += (6+2);	// return field Metadata and Prompted
      // The return-field element carries a single 2-byte tag as its data, so it adds 6 + 2 bytes
      // and one element.
      elementCount++;

      // The buffer is sized once from hLength; each write below must stay within those 303 bytes.
      byte hNum[] = new byte[hLength];

    // Set up Header

      byte hd[]= sdiHeader.getHeader(info, hLength , elementCount,"SSBR");

      // getHeader supplies the header, but only its first 256 bytes are copied, and offset then
      // moves past them.
      System.arraycopy(hd, 0, hNum, offset, 256);

      offset += 256;

    // Add signon id element

      offset = addElement(hNum, offset, 1236,6, info.getID());

    // Add password element 

      offset = addElement(hNum, offset, 1237,8, info.getPW());

    // Add keyword
     
      offset = addElement(hNum, offset, 650,7, id.toUpperCase());

    // Add Return Fields: Metadata and Prompted     (1253)

      byte hType[] = addElementHeader(1253,2);

      // The 1253 element header is copied by hand because its data is a tag number rather than a
      // string; the two bytes after it hold 419, split by ByteFromIntHigh and ByteFromIntLow.
      System.arraycopy(hType, 0, hNum, offset, 6);
                    
      offset += 6;

     // 419 - Product Action Code

      hNum[offset+0] = ByteHelper.ByteFromIntHigh(419);
      hNum[offset+1] = ByteHelper.ByteFromIntLow(419);

      // The same timeout value goes to whichever makeTheCall overload runs below.
      int readTimeout = info.getSocketTimeout(); 

      mySignon = info.getID();

      // Appending seven spaces makes any non-empty password at least eight characters long, so a
      // one-character password becomes eight before StringToBytes cuts it to 8 bytes.
      myPassword = new StringBuffer().append(info.getPW()).append("       ").toString();

      // conversion table

       signonArray = ByteHelper.StringToBytes(mySignon, 6);
       // The signon is converted as a whole array, whereas the password is converted byte by byte
       // in the loop below.
       signonArray=com.ibm.retain.sdi.helpers.AsciiToEbcdic.asc2ebc(signonArray);

       passwordArray = ByteHelper.StringToBytes(myPassword, 8);

      // Each of the 8 password bytes is converted to EBCDIC, read as an int and reduced by 63, and
      // ByteFromIntLow turns the difference back into a byte; a converted byte reading 70 becomes
      // 7.
      for(int i=0;i<8;i++) {

          passwordArray[i]=com.ibm.retain.sdi.helpers.AsciiToEbcdic.asc2ebc(passwordArray[i]);

          int myValue = ByteHelper.IntFromByte(passwordArray[i]);
          int value = myValue - 63;
          byte temp = ByteHelper.ByteFromIntLow(value);
          passwordArray[i]= temp; 
       }

    // getUseIPName selects between the two makeTheCall overloads, and the IP-name route passes an
    // extra false argument. Either way the reply bytes come back here, and the return code is read
    // from info afterwards.
    if(info.getUseIPName()){

	 replyMsg = makeTheCall(info.getNode(), hNum, sdiHeader, readTimeout, info, false);	

    } else {

	 replyMsg = makeTheCall(info.getNode(), hNum, sdiHeader, readTimeout, info);	

    }

    // BEGIN: check if Error Code (RC)
    int RC = info.getReturnCode();
    // Any non-zero code ends the method with an exception. Without getReturnErrorMessage the reply
    // text is never read. With it, the first entry from getErrorMessage supplies the message, and
    // a different text is used when none is found.
    if (RC != 0) {
      returnErrorMessage = info.getReturnErrorMessage();
      fromBrowser = info.getReqFromBrowser();
      if (returnErrorMessage) {
         AparData errorMessage[] = null;
         errorMessage = getErrorMessage(replyMsg);
         // getErrorMessage keeps only non-empty trimmed texts, so an empty array means the reply
         // held no usable 1384 element.
         if (errorMessage.length > 0) {
           String message = null;
           message = errorMessage[0].errorMessage.trim();
            if (message == null || message.length() == 0) {
                throw new RETAINSDIException(RC,
                "Return Code ("+RC+") from AparPtfMgr.checkAPARPTF SSBR"
                ,"checkAPARPTF 1","Error Message Not Returned 1", info.getNodeName());
            } else {
              // Browser requests get the host message without the numeric return code; other
              // callers get both.
              if (fromBrowser) {
                throw new RETAINSDIException(RC, "Message "+message+" from AparPtfMgr.checkAPARPTF SSBR",
                "checkAPARPTF 1","Error Message Returned 1", info.getNodeName());
              } else {
                throw new RETAINSDIException(RC, "Return Code ("+RC+") - Error message - ("+message+") from AparPtfMgr.checkAPARPTF SSBR",
                "checkAPARPTF 1","Error Message Returned 2", info.getNodeName());
              }
            }
         } else {
            throw new RETAINSDIException(RC, "Return Code ("+RC+") from AparPtfMgr.checkAPARPTF SSBR",
            "checkAPARPTF 1","Error Message Not Returned 2", info.getNodeName());
         }
      } else {
         throw new RETAINSDIException(RC, "Return Code ("+RC+") from AparPtfMgr.checkAPARPTF SSBR",
         "checkAPARPTF 1","Error Message Not Requested", info.getNodeName());
      }
   }
   // END: check if Error Code (RC)

    checkForError(replyMsg);

    // Reached only with return code 0 and after checkForError has returned; the result is IS_APAR,
    // IS_PTF or 0.
    return checkResult(replyMsg);
}


/**
 * Walks the reply elements to find tag 930 and maps its product action code to IS_APAR or IS_PTF.
 * The element count is 8 EBCDIC characters at header offset 40, parsed as a decimal number and
 * stored in the inherited sNumberOfElements and numberOfElements. Elements follow the 256-byte
 * header, each starting with a 2-byte length that includes its own 6-byte header, then a 2-byte
 * tag.
 */
final private int checkResult(byte[] replyMsg) throws RETAINSDIException {

  int offset=40;	// element count field in the header
  // Text there that Integer.parseInt cannot read throws NumberFormatException out of this method.
  sNumberOfElements = (new String(AsciiToEbcdic.ebc2asc(replyMsg, offset, 8)));
  
  numberOfElements = Integer.parseInt(sNumberOfElements);

  // The first element starts right after the 256-byte header.
  int ptr=256;

  // Only the first 930 element matters; any other tag is skipped by its length, so a first element
  // of length 20 with tag 931 moves ptr from 256 to 276.
  for (int i=0;i<numberOfElements;i++) {
       int elTag=ByteHelper.IntFromBytes(replyMsg[ptr+2], replyMsg[ptr+3]);
       int elLength=ByteHelper.IntFromBytes(replyMsg[ptr+0], replyMsg[ptr+1]);
       switch (elTag) {
          case 930: { 
                      // Allow only product action code 'A' or 'P'
                      offset = 0;
                      offset += 6;
                      // The code byte sits four bytes into the element data, at ptr + 10; for a
                      // 930 element at 256 that is byte 266.
                      char paCode = (char)AsciiToEbcdic.ebc2asc(replyMsg[ptr + offset + 4]);
                      // Any code other than 'A' or 'P' aborts with an exception rather than
                      // returning 0.
                      if (paCode == 'A')
                         return IS_APAR;
                      else if (paCode == 'P')
                         return IS_PTF;
                      else
                        throw new RETAINSDIException(0,"Unknown error on data element 419.", "-1", "-1");
                    }
       }
       ptr+=elLength;
  }
  // No 930 element was found; 0 matches neither IS_APAR nor IS_PTF.
  return 0;
}

private final int getLength(AparFlags flags) {
	return 0;
    }

final private  AparData[] parseGroupData(byte[] replyMsg, AparFlags flags, IntHolder count) throws RETAINSDIException {
    Vector vecPg = new Vector();
    AparData[] d = new AparData[vecPg.size()];
    vecPg.copyInto(d);
    return d;
}

/**
 * Collects the text of every tag-1384 element, in reply order, as an AparData on which only
 * errorMessage is set; other elements are skipped by their length. The element count and the
 * element layout are read the same way as in checkResult.
 */
final private  AparData[] getErrorMessage(byte[] replyMsg) throws RETAINSDIException {
  String sResultCount = "";
  int offset = 256;
  int i= 0;
  sResultCount =new String(AsciiToEbcdic.ebc2asc(replyMsg, 40, 8));
  int resultCount = Integer.parseInt(sResultCount);
  Vector vecPg = new Vector();
  for (i = 0; i < resultCount; i++) {
        int elTag=ByteHelper.IntFromBytes(replyMsg[offset+2], replyMsg[offset+3]);
        int elLength=ByteHelper.IntFromBytes(replyMsg[offset+0], replyMsg[offset+1]);
        switch (elTag) {
          case 1384: {
                        AparData d = new AparData();
                        // The data length is the element length minus its 6-byte header, so a
                        // 46-byte element yields 40 characters, converted from EBCDIC and trimmed.
                        int elementLength = elLength - 6;
                        d.errorMessage = (new String(AsciiToEbcdic.ebc2asc(replyMsg, offset + 6, elementLength))).trim();
                        // Blank texts are dropped, so the result can be shorter than the number of
                        // 1384 elements, and it is empty when none of them carry text.
                        if (d.errorMessage.length() > 0) vecPg.addElement(d);
                        break;
          }
        }
        // Advances by the full element length, header included, to reach the next element.
        offset += elLength;
  }
  AparData[] a = new AparData[vecPg.size()];
  vecPg.copyInto(a);
  return a;
}
}

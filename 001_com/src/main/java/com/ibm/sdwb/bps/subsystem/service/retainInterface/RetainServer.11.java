package com.ibm.sdwb.bps.subsystem.service.retainInterface;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparCertificate;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.subsystem.service.Tn3270;
import com.ibm.sdwb.bps.subsystem.service.Tn3270Session;
import com.ibm.sdwb.bps.util.BpsProperty;
import java.sql.SQLException;

/**
 * A library of methods to interact with the IBM Service Retain System
 * through tn3270 screen scraping. The API is not quite generic: you pass
 * Apar's to it, for example.
 */
public class RetainServer implements RetainConstants
{
  /*
   * Special property to excercise RETAIN as a no-op, so that the rest of
   * the Bps can run as if it performs transactions.
   */
  public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);

  //--------------------------------------------------------------------------

  /**
   * Routes an APAR to the AS/400 for the retain release. The return value
   * is the PTF number of the PTF that was generated to cover the APAR
   * assigned.
   */
  public static String routeAS400PTF
    (Tn3270Session session, String aparNumber, String retainReleaseName, String fileset)
    throws RetainException, InterruptedException, SQLException
  {
    // In no-op mode a single space is returned as the PTF number, not an empty string, and the
    // screens are never touched.
    if(retainNoOp_)return " ";

    // The route is a multi-screen sequence, so the session is held for its whole length to keep
    // other threads from typing into the same screens midway.
    synchronized (session) {

      directRecordRead(session, aparNumber);

      //wait for the record read to come up and then re-read the status and severity
      String status = readStatus(session);
      String severity = readSeverity(session);
      StringBuffer severityBuffer = new StringBuffer(severity);

      // Only an APAR whose status reads as state 4 can be routed; anything else fails with error
      // 14 before any route command is sent.
      if(!status.equals(AparState.getString(4))){
        throw new RetainException(
                  "Route Apar "+aparNumber
                  + " failed "
                  + " due to Invalid Apar State'"+status+"' \n"
                  ,new ErrorID(14));
      }

      issueRoute(session);
      issueRouteOption(session, "D", "ROUTE TYPE");

      //Set Retain keyword for severity.
      char temp = severity.charAt(0); //# as a char
      // Severity is shifted one level: 1 becomes X, 2 becomes 1, 3 becomes 2, 4 becomes 3, so "3"
      // is sent as "2". Any other first character is sent unchanged, and an empty severity throws
      // here.
      switch(temp){//cant cat temp+1, its an int!
        case '1': severityBuffer.setCharAt(0,'X');break;
        case '2': severityBuffer.setCharAt(0,'1');break;
        case '3': severityBuffer.setCharAt(0,'2');break;
        case '4': severityBuffer.setCharAt(0,'3');break;
      }
      session.writeStringToHost(severityBuffer.toString());

      //Depending on the PMR value, certain fields must be entered. Otherwise the
      //screen moves, and re-directs the customers info to the PMR field.
      String tempPmr = session.readScreen(3,60,3);
      // When RETAIN shows N/A the PMR, branch and customer fields are absent, and writing them
      // would land the text in the wrong fields.
      if(!tempPmr.equals("N/A")){//Retain screens uses N/A when a field is not NEEDed
        Apar apar = new Apar(aparNumber);
        String problemNumber = apar.getPmrNumber();
        String branchOffice = apar.getBranch();
        String customerId = apar.getCustomerID();
        // A blank PMR number is sent as "99999" so the required field is never left empty.
        if(problemNumber ==null || problemNumber.trim().equals("")){
          session.writeStringToHost("99999",3,60);
        }else{
          session.writeStringToHost(problemNumber,3,60);
        }
        session.writeStringToHost(branchOffice,7,27);
        session.writeStringToHost(customerId,8,56);
      }

      //Release Field.
      session.writeStringToHost(retainReleaseName,4,34);

      issueEnterVerify(session, "ROUTE COMPLETE - NEW RECORD NUMBER IS ");

      //grab the ROUTE COMPLETE INFO SO THAT WE CAN GRAB THE FIXID(PTF NUMBER)
      int screenPosition = session.searchStrOnHost("ROUTE COMPLETE - NEW RECORD NUMBER IS ", false);
      // The PTF number is the 8 characters right after the message; with the message at position
      // p, reading starts at p + 38, the message's length.
      String fixId = session.readScreen(screenPosition+"ROUTE COMPLETE - NEW RECORD NUMBER IS ".length(),8);

      return fixId.trim();
    }//end synchronized
  }

  /**
   * Reads the specified PTF and issues the close command on it, so that
   * the PTF can be 'cancelled' (closed in Retain).
   */

  public static void issueCancelPTF(Tn3270Session session, String ptfNumber, String comments)
                      throws RetainException, InterruptedException{
    synchronized (session) {

      String comnts = "";
      if(comments==null || comments.equals("")){
        comnts = "BPS_CANCELED_PTF";
      }else{
        comnts = comments;
      }

      directRecordRead(session,ptfNumber);

      try{
        issueClose(session);
      }catch(RetainException re){
        // Only error 14 is reworded as an invalid PTF state; every other error is rethrown
        // unchanged.
        if(re.getErrorID().getInt() == 14){
          throw new RetainException("Cancel PTF failed for PTF "
                +ptfNumber+" due to invalid PTF state ",new ErrorID(14));
        }else{
          throw re;
        }
      }
    }//end synchronized
  }

  //---------------------------------------------------------------------

  /**
   * Drives the retain screens to cancel the specified AS/400 ptf number.
   */
  public static void cancelAS400PTF(Tn3270Session session, String ptfNumber, String comments)
                                           throws RetainException, InterruptedException{
    if(retainNoOp_)return;

    issueCancelPTF(session, ptfNumber,comments);

    // The AS/400 close uses closing code B, the S/390 close uses D.
    issueClosingCodeForPTF(session, "B", "COMMENTS:");

    enterComments(session, comments);

    issueCompleteVerify(session, "CLOSE IS COMPLETE");
    MainMenu(session);

  }

  //---------------------------------------------------------------------

  /**
   * Drives the retain screens to cancel the specified S/390 ptf number.
   */
  public static void cancel390PTF(Tn3270Session session, String ptfNumber, String comments)
                                         throws RetainException, InterruptedException{
    if(retainNoOp_)return;

    // The lock is held across the whole cancel; the nested lock in issueCancelPTF is on the same
    // session, so it re-enters rather than blocks.
    synchronized (session) {
      issueCancelPTF(session, ptfNumber,comments);

      issueClosingCodeForPTF(session, "D", "COMMENTS:");

      enterComments(session, comments);

      issueCompleteVerify(session, "CLOSE IS COMPLETE");
      MainMenu(session);
    }//end synchronized
  }

  //--------------------------------------------------------------------

  /**
   * Pages through the TRACKING pages of the APAR and returns the end code of
   * the last ended APARCERT entry, or an empty string if there is none.
   */
  public static String readCertEndCode(String aparName, boolean readApar)
         throws RetainException, InterruptedException
  {
    if (readApar == true) directRecordRead(aparName);
    issueKPage("TRACKING");
    // The page count at row 17, column 79 must be numeric, or the parse below throws
    // NumberFormatException.
    String pageNum = Tn3270.readScreen(17,79,2); //The bottom right number is little difficult to see on the screen.
    pageNum = pageNum.trim();
    int pageCount = (new Integer(pageNum)).intValue();
    String endcode = "";
    for(int i=0; i<pageCount;i++)
    {
     // The first page is already shown. Single-digit pages get two spaces, so "PG  5" and "PG 12"
     // have the same width.
     if(i > 0)
     {
        int page = i+1;
        if ((i+1) > 9)
          issueEnter("PG "+page);
        else
          issueEnter("PG  "+page);
      }
     // Entries sit in rows 14 to 23; a blank row ends the page early.
     for(int j=14;j<24;j++)
     {
      String statusDetail = Tn3270.readScreen(j,2,8);
      if(statusDetail.equals(""))
         break;
      if (statusDetail.trim().equals("APARCERT"))
      {
         String certifystatus =  Tn3270.readScreen(j,31,3);
         // A later ended entry overwrites an earlier one, so the last END code read wins.
         if(certifystatus.equals("END"))
          {
            endcode = Tn3270.readScreen(j,35,2);
          }
      }
    }
   }
   return endcode ;
 }

  //---------------------------------------------------------------------

  /**
   * Starts (cert == 1) or ends (cert == 2) the certification of an APAR in
   * Retain. On failure the certification state read from the screen is
   * stored with the APAR.
   */
  public static void certifyApar( Apar apar, int cert)
        throws RetainException, InterruptedException, SQLException{
    if(retainNoOp_)return;
      try{
        String aparNumber = apar.getName();
        directRecordRead(aparNumber);

        String status = readStatus();
        AparState currentState = new AparState(status);
        // This exception is thrown inside the try, so the handler below also runs, and the caller
        // gets the exception carrying the screen message instead.
        if(currentState.getInt() == 4){
          apar.setState(new AparState(status));
          apar.writeToDB();
          Database.commit();
          throw new RetainException(
                    "aprcert for Apar  "+apar.getName()
                    + " failed  due to Invalid Apar State'"+status+"' \n"
                    ,new ErrorID(14));
        }

        issueTrans();

        // Values of cert other than 1 or 2 send no transaction type.
        if(cert == 1){ // start certification
          issueTransTypeAC("AC START");
        }else if (cert == 2){ // end certification
          issueTransTypeAC("AC END "+apar.getCertEndCode() );
        }

        MainMenu();
        return;
      }catch(RetainException e){
        //This message might be 'this apar is already in certification' or
        //'this apar is not in certification'
        String mesg = Tn3270.readScreen(11,2,64);
        //Hit f1 to get default flag set back.
        Tn3270.writeCommandToHost("[pf1]");
        // The screen message decides the stored certificate: already in certification gives 1, not
        // in certification gives 2 plus the end code. The record is already displayed, so it is
        // not re-read.
        if(mesg.startsWith("APAR IS ALREADY IN CERTIFICATION")){
          apar.setCertificate(new AparCertificate(1));
        }else if (mesg.startsWith("APAR IS NOT IN CERTIFICATION")){
          apar.setCertificate(new AparCertificate(2));
          apar.setCertEndCode(readCertEndCode(apar.getName(), false));
        }
        // The state found is committed before the exception propagates.
        apar.writeToDB();
        Database.commit();
	MainMenu();
         throw new RetainException(
                  "aprcert for Apar  "+apar.getName()
                  + " failed  due to \n"
                  +mesg + "\n"
                  ,new ErrorID(14));
      }
  }

  //------------------------------------------------------------------------
  public static String readCustomerName()//Retain server/connection
    throws InterruptedException, RetainException
  {
    String customerName = "";
    try{
      customerName = Tn3270.readScreen(14, 13, 34);
    }catch(RetainException e){
      String msg = "While reading Customer Name"+e.getMessage();
      throw new RetainException(msg,e.getErrorID());
    }
    return customerName.trim();
  }//------------------------------------------------------------------------
  public static String readArea()//Retain server/connection
    throws InterruptedException, RetainException
  {
    String area = "";
    try{
      area = Tn3270.readScreen (20, 55, 2);
      // Unlike the customer name, the area is returned untrimmed.
      return area;
    }catch(RetainException e){
      String msg = "While reading Area"+e.getMessage();
      throw new RetainException(msg,e.getErrorID());
    }
  }
  //------------------------------------------------------------------------
   public static boolean readCustomerRep(int startPosition) throws InterruptedException,RetainException
  {
    boolean customerRep = false;
    try {
     String customerRepAsString = Tn3270.readScreen(startPosition, 34, 1);
      // Only an exact "Y" counts as true.
      if (customerRepAsString.equals("Y")) {
        customerRep = true;
      }
      return customerRep;
    } catch (RetainException et) {
      String msg = new StringBuffer().append("While readCustomerRep ").append(et.getMessage()).toString();
    throw new RetainException(msg, et.getErrorID());
    }
  }
      //------------------------------------------------------------------------
   public static void openAssignApar(Apar apar) throws RetainException, InterruptedException {
    if (retainNoOp_) {
      return;
    }

    String aparNumber = apar.getName();
    directRecordRead(aparNumber);
    String status = readStatus();

    // Only an APAR in state 1 is assigned; any other state returns without doing anything.
    if(status.equals(AparState.getString(1))){
      Tn3270Session session = Tn3270.getSession();
      issueTrans(session);
      issueTransType(session, "RT");
      try{
       issueTransType("AS "+apar.getOwner());
        Tn3270.writeCommandToHost("[pf11]");
        Tn3270.searchStrOnHost("TRANSACTION(S) COMPLETED.", true);
      }catch(RetainException re){
       // Error 2 means the APAR already has this owner, so the completion message is searched
       // without failing.
       if(re.getErrorID().getInt() == 2){

          //Apar was assigned to the owner already.
          //expect 'ENTER TO CONTINUE'.
          Tn3270.searchStrOnHost("TRANSACTION(S) COMPLETED.", false);

        }else{
         throw re;
        }
      }
    }
  }
  //----------------------------------------------------------------
}

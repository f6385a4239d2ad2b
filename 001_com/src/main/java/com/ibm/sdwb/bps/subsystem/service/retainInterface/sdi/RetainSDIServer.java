package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;
import COM.objectspace.jgl.OrderedSet;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.CallMgrExt;
import com.ibm.retain.sdi.PmrMgr;
import com.ibm.retain.sdi.RETAINSDIException;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.ScratchPad;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Trace;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * Exported over RMI as soon as it is constructed, because it extends UnicastRemoteObject. Each
 * remote entry point throws RetainSDIException while retainInfo_ is still null.
 */
public class RetainSDIServer
    extends UnicastRemoteObject
    implements RetainSDIInterface
{
    /**
     * Read once when the class loads, and false unless the property is set.
     */
    public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);

    private OrderedSet pmrNodes_ = null;
    private OrderedSet aparNodes_ = null;

    private RetainInfo retainInfo_  = null;
    private RetainInfo retainInfoB_ = null;
    private RetainInfo retainInfoC_ = null;

    public final String SESSION_ID_A = "A";

    public final String SESSION_ID_B = "B";

    public final String SESSION_ID_C = "C";

    public static final String WES = "SDWB";

    public static int DEFAULT_NODE = 1;

    public static final int RECORD_NOT_FOUND               = 256;

    public static final int RECORD_NOT_AVAILABLE           = 251;

    public static final int APARS_NOT_FOUND                = 405;

    public static final int MAX_RETRY_COUNT                = 5;

    public static final int READ_PMR_TEXT                  = 0;

    public static final int UPDATE_PMR_TEXT                = 1;

    public static final int PROBLEM_NUMBER_LENGTH          = 5;

    public static final int CUSTOMER_ID_LENGTH             = 7;

    public static final String APAR_HIPER_YES              = "Y";

    public static final int MAX_SDI_SEARCH_HITS            = 5000;

    public static final int APAR                  = 0;

    public static final int PMR                   = 1;

    public static final String FUTURE_RELEASE                     = "999";

    public static final String BLOCK_SEPERATOR = "****************************************************************";

    public static final int    BLOCK_SEP_LENGTH = 64;

    public static final String SRL = "SRLS:";

    public static final String MODULES_MACROS = "MODULES/MACROS:";

    public static final String RTN_CODES = "RTN CODES:";

    public static final String PROBLEM_SUMMARY = "PROBLEM SUMMARY: ";

    public static final String PROBLEM_CONCLUSION = "PROBLEM CONCLUSION:";

    public static final String TEMPORARY_FIX = "TEMPORARY FIX:";

    public static final String APPLICABLE_COMPONENT = "APPLICABLE COMPONENT LEVEL/SU:";

    public static final String USERS_AFFECTED = "USERS AFFECTED: ";

    public static final String PROBLEM_DESCRIPTION = "PROBLEM DESCRIPTION: ";

    public static final String RECOMMENDATION = "RECOMMENDATION: ";

    public static final String MESSAGE_TO_SUBMITTER = "MESSAGE TO SUBMITTER:";

    public static final String COMMENTS = "COMMENTS:";

    public static final String CIRCUMVENTION = "CIRCUMVENTION:";

    public static final int    RECOMMENDATION_LENGTH = 44;

    public static final String BEGIN_LINE = "* ";

    public static final String END_LINE = " *";

    public static final String BLANK_BEGIN_LINE = "  ";

    public static final String BLANK_END_LINE = "  ";

    public static final int PROBLEM_SUMMARY_LENGTH = 64;

    public static final int PROBLEM_DESCRIPTION_LENGTH = 39;

    public static final int USERS_AFFECTED_LENGTH = 44;

    public static final String YES = "Y";

    public static final String NO  = "N";

    public static final String CASE_STATEMENT_FAILED = "case statement failed";

    public static final String HIPER_TEMP_FIX_LINE_TWO = "                       * HIPER *                                ";

    public static final String HIPER_TEMP_FIX_LINE_ONE = "                       *********                                ";

    public static final String NO_PREVENTIVE_SERVICE = "N";

    // Apar ZE types.
    public static final char APAR_ZECERT = 'C';

    public static final char APAR_ZEZAP = 'Z';

    public static final char APAR_ZE_NO = 'N';

    // Apar severity types.
    public static final char APAR_SEVERITY_1 = '1';

    public static final char APAR_SEVERITY_2 = '2';

    public static final char APAR_SEVERITY_3 = '3';

    public static final char APAR_SEVERITY_4 = '4';

    public static final String C = "C";

    public static final String D = "D";

    public static final String E = "E";

    public static final String F = "F";

    public static final String G = "G";

    public static final String AE = "AE";

    public static final String MAX_APARSEARCH_HITS = "100";

    public AparPtfMgr aparPtfsMgr_ = null;

    public CallMgrExt callMgr_ = null;

    public PmrMgr pmrMgr_ = null;

    public String countryCode_ = "";

    public RetainSDIServer() throws RemoteException, RetainSDIException, SQLException
    {
        initialize();
    }

    /**
     * Sets every public field of a new AparFlags to true by reflection, so a browse asks for all
     * APAR data. A field that cannot take a boolean makes setBoolean throw. The error is printed
     * and the loop goes on with the remaining fields.
     */
    private AparFlags getBrowseAparFlags()
    {
        AparFlags af = new AparFlags();
        Field[] fields = af.getClass().getFields();
        for(int i=0;i<fields.length;i++)
        {
            try
            {
              fields[i].setBoolean(af, true);
            }
            catch(Exception ex)
            {
              ex.printStackTrace();
            }
       }
        return af;
    }

    /**
     * Same as getBrowseAparFlags, but for PtfFlags.
     */
    private PtfFlags getBrowsePtfFlags()
    {
        PtfFlags pf = new PtfFlags();
        Field[] fields = pf.getClass().getFields();
        for(int i=0;i<fields.length;i++)
        {
            try
            {
              fields[i].setBoolean(pf, true);
            }
            catch(Exception ex)
            {
              ex.printStackTrace();
            }
       }
        return pf;
    }


    /**
     * Return the formatted text of a PMR
     */
    public String viewPMRText(String pmrNumber, String branchOffice, String countryCode)
     throws RemoteException, RetainSDIException, InvalidPMRException
    {

        if(retainInfo_==null)
        {
            throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
        }

        try
        {

            Trace.println(" viewPmrText("+pmrNumber+","+branchOffice+","+countryCode+")", 13, 1);

            // The node is chosen before each call, so every request goes to the node that
            // getMostReliablePmrNode picks at that moment.
            retainInfo_.setNode(getMostReliablePmrNode().getNode());

            PmrId val  = new PmrId(pmrNumber, branchOffice, countryCode, SESSION_ID_A,(byte)0xA1);

            // setup the fields
            PmrFlags pf = new PmrFlags();
            // All flags are cleared first, so the browse asks only for the PMR text.
            pf.set(false);
            pf.TextFlag = true;
            Trace.println(" Calling PmrData.browse()", 13, 2);
            PmrData pmr =  pmrMgr_.browse(val, "ABC", 0, pf, retainInfo_);
            Trace.println(" Completed PmrData.browse()", 13, 10);

            PmrTextLine[] lines = pmr.text;
            String sb = formatPmrText(lines);
            Trace.println(" Formating PmrText done", 13, 2);
            Trace.println(" viewPmrText("+pmrNumber+","+branchOffice+","+countryCode+") done.", 13, 1);
            return sb;
            }
            catch(Exception e)
            {
                try
                {
                    handleException(e, PMR);
                }
                catch(InvalidAPARException ex) {}
            }
        return null;
     }
    /**
     * Update a PMR
     */
    public void updatePMRText(String pmrNumber, String branchOffice, String countryCode, String pmrText)
                         throws RemoteException, RetainSDIException, InvalidPMRException
    {
        if(retainInfo_==null)
        {
            throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
        }
        try
        {
    Trace.println("updatePmrText("+pmrNumber+","+branchOffice+","+countryCode+")   "+pmrText, 13, 1);

            retainInfo_.setNode(getMostReliablePmrNode().getNode());

            PmrData pd = new PmrData();
            PmrFlags pf = new PmrFlags();
            PmrId    val = new PmrId(pmrNumber, branchOffice, countryCode, SESSION_ID_A, (byte)0xA1);
              String[] line1 = StringUtilities.getStringArrayFromText(pmrText);
              pmrMgr_.addText(pd,pf,retainInfo_);
    Trace.println("updatePmrText("+pmrNumber+","+branchOffice+","+countryCode+") done.", 13, 1);
          }
        catch(Exception e)
        {
            try
            {
                handleException(e , PMR);
            }
            catch(InvalidAPARException ex) {}
        }
    }


 /**
     * Update a PMR ScratchPad.
     */
    public void updateScratchPad(BpsUser userData, String pmrNumber, String branchOffice, String countryCode, String pmrText)
                         throws RemoteException, RetainSDIException, InvalidPMRException
    {
        if(retainInfo_==null)
        {
            throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
        }
        try
        {
    Trace.println("updateScratchPad("+pmrNumber+","+branchOffice+","+countryCode+")   "+pmrText, 13, 1);

          RetainInfo retainInfo = getCallPmrRetainInfo(userData);

            PmrData pd = new PmrData();
            PmrFlags pf = new PmrFlags();
            PmrId    val = new PmrId(pmrNumber, branchOffice, countryCode, SESSION_ID_A, (byte)0xA1);
             pd.pmrId = val;
            // InScratchPadFlag is set only once at least one line has been read.
            pf.ScratchPadFlag = false;

            int line = 1;

            // StringTokenizer skips empty lines, and only the first three non-empty lines are
            // kept. For example, "a\n\nb\nc\nd" fills line1..line3 with "a", "b" and "c", and "d"
            // is dropped. If pmrText has no tokens, scratchPad stays null and InScratchPadFlag is
            // never set.
            StringTokenizer tokens = new StringTokenizer(pmrText, "\n");

            // The scratch pad holds at most three lines.
            while(line <= 3 && tokens.hasMoreTokens())
            {
                // The ScratchPad object is created only here. Lines 2 and 3 rely on it already
                // existing, which holds because line always starts at 1.
                if(line==1)
                {
                    pd.scratchPad = new ScratchPad();
                    pd.scratchPad.line1 = tokens.nextToken();
                    pf.InScratchPadFlag = true;
                }
                if(line==2)
                {
                    pd.scratchPad.line2 = tokens.nextToken();
                    pf.InScratchPadFlag = true;
                }
                if(line==3)
                {
                    pd.scratchPad.line3 = tokens.nextToken();
                    pf.InScratchPadFlag = true;
                }
                line++;
            }

              String[] line1 = StringUtilities.getStringArrayFromText(pmrText);
              pmrMgr_.updatePMR(pd,pf,retainInfo_);
    Trace.println("updateScratchPad("+pmrNumber+","+branchOffice+","+countryCode+") done.", 13, 1);
          }
        catch(Exception e)
        {
            try
            {
                handleException(e , PMR);
            }
            catch(InvalidAPARException ex) {}
        }
    }

    /**
     * The receipt methods set this value on the AparData they send, so it must be read just before
     * each receipt.
     */
    public byte[] getLastAlterTime(String aparName)
      throws RemoteException, RetainSDIException, InvalidAPARException
    {
        if(retainInfo_==null)
        {
            throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
        }

        AparFlags  af= new AparFlags();

              Trace.println(" Obtaining last alter time for APAR : "+aparName, 13, 2);

            af.LastAlterFlag = true;

            // If no node can be chosen, the error is ignored and the call uses whatever node
            // retainInfo_ already holds.
            try{ retainInfo_.setNode(getMostReliableAparNode().getNode());}catch(Exception e){}

            AparData data = null;

            try
                {
                data  =  aparPtfsMgr_.browseApar(aparName,af,retainInfo_);
                }
                catch(Exception e)
                {
                    try
                    {
                        handleException(e, APAR);
                    }
                    catch(InvalidPMRException ex) {}
                }

            byte[] lastAlterTime = new byte[6];
            lastAlterTime = data.getLastAlterTime();

            Trace.println(" Obtained last alter time for APAR : "+aparName, 13, 2);

        return lastAlterTime;

    }



    /**
     * Refresh the data of one APAR from RETAIN
     */

    public Apar getSpecificApar(String aparName)
      throws RemoteException, RetainSDIException, InvalidAPARException, SQLException
    {
        if(retainInfo_==null)
        {
            throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
        }

        // Every flag is requested so that convertToApar gets the full record.
        AparFlags  af= getBrowseAparFlags();

              Trace.println(" Refreshing data from RETAIN for APAR : "+aparName, 13, 2);

            try{ retainInfo_.setNode(getMostReliableAparNode().getNode());}catch(Exception e){}

            AparData data = null;

            try
                {
                data  =  aparPtfsMgr_.browseApar(aparName,af,retainInfo_);
                }
                catch(Exception e)
                {
                    try
                    {
                        handleException(e, APAR);
                    }
                    catch(InvalidPMRException ex) {}
                }

            Apar ap = convertToApar(data);

            Trace.println(" Refreshed data from RETAIN for APAR : "+aparName, 13, 2);

        return ap;

    }



    /**
     *
     * Changes the APAR state to AS (problem assigned)
     */

    public void receiptApar(String aparName)
        throws RemoteException, RetainSDIException, InvalidAPARException, SQLException
    {
      if (retainInfo_ == null)
      {
        throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
      }
        // assignOwner runs only after receiptApar returns normally. Any exception skips it,
        // including the ignored return code 308.
        try {
          Trace.println("receiptApar("+aparName+")", 13, 1);

          AparFlags af = new AparFlags();
          af.AparNumFlag = true;
          af.LastAlterFlag = true;
          AparData aData = new AparData();
          aData.setAparNum(aparName);
          // getLastAlterTime picks its own node and may throw InvalidAPARException before any
          // receipt is sent.
          aData.setLastAlterTime(getLastAlterTime(aparName));
          try{ retainInfo_.setNode(getMostReliableAparNode().getNode());}catch(Exception e){}

          aparPtfsMgr_.receiptApar(aData,af,retainInfo_);

          assignOwner(aparName,"AS 999999 UQ2");
          Trace.println("receiptApar("+aparName+") done", 13, 1);
        }
        catch(RETAINSDIException re)
        {
          // Return code 308 is ignored.
          if(re.getRC() != 308)
          {
            try
            {
              handleException(re, APAR);
            }
            catch(InvalidPMRException ex) {}
          }
        }
        catch(Exception e)
        {
            try
            {
                handleException(e, APAR);
            }
            catch(InvalidPMRException ex) {}
        }
    }




    /**
     * Receipts a PTF in RETAIN.
     */
    public void receiptPtf(String ptfName)
    throws RemoteException, RetainSDIException, InvalidAPARException, SQLException {
      if (retainInfo_ == null)
        throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

      Trace.println("receiptPtf("+ptfName+")", 13, 1);

      AparFlags af = new AparFlags();
      af.AparNumFlag = true;
      af.LastAlterFlag = true;
      AparData aData = new AparData();
      // A PTF is receipted through the APAR calls, with its name placed in the APAR number field.
      try {

        aData.setAparNum(ptfName);
        aData.setLastAlterTime(getLastAlterTime(ptfName));
        try{ retainInfo_.setNode(getMostReliableAparNode().getNode());}catch(Exception e){}

        aparPtfsMgr_.receiptApar(aData, af, retainInfo_);

        Trace.println("receiptPtf("+ptfName+") done", 13, 1);
      }
      catch (RETAINSDIException re) {
        // Retry after a pause on these return codes.
        if (re.getRC() == 216
          ||re.getRC() == 218
          ||re.getRC() == 221
          ||re.getRC() == 250
          ||re.getRC() == 251
          ||re.getRC() == 252
          ||re.getRC() == 255
          ||re.getRC() == 256
          ||re.getRC() == 405
          ||re.getRC() == 415)
        {
          try {Thread.sleep(5000);}catch(Exception t){}
          // Counting starts at 0, and the helper increments it before its first attempt.
          performReceiptPtfWithPause(aData, af, retainInfo_, 0, ptfName);
        }
        else if(re.getRC() != 308)
        {
          try {
            handleException(re, APAR);
          }
          catch (InvalidPMRException ex) {}
        }
      }
      catch (InvalidAPARException invalidApar) {
        try { Thread.sleep(5000); }catch(Exception ae) {}
        performReceiptPtfWithPause(aData, af, retainInfo_, 0, ptfName);
      }
      catch (Exception e) {
          try {
            handleException(e, APAR);
          }
          catch (InvalidPMRException ex) {}
      }
    }
    /**
     * Each call makes one receipt attempt and counts it in counter, which starts at 0 from
     * receiptPtf. Each retry is a nested call, so the call stack grows with every attempt. The
     * receipt itself goes through the field retainInfo_. The retainInfoB_ parameter is only passed
     * on to the next retry.
     */
    public void performReceiptPtfWithPause(AparData aData, AparFlags af,
                                           RetainInfo retainInfoB_,
                                           int     counter, String ptfName)
        throws RetainSDIException, InvalidAPARException
    {
        try
        {
            counter++;
            // The last alter time is fetched again before each attempt, so every retry sends the
            // value RETAIN holds at that moment.
            aData.setLastAlterTime(getLastAlterTime(ptfName));
            aparPtfsMgr_.receiptApar(aData, af, retainInfo_);

        }catch(RETAINSDIException re)
        {
            int i = counter-1;

            // Retry after a pause on these return codes, at most 20 times.
            if (counter <= 20 && (re.getRC() == 216
                ||re.getRC() == 218
                ||re.getRC() == 221
                ||re.getRC() == 250
                ||re.getRC() == 251
                ||re.getRC() == 252
                ||re.getRC() == 55
                ||re.getRC() == 256
                ||re.getRC() == 405
                ||re.getRC() == 415))
            {
                try { Thread.sleep(5000); }catch(Exception ae) {}
                performReceiptPtfWithPause(aData, af, retainInfoB_, counter, ptfName);
            }
            else if(re.getRC() != 308)
            {
                try
                {
                    handleException(re, APAR);
                }
                catch(InvalidPMRException ex) {}
            }
            // Reached after the last attempt only if handleException returned without throwing, or
            // if the return code was 308.
            if(counter > 20)
            {
                System.out.println("No more retries will be performed");
            }
        }catch(InvalidAPARException e)
        {
            int i = counter-1;
            try { Thread.sleep(5000); }catch(Exception ae) {}
            performReceiptPtfWithPause(aData, af, retainInfoB_, counter, ptfName);
            if(counter > 20)
            {
                System.out.println("No more retries will be performed");
            }
        }catch(Exception e)
        {
            try
            {
                handleException(e , APAR);
            }
            catch(InvalidPMRException ex) {}
        }
    }

}

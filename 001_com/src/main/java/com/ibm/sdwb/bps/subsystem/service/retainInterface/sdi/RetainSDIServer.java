package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.BinaryPredicate;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.OrderedSet;
import COM.objectspace.jgl.OrderedSetIterator;
import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.CallMgrExt;
import com.ibm.retain.sdi.PingMgr;
import com.ibm.retain.sdi.PmrMgr;
import com.ibm.retain.sdi.PsarIparMgr;
import com.ibm.retain.sdi.QueueMgr;
import com.ibm.retain.sdi.RETAINSDIException;
import com.ibm.retain.sdi.RegMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PmrTextElement;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.ProblemOwner;
import com.ibm.retain.sdi.dataflags.PsarIparData;
import com.ibm.retain.sdi.dataflags.PsarIparFlags;
import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.QueueData;
import com.ibm.retain.sdi.dataflags.QueueFlags;
import com.ibm.retain.sdi.dataflags.QueueId;
import com.ibm.retain.sdi.dataflags.RegData;
import com.ibm.retain.sdi.dataflags.RegFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.ScratchPad;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.helpers.ByteHolder;
import com.ibm.retain.sdi.helpers.IntHolder;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.AparView;
import com.ibm.sdwb.bps.client.serviceGui.CallData;
import com.ibm.sdwb.bps.client.serviceGui.CallView;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.client.serviceGui.PsarData;
import com.ibm.sdwb.bps.client.serviceGui.QueueView;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.AparIPPage;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.Feedback;
import com.ibm.sdwb.bps.persistence.FeedbackResult;
import com.ibm.sdwb.bps.persistence.HiperRelief;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.ModMac;
import com.ibm.sdwb.bps.persistence.Ptf;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.RetainSDINode;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.persistence.SpecAttnType;
import com.ibm.sdwb.bps.subsystem.service.ServiceServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Date;
import java.sql.SQLException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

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
              pd.pmrId = val;
              pd.inputText = line1;
              pf.InTextFlag = true;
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
              pmrMgr_.updatePMR(pd,pf,retainInfo);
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
                ||re.getRC() == 255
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

   /*
    * RMI server that creates APARs in RETAIN through the SDI and stores the assigned APAR data back
    * in BPS.
    */
   /**
    * Create an APAR in RETAIN.
    */
   public void createApar(Apar apar) throws RemoteException, RetainSDIException, InvalidAPARException, SQLException
   {
      // The no-op check comes first, so it works even when the connection was never initialized.
      if (retainNoOp_)
         return;

      if (retainInfo_ == null)
         throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n"
               + "Start Service Subsystem and try again.");

      Trace.println("createApar()", 13, 1);
      try {
         // Failure to pick a node is ignored; retainInfo_ keeps whatever node it already has.
         retainInfo_.setNode(getMostReliableAparNode().getNode());
      } catch (Exception e) {
         // no problem, ignore
      }
      String customerRep = "N";
      String componentId = apar.getRetainCompName();
      String releaseLevel = apar.getRetainRelName();
      String abstract1 = apar.getAbstract();
      String errorDescription = apar.getErrorDescription();
      String problemNumber = apar.getPmrNumber();
      String branchOffice = apar.getBranch();
      String countryCode = apar.getCountry();
      String submitter = apar.getSubmitter();
      String phoneNumber = apar.getSubmitterPhoneNumber();
      int severity = apar.getSeverity();
      String systemLevel = apar.getSystemLevel();
      String customerId = apar.getCustomerID();
      String symptomCode = apar.getSymptomCode();
      String symptomKeyword = apar.getSymptomKeyword();
      String localFix = apar.getLocalFix();
      String reliefType = apar.getReliefType();
      String statusDetail = apar.getStatusDetail();
      String projectedCloseCode = apar.getProjectedCloseCode();
      String solutionType = apar.getSolutionType().toUpperCase();
      apar.getOriginalTargetDate();
      apar.getCurrentTargetDate();
      apar.getRequiredDate();
      apar.getTestTargetDate();

      String aparCurrentTargetDateStr;
      String aparRequiredDateStr;
      String aparTestTargetDateStr;

      SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd");

      AparData ad = new AparData();
      AparFlags af = new AparFlags();

      // Set branch and country
      ad.setBranch(branchOffice);
      ad.setCountry(countryCode);
      ad.setAparCreateCountry(countryCode);

      // Component name is sent as EBCDIC bytes
      byte[] compArr = getEbcdicBytes(componentId);
      ad.setReportedComp(compArr);

      ad.setComponentRelease(releaseLevel);
      ad.setRelease(releaseLevel);
      ad.setPtfRequired("N");
      ad.setFinCandidate("N");
      // Only the first digit of the severity is sent, e.g. 12 becomes '1'.
      String sev = new Integer(severity).toString();
      ad.setISeverity(sev.charAt(0));
      ad.setSystemReleaseLevel(systemLevel);
      ad.setCustomerNumber(customerId);
      ad.setExternalSymptomCode(symptomCode);
      ad.setSymptomKeyword(symptomKeyword);
      ad.setProblemNumber(problemNumber);
      ad.setAbstractText(abstract1);
      String[] scratchpad = new String[1];
      scratchpad[0] = "N/A";
      ad.setScratchpad(scratchpad);
      // RETAIN expects fixed width fields: submitter 30 characters, phone 19.
      String fieldText = RetainServer.padWithBlanks(submitter, 30);
      ad.setSubmitter(fieldText);
      fieldText = RetainServer.padWithBlanks(phoneNumber, 19);
      ad.setContactPhone(fieldText);
      ad.setAbstractText(abstract1);

      // Set Big data
      if (!errorDescription.equals("")) {
         // Text is split into an array of lines of width 64 and flagged so RETAIN stores it.
         ad.setErrorDescription(convertStringToArrayWithoutNL(apar.getErrorDescription(), 64));
         af.ErrorDescriptionFlag = true;
      }
      if (!localFix.equals("")) {
         ad.setLocalFix(convertStringToArrayWithoutNL(apar.getLocalFix(), 64));
         af.LocalFixFlag = true;
      }

      try {
         Trace.println(" Creating APAR in RETAIN ... ", 13, 2);
         if (apar.isIntegrity()) {
            ad.setSecInt("Y");
            af.SecIntFlag = true;
         }
         // No serial number is pre-assigned, so the APAR number is read from ad after create.
         af.PreAssignedSerialNumberFlag = false;
         ad.setPreAssignedSerialNumber("");

         // Execute call
         aparPtfsMgr_.create(ad, af, retainInfo_);
         String aparName = ad.getAparNum();
         Trace.println(" Created APAR in RETAIN : " + aparName, 13, 2);

         Trace.println(" Updating APAR in RETAIN ... ", 13, 2);
         // Update BPS
         af = new AparFlags();
         af.BranchFlag = true;
         af.ProblemNumberFlag = true;
         af.CountryFlag = true;
         af.ScratchpadFlag = true;

         // Only branch, problem number, country and scratchpad are flagged, so only those fields
         // are read back from RETAIN.
         AparData tmp = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);

         apar.setName(aparName);

         apar.setPmrNumber(tmp.getProblemNumber().trim());
         apar.setBranch(tmp.getBranch().trim());
         apar.setCountry(tmp.getCountry().trim());
         apar.setScratchpad(convertLines(tmp.getScratchpad()));
         // BPS is written and committed before the RETAIN updates below, so a later failure still
         // leaves the APAR name stored in the database.
         apar.writeToDB();
         Database.commit();
         // Update Retain
         aparCurrentTargetDateStr =
            (apar.getCurrentTargetDate() == null ? "__/__/__" : formatter.format(apar
                  .getCurrentTargetDate()));
         aparRequiredDateStr =
            (apar.getRequiredDate() == null ? "__/__/__" : formatter.format(apar
                  .getRequiredDate()));
         aparTestTargetDateStr =
            (apar.getTestTargetDate() == null ? "__/__/__" : formatter.format(apar
                  .getTestTargetDate()));

         AparData aData = new AparData();
         AparFlags aFlags = new AparFlags();

         // Update required fields based on current state on APAR
         if (apar.getCurrentTargetDate() != null) {
            aFlags.CurrentTargetDateFlag = true;
            aData.setCurrentTargetDate(aparCurrentTargetDateStr);
         }
         // Comparing against the placeholder is the same as a null check on the date.
         if (!aparRequiredDateStr.equals("__/__/__")) {
            aFlags.FixRequiredDateFlag = true;
            aData.setFixRequiredDate(aparRequiredDateStr);
         }
         if (!aparTestTargetDateStr.equals("__/__/__")) {
            aFlags.PTFTestDateFlag = true;
            aData.setPTFTestDate(aparTestTargetDateStr);
         }
         String reliefValues = "BCPZN";
         // indexOf matches any substring of "BCPZN", including the empty string, not just a single
         // letter.
         if (reliefValues.indexOf(reliefType) >= 0) {
            aFlags.ReliefAvailableFlag = true;
            aData.setReliefAvailable(reliefType.toUpperCase());
         }
         if (!statusDetail.equals("")) {
            aFlags.StatusDetailFlag = true;
            aData.setStatusDetail(statusDetail.toUpperCase());
         }
         if (!projectedCloseCode.equals("")) {
            aFlags.ProjCloseCodeFlag = true;
            aData.setProjCloseCode(projectedCloseCode.toUpperCase());
         }
         String solutionValues = "BCPZN";
         if (solutionValues.indexOf(solutionType) >= 0) {
            aFlags.TypeOfSolutionFlag = true;
            // Only the first character of the solution type is sent.
            aData.setTypeOfSolution(solutionType.charAt(0));
         }

         // Always send APAR number
         aFlags.AparNumFlag = true;
         aData.setAparNum(aparName);

         // Send LAST ALTER
         aFlags.LastAlterFlag = true;
         // The last alter time is fetched for the newly created APAR and sent with the update.
         aData.setLastAlterTime(getLastAlterTime(aparName));

         // Retry while the record is locked (RC 300)
         boolean lockedRecordFlag = true;
         // Retries without limit while RETAIN returns RC 300, waiting 25 seconds each time. Any
         // other return code is rethrown.
         while (lockedRecordFlag) {
            lockedRecordFlag = false;
            try {
               // S2update is sent only if at least one optional field was flagged; the APAR number
               // and last alter flags alone never trigger it.
               if (aFlags.CurrentTargetDateFlag || aFlags.FixRequiredDateFlag
                  || aFlags.PTFTestDateFlag || aFlags.ReliefAvailableFlag
                  || aFlags.StatusDetailFlag || aFlags.ProjCloseCodeFlag
                  || aFlags.TypeOfSolutionFlag) {
                  aparPtfsMgr_.S2update(aData, aFlags, retainInfo_);
               }
            } catch (RETAINSDIException rse) {
               if ((rse.getRC() == 300)) {
                  try {
                     Thread.sleep(25000); //25 sec
                  } catch (Exception ie) {
                  }
                  lockedRecordFlag = true;
               } else {
                  throw rse;
               }
            }
         }
         Trace.println("  Completed S2Update for the APAR in RETAIN,", 13, 2);

         // Call flagset to set the PE PTFs
         // If no PE PTFs are given, operand B is used instead
         if (apar.isPE()) {
            // af still carries the flags set for the browse above; support and reason code are
            // turned off before flagset.
            ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
            String operand = "A";
            af.SupportCodeFlag = false;
            af.ReasonCodeFlag = false;
            af.PEPTFFlag = true;
            Array ptfArray = new Array(apar.getPePtfs());
            String pePtfNums = "";
            int arraySize = ptfArray.size();
            for (int i = 0; i < arraySize; i++) {
               // Numbers are joined with a trailing blank each, e.g. P1 and P2 give "P1 P2 ".
               pePtfNums = pePtfNums + (String) ptfArray.at(i) + " ";
            }
            // With no PE PTFs, operand B is sent and the PE PTF flag is cleared.
            if (pePtfNums.equals("")) {
               operand = "B";
               af.PEPTFFlag = false;
            }
            ad.setOperand(operand);
            ad.setPEPTF(pePtfNums);

            aparPtfsMgr_.flagset(ad, af, retainInfo_);
            Trace.println("  Completed Flagset for the APAR in RETAIN,", 13, 2);
         } else if (apar.isAE())
         // Call editFixedFields to set the Is AE
         {
            String operand = "B";
            ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);

            ad.setOperand(operand);
            ad.setAparNum(aparName);
            af.AparNumFlag = true;
            ad.setSpecAct("AE");
            af.SpecActFlag = true;

            // Component name is sent as EBCDIC bytes
            byte[] reportedComp = getEbcdicBytes(apar.getRetainCompName());
            ad.setReportedComp(reportedComp);

            aparPtfsMgr_.editFixedFields(ad, af, retainInfo_);
            Trace.println("  Completed Flagset for the APAR in RETAIN,", 13, 2);
         }

         // Call FlagsetForZap to set the Z/E#C
         char currentZE;
         char newZE;
         String ze = "" + apar.getZE();
         // Browsed again so the Z/E state reflects the updates made above.
         ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
         ad.setAparNum(aparName);
         af.AparNumFlag = true;

         // C is checked before Z, so if both flags are set the APAR counts as C; neither set
         // counts as N.
         if (ad.getZEC()) {
            currentZE = 'C';
         } else {
            if (ad.getZEZ())
               currentZE = 'Z';
            else
               currentZE = 'N';
         }
         // Only a differing Z/E value triggers flagsetForZAP. Operand mapping: from N, a target of
         // C gives C and anything else gives D; a target of N gives E; otherwise F from C and G
         // from Z.
         if (apar.getZE() != currentZE) {
            if (currentZE == 'N') {
               if (apar.getZE() == 'C')
                  newZE = 'C';
               else
                  newZE = 'D';
            } else {
               if (apar.getZE() == 'N')
                  newZE = 'E';
               else {
                  if (currentZE == 'C')
                     newZE = 'F';
                  else
                     newZE = 'G';
               }
            }
            ad.setOperand("" + newZE);
            aparPtfsMgr_.flagsetForZAP(ad, af, retainInfo_);
            Trace.println("  Completed flagsetForZAP for the APAR in RETAIN,", 13, 2);
         }
         Trace.println(" Finished Updating APAR in RETAIN.", 13, 2);
      } catch (RETAINSDIException esi) {
         // Both paths rethrow as RetainSDIException with the stack frames prepended to the
         // message.
         throw new RetainSDIException(RuntimeStack.getStackFrames(esi) + esi.getMessage());
      } catch (Exception e) {
         throw new RetainSDIException(RuntimeStack.getStackFrames(e) + e.getMessage());
      }
      Trace.println("createApar(" + apar.getName() + ") done", 13, 1);
   } // end create Apar

	/*
	 * RMI server for RETAIN APAR updates. Each update returns without acting when retainNoOp_ is set,
	 * and fails when retainInfo_ has not been initialized.
	 */
	/**
	 * Pushes the changes made to the given APAR to RETAIN.
	 */
	public void updateApar(Apar apar) throws
	RemoteException,
	RetainSDIException,
	InvalidAPARException,
	SQLException {

		// With no-op set, this returns before the connection check, so an uninitialized connection
		// goes unreported.
		if (retainNoOp_) {
			return;
		}

		if (retainInfo_ == null) {
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
		}

		Trace.println(
		"updateApar(" + apar.getName() + ")", 
		13, 
		1);

		// A failure to pick a node is ignored, and retainInfo_ keeps its previous node.
		try {
			retainInfo_.setNode(getMostReliableAparNode().getNode());
		} catch(Exception e) {
		}

		try {
			// Only the following column are allowed to be updated in RETAIN.
			String  aparName = apar.getName();
			String  abstractText = apar.getAbstract();
			String  errorDescription = apar.getErrorDescription();
			// Null texts become "" so the emptiness checks before editSubmitterText skip them.
			if (errorDescription == null) errorDescription = "";
			String  localFix = apar.getLocalFix();
			if (localFix == null) localFix = "";
			String  scratchpad = apar.getScratchpad();
			scratchpad = scratchpad.trim();
			String  severityNew = "" + apar.getSeverity();
			String  owner = apar.getTransOwner();
			String  fixComp = apar.getRetainCompName();
			byte[] reportedComp = getEbcdicBytes(fixComp);
			String  pmrNumber = apar.getPmrNumber();
			String  branch = apar.getBranch();
			String  country = apar.getCountry();
			String  supportCode = apar.getSupportCode();
			String  reasonCode = apar.getReasonCode();
			String pePtfNums = "";
			// Each PTF is followed by a blank, for example {"A","B"} gives "A B ".
			Array peArray = new Array(apar.getPePtfs());
			int nPe = peArray.size();
			for (int npe = 0; npe < nPe; npe++) {
				pePtfNums = pePtfNums + (String)peArray.at(npe) + " ";
			}
			apar.getZE();
			String hiperRelief = apar.getHiperRelief().getString();
			apar.getProductSpecificKeyword().getString();

			AparFlags af = new AparFlags();
			af.AparNumFlag = true;
			af.LastAlterFlag = true;
			AparData ad = new AparData();
			String updateAE = "";
			boolean updateAEFlag = false;

			// Get the latest APAR data from RETAIN
			String aparNumber = apar.getName();
			// All later flag and field decisions compare against this one RETAIN snapshot; it is
			// not re-read after the edits below change the record.
			Apar aparRetain = convertToApar(getAparData(aparNumber));
			String severity = "" + aparRetain.getSeverity();
			boolean pe = aparRetain.isPE();
			char currentZE = aparRetain.getZE();
			boolean ae = aparRetain.isAE();
			// On each rejection below, the local object is reset to the RETAIN values and written
			// to the DB, so the DB again matches RETAIN.
			if ( apar.isAE() != ae) {
				// AE can only be set when severity is 1 or 2
				if (!(severity.equals("1") || severity.equals("2"))) {
					// Reset values in Java object to DB values
					apar.setSeverity(Integer.parseInt("" + severity)); //$NON-NLS-1$
					apar.setAE(ae);
					apar.writeToDB();
					throw new RetainException("AE can only be set for APAR's with either\nseverity 1 or severity 2\nApar seveirty is " +
							severity, new ErrorID(ErrorID.INVALID_FLAGSET));
				}
	
				if (apar.isAE() && ae) {
					updateAEFlag = false;
				} else if (pe || (currentZE != 'N')) {
					apar.setPE(pe);
					apar.setZE(currentZE);
					apar.setAE(ae);
					apar.writeToDB();
					throw new RetainException("Flag mismatch, cannot set ae \nApar is already flagged PE or ZE.\nAE,PE,ZE are mutually exclusive.\n", 
					new ErrorID(ErrorID.INVALID_FLAGSET));
				}

				if (apar.isAE()) {
					updateAEFlag = true;
					updateAE = AE;
				} else {
					updateAEFlag = true;
					//                          	   '--------'
					updateAE = "        ";
				}
			}

			ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);

			boolean callEditFixedFields = false;
			// This is set explicitly so SpecActFlag is false whenever AE is unchanged.
			af.SpecActFlag = updateAEFlag;
			if (updateAEFlag) {
				ad.setSpecAct(updateAE);
				callEditFixedFields = true;
			}
			// The abstract is sent only when it is non-blank and differs from RETAIN after
			// trimming.
			if (!abstractText.trim().equals("") && !abstractText.trim().equals(aparRetain.getAbstract().trim())) {							                   
				af.AbstractTextFlag = true;
				ad.setAbstractText(abstractText);
				callEditFixedFields = true;
			}

			if (scratchpad != null && !scratchpad.equals("")) {
				// Pad the scratchpad with trailing blanks to the fixed length
				String[] strScratchpad = new String[] {BpsTextArea.formatStringAsFixedLength(scratchpad, 64)};
				ad.setScratchpad(strScratchpad);
				af.ScratchpadFlag = true;
				callEditFixedFields = true;
			}

			if(!owner.trim().equals("") && !owner.equals(aparRetain.getTransOwner())){
				af.ProgrammerNameFlag = true;
				ad.setProgrammerName(owner);
				callEditFixedFields = true;
			}

			if (!pmrNumber.equals(aparRetain.getPmrNumber())) {
				af.ProblemNumberFlag = true;
				ad.setProblemNumber(pmrNumber);
				callEditFixedFields = true;
			}
			if (!branch.equals(aparRetain.getBranch())) {
				af.BranchFlag = true;
				ad.setBranch(branch);
				callEditFixedFields = true;
			}
			if (!country.equals(aparRetain.getCountry())) {
				af.CountryFlag = true;
				ad.setCountry(country);
				callEditFixedFields = true;
			}
			// The call to 'editFixedFields' also passes the reported component.
			if (callEditFixedFields) {
				// The reported component goes with every fixed-field edit, changed or not.
				ad.setReportedComp(reportedComp);
				aparPtfsMgr_.editFixedFields(ad, af, retainInfo_);
				Trace.println(" Completed editFixedFields for APAR in RETAIN,", 
				13,   2);
			}

			// The record is browsed again because editFixedFields changed it in RETAIN.
			ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);

			// SUBMITTER-TEXT, editSubmitterText();
			// Only set the texts that are not empty
			if (!errorDescription.equals("")) {
				String [] eDesc = convertStringToArrayWithoutNL(apar.getErrorDescription(), 64);
				ad.setErrorDescription(eDesc); 
				af.ErrorDescriptionFlag = true;
			}
			if (!localFix.equals("")) {
				String [] lFix = convertStringToArrayWithoutNL(apar.getLocalFix(), 64);
				ad.setLocalFix(lFix);
				af.LocalFixFlag = true;
			}
			
			// The same AparFlags object is reused for every call, so flags set for earlier edits
			// stay set here and in each later call. This call is made even when neither text flag
			// is set.
			aparPtfsMgr_.editSubmitterText(ad, af, retainInfo_);
			Trace.println(" Completed editSubmitterText for APAR in RETAIN,", 
			13,   2);

			if (!severityNew.equalsIgnoreCase("" + aparRetain.getSeverity())) {
				// SEVERITY-CHANGE,
				ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
				// Only the first character is sent, so severity is expected to be one digit.
				ad.setSeverity(severityNew.charAt(0));
				aparPtfsMgr_.severityChange(ad, af, retainInfo_);
				Trace.println(" Completed severityChange for APAR in RETAIN,",
				13,   2);
			}

			// ============================ FLAGSET ================================= //
			// *** PE Update
			// Check with Retain if we can set PE
			String updatePE = "";
			boolean updatePEFlag = false;
			boolean peFlag = false;
			boolean currentPE = aparRetain.isPE();
			String operand = "A";
			
			if ( apar.isPE() != currentPE) {
					String currentState = aparRetain.getState().getString();
					ClosingType currentclosingType = new ClosingType(aparRetain.getClosingType());
					currentZE = aparRetain.getZE();
					ae = aparRetain.isAE();
					// Clearing PE is rejected when RETAIN shows AE or a ZE other than 'N'. Setting
					// PE is checked only against the state and closing type.
					if (apar.isPE() || !(ae || (currentZE != 'N'))) {

						// Setting PE is sent only when RETAIN shows CLOSED with an allowed closing
						// type. In any other state nothing is sent and no error is raised.
						if (apar.isPE()){
							if (currentState.equalsIgnoreCase("CLOSED")) {
								// check closing type
								if (!((currentclosingType.getInt() == 4)
										|| (currentclosingType.getInt() == ClosingType.PER)
										|| (currentclosingType.getInt() == ClosingType.UR1)
										|| (currentclosingType.getInt() == 17)
										|| (currentclosingType.getInt() == 17)
										|| (currentclosingType.getInt() == 18))) {
									apar.setPE(currentPE);
									apar.setClosingType(currentclosingType);
									apar.writeToDB();
									throw new RetainException("Invalid Closing type in Retain,\ncannot set PE, Apar must be closed\nas fin, per,ur1, ur2, ur3, ur4\n", 
									new ErrorID(ErrorID.INVALID_CLOSINGTYPE));
								} else {
									updatePEFlag = true;
									operand = "A";
									peFlag = false;
								}
							}
						} else {
							// PE -> UNPE
							updatePEFlag = true;
							// Operand A sets PE and operand B removes it.
							operand = "B";
							peFlag = false;
						}
					} else {
						apar.setAE(ae);
						apar.setPE(currentPE);
						apar.setZE(currentZE);
						apar.writeToDB();
						throw new RetainException("Flag mismatch, cannot set PE,\nApar is already flagged ZE or AE.\nAE,PE,ZE are mutually exclusive\n", 
						new ErrorID(ErrorID.INVALID_FLAGSET));
					}
			}

			if (updatePEFlag) {
				ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
				ad.setOperand(operand);
				af.SupportCodeFlag = true;
				ad.setSupportCode(supportCode);
				af.ReasonCodeFlag = true;
				ad.setReasonCode(reasonCode);
				af.PEPTFFlag = peFlag;
				ad.setPEPTF(pePtfNums);
				aparPtfsMgr_.flagset(ad, af, retainInfo_); 
				Trace.println(" Completed flagset for APAR in RETAIN,", 
				13,    2);
			}	// END Update PE Flag

			// *** ZE flag
			boolean updateZEflag = false;
			operand = "";
			currentZE = aparRetain.getZE();
			ae = aparRetain.isAE();
			if (currentZE != apar.getZE()) {
				updateZEflag = true;
				
			}

			if (updateZEflag) {
				// The check uses the RETAIN severity from the snapshot, so a severity change sent
				// earlier in this call does not allow ZE.
				if (!(severity.equals("1") || severity.equals("2"))) {
					apar.setSeverity(Integer.parseInt(""+severity)); 
					apar.setZE(currentZE);
					apar.writeToDB();
					throw new RetainException("ZE can only be set for APAR's with either\nseverity 1 or severity 2\nApar severity is "
							+ severity, new ErrorID(ErrorID.INVALID_FLAGSET));
				} else {
					if (apar.getZE() != 'N' && (ae || pe)) {
						apar.setPE(currentPE);
						apar.setZE(currentZE);
						apar.setAE(ae);
						apar.writeToDB();
						throw new RetainException("Flag mismatch, cannot set ze \nApar is already flagged PE or AE.\nAE,PE,ZE are mutually exclusive.\n", 
						new ErrorID(ErrorID.INVALID_FLAGSET));
					}
					// ZE operands: N to C gives C, N to any other value gives D, any value to N
					// gives E, C to another non-N value gives F, and any other change gives G.
					if (currentZE == 'N') { 
						if (apar.getZE() == 'C')
							operand = "C";
						else
							operand = "D";
					} else {
						if (apar.getZE() == 'N')
							operand = "E";
						else {
							if (currentZE == 'C')
								operand = "F";
							else
								operand = "G";
						}
					}
				}
			}

			if (updateZEflag) {
				ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
				ad.setOperand(operand);
				aparPtfsMgr_.flagsetForZAP(ad,af, retainInfo_);
				Trace.println(" Completed flagsetForZAP for APAR in RETAIN,",	
				13,   2);		
			}	// END Update ZE flag		

			// *** Hiper flag
			// Set to false below if the HIPER flag is unchanged
			boolean updateHiperFlag = true;
			String currentState = aparRetain.getState().getString();		
			operand = "";
			apar.getRetainRelName();
			String hiperReleif = "";
			ad = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
			String currentHiper = aparRetain.getHiperFlag();
				// Check the state is the same in the DB as it is in RETAIN, that is, someone didn't change the Apar state
				// in RETAIN since the last merge.

				if (!(currentState.equalsIgnoreCase(apar.getState().getString()))) {
					apar.setHiperFlag(currentHiper);
					apar.setState(new AparState(currentState));
					apar.writeToDB();
					throw new RetainException("FlagSet Hiper falied Apar  " + apar.getName() + " failed "
							+ " due to Invalid Apar State'" + currentState + "' \n", new ErrorID(ErrorID.INVALID_APAR_STATE));
				}

			boolean closed = false;
			if (currentState.equalsIgnoreCase("CLOSED")) {
				closed = true;
			} else if (currentState.equals(AparState.getString(AparState.OPEN))) {
				// Receipt the APAR automatically in this state
				try {
					receiptApar(aparName);
				} catch (Exception sqe) {
				}
			}

			if (currentHiper.equalsIgnoreCase(apar.getHiperFlag())) {
				// No difference in the HIPER flag, nothing to set in RETAIN
				updateHiperFlag = false;
			} 

			boolean currentSpecAttn = aparRetain.getSpecAttnFlag();
			// HIPER Y is rejected whenever RETAIN has special attention, even if RETAIN already
			// shows HIPER Y and nothing would be sent.
			if (!(currentSpecAttn && apar.getHiperFlag().equalsIgnoreCase("Y"))) {
				if (apar.getHiperFlag().equalsIgnoreCase("Y")) {
					// Set HIPER
					operand = "H";
					enterHiperSymptomCode(apar,ad, af,"");
					if (!closed) {			
						
							hiperReleif = apar.getHiperRelief().getString();
							if (!hiperReleif.equalsIgnoreCase("CIRCUMVENTION")) {
								hiperReleif = RetainServer.padWithBlanks(hiperReleif, 8);
							} else {			
								hiperReleif = hiperReleif.substring(0,8);
							}
							// Example: release "R1" with relief "FIX" gives "LVLS/R10FIX     0".
							// CIRCUMVENTION is cut to "CIRCUMVE".
							hiperReleif = "LVLS/" + apar.getRetainRelName()+ "0" + hiperReleif + "0";
							ad.setHiperRelief(hiperReleif);
							af.HiperReliefFlag = true;
						
					}
				} 
			} else {
				// RETAIN doesn't allow a hiper along with special attention:
				// reset the values in the DB and fail
				apar.setSpecAttnFlag(currentSpecAttn);
				apar.setHiperFlag(currentHiper);
				apar.writeToDB();
				throw new RetainException("Flag mismatch, cannot set hiper\nbecause special attention is flagged.\nexclusive.\n", 
				new ErrorID(ErrorID.INVALID_FLAGSET));
			}	// END not (currentSpecAttn && apar.getHiperFlag().equalsIgnoreCase("Y")

			if (!apar.getHiperFlag().equalsIgnoreCase("Y"))
			{
				operand = "I";
				apar.getHiperSymptoms().clear();
				apar.writeToDB();
			}

			if (updateHiperFlag) {
				ad.setOperand(operand);
				aparPtfsMgr_.flagsetForHiper(ad,af, retainInfo_);
				Trace.println(" Completed flagsetForHiper for APAR in RETAIN,", 13,   2);
			}
	// Special Attention Flag
			boolean updateSpecAttnFlag = false;
			operand = "";
			boolean currentSpecAttn1 = aparRetain.getSpecAttnFlag();
			if (currentSpecAttn1 != apar.getSpecAttnFlag()) {
				updateSpecAttnFlag = true;

			}

			if (updateSpecAttnFlag) {			
				// Check if the APAR is closed, else fail
				if (!(new AparState(currentState).getInt() == AparState.CLOSED)) {
					// Reset values in Java object to DB values
					apar.setState(new AparState(currentState));
					apar.setSpecAttnFlag(currentSpecAttn1);
					apar.writeToDB();
					throw new RetainException("Incorrect APAR state, cannot set special\n attention because Apar is not CLOSED.", 
					new ErrorID(ErrorID.INVALID_APAR_STATE));
				} else {
					// If hiper was set we can't set special attention
					String currentHiper1 = aparRetain.getHiperFlag();
					if (apar.getSpecAttnFlag() && currentHiper1.equalsIgnoreCase("Y")) {
						apar.setSpecAttnFlag(currentSpecAttn1);
						apar.setHiperFlag(currentHiper1);
						apar.writeToDB();
						throw new RetainException("Flag mismatch, cannot set special\nattention because hiper is flagged. \nHiper and Special Attention are mutually\nexclusive.", 
						new ErrorID(ErrorID.INVALID_FLAGSET));
					}

					if (apar.getSpecAttnFlag()) {
						operand = "J";
						enterSpecAttnSymptomCode(apar,ad, af);
					} else {
						operand = "K";
						apar.getSpecAttnType().clear();
						apar.writeToDB();
					}
				} 
			} 
			if (updateSpecAttnFlag) {
				// The last-alter time is fetched again because earlier flagsets in this call
				// changed the record.
				ad.setLastAlterTime(getLastAlterTime(aparName));
				ad.setOperand(operand);
				aparPtfsMgr_.flagsetForSpecialAttention(ad, af, retainInfo_);
				Trace.println(" Completed flagsetForSpecialAttention for APAR in RETAIN,", 13,   2);
			}
	// END Special Attention Flag

			} catch (Exception e) {

				// Every failure, including the flag-rule RetainExceptions thrown above, is
				// rethrown as a RetainSDIException carrying only the message, so the ErrorID is
				// lost to callers.
				e.printStackTrace();

				throw new RetainSDIException(e.getMessage());
			}
		Trace.println(
			"updateApar(" + apar.getName() + ") done",
			13,
			1);
	}

	/**
	 * Reroutes the given APAR in RETAIN.
	 */
	public void rerouteApar(Apar apar) throws
	RemoteException,
	RetainSDIException,
	InvalidAPARException,
	SQLException {

		if (retainNoOp_) {
			return;
		}

		if (retainInfo_ == null) {
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
		}

		try {
			Trace.println(
				" rerouteApar(" + apar.getName() + ")",
				13,
				1);

			try {
				retainInfo_.setNode(getMostReliableAparNode().getNode());
			} catch(Exception e) {
			}

			String  aparName = apar.getName();
			String  rerouteToComp = apar.getRerouteToComp();
			String  rerouteToRel = apar.getRerouteToRel();
			String  rerouteUser = apar.getRerouteUser();
			String  cid = apar.getRerouteCTID();
			byte[] compArr = null;
			AparData aparInRetain = null;
			aparInRetain = getAparData(aparName);
			String status = aparInRetain.getStatus().toLowerCase().trim();
			
			// Reroute is allowed only when the lowercased, trimmed RETAIN status matches state OPEN,
			// REACT or REOP.
			if (status.equals(AparState.getString(AparState.OPEN)) ||
				status.equals(AparState.getString(AparState.REACT)) ||
				status.equals(AparState.getString(AparState.REOP))) {
				AparFlags af = new AparFlags();
				af.AparNumFlag = true;
				af.LastAlterFlag = true;
				AparPtfMgr am = new AparPtfMgr();
				AparData ad = new AparData();
				ad = am.browseApar(aparName,af, retainInfo_);
				ad.setAparNum(aparName);
				ad.setAparName(rerouteUser);
				ad.setCurrentChangeTeam(cid);
				compArr = getEbcdicBytes(rerouteToComp);
				ad.setFixComp(compArr);
				af.ReleaseFlag = true;
				ad.setRelease(rerouteToRel);
				Trace.println(
					" calling rerouteApar for APAR, user : " + rerouteUser + ", reroute comp : " + rerouteToComp + ", reroute rel : " + rerouteToRel,
					13,
					2);

				aparPtfsMgr_.rerouteApar(ad, af, retainInfo_);
				Trace.println(
					" rerouteApar(" + aparName + ") done",
				13,
				1);
			} else {
				// The RETAIN state is written and committed before throwing, so the DB keeps it
				// after handleException deals with the failure.
				apar.setState(new AparState(status));
				apar.writeToDB();
				Database.commit();
				throw new RetainException("Reroute Apar  " + aparName + " failed "
						+ " due to Invalid Apar State'" + status + "' \n", new ErrorID(ErrorID.INVALID_APAR_STATE));
			}
		} catch (Exception re) {
			// All failures go to handleException, and an InvalidPMRException from it is discarded.
			try {
				handleException(re, 0);
			} catch (InvalidPMRException ex) {
			}

		}
	}

	/**
	 * Changes the severity of the given APAR in RETAIN.
	 */
	public void severityChange(Apar apar) throws
	RemoteException,
	RetainSDIException,
	InvalidAPARException,
	SQLException {
	
		if (retainNoOp_) {
			return;
		}

		if (retainInfo_ == null) {
			String excString = "Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.";
			throw new RetainSDIException(excString);
		}

		try {
			Trace.println(
				"severityChange(" + apar.getName() + "," + apar.getSeverity() + ")",
				13,
				1);

			try {
				retainInfo_.setNode(getMostReliableAparNode().getNode());
			} catch(Exception e) {
			}
			String  aparName = apar.getName();
			String  severity = "" + apar.getSeverity();
			AparFlags af = new AparFlags();
			af.AparNumFlag = true;
			af.LastAlterFlag = true;
			AparPtfMgr am = new AparPtfMgr();
			AparData ad = new AparData();
			ad = am.browseApar(aparName,af, retainInfo_);
			ad.setAparNum(aparName);
			// Only the first character of the severity is sent to RETAIN.
			ad.setSeverity(severity.charAt(0));
			Trace.println(
				" setting Severity for APAR to : " + severity.charAt(0),
				13,   
				2);

			aparPtfsMgr_.severityChange(ad, af, retainInfo_);
			Trace.println(
				"severityChange(" + aparName + ") done",
				13,
				1);
		} catch (Exception re) {
			try {
				handleException(re, 0);
			} catch (InvalidPMRException ex) {
			}

		}
	}

  /*
   * Remote (RMI) front end for APAR operations in Retain. Every operation throws RetainSDIException
   * when retainInfo_ is null. Failures after that check are passed to handleException with 0, and
   * any InvalidPMRException it raises is dropped.
   */
  public void sysrouteApar(Apar apar, int tp) throws RemoteException, RetainSDIException, InvalidAPARException, SQLException {
    if(retainNoOp_) {
      return;
    }
    if(retainInfo_ == null) {
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
    }
    try {
      Trace.println("sysrouteApar(" + apar.getName() + "," + tp + ")", 13, 1);
      try {
        // If choosing a node fails, the error is ignored and the call goes ahead on whatever node
        // retainInfo_ already holds.
        retainInfo_.setNode(getMostReliableAparNode().getNode());
      } catch (Exception e) {
      }
      String messageText = null;
      String aparName = apar.getName();
      String retainCompName = apar.getRetainCompName();
      String retainRelName = apar.getRetainRelName();
      String symptomCode = apar.getSymptomCode();
      RetainComponent retainComponent = new RetainComponent(retainCompName);
      RetainRelease retainRelease = new RetainRelease(retainRelName, retainCompName);
      String sysroutedParentInRetain = apar.getSysroutedParentInRetain();
      String systemLevelsu = apar.getSystemLevel();

      String submitterCode = retainComponent.getSubmitter();
      String failingLevelsu = apar.getFailingLevelSu();
      String applicableRels = apar.getApplicableRels();
      String programmerName = apar.getOwner();
      String scpRelease = apar.getSystemLevel();
      // Takes only the first character of the severity's string form. An empty value throws here,
      // and the outer catch hands that to handleException.
      char severity = ("" + apar.getSeverity()).charAt(0);
      String[] myApplicableComponentLvls = convertRelsToComps(applicableRels);

      AparFlags af = new AparFlags();
      af.AparNumFlag = true; 
      af.LastAlterFlag = true; 

      AparPtfMgr am = new AparPtfMgr();
      AparData ad = new AparData();
      // start from the sysrouted parent APAR as stored in Retain
      ad = am.browseApar(sysroutedParentInRetain, af, retainInfo_);
      Trace.println(" programmer name : "+programmerName, 13, 2);
      // The parent's number is set on the data. After routing, line 98 copies ad's number back
      // into apar, so a tp that matches no route leaves apar named after the parent.
      ad.setAparNum(sysroutedParentInRetain);
      ad.setProgrammerName(programmerName);
      ad.setScpRelease(scpRelease);
      ad.setExternalSymptomCode(symptomCode);
      byte[] compArr = getEbcdicBytes(retainCompName);
      ad.setReportedComp(compArr); 
      ad.setRelease(retainRelName); 
      ad.setISeverity(severity);

      // tp selects the route: 10 is routeA, 11 is routeB and 16 is routeC. Any other value routes
      // nothing.
      if (tp == 10) {
        aparPtfsMgr_.routeA(ad, af, retainInfo_);
        Trace.println(" Completed RouteA for the APAR.", 13, 2);
      }

      if (tp == 11) {
        ad.setFailingLvl(failingLevelsu);
        ad.setApplicableComponentLvls(myApplicableComponentLvls);
        ad.setFixRelease("999");
        ad.setRelease(retainRelName); 
         
        aparPtfsMgr_.routeB(ad, af, retainInfo_);	
        Trace.println(" Completed RouteB for the APAR.", 13, 2);
      }
      if (tp == 16) {
        ad.setAparRouteCancelFlag("Y");
        aparPtfsMgr_.routeC(ad, af, retainInfo_);
        Trace.println(" Completed RouteC for the APAR.", 13, 2);
      }
      apar.setName(ad.getAparNum());
      Trace.println(" sysrouteApar(" + aparName + ") done", 13, 1);
    } 
    catch (Exception e) {
      try {
        handleException(e, 0);
      } catch (InvalidPMRException ipe) {}
    }
  }

	/**
	 * Assigns the owner (programmer) of the given APAR.
		 * Parameter: the apar whose owner is to be assigned in Retain.
		 * Returns: none.
		 *	Exceptions:  RetainSDIException for Retain related errors
	 *  					 InvalidAPARException for bad apar number.
	 */

	public void assignOwner( Apar apar )
			throws RemoteException, RetainSDIException, InvalidAPARException,SQLException
	{
	  // Neither assignOwner overload checks retainNoOp_.
	  String aparNumber = apar.getName();
	  String aparOwner = apar.getOwner();

	  assignOwner(aparNumber,aparOwner);
	}

public void assignOwner( String aparNumber, String aparOwner)
		throws RemoteException, RetainSDIException, InvalidAPARException,SQLException
{
  if(retainInfo_ == null) {
    throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
  }
  // A null number or an empty owner skips the whole call. A null owner passes this test, and its
  // toUpperCase below throws inside the try.
  if((aparNumber != null) && !"".equals(aparOwner)) {
    try {
      Trace.println("assignOwner -(" + aparNumber + ", " + aparOwner + ")", 13, 1);
      try {
        retainInfo_.setNode(getMostReliableAparNode().getNode());
      } catch (Exception e) {
      }
      Apar readApar = getSpecificApar(aparNumber);
      // In state OPEN the APAR is receipted first. A failed receipt is ignored and the assignment is
      // still attempted.
      if(readApar.getState().getInt() == AparState.OPEN) {
        try {
          AparFlags af = new AparFlags();
          af.AparNumFlag = true;
          af.LastAlterFlag = true;
          AparData aData = new AparData();
          aData.setAparNum(aparNumber);
          aData.setLastAlterTime(getLastAlterTime(aparNumber));
          aparPtfsMgr_.receiptApar(aData, af, retainInfo_);
        } catch (Exception e) {
        }
      }
      // The last alter time is read again here rather than reused from the receipt step.
      aparPtfsMgr_.assignApar(aparNumber, aparOwner.toUpperCase(), getLastAlterTime(aparNumber), retainInfo_);
      Trace.println("assignOwner - (" + aparNumber + ", " + aparOwner + ") done", 13, 1);
    } catch (Exception e) {
      try {
        handleException(e, 0);
      } catch (InvalidPMRException ipe) {}
    }
  }
}

public void s2UpdateApar(Apar apar,
                         boolean changeCTD,
                         boolean changeCRD,
                         boolean changeRT,
                         boolean changeSD,
                         boolean changePCC,
                         boolean changeST,
                         boolean changeTTD)
throws RemoteException, RetainSDIException, InvalidAPARException,SQLException {
  try {
    if(retainNoOp_) {
      return;
    }
    if(retainInfo_ == null) {
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
    }
    String aparName = apar.getName();
      
    Trace.println(" s2UpdateApar(" + aparName + ")", 13, 1);
    
    // Dates go to Retain as two-digit year, month and day. A missing date is sent as the
    // placeholder "__/__/__".
    SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");

    try {
      retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
    }
      
    String aparCurrentTargetDateStr = (apar.getCurrentTargetDate() == null ? "__/__/__" : sdf.format(Date.valueOf(apar.getCurrentTargetDateString())));
    String aparRequiredDateStr = (apar.getRequiredDate() == null ? "__/__/__" : sdf.format(Date.valueOf(apar.getRequiredDateString())));
    String aparTestTargetDateStr = (apar.getTestTargetDate() == null ? "__/__/__" : sdf.format(Date.valueOf(apar.getTestTargetDateString())));
    String reliefType = apar.getReliefType().toLowerCase();
    String  statusDetail = apar.getStatusDetail();
    String projectedCloseCode = apar.getProjectedCloseCode();
    String solutionType = apar.getSolutionType().toLowerCase();
    AparData aparDataInRetain = getAparData(apar.getName());
    String  retainRequiredDateStr;
    String  retainTestTargetDateStr;
    // The ParsePosition form of parse returns null instead of throwing when Retain's create date
    // does not match the pattern.
    java.util.Date retainCreateDate = sdf.parse(aparDataInRetain.getCreateDate(), new ParsePosition(0));
    boolean localupdateDone = false;
    boolean ctdWasChanged = false;
    AparData aData = new AparData();
    AparFlags af = new AparFlags();
    String retainCurrentTargetDateStr;
    if(changeCTD) {
      ctdWasChanged = true;
      retainCurrentTargetDateStr = aparDataInRetain.getCurrentTargetDate();
      // the target date may not lie before the APAR's creation date in Retain
      if((aparCurrentTargetDateStr.equals("__/__/__") || apar.getCurrentTargetDate().equals(retainCreateDate) || apar.getCurrentTargetDate().after(retainCreateDate)) && !retainCurrentTargetDateStr.equals(aparCurrentTargetDateStr)) {
        af.CurrentTargetDateFlag = true; 
        aData.setCurrentTargetDate(aparCurrentTargetDateStr);
        localupdateDone = true;
      }
    }
    if(changeCRD) {
      retainRequiredDateStr = aparDataInRetain.getFixRequiredDate();
      if(!aparRequiredDateStr.equals(retainRequiredDateStr)) {
        af.FixRequiredDateFlag = true; 
        aData.setFixRequiredDate(aparRequiredDateStr);
        localupdateDone = true;
      }
    }
    // Errors while comparing the test target date are printed and skipped, so the other field
    // updates still go out.
    if (changeTTD) {
      try {
        retainTestTargetDateStr = aparDataInRetain.getPTFTestDate();
        if(!aparTestTargetDateStr.equals(retainTestTargetDateStr)) {
          af.PTFTestDateFlag = true; 
          aData.setPTFTestDate(aparTestTargetDateStr);
          localupdateDone = true;
        }
      } catch (Exception ttd) {
        ttd.printStackTrace();
      }
    }
    String  currentReliefType;
    if(changeRT) {
      currentReliefType = aparDataInRetain.getReliefAvailable();
      String reliefValues = "bcpzn ";
      // The check is indexOf on "bcpzn ", so a space or an empty relief type also passes.
      if(reliefValues.indexOf(reliefType) >= 0) {
        if(!reliefType.equals(currentReliefType)) {
          af.ReliefAvailableFlag = true;
          aData.setReliefAvailable(reliefType.toUpperCase());
          localupdateDone = true;
        }
      }
    }
    String  currentStatusDetail;
    if(changeSD) {
      currentStatusDetail = aparDataInRetain.getStatusDetail();
      // An empty status detail is never sent, so this path cannot clear the field in Retain.
      if(statusDetail.length() != 0) {
        if(!statusDetail.equals(currentStatusDetail)) {
          af.StatusDetailFlag = true;
          aData.setStatusDetail(statusDetail.toUpperCase());
          localupdateDone = true;
        }
      }
    }
    String  currentProjectedCloseCode;
    if(changePCC) {
      currentProjectedCloseCode = aparDataInRetain.getProjCloseCode();
      if(projectedCloseCode.length() != 0) {
        if(!projectedCloseCode.equals(currentProjectedCloseCode)) {
          af.ProjCloseCodeFlag = true; 
          aData.setProjCloseCode(projectedCloseCode.toUpperCase());
          localupdateDone = true;
        }
      }
    } 
    String  currentSolutionType;
    if(changeST) {
      // Retain holds the solution type as a char. Prefixing "" lets it be compared with the
      // lowercased string.
      currentSolutionType = "" + aparDataInRetain.getTypeOfSolution();
      String solutionValues = "bcpzn ";
      // As with relief type, an empty value passes this check. charAt(0) on line 275 then throws,
      // and that ends in handleException.
      if(solutionValues.indexOf(solutionType) >= 0) {
        if(!solutionType.equals(currentSolutionType)) {
          af.TypeOfSolutionFlag = true; 
          aData.setTypeOfSolution(solutionType.toUpperCase().charAt(0));
          localupdateDone = true;
        }
      }
    }
    // S2update is sent only when at least one selected field differs from Retain. The APAR number
    // and a fresh last alter time are added only at that point.
    if(localupdateDone){
      af.AparNumFlag = true; 
      aData.setAparNum(aparName);
      af.LastAlterFlag = true; 
      aData.setLastAlterTime(getLastAlterTime(aparName));
      aparPtfsMgr_.S2update(aData, af, retainInfo_);
    }
    Trace.println("s2UpdateApar(" + aparName + ") done", 13, 1);
  } catch(Exception e) {
    try {
      handleException(e, 0);
    } catch(InvalidPMRException ipe) {
    }
  }
}


/**
 * When b400Flag is set, a non-blank message to submitter is required. Modules/macros, projected
 * fix release and comments are then sent as well.
 */
public void updateAparClosingText( Apar apar , boolean b400Flag)
	throws RemoteException, RetainSDIException, InvalidAPARException
{
	if ( retainNoOp_ ) return;
  	if(retainInfo_ == null) {
		throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
	}  	
	Trace.println("updateAparClosingText(" + apar.getName() + ","+b400Flag+")",13, 1);
	AparFlags af ;

	String aparNumber = apar.getName();
	String usersAffected = apar.getUsersAffected();
	String problemDescription = apar.getProbDescription();
	String recommendation = apar.getRecommendation();
	String problemSummary = apar.getProbSummary();
	String problemConclusion = apar.getProbConclusion();
	String temporaryFix = apar.getTemporaryFix();
	String circumvention = apar.getCircumvention();
	String srlData = apar.getSrls();
	String modulesMacros = apar.getModMacsAsString();
	String fixRelease = apar.getFixRelease();
	String externalSymptomCode = apar.getSymptomCode();
	String comments = apar.getComments();
	String messageToSubmitter = apar.getMessageToSubmitter();
	String hiperFlag = apar.getHiperFlag();
	String specAttnFlag = (apar.getSpecAttnFlag()?"Y":"N");

	//get the APAR data as currently held in Retain
	AparData aData;
	af = new AparFlags();

	aData = getAparData(aparNumber);
	String status = aData.getStatus();
	//make sure APAR is in the required state, else throw error
	if (!status.equalsIgnoreCase(AparState.getString(AparState.CLOSED)))
		throw new RetainSDIException("Update closing text for Apar "+apar.getName()+" failed "+
						 			" due to Invalid Apar state \n"+
						  			"Apar State = "+status,
						  			new ErrorID(ErrorID.INVALID_APAR_STATE));

	if(b400Flag) {
		if(messageToSubmitter.trim().length() == 0) {
			throw new RetainSDIException("Update closing text for Apar "+apar.getName()+" failed "+
										" due to Invalid"+
										" 'Message To Submitter' text ",
							 			new ErrorID(ErrorID.BAD_DATA_ENTERED));
		}
	
	}
	
    //populate aData with closing text
	
	String aparText = formatProblemSummary(usersAffected,
												problemDescription,
												recommendation,
												problemSummary);
	aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));
	af.ProblemSummaryFlag = true;
	if(problemConclusion != null && problemConclusion.trim().length() != 0) {
		aData.setProblemConclusion(convertStringToArray(problemConclusion));
		af.ProblemConclusionFlag = true;
	}
	// A HIPER APAR that is a PE with special attention gets the special attention symptom code,
	// and its temporary fix is left as entered. Every other HIPER case goes through
	// enterHiperSymptomCode, which may rewrite the temporary fix.
	if(hiperFlag.equals("Y")) {
		if(!apar.isPE()){
	   		temporaryFix = enterHiperSymptomCode(apar , aData, af, temporaryFix);
		}else {
			if(specAttnFlag.equals("Y")){
				enterSpecAttnSymptomCode(apar , aData, af);
			}else {
				temporaryFix = enterHiperSymptomCode(apar , aData, af, temporaryFix);
			}
		}
 	}
	aData.setTemporaryFix(convertStringToArray(temporaryFix));
	af.TemporaryFixFlag = true;
	aData.setSrls(srlsConvertStringToArrayOfWords(srlData));
	// The SRLs are always placed on the data, but they are flagged for update only when the text
	// is non-empty and not "NONE".
	if((srlData.length() > 0) && !(srlData.equalsIgnoreCase("NONE")))  af.SrlsFlag = true;
	aData.setCircumvention(convertStringToArray(circumvention));
	af.CircumventionFlag = true;
	if (b400Flag) {
		aData.setModulesMacros(modMacConvertStringToArrayOfWords(modulesMacros));
	
		// Same rule as the SRLs: modules/macros are flagged only when non-empty and not "NONE".
		if((modulesMacros.length() > 0) && !(modulesMacros.equalsIgnoreCase("NONE"))) {
			af.ModulesMacrosFlag = true;
    }
		
		aData.setProjectedFixRelease(fixRelease);
		af.ProjectedFixReleaseFlag = true;
		aData.setComments(convertStringToArray(comments));
		af.CommentsFlag = true;
		aData.setMessageToSubmitter(convertStringToArray(messageToSubmitter));
	} else {
		// Without b400Flag, a blank message keeps Retain's current message lines. They are rebuilt
		// via convertLinesToString with the "MESSAGE TO SUBMITTER:" label.
		if(messageToSubmitter != null && messageToSubmitter.trim().length() != 0)
			aData.setMessageToSubmitter(convertStringToArray(messageToSubmitter));
		else {
			String messageToSubmitterText = convertLinesToString(aData.getMessageToSubmitter(), "MESSAGE TO SUBMITTER:");
			aData.setMessageToSubmitter(convertStringToArray(messageToSubmitterText));
		}
	}
	

	// follow up apar
	af.AparNumFlag = true;
	aData.setAparNum(aparNumber);	
	af.LastAlterFlag = true;
  // The last alter time is read just before the followup call.
  aData.setLastAlterTime(getLastAlterTime(aparNumber));
  try {
    retainInfo_.setNode(getMostReliableAparNode().getNode());
  } catch(Exception e) {
  }
	try {
		aparPtfsMgr_.followup(aData, af, retainInfo_);
	}
	catch (Exception e) {		
    try {
      handleException(e, 0);
    } catch (InvalidPMRException ipe) {
    }
	}
	Trace.println("updateAparClosingText("+apar.getName()+","+b400Flag+")",13, 1);
}

/**
 * Reopens the APAR in Retain.
 *
 * 	Parameter: the apar you want to reopen.
 *	Returns: none.
 *	Exceptions: RetainSDIException for Retain related errors
 *								InvalidAPARException for bad apar number.
 */
public void reopenApar(Apar apar)
	throws RemoteException, RetainSDIException, InvalidAPARException
{
	if ( retainNoOp_ ) return;
	if(retainInfo_ == null) {
		throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
	}
	String aparName = apar.getName(); 
	Trace.println("reopenApar -("+aparName+")",13, 1);
	AparData aData;
	aData = getAparData(aparName);

	AparFlags af = new AparFlags();
	String status = aData.getStatus();
byte[]	lastAlterTime = new byte[6];
	lastAlterTime = aData.getLastAlterTime();
	AparState aparState = new AparState(aData.getStatus().toLowerCase().trim());
	// A reopen is sent only in state CLOSED. In any other state the method returns quietly, unlike
	// reactivateApar, which throws.
	if (aparState.getInt() == AparState.CLOSED) {
		try {
	    retainInfo_.setNode(getMostReliableAparNode().getNode());
		} catch (Exception e) {
	  }
		try {
		  // The last alter time passed here is the one read with aData above, not a fresh read.
		  aparPtfsMgr_.reopenApar(aData, af, lastAlterTime, retainInfo_);
		}
		catch (Exception e) {	
	    try {
	      handleException(e, 0);
	    } catch (InvalidPMRException ipe) {
	    }
		}
	}
	Trace.println("reopenApar - ("+aparName+") done",13, 1);
}

/**
 * Reactivates the APAR in Retain.
 *
 * 	Parameter: the apar you want to reactivate.
 *	Returns: none.
 *	Exceptions: RetainSDIException for Retain related errors or an invalid Apar state
 *								InvalidAPARException for bad apar number.
 */
public void reactivateApar(Apar apar )
	throws RemoteException, RetainSDIException, InvalidAPARException
{
	if ( retainNoOp_ ) return;
  	if(retainInfo_ == null) {
		throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");
	}
	String aparName = apar.getName();
	Trace.println("reactivateApar -("+aparName+")",13, 1);
	AparData aData;
	aData = getAparData(aparName);

	String status = aData.getStatus();
byte[]	lastAlterTime = new byte[6];
	lastAlterTime = aData.getLastAlterTime();
	AparState aparState = new AparState(aData.getStatus().toLowerCase().trim());	
	// Reactivation is only allowed in state FIXTST. Any other state throws with the status as Retain
	// reported it.
	if (aparState.getInt() == AparState.FIXTST) {
		try {
		    retainInfo_.setNode(getMostReliableAparNode().getNode());
		} catch (Exception e) {
	  }
		try {
			aparPtfsMgr_.reActivateApar(aparName, lastAlterTime, retainInfo_);
        }
		catch (Exception e) {
		    try {
		      handleException(e, 0);
		    } catch (InvalidPMRException ipe) {
		    }
		}
		Trace.println("reactivateApar - ("+aparName+") done",13, 1);
		return;
	}
    
	else
		throw new RetainSDIException("Reactivate Apar  "+apar.getName()+" failed "+
			 			" due to Invalid Apar State'"+status+"' \n");

}

	/**
	 * Puts an APAR into fixtest in Retain
	 *
	 */
	public void fixtest(Apar apar) throws RemoteException, RetainSDIException, SQLException, InvalidAPARException
	{
		if (retainNoOp_)
			return;

		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("fixtest -(" + aparName +")", 13, 1);

		// An empty temporary fix is rejected here, before any Retain data is fetched or the node
		// is chosen.
		if (apar.getTemporaryFix().length() == 0)
			throw new RetainSDIException("Fixtest Apar  Apar " + apar.getName() +
						     " failed  due to Invalid TemporaryFix Data ");

		AparFlags af = new AparFlags();
		AparData aData = getAparData(aparName);
		af.AparNumFlag = true;

		// only states OPEN, REOP and REACT can go into fixtest
		String status = aData.getStatus();
		// The state comes from Retain's status, lowercased and trimmed, not from the local record.
		AparState aparState = new AparState(aData.getStatus().toLowerCase().trim());
		if (aparState.getInt() != AparState.OPEN && aparState.getInt() != AparState.REACT && aparState.getInt() != AparState.REOP)
		{
			// When the Retain state is not OPEN, REOP or REACT, the local record is overwritten with
			// Retain's status and committed before the exception. The database then matches Retain
			// even though fixtest fails.
			apar.setState(aparState);
			apar.writeToDB();
			Database.commit();
			throw new RetainSDIException("Fixtest Apar  " + apar.getName() +
						     " failed  due to Invalid Apar State'" + status + "' \n");
		}

		// An unreceipted APAR is receipted before the owner is assigned. The owner is assigned in
		// both branches.
		if(!checkIfAparReceipted(aData))
		{
			receiptApar(aparName);
			assignOwner(apar);
		}
		else
			assignOwner(apar);

		// Set the node to be used for processing
		try
		{
			// If no node can be chosen, the exception is dropped and retainInfo_ keeps whatever
			// node it already had.
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		String tempFix = apar.getTemporaryFix();
		aData.setTemporaryFix(this.convertStringToArray(tempFix));

		if(!apar.getComments().equals(""))
		{
			af.CommentsFlag = true;
			String comments = apar.getComments();
			aData.setComments(this.convertStringToArray(comments));
		}

		aData.setLastAlterTime(getLastAlterTime(aparName));

		try
		{
			aparPtfsMgr_.fixTestApar(aData, af, retainInfo_);
		}
		catch(Exception e){
			try{
				// Only InvalidPMRException from handleException is dropped here. Any other
				// exception it throws reaches the caller.
				handleException(e,0);
			} catch(InvalidPMRException ee){}
		}

		Trace.println("fixtest - (" + aparName +") done",13,1);
	}

	/**
	 * function to check if an APAR in Retain is receipted
	 */
	public boolean checkIfAparReceipted(AparData aData) throws RetainSDIException
	{
		// initialize variables
		boolean isReceiptDone = false;

		// ckeck if Apar is receipted or not
		String receiptDate = aData.getReceiptDate();
		// A non-blank receipt date is enough. Otherwise the APAR counts as receipted if any
		// tracking line starts with RECEIPT.
		if(whiteSpace(receiptDate))
		{
			// no receipt date, look for a RECEIPT entry in the tracking information
			String[] lines = aData.getTrackingList();

			for(int i=0;i<lines.length;i++)
			{
				// The first seven characters are compared, which is the length of "RECEIPT".
				String fb = lines[i].substring(0,7);
				// check if receipt date has been entered
				if(fb.equals("RECEIPT"))
					isReceiptDone = true;
			}
		}
		else
			isReceiptDone = true;
			
		return isReceiptDone;
	}

	/**
	 * Closes an APAR
	 *
	 */
	public void closeApar(Apar apar) throws RetainSDIException, SQLException, InvalidAPARException, RemoteException
	{
		if (retainNoOp_)
			return;

		// initialize variables
		String aparName = apar.getName();
		Trace.println("closeApar -(" + aparName +")", 13, 1);

		// Prepare Apar in Retain for close
		prepareAparInRetainForClose(apar);

		// in state CLOSED the closing type is taken from the close code in Retain
		if (apar.getState().getInt() == AparState.CLOSED)
		{
			// In state CLOSED no close call is made. Only the closing type is rebuilt from Retain's
			// close code, lowercased.
			AparData aData = getAparData(aparName);

			String closeCode = aData.getCloseCode().toLowerCase();
			apar.setClosingType(new ClosingType(closeCode));

		}
		else
		{
			// get the closing type
			ClosingType closingType = apar.getClosingType();

			// Closing Apar depends on the type of closing type
			switch (closingType.getInt())
			{
				// Closing type UNINITIALIZED is an error. Any type with no case here, such as 7, makes
				// no Retain call and returns normally.
				case ClosingType.UNINITIALIZED:
					throw new RetainSDIException("case stmt in closeApar failed");
				case ClosingType.CAN:
				case 5:
				case ClosingType.STD:
					cancelApar(apar);
					break;

				case ClosingType.DOC:
					documentationApar(apar);
					break;

				case ClosingType.DUP:
					duplicateApar(apar);
					break;

				case 4:
				case ClosingType.UR1:
				case 17:
					unrecreatableInFutureRel(apar);
					break;

				case 6:
					hardwareApar(apar);
					break;

				case ClosingType.OEM:
				case ClosingType.PER:
					programmingErrorApar(apar);
					break;
                            
				case ClosingType.PRS:
					permanentRestrictionApar(apar);
					break;

				case ClosingType.REJ:
				case ClosingType.REQ:
				case ClosingType.SUG:
					suggestionApar(apar);
					break;

				case ClosingType.RET:
					returnApar(apar);
					break;

				case 18:
					unrecreatableInReportedRel(apar);
					break;

				case ClosingType.USE:
					userApar(apar);
					break;
			}
		}
		Trace.println("closeApar - (" + aparName +") done",13,1);
	}

	/**
	 * initial setup for closing an APAR
	 *
	 */
	public void prepareAparInRetainForClose(Apar apar) throws RetainSDIException,
		   SQLException, RemoteException, InvalidAPARException
	{
		// initialize variables
		String aparName = apar.getName();
		AparData aData = getAparData(aparName);
		// get the current state
		String status = aData.getStatus().toLowerCase().trim();
		AparState currentState = new AparState(status);
	     
		// Check apar status depending on the current status
		switch (currentState.getInt())
		{
		// An APAR in state INTRAN is opened in Retain and recorded locally as state OPEN, with a
		// commit, so the close path sees it as open.
		case AparState.INTRAN:
			openApar(apar,status);
			// update APAR state in the Apar database table to reflect open Apar
			apar.setState(new AparState(AparState.OPEN));
			apar.writeToDB();
			Database.commit();
			break;
		case AparState.OPEN:
			// behavior depends on whether Apar is receipted
			if(!checkIfAparReceipted(aData))
				receiptApar(aparName);
			break;
		// State CLOSED is copied onto apar but not written to the database here.
		case AparState.CLOSED:
			apar.setState(currentState);
			break;
		// A state FIXTST APAR is reactivated and recorded locally as state REACT, with a commit.
		case AparState.FIXTST:
			reactivateApar(apar);
			// update Apar state 
			apar.setState(new AparState(AparState.REACT));
			apar.writeToDB();
			Database.commit();
			break;
		// For any other state, nothing is changed in Retain or locally.
		default:	
		}
	}
    
	/**
	 * Cancels an APAR
	 *
	 */
	public void cancelApar(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if (retainNoOp_)
			return;
	
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");
		// initialize variables
		String aparName = apar.getName();
		Trace.println("cancelApar -(" + aparName +")", 13, 1);

		AparData aData = getAparData(aparName);
		String comment = apar.getComments();
		// Comments are set even when empty, and no AparFlags object is passed to the cancel calls.
		aData.setComments(this.convertStringToArray(comment));

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		// Closing Apar depends on the type of closing type
		ClosingType closingType = apar.getClosingType();

		// Only types CAN, 5 and STD reach Retain, matching the cases that closeApar routes here. Any
		// other type only logs.
		switch (closingType.getInt())
		{
		case ClosingType.CAN:		
			try
			{
				aparPtfsMgr_.closeCANApar(aData, retainInfo_);
			}
			catch (Exception e)
			{
				try{
					handleException(e,0);
				} catch (InvalidPMRException ee){}
			}
			break;

		case 5:
			try
			{
				aparPtfsMgr_.closeISVApar(aData, retainInfo_);
			}
			catch (Exception e)
			{
				try{
					handleException(e,0);
				} catch (InvalidPMRException ee){}
			} 
			break;

		case ClosingType.STD:
			try
			{
				aparPtfsMgr_.closeSTDApar(aData, retainInfo_);
			}
			catch (Exception e)
			{
				try{
					handleException(e,0);
				} catch (InvalidPMRException ee){}
			}
			break;
		}

		Trace.println("cancelApar - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as a documentation problem
	 *
	 */
	public void documentationApar(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("documentationApar -(" + aparName +")", 13, 1);

		String usersAffected = apar.getUsersAffected(); 
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary(); 
		String problemConclusion = apar.getProbConclusion();
		String failingLevel = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();
		apar.getSymptomCode();

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;

		aData.setReasonCode(reasonCode);

		// The four text fields are merged into one problem summary before it is split into lines.
		String aparText = formatProblemSummary(usersAffected,problemDescription,recommendation,problemSummary);
		aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));
		aData.setProblemConclusion(this.convertStringToArray(problemConclusion));
		aData.setSrls(srlsConvertStringToArrayOfWords(srlData));
		aData.setFailingLvl(failingLevel);

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		try
		{
			aparPtfsMgr_.closeDOCApar(aData, af, retainInfo_);

		}
		catch(Exception e){
			try{
				handleException(e,0);
			} catch(InvalidPMRException ee){}
		}
        
		Trace.println("documentationApar - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as duplicate problem
	 *
	 */
	public void duplicateApar(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("duplicateApar -(" + aparName +")", 13, 1);

		String aparComments = apar.getComments();
		String duplicateAparName = apar.getDuplicateAparName();

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;
		af.CommentsFlag = true;
		af.OriginalIfDupFlag = true;

		aData.setComments(this.convertStringToArray(aparComments));
		aData.setOriginalIfDup(duplicateAparName);
		// The duplicates list has exactly one entry, the same APAR named as the original.
		String[] dup = new String[1];
		dup[0] = duplicateAparName;
		aData.setDuplicates(dup);

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		try
		{
			aparPtfsMgr_.closeDUPApar(aData, af, retainInfo_);
		}
		catch(Exception e){
			try{
				handleException(e,0);
			} catch(InvalidPMRException ee){}
		}
        
		Trace.println("duplicateApar - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as an Unrecreatable in Future Release problem
	 *
	 */
	public void unrecreatableInFutureRel(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("unrecreatableInFutureRel -(" + aparName +")", 13, 1);

		String usersAffected = apar.getUsersAffected(); 
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary(); 
		apar.getProbConclusion();
		String failingLevel = apar.getFailingLevelSu();
		String reasonCode = apar.getReasonCode();
		String srlData = apar.getSrls();
		String failingModule = apar.getFailingModule();
		String testRelease = apar.getFixRelease();
		String modulesMacros = apar.getModMacsAsString();
		String supportCode = apar.getSupportCode();
		String comments = apar.getComments();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String applicableReleases = apar.getApplicableRels();
		String hiperFlag = apar.getHiperFlag();
		apar.getSymptomCode();
		String specAttnFlag = apar.getSpecAttnFlag() ? "Y" : "N";

		ClosingType closingType = apar.getClosingType();
		boolean fin = false;
		// Only closing type 4 is a final close. Spec attn data is sent only then.
		if(closingType.getInt() == 4)
			fin = true;

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;

		aData.setSupportCode(supportCode);
		af.SupportCodeFlag = true;

		aData.setFailingModule(failingModule);
		af.FailingModuleFlag = true;

		aData.setReasonCode(reasonCode);
		af.ReasonCodeFlag =true;

		if(hiperFlag.trim().equals("Y"))
		{
			aData.setHiperSwitches("Y");
			af.HiperSwitchesFlag = true;
		}

		aData.setFailingLvl(failingLevel);
		af.FailingLvlFlag = true;

		// set the spec attn flag if problem is a final close
		if(fin){
			aData.setSpecAttn(specAttnFlag);
			af.SpecAttnFlag = true;
		}

		// enter symptom code
		if(hiperFlag.equals("Y")){
			// The hiper symptom code step returns the temporary fix text to use. The fix is
			// therefore set on aData only after this call.
			temporaryFix = enterHiperSymptomCode(apar,aData,af,temporaryFix);
		}
		else if (specAttnFlag.equals("Y") && fin)
		{
			// A spec attn symptom code is entered only when the APAR is not hiper and the close is
			// final.
			enterSpecAttnSymptomCode(apar,aData,af);
		}


		String aparText = formatProblemSummary(usersAffected,problemDescription,recommendation,problemSummary);
		aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));

		if(!temporaryFix.equals(""))
		{
			aData.setTemporaryFix(this.convertStringToArray(temporaryFix));
			af.TemporaryFixFlag = true;
		}

		if(!comments.equals(""))
		{
			aData.setComments(this.convertStringToArray(comments));
			af.CommentsFlag = true;
		}

		// check the closing type
		if(closingType.getInt() != ClosingType.UR1 ){
			aData.setModulesMacros(this.modMacConvertStringToArrayOfWords(modulesMacros));
			af.ModulesMacrosFlag = true;
		}
		else if (modulesMacros.equals("")){
			if(srlData.equals(""))
				srlData = "NONE";
			aData.setSrls(this.srlsConvertStringToArrayOfWords(srlData));
		}
		else{
			aData.setModulesMacros(this.modMacConvertStringToArrayOfWords(modulesMacros));
			af.ModulesMacrosFlag = true;
			if(srlData.equals(""))
				srlData = "NONE";
			aData.setSrls(this.srlsConvertStringToArrayOfWords(srlData));
		}
		// Applicable releases default to the failing level with "N" appended. For example, failing
		// level "610" becomes "610N".
		if(applicableReleases.equals(""))
			applicableReleases = failingLevel+"N";

		if(hiperFlag.equals("Y"))
			convertRelsToComps(applicableReleases);

		if(!circumvention.equals(""))
		{
			aData.setCircumvention(convertStringToArray(circumvention));
			af.CircumventionFlag = true;
		}

		switch (closingType.getInt())
		{
		case 4:
			// Types 4 and UR1 always send test release "999". Type 17 sends the APAR's fix release.
			testRelease = "999";
			aData.setTREL(testRelease);
			// Applicable component levels are sent only for the final close.
			String[] applicableCompArray = convertRelsToComps(applicableReleases);
			aData.setApplicableComponentLvls(applicableCompArray);

			try
			{
				aparPtfsMgr_.closeFINApar(aData, af, retainInfo_);
			}
			catch(Exception e){
				try{
					handleException(e,0);
				} catch(InvalidPMRException ee){}
			}
			break;

		case ClosingType.UR1:
			testRelease = "999";
			aData.setTREL(testRelease);
	
			try
			{
				aparPtfsMgr_.closeURXApar(aData, af, retainInfo_);
			}
			catch(Exception e){
				try{
					handleException(e,0);
				} catch(InvalidPMRException ee){}
			}
			break;

		case 17:
			aData.setTREL(testRelease);
	
			try
			{
				aparPtfsMgr_.closeURXApar(aData, af, retainInfo_);
			}
			catch(Exception e){
				try{
					handleException(e,0);
				} catch(InvalidPMRException ee){}
			}
			break;
		}
        
		Trace.println("unrecreatableInFutureRel - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as an Unrecreatable in Reported Release problem
	 *
	 */
	public void unrecreatableInReportedRel(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");

		// initialize variables
		String aparName = apar.getName();
		Trace.println("unrecreatableInReportedRel -(" + aparName +")", 13, 1);

		String usersAffected = apar.getUsersAffected(); 
		String problemDescription = apar.getProbDescription();
		String recommendation = apar.getRecommendation();
		String problemSummary = apar.getProbSummary(); 
		String modulesMacros = apar.getModMacsAsString();
		String comments = apar.getComments();
		String circumvention = apar.getCircumvention();
		String temporaryFix = apar.getTemporaryFix();
		String rel = apar.getRetainRelName();

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;

		// The test release here is the APAR's Retain release name, not a fixed value.
		aData.setTREL(rel);

		String aparText = formatProblemSummary(usersAffected,problemDescription,recommendation,problemSummary);
		aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));

		if(!temporaryFix.equals(""))
		{
			aData.setTemporaryFix(this.convertStringToArray(temporaryFix));
			af.TemporaryFixFlag = true;
		}

		if(!comments.equals(""))
		{
			aData.setComments(this.convertStringToArray(comments));
			af.CommentsFlag = true;
		}

		// Modules and macros are always sent for this close, even when the string is empty.
		aData.setModulesMacros(this.modMacConvertStringToArrayOfWords(modulesMacros));
		af.ModulesMacrosFlag = true;

		if(!circumvention.equals(""))
		{
			aData.setCircumvention(convertStringToArray(circumvention));
			af.CircumventionFlag = true;
		}

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}	
		try
		{
			aparPtfsMgr_.closeURXApar(aData, af, retainInfo_);

		}catch(Exception e){
			try{
				handleException(e,0);
			} catch(InvalidPMRException ee){}
		}
        
		Trace.println("unrecreatableInReportedRel - (" + aparName +") done",13,1);
	}

	/**
	 * Closes an APAR as a hardware problem
	 *
	 */
	public void hardwareApar(Apar apar) throws RetainSDIException, RemoteException, InvalidAPARException
	{
		if(retainInfo_ == null)
			throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\n" +
						     "Start Service Subsystem and try again.");
		// initialize variables
		String aparName = apar.getName();
		Trace.println("hardwareApar -(" + aparName +")", 13, 1);

		String aparComments =  apar.getComments();
            
		String reasonCode = apar.getReasonCode();

		AparData aData = getAparData(aparName);

		AparFlags af = new AparFlags();
		af.AparNumFlag = true;

		// NOTE: Need to leave a Reason code
		af.ReasonCodeFlag = true;
		// The reason code is sent together with its flag on a hardware close.
		aData.setReasonCode(reasonCode);

		af.ReasonCodeFlag = true;
	    
		aData.setComments(this.convertStringToArray(aparComments));

		// Set the node to be used for processing
		try
		{
			BpsRetainNode brn = getMostReliableAparNode();
			retainInfo_.setNode(brn.getNode());
		}
		catch (Exception e)
		{
		}

		try
		{
			aparPtfsMgr_.closeMCHApar(aData, af, retainInfo_);

		}
		catch(Exception e){
			try{
				handleException(e,0);
			 } catch (InvalidPMRException ee){}
		}

		Trace.println("hardwareApar - (" + aparName +") done",13,1);
	}

  /*
   * Remote RMI object that closes, opens and pulls APARs in Retain through the SDI AparPtfMgr. Every
   * operation needs retainInfo_ to be set and throws RetainSDIException when it is null.
   */
  /**
   * Supports closing of an Apar in Retain with a REJ, REQ or SUG closing type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void suggestionApar(Apar apar)
  throws RetainSDIException, java.rmi.RemoteException, InvalidAPARException {
    // Checked before the Apar is read, so nothing is sent when the Service Subsystem has not set
    // up its Retain connection. The close methods ignore retainNoOp_.
    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    AparFlags af;    // AparFlags object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("suggestionApar -(" + aparName + ")", 13, 1);
    String aparComments = apar.getComments();
    String reasonCode = apar.getReasonCode();

    // get an AparData object for the Apar
    aData = getAparData(aparName);
    af = new AparFlags();

    // enter reason code and closing comments
    aData.setReasonCode(reasonCode);
    // Marks the APAR number and reason code as fields this close carries; the comments set below
    // get no flag.
    af.AparNumFlag = true;
    af.ReasonCodeFlag = true;
    aData.setComments(convertStringToArray(aparComments));

    // close Apar for appropriate closing type
    try {
      // If choosing a node fails, the error is dropped and the close goes to whatever node
      // retainInfo_ already holds.
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    // Only closing types REJ, REQ and SUG make a Retain call; any other value returns without error
    // and without closing, unlike programmingErrorApar, which throws.
    switch( apar.getClosingType().getInt() ) {
      case ClosingType.REJ: // REJ
          try {
            aparPtfsMgr_.closeREJApar(aData, af, this.retainInfo_);
          } catch (Exception e) { // Catch all SDI exceptions.
          try {
            // An InvalidPMRException from handleException is discarded, so that failure ends the
            // close with no error; any other exception it throws goes to the caller.
            handleException(e,0);
          } catch (InvalidPMRException f) { }
          }
          break;
      case ClosingType.REQ: // REQ
          try {
            aparPtfsMgr_.closeREQApar(aData, af, this.retainInfo_);
          } catch (Exception e) { // Catch all SDI exceptions.
          try {
            handleException(e,0);
          } catch (InvalidPMRException f) { }
          }
          break;
      case ClosingType.SUG: // SUG
          try {
            aparPtfsMgr_.closeSUGApar(aData, af, this.retainInfo_);
          } catch (Exception e) { // Catch all SDI exceptions.
          try {
            handleException(e,0);
          } catch (InvalidPMRException f) { }
          }
          break;
      }
    Trace.println("suggestionApar - (" + aparName + ") done", 13, 1);
  }


  /**
   * Supports closing of an Apar in Retain with a return (RET) closing type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void returnApar(Apar apar) throws RetainSDIException, java.rmi.RemoteException,
                    InvalidAPARException {

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("returnApar -(" + aparName + ")", 13, 1);
    String aparComments = apar.getComments();
    String returnCode = apar.getReturnCode();

    // get an AparData object for the Apar
    aData = getAparData(aparName);

    // enter appropriate return code
    aData.setReturnCodes(convertStringToArray(returnCode));

    // enter closing comments
    aData.setComments(convertStringToArray(aparComments));

    // close Apar
    try {
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    try {
      aparPtfsMgr_.closeRETApar(aData, this.retainInfo_);
    } catch (Exception e) { // Catch all SDI exceptions.
      try {
      handleException(e,0);
      } catch (InvalidPMRException f) { }
    }

    Trace.println("returnApar - (" + aparName + ") done", 13, 1);
  }


  /**
   * Supports closing of an Apar in Retain with a user (USE) closing type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void userApar(Apar apar) throws RetainSDIException, java.rmi.RemoteException,
               InvalidAPARException {

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    AparFlags af;    // AparFlags object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("userApar -(" + aparName + ")", 13, 1);
    String aparComments = apar.getComments();
    String srlData = apar.getSrls();

    // get an AparData object for the Apar
    aData = getAparData(aparName);
    af = new AparFlags();
    af.AparNumFlag = true;

    // enter srls
    aData.setSrls(srlsConvertStringToArrayOfWords(srlData));

    // enter closing comments
    aData.setComments(convertStringToArray(aparComments));

    // close Apar
    try {
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    try {
      aparPtfsMgr_.closeUSEApar(aData, af, this.retainInfo_);
    } catch (Exception e) { // Catch all SDI exceptions.
      try {
      handleException(e,0);
      } catch (InvalidPMRException f) { }
    }

    Trace.println("userApar - (" + aparName + ") done", 13, 1);
  }

  /**
   * Supports closing of an Apar in Retain with a permanent restriction (PRS) closing
   * type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void permanentRestrictionApar(Apar apar) throws RetainSDIException,
          java.rmi.RemoteException, InvalidAPARException {

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    AparFlags af;    // AparFlags object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("permanentRestrictionApar -(" + aparName + ")", 13, 1);
    String usersAffected = apar.getUsersAffected();
    String problemDescription = apar.getProbDescription();
    String recommendation = apar.getRecommendation();
    String problemSummary = apar.getProbSummary();
    String problemConclusion = apar.getProbConclusion();
    String modulesMacros = apar.getModMacsAsString();
    String failingLevel = apar.getFailingLevelSu();
    String reasonCode = apar.getReasonCode();
    String srlData = apar.getSrls();
    apar.getRetainRelName();
    apar.getSymptomCode();
    String temporaryFix = apar.getTemporaryFix();
    String circumvention = apar.getCircumvention();

    // get an AparData object for the Apar
    aData = getAparData(aparName);
    af = new AparFlags();
    af.AparNumFlag = true;

    af.TemporaryFixFlag = true;
    af.CircumventionFlag = true;
    af.ReasonCodeFlag = true;

    // enter reason code
    aData.setReasonCode(reasonCode);

    // enter failing level
    aData.setFailingLvl(failingLevel);

    // enter problem summary
    String aparText = formatProblemSummary(usersAffected, problemDescription, recommendation, problemSummary);
    aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));

    // enter problem conclusion
    aData.setProblemConclusion(convertStringToArray(problemConclusion));

    // enter temporary fix if text not blank
    if (!(temporaryFix.equals(""))) {
      aData.setTemporaryFix(convertStringToArray(temporaryFix));
    }

    // enter module/macros
    aData.setModulesMacros(modMacConvertStringToArrayOfWords(modulesMacros));

    // enter SRLs
    aData.setSrls(srlsConvertStringToArrayOfWords(srlData));

    // enter circumvention
    if (!(circumvention.equals(""))) {
      aData.setCircumvention(convertStringToArray(circumvention));
    }

    // close Apar
    try {
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    try {
    aparPtfsMgr_.closePRSApar(aData, af, this.retainInfo_);
    } catch (Exception e) { // Catch all SDI exceptions.
      try {
      handleException(e,0);
      } catch (InvalidPMRException f) { }
    }

    Trace.println("permanentRestrictionApar - (" + aparName + ") done", 13, 1);
  }

  /**
   * Supports closing of an Apar in Retain with a programming error (PE/OEM) closing
   * type
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   */
  public void programmingErrorApar(Apar apar) throws RetainSDIException,
                                                     java.rmi.RemoteException,
                                                     InvalidAPARException {

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    AparData aData;  // AparData object needed to communicate with SDI
    AparFlags af;    // AparFlags object needed to communicate with SDI
    String aparName = apar.getName();
    Trace.println("programmingErrorApar -(" + aparName + ")", 13, 1);
    String usersAffected = apar.getUsersAffected();
    String problemDescription = apar.getProbDescription();
    String recommendation = apar.getRecommendation();
    String problemSummary = apar.getProbSummary();
    String problemConclusion = apar.getProbConclusion();
    String modulesMacros = apar.getModMacsAsString();
    String supportCode = apar.getSupportCode();
    String failingLevel = apar.getFailingLevelSu();
    String reasonCode = apar.getReasonCode();
    String srlData = apar.getSrls();
    String fixRelease = apar.getFixRelease();
    String failingModule = apar.getFailingModule();
    String hiperFlag = apar.getHiperFlag();
    // The boolean becomes "Y" or "N", and it is always sent, with SpecAttnFlag set, whatever its
    // value.
    String specAttnFlag = apar.getSpecAttnFlag() ? "Y" : "N";
    String circumvention = apar.getCircumvention();
    String temporaryFix = apar.getTemporaryFix();
    String applicableReleases = apar.getApplicableRels();
    apar.getSymptomCode();

    // get an AparData object for the Apar
    aData = getAparData(aparName);
    af = new AparFlags();
    af.AparNumFlag = true;

    // enter fix rel
    aData.setCommittedFixRelease(fixRelease);

    // enter support code
    aData.setSupportCode(supportCode);

    // enter failing module
    aData.setFailingModule(failingModule);

    // enter reason code
    aData.setReasonCode(reasonCode);

    // enter hiper switch
    if ( hiperFlag.trim().equals("Y") ) {
      aData.setHiperSwitches("Y");
      af.HiperSwitchesFlag = true;
    }

    // enter failing level
    aData.setFailingLvl(failingLevel);

    // enter spec attn switch
    aData.setSpecAttn(specAttnFlag);
    af.SpecAttnFlag = true;

    // handle the PE/HIPER Symptom code when hiperFlag is Y:
    // a PE Apar with specAttnFlag Y gets the special attention symptom code,
    // any other Apar gets the HIPER symptom code, which may update the temporary fix.
    if (hiperFlag.equals("Y")) {
      if (!apar.isPE()) {
        temporaryFix = enterHiperSymptomCode(apar, aData, af, temporaryFix);
      } else if (specAttnFlag.equals("Y")) {    // a PE Apar
          enterSpecAttnSymptomCode(apar, aData, af);
      } else { // if a PE Apar but specAttnFlag = No
        temporaryFix = enterHiperSymptomCode(apar, aData, af, temporaryFix);
      }
    }

    // enter problem summary
    String aparText = formatProblemSummary(usersAffected, problemDescription, recommendation, problemSummary);
    aData.setProblemSummary(StringUtilities.getStringArrayFromText(aparText));

    // enter problem conclusion
    aData.setProblemConclusion(convertStringToArray(problemConclusion));

    // enter temporary fix
    if (!temporaryFix.equals("")) {
      aData.setTemporaryFix(convertStringToArray(temporaryFix));
      af.TemporaryFixFlag = true;
    }

    // enter modules/macros
    aData.setModulesMacros(modMacConvertStringToArrayOfWords(modulesMacros));

    // enter SRLs
    aData.setSrls(srlsConvertStringToArrayOfWords(srlData));

    // enter applic rel
    String[] applicableCompArray;
    applicableCompArray = convertRelsToComps(applicableReleases);
    aData.setApplicableComponentLvls(applicableCompArray);

    // enter circumvention (if text not blank)
    if (!(circumvention.equals(""))) {
      aData.setCircumvention(convertStringToArray(circumvention));
      af.CircumventionFlag = true;
    }

    // close Apar for appropriate closing type
    try {
      this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) {
      // ignore
    }

    // Only types OEM and PER are accepted; any other type throws after all data is prepared but before
    // any Retain call is made.
    switch( apar.getClosingType().getInt() ) {
      case ClosingType.OEM:       // OEM Closing type of Apar
        try {
          aparPtfsMgr_.closeOEMApar(aData, af, this.retainInfo_);
        } catch (Exception e) { // Catch all SDI exceptions.
          try {
          handleException(e,0);
          } catch (InvalidPMRException f) { }
        }
        break;
      case ClosingType.PER: // PE closing type of Apar
        try {
          aparPtfsMgr_.closePERApar(aData, af, this.retainInfo_);
        } catch (Exception e) { // Catch all SDI exceptions.
          try {
            handleException(e,0);
          } catch (InvalidPMRException f) { }
        }
        break;
      default: // this should never happen
        throw new RetainSDIException("case statement failed");
    }
    Trace.println("programmingErrorApar - (" + aparName + ") done", 13, 1);
  }


  /**
   * Returns a formatted Problem Summary String for Retain
   *
   * @param typeOfUser
   * @param problemDescription
   * @param recommendation
   * @param problemSummary
   */
  public static String formatProblemSummary(String typeOfUser, String problemDescription, String recommendation, String problemSummary) {
    // Any null argument throws NullPointerException at the first length() call.
    int stringIndex = 0;
    String subStringOfText = "";
    String fillerText = "";
    String revisedProblemSummary = "****************************************************************\n";

    fillerText = "USERS AFFECTED: ";
    // Each section line is 64 columns: "* " + 16-char label + 44 text chars + " *". A 100-char
    // value gives three lines of 44, 44 and 12 chars, the last padded to 44. Text is cut at fixed
    // widths, even mid-word.
    while (typeOfUser.length() > stringIndex) {
       if ( ((typeOfUser.length() - stringIndex) < 44)) {
            subStringOfText = typeOfUser.substring(stringIndex);
            subStringOfText = padWithBlanks(subStringOfText, 44);
       } else
            subStringOfText = typeOfUser.substring(stringIndex, stringIndex + 44);

       revisedProblemSummary = revisedProblemSummary + "* " + fillerText + subStringOfText + " *" + "\n";
       if (stringIndex == 0) {
             fillerText = " ";
             // Gives fillerText as many blanks as the label is long, so continuation lines start
             // their text in the same column as the first line.
             for ( int i = 1; i < "USERS AFFECTED: ".length(); i++ ) {
               fillerText = fillerText + " ";
             }
       }
       stringIndex = stringIndex + 44;
    }

    revisedProblemSummary = revisedProblemSummary + "****************************************************************\n";

    stringIndex = 0;
    fillerText = "PROBLEM DESCRIPTION: ";
    while (problemDescription.length() > stringIndex) {
       // The label here is 21 chars, so only 39 text chars fit in the same 64 columns: "* " + 21 +
       // 39 + " *".
       if ( ((problemDescription.length() - stringIndex) < 39)) {
             subStringOfText = problemDescription.substring(stringIndex);
             subStringOfText = padWithBlanks(subStringOfText, 39);
       } else {
             subStringOfText = problemDescription.substring(stringIndex, stringIndex + 39);
       }
       revisedProblemSummary = revisedProblemSummary + "* " + fillerText + subStringOfText + " *" + "\n";
       if (stringIndex == 0) {
             fillerText = " ";
             for ( int i = 1; i < "PROBLEM DESCRIPTION: ".length(); i++ ) {
                fillerText = fillerText + " ";
             }
       }
       stringIndex = stringIndex + 39;
    }

    revisedProblemSummary = revisedProblemSummary + "****************************************************************\n";

    stringIndex = 0;
    fillerText = "RECOMMENDATION: ";
    // An empty recommendation still gets one labelled line of blanks, whereas an empty
    // users-affected or description value gives no lines at all, only the star banners.
    if (recommendation.length() == 0) {
        subStringOfText = recommendation.substring(stringIndex);
        subStringOfText = padWithBlanks(subStringOfText, 44);
        revisedProblemSummary = revisedProblemSummary + "* " + fillerText + subStringOfText + " *" + "\n";
    }
    while (recommendation.length() > stringIndex) {
       if ( ((recommendation.length() - stringIndex) < 44)) {
            subStringOfText = recommendation.substring(stringIndex);
            subStringOfText = padWithBlanks(subStringOfText, 44);
       } else {
             subStringOfText = recommendation.substring(stringIndex, stringIndex + 44);
       }
       revisedProblemSummary = revisedProblemSummary + "* " + fillerText + subStringOfText + " *" + "\n";
       if (stringIndex == 0) {
           fillerText = " ";
           for ( int i = 1; i < "RECOMMENDATION: ".length(); i++ ) {
               fillerText = fillerText + " ";
           }
       }
       stringIndex = stringIndex + 44;
    }

    revisedProblemSummary = revisedProblemSummary + "****************************************************************\n";

    stringIndex = 0;
    // The summary itself has no label or border; it is cut into bare 64-char lines, the last
    // padded with blanks.
    while ( problemSummary.length() > stringIndex ) {
       if ( ((problemSummary.length() - stringIndex) < 64)) {
            subStringOfText = problemSummary.substring(stringIndex);
            subStringOfText = padWithBlanks(subStringOfText, 64);
       } else {
             subStringOfText = problemSummary.substring(stringIndex, stringIndex + 64);
       }
       revisedProblemSummary = revisedProblemSummary + subStringOfText + "\n";
       stringIndex = stringIndex + 64;
    }

    return revisedProblemSummary;
  }


  /**
   * Returns a string with the original contents if its length is at least the specified value.
   * Otherwise, returns the string padded with blanks to the specified length.
   *
   * @param string
   * @param value
   */
  public static String padWithBlanks( String string, int value ) {
    // A value at or below the string length returns the string unchanged; "abc" with 5 gives "abc
    // ".
    StringBuffer buffer = new StringBuffer( string );
    for ( int i = value - string.length(); i > 0; i-- ) {
      buffer.append( " " );
    }
    return buffer.toString();
  }


  /**
   * Calls receiptApar() if the Apar which is being subjected to this method-call has
   * the received status in Retain.  If the Apar has other status in Retain, this method
   * returns.
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException :    Retain-related exceptions are wrapped by this class and
   *                                 are thrown to the caller
   * @exception InvalidAPARException:   the Apar being entered is not a valid Apar
   */
  public void openApar(Apar apar, String status) throws RetainSDIException,
                                                               java.rmi.RemoteException,
                                                               java.sql.SQLException,
                                                               InvalidAPARException {
    // The no-op switch returns before the connection check, so this works with no Retain
    // connection; it is read once at class load and only openApar checks it.
    if ( this.retainNoOp_ == true ) return;

    if (this.retainInfo_ == null)
      throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    String aparNumber = apar.getName();

    Trace.println("openApar - (" + aparNumber + ") done", 13, 1);
    // An empty status means it was not passed in, so the current status is fetched from Retain; a
    // null status throws NullPointerException.
    if ( status.equals("") )  { // value not passed in.
      AparData data = getAparData(aparNumber);
      status = data.getStatus();
    }
    // Only the status string for AparState INTRAN triggers receiptApar; any other status returns with
    // no Retain change.
    if ( status.equals(AparState.getString(AparState.INTRAN)))  {
      receiptApar(aparNumber);
    }

    Trace.println("openApar - (" + aparNumber + ") done", 13, 1);
  }


  /**
   * Pulls the Retain Apars for the Retain Component and Release
   *
   * @exception java.rmi.RemoteException
   * @exception RetainSDIException
   * @exception InvalidAPARException
   * @exception java.sql.SQLException
   */
  public Array getAparsForCompRel(RetainRelease retainReleasePullingOn, java.util.Date pullStartDate, java.util.Date pullEndDate)
                               throws RemoteException, RetainSDIException,
                               InvalidAPARException, SQLException {

  if ( this.retainInfo_ == null )
    throw new RetainSDIException("Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

    Trace.println("getAparsForCompRel(" + retainReleasePullingOn.getName() + ")", 13, 1);

    // set the required flags to be true
    AparFlags      af = new AparFlags();
    IntHolder      hits = new IntHolder();
    // mhits starts at 5000 and hits starts empty; both are holders, so searchApar can write back
    // into them.
    IntHolder      mhits = new IntHolder(5000);
    // Clears every flag, then requests only the APAR number and reported component. Only
    // getAparNum is read from each hit, and the full APAR is reloaded through getSpecificApar.
    af.set(false);
    af.AparNumFlag = true;
    af.ReportedCompFlag = true;

    // set the node
    try {
        this.retainInfo_.setNode(getMostReliableAparNode().getNode());
    } catch (Exception e) { }

    // create the RetainComponent instance
    RetainComponent component = new RetainComponent(retainReleasePullingOn.getRetainCompName());
    SimpleDateFormat formatter = new SimpleDateFormat("yy/MM/dd");
    String changeTeam = component.getChangeTeam();
    changeTeam = changeTeam.substring(0, changeTeam.length());
    changeTeam = changeTeam.toUpperCase();
    String retainCompNamePullingOn = component.getName();

    String retainRelNamePullingOn = retainReleasePullingOn.getName();
    RetainRelease retRel = new RetainRelease(retainRelNamePullingOn, retainCompNamePullingOn);
    String lib;

        // If the release is polled from the pre-GA library then set the library name to "PR".
        if  (retRel.isPollPreGALibrary())
           lib = "PR";
        else
           lib = component.getRetainLibrary();

        //Set the searchString.
        String searchString = retainCompNamePullingOn + " R";
        // Builds "<comp> R<rel> LC<start>-LC<end> ", with dates in yy/MM/dd form, and the change
        // team is appended only when polling by change team.
        searchString = searchString + retainRelNamePullingOn + " ";
        searchString = searchString + "LC" + formatter.format(pullStartDate);
        searchString = searchString + "-LC" + formatter.format(pullEndDate) + " ";
        if (retainReleasePullingOn.isPollByCtID())
           searchString = searchString + changeTeam;

        // Starts as an empty array so that when the search fails and handleException only raises
        // InvalidPMRException, which is discarded, the loop runs zero times and an empty Array is
        // returned.
        AparData[] data = new AparData[0];
        try {
          data = aparPtfsMgr_.searchApar(searchString,
                                              lib,
                                              retainCompNamePullingOn,
                                              "A",
                                              "B",
                                              mhits,
                                              hits,
                                              af,
                                              this.retainInfo_);
        } catch (Exception e) { // Catch all SDI exceptions.
        try {
        handleException(e,0);
        } catch (InvalidPMRException f) { }
        }

        // Holds the Apar objects to be returned, in the order Retain listed them.
        Array aparSequence = new Array();
        for (int i = 0; i < data.length; i++) {
           String aparName = data[i].getAparNum();
           Apar apar = null;

           // Any exception while loading or checking one APAR, including a null from
           // getSpecificApar, skips only that APAR and the loop goes on with the next.
           try {
           apar = getSpecificApar(aparName);
           // When not polling by change team, the APAR is stamped with the component's change team
           // before the comparison below. When polling by change team, the APAR keeps its own team
           // and must match the component's team to be kept.
           if (!retainReleasePullingOn.isPollByCtID())
              apar.setChangeTeam(changeTeam);
           if (retainRelNamePullingOn.equals(apar.getRetainRelName()) &&
               retainCompNamePullingOn.equals(apar.getRetainCompName()) && changeTeam.equals(apar.getChangeTeam())) {
              // Only APARs with a non-empty error description can be returned; an empty
              // description is just logged with NO_APAR_ERROR_DESCRIPTION_WARN_1. Of the rest, an
              // APAR not yet in the database in state CLOSED is dropped, and one in the database
              // with a pending transaction is dropped.
              if (apar.getErrorDescription().length() == 0)
                 Log.createEntry("Pulling Apars for the component " + retainCompNamePullingOn +
                                 " and release " + retainRelNamePullingOn, LogEntryCatalogNumbers.NO_APAR_ERROR_DESCRIPTION_WARN_1, apar.getName());
              else
                 if ((!apar.isInDB()) && apar.getState().getInt() == AparState.CLOSED ) {
                 }
                 else {
                    if (!apar.isInDB())
                         aparSequence.add(apar);
                    else {
                         if (!apar.isTransactionPending())
                              aparSequence.add(apar);
                         }
                    }
           }
           else {
                //Log that the Apar is not being retrieved because it is assigned to
                //a different component, release or change team.

                Log.createEntry("Pulling Apars for the component " + retainCompNamePullingOn +
                                " and release " + retainRelNamePullingOn, LogEntryCatalogNumbers.RETAIN_COMP_REL_CTID_MISMATCH_WARN_7, apar.getName(),
                                 retainCompNamePullingOn, retainRelNamePullingOn, changeTeam,
                                 apar.getRetainCompName(), apar.getRetainRelName(),
                                 apar.getChangeTeam());
            }
          } catch (Exception e) { //Catch all APAR Manager exceptions.
         }
     }

    Trace.println("getAparsForCompRel() done", 13, 1);

    return aparSequence;
  }

	/*
	 * Extends UnicastRemoteObject so RetainSDIInterface calls arrive over RMI.
	 */
	public AparData getAparData(String aparName) throws RemoteException, RetainSDIException, InvalidAPARException {
		// Fails fast before any Retain call when the connection info has not been set up.
		if (retainInfo_ == null)
			throw new RetainSDIException(
					"Retain connection for Service Subsystem not initialized.\nStart Service Subsystem and try again.");

		AparFlags af = getBrowseAparFlags();
		new AparPtfMgr();

		// get the most reliable APAR node and set it in the retainInfo_;
		// BPS would rather keep trying rather than give up just because it
		// couldn't get the best possible path
		try {
			// A failure picking the node is ignored, and the browse runs on whatever node
			// retainInfo_ already holds.
			retainInfo_.setNode(getMostReliableAparNode().getNode());
		}
		catch (Exception exc) {
		}

		// now attempt to get data.
		AparData data = null;
		try {
			// aparPtfsMgr_ must be assigned before this call.
			data = aparPtfsMgr_.browseApar(aparName, af, retainInfo_);
		}
		catch (Exception exc) {
			try {
				// Browse failures are mapped by handleException. If it returns without throwing,
				// or throws InvalidPMRException, null is returned.
				handleException(exc, 0);
			}
			catch (InvalidPMRException e) {
			};
		}

		return data;
	}

	/**
	 * Converts the AparData structure from Retain to the local model of an APAR. No checking is done on the state transitions, so we
	 * populate all fields which don't depend on the previous state.
	 * 
	 * @param data
	 *            the APAR data structure from Retain.
	 * @return a new apar object, representing the one fetched from Retain.
	 * @throws SQLException
	 *             if a database access fails
	 */
	private Apar convertToApar(AparData data) throws SQLException {
		String aparName = data.getAparNum();
		Apar apar = new Apar(aparName);
		apar.setTransOwner(data.getProgrammerName());
		apar.setSubmitter(data.getSubmitter().trim());
		apar.setSubmitterPhoneNumber(data.getContactPhone().trim());
		// Severity must be a decimal number, otherwise NumberFormatException propagates to the
		// caller.
		int severity = Integer.parseInt(data.getSeverity() + "");
		apar.setSeverity(severity);
		apar.setAbstract(data.getAbstractText().trim());
		apar.setSymptomCode(data.getExternalSymptomCode().trim());
		apar.setSymptomKeyword(data.getSymptomKeyword().trim());
		String hiper = data.getHIPERY() ? "Y" : "N";
		apar.setHiperFlag(hiper);

		String errorDesc = convertLinesToString(data.getErrorDescription(), "ERROR DESCRIPTION:");
		apar.setErrorDescription(errorDesc.trim());

		apar.setSysroutedParentInRetain(data.getSysRouteOf().trim());
		// this is to avoid the necessity of set later by the BPS interface.
		apar.setSysroutedParentInBps(data.getSysRouteOf().trim());

		apar.setChangeTeam(data.getCurrentChangeTeam().trim());

		apar.setIntegrity(data.getSecInt().trim().equals("Y"));

		apar.setPE(data.getPEY());

		apar.setAE(data.getSpecAct().trim().equals("AE"));

		char ZE;

		// C takes precedence over Z when both flags are set.
		if (data.getZEC())
			ZE = 'C';
		else if (data.getZEZ())
			ZE = 'Z';
		else
			ZE = 'N';

		apar.setZE(ZE);

		String origString = data.getOriginalTargetDate().trim();
		java.util.Date origDate = convertToDate(origString);
		apar.setOriginalTargetDate(origDate);

		String curString = data.getCurrentTargetDate().trim();
		java.util.Date curDate = convertToDate(curString);
		apar.setCurrentTargetDate(curDate);

		String fixString = data.getFixRequiredDate().trim();
		java.util.Date fixDate = convertToDate(fixString);
		apar.setRequiredDate(fixDate);

		String testString = data.getPTFTestDate().trim();
		java.util.Date testDate = convertToDate(testString);
		apar.setTestTargetDate(testDate);

		apar.setSolutionType(data.getTypeOfSolution() + "");
		apar.setProjectedCloseCode(data.getProjCloseCode().trim());
		// Status detail is stored lowercase, as is the state text below.
		apar.setStatusDetail(data.getStatusDetail().toLowerCase().trim());
		apar.setReliefType(data.getReliefAvailable().trim());
		apar.setAparType(data.getAparType());

		String localFix = convertLinesToString(data.getLocalFix(), "LOCAL FIX:");
		apar.setLocalFix(localFix.trim());

		String scratchPad = convertLines(data.getScratchpad());
		// Retain appends PDSYM-START data to the scratchpad;
		// cut it off before setting the scratchpad
		int junkIndex = scratchPad.indexOf("PDSYM-START");
		if (junkIndex != -1)
			scratchPad = scratchPad.substring(0, junkIndex - 7);
		apar.setScratchpad(scratchPad);

		AparState aparState = new AparState(data.getStatus().toLowerCase().trim());
		apar.setState(aparState);

		// State FIXTST fills only the temporary fix and comments. State CLOSED below fills all closing
		// fields.
		if (aparState.getInt() == AparState.FIXTST) {
			// temp. fix
			apar.setTemporaryFix(convertLinesToString(data.getTemporaryFix(), "TEMPORARY FIX:"));

			// comments
			apar.setComments(convertLinesToString(data.getComments(), "COMMENTS:"));
		}

		if (aparState.getInt() == AparState.CLOSED) {
			// closing type
			String closeCode = data.getCloseCode().toLowerCase();
			apar.setClosingType(new ClosingType(closeCode));

			// fix release
			if (closeCode.equals("per"))
				apar.setFixRelease(data.getPFREL());
			else
				apar.setFixRelease(data.getTREL());

			// SRLS
			apar.setSrls(convertLinesToString(data.getSrls(), "SRLS:"));

			apar.setProbConclusion(convertLinesToString(data.getProblemConclusion(), "PROBLEM CONCLUSION:"));

			// failing level
			apar.setFailingLevelSu(data.getFailingLvl());

			// failing module/internal owner
			apar.setFailingModule(data.getFailingModule());

			// circumvention
			apar.setCircumvention(convertLinesToString(data.getCircumvention(), "CIRCUMVENTION:"));

			// temp. fix
			apar.setTemporaryFix(convertLinesToString(data.getTemporaryFix(), "TEMPORARY FIX:"));

			// reason code
			apar.setReasonCode(data.getReasonCode());

			// support code
			apar.setSupportCode(data.getSupportCode());

			// problem summary
			String[] probSummaryArray = parseProbSummaryAndSet(data.getProblemSummary());
			// #1 split into its parts:
			apar.setUsersAffected(probSummaryArray[0]);
			apar.setProbDescription(probSummaryArray[1]);
			apar.setRecommendation(probSummaryArray[2]);
			apar.setProbSummary(probSummaryArray[3]);

			// #2 comments
			apar.setComments(convertLinesToString(data.getComments(), "COMMENTS:"));

			// #3 return code
			apar.setReturnCode(convertLinesToString(data.getReturnCodes(), "RTN CODES:"));

			// applicable component.
			String[] app = data.getApplicableComponentLvls();
			StringBuffer applicableRelString = new StringBuffer("");
			// The first entry is skipped. Each later entry contributes characters 1-3 plus
			// character 7 and a space, e.g. "A1234567" gives "1237 ". The rels are set only when
			// at least two entries exist.
			for (int u = 1; u < app.length; u++) {
				String applicableComp = app[u];
				String applicableRel = applicableComp.substring(1, 4) + applicableComp.substring(7, 8);

				// now add this rel level into applicableRelString
				applicableRelString.append(applicableRel);
				applicableRelString.append(" ");
			}

			if (!applicableRelString.toString().equals(""))
				apar.setApplicableRels(applicableRelString.toString());

			// MessageToSubmitter
			apar.setMessageToSubmitter(convertLinesToString(data.getMessageToSubmitter(), "MESSAGE TO SUBMITTER:"));
		}

		// the Re-route stuff
		String retainComponentName = new String(data.getFixCompChar()).trim();
		// The fix component wins; the reported component is used only when it is blank.
		if (retainComponentName.trim().equals(""))
			retainComponentName = new String(data.getReportedCompChar()).trim();
		String retainReleaseName = data.getRelease().trim();
		// A stored APAR whose component or release differs from Retain is marked rerouted and
		// takes the new names. An APAR not yet stored simply takes Retain's names.
		if (apar.isInDB()) {
			String retainCompName = apar.getRetainCompName();
			String retainRelName = apar.getRetainRelName();
			if (!retainCompName.equals(retainComponentName) || !retainRelName.equals(retainReleaseName)) {
				apar.setRerouted(true);
				apar.setRetainCompName(retainComponentName);
				apar.setRetainRelName(retainReleaseName);
			}
		}
		else {
			apar.setRetainCompName(retainComponentName);
			apar.setRetainRelName(retainReleaseName);
		}

		// Modmac
		// When the component's closing criteria is ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES,
		// modmacs are only fetched for a closed APAR that is not yet in the database.
		RetainComponent retainComponent = new RetainComponent(apar.getRetainCompName());
		if (retainComponent.getAparClosingCriteria().getInt() != AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES
			|| (retainComponent.getAparClosingCriteria().getInt() == AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES
				&& apar.getState().equals(AparState.CLOSED)
				&& !apar.isInDB())) {
			Vector modmaclist = new Vector();
			// All module/macro lines go into a single string, so the list always holds exactly one
			// entry.
			modmaclist.add(convertLinesToString(data.getModulesMacros(), "MODULES/MACROS:"));
			ModMac modmac = new ModMac(apar.getName(), modmaclist, "", "");
			Hashtable modmacs = new Hashtable();
			modmacs.put(modmac.getUniqueKey(), modmac);
			apar.setModMacs(modmacs);
		}
		// the customer number may be combined with the customer name,
		// so only its first seven characters are kept

		apar.setCustomerID(data.getCustomerNumber().substring(0, 7));

		apar.setCustomerName(data.getCustomerName().trim());

		// the PMR number is the first five characters of the problem number
		String pmr = data.getProblemNumber().trim();
		// Shorter problem numbers are kept whole.
		if (pmr.length() >= 5) {
			pmr = pmr.substring(0, 5);
		}
		apar.setPmrNumber(pmr);
		apar.setArea(data.getArea().trim());
		apar.setBranch(data.getBranch().trim());
		apar.setCountry(data.getCountry().trim());

		// IP Page fetching
		String[] arr = data.getIPList();
		if (arr != null) {
			// The count is taken before the IP page list is replaced. A new APAR starts from 0, so
			// any IP customer on it fires the change event.
			int oldIPCustomerCount = 0;
			if (apar.isInDB()) {
				oldIPCustomerCount = apar.getIPCustomerCount();
			}
			
			apar.setAparIPPage(new Array());
			for (int i = 0; i < arr.length; i++) {
				String addnPmrNumber = "";
				String addnBranchOffice = "";
				String addnCountry = "";
				String addnCustomerId = "";
				String addnCustomerName = "";
				String addnArea = "";
				boolean addnCustomerRep = false;
				String unformattedData = "";

				String wholeIP = arr[i];
				// Each IP entry is fixed-column: customer text in 0-29, branch in 32-34, area in
				// 41-42, country in 47-49 and the customer rep flag at 51. It must be at least 52
				// characters long.
				String customerString = wholeIP.substring(0, 30);

				if (customerString.equals(""))
					break;
				StringTokenizer st = new StringTokenizer(customerString, "/");
				// Text with fewer than two slash-separated parts cannot be split, so it is kept
				// only as unformatted data.
				if (st.countTokens() < 2) {
					unformattedData = customerString;
				}
				else if (st.countTokens() == 2 && customerString.substring(23, 25).equals("/ ")) {
					// customer name / PMR number
					addnCustomerName = st.nextToken().trim();
					addnPmrNumber = st.nextToken().trim();
					if (addnPmrNumber.length() != 5) {
						addnPmrNumber = "";
						addnCustomerName = "";
						unformattedData = customerString;
					}
				}
				else {
					addnCustomerId = st.nextToken();
					addnPmrNumber = st.nextToken();
					if (st.hasMoreTokens()) {
						addnCustomerName = st.nextToken();
						addnCustomerName = addnCustomerName.trim();
					}
					// validate the customer id (7 chars) and pmr (5 chars)
					if (addnCustomerId.length() != 7 || addnPmrNumber.length() != 5) {
						addnCustomerName = "";
						addnCustomerId = "";
						addnPmrNumber = "";
						unformattedData = customerString;
					}
				}
				addnBranchOffice = wholeIP.substring(32, 35);
				addnArea = wholeIP.substring(41, 43);
				addnCountry = wholeIP.substring(47, 50);
				String custRep = wholeIP.substring(51, 52);
				addnCustomerRep = custRep.equals("Y");

				AparIPPage aparIpPage = new AparIPPage();
				PmrView pmrView = new PmrView();
				pmrView.setPmrNo(addnPmrNumber);
				pmrView.setBranch(addnBranchOffice);
				pmrView.setCountry(addnCountry);
				aparIpPage.setPmrView(pmrView);
				aparIpPage.setCustomerID(addnCustomerId);
				aparIpPage.setContactUserID(addnCustomerName);
				aparIpPage.setCustomerRep(addnCustomerRep);
				aparIpPage.setArea(addnArea);
				aparIpPage.setUnformattedData(unformattedData);

				apar.addAparIPPage(aparIpPage);
			}
			
			int newIPCustomerCount = apar.getIPCustomerCount();
			if( oldIPCustomerCount != newIPCustomerCount ) {
				Apar.publishAparIPChangeEvent(apar);
			}
		}

		// Feedback Fix
		String[] fbResultArray = data.getFeedbackResult();
		// #1. Customer Rep array
		String[] fbCustRepArray = data.getFeedbackCustomerRep();
		// #2. Branch Office array
		String[] fbBranchArray = data.getFeedbackBranch();
		// #3. Phone Number array
		String[] fbPhoneArray = data.getFeedbackPhone();
		// #4. Country array
		String[] fbCountryArray = data.getFeedbackCountry();
		// #5. Date Applied array
		String[] fbDateArray = data.getFeedbackAppliedDate();
		// #6. FeedbackDetail array
		String[] fbDetailArray = data.getFeedbackDetails();

		String[] fbTrackResultArray = convertFbLines(data.getTrackingList());

		apar.setFeedback(new Array());

		// The feedback count comes from the country array, so every other feedback array and the
		// tracking list must be at least this long.
		int feedbackCount = fbCountryArray.length;

		for (int i = 0; i < feedbackCount; i++) {
			// Constructe the Feedback Model object
			Feedback fb = new Feedback();
			fb.setFeedbackResultText(fbResultArray[i].trim());
			fb.setIbmRepName(fbCustRepArray[i].trim());
			fb.setBranchOffice(fbBranchArray[i].trim());

			String phone = fbPhoneArray[i].trim();
			String phoneno = "";

			// Slashes are stripped and at most ten characters kept, e.g. "507/253/1234" becomes
			// "5072531234".
			for (int j = 0; j < phone.length(); j++)
				if (phone.charAt(j) != '/')
					phoneno = phoneno + phone.charAt(j);

			if (phoneno.length() > 10)
				phoneno = phoneno.substring(0, 10);

			fb.setPhoneNumber(phoneno);
			fb.setCountry(fbCountryArray[i].trim());

			String entryDate = fbDateArray[i].trim();

			java.util.Date date = new java.util.Date();
			try {
				SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd");
				df.setLenient(false);
				ParsePosition pos = new ParsePosition(0);
				// The two-digit year must match exactly. parse with a ParsePosition returns null
				// instead of throwing when the text does not match, so an unparsable date is
				// stored as null.
				date = df.parse(entryDate, pos);
			}
			catch (Exception e) {
			};

			fb.setDateApplied(date);
			fb.setDetails(fbDetailArray[i].trim());

			FeedbackResult fbr = new FeedbackResult(fbTrackResultArray[i].trim().toLowerCase());

			fb.setResult(fbr);

			apar.getFeedback().add(fb);
		}

		// getHiperRelief() may throw; hiperRelief then stays null
		String hiperRelief = null;
		try {
			hiperRelief = data.getHiperRelief().trim();
		}
		catch (Exception exc) {
		};

		boolean specAttn = false;
		if (data.getSpecAttn() != null) {
			specAttn = data.getSpecAttn().equals("Y");
		}

		String dataLoss = trimString(data.getDataLoss());
		String systemOutage = trimString(data.getSystemOutage());
		String functionLoss = trimString(data.getFunctionLoss());
		String performance = trimString(data.getPerformance());
		String pervasive = trimString(data.getPervasive());
		String xSystem = trimString(data.getXSystem());
		String msysplex = trimString(data.getMSYSPLEX());
		String productSpecific = trimString(data.getProductSpecific());
		String newfunction = trimString(data.getNewFunction());
		String installability = trimString(data.getInstallability());
		String serviceability = trimString(data.getServiceability());
		String specAttnPervasive = trimString(data.getSpecAttnPervasive());
		trimString(data.getProductSpecific());

		apar.setSpecAttnFlag(specAttn);

		// first, if the APAR is a hiper
		if (hiper.equals("Y")) {

			HashSet hiperSymptomSet = new HashSet();
			if (dataLoss.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(HiperSymptom.DATA_LOSS));
			if (systemOutage.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(HiperSymptom.SYSTEM_OUTAGE));
			if (functionLoss.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(HiperSymptom.FUNCTION_LOSS));
			if (performance.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(HiperSymptom.PERFORMANCE));
			if (pervasive.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(HiperSymptom.PERVASIVE));
			if (msysplex.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(HiperSymptom.MSYSPLEX));
			if (xSystem.equals("Y"))
				hiperSymptomSet.add(new HiperSymptom(HiperSymptom.XSYSTEM));

			apar.setHiperSymptomSet(hiperSymptomSet);

			// With no relief text, no HiperRelief is set on a HIPER APAR.
			if (hiperRelief != null) {

				String hiperReliefInLowerCase = hiperRelief.toLowerCase();
				String retainReleaseToMatch = apar.getRetainRelName().toLowerCase();

				String firstTokenIsRelease = null;
				String secondTokenIsRelief = null;
				StringTokenizer tokenizer = new StringTokenizer(hiperReliefInLowerCase);

				boolean matchFound = false;

				// The relief text is read as release/relief pairs. The first release ending with
				// the APAR's Retain release wins, and its relief keyword suffix picks the
				// HiperRelief value.
				while (tokenizer.hasMoreTokens()) {
					firstTokenIsRelease = tokenizer.nextToken();
					secondTokenIsRelief = tokenizer.nextToken();
					if (firstTokenIsRelease.endsWith(retainReleaseToMatch)) {
						matchFound = true;
						break;
					}
				}

				if (matchFound) {
					if (secondTokenIsRelief.endsWith("fix"))
						apar.setHiperRelief(new HiperRelief(HiperRelief.FIX));
					else if (secondTokenIsRelief.endsWith("circumve"))
						apar.setHiperRelief(new HiperRelief(HiperRelief.CIRCUMVENTION));
					else if (secondTokenIsRelief.endsWith("bypass"))
						apar.setHiperRelief(new HiperRelief(HiperRelief.BYPASS));
					else
						apar.setHiperRelief(new HiperRelief());
				}
				else
					apar.setHiperRelief(new HiperRelief());
			}
		} // only sets HIPER symptoms and relief if the hiper flag is set
		else if (specAttn) {
			apar.setHiperSymptomSet(new HashSet());
			apar.setHiperRelief(new HiperRelief());
			// handle the types
			Array specAttnTypeArray = new Array();
			// Any non-blank flag value counts here, not only "Y".
			if (newfunction != null && !newfunction.trim().equals("")) {
				specAttnTypeArray.add(new SpecAttnType(SpecAttnType.NEW_FUNCTION));
			}
			if (installability != null && !installability.trim().equals(""))
				specAttnTypeArray.add(new SpecAttnType(SpecAttnType.INSTALLABILITY));
			if (serviceability != null && !serviceability.trim().equals(""))
				specAttnTypeArray.add(new SpecAttnType(SpecAttnType.SERVICEABILITY));
			if (specAttnPervasive != null && !specAttnPervasive.trim().equals(""))
				specAttnTypeArray.add(new SpecAttnType(SpecAttnType.PERVASIVE));
			if (xSystem != null && !xSystem.trim().equals(""))
				specAttnTypeArray.add(new SpecAttnType(SpecAttnType.XSYSTEM));
			apar.setSpecAttnType(specAttnTypeArray);
		}
		else {
			apar.setHiperSymptomSet(new HashSet());
			apar.setHiperRelief(new HiperRelief());
			apar.setSpecAttnType(new Array());
		} // if we are neither HIPER nor special attention, then there can be no
		// HIPER symptoms, relief or special attention types attached
		if (productSpecific != null && !productSpecific.equals("")) {
			// productSpeficicKeywords has "YR2000/" this format.
			// So we must retrive valid information such as "YR2000" now.
			int index = productSpecific.indexOf("/");
			if (index != -1)
				productSpecific = productSpecific.substring(0, index);
			if (productSpecific.equalsIgnoreCase("YR2000")) {
				apar.setProductSpecificKeyword(new SpecAttnKeyword(SpecAttnKeyword.YR2000));
			}
			else if (productSpecific.equalsIgnoreCase("SYSPLXDS")) {
				apar.setProductSpecificKeyword(new SpecAttnKeyword(SpecAttnKeyword.SYSPLXDS));
			}
			else if (productSpecific.equalsIgnoreCase("EURO99")) {
				apar.setProductSpecificKeyword(new SpecAttnKeyword(SpecAttnKeyword.EURO99));
			}
			else {
				apar.setProductSpecificKeyword(new SpecAttnKeyword(SpecAttnKeyword.UNINITIALIZED));
			}
		}
		return apar;
	}

	/**
	 * Trims a Retain data flag, treating null as an empty string.
	 */
	private String trimString(String str) {
		if (str == null)
			return "";

		return str.trim();
	}

	/**
	 * Converts a Retain date to a Date, or null when the text is blank after underscores and
	 * slashes become spaces. Year, month and day are read from fixed columns 0-1, 3-4 and 6-7,
	 * e.g. "05/03/17" gives 17 March 2005. Anything else there throws NumberFormatException.
	 */
	private java.util.Date convertToDate(String dateFromRetain) {
		java.util.Date date = null;

		dateFromRetain = dateFromRetain.replace('_', ' ');
		dateFromRetain = dateFromRetain.replace('/', ' ');
		if (!whiteSpace(dateFromRetain)) {
			String year = dateFromRetain.substring(0, 2);
			String month = dateFromRetain.substring(3, 5);
			String day = dateFromRetain.substring(6, 8);
			int yr = Integer.parseInt(year);
			int m = Integer.parseInt(month);
			int d = Integer.parseInt(day);
			// Two-digit years up to 75 fall in 2000-2075 and 76-99 in 1976-1999.
			if (yr <= 75) {
				yr = yr + 2000;
			}
			else {
				yr = yr + 1900;
			}

			// Only year, month and day are set, so the result keeps the current time of day.
			// Calendar months are zero-based, hence m - 1.
			Calendar calendar = Calendar.getInstance();
			calendar.set(yr, m - 1, d);
			date = calendar.getTime();
		}
		return date;
	}

    private boolean whiteSpace(String str) {
        // True for an empty string or one made only of space, tab, newline, carriage return or
        // form feed. A null str throws.
        StringTokenizer st = new StringTokenizer(str);
        boolean flag = false;
        if(st.countTokens() == 0)
            flag = true;
        else
            flag = false;

        return flag;
    }

    // convert array of strings to a concatenated string
    private String convertLinesToString(String lines[], String prefix){

        String str = "";
        // A null or empty array gives an empty string.
        if ((lines == null) || (lines.length == 0))
            return str;
        for (int i=0; i < lines.length; i++){
            str = str+lines[i];
        }
        str.trim();

        // The concatenated text must begin with prefix, because exactly prefix.length() characters
        // are dropped without checking. A shorter text throws StringIndexOutOfBoundsException.
        if(!str.equals("")){
            // takes away starting prefix
            str = str.substring(prefix.length()).trim();
        }

        return str;
    }

    private String convertLines(String lines[]) {
        String str = "";
        // Unlike convertLinesToString, a null array throws here.
        for(int i = 0; i < lines.length; i++) {
            str = str + lines[i];
        }
        return str;
    }

    private String[] convertFbLines(String lines[]) {
        String str[] = new String[lines.length];
        int j = 0;
        for(int i = 0; i < lines.length; i++) {
            // Every line must be at least 8 characters long, and FEEDBACK lines at least 34, or
            // substring throws.
            String fb= lines[i].substring(0,8);
            if(fb.equals("FEEDBACK")) {
                // Columns 29 to 33 (five characters) are taken from each FEEDBACK line. The result
                // keeps the input length, so slots past the last match stay null; for example, 3
                // lines with 1 FEEDBACK line give {x, null, null}.
                String x = lines[i].substring(29,34);
                str[j++] = x;
            }
        }
        return (str);
    }


    /*
     * parseProbSummaryAndSet splits the summary lines into users affected,
     * problem description, recommendation and problem summary text
     *
     */
    private String[] parseProbSummaryAndSet(String summaryline[]) {
        String combinedStr[] = new String[4];

        StringBuffer usersAffected = new StringBuffer(256);
        StringBuffer recommendation = new StringBuffer(256);
        StringBuffer probDescription = new StringBuffer(256);
        StringBuffer probSummary = new StringBuffer(256);

        boolean usersAff = false;
        boolean reco     = false;
        boolean probDes  = false;
        boolean probSum  = true;

        for ( int i = 0; i < summaryline.length; i++ ) {
            if (summaryline[i].indexOf("****************************************************************") != -1) {
                if ( reco ) {
                    probSum = true;
                }
                reco = false;
            } else {  // is not a line of stars
                if ( summaryline[i].startsWith("*") ) {
                    summaryline[i] = summaryline[i].substring(1);
                }

                if ( summaryline[i].startsWith(" ") ) {
                    summaryline[i] = summaryline[i].substring(1);
                }
                if ( summaryline[i].endsWith("*") ) {
                    summaryline[i] = summaryline[i].substring(0,summaryline[i].lastIndexOf("*"));
                }

                // The label offsets 17, 16, 21 and 16 are the lengths of the label texts, so only
                // the text after the label is kept.
                if ( summaryline[i].indexOf("PROBLEM SUMMARY: ") != -1 ) {
                    summaryline[i] = summaryline[i].substring(summaryline[i].indexOf("PROBLEM SUMMARY: ")+17);
                }

                if ( summaryline[i].indexOf("USERS AFFECTED: ") != -1 ) {
                    probSum = false;
                    usersAff = true;
                    summaryline[i] = summaryline[i].substring(summaryline[i].indexOf("USERS AFFECTED: ")+16);
                }

                if ( summaryline[i].indexOf("PROBLEM DESCRIPTION: ") != -1 ) {
                    usersAff = false;
                    probDes = true;
                    summaryline[i] = summaryline[i].substring(summaryline[i].indexOf("PROBLEM DESCRIPTION: ")+21);
                }

                if ( summaryline[i].indexOf("RECOMMENDATION: ") != -1 ) {
                    probDes = false;
                    reco = true;
                    summaryline[i] = summaryline[i].substring(summaryline[i].indexOf("RECOMMENDATION: ")+16);
                }

                // Every kept line is padded to 64 columns, so each section is a run of fixed-width
                // rows. The caller's array is changed in place.
                summaryline[i] = RetainServer.padWithBlanks(summaryline[i],64);

                if ( usersAff ) {
                    usersAffected.append(summaryline[i]);
                }
                if ( reco ) {
                    recommendation.append(summaryline[i]);
                }
                if ( probDes ) {
                    probDescription.append(summaryline[i]);
                }
                if ( probSum ) {
                    probSummary.append(summaryline[i]);
                }
            } // end if not a line of stars -- else
        } // end of for loop

        // The order is users affected, description, recommendation, summary; callers index into
        // this array by position.
        combinedStr[0] = usersAffected.toString();
        combinedStr[1] = probDescription.toString();
        combinedStr[2] = recommendation.toString();
        combinedStr[3] = probSummary.toString();

        return combinedStr;
    }

    private void handleException(Exception e, int exceptionType)
    throws RetainSDIException, InvalidAPARException, InvalidPMRException {
        if (e instanceof RETAINSDIException) {
            RETAINSDIException re = (RETAINSDIException)e;
            // Return codes 256 and 251 both mean the record was not found. exceptionType 1 reports
            // it as a PMR error; any other value reports it as an APAR error.
            if ((re.getRC() == 256) || re.getRC() == 251) {
                if(exceptionType == 1){
                    Trace.println("In RETAINSDIException for return code = RECORD_NOT_FOUND", 13,2);
                    // Record Not Found - throwing as InvalidPMRException
                    throw new InvalidPMRException(re.getMessage());
                }else{
                    // Record Not Found - throwing as InvalidAPARException
                    throw new InvalidAPARException(re.getMessage());
                }
            } else if(re.getRC() == 405){
               // return code 405 is ignored
               return;
            }else{
                Trace.println("In  RETAINSDIException for return code = "+re.getRC(), 13,2);
                throw new RetainSDIException(re.getMessage());
            }
        } else if(e instanceof RetainSDIException) {
            Trace.println("In  RetainSDIException", 13,2);
            // An already converted RetainSDIException is passed through unchanged; other
            // exceptions keep only their message.
            throw (RetainSDIException)e;
        }else{
            Trace.println("In  Exception", 13,2);
            throw new RetainSDIException(e.getMessage());
        }
    } // end handleException



    // this method returns a RetainInfo object for the user's RETAIN ID,
    // billed to "SDWB", set to the most reliable PMR node
    public RetainInfo getCallPmrRetainInfo(BpsUser userData)
    throws RetainSDIException {
        try {
            String billing = "SDWB";
            String extBilling = "SDWB";
            RetainInfo retainInfo = new RetainInfo(userData.getRetainID(),
                    userData.getRetainPassword(), billing, extBilling, countryCode_,19);
            //obtain the most reliable RETAIN node and set it in the RetainInfo object
            retainInfo.setNode(getMostReliablePmrNode().getNode());
            return retainInfo;
        } catch ( Exception e) {
            throw new RetainSDIException("Could not establish a connection to RETAIN. "+
                "\nCheck the RETAIN User ID and password in "+
                "\nthe User settings and try again.");
        }
    }

    /* this method initializes all of the RETAIN SDI components necessary for the
     * Service.
     */
    public void initialize()
    throws SQLException, RetainSDIException
    {
        try {
            Trace.println("In initialize()", 13,1);

            // check to see that the 'service' connection to RETAIN is valid
            if(retainInfo_ == null)
            {
                // getting the logon data for RETAIN which includes
                // RETAIN UserID and password, clientID (billing and ext billing)
                RetainLogonData data = null;
                data = new RetainLogonData("A");

                String billing = data.getClientID();
                String extBilling = data.getClientID();
                //create RetainInfo
                Trace.println("Creating RetainInfo...",13, 1);

                //create retainInfo_ -- take data from the logon data
                retainInfo_ = new RetainInfo(data.getRetainUserID(),
                        data.getRetainPassword(),
                        billing,
                        extBilling,
                        data.getCountryCode(),
                        19);
                // countryCode_ is set only here, and getCallPmrRetainInfo uses it, so that method
                // depends on initialize() having run.
                countryCode_ = data.getCountryCode();
                validateRetainPassword(retainInfo_, data);
                Trace.println("Creating RetainInfo done ...",13, 2);

                Trace.println("initializing nodesReliabilty map...",
                        13, 2 );

                // use JGL OrderedSet for ordering autonomically
                pmrNodes_ = new OrderedSet(
                        new BinaryPredicate(){
                            public boolean execute(Object b1, Object b2) {
                                if((b1 instanceof BpsRetainNode ) && (b2 instanceof BpsRetainNode )){
                                    return ((BpsRetainNode)b1).getReliability() >= ((BpsRetainNode)b2).getReliability();
                                } // end if
                                return false;
                            }
                        }
                );
                // use JGL OrderedSet for ordering autonomically
                aparNodes_ = new OrderedSet(
                        new BinaryPredicate(){
                            public boolean execute(Object b1, Object b2) {
                                if((b1 instanceof BpsRetainNode ) && (b2 instanceof BpsRetainNode )){
                                    return ((BpsRetainNode)b1).getReliability() >= ((BpsRetainNode)b2).getReliability();
                                } // end if
                                return false;
                            }
                        }
                );

                Array pmrNodeSet = new Array();

                // returns an array of RetainSDINode objects
                RetainSDINode.getActivePmrNodes(pmrNodeSet);

                for (ArrayIterator iterP = pmrNodeSet.begin(); iterP.hasMoreElements();) {
                    RetainSDINode rn = (RetainSDINode)iterP.nextElement();
                    String nodeName = rn.getNodeName();
                    int node = RetainInfo.getNode(nodeName);

                    // Every active node starts at reliability 0, so the first order comes only
                    // from the database list and changes as pings succeed or fail.
                    pmrNodes_.add(new BpsRetainNode(node,0));
                }

                Array aparNodeSet = new Array();

                // returns an array of RetainSDINode objects
                RetainSDINode.getActiveAparNodes(aparNodeSet);

                for (ArrayIterator iterA = aparNodeSet.begin(); iterA.hasMoreElements();) {
                    RetainSDINode rn = (RetainSDINode)iterA.nextElement();
                    String nodeName = rn.getNodeName();
                    int node = RetainInfo.getNode(nodeName);

                    aparNodes_.add(new BpsRetainNode(node,0));
                }
            }

            // APAR part of SDI
            if(aparPtfsMgr_ == null){
                aparPtfsMgr_ = new AparPtfMgr();
            }
            // CallMgr part of SDI
            if(callMgr_ == null){
                callMgr_ = new CallMgrExt();
            }
            // PmrMgr part of SDI
            if(pmrMgr_ == null){
                pmrMgr_ = new PmrMgr();
            }
        }catch(RETAINSDIException re){
            Trace.println("In RetainSDIException " ,13, 2);
            throw new RetainSDIException(re.getMessage());
        }catch(Exception e){
            throw new RetainSDIException(e.getMessage());
        }// end catch

        Trace.println("In initialize() done", 13,1);
    } // end initialize


    /* this method initializes all of the RETAIN SDI components necessary for Service 390
     */
    public void initialize390()
    throws SQLException, RetainSDIException
    {

        try {
            Trace.println("In initialize390()", 13,1);

            if(retainInfoB_ == null) {
                // Unlike initialize(), services 390 and 400 always bill to "SDWB" and ignore the
                // client ID from the logon data.
                String billing = "SDWB";
                String extBilling = "SDWB";
                //create RetainInfo
                Trace.println("Creating RetainInfoB...",13, 2);

                RetainLogonData data = new RetainLogonData("B");
                //create retainInfoB_
                retainInfoB_ = new RetainInfo(data.getRetainUserID(),
                        data.getRetainPassword(),
                        billing,
                        extBilling,
                        data.getCountryCode(),
                        19);
                validateRetainPassword(retainInfoB_, data);
                Trace.println("Creating RetainInfoB done ...",13, 2);
            }
        }catch(RETAINSDIException re){
            Trace.println("In RetainSDIException " ,13, 2);
            throw new RetainSDIException("Could not initialize Service 390 server's RETAIN connection. "+re.getMessage());
        }catch(Exception e){
            throw new RetainSDIException(e.getMessage());
        }// end catch

        Trace.println("In initialize() done", 13,1);
    } // end initialize390





    /* this method initializes all of the RETAIN SDI components necessary for Service 400
     */
    public void initialize400()
    throws SQLException, RetainSDIException
    {

        try {
            Trace.println("In initialize400()", 13,1);

            if(retainInfoC_ == null) {
                String billing = "SDWB";
                String extBilling = "SDWB";
                //create RetainInfo
                Trace.println("Creating RetainInfoC...",13, 2);

                RetainLogonData data = new RetainLogonData("C");
                //create retainInfoC_
                retainInfoC_ = new RetainInfo(data.getRetainUserID(),
                        data.getRetainPassword(),
                        billing,
                        extBilling,
                        data.getCountryCode(),
                        19);

                validateRetainPassword(retainInfoC_, data);
                Trace.println("Creating RetainInfoC done ...",13, 2);
            }
        }catch(RETAINSDIException re){
            Trace.println("In RetainSDIException " ,13, 2);
            throw new RetainSDIException("Could not initialize Service 400 server's RETAIN connection. "+re.getMessage());
        }catch(Exception e){
            throw new RetainSDIException(e.getMessage());
        }// end catch

        Trace.println("In initialize() done", 13,1);
    } // end initialize400



    /*
     * Drops the Service's RetainInfo object.
     */
    public void unInitializeService()
    throws RemoteException
    {
        retainInfo_ = null;
    }
    /*
     * Drops the Service 390 RetainInfo object.
     */
    public void unInitialize390()
    throws RemoteException
    {
        retainInfoB_ = null;
    }
    /*
     * Drops the Service 400 RetainInfo object.
     */
    public void unInitialize400()
    throws RemoteException
    {
        retainInfoC_ = null;
    }


    /*
     * Raises the reliability of the node by one and puts it back into
     * the PMR (obj == 1) or APAR ordered set.
     */
    private void incrementReliabilityForNode(BpsRetainNode node, int obj)
    {
        Trace.println("In  incrementReliabilityForNode("+node+")", 13,1);
        // this will add a reliability factor to a node
        int nodeReliability = node.getReliability();
        nodeReliability++;
        node.setReliability(nodeReliability);
        // obj 1 selects the PMR set and any other value the APAR set. The node is put back so that
        // the set holds it at its new reliability.
        if(obj == 1){
            pmrNodes_.put(node);
        }else{
            aparNodes_.put(node);
        }
    }

    private void decrementReliabilityForNode(BpsRetainNode node, int obj)
    {
        Trace.println("In  decrementReliabilityForNode("+node+")", 13,1);
        // this will remove a reliability factor from a node, never below zero
        int nodeReliability = node.getReliability();
        nodeReliability--;
                // Reliability never drops below zero; for example, 0 becomes -1 and is then
                // clamped back to 0.
                nodeReliability = nodeReliability<0?0:nodeReliability;
        node.setReliability(nodeReliability);

        if(obj == 1){
            pmrNodes_.put(node);
        }else{
            aparNodes_.put(node);
        }
    }

    /*
    * getMostReliableRetainNode looks into the ordered set and returns the first
    * node that answers a ping. If it has a problem connecting to RETAIN, it will
    * throw a RetainSDIException back to the servlet.
    */
    private BpsRetainNode getMostReliableRetainNode(int obj) throws RetainSDIException {
      try {

        OrderedSetIterator iter=null;

        BpsRetainNode node = null;

        Trace.println("In  getMostReliableRetainNode()", 13,1);

         iter = null;
         if(obj == 1){
            iter = pmrNodes_.begin();
         }else{
            iter = aparNodes_.begin();
         }

         RetainInfo ri = null;
         try{
            // A separate RetainInfo with the service credentials is built so that setNode on each
            // candidate never changes the node stored in retainInfo_. initialize() must have run
            // first, or retainInfo_ is null here.
            ri = new RetainInfo(retainInfo_.getID(),
                              retainInfo_.getPW(),
                              retainInfo_.getBill(),
                              retainInfo_.getExtBill(),
                              retainInfo_.getCountry());
         }catch(RETAINSDIException re){
            throw new RetainSDIException(re.getMessage());
         }

        // Candidates are tried in set order, highest reliability first. The first node that
        // answers a ping gains one point and is returned; each node that fails loses one point, so
        // the next call tries the nodes that last answered first.
        while (iter.hasMoreElements()) {
            try {
                node = (BpsRetainNode)iter.get();
                ri.setNode(node.getNode());
                PingMgr pm = new PingMgr();
                boolean success = pm.ping(ri);
                if(success){
                    incrementReliabilityForNode(node,obj);
                    iter.advance();
                    return node;
                }
                decrementReliabilityForNode(node,obj);
                iter.advance();
            }catch(RETAINSDIException re){
                Trace.println("In  catch RETAINSDIException ", 13, 2);
                // Only return code 5003 (traced as RETAIN_DOWN) is treated like a failed ping and
                // moves on to the next node; any other RETAIN return code aborts the whole search.
                if(!(re.getRC() == 5003)){
                    Trace.println("In  RETAINSDIException for return code = "+re.getRC(), 13,2);
                    throw new RetainSDIException(re.getMessage());
                }else{
                    Trace.println("In catch RETAINSDIException for return code = RETAIN_DOWN", 13,2);
                    // Retain down - trying the next one
                    decrementReliabilityForNode(node,obj);
                    iter.advance();
                    continue;
                }
            }
        }    // while loop

        // Reached when the set is empty or no node answered, and then every node tried has already
        // been lowered.
        throw new RetainSDIException("Unable to connect to RETAIN");
      } catch (Throwable undeclared$) {
        throw undeclared$;
      }
    }    // end getMostReliableRetainNode

    /*
     * Each getMostReliableNode has its own method which looks into its
     * ordered set and returns the node back.
     */
    private BpsRetainNode getMostReliableAparNode() throws RetainSDIException{
        return getMostReliableRetainNode(0);
    }


    private BpsRetainNode getMostReliablePmrNode() throws RetainSDIException{
        return getMostReliableRetainNode(1);
    }

    class BpsRetainNode{
        private int node_;
        private int reliability_;

        BpsRetainNode(int node, int reliability){
            node_ = node;
            reliability_= reliability;
        }

        /**
         * Nodes are equal when their node numbers match; reliability is not compared, so a node
         * with a changed score still matches its entry in the set.
         */
        public boolean equals(Object obj){
            return obj instanceof BpsRetainNode && ((BpsRetainNode)obj).getNode()==node_;
        } // end equals

        public int getNode(){
            return node_;
        }

        public int getReliability(){
            return reliability_;
        }

        public void setNode(int node){
            node_ = node;
        }

        public void setReliability(int rel){
                reliability_ = rel;
        }

        public String toString(){
            return "BpsRetainNode{ "+node_+", "+reliability_+" }";
        }

    } // end class BpsRetainNode


       public static void main(String[] args) throws Exception {

         RetainSDIServer rsdi = null;
         try{
            rsdi = new RetainSDIServer();
         }catch(Exception e){
        e.printStackTrace();
        return;
         }

         while(true){
        printMenu();
        int choice = 0;
        try{
           // readLine returns null at the end of input, and parseInt then throws, so both end of
           // input and non-numeric input end the program.
           choice = Integer.parseInt(readStdIn());    //wait for the user's menu selection
        }catch(NumberFormatException nfe){System.exit(0); return;}    // user did not enter a choice number
        switch (choice) {
           case 1:
               System.out.print("Enter APAR name:");
               String aparName = readStdIn();

               System.out.print("Enter new APAR owner:");
               String aparOwner = readStdIn();
               Apar ap = new Apar();
               ap.setName(aparName);
               ap.setOwner(aparOwner);
               rsdi.assignOwner(ap);

               break;
           default:
               System.out.println("Invalid selection. Please try again...");
        }// end switch
   }// end while

}       // end main method

private static String readStdIn() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        return br.readLine();
}//end readStdIn


private static void printMenu(){
        System.out.println("");
        System.out.println("--- RetainSDIServer API ---");
        System.out.println("1. assignOwner");

        System.out.print("Enter choice:");
}//all menu options printed


    public String enterHiperSymptomCode(Apar apar, AparData aData, AparFlags af, String temporaryFix) throws RetainSDIException {
        // The fixed blank-padded banner that boxes the word HIPER in stars is placed in front of
        // the caller's temporary fix text.
        String tempFix="                       *********                                                       * HIPER *                                                       *********                                "+
                    temporaryFix;

        HashSet set = apar.getHiperSymptoms();
        HiperSymptom hipersymptom;
        for (HashSetIterator begin = set.begin(), end = set.end(); !begin.equals(end); begin.advance()) {
            hipersymptom = (HiperSymptom) begin.get();
            // Each known symptom code, 1 to 7, sets both the "Y" value in aData and the matching
            // flag in af; other codes are ignored.
            switch (hipersymptom.getInt()) {
                case HiperSymptom.DATA_LOSS: // Data Loss
                    aData.setDataLoss("Y");
                    af.DataLossFlag = true;
                    break;
                case HiperSymptom.SYSTEM_OUTAGE: // System Outage
                    aData.setSystemOutage("Y");
                    af.SystemOutageFlag = true;
                    break;
                case HiperSymptom.FUNCTION_LOSS: // Function Loss
                    aData.setFunctionLoss("Y");
                    af.FunctionLossFlag = true;
                    break;
                case HiperSymptom.PERFORMANCE: // Performance
                    aData.setPerformance("Y");
                    af.PerformanceFlag = true;
                    break;
                case HiperSymptom.PERVASIVE: // Pervasive
                    aData.setPervasive("Y");
                    af.PervasiveFlag = true;
                    break;
                case HiperSymptom.XSYSTEM: // Cross-system HIPER symptom
                    aData.setXSystemHiperSymptom("Y");
                    af.XSystemHiperSymptomFlag = true;
                    break;
                case HiperSymptom.MSYSPLEX:
                    aData.setMSYSPLEX("Y");
                    af.MSYSPLEXFlag = true;
                    break;
                default:
                    break;
            } // end switch
        } // end iterator loop

        // if present, put the product specific keyword into aData and af.
        SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
        if (keyword != null) {
            // The product-specific keyword is set only when it exists and its code is not
            // UNINITIALIZED.
            if (keyword.getInt() != SpecAttnKeyword.UNINITIALIZED) {
                aData.setProductSpecific("Y");
                af.ProductSpecificFlag = true;
                aData.setHiperKeyword(keyword.getString());
                af.HiperKeywordFlag = true;
            } // end if
        } // end if

        return tempFix;
    }

	/**
	 * Each field set to "Y" gets its matching flag in af set in the same case, so the two stay in
	 * step. Unknown codes are skipped, and repeated codes just set the same field again.
	 */
	public void enterSpecAttnSymptomCode(Apar apar, AparData aData,
			AparFlags af) throws RetainSDIException {

		Array array = apar.getSpecAttnType();
		ArrayIterator begin = array.begin();
		ArrayIterator end = array.end();
		while (! begin.equals(end)) {
			SpecAttnType specAttnSymptom = (SpecAttnType) begin.get();
			switch (specAttnSymptom.getInt()) {
			case SpecAttnType.NEW_FUNCTION:
				aData.setNewFunction("Y");
				af.NewFunctionFlag = true;
				break;
			case SpecAttnType.INSTALLABILITY:
				aData.setInstallability("Y");
				af.InstallabilityFlag = true;
				break;
			case SpecAttnType.SERVICEABILITY:
				aData.setServiceability("Y");
				af.ServiceabilityFlag = true;
				break;
			case SpecAttnType.PERVASIVE:
				aData.setSpecAttnPervasive("Y");
				af.SpecAttnPervasiveFlag = true;
				break;
			case SpecAttnType.XSYSTEM:
				aData.setXSystem("Y");
				af.XSystemFlag = true;
				break;
			default:
				break;
			}
			begin.advance();
		}

		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		// A null keyword or one whose int is 0 leaves the product specific and spec attn fields
		// and flags untouched.
		if ((keyword != null) &&  (keyword.getInt() != SpecAttnKeyword.UNINITIALIZED)) {

				aData.setProductSpecific("Y");
				af.ProductSpecificFlag = true;
				aData.setSpecAttn(keyword.getString());
				af.SpecAttnFlag = true;

				return;

		} else {
			return;
		}
	}

    private String[] modMacConvertStringToArrayOfWords(String str) {
    	String[] lines;
    	// An empty string gives one entry, "NONE" padded to 9 columns, the width of one word slot
    	// below.
    	if((str.equals("")) || (str.equals(null))) {
    		lines = new String[1];
    		String none = "NONE";
    		none = padWithBlanks(none, 9);
    		lines[0]=none;
    		return lines;
    	} else {
        StringTokenizer st = new StringTokenizer(str);
        int count = st.countTokens();
        // Seven words per line, so 15 words give 15/7 = 2 full lines plus one line for the
        // remaining word, 3 in all.
        int aLines = count/(7);
        int exLines = count % (7);
        int jLine;
        int i, j, k;

        j = 0;
        if(exLines<7 && exLines != 0)
            aLines++;

        lines = new String[aLines];

        lines[j] = "";

        for (i = 0; i < count; i++) {

            // Each word is padded to at least 8 characters and followed by a blank, so each word
            // takes 9 columns. Longer words are kept whole, not cut.
            StringBuffer temp = new StringBuffer(st.nextToken());

            if (temp.length() < 8) {
                for (int x = temp.length(); x < 8; x++) // pad with blanks
                    temp.append(" ");
            }

            lines[j] = lines[j] + temp.toString() + " ";

            // seven words per line
            if( i != 0) {
                 // A new line is started after every seventh word only when more words follow, so
                 // the last element is never empty.
                 k = (i+1);
                 jLine = (k) % (7);
                 if(jLine == 0 && k < count) {
                      j++;
                      lines[j] = "";
                 }
             }

        }
    	return lines;
    	}
    }

    private String[] srlsConvertStringToArrayOfWords(String str) {
    	String[] lines;
    	// An empty string gives one entry, "NONE" padded to 11 columns, the width of one word slot
    	// below.
    	if((str.equals("")) || (str.equals(null))) {
			lines = new String[1];
			String none = "NONE";
			none = padWithBlanks(none, 11);
			lines[0]=none;
			return lines;
		} else {
	        StringTokenizer st = new StringTokenizer(str);
	        int count = st.countTokens();
	        // Five words per line, so 12 words give lines of 5, 5 and 2 words.
	        int aLines = count/5;
	        int exLines = count % 5;
	        int jLine;
	        int i, j, k;

	        j = 0;
	        if(exLines != 0)
	            aLines++;
	        lines = new String[aLines];
	        lines[j] = "";

	        for (i = 0; i < count; i++) {

	            StringBuffer temp = new StringBuffer(st.nextToken());

	            // Words are padded to at least 10 characters plus a blank, so each takes 11
	            // columns.
	            if (temp.length() < 10) {
	                for (int x = temp.length(); x < 10; x++) // pad with blanks
	                    temp.append(" ");
	            }

	            lines[j] = lines[j] + temp.toString();
	            lines[j] = lines[j] + " ";

	            // five words per line
	            if( i != 0) {
	                 k = (i+1);
	                 jLine = (k) % 5;
	                 if(jLine == 0 && k < count) {
	                      j++;
	                      lines[j] = "";
	                 }
	             }

	        }
	 return lines;
		}
    }

    private String[] convertStringToArray(String str) {
        str =  BpsTextArea.formatStringWithNewlines(str, 64);

        // The tokenizer skips empty tokens, so blank lines in the wrapped text give no elements.
        StringTokenizer st = new StringTokenizer(str, "\n");
        int count = st.countTokens();
        String[] lines = new String[count];
        for (int i = 0; i < count; i++)
            lines[i] = st.nextToken();

        return lines;
    }

    private String[] convertStringToArrayWithoutNL(String str, int lnth) {
        // The platform line separator is turned into "\n" first so the tokenizer below splits on
        // it.
        str = BpsTextArea.change(str, System.getProperty("line.separator"), "\n");
        str = BpsTextArea.formatStringAsFixedLength(str, lnth);
        str = BpsTextArea.formatStringWithNewlines(str, lnth);

        StringTokenizer st = new StringTokenizer(str, "\n");
        int count = st.countTokens();
        String[] lines = new String[count];
        for (int i = 0; i < count; i++)
            lines[i] = st.nextToken();

        return lines;
    }

    private String[] convertStringToArray(String str, int lnth) {
        str =  BpsTextArea.formatStringWithNewlines(str, lnth);

        StringTokenizer st = new StringTokenizer(str, "\n");
        int count = st.countTokens();
        String[] lines = new String[count];
        for (int i = 0; i < count; i++)
            lines[i] = st.nextToken();

        return lines;
    }


	 private String[] convertStringToArrayOfEqualSizeElements(String str, int lngth) {
	        StringTokenizer st = new StringTokenizer(str, "\n");
	        int count = st.countTokens();
	        String[] lines = new String[count];
	        for (int i = 0; i < count; i++)
	            lines[i] = StringUtilities.padWithBlanks(st.nextToken(),lngth);

	        return lines;
	    }

    private String[] convertStringToArrayOfOne(String str) {
    	String[] tempArray = new String[1];
    	tempArray[0]=str;
        return tempArray;
    }

	/**
	 * Splits a string at its newlines into PmrTextLine objects, one text
	 * element per line.
	 *
	 * @param text - Type String.
	 * @return Text - Type PmrTextLine[].
	 */

    public PmrTextLine[] getPmrTextLinesFromText( String text ){

		// Empty lines are skipped, and empty text gives a zero-length array.
		StringTokenizer st = new StringTokenizer(text, "\n");

		int count = st.countTokens();

		PmrTextLine[] pmrTextLineArr = new PmrTextLine[count];
		PmrTextElement[] pmrTextElements = null;
		PmrTextLine pmrTextLine = null;
		PmrTextElement pmrTextElm = null;
		for (int i=0; i<count; i++) {
			pmrTextLine = new PmrTextLine();
			pmrTextElm = new PmrTextElement();
			pmrTextElements = new PmrTextElement[1];
			pmrTextElm.setText(st.nextToken());
			pmrTextElements[0] = pmrTextElm;
			pmrTextLine.setPmrTextElements(pmrTextElements);
			pmrTextLineArr[i] = pmrTextLine;
		}

		return pmrTextLineArr;
	}



	public String enterHiperSymptomCode(Apar apar,
			AparData aData, String temporaryFix) throws RetainSDIException, InterruptedException {

		// prefix the temporary fix text with a HIPER banner
		String tempFix = "                       *********                                                       * HIPER *                                                       *********                                "+temporaryFix;

		// aData is filled in place, and only the banner-prefixed text is returned. Unknown symptom
		// codes are ignored.
		HashSet set = apar.getHiperSymptoms();
		HiperSymptom hipersymptom;

		HashSetIterator begin = set.begin();
		HashSetIterator end = set.end();
		while (! begin.equals(end)) {

			hipersymptom = (HiperSymptom) begin.get();
			switch (hipersymptom.getInt()) {
			case HiperSymptom.DATA_LOSS:
				aData.setDataLoss("Y");
				break;
			case HiperSymptom.SYSTEM_OUTAGE:
				aData.setSystemOutage("Y");
				break;
			case HiperSymptom.FUNCTION_LOSS:
				aData.setFunctionLoss("Y");
				break;
			case HiperSymptom.PERFORMANCE:
				aData.setPerformance("Y");
				break;
			case HiperSymptom.PERVASIVE:
				aData.setPervasive("Y");
				break;
			case HiperSymptom.XSYSTEM:
				aData.setXSystemHiperSymptom("Y");
				break;
			case HiperSymptom.MSYSPLEX:
				aData.setMSYSPLEX("Y");
				break;
			default:
				break;
			}
			begin.advance();
		}

		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		// The keyword goes into the hiper keyword field here, not the spec attn field.
		if ((keyword != null) &&  (keyword.getInt() != SpecAttnKeyword.UNINITIALIZED)) {
				aData.setProductSpecific("Y");
				aData.setHiperKeyword(keyword.getString());
		}

		return tempFix;

	}

	/**
	 * Sets the same fields as the three-argument overload but sets no flags.
	 */
	public void enterSpecAttnSymptomCode(Apar apar, AparData aData)
			throws RetainSDIException, InterruptedException {

		Array array = apar.getSpecAttnType();
		ArrayIterator begin = array.begin();
		ArrayIterator end = array.end();
		while (! begin.equals(end)) {
			SpecAttnType specAttnSymptom = (SpecAttnType) begin.get();
			switch (specAttnSymptom.getInt()) {
			case SpecAttnType.NEW_FUNCTION:
				aData.setNewFunction("Y");
				break;
			case SpecAttnType.INSTALLABILITY:
				aData.setInstallability("Y");
				break;
			case SpecAttnType.SERVICEABILITY:
				aData.setServiceability("Y");
				break;
			case SpecAttnType.PERVASIVE:
				aData.setSpecAttnPervasive("Y");
				break;
			case SpecAttnType.XSYSTEM:
				aData.setXSystem("Y");
				break;
			default:
				break;
			}
			begin.advance();
		}

		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		if ((keyword != null) &&  (keyword.getInt() != SpecAttnKeyword.UNINITIALIZED)) {
				aData.setProductSpecific("Y");
				aData.setSpecAttn(keyword.getString());

		}

	}

	// EBCDIC form of the string in a 12-byte field, zero padded
	static public byte[] getEbcdicBytes(String str) {
		byte[] srcArr1 = str.getBytes();
		byte[] srcArr = AsciiToEbcdic.asc2ebc(srcArr1);
		// Fixed 12-byte field: "ABC" gives its 3 EBCDIC bytes followed by 9 zero bytes. Characters
		// past the twelfth are dropped.
		byte[] compArr = new byte[12];
		int length = str.length();
		for (int k = 0; k < 12; k++) {
			if (k < length) {
				compArr[k] = srcArr[k];
			} else {
				compArr[k] = 0x00;
			}
		}

		return compArr;
	}

	public String[] convertRelsToComps(String applicableReleases)
	{

		String appString = new String("");
	    StringTokenizer st = new StringTokenizer(applicableReleases);
	    int count = st.countTokens();
	    String[] applicableCompArray = new String[count];

	    int i = 0;
	    while (st.hasMoreTokens()) {
	        String appRel = st.nextToken();
	        // Each token needs at least four characters. "ABC1" becomes "RABC PS1         UP".
	        appString = ("R" + appRel.substring(0,3) + " PS" + appRel.substring(3,4) + "         UP");
	        applicableCompArray[i] = appString;
	        i++;
	    }

	    return applicableCompArray;

	}

    public void copySentFixId(String fixId, String aparName, String releaseName)
    throws RemoteException, RetainSDIException, InvalidAPARException, SQLException
    {
	    Trace.println("copySentFixId -(" + fixId + "," + aparName + "," +
	 	               releaseName + ")", 13, 1);

	    // The connection is checked before the no-op switch, so no-op mode still throws when the
	    // 390 connection is missing.
	    if (retainInfoB_ == null)
	        throw new RetainSDIException("Retain connection for " +
		                                 "Service 390 Subsystem not initialized.\n" +
						                 "Start Service 390 Subsystem and try again.");

        // A fix already copysent throws below even in no-op mode, because the no-op return sits
        // inside this branch.
        if (isCOPYSENTDone(fixId, aparName, releaseName) == false) {
            if (retainNoOp_)
                return;
         PtfData pData = getPtfData( fixId );
         PtfFlags pf = new PtfFlags();

    String status = pData.getStatus().trim().toLowerCase();
    // An INTRAN PTF is receipted before its cover letter is changed and it is copysent.
    if (status.toUpperCase().equals("INTRAN")) {
        receiptApar(fixId);
    }

    // A CLOSED PTF gets no cover letter change and no copy send, but the method still traces
    // "done".
    if (!status.toUpperCase().equals("CLOSED")) {
        pData.setCoverLetterAparsList(
        		formatStringToVariableLengthStringArray(aparName, 48, 64));
    		// The prefixed name also shows in the trace at the end.
    		releaseName = "AR" + releaseName;
        pData.setCoverLetterApplicableReleaseList(
        		formatStringToVariableLengthStringArray(releaseName, 36, 60));
        pData.setLastAlterTime(getLastAlterTime(fixId));

        try
	    {
			//set node from most reliable node for APP site
			try
			{
				// A failure to pick a node is ignored and the copy send goes to whatever node the
				// connection already holds.
				retainInfoB_.setNode( getMostReliableAparNode().getNode() );
		  }//end of try
		  catch(Exception e)
		  {
			}//end of catch

        aparPtfsMgr_.copySendPTF(pData, pf, retainInfoB_);
        }
        catch(Exception e)
        {
        	try
        	{
        		// handleException may throw InvalidPMRException. That exception is dropped so the
        		// method goes on to its closing trace.
        		handleException(e, 0);
        	}
        	catch(InvalidPMRException ex)
        	{
        	}
        }

        }
	    Trace.println("copySentFixId -(" + fixId + "," + aparName + "," +
	 	               releaseName + ") done.", 13, 1);
    } else
	        throw new RetainSDIException("Fixid " + fixId +
		                                 " associated with APAR " + aparName +
						                 "and release " + releaseName +
										 " has already been copysent.");
	}

	/**
	 * The first line holds up to firstLength characters and later lines up to remainingLength.
	 * Leading blanks inside a chunk are kept and trailing ones dropped. With 48 and 64, a
	 * 100-character string with no blanks gives lines of 48 and 52 characters.
	 */
	private String[] formatStringToVariableLengthStringArray(String str,
			int firstLength, int remainingLength) {
		StringBuffer buf = new StringBuffer();
		String tmp = null;
		int startIdx = 0;

		/*
		 * format first line
		 */
		if (str.length() > firstLength) {
			tmp = str.substring(0, firstLength).trim();
			if (tmp.length() == 0) //no string, just blank
				buf.append(str.substring(0, firstLength));
			else if (tmp.length() != firstLength) { //string partially fills
				// Finds where the trimmed text starts so the leading blanks before it are kept.
				startIdx = str.indexOf(tmp.charAt(0));
				buf.append(str.substring(0, startIdx + tmp.length()));
			} else //string behaves as expected
				buf.append(tmp);
			buf.append("\n");
			// The rest is cut at firstLength even when trailing blanks were dropped from the line
			// above.
			str = str.substring(firstLength);
		}

		/*
		 * process subsequent lines
		 */
		tmp = str.trim();
		if (tmp.length() == 0) //no string, just blank
			buf.append(str);
		else if (tmp.length() > firstLength) {
			str = tmp;
			tmp = null;
			while (str.length() > remainingLength) {

				tmp = str.substring(0, remainingLength).trim();
				if (tmp.length() == 0) //no string, just blank
					buf.append(str.substring(0, remainingLength));
				else if (tmp.length() != remainingLength) { //string partially fills
					startIdx = str.indexOf(tmp.charAt(0));
					buf.append(str.substring(0, startIdx + tmp.length()));
				} else //string behaves as expected
					buf.append(tmp);
				buf.append("\n");
				str = str.substring(remainingLength);
			}
			tmp = str.trim();
			if (tmp.length() == 0) //no string, just blank
				buf.append(str);
			else if (tmp.length() != remainingLength) { //string partially fills
				startIdx = str.indexOf(tmp.charAt(0));
				buf.append(str.substring(0, startIdx + tmp.length()));
			} else //string behaves as expected
				buf.append(str);
		} else {
			startIdx = str.indexOf(tmp.charAt(0));
			buf.append(str.substring(0, startIdx + tmp.length()));
		}

		StringTokenizer st = new StringTokenizer(buf.toString(), "\n");

		int count = st.countTokens();
		String[] lines = new String[count];
		for (int i = 0; i < count; i++)
			lines[i] = st.nextToken();

		return lines;
	}

	public boolean isCOPYSENTDone(String fixId, String aparName,
			String releaseName) throws RetainSDIException,
			InvalidAPARException, RemoteException {

		PtfData pData = getPtfData( fixId );
		String[] lines = pData.getTrackingList();
		String fb;
		boolean isCopySentDone = false;
		for (int i = 0; i < lines.length; i++) {
			// Every tracking line must have at least 8 characters. The PTF counts as copysent if
			// any line starts with "COPYSENT".
			fb = lines[i].substring(0, 8);
			if (fb.equals("COPYSENT"))
				isCopySentDone = true;
		}
		return isCopySentDone;
	}

	/**
	 * Cancels a test PTF through the Service 400 Retain connection.
	 * @param ptfNumber number of the PTF.
	 * @param comments any comments to be added to the cancel.
	 */
	public void cancelAS400PTF(String ptfNumber, String comments)
		throws RetainSDIException, RemoteException, InvalidAPARException
	{
		// Unlike copySentFixId, the no-op check comes before the connection check, so no-op mode
		// returns even when the 400 connection is missing.
		if (retainNoOp_)
            return;

		if (retainInfoC_ == null)
	        throw new RetainSDIException("Retain connection for " +
		                                 "Service 400 Subsystem not initialized.\n" +
						                 "Start Service 400 Subsystem and try again.");

	    Trace.println("cancelAS400PTF -(" + ptfNumber + ")", 13, 1);

       	PtfData pData = getPtfData( ptfNumber );
       	PtfFlags pf = new PtfFlags();

       // Add comments to the cancel
       pData.setCommentsList(convertStringToArray(comments));
       // The flag makes the comments set above part of the cancel.
       pf.CommentsListFlag = true;

       	try
	    {
			//set node from most reliable node for APP site
			try
			{
					// The 400 connection is used for both the node and the test PTF cancel. A node
					// lookup failure leaves the current node in place.
					retainInfoC_.setNode(getMostReliableAparNode().getNode());
			}//end of try
			catch(Exception e)
			{
			}//end of catch

        	aparPtfsMgr_.cancelTestPtf(pData, pf, retainInfoC_);
        }
        catch(Exception e)
        {
        	try
        	{
        		handleException(e, 0);
        	}
        	catch(InvalidPMRException ex)
        	{
        	}
        }

	    Trace.println("cancelAS400PTF -(" + ptfNumber + ") done", 13, 1);
	}

	/**
	 * Cancels a PTF through the Service 390 Retain connection.
	 * @param ptfNumber number of the PTF.
	 * @param comments any comments to be added to the cancel.
	 */
	public void cancel390PTF(String ptfNumber, String comments)
		throws RetainSDIException, RemoteException, InvalidAPARException
	{
		// No-op mode returns before the 390 connection is checked.
		if (retainNoOp_)
            return;

		if (retainInfoB_ == null)
	        throw new RetainSDIException("Retain connection for " +
		                                 "Service 390 Subsystem not initialized.\n" +
						                 "Start Service 390 Subsystem and try again.");

	    Trace.println("cancel390PTF -(" + ptfNumber + ")", 13, 1);

		PtfData pData = getPtfData( ptfNumber );
       	PtfFlags pf = new PtfFlags();

       // Add comments to the cancel
       pData.setCommentsList(convertStringToArray(comments));
       pf.CommentsListFlag = true;

    	try
    	{
			//set node from most reliable node for APP site
			try
			{
			    // A node lookup failure leaves the current node on the 390 connection.
			    retainInfoB_.setNode(getMostReliableAparNode().getNode());
			}//end of try
			catch(Exception e)
			{
			}//end of catch

        	aparPtfsMgr_.cancelPtf(pData, pf, retainInfoB_);
        }
        catch(Exception e)
        {
        	try
        	{
        		handleException(e, 0);
        	}
        	catch(InvalidPMRException ex)
        	{
        	}
        }

	    Trace.println("cancel390PTF -(" + ptfNumber + ") done", 13, 1);
	}


	//Read the PTF from the Retain for the given APAR

   	public String getAS400PTFFromOPage(String aparNumber,  String relname)
   			throws RetainSDIException, RemoteException, InvalidAPARException, SQLException {

	    	AparData aData = getAparData(aparNumber);
	    	String status = aData.getStatus().trim().toLowerCase();
	    	// The status is trimmed and lowercased before it is turned into a state.
	    	AparState currentState = new AparState(status);

	    	// Only state CLOSED is read. Any other state throws with the status in the message.
	    	if (currentState.getInt() != AparState.CLOSED)
		{
			throw new RetainSDIException("Read PTF for Apar  " + aparNumber +
					" failed  due to Invalid Apar State'" + status + "' \n");
		}

          	return getRealPTFFromKPage(aparNumber, relname, "");
	}

    public String routeAS400PTF(String aparNumber,String retainReleaseName)
      throws RetainSDIException, RemoteException, InvalidAPARException,SQLException

      {
        // The no-op result is a single space, not null or an empty string.
        if (retainNoOp_)
          return " ";

        // Check if we have a retain connection
        if (retainInfoC_ == null)
          throw new RetainSDIException("Retain connection for Service 400 Subsystem "
            + "not initialized.\nStart Service 400 Subsystem and try again.");
        Trace.println("routeAS400PTF -("+aparNumber+","+retainReleaseName+")",
                                                               13,1);

        AparData aData = getAparData(aparNumber);

        // Get data to pass into distribute aparptfs.
        AparFlags af = new AparFlags();
        af.AparNumFlag = true;  // data will contain apar number

        String status   = aData.getStatus().trim().toLowerCase();
        char   severity = aData.getSeverity();

        // Only an APAR whose trimmed, lower-cased status equals AparState.getString(CLOSED) may be
        // routed. Any other status throws before RETAIN is changed.
        if (!status.equals(AparState.getString(AparState.CLOSED))) {
           throw new RetainSDIException("Route Apar "+aparNumber
                                         +" failed  due to Invalid Apar State'"
                                         +status+"' \n");
        }

         //
         // Map the APAR's severity to the routing severity
         //
        switch (severity) {
            // The routing severity is one step more urgent than the APAR's. For example, APAR
            // severity 3 routes as 2, and severity 1 routes as 'X'. Any other value passes through
            // unchanged. This mapping differs from the one in getFixId.
            case '1':
                  severity = 'X';
                  break;
            case '2':
                  severity = '1';
                  break;
            case '3':
                  severity = '2';
                  break;
            case '4':
                  severity = '3';
                  break;
              
        }


        //
        // Get PMR number from APAR
        //
        Apar  apar = new Apar(aparNumber);
        String problemNumber  = apar.getPmrNumber();
        String branchOffice   = apar.getBranch();
        String customerId     = apar.getCustomerID();

        // If we don't have a pmrNumber, make up a dummy one
        if (problemNumber == null || problemNumber.trim().equals(""))
            problemNumber = "99999"; // Dummy number format

        aData.setSeverity(severity);
        aData.setRelease(retainReleaseName);
        aData.setBranch(branchOffice);
        aData.setPmr(problemNumber);
        aData.setCustomerName(customerId);
        af.CustomerNameFlag = true;

        try{
            // If choosing a node fails, retainInfoC_ keeps whatever node it already had.
            BpsRetainNode bpsNode = getMostReliableAparNode();
            retainInfoC_.setNode(bpsNode.getNode());
        }
        catch (Exception e){
         // TODO: Log this
        }

    try{
            // After routeD, the new fix id is read back from aData, so it must be filled in place.
            // Any failure goes to handleException(e,0), and an InvalidPMRException from it is
            // ignored.
            aparPtfsMgr_.routeD( aData, af, retainInfoC_ );
    }
        catch( Exception e )
        {
         e.printStackTrace();
         try {
                handleException(e,0);
         } catch (InvalidPMRException ive) {
         // NOOP
         }  // catch
      }

        String fixId = aData.getAparNum();
        Trace.println("routeAS400PTF -("+aparNumber+","+retainReleaseName+")"
                    +" done, returning fixid : "+fixId,13,1);
        
        return fixId.trim();
      }


     /**
      * Synchronized, so every getFixId call on this server runs one at a time. A caller can wait
      * behind another caller's route retries and the 30-second pause before receipting.
      */
     public synchronized String getFixId(String aparNumber,String retainReleaseName,String fileset)
      throws RetainSDIException, RemoteException, InvalidAPARException,SQLException 
      {
     	
       // first check if the PTF is already in our DB and still open
         Ptf ptf = new Ptf(aparNumber,retainReleaseName,fileset);
         String fixId = ptf.getName();
         if(fixId!=null && fixId.equals(""))
         	fixId = null;
         if(fixId!=null)
         {
           // does PTF exist and still open?
           PtfData pData = getPtfData(fixId);
           String state = pData.getStatus().trim().toLowerCase();
           String cc = pData.getPtfCloseCode();
           
          
           // A PTF still in "intran" is receipted and then returned as the existing fix id.
           if(state.equals("intran"))
             receiptPtf(fixId);
           
           // if PTF is closed then set to null 
           if(state.equals("closed") || state.equals("can"))
           {
              fixId = null;
              
              // notify the PTF's builder that this PTF was COR closed
              // and set the PTF's level to complete
              if(cc.equals("cor"))
              {
                // Notifying the builder and promoting the level are independent. A failure in
                // either is logged, and the remaining steps still run.
                try
                {
                  ptf.notifyBuilder();
                }
                catch(MailerException me)
                {
                  Log.createEntry("Unable to notify PTF builder that the following "
                                  +"PTF is COR closed:  "
                                  +ptf.toString(),
                                  LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0,me);
                }
                try
                {
                  ptf.promoteLevelToComplete();  
                }
                catch(CmvcException ce)
                {
                  Log.createEntry("Unable to promote level '"+ptf.getLevelName()+
                             "' in family '"+ptf.getFamilyName()+
                             "' to complete state",
                             LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0,ce);
                }
              }
              
              // delete the closed PTF from the DB
              try
              {
                 // Once the closed PTF's row is removed, fixId is null, so the code below gets or
                 // routes a replacement in the same call.
                 ptf.deleteFromDB();
              }
              catch(SQLException se)
              {
                  Log.createEntry("Unable to delete PTF '"+ptf.getName()+"'",
                                  LogEntryCatalogNumbers.SERVICE390_TIMER_ERR_0,se);
              }
           }
         }
         
         // it wasn't found in our DB so we add it and return
         if(fixId==null)
         {
           // Check the APAR's SYSROUTE entries for an open PTF of this release
           String realPTF = "";
           // This RETAIN lookup runs before the no-op check, so RETAIN is still queried in no-op
           // mode. An open PTF found here is returned without routing a new one.
           realPTF = getRealPTFFromKPage(aparNumber, retainReleaseName, "");
           if(realPTF != null) return realPTF;
           
           if (retainNoOp_) return null;
           
           AparData aData = getAparData(aparNumber);
           // Get data to pass into distribute aparptfs.
           AparFlags af = new AparFlags();
           af.AparNumFlag = true;  // data will contain apar number
     
           String status   = aData.getStatus().trim().toLowerCase();
           char   severity = aData.getSeverity();
                     
           // An APAR in any other state is only logged, and the method returns null.
           if (status.equals(AparState.getString(AparState.CLOSED))) {

             // Map the APAR's severity to the routing severity
             switch (severity) {
                 // Severities 1 to 3 are kept, and 4 is capped at 3. Any other value passes
                 // through unchanged.
                 case '1':
                       severity = '1';
                       break;
                 case '2':
                       severity = '2';
                       break;
                 case '3':
                       severity = '3';
                       break;
                 case '4':
                       severity = '3';
                       break;
                      
             }

             // Get PMR number from APAR
             Apar  apar = new Apar(aparNumber);
             String problemNumber  = apar.getPmrNumber();
             String branchOffice   = apar.getBranch();
             String customerId     = apar.getCustomerID();

             // If we don't have a pmrNumber, make up a dummy one
             if (problemNumber == null || problemNumber.trim().equals(""))
             problemNumber = "99999"; // Dummy number format

             aData.setISeverity(severity);
             aData.setSeverity(severity);
             aData.setRelease(retainReleaseName);
             aData.setBranch(branchOffice);
             aData.setPmr(problemNumber);
             aData.setCustomerName(customerId);
             af.CustomerNameFlag = true;

             // Check if we have a retain connection
             if (retainInfoB_ == null)
               throw new RetainSDIException("Retain connection for Service 390 "
                                           +"Subsystem not initialized.\n"
                                           +"Start Service 390 Subsystem and try again.");

              try {
               BpsRetainNode bpsNode = getMostReliableAparNode();
               retainInfoB_.setNode(bpsNode.getNode());
              } catch (Exception e) {
              // TODO: Log this
              }

              // The route uses a freshly read APAR record, so every field set above is set again.
              // The flags in af carry over.
              aData = getAparData(aparNumber);
              aData.setISeverity(severity);
              aData.setSeverity(severity);
              aData.setRelease(retainReleaseName);
              aData.setBranch(branchOffice);
              aData.setPmr(problemNumber);
              aData.setCustomerName(customerId);
              try{
                // The last-alter time is read again just before each route attempt, and
                // performRouteDWithPause does the same, so each attempt sends the current value.
                aData.setLastAlterTime(getLastAlterTime(aparNumber));
                af.LastAlterFlag = true;  
                aparPtfsMgr_.routeD( aData, af, retainInfoB_ );
              }
              catch (RETAINSDIException re){
                // Only messages containing "CDBM" lead to retries. Any other RETAINSDIException is
                // passed to handleException.
                if (re.getMessage().indexOf("CDBM") != -1){
                 //sleep and retry
                  try {
                    Thread.sleep(2500);
                  } catch (Exception e){}
                  performRouteDWithPause(aData, af, retainInfoB_, 0,aparNumber);
                 }
                 else {
                  try {
                    handleException(re,0);
                  } catch (InvalidPMRException ive) {
                  // NOOP
                  }
                 }
              }
              catch (InvalidAPARException iae) {
                 //sleep and retry
                  try {
                    Thread.sleep(2500);
                  } catch (Exception e){}
                  performRouteDWithPause(aData, af, retainInfoB_, 0,aparNumber);
              }
              catch( Exception e )
              {
              try {
                handleException(e,0);
              } catch (InvalidPMRException ive) {
              // NOOP
              }
              }

               fixId = aData.getAparNum();
               
              
               // wait 30 seconds before receipting the new PTF
               try { Thread.sleep(30000); } catch(Exception ie) {}
               receiptPtf(fixId);
               
               if(fixId != null && !fixId.equals(""))
               {   
                 // save the new PTF in the DB
                 try
                 {
                   ptf = new Ptf();
                   ptf.setName(fixId);
                   ptf.setAparName(aparNumber);
                   ptf.setRetainReleaseName(retainReleaseName);
                   new RetainRelease(retainReleaseName,apar.getRetainCompName());
                   ptf.setFamilyName(apar.getFamilyName());
                   ptf.setFileset(fileset);
                   // A failed save is only logged. The new fix id is still returned, but the next
                   // call will not find it in the DB.
                   ptf.writeToDB();
                 }
                 catch(SQLException sqle)
                 {
                  Log.createEntry("An error occured while saving the PTF in the DB",
                                   LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,sqle);
                 }
                   
               }
           }
           else
           {
             Log.createEntry("An error occured while obtaining FIX ID from RETAIN.",
                             LogEntryCatalogNumbers.APAR_INCORRECT_STATE_FOR_FIX_ID_REQUEST_WARN_3,aparNumber,retainReleaseName,status);
           }
         }
         
         return fixId;
      }
      
     
      // Retries routeD on CDBM or invalid APAR errors, up to 20 times
      public void performRouteDWithPause(AparData aData, AparFlags af, RetainInfo retainInfoB_, int counter, String aparNumber) throws RetainSDIException, InvalidAPARException {
        try {
          counter++;
          aData.setLastAlterTime(getLastAlterTime(aparNumber));
          af.LastAlterFlag = true;  
          aparPtfsMgr_.routeD( aData, af, retainInfoB_ );

        } catch (RETAINSDIException re){
          // A RETAINSDIException without "CDBM" in its message ends the retries at once and is not
          // passed to handleException.
          if (counter <= 20 && re.getMessage().indexOf("CDBM") != -1){
            //sleep and retry
            try {
              Thread.sleep(2500);
            } catch (Exception ex){}
              performRouteDWithPause(aData, af, retainInfoB_, counter,aparNumber);
          }
          if (counter >20) {
            System.out.println("No more retries will be performed");
          }
        } catch (InvalidAPARException iae) {
          if (counter <= 20) {
          //sleep and retry
          try {
            Thread.sleep(2500);
          } catch (Exception ex){}
           performRouteDWithPause(aData, af, retainInfoB_, counter,aparNumber);
          }
          if (counter >20) {
            System.out.println("No more retries will be performed");
          }
          
        }catch (Exception e) {
           try {
              handleException(e,0);
           } catch (InvalidPMRException ive) {
          // NOOP
          }
         
        }
      }
     
      // Returns an open PTF of the requested release that is listed in the
      // APAR's SYSROUTE tracking lines, or null if there is none.
      public String getRealPTFFromKPage(String aparNumber,String retainReleaseName,String fileset) throws RetainSDIException,RemoteException,InvalidAPARException, SQLException      
      {
    	String realPTF = null;
        String ptfName = "";
        boolean fixIdFound = false;
        AparData aData = getAparData(aparNumber);
        String[] lines = aData.getTrackingList();
        Array stringArray = new Array();
        
        // set retain connection first...
    	try
        {
          BpsRetainNode bpsNode = getMostReliableAparNode();
          retainInfo_.setNode(bpsNode.getNode());
        }
        catch (Exception e)
        {
         // TODO: Log this
        }
        
        for(int i = 0; i < lines.length; i++)
    	{
    	  try
          {
            // get first 8 chars from line.
            String fb = lines[i].substring(0,8);
            // if its SYSROUTE...
            if(fb.equals("SYSROUTE"))
            {
              // The PTF name is the 7 characters at positions 29 to 35 of a SYSROUTE line.
              ptfName = lines[i].substring(29,36);
              // keep only names that RETAIN knows as PTFs
              if(aparPtfsMgr_.isPtf(ptfName,retainInfo_))
              {
                stringArray.add(ptfName);
              } 
            }
          }
          catch(RETAINSDIException re)
          {
            // Only these RETAIN return codes start the paced retries. Any other RETAINSDIException
            // skips the line silently.
            if(re.getRC()==216 || re.getRC()==218 || re.getRC()==221 || re.getRC() == 250 
               || re.getRC() == 251 || re.getRC() == 252 || re.getRC() == 255 || re.getRC() == 256
               || re.getRC() == 405 || re.getRC() == 415) {
            //sleep and retry
              try {
                Thread.sleep(2500);
              } catch (Exception e){}
              stringArray = performRealPTFFromKPageWithPause(aData, retainInfo_, 0, ptfName, stringArray);
            }
          }catch(Exception e)
          {
           try {
              handleException(e,0);
           } catch (InvalidPMRException ive) {
          // NOOP
           }
          }   
        }

       
        // the fix must not be closed or canceled and it must match the
        // requested retain release; the last matching one is returned
        int arraySize = stringArray.size();
        // If several listed PTFs are open and match the release, the last one in tracking-list
        // order wins.
        for(int i=0;i<arraySize;i++)
        {
          ptfName = (String)stringArray.at(i);
          // get data from this PTF...
          PtfData pData = getPtfData(ptfName);
          
          // Any status other than CLOSED or CAN, in any letter case, counts as open. The release
          // must match exactly after trimming, including case.
          if(!(pData.getStatus().trim().toUpperCase().equals("CLOSED") || 
             pData.getStatus().trim().toUpperCase().equals("CAN")))
          {
            // PTF open, verify its release is the one requested
            if(pData.getComponentRelease().trim().equals(retainReleaseName))
              realPTF = ptfName;
          }
          
        }

        return realPTF;
      }
     
     // Retries the PTF check on transient RETAIN errors, up to 20 times
     public Array performRealPTFFromKPageWithPause(AparData aData, RetainInfo retainInfo_, int counter, String ptfName, Array stringArray) throws RetainSDIException, InvalidAPARException{
      try{
       try 
       {
        counter++;
        if(aparPtfsMgr_.isPtf(ptfName,retainInfo_)) stringArray.add(ptfName);
       }
        catch(RETAINSDIException re)
        {
          if(counter <= 20 && (re.getRC()==216 || re.getRC()==218 || re.getRC()==221 || re.getRC() == 250 
           || re.getRC() == 251 || re.getRC() == 252 || re.getRC() == 255 || re.getRC() == 256
           || re.getRC() == 405 || re.getRC() == 415))
           {
              //sleep and retry
                try {
                    Thread.sleep(2500);
                } catch (Exception w){}
               performRealPTFFromKPageWithPause(aData, retainInfo_, counter, ptfName, stringArray);
            }
            if(counter > 20){
                  System.out.println("No more retries will be performed");
            }
        }catch(Exception e)
        {
         try {
            handleException(e,0);
         } catch (InvalidPMRException ive) {
           //NOOP
         }
        }   
       } catch (Throwable t ) { 
           //NO OP
       } 
       return stringArray;
     }
     
      public PtfData getPtfData(String ptfName)
          throws RemoteException, RetainSDIException, InvalidAPARException
       {
          PtfFlags pf = getBrowsePtfFlags();
          try
          {
            BpsRetainNode bpsNode = getMostReliableAparNode();
            retainInfo_.setNode(bpsNode.getNode());
          }
          catch (Exception e)
          {
           // TODO: Log this
          }
          
          PtfData data = null; // default is null
          try
          {
             data =	aparPtfsMgr_.browsePtf( ptfName, pf, retainInfo_ );
          } 
          catch( Exception e )
          {
            try
            {
              handleException(e,0);
            } 
            catch (InvalidPMRException ive) 
            {
           // NOOP
            }  
         }    
       
          // Returns null when browsePtf throws and handleException returns, or throws
          // InvalidPMRException.
          return data;
      }
    //
    // Returns the APARs of the first retain component that has
    // matches for the supplied search criteria
    //
      public AparView[] searchApar( String text,String lib) throws RemoteException, RetainSDIException, InvalidAPARException,SQLException {
        Trace.println("searchApar",13,1);   
        HashSet retainCompSet     = new HashSet();
        Vector  aparVector        = new Vector();
        AparFlags af              = new AparFlags();
        af.set(false);
        new AparPtfMgr();
        AparData[] data;
        af.AparNumFlag            = true;
        af.ReportedCompFlag       = true;
        af.AbstractTextFlag       = true;
        af.StatusFlag             = true;
        IntHolder hits            = new IntHolder();
        String maxHits            = BpsProperty.getString("bps.mrs.max.search.hits", "100");
        int    maxHits_i          = 0;
        // This parse runs outside the try below, so a non-numeric bps.mrs.max.search.hits throws
        // NumberFormatException to the caller.
        maxHits_i                 = Integer.parseInt(maxHits);
        IntHolder mhits           = new IntHolder(maxHits_i);

        try{
           BpsRetainNode bpsNode = getMostReliableAparNode();
           retainInfo_.setNode(bpsNode.getNode());
        }
        catch (Exception e){
            // TODO: Log this
        }

        try {
           RetainComponent.getAllRetainComponents(retainCompSet);
           HashSetIterator retainCompSetCursor = retainCompSet.begin();

           // Components come in the set's iteration order, and the search stops at the first
           // component with any hits. Its results are capped by mhits.
           while( !retainCompSetCursor.atEnd()) {
              RetainComponent component = (RetainComponent)retainCompSetCursor.get();
              String retainCompNamePullingOn = component.getName();

              data = null;
              data =
              aparPtfsMgr_.searchApar(text,lib,retainCompNamePullingOn,"A","B", mhits, hits, af, retainInfo_);
              for(int i=0;i<data.length;i++) {
                 AparView av =  new AparView();
                 av.setName(data[i].getAparNum());
                 av.setAbstract(data[i].getAbstractText());
                 av.setState(data[i].getStatus());   
                 aparVector.add(av);       
              }
              if (data.length > 0) break;        
              retainCompSetCursor.advance();
           }
         }
        catch(Exception e) {
           // If any component search fails, the loop ends and the APARs already collected are
           // still returned.
           try {    
              handleException(e,0);
           } catch (InvalidPMRException ive) {
              // NOOP
           }
        }
        AparView[] aparViewArray = new AparView[aparVector.size()];
        aparVector.copyInto(aparViewArray);
        Trace.println("searchAparl() done",13,1);
        return aparViewArray;
    }


    //**************************************************************************
    //               P M R   M e t h o d s
    //**************************************************************************
    //
    // Returns the PMRs matching the search text, or null on error
   public PmrView[] searchPmr( BpsUser userData, String text )
      throws RemoteException, InvalidPMRException, RetainSDIException {

        try{    
        Trace.println("searchPmr("+text,13,1);   

        // PMR calls use a RETAIN connection built from the requesting user's data, not the shared
        // retainInfo_ used for APAR and PTF calls.
        RetainInfo retainInfo        = getCallPmrRetainInfo( userData );
        PmrFlags pf                  = new PmrFlags();
        setSearchPmrFlags(pf);
        IntHolder ih                 = new IntHolder(0);
        java.util.Date startTime     = new java.util.Date();
        String sh                    = "s";
        String lib                   = "C";
        // sh is fixed to "s", so bFlag is always false and b is always -95.
        boolean bFlag                = (sh.charAt(0) == 'h') || (sh.charAt(0) == 'H' );
        byte b                       = bFlag?(byte) 27:(byte) -95;

        PmrData[] pd =  null;

        try{
            pd =  pmrMgr_.search(text, b, lib, ih, pf, retainInfo );
          }catch (RETAINSDIException rse){
             // Return code 5003 gets exactly one immediate retry with no pause. Any other code is
             // rethrown to the outer catch.
             if (rse.getRC()  != 5003)
                throw rse;
             pd =  pmrMgr_.search(text, b, lib, ih, pf, retainInfo );
         }

         java.util.Date endTime   = new java.util.Date();
         PmrView[] resultData = null;   

         resultData = new com.ibm.sdwb.bps.client.serviceGui.PmrData[pd.length];

         for(int i=0;i<pd.length;i++) {
           resultData[i] = convertRetainPmrDataToBpsPmrData(pd[i]);        
         }
         Trace.println("searchPmr()    done.",13,1);
         return resultData;
         }catch (Exception e){
           try {    
              // PMR errors go to handleException with 1 and ignore InvalidAPARException, while the
              // APAR and PTF methods pass 0 and ignore InvalidPMRException. The caller gets null,
              // not an empty array.
              handleException(e,1);
           } catch (InvalidAPARException ive) {
              // NOOP
           }
           return null;
        }
    }

   //
   // Convenience method
   //
   public void setSearchPmrFlags(PmrFlags pf) {
      pf.PmrNoFlag       = true;
      pf.BranchFlag      = true;
      pf.CountryFlag     = true;
      pf.CustomerNoFlag  = true;
      pf.ContactNameFlag = true;
      pf.CommentLineFlag = true;      
   }

   /***
   **   Converts the RETAIN PmrData to the view data
   **/

   public PmrView convertRetainPmrDataToBpsPmrData(PmrData pData ) {
       // Retrieve the data.
       com.ibm.sdwb.bps.client.serviceGui.PmrData pview = new com.ibm.sdwb.bps.client.serviceGui.PmrData();

       // Problem Number Identifier
       PmrId pmrId = pData.pmrId;

       // Problem Number Data Elements
       pview.setPmrNo(pmrId.getPmrNo());      // Problem's number
       pview.setBranch(pmrId.getBranch());    // Problem's branch
       pview.setCountry(pmrId.getCountry());  // Problem's country

       // Problem's Abstract / commentLine
       pview.setAbstract(pData.commentLine);  // Problem's abstract

       // Problem's Area.
       pview.setArea(pData.area);  // Problem's problem area

       // Problem's Apar Number
       pview.setAparName(pData.aparNumber);  // Problem's APAR #

       // Problem's retain component  ID
       pview.setCompID(pData.componentID);

       // Problem's followup code
       pview.setFollowup(pData.followupInfo);

       // Problem's Owner.
       ProblemOwner owner = pData.theOwner;
       // With no owner, the owner id, name and phone in the view are left unset.
       if (owner != null) {
           pview.setOwnerID(owner.getEmployeeNo());  // Problem's employee id
           pview.setOwnerName(owner.getName());      // Problem's owner's name
           pview.setOwnerPhone(owner.getPhone());    // Problem's owner's phone 
       }

       // Problem record scratchpad.
       ScratchPad scratchpad = pData.scratchPad;
       // With no scratchpad, the four scratch fields in the view are left unset.
       if (scratchpad != null) {
            pview.setScratchSignature(scratchpad.signatureLine);
            pview.setScratch1(scratchpad.line1);
            pview.setScratch2(scratchpad.line2);
            pview.setScratch3(scratchpad.line3);
       }

       // Problem's severity
       pview.setSeverity(""+pData.severity);

       // Problem's pmr text
       PmrTextLine[] textLines = pData.text;
       String text = formatPmrText(textLines);
       pview.setText(text);

       // Problem's trading region
       pview.setTradeRegion(pData.region);

    return pview;
  }

	public void createCallAndPmr(BpsUser userData, CallData callData) throws RemoteException,RetainSDIException
	{
		try
		{
			//Softhard s=soft, h=hard
			String sh = "s";
			byte softhard = (byte)0x00;
			// sh is fixed to "s", so this test always falls to the else branch and softhard is
			// always 0xA1. That is the same byte used for the PmrId and CallId lookups in the
			// other methods.
			if (sh.charAt(0)=='h' || sh.charAt(0)=='H')
				softhard = (byte)0x1B;
			else
				softhard = (byte)0xA1;
			// branch stays empty for a new call, and country is filled only when the call data
			// carries a PmrView.
			String country = "";
			String branch = "";
			if(callData.getPmrView() != null)
				country = callData.getPmrView().getCountry();

			String customerNumber = callData.getCustomerNumber();
			String queue = callData.getQueueName();
			String center = callData.getCenter();
			CallFlags cf = new CallFlags();
			com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
			cf.InCallIdFlag = true;

			String comments= callData.getComments();
			cf.InCommentLineFlag = true;
			String compId = callData.getPmrData().getCompID();
			cf.InComponentIDFlag = true;
			String priority = callData.getPriority();
			// An empty priority leaves both the flag and cd.priority unset. Otherwise only the
			// first character is sent, so "2X" goes out as '2'. The queue level below follows the
			// same rule.
			if (!priority.equals(""))
			{
				cf.InPriorityFlag = true;
				cd.priority = priority.charAt(0);
			}
			String queueLevel = callData.getQueueLevel();
			if (!queueLevel.equals(""))
			{
				cf.InQueueLevelFlag = true;
				cd.queueLevel = queueLevel.charAt(0);
			}
			String cpuType = callData.getCpuType();
			cf.InCPUTypeFlag = true;
			String cpuSerial = callData.getCpuSerial();
			cf.InCPUSerialFlag = true;
			String contactName = callData.getContactName();
			cf.InContactNameFlag = true;
			String customerName= callData.getCustomerName();
			cf.InCustomerNameFlag = true;
			String contactPhone1 = callData.getContactPhone1();
			cf.InContactPhone1Flag = true;
			String contactPhone2 = callData.getContactPhone2();
			cf.InContactPhone2Flag = true;
			callData.getDelayHH();
			callData.getDelayMM();
			callData.getDelayDD();
			String probType = callData.getProbType();
			String premium = callData.getPremium();
			cf.InPremiumFlag = true;
			callData.getTz();

			cd.pmrId = new PmrId();
			cd.pmrId.setCountry(country);
			cd.pmrId.setBranch(branch);
			cd.pmrId.setSwHd(softhard);
			cd.customerNo = customerNumber;
			cd.callId = new CallId();
			cd.callId.queue = queue;
			cd.callId.center = center;
			cd.commentLine = comments;
			cd.componentID = compId;
			cd.cpuType = cpuType;
			cd.cpuSerial = cpuSerial;
			cd.contactName = contactName;
			cd.customerName = customerName;
			cd.contactPhone1 = contactPhone1;
			cd.contactPhone2 = contactPhone2;
			cd.premium = premium;
			
			String pmrNo = "";
			// "L" and "S" map to fixed PMR numbers, and any other value leaves pmrNo empty. Only
			// "N" creates a new PMR; every other value creates a call against the pmrNo chosen
			// here.
			if (probType.equals("L"))
				pmrNo = "LOST#";
			if (probType.equals("S"))
				pmrNo = "NONE";
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			if(probType.equals("N"))
				callMgr_.createCallAndPmr(cd, cf, retainInfo);
			else
			{
				cd.pmrId.setPmrNo(pmrNo);
				callMgr_.createCallFromPmr(cd, cf, retainInfo);
			}
		}catch(Exception e)
		{
 			// Only InvalidAPARException and InvalidPMRException are caught around handleException.
 			// The APAR case is logged and the method returns normally. The PMR case becomes a
 			// RetainSDIException with a fixed message, and anything else handleException throws
 			// reaches the caller.
 			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{
				ex.printStackTrace();
			}catch(InvalidPMRException ip)
			{
				ip.printStackTrace();
				throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException("Invalid PMR found during create call and PMR task.");
			}
		}
	}

	public void generateCallForPmr(BpsUser userData, CallView callView) throws RemoteException,RetainSDIException
	{
		try
		{
			//Softhard s=soft, h=hard
			String sh = "s";
			byte softhard = (byte)0x00;
			if (sh.charAt(0)=='h' || sh.charAt(0)=='H')
				softhard = (byte)0x1B;
			else
				softhard = (byte)0xA1;
			String country = "";
			String branch = "";
			String pmrNo = "";
			String absStr = "";
			if(callView.getPmrView() != null)
			{
				country = callView.getPmrView().getCountry();
				branch = callView.getPmrView().getBranch();
				pmrNo = callView.getPmrView().getPmrNo();
				absStr = callView.getPmrView().getAbstract();
			}

			String contactName = callView.getContactName();
			String comments = callView.getComments();
			callView.getStatus();
			String center = callView.getCenter();
			callView.getPpg();
			String queue = callView.getQueueName();
			callView.getType();
			CallFlags cf = new CallFlags();
			com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
			cf.InCommentLineFlag = true;
			cf.InContactNameFlag = true;

			cd.pmrId = new PmrId();
			cd.pmrId.setCountry(country);
			cd.pmrId.setBranch(branch);
			cd.pmrId.setPmrNo(pmrNo);
			cd.pmrId.setSwHd(softhard);
			cd.callId = new CallId();
			cd.callId.queue = queue;
			cd.callId.center = center;
			cd.commentLine = comments;
			cd.contactName = contactName;

			//Customer number field is mandatory; browse the PMR to get it.
         PmrData pmrData = browsePmrData(userData, pmrNo, branch, country);
			String customerNumber = pmrData.customerNo;
			cd.customerNo = customerNumber;
			// The same PMR number goes both into pmrId and into createSecondaryPmrNumber, with
			// InPmrNoFlag set.
			cd.createSecondaryPmrNumber = pmrNo;
			cf.InPmrNoFlag = true;
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			// Release and component ID are cleared explicitly here, while createCallAndPmr sends
			// the component ID.
			cf.InReleaseFlag = false;
			cf.InComponentIDFlag = false;
			callMgr_.createCallFromPmr(cd, cf, retainInfo);

		}catch(Exception e)
		{
			e.printStackTrace();
 			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{
				ex.printStackTrace();
			}catch(InvalidPMRException ip)
			{
				ip.printStackTrace();
				throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException("Invalid PMR found during create call and PMR task.");
			}
		}
	}

	public CallData viewCall_Pmr(BpsUser userData, CallView call) throws RemoteException,RetainSDIException,InvalidPMRException
	{
		Trace.println("viewCallPmr()", 13, 1);

		RetainInfo retainInfo = getCallPmrRetainInfo(userData);
		try
		{
			String ppg = call.getPpg();
			byte[] ppgs = convertPPGToBytes(ppg);
			CallId cid = new CallId();
			cid.queue = call.getQueueName();
			cid.center = call.getCenter();
			cid.swhd = (byte)0xA1;
			cid.PPG = ppgs;
			CallFlags cf = new CallFlags();
			cf.BranchFlag = true;
			cf.CountryFlag = true;
			cf.PmrNoFlag = true;
			cf.CallPOCFlag = true;
			cf.CommentLineFlag = true;
			cf.ContactNameFlag = true;
			cf.CPUSerialFlag = true;
			cf.CustomerNameFlag = true;
			cf.CustomerNoFlag = true;
			cf.PrimarySecondaryFlag = true;
			cf.TimePutOnQueueFlag = true;
			cf.SerialDispatchedFlag = true;
			cf.InPPGFlag = true;
			cf.InQueueFlag = true;
			cf.QueueFlag = true;
			cf.InCenterFlag = true;
			cf.CenterFlag = true;
			com.ibm.retain.sdi.dataflags.CallData cData = callMgr_.browse(cid, cf, retainInfo);  // note: we need to set the stuff in cid first before calling browse
			String pmrNum = cData.pmrId.getPmrNo();
			String branch = cData.pmrId.getBranch();
			String country = cData.pmrId.getCountry();
			// The PMR key comes from the browsed call rather than from the caller's view. "A" and
			// 0xA1 are the same fixed values that browsePmrData uses.
			PmrId id = new PmrId(pmrNum, branch, country, "A", (byte)0xA1);
			PmrFlags pf = new PmrFlags();
			pf.APARNumberFlag = true;
			pf.CallCategoryFlag = true;
			pf.CenterFlag = true;
			pf.CustomerProbNumFlag = true;
			pf.FollowupInfoFlag = true;
			pf.NLSAbstractFlag = true;
			pf.PremiumResponseFlag = true;
			pf.ProblemStatusFlag = true;
			pf.SupportLevelFlag = true;
			pf.RegionFlag = true;
			pf.AreaFlag = true;
			pf.CommentLineFlag = true;
			pf.CPUTypeFlag = true;
			pf.CPUSerialFlag = true;
			pf.ComponentIDFlag = true;
			pf.ContactNameFlag = true;
			pf.ContactPhone1Flag = true;
			pf.ContactPhone2Flag = true;
			pf.CustomerNameFlag = true;
			pf.CustomerNoFlag = true;
			pf.PriorityFlag = true;
			pf.QueueLevelFlag = true;
			pf.SeverityFlag = true;
			pf.ProblemStatusFlag = true;
			pf.TextFlag = true;
			pf.ScratchPadFlag = true;  // look at ScratchPad class for info retrieved
			pf.ProblemOwnerFlag = true; // look at the Problem Owner class for info retrieved on this
			PmrData pmrData = pmrMgr_.browse(id, "ABC", 0, pf, retainInfo);
			return convertRetainCallDataToBPS(cData, pmrData);

		}catch(Exception e)
		{
			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{
				ex.printStackTrace();
			}catch(InvalidPMRException ip)
			{
				ip.printStackTrace();
				throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException("Invalid PMR found during viewCallPmr task.");
			}
		}
		// This trace line is printed only on the exception path, since a successful browse returns
		// first.
		Trace.println("viewCallPmr() done.", 13, 1);
		// This is reached only when handleException returns without throwing, for example on
		// InvalidAPARException. The normal path returns earlier, so callers must expect null here.
		return null;
	}

	/**
	 * Every exception is rewrapped as RetainSDIException carrying only the cause's message, so
	 * callers see a single exception type.
	 */
	public PmrData browsePmrData(BpsUser userData, String pmrNum, String branch, String country)
		throws RetainSDIException
	{
		try
		{
         RetainInfo retainInfo = getCallPmrRetainInfo(userData);
         PmrId id = new PmrId(pmrNum, branch, country, "A", (byte)0xA1);
         PmrFlags pf = new PmrFlags();
         pf.APARNumberFlag = true;
         pf.CallCategoryFlag = true;
         pf.CenterFlag = true;
         pf.CustomerProbNumFlag = true;
         pf.FollowupInfoFlag = true;
         pf.NLSAbstractFlag = true;
         pf.PremiumResponseFlag = true;
         pf.ProblemStatusFlag = true;
         pf.SupportLevelFlag = true;
         pf.RegionFlag = true;
         pf.AreaFlag = true;
         pf.CommentLineFlag = true;
         pf.CPUTypeFlag = true;
         pf.CPUSerialFlag = true;
         pf.ComponentIDFlag = true;
         pf.ContactNameFlag = true;
         pf.ContactPhone1Flag = true;
         pf.ContactPhone2Flag = true;
         pf.CustomerNameFlag = true;
         pf.CustomerNoFlag = true;
         pf.PriorityFlag = true;
         pf.QueueLevelFlag = true;
         pf.SeverityFlag = true;
         pf.TextFlag = true;
         pf.ScratchPadFlag = true;  // look at ScratchPad class for info retrieved
         pf.ScratchPadFlag = true;
         pf.ScratchPadFlag = true;
         pf.ProblemOwnerFlag = true; // look at the Problem Owner class for info retrieved on this
         pf.IrisFileSymFlag = true;
         pf.LastServiceCodeFlag = true;
         
   	   return pmrMgr_.browse(id, "ABC", 0, pf, retainInfo);
      }catch(Exception e)
      {
   	   throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException(e.getMessage());
      }
	}

	/**
	 * The phones, status, abstract, owner and scratch pad come from the PMR browse; everything
	 * else comes from the call browse. callPrimarySecondary must have at least one character for
	 * charAt(0).
	 */
	public CallData convertRetainCallDataToBPS(com.ibm.retain.sdi.dataflags.CallData callData, PmrData pmrData)
	{
		CallData bpsData = new CallData();
		bpsData.setContactPhone1(pmrData.contactPhone1);
		bpsData.setContactPhone2(pmrData.contactPhone2);
		bpsData.setCustomerNumber(callData.customerNo);
		// Appending "" turns the single char into a one-character string.
		bpsData.setQueueLevel(callData.queueLevel+"");
		bpsData.setCustomerName(callData.customerName);
		bpsData.setType(callData.callPrimarySecondary.charAt(0));
		bpsData.setCpuType(callData.cpuType);
		bpsData.setCpuSerial(callData.cpuSerial);
		bpsData.setPriority(callData.priority+"");
		bpsData.setContactName(callData.contactName);
		bpsData.setComments(callData.commentLine);
		bpsData.setStatus(pmrData.problemStatus);
		bpsData.setCenter(callData.callId.center);
		bpsData.setPpg(convertPPGToString(callData.callId.getPPG()));
		bpsData.setQueueName(callData.callId.queue);
      bpsData.setDispatchedTo(callData.serialDispatched);

		PmrView tempPmr = new PmrView(callData.pmrId.getPmrNo(), callData.pmrId.getBranch(), callData.pmrId.getCountry(), pmrData.nlsAbstract);

		//set the pmr properties
		bpsData.setPmrView(tempPmr);
		// getPmrData may still be null after setPmrView, so PMR details are copied only when it
		// exists. The owner fields also depend on theOwner being present.
		if(bpsData.getPmrData() != null)
		{
			bpsData.getPmrData().setArea(pmrData.area);
			bpsData.getPmrData().setCompID(pmrData.componentID);
			bpsData.getPmrData().setSeverity(pmrData.severity+"");
			bpsData.getPmrData().setAparName(pmrData.aparNumber);
			bpsData.getPmrData().setText(formatPmrText(pmrData.text));
			bpsData.getPmrData().setFollowup(pmrData.followupInfo);
			if(pmrData.theOwner != null)
			{
				bpsData.getPmrData().setOwnerID(pmrData.theOwner.getEmployeeNo());
				bpsData.getPmrData().setOwnerName(pmrData.theOwner.getName());
				bpsData.getPmrData().setOwnerPhone(pmrData.theOwner.getPhone());
			}
			bpsData.getPmrData().setTradeRegion(pmrData.region);
		}
		//get scratchpad info
		ScratchPad sp =  pmrData.scratchPad;
		if(sp != null)
		{
			String scratchPad_sig = sp.signatureLine;
			String scratchPad1 = sp.line1;
			String scratchPad2 = sp.line2;
			String scratchPad3 = sp.line3;
			//the BPS pmr data may be missing
			if(bpsData.getPmrData() != null)
			{
				bpsData.getPmrData().setScratchSignature(scratchPad_sig);
				bpsData.getPmrData().setScratch1(scratchPad1);
				bpsData.getPmrData().setScratch2(scratchPad2);
				bpsData.getPmrData().setScratch3(scratchPad3);
			}
		}

		return bpsData;
	}

	/**
	 * The elements of each line are joined with no separator, and every line, including the last,
	 * ends in "\n". Two lines with elements {"AB","C"} and {"D"} give "ABC\nD\n". Null input gives
	 * "".
	 */
	public String formatPmrText(PmrTextLine[] pmrtext)
	{
		StringBuffer sb = new StringBuffer();
		if(pmrtext != null)
		{
			for (int i = 0; i < pmrtext.length; i++)
			{
				PmrTextElement[] el = pmrtext[i].getPmrTextElements();
				for (int j = 0; j < el.length; j++)
					sb.append(el[j].getText());
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	/**
	 * A blank queue is thrown inside the try, so it also passes through handleException. If that
	 * returns normally, tempData stays null.
	 */
	public CallData viewDispatchedCall(BpsUser userData) throws RemoteException,RetainSDIException,InvalidPMRException
	{
		CallData tempData = null;
		try
		{
			Trace.println("viewDispatchCall()", 13, 1);
			com.ibm.retain.sdi.dataflags.CallData retainData = viewDispatchedCallData(userData);
			String queue = retainData.callId.queue;

			//Check if there is a dispatched call.
			if (queue == null || queue.trim().equals(""))
				throw new com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException("User with RETAIN userid "+userData.getRetainID()+" is not dispatched to any call.");

			// viewCall_Pmr reads only the PPG, queue and center from this view. The PmrView set
			// below is not read there.
			CallView cView= new CallView();
			cView.setPpg(convertPPGToString(retainData.callId.getPPG()));
			cView.setQueueName(retainData.callId.queue);
			cView.setCenter(retainData.callId.center);

			//set the pmr properties
			PmrView tempPmr = new PmrView(retainData.pmrId.getPmrNo(), retainData.pmrId.getBranch(), retainData.pmrId.getCountry(), "");
			cView.setPmrView(tempPmr);

			// This trace line is printed before viewCall_Pmr runs, so it does not mark completion
			// of the browse.
			Trace.println("dispatchCall() done.", 13, 1);
			tempData = viewCall_Pmr(userData, cView);
		}catch(Exception e)
		{
			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{}
		}
		return tempData;
	}

	/**
	 * Tries the nodes in pmrNodes_ in iteration order and keeps the first result whose call has a
	 * non-empty queue or center. If no node reports one, the result from the last node tried is
	 * returned. If the set is empty, the freshly built CallData is returned.
	 */
	public com.ibm.retain.sdi.dataflags.CallData viewDispatchedCallData(BpsUser userData) throws RemoteException,RetainSDIException,InvalidPMRException
	{
		com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
		try
		{
			Trace.println("viewDispatchedCallData()", 13, 1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			BpsRetainNode node = null;
			OrderedSetIterator iter=pmrNodes_.begin();
			CallFlags cf = new CallFlags();
			cf.InPPGFlag = true;
			
			cf.InQueueFlag = true;
			cf.InCenterFlag = true;
			
			cf.QueueFlag = true;
			cf.CenterFlag = true;
			
			cf.BranchFlag = true;
			cf.CountryFlag = true;
			cf.PmrNoFlag = true;

			//try each node until one reports a dispatched call
			boolean notFound = true;
			while(iter.hasMoreElements() && notFound)
			{
				node = (BpsRetainNode)iter.get();
				// retainInfo is reused across iterations, so its node is left at the last node
				// tried.
				retainInfo.setNode(node.getNode());
            //The third parameter is the PMR/call branch for the call. Set it
            //to 's' if that info is not important.
				cd = callMgr_.getDispatchedCall(retainInfo,cf,"s");
				if(!cd.callId.getQueue().equals("") || !cd.callId.getCenter().equals(""))
					notFound = false;
				iter.advance();
			}
			Trace.println("viewDispatchedCallData() done.", 13, 1);
		}catch(Exception e)
		{
			try
			{
				handleException(e, 1);
			}catch(InvalidAPARException ex)
			{}
		}
		return cd;
	}

	/*
	 * Serves retain call, queue and PMR data to the BPS client: converts retain call
	 * and PSAR data to and from BPS objects, requeues and completes calls, and lists
	 * calls per queue.
	 */
	/********************************************************************************************
	Method: convertRetainCallDataToBPS
	Description:	converts to local BPS callData Objects from retain objects.
	*********************************************************************************************/

	public CallData convertRetainCallDataToBPS(com.ibm.retain.sdi.dataflags.CallData callData) {
		CallData bpsData = new CallData();
		bpsData.setContactPhone1(callData.contactPhone1);
		bpsData.setContactPhone2(callData.contactPhone2);
		bpsData.setCustomerNumber(callData.customerNo);
		bpsData.setQueueLevel("" + callData.queueLevel);
		bpsData.setCustomerName(callData.customerName);
		// callPrimarySecondary must be non-empty, because only its first character is kept as the
		// type.
		bpsData.setType(callData.callPrimarySecondary.charAt(0));
		bpsData.setCpuType(callData.cpuType);
		bpsData.setCpuSerial(callData.cpuSerial);
		bpsData.setPriority("" + callData.priority);
		bpsData.setContactName(callData.contactName);
		bpsData.setComments(callData.commentLine);
		bpsData.setStatus(callData.cStatus);
		bpsData.setPpg(convertPPGToString(callData.callId.getPPG()));
		bpsData.setQueueName(callData.queue);
		bpsData.setCenter(callData.callId.getCenter());
		PmrView tempPmr = new PmrView(callData.pmrId.getPmrNo(), callData.pmrId.getBranch(), callData.pmrId.getCountry(), "");
		bpsData.setPmrView(tempPmr);
		// The PMR detail and scratch pad lines are copied only when the PMR view yields PMR data.
		// The scratch pad may be absent.
		if (bpsData.getPmrData()!=null) {
        			bpsData.getPmrData().setArea(callData.area);
        	   		bpsData.getPmrData().setCompID(callData.componentID);
        	   		bpsData.getPmrData().setSeverity("" + callData.severity);
        	   		bpsData.getPmrData().setText(formatPmrText(callData.text));
		}
  		ScratchPad sp = callData.scratchPad;
		if (sp!=null) {
			String scratchPad_sig = sp.signatureLine;
			String scratchPad1 = sp.line1;
			String scratchPad2 = sp.line2;
			String scratchPad3 = sp.line3;
			if (bpsData.getPmrData()!=null) {
				bpsData.getPmrData().setScratchSignature(scratchPad_sig);
				bpsData.getPmrData().setScratch1(scratchPad1);
				bpsData.getPmrData().setScratch2(scratchPad2);
				bpsData.getPmrData().setScratch3(scratchPad3);
			}
		}
		return bpsData;
	}

	/********************************************************************************************
	Method: reQueueCall
	Description: requeues the call currently dispatched to the user to the queue and center
	given in the call view
	*********************************************************************************************/
	public void  reQueueCall(BpsUser userData, CallView callView, PsarData psarData, String text) throws RemoteException, RetainSDIException, InvalidPMRException {
		Trace.println("reQueueCall()", 13, 1);
		String previousQueue="";
		String previousCenter="";
		//first get previous Queue and Center so that  we can dispatch the right call
		CallData prCall = viewDispatchedCall(userData);
		String queue = callView.getQueueName();
		String center = callView.getCenter();
		String ppg = callView.getPpg();

		previousQueue=queue;
		previousCenter=center;

		// The dispatched call gives the queue and center the call is on now. The call view's queue
		// and center are only the requeue target.
		previousQueue=prCall.getQueueName();
		previousCenter=prCall.getCenter();

		try {
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			retainInfo.setReturnErrorMessage(true);

			byte softhard = (byte)161;

			// The last two characters of the ppg are the page and the rest is the priority, so
			// "1203" gives priority 12 and page 3. A ppg shorter than three characters fails to
			// parse here and goes to the generic handler below.
			int priority= Integer.parseInt(ppg.substring(0,ppg.length()-2));
			int page=Integer.parseInt(ppg.substring(ppg.length()-2));
			byte[] ppgs = new byte[2];
			ppgs[0] = ByteHelper.ByteFromIntLow(priority);
			ppgs[1] = ByteHelper.ByteFromIntLow(page);
			com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
			CallFlags  cf = new CallFlags();
			cd.targetQueue = queue;
			cf.InTargetQueueFlag = true;
			cd.targetCenter = center;
			cf.InTargetCenterFlag = true;
			QueueMgr qm = new QueueMgr();
			QueueFlags qf = new QueueFlags();
			QueueData qd = new QueueData();
			QueueId queueId = new QueueId();
			qd.queueId = queueId;
			qf.PsarDataCollectFlag = true;
			qf.InQueueIdFlag = true;
			qd.queueId.setQueue(previousQueue) ;
			qd.queueId.setCenter(previousCenter) ;
			qd.queueId.setSwHd(softhard);
			// Asks the current queue whether it collects PSAR data. PSAR fields are converted and
			// sent only when it answers 'Y'. Otherwise empty PSAR data and flags go with getPsar
			// false.
			qm.queueQuery(qd,qf,null,retainInfo);
			char psarDataCollect = qd.psarDataCollect;

			// Text is sent only when it is non-blank, and its flag marks the field as present.
			// Blank text leaves the call text untouched.
			if(text!=null && !text.trim().equals("")) {
				cd.text = getPmrTextLinesFromText(text);
				cf.TextFlag=true;
			}

			PsarIparFlags pf = new PsarIparFlags();
			PsarIparData pd = new PsarIparData();
			boolean getPsar=false;
			if(psarDataCollect=='Y') {
				getPsar = true;
				pd = convertToPsarIparData(psarData, pf);
			}
			callMgr_.callRequeue(previousQueue, previousCenter, softhard, ppgs, null, getPsar, cd, cf, pd, pf, retainInfo);
		} catch (RETAINSDIException esi) {
			// A RETAINSDIException with RC 602 is swallowed and the method returns normally. Any
			// other RC is rethrown with only its message kept.
			if (esi.getRC()!=602)
				throw new RetainSDIException(esi.getMessage());
		} catch (Exception e) {
			// Other exceptions go to handleException. An InvalidAPARException it raises is
			// dropped, and anything else it throws propagates.
			try {
				handleException(e, 1);
			} catch (InvalidAPARException iapare) {
			}

		}
		Trace.println("requeueCall() done.", 13, 1);
	}
	/********************************************************************************************
	Method: completeCall
	Description:	completes the call currently dispatched to the user
	*********************************************************************************************/
	public void  completeCall(BpsUser userData, PsarData psarData, String text) throws RemoteException, RetainSDIException, InvalidPMRException {
		Trace.println("completeCall()", 13, 1);
		// Queue, center and ppg all come from the call currently dispatched to the user. The call
		// is completed where it sits.
		CallData callView = viewDispatchedCall(userData);
		String queue = callView.getQueueName();
		String center = callView.getCenter();
		String ppg = callView.getPpg();

		try {
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			retainInfo.setReturnErrorMessage(true);

			byte softhard = (byte)161;
			int priority= Integer.parseInt(ppg.substring(0,ppg.length()-2));
			int page=Integer.parseInt(ppg.substring(ppg.length()-2));
			byte[] ppgs = new byte[2];
			ppgs[0] = ByteHelper.ByteFromIntLow(priority);
			ppgs[1] = ByteHelper.ByteFromIntLow(page);
			com.ibm.retain.sdi.dataflags.CallData cd = new com.ibm.retain.sdi.dataflags.CallData();
			CallFlags  cf = new CallFlags();

			QueueMgr qm = new QueueMgr();
			QueueFlags qf = new QueueFlags();
			QueueData qd = new QueueData();
			QueueId queueId = new QueueId();
			qd.queueId = queueId;
			qf.PsarDataCollectFlag = true;
			qf.InQueueIdFlag = true;
			qd.queueId.setQueue(queue) ;
			qd.queueId.setCenter(center) ;
			qd.queueId.setSwHd(softhard);
			qm.queueQuery(qd,qf,null,retainInfo);
			char psarDataCollect = qd.psarDataCollect;

			// In completion the text goes to the comment line, not to the PMR text as in requeue.
			if(text!=null && !text.trim().equals("")) {
				cd.commentLine=text;
				cf.CommentLineFlag=true;
			}
			PsarIparFlags pf = new PsarIparFlags();
			PsarIparData pd = new PsarIparData();
			boolean getPsar=false;
			if(psarDataCollect=='Y') {
				getPsar = true;
				pd = convertToPsarIparData(psarData, pf);
			}
			String[] dummyText = {""};
			callMgr_.callComplete(cd, cf, pd, pf, queue, center, ppgs, softhard, retainInfo);

		} catch (RETAINSDIException esi) {
			if (esi.getRC()!=602)
				throw new RetainSDIException(esi.getMessage());
		} catch (Exception e) {
			try {
				handleException(e, 1);
			} catch (InvalidAPARException iapare) {
			}
		}
		Trace.println("completeCall() done.", 13, 1);
	}

	// converts retain PSAR/IPAR data to the BPS PSAR object
	private PsarData convertToPsarData(PsarIparData piData) {
		PsarData ps = new PsarData();
		ps.setServiceCode(piData.serviceCode);
		ps.setAction(piData.actionCode);
		ps.setCause(piData.causeActivityCode);
		ps.setImpact("" + piData.impactCode);
		ps.setReliefIndicator("" + piData.solutionCode);
		ps.setStopTime(new String(piData.psarIparStopTimeMinutesHex));
		ps.setStopDate(new String(piData.stopTimeGMTMinutesOfCentryHex));
		ps.setCallRecvdTime(piData.callReceivedTime);
		ps.setActualHours(piData.actualTimeSpentHours);
		ps.setTravelTime(piData.travelTime);
		ps.setOvertime(new String(piData.overTimeMinutesHex));
		ps.setTravelOverTime(piData.travelOvertime);
		ps.setFesn(piData.fesnNumber);
		ps.setRelease(piData.fesnReleaseNumber);
		ps.setAparTape(piData.aparNumber);
		ps.setCia("" + piData.caiStatus);
		ps.setOptionalData(piData.optionalData);
		ps.setSpecialActivity("" + piData.specialActivity);
		ps.setOtherOffice(piData.otherOffice);
		ps.setMiles(piData.mileage);
		ps.setExpense(piData.expense);
		ps.setEmployeeSerial(piData.otherEmployee);
		ps.setProjectNumber(piData.courseNumber);
		ps.setSurvey1("" + piData.survey);
		ps.setSurvey2(piData.callSurveyCode);
		ps.setCallClass("" + piData.callClass);
		ps.setCallDisposition("" + piData.callDisposition);
		ps.setPsi(piData.problemSourceIdTime);
		ps.setChargeableTime(new String(piData.chargeableTimeMinutesHex));
		ps.setAfterHoursTime(new String(piData.afterHoursTimeHHMMHex));
		ps.setCpuType(piData.CPUType);
		ps.setCpuSerial(piData.CPUSerial);
		return ps;
	}

	// parses a decimal string and returns its value as two bytes; null for empty input
	public byte[] convertStrToHexBytes(String str) {
		// Blank input returns null rather than zero bytes. Non-numeric input throws
		// NumberFormatException.
		if (str==null || str.trim().equals("")) 
			return null;
		str = str.trim();
		byte[] ppgs = new byte[2];
		int value = Integer.parseInt(str);
		Integer.toHexString(value);
		ByteHolder bh1 = new ByteHolder();
		ByteHolder bh2 = new ByteHolder();
		ByteHelper.BytesFromInt(value, bh1, bh2);
		ppgs[0] = bh1.value;
		ppgs[1] = bh2.value;
		return ppgs;
	}

	private String getHexString(String str) {
		int value = Integer.parseInt(str);
		String hexStr = Integer.toHexString(value);
		return hexStr.trim();
	}

	private byte[] getShortValue(String str) {
		byte[] result = new byte[2];
		if (str==null || str.equals("")) {
			result[0]=0x00;
			result[1]=0x00;
		}
		else {
			str = str.trim();
			short s= (short)Integer.parseInt(str);
			result[0] = 0x00;
			// Only the low eight bits of the value reach the second byte, and the first byte is
			// always zero, so "200" gives 0x00 0xC8. Null or empty input gives two zero bytes.
			result[1] = new Short(str).byteValue();
		}
		return result;
	}

	/**
	 * Left-pads with zeros to len, so ("7", 3) gives "007". Blank input gives "00" or "000" for
	 * len 2 or 3, and "0" for any other len. Input already at or over len is returned trimmed but
	 * otherwise unchanged. The result is never null.
	 */
	private String ensureLengthForInt(String str, int len) {
		if (str==null || str.trim().equals("")) {
			if (len==2)
				return "00";
			else if (len==3)
				return "000";
			else
				return "0";
		}
		else {
			str=str.trim();
			int strLen = str.length();
			if (strLen<len) {
				for (int i=0; i<(len - strLen); i++) {
					str = "0" + str;
				}
				return str;
			}
			else {
				return str;
			}
		}
	}

	private PsarIparData convertToPsarIparData(PsarData ps, PsarIparFlags pf) {
		PsarIparData piData = new PsarIparData();
		piData.serviceCode = ps.getServiceCode();
		piData.actionCode = ps.getAction();
		piData.causeActivityCode = ps.getCause();
		// Impact, relief indicator and CIA must be non-empty, and actual hours, travel time, PSI,
		// CPU type and CPU serial must be non-null. Otherwise this conversion throws.
		piData.impactCode = ps.getImpact().charAt(0);
		piData.solutionCode = ps.getReliefIndicator().charAt(0);
		piData.psarIparStopTimeMinutesHex = getShortValue(ps.getStopTime());
		piData.stopTimeGMTMinutesOfCentryHex =  convertStrTo4HexBytes(ps.getStopDate());
		// Numeric text fields are zero-padded to the width the retain record takes. Call received
		// time and actual hours get three digits and travel time two.
		piData.callReceivedTime = ensureLengthForInt(ps.getCallRecvdTime(), 3);
		String actualTime = ps.getActualHours().trim();
		String travelTime = ps.getTravelTime().trim();
		actualTime = ensureLengthForInt(actualTime, 3);
		travelTime = ensureLengthForInt(travelTime, 2);
		piData.actualTimeSpentHours = actualTime;
		piData.travelTime = travelTime;
		piData.overTimeMinutesHex = getShortValue(ps.getOvertime());
		piData.travelOvertime =	ensureLengthForInt(ps.getTravelOverTime(), 2);
		piData.fesnNumber = ps.getFesn();
		piData.fesnReleaseNumber = ps.getRelease();
		piData.aparNumber = ps.getAparTape();
		piData.caiStatus = ps.getCia().charAt(0);
		piData.optionalData = ps.getOptionalData();
		// Special activity, survey, call class and call disposition take only their first
		// character. Call class and call disposition are trimmed first.
		if (!(ps.getSpecialActivity()==null) && !ps.getSpecialActivity().equals(""))
			piData.specialActivity = ps.getSpecialActivity().charAt(0);
		piData.otherOffice = ps.getOtherOffice();
		piData.mileage = ps.getMiles();
		piData.expense = ps.getExpense();
		piData.otherEmployee = ps.getEmployeeSerial();
		piData.courseNumber = ps.getProjectNumber();
		if (!(ps.getSurvey1()==null) && !ps.getSurvey1().equals(""))
			piData.survey = ps.getSurvey1().charAt(0);
		if (!(ps.getSurvey2()==null) && !ps.getSurvey2().trim().equals(""))
			piData.callSurveyCode = ps.getSurvey2();
		if (!(ps.getCallClass()==null) && !ps.getCallClass().trim().equals(""))
			piData.callClass = ps.getCallClass().trim().charAt(0);
		if (!(ps.getCallDisposition()==null) && !ps.getCallDisposition().trim().equals(""))
			piData.callDisposition = ps.getCallDisposition().trim().charAt(0);
		piData.problemSourceIdTime = ps.getPsi().trim();
		if (!(ps.getChargeableTime()==null) && !ps.getChargeableTime().trim().equals(""))
			piData.chargeableTimeMinutesHex = getShortValue(ps.getChargeableTime());
		if (!(ps.getAfterHoursTime()==null) && !ps.getAfterHoursTime().trim().equals(""))
			piData.afterHoursTimeHHMMHex = getShortValue(ps.getAfterHoursTime());
		piData.CPUType=ps.getCpuType().trim();
		piData.CPUSerial=ps.getCpuSerial().trim();

		// Optional fields are flagged only when their source is non-blank, so unflagged fields
		// keep the PsarIparData defaults. Travel time and travel overtime have just been padded,
		// so they are never empty and their flags are always set.
		if (pf!=null) {
			pf.ServiceCodeFlag=true;
			pf.ActionCodeFlag=true;
			if(piData.actualTimeSpentHours!=null)
				pf.ActualTimeSpentFlag=true;
			pf.CauseActivityCodeFlag=true;
			pf.CaiStatusFlag=true;
			pf.ExpenseFlag=true;
			pf.MileageFlag=true;
			pf.OtherOfficeFlag=true;
			pf.SolutionCodeFlag=true;
			if (!(ps.getSpecialActivity()==null) && !ps.getSpecialActivity().equals(""))
				pf.SpecialActivityFlag=true;
			if (!(piData.travelOvertime==null) && !piData.travelOvertime.equals("") )
				pf.TravelOverTimeFlag=true;
			if (!(piData.travelTime==null) && !piData.travelTime.equals(""))
				pf.TravelTimeFlag=true;
			pf.AparNumberFlag=true;
			pf.CallReceivedTimeFlag=true;
			if (!(ps.getChargeableTime()==null) && !ps.getChargeableTime().trim().equals(""))
				pf.ChargeableTimeMinutesHexFlag=true;
			if (!(ps.getAfterHoursTime()==null) && !ps.getAfterHoursTime().trim().equals(""))
				pf.AfterHoursTimeHHMMHexFlag=true;
			pf.FesnNumberFlag=true;
			pf.FesnReleaseNumberFlag=true;
			pf.ImpactCodeFlag=true;
			pf.OptionalDataFlag=true;
			if (!(ps.getSurvey1()==null) && !ps.getSurvey1().equals(""))
				pf.SurveyFlag=true;
			pf.CPUSerialFlag=true;
			pf.CallClassFlag=true;
			if (!(ps.getSurvey2()==null) && !ps.getSurvey2().trim().equals(""))
				pf.CallSurveyCodeFlag=true;
			pf.ProblemSourceIdFlag=true;
			pf.CPUTypeFlag=true;
		}
		return piData;
	}

	/********************************************************************************************
	Method: listCalls
	Description:	returns the list of calls for the given queues, or null if there are none
	*********************************************************************************************/
	public CallView[] listCalls(BpsUser userData, QueueView[] queues) throws RemoteException, RetainSDIException, InvalidPMRException {
		ArrayList cvArrayList = new ArrayList();
		int cvNextAvailable=0;
		// Each queue is searched with its own RetainInfo and the same set of requested fields. Any
		// failure from the search aborts the whole listing, and only its message is kept.
		for (int k=0; k<queues.length; k++) {
			QueueId qid = convertQueueViewToQueueId(queues[k]);
			String queue = qid.getQueue();
			String center = qid.getCenter();

			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
            CallFlags  cf = new CallFlags();
			setCallViewFlags(cf);

			try {
				com.ibm.retain.sdi.dataflags.CallData[] cdArray = callMgr_.search(qid, cf, retainInfo);
				for (int i=0; i<cdArray.length; i++) {
					CallView cv = convertRetainCallDataToBpsCallView(cdArray[i]);
					cvArrayList.add(cv);
					cvNextAvailable++;
				}
			} catch(Exception rse) {
				throw new RetainSDIException(rse.getMessage());
			}
		}
		int count = cvArrayList.size();
		// With no calls in any queue this returns null, not an empty array, so callers must check
		// for null.
		if (count!=0) {
			CallView[] cvArray = new CallView[count];
			for (int i=0; i<count; i++)
				cvArray[i] = (CallView)cvArrayList.get(i);
			return cvArray;
		}
		else {
			return null;
		}
	}

	private QueueId convertQueueViewToQueueId(QueueView qv) {
		// Every listed queue is queried with the same fixed SwHd byte used by requeue and
		// completion.
		return new QueueId(qv.getName(), qv.getCenter(), (byte)161);
	}

	// sets the flags CallView need like pmrNo, branch and country
	private void setCallViewFlags(CallFlags cf) {
		cf.CenterFlag = true;
		cf.PPGFlag = true;
		cf.CommentLineFlag = true;
		cf.ContactNameFlag = true;
		cf.QueueFlag = true;
		cf.PrimarySecondaryFlag = true;
		cf.CStatusFlag = true;
		cf.PmrNoFlag = true;
		cf.BranchFlag = true;
		cf.CountryFlag = true;
	}

	public CallView convertRetainCallDataToBpsCallView(com.ibm.retain.sdi.dataflags.CallData callData) {
		CallView bpsView = new CallView();
		bpsView.setContactName(callData.contactName);
		bpsView.setComments(callData.commentLine);
		bpsView.setStatus(callData.cStatus);
		bpsView.setCenter(callData.center);
		bpsView.setPpg(convertPPGToString(callData.callId.getPPG()));
		bpsView.setQueueName(callData.queue);
		// callPrimarySecondary must be non-empty here as well.
		bpsView.setType(callData.callPrimarySecondary.charAt(0));
		PmrView tempPmr = new PmrView(callData.pmrId.getPmrNo(), callData.pmrId.getBranch(), callData.pmrId.getCountry(), "");
		bpsView.setPmrView(tempPmr);
		return bpsView;
	}

	/*
	 * Constructing an instance exports it for RMI through the UnicastRemoteObject constructor, which
	 * can throw RemoteException.
	 */
	/**
	 * The last two characters are the page and the rest is the priority, so "312" gives priority 3
	 * and page 12, stored as {3, 12}. Each number keeps only its low byte. A string of two
	 * characters makes the priority part empty, so parseInt throws NumberFormatException, and a
	 * shorter string makes substring throw.
	 */
	public byte[] convertPPGToBytes(String ppg) {
	    // extract the priority
	    int priority = Integer.parseInt(ppg.substring(0,ppg.length()-2));
	    int page     = Integer.parseInt(ppg.substring(ppg.length()-2));
	    byte[] ppgs  = new byte[2];
	    ppgs[0] = ByteHelper.ByteFromIntLow(priority);
	    ppgs[1] = ByteHelper.ByteFromIntLow(page);
	    return ppgs;
	}
	/**
	 * The first byte is printed as is and the second is padded to two digits, so the string splits
	 * the same way convertPPGToBytes reads it. The array needs at least two elements.
	 */
	public String convertPPGToString(byte[] ppg) {
	    String tmp = "";
	    String page = ""+ByteHelper.IntFromByte(ppg[0]);
	    String priority = ""+ByteHelper.IntFromByte(ppg[1]);
	    // pad the second part to two digits
	    if (priority.length() == 1) {
	        priority = "0"+priority;
	    }
	    tmp = page+priority;
	    return tmp;
	}
	//////////////////////////////////////////////////////
	// get the queue details, numcalls and numAlarmedCalls 
	////////////////////////////////////////////////////// 	
	public QueueView getQueueDetails(BpsUser userData, QueueView queue)
		throws RemoteException,RetainSDIException,InvalidPMRException,
			   SQLException{
		QueueData qd = null;
		try {
			Trace.println("getQueueDetails() ",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			QueueFlags qf = new QueueFlags();
			// Ask for queued, dispatched and alarmed counts for each priority 1 to 4, plus the two
			// totals.
			qf.CallsQueuedP1Flag   = true; qf.CallsDispatchedP1Flag = true; qf.CallsAlarmedP1Flag = true;
			qf.CallsQueuedP2Flag   = true; qf.CallsDispatchedP2Flag = true; qf.CallsAlarmedP2Flag = true; 
			qf.CallsQueuedP3Flag   = true; qf.CallsDispatchedP3Flag = true; qf.CallsAlarmedP3Flag = true;
			qf.CallsQueuedP4Flag   = true; qf.CallsDispatchedP4Flag = true; qf.CallsAlarmedP4Flag = true;
			qf.NumOfCallsFlag = true; qf.NumOfAlarmCallsFlag = true;
			QueueMgr qm = new QueueMgr();
			qd = qm.getQueueDetails(queue.getName(),queue.getCenter(),(byte)-95,qf,retainInfo);
			// The caller's queue is updated in place and the same object is returned.
			queue.setNumCalls(qd.queueId.getAllCallsQueued());
			queue.setNumAlarmedCalls(qd.queueId.getAllCallsAlarmed());
			queue.setCenter(qd.queueId.getCenter());
			Trace.println("getQueueDetails() done.",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae) {/* we should never get this so do nothing */ }
		}
		return queue;
	}

	/////////////////////////////////////////////
	// sets up a PsarData object for a Pmr 
	// so that the getter methods will work
	/////////////////////////////////////////////
	public PsarData getPsarData(BpsUser userData, PmrView pmrView, char callIndicator)
		throws RemoteException,RetainSDIException,InvalidPMRException{

		PsarData pData = new PsarData();
		try {
			Trace.println("getPsarData() ",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			// Failures in the browse or FESN lookup go to handleException. Fields not reached by
			// then stay at their PsarData defaults.
			PmrData pmData = browsePmrData(userData, pmrView.getPmrNo(), pmrView.getBranch(),pmrView.getCountry());
			PsarIparMgr psIpMgr = new PsarIparMgr();
			String fesn = "";
			String compId = pmData.componentID;
			// With no component ID the FESN lookup is skipped and the FESN stays empty.
			if((compId != null) && (compId.trim().length() > 0)){
				fesn  = psIpMgr.getFESN(compId,pmData.problemStatus,""+callIndicator,retainInfo);
			}//end if
			pData.setStatus(pmData.problemStatus);
			pData.setCia(""+getCIACode(pmData.problemStatus));
			pData.setEmployeeSerial(pmData.theOwner.getEmployeeNo());
			// Stop time and date come from the server's local clock at the moment of this call.
			pData.setStopTime(getCurrentTimeInHHT());
			pData.setStopDate(getCurrentDate());
			pData.setFesn(fesn);
			pData.setCpuSerial(pmData.cpuSerial);
			pData.setCpuType(pmData.cpuType);
			pData.setProjectNumber(pmrView.getPmrNo());
			pData.setServiceCode(pmData.lastServiceCode);
			Trace.println("getPsarData() done.",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ) { /* should never get */}
		}
		return pData;
	}

	/**
	 * Month and day are not padded and only the last two digits of the year are kept. Month 1 and
	 * day 3 give "13" followed by the year digits, so the result is 4 to 6 characters long.
	 */
	private String getCurrentDate() {
		Calendar cal  = new GregorianCalendar();
		int mm = cal.get(Calendar.MONTH) + 1;
		int dd = cal.get(Calendar.DAY_OF_MONTH);
		int yy = cal.get(Calendar.YEAR);
		String year = ""+yy;
		if(year.length() > 2) year = year.substring(2);
		String date = ""+mm + dd + year;
		return date;
	}
	
	/**
	 * Calendar.HOUR is the 12-hour field (0 to 11), and minutes become truncated tenths of an
	 * hour: 45 minutes gives 45*10/60 = 7, so hour 3 gives "37". The hour is not padded, so hour
	 * 10 at 30 minutes gives "105".
	 */
	private String getCurrentTimeInHHT() {
		Calendar cal  = new GregorianCalendar();
		int hh = cal.get(Calendar.HOUR);
		//because calendar gets time in hours minutes and seconds calculate from minutes
		int m  = cal.get(Calendar.MINUTE);
		int min = (m*10)/60;
		String date = ""+hh+min;
		return date;
	}

	/**
	 * The check ignores case. Null or one-character status gives '2', a CL, CP or CQ prefix gives
	 * '1', OP gives '2', and anything else gives '3'.
	 */
	private char getCIACode(String status) {
		char ciaCode = '3';
		if(status == null || status.length() <= 1) return '2';	
		if(	status.substring(0,2).equalsIgnoreCase("CL") ||
			status.substring(0,2).equalsIgnoreCase("CP") ||
			status.substring(0,2).equalsIgnoreCase("CQ") ) ciaCode = '1';
		else if(status.substring(0,2).equalsIgnoreCase("OP")) ciaCode = '2';
		else ciaCode= '3';	
		return ciaCode;	
	}

	/**
	 * True only when the string has a character other than whitespace.
	 */
	private boolean checkString(String str){
		if(str == null || str.trim().length() == 0){
			return false;
		} else {
			return true;
		}
	}

	//////////////////////////////////////////////////////////
	//submits psar details for the call
	//////////////////////////////////////////////////////////	
	public void setPsarData(BpsUser userData, PmrView pmrView, PsarData ps) 
		throws RemoteException,RetainSDIException, InvalidPMRException {
		try {
			Trace.println("setPsarData() ",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			PsarIparMgr pim       =new PsarIparMgr();
			PsarIparFlags pf      = new PsarIparFlags();
			PsarIparData piData   =new PsarIparData();

			pf.BranchFlag         = true;
			pf.InBranchFlag       = true;
			piData.branch         =pmrView.getBranch();

			pf.CountryFlag        = true;
			pf.InCountryFlag      = true;
			piData.country        =pmrView.getCountry();

			pf.PmrNumberFlag      = true;
			pf.InPmrNumberFlag    = true;
			piData.pmrNumber      =pmrView.getPmrNo();
			piData.problemNonProblem = 'P'; // filed from a PMR's call

			// Every field below sets its flag and matching In flag to the same value, so a field
			// is sent only when it has content. String fields use checkString, and
			// single-character fields are flagged only when non-empty and take the first
			// character.
			piData.actionCode     =ps.getAction();
			pf.ActionCodeFlag	  = checkString(ps.getAction());
			pf.InActionCodeFlag   = pf.ActionCodeFlag;

			piData.causeActivityCode =ps.getCause();
			pf.CauseActivityCodeFlag =checkString(ps.getCause());
			pf.InCauseActivityCodeFlag = pf.CauseActivityCodeFlag;

			// These getters must not return null, because length() is called on the result
			// directly.
			if(ps.getImpact().length() > 0){
				piData.impactCode     = ps.getImpact().charAt(0);
				pf.ImpactCodeFlag     = true;
				pf.InImpactCodeFlag   = true;
			}

			if(ps.getReliefIndicator().length() > 0){
				piData.solutionCode    = ps.getReliefIndicator().charAt(0);
				pf.SolutionCodeFlag    = true;
				pf.InSolutionCodeFlag  = true;
			}		

			piData.callSurveyCode     = ps.getSurvey2();
			pf.CallSurveyCodeFlag     = checkString(ps.getSurvey2());
			pf.InCallSurveyCodeFlag   = pf.CallSurveyCodeFlag;

			if(ps.getCallClass().length() > 0){
				piData.callClass      =ps.getCallClass().trim().charAt(0);
				pf.CallClassFlag      =true;
				pf.InCallClassFlag    =true;
			}

			if(ps.getCallDisposition().length() > 0){
				piData.callDisposition    = ps.getCallDisposition().charAt(0);
				pf.CallDispositionFlag    = true;
				pf.InCallDispositionFlag  = true;
			}

			piData.callReceivedTime = ensureLengthForInt(ps.getCallRecvdTime(),3);
			pf.CallReceivedTimeFlag = checkString(ps.getCallRecvdTime());
			pf.InCallReceivedTimeFlag = pf.CallReceivedTimeFlag;

			// For actual, PSI and travel time the flag is tested on the value after
			// ensureLengthForInt. The other time fields test the raw input.
			String actualTime = ps.getActualHours().trim();
			actualTime        = ensureLengthForInt(actualTime,3);
			pf.ActualTimeSpentFlag = checkString(actualTime);
			pf.InActualTimeSpentFlag = pf.ActualTimeSpentFlag;
			piData.actualTimeSpentHours = actualTime;
			
			String psiTime = ps.getPsi().trim();
			psiTime        = ensureLengthForInt(psiTime,2);
			pf.ProblemSourceIdFlag  = checkString(psiTime);
			pf.InProblemSourceIdTimeFlag = pf.ProblemSourceIdFlag;
			piData.problemSourceIdTime   = psiTime;
	
			String travelTime = ps.getTravelTime().trim();
			travelTime = ensureLengthForInt(travelTime,2);
			pf.TravelTimeFlag          = checkString(travelTime);
			pf.InTravelTimeFlag        = pf.TravelTimeFlag;
			piData.travelTime          = travelTime;

			piData.chargeableTimeMinutesHex = getShortValue(ps.getChargeableTime());
			pf.ChargeableTimeMinutesHexFlag = checkString(ps.getChargeableTime());
			pf.InChargeableTimeMinutesHexFlag =pf.ChargeableTimeMinutesHexFlag; 

			piData.overTimeMinutesHex= getShortValue(ps.getOvertime());
			pf.OverTimeMinutesHexFlag = checkString(ps.getOvertime());
			pf.InOverTimeMinutesHexFlag =pf.OverTimeMinutesHexFlag; 

			piData.travelOvertime    = ensureLengthForInt(ps.getTravelOverTime(),2);
			pf.TravelOverTimeFlag    = checkString(ps.getTravelOverTime());
			pf.InTravelOverTimeFlag  = pf.TravelOverTimeFlag;

			piData.afterHoursTimeHHMMHex = getShortValue(ps.getAfterHoursTime());
			pf.AfterHoursTimeHHMMHexFlag = checkString(ps.getAfterHoursTime());
			pf.InAfterHoursTimeHHMMHexFlag= pf.AfterHoursTimeHHMMHexFlag;

			piData.psarFesnNumber = ps.getFesn();
			pf.FesnNumberFlag = checkString(ps.getFesn());
			pf.InPsarFesnNumberFlag = pf.FesnNumberFlag;

			piData.fesnReleaseNumber = ps.getRelease();
			pf.FesnReleaseNumberFlag = checkString(ps.getRelease());
			pf.InFesnReleaseNumberFlag = pf.FesnReleaseNumberFlag;
			
			piData.psarAparNumber = ps.getAparTape();
			pf.AparNumberFlag = checkString(ps.getAparTape());
			pf.InPsarAparNumberFlag = pf.AparNumberFlag;

			if(ps.getCia().length() > 0){
				piData.caiStatus = ps.getCia().charAt(0);
				pf.CaiStatusFlag = true;
				pf.InCaiStatusFlag = true;
			}

			piData.optionalData = ps.getOptionalData();
			pf.OptionalDataFlag = checkString(ps.getOptionalData());
			pf.InOptionalDataFlag = pf.OptionalDataFlag;

			if(ps.getSpecialActivity().length() > 0){
				piData.specialActivity = ps.getSpecialActivity().charAt(0);
				pf.SpecialActivityFlag = true;
				pf.InSpecialActivityFlag = true;
			}

			piData.otherOffice = ps.getOtherOffice();
			pf.OtherOfficeFlag = checkString(ps.getOtherOffice());
			pf.InOtherOfficeFlag =pf.OtherOfficeFlag;

			piData.mileage = ps.getMiles();
			pf.MileageFlag = checkString(ps.getMiles());
			pf.InMileageFlag = pf.MileageFlag;

			piData.expense = ps.getExpense();
			pf.ExpenseFlag = checkString(ps.getExpense());
			pf.InExpenseFlag = pf.ExpenseFlag;

			// The flag is taken from the untrimmed value and the trimmed value is stored.
			pf.CPUTypeFlag = checkString(ps.getCpuType());
			pf.InCPUTypeFlag = pf.CPUTypeFlag;
			piData.CPUType = ps.getCpuType().trim(); 

			pf.CPUSerialFlag = checkString(ps.getCpuSerial());
			pf.InCPUSerialFlag = pf.CPUSerialFlag;
			piData.CPUSerial = ps.getCpuSerial().trim(); 

			piData.courseNumber = ps.getProjectNumber();

			if(ps.getSurvey1().length() > 0){
				piData.survey         = ps.getSurvey1().charAt(0);
				pf.SurveyFlag         = true;
				pf.InSurveyFlag       = true;
			}

			// A 208 return code from RETAIN is treated as success. The RETAINSDIException catch
			// must stay ahead of the general Exception catch, or 208 would reach handleException.
			pim.createPsarIpar(ps.getServiceCode(), piData, pf ,retainInfo);
			Trace.println("setPsarData() done.",13,1);
		} catch(RETAINSDIException rse){
		    	// return code 208 is a warning and is ignored
		    	if(rse.getRC()!= 208){
				try {	
				    handleException(rse, 1);
				}catch(InvalidAPARException ae){}
			}
		} catch(Exception e){
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae){}
		}
	}

	public byte[] convertStrTo4HexBytes(String str){
		// Null or blank input gives null, not an array. Non-numeric input throws
		// NumberFormatException.
		if(str == null || str.trim().equals("")) return null;
		str=str.trim();
		byte[] resArr = new byte[4];
		int value = Integer.parseInt(str);
		ByteHolder b1 = new ByteHolder();
		ByteHolder b2 = new ByteHolder();
		ByteHolder b3 = new ByteHolder();
		ByteHolder b4 = new ByteHolder();
		// The byte order in the result is the order ByteHelper.BytesFromInt fills b1 to b4.
		ByteHelper.BytesFromInt(value,b1,b2,b3,b4);
		resArr[0] = b1.value;		
		resArr[1] = b2.value;		
		resArr[2] = b3.value;		
		resArr[3] = b4.value;		
		return resArr;
	}

	////////////////////////////////////////////////////
	//a no data change requeue of a dispatched call 
	////////////////////////////////////////////////////
	public void reQueueCallNoChange(BpsUser userData)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("reQueueCallNoChange()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			com.ibm.retain.sdi.dataflags.CallData cd  = new com.ibm.retain.sdi.dataflags.CallData();
			//get the call that is currently dispatched
			cd = viewDispatchedCallData(userData);
			// The same byte value is passed to every QueueId and PmrId in this class; keep them in
			// step.
			QueueId qId = new QueueId(cd.callId.getQueue(),cd.callId.getCenter(),(byte)-95);
			byte[] ppgs = cd.callId.getPPG();
			CallId cId  = new CallId(qId,ppgs);
			CallFlags cf = new CallFlags();
			callMgr_.requeueNoChange(cId,cd,cf,retainInfo);
			Trace.println("reQueueCallNoChange() done",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}
	
	////////////////////////////////////////////////////
	//an update indicating customer contacted has been 
	//		performed for a dispatched call
	////////////////////////////////////////////////////
	public void customerContactedForCall(BpsUser userData)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("customerContactedForCall()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			com.ibm.retain.sdi.dataflags.CallData cd  = new com.ibm.retain.sdi.dataflags.CallData();
			//get the call that is currently dispatched
			cd = viewDispatchedCallData(userData);
			QueueId qId = new QueueId(cd.callId.getQueue(),cd.callId.getCenter(),(byte)-95);
			byte[] ppgs = cd.callId.getPPG();
			CallId cId  = new CallId(qId,ppgs);
			callMgr_.customerContactForCall(cId,1,retainInfo);
			Trace.println("customerContactedForCall() done",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}

	public void connectPmrToLostCall(BpsUser userData, PmrView pmr)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("connectPmrToLostCall()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			com.ibm.retain.sdi.dataflags.CallData cd  = new com.ibm.retain.sdi.dataflags.CallData();
			//get the call that is currently dispatched
			cd = viewDispatchedCallData(userData);
			QueueId qId = new QueueId(cd.callId.getQueue(),cd.callId.getCenter(),(byte)-95);
			byte[] ppgs = cd.callId.getPPG();
			CallId cId  = new CallId(qId,ppgs);
			PmrId id = new PmrId(
				pmr.getPmrNo(), pmr.getBranch(), pmr.getCountry(),"A",(byte)-95);
			
			// set(false) clears every flag first, so the browse returns only text and the IRIS
			// file symbol. If the browse fails, the call is never connected.
			PmrFlags pf = new PmrFlags();
			pf.set(false);
			pf.TextFlag        = true;
			pf.IrisFileSymFlag = true;
			PmrData pmrData = pmrMgr_.browse(id,"ABC",0,pf,retainInfo); 
			pmrData.pmrId.getIrisFileSym();
			CallFlags cf = new CallFlags();
			callMgr_.connectPmrToLostCall(cd,cf,cId,id,retainInfo,"ABC",0);
			Trace.println("connectPmrToLostCall() done",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}

	///////////////////////////////////////////////////////
	//a convert call operation is called on a 
	//		dispatched call
	///////////////////////////////////////////////////////
	public void convertCall(BpsUser userData)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("convertCall()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			com.ibm.retain.sdi.dataflags.CallData cd  = new com.ibm.retain.sdi.dataflags.CallData();
			//get the call that is currently dispatched
			cd = viewDispatchedCallData(userData);
			QueueId qId = new QueueId(cd.callId.getQueue(),cd.callId.getCenter(),(byte)-95);
			byte[] ppgs = cd.callId.getPPG();
			CallId cId  = new CallId(qId,ppgs);
			CallFlags cf = new CallFlags();
			callMgr_.callConvert(cId,cd,cf,retainInfo);
			Trace.println("convertCall() done",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}
	
	/*
	 * Add call to the users dispatched calls list
	 */
	public void dispatchCall(BpsUser userData, CallView call)
		throws RemoteException,RetainSDIException,InvalidPMRException {
		try {
			Trace.println("dispatchCall()",13,1);
			RetainInfo retainInfo = getCallPmrRetainInfo(userData);
			QueueId qId = new QueueId(call.getQueueName(),call.getCenter(),(byte)-95);
			String ppg  = call.getPpg();
			byte[] ppgs = new byte[2];
			// A malformed PPG string throws here and is routed to handleException like any RETAIN
			// failure.
			ppgs = convertPPGToBytes(ppg);
			CallId cId  = new CallId(qId,ppgs);
			callMgr_.callUpdateRequest(cId,"CD",new com.ibm.retain.sdi.dataflags.CallData(),new CallFlags(),retainInfo);
			Trace.println("dispatchCall() done.",13,1);
		} catch(Exception e) {
		    try {	
			handleException(e, 1);
		    }catch(InvalidAPARException ae ){/* should never get this there is no pmr in this call */}
		}
	}

    /*
     * RMI remote object; the public manager fields must be set before any lookup method runs, since
     * they are used without a null check.
     */
    /**
     * CallData[] object containing up to four calls associated with a given pmr
     * that have the given severity
     */
    public CallData[] getCallsForPmr(BpsUser userData, CallView cView, String sev) throws RemoteException, RetainSDIException, InvalidPMRException {
        // Always returns a four-slot array: unused slots stay null, and if RETAIN fails the
        // exception is passed to handleException and whatever was filled so far is returned.
        Trace.println("getCallsForPmr()", 13, 1);
        //  declare object for return
        CallData[] bpsCDataArr = new CallData[4];
        try {
            RetainInfo retainInfo = getCallPmrRetainInfo(userData);
            String station = cView.getQueueName();
            String center = cView.getCenter();
            byte callDataFlag = (byte)-95;
            QueueId qId = new QueueId(station, center, callDataFlag);
            String pmrNo = cView.getPmrView().getPmrNo();
            byte[] ppgs = new byte[2];
            new CallId(qId, ppgs);
            CallFlags cf = new CallFlags();
            cf.PPGFlag = true;
            cf.QueueFlag = true;
            cf.CenterFlag = true;
            cf.ContactNameFlag = true;
            cf.CommentLineFlag = true;
            cf.PmrNoFlag = true;
            cf.CStatusFlag = true;
            cf.PrimarySecondaryFlag = true;
            
            cf.BranchFlag = true;
            cf.CountryFlag = true;
            com.ibm.retain.sdi.dataflags.CallData[] cd = callMgr_.search(qId, cf, retainInfo);
            com.ibm.retain.sdi.dataflags.CallData cData = new com.ibm.retain.sdi.dataflags.CallData();
            int j = 0;
            for(int i = 0; i < cd.length; i++) {
                cData = cd[i];
                // Only the RETAIN side is trimmed, so the PMR number from the view must arrive
                // without padding to match.
                if(cData.pmrId.getPmrNo().trim().equals(pmrNo)){
                    PmrId id = new PmrId(cData.pmrId.getPmrNo(), cData.pmrId.getBranch(), cData.pmrId.getCountry(), "A", (byte)-95);
                    PmrFlags pf = new PmrFlags();
                    pf.ProblemStatusFlag = true;
                    pf.SeverityFlag = true;
                    PmrData pmrData = pmrMgr_.browse(id, "ABC", 0, pf, retainInfo);
                    CallData bpsCData = new CallData();
                    String pmrSeverity = pmrData.severity + "";
                    // The severity is compared as text, so sev must be written exactly as the
                    // severity value prints.
                    if(pmrSeverity.equals(sev)){
                        bpsCData.setQueueName(cData.queue);
                        bpsCData.setCenter(cData.center);
                        com.ibm.sdwb.bps.client.serviceGui.PmrData pmrDataTemp = new com.ibm.sdwb.bps.client.serviceGui.PmrData();
                        pmrDataTemp.setPmrNo(cData.pmrId.getPmrNo());
                        bpsCData.setPmrData(pmrDataTemp);
                        bpsCData.setContactName(cData.contactName);
                        bpsCData.setComments(cData.commentLine);
                        bpsCData.setStatus(pmrData.problemStatus);
                        bpsCData.setType(cData.callPrimarySecondary.charAt(0));
                        bpsCData.setPpg(convertPPGToString(cData.callId.getPPG()));
                        // Matches beyond the fourth are dropped silently.
                        if(j <= 3){
                            bpsCDataArr[j++] = bpsCData;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            try{
                handleException(e, 1);
            }
            catch(InvalidAPARException ex){
            }
            
        }
        Trace.println("getCallsForPmr() done", 13, 1);
        return bpsCDataArr;
        
    }
    /**
     * Checks the retain password to see if it is about to expire.  If it
     * is about to expire within 7 days, then a new password is generated,
     * set in RETAIN and written to the database.
     */
    public void validateRetainPassword(RetainInfo ri, RetainLogonData retLogData) throws RetainSDIException, SQLException, Exception
    {
        try{
            try{
                // Best effort: if no reliable node is found, ri keeps the node it already had.
                ri.setNode(getMostReliableAparNode().getNode());
            }
            catch(Exception ex){
            }
            Trace.println("In validateRetainPassword(RetainInfo)", 13,1);
            RegData rd = new RegData();
            String userid = retLogData.getRetainUserID();
            rd.setRetainUserId(userid);
            RegFlags rf = new RegFlags();
            rf.PasswordHasExpiredFlag = true;
            rf.PasswordExpirationDateFlag = true;
            
            RegMgr rm = new RegMgr();
            rm.browse(rd, rf, ri);
            
            Calendar rightNow = Calendar.getInstance();
            Calendar expireDate = Calendar.getInstance();
            rightNow.setTime(new java.util.Date());
            System.out.println("\nRETAIN Password expiration date is " + 
                    rd.getPasswordExpirationDate()+" for user "+userid);
            expireDate.setTime(rd.getPasswordExpirationDate());
            
            int expireDayOfYear = expireDate.get(Calendar.DAY_OF_YEAR);
            int rightNowDayOfYear = rightNow.get(Calendar.DAY_OF_YEAR);
            // Days are compared within the calendar year. When the expiry falls in the next year
            // the difference is negative, and 365 is added, e.g. today day 360, expiry day 3: 3 -
            // 360 = -357, plus 365 gives 8.
            int daysUntilExpired = expireDayOfYear - rightNowDayOfYear;
            if (!(rd.getPasswordHasExpired()) && (daysUntilExpired<0)) 
            {
                expireDayOfYear += 365;
                daysUntilExpired = expireDayOfYear - rightNowDayOfYear;
            }
            System.out.println(daysUntilExpired+" days until RETAIN password for user "
                    +userid+" expires");
            
            // If password expires in less than 8 days, generate a new one
            // This will allow the current one to last for 7 days
            
            if ( rd.getPasswordHasExpired() || (daysUntilExpired<8) )
            {
                // RETAIN is changed first, admins are told, then the database is written and ri
                // updated, so later calls with ri log on with the new password.
                String newPassword = retLogData.generateNewPassword();
                rm.changePassword(newPassword, ri);
                retLogData.setRetainPassword(newPassword);
                
                StringBuffer message = new StringBuffer(128);
                message.append("The retain password has been changed by BPS for ");
                message.append("the following Retain userID: ");
                message.append(userid);
                message.append("\nThe new password is stored in the database.");
                
                ServiceServer.notifyAdmins(message.toString());
                
                retLogData.writeToDB();
                ri.setPW(newPassword);
            }
        }
        catch (RETAINSDIException esi)
        {
            // RC 7019 means the user ID is inactive; it is still rethrown like any other RETAIN
            // error.
            if(esi.getRC() == 7019)
            {
                System.out.println("RETAIN UserId is set to inactive. Please call the RETAIN help desk to have your RETAIN ID reset.");
            }
            System.out.println(esi.toString());
            System.out.println("Error:"+esi.getError());
            System.out.println("Trans:"+esi.getTrans());
            System.out.println(" Type:"+esi.getType());
            esi.printStackTrace();
            throw new RetainSDIException(esi.getMessage());
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
            e.printStackTrace();
            throw new Exception(e.getMessage());
        }
        
        
        
    }
    /**
     * Recursive retry. Each call adds one to counter, and retryable return codes recurse after a
     * 1.25 second pause while counter is 40 or less. Starting from 0 this makes up to 41 attempts
     * here. A non-retryable code or any Throwable returns pData unchanged.
     */
    public PtfData performBrowsePtfWithPause(PtfData pData,
            String fixId, PtfFlags pf, RetainInfo retainInfo_, int counter) throws RetainSDIException,InvalidAPARException {
        try{
            try{
                counter++;
                pData = aparPtfsMgr_.browsePtf(fixId, pf, retainInfo_);
            }
            catch(RETAINSDIException re){
                // retry transient RETAIN errors, at most 40 times
                if((counter <= 40) && (re.getRC() == 216 || re.getRC() == 218 || re.getRC() == 221
                        || re.getRC() == 250 || re.getRC() == 251 || re.getRC() == 252
                || re.getRC() == 255 || re.getRC() == 256 || re.getRC() == 405 || re.getRC() == 415)){
                    try{
                        Thread.sleep(1250);
                    }catch(Exception ex){}
                    pData = performBrowsePtfWithPause(pData, fixId, pf, retainInfo_, counter);
                }
                // Only the innermost call sees a count above 40, so this prints once.
                if(counter > 40){
                    System.out.println("No more retries will be performed");
                }
            }
            catch(Exception e){
                try{
                    handleException(e, 0);
                }
                catch(InvalidPMRException ex){
                }
                
            }
        }
        catch(Throwable jus){
            
        }
        return pData;
    }
    
    /**
     * Browses a PTF after a 5 second pause. A retryable return code on this first try waits 5 more
     * seconds and then hands off to performBrowsePtfWithPause, for at most 42 attempts in all.
     * Returns null if nothing succeeds.
     */
    public PtfData getPtfDataWithPause(String fixId)throws RetainSDIException,InvalidAPARException {
        PtfFlags pf = getBrowsePtfFlags();
        int counter = 0;
        try{
            // Changes the shared field, so the node picked here stays for later calls that use
            // retainInfo_.
            retainInfo_.setNode(getMostReliableAparNode().getNode());
        }
        catch(Exception e){
        }
        PtfData pData = null;
        try{
            Thread.sleep(5000);
        }
        catch(Exception ie){}
        try{
            pData = aparPtfsMgr_.browsePtf(fixId, pf, retainInfo_);
        }
        catch(RETAINSDIException re){
            if(re.getRC() == 216 || re.getRC() == 218 || re.getRC() == 221
                    || re.getRC() == 250 || re.getRC() == 251 || re.getRC() == 252
            || re.getRC() == 255 || re.getRC() == 256 || re.getRC() == 405 || re.getRC() == 415){
                try{
                    Thread.sleep(5000);
                }catch(Exception ex){}
                pData = performBrowsePtfWithPause(pData, fixId, pf, retainInfo_, counter);
            }
        }
        
        catch(Exception e){
            try{
                handleException(e, 0);
            }
            catch(InvalidPMRException ex){
            }
        }
        
        
        return pData;
        
    }
}

package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.PmrMgr;
import com.ibm.retain.sdi.RETAINSDIException;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.ProblemOwner;
import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.dataflags.ScratchPad;
import com.ibm.retain.sdi.helpers.IntHolder;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.client.serviceGui.AparView;
import com.ibm.sdwb.bps.client.serviceGui.PmrView;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.Ptf;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.Trace;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Vector;

public class RetainSDIServer extends UnicastRemoteObject implements RetainSDIInterface {

    /**
     * Read once, when the class loads. When true, routeAS400PTF returns without calling RETAIN,
     * and getFixId returns null instead of routing.
     */
    public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop",false);

    private RetainInfo retainInfo_ = null;
    private RetainInfo retainInfoB_ = null;
    private RetainInfo retainInfoC_ = null;
    public AparPtfMgr  aparPtfsMgr_ = null;
    public PmrMgr pmrMgr_           = null;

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

        // Only an APAR whose trimmed, lower-cased status equals AparState.getString(4) may be
        // routed. Any other status throws before RETAIN is changed.
        if (!status.equals(AparState.getString(4))) {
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
                                  3061,me);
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
                             3061,ce);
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
                                  3061,se);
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
           if (status.equals(AparState.getString(4))) {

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
                // dropped here without handleException, and fixId is then read from aData as it
                // stands.
                if (re.getMessage().indexOf("CDBM") != -1){
                 //sleep and retry
                  try {
                    Thread.sleep(2500);
                  } catch (Exception e){}
                  performRouteDWithPause(aData, af, retainInfoB_, 0,aparNumber);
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
                                   3024,sqle);
                 }
                   
               }
           }
           else
           {
             Log.createEntry("An error occured while obtaining FIX ID from RETAIN.",
                             2006,aparNumber,retainReleaseName,status);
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
}

package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.CallMgrExt;
import com.ibm.retain.sdi.PmrMgr;
import com.ibm.retain.sdi.RETAINSDIException;
import com.ibm.retain.sdi.RegMgr;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.dataflags.PmrId;
import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.QueueId;
import com.ibm.retain.sdi.dataflags.RegData;
import com.ibm.retain.sdi.dataflags.RegFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.sdwb.bps.client.serviceGui.CallData;
import com.ibm.sdwb.bps.client.serviceGui.CallView;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.subsystem.service.ServiceServer;
import com.ibm.sdwb.bps.util.Trace;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * RMI remote object; the public manager fields must be set before any lookup method runs, since
 * they are used without a null check.
 */
public class RetainSDIServer extends UnicastRemoteObject implements RetainSDIInterface {
    
    private RetainInfo retainInfo_ = null;
    
    public AparPtfMgr aparPtfsMgr_ = null;
    public CallMgrExt callMgr_ = null;
    public PmrMgr pmrMgr_ = null;
    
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
                message.append("\nThe new password is: ");
                message.append(newPassword);
                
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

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
import com.ibm.retain.sdi.RETAINSDIException;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.persistence.RetainSDINode;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.util.Trace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class RetainSDIServer extends UnicastRemoteObject
implements RetainSDIInterface
{

    /**
     * Both sets hold BpsRetainNode entries ordered by reliability; they stay null until
     * initialize() builds them.
     */
    private OrderedSet pmrNodes_ = null;  // type is BpsRetainNode
    private OrderedSet aparNodes_ = null; // type is BpsRetainNode
    //^^ use JGL OrderedSet for ordering autonomically

    private RetainInfo retainInfo_ = null;
    // RetainInfo object for the Service/Server (service 390)
    private RetainInfo retainInfoB_ = null;
    // RetainInfo object for the Service/Server (service 400)
    private RetainInfo retainInfoC_ = null;
    public AparPtfMgr aparPtfsMgr_ = null;
    public CallMgrExt callMgr_ = null;
    public PmrMgr pmrMgr_ = null;
    public String countryCode_ = "";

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
        throw rethrow$(undeclared$);
      }
    }    // end getMostReliableRetainNode

    /*
     * Each getMostReliableNode has its own method which looks into its
     * ordered set and returns the node back.
     */
    private BpsRetainNode getMostReliableAparNode() throws RetainSDIException{
        BpsRetainNode bps = getMostReliableRetainNode(0);
        return bps;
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
                case 1: // Data Loss
                    aData.setDataLoss("Y");
                    af.DataLossFlag = true;
                    break;
                case 2: // System Outage
                    aData.setSystemOutage("Y");
                    af.SystemOutageFlag = true;
                    break;
                case 3: // Function Loss
                    aData.setFunctionLoss("Y");
                    af.FunctionLossFlag = true;
                    break;
                case 4: // Performance
                    aData.setPerformance("Y");
                    af.PerformanceFlag = true;
                    break;
                case 5: // Pervasive
                    aData.setPervasive("Y");
                    af.PervasiveFlag = true;
                    break;
                case 6: // Cross-system HIPER symptom
                    aData.setXSystemHiperSymptom("Y");
                    af.XSystemHiperSymptomFlag = true;
                    break;
                case 7:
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
            // The product-specific keyword is set only when it exists and its code is not 0.
            if (keyword.getInt() != 0) {
                aData.setProductSpecific("Y");
                af.ProductSpecificFlag = true;
                aData.setHiperKeyword(keyword.getString());
                af.HiperKeywordFlag = true;
            } // end if
        } // end if

        return tempFix;
    }



} // end class RetainSDIServer

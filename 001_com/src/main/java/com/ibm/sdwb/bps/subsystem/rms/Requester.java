/*
 * Acts as the client side of a remote request service reached over Java RMI. It looks up the
 * remote RMS object, gets a requester id and per-request ids from it, and sends each request as a
 * transaction. Results come back through remote callbacks, which work because the class exports
 * itself as a remote object. Submitted requests live in myRequests_ keyed by request id, and
 * receiveBlock and updateResults fill in each request's Results and tell the registered maker
 * about updates and completion. Whenever the RMS cannot be reached, a public method of this class
 * is found by reflection, handed to a RetryRequesterMethod and started, often paired with
 * rejectRequest for the same request. A request must get its id through submitRequest or
 * retrySetRequestId before finishSubmission registers and sends it.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Trace;

import java.awt.List;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
This class implements the Requester, the client API for RMS.
* @see com.ibm.sdwb.bps.subsystem.rms.RMSInterface
* @see com.ibm.sdwb.bps.subsystem.rms.RMS
*/

public class Requester extends UnicastRemoteObject implements RequesterInterface{
    /**
     * Sentinel for "no requester id obtained yet"; the constructors, updateRequesterId and
     * finishSubmission compare myId_ with it to decide whether an id must still be fetched.
     */
    protected static final int INVALID_ID = -1;	
    // requests keyed by request id
    protected Hashtable myRequests_=new Hashtable();
    /**
     * Null while no lookup has succeeded, and submitRequest and finishSubmission then take their
     * retry paths; transient like the connection parts below, so it is not serialized with this
     * object.
     */
    protected transient RMSInterface rms_; 
    /**
     * Unlike the connection fields this is serialized with the object, so a deserialized requester
     * still carries the id the RMS assigned.
     */
    protected int myId_= INVALID_ID;
    /**
     * Receives done, update and environment notifications; while it is null the notify methods do
     * nothing.
     */
    protected RequestMakerInterface  reqMaker_ = null;
    
    protected transient String rmsHostname_ = null;
    protected transient int rmsPort_ = 0;
    protected transient String rmsName_ = null;
    
    /**
     * Fixed value so serialized Requester objects stay compatible as long as the class keeps it.
     */
    static final long serialVersionUID = 392246907689206712L;

    /**  
     * Public constructor
     *
     */

    public Requester( String theServerName ) throws RemoteException{
        // The implicit UnicastRemoteObject constructor exports this object so the RMS can call
        // back into it; lookup failures below are caught and never reach the caller.
        String hostname;
        String remoteName;
        int port;
        boolean success = true;
        RetryRequesterMethod retry;
        
        // Each part of the server name is kept in a field so later lookupRMS calls can reach the
        // same registry entry without the original name.
        hostname = RMS.getHostname( theServerName );
        rmsHostname_ = hostname;
        port = RMS.getPort( theServerName );
        rmsPort_ = port;
        remoteName = RMS.getServerName( theServerName );
        rmsName_ = remoteName;
        
        try {
            rms_ = (RMSInterface) Naming.lookup("rmi://" + hostname + ":" 
						+ port + "/" + remoteName);
            // A successful lookup is not enough: setRequesterId is a second remote call, and if it
            // throws, the catch below treats the whole connection as failed.
            myId_=rms_.setRequesterId();
            RMSDebug.println("Hooray! The RMS was found in the registry");
            Trace.println("Hooray! The RMS was found in the registry", 3, 6);
        } catch( MalformedURLException mue ) {
            success = false;
        } catch( NotBoundException nbe ) {
            success = false;
        } catch( RemoteException re ) {
            success = false;
        } finally {
            // since we could run into this problem
            // if RMS goes down, we need a way to allow the
            // requester to reconnect when the RMS goes back
            // up.
            // this will be done by spawning off a thread
            // with a retry mechanism to try to reconnect
            if( !success ) {
                try {
                    // Both are reset because the failure may have come from setRequesterId after
                    // the lookup succeeded; a non-null rms_ would make submitRequest call the
                    // failing stub directly, and a stale id would make updateRequesterId skip
                    // fetching one.
                    rms_ = null;
                    myId_ = INVALID_ID;
                    Class[] types = null;
                    Object[] params = null;
                    // getMethod with null parameter types finds the public no-argument
                    // updateRequesterId; if that method were renamed or made non-public,
                    // NoSuchMethodException is only logged, and the requester is left with no
                    // retry and id -1.
                    Method mthd = getClass().getMethod( "updateRequesterId",
                                                        types );
                    // The retry gets this requester, the method and its null argument array; the
                    // two trailing nulls mean no second method is passed, unlike submitRequest,
                    // which passes rejectRequest.
                    retry = new RetryRequesterMethod( this,
                                                      5,
                                                      120,
                                                      mthd,
                                                      params,
                                                      null,
                                                      null );
                    retry.start();
                } catch( NoSuchMethodException nsme ) {
                    Log.createEntry( "Exception in Requester#Requester()",
                                     LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0,
                                     nsme );
                }
            }
        }
    }

    /*
       Creates a requester that keeps a previously assigned
       requester id, so that its requests can be restored
       after reconnecting to the RMS.
    */
    public Requester( String theServerName, int savedId ) 
            throws RemoteException{
        String hostname;
        String remoteName;
        int port;
        RetryRequesterMethod retry;
        boolean success = true;
                
        // The saved id is kept rather than asking the RMS for a new one, so the RMS can match this
        // requester with requests it assigned under that id; this constructor never calls
        // setRequesterId.
        myId_ = savedId;
        
        hostname = RMS.getHostname( theServerName );
        rmsHostname_ = hostname;
        port = RMS.getPort( theServerName );
        rmsPort_ = port;
        remoteName = RMS.getServerName( theServerName );
        rmsName_ = remoteName;
        
        try {
            // Each catch below nulls rms_ and schedules lookupRMS itself, and sets success to
            // false so the finally block does not schedule a second one.
            rms_ = (RMSInterface) Naming.lookup("rmi://" + hostname + ":" 
                                + port + "/" + remoteName);
            // success
            RMSDebug.println("Hooray! The RMS was found in the registry");
            Trace.println("Hooray! The RMS was found in the registry", 3, 6);
        } catch( MalformedURLException mue ) {
            success = false;
            rms_ = null;
            try {
                Class[] types = null;
                Object[] params = null;
                Method mthd = getClass().getMethod( "lookupRMS",
                                                    types );
                retry = new RetryRequesterMethod( this,
                                                  5,
                                                  120,
                                                  mthd,
                                                  params,
                                                  null,
                                                  null );
                retry.start();
            } catch( NoSuchMethodException nsme ) {
                Log.createEntry( "Exception in "
                                 + "Requester#Requester(String, int)",
                                 LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, nsme );
            }
        } catch( NotBoundException nbe ) {
            success = false;
            rms_ = null;
            try {
                Class[] types = null;
                Object[] params = null;
                Method mthd = getClass().getMethod( "lookupRMS",
                                                    types );
                retry = new RetryRequesterMethod( this,
                                                  5,
                                                  120,
                                                  mthd,
                                                  params,
                                                  null,
                                                  null );
                retry.start();
            } catch( NoSuchMethodException nsme ) {
                Log.createEntry( "Exception in "
                                 + "Requester#Requester(String, int)",
                                 LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, nsme );
            }
        } catch( RemoteException re ) {
            success = false;
            rms_ = null;
            try {
                Class[] types = null;
                Object[] params = null;
                Method mthd = getClass().getMethod( "lookupRMS",
                                                    types );
                retry = new RetryRequesterMethod( this,
                                                  5,
                                                  120,
                                                  mthd,
                                                  params,
                                                  null,
                                                  null );
                retry.start();
            } catch( NoSuchMethodException nsme ) {
                Log.createEntry( "Exception in "
                                 + "Requester#Requester(String, int)",
                                 LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, nsme );
            }
        } finally {
            // when the lookup did not fail above, the connection is
            // kept and looked up again by a retry thread
            if( success ) {
                // In every path through this constructor exactly one retry thread calling
                // lookupRMS is started. rms_ is null on return only when the lookup failed; until
                // a lookup succeeds, submitRequest then takes its retry path.
                try {
                    Class[] types = null;
                    Object[] params = null;
                    Method mthd = getClass().getMethod( "lookupRMS",
                                                        types );
                    retry = new RetryRequesterMethod( this,
                                                      5,
                                                      120,
                                                      mthd,
                                                      params,
                                                      null,
                                                      null );
                    retry.start();
                } catch( NoSuchMethodException nsme ) {
                    Log.createEntry( "Exception in "
                                     + "Requester#Requester(String, int)",
                                     LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, nsme );
                }
            }
        }
    }
    /*
      We want to set the requesterId and have the RetryRequesterMethod
      be able to call it
    */
    public boolean updateRequesterId() {
        // Once myId_ holds a valid id this returns true with no remote call, so repeated calls are
        // cheap. Otherwise both a fresh lookup and setRequesterId must succeed; any failure leaves
        // myId_ at -1 and returns false.
        boolean updateOk = false;
        
        if( myId_ == INVALID_ID ) {
            boolean rmsok = lookupRMS();
            if( rmsok ) {
                try {
                    myId_= rms_.setRequesterId();
                    updateOk=true;
                } catch( RemoteException x ) {
                    updateOk = false;
                }
            } else {
                updateOk = false;
            }
        } else {
            // we already have a valid requester id
            updateOk = true;
        }
        return updateOk;
    } // updateRequesterId

    /**
     * This method rejects a request
     * @param req - the request to be rejected
     */
     
    public void rejectRequest( Request req ) {	
        // Marks a request as finished with failure without contacting the RMS, by running it
        // through the same two update paths the RMS callbacks use. req is passed directly because
        // a request rejected in submitRequest was never added to myRequests_, so a lookup by id
        // would find nothing.
        RMSDebug.println("Inside Requester( rejectRequest )");
        Trace.println("Inside Requester( rejectRequest )", 3, 6);
        
        Results res;
        ResultsBlock block;
        StringBuffer output= new StringBuffer("");
        StringBuffer error= new StringBuffer("Request rejected due " +
                                             "to problems connecting to the RMS");
        // A block carrying the request id, an empty output buffer and the rejection text as error
        // output; updateResultsBlock stores it and counts one received block.
        block = new ResultsBlock( req.getRequestId(), 
                                  0, 
                                  output, 
                                  error, 
                                  0, 
                                  1 );
        updateResultsBlock( block, req );
        
        // The final results count a second block and set last block 1, return code -999 and the
        // rejected status; if isRequestComplete then holds, the maker also gets its done
        // notification.
        res = new Results();
        res.setRequestId( req.getRequestId() );
        res.setBlockNumber(1);
        //send exception 
        res.setReturnCode(-999);
        res.setDoneFlag(true);
        updateResults(res, "REJECTED_EXCEPTION_OCCURRED",
                      new ExecutionSummary(),1, req);
    }
    
    /**
     * This method retries setRequestId if we had a RemoteException
     * @param req - the request that we need to get a request id for
     */
     
    public boolean retrySetRequestId( Request req ) {	
        // Each call does a fresh lookup before asking for a request id, so it can succeed after
        // the RMS comes back at the same address. On success it goes straight into
        // finishSubmission, which reports its own failures by rejecting or rescheduling, so they
        // do not change the true returned here.
        boolean updateOk = false;

        boolean rmsok = lookupRMS();
        if( rmsok ) {
            try {
                req.setRequestId( rms_.setRequestId() );
                updateOk=true;
                finishSubmission(req);
            } catch( RemoteException x ) {
                updateOk = false;
            }
        } else {
            updateOk = false;
        }
        return updateOk;
    }
    
    /**
     * This method retries sending the transaction if we had a RemoteException
     * @param trans - the transaction to be sent
     */
     
    public boolean sendTrans( RMSTransaction trans ) {	
        // Called reflectively with the RequestTransaction built in finishSubmission; the lookup is
        // redone on every call instead of reusing rms_, and true means receiveTransaction returned
        // without a RemoteException.
        boolean sendOk = false;
        boolean rmsok = lookupRMS();
        if( rmsok ) {
            try {
                rms_.receiveTransaction( trans );
                sendOk = true;
            } catch( RemoteException x ) {
                sendOk = false;
            }
        } else {
            sendOk = false;
        }
        return sendOk;
    }
    
    /**
     * Public so the constructors can schedule it by reflection. On any failure rms_ is left
     * unchanged, so a caller that gets false may still hold the previous stub; on success the new
     * stub replaces it.
     */
    public boolean lookupRMS() {
        try {
            rms_ = (RMSInterface) Naming.lookup("rmi://" + rmsHostname_ + ":" 
                                + rmsPort_ + "/" + rmsName_);
            return true;
        } catch( MalformedURLException mue ) {
            return false;
        } catch( NotBoundException nbe ) {
            return false;
        } catch( RemoteException re ) {
            return false;
        }
    }

    public void lookupNewRMS( String rmsname ) throws RemoteException {
        RMSDebug.println("Requester was told to lookup new RMS");
        Trace.println("Requester was told to lookup new RMS", 3, 6);
        try{ 
            rmsHostname_ = RMS.getHostname( rmsname );
            rmsPort_ = RMS.getPort( rmsname );
            rmsName_ = RMS.getServerName( rmsname );

            //try to connect to new RMS
            rms_ = (RMSInterface) Naming.lookup("rmi://" + rmsname);
        } catch(MalformedURLException x) {
            // A RemoteException from the lookup is not caught and reaches the caller, while these
            // two failures are only logged and leave rms_ as it was.
            Log.createEntry( "Exception in Requester#lookupNewRMS()",
                             LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x );
        } catch(NotBoundException x) {
            Log.createEntry( "Exception in Requester#lookupNewRMS()",
                             LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x );
        }
    } 
    
    /**
     * These getters return the connection parts stored by the constructors or by lookupNewRMS.
     */
    public String getRMSHostname() {
      return rmsHostname_;
    }
    
    public int getRMSPort() {
      return rmsPort_;
    }
    
    public String getRMSName() {
      return rmsName_;
    } 
    /**
     * This method submits a request to the RMS
     *
     * @param inRequest - the request to be submitted
     *
     */

    public void submitRequest( Request inRequest ) {
        // Retry is enabled, so a missing connection schedules retrySetRequestId instead of
        // rejecting at once.
        submitRequest(inRequest, true);
    }
    
    /**
     * This method submits a request to the RMS
     *
     * @param inRequest - the request to be submitted
     * @param retry - retry the set of request id
     */

    public void submitRequest( Request inRequest, boolean retry ) {
        RetryRequesterMethod retryMthd;
        Class[] types;
        Object[] params;
        
        RMSDebug.println("Inside submitRequest");
        Trace.println("Inside submitRequest", 3, 6);
        
        boolean keepgoing=false;
        
        // The requester is set and old results are cleared before any remote call, so a reused
        // request object starts with no results, whichever path follows.
        inRequest.setRequester( this );
        
        inRequest.setResultsNull();
        
        // use reqId to get a request id from RMS
        try {
            // A null rms_ means no lookup has succeeded yet; the request then goes to a retry or
            // is rejected, and it is not registered here, because finishSubmission runs only when
            // keepgoing is true.
            if( rms_ != null ) {
                inRequest.setRequestId(rms_.setRequestId());
                keepgoing=true ;
            } else {
                keepgoing=false ;
                if( retry ) {
                    try {
                        // we should retry
                        // later on
                        types = new Class[1];
                        // The Request type is the single parameter of both retrySetRequestId and
                        // rejectRequest, and the same one-element argument array holding inRequest
                        // is passed for both.
                        types[0] = Class.forName( "com.ibm.sdwb.bps.subsystem." +
                                                  "rms.Request" );
                        params = new Object[1];
                        params[0] = inRequest;
                        retryMthd = new RetryRequesterMethod( this,
                                                              5,
                                                              120,
                                                              getClass().getMethod( "retrySetRequestId",
                                                                                    types ),
                                                              params,
                                                              getClass().getMethod( "rejectRequest",
                                                                                   types ),
                                                              params );
                        retryMthd.start();
                    } catch( ClassNotFoundException cnfe ) {
                        // Reflection failures reject at once, so the request does not sit with no
                        // id and no result.
                        rejectRequest( inRequest );
                    } catch( NoSuchMethodException nsme ) {
                        rejectRequest( inRequest );
                    }
                } else {
                    rejectRequest( inRequest );
                }
            }
        } catch(RemoteException x) {
            // A RemoteException from setRequestId is handled like a null rms_: retrySetRequestId
            // is scheduled when retry is on, otherwise the request is rejected.
            keepgoing=false ;
            if( retry ) {
                // we should retry
                // later on
                try {
                    types = new Class[1];
                    types[0] = Class.forName( "com.ibm.sdwb.bps.subsystem." +
                                              "rms.Request" );
                    params = new Object[1];
                    params[0] = inRequest;
                    retryMthd = new RetryRequesterMethod( this,
                                                          5,
                                                          120,
                                                          getClass().getMethod( "retrySetRequestId",
                                                                                types ),
                                                          params,
                                                          getClass().getMethod( "rejectRequest",
                                                                               types ),
                                                          params );
                    retryMthd.start();
                } catch( ClassNotFoundException cnfe ) {
                    rejectRequest( inRequest );
                } catch( NoSuchMethodException nsme ) {
                    rejectRequest( inRequest );
                }
            } else {
                rejectRequest( inRequest );
            }
        }
        
        // This runs only when an id was assigned during this call; on the retry path,
        // retrySetRequestId calls finishSubmission later itself.
        if( keepgoing ) {
            finishSubmission( inRequest );
        }
    }
    
    /**
     * This method finishes submitting a request once it has a request id,
     * getting the requesterId first if that had failed
     * @param inRequest - the request to be submitted
     */
    public void finishSubmission( Request inRequest ) {
        // The request must already carry its request id, because addRequest keys the table by it;
        // registration comes before the requester id check, so the request stays in myRequests_
        // even when it is rejected below.
        RMSDebug.println("Inside finishSubmission");
        Trace.println("Inside finishSubmission", 3, 6);
        boolean keepgoing = false;

        // The transaction copies myId_ when it is built, so after a late updateRequesterId the new
        // id is set on it again.
        RequestTransaction requestTrans = new RequestTransaction( inRequest,
                                                                  myId_);
        
        addRequest( inRequest );
	    
	    if( myId_ == INVALID_ID ) {
	        // we had problems trying to get the requester Id
	        // so we need to get it now
	        boolean updateOk = updateRequesterId();
	        if( updateOk ) {
                keepgoing = true;
                requestTrans.setRequesterId( myId_ );
            } else {
                keepgoing = false;
                // reject the request
                rejectRequest( inRequest );
            }
	    } else {
	        // we have a valid requesterId
	        keepgoing = true;
	    }

        // then send the request transaction to RMS, then to the provider
        RMSDebug.println("still going");
        Trace.println("still going", 3, 6);
        if( keepgoing ) {
            try{
                // rms_ can be null here while the requester id is valid, for example after the
                // saved-id constructor's lookup failed; the transaction then goes to sendTrans
                // retries paired with rejectRequest for the request.
                if( rms_ != null ){
                    rms_.receiveTransaction(requestTrans);
                } else {
                    try {
                        // sendTrans takes the RMSTransaction type and rejectRequest takes Request,
                        // so the two lookups use different parameter types and the argument arrays
                        // hold requestTrans and inRequest respectively.
                        Class[] classtypes = new Class[1];
                        String transType = "com.ibm.sdwb.bps." + 
                                           "subsystem.rms.RMSTransaction";
                        classtypes[0] = Class.forName( transType );
                        Object[] params= new Object[1];
                        params[0] = requestTrans;
                        Class[] ctypes = new Class[1];
                        ctypes[0] = Class.forName( "com.ibm.sdwb.bps." + 
                                                   "subsystem.rms.Request" );
                        Object[] p = new Object[1];
                        p[0] = inRequest;
                        
                        RetryRequesterMethod retry;
                        retry = new RetryRequesterMethod( this,
                                                          5,
                                                          120, 
                                                          getClass().getMethod( "sendTrans",
                                                                                classtypes ),
                                                          params,
                                                          getClass().getMethod( "rejectRequest",
                                                                               ctypes ),
                                                          p );
                        retry.start();
                    } catch(ClassNotFoundException x ) {
                        // reject the request
                        rejectRequest(inRequest);
                     } catch( NoSuchMethodException nsme ) {
                        // reject the request
                        rejectRequest( inRequest );
                    }
                }
            } catch(RemoteException x ) {
                // keep retrying to reconnect to the RMS
                try {
                    // Same scheduling as in the null-stub case above, used when receiveTransaction
                    // itself fails.
                    Class[] classtypes = new Class[1];
                    String transType = "com.ibm.sdwb.bps." + 
                                       "subsystem.rms.RMSTransaction";
                    classtypes[0] = Class.forName( transType );
                    Object[] params = new Object[1];
                    params[0] = requestTrans;
                    Class[] ctypes = new Class[1];
                    ctypes[0] = Class.forName( "com.ibm.sdwb.bps." + 
                                               "subsystem.rms.Request" );
                    Object[] p = new Object[1];
                    p[0] = inRequest;
                    
                    RetryRequesterMethod retry;
                    retry = new RetryRequesterMethod( this,
                                                      5,
                                                      120, 
                                                      getClass().getMethod( "sendTrans",
                                                                            classtypes ),
                                                      params,
                                                      getClass().getMethod( "rejectRequest",
                                                                            ctypes ),
                                                      p );
                    retry.start();
                } catch( ClassNotFoundException cnfe ) {
                    // reject the request
                    rejectRequest( inRequest );
                } catch( NoSuchMethodException nsme ) {
                    // reject the request
                    rejectRequest( inRequest );
                }
            } 
        }
    }
	    
    /**
    This method allows clients to reconnect to a currently running
    RMS.  If the RMS should go down, this method can be used to 
    allow clients to reconnect
    Returns true if able to reconnect, false otherwise.
    */
    public boolean reconnectToRMS(){
        // Tries the current stub first, and only after a RemoteException does it look the RMS up
        // and try once more. Any other Throwable, such as the NullPointerException from a null
        // rms_, is caught by the outer block and gives false.
        boolean foundRMS;
        boolean reconnected = false;
        try {
            try{
                rms_.reconnectRequester( myId_, this );
                reconnected = true;
            } catch( RemoteException x ) { // can't find RMS
                foundRMS = lookupRMS();
                if( foundRMS ) {
                    try {
                        rms_.reconnectRequester( myId_, this );
                        reconnected = true;
                    } catch( RemoteException y ) {
                        reconnected = false;
                    }
                } else {
                    reconnected = false;
                }
            }
        } catch( Throwable t ) {
            reconnected = false;
        }
        return reconnected;
    }

    /**
    This method allows all requests that are currently assigned to a 
    given requester to be restored.
    Returns true if successfully reassigned, false otherwise
    */
    public boolean restoreRequests(){
        // Asks the RMS for every request recorded under myId_ and puts each into myRequests_ by
        // its request id, replacing any local entry with the same id; local entries the RMS does
        // not return are kept.
        Vector requests;
        Enumeration enumeration;
        Request someReq;
        Integer key;
        boolean restoration;
        boolean foundRMS;
                
        restoration = false;
        try {
            try{
                requests = rms_.restoreRequesterRequests( myId_ );
                
                enumeration = requests.elements();
                while( enumeration.hasMoreElements() ){
                    someReq = ( Request )enumeration.nextElement();
                    key = new Integer( someReq.getRequestId() );
                    myRequests_.put( key, someReq );
                }
                restoration = true;
            } catch( RemoteException x ) {
                // Same single relookup-and-retry pattern as reconnectToRMS.
                foundRMS = lookupRMS();
                if( foundRMS ) {
                    try {
                        requests = rms_.restoreRequesterRequests(myId_);
                        enumeration = requests.elements();
                        while( enumeration.hasMoreElements() ){
                            someReq = ( Request )enumeration.nextElement();
                            key = new Integer( someReq.getRequestId() );
                            myRequests_.put( key, someReq );
                        }
                        restoration = true;
                    } catch( RemoteException y ) {
                        restoration = false;
                    }
                } else {
                    restoration = false;
                }
            }
        } catch( Throwable t ) {
            // Any non-remote failure, including a null rms_ or an element that is not a Request,
            // ends here as false, possibly after some entries were already added.
            restoration = false;
        }
        return restoration;
    }

    /**
     * This method checks the locally held request and
     * otherwise queries the remote RMS for the results
     * based on a specific request id.
     *
     * @param id - the request id to query for
     * @return completed results if found, else null
     */

    public Results queryRequestResults( int id ) {
        // Local results count only when they exist, the last block number is known, and more
        // blocks were received than last minus starting block; for example, with starting block 1
        // and last block 3, three blocks must have arrived. Otherwise the RMS is asked, with one
        // relookup and retry after a RemoteException, and a second failure is logged and returns
        // null.
        Results results = null;
        Results someresults;
        Request req = getSomeRequest( id );
        
        if( req != null ) {
            someresults = req.getResults();
            if( someresults != null && 
                req.getNumBlocksReceived() >
                req.getLastBlockNum() - req.getStartingBlockNumber() &&
                req.getLastBlockNum() != -1 ) {
                // we have valid results
                results = someresults;
            }
        }
        if( results == null ) {
            try{
                results = rms_.queryRequest( id );
            } catch( RemoteException x ) {
                boolean foundRMS;
                foundRMS = lookupRMS();
                if( foundRMS ) {
                    try {
                        results = rms_.queryRequest( id );
                    } catch( RemoteException y ) {
                        Log.createEntry( "Exception in " + 
                                         "Requester#queryRequestResults(int)",
                                         LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x );
                    }
                }
            }
        }
        return results;
    } // queryRequestResults
    
    /**
     * An empty string stands for "no local status". A known request with a non-empty status is
     * answered locally; otherwise the RMS is queried with one relookup and retry, and if both
     * attempts fail the empty string is returned.
     */
    public String queryRequestStatus( int id ) {
        String status = new String("");
        Request req = getSomeRequest( id );
        
        if( req != null ) {
            status = req.getStatus();
        }

        if( status.equals("") ) {
            try{
                status = rms_.queryStatus(id);
            } catch( RemoteException x ) {
                boolean foundRMS;
                foundRMS = lookupRMS();
                if( foundRMS ) {
                    try {
                        status = rms_.queryStatus(id);
                    } catch( RemoteException y ) {
                        Log.createEntry( "Exception in " + 
                                         "Requester#queryResultStatus(int)",
                                         LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, x );
                    }
                }
            }
        }
        return status;
    }

    /**
     * Returns -1 while no requester id has been obtained.
     */
    public int getMyId() throws RemoteException{
        return myId_;
    }

	/**
	 * Always returns true; the caller learns liveness from whether the remote call completes at
	 * all.
	 */
	public boolean isAlive() throws RemoteException {
	    return true;
	}

    /**
     * Returns null for an id not in myRequests_; updateResults, updateResultsBlock and
     * receiveProviderEnvironment use the result without a null check, so the ids they pass must be
     * registered.
     */
    public synchronized Request getSomeRequest( int theRequestId ) {
        Integer key = new Integer( theRequestId );
        if( myRequests_.containsKey( key ) ) {
            return (Request) myRequests_.get( key );
        } else {
            return (Request) null;
        }
    }
        
    /**
    This method receives a requester transaction and executes
    it on this requester.
    @param reqTrans - requester transaction to be executed
    */

    public void receiveTransaction( RequesterTransaction reqTrans ) 
            throws RemoteException{
        // The transaction object decides what to do with this requester; this method only
        // dispatches to its execute.
        RMSDebug.println("Inside Requester : receiveTransaction");
        Trace.println("Inside Requester receiveTransaction", 3, 6);

        reqTrans.execute( this );
    }
   
    public void addNotifyMaker( RequestMakerInterface theMaker ){
        // Replaces any earlier maker, so only one maker is notified at a time.
        reqMaker_ = theMaker;
    }
        
    public RequestMakerInterface getMaker(){
        return reqMaker_;
    }

    /**
     * A maker implementing MultiRequestMakerInterface learns which request finished; a plain maker
     * is called with no id and cannot tell requests apart.
     */
    public void notifyMakerDone( int reqId ) {
        if( reqMaker_ != null ) {
            if( reqMaker_ instanceof MultiRequestMakerInterface) {
                ( (MultiRequestMakerInterface)reqMaker_ ).notifyDone( reqId);
            } else {
                reqMaker_.notifyDone();
            }
        }
    }
    
    public void notifyMakerUpdates( int reqId ) {
        if( reqMaker_ != null ) {
            if( reqMaker_ instanceof MultiRequestMakerInterface) {
                ( (MultiRequestMakerInterface)reqMaker_ ).notifyResultsUpdated( reqId );
            } else {
                reqMaker_.notifyResultsUpdated();
            }
        }
    }
    
    /**
     * This method returns a java awt list of the requests that are currently registered
     * to the requester
     *
     * @return java.awt.List - list of request names [ like Request #n ]
     */
    
    public synchronized List getRequestList() {
	// Item order follows Hashtable enumeration, not submission order.
	List requestList = new List();
        // iterate thru the hashtable & form a list
        Request req;
        Enumeration enumeration = myRequests_.elements();
        while( enumeration.hasMoreElements() ) {
            req = (Request)enumeration.nextElement();
            requestList.add( "Request #" + req.getRequestId() );
        }           
	return requestList;
    }

    /**
     * A second request with the same id replaces the first.
     */
    private synchronized void addRequest( Request inRequest ) {
	Integer key = new Integer( inRequest.getRequestId() );
	myRequests_.put( key, inRequest );
    }
    
    /**
     * Returns the live table itself, so a caller's changes affect this requester's bookkeeping.
     */
    public Hashtable getMyRequests() {
	return myRequests_;
    }
    
    /** 
    * Return the number of requests submitted to the RMS by this
    * requster that have not yet been deleted from the RMS.
    * (equivalent to getMyRequests_.size()) 
    */
    public int getMyRequestsSize() {
	return myRequests_.size(); 
    }

  // interrupting all requests to the provider
  public void stopAllMyRequests() {
    // Each stop is itself submitted as a new request and added to myRequests_, so the keys are
    // enumerated from a copy taken beforehand.
    Enumeration enumeration = ((Hashtable) myRequests_.clone()).keys();
    while( enumeration.hasMoreElements() ) {
        Integer reqId = (Integer) enumeration.nextElement();
        int id = reqId;
        // Each StopRequest names its target id and goes through submitRequest with retry enabled,
        // so it gets its own request id and, once sent, its own entry in myRequests_.
        StopRequest stopIt = new StopRequest();
        
        // interrupt all requests to the provider
        stopIt.setStopRequestId( id );
        
        // let's work with that request
        this.submitRequest( stopIt );
    }
 }
    
    // remove a request from the hashtable
    public synchronized void removeRequest( int inRequestId ) {
	    // Removing an id that is not present does nothing.
	    Integer key = new Integer( inRequestId );
	    if( myRequests_.containsKey(key) ) {
            myRequests_.remove( key );
        }
    }
    
    /**
     *
     * This method is used to start the Requester, looking up the RMS
     * and showing the request frame
     *
     * @param args - the command line arguments passed to the requester
     */

    public static void main(String[] args) {
        Requester someRequester;
        String serverName;
        
        // Trace is optional at run time: if its class is missing, the error is reported and the
        // requester starts anyway.
        try {
		Trace.parseOptions();
      			}catch(NoClassDefFoundError x){
 		RMSDebug.println("Error occurred trying to run Trace.parseOptions"
		                    + "...Trace facility will not be active");
		}

        try {
            if( args.length > 0 ) {
                // use the name from the command line
                serverName = args[0];
            } else {
                // Without an argument the local host name serves as the server name passed to the
                // constructor.
                InetAddress inetAddr = InetAddress.getLocalHost();
                serverName = inetAddr.getHostName();
            }
            // The constructor does not fail when the RMS is unreachable; it starts a retry, the id
            // printed below is then -1, and the frame still opens.
            someRequester = new Requester( serverName );
            RMSDebug.println( "Requester id is : " + someRequester.myId_ );
            Trace.println( "Requester id is : " + someRequester.myId_, 3, 6 );
            RequestFrame theFrame = new RequestFrame( someRequester );
            theFrame.showFrame();
        } catch (Exception e) {
            // Any exception, such as an unknown local host, is reported by message only, and main
            // returns without showing a frame.
            RMSDebug.println("Exception in Requester main : " + e.getMessage());
            Trace.println("Exception in Requester main : " + e.getMessage(), 3, 6);
        }
    }

    public synchronized void updateResults( Results results, String jobStatus, ExecutionSummary summary, int lastBlock ) {
         // Finds the request by the results' id, so that id must be registered.
         updateResults(results, jobStatus, summary, lastBlock, getSomeRequest( results.getRequestId() ) );
    }

    /**
     * Handles the final message for a request: it sets done, records lastBlock and counts this
     * message as one received block, so the completion test can pass here. A request with no
     * results yet gets a new Results holding the block number and id.
     */
    public synchronized void updateResults( Results results, String jobStatus, ExecutionSummary summary, int lastBlock, Request request ) {
        int id = results.getRequestId();
        Results results2 = request.getResults();
        if( results2 == null ){
            results2 = new Results();
            results2.setBlockNumber( results.getBlockNumber() );
            results2.setRequestId( id );
            request.setResults( results2 );
        }
        request.getResults().setDoneFlag(true);
        request.setLastBlockNum(lastBlock);
        request.incrementBlocksReceived(); 

        // The return code is stored on the request and then copied from there into its Results, so
        // both hold the same value.
        request.setReturnCode(results.getReturnCode());
        request.getResults().setReturnCode(request.getReturnCode());

        request.setStatus(jobStatus);
        request.setExecutionSummary(summary);
        // The test sees the count just incremented; for example, starting block 0 and last block 2
        // need three received messages, this one included.
        if( isRequestComplete( request ) ){
            notifyMakerDone(id);
        }
    }


    public synchronized void updateResultsBlock(ResultsBlock block) {
            // Public entry for blocks from the RMS; the request is found by the block's id and
            // must be registered.
            updateResultsBlock( block, getSomeRequest( block.getRequestId() ) );
    }

    /**
     * Also called directly by rejectRequest with a request that may not be in the table.
     */
    private synchronized void updateResultsBlock( ResultsBlock block, Request req ) {

        Results results = req.getResults();
        if( results == null ){
            results = new Results();
            req.setResults(results);
	    } else {
            req.clearResults();
        }

        // Every field set below is taken from this block.
        req.getResults().setRequestId( block.getRequestId() );
        req.getResults().setBlockNumber( block.getBlockNumber() );

        req.getResults().setOutputStream( block.getOutputStream().toString() );
        req.getResults().setErrorStream( block.getErrorStream().toString() );

        req.getResults().setNumOutputLines( block.getNumOutputLines() );
        req.getResults().setNumErrorLines( block.getNumErrorLines() );
        // Each block counts toward completion. The update notification goes out first and the done
        // notification only afterwards, so a maker hears about the last block's output before
        // being told the request is done.
        req.incrementBlocksReceived(); 

        notifyMakerUpdates( block.getRequestId() );

        if( isRequestComplete( req ) ) {
            notifyMakerDone( block.getRequestId() );
        }
    }


    /**
     * Needs a known last block (not -1), at least one received block, and more blocks than last
     * minus starting block. For example, starting 1 and last 1 give 0, so one block completes the
     * request, while a last block of -1 never completes whatever the count.
     */
    public boolean isRequestComplete( Request req ) {
        if( req.getNumBlocksReceived() > 
           req.getLastBlockNum() - req.getStartingBlockNumber() 
           && req.getLastBlockNum() != -1
           && req.getNumBlocksReceived() > 0 ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Synchronized like updateResultsBlock and updateResults, so blocks and final updates for this
     * requester are applied one at a time.
     */
    public synchronized void receiveBlock( ResultsBlock block ) throws RemoteException{
        RMSDebug.println("Inside Requester : receiveBlock");
        Trace.println("Inside Requester receiveBlock", 3, 6);
 
        updateResultsBlock( block );
    }


    public void receiveProviderEnvironment( int requestId, 
                                            String description ) {
        // The id must be registered, since the description is stored on the looked-up request
        // before the maker is told; a multi-request maker gets the id, a plain maker does not.
        Request someRequest = getSomeRequest( requestId );
        someRequest.setEnvironmentDescription( description );
        if( reqMaker_ != null ) {
            if( reqMaker_ instanceof MultiRequestMakerInterface) {
                MultiRequestMakerInterface multiReqMaker;
                multiReqMaker = (MultiRequestMakerInterface)reqMaker_;
                multiReqMaker.notifyEnvironmentDescriptionUpdated( requestId );
            } else {
                reqMaker_.notifyEnvironmentDescriptionUpdated();
            }
        }
    }
    
}

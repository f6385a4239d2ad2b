package com.ibm.sdwb.bps.subsystem.service;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.Pair;

import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.DistributionItem;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.PrecheckException;
import com.ibm.sdwb.bps.subsystem.Subsystem;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.ThreadManagementDeathException;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.DiTransactionPending;
import com.ibm.sdwb.bps.subsystem.ems.Publisher;
import com.ibm.sdwb.bps.subsystem.ems.events.CmvcFamilyStateChangeEvent;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainServer;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.CooperatedQueue;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.Timer;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.SQLException;

/** 
 * This subsystem provides support of electronic SPA function, provided by Retain, to BPS.
 * When started, this subsystem logs onto Retain, thereby allowing BPS to 
 * manage polls through Retain for APARs and PTFs.
 * 
 * ServiceSubsystem spawns a Timer thread, which runs the pollers set up by PollManagement.
 *
 * The main thread of ServiceSubsystem waits on service requests from other subsystems.
 * 
 * To add an event, use static method addEventToQ.
 *
 * If the timer thread dies, it is restarted through the queue.  If any other thread
 * dies, cleanup() is called.
 */
public class ServiceSubsystem extends Subsystem
{
	//The main thread pulls events off a CooperatedQueue.
	public static final int SPA_APAR_EVENT = 1;
	public static final int SPA_POLL_APARS = 2;
	public static final int START_POLLER = 3;
	public static final int CHANGE_POLLING_SETTINGS = 4;
	public static final int STOP_SERVICING_FAMILY = 5;
	public static final int FIX_ID_EVENT = 6;
	public static final int PULL_SPECIFIC_APAR = 7;

	public static final int SOFT_STOP_EVENT = 8;  //for softStop to wake up the main thread
	public static final int POLL_PTF_EVENT = 9;
	public static final String SERVICE_SUBSYSTEM = "Service Subsystem";

	private ServiceServer serviceServer_;		// The rmi server object, to receive requests

	private PollManagement poller_;                 // For creating the poller events in the timer thread
	        									 // and performing updates on them.
	private static CooperatedQueue queue_;      //created in initializeServiceSubsystem_.

	private Timer timer_; 		 				//The thread for executing the pollers

	private Publisher publisher_;
	private volatile boolean softStopInProgress_;
	private volatile boolean mainLoopRunning_;

	public ServiceSubsystem(SubsystemName name) throws ServiceApiException
	{
		super(name);
	}

	public ServiceSubsystem(ThreadGroup parentThreadGroup, SubsystemName name)
	{
		super(parentThreadGroup, name);
	}

	/*****************************************************************************
	 * Initializes the Service Subsystem.
	 * Creates the RMI server, the poll management and the event queue, and
	 * binds the server to the registry.
	 *****************************************************************************/ 
	private void initializeServiceSubsystem_()
	{

		softStopInProgress_ = false;

		// Initialize the Service subsystem RMI
		try
		{  
			serviceServer_ = new ServiceServer();
			poller_ = new PollManagement();
			queue_ = new CooperatedQueue();

			try
			{   
				serviceServer_.bindToRegistry();
			}
			catch ( Exception ex )
			{
				try
				{  
					serviceServer_.unbindFromRegistry();// make sure we clean up.
				}
				catch (Exception e2)
				{
					setState(3);
					hardStopChildren();
					Log.createEntry("RMI registration failure for the Service Subsystem.",LogEntryCatalogNumbers.SUBSYSTEM_START_ERR_1,getName(),e2);
					setState(4);
					throw e2;
				}
				setState(3);
				hardStopChildren();
				Log.createEntry("RMI registration failure for the Service Subsystem.",LogEntryCatalogNumbers.SUBSYSTEM_START_ERR_1,getName(),ex);
				setState(4);
				throw ex;
			}

		}
		catch (Exception e)
		{
			setState(3);
			hardStopChildren();
			Log.createEntry("RMI registration failure for the Service Subsystem.",LogEntryCatalogNumbers.SUBSYSTEM_START_ERR_1,getName(),e);
			setState(4);
			throw new RuntimeException(RuntimeStack.getStackFrames(e));
		}
	}
	
	public void start()
	{
		boolean connected = false;
                RetainLogonData retainLogonData;
                Array hostInfo;
                int hostInfoSize=0;

		// This must run first: it creates queue_ and poller_, which startPoller() and the static
		// addEventToQ rely on.
		initializeServiceSubsystem_();

		try
		{
			retainLogonData = new RetainLogonData("A");
			hostInfo = retainLogonData.getInitialHostInfo();
			hostInfoSize = hostInfo.size();
			
			// With no initial hosts, RetainSDI, the poller and the main loop are all skipped, and
			// start() returns without setting the running state.
			if  (hostInfoSize > 0)
			{
				// initialize the Retain sdi
				try
				{
					RetainSDI.initialize();
				}
				catch (RetainSDIException ex)
				{
					Log.createEntry("Error trying to initialize  RetainSDI.",LogEntryCatalogNumbers.RETAIN_ACCESS_ERR_0,ex); 
					throw ex;
				}

				// The timer is started before logon, so poll events from the timer may already be
				// queued when the logon fails.
				startPoller();
	// logon & connect, trying each host in turn
				String host = "";
				Pair aPair = new Pair();
				Array rtnLgnSrch = new Array();
                String sessionId = retainLogonData.getSessionID();
                boolean debugwindow = retainLogonData.isDebugWindowEnabled();
                int i =0;
                
				// i is advanced before each attempt, so i == hostInfoSize means the last host just
				// failed. Failures on earlier hosts are dropped and the next host is tried.
				while (!connected && i< hostInfoSize ) {
					aPair = (Pair)hostInfo.at(i++);      
					host = aPair.first.toString();
					rtnLgnSrch = (Array)aPair.second;

					try {
						Tn3270.connectToSession(debugwindow, sessionId, host);
						connected = true;
					} catch (RetainException ex) {
						if (i == hostInfoSize) {
							Log.createEntry("Error trying to connect to the initial Host"+"sss.",LogEntryCatalogNumbers.RETAIN_ACCESS_ERR_0,ex);
							throw ex;
						}
					}
					if  (connected) {
					    try	{
                            RetainServer.logonToRetain(retainLogonData, rtnLgnSrch);
					    } catch (RetainException ex) {
                            // A failed logon clears connected so that the loop tries the next host
                            // instead of keeping this session.
                            Tn3270.disconnectFromSession();
                            connected = false;
                            if (i == hostInfoSize) {
                                Log.createEntry("Error trying to logon to Retain.",LogEntryCatalogNumbers.RETAIN_ACCESS_ERR_0,ex);
                                throw ex;
                            }
					    }
					}
                }
		//queue any pending work from the database

                Database.connect();
                // Pending database work is queued and committed once before the main loop starts.
                serviceServer_.qPendingWorkFromDB();
                Database.commit();
                Database.disconnect();
			}
		}
		catch (Throwable e)
		{
			try
			{
				// On a failed start, at most one queued event is popped. It is handled only if it
				// is an APAR poll and is otherwise discarded.
				if (!queue_.isEmpty())
				{
				
				Pair eventKeyPair = (Pair)queue_.blockedPop(); //wait for an event to occur.
     			if (((Integer)eventKeyPair.first).intValue() == SPA_POLL_APARS) {
     				handleEvent(((Integer)eventKeyPair.first).intValue(), eventKeyPair.second);
     			}
				}
		    } catch (Exception ex){}  //do nothing, rethrow original exception ...

			setState(3);
			Log.createEntry("Could not start Service Subsystem successfully.",LogEntryCatalogNumbers.SUBSYSTEM_START_ERR_1,getName(),e);
			if (e instanceof SQLException)
			{
				Log.createEntry("Could not start Service Subsystem successfully.",
							LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,e);
				try
				{
					Database.rollback(true);
					Database.disconnect();
				}
				catch(SQLException se)
				{
					Log.createEntry("Failed while handling a previous SQLException which was \n" +
							"being handled upon unsuccessful start of Service Subsystem.",
							LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,se);
				}
			}
			throw new RuntimeException(RuntimeStack.getStackFrames(e));
		}

        // enter the loop only if there are hosts, otherwise just exit.

               
		if  (hostInfoSize > 0) {
			setState(2); 

			boolean queuedPendingWork=false;
			mainLoopRunning_ = true;
	
			try
			{
				// softStop() sets softStopInProgress_ and queues SOFT_STOP_EVENT so that a thread
				// blocked in blockedPop() wakes and leaves this loop.
				while (!softStopInProgress_)
				{
					Database.connect();
					// This reduces to "queue empty and pending work not yet queued since the last
					// pop". The database is reloaded at most once per popped event, and otherwise
					// the loop blocks on the queue.
					if ((queue_.isEmpty())
						&&(!queue_.isEmpty() || !queuedPendingWork))
					{
						//nothing queued: pick up pending work from the database.

						if (!softStopInProgress_)
						{
							serviceServer_.qPendingWorkFromDB();
							queuedPendingWork=true;
						}
					}
					else
					{
						Pair eventKeyPair = (Pair)queue_.blockedPop(); //wait for an event to occur.

						queuedPendingWork=false;
						// Events popped after a soft stop is requested, including SOFT_STOP_EVENT
						// itself, are dropped unhandled.
						if (!softStopInProgress_)
						{
							handleEvent(((Integer)eventKeyPair.first).intValue(), eventKeyPair.second);
						}
					}
					
					Database.disconnect();
				}
				// Clearing the flag is what releases the wait loop in softStop().
				softStopInProgress_= false;
			}
			catch (Throwable e)
			{
				setState(3);
				// ThreadDeath is rethrown unwrapped so that stopping the thread still works.
				if (e instanceof ThreadDeath)
						throw (ThreadDeath) e;
				Log.createEntry("Service Subsystem is being stopped.",LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0,e);
				if (e instanceof SQLException)
				{
					Log.createEntry("Service Subsystem is being stopped.",
								LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,e);
					try
					{
						Database.rollback(true);
						Database.disconnect();
					}
					catch(SQLException se)
					{
						Log.createEntry("Failed while handling a previous SQLException which was \n" +
								"being handled upon stopping Service Subsystem.",
								LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,se);
					}
				}
				throw new RuntimeException(RuntimeStack.getStackFrames(e));
			}
			finally
			{
				mainLoopRunning_ = false;
			}
		}
	return;

	}
	
	public void hardStop()
	{
		try{
		   if  (timer_ != null) {
			   timer_.stop();
			   timer_ = null;
		   }

			RetainServer.logoffFromRetain();
			Tn3270.disconnectFromSession();
			if (publisher_ != null)
			{
				publisher_.finish();
				publisher_ = null;
			}
		   }
		   catch (Exception e) {
			   Log.createEntry("Failure during hardStop of service subsystem.  ",LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0,e); 
			 }
		   finally {
			hardStopChildren(); // call the threadManagement method.
			// This is in finally, so the thread is stopped even when the Retain logoff or
			// disconnect fails.
			stop();  
			}
		return;
   }

	public void softStop()
	{
		try
		{
			// The flag must be set before the event is queued, so the main loop sees it as soon as
			// it wakes.
			softStopInProgress_ = true;
			addEventToQ(new Integer(SOFT_STOP_EVENT),new Integer(0));

			// wait for the main loop to finish
			while (softStopInProgress_ == true && mainLoopRunning_)
			{
				// This returns once start() leaves its main loop and resets the flag, or at once
				// when the main loop is not running.
				Thread.currentThread().yield();
			}

			// The timer is stopped only after the main loop has exited.
			if (timer_ != null)
		   {
				timer_.stop();
				timer_ = null;
		    }

			RetainServer.logoffFromRetain();
			Tn3270.disconnectFromSession();
			if (publisher_ != null)
			{
				publisher_.finish();
				publisher_ = null;
			}
		}
		catch (Exception e)
		{
			Log.createEntry("Failure during softStop of service subsystem.  ",LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0,e);
		}
		finally
		{
			softStopChildren(); // call the threadManagement method.
			stop();
		}

		return;
	}

	/** 
	 * Called when a thread has died.
	 * A dead timer thread is restarted through the queue; any other
	 * death cleans up and is passed on to the superclass.
	 **/  

	public void handleThreadDeath(Thread thread, Runnable runnable, Throwable exception)
		throws ThreadManagementDeathException
	{
		// A dead timer is not restarted here. START_POLLER is queued so that handleEvent creates
		// the new Timer on the main thread.
		if (thread instanceof Timer)
		{
			System.runFinalization(); 

			addEventToQ(new Integer(START_POLLER), new Integer(0) );
		}
		else{
			cleanup();
			super.handleThreadDeath(thread,runnable,exception);
		}
	}

	public void cleanup()  
	{  
		try {
		   
			serviceServer_.unbindFromRegistry();
			serviceServer_.cleanup();
            if (publisher_ != null)
		      publisher_.finish();
		} catch ( Exception x ) {
			Log.createEntry("Failure during cleanup in service subsystem.  ",LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0,x); 
		} finally {
			publisher_ = null;
			poller_ = null;
			// After cleanup, queue_ is null, so addEventToQ and getQueueSize need
			// initializeServiceSubsystem_ to run again first.
			queue_ = null;
			super.cleanup(); // call the threadManagement method.
	   }
	}  
  

	public void startPoller()
	{
		// Each call replaces timer_ with a new thread. The poll events are rebuilt from the
		// database into it.
		timer_ = new Timer("ServiceSubTimer");
		timer_.start();
		poller_.createEventQFromDB(timer_);
	}


/*****************************************************************************
 * Checks that a session to one of the initial hosts can be connected and
 * logged onto Retain.  Throws PrecheckException if not.
 *****************************************************************************/ 
	public void precheck() throws PrecheckException
	{
		 Trace.println("In preCheck ", 4, 1);               
		 try {
			 RetainLogonData retainLogonData = new RetainLogonData("A");
			 Array hostInfo = retainLogonData.getInitialHostInfo();
			 String host = "";
			 Pair aPair = new Pair();
			 int hostInfoSize = hostInfo.size();
			 Array rtnLgnSrch = new Array();
             String sessionId = retainLogonData.getSessionID();
             boolean debugwindow = retainLogonData.isDebugWindowEnabled();
             boolean connected = false;
	         int i =0;
                
			while (!connected && i< hostInfoSize ) {
					aPair = (Pair)hostInfo.at(i++);      
					host = aPair.first.toString();
					rtnLgnSrch = (Array)aPair.second;

					try {
						Tn3270.connectToSession(debugwindow, sessionId, host);
						connected = true;
					} catch (RetainException ex) {
						// As in start(), only a failure on the last host is rethrown.
						if (i == hostInfoSize) {
							Log.createEntry("Error trying to connect to the initial Host"+"sss.",LogEntryCatalogNumbers.RETAIN_ACCESS_ERR_0,ex);
							throw ex;
						}
					}
					if  (connected) {
					    try	{
						   RetainServer.logonToRetain(retainLogonData, rtnLgnSrch);
					      } catch (RetainException ex) {
                               Tn3270.disconnectFromSession();
                               connected = false;
                               if (i == hostInfoSize) {
                                  Log.createEntry("Error trying to logon to Retain.",LogEntryCatalogNumbers.RETAIN_ACCESS_ERR_0,ex);
                                  throw ex;
                            }
					     }
					}
             }
             // The precheck session is closed again so that start() can open its own.
             if (connected) {
                RetainServer.logoffFromRetain();
                Tn3270.disconnectFromSession();
             }
            }
			 catch ( Exception e )
			 {
			 		 // This is called even when no session was ever connected.
			 		 Tn3270.disconnectFromSession();
			 		 throw new PrecheckException( "Precheck Failed for Service Subsystem.  Check log for " +
			 								  "further details. \n" + e.getMessage());
             }
		return;
	}


/*****************************************************************************
 * This method adds an event to the Service Subsystem queue.
 *****************************************************************************/ 
	public synchronized static void addEventToQ(Integer eventType, Object object)
	{
		Pair keyEventTypePair = new Pair(eventType, object);
		queue_.add(keyEventTypePair);
	}
	
	public synchronized static int getQueueSize() {
		return queue_.size();
	}


/*****************************************************************************
* This method adds an apar poll for the PollEvent's release to the Service Subsystem queue.
*****************************************************************************/ 
	public synchronized static void addPollEventToQ(PollEvent pollEvent)
	{
		// Read the release from the database to get its latest poll date
		// before queueing the poll.
		int databaseKey = pollEvent.getDatabaseKey();
		try{
			RetainRelease retainRelease = new RetainRelease(databaseKey);
			SpaPullNowStruct pullNowStruct = new SpaPullNowStruct(databaseKey,
					retainRelease.getLastPollDate());
			addEventToQ(new Integer(SPA_POLL_APARS),pullNowStruct);
		} catch (Exception e) {
			if (e instanceof SQLException) {
			Log.createEntry("Database error attempting to auto poll Retain"+ 
				" release with key: " +databaseKey,LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,e );
			} else
			Log.createEntry("Exception while attempting to auto"+ 
				" poll Retain  release with key: " +databaseKey,LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0,e );
		}
	} // addPollEventToQ

/*****************************************************************************
 * This method handles an event that has been removed from the Service Subsystem
 * queue.  This method is also responsible for handling the Retain, CMVC and
 * database exceptions raised while handling it.
 *****************************************************************************/ 
	void handleEvent(int eventType,Object obj)
					throws SQLException, RetainException, InterruptedException, CmvcException
	{
		DistributionItem distItem = null;
        int databaseKey=0;
		try {
			switch (eventType) {
				case POLL_PTF_EVENT:
					serviceServer_.pollPtfs();
					break;
				case PULL_SPECIFIC_APAR:
					serviceServer_.pollForSpecificApar((PullSpecificAparStruct)obj);
					break;
				case SPA_POLL_APARS:
					databaseKey = ((SpaPullNowStruct)obj).getDatabaseKey();
					RetainRelease retainRelease = new RetainRelease(databaseKey);
					// The release is polled only if its last poll date is not after now. The poll
					// runs on its own PollThread with its own database connection, concurrently
					// with this loop.
					if  (!retainRelease.getLastPollDate().after(new java.util.Date())) {
						// launch the polls in it's own thread
						PollThread pollThread = new PollThread(this, obj);
						pollThread.start();
					}
					break;
				case SPA_APAR_EVENT:
					databaseKey = ((Integer)obj).intValue();
					Apar apar = new Apar(databaseKey);
					
					// Check if the apar still exists in the database
					if (apar.isInDB()) {
						// Two copies are made: the loop iterates over one while entries are
						// removed from the other, so removal never disturbs the iteration.
						Array transactionPendingArray = new Array(apar.getTransactionPending());
						Array transactionsToProcess = new Array(apar.getTransactionPending());
						ArrayIterator transIterator;
						TransactionPending transactionPending;
	
						// save after each processed apar transaction
						for(transIterator = transactionPendingArray.begin(); !transIterator.equals(transactionPendingArray.end());transIterator.advance()) {
							transactionPending = (TransactionPending) transIterator.get();
							// The codes that only break need no Retain action here, but they are
							// still removed below unless they are REVIEW_WCC, REVIEW_WOCC,
							// REVIEW_COMPLETE or HANDLE_REROUTED_APAR.
							switch (transactionPending.getInt()) {
								case TransactionPending.OPEN:
								case TransactionPending.CLOSE:
								case TransactionPending.CREATE_FROM_DEFECT:
								case TransactionPending.CREATE_WITH_DEFECT:
								case TransactionPending.REVIEW_WCC:
								case TransactionPending.REVIEW_WOCC:
								case TransactionPending.REVIEW_COMPLETE:
								case TransactionPending.REOPEN:
								case TransactionPending.S2UPDATE:
								case TransactionPending.ASSIGN:
								case TransactionPending.UPDATE_PMRS:
								case TransactionPending.UPDATE_APAR:
								case TransactionPending.REROUTE_APAR:
								case TransactionPending.CREATE:
								case TransactionPending.HANDLE_REROUTED_APAR:
								case TransactionPending.REACTIVATE_APAR:
								case TransactionPending.FIXTEST_APAR:
									break;
								case TransactionPending.UPDATE_CLOSING_TEXT:
									serviceServer_.updateClosingText(apar);
									break;
								case TransactionPending.SYSROUTE_TO_OPEN:
								case TransactionPending.SYSROUTE_TO_CLOSED:
								case TransactionPending.SYSROUTE_TO_OPEN_AND_CANCEL:
									ServiceServer.sysrouteApar(apar);
									break;
								case TransactionPending.ADD_PMR_TO_APAR_IP_PAGE:
									serviceServer_.addPmrToAparsIpPage(apar);
									break;
								case TransactionPending.UPDATE_DEFECT:
									serviceServer_.updateDefect(apar);
									break;
								case TransactionPending.FEEDBACK_APAR:
									serviceServer_.feedback(apar);
									break;
								case TransactionPending.CERTIFY_START:
									serviceServer_.certifyApar(apar, 1);
									break;
								case TransactionPending.CERTIFY_END:
									serviceServer_.certifyApar(apar, 2);
									break;
								case TransactionPending.OPENASSIGN_APAR:
									serviceServer_.openAssignApar(apar);
									break;
								default:
										// An unknown transaction aborts the whole event.
										// Transactions already committed for this APAR stay
										// committed.
										throw new RetainException("Received an invalid Apar event: " + transactionPending.getString() +
										" for the Apar: " + apar.getName(),
										new ErrorID(ErrorID.INVALID_APAR_TRANSACTION));
							}
	
							// reset the edit level before writing the apar back
							apar.setEditLevel(0);
	
							/* The following events are not removed from the transaction
	                         * pending array when they are processed.
	                         */
	                          
							if (transactionPending.getInt() != TransactionPending.REVIEW_WCC &&
									transactionPending.getInt() != TransactionPending.REVIEW_WOCC &&
									transactionPending.getInt() != TransactionPending.REVIEW_COMPLETE &&
									transactionPending.getInt() != TransactionPending.HANDLE_REROUTED_APAR) {
									transactionsToProcess.remove(transactionPending);
								
								// Processing REROUTE_APAR also clears a pending HANDLE_REROUTED_APAR.
								if (transactionPending.getInt() == TransactionPending.REROUTE_APAR) {
									transactionsToProcess.remove(new TransactionPending(TransactionPending.HANDLE_REROUTED_APAR));
								}
								
								// Now that the APAR transaction pending event has been
								// processed update the returned array.
								apar.setTransactionPending(transactionsToProcess);
								
								try {
								  // failures to publish the change are ignored
								  Apar.publishAparChangeEvent(null,apar);
									
								} catch (Exception ex){};
								// Update the Apar in the database
								apar.writeToDB();
								// Time to commit any of the work done on this Apar
								Database.commit();
								
								// pause before the next pending transaction
								if (!transactionsToProcess.isEmpty())
									Thread.sleep(10000);
							}
						} // end mainFor
					} else { // apar not in db
						throw new RetainException("Apar object is not in database for key:" + databaseKey,
								new ErrorID(ErrorID.OBJECT_NOT_IN_DB));
					}
					break;
				case CHANGE_POLLING_SETTINGS:
					// The poller update is handled by the timer thread;
					// requeue the request while the timer is not alive.
					databaseKey = ((Integer)obj).intValue();
	
					// While the timer is dead, the request is requeued. It keeps being popped and
					// requeued until START_POLLER restarts the timer.
					if ( !timer_.isAlive() )
						addEventToQ(new Integer(CHANGE_POLLING_SETTINGS), new Integer(databaseKey));
					else{
						poller_.pollerUpdateMessage(databaseKey, timer_);
					}
					break;
				case START_POLLER:
					startPoller();  // creates the timer and sets up the poller events
					break;
				case STOP_SERVICING_FAMILY:
					// Take a family away from the service subsystem.  This
					// changes the family's state and publishes the change.
					CmvcFamily family = new CmvcFamily(serviceServer_.getFamilyName());
					// The state stored and the state published are built from the same value. Keep
					// them equal.
					family.setState(new CmvcFamilyState(CmvcFamilyState.INACTIVE));
					family.updateInDB();

					if (publisher_ == null)
					{
						publisher_ = new Publisher(false, false,
										 "ServiceServer");
					}

					CmvcFamilyStateChangeEvent familyEvent =
							new CmvcFamilyStateChangeEvent(
									serviceServer_.getFamilyName(),
									new CmvcFamilyState(CmvcFamilyState.INACTIVE));
					publisher_.publish(familyEvent);
					break;
				case FIX_ID_EVENT:
					// Get one distribution item from the db
					databaseKey = ((Integer)obj).intValue();
					distItem = new DistributionItem(databaseKey);
					DiTransactionPending diTransPending = distItem.getTransactionPending();
					int diTransactionPendingInt = diTransPending.getInt();
					// Other transaction values do nothing, but pollPtfs() still runs for every
					// FIX_ID_EVENT.
					switch (diTransactionPendingInt) {
						case 2:
							serviceServer_.fixIdRequest(distItem);
							break;
						case 3:
							serviceServer_.sendRmi(distItem);
							break;
						case 4:
							serviceServer_.copysendRequest(distItem);
							break;
					}
					serviceServer_.pollPtfs();
					break;
				default:
					throw new RetainException(" Received an invalid event type: " +
							 eventType,
							 new ErrorID(ErrorID.INVALID_EVENT_TYPE));
			}
			// commit any work completed on the Retain event here
			RetainServer.MainMenu(); // back to main menu of Retain
			Database.commit();
		}
		catch (Exception e)
		{
			// Only a RetainException raised while handling the RetainException escapes this
			// method. All other failures are logged or handled here and then rolled back.
			if (e instanceof RetainException) {
				try 
				{
                    ServiceServer.handleRetainException((RetainException)e,eventType,databaseKey);
				} catch (Exception ee) {
					if (ee instanceof RetainException)
						throw new RetainException("An error occured while handling"+ 
						" retain exception. "+ee.getMessage());
					else if (ee instanceof SQLException)
					Log.createEntry("Failure while handling retain exception \n" +
									"which was being handled upon unsuccessful message \n" +
									 "handling inside Service Subsystem.",
										LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,ee);
				   }
	
			}

			if (e instanceof CmvcException) {
				ServiceServer.handleCmvcException((CmvcException)e,eventType,databaseKey);
			}
					
			if (e instanceof SQLException)
				Log.createEntry("Unsuccessful message handling inside Service Subsystem.",
							LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,e);
			else if (!(e instanceof RetainException) && !(e instanceof CmvcException))
				Log.createEntry("Unsuccessful message handling inside Service Subsystem.",
							LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0,e);
					
			// The rollback runs for every failure, including ones already handled above.
			Database.rollback(true);  // Can not afford the chance that anything's like already been updated ...
		}
		return;
	}
	
	/********************************************************************************
	*  Local class PollThread
	* 
	*  Polls Retain for the apars of one release in its own thread.
	*********************************************************************************/

	private static class PollThread extends Thread
	{
		Object obj = null;
		/**
		 * Errors from this thread are reported as SPA_POLL_APARS events for the release's key.
		 */
		int eventType = SPA_POLL_APARS;
		int databaseKey = 0;
		private final ServiceSubsystem subsystem;

		public PollThread(ServiceSubsystem subsystem, Object obj)
		{
			this.subsystem = subsystem;
			this.obj = obj;
			// obj must be a SpaPullNowStruct, or the constructor throws ClassCastException.
			databaseKey = ((SpaPullNowStruct)obj).getDatabaseKey();
		}

		public void run()
		{
			try
			{
				try
				{
					Database.connect();
					subsystem.serviceServer_.pollForApars((SpaPullNowStruct)obj);
					Database.commit();
					Database.disconnect();
				}
				catch (Exception e)
				{
					if (e instanceof RetainException) {
						try 
						{
                            ServiceServer.handleRetainException((RetainException)e,eventType,databaseKey);
						} catch (Exception ee) {
							if (ee instanceof RetainException)
								throw new RetainException("An error occured while handling"+ 
								" retain exception. "+ee.getMessage());
							else if (ee instanceof SQLException)
							Log.createEntry("Failure while handling retain exception \n" +
											"which was being handled upon unsuccessful message \n" +
											 "handling inside Service Subsystem.",
												LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,ee);
						   }
			
					}
			
					if (e instanceof CmvcException) {
						ServiceServer.handleCmvcException((CmvcException)e,eventType,databaseKey);
					}
							
					if (e instanceof SQLException)
						Log.createEntry("Unsuccessful message handling inside Service Subsystem.",
									LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,e);
							
					// The uncommitted poll work is undone and the connection is closed.
					Database.rollback(true);  // Can not afford the chance that anything's like already been updated ...
					Database.disconnect();
				}
			}
			catch (Throwable e)
			{
				if (e instanceof ThreadDeath)
					throw (ThreadDeath) e;
				Log.createEntry("Service Subsystem is being stopped.",LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0,e);
				if (e instanceof SQLException)
				{
					Log.createEntry("Service Subsystem is being stopped.",
									LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,e);
					try
					{
						Database.rollback(true);
						Database.disconnect();
					}
					catch(SQLException se)
					{
						Log.createEntry("Failed while handling a previous " +
									"SQLException which was \n" +
									"being handled upon stopping Service Subsystem.",
									LogEntryCatalogNumbers.DATABASE_ACCESS_ERR_0,se);
					}
				}
				// The wrapped error ends this poll thread only. The main loop keeps running.
				throw new RuntimeException(RuntimeStack.getStackFrames(e));
			}
		}
	}
}

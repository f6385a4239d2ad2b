package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.rmi.Remote;
import java.util.Hashtable;
import java.util.Vector;

/**
 * RMI Interface for Application Server to Build Manager.
 * 
 * Application Server uses this class to interact with the Build Managers
 * RuntimeManager classes. 
 */

public interface BuildDocumentRunManagerInterface extends Remote
{	
  /**
   * Retrieves the specified running BuildDocument instance.
   *
   * @param	drid	The ID uniquely identifying the desired running instance.
   * @return 	The running instance specified.
   */
  public BuildDocument getRunningDocument( DocumentRunID drid )
	throws java.rmi.RemoteException;

  /**
   * Retrieves a Hashtable of running BuildDocument instances
   * that are instances of the specified BuildDocument.
   */
  public Hashtable getInstancesOf( int buildId )
	throws java.rmi.RemoteException;

  /**
   * Returns the number of running instances of the BuildDocument
   * specified by buildId.
   */
  public int getNumInstancesOf( int buildId )
	throws java.rmi.RemoteException;

  /**
   * Returns a Vector of the running document instances.
   */
  public Vector getAllRunningDocumentInstances()
	throws java.rmi.RemoteException;

  /**
   * This takes a buildId, which names a document rather than one run. getNumInstancesOf tells how
   * many runs of it exist.
   */
  public boolean isDocumentRunning( int buildId )
	throws java.rmi.RemoteException;

  /**
   * The three startBuild overloads without the security javadoc declare SQLException rather than
   * DatabaseException. They do not declare BuildManagerSecurityException.
   */
  public int startBuild( Integer userId, 
						 String buildName,
						 String processorName, 
						 RuntimeVariableList runtimeVariableList,
						 CommonSPMap commonSPMap,						 
						 int mode)
	throws java.rmi.RemoteException, 
	BuildManagerException, 
	BuildStateException, 
	java.sql.SQLException;

  /**
   * This overload names the document by buildId instead of by name.
   */
  public int startBuild( Integer userId, 
						 int buildId,
						 String processorName, 
						 RuntimeVariableList runtimeVariableList,
						 CommonSPMap commonSPMap,
						 int mode)
	throws java.rmi.RemoteException, 
	BuildManagerException, 
	BuildStateException, 
	java.sql.SQLException;

  /**
   * Here the String is a schedule key name, not a processor name. A call that leaves out the
   * trailing boolean binds to the processor-name overload above instead.
   */
  public int startBuild( Integer userId, 
						 int buildId,
						 String scheduleKeyName,
						 RuntimeVariableList runtimeVariableList,
						 CommonSPMap commonSPMap,
						 int mode,
						 boolean removeSchedule)
	throws java.rmi.RemoteException, 
	BuildManagerException, 
	BuildStateException, 
	java.sql.SQLException;

	
  /**
   * A run can be addressed by a String runningDocKey, by a DocumentRunID, or by buildId with a
   * userId. Only the forms taking a requesting userId declare BuildManagerSecurityException.
   */
  public void pauseBuild( String runningDocKey )
	throws java.rmi.RemoteException;
  /**
   * Of the runningDocKey forms, only this one reports a wrong build state, through
   * BuildStateException.
   */
  public void pauseBuild( String runningDocKey, Integer requestUserId )
	throws BuildStateException, 
		   BuildManagerSecurityException, 
		   com.ibm.sdwb.bps.api.database.DatabaseException, 
		   java.rmi.RemoteException;
  public void pauseBuild( DocumentRunID drid )
	throws java.rmi.RemoteException;
  /**
   * Acts on every running instance of the given document id, not on a single run.
   */
  public void pauseAllInstancesOf( int buildId )
	throws java.rmi.RemoteException;

       
  public void resumeBuild( String runningDocKey )
	throws java.rmi.RemoteException;
  public void resumeBuild( String runningDocKey, Integer requestUserId )
	throws BuildStateException, 
		   BuildManagerSecurityException, 
		   com.ibm.sdwb.bps.api.database.DatabaseException, 
		   java.rmi.RemoteException;
  public void resumeBuild( DocumentRunID drid )
	throws java.rmi.RemoteException;
  public void resumeAllInstancesOf( int buildId )
	throws java.rmi.RemoteException;

  
  /**
   * Targets one task within a run, chosen by taskId, while resumeBuild targets the whole run.
   */
  public void resumeTask( String runningDocKey, String taskId )
	throws java.rmi.RemoteException;
  public void resumeTask( DocumentRunID drid, String taskId )
	throws java.rmi.RemoteException;


  public void stopBuild( DocumentRunID drid )
	throws java.rmi.RemoteException;
  public void stopBuild( String runningDocKey )
	throws java.rmi.RemoteException;
  /**
   * Takes no id and no requesting userId.
   */
  public void stopAllBuilds()
	throws java.rmi.RemoteException;
  public void stopAllInstancesOf( int buildId )
	throws java.rmi.RemoteException;

  
  /**
   * Both forms check the requesting userId and may throw BuildManagerSecurityException.
   */
  public Vector getWaitingBreakPointNames( Integer userId, DocumentRunID drid )
	throws BuildManagerSecurityException, 
		   java.rmi.RemoteException;
  public Vector getWaitingBreakPointNames( Integer userId, String runningDocKey )
	throws BuildManagerSecurityException, 
		   java.rmi.RemoteException;
 
  
  public boolean isBuildAtBreakPoint( Integer userId, DocumentRunID drid )
	throws BuildManagerSecurityException, 
		   java.rmi.RemoteException;

  
  /**
   * Status codes are plain ints. Both DocumentRunID forms declare bare Exception, so callers must
   * catch Exception.
   */
  public void setBreakPointStatus( DocumentRunID drid,
								   String breakPointName, 
								   int statusCode) 
	throws java.sql.SQLException, 
		   java.rmi.RemoteException,
		   Exception;
  public void setBreakPointStatus( DocumentRunID drid,
								   String breakPointName, 
								   String userName, 
								   int statusCode )
	throws java.sql.SQLException, 
		   java.rmi.RemoteException,
		   Exception;
  /**
   * This form names the break point by id through a runningDocKey. It can also throw
   * UnrecognizedTaskNameException.
   */
  public void setBreakPointStatus( Integer userId, 
								   String runningDocKey, 
								   String breakPointId, 
								   int statusCode )
	throws BuildStateException, 
		   UnrecognizedTaskNameException, 
		   BuildManagerSecurityException, 
		   java.rmi.RemoteException;


  /**
   * testIndex selects one test within the task named by taskId.
   */
  public void setAcceptanceTestRuntimeData( DocumentRunID drid,
											String taskId,
											int testIndex, 
											boolean passed, 
											String output, 
											String runTimeMessage )
	throws java.sql.SQLException, 
		   java.rmi.RemoteException,
		   Exception;

		  
  public Vector getWaitingRuntimeInteractionTaskInfo( int buildId )
	throws java.rmi.RemoteException;

  /**
   * fieldId picks one field of the task's runtime data. getRuntimeTaskData reads back the same
   * field.
   */
  public void setRuntimeTaskData( Integer userId, 
								  DocumentRunID drid,
								  String taskId,
								  String fieldId, 
								  BuildDataBaseClass data )
	throws java.rmi.RemoteException,
		   BuildManagerSecurityException;

  public BuildDataBaseClass getRuntimeTaskData( Integer userId, 
												DocumentRunID drid,
												String taskId,
												String fieldId )
	throws java.rmi.RemoteException,
		   BuildManagerSecurityException;

  
  /**
   * Takes a userId but declares no security exception.
   */
  public String getDocumentOwner( Integer userId, DocumentRunID drid )
	throws java.rmi.RemoteException;

  /**
   * Stops the specified build, as long as the specified userId has sufficient 
   * security permissions.
   * 
   * @param 	userId 	user initiating the request - security clearance is
   * 					checked against the ownership of the build document.
   * @param 	buildId	identifies the running instance to stop
   */ 
  public void stopBuild( Integer userId, int buildId )
	throws java.rmi.RemoteException,
		   BuildManagerSecurityException,
		   BuildDocumentRunManagerException,
		   BuildStateException  ;

  /**
   * Pauses the specified build, as long as the specified userId has sufficient 
   * security permissions.  
   * 
   * @param 	userId 	user initiating the request - security clearance is
   * 					checked against the ownership of the build document.
   * @param 	buildId	identifies the running instance to pause
   */
  public void pauseBuild( Integer userId, int buildId )
	throws java.rmi.RemoteException,
		   BuildManagerSecurityException,
		   BuildDocumentRunManagerException ;
		
  
  /**
   * Resumes the specified build, as long as the userId has sufficient 
   * security permissions.  
   * 
   * @param 	userId 	user initiating the request - security clearance is
   * 					checked against the ownership of the build document.
   * @param 	buildId	identifies the running instance of the build to resume
   */
  public void resumeBuild( Integer userId, int buildId )
	throws java.rmi.RemoteException,
		   BuildManagerSecurityException,
		   BuildDocumentRunManagerException ;

  
  /**
   * Starts the specified build, as long as the userId has sufficient 
   * security permissions.
   * 
   * @param 	userId 	user initiating the request - security clearance is
   * 					checked against the ownership of the build document. 
   * @param 	buildName the name of the build document to run
   * @param 	processorName the name of the build processor to be used 
   * 					to execute the build
   * @param 	scheduledBuild flag requesting that this build be scheduled
   * @param 	scheduleName the name of the schedule
   * @param	runtimeVariableList the RuntimeVariable values for this run
   * @param commonSPMap the map containing the common service providers to be used
   * @param	buildMode the type of build to perform 
   * 					(build, package, publish, copy to media, etc)
   * @return 	The BuildDocument instance number
   */
  public int startBuild( 
			Integer userId, 
			String buildName, 
			String processorName, 
			boolean scheduledBuild,
			String scheduleName,
			RuntimeVariableList runtimeVariableList,
			CommonSPMap commonSPMap,
			int buildMode
)
	throws java.rmi.RemoteException, 
		   BuildManagerSecurityException, 
		   BuildManagerException, 
		   BuildStateException, 
		   com.ibm.sdwb.bps.api.database.DatabaseException;
  
  /**
   * Sets the given break point to the given status.
   *
   * @param 	userId 	user initiating the request - security clearance is
   * 					checked against the ownership of the build document.
   * @param 	buildId	identifies the running build
   * @param	breakPointId	names the break point 
   * @param	statusCode		one of the setBreakPointStatus codes
   */
  public void setBreakPointStatus( Integer userId, 
								   int buildId, 
								   String breakPointId, 
								   int statusCode )
	throws com.ibm.sdwb.bps.api.database.DatabaseException, 
		   BuildManagerSecurityException, 
		   java.rmi.RemoteException,
		   Exception ;

  
  /**
   * Stores the acceptance test data into the accept sort task data list.
   *
   * @param 	userId 	user initiating the request - security clearance is
   * 					checked against the ownership of the build document.
   * @param	buildId	Identifies the running build to add the data to
   * @param	taskId	identifies the Accept Sort task receiving the new data
   * @param	testIndex	index of this test
   * @param	passed		run time status of this test after execution
   * @param	output		output returned from the runTime execution
   * @param	runTimeMessage	anything returned at run time
   */
  public void setAcceptanceTestRuntimeData( Integer userId, 
											int buildId, 
											String taskId, 
											int testIndex, 
											boolean passed, 
											String output, 
											String runTimeMessage )
	throws com.ibm.sdwb.bps.api.database.DatabaseException, 
		   BuildManagerSecurityException, 
		   java.rmi.RemoteException,
		   Exception ;

  
} // END BuildDocumentRunManagerInterface

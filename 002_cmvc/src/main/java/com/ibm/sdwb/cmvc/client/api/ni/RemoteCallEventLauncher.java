package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.client.api.CommandResults;
import com.ibm.sdwb.cmvc.client.api.RemoteCallEvent;
import com.ibm.sdwb.cmvc.client.api.RemoteCallListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
! Launches all the RemoteCallEvents and processes them.
*/
public class RemoteCallEventLauncher {
	public static void fireRemoteCallEventBefore(
   	List		remoteCallListeners,			   	
   	RPC 		rpc ) 
   {
   	// With no listeners this returns before any parameters are gathered.
   	if ( remoteCallListeners == null ||
   	     remoteCallListeners.size() == 0 ) {
   	     return;
   	}
   	
   	final int type = 1;
      fireRemoteCallEvent( 
         remoteCallListeners,
         type, 
   		rpc ); 
   }
   
	/** @see #fireRemoteCallEvent */
	public static void fireRemoteCallEventAfter(   
   	List		remoteCallListeners,			   	
   	RPC 		rpc,
   	int 		rc ) 
   {
   	if ( remoteCallListeners == null ||
   	     remoteCallListeners.size() == 0 ) {
   	     return;
   	}
   	   
   	// Only rc 0 counts as success; any other value, negative included, is reported as failed (type
   	// 3).
   	int type = 2;
   	if ( rc != 0 ) {
   		type = 3;
   	}
      fireRemoteCallEvent( 
         remoteCallListeners,
         type, 
   		rpc );     	
   }
   
	public synchronized static void fireRemoteCallEventException(   
   	List		remoteCallListeners,	
   	Exception e )
   {
   	// Unlike the before and after methods, this has no empty check, and a null list throws
   	// NullPointerException.
   	RemoteCallEvent evt = new RemoteCallEvent( e );		
		Iterator i = remoteCallListeners.iterator();
   	while ( i.hasNext() ) {
   		RemoteCallListener listener = (RemoteCallListener) i.next();
   		listener.remoteCallException( evt );
   	}
   }
   
	public synchronized static void fireRemoteCallEventDone(   
   	List		remoteCallListeners,	
   	CommandResults result )
   {
   	RemoteCallEvent evt = new RemoteCallEvent( result );		
		// Iterates over an array snapshot, so a listener that changes the list during
		// remoteCallDone does not disturb this loop.
		Object[] listeners = remoteCallListeners.toArray();
   	for ( int i = 0; i < listeners.length; ++i ) {
   		RemoteCallListener listener = (RemoteCallListener)listeners[i];
   		listener.remoteCallDone( evt );
   	}
   }
   	
   /**
   ! The RemoteCallEvent is fired before and directly
   ! after the remote call is made.
   	
   @param type 
   	1 before the call, 2 after a successful call, 3 after a call
   	with a non-zero return code
   	
   @param rpc
   	The remote call object in question
   */	
   private synchronized static void fireRemoteCallEvent(   
   	List		remoteCallListeners,   		   	
   	int 		type, 
   	RPC 		rpc ) 
   {  
   	// Parameters are gathered before the Init check. This means pathName is prepended even for
   	// Init calls that are then dropped.
   	String[] parameters = gatherCallParametersForEvent( type, rpc ); 
   	String callName = rpc.getName();

   	// Init calls are not reported to listeners.
   	if ( callName.equals( "Init" ) ) {
   		return;
   	}

   	RemoteCallEvent evt = new RemoteCallEvent( 
   		callName,
   		type,
   		parameters );		
   	Iterator i = remoteCallListeners.iterator();	
   	while ( i.hasNext() ) {
   		RemoteCallListener listener = (RemoteCallListener)i.next();
   		
   		// A type other than 1, 2 or 3 creates the event but reaches no listener method.
   		switch ( type ) {
   		case 1:
   			listener.remoteCallReady( evt );
   			break;
   		case 2:
   			listener.remoteCallSucceeded( evt );
   			break;
   		case 3:
   			listener.remoteCallFailed( evt );
   			break;
   		default:
   			break;
   		}
   	}
   }
   	
   /**
   ! @return 
   	a string array of the parameters passed to the method.  Note that if this
   	is not the call before the RPC runs, the message buffer result has
   	been appended to the parameters.
   	
   ! @param type 
   	1 before the call, 2 after a successful call, 3 after a call
   	with a non-zero return code
   	
   ! @param rpc
   	The remote call object in question
   */
   private static String[] gatherCallParametersForEvent(
   	int type,
   	RPC rpc )
   {
   	// For example, in-fields a and b with a pathName out field "p" give ["p","a","b"]. After the
   	// call the message buffer is added as a fourth entry. pathName is inserted into the list that
   	// getFieldsToServerList returns.
   	List fields = rpc.getFieldsToServerList();
   	prependOutFieldIfExists( "pathName", rpc, fields );
   	List parameters = new Vector();
   	
   	Iterator i = fields.iterator();
   	while( i.hasNext() ) {
   		RPCField f = (RPCField) i.next();
   		
   		// Adds a blank entry so that the callbacks can still grab the
   		// parameters by their index in the array.
   		if ( f.getValue() == null ) {
   			parameters.add( new String( " " ) );
   		} else {
   			parameters.add( f.getValue() );
   		}
   	}
   	
   	// Add the message buffer
   	if ( type != 1 ) {
   		parameters.add( rpc.getMessageBufferResult() );
   	}
   	
   	return (String[]) parameters.toArray( new String[parameters.size()] );
   }		
	
	/**
	! Find the field with the given name among the fields coming from the
	! server and, unless it is a file transfer field, prepend it.
	
	@param outFieldName
		the name of the field to look up among the fields from the server
		
	@param rpc
		the remote call object
		
	@param fields
		a list of fields to which the out field will be added.
	*/
	private static void prependOutFieldIfExists( 
		String outFieldName, RPC rpc, List fields ) 
	{
		Map fromServerMap = rpc.getFieldsFromServerMap();
		RPCField pathNameField = (RPCField) fromServerMap.get( outFieldName );		
		// A field with a null data type is still prepended, since "xferfile".equals(null) is
		// false.
		if ( pathNameField != null && 
		     !"xferfile".equals( pathNameField.getDataType() ) ) {
			fields.add( 0, pathNameField );
		}		
	}
}

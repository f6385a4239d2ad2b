/*
 * Server-side RMI skeleton that runs incoming remote calls on a Subscriber. dispatch first turns
 * the caller's method hash or operation index into an index into operations. Then the case with
 * the same number reads any arguments from the call's input stream and releases that stream. It
 * invokes the matching Subscriber method and writes the return value, if any, to the result
 * stream. The operations array, the hash table in dispatch and the switch cases must stay in the
 * same order.
 */
package com.ibm.sdwb.bps.subsystem.ems;

public final class Subscriber_Skel implements java.rmi.server.Skeleton {
    /**
     * Each entry's position is the operation number handled by the case of that number, so
     * reordering this array breaks dispatch.
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void finish()"),
	new java.rmi.server.Operation("java.lang.String getName()"),
	new java.rmi.server.Operation("com.ibm.sdwb.bps.subsystem.ems.Event handOverEvent()"),
	new java.rmi.server.Operation("java.lang.String hello(java.lang.String)"),
	new java.rmi.server.Operation("boolean nextEventIsAvailable()"),
	new java.rmi.server.Operation("void publish(com.ibm.sdwb.bps.subsystem.ems.Event)"),
	new java.rmi.server.Operation("com.ibm.sdwb.bps.subsystem.ems.Registration resubscribeAll()[]"),
	new java.rmi.server.Operation("void setGui(com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface)"),
	new java.rmi.server.Operation("void subscribeEvent(com.ibm.sdwb.bps.subsystem.ems.Registration)"),
	new java.rmi.server.Operation("java.lang.String toLongString()"),
	new java.rmi.server.Operation("void unsubscribeEvent(com.ibm.sdwb.bps.subsystem.ems.Registration, boolean)")
    };
    
    /**
     * Checked only when the caller sends an operation index rather than a method hash.
     */
    private static final long interfaceHash = -943745848031233953L;
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
        throws java.lang.Exception
    {
	// A negative opnum means the caller named the method by a per-method hash. Each known hash
	// maps to one index; any other hash is rejected with UnmarshalException.
	if (opnum < 0) {
	    if (hash == 5585035258558556995L) {
		opnum = 0;
	    }
	    else if (hash == 6317137956467216454L) {
		opnum = 1;
	    }
	    else if (hash == -467448271271111116L) {
		opnum = 2;
	    }
	    else if (hash == -5976794856777945295L) {
		opnum = 3;
	    }
	    else if (hash == 405330489887756124L) {
		opnum = 4;
	    }
	    else if (hash == 8581381300452025667L) {
		opnum = 5;
	    }
	    else if (hash == 1412335458633096120L) {
		opnum = 6;
	    }
	    else if (hash == 2329537630678304179L) {
		opnum = 7;
	    }
	    else if (hash == -3513876724254346798L) {
		opnum = 8;
	    }
	    else if (hash == -4809138262189142911L) {
		opnum = 9;
	    }
	    else if (hash == 1751200021946902811L) {
		opnum = 10;
	    }
	    else {
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	}
	else {
	    // An index-based call must carry this interface hash; otherwise SkeletonMismatchException
	    // is thrown before anything is read.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}

	// The exported object must be a Subscriber, or the cast fails with ClassCastException.
	Subscriber server = (Subscriber) obj;
	switch (opnum) {
	case 0:
	    {
		// Implementation of "void finish()"
		theCall.releaseInputStream();
		// With no arguments, the input stream is released before the call. Exceptions thrown by
		// the Subscriber method leave dispatch unchanged, and getResultStream(true) marks a normal
		// return with no value.
		server.finish();
		try {
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    // Only I/O errors while writing the reply become MarshalException.
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 1:
	    {
		// Implementation of "java.lang.String getName()"
		theCall.releaseInputStream();
		java.lang.String $result = server.getName();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    // The name is sent as a serialized object, so null is written as null.
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 2:
	    {
		// Implementation of "com.ibm.sdwb.bps.subsystem.ems.Event handOverEvent()"
		theCall.releaseInputStream();
		// Returns whatever the Subscriber's handOverEvent hands over.
		com.ibm.sdwb.bps.subsystem.ems.Event $result = server.handOverEvent();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 3:
	    {
		// Implementation of "java.lang.String hello(java.lang.String)"
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    // Reads the single String argument; I/O and class-loading errors both become
		    // UnmarshalException.
		    $param_String_1 = (java.lang.String) in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    // The input stream is released even when reading fails, and always before the server
		    // method runs.
		    theCall.releaseInputStream();
		}
		// The hello method is reached through the Subscriber reference.
		java.lang.String $result = server.hello($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 4:
	    {
		// Implementation of "boolean nextEventIsAvailable()"
		theCall.releaseInputStream();
		boolean $result = server.nextEventIsAvailable();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    // The boolean is written as a primitive, not as an object.
		    out.writeBoolean($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 5:
	    {
		// Implementation of "void publish(com.ibm.sdwb.bps.subsystem.ems.Event)"
		com.ibm.sdwb.bps.subsystem.ems.Event $param_Event_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    // The event is deserialized before publish runs, so a class the receiver cannot load
		    // fails here, not inside publish.
		    $param_Event_1 = (com.ibm.sdwb.bps.subsystem.ems.Event) in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    theCall.releaseInputStream();
		}
		// A RemoteException from publish, for instance after finish, propagates back to the remote
		// caller.
		server.publish($param_Event_1);
		try {
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 6:
	    {
		// Implementation of "com.ibm.sdwb.bps.subsystem.ems.Registration resubscribeAll()[]"
		theCall.releaseInputStream();
		// The whole Registration array is written as one serialized object.
		com.ibm.sdwb.bps.subsystem.ems.Registration[] $result = server.resubscribeAll();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 7:
	    {
		// Implementation of "void setGui(com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface)"
		com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface $param_SubscriberTestInterface_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    // The argument arrives as a SubscriberTestInterface reference, and setGui stores it as
		    // the mirror.
		    $param_SubscriberTestInterface_1 = (com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface) in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    theCall.releaseInputStream();
		}
		server.setGui($param_SubscriberTestInterface_1);
		try {
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 8:
	    {
		// Implementation of "void subscribeEvent(com.ibm.sdwb.bps.subsystem.ems.Registration)"
		com.ibm.sdwb.bps.subsystem.ems.Registration $param_Registration_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_Registration_1 = (com.ibm.sdwb.bps.subsystem.ems.Registration) in.readObject();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    theCall.releaseInputStream();
		}
		// Only the one-argument overload is remote, so the queued path runs with
		// evenDuringShutdown false.
		server.subscribeEvent($param_Registration_1);
		try {
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 9:
	    {
		// Implementation of "java.lang.String toLongString()"
		theCall.releaseInputStream();
		java.lang.String $result = server.toLongString();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	case 10:
	    {
		// Implementation of "void unsubscribeEvent(com.ibm.sdwb.bps.subsystem.ems.Registration, boolean)"
		com.ibm.sdwb.bps.subsystem.ems.Registration $param_Registration_1;
		boolean $param_boolean_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    // Arguments are read in the order the caller wrote them: the Registration object
		    // first, then the boolean as a primitive.
		    $param_Registration_1 = (com.ibm.sdwb.bps.subsystem.ems.Registration) in.readObject();
		    $param_boolean_2 = in.readBoolean();
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		}
		finally {
		    theCall.releaseInputStream();
		}
		// Runs the exact or subset unsubscribe exactly as a local call would.
		server.unsubscribeEvent($param_Registration_1, $param_boolean_2);
		try {
		    theCall.getResultStream(true);
		}
		catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }

	default:
	    // Reached for an index outside 0 to 10 when the caller sent an index rather than a hash.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy, so callers cannot change the shared static array.
	return operations.clone();
    }
}

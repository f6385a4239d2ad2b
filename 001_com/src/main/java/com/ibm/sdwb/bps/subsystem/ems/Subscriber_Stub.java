/*
 * Client-side proxy that forwards each call on ClientInterface, SubscriberTestInterface and
 * SubscriberInterface over Java RMI to a remote subscriber object held in the inherited ref. Every
 * method picks one of two call protocols using the static useNewInvoke flag, which the static
 * initializer sets once when the class loads. On the reflection path it hands ref a Method, an
 * argument array and a per-method long; on the older path it opens a RemoteCall by operation
 * index, marshals arguments and the result itself, and releases the call with done. Both paths map
 * failures the same way: runtime and remote exceptions pass through, other checked exceptions
 * become UnexpectedException.
 */
package com.ibm.sdwb.bps.subsystem.ems;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class Subscriber_Stub 
    extends RemoteStub 
    implements SubscriberInterface, SubscriberTestInterface, ClientInterface
{
    /**
     * Each entry's position is the operation number that the older protocol passes to newCall, and
     * the methods below hard-code the indices 0 to 10. Entries are sorted by method name, so
     * inserting or reordering one shifts every later index and sends calls to the wrong remote
     * method.
     */
    private static final Operation[] operations = {
	new Operation("void finish()"),
	new Operation("java.lang.String getName()"),
	new Operation("com.ibm.sdwb.bps.subsystem.ems.Event handOverEvent()"),
	new Operation("java.lang.String hello(java.lang.String)"),
	new Operation("boolean nextEventIsAvailable()"),
	new Operation("void publish(com.ibm.sdwb.bps.subsystem.ems.Event)"),
	new Operation("com.ibm.sdwb.bps.subsystem.ems.Registration resubscribeAll()[]"),
	new Operation("void setGui(com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface)"),
	new Operation("void subscribeEvent(com.ibm.sdwb.bps.subsystem.ems.Registration)"),
	new Operation("java.lang.String toLongString()"),
	new Operation("void unsubscribeEvent(com.ibm.sdwb.bps.subsystem.ems.Registration, boolean)")
    };
    
    /**
     * Passed to every older-protocol newCall together with the operation index; the reflection
     * path never reads it.
     */
    private static final long interfaceHash = -943745848031233953L;
    private static final long serialVersionUID = 2L;

    /**
     * Written only in the static block: true once the four-argument RemoteRef.invoke exists and
     * all eleven Method lookups succeed, otherwise false.
     */
    private static boolean useNewInvoke;
    /**
     * These Method fields are read only when useNewInvoke is true. Each is looked up on the
     * interface that declares it, ClientInterface or SubscriberTestInterface, not on this class.
     */
    private static java.lang.reflect.Method $method_finish_0;
    private static java.lang.reflect.Method $method_getName_1;
    private static java.lang.reflect.Method $method_handOverEvent_2;
    private static java.lang.reflect.Method $method_hello_3;
    private static java.lang.reflect.Method $method_nextEventIsAvailable_4;
    private static java.lang.reflect.Method $method_publish_5;
    private static java.lang.reflect.Method $method_resubscribeAll_6;
    private static java.lang.reflect.Method $method_setGui_7;
    private static java.lang.reflect.Method $method_subscribeEvent_8;
    private static java.lang.reflect.Method $method_toLongString_9;
    private static java.lang.reflect.Method $method_unsubscribeEvent_10;
    static {
	try {
	    // the 1.2 stub protocol is used only if RemoteRef offers invoke(Remote, Method, Object[], long)
	    Class remoteRef = classForName("java.rmi.server.RemoteRef");
	    Class[] params = new Class[4];
	    params[0] = classForName("java.rmi.Remote");
	    params[1] = classForName("java.lang.reflect.Method");
	    params[2] = classForName("[Ljava.lang.Object;");
	    params[3] = Long.TYPE;
	    // The returned Method is discarded; the lookup only probes for the newer invoke and throws
	    // NoSuchMethodException, jumping to the catch, when it is absent.
	    remoteRef.getMethod("invoke", params);

	    // A null parameter array makes getMethod look up a method with no parameters.
	    params = null;

	    Class remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.ClientInterface");
	    $method_finish_0 = remoteInterface.getMethod("finish", params);
	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface");
	    $method_getName_1 = remoteInterface.getMethod("getName", params);
	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface");
	    $method_handOverEvent_2 = remoteInterface.getMethod("handOverEvent", params);
	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.ClientInterface");
	    params = new Class[1];
	    params[0] = classForName("java.lang.String");
	    $method_hello_3 = remoteInterface.getMethod("hello", params);

	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface");
	    params = null;
	    $method_nextEventIsAvailable_4 = remoteInterface.getMethod("nextEventIsAvailable", params);

	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.ClientInterface");
	    params = new Class[1];
	    params[0] = classForName("com.ibm.sdwb.bps.subsystem.ems.Event");
	    $method_publish_5 = remoteInterface.getMethod("publish", params);

	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.ClientInterface");
	    params = null;
	    $method_resubscribeAll_6 = remoteInterface.getMethod("resubscribeAll", params);

	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface");
	    params = new Class[1];
	    params[0] = classForName("com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface");
	    $method_setGui_7 = remoteInterface.getMethod("setGui", params);

	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface");
	    // Overwrites the single slot of the array built for setGui, so this lookup asks for
	    // subscribeEvent(Registration).
	    params[0] = classForName("com.ibm.sdwb.bps.subsystem.ems.Registration");
	    $method_subscribeEvent_8 = remoteInterface.getMethod("subscribeEvent", params);

	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface");
	    params = null;
	    $method_toLongString_9 = remoteInterface.getMethod("toLongString", params);

	    remoteInterface = classForName("com.ibm.sdwb.bps.subsystem.ems.SubscriberTestInterface");
	    params = new Class[2];
	    params[0] = classForName("com.ibm.sdwb.bps.subsystem.ems.Registration");
	    // Boolean.TYPE is the primitive boolean, matching the signature
	    // unsubscribeEvent(Registration, boolean); Boolean.class would not match and would drop
	    // every method to the older protocol.
	    params[1] = Boolean.TYPE;
	    $method_unsubscribeEvent_10 = remoteInterface.getMethod("unsubscribeEvent", params);
	    useNewInvoke = true;
	} catch (java.lang.NoSuchMethodException e) {
	    useNewInvoke = false;
	}
    }
    
    /**
     * RemoteObject's no-argument constructor leaves ref null. An instance made this way needs its
     * reference restored, as deserialization does, before any remote method is called.
     */
    public Subscriber_Stub() {}
    
    /**
     * Every remote method below goes through the reference given here.
     */
    public Subscriber_Stub(RemoteRef paramRemoteRef) {
	super(paramRemoteRef);
    }
    
    /**
     * Converts the checked ClassNotFoundException into an Error so the static initializer's catch
     * does not have to handle it.
     */
    static Class classForName(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public void finish()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// No arguments are sent, so null stands for the argument array. The result of a void
		// method is ignored.
		ref.invoke(this, $method_finish_0, null, 5585035258558556995L
			   );
	    } else {
		// Older protocol order: newCall, invoke, then done. Nothing is read back for a void
		// method, so done follows invoke directly.
		RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public String getName()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_getName_1, null, 
                                            6317137956467216454L
				      );
		// The reply arrives as Object and is cast; a null remote result is returned as null, and a
		// reply of another type raises ClassCastException, which is rethrown as a
		// RuntimeException.
		return ((String)$result);
	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
		ref.invoke(remoteCall);
		// Both ways of failing to read the reply become UnmarshalException, and done runs in
		// finally so the call is released even when unmarshalling fails.
		Object object = null;
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    object = objectInput.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(remoteCall);
		}
		return ((String)object);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public Event handOverEvent()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_handOverEvent_2, null, 
                                            -467448271271111116L
				   );
		// Same reply handling as getName, cast to Event instead.
		return ((Event)$result);
	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
		ref.invoke(remoteCall);
		Object object = null;
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    object = objectInput.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(remoteCall);
		}
		return ((Event)object);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public String hello(String $param_String_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The reflection path takes arguments as an Object array in declared order.
		Object[] args = new Object[1];
		args[0] = $param_String_1;
		Object $result = ref.invoke(this, $method_hello_3, args, -5976794856777945295L);
		return ((String)$result);
	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    // Arguments must be written before invoke, since invoke sends the call; a write
		    // failure becomes MarshalException and the call is never sent.
		    objectOutput.writeObject($param_String_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(remoteCall);
		Object object = null;
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    object = objectInput.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(remoteCall);
		}
		return ((String)object);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public boolean nextEventIsAvailable()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_nextEventIsAvailable_4, null, 
                                            405330489887756124L
				      );

		// On the reflection path a primitive return arrives boxed and is unboxed here; a null
		// reply would throw NullPointerException, which is rethrown unchanged.
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 4, interfaceHash);
		ref.invoke(remoteCall);
		boolean bool;
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    // The older path reads a raw boolean rather than an object, and readBoolean cannot
		    // throw ClassNotFoundException, so only IOException is mapped.
		    bool = objectInput.readBoolean();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(remoteCall);
		}
		return bool;
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public void publish(Event $param_Event_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object[] args = new Object[1];
		// Passed as-is in the argument array; the event travels by serialization, so changes made
		// on the remote side do not reach this caller's instance.
		args[0] = $param_Event_1;
		ref.invoke(this, $method_publish_5, args, 8581381300452025667L
				      );
	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 5, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    // The whole Event is written through object serialization before the call is sent.
		    objectOutput.writeObject($param_Event_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public Registration[] resubscribeAll()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, $method_resubscribeAll_6, null, 
                                            1412335458633096120L
				      );
		// The returned array is cast directly to Registration[]; an empty array or null from the
		// remote side is passed back as is.
		return ((Registration[]) $result);
	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 6, interfaceHash);
		ref.invoke(remoteCall);
		Object object = null;
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    object = objectInput.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(remoteCall);
		}
		return ((Registration[])object);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public void setGui(SubscriberTestInterface $param_SubscriberTestInterface_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object[] args = new Object[1];
		// If the argument is an exported remote object, RMI marshals its stub rather than a copy,
		// so the remote side can call back into it.
		args[0] = $param_SubscriberTestInterface_1;
		ref.invoke(this, $method_setGui_7, args, 2329537630678304179L
				      );
	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 7, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject($param_SubscriberTestInterface_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}

		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public void subscribeEvent(Registration $param_Registration_1)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object[] args = new Object[1];
		args[0] = $param_Registration_1;
		ref.invoke(this, $method_subscribeEvent_8, args, -3513876724254346798L
				      );
	    } else {
		// Operation index 8 must stay aligned with the subscribeEvent entry in operations.
		RemoteCall remoteCall = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    objectOutput.writeObject($param_Registration_1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(remoteCall);
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public String toLongString()
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Same pattern as getName for another String-returning method with no parameters.
		Object $result = ref.invoke(this, $method_toLongString_9, null, -4809138262189142911L);
		return ((String)$result);
	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 9, interfaceHash);
		ref.invoke(remoteCall);
		Object object = null;
		try {
		    ObjectInput objectInput = remoteCall.getInputStream();
		    object = objectInput.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(remoteCall);
		}
		// The cast mirrors the reflection branch, so both protocols give the caller the same type.
		return ((String)object);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }

    public void unsubscribeEvent(Registration $param_Registration_1, boolean $param_boolean_2)
	throws java.rmi.RemoteException
    {
	try {
	    if (useNewInvoke) {
		Object[] args = new Object[2];
		args[0] = $param_Registration_1;
		// A primitive cannot go into Object[], so the flag is boxed into one of the two shared
		// Boolean constants.
		args[1] = $param_boolean_2 ? Boolean.TRUE : Boolean.FALSE;
		ref.invoke(this, $method_unsubscribeEvent_10, args, 1751200021946902811L
				      );

	    } else {
		RemoteCall remoteCall = ref.newCall(this, operations, 10, interfaceHash);
		try {
		    ObjectOutput objectOutput = remoteCall.getOutputStream();
		    // The Registration goes first and the raw boolean second; the receiving side must read
		    // them in this same order.
		    objectOutput.writeObject($param_Registration_1);
		    objectOutput.writeBoolean($param_boolean_2);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		ref.invoke(remoteCall);
		// No result is read for this void call, so done follows invoke directly, as in finish.
		ref.done(remoteCall);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}

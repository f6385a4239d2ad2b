/*
 * Client-side proxy that turns each call on ServerInterface and ServerTestInterface into a Java
 * RMI remote invocation through the inherited RemoteRef held in ref. A static initializer checks
 * once whether RemoteRef offers the reflective invoke(Remote, Method, Object[], long). If it does,
 * the initializer resolves one Method object per remote method. The shared flag useNewInvoke then
 * picks, on every call, between that reflective path and a stream path built from the operations
 * array and interfaceHash. All methods share one exception policy: runtime, remote and declared
 * checked exceptions pass through, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.ibm.sdwb.bps.subsystem.ems;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.AlreadyBoundException;
import java.rmi.MarshalException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Declared final and Remote so it can be handed to clients in place of the server object; each
 * method pairs by index with one entry of the operations array and with one of the Method fields.
 */
public final class Server_Stub
    extends RemoteStub
    implements ServerInterface,ServerTestInterface,Remote 
{
    /**
     * Stubs travel between JVMs by serialization, so this value must match the class on the peer
     * that deserializes it; changing it makes peers holding the other value reject the stream.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Reflective handles for the new invoke path, one per remote method, numbered in the same
     * order as the operations array; they are assigned only in the static initializer and stay
     * null for any lookup that did not complete.
     */
    private static java.lang.reflect.Method $method_addClient_0;
    private static java.lang.reflect.Method $method_addClientMakeName_1;
    private static java.lang.reflect.Method $method_finish_2;
    private static java.lang.reflect.Method $method_hello_3;
    private static java.lang.reflect.Method $method_publish_4;
    /**
     * removeClient is overloaded, so index 5 takes a ClientInterface and index 6 a String; only
     * the parameter list given to getMethod tells the two apart.
     */
    private static java.lang.reflect.Method $method_removeClient_5;
    private static java.lang.reflect.Method $method_removeClient_6;
    private static java.lang.reflect.Method $method_replaceClient_7;
    private static java.lang.reflect.Method $method_setGui_8;
    private static java.lang.reflect.Method $method_subscribeEvent_9;
    private static java.lang.reflect.Method $method_subscribeRegistration_10;
    private static java.lang.reflect.Method $method_toLongString_11;
    private static java.lang.reflect.Method $method_unsubscribeEvent_12;
    private static java.lang.reflect.Method $method_unsubscribeRegistration_13;
    
    static {
	// useNewInvoke is declared further down without an initializer; giving it one would reset it
	// after this block, because static initializers run in textual order.
	try {
	    // If this RemoteRef lacks the four-argument invoke, getMethod throws
	    // NoSuchMethodException, control jumps to the catch and every call uses the stream path.
	    Class c = loadClass("java.rmi.server.RemoteRef");
	    c.getMethod("invoke", new Class[] {
		loadClass("java.rmi.Remote"),
		loadClass("java.lang.reflect.Method"),
		loadClass("[Ljava.lang.Object;"),
		Long.TYPE
	    });
	    // Set before the lookups below, so a NoSuchMethodException from any of them also lands in
	    // the catch and switches back to the stream path, even when some Method fields were
	    // already filled.
	    useNewInvoke = true;
	    // Each lookup goes through the interface that declares or inherits the method; naming the
	    // wrong one makes getMethod throw and silently switches the whole stub to the stream path.
	    $method_addClient_0 = ServerInterface.class.getMethod("addClient", new Class[] {
		loadClass("java.lang.String"),
		loadClass("com.ibm.sdwb.bps.subsystem.ems.ClientInterface")
	    });
	    $method_addClientMakeName_1 = ServerInterface.class.getMethod("addClientMakeName", new Class[] {
		loadClass("java.lang.String"),
		loadClass("com.ibm.sdwb.bps.subsystem.ems.ClientInterface")
	    });
	    // finish takes a primitive boolean, so Boolean.TYPE, not Boolean.class, is required for
	    // the lookup to match.
	    $method_finish_2 = ServerTestInterface.class.getMethod("finish", new Class[] {
		Boolean.TYPE
	    });
	    $method_hello_3 = ServerTestInterface.class.getMethod("hello", new Class[] {
		loadClass("java.lang.String")
	    });
	    $method_publish_4 = ServerInterface.class.getMethod("publish", new Class[] {
		loadClass("com.ibm.sdwb.bps.subsystem.ems.Event")
	    });
	    $method_removeClient_5 = ServerInterface.class.getMethod("removeClient", new Class[] {
		loadClass("com.ibm.sdwb.bps.subsystem.ems.ClientInterface")
	    });
	    $method_removeClient_6 = ServerInterface.class.getMethod("removeClient", new Class[] {
		loadClass("java.lang.String")
	    });
	    $method_replaceClient_7 = ServerInterface.class.getMethod("replaceClient", new Class[] {
		loadClass("java.lang.String"),
		loadClass("com.ibm.sdwb.bps.subsystem.ems.ClientInterface")
	    });
	    $method_setGui_8 = ServerTestInterface.class.getMethod("setGui", new Class[] {
		loadClass("com.ibm.sdwb.bps.subsystem.ems.ServerInterface")
	    });
	    $method_subscribeEvent_9 = ServerInterface.class.getMethod("subscribeEvent", new Class[] {
		loadClass("com.ibm.sdwb.bps.subsystem.ems.Registration")
	    });
	    $method_subscribeRegistration_10 = ServerInterface.class.getMethod("subscribeRegistration", new Class[] {
		loadClass("com.ibm.sdwb.bps.subsystem.ems.Registration")
	    });
	    $method_toLongString_11 = ServerTestInterface.class.getMethod("toLongString", new Class[] {
	    });
	    // unsubscribeEvent and unsubscribeRegistration take a primitive boolean as their second
	    // parameter, so Boolean.TYPE is used here too.
	    $method_unsubscribeEvent_12 = ServerInterface.class.getMethod("unsubscribeEvent", new Class[] {
		loadClass("com.ibm.sdwb.bps.subsystem.ems.Registration"),
		Boolean.TYPE
	    });
	    $method_unsubscribeRegistration_13 = ServerInterface.class.getMethod("unsubscribeRegistration", new Class[] {
		loadClass("com.ibm.sdwb.bps.subsystem.ems.Registration"),
		Boolean.TYPE
	    });
	} catch (NoSuchMethodException nsme) {
	    // Only NoSuchMethodException is caught; a missing class raises NoClassDefFoundError from
	    // loadClass, which fails class initialization instead of falling back.
	    useNewInvoke = false;
	}
    }
    
    /* ----- begin interface using operation array ------- */
    private static boolean useNewInvoke;
    
    /**
     * Sent with every RemoteCall on the stream path so the server side can check that both ends
     * agree on this set of operations; the reflective path does not use it.
     */
    private static final long interfaceHash = 1337937521851476564l;
    
    /**
     * The position in this array is the operation number passed to newCall, from 0 for addClient
     * to 13 for unsubscribeRegistration; reordering or inserting entries would make the server
     * dispatch to a different method.
     */
    private static final Operation[] operations = {
	new Operation("void addClient(java.lang.String, com.ibm.sdwb.bps.subsystem.ems.ClientInterface)"),
	new Operation("java.lang.String addClientMakeName(java.lang.String, com.ibm.sdwb.bps.subsystem.ems.ClientInterface)"),
	new Operation("void finish(boolean)"),
	new Operation("java.lang.String hello(java.lang.String)"),
	new Operation("void publish(com.ibm.sdwb.bps.subsystem.ems.Event)"),
	new Operation("void removeClient(com.ibm.sdwb.bps.subsystem.ems.ClientInterface)"),
	new Operation("void removeClient(java.lang.String)"),
	new Operation("com.ibm.sdwb.bps.subsystem.ems.Registration replaceClient(java.lang.String, com.ibm.sdwb.bps.subsystem.ems.ClientInterface)[]"),
	new Operation("void setGui(com.ibm.sdwb.bps.subsystem.ems.ServerInterface)"),
	new Operation("void subscribeEvent(com.ibm.sdwb.bps.subsystem.ems.Registration)"),
	new Operation("java.util.Vector subscribeRegistration(com.ibm.sdwb.bps.subsystem.ems.Registration)"),
	new Operation("java.lang.String toLongString()"),
	new Operation("void unsubscribeEvent(com.ibm.sdwb.bps.subsystem.ems.Registration, boolean)"),
	new Operation("void unsubscribeRegistration(com.ibm.sdwb.bps.subsystem.ems.Registration, boolean)")
    };
    /* ----- end interface using operation array ------- */
    
    // constructors
    public Server_Stub() {
	// Passes no RemoteRef to the superclass, so the calls below rely on ref being restored
	// elsewhere, as when a stub is deserialized.
	super();
    }
    
    public Server_Stub(RemoteRef ref) {
	// Every method below reaches the server through this reference, via the inherited ref field.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of addClient(String, ClientInterface)
    public void addClient(String argName, ClientInterface argCallback)
        throws AlreadyBoundException, RemoteException
    {
        try {		
	    // Reflective path: arguments travel as an Object array, and the long literal is this
	    // method's hash, which the server uses to choose the method; it must equal the server
	    // side's value for the same signature.
	    if (useNewInvoke) {
		ref.invoke(this, $method_addClient_0, new Object[] {
		    argName, 
		    argCallback
		}, -8339215593842424418l);
	    } else {
            // Stream path: 0 is addClient's position in operations.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {			
		ObjectOutput out = call.getOutputStream();
		// Arguments are written in the order the server reads them back, name first, then
		// callback.
		out.writeObject(argName);
		out.writeObject(argCallback);
	    }
	    catch (IOException ex) {
		// MarshalException is a RemoteException, so it leaves through the RemoteException catch
		// below unwrapped.
		throw new MarshalException("error marshalling arguments", ex);
	    }				
            ref.invoke(call);
            // Releases the call; it is reached only when invoke returned normally.
            ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            // Catch order matters: the specific types must precede the final catch of Exception,
            // or they would be wrapped in UnexpectedException.
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (AlreadyBoundException ex) {
            // addClient declares AlreadyBoundException, so a server-side one reaches the caller
            // unchanged.
            throw ex;
        }
        catch (Exception ex) {
            // Any other checked exception cannot pass this method's throws clause; the reflective
            // invoke declares Exception, so this case is reachable and gets wrapped.
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of addClientMakeName(String, ClientInterface)
    public String addClientMakeName(String argName, ClientInterface argCallback)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// The reply is cast to String; a reply of another type raises ClassCastException, which
		// leaves through the RuntimeException catch.
		return (String) ref.invoke(this, $method_addClientMakeName_1, new Object[] {
		    argName,
		    argCallback
		}, 5285052386646479034l);
	    } else {
		// Index 1 selects addClientMakeName in operations.
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argName);
		    out.writeObject(argCallback);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		try {
		    // The reply is read only after invoke has sent the call and the server has answered.
		    ObjectInput in = call.getInputStream();
		    Object obj = in.readObject();
		    return (String) obj;
		}
		catch (IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		}
		catch (ClassNotFoundException ex) {
		    // A reply whose class cannot be loaded here is reported the same way as a stream
		    // error.
		    throw new UnmarshalException("error unmarshalling return", ex);
	  	}
		finally {
		    // In finally, so the call is released whether reading the reply succeeds or fails.
		    ref.done(call);
		}
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of finish(boolean)
    public void finish(boolean argSilent)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// The primitive is boxed for the Object array; finish(true) sends a Boolean holding true.
		ref.invoke(this, $method_finish_2, new Object[] {
		    new Boolean(argSilent)
		}, -3621800158648008725l);
	    } else {
		// Index 2 selects finish.
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    // The stream path writes the raw boolean rather than an object, so the server must
		    // read it with readBoolean at this position.
		    out.writeBoolean(argSilent);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of hello(String)
    public String hello(String argClientName)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// Same reflective pattern as addClientMakeName, with one argument and the reply cast to
		// String.
		return (String) ref.invoke(this, $method_hello_3, new Object[] {
		    argClientName
		}, -5976794856777945295l);
	    } else {
		// Index 3 selects hello.
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argClientName);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object obj = in.readObject();
		    return (String) obj;
		}
		catch (IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		}
		catch (ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
	  	}
		finally {
		    // Releases the call even when reading the reply fails.
		    ref.done(call);
		}
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of publish(Event)
    public void publish(Event eventArg)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// publish has no return value, so the invoke result is ignored.
		ref.invoke(this, $method_publish_4, new Object[] {
		    eventArg
		}, 8581381300452025667l);
	    } else {
		// Index 4 selects publish.
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(eventArg);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of removeClient(ClientInterface)
    public void removeClient(ClientInterface argCallback)
        throws NotBoundException, RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// This hash differs from the String overload's, which is how the server tells the two
		// removeClient methods apart on this path.
		ref.invoke(this, $method_removeClient_5, new Object[] {
		    argCallback
		}, 3844733080780319557l);
	    } else {
		// Index 5 selects the ClientInterface overload.
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argCallback);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (NotBoundException ex) {
            // removeClient declares NotBoundException, so it passes through unwrapped.
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of removeClient(String)
    public void removeClient(String argName)
        throws NotBoundException, RemoteException
    {
        try {		
	    if (useNewInvoke) {
		ref.invoke(this, $method_removeClient_6, new Object[] {
		    argName
		}, -7656797404150717083l);
	    } else {
		// Index 6 selects the String overload; swapping it with 5 would send a name where a
		// callback is expected.
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argName);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (NotBoundException ex) {
            // As in the other overload, NotBoundException reaches the caller unchanged.
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of replaceClient(String, ClientInterface)
    public Registration[] replaceClient(String argName, ClientInterface argCallback)
        throws NotBoundException, RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// The server's reply is cast to an array of Registration; a null reply casts to null.
		return (Registration[]) ref.invoke(this, $method_replaceClient_7, new Object[] {
		    argName,
		    argCallback
		}, 903922576351878258l);
	    } else {
		// Index 7 selects replaceClient.
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argName);
		    out.writeObject(argCallback);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object obj = in.readObject();
		    return (Registration[]) obj;
		}
		catch (IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		}
		catch (ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
	  	}
		finally {
		    // Releases the call in every outcome of the read.
		    ref.done(call);
		}
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (NotBoundException ex) {
            // replaceClient also declares NotBoundException, rethrown as is.
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of setGui(ServerInterface)
    public void setGui(ServerInterface argWindow)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// The argument is itself a ServerInterface and is written like any other argument object.
		ref.invoke(this, $method_setGui_8, new Object[] {
		    argWindow
		}, 8785714107098310461l);
	    } else {
		// Index 8 selects setGui.
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argWindow);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of subscribeEvent(Registration)
    public void subscribeEvent(Registration argReg)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// Void method, so the invoke result is ignored.
		ref.invoke(this, $method_subscribeEvent_9, new Object[] {
		    argReg
		}, -3513876724254346798l);
	    } else {
		// Index 9 selects subscribeEvent.
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argReg);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of subscribeRegistration(Registration)
    public Vector subscribeRegistration(Registration argReg)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// The reply is cast to a raw Vector; its element types are whatever the server put in.
		return (Vector) ref.invoke(this, $method_subscribeRegistration_10, new Object[] {
		    argReg
		}, -6154907984039544918l);
	    } else {
		// Index 10 selects subscribeRegistration.
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argReg);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object obj = in.readObject();
		    return (Vector) obj;
		}
		catch (IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		}
		catch (ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
	  	}
		finally {
		    // Releases the call even when the Vector cannot be read.
		    ref.done(call);
		}
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of toLongString()
    public String toLongString()
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// With no arguments, null is passed in place of the argument array.
		return (String) ref.invoke(this, $method_toLongString_11, null, -4809138262189142911l);
	    } else {
		// Index 11 selects toLongString; with nothing to marshal, no output stream is opened and
		// the call goes straight to invoke.
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
	    ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object obj = in.readObject();
		    return (String) obj;
		}
		catch (IOException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
		}
		catch (ClassNotFoundException ex) {
		    throw new UnmarshalException("error unmarshalling return", ex);
	  	}
		finally {
		    // Releases the call whether or not the reply was read.
		    ref.done(call);
		}
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of unsubscribeEvent(Registration, boolean)
    public void unsubscribeEvent(Registration argReg, boolean argSilent)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		// The boolean is boxed; the Registration goes first, matching the declared parameter
		// order.
		ref.invoke(this, $method_unsubscribeEvent_12, new Object[] {
		    argReg,
		    new Boolean(argSilent)
		}, 1751200021946902811l);
	    } else {
		// Index 12 selects unsubscribeEvent.
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argReg);
		    // Object first, then the raw boolean; the server must read them in this same order and
		    // with the same primitive read.
		    out.writeBoolean(argSilent);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    // implementation of unsubscribeRegistration(Registration, boolean)
    public void unsubscribeRegistration(Registration argReg, boolean argSilent)
        throws RemoteException
    {
        try {		
	    if (useNewInvoke) {
		ref.invoke(this, $method_unsubscribeRegistration_13, new Object[] {
		    argReg,
		    new Boolean(argSilent)
		}, 574547995695677152l);
	    } else {
		// Index 13, the last entry, selects unsubscribeRegistration.
		RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		try {			
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(argReg);
		    // As in unsubscribeEvent, the raw boolean follows the object and must be read back
		    // with readBoolean.
		    out.writeBoolean(argSilent);
		}
		catch (IOException ex) {
		    throw new MarshalException("error marshalling arguments", ex);
		}				
		ref.invoke(call);
		ref.done(call);
	    }
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (RemoteException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new UnexpectedException("undeclared checked exception", ex);
        }
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the static initializer
     * can call it without a catch; names are in binary form, so "[Ljava.lang.Object;" yields the
     * class of Object[].
     */
    static Class loadClass(String className){
	try {
	    return Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
	    // Only the message is carried over, not the original exception as a cause.
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
}

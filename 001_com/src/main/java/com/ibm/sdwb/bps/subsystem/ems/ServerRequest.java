/*
 * Records one call to the EMS server as a method code plus its arguments, so the call can be
 * stored and replayed later through issueRequest against a ServerInterface. Each constructor
 * accepts only the codes that fit its argument types and throws IllegalArgumentException for any
 * other code. issueRequest then switches on the stored code and calls the matching server method.
 * Publisher builds PUBLISH and UNSUBSCRIBE_REGISTRATION requests when its call to the server
 * throws RemoteException.
 */
package com.ibm.sdwb.bps.subsystem.ems;

import java.io.Serializable;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**

request to the EMS server, kept so it can be issued later

@see Client
@see PublisherInterface

*/

public class ServerRequest implements Serializable
{
	/**
	 * Method codes start at 1 and double as indexes into _methodStrings_, whose slot 0 is a
	 * placeholder; for example, PUBLISH (5) maps to "publish".
	 */
	public static final int	ADD_CLIENT		=1;
	public static final int	REMOVE_CLIENT		=2;
	public static final int	SUBSCRIBE_EVENT		=3;
	public static final int	UNSUBSCRIBE_EVENT	=4;
	public static final int	PUBLISH			=5;
	public static final int	SUBSCRIBE_REGISTRATION	=6;
	public static final int	UNSUBSCRIBE_REGISTRATION =7;
	public static final int	HELLO			=8;

        /**
         * getMethodName indexes this array directly by method_, so each new code needs a matching
         * entry at the same position.
         */
        protected static final String[] _methodStrings_  = {
		"element 0, uninitialized",
		"addClient",
		"removeClient",
		"subscribeEvent",
		"unsubscribeEvent",
		"publish",
		"subscribeRegistration",
		"unsubscribeRegistration",
		"hello"
	};

	protected int			method_;
	protected String		s_;
	protected ClientInterface	ci_;
	protected Registration		r_;
	protected boolean		b_;
	protected Event		e_;


	public ServerRequest(int m, String n, ClientInterface ci)
				throws IllegalArgumentException
	{
	   if (m != ADD_CLIENT)
		throw new IllegalArgumentException();
	   method_ = m;
	   s_ = n;
	   ci_ = ci;
	}

	/**
	 * REMOVE_CLIENT can be built from a ClientInterface here or from a name via the String
	 * constructor; issueRequest picks between the two server calls by whether ci_ is null.
	 */
	public ServerRequest(int m, ClientInterface ci)
				throws IllegalArgumentException
	{
	   if (m != REMOVE_CLIENT)
		throw new IllegalArgumentException();
	   method_ = m;
	   ci_ = ci;
	   s_ = null;
	}

	/**
	 * This constructor serves both REMOVE_CLIENT, where s is the client name, and HELLO, where s
	 * is the message, which is why getClientName and getMessage both return s_.
	 */
	public ServerRequest(int m, String s)
				throws IllegalArgumentException
	{
	   if (m != REMOVE_CLIENT && m!= HELLO)
		throw new IllegalArgumentException();
	   method_ = m;
	   s_ = s;
	   ci_ = null;
	}

	public ServerRequest(int m, Registration r)
				throws IllegalArgumentException
	{
	   if (m!= SUBSCRIBE_EVENT && m != SUBSCRIBE_REGISTRATION)
		throw new IllegalArgumentException();
	   method_ = m;
	   r_ = r;
	}

	public ServerRequest(int m, Registration r, boolean b)
				throws IllegalArgumentException
	{
	   if (m != UNSUBSCRIBE_EVENT && m!= UNSUBSCRIBE_REGISTRATION)
		throw new IllegalArgumentException();
	   method_ = m;
	   r_ = r;
	   b_ = b;
	}

	public ServerRequest(int m, Event e)
				throws IllegalArgumentException
	{
	   if (m != PUBLISH)
		throw new IllegalArgumentException();
	   method_ = m;
	   e_ = e;
	}


	void issueRequest(ServerInterface s)
		throws AlreadyBoundException, NotBoundException, RemoteException
	{
	   switch (method_)
	   {
	   case ADD_CLIENT:
		   s.addClient(s_, ci_);
		   break;
	   case REMOVE_CLIENT:
		   if (ci_ != null)
		      s.removeClient(ci_);
		   else
		      s.removeClient(s_);
		   break;
	   case SUBSCRIBE_EVENT:
		   s.subscribeEvent(r_);
		   break;
	   case UNSUBSCRIBE_EVENT:
		   s.unsubscribeEvent(r_, b_);
		   break;

	   case PUBLISH:
		   s.publish(e_);
		   break;

	   // After the server subscribes the registration, each returned Registration is handed to
	   // r_.who cast to PublisherInterface, so replaying this request needs r_.who to be a
	   // publisher or the cast fails.
	   case SUBSCRIBE_REGISTRATION:
		   {
			Vector newEventRegistrations =
					s.subscribeRegistration(r_);
			//
			// remember the ones we've contacted
			//
			Enumeration e = newEventRegistrations.elements();
			Registration er;
			while (e.hasMoreElements())
			{
				er = (Registration) e.nextElement();
				((PublisherInterface) r_.who).
						subscribeEvent(er);
			}
		   }
		   break;

	   case UNSUBSCRIBE_REGISTRATION:
		   s.unsubscribeRegistration(r_, b_);
		   break;

	   case HELLO:
		   s.hello(s_);
		   break;

	   }

	}





	/* queries */

	public int getMethod()
	{
		return method_;
	}

	public String getClientName()
	{
		return s_;
	}

	public String getMessage()
	{
		return s_;
	}

	public ClientInterface getClient()
	{
		return ci_;
	}

	public Registration getRegistration()
	{
		return r_;
	}

	public boolean getExact()
	{
		return b_;
	}



	public 	Event getEvent()
	{
		return e_ ;
	}



	public String getMethodName()
	{
		return _methodStrings_[method_];
	}









	public String toString()
	{
		String s = "ServerRequest(";
		switch (method_)
		{
		// Code 0 and unknown codes add no details, giving "ServerRequest( )".
		default:
		case 0:
			break;
		case ADD_CLIENT:
			s += "ADD_CLIENT, " +
				s_ + ", " + ci_;
			break;
		case REMOVE_CLIENT:
			if (ci_ != null)
				s += "REMOVE_CLIENT, " +ci_;
			else
				s += "REMOVE_CLIENT, " +s_;
			break;
		case SUBSCRIBE_EVENT:
			s += "SUBSCRIBE_EVENT, " +r_;
			break;
		case UNSUBSCRIBE_EVENT:
			s += "UNSUBSCRIBE_EVENT, " + r_ + ", " + b_;
			break;
		case PUBLISH:
			s += "PUBLISH, "+e_;
			break;
		case SUBSCRIBE_REGISTRATION:
			s += "SUBSCRIBE_REGISTRATION, " +r_;
			break;
		case UNSUBSCRIBE_REGISTRATION:
			s += "UNSUBSCRIBE_REGISTRATION, " + r_ + ", " + b_;
			break;
		case HELLO:
			s += "HELLO, "+s_;
			break;
		}
		s += " )";

		return s;
	}











}

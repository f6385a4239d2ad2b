package com.ibm.sdwb.bps.subsystem.ems;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**

client that can subscribe events and publish them
supplements Client with functionality that makes
this client survive a reboot of the EMS,
but not the other direction.

<p>
see EMS documentation for a full description

@see ClientInterface
@see PublisherInterface

*/
public class Publisher extends Client
		implements PublisherInterface, PublisherTestInterface
{
	/**
	 * Always null-checked before use; a RemoteException from the gui is ignored, so the gui can
	 * never block a subscribe, unsubscribe or resubscribe.
	 */
	PublisherTestInterface gui_;
	/**
	 * Entries whose subscriber receives this publisher's events directly. subscribeEvent adds no
	 * duplicates, as judged by Registration.equals on heading and subscriber.
	 */
	Vector eregs = new Vector();  // reverse registrations,
				      // for internal use
	Vector prregs_ = new Vector();



	/**
	 * Constructor, see documentation on Client constructor

	 * @param reincarnate see Client
	 * @param generateName see Client
	 * @param myName see Client
	 * @param emsName see Client

	 * @exception RemoteException RMI error
	 * @exception IllegalArgumentException illegal client name used
	 * @see Client
	 */
	public Publisher(boolean reincarnate, boolean generateName,
			 String myName, String emsName)
			 throws RemoteException, IllegalArgumentException
	{
		super(reincarnate, generateName, myName, emsName);
	}

	/**
	 * Constructor, see documentation on Client constructor

	 * @param reincarnate see Client
	 * @param generateName see Client
	 * @param myName see Client

	 * @exception RemoteException RMI error
	 * @exception IllegalArgumentException illegal client name used
	 * @see Client
	 */
	public Publisher(boolean reincarnate, boolean generateName,
								String myName)
			 throws RemoteException, IllegalArgumentException
	{
		this(reincarnate, generateName, myName, null);
	}

	/**
	 * Constructor.

	 * @param myName see Client
	 * @param emsName see Client

	 * @exception RemoteException RMI error
	 * @exception IllegalArgumentException illegal client name used
	 * @see Client
	 */
	public Publisher(String myName, String emsName)
			 throws RemoteException, IllegalArgumentException
	{
		super(myName, emsName);
	}


	/**
	 * Constructor.

	 * @param myName see Client

	 * @exception RemoteException RMI error
	 * @exception IllegalArgumentException illegal client name used
	 * @see Client
	 */
	public Publisher(String myName)
			 throws RemoteException, IllegalArgumentException
	{
		this(myName, null);
	}



	/**
	 * Default constructor.
	 *
	 * @exception RemoteException RMI error
	 * @exception IllegalArgumentException illegal client name used
	 */
	public Publisher()
			 throws RemoteException, IllegalArgumentException
	{
	}




	/* publish an event

	   @param m event to publish

	   @exception RemoteException
	*/
	public void publish(Event m)
			 throws RemoteException
	{
		// first subscribe all unsubscribed Registrations

		Enumeration e;
		// Checked without the lock so a publish with nothing pending never waits on prregs_; an
		// entry added after this check is retried on the next publish.
		if (prregs_.size()>0)
		{
			synchronized(prregs_)
			{
				Registration rr;
				Vector drop = new Vector();
				// The first RemoteException ends the loop. Only entries subscribed before it are
				// dropped, and the rest stay in prregs_ for the next publish.
				try
				{
					e = prregs_.elements();
					while (e.hasMoreElements())
					{
						rr = (Registration) e.nextElement();
						subscribeRegistration_(rr);
						drop.addElement(rr);
					}
				}

				catch (RemoteException x)
				{
				}

				// Removed after the loop because a Vector must not be changed while its
				// Enumeration is walked.
				e = drop.elements();
				while (e.hasMoreElements())
				{
					rr = (Registration) e.nextElement();
					prregs_.removeElement(rr);
				}
				drop.removeAllElements();
				drop = null;
			}
		}

		// now check if there are subscribers to this event on this publisher

		boolean reverseRegistered = false;
		// registrations holds only subscriptions the EMS accepted. An exact heading match (equals,
		// not subsetOf) is needed to deliver directly.
		e = registrations.elements();
		Registration rr;
		while (e.hasMoreElements())
		{
			rr = (Registration) e.nextElement();
			if (m.heading != null && m.heading.equals(rr.heading))
			{
				reverseRegistered = true;
				break;
			}
		}

		// if so, publish directly

		if (reverseRegistered)
		{
			Vector notify;
			notify = new Vector();
			// look through reverse registrations
			e = eregs.elements();
			Registration er;
			while (e.hasMoreElements())
			{
				// A subscriber gets the event if its entry's heading is a subset of the event
				// heading. notify holds each subscriber once, so several matching entries mean one
				// delivery.
				er = (Registration) e.nextElement();
				// look for subscription entry
				// with a matching heading
				// and a new subscriber
				if (er.heading.subsetOf(m.heading) &&
				    notify.indexOf(er.who)==-1)
					notify.addElement(er.who);
			}
			e = notify.elements();
			SubscriberInterface s;
			while (e.hasMoreElements())
			{
				s = (SubscriberInterface)
					e.nextElement();
				// A failing subscriber is only logged. The others are still served, and the event
				// is not queued for the one that failed.
				try
				{
					s.publish(m);
				}
				catch (Exception x)
				{
					System.out.println
					("publisher: publish("
					 + m + ") failed on "
					 + s
					 + " - " + x);
				}
			}
			// An event delivered directly is never passed to the EMS.
			return;
		}

		// pass up

		try
		{
			// A missing EMS is handled like a failed call, so the event goes to leaveRequestInWYWO
			// instead of being lost to a NullPointerException.
			if (ems == null)
				throw new RemoteException();
			ems.publish(m);
		}
		catch (RemoteException x)
		{
			try
			{
				leaveRequestInWYWO
				(new ServerRequest(ServerRequest.PUBLISH,m),
				 myFullName + " publishing an event",
				 x);
			}
			catch (AlreadyBoundException x2)
			{}
			catch (NotBoundException x2)
			{}
		}

	}



	/**
	 * subscribe an event registration

	 * @param rr Registration to be subscribed
	 */
	public void subscribeRegistration(Registration rr)
			throws RemoteException
	{
		// The subscriber is set to this publisher's stub before any attempt, so a queued retry
		// names the right subscriber.
		rr.setSubscriber(myStub);
		try
		{
			subscribeRegistration_(rr);
		}
		catch (RemoteException x)
		{
			// Kept for retry on the next publish; the caller sees no exception.
			prregs_.addElement(rr);
		}
	}


	/**
	 * the real subscribeRegistration, without checking

	 * @param rr Registration to be subscribed
	 */
	protected void subscribeRegistration_(Registration rr)
			throws RemoteException
	{
		// pass up

		Vector newEventRegistrations = null;
		// One retry: on failure the EMS reference is refreshed with findEms, then the call is
		// repeated. A second RemoteException goes to the caller.
		try
		{
			if (ems == null)
				throw new RemoteException();
			newEventRegistrations =
				ems.subscribeRegistration(rr);
		}
		catch (RemoteException x)
		{
			// try again after refreshing connection
			ems = findEms(0, emsName);
		}
		if (newEventRegistrations == null)
		{
			if (ems == null)
				throw new RemoteException();
			newEventRegistrations =
				ems.subscribeRegistration(rr);
		}
		//
		// remember the ones we've contacted
		//
		Enumeration e = newEventRegistrations.elements();
		// Each returned entry is recorded as a direct subscriber. This also notifies the gui.
		Registration er;
		while (e.hasMoreElements())
		{
			er = (Registration) e.nextElement();
			subscribeEvent(er);
		}

		// Added only after the EMS accepted rr, so a failed subscription never appears in
		// registrations.
		registrations.addElement(rr);
	}


	/**
	 * unsubscribe an event registration

	 * @param rrc Registration to be unsubscribed
	 */
	public void unsubscribeRegistration(Registration rrc)
			throws RemoteException
	{
		unsubscribeRegistration(rrc, false);
	}


	/**
	 * unsubscribe an event registration

	 * @param rrc Registration to be unsubscribed
	 * @param exact unsubscribe exactly rrc if true or unsubscribe
	   subsuming ones if false
	 */
	public void unsubscribeRegistration(Registration rrc, boolean exact)
			throws RemoteException
	{
		// Local entries are removed even when the EMS call fails and is queued.
		rrc.setSubscriber(myStub);

		// pass up

		try
		{
			if (ems == null)
				throw new RemoteException();
			ems.unsubscribeRegistration(rrc, exact);
		}
		catch (RemoteException x)
		{
			try
			{
				leaveRequestInWYWO
				(new ServerRequest(
				 ServerRequest.UNSUBSCRIBE_REGISTRATION,
				 rrc, exact),
				 myFullName
				 + " cancelling a reverse-registration",
				 x);
			}
			catch (AlreadyBoundException x2)
			{}
			catch (NotBoundException x2)
			{}
		}

		// remove all the ones we've got

		Vector drop = new Vector();

		Registration rr;
		Enumeration e;
		// Pass 1 clears accepted registrations and pass 2 clears pending ones, so a cancelled
		// registration is not retried later. drop is emptied between passes.
		for (int i=1; i<=2; i++)
		{
			Vector revRegs = (i==1)? registrations : prregs_;
			e = revRegs.elements();
			while (e.hasMoreElements())
			{
				rr = (Registration) e.nextElement();
				if (((exact)?
				     rrc.heading.equals(rr.heading) :
				     rrc.heading.subsetOf(rr.heading)) &&
				    rrc.who.equals(rr.who))
						drop.addElement(rr);
			}

			e = drop.elements();
			while (e.hasMoreElements())
			{
				rr = (Registration) e.nextElement();
				revRegs.removeElement(rr);
			}
			drop.removeAllElements();
		}

		// remove entries from reverse registrations if necessary

		e = eregs.elements();
		Registration er;
		while (e.hasMoreElements())
		{
			er = (Registration) e.nextElement();

			// check if any reverse registration
			// that contains the event
			// being unsubscribed

			boolean found = false;
			Enumeration e2 = registrations.elements();
			while (e2.hasMoreElements())
			{
				rr = (Registration) e2.nextElement();
				if (er.heading.subsetOf(rr.heading))
				{
					found = true;
					break;
				}
			}
			if (!found)
				drop.addElement(er);
		}

		e = drop.elements();
		while (e.hasMoreElements())
		{
			er = (Registration) e.nextElement();
			eregs.removeElement(er);
		}
		drop.removeAllElements();
	}



	/**
	 * subscribe an event

	 * @param er Registration to be subscribed
	 */
	public void subscribeEvent(Registration er)
	{
		//
		// null-safe invocations
		//
		try
		{
			if (gui_ != null)
				gui_.subscribeEvent(er);
		}
		catch (RemoteException x)
		{
		}

		// Gui notification comes first; a duplicate entry is not added again.
		if (eregs.indexOf(er)==-1)
			eregs.addElement(er);
	}


	/**
	 * unsubscribe an event

	 * @param erc Registration to be unsubscribed
	 * @param exact unsubscribe exactly erc if true or unsubscribe
	   subsuming ones if false
	 */
	public void unsubscribeEvent(Registration erc, boolean exact)
	{
		//
		// null-safe invocation
		//
		try
		{
			if (gui_ != null)
				gui_.unsubscribeEvent(erc, exact);
		}
		catch (RemoteException x)
		{
		}

		// remove all the ones we've got

		Vector drop = new Vector();

		Registration er;
		Enumeration e = eregs.elements();
		while (e.hasMoreElements())
		{
			er = (Registration) e.nextElement();
			if (((exact)?
			     erc.heading.equals(er.heading) :
			     erc.heading.subsetOf(er.heading)) &&
			    erc.who.equals(er.who))
					drop.addElement(er);
		}

		e = drop.elements();
		while (e.hasMoreElements())
		{
			er = (Registration) e.nextElement();
			eregs.removeElement(er);
		}
		drop.removeAllElements();
	}




	/**
	 * remove a Client from publisher's subscriptions

	 * @param sub the Client to be removed.
	 */
	public void removeClient(ClientInterface sub)
	{

		// remove it

		Vector drop = new Vector();

		Enumeration e;
		Registration er;
		e = eregs.elements();
		while (e.hasMoreElements())
		{
			er = (Registration) e.nextElement();
			// Only direct subscriber entries are removed; registrations and prregs_ are left
			// unchanged.
			if (er.who.equals(sub))
				drop.addElement(er);
		}

		e = drop.elements();
		while (e.hasMoreElements())
		{
			er = (Registration) e.nextElement();
			eregs.removeElement(er);
		}
		drop.removeAllElements();
	}


	/**
	 * replace a Client by another Client

	 * @param prev the Client to be replaced
	 * @param next the Client to replace it with
	 */
	public void replaceClient(ClientInterface prev, ClientInterface next)
	{
		Enumeration e = eregs.elements();
		Registration er;
		while (e.hasMoreElements())
		{
			er = (Registration) e.nextElement();
			// The Registration objects are changed in place, so anyone else holding them sees the
			// new subscriber.
			if (er.who.equals(prev))
				er.setSubscriber(next);
		}
	}




	/**
	 * resubscribe all Registrations


	 @return array of Registrations whose resubscriptions failed
	 */
	public Registration[] resubscribeAll()
	{
		//
		// null-safe invocations
		//
		try
		{
			if (gui_ != null)
				gui_.resubscribeAll();
		}
		catch (RemoteException x)
		{
		}
		// The gui is told before the superclass resubscribes.
		return super.resubscribeAll();
	}

	/**
	 * set gui object

	 * @param gui Publisher gui
	 */
	public void setGui(PublisherTestInterface gui)
	{
		gui_ = gui;
	}



	/**
	 * toString method

	 * @return String describing the client
	 */
	public String toString()
	{
		return myFullName;
	}




	/**
	 * toLongString method

	 * @return String describing the object
	 */
	public String toLongString()
	{
		return	"  myFullName:      " + myFullName + "\n" +
			"  myName:          " + myName + "\n" +
			"  myURL:           " + myURL + "\n" +
			"  emsName:         " + emsName + "\n" +
			"  ems:             " + ((ems != null)?
						      ems.toString():"null") +
			"\n" +
			"  registrations:   " +
					((registrations != null)?
					registrations.toString():"null") +
			"\n" +
			"  gui:             " + gui_ + "\n" +
			"  eregs:           " + ((eregs != null)?
						      eregs.toString():"null") +
			"\n" +
			"  prregs:          " + ((prregs_ != null)?
						      prregs_.toString():"null")
			+ "\n";
	}
}

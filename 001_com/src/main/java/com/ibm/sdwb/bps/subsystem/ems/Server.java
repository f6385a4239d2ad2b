/*
 * Keeps a registry of remote clients by name and two lists of registrations, and delivers
 * published events asynchronously. publish only appends to a queue that one daemon thread drains,
 * so a publisher returns before any client is contacted and events go out in the order they were
 * queued. The client table and both registration lists are guarded by the server's own monitor,
 * while the queue and the finished_ flag are guarded by the queue's monitor. Added or removed
 * subscriber registrations, replaced clients and removed clients are passed on to publisher
 * registrations, and a failed pass-on is only traced. finish ends the delivery thread and
 * unexports the server.
 */
package com.ibm.sdwb.bps.subsystem.ems;

import com.ibm.sdwb.bps.util.Trace;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The event server. Keeps the clients by name, the event registrations of subscribers and the
 * reverse registrations of publishers; publish hands an event to every client holding a
 * registration whose heading is a subset of the event's heading, in order, on one delivery thread.
 * Publishers that registered a heading are told of each matching event registration (and of its
 * removal) through PublisherInterface, so they can deliver such events directly.
 */
public class Server extends UnicastRemoteObject implements ServerInterface, ServerTestInterface
{
	private Hashtable clients_ = new Hashtable();	// name -> ClientInterface
	private Vector eventRegs_ = new Vector();	// Registrations of subscribers
	private Vector publisherRegs_ = new Vector();	// Registrations of publishers
	/**
	 * Only grows and is shared by every prefix: after "a1" and "a2" were made, a call with prefix
	 * "b" gets "b3".
	 */
	private int nameCounter_ = 0;
	/**
	 * Read and written only while holding queue_'s monitor, like finished_.
	 */
	private Vector queue_ = new Vector();	// events waiting for delivery
	private boolean finished_ = false;
	private Thread deliverer_;

	public Server() throws RemoteException
	{
		super();
		// A daemon thread, so it does not keep the process alive; it starts here, so events
		// published right after construction are delivered.
		deliverer_ = new Thread("EMS delivery")
		{
			public void run()
			{
				deliverLoop();
			}
		};
		deliverer_.setDaemon(true);
		deliverer_.start();
	}

	public synchronized void addClient(String name, ClientInterface ci)
		throws RemoteException, AlreadyBoundException
	{
		// A taken name is refused; addClientMakeName picks a free one instead.
		if (clients_.containsKey(name))
			throw new AlreadyBoundException(name);
		clients_.put(name, ci);
	}

	public synchronized String addClientMakeName(String prefix, ClientInterface ci)
		throws RemoteException
	{
		String name;
		do
		{
			// Skips names already bound: with prefix "c", the counter at 4 and "c5" taken, the
			// loop makes "c5", then "c6" and returns "c6".
			name = prefix + (++nameCounter_);
		} while (clients_.containsKey(name));
		clients_.put(name, ci);
		return name;
	}

	public synchronized void removeClient(String name)
		throws RemoteException, NotBoundException
	{
		ClientInterface ci = (ClientInterface) clients_.remove(name);
		if (ci == null)
			throw new NotBoundException(name);
		// The name goes first, then every registration of the client, and publishers are told of
		// the removal.
		dropRegistrationsOf(ci);
	}

	public synchronized void removeClient(ClientInterface ci)
		throws RemoteException, NotBoundException
	{
		// A linear scan by equals; a client bound under two names is found under whichever name
		// the table yields first.
		String name = nameOf(ci);
		if (name == null)
			throw new NotBoundException(String.valueOf(ci));
		removeClient(name);
	}

	public synchronized Registration[] replaceClient(String name, ClientInterface ci)
		throws RemoteException, NotBoundException
	{
		ClientInterface old = (ClientInterface) clients_.get(name);
		if (old == null)
			throw new NotBoundException(name);
		// The name stays bound; only the object behind it changes.
		clients_.put(name, ci);
		Vector kept = new Vector();
		for (Enumeration e = eventRegs_.elements(); e.hasMoreElements();)
		{
			Registration r = (Registration) e.nextElement();
			if (old.equals(r.who))
			{
				// The registration object is changed in place, so the lists keep the same entries;
				// the returned array holds every event and publisher registration that moved to
				// ci.
				r.setSubscriber(ci);
				kept.addElement(r);
			}
		}
		for (Enumeration e = publisherRegs_.elements(); e.hasMoreElements();)
		{
			Registration r = (Registration) e.nextElement();
			if (old.equals(r.who))
			{
				r.setSubscriber(ci);
				kept.addElement(r);
			}
			else if (r.who instanceof PublisherInterface)
			{
				try
				{
					((PublisherInterface) r.who).replaceClient(old, ci);
				}
				catch (RemoteException x)
				{
					Trace.println("replaceClient not passed to " + r.who + ": " + x, 5, 2);
				}
			}
		}
		Registration[] result = new Registration[kept.size()];
		kept.copyInto(result);
		return result;
	}

	public synchronized void subscribeEvent(Registration er)
		throws RemoteException
	{
		// An equal registration is not stored twice, but publishers are still told of it again.
		if (!eventRegs_.contains(er))
			eventRegs_.addElement(er);
		for (Enumeration e = publisherRegs_.elements(); e.hasMoreElements();)
		{
			Registration rr = (Registration) e.nextElement();
			// Publishers are told only of subscriptions whose heading is a subset of the heading
			// they registered.
			if (er.heading.subsetOf(rr.heading) && rr.who instanceof PublisherInterface)
			{
				try
				{
					((PublisherInterface) rr.who).subscribeEvent(er);
				}
				catch (RemoteException x)
				{
					Trace.println("subscribeEvent not passed to " + rr.who + ": " + x, 5, 2);
				}
			}
		}
	}

	public synchronized void unsubscribeEvent(Registration er, boolean exact)
		throws RemoteException
	{
		Vector gone = removeMatching(eventRegs_, er, exact);
		for (Enumeration g = gone.elements(); g.hasMoreElements();)
		{
			Registration r = (Registration) g.nextElement();
			for (Enumeration e = publisherRegs_.elements(); e.hasMoreElements();)
			{
				Registration rr = (Registration) e.nextElement();
				if (r.heading.subsetOf(rr.heading) && rr.who instanceof PublisherInterface)
				{
					try
					{
						((PublisherInterface) rr.who).unsubscribeEvent(r, true);
					}
					catch (RemoteException x)
					{
						Trace.println("unsubscribeEvent not passed to " + rr.who + ": " + x, 5, 2);
					}
				}
			}
		}
	}

	/**
	 * Not synchronized on the server, so publishing never waits for registration changes or a
	 * delivery in progress.
	 */
	public void publish(Event e)
		throws RemoteException
	{
		synchronized (queue_)
		{
			queue_.addElement(e);
			queue_.notifyAll();
		}
	}

	public synchronized Vector subscribeRegistration(Registration rr)
		throws RemoteException
	{
		if (!publisherRegs_.contains(rr))
			publisherRegs_.addElement(rr);
		// Answers the subscriber registrations already present that the new publisher registration
		// covers.
		Vector matching = new Vector();
		for (Enumeration e = eventRegs_.elements(); e.hasMoreElements();)
		{
			Registration er = (Registration) e.nextElement();
			if (er.heading.subsetOf(rr.heading))
				matching.addElement(er);
		}
		return matching;
	}

	public synchronized void unsubscribeRegistration(Registration rr, boolean exact)
		throws RemoteException
	{
		// Unlike unsubscribeEvent, nothing is passed on to anyone.
		removeMatching(publisherRegs_, rr, exact);
	}

	public String hello(String msg)
		throws RemoteException
	{
		return "EMS server: " + msg;
	}

	public synchronized String toLongString()
		throws RemoteException
	{
		return "EMS server: clients " + clients_.keySet() + "\n  event registrations " + eventRegs_
			+ "\n  publisher registrations " + publisherRegs_;
	}

	/**
	 * Stops delivering and takes the server off the network; with wait, the events already
	 * published are delivered first.
	 */
	public void finish(boolean wait)
		throws RemoteException
	{
		synchronized (queue_)
		{
			finished_ = true;
			// Without wait the queued events are dropped; a delivery already under way still runs
			// to its end.
			if (!wait)
				queue_.removeAllElements();
			queue_.notifyAll();
		}
		if (wait)
		{
			try
			{
				// Waits at most 30 seconds; the server is unexported afterwards whether or not the
				// queue was drained.
				deliverer_.join(30000);
			}
			catch (InterruptedException x)
			{
			}
		}
		unexportObject(this, true);
	}

	public void setGui(ServerInterface gui)
		throws RemoteException
	{
	}

	private void deliverLoop()
	{
		while (true)
		{
			Event e;
			synchronized (queue_)
			{
				// Loops so a wakeup with nothing to do waits again; after finish the thread keeps
				// draining the queue and returns only once it is empty.
				while (queue_.isEmpty() && !finished_)
				{
					try
					{
						queue_.wait();
					}
					catch (InterruptedException x)
					{
						// An interrupt ends the delivery thread.
						return;
					}
				}
				if (queue_.isEmpty())
					return;
				e = (Event) queue_.elementAt(0);
				queue_.removeElementAt(0);
			}
			// Delivered outside the queue lock, so publish is not held up by slow clients.
			deliver(e);
		}
	}

	private void deliver(Event e)
	{
		Vector notify = new Vector();
		// Recipients are picked under the server lock and called outside it, so a client removed
		// after this point may still receive this event.
		synchronized (this)
		{
			for (Enumeration en = eventRegs_.elements(); en.hasMoreElements();)
			{
				Registration er = (Registration) en.nextElement();
				// An event without a heading reaches nobody, and a client with two matching
				// registrations is called once.
				if (e.heading != null && er.heading.subsetOf(e.heading) && !notify.contains(er.who))
					notify.addElement(er.who);
			}
		}
		for (Enumeration en = notify.elements(); en.hasMoreElements();)
		{
			ClientInterface ci = (ClientInterface) en.nextElement();
			try
			{
				// Any exception from one client is traced and delivery goes on to the others.
				ci.publish(e);
			}
			catch (Exception x)
			{
				Trace.println("EMS could not deliver " + e + " to " + ci + ": " + x, 5, 2);
			}
		}
	}

	private String nameOf(ClientInterface ci)
	{
		for (Enumeration e = clients_.keys(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			if (clients_.get(name).equals(ci))
				return name;
		}
		return null;
	}

	private void dropRegistrationsOf(ClientInterface ci)
	{
		// Walks backwards so removing an element does not skip the one after it.
		for (int i = eventRegs_.size() - 1; i >= 0; i--)
			if (ci.equals(((Registration) eventRegs_.elementAt(i)).who))
				eventRegs_.removeElementAt(i);
		for (int i = publisherRegs_.size() - 1; i >= 0; i--)
			if (ci.equals(((Registration) publisherRegs_.elementAt(i)).who))
				publisherRegs_.removeElementAt(i);
		// Publishers forget the removed client's direct subscriptions, as replaceClient tells them
		// of a new one.
		for (Enumeration e = publisherRegs_.elements(); e.hasMoreElements();)
		{
			Registration rr = (Registration) e.nextElement();
			// Every publisher is told, whatever heading it registered.
			if (rr.who instanceof PublisherInterface)
			{
				try
				{
					((PublisherInterface) rr.who).removeClient(ci);
				}
				catch (RemoteException x)
				{
					Trace.println("removeClient not passed to " + rr.who + ": " + x, 5, 2);
				}
			}
		}
	}

	/**
	 * Removes r itself (exact) or every registration of the same client whose heading r's
	 * heading subsumes; answers what was removed.
	 */
	private Vector removeMatching(Vector regs, Registration r, boolean exact)
	{
		Vector gone = new Vector();
		for (int i = regs.size() - 1; i >= 0; i--)
		{
			Registration x = (Registration) regs.elementAt(i);
			// A null client matches only registrations whose client is null too.
			boolean sameWho = (r.who == null) ? x.who == null : r.who.equals(x.who);
			if (sameWho && (exact ? r.heading.equals(x.heading) : r.heading.subsetOf(x.heading)))
			{
				regs.removeElementAt(i);
				gone.addElement(x);
			}
		}
		return gone;
	}
}

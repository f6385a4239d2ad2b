/*
 * Receives events through publish and queues them for a local consumer, who takes them with
 * handOverEvent or polls with nextEventIsAvailable. Registrations are kept in the inherited
 * registrations list and then sent to ems. When ems is null or the call fails, the request is left
 * with leaveRequestInWYWO instead. An important subscriber first appends each event to its own
 * database table and keeps at most one stored event in events_. That event's row is deleted only
 * on a later handOverEvent or nextEventIsAvailable call, so stored events outlive a crash. After
 * finish, publish is refused and the table is deleted once it is empty.
 */
package com.ibm.sdwb.bps.subsystem.ems;

import com.ibm.sdwb.bps.api.database.TableExistsException;
import com.ibm.sdwb.bps.persistence.Fifo;
import com.ibm.sdwb.bps.util.CooperatedQueue;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class Subscriber extends Client
                               implements SubscriberInterface,
                                          SubscriberTestInterface {

	/*field*/
	protected SubscriberTestInterface gui_;

	/*field*/
	protected CooperatedQueue events_;

	/*field*/
	protected boolean important_;
	/*field*/
	protected boolean finished_;
	/*field*/
	protected String eventQueueTableName_;

	/*field*/
	protected Fifo previousNonvolatileEvent_;

	/**
	 * @param myName 
	 * @param important 
	 * @throws RemoteException 
	 */
	public Subscriber(
		boolean reincarnate,
		boolean generateName,
		String myName,
		String emsName,
		boolean important
	)
		throws 
			RemoteException,
			IllegalArgumentException {

		// createNVQ below builds the table name from getName(), so the superclass constructor has
		// to run first.
		super(reincarnate, generateName, myName, emsName);

		// events_ is the queue the consumer reads; for an important subscriber it holds at most
		// the one event loaded from the table.
		events_ = new CooperatedQueue();

		// important_ is fixed here; true sends every published event through a database table
		// instead of straight into events_.
		important_ = important;
		// finished_ becomes true in finish; after that, publish throws and
		// checkNonvolatileQueueEmpty may delete the table.
		finished_ = false;
		// The table name stays null for an ordinary subscriber, and goes back to null once the
		// table is deleted, which the read path checks.
		eventQueueTableName_ = null;
		if (important_) {
			// A failure to create the table becomes a RemoteException and aborts construction.
			eventQueueTableName_ = createNVQ(getName());
		}

	}

	/**
	 * @param important  
	 * @throws RemoteException 
	 */
	public Subscriber(
		boolean important
	)
		throws 
			RemoteException,
			IllegalArgumentException {

		// Passes reincarnate false, generateName true, no name and no EMS name.
		this(false, true, null, null, important);
	}
		
	/**
	 * @throws RemoteException 
	 */
	public Subscriber()
		throws 
			RemoteException,
			IllegalArgumentException {

		// Same defaults as above, and not important.
		this(false, true, null, null, false);
	}
		
	/**
	 * @param myName 
	 * @param emsName 
	 * @param important 
	 * @throws RemoteException 
	 */
	public Subscriber(
		String myName,
		String emsName,
		boolean important
	)
		throws 
			RemoteException,
			IllegalArgumentException {

		// Same field setup as the five-argument constructor, but through the two-argument
		// superclass constructor.
		super(myName, emsName);

		events_ = new CooperatedQueue();

		important_ = important;
		finished_ = false;
		eventQueueTableName_ = null;
		if (important_) {
			eventQueueTableName_ = createNVQ(getName());
		}

	}

	/**
	 * @param myName 
	 * @param emsName 
	 * @throws RemoteException 
	 */
	public Subscriber(
		String myName,
		String emsName
	)
		throws 
			RemoteException,
			IllegalArgumentException {

		this(myName, emsName, false);
	}
		
	/**
	 * @param myName 
	 * @param important 
	 * @throws RemoteException 
	 */
	public Subscriber(
		String myName,
		boolean important
	)
		throws 
			RemoteException,
			IllegalArgumentException {

		this(myName, null, important);
	}
		
	/**
	 * @param myName 
	 * @throws RemoteException 
	 */
	public Subscriber(
		String myName
	)
		throws 
			RemoteException,
			IllegalArgumentException {

		this(myName, null, false);
	}
		
	/**
	 * @throws RemoteException 
	 */
	public Subscriber(
		boolean reincarnate,
		boolean generateName,
		String myName
	)
		throws 
			RemoteException,
			IllegalArgumentException {

		// Not important and no EMS name.
		this(reincarnate, generateName, myName, null, false);
	}
		
	/**
	 * Creates the nonvolatile event queue table, named after the subscriber.
	 */ 
	protected String createNVQ(
			String myName
		)
		throws 
			RemoteException {

		// Every character outside ASCII letters and digits becomes X: "sub-1.a" gives "subX1Xa"
		// and the table "EmsQXsubX1Xa". So "sub-1" and "sub.1" share one table.
		String alphanum = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		String tableName = null;
		String myShortName = "";
		for (int i=0; i<myName.length(); i++) {
			String ch = myName.substring(i, i+1);
			myShortName += (alphanum.indexOf(ch) >= 0) ? ch : "X"; 
		}
		tableName = "EmsQX" + myShortName;
		try {
			// A TableExistsException is ignored, so an existing table of that name is used as it
			// is, with any rows it holds; other SQL errors become a RemoteException.
			Fifo.createTableNewConnection(tableName);
		} catch (TableExistsException x) { 
		} catch (SQLException x) {
			throw new RemoteException("Subscriber "+myName+" cannot create nonvolatile queue - "+x);
		} 
		// No row from this table has been loaded into events_ yet.
		previousNonvolatileEvent_ = null;
		return tableName;
	}
		
	/**
	 * @param r 
	 * @throws RemoteException 
	 */
	public void subscribeEvent(
		Registration r
	)
		throws 
			RemoteException {

		subscribeEvent(r, false);

	}
		
	/**
	 * @param r 
	 * @param evenDuringShutdown
	 * @throws RemoteException 
	 */
	public void subscribeEvent(
		Registration r,
		boolean evenDuringShutdown
	)
		throws 
			RemoteException {

		r.setSubscriber(myStub);
		try {
			// The registration is recorded locally before ems is contacted, so it is kept even
			// when the call fails and the request is queued instead.
			registrations.addElement(r);													// remember
			// A missing ems is treated like a failed call, so both take the same queuing path.
			if (ems == null) throw new RemoteException();									// remember, connect later
			ems.subscribeEvent(r);
		} catch (RemoteException x) {
			try {
				// Binding exceptions from queuing are ignored; a RemoteException from it reaches
				// the caller.
				leaveRequestInWYWO(
					new ServerRequest(3, r),
					myFullName+" subscribing for events", 
					x
				);
			} catch (AlreadyBoundException x2) {
			} catch (NotBoundException x2) {
			}
		}

	}

	/**
	 * @param erc 
	 * @throws RemoteException 
	 */
	public void unsubscribeEvent(
		Registration erc
	)
		throws 
			RemoteException {

		unsubscribeEvent(erc, false);

	}
		
	/**
	 * @param erc 
	 * @param exact 
	 * @throws RemoteException 
	 */
	public void unsubscribeEvent(
		Registration erc,
		boolean exact
	)
		throws 
			RemoteException {

		// A null filter becomes a new Registration before matching.
		if (erc == null) erc = new Registration();
		erc.setSubscriber(myStub);
		Vector drop = new Vector();
		for (Enumeration e = registrations.elements(); e.hasMoreElements(); ) {
			Registration er = (Registration)(e.nextElement());
			// With exact, only registrations with an equal heading match; otherwise every one
			// whose heading erc's heading is a subsetOf matches. Matches are removed in a second
			// pass, so the Vector is not changed while it is enumerated.
			if (exact ? erc.heading.equals(er.heading) : erc.heading.subsetOf(er.heading))
				drop.addElement(er);
		}															// prepare to forget
		for (Enumeration e = drop.elements(); e.hasMoreElements(); ) {
			Registration er = (Registration)(e.nextElement());
			registrations.removeElement(er);
		}
		try {
			if (ems == null) throw new RemoteException();
			// The service gets the same filter and flag, not the list of local matches.
			ems.unsubscribeEvent(erc, exact);
		} catch (RemoteException x) {
			try {
				leaveRequestInWYWO(
					new ServerRequest(4, erc, exact),
					myFullName+" unsubscribing for events", 
					x
				);
			} catch (AlreadyBoundException x2) {
			} catch (NotBoundException x2) {
			} catch (RemoteException x2) {
				// If the request cannot even be queued, the dropped registrations are appended
				// back at the end of the list and the error is rethrown.
				for (Enumeration e = drop.elements(); e.hasMoreElements(); ) {
					Registration er = (Registration)(e.nextElement());
					registrations.addElement(er);
				}													// forgot (and remember) not
				throw x2;
			}
		}
		drop.removeAllElements();
	}

	/**
	 * @param e 
	 * @throws RemoteException 
	 */
	public void publish(
		Event e
	)
		throws 
			RemoteException {

		// Once finish has run, every publish fails.
		if (finished_) throw new RemoteException("publish attempted after finish");
		try {
			if (gui_ != null) gui_.publish(e);
		} catch (RemoteException x) { }

		if (important_) {
			try {
				// The event is written to the table first, so it is on disk before the consumer
				// can get it. It enters events_ only through retrieveNonvolatileEvent, and only
				// when nothing is loaded yet.
				Fifo nvq = new Fifo(eventQueueTableName_, e);			// in case Client crashes, store
				nvq.appendToDBNewConnection();
				retrieveNonvolatileEvent(); 	// if event queue empty, take it from nonvolatile queue
			} catch (SQLException x) { 
				throw new RemoteException("Cannot add event to nonvolatile queue - "+x); 
			}
		} else {
			// An ordinary subscriber keeps events only in memory.
			events_.add(e);
		}

	}
		
	/**
	 * @return Event 
	 */
	public Event handOverEvent() {

		Event e = null;
		// The previous row is released and the next stored event loaded before popping. Trace:
		// publishing A loads A, and B stays only in the table. The first call finds A still in
		// events_, deletes nothing and pops A. The second finds events_ empty, deletes A's row,
		// loads B and pops it.
		finishedWithPreviousEvent();
		e = (Event) events_.blockedPop();
		return e;

	}
		
	/**
	 * @return boolean 
	 */
	public boolean nextEventIsAvailable() {

		// The queue is refilled from the table first, so a stored event counts as available.
		finishedWithPreviousEvent();
		return !events_.isEmpty();
	}
		
	protected synchronized void finishedWithPreviousEvent() {

		if (important_) {
			// A remembered row with events_ empty means its event was taken, so the row can go. If
			// the delete fails, the reference is kept and nothing new is loaded until a later call
			// deletes it.
			if (previousNonvolatileEvent_ != null && events_.isEmpty()) {
				try {
					previousNonvolatileEvent_.deleteFromDBNewConnection();
					previousNonvolatileEvent_ = null;
				} catch (SQLException x) { 
					System.out.println("Cannot remove from nonvolatile queue - "+x); 
				} 
			}
			retrieveNonvolatileEvent();
			// After finish, this drops the table once its last row is gone.
			checkNonvolatileQueueEmpty();
		}

	}
		
	protected synchronized void retrieveNonvolatileEvent() {

		if (important_) {
			// An event is loaded only when memory is empty and no loaded row is still undeleted,
			// so events are handed out in table order, one at a time.
			if (events_.isEmpty()) {									// put nonvolatile events on events_
				// Null once the table has been deleted after finish.
				if (eventQueueTableName_ != null) {
					try {
						if (previousNonvolatileEvent_ == null) {
							Fifo next = new Fifo(eventQueueTableName_);
							next.readFirstFromDBNewConnection();
							Event e = (Event) next.getElement();
							// Remembered so finishedWithPreviousEvent can delete this row after
							// the event is taken.
							previousNonvolatileEvent_ = next;
							events_.push(e);
						}
					} catch (SQLException x) { 
						// Read errors are printed, not thrown, and the event stays in the table.
						System.out.println("Cannot read from nonvolatile queue - "+x); 
					} 
				}
			}
		}

	}
		
	/**
	 * @throws RemoteException 
	 */
	public void finish() 
		throws 
			RemoteException {

		// finished_ is set after the superclass finish. The table is removed at once if it is
		// empty; otherwise removal waits until the consumer drains it.
		super.finish();
		finished_ = true;
		checkNonvolatileQueueEmpty();

	}
		
	protected void checkNonvolatileQueueEmpty() {

		try {
			if (important_ && finished_ && eventQueueTableName_ != null) {
				if (Fifo.tableIsEmptyNewConnection(eventQueueTableName_)) {
					Fifo.deleteTableNewConnection(eventQueueTableName_);
					eventQueueTableName_ = null;
				}
			}
		} catch (SQLException x) { 
			System.out.println("Cannot check nonvolatile queue - "+x); 
		}

	}
		
	public void dropEvents() {

		if (important_) {
			try {
				// Empties the table and, after finish, drops it. events_ is cleared either way,
				// even when the SQL call fails.
				Fifo.deleteAllNewConnection(eventQueueTableName_);
				checkNonvolatileQueueEmpty();
			} catch (SQLException x) { 
				System.out.println("Cannot flush nonvolatile queue - "+x); 
			}
		}
		events_.clear();

	}
		
	/**
	 * @return Registration[] 
	 */
	public Registration[] resubscribeAll() {

		try {
			// A failure of the mirror does not stop resubscription, whose result comes from the
			// superclass.
			if (gui_ != null) gui_.resubscribeAll();
		} catch (RemoteException x) {
		}

		return(super.resubscribeAll());
 
	}
		
	/**
	 * @param gui 
	 */
	public void setGui(
		SubscriberTestInterface gui
	) {

		gui_ = gui;

	}

	/**
	 * @return String 
	 */
	public String toString() {

		return myFullName;
	}
		
	/**
	 * @return String 
	 */
	public String toLongString() {

		return (	"  myFullName:      "+myFullName		+"\n"
			+	"  myName:          "+myName			+"\n"
			+	"  myURL:           "+myURL			+"\n"
			+	"  emsName:         "+emsName			+"\n"
			+	"  ems:             "+(ems != null ? ems.toString() : "null")		+"\n"
			+	"  registrations:   "+(registrations != null ? registrations.toString() : "null")+"\n"
			+	"  gui:             "+gui_				+"\n"
			+	"  important:       "+important_			+"\n"
			+	"  eventQueueTable: "+eventQueueTableName_+"\n"
			+	"  events:          "+(events_ != null ? events_.toString() : "null")		+"\n"
			);

	}

}

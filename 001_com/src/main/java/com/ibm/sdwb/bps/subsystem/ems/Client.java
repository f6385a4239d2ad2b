package com.ibm.sdwb.bps.subsystem.ems;

import com.ibm.sdwb.bps.persistence.Fifo;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.PropertyLookupException;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.net.MalformedURLException;
import java.rmi.AlreadyBoundException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Clients should use this abstract superclass so they'll benefit from
 * recovery after a ServerException.
 * <p>
 * Implementers must publish events by implementing a publish() method.
 * <p>
 * Clients may be reconstructed after a crash, using the name under
 * which the client originally registered with the server.  However,
 * persistent clients are responsible for ensuring that the name is the
 * same across incarnations (i.e. across runs of the client application).
 */
public abstract class Client implements ClientInterface {
	/**
	 * Null whenever the server could not be found or a call to it failed; every caller treats null
	 * as "unreachable" and queues its request in WYWO instead.
	 */
	protected ServerInterface ems;
	protected String emsName;
	protected String myName;
	protected String myFullName;
	protected String myURL;
	/**
	 * Together with emsHasRecontactedMe_, decides whether leaveRequestInWYWO looks the server up
	 * again before retrying. A registration that was only queued leaves this false, so the next
	 * failed request still re-looks up the server.
	 */
	protected boolean haveRegisteredWithEms_;
	protected boolean emsHasRecontactedMe_;
	protected boolean boundInRmiRegistry_;
	protected boolean finished_;
	/**
	 * Holds Registration objects; filled from the server's reply on crash recovery, copied out by
	 * resubscribeAll() and emptied by finish().
	 */
	protected Vector registrations;

	/**
	 * The exported stub is what the server calls back on, and finish() compares the registry entry
	 * against it before unbinding.
	 */
	protected ClientInterface myStub;	// Shouldn't necessarily send 'this'.


	/**
	 * Creates a new client, and subscribes it to the event server.
	 * @param myName Client's name, used for log messages and event routing.
	 * @param emsName Event manager server's name.  Specify null or "" for
	 *   "use RMIServerName.getURL(8)".
	 */
	public Client(String myName, String emsName) throws RemoteException, IllegalArgumentException {
		this(true, false, myName, emsName);
	}


	/**
	 * Creates a new client, and subscribes it to the event server.
	 * Same as Client(true, false, myName, null).
	 */
	public Client(String myName) throws RemoteException, IllegalArgumentException {
		this(true, false, myName, null);
	}


	/**
	 * Creates a new client, and subscribes it to the event server.
	 * Same as Client(false, true, null, null).
	 */
	public Client() throws RemoteException, IllegalArgumentException {
		// A null client name is accepted here only because generateName is true.
		this(false, true, null, null);
	}


	/**
	 * Creates a new client.
	 * @param reincarnate true = reincarnate a client that died with the server;
	 *   false = we're a new client, so you may terminate if the client name we picked conflicts
	 * @param generateName true= have server generate a guaranteed-unique client
	 *   name; false=use reincarnate or abort to cope with name conflicts
	 * @param clientName Client's name, used for log messages and event routing.
	 *   A client name is REQUIRED unless generateName==true.
	 * @param serverName Event manager server's name.  Specify null or "" for
	 *   "use RMIServerName.getURL(8)".
	 */
	public Client(boolean reincarnate, boolean generateName, String clientName, String serverName) throws RemoteException, IllegalArgumentException {
		// registerAsEmsClient rejects the same combination, but checking here fails before the
		// object is exported.
		if (reincarnate && generateName)
			badArg("Making a new EMS client; cannot reincarnate AND generate new name", 3029, clientName, null);
		emsName = null;
		myName = clientName;
		finished_ = false;
		boundInRmiRegistry_ = false;
		emsHasRecontactedMe_ = false;
		haveRegisteredWithEms_ = false;
		registrations = new Vector();
		// Must precede registration: the server is handed this stub, not 'this'.
		myStub = (ClientInterface)UnicastRemoteObject.exportObject(this, 0);
		boolean constructed = false;
		try {
			ems = null;

			// Find the event manager server's name, finding its default if needed.
			emsName = findEmsName(serverName);
			// Find the server.
			ems = findEms(3, emsName);
			// Find our own name and URL, now that the server's name is known...
			try {
				// With a null client name (generateName) this leaves myFullName empty, and that empty
				// name is what goes to the server.
				findURL(clientName, emsName);
				// ...and tell the EMS server that we (= our stub) want to subscribe.
				myFullName = registerAsEmsClient(ems, myFullName, myStub, reincarnate, generateName);	// use fully-qualified path now
			} catch (AlreadyBoundException x) {
				// it's gotta be unique if the caller asked to reincarnate
				badArg("Making a new EMS client; listing it with the EMS server", 3029, myFullName, x);
			}
			// Rebuild myName, myFullName and myURL from the name actually registered; with
			// generateName it differs from the caller's.
			findURL(myFullName, emsName);
			constructed = true;
		} finally {
			if (!constructed)
				unexport();
		}
	}


	/** Parses a client name argument, and finds its URL. */
	protected void findURL(String clientName, String serverName) throws RemoteException {
		String[] myNames = parseName(clientName);
		String[] emsNames = parseName(serverName);
		// A bare client name has no host, so it never borrows the server's port. Example: client
		// "//host/cli" and server "//host.a.b:1099/ems" give port "1099".
		if (myNames[1]==null && hostNamesMatch(myNames[0], emsNames[0]))
			myNames[1] = emsNames[1];
		// Nulls become "" so the concatenation below never produces the text "null".
		for (int i=0; i<=2; i++)
			if (myNames[i] == null)
				myNames[i] = "";
		// Example: {"host","1099","cli"} gives "host:1099/cli"; {null,null,"cli"} gives just
		// "cli", with no leading slash.
		myFullName = myNames[0] +
			(myNames[1].equals("") ? "" : ":"+myNames[1]) +
			(myNames[0].equals("") && myNames[1].equals("") ? "" : "/") +
			myNames[2];
		myName = myNames[2];
		myURL = "rmi:" + (myNames[0].length()>0 ? "//" : "/") + myFullName;
	}//findURL()


	/**
	 * Pulls an RMI object name apart into a host name, port number, and
	 * local object name.  Missing fields are returned as null.
	 */
	protected String[] parseName(String input) throws RemoteException {
		String[] output = new String[3];
		// A null input parses like "", returning three nulls.
		String t = (input==null ? "" : input);

		output[0] = output[1] = output[2] = null;
		// Parse prefix off name.
		if (t.length()>=4 && t.substring(0, 4).equals("rmi:"))
			t = t.substring(4);
		// Parse name:port off front of name.
		if (t.startsWith("//")) {
			// Get host name.
			t = t.substring(2);
			// Appending the delimiter makes indexOf return the string length when it is absent, so
			// delim falls at the end of the text.
			int slash = (t+"/").indexOf('/');
			int colon = (t+":").indexOf(':');
			int delim = (slash<colon ? slash : colon);
			// A delim of 0 means an empty host, as in "//:1099/x"; the host stays null and
			// ":1099/x" is left for the port step.
			if (delim > 0) {
				output[0] = t.substring(0,delim);
				t = t.substring(delim);
			}//if
		}//if
		// Get port number.
		if (t.startsWith(":")) {
			int slash = (t+"/").indexOf('/');
			// The port is the text up to the next slash and is not checked to be numeric.
			output[1] = t.substring(1,slash);
			t = t.substring(slash);
		}//if
		// Parse off decorative slashes.
		while (t.startsWith("/"))
			t = t.substring(1);
		// Remember object name.
		if (t.length()>0)
			output[2] = t;
		return output;
	}//parseName()


	/**
	 * Returns true iff these host names refer to the same system.
	 *   "x.y.z".equals("x.y.z") --> true (== might work in Java...)
	 *   "x".equals("x.y.z") --> true
	 *   "x.y.z".equals("x") --> true
	 *   "w.y.z".equals("x.y.z") --> false
	 *   "w".equals("x") --> false
	 * @param h1 First host name.
	 * @param h2 Second name.
	 */
	protected boolean hostNamesMatch(String h1, String h2) {
		if (h1 == h2)
			return true;	// covers both null case and genuine == case
		if (h1==null || h2==null)
			return false;
		// Matching is by leading labels on a dot boundary: "x" matches "x.y.z", but "xy" does not
		// match "x.y".
		return (h1.equals(h2) || (h1.startsWith(h2+".")) || h2.startsWith(h1+"."));
	}


	/**
	 * Finds the EMS for this client, using the specified emsName.
	 * @throws NullPointerException Something was null that wasn't supposed to be.
	 */
	protected ServerInterface findEms(int retries, String emsName) throws RemoteException, IllegalArgumentException {
		int retry_counter = 0;
		boolean keep_trying = true;
		String emsURL;
		ServerInterface ems = null;

		if (emsName.length()>6 && emsName.substring(0,6).equals("rmi://"))
			emsName = emsName.substring(6);
		emsURL = "rmi://" + emsName;
		while (keep_trying) {
			try {
				// Find the event server, using Java RMI.
				ems = (ServerInterface) Naming.lookup(emsURL);
				// A successful lookup returns immediately. A retries value of 3 allows up to four
				// lookups and 30 seconds of sleep; 0 allows one lookup and no sleep.
				keep_trying = false;	// success (or unexpected null)
			} catch (MalformedURLException x) {
				badArg("Client '" + myName + "' contacting the EMS server", 3028, emsURL, x);
				// keep_trying = false via expected exception
			} catch (NotBoundException x) {
				// The RMI registry was contacted OK, but there's no such server bound.
				keep_trying = false;
			} catch (RemoteException x) {
				// Couldn't contact the RMI registry process (e.g. maybe there isn't one...).
				if (++retry_counter <= retries) {
					// Retry a few times; let currently-dying servers die, and newly-created ones start.
					try {
						Thread.sleep(10000L);	// in milliseconds
					} catch (InterruptedException x2) {
						// do Nothing; hope to sneak a bit of sleep in
					}
					keep_trying = true;
				}
				else {
					badRemote("Client '" + myName + "' contacting the EMS server", 3028, emsURL, x);
					// keep_trying = false via expected exception
				}
			}
		}//while
		return ems;
	}//findEms()


	/**
	 * Sorta a private routine for findEms(); finds the ems server's name if emsName is null or "".
	 */
	protected String findEmsName(String emsName) throws IllegalArgumentException {
		String newEmsName = emsName;
		if (emsName==null || emsName.equals(""))
			try {
				// Property failures become IllegalArgumentException, the type the constructors
				// already declare.
				newEmsName = RMIServerName.getURL(8);
			} catch (PropertyLookupException x) {
				throw new IllegalArgumentException("Server-name lookup failed: " + x);
			}
		return newEmsName;
	}//findEmsName()


	/**
	 * Bind a URL into the RMI registry.  Reconstitutes old entries with the same name if
	 * that predecessor process is no longer running.
	 */
	protected void bindInRmiRegistry(String url, Remote rem) throws RemoteException, IllegalArgumentException {
		ClientInterface imposter = null;
		try {
			Naming.bind(url, rem);
			// If this flag stays false, finish() never tries to unbind.
			boundInRmiRegistry_ = true;
		} catch (MalformedURLException x) {
			// Local, so this shouldn't happen....
			badArg("Making a new EMS client; listing it in the RMI registry", 3028, url, x);
		} catch (RemoteException x) {
			// Don't use badRemote() because if this is not a server (e.g. it's a test process),
			// the RMI registry won't be around, and we don't care.  Things should still run.
		} catch (AlreadyBoundException x) {
			// Clean up after a dead predecessor, if so...
			// So see who's bound that name:
			try {
				// A bound object that is not a ClientInterface fails the cast, so the name is
				// refused.
				imposter = (ClientInterface) Naming.lookup(url);
			} catch (ClassCastException x2) {
				// It isn't a client; must be a server as well... BAD unique name!
				badArg("Making a new EMS client; name is in use by a non-EMS-client", 3029, url, x2);
			} catch (MalformedURLException x2) {
				// Local, so shouldn't happen.
				badArg("Making a new EMS client; checking on its predecessor", 3028, url, x2);
			} catch (NotBoundException x2) {
				// The entry disappeared between bind and lookup; a plain bind is tried again.
				imposter = null;
				try {
					Naming.bind(url, rem);
					boundInRmiRegistry_ = true;
					return;
				} catch (MalformedURLException x3) {
					// Local, so shouldn't happen.
					badArg("Making a new EMS client; replacing its predecessor in the RMI registry", 3028, url, x3);
				} catch (RemoteException x3) {
					// Who knows?
					badRemote("Making a new EMS client; replacing its predecessor in the RMI registry", 3028, url, x3);
				} catch (AlreadyBoundException x3) {
					// Sigh... somebody rebound in the middle?
					badRemote("Making a new EMS client; trying to cope with yo-yo predecessor in RMI registry", 3028, url, x3);
				}
			}
			try {
				// Make sure the imposter's dead.
				imposter.hello("Who the heck are YOU?");
				badArg("Making a new EMS client; checking on its predecessor", 3029, url,
					new AlreadyBoundException("predecessor still running"));
			} catch (RemoteException x2) {
				// The predecessor didn't answer, so it's dead.  Rebind, blindly.
				try {
					Naming.rebind(url, rem);
					boundInRmiRegistry_ = true;
				} catch (MalformedURLException x3) {
					// Local, so shouldn't happen.
					badArg("Making a new EMS client; replacing its predecessor in the RMI registry", 3028, url, x3);
				} catch (RemoteException x3) {
					// Who knows?
					badRemote("Making a new EMS client; replacing its predecessor in the RMI registry", 3028, url, x3);
				}
			}
		}
	}//bindInRmiRegistry()


	/**
	 * Register with the EMS server, and, optionally, request a new name.
	 * If the server can't be reached, the registration is left in WYWO for later execution.
	 * @param ems The EMS server; may be null.
	 * @param clientName Client's name.
	 * @param client Our client callback object.
	 * @param crashRecovery true= server should preserve & return all existing subscriptions
	 *   under the client's name.
	 * @param generateName true= have server generate a guaranteed-unique client
	 *   name; false=use reincarnate or abort to cope with name conflicts
	 * @return the name as registered at the server (different only if generateName==true).
	 * @throws IllegalArgumentException Something bad (and nonrecoverable) happened; details in string arg.
	 */
	protected String registerAsEmsClient(ServerInterface ems, String clientName, ClientInterface client, boolean crashRecovery, boolean generateName) throws RemoteException, IllegalArgumentException, AlreadyBoundException {
		String newName = null;

		if (crashRecovery && generateName)
			throw new IllegalArgumentException("EMS Client '" + clientName + "' impossible to generate new names during crash recovery");

		try {
			try {
				// A missing server is handled like a failed call, so the registration is queued
				// rather than lost.
				if (ems == null)
					throw new RemoteException("Null EMS reference");
				if (generateName) {
					newName = ems.addClientMakeName(clientName, client);
					// fall through on success with newName set to the new name
				} else {
					ems.addClient(clientName, client);
					// fall through on success, with newName==null
				}
				haveRegisteredWithEms_ = true;
			} catch (RemoteException x) {
				// A generated name must come back from the server synchronously, so this request
				// cannot be queued.
				if (generateName)
					// Can't use a persistent queue, so must fail.
					throw x;
				else
					try {
						ems = null;	// kill old cached value (may have vanished)
						leaveRequestInWYWO(new ServerRequest(1, clientName, client),
							"Making a new EMS client '" + clientName + "'; " +
							"registering it with the EMS server", x);
					} catch (NotBoundException x2) {
						// Can't happen for a registration request.
					}
			}
		} catch (AlreadyBoundException x) {
			// The server already holds this name. Only crash recovery may take over the old entry;
			// otherwise the conflict goes to the caller.
			if (!crashRecovery)
				throw x;
			if (ems == null)
				ems = this.ems;
			// Else re-establish subscriptions for the old name.
			try {
				// The predecessor's subscriptions are kept locally so resubscribeAll() can report
				// them later.
				Registration[] rs = ems.replaceClient(clientName, client);
				for (int i=0; i<rs.length; i++)
					registrations.addElement(rs[i]);
				haveRegisteredWithEms_ = true;
			} catch (NotBoundException x2) {
				badRemote("Making a new EMS client; replacing its predecessor in the EMS server", 3029, clientName, x2);
			} catch (ClassCastException x2) {
				badArg("Making a new EMS client; replacing its predecessor in the EMS server", 3029, clientName, x2);
			} catch (RemoteException x2) {
				// Global failure.
				badRemote("Making a new EMS client; replacing its predecessor in the EMS server", 3029, clientName, x2);
				ems = null;	// kill old cached value
			}
		}

		// Without generateName, the caller's name is returned even when the registration was only
		// queued.
		return (generateName ? newName : clientName);
	}//registerAsEmsClient()


	/**
	 * Archive a request for the EMS server for later execution.
	 * @param req Request to be enqueued.
	 * @throws RemoteException Couldn't store request persistently.
	 * @throws AlreadyBoundException Rethrown from the request.
	 * @throws NotBoundException Rethrown from the request.
	 */
	protected void leaveRequestInWYWO(ServerRequest req) throws RemoteException, AlreadyBoundException, NotBoundException {
		leaveRequestInWYWO(req, null, null);
	}


	/**
	 * Archive a request for the EMS server for later execution.
	 * Try to reestablish contact with server if necessary, and issue the request onto the net
	 * if successful; otherwise, just leave the request in WYWO.
	 * 'ems' is used cached and passed directly to req.issueRequest(),
	 * rather than passing 'this' to req.issueRequest(), to avoid recursion.
	 * @param req Request to be enqueued.
	 * @param context Name & details of activity in progress, used when reporting a failure.
	 * @param cause The exception that triggered this method; rethrown if no database
	 *   user ID is configured for WYWO.
	 * @throws RemoteException Couldn't store request persistently.
	 * @throws AlreadyBoundException Rethrown cause.
	 * @throws NotBoundException Rethrown cause.
	 */
	protected void leaveRequestInWYWO(ServerRequest req, String context, Throwable cause) throws RemoteException, AlreadyBoundException, NotBoundException {
		boolean secondAttemptSucceeded = false;

		// Look the server up again only if it called resubscribeAll() since the last attempt or if
		// registration never succeeded; otherwise the cached handle is reused. The lookup is a
		// single try with no sleep.
		if (emsHasRecontactedMe_ || !haveRegisteredWithEms_)
			try {
				ems = findEms(0, emsName);
			} catch (Exception x) {
				// Fall through with ems==null.
				ems = null;
				Log.createEntry(myName + " failed to contact the EMS server " +
					"to retry a failed request: " + shortString(req.toString(), 100) + " " +
					"{DO_NOT_PUBLISH}",
					LogEntryCatalogNumbers.EMS_RETRY_WARN_2, "EMS server", req.getMethodName());
			}
		// Cleared whatever the lookup gave, so one recontact triggers at most one re-lookup.
		emsHasRecontactedMe_ = false;	// used up, so it's now FALSE until contacted again!
			// Fall through if ems==null; the request goes to WYWO instead.
		if (ems != null)
			try {
				req.issueRequest(ems);
				secondAttemptSucceeded = true;
			} catch (RemoteException x) {
				Log.createEntry(myName + " failed to issue a request to the EMS server: " +
					shortString(req.toString(), 100) + " " +
					"{DO_NOT_PUBLISH}",
					LogEntryCatalogNumbers.EMS_RETRY_WARN_2, "EMS server", req.getMethodName());
			}
		if (!secondAttemptSucceeded) {
			boolean foundUserID = false;
			// The request is persisted only if the immediate retry failed; a normal return means
			// it was either issued or queued.
			Fifo wywo = new Fifo("EmsWYWO", req);
			try {
				Log.createEntry(myName + " leaving a request for the EMS server in WYWO: " +
					shortString(req.toString(), 100) + " " +
					"{DO_NOT_PUBLISH}",
					LogEntryCatalogNumbers.EMS_RETRY_WARN_2, "EMS server", req.getMethodName());
				// Check that a database user ID is configured.
				try {
					// Only the existence of bps.db.userID is checked, not whether the database can
					// be reached.
					BpsProperty.getString("bps.db.userID");	// *** really want to test bps.db.password too!
					foundUserID = true;
				} catch (PropertyLookupException x) {
					// Didn't find the default database.
				} catch (NumberFormatException x) {
					// Ditto (bad default database).
				}
				if (!foundUserID)
					throw new SQLException("Bps property bps.db.userID not set");
				wywo.appendToDBNewConnection();
			} catch (Exception x2) {
				// With no database configured and both context and cause supplied, the caller sees
				// the original failure unchanged, as if WYWO did not exist.
				if (!foundUserID && cause!=null && context!=null) {
					// Rethrow the original cause.
					if (cause instanceof RemoteException)
				 		throw (RemoteException)cause;
					if (cause instanceof AlreadyBoundException)
				 		throw (AlreadyBoundException)cause;
					if (cause instanceof NotBoundException)
				 		throw (NotBoundException)cause;
					if (cause instanceof RuntimeException)
				 		throw (RuntimeException)cause;
					throw new RemoteException(context, cause);
				} else {
					// The database was configured but the write failed, or no context was given:
					// log it and wrap it, keeping the cause.
					if (cause != null) {
						Log.createEntry(context + "{DO_NOT_PUBLISH}", LogEntryCatalogNumbers.EMS_RETRY_WARN_2, myFullName, req.getMethodName(), cause);
						// Should always pad our reason with the cause!
						throw new RemoteException("Can't write to WYWO (" + x2 + "), " +
							"after: " + context + " " + cause, cause);
					}
				 	throw new RemoteException("Can't write to WYWO", x2);
				}
			}
		}
	}//leaveRequestInWYWO()


	/**
	 * Returns a shortened version of a string, if at least maxLen long.
	 */
	protected String shortString(String s, int maxLen) {
		String[] suffixes = {"...[truncated]", "..."};
		String suffix;

		if (s==null)
			return "";
		// A string exactly maxLen long is still truncated, though the result has the same length.
		if (maxLen<0 || s.length()<maxLen)
			return s;	// OK as is
		suffix = "";
		// Example: maxLen 100 gives the first 86 characters plus "...[truncated]"; maxLen 10 gives
		// 7 characters plus "..."; maxLen 5 gives 5 characters and no suffix.
		for (int i=0; i<suffixes.length; i++)
			if (maxLen >= 2*suffixes[i].length()) {	// wouldn't look right if cut in middle of suffix
				suffix = suffixes[i];
				break;
			}
		return s.substring(0, maxLen-suffix.length()) + suffix;
	}//shortString()


	/**
	 * Notifies the EMS server that the client is exiting, and severs the
	 * connection.  Any remote calls after finish()s are NOT guaranteed to work.
	 */
	public void finish() throws RemoteException {
		// A second call does nothing once a previous call has completed.
		if (finished_)
			return;

		registrations.removeAllElements();

		// Notify the EMS server (if not yet known to be dead) that we want to unsubscribe.
		try {
			try {
				if (ems == null)
					throw new RemoteException();	// null server; trying to be optimistic, and not syncing every call!
				ems.removeClient(myStub);
			} catch (RemoteException x) {
				// Queue the request until a retry finds the server.
				try {
					// If the request cannot be stored, the RemoteException leaves finished_ false,
					// so finish() may be called again, but registrations are already empty.
					leaveRequestInWYWO(new ServerRequest(2, myStub),
						"Stopping EMS client '" + myFullName + "'; " +
						"removing it from the EMS server's list ", x);
				} catch (AlreadyBoundException x2) {
					// Can't happen for an unsubscribe request.
				}
			}
		} catch (NotBoundException x) {
			// Log & ignore if no such client; maybe an extra finish.  We're dying anyway!
			Log.createEntry("Stopping an EMS client; removing it from the EMS server's list {DO_NOT_PUBLISH}",
					LogEntryCatalogNumbers.EMS_CLIENT_FINISH_WARN_1, myFullName, x);
		}//try

		// Drop the server handle and our entry in the RMI registry.
		ems = null;	// kill shared, copy-passed handle, "just in case"
		try {
			// Only an entry this object bound itself is removed.
			if (boundInRmiRegistry_ && myURL!=null) {
				ClientInterface myNamesake = (ClientInterface) Naming.lookup(myURL);
				// A later incarnation may have rebound the same URL; its entry is left in place.
				if (myNamesake!=null && myNamesake.equals(myStub)) {	// don't kill siblings!
					Naming.unbind(myURL);
					boundInRmiRegistry_ = false;
				}
			}
		} catch (MalformedURLException x) {
			// This would mean we're in trouble - others can't contact us.
			badArg("Stopping an EMS client; removing it from the RMI registry", 3028, myURL, x);
		} catch (RemoteException x) {
			// Just leave it in the RMI registry and log it.
			Log.createEntry("Stopping an EMS client; removing it from the RMI registry {DO_NOT_PUBLISH}",
				LogEntryCatalogNumbers.RMI_REGISTRY_ACCESS_ERR_1, myURL, x);
		} catch (NotBoundException x) {
			// Shouldn't happen for me, unless I lost a name reservation... log it.
			boundInRmiRegistry_ = false;
			Log.createEntry("Stopping an EMS client; removing it from the RMI registry {DO_NOT_PUBLISH}",
				LogEntryCatalogNumbers.RMI_REGISTRY_ACCESS_ERR_1, myURL, x);
		}//try
		// Reached only if nothing above threw.
		unexport();
		finished_ = true;
	}


	/** Stops accepting remote calls on this object. */
	private void unexport() {
		try {
			UnicastRemoteObject.unexportObject(this, true);
		} catch (RemoteException x) {
			// Not exported; nothing to release.
		}
	}


	/**
	 * Returns the client's name, as qualified with a host name
	 * so that remote callbacks know where to find the client.
	 */
	public String getName() {
		return myFullName;
	}


	/**
	 * EMS servers call this when they want clients to refresh their subscription lists.
	 */
	public Registration[] resubscribeAll() {
		Registration r;
		Registration[] r_array;
		Enumeration e;

		// Copy the current registrations into an array for the server.
		r_array = new Registration[registrations.size()];
		int i = 0;
		for (e = registrations.elements(); e.hasMoreElements(); ) {
			r = (Registration)e.nextElement();
			r_array[i++] = r;
		}

		// Marks the server as possibly restarted, so the next failed request re-looks it up.
		emsHasRecontactedMe_ = true;
		return r_array;
	}//resubscribeAll()

	/** Publishes an event.  Redirect this to whatever makes your client go.
	  * @param evt Event to be published
	  */
	public abstract void publish(Event evt) throws RemoteException;


	/** Logs an error and throws it as an IllegalArgumentException. */
	protected void badArg(String context, int logEntry, String name, Throwable x) throws IllegalArgumentException {
		// Both helpers always throw; callers such as findEms rely on that to leave their loops.
		if (x == null)
			Log.createEntry(context + " {DO_NOT_PUBLISH}", logEntry, name);
		else
			Log.createEntry(context + " {DO_NOT_PUBLISH}", logEntry, name, x);
		if (x == null)
			throw new IllegalArgumentException(name + ": " + context);
		// An existing IllegalArgumentException is rethrown as is rather than wrapped again.
		if (x instanceof IllegalArgumentException)	// try to avoid over-wrapping
			throw (IllegalArgumentException)x;
		else
			throw new IllegalArgumentException(name + ": " + context + " - " + x.toString());
	}//badArg()

	/** Logs an error and throws it as a RemoteException. */
	protected void badRemote(String context, int logEntry, String name, Throwable x) throws RemoteException {
		if (x == null)
			Log.createEntry(context + " {DO_NOT_PUBLISH}", logEntry, name);
		else
			Log.createEntry(context + " {DO_NOT_PUBLISH}", logEntry, name, x);
		if (x == null)
			throw new RemoteException( name + ": " + context );
		if (x instanceof RemoteException)	// try to avoid over-wrapping
			throw (RemoteException)x;
		else
			throw new RemoteException(name + ": " + context, x);
	}//badRemote()


	/**
	 * bindInRmiRegistry treats any return as "alive"; the text is ignored.
	 */
	public String hello(String s) { return "Wubba wubba wubba."; }

}//Client

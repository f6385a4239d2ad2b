package com.ibm.sdwb.bps.persistence;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.client.serviceGui.QueueData;
import com.ibm.sdwb.bps.client.serviceGui.QueueFilter;
import com.ibm.sdwb.bps.client.serviceGui.QueueView;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * A persistent Queue, identified by its name, country and center.
 * 
 */
public class Queue extends Persistence implements Serializable {

	private String country_;

	private String center_;

	private String name_;

	private int numAlarmedCalls_;

	private int numCalls_;

	private int numDispCalls_;

	private boolean psarEnabled_;

	private Array owners_;

	private Array monitors_;

	private boolean ownersModified_;

	private boolean monitorsModified_;

	/**
	 * Default constructor.
	 */
	public Queue() {
		super(new QueuePH());
		// initialize local vars
		country_ = "";
		center_ = "";
		name_ = "";
		numAlarmedCalls_ = 0;
		numCalls_ = 0;
		numDispCalls_ = 0;
		psarEnabled_ = false;
		owners_ = new Array();
		monitors_ = new Array();
		ownersModified_ = false;
		monitorsModified_ = false;
		// pass a link to "me" down the class hierarchy
		((QueuePH) this.ph_).setContainer(this);

	}

	/**
	 * Constructor method. Use to initiate the name of this Queue.
	 * Inputs:<br>
	 * <ul>
	 * <li>name: string containg name of queue
	 * <li>country: string country queue is in
	 * <li>center: string call center queue is in
	 * </ul>
	 */
	public Queue(String name, String country, String center) throws SQLException {
		super(new QueuePH());
		name_ = name;
		country_ = country;
		center_ = center;
		((QueuePH) ph_).setContainer(this);
		// The name, country and center are assigned before readFromDB, and the handler is linked
		// to this object first, so the read sees this queue's identity.
		readFromDB();
	}

	/**
	 * Constructor method. Use to initiate the database key of this Queue.
	 * 
	 * @param key
	 *            int containing database key for queue. The queue will be
	 *            initialized from the persistence system using this value.
	 */
	public Queue(int key) throws SQLException {
		super(new QueuePH());
		// The key is assigned before readFromDB so the read can use it.
		this.databaseKey_ = key;
		((QueuePH) ph_).setContainer(this);
		readFromDB();
	}

	/**
	 * Constructor to create a queue from a queueData object
	 */
	public Queue(QueueData data) throws SQLException {
		// This first loads the stored row. The GUI values below then overwrite it, and every
		// setter marks the queue as updated.
		this(data.getName(), data.getCountry(), data.getCenter());
		this.setNumCalls(data.getNumCalls());
		this.setNumAlarmedCalls(data.getNumAlarmedCalls());
		this.setNumDispCalls(data.getNumDispCalls());
		this.setPsarEnabled(data.getPsarEnabled());
		this.setMonitors(data.getMonitorList());
		this.setOwners(data.getOwnerList());
	}

	/**
	 * Copy constructor
	 */
	public Queue(Queue orig) {
		this();
		this.copy(orig);
	}

	/**
	 * Clone method overriding Object.clone().
	 */
	public synchronized Object clone() {
		// The key is read before copying and then set on the clone, so the clone keeps this
		// queue's database key.
		int key = getDatabaseKey();

		Queue clone = new Queue(this);
		clone.setDatabaseKey(key);

		return clone;
	}

	/**
	 * Copy from another Queue object
	 */
	public synchronized void copy(Queue right) {
		super.copy(right);

		this.country_ = right.country_;
		this.center_ = right.center_;
		this.name_ = right.name_;
		this.numAlarmedCalls_ = right.numAlarmedCalls_;
		this.numCalls_ = right.numCalls_;
		this.numDispCalls_ = right.numDispCalls_;
		this.psarEnabled_ = right.psarEnabled_;
		// The owner list is cloned so that adding or removing owners on one queue does not change
		// the other's list. The BpsUser elements themselves are still shared.
		this.owners_ = (Array) right.getOwners().clone();
		this.monitors_ = (Array) right.getMonitors().clone();
	}

	/**
	 * Equals method overriding Object.equals(). Checks if two Queue objects are
	 * the same by comparing their name, country and center.
	 */
	public boolean equals(java.lang.Object obj) {
		// Identity is the name, country and center only. The counts, flags and lists are ignored.
		// All three fields must be non-null.
		return (obj instanceof Queue && this.name_.equals(((Queue) obj).getName()) && this.country_.equals(((Queue) obj).getCountry()) && this.center_.equals(((Queue) obj).getCenter()));
	}

	/**
	 * String representation of a queue.
	 */
	public String toString() {
		String s = "Name: " + name_ + "\n";
		s += ("country: " + country_ + "\n");
		s += ("center: " + center_ + "\n");
		s += ("numAlarmedCalls: " + numAlarmedCalls_ + "\n");
		s += ("numCalls: " + numCalls_ + "\n");
		s += ("numdispatchedCalls" + numDispCalls_ + "\n");
		s += ("owners: " + owners_);
		s += ("psarEnabled: " + (new Boolean(psarEnabled_)).toString());
		return s;
	}

	/**
	 * Gets an array of Queue objects given a filter to narrow down the scope.
	 * A null filter returns all queues.
	 */
	public static Array getQueues(QueueFilter qf) throws SQLException {
		boolean iConnected = false;
		Array queues = null;
		try {
			// The connection is opened only if none is open. In that case this method owns it, so
			// only then does it commit and disconnect. A caller's open transaction is left alone.
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}
			// A null filter returns every queue.
			if (qf != null) {
				queues = QueuePH.getQueues(qf);
			} else {
				queues = QueuePH.getAllQueues();
			}
			if (iConnected) {
				Database.commit();
			}
		} finally {
			// The disconnect is in finally, so a connection this method opened is closed even when
			// the query throws.
			if (iConnected) {
				Database.disconnect();
			}
		}
		return queues;
	}

	/**
	 * Gets an array of all the Queue objects.
	 */
	public static Array getAllQueues() throws SQLException {
		boolean iConnected = false;
		Array queues = null;
		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}
			queues = QueuePH.getAllQueues();
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
		return queues;
	}

	/**
	 * Gets all the queues atached to the specified BpsUser as a monitor.
	 */
	public static Array getMonitoredQueues(String bpsUserId) throws SQLException {
		boolean iConnected = false;
		Array queues = null;
		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}
			queues = QueuePH.getMonitoredQueues(bpsUserId);
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
		return queues;
	}

	/**
	 * Gets all the queue owners for this Queue.<br>
	 * Database calls to get all queue owners for this queue.
	 */
	public Array getQueueOwners() throws SQLException {
		boolean iConnected = false;
		Array owners = null;
		try {
			if (!Database.isConnected()) {
				Database.connect();
				iConnected = true;
			}
			owners = ((QueuePH) ph_).getQueueOwners();
			if (iConnected) {
				Database.commit();
			}
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
		return owners;
	}

	/**
	 * Add owner to this queue.
	 */
	public void addOwner(BpsUser bpsUser) {
		this.owners_.add(bpsUser);
		this.aKeyHasBeenUpdated_ = true;
	}

	/**
	 * Add monitor to this queue.
	 */
	public void addMonitor(BpsUser bpsUser) {
		this.monitors_.add(bpsUser);
		// Monitor changes set both monitorsModified_ and aKeyHasBeenUpdated_.
		monitorsModified_ = true;
		this.aKeyHasBeenUpdated_ = true;
	}

	/**
	 * Remove owner from this queue.
	 */
	public void removeOwner(BpsUser bpsUser) {
		this.owners_.remove(bpsUser);
		this.aKeyHasBeenUpdated_ = true;
	}

	/**
	 * Remove monitor from this queue.
	 */
	public void removeMonitor(BpsUser bpsUser) {
		this.monitors_.remove(bpsUser);
		monitorsModified_ = true;
		this.aKeyHasBeenUpdated_ = true;
	}

	/**
	 * Gets all the monitors that are attached to this Queue.<br>
	 * Database calls to get all the monitors for this queue.
	 */
	public Array getQueueMonitors() throws SQLException {
		boolean iConnected = false;
		// Here the connect happens outside the try. A failure to connect therefore never reaches
		// the rollback or disconnect below.
		if (!Database.isConnected()) {
			Database.connect();
			iConnected = true;
		}
		Array monitors = null;
		try {
			monitors = ((QueuePH) ph_).getQueueMonitors();
			if (iConnected) {
				Database.commit();
			}
		} catch (SQLException e) {
			if (iConnected) {
				Database.rollback(false);
			}
			throw e;
		} finally {
			if (iConnected) {
				Database.disconnect();
			}
		}
		return monitors;
	}

	/**
	 * Gives a hash value for the Queue object. Uses the name, country and
	 * center.
	 * 
	 * @return int containing the hash value of the Queue.
	 */
	public int hashCode() {
		// The hash matches equals by using the same three fields. Because it is a plain sum,
		// swapped values collide: name "A" with country "B" and name "B" with country "A" both
		// give 65 + 66 = 131.
		return name_.hashCode() + country_.hashCode() + center_.hashCode();
	}

	/**
	 * Gets the country field in this Queue.
	 * 
	 * @return String
	 */
	public String getCountry() {
		return country_;
	}

	/**
	 * Sets the country field in this Queue.
	 * 
	 * @param value
	 *            java.lang.String
	 */
	public void setCountry(String value) {
		this.country_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Gets the center field in this Queue.
	 * 
	 * @return String
	 */
	public String getCenter() {
		return center_;
	}

	/**
	 * Sets the center field in this Queue.
	 * 
	 * @param value
	 *            java.lang.String
	 */
	public void setCenter(String value) {
		this.center_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Gets the name field in this Queue.
	 * 
	 * @return String
	 */
	public String getName() {
		return name_;
	}

	/**
	 * Sets the name field in this Queue.
	 * 
	 * @param value
	 *            java.lang.String
	 */
	public void setName(String value) {
		this.name_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Gets the numAlarmedCalls field in this Queue.
	 * 
	 * @return int
	 */
	public int getNumAlarmedCalls() {
		return numAlarmedCalls_;
	}

	/**
	 * Sets the numAlarmedCalls field in this Queue.
	 * 
	 * @param value
	 *            int
	 */
	public void setNumAlarmedCalls(int value) {
		this.numAlarmedCalls_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Gets the numCalls field in this Queue.
	 * 
	 * @return int
	 */
	public int getNumCalls() {
		return numCalls_;
	}

	/**
	 * Sets the numCalls field in this Queue.
	 * 
	 * @param value
	 *            int
	 */
	public void setNumCalls(int value) {
		this.numCalls_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Gets the numDispatchedCalls field in this Queue.
	 * 
	 * @return int
	 */
	public int getNumDispCalls() {
		return numDispCalls_;
	}

	/**
	 * Sets the numDispatchedCalls field in this Queue.
	 * 
	 * @param value
	 *            int
	 */
	public void setNumDispCalls(int value) {
		this.numDispCalls_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
	}

	/**
	 * Gets the owners field in this Queue.
	 * 
	 * @return Array
	 */
	public Array getOwners() {
		// This returns the live list, not a copy.
		return owners_;
	}

	/**
	 * Sets the owners field in this Queue.
	 * 
	 * @param value
	 *            Array
	 */
	public void setOwners(Array value) {
		// The caller's Array is stored as is, not copied. Later changes through either reference
		// affect this queue.
		this.owners_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
		ownersModified_ = true;
	}

	/**
	 * Gets the monitors field in this Queue.
	 * 
	 * @return Array
	 */
	public Array getMonitors() {
		return monitors_;
	}

	/**
	 * Sets the monitors field in this Queue.
	 * 
	 * @param value
	 *            Array
	 */
	public void setMonitors(Array value) {
		// The caller's Array is stored as is. Replacing the list marks both the queue and its
		// monitor list as modified.
		this.monitors_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
		monitorsModified_ = true;
	}

	/**
	 * Gets the psarEnabled field in this Queue.
	 * 
	 * @return boolean
	 */
	public boolean isPsarEnabled() {
		return psarEnabled_;
	}

	/**
	 * Sets the psarEnabled field in this Queue.
	 * 
	 * @param value
	 *            boolean
	 */
	public void setPsarEnabled(boolean value) {
		this.psarEnabled_ = value;
		//Persistence
		iHaveBeenUpdated_ = true;
	}

	public boolean getMonitorsModified() {
		return monitorsModified_;
	}

	public void setMonitorsModified(boolean flag) {
		monitorsModified_ = flag;
	}

	public boolean getOwnersModified() {
		return ownersModified_;
	}

	public void setOwnersModified(boolean flag) {
		ownersModified_ = flag;
	}

	/**
	 * Create a new QueueData object that contains the attributes that the
	 * GUI session cares about. Owners are converted to BpsUserData objects.
	 */
	public QueueData toQueueData() {
		QueueData data = new QueueData();

		data.setCenter(this.center_);
		data.setCountry(this.country_);
		data.setName(this.name_);
		data.setNumCalls(this.numCalls_);
		data.setNumAlarmedCalls(this.numAlarmedCalls_);
		data.setNumDispCalls(this.numDispCalls_);
		data.setPsarEnabled(this.psarEnabled_);
		// Monitors are passed through as is, while owners are converted below.
		data.setMonitorList(this.monitors_);
		Array o = new Array();
		// Every element of owners_ must be a BpsUser, or the cast throws ClassCastException.
		for (ArrayIterator i = this.owners_.begin(); i.hasMoreElements();) {
			o.add(((BpsUser) i.nextElement()).toBpsUserData());
		}
		data.setOwnerList(o);
		return data;
	}

	public QueueView toQueueView() {
		// The view carries only the identity and two of the three counts. The dispatched count,
		// PSAR flag and lists are left out.
		return new QueueView(country_, center_, name_, numCalls_, numAlarmedCalls_);
	}
}

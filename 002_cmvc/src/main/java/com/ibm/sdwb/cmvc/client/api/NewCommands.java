package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.NamedData;
import com.ibm.sdwb.cmvc.util.PlatformInfo;
import com.ibm.sdwb.cmvc.util.Singleton;
import com.ibm.sdwb.cmvc.util.XMLSAXParser;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This singleton class stores information regarding newly introduced CMVC
 * commands, where a command is identified by name, for example, "CmvcRelease".
 */
public class NewCommands implements NamedData, Singleton {

	private static volatile NewCommands instance_;

	private int lastKnownServerVersion_;

	// map of command name strings to Integers, where the Integer is the version
	// of the server that introduced the command name
	private HashMap<String,Integer> newCommands_; 

	/**
	 * Private constructor prevents instantiation from any
	 * class except the singleton, and private initialization
	 * method forces use of an instance of this class to use
	 * the public fetch() method which may throw an exception.
	 */
	private NewCommands() {
		initialize();
	}

	/**
	 * Static method that guarantees there will be only one instance of this
	 * class in the system.  Use this method to get an instance.
	 * @return an instance of the NewCommands object
	 */
	public static NewCommands getInstance() throws DataSourceException {
		// The inner null test stops a thread that waited on the lock from building a second
		// instance.
		if (instance_ == null) {
			// loadClass runs only once and caches the Class object, so later callers lock on the
			// same object.
			synchronized (newCommandsClass == null 
					? (newCommandsClass = loadClass("com.ibm.sdwb.cmvc.client.api.NewCommands")) : newCommandsClass) {
				if (instance_ == null) {
					NewCommands newInstance = new NewCommands();
					// The file is loaded once, and later calls return this object without reading
					// it again.
					newInstance.fetch(); //throws DataSourceException
					instance_ = newInstance;
				}
			}
		}
		return instance_;
	}

	/**
	 * Parse the data file and populate this instance of the class with the data.
	 */
	public void fetch() throws DataSourceException {
		// Clearing first means a repeated fetch replaces the table rather than merging into it.
		// The handler writes into this object.
		initialize();
		NewCommandsXMLHandler handler = new NewCommandsXMLHandler(this);
		XMLSAXParser parser = new XMLSAXParser(handler);
		parser.setFileSuffix(".xml");
		parser.find("NewCommands"); // throws DataSourceException
	}

	/**
	 * Return the last known value for the server version that added new command info
	 * to the data file.
	 * @return the maximum version number found in the data file
	 */
	public int getLastKnownServerversion() {
		return lastKnownServerVersion_;
	}

	/**
	 * Determine whether or not the specified command name is available
	 * in the specified version of the server.
	 * @param cmdName command name as it appears in the UI
	 * @param serverVersion the version you want to check for the command in
	 * @return true if the command name is available in the specified version
	 */
	public boolean isCommandAvailableForVersion(String cmdName, int serverVersion) {

		// Names missing from the file count as available in every version. A listed command needs
		// a server version at least equal to the one that introduced it: introduced in 5 means
		// available on 5 and 6 but not on 4.
		Integer versionIntroduced = newCommands_.get(cmdName);
		if (versionIntroduced != null) {
			int introInt = versionIntroduced.intValue();
			if (introInt <= serverVersion) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Return the version of the server where the specified command was introduced.
	 * @param cmdName command name as it appears in the UI
	 * @return the introduction version of the command, or zero if unknown
	 */
	public int getVersionIntroduced(String cmdName) {
		Integer versionIntroduced = newCommands_.get(cmdName);
		if (versionIntroduced != null) {
			return versionIntroduced.intValue();
		} else {
			// Zero is also returned for names that are not listed.
			return 0;
		}
	}

	/**
	 * Initialize the object to an empty state.
	 */
	private void initialize() {
		newCommands_ = new HashMap<String, Integer>();
		lastKnownServerVersion_ = 0;
	}

	/**
	 * For use by the XMLHandler:
	 * Add a command and its version to the list.
	 */
	void addNewCommand(String cmdName, int versionIntroduced) {
		// A repeated name overwrites the earlier entry, so the last one in the file wins.
		newCommands_.put(cmdName, new Integer(versionIntroduced));
	}

	/**
	 * For use by the XMLHandler:
	 * Set the maximum found version in the file.
	 */
	void setLastKnownServerVersion(int version) {
		lastKnownServerVersion_ = version;
	}

	/**
	 * Return the "name" of this data object.
	 * @return String containing "NewCommands"
	 */
	public String getName() {
		return "NewCommands";
	}

	/**
	 * Return a string representation of the object contents.
	 * @return String describing the instance, its contents, and its state.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("New Commands known to server version ");
		sb.append(lastKnownServerVersion_).append(PlatformInfo.NEWLINE);
		String cmdName;
		Integer version;
		// Iterates over a HashMap, so the commands are listed in no fixed order.
		Iterator iterator = newCommands_.keySet().iterator();
		while (iterator.hasNext()) {
			cmdName = (String) iterator.next();
			version = newCommands_.get(cmdName);
			sb.append("  ").append(cmdName).append(":").append(version).append(PlatformInfo.NEWLINE);
		}
		return sb.toString();
	}

	/**
	 * Test method to display the contents of the object.
	 * @param args command-line arguments (ignored)
	 */
	public static void main(String args[]) {
		try {
			getInstance();
			System.out.println(getInstance());
		} catch (Exception e) {
			DataSourceException.getDeepestThrowable(e).printStackTrace();
		}
	}

	static Class newCommandsClass;

	/** @pre className name of class to be loaded */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException cnfe) {
			// Turning the checked exception into an Error lets the call sit inside the
			// synchronized expression.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}

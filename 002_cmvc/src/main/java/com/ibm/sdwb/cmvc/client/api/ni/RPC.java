package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.client.api.MessageString;
import com.ibm.sdwb.cmvc.util.NamedData;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * An RPC definition: attributes plus an ordered field list. Field direction and versionIntroduced
 * decide what is exchanged with a server of a given version.
 */
public class RPC implements Cloneable, NamedData {

	// Instance variables
	private List fields_;
	private RPCAttributes attributes_;
	private int serverVersion_;
	private boolean suppressIncompatibleFields_;
	private MessageString verboseMessageString_;
	boolean stdoutSet = false;

	// Constructors
	public RPC() {
		fields_ = new Vector();
		attributes_ = new RPCAttributes();			
	}

	public final RPCAttributes getAttributes () {
		return attributes_;
	}

	// Methods
	void addField(RPCField field) { 
		fields_.add(field); 
	}

	public final MessageString getVerboseMessageString () { 
		return verboseMessageString_; 
	}

	public final void setVerboseMessageString (MessageString verboseMessageString) { 
		verboseMessageString_ = verboseMessageString; 
	}

	/** Attribute: Name */
	public String getName() { 
		return attributes_.getName(); 
	}

	/** Retrieve a field by name */
	public RPCField getFieldByName( String fieldName ) {
		// Linear scan that returns the first field with the name, or null if none matches.
		for ( Iterator i = fields_.iterator(); i.hasNext(); ) {
			RPCField field = (RPCField) i.next();
			if ( field.getName().equals( fieldName ) ) {
				return field;
			}
		}
		return null;
	}

	public boolean allowsConfigurableFields() {
		// Configurable fields need both confStr and stdStr to be present.
		return (getFieldByName("confStr") != null) && (getFieldByName("stdStr") != null);
	}

	/** Returns a list of all fields sent to the server.  NOTE: This is a new list constructed each time, so
	 * callers should not add additional attributes to this list, or they will be lost for future calls to this method. */
	public List getFieldsToServerList () {
		int numFields = fields_.size();
		List returnFields = new Vector(numFields);  // Construct object with correct size to prevent expensive resizes. 
		for ( int i = 0; i < numFields; i++ ) {
			RPCField field = (RPCField) fields_.get(i);
			// This list always filters by version. Until setServerVersion is called,
			// serverVersion_ is 0, so only fields introduced at version 0 or lower pass. The
			// authInfo field of the Init RPC is never included.
			if ( field.isToServer() && field.getVersionIntroduced() <= serverVersion_ && 
				 !(attributes_.getName().equals("Init") && field.getName().equals("authInfo")) ) {
				returnFields.add(field);
			}
		}
		return returnFields;
	}

	public List getFieldsFromServerList () {
		int numFields = fields_.size();
		List returnFields = new Vector(numFields);  // Construct object with correct size to prevent expensive resizes. 
		for ( int i = 0; i < numFields; i++ ) {
			RPCField field = (RPCField) fields_.get(i);
			if ( field.isFromServer() && field.getVersionIntroduced() <= serverVersion_ ) {
				returnFields.add(field);
			}
		}
		return returnFields;
	}

	/** Returns a map containing all fields sent to the server, keyed by the
	 * field name.  NOTE: This is a new map constructed each time, so callers
	 * should not add additional attributes to this list, or they will be lost
	 * for future calls to this method.
	 */
	public HashMap getFieldsToServerMap () {
		// Unlike the lists, the maps filter by version only after setServerVersion has been
		// called. Fields with the same name overwrite earlier ones.
		HashMap returnMap = new HashMap( fields_.size() );
		for ( Iterator i = fields_.iterator(); i.hasNext(); ) {
			RPCField field = (RPCField) i.next();
			if ( field.isToServer() ) {
				if ( suppressIncompatibleFields_ ) {
					if ( field.getVersionIntroduced() <= serverVersion_ )
						returnMap.put( field.getName(), field );
				} else {
					returnMap.put( field.getName(), field );
				}
			}
		}
		return returnMap;
	}

	/** Returns a map containing all fields sent from the server, keyed by the
	 * field name.  NOTE: This is a new map constructed each time, so callers
	 * should not add additional attributes to this list, or they will be lost
	 * for future calls to this method.
	 */
	public HashMap getFieldsFromServerMap () {
		HashMap returnMap = new HashMap( fields_.size() );
		for ( Iterator i = fields_.iterator(); i.hasNext(); ) {
			RPCField field = (RPCField) i.next();
			if ( field.isFromServer() ) {
				if ( suppressIncompatibleFields_ ) {
					if ( field.getVersionIntroduced() <= serverVersion_ )
						returnMap.put( field.getName(), field );
				} else {
					returnMap.put( field.getName(), field );
				}
			}
		}
		return returnMap;
	}

	/** Get return code field by getting the attribute called "rc". */
	public int getReturnCodeResult() {
		// Throws NullPointerException if there is no "rc" field, and NumberFormatException for a
		// non-numeric value. A null value counts as 0.
		String val =  getFieldByName( "rc" ).getValue();
		if ( val == null ) return 0;
		return Integer.parseInt( val );
	}

	/** Get message buffer by concatenating the values of all text buffer fields
	 * and of transfer file fields not written to a local file. */
	public String getMessageBufferResult() {

		Iterator fieldIterator = getFieldsFromServerList().iterator();
		StringBuffer msg = new StringBuffer ();
			
		while ( fieldIterator.hasNext() ) {
			RPCField field = (RPCField) fieldIterator.next();
			String dataType = field.getDataType();
			// && binds tighter than ||, so the local-file check applies only to transfer file
			// fields. Text buffers are always included.
			if ( dataType.equals( RPCFieldConstants.TEXT_BUFFER ) ||
				 dataType.equals( RPCFieldConstants.GLOBAL_TEXT ) ||
				 dataType.equals( RPCFieldConstants.XFER_FILE ) && !field.getToLocalFile() ) {
				String value = field.getValue();
				if (value != null)
					msg.append( field.getValue() );
			}
		}
		return msg.toString();
	}

	/** Server version as reported from server */
	public final int getServerVersion () { 
		return serverVersion_; 
	}

	public void setServerVersion( int serverVersion ) {
		serverVersion_ = serverVersion;
		// Setting a version also turns on version filtering in the map getters.
		suppressIncompatibleFields_ = true;
	}

	/** Generate a verbose message. 
	 * May return null if it is not of the correct type for the given verbosity level */
	String generateVerboseMessage ( boolean hadVerboseFlag ) {
		if (verboseMessageString_ == null) return null;
		// Verbose-only messages are produced only when the verbose flag was given.
		if (!hadVerboseFlag) if (verboseMessageString_.isVerboseOnly()) return null;
		return verboseMessageString_.fillString( this );
	}

	/** Appends the given message to the message buffer (current results) */
	void addMessageToResultsBuffer (String verboseMsg) {
		// If the RPC has no msgBuff field, the message is dropped.
		RPCField msgBuffField = getFieldByName( "msgBuff" );
		if (msgBuffField != null) {
			String val = msgBuffField.getValue();
			if (val == null)
				msgBuffField.setValue( verboseMsg );
			else
				msgBuffField.setValue( val + verboseMsg );
		}
	}

	/** Method for removing fields */
	public void removeField (String fieldName) {
		// Only the first field with the given name is removed.
		for ( Iterator i = fields_.iterator(); i.hasNext(); )
			if ( ((RPCField) i.next()).getName().equals( fieldName ) ) {
				i.remove();
				break;
			}
	}

	/** For all attributes that need encrypting, if they have a value set, encrypt the value */
	public void encryptAsNeeded () {
		for ( Iterator i = fields_.iterator(); i.hasNext(); ) {
			RPCField field = (RPCField) i.next();
			if (field.getValueEncrypt()) {
				String keyField = field.getEncryptKeyField(); // Name of the field holding the key
				// The key field must exist, or getFieldByName returns null and this throws.
				String keyValue = getFieldByName(keyField).getValue();
				field.encrypt(keyValue);
			}
		}
	}

	/** Sets whether transfers go to memory; defaults to false */
	public void setTransfertoMemory(boolean value)
	{
		stdoutSet  = value;
	}
	
	/** Prints out info of this RPC object (useful for debugging purposes only) */
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append( attributes_.toString() );
		for (int i = 0 ; i < fields_.size(); i++) 
			s.append(((RPCField) fields_.get(i)).toString()).append(PlatformInfo.NEWLINE);
		return s.toString();
	}

	/** clone */
	public Object clone () {
		RPC newObject = null;
		try {
			
			// Attributes, the field list and each field are copied, so value changes on the copy
			// leave the source intact. stdoutSet and the version settings are copied by
			// super.clone.
			newObject = (RPC) super.clone();
			newObject.attributes_ = (RPCAttributes) attributes_.clone();
			newObject.fields_ = new Vector(fields_.size());
			for ( Iterator i = fields_.iterator(); i.hasNext(); ) {
				newObject.fields_.add(((RPCField)i.next()).clone());
			}
			if (verboseMessageString_ != null)
				newObject.verboseMessageString_ = (MessageString) verboseMessageString_.clone();
			return newObject;
		} catch (CloneNotSupportedException e) {}
		return newObject;
	}
}

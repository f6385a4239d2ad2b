package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Task data for an FTP step: host, user ID, password, and lists of FtpFileData for incoming and
 * outgoing files. deleteFileList holds file entries queued for removal.
 */
public class FtpData
	extends BuildDataBaseClass
	implements Serializable, Cloneable, UserDefinedDataInterface {

	public static final transient String TYPE = "Ftp";

	protected BuildDataString host;
	protected BuildDataString userId;

	private String password;

	private Vector incomingList;  // list of FtpFileData
	private Vector outgoingList;  // list of FtpFileData

	private Vector deleteFileList;   // list of FtpFileData

	public FtpData() {
		super();
		// Every field starts empty rather than null, so the getters, the masking and checkData
		// work on a new object.
		host = new BuildDataString( "" );
		userId = new BuildDataString( "" );
		password = new String( "" );
		incomingList = new Vector();
		outgoingList= new Vector();
		deleteFileList = new Vector();
		type = TYPE;
	}

	public FtpData( String ftpName, String ftpHost, String user, String passwd,
					Vector inList, Vector outList ) {
		super( ftpName );
		host = new BuildDataString( ftpHost );
		userId = new BuildDataString( user );
		password = passwd;
		// The lists are kept as passed, not copied, so later changes by the caller show up here.
		incomingList = inList;
		outgoingList = outList;
		deleteFileList = new Vector();
		type = TYPE;
	}

	public void setHost( String ftpHost ) {
		host.setString( ftpHost );
		dataHasBeenChanged = true;
	}

	public String getHost() {
		return host.getString();
	}

	public void setIncomingList( Vector list ) {
		incomingList = list;
		dataHasBeenChanged = true;
	}

	public Vector getIncomingList() { return incomingList; }

	public void setOutgoingList( Vector list ) {
		outgoingList = list;
		dataHasBeenChanged = true;
	}

	public Vector getOutgoingList() { return outgoingList; }

	public Vector getDeleteList() { return deleteFileList; }

	public void setDeleteList( Vector delList ) {
		deleteFileList = delList;
	}

	public void setUserId( String user ) {
		userId.setString( user );
		dataHasBeenChanged = true;
	}

	public String getUserId() { return userId.getString(); }

	public void setPassword( String passwd ) {
		password = passwd;
		dataHasBeenChanged = true;
	}

	public String getPassword() { return password; }

	/**
	 * returns one '*' for each character of the password
	 * @return String
	 */
	public String getPrintablePasswordString() {
		// The mask matches the real length, so a four-character password gives "****".
		int passwordLength = password.length();
		StringBuffer printablePassword = new StringBuffer( passwordLength );
		for ( int i = 0; i < passwordLength; i++ ) {
			printablePassword.append( '*' );
		}
		return printablePassword.toString();
	}

	// begin: methods for supporting toString()
	private String printIncomingFileList() {
		// An empty list gives "" and no heading. Otherwise the entries are separated by lineEnd,
		// with none after the last.
		if ( incomingList.size() == 0 ) { return ""; }
		String str = "  Incoming File List -" + lineEnd;

		int i = 0;
		while ( true ) {
			str += ((FtpFileData) incomingList.elementAt( i++ )).toString();
			if ( i == incomingList.size() ) {
				break;
			}
			str += lineEnd;
		}

		return str;
	}

	private String printOutgoingFileList() {
		if ( outgoingList.size() == 0 ) { return ""; }
		String str = "  Outgoing File List -" + lineEnd;
		int i = 0;
		while ( true ) {
			str += ((FtpFileData) outgoingList.elementAt( i++ )).toString();
			if ( i == outgoingList.size() ) {
				break;
			}
			str += lineEnd;
		}

		return str;
	}
	// end: methods for supporting toString()

	public Object clone() {
		// The copy gets its own value holders, lists and file entries, and shares the queued
		// deletions' entries.
		FtpData copy = (FtpData) copyWithOwnRmsData();
		try {
			copy.host = (BuildDataString) host.clone();
			copy.userId = (BuildDataString) userId.clone();
		} catch ( CloneNotSupportedException e ) {
			throw new RuntimeException( e.toString() );
		}
		copy.incomingList = new Vector();
		for( int i = 0; i < incomingList.size(); i++ ) {
			copy.incomingList.addElement( ((FtpFileData) incomingList.elementAt( i )).clone() );
		}
		copy.outgoingList = new Vector();
		for( int i = 0; i < outgoingList.size(); i++ ) {
			copy.outgoingList.addElement( ((FtpFileData) outgoingList.elementAt( i )).clone() );
		}
		copy.deleteFileList = (Vector) deleteFileList.clone();
		return copy;
	}

	public void checkData() throws TaskFieldException {
		if ( ! checkString( getHost() ) ) {
			throw new EmptyRequiredFieldException( type, name, "Hostname" );
		}

		if ( ! checkString( getUserId() ) ) {
			throw new EmptyRequiredFieldException( type, name, "User ID" );
		}

		if ( ! checkString( getPassword() ) ) {
			throw new EmptyRequiredFieldException( type, name, "Password" );
		}

		// Only one of the two file lists needs entries. The error is raised only when both are
		// empty.
		if ( !checkVector( getIncomingList() ) &&
				!checkVector( getOutgoingList() ) ) {
			throw new EmptyRequiredFieldException( type, name, "\"Incoming File List\" " +
				"and \"Outgoing File List\"", 3 );
		}

		super.checkData();
	}
	public String toString() {
		// The password always prints as eight asterisks whatever its length, unlike
		// getPrintablePasswordString.
		String str = "FtpData: " + getName() + lineEnd +
				"  Hostname - " + getHost() + lineEnd +
				"  User ID  - " + getUserId() + lineEnd +
				"  Password - " + "********" + lineEnd +
				printIncomingFileList() + lineEnd +
				printOutgoingFileList();
		return str;
	}
	/**
	 * Reset DatabaseKey field
	 */
	public void resetDatabaseKey() {
		// Along with this object's key, every file entry's key is set to -1 and queued deletions
		// are dropped.
		super.resetDatabaseKey();
		deleteFileList.removeAllElements();
		for( int i = 0; i < incomingList.size(); i++ ) {
			((FtpFileData) incomingList.elementAt( i )).setDatabaseKey( -1 );
		}
		for( int i = 0; i < outgoingList.size(); i++ ) {
			((FtpFileData) outgoingList.elementAt( i )).setDatabaseKey( -1 );
		}
	}

	/**
	 * method for updating a FtpData with another FtpData values
	 * @param theData this is the FtpData with the new values.
	 */
	public void updateData( BuildDataBaseClass theData ) {
		super.updateData( theData );

		// The cast requires theData to be an FtpData; any other subclass throws
		// ClassCastException. The lists are shared with theData, not copied.
		FtpData ftpData = (FtpData)theData;
		setHost( ftpData.getHost() );
		setUserId( ftpData.getUserId() );
		setPassword( ftpData.getPassword() );
		setIncomingList( ftpData.getIncomingList() );
		setOutgoingList( ftpData.getOutgoingList() );
		setDeleteList( ftpData.getDeleteList() );
	}

	/**
	 * method for returning a NameValuePairs of the data being held
	 * @return a NameValuePairs of the data being held
	 */
	public NameValuePairs getNameValuePairSummary() {
		NameValuePairs ftpPairs = new NameValuePairs();


		ftpPairs.addPair( "Host Name", getHost() );
		ftpPairs.addPair( "User ID", getUserId() );


		// The summary shows only the mask, never the password, though its length remains visible.
		ftpPairs.addPair( "Password", getPrintablePasswordString() );

		ftpPairs.addPair( "Execution Options", getRmsData().getNameValuePairSummary() );

		return ftpPairs;
	}
	/**
	 * Replaces the strings of all the BuildDataStrings in this object and its RMS data
	 * @param doc the BuildDocument used for the replacement
	 */
	public void replaceBuildDataString( BuildDocument doc ) {
		// Host, user ID and the file entries' strings are replaced. The password is a plain String
		// and is never touched.
		Enumeration fields = getBuildDataStrings();
		while( fields.hasMoreElements() ) {
			replaceBuildDataString( doc, (BuildDataString) fields.nextElement() );
		}

		RMSData rmsData = getRmsData();
		replaceBuildDataString( doc, rmsData.getClass(), rmsData );
	}
	/**
	 * Resets the strings of all the BuildDataStrings in this object and its RMS data
	 */
	public void resetBuildDataString() {
		Enumeration fields = getBuildDataStrings();
		while( fields.hasMoreElements() ) {
			resetBuildDataString( (BuildDataString) fields.nextElement() );
		}

		RMSData rmsData = getRmsData();
		resetBuildDataString( rmsData.getClass(), rmsData );
	}
	/**
	 * a private method for returning an enum of all the BuildDataStrings in this object
	 * @return an enum of all the BuildDataStrings in this object
	 */
	private Enumeration getBuildDataStrings() {
		// Order is host, user ID, then the incoming entries' strings and the outgoing entries'
		// strings.
		Vector buildDataStrings = new Vector();

		buildDataStrings.addElement( host );
		buildDataStrings.addElement( userId );

		getBuildDataStringsFromFileData( incomingList, buildDataStrings );
		getBuildDataStringsFromFileData( outgoingList, buildDataStrings );

		return buildDataStrings.elements();
	}
	/**
	 * A utility that will get all the BuildDataString from a Vector of FtpFileData
	 * @param fileDataList a vector of FtpFileData
	 * @param buildDataStringList a vector that all the buildDataStrings will be added to
	 */
	private void getBuildDataStringsFromFileData( Vector fileDataList, Vector buildDataStringList ) {

		Enumeration files = fileDataList.elements();
		while( files.hasMoreElements() ) {
			FtpFileData fileData = (FtpFileData) files.nextElement();
			Enumeration fileDataFields = fileData.getBuildDataStrings();
			while( fileDataFields.hasMoreElements() ) {
				buildDataStringList.addElement( fileDataFields.nextElement() );
			}
		}
	}
}

package com.ibm.sdwb.bps.subsystem.rms;

import java.util.Vector;

public class EnsRequest extends ActivityRequest {
	public static final String REQUEST_NAME = "Ens";
	/**
	 * Three parallel vectors: entry i of each one describes argument i, so every add appends to
	 * all three.
	 */
	private Vector		argValues_;
	private Vector		fileNames_;
	private Vector		deleteFile_;
	private String 		directory_;

	/**
	 * Default Constructor. Initializes all vectors, even if they won't be used.
	 */
	public EnsRequest() {
		criteria_.setType(REQUEST_NAME);
		argValues_ = new Vector();
		fileNames_ = new Vector();
		deleteFile_ = new Vector();
	}


	public EnsRequest(String script, ExecutionOptions ex) {
		this();
		setScript(script);
		setExecutionOptions(ex);
	}


	public void setDirectory(String dir) { directory_ = dir; }
	public String getDirectory() { return directory_; }

	/**
	 * Add a constant argument
	 */
	public synchronized void addConstantArgument(String value) {
		// Dereferences value, so a null constant argument fails here with NullPointerException.
		value.toString();
		argValues_.addElement(value);
		// A null filename and a null delete flag mark a command-line argument.
		fileNames_.addElement(null);
		deleteFile_.addElement(null);
	}


	/**
	 * Add an argument that is to be passed by means of a temporary file that is
	 * written to the RM. This method will throw an IllegalArgumentException
	 * if the filename is null, blank or already used.
	 */
	public void addFileArgument(String filename, String value, boolean delete) {
		if ((filename == null) || filename.equals(""))
			throw new IllegalArgumentException("Arg "+(fileNames_.size()+1)+": "+
										 "Filename cannot be null or blank.");
		// Check uniqueness
		for(int i=0;i<fileNames_.size();i++)  {
			// The message counts the new argument from 1 but the clashing one from 0. A third
			// argument reusing the first one's name reports "Arg 3" and "arg 0".
			String name_i = (String)fileNames_.elementAt(i);
			if ((name_i!=null) && name_i.equals (filename))
				throw new IllegalArgumentException("Arg "+(fileNames_.size()+1)+": "+
											 "Filename must be unique; "+
											 "'"+name_i+"' is already used for arg "+i);
		}

		argValues_.addElement(value);
		fileNames_.addElement(filename);
		deleteFile_.addElement(new Boolean(delete));
	}


	/**
	 * Returns the number of arguments that have been added to this EnsRequest
	 */
	public int getNumberOfArgs() {  return argValues_.size(); }

	/**
	 * Returns true if the specified argument is passed as a temporary file.
	 * @param	argNum	The 0-based argument number.
	 */
	public boolean argPassedByFile(int argNum) {	return (fileNames_.elementAt(argNum) != null);	}

	/**
	 * Gets the value of a command-line or file argument.
	 * @param	argNum	The zero-based argument number.
	 * @return A String whose contents are of the argument value.
	 */
	public String getArgValue(int argNum) {	return (String)argValues_.elementAt(argNum); }

	/**
	 * Gets the filename of a file argument. Returns null if the specified argument
	 * is one passed from the command-line.
	 * @param	argNum	The zero-based argument number.
	 * @return The filename, or null if this argument is passed from the command-line.
	 */
	public String getFilename(int argNum) { return (String)fileNames_.elementAt(argNum); }

	/**
	 * Valid only for file arguments, because constant arguments hold null here.
	 */
	public boolean deleteFile(int argNum) { return ((Boolean)deleteFile_.elementAt(argNum)).booleanValue(); }
}

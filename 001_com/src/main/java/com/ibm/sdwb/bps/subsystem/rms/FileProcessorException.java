/*
 * IOException subclass carrying an optional failure code; codes outside FILENAME_EMPTY to IO_ERROR
 * leave the type UNSPECIFIED, and every type but IO_ERROR, including UNSPECIFIED, counts as a
 * usage failure.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.io.IOException;

public class FileProcessorException extends IOException
{
	// Type used when no valid type is given.
	
	public static final int UNSPECIFIED                 = -1;
	
	// Specific failure types.
	
	public static final int FILENAME_EMPTY              = 0;
	/**
	 * MIN_TYPE and MAX_TYPE bound the accepted range, so new codes must stay contiguous and
	 * MAX_TYPE must move with the last one.
	 */
	private static final int MIN_TYPE = FILENAME_EMPTY;
	public static final int TARGET_EQUALS_SOURCE        = 1;
	public static final int DIRECTORY_CREATION_FAILURE  = 2;
	public static final int COPY_DIR_TO_FILE            = 3;
	public static final int FILE_DOES_NOT_EXIST         = 4;
	public static final int DELETION_FAILURE            = 5;
	public static final int RENAME_FAILURE              = 6;
	public static final int COULD_NOT_ACCESS_DIRECTORY  = 7;
	public static final int IO_ERROR                    = 8;
	private static final int MAX_TYPE = IO_ERROR;

	private int type_ = UNSPECIFIED;
	
	public FileProcessorException( String errorMsg ) {
		super( errorMsg );
	}
	
	public FileProcessorException( String errorMsg, int type ) {
		this( errorMsg );
		// For example, a type of 9 or -1 is ignored, so getType returns -1.
		if (type>=MIN_TYPE && type<=MAX_TYPE)
			type_ = type;
	}
	
	public boolean isIOError() { return type_==IO_ERROR; }
	// Any failure that is not an I/O error counts as a usage failure.
	public boolean isUsageFailure() { return !isIOError(); }
	public int getType() { return type_; }
}

/*
 * Contract for file and directory operations plus command launching; copy, delete, rename and
 * rmdir signal failure through FileProcessorException, while mkdir and chdir report only a
 * boolean, and refresh fills an AWT List and Label.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.awt.Label;
import java.awt.List;

public interface FileProcessor
{
	
	/**
	 * Type codes passed to the three-argument copy and two-argument delete.
	 */
	public static final int FILE = 1;
	public static final int TREE = 2;

	public abstract void copy( String source, String target ) throws FileProcessorException;
	public abstract void copy( String source, String target, int type ) throws FileProcessorException;
	public abstract boolean delete( String name ) throws FileProcessorException;
	public abstract boolean delete( String name, int type ) throws FileProcessorException;
	public abstract boolean rename( String oldName, String newName ) throws FileProcessorException;
	public abstract boolean mkdir( String dirName );
	public abstract boolean chdir( String dirName );
	public abstract boolean rmdir( String dirName ) throws FileProcessorException;
	public abstract void refresh( List list, Label label);
	public abstract Process exec(String cmdarray);
	public abstract Process exec(String cmdarray, String environ[]);
}

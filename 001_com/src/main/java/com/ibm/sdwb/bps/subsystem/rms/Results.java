package com.ibm.sdwb.bps.subsystem.rms;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.NoSuchElementException;
import java.util.Vector;

/* Results class used to store info about the results for 1 job request.  It is used
 * to transfer data to the Controller, and to the Requester.
 */
public class Results implements Serializable
{
	private int requestId_ = 0;
	private int rc_ = 0;
	private StringBuffer outputStream_ = new StringBuffer();
	private StringBuffer errorStream_ = new StringBuffer();
	private boolean doneFlag_ = false;
	private int blockNumber_ = 0;
	/**
	 * -1 means no block has been recorded yet. clear() does not reset this field or requestId_.
	 */
	private int lastBlockNumber_ = -1;
	private int numOutputLines_ = 0;
	private int numErrorLines_ = 0;
	/**
	 * Both ends of a serialized transfer must agree on this value. Keep it unless the serialized
	 * form changes incompatibly.
	 */
	static final long serialVersionUID = -1810386884089617982L;
	
	/**
	 * Constructor
	 */
	public Results()
	{
	}


   public Results (Vector input)
   {
		this (input, 0);
   }
   

   /**
    * Reads five consecutive string fields starting at startIndex: id, return code, output, error
    * and done flag. For example, a startIndex of 0 reads elements 0 to 4.
    */
   public Results (Vector input, int startIndex)
   {
		try
		{
			String id = (String) input.elementAt (startIndex);

			// An id that is not a number becomes -1 here, while a bad return code below leaves rc_
			// at 0.
			this.setRequestId (id);

			startIndex++;

			String rc = (String) input.elementAt (startIndex);

			this.setReturnCode (rc);

			startIndex++;

			this.setOutputStream ((String) input.elementAt (startIndex));

			startIndex++;

			this.setErrorStream ((String) input.elementAt (startIndex));

			startIndex++;

			// Any value other than "true" (case ignored) gives false.
			String done = (String) input.elementAt (startIndex++);

			this.setDoneFlag (done);
		}//try
		catch (NoSuchElementException x) {}//catch
		catch (ArrayIndexOutOfBoundsException x) {}//catch
		catch (NumberFormatException x) {}//catch
   }
   

	/**
	 * Get the request id.
	 *
	 * @return int - request id
	 */
	public int getRequestId()
	{
		return requestId_;
	}


   /**
    * Add to the contents of the output stream.
    *
    * @param moreData the new data to add.
    */

   public synchronized void addOutputStream (String moreData)
   {
		outputStream_.append (moreData);
		// The count is added per chunk. For example, "a\nb\n" adds 2 and "" adds 0.
		numOutputLines_ += this.computeNumLines (moreData);
   }//synchronized addOutputStream


   /**
    * Add to the contents of the metadata.
    *
    * @param moreData the new data to add to the output stream
    */
   public void addMetaData (String moreData)
   {
		addOutputStream (moreData);
   }//addMetaData


	/**
	 * Set the output stream.
	 *
	 * @param inData  the data to set the output stream to.
	 */
	public synchronized void setOutputStream(String inData)
	{
		outputStream_.setLength(0);
		outputStream_.append (inData);
		numOutputLines_ = 0;
		// Recounted from scratch, because the old text and its count are both discarded.
		numOutputLines_ = this.computeNumLines (inData);
	}

	/**
	 * Set the value of the metadata.
	 *
	 * @param inData the data to set the output stream to
	 */
	public void setMetaData(String inData)
	{
		this.setOutputStream (inData);
	}//setMetaData




   /**
    * Add to the contents of the error stream.
    *
    * @param moreErrors the additional error text.
    */

   public synchronized void addErrorStream (String moreErrors)
   {
		errorStream_.append (moreErrors);
		numErrorLines_ += this.computeNumLines (moreErrors);
   }//synchronized addErrorStream


	/**
	 * Change the error stream to contain a new data.
	 *
	 * @param inErrors the new error data.
	 */
	public synchronized void setErrorStream (String inErrors)
	{
		errorStream_.setLength (0);
		errorStream_.append (inErrors);
		numErrorLines_ = 0;
		numErrorLines_ = this.computeNumLines (inErrors);
	}


   /**
    * Add to the contents of the output stream.
    *
    * @param moreData additional text.
    * @see #addOutputStream
    */

   public void outPrint (String moreData)
   {
		addOutputStream (moreData);
   }//outPrint


   /**
    * Add to the contents of the output stream.  A newline will be
    * appended.
    *
    * @param moreData Additional text.
    * @see #addOutputStream
    */

   public void outPrintln (String moreData)
   {
		// The separator depends on the platform, but the counting reader accepts \n, \r and \r\n,
		// so the line count is the same on every platform.
		addOutputStream (moreData + System.getProperty ("line.separator"));
   }//outPrintln


   /**
    * Add to the contents of the error stream.
    *
    * @param moreErrors Additional error text.
    * @see #addErrorStream
    */

   public void errPrint (String moreErrors)
   {
		addErrorStream (moreErrors);
   }//errPrint


   /**
    * Add to the contents of the error stream.  A newline will be
    * appended.
    *
    * @param moreErrors Additional error text.
    * @see #addErrorStream
    */

   public void errPrintln (String moreErrors)
   {
		addErrorStream (moreErrors + System.getProperty ("line.separator"));
   }//errPrintln

	/**
	 * Clear the contents of all of the fields in the Results object.
	 */
	public synchronized void clear()
	{
		// Resets the streams, flags and counters only. The request id and last block number stay
		// as they were.
		this.clearOutputStream();
		this.clearErrorStream();
		doneFlag_ = false;
		rc_ = 0;
		blockNumber_ = 0;
		numOutputLines_ = 0;
		numErrorLines_ = 0;
	}

	/**
	 * Clear the output stream.
	 */
   public synchronized void clearOutputStream()
   {
		outputStream_.setLength (0);
		outputStream_.append ("");
		numOutputLines_ = 0;
   }//synchronized clearOutputStream

   /**
    * Clear the value of the metadata.
    */
   public void clearMetaData()
   {
		this.clearOutputStream();
   }//clearMetaData


	/**
	 * Clear the error stream.
	 */
	public synchronized void clearErrorStream()
	{
		errorStream_.setLength (0);
		errorStream_.append("");
		numErrorLines_ = 0;
	}

	/**
	 * Set the request id.
	 *
	 * @param id   the request id.
	 */
	public void setRequestId (int id)
	{
		requestId_ = id;
	}

	/**
	 * Set the request id.
	 *
	 * @param id   the request id.
	 */
	public void setRequestId (String id)
	{
		// Trims before parsing so padded fields still parse. A null id throws
		// NullPointerException, and a non-numeric one gives -1.
		id = id.trim();

		try
		{
			requestId_ = Integer.parseInt (id);
		}//try
		catch (NumberFormatException x)
		{
			requestId_ = -1;
		}
	}

	/**
	 * Set the return code.
	 *
	 * @param returnCode  the return code.
	 */
	public synchronized void setReturnCode (int returnCode)
	{
		rc_ = returnCode;
	}

	/**
	 * Set the return code.
	 *
	 * @param returnCode  the return code.
	 */
	public void setReturnCode (String returnCode)
	{
		// An unparsable code is ignored and rc_ keeps its previous value, unlike setRequestId,
		// which stores -1.
		returnCode = returnCode.trim();

		try
		{
			rc_ = Integer.parseInt (returnCode);
		}//try
		catch (NumberFormatException x) {}
	}

	/**
	 * Get the return code.
	 *
	 * @return the return code.
	 */
	public int getReturnCode()
	{
		return rc_;
	}

	/**
	 * Set the current results block number.
	 *
	 * @param blockNum  the block number.
	 */
	public synchronized void setBlockNumber (int blockNum)
	{
		blockNumber_ = blockNum;
	}

	/**
	 * Get the block number.
	 *
	 * @return the block number.
	 */
	public int getBlockNumber()
	{
		return blockNumber_;
	}

	/**
	 * Set the value of the last block number received.
	 *
	 * @param lastBlock  the block number.
	 */
	public synchronized void setLastBlockNumber (int lastBlock)
	{
		lastBlockNumber_ = lastBlock;
	}

	/**
	 * Get the value of the last block number received.
	 *
	 * @return the block number.
	 */
	public int getLastBlockNumber()
	{
		return lastBlockNumber_;
	}



	/**
	 * Get the output stream.
	 *
	 * @return the output stream.
	 */
	public String getOutputStream()
	{
		return outputStream_.toString();
	}

   /**
    * Get the metadata.
    *
    * @return the output stream.
    */
   public String getMetaData()
   {
		return this.getOutputStream();
   }//getMetaData

	/**
	 * Returns the live buffer, not a copy. Text appended through it skips the line counter and the
	 * lock.
	 */
	public StringBuffer getOutputStreamBuffer() { return outputStream_; }


	/**
	 * Get the error stream.
	 *
	 * @return the error stream.
	 */
	public String getErrorStream()
	{
		return errorStream_.toString();
	}

	public StringBuffer getErrorStreamBuffer() { return errorStream_; }


	/**
	 * Set doneFlag_ for the Results object.
	 *
	 * @param inFlag - boolean
	 */
	public void setDoneFlag (boolean inFlag)
	{
		doneFlag_ = inFlag;
	}

	/**
	 * Set doneFlag_ for the Results object.
	 *
	 * @param inFlag - String.
	 */
	public void setDoneFlag (String inFlag)
	{
		inFlag = inFlag.trim();
		// Boolean.valueOf accepts only "true" (case ignored). "yes", "1" and "" all give false.
		doneFlag_ = Boolean.valueOf(inFlag).booleanValue();
	}

	/**
	 * Get doneFlag_
	 *
	 * @return true if doneFlag was set to true.
	 */
	public boolean getDoneFlag() { return doneFlag_; }


	/**
	 * To String.
	 */
	public String toString()
	{
		String sep = System.getProperty ("line.separator");

		String resultsString =  new String (
			"Request id : " + requestId_ + sep +
			"Output stream : " + outputStream_.toString() + sep +
			"Error stream : " + errorStream_ + sep +
			"Return code : " + rc_ + sep +
			"Done flag : " + doneFlag_ + sep +
			"Block number : " + blockNumber_ + sep
		);

		return resultsString;
	}

	/**
	 * Get the approximate size of the results data.
	 */
	public int getSize()
	{
		// Adds fixed allowances to the character counts. For example, 100 output characters and 20
		// error characters give 100 + 20 + 2 + 2 + 1 + 2 = 127.
		int requestIdSize = 2;
		int rcSize = 2;
		int doneFlagSize = 1;
		int blockSize = 2;

		int size = outputStream_.length() + errorStream_.length() +
				requestIdSize + rcSize + doneFlagSize + blockSize;

		return size;
	}

	/**
	 * Set the number of output lines.
	 * @param lines - int
	 */
	public synchronized void setNumOutputLines (int lines)
	{
		numOutputLines_ = lines;
	}

	/**
	 * Get the number of output lines.
	 * @return    int  the number of output lines.
	 */
	public int getNumOutputLines()
	{
		return numOutputLines_;
	}


	/**
	 * Set the number of error lines.
	 * @param lines - int
	 */
	public synchronized void setNumErrorLines (int lines)
	{
		numErrorLines_ = lines;
	}

	/**
	 * Get the number of error lines.
	 * @return    int  the number of error lines.
	 */
	public int getNumErrorLines()
	{
		return numErrorLines_;
	}


	/**
	 * Compute the number of lines in the given text.
	 */
	public int computeNumLines (String lines)
	{
		// Reads to the end and returns the reader's line count. For example, "x\ny\n" gives 2 and
		// "" gives 0. A null argument throws NullPointerException.
		LineNumberReader lineReader = new LineNumberReader (new StringReader (lines));

		String oneline;

		try { while ((oneline = lineReader.readLine()) != null) ; } //while
		catch (IOException x) {}

		return lineReader.getLineNumber();
	}
}

package com.ibm.sdwb.bps.subsystem.rms;

import java.io.Serializable;

/* Results class used to store info about the results for 1 job request.  It is used
 * to transfer data to the Controller, and to the Requester.
 */
public class ResultsBlock implements Serializable
{
	private int requestId_ = 0;
	private int blockNumber_ = 0;
	private StringBuffer outputStream_ = new StringBuffer();
	private StringBuffer errorStream_ = new StringBuffer();
	/**
	 * Line counts are stored exactly as given and never recomputed from the text, so whoever
	 * builds the block must keep them consistent with the streams.
	 */
	private int numOutputLines_ = 0;
	private int numErrorLines_ = 0;
	
	/**
	 * Constructor
	 */
	public ResultsBlock ()
	{
	}


	/**
	 * Constructor
	 *
	 * @param id   request id.
	 * @param block  block number.
	 * @param output  output data.
	 * @param error  error data.
	 * @param numOutput number of output lines.
	 * @param numError number of error lines.
	 */
	public ResultsBlock (int id, int block, StringBuffer output,
		StringBuffer error, int numOutput, int numError)
	{
		requestId_ = id;
		blockNumber_ = block;
		// Copies the contents, so later changes to the caller's buffers do not alter the block. A
		// null buffer throws NullPointerException.
		outputStream_ = new StringBuffer (output.toString());
		errorStream_ = new StringBuffer (error.toString());
		numOutputLines_ = numOutput;
		numErrorLines_ = numError;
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
	 * Get the request id.
	 *
	 * @return int - request id
	 */
	public int getRequestId()
	{
		return requestId_;
	}

	/**
	 * Set the block number.
	 *
	 * @param blockNum  the block number.
	 */
	public void setBlockNumber (int blockNum)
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
	 * Set the output stream.
	 *
	 * @param inData  the data to set the output stream to.
	 */
	public void setOutputStream (StringBuffer inData)
	{
		// The old buffer object is emptied before it is replaced, so anyone still holding it from
		// getOutputStream sees it go blank.
		StringBuffer copy = new StringBuffer (inData.toString());
		outputStream_.setLength (0);
		outputStream_ = copy;
	}

	/**
	 * Get the output stream.
	 *
	 * @return the output stream.
	 */
	public StringBuffer getOutputStream()
	{
		// Returns the live buffer, not a copy. Changes made through it alter the block's contents.
		return outputStream_;
	}

	/**
	 * Change the error stream to contain a new data.
	 *
	 * @param inErrors the new error data.
	 */
	public void setErrorStream (StringBuffer inErrors)
	{
		// As with the output stream, the previous buffer is cleared in place before being swapped
		// out.
		StringBuffer copy = new StringBuffer (inErrors.toString());
		errorStream_.setLength (0);
		errorStream_ = copy;
	}


	/**
	 * Get the error stream.
	 *
	 * @return the error stream.
	 */
	public StringBuffer getErrorStream()
	{
		return errorStream_;
	}


	/**
	 * To String.
	 */
	public String toString()
	{
		String sep = System.getProperty ("line.separator");

		String resultsString = new String (
			"Request id : " + requestId_ + sep +
			"Block number : " + blockNumber_ + sep +
			"Output stream : " + outputStream_.toString() + sep +
			"Error stream : " + errorStream_.toString() + sep
		);

		return resultsString;
	}

	/**
	 * Set the number of output lines.
	 * @param lines - int
	 */
	public void setNumOutputLines (int lines)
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
	public void setNumErrorLines (int lines)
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
}

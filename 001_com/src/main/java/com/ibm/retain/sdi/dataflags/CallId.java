/*
 * Identifies a call as a QueueId plus a two-byte PPG value and a twelve-byte record symbol.
 * getPriority reads byte 0 of PPG and getPage reads byte 1.
 */
package com.ibm.retain.sdi.dataflags;

import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.Serializable;

public class CallId extends QueueId implements Serializable
{

	public byte[]			PPG			= null;
	public byte[]			callRecordSymbol = null;


	public CallId()
	{

	}	// EO default Constructor CallId
	
	
	public CallId(QueueId queueid) throws IllegalArgumentException
	{
		super(queueid);
	}
	
	public CallId(QueueId queueid, byte[] PPG)	throws IllegalArgumentException
	{
		super(queueid);
		setPPG(PPG);
		// Only this constructor gives the record symbol a value, twelve zero bytes. The other two
		// constructors leave it null, so getCallRecordSymbolCount then throws
		// NullPointerException.
		callRecordSymbol = new byte[12];
		callRecordSymbol[0] = 0;
		callRecordSymbol[1] = 0;
		callRecordSymbol[2] = 0;
		callRecordSymbol[3] = 0;
		callRecordSymbol[4] = 0;
		callRecordSymbol[5] = 0;
		callRecordSymbol[6] = 0;
		callRecordSymbol[7] = 0;
		callRecordSymbol[8] = 0;
		callRecordSymbol[9] = 0;
		callRecordSymbol[10] = 0;
		callRecordSymbol[11] = 0;
		
	}	// EO non-default constructor

	// callRecordSymbol
	public void setCallRecordSymbol(byte[] callRecordSymbol) throws IllegalArgumentException
	{
		// Copies the first twelve bytes into a new array, so later changes to the caller's array
		// do not show here. A shorter array throws ArrayIndexOutOfBoundsException, and any extra
		// bytes are ignored.
		this.callRecordSymbol = new byte[12];
		this.callRecordSymbol[0] = callRecordSymbol[0];
		this.callRecordSymbol[1] = callRecordSymbol[1];
		this.callRecordSymbol[2] = callRecordSymbol[2];
		this.callRecordSymbol[3] = callRecordSymbol[3];
		this.callRecordSymbol[4] = callRecordSymbol[4];
		this.callRecordSymbol[5] = callRecordSymbol[5];
		this.callRecordSymbol[6] = callRecordSymbol[6];
		this.callRecordSymbol[7] = callRecordSymbol[7];
		this.callRecordSymbol[8] = callRecordSymbol[8];
		this.callRecordSymbol[9] = callRecordSymbol[9];
		this.callRecordSymbol[10] = callRecordSymbol[10];
		this.callRecordSymbol[11] = callRecordSymbol[11];
	}


	public byte[] getCallRecordSymbol()
	{
		return(callRecordSymbol) ;
	}


	//  PPG
	public void setPPG(byte Byte_0, byte Byte_1) throws IllegalArgumentException
	{
		// Initializing PPG here...
		if ((PPG == null) || (PPG.length != 2))
		{
			// An existing 2-byte array is reused, so an array already returned by getPPG sees the
			// new bytes.
			PPG = new byte[2];
		}
		PPG[0] = Byte_0;
		PPG[1] = Byte_1;
	}


	public void setPPG(byte[] PPG) throws IllegalArgumentException
	{
		if (PPG == null)
		{
			throw new IllegalArgumentException("CallId: Illegal PPG");
		}
		if (PPG.length == 2)
		{
			setPPG(PPG[0], PPG[1]);
		}
		else
		{
			throw new IllegalArgumentException("CallId: Illegal PPG");
		}
	}


	public byte[] getPPG()
	{
		return(PPG);
	}


	public char getPriority()
	{
		Integer intPriority = ByteHelper.IntFromByte(PPG[0]);
		// Takes the first character of the decimal text, so a value of 12 gives '1' and a negative
		// value gives '-'. A null PPG throws NullPointerException here, while getPage returns -1
		// instead.
		return(intPriority.toString().charAt(0));
	}


	public int getPage()
	{
		if (PPG == null)
		{
			return(-1);
		}
		return(ByteHelper.IntFromByte(PPG[1]));
	}


	// getPPGCount
	public int getPPGCount()
	{
		return this.PPG.length;
	}
		
	
	// getCallRecordSymbolCount
	public int getCallRecordSymbolCount()
	{
		return this.callRecordSymbol.length;
	}
	
}

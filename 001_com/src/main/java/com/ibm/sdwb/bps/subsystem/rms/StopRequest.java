package com.ibm.sdwb.bps.subsystem.rms;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * StopRequest is a type of RMS Request that can be sent by a Requester to
 * the RequestServer to stop the request with the given request ID.
   */
public class StopRequest extends Request
{

    /**
     * Stays -1 unless set. getSocketMessage sends it as is.
     */
    private int origStopRequestId_ = -1;

    private int stopRequestId_;

    public final static String REQUEST_NAME = "Stop";

    /**
     *	This constructor sets the request type on the default criteria object
     */
    public StopRequest()
	{
	    // Relies on the default criteria object from Request already being present.
	    criteria_.setType(REQUEST_NAME);
	}

    public StopRequest(Criteria inCriteria, int inPriority, int inId)
 	{
	    priority_ = inPriority;
 	    criteria_ = inCriteria;
 	    // The caller's Criteria object is stored, not copied, so its type is changed to "Stop" as
 	    // well.
 	    criteria_.setType(REQUEST_NAME);
 	    stopRequestId_ = inId;

 	}

    public StopRequest(String inPlatform, int inPriority, int inId)
 	{
 	    criteria_.setPlatform(inPlatform);
 	    criteria_.setType(REQUEST_NAME);
 	    priority_ = inPriority;
 	    stopRequestId_ = inId;

 	}

   /**
     *
     * Get the StopRequest Id.
     */
    public int getStopRequestId()
	{
	    return stopRequestId_;
	}
 
    /**
     *
     * Set the StopRequest Id.  A string that is not a number sets it to -1.
     */
    public void setStopRequestId(int inId)
	{
	    stopRequestId_ = inId;
	}
    /**
     * Surrounding spaces are ignored, so " 42 " gives 42 and "abc" gives -1.
     */
    public void setStopRequestId(String inId)
	{
	    String id = inId.trim();
	    try
		{
		    int stopid = Integer.parseInt(id);
		    setStopRequestId(stopid);
		}
	    catch (NumberFormatException x)
		{
		    setStopRequestId(-1);
		}
	}

    /**
     *
     * Set the original StopRequest Id.
     */

    public void setOrigStopRequestId(int inId)
	{
	    origStopRequestId_ = inId;
	}
 
    /**
     *
     * Get the original StopRequest Id.
     */
    public int getOrigStopRequestId()
	{
	    return origStopRequestId_;
	}	

    /**
     *  @param	theFields	Vector of Strings
     *
     *	@return   Returns an index to the next field that this method does not look at
     *
     */
     
    public int setFields(Vector theFields, int startIndex)
	{
	    // Reads two fields, the original id and then the stop id, after those the parent consumed.
	    // If anything fails, the index is returned where the parent left it. A non-numeric id still
	    // advances it, with the id set to -1.
	    int beginIndex = super.setFields(theFields, startIndex);
	    try
		{
		    String origid = (String)theFields.elementAt(beginIndex);
		    String stopid = (String)theFields.elementAt(beginIndex + 1);
		    setStopRequestId(stopid);
		    try
			{
			    setOrigStopRequestId(Integer.parseInt(origid.trim()));
			}
		    catch (NumberFormatException x)
			{
			    setOrigStopRequestId(-1);
			}
		    beginIndex += 2;
		    return beginIndex;
		}
	    catch (NoSuchElementException x) { }
	    catch (Throwable e) {}

	    return beginIndex;
	}

    /**
     *
     * getSocketMessage formats the message header, message contents
     * and calls the Message constructor to construct the message
     * that will be sent over the socket.
     *
     */      
    public Message getSocketMessage()
	{
	    Message m1 = super.getSocketMessage();
	    Contents contents = m1.getContents();

	    // The original id is written before the stop id, and the reader must take them in this
	    // order.
	    contents.addElement(origStopRequestId_, true);
	    contents.addElement(stopRequestId_, true);
	    
	    // A new header is built because the appended ids change the contents size.
	    Header hdr = new Header(contents.getSize(), "1.0", 0);
	    Message m2 = new Message(hdr, contents);
	    
	    return m2;
	}
}

/*
 * Carries an Activity request: a Request whose criteria type is REQUEST_NAME, plus one script
 * string. The script follows the superclass fields in setFields, in toString and in the socket
 * message.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.util.NoSuchElementException;
import java.util.Vector;

public class ActivityRequest extends Request
{
    private String script_;

    /************************** CONSTANTS **************************/

    public static final String REQUEST_NAME = "Activity";
    static final long serialVersionUID = -4568058484681761785L;

    /***************************************************************/


    public ActivityRequest()
    {
		super();

		script_ = "";

		criteria_.setType(REQUEST_NAME);
    }

    public ActivityRequest(String script)
    {
    	super();

    	script_ = script;

    	criteria_.setType(REQUEST_NAME);
    }

    public String getScriptName()
    {
		return getScript();
    }

    public void setScriptName(String inScriptName)
    {
		setScript(inScriptName);
    }

    public String getScript()
    {
		return script_;
    }

    public void setScript(String script)
    {
		// Null becomes the empty script.
		if (script==null)
		{
	    	script_ = "";
		}
		else
		{
	    	script_ = script;
		}
    }

    public int setFields(Vector theFields, int startIndex)
    {
		// The superclass returns where its fields end, and that index is the script's position:
		// given 4, element 4 is read and 5 returned. If the element is missing or not a String,
		// the exception is swallowed and 4 comes back.
		int beginIndex = super.setFields(theFields, startIndex);

		try
		{
	    	String script = (String) theFields.elementAt(beginIndex);
	    	setScriptName(script);
	    	beginIndex++;
		}
		catch (NoSuchElementException x)
		{
		}
		catch (Throwable e)
		{
		}
		return beginIndex;
    }

    public String toString()
    {
		String sep = System.getProperty("line.separator");
		String superstring = super.toString();

		String requestString = new String(
				"script_ : " + script_ + sep);

		return superstring+requestString;
	
    }

    public Message getSocketMessage()
    {
		Message m1 = super.getSocketMessage();
		Contents contents = m1.getContents();
	
		// The script goes last, with its marker, and a new header is built because getSize now
		// counts it.
		contents.addElement(script_, true);
	
		Header hdr = new Header(contents.getSize(), "1.0", 0);
	
		Message m2 = new Message(hdr, contents);
	
		return m2;
    }
}

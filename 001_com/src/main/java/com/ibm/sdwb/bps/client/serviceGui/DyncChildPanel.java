/*
 * Extends ChildPanel with a list of extra components marked at run time. markRequiredFields
 * applies the base marking first, then marks or unmarks every listed component through
 * AwtGuiFactory.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

public class DyncChildPanel
	extends ChildPanel
	implements DyncMarkReqInterface
{

	/**
	 * Container to mark/unmark fields.
	 */
	protected Vector markedVector_;

	public DyncChildPanel(Frame f, Panel p)
	{
		super(f, p);
		markedVector_ = new Vector();
	}

	//********************************************************************
	//******************* DyncMarkReqInterface *************************
	//********************************************************************

	public void markObject(Object obj, boolean v)
	{
		// Adding checks contains first, so an object is listed at most once; unmarking an object
		// that is not listed does nothing.
		if(v)
		{
			if(!markedVector_.contains(obj))
			{
				markedVector_.addElement(obj);
			}
		}
		else
		{
			if(markedVector_.contains(obj))
			{
				markedVector_.removeElement(obj);
			}
		}
	}
	
	public void markObject(Object obj)
	{
		markObject(obj, true);
	}

	public void unmarkObject(Object obj)
	{
		markObject(obj, false);
	}

	public void unmarkAll()
	{
		// Clears the visual marks before emptying the list, since markRequiredFields only reaches
		// objects that are still listed.
		if(isMarked_)
		{
			markRequiredFields(false);
		}

		if(markedVector_.size() == 0)
		{
			return;
		}

		markedVector_.removeAllElements();
	}
	
	public void markRequiredFields(boolean v)
	{
		super.markRequiredFields(v);

		if(markedVector_.size() == 0)
		{
			return;
		}

		Enumeration e = markedVector_.elements();

		if(v)
		{
			while(e.hasMoreElements())
			{
				// Each listed object must be a Component or the cast throws ClassCastException.
				AwtGuiFactory.markRequired( (Component)e.nextElement() );
			}
		}
		else
		{
			while(e.hasMoreElements())
			{
				AwtGuiFactory.markNotRequired( (Component)e.nextElement() );
			}
		}
	}

}

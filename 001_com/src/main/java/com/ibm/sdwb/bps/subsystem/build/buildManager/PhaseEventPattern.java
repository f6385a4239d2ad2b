/*
 * Holds a list of source/type pairs that describe the events a condition waits for, plus the event
 * type to send and whether to send phase events when it holds. The four-argument match needs every
 * pair to be found in a SubjectEventsList; a RETURN_CODE pair also checks the recorded return code
 * against the build data's condition. The one-argument match asks whether any pair equals a single
 * incoming event. The pattern is serializable and checks a stored version on reading.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.Trace;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class PhaseEventPattern implements Serializable, Summarizable {
	static final long serialVersionUID = (long)1;
	static final int currentVersion = 1;
	/**
	 * objectVersion is written with the object so that readObject can tell which layout it reads.
	 */
	int objectVersion=currentVersion;
	
	/**
	 * Pairs keep insertion order, and duplicates are kept because the add methods never check for
	 * them.
	 */
	private Vector svts = new Vector();
	private boolean phaseEventSender = true;
	private int typeToSend = 0;
	
	public synchronized void addSourceTypePair( SourceTypePair p ) {
		svts.addElement( p );
	}
	
	public synchronized void addSourceTypePair( Object source, int type )
	{
		svts.addElement( new SourceTypePair( source, type ) );
	}
	
	/**
	 * This returns the live list itself, so changes a caller makes alter the pattern.
	 */
	public Vector getSourceTypePairs()
	{
		return svts;
	}
	
	public int getTypeToSend()
	{
		return typeToSend;
	}
	
	public boolean isEmpty() {
		return svts.isEmpty();
	}
	
	public synchronized void removeSourceTypePair( SourceTypePair p ) {
		svts.removeElement( p );
	}
	
	public synchronized void setSourceTypePairAt( SourceTypePair p, int index )
	{
		svts.setElementAt( p, index );
	}
	
	/**
	 * The loop walks backwards so that removing an entry does not shift entries still to be
	 * visited; sources are compared by identity, not equals.
	 */
	public void removeSource( Object source ) {
		for ( int i = svts.size() - 1; i >= 0; i-- )
		{
			SourceTypePair stp = (SourceTypePair) svts.elementAt( i );
			if ( stp.getSource() == source )
			{
				svts.removeElementAt( i );
			}
		}
	}
	
	public boolean isPhaseEventSender()
	{
		return phaseEventSender;
	}

	public boolean match( SubjectEventsList s, BuildDataBaseClass data, int patternIndex, int returnValue )
{
		// An empty pattern never matches, instead of matching trivially.
		if ( svts.size() == 0 ) return false;
		Trace.println( "Matching the pattern against SubjectEventsList", 0, 6 );

		Enumeration e = svts.elements();
		PhaseEvent phaseEvent=null;
		SourceTypePair stp=null;

	  	while ( e.hasMoreElements() )
		{
			stp = (SourceTypePair) e.nextElement();
			Trace.println( "STP: " + stp + " is being compared", 0, 6 );
			// A RETURN_CODE pair is looked up by its source alone, and that source's recorded
			// return code must satisfy the condition stored for this pattern index.
			if ( stp.getType() == PhaseEvent.RETURN_CODE )
			{
				Trace.println( "ReturnCode type for STP: " + stp + " found", 0, 6 );
				Object source = stp.getSource();
				String sourceName = null;
				// A source that is neither a Phase nor a Task leaves sourceName null for the
				// condition check.
				if ( source instanceof Phase )
				{
					sourceName = ( ( Phase ) source).getName();
				}
				else if ( source instanceof Task )
				{
					sourceName = ( ( Task ) source).getName();
				}
				if ( (phaseEvent = s.lookupSource( source ) ) != null )
				{
					Trace.println( "Found source in SubjectEventsList", 0, 6 );
					if ( !data.isConditionSatisfied( patternIndex, sourceName, phaseEvent.getReturnCode() ) )
					{
						Trace.println( "ReturnCodeDataCondition not satisfied", 0, 6 );
						return false;
					}
					else
					{
						Trace.println( "RetunCodeDataCondition satisfied", 0, 6 );
					}
				}
				else
				{
					Trace.println( "Source not found in SubjectEventsList", 0, 6 );
					return false;
				}
			}
			else
			{
				Trace.println( "Usual stps are looked up", 0, 6 );
				// Every other pair needs its own lookup to succeed; the first miss ends the match
				// with false.
				if ( !s.lookup( stp ) )
				{
					Trace.println( "stp did not match", 0, 6 );
					return false;
				}
				Trace.println( "stp matched", 0, 6 );
			}
		}
		Trace.println( "Pattern matched", 0, 6 );
		return true;
	}
	
	/**
	 * This returns true at the first pair equal to evt, and an empty pattern returns false.
	 */
	public boolean match( SourceTypePair evt )
	{
		Trace.println( "Matching a pattern against SourceTypePair: " + evt, 0, 6 );
		Enumeration e = svts.elements();
		while ( e.hasMoreElements() )
		{
			SourceTypePair stp = (SourceTypePair) e.nextElement();
			if ( stp.equals( evt ) )
			{
				Trace.println( "pattern matched against SourceTypePair: " + evt, 0, 6 );
				return true;
			}
		}
		Trace.println( "pattern did not match against SourceTypePair: " + evt, 0, 6 );
		return false;
	}
	
	private synchronized void readObject(java.io.ObjectInputStream ois) throws ClassNotFoundException, IOException {
		ois.defaultReadObject();
	
		// Version 1 is current; any other stored value is reset to 1 after the default fields are
		// read.
		switch (objectVersion) 
		{

			case 1:
				break;

			default:
				objectVersion = 1;
		}  
		
	}

	  
	public void setPhaseEventSender( boolean isSender )
	{
		phaseEventSender = isSender;
	}
        
    public void setTypeToSend( int type )
	{
		typeToSend = type;
	}
    
    /**
     * After the header, a pattern with type 1, sender true and two pairs prints 1:true:, then each
     * pair followed by a colon, then a line separator.
     */
    public String toString() 
	{
		String newLine = System.getProperty("line.separator");
		StringBuffer patternString = new StringBuffer("PhaseEventPatterns"+newLine);
		patternString.append("------------------"+newLine );
		patternString.append("Legend: EventTypeToSend:PhaseEventSender:(Source:Type):(Source:Type)"+newLine );
		patternString.append(typeToSend+":");
		patternString.append(phaseEventSender+":");
		Enumeration e = svts.elements();
		while ( e.hasMoreElements() )
		{
			SourceTypePair stp = (SourceTypePair) e.nextElement();
			patternString.append(stp.toString()+":"); 
		}
		patternString.append(newLine);
		return patternString.toString();
	}
	
        /**
         * This stores the caller's Vector itself, so later changes to it show in the pattern.
         */
        public void setSourceTypePairs(Vector v)
	{
	    svts=v;
	}
	
	/**
	 * get (name value) pairs summarizing this PhaseEventPattern
	 */
	public NameValuePairs getNameValuePairs() {
		// Each pair becomes a nested Source/Type entry under the same key. Every source must be a
		// Phase and every type one of PhaseEvent's codes, or the cast or getTypeString throws.
		NameValuePairs patternSummary = new NameValuePairs();
		for (int i=0; i<svts.size(); i++) {
			SourceTypePair nextPair = (SourceTypePair)svts.elementAt(i);
			Phase source = (Phase)nextPair.getSource();
			int type = nextPair.getType();
			NameValuePairs sourceTypeSummary = new NameValuePairs();
			sourceTypeSummary.addPair("Source",source.getName());
			sourceTypeSummary.addPair("Type",PhaseEvent.getTypeString(type));
			patternSummary.addPair("Source Task, Event Type",sourceTypeSummary);
		}
		return patternSummary;
	}
	
}

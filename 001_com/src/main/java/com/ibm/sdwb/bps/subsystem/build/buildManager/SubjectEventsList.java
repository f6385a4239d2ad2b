/*
 * Records, for one subject document, the phase events received: an ordered list of source/type
 * pairs plus a table holding the latest event per source. addEventReceived feeds both and raises
 * the new-event flag, which stays set until a caller clears it with setNewEventReceived(false).
 * lookup reports whether a pair has arrived, and lookupSource returns the stored event for a
 * source.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Records the phase events received for a subject document.
 */

public class SubjectEventsList
{
    private transient Document subject;
    private transient boolean enabled = true;
    /**
     * Keyed by event source; a later event from the same source replaces the earlier one here,
     * while the list keeps both.
     */
    private transient Hashtable eventsReceived = new Hashtable(); 
    private transient Vector eventsReceivedList = new Vector();// of SourceTypePair(source,type)
    private transient boolean newEventReceived = false;

    public SubjectEventsList(Document subject)
    {
        this.subject = subject;
    } 
    public synchronized void addEventReceived(PhaseEvent e)
    {
        eventsReceivedList.addElement(new SourceTypePair(e.getSource(),e.getType()));
        eventsReceived.put(e.getSource(),(Object)e);
        setNewEventReceived(true);
    } 

    /**
     * Overloads rather than overrides Object.equals: true only when the given document is the very
     * same instance as the subject.
     */
    public boolean equals(Document subject)
    {
        if (this.subject == subject)
            return true;
        return false;
    }

    public Vector getEventsReceivedList()
    {
        // Returns the live Vector, so changes made by the caller alter this list.
        return eventsReceivedList;
    } 
    public Document getSubject()
    {
        return subject;
    } 
    public boolean isEnabled()
    {
        return enabled;
    } 
    public boolean isNewEventReceived()
    {
        return newEventReceived;
    } 

    public boolean lookup(SourceTypePair p)
    {
        // search the EventsReceivedList for the input pair
        Enumeration e = eventsReceivedList.elements();
        SourceTypePair stp;
        while (e.hasMoreElements())
        {
            stp = (SourceTypePair) e.nextElement();
            // SourceTypePair.equals compares sources by identity and types by value, so an equal
            // but distinct source object does not match.
            if ((stp.equals(p)))
            {
                return true;
            }
        } 
        return false;
    } 
 
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    } 
    public void setNewEventReceived(boolean eventReceived)
    {
        newEventReceived = eventReceived;
    } 
    public void setSubject(Document subject)
    {
        this.subject = subject;
    } 
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("SubjectEventsList Information\n");
        sb.append("-----------------------------\n");
        sb.append(("Subject="+((BuildDocument)getSubject()).getTitle()+"\n"));
        sb.append("Events received are \n");
        for (int i = 0; i < eventsReceivedList.size();i++)
        {
            sb.append(("Event("+i+")"+" = "+eventsReceivedList.elementAt(i)+"\n"));
        }
        return sb.toString();
    } 

    PhaseEvent lookupSource(Object source)
    {
        Enumeration e = eventsReceivedList.elements();
        SourceTypePair stp;
        while (e.hasMoreElements())
        {
            stp = (SourceTypePair)e.nextElement();
            // Matches with equals here, not identity as in lookup; the event comes from the table,
            // so it is the latest one stored for that source.
            if (source.equals(stp.getSource()))
            {
                return (PhaseEvent)(eventsReceived.get(source));
            } 
        } 
        return null;
    } 
}

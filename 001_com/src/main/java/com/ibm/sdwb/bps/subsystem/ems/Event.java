package com.ibm.sdwb.bps.subsystem.ems;

import com.ibm.sdwb.bps.subsystem.ems.events.EventDescription;

import java.io.Serializable;

/**
 * EMS Events have headers that are pairs of descriptive names, and
 * the bodies are their associated event-type-specific data.
 */
public class Event implements Serializable {

	/** Descriptive headers for this event. */
	public EventDescr heading;	// may be null
	/** Event details. */
	public Serializable body;


	/** Creates an empty event. */
	public Event() { this(new EventDescr(), null); }

	/**
	 * Creates an event with a body and an empty heading.
	 * @param thisBody Arbitrary event data
	 */
	public Event(Serializable thisBody) { this(new EventDescr(), thisBody); }

	/**
	 * Creates an event with a heading and a body.
	 * @param thisHeading Header, or null to create a default header
	 * @param thisBody Arbitrary event data
	 */
	public Event(EventDescr thisHeading, Serializable thisBody) {
		// Only Event(false) leaves heading null; on such an event, addNVP and removeNVP throw
		// NullPointerException.
		if (thisHeading==null)
			thisHeading = new EventDescr();
		heading = thisHeading;
		body = thisBody;
		return;
	}//Event()

	/**
	 * Creates an event with no body, and with an empty heading or none at all.
	 * @param makeHeading True to create a heading, false to leave it null
	 */
	public Event(boolean makeHeading) {
		heading = (makeHeading ? new EventDescr() : null);
		body = null;
		return;
	}//Event()


	public Serializable getBody() { return body; }

	public void setBody(Serializable b) { body = b; }

	/** Adds a name/value pair to the heading. */
	public void addNVP(NameValuePair nvp) { heading.addNVP(nvp); }

	/** Adds a name/value pair to the heading. */
	public void addNVP(int name, int value) { heading.addNVP(name, value); }

	/** Removes a name/value pair from the heading; exact match only! */
	public void removeNVP(NameValuePair nvp) { heading.removeNVP(nvp); }

	/** Removes a name/value pair from the heading; exact match only! */
	public void removeNVP(int name, int value) { heading.removeNVP(name, value); }

	/** Returns a human-readable title for this event's class. */
	public String getTitle() {
		// The lookup uses the runtime class name, so each subclass gets its own title.
		EventDescription d = EventDescription.findByEventClassName(this.getClass().getName());
		return d.getTitle();
	}


	/** Converts the event into a string for printing purposes. */
	public String toString() {
		// A null heading or body is shown by name rather than throwing.
		return (heading!=null ? heading.toString() : "null heading") + " [" + (body!=null ? body.toString() : "null body") + "]";
	}//toString()

}//Event

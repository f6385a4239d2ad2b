/*
 * Carries one build processor name in an inner Body, tagged with pair (1,31), the same pair
 * BuildProcessorChangeRegistration adds; the named constructor also adds the name's hash code
 * under 24.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

/**
 * Defines the structure of a build processor change event.
 */

public class BuildProcessorChangeEvent extends Event {


    /**
     * Default constructor
     */
    public BuildProcessorChangeEvent()  {
	addNVP(1,31);
	body = new Body();
    }

    public  BuildProcessorChangeEvent(String n)  {
	body = new Body(n);
	addNVP(1,31);	
        // n must not be null, as hashCode would throw, and setProcessorName later changes only the
        // Body, so pair 24 keeps the first name's hash.
        addNVP(24,n.hashCode());
    }

    class Body implements Serializable {
	String pName_ = null;
	
	public Body() {};
	public Body(String n) {
	    pName_ = n;
	}
	public String getProcessorName() {
	    return pName_;
	}	
	public void setProcessorName(String n) {
	    pName_ = n;
	}
    }


    public String getProcessorName() {
        return ((Body)body).getProcessorName();
    }

    public void setProcessorName(String n)  {
	((Body)body).setProcessorName(n);
    }
}

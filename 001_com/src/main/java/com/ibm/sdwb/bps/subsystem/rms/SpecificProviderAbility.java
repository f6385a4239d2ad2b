package com.ibm.sdwb.bps.subsystem.rms;

/**
 * Containment class that holds information about a service
 * provider's ability to satisfy any given request.
 */
public class SpecificProviderAbility {
    private RMSProvider prov_ = null;
    private String reasons_ = "";

    /**
     * With no arguments, the provider stays null and the reasons stay the empty string, not null.
     */
    public SpecificProviderAbility() {}
    
    public SpecificProviderAbility(RMSProvider rmsprov,
				   String errmsg) {
	prov_ = rmsprov;
	reasons_ = errmsg;
    }
    
    public void setProv(RMSProvider rmsprov) {
	prov_ = rmsprov;
    }

    public void setReasons(String inReasons) {
	reasons_ = inReasons;
    }

    public RMSProvider getProv() {
	return prov_;
    }

    public String getReasons() {
	return reasons_;
    }
}

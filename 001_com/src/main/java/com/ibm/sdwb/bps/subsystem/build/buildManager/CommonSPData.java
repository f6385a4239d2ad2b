package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

public class CommonSPData implements Serializable {

    private boolean useCommonSP_;
    private BuildDataString hostname_;

    public CommonSPData(boolean useCommonSP, String hostname) {
	useCommonSP_ = useCommonSP;
	hostname_    = new BuildDataString(hostname);
	hostname_.setString(hostname);
    }

    public boolean getUseCommonSP() {
	return useCommonSP_;
    } // end of getUseCommonSP()

    public String getHostname() {
	return hostname_.getString();
    } // end of getHostname()

    public void setUseCommonSP(boolean useCommonSP) {
	useCommonSP_ = useCommonSP;
    } // end of setUseCommonSP(boolean)

    public void setHostname(String hostname) {
	hostname_.setString(hostname);
    } // end of setHostname(String)

    public boolean equals(Object o) {
	return ( null != o &&
		 getClass().equals( o.getClass() ) &&
		 useCommonSP_ == ((CommonSPData) o).getUseCommonSP() &&
		 hostname_.equals(((CommonSPData) o).getHostname()) );
    } // end of equals(Object)

    /**
     * Only the hostname feeds the hash, so entries that differ only in useCommonSP share a hash
     * code.
     */
    public int hashCode() {
	return hostname_.getString().hashCode();
    } // end of hashCode()

    public String toString() {
	return "CommonSPData: " + useCommonSP_ + ", " + hostname_.getString();
    } // end of toString()

} // end of CommonSPData

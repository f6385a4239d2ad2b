/*
 * Holds the per-RPC metadata: a name, an integer key, action and accommodation version numbers,
 * and three flags for client, F2F and maintenance-mode use. RPC delegates getName() to it and
 * clones it inside its own clone().
 */
package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.util.PlatformInfo;

public class RPCAttributes implements Cloneable {

	// Instance variables
	private String name_;
	private int key_;
	private boolean applicableToClient_;
	private boolean applicableToF2F_;
	private boolean usedInMaintenanceMode_;
	/**
	 * Int fields default to 0 and boolean flags to false until set.
	 */
	private int actionVersion_;
	private int accommodationVersion_;

	public final String getName () {
		return name_;
	}

	public final void setName (String name) {
		name_ = name;
	}

	public final int getKey () { 
		return key_; 
	}

	public final void setKey(int key) { 
		key_ = key;
	}

	public final int getActionVersion () {
		return actionVersion_;
	}

	public final void setActionVersion (int actionVersion) {
		actionVersion_ = actionVersion;
	}

	public final void setAccommodationVersion ( int accommodationVersion ) {
		accommodationVersion_ = accommodationVersion;
	}

	public final int getAccommodationVersion () {
		return accommodationVersion_;
	}

	public final boolean isApplicableToClient() {
		return applicableToClient_;
	}

	public final void setApplicableToClient(boolean yn) {
		applicableToClient_ = yn;
	}
 
	public final boolean isApplicableToF2F() {
		return applicableToF2F_;
	}
 
	public final void setApplicableToF2F(boolean yn) {
		applicableToF2F_ = yn;
	}
 
	public final boolean isUsedInMaintenanceMode() {
		return usedInMaintenanceMode_;
	}
 
	public final void setUsedInMaintenanceMode(boolean yn) {
		usedInMaintenanceMode_ = yn;
	}

	public String toString () {
		StringBuffer sb = new StringBuffer ();
		// Writes one labeled line per attribute, each ending in PlatformInfo.NEWLINE.
		sb.append( "name:           " ).append( name_ ).append( PlatformInfo.NEWLINE).
			append( "key:            " ).append( key_ ).append( PlatformInfo.NEWLINE).
			append( "action version: " ).append( actionVersion_ ).append( PlatformInfo.NEWLINE ).
			append( "accommodation:  " ).append( accommodationVersion_ ).append( PlatformInfo.NEWLINE ).
			append( "app to client:  " ).append( isApplicableToClient() ).append( PlatformInfo.NEWLINE ).
			append( "app to f2f:     " ).append( isApplicableToF2F() ).append( PlatformInfo.NEWLINE ).
			append( "maintenance:    " ).append( isUsedInMaintenanceMode() ).append( PlatformInfo.NEWLINE );
		return sb.toString();
	}

	/** Performs a shallow clone */
	public Object clone () {
		Object o = null;
		try {
			// Every field is a primitive or an immutable String, so setting a value on the copy
			// never changes the original.
			o = super.clone();
		} catch (CloneNotSupportedException e) {}
		// Returns null only if super.clone() throws. That cannot happen while the class implements
		// Cloneable.
		return o;
	}
}

package com.ibm.sdwb.bps.client.api.build.controller.record;

import com.ibm.sdwb.bps.client.api.Record;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPData;

/**
 * This is the API version of the builder CommonSPData object used for
 * internal communication within the build manager subsystem.
 * All records will have get/set methods implemented.
 * All records will have a null constructor implemented.
 * All records will have a fully parameterized constructor implemented.
 * @see CommonSPData
 */
public class CommonProviderRecord implements Record {
	
	/**
	 * These fields form the default serialized form, so renaming or retyping them changes what the
	 * receiving side deserializes.
	 */
	private String platform_;
	private boolean useMe_;
	private String host_;

	/**
	 * Null arg constructor required for bean conformance.
	 */
	public CommonProviderRecord(){
	}
	
	/**
	 * Parameterized constructor.
	 */
	public CommonProviderRecord( String platform, boolean useMe, String host ){
		this.platform_ = platform;
		this.useMe_ = useMe;
		this.host_ = host;
	}	
	
	/**
	 * Get method.
	 */
	public String getPlatform(){
		return platform_;
	}

	/**
	 * Set method.
	 */
	public void setPlatform( String platform ){
		this.platform_ = platform;
	}
	
	/**
	 * Get method.
	 */
	public boolean getUseMe(){
		return useMe_;
	}

	/**
	 * Set method.
	 */
	public void setUseMe( boolean useMe ){
		this.useMe_ = useMe;
	}
	/**
	 * Get method.
	 */
	public String getHost(){
		return host_;
	}

	/**
	 * Set method.
	 */
	public void setHost( String host ){
		this.host_ = host;
	}
	
	/**
	 * @return An object which can be used within the build manager subsystem.
	 */
	public CommonSPData toCommonSPData(){
		// platform_ is not passed on; only useMe_ and host_ reach the CommonSPData.
		return new CommonSPData( useMe_, host_ );
	}	
	
	/**
	 * Outputs the contents of the object to a string.  Useful for
	 * implementing a typical "getDetails()" method for a view object.
	 */
	public String toString(){
		// Null fields print as the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append("platform: " ).append( platform_ ).append("\n");
		sb.append("useMe: " ).append( useMe_ ).append("\n");
		sb.append("host: " ).append( host_ );
		return sb.toString();
	}	
}

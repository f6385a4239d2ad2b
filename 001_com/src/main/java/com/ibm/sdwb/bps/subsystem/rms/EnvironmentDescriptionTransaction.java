package com.ibm.sdwb.bps.subsystem.rms;

/**
 * Transaction that, when run, passes the environment description for one request to the RMS.
 */
public class EnvironmentDescriptionTransaction extends RMSTransaction {

	private int requestId;
	private String environment;
	
	public EnvironmentDescriptionTransaction(int requestId, String environment) {
		this.requestId = requestId;
		this.environment = environment;
	}
	
	/**
	 * @return Returns the requestId.
	 */
	public int getRequestId() {
		return requestId;
	}
	/**
	 * @param requestId The requestId to set.
	 */
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	/**
	 * @return Returns the environment.
	 */
	public String getEnvironment() {
		return environment;
	}
	/**
	 * @param environment The environment to set.
	 */
	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	/* (non-Javadoc)
	 * @see com.ibm.sdwb.bps.subsystem.rms.RMSTransaction#run()
	 */
	public void run() {
		rms_.logProviderEnvironment(requestId, environment);
	}

}

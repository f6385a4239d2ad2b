package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * Implemented by phase data that validates user input (checkData) and copies from same-type data
 * (updateData).
 */
public interface UserDefinedDataInterface {
	
	/**
	 * Used check user input data before a BuildDataBaseClass data is attribuated to 
	 * corresponding data in the database.
	 * @exception com.ibm.sdwb.bps.subsystem.build.buildManager.TaskException is thrown if user input data <br>
	 * is not valid. 
	 */
	
	public void checkData() throws TaskException;
	
	
	/**
	 * update same type Data from another BuildMainframe to current one.
	 * @param buildData is the data to update other ones from
	 */
	public void updateData(BuildDataBaseClass buildData);
	

}

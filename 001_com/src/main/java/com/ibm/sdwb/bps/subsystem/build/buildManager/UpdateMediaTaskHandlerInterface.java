package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.DistributionItem;
import com.ibm.sdwb.bps.persistence.InstallableItem;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * <p>UpdateMediaTaskHandlerInterface</p>
 * <p>Description: UpdateMediaTaskHandlerInterface class defines the remote
 * methods used to interact with UpdateMediaTaskHandler.</p>
 *
 */

public interface UpdateMediaTaskHandlerInterface extends Remote
{

	/**
	 * get all media data from the task handler to create a dialog
	 * @return all InstalledItem and DistributionItem data <br>
	 * @throws RemoteException
	 * */
	public Array getMediaData()
	throws RemoteException, SQLException;

	/**
	 * set all media data in the server
	 * @param data
	 * @throws RemoteException 
	 */
	public void setMediaData(Array data)
	throws RemoteException;

	/**
	 * create one new DistributionItem and associate with corresponding InstallableItem <br>
	 * @param name: DistributionItem name <br>
	 * @param fileList DistributionItemFileName list
	 * @param ii InstallableItem
	 * @throws RemoteException
	 * @return the distributionItem created
	 * */
	public DistributionItem createDistributionItem(String name, Array fileList, InstallableItem ii)
	throws RemoteException;

	/**
	 * delete DistributionItem in database<br>
	 * @param name DistributionItemName <br>
	 * @param ii InstallableItem
	 * @return boolean
	 * @throws RemoteException
	 */
	public boolean deleteDistributionItem(String name, InstallableItem ii)
	throws RemoteException;

	/**
	 * indicate that this phase has been finished <br>
	 * @throws RemoteException
	 * */
	public void reStartPhase()
	throws RemoteException;
	
	/**
	 * get all stand values
	 * */
	public String getValues()
	throws RemoteException;

	/**
	 * get error message<br>
	 * @return error message and status message
	 * @throws RemoteException
	 * */
	public Array getError()
	throws RemoteException;
}

package com.ibm.sdwb.bps.subsystem.ems;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SubscriberTestInterface extends Remote,
							SubscriberInterface,
							ClientInterface {

		/**
		 * @param e 
		 * @throws RemoteException 
		 */
		public void subscribeEvent(
			Registration e
		)
			throws 
				RemoteException;

		/**
		 * @param erc 
		 * @param exact 
		 * @throws RemoteException 
		 */
		public void unsubscribeEvent(
			Registration erc,
			boolean exact 
		) 
			throws 
				RemoteException;
			
		/**
		 * @return boolean 
		 * @throws RemoteException 
		 */
		public boolean nextEventIsAvailable() 
			throws 
				RemoteException;

		/**
		 * @return Event 
		 * @throws RemoteException 
		 */
		public Event handOverEvent() 
			throws 
				RemoteException;

		/**
		 * @return String 
		 * @throws RemoteException 
		 */
		public String getName() 
			throws 
				RemoteException;

		/**
		 * @return String 
		 * @throws RemoteException 
		 */
		public String toLongString() 
			throws 
				RemoteException;

		/**
		 * @param gui  
		 * @throws RemoteException 
		 */
		public void setGui(
			SubscriberTestInterface gui
		) 
			throws	
				RemoteException;

}

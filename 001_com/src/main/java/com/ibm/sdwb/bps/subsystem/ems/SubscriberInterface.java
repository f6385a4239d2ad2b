/*
 * Remote contract for handing an Event to a subscriber through publish.
 */
package com.ibm.sdwb.bps.subsystem.ems;

import java.rmi.RemoteException;

public interface SubscriberInterface extends ClientInterface {

		/**
		 * @param e 
		 * @throws RemoteException 
		 */
		public void publish(
			Event e
		)
			throws 
				RemoteException;

}

package com.ibm.sdwb.bps.subsystem.rms;

import java.io.Serializable;

/**
 * Some of the transactions to be sent from RMS to the requester will be
 * processed by this transaction object.  The parent requester object
 * will execute the relevant Requester method.
 */
public class RequesterTransaction implements Runnable, Serializable
{
	protected Requester theRequester_;
	protected Thread transactionThread_;
	
	/**
	 * Runs this transaction on its own thread for the given parent requester.
	 *
	 * @param aRequester the parent requester object.
	 */

	public void execute (Requester aRequester)
	{
		// Set before the thread starts, so a subclass's run() can rely on theRequester_ being
		// present.
		theRequester_ = aRequester;
		// Each call to execute starts a fresh thread with this object as its Runnable. Repeated
		// calls run concurrently and share the same fields.
		transactionThread_ = new Thread (this, "RequesterTransaction");
		transactionThread_.start();
	}

	/**
	 * When the transaction object is started as a thread, this will be the method
	 * executed.  Does nothing here; subclasses supply the work.
	 */

	public void run()
	{
	}

	
}

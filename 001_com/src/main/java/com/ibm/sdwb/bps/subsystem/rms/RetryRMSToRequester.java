package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

/**
 * Place Holder thread to retry previous succesive methods and let the methods
 * in there classes manipulate the success and fail processing.
 */

public class RetryRMSToRequester extends Thread
{

	private RequesterInterface requester_ = null;
	private RequesterTransaction trans_ = null;
	private int retries_ = 0;
	private int waitms_ = 0;
	private int counter_ = 0;
	private boolean success_ = false;
	private int id_;
	private RMSInterface rms_ = null;
	private Method callback_= null;
	private Object[] callbackParams_ = null;

	/**
	 * Create a new RetryRMSToRequester thread.
	 * 
	 * @param requester - RequesterInterface
	 * @param trans - RequesterTransaction
	 * @param retries - int
	 * @param wait - int
	 * @param reqId - int
	 * @param rms - RMSInterface
	 * @param callback - Method
	 * @param callbackParam - Object[]
	 */
	public RetryRMSToRequester (RequesterInterface requester, RequesterTransaction trans, int retries, int wait,
			int reqId, RMSInterface rms, Method callback,  Object[] callbackParam)
	{
		setName ("RetryRMSToRequester");
		requester_ = requester;
		trans_ = trans;
		retries_ = retries;
		// wait is in seconds. For example, 4 becomes 4000 ms. It must stay at or below 2147483 to
		// avoid overflowing the int.
		waitms_ = wait * 1000;
		id_ = reqId;
		rms_ = rms;
		callback_ = callback;
		callbackParams_ = callbackParam;
	}

	/**
	 * Run the thread.
	 */
	public void run()
	{

		// Each attempt sleeps before sending, so the first send is already delayed by one wait.
		// Retries of 0 or less go straight to the callback.
		while (counter_ < retries_) {
			try {
				sleep(waitms_);
				// Use the most recent requester known for this request, if any.
				RequesterInterface reqr = rms_.getRecentRequester(id_);
				// A null result keeps the previously known requester. If there is none and the
				// constructor got null, the send throws NullPointerException.
				if (reqr!=null){
					requester_=reqr;
				}
				// Success means only that the call returned without RemoteException. No return
				// value is checked.
				requester_.receiveTransaction(trans_);
				counter_ = retries_;
				success_ = true;
				RMSDebug.println("Achieved success in sending trans to Req.");
				Trace.println("Achieved success in sending trans to Req.",3,6);
			}//try
			catch (RemoteException x) {
				// A RemoteException or an interrupt uses up one attempt. The next attempt looks up
				// the requester again.
				counter_++;
			}//catch
			catch (InterruptedException x) {
				counter_++;
			}//catch
		}//while
		if (!success_) {
			RMSDebug.println("Gave up while trying to send transaction to Requester");
			Trace.println("Gave up while trying to send transaction to Requester",3,6);
			try {
				if (callback_ != null) {
					// The callback is invoked on rms_, not on the requester, because the requester
					// could not be reached.
					callback_.invoke(rms_, callbackParams_);
				}
			} catch (InvocationTargetException x) {
				RMSDebug
						.println("Exception occurred in RetryRMSToRequester : "
								+ x + " " + x.getMessage());
				Trace.println("Exception occurred in RetryRMSToRequester : "
								+ x + " " + x.getMessage(),3,6);
			} catch (java.lang.IllegalAccessException x) {
				RMSDebug
						.println("Exception occurred in RetryRMSToRequester : "
								+ x + " " + x.getMessage());
				Trace.println("Exception occurred in RetryRMSToRequester : "
								+ x + " " + x.getMessage(),3,6);
			}
		}
	}
}

/*
 * Runs on its own thread, calling a method on an RMSProvider by reflection until it returns true
 * or the retry count runs out, sleeping before every attempt. If no attempt succeeds, an optional
 * callback method is invoked on the same provider; failures inside the callback are only logged.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Place Holder thread to retry previous succesive methods and let the methods
 * in there classes manipulate the success and fail processing.
 */

public class RetryRMSToProvider extends Thread
{

	private RMSProvider rmsProvider_ = null;
	private int retries_ = 0;
	private int waitms_ = 0;
	private int counter_ = 0;
	private boolean success_ = false;
	private Method method_ = null;
	private Object[] params_ = null;
	private Method callback_= null;
	private Object[] callbackParams_ = null;

	/**
	 * Create a new RetryRMSToProvider thread.
	 * 
	 * @param rmsProvider - RMSProvider
	 * @param retries - int
	 * @param wait - int
	 * @param method - Method
	 * @param params - Object[]
	 * @param callback - Method
	 * @param callbackParam - Object[]
	 */
	public RetryRMSToProvider(RMSProvider rmsProvider, int retries, int wait,
			Method method, Object[] params, Method callback,
			Object[] callbackParam)
	{
		setName ("RetryRMSToProvider");
		rmsProvider_ = rmsProvider;
		retries_ = retries;
		// The wait argument is in seconds: 5 gives a 5000 ms pause before each attempt.
		waitms_ = wait * 1000;
		method_ = method;
		params_ = params;
		callback_ = callback;
		callbackParams_ = callbackParam;
	}

	/**
	 * Run the thread.
	 */
	public void run()
	{

		// With retries 3 and each call returning false, the method runs three times before the
		// callback; zero or fewer retries go straight to the callback.
		while (counter_ < retries_) {
			try {
				RMSDebug.println("RetryRMSToProvider...Going to sleep");
				Trace.println("RetryRMSToProvider...Going to sleep",3,6);
				sleep(waitms_);
				RMSDebug.println("RetryRMSToProvider...Waking up");
				Trace.println("RetryRMSToProvider...Waking up",3,6);
				RMSDebug.println("Calling method : "+method_.getName());
				Trace.println("Calling method : "+method_.getName(),3,6);
				// A null or non-Boolean return escapes as an unchecked exception and ends the
				// thread without the callback.
				Boolean ok = (Boolean) method_
						.invoke(rmsProvider_, params_);
				if (ok.booleanValue()) {
					// Setting the counter to the limit ends the loop after this success; continue
					// skips the increment below.
					counter_ = retries_;
					success_ = true;
					RMSDebug.println("Achieved success in retrying RMS to prov");
					Trace.println("Achieved success in retrying RMS to prov",3,6);
					continue;
				}

				counter_++;
				success_ = false;
			}//try
			catch (java.lang.reflect.InvocationTargetException x) {
				// An exception thrown by the invoked method counts as one failed attempt, as does
				// an interrupted sleep.
				counter_++;
			}//catch
			catch (IllegalAccessException x) {
				counter_++;
			}//catch
			catch (InterruptedException x) {
				counter_++;
			}//catch
		}// while
		if (!success_) {
			RMSDebug.println("Gave up while retrying RMS to Provider method");
			Trace.println("Gave up while retrying RMS to Provider method",3,6);
			try {
				if (callback_ != null) {
					callback_.invoke(rmsProvider_, callbackParams_);
				}
			} catch (InvocationTargetException x) {
				RMSDebug
						.println("Exception occurred in RetryRMSToProvider : "
								+ x + " " + x.getMessage());
				Trace.println("Exception occurred in RetryRMSToProvider : "
								+ x + " " + x.getMessage(),3,6);
			} catch (java.lang.IllegalAccessException x) {
				RMSDebug
						.println("Exception occurred in RetryRMSToProvider : "
								+ x + " " + x.getMessage());
				Trace.println("Exception occurred in RetryRMSToProvider : "
								+ x + " " + x.getMessage(),3,6);
			}
		}
	}
}

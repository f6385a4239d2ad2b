package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Place Holder thread to retry previous succesive methods and let the methods
 * in there classes manipulate the success and fail processing.
 */

public class RetryProviderMethod extends Thread
{

	private Provider provider_ = null;
	private int retries_ = 0;
	private int waitms_ = 0;
	private int counter_ = 0;
	private boolean success_ = false;
	private Method method_ = null;
	private Object[] params_ = null;
	private Method callback_= null;
	private Object[] callbackParams_ = null;

	/**
	 * Create a new RetryProviderMethod thread.
	 * 
	 * @param provider - Provider
	 * @param retries - int
	 * @param wait - int
	 * @param method - Method
	 * @param params - Object[]
	 * @param callback - Method
	 * @param callbackParam - Object[]
	 */
	public RetryProviderMethod(Provider provider, int retries, int wait,
			Method method, Object[] params, Method callback,
			Object[] callbackParam)
	{
		setName ("RetryProviderMethod");
		provider_ = provider;
		retries_ = retries;
		// wait is in seconds. For example, 5 gives 5000 ms. It must stay at or below 2147483 for
		// the product to fit in an int.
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

		// Every attempt sleeps first, so with 3 retries and a wait of 2 the calls happen at
		// roughly 2, 4 and 6 seconds. With retries of 0 or less, no call is made and the callback
		// runs at once.
		while (counter_ < retries_) {
			try {
				RMSDebug.println("RetryProviderMethod...Going to sleep");
				Trace.println("RetryProviderMethod...Going to sleep",3,6);
				sleep(waitms_);
				RMSDebug.println("RetryProviderMethod...Waking up");
				Trace.println("RetryProviderMethod...Waking up",3,6);
				// The method must return a non-null Boolean. Anything else ends the thread with an
				// exception, and the callback never runs.
				Boolean ok = (Boolean) method_
						.invoke(provider_, params_);
				if (ok.booleanValue()) {
					// Forces the loop to end after the continue.
					counter_ = retries_;
					success_ = true;
					RMSDebug.println("Achieved success in invoking Prov method");
					Trace.println("Achieved success in invoking Prov method",3,6);
					continue;
				}

				counter_++;
				success_ = false;
			}//try
			catch (java.lang.reflect.InvocationTargetException x) {
				counter_++;
			}//catch
			catch (IllegalAccessException x) {
				counter_++;
			}//catch
			catch (InterruptedException x) {
				counter_++;
			}//catch
		}// while
		// The callback is invoked on the provider only after every attempt has failed. Its own
		// failures are only logged.
		if (!success_) {
			RMSDebug.println("Gave up while trying to invoke Prov method");
			Trace.println("Gave up while trying to invoke Prov method",3,6);
			try {
				if (callback_ != null) {
					callback_.invoke(provider_, callbackParams_);
				}
			} catch (InvocationTargetException x) {
				RMSDebug
						.println("Exception occurred in RetryProviderMethod : "
								+ x + " " + x.getMessage());
				Trace.println("Exception occurred in RetryProviderMethod : "
								+ x + " " + x.getMessage(),3,6);
			} catch (java.lang.IllegalAccessException x) {
				RMSDebug
						.println("Exception occurred in RetryProviderMethod : "
								+ x + " " + x.getMessage());
				Trace.println("Exception occurred in RetryProviderMethod : "
								+ x + " " + x.getMessage(),3,6);
			}
		}
	}
}

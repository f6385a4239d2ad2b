package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

//This class provides a way to run Requester methods after a sleep
// interval, retrying a number of times until the method reports success.
public class RetryRequesterMethod extends Thread {
    private Requester requester_ = null;

    // Try N more times
    private int retries_ = 0;

    // Wait M seconds between each call
    private int waitms_ = 0;

    private int counter_ = 0;

    private boolean success_ = false;

    private Method method_ = null;

    private Object[] params_ = null;

    // If we exceed the number of retries, call back to the callback
    // method
    private Method callback_ = null;

    private Object[] callbackParams_ = null;

    public RetryRequesterMethod(Requester requester,
				int retries,
				int waittime,
				Method meth,
				Object[] parameters,
				Method callback,
				Object[] callbackParam) {
	// Seconds are turned into milliseconds here, so a waittime of 5 gives a 5000 ms sleep before
	// each attempt.
	setName("RetryRequesterMethod");
	requester_ = requester;
	retries_ = retries;
	waitms_ = waittime * 1000;
	method_ = meth;
	params_ = parameters;
	callback_ = callback;
	callbackParams_ = callbackParam;
    }
      

    /**
     * The sleep comes before every call, including the first. retries_ is the total number of
     * attempts, so 0 means the method is never called and the callback runs at once.
     */
    public void run() {
	while (counter_ < retries_) {
	    try {
		RMSDebug.println("RetryRequesterMethod...Going to sleep");
		Trace.println("RetryRequesterMethod...Going to sleep", 3, 6);
		Thread.sleep(waitms_);
		RMSDebug.println("RetryRequesterMethod...Waking up");
		Trace.println("RetryRequesterMethod...Waking up", 3, 6);

		RMSDebug.println("Calling method : " + method_.getName());
		Trace.println("Calling method : " + method_.getName(), 3, 6);
		// The method must return a Boolean; any other result type fails the cast and ends the
		// thread.
		Boolean ok = (Boolean) method_.invoke(requester_, params_);
		if (ok.booleanValue()) {
		    // Success. End the looping for retries.
		    counter_ = retries_;
		    success_ = true;
		    RMSDebug.println("Achieved success in RetryRequesterMethod");
		    Trace.println("Achieved success in RetryRequesterMethod", 3, 6);
		}
		else {
		    counter_++;
		    success_ = false;
		}
	    }
	    catch (InvocationTargetException x) {
		// A failed, throwing or interrupted attempt each use up one try.
		counter_++;
	    }
	    catch (IllegalAccessException x) {
		counter_++;
	    }
	    catch (InterruptedException x) {
		counter_++;
	    }
	}
	
	// If we have gone through our entire loop and haven't been
	// successful, invoke the callback method.
	if (!success_) {
	    RMSDebug.println("Gave up in RetryRequesterMethod");
	    Trace.println("Gave up in RetryRequesterMethod", 3, 6);
	    try {
		if (callback_ != null) {
		    // The callback runs on the same Requester only after every attempt has failed. Its
		    // exceptions are logged and not passed on.
		    callback_.invoke(requester_, callbackParams_);
		}
	    }
	    catch (InvocationTargetException x) {
		RMSDebug.println("Exception occurred in RetryRequesterMethod : " + x + " " + x.getMessage());
		Trace.println("Exception occurred in RetryRequesterMethod : " + x + " " + x.getMessage(), 3, 6);
	    }
	    catch (IllegalAccessException x) {
		RMSDebug.println("Exception occurred in RetryRequesterMethod : " + x + " " + x.getMessage());
		Trace.println("Exception occurred in RetryRequesterMethod : " + x + " " + x.getMessage(), 3, 6);
	    }
	}
    }
}

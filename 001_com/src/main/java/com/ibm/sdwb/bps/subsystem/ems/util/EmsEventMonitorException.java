/*
 * Carries a failure kind from EmsEventMonitor, the listener-type index involved and the
 * RemoteException behind it, if any. The message text is built from these fields on the first
 * getMessage call and cached, and toString puts the class name in front of it.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

public class EmsEventMonitorException extends Exception {

    public static final int SUBSCRIBE_FAILED             = 0;
    public static final int UNSUBSCRIBE_FAILED           = 1;
    public static final int UNKNOWN_LISTENER_TYPE        = 2;
    public static final int SUBSCRIBER_FINISH_FAILED     = 3;
    public static final int MONITOR_SUBSCRIBE_FAILED     = 4;
    /**
     * Marks a value that was not supplied. getMessage then leaves the event type out of the text.
     */
    private static final int UNKNOWN              = -1;
    private String message_          = null;
    private int    exceptionType_    = UNKNOWN;
    private int    eventType_        = UNKNOWN;
    /**
     * The constructors keep this only here and do not set it as the Throwable cause, so getCause
     * does not return it; read it through getOriginalException.
     */
    private Exception originalException_ = null;


    

    public EmsEventMonitorException(int exceptionType,
                                    int eventType) {
        exceptionType_ = exceptionType;
        eventType_     = eventType;
    }


    

    public EmsEventMonitorException(int exceptionType) {
        exceptionType_ = exceptionType;
    }

    

    public EmsEventMonitorException(int exceptionType,
                                    int eventType,
                                    Exception ex) {
        exceptionType_ = exceptionType;
        eventType_     = eventType;
        originalException_ = ex;
    }


    

    public EmsEventMonitorException(int exceptionType,
                                    Exception ex) {
        exceptionType_ = exceptionType;
        originalException_ = ex;
    }

    

    /**
     * SUBSCRIBE_FAILED and UNSUBSCRIBE_FAILED show the type as its label, while
     * UNKNOWN_LISTENER_TYPE shows the raw number. A type of 25 gives "...requested event type:
     * 25", and no type gives a text ending in a period. An unrecognised kind yields an empty
     * string, which is cached like any other.
     */
    @Override
    public String getMessage() {
        if (message_ == null) {
            switch(exceptionType_) {
                case SUBSCRIBE_FAILED:
                    message_ = "Could not create a subscription to Ems event: " +
                               ((eventType_ != UNKNOWN) ? EmsEventMonitor.getEventTypeAsString(eventType_) : "");
                    break;

                case UNSUBSCRIBE_FAILED:
                    message_ = "Could not undo a subscription to Ems event: " +
                               ((eventType_ != UNKNOWN) ? EmsEventMonitor.getEventTypeAsString(eventType_) : "");
                    break;

                case UNKNOWN_LISTENER_TYPE:
                    message_ = "EmsEventMonitor failed to recognize the requested event type"
                               + ((eventType_ != UNKNOWN) ? (": " + eventType_) : ".");
                    break;

                case SUBSCRIBER_FINISH_FAILED:
                    message_ = "EmsEventMonitor could not finish " +
                               " its remote subscription to ems events.";
                    break;

                case MONITOR_SUBSCRIBE_FAILED:
                    message_ = "EmsEventMonitor could not establish " +
                               " its remote subscription to ems events.";
                    break;
                default:
                    message_ = "";
            }
        }
        return message_;
    }

    

    public Exception getOriginalException() {
        return originalException_;
    }

    

    @Override
    public String toString() {
        return "EmsEventMonitorException:\n" + getMessage();
    }
}

/*
 * Contract for objects a schedule drives: work, execution state and messages.
 */
package com.ibm.sdwb.bps.util;

public interface Schedulable {
    void doScheduledWork();
    boolean isExecuting();
    void logMessage ( String Message );
}

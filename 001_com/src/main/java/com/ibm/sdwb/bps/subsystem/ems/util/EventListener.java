/*
 * Marker interface with no methods. EmsEventMonitor accepts any implementer and casts it per event
 * type.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

public interface EventListener {
}

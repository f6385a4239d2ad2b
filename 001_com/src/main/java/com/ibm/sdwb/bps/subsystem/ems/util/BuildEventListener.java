/*
 * Empty marker interface extending EventListener; each build and document listener here extends
 * it.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

public interface BuildEventListener extends EventListener {
}

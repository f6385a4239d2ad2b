package com.ibm.sdwb.bps.util;

/**
 * Singleton.java
 *
 * This interface is used to mark Singleton classes.
 */

public interface Singleton {

}

package com.ibm.sdwb.bps.client.api;

import java.io.Serializable;

/**
 * This interface will be implemented by any objects used to store the 
 * results of the management methods.
 * All records will have get/set methods implemented.
 * All records will have a null constructor implemented.
 * All records will have a fully parameterized constructor implemented.
 */
public interface Record extends Serializable {
}

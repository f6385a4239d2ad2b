/*
 * Integer codes for the define, edit and view hold-data actions.
 */
package com.ibm.sdwb.bps.client.common;

public interface HoldDataActionConstants
{
    public static final int DEFINE = 1;
    public static final int EDIT = 2;
    public static final int VIEW = 3;
}

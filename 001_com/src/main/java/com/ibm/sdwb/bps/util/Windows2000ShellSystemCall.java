package com.ibm.sdwb.bps.util;

/**
 * Windows 2000 shell calls are handled the same way as on Windows NT.
 */
public class Windows2000ShellSystemCall extends NTShellSystemCall
{}

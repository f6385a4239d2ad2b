/*
 * Declares no members; implementing classes take on no obligations.
 */
package com.ibm.sdwb.bps.client;

public interface BuildClientListener
{
}

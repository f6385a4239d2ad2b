/*
 * Declares no members, so implementing it adds no methods.
 */
package com.ibm.sdwb.bps.client;

public interface BpsClientLoginInterface
{
}

/*
 * Declares a package-private interface with no methods, so implementing it adds no members.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

interface EventListener
{
}

/*
 * Abstract class with no fields or methods; it declares only a type.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public abstract class Connector
{
}

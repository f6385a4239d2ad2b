package com.ibm.sdwb.bps.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface describes methods of class Trace which can be invoked remotely.
 */
public interface TraceInterface extends Remote, RemoteObservableInterface
{
	/**
	 * Turns on the BPS Trace for the specified module.
	 *
	 * @param moduleIDAsInt This value should be enumerated in TraceModuleName.
	 */
	public void enableModule(int moduleIDAsInt) throws RemoteException;
	/**
	 * Turns off the BPS Trace for the specified module.
	 *
	 * @param moduleIDAsInt This value should be enumerated in TraceModuleName.
	 */
	public void disableModule(int moduleIDAsInt) throws RemoteException;
	/**
	 * This method enables all modules for tracing.
	 */
	public void enableAllModules() throws RemoteException;
	/**
	 * This method sets the trace level for the specified module.
	 */
	public void setModuleTraceLevel(int moduleIDAsInt, int traceLevel) throws RemoteException;
	/**
	 * Returns global trace enabled flag.
	 *
	 * @return <code>true</code> if on or <code>false</code> if off.
	 */
	public boolean isEnabled() throws RemoteException;
	/**
	 * Checks if trace output for a module is enabled.  This is not the same as checking if
	 * a module and its level will output anything in the Trace class println() method.
	 * Please see comments for the Trace class for that algorithm.
	 *
	 * @return <code>true</code> if on or <code>false</code> if off.
	 */
	public boolean isModuleEnabled(int moduleIDAsInt) throws RemoteException;
	/**
	 * println prints a call only when its level is at most this value and both the module flag and
	 * the global flag are true.
	 */
	public int getModuleTraceLevel(int moduleIDAsInt) throws RemoteException;
	/**
	 * These flags choose which prefixes println adds before the method name: timestamp, module
	 * name, level and file:line. They do not include the output-enabled flag.
	 */
	public boolean isOutputTimestamp() throws RemoteException;
	public boolean isOutputModuleName() throws RemoteException;
	public boolean isOutputLevel() throws RemoteException;
	public boolean isOutputSrcInfo() throws RemoteException;
	/**
	 * Sets the global trace enabled flag.
	 */
	public void setEnabled(boolean value) throws RemoteException;
	/**
	 * Sets the output enable flag.
	 */
	public void setOutputEnabled(boolean value) throws RemoteException;
	/**
	 * Sets the output timestamp flag.
	 */
	public void setOutputTimestamp(boolean value) throws RemoteException;
	/**
	 * Sets the output module name flag.
	 */
	public void setOutputModuleName(boolean value) throws RemoteException;
	/**
	 * Sets the output trace level flag.
	 */
	public void setOutputLevel(boolean value) throws RemoteException;
	/**
	 * Sets the output source information flag.
	 */
	public void setOutputSrcInfo(boolean value) throws RemoteException;
}

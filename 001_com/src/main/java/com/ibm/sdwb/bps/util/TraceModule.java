package com.ibm.sdwb.bps.util;

/**
 * This class holds the enable flag and trace level of one trace module.
 * By default the module is disabled.
 */
class TraceModule
{
	/**
	 * The constructor always replaces this default name with the one passed in.
	 */
	private TraceModuleName name_         = new TraceModuleName();
	/**
	 * New modules are off and at Level.MIN, and stay that way until parseOptions or a remote
	 * setter changes them.
	 */
	private boolean         enabled_      = false;
	private int             traceLevel_   = Trace.Level.MIN;

	///////////////////////////////////////////////////////////////////////
	///							Constructors                            ///
	///////////////////////////////////////////////////////////////////////

	/**
	 * This constructor uses the name of the passed in parameter.
	 */
	TraceModule(TraceModuleName name)
	{
		name_ = name;
	}

	///////////////////////////////////////////////////////////////////////
	///							Methods                                 ///
	///////////////////////////////////////////////////////////////////////

	/**
	 * Gets the name of this TraceModule.
	 *
	 * @return name of this TraceModule.
	 */
	TraceModuleName getName()
	{
		return name_;
	}

	/**
	 * Gets the trace level of this TraceModule.
	 *
	 * @return trace level of this TraceModule.
	 */
	int getTraceLevel()
	{
		return traceLevel_;
	}

	/**
	 * Gets the module enable flag of this TraceModule.
	 *
	 * @return <code>true</code> if enabled; <code>false</code> if disabled.
	 */
	boolean isEnabled()
	{
		return enabled_;
	}

	/**
	 * Sets the trace level of this TraceModule.
	 *
	 * @param value New trace level of this TraceModule.
	 */
	void setTraceLevel(int value)
	{
		// The value is stored as given; Level.MIN and Level.MAX are not applied here.
		traceLevel_ = value;
	}

	/**
	 * Sets the module enable flag of this TraceModule.
	 *
	 * @param value New module enable flag of this TraceModule.
	 */
	void setEnabled(boolean value)
	{
		enabled_ = value;
	}

	/**
	 * Test driver.
	 */
	public static void main(String[] args)
	{}
}

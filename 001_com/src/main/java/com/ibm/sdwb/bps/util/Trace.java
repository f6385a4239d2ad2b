package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.TimeZone;

/**
 * This class manages tracing for BPS. The stack frame depth is used to indent the output, so
 * nested calls show up as nested blocks.
 * The configuration may contain entries of the following form:
 *
 * <p><code>
 * bps.trace.enabled = true
 * bps.trace.level = 3
 *
 * bps.trace.ens.enabled = true
 * bps.trace.ens.level = 2
 *
 * bps.trace.rms.enabled = true
 * bps.trace.rms.level = 5
 *
 * bps.trace.output.stream = stderr
 * bps.trace.output.file = C:\tmp\tracefile
 * </code></p>
 *
 * The caller provides a module ID and a trace level.
 *
 * The enable flags are:  bps.trace.enabled, bps.trace.<MODULE_NAME>.enabled
 * The trace levels are:  bps.trace.level,   bps.trace.<MODULE_NAME>.level
 * 
 * The MODULE_NAME is derived by downcasing the module's name.
 *
 * Caller:
 *  Trace.println(String msg, int moduleID, int traceLevel)
 *
 * <pre>
 *   Example:                          
 *   public class ABC                  
 *    {                                
 *      public void doStuff()          
 *      {                              
 *        Trace.println("How I got here", TraceModuleName.UTIL, 1);
 *      }                                                         
 *    }
 * </pre>
 */
public class Trace extends RemoteObservable implements TraceInterface
{
	///////////////////////////////////////////////////////////////////////
	///							Constants                               ///
	///////////////////////////////////////////////////////////////////////

	public static final String   NAME = "Trace";

	/**
	 * This is the indention added for each stack frame.
	 */
	public static final  String  INDENTION_PER_STACK_FRAME = "  ";

	/**
	 * This is the number of stack frames skipped to reach the method calling println.
	 */
	public static final int STACK_FRAME_OFFSET = 1;

	/**
	 * Bounds for trace levels.
	 */
	public static class Level
	{
		/**
		 * MIN is also the level every TraceModule starts with, so an enabled module with no level
		 * configured prints only level-1 calls.
		 */
		public static final int MIN = 1;
		public static final int MAX = 10;
	}

	///////////////////////////////////////////////////////////////////////
	///							Statics                                 ///
	///////////////////////////////////////////////////////////////////////

	// This is the latest instance (the observable object) reference we know about.
	private static Trace _trace_ = null;

	/**
	 * First gate in println. Besides setEnabled, parseOptions sets it when the global flag is true
	 * or when any single module ends up enabled.
	 */
	private static boolean      _enabled_          = false;
	private static boolean      _outputTimestamp_  = false;
	private static boolean      _outputModuleName_ = false;
	private static boolean      _outputLevel_      = false;
	private static boolean      _outputSrcInfo_    = false;
	/**
	 * Gates only the stream and file writers in outputText; remote observers are notified either
	 * way. It stays false until parseOptions or setOutputEnabled sets it.
	 */
	private static boolean      _outputEnabled_    = false;

	// Map from module ID (Integer) to TraceModule
	private static HashMap      _listOfModuleIDsToHandle_ = new HashMap();

	// This is where we'll send the trace output if this is set to something.
	private static PrintWriter  _outputFile_     = null;
	/**
	 * parseOptions sets this to stdout unless the property says "stderr". Any other value leaves
	 * the previous writer in place.
	 */
	private static PrintWriter  _outputStream_   = null;

	// The newline char used on the platform we're running on.
	private static String nl_  = System.getProperty("line.separator");

	///////////////////////////////////////////////////////////////
	///                    STATIC INITIALIZER                   ///
	/// Note that this will be called only when this class      ///
	/// gets loaded (which is the way we want it).              ///
	///////////////////////////////////////////////////////////////

	// Initialize the module integer value to TraceModule helper object map
	static
	{
		// One TraceModule per Integer module ID. Each starts disabled at Level.MIN and is never
		// removed, so map lookups by a TraceModuleName constant always find an entry.
		_listOfModuleIDsToHandle_.clear();
		Enumeration moduleIDs = TraceModuleName.getAllInts();
		while (moduleIDs.hasMoreElements())
		{
			Integer moduleID = (Integer)moduleIDs.nextElement();
			_listOfModuleIDsToHandle_.add(moduleID, new TraceModule(new TraceModuleName(moduleID.intValue())));
		}
	}

	///////////////////////////////////////////////////////////////////////
	///							Constructor                             ///
	///////////////////////////////////////////////////////////////////////

	/**
	 * This is only constructed by bindToRegistry() where if a reference
	 * does not exist a new instance is created.
	 * Allows remote observers to add themselves to the list
	 * of observers for trace output.
	 */
	private Trace() throws RemoteException {}

	///////////////////////////////////////////////////////////////////////
	///							Public methods                          ///
	///////////////////////////////////////////////////////////////////////

	/**
	 * Parse trace options from the BpsProperty class if possible.
	 * If a config file is named, its properties are loaded into the system properties first.
	 */
	public static void parseOptions()
	{
		// The config file is loaded before any bps.trace.* lookup below, so every later lookup in
		// this method runs after its entries are in place.
		try  // to get the config file
		{
			String configFile = BpsProperty.getString("bps.trace.configfile", null);

			if (configFile != null)
			{
				try
				{
					// A missing or unreadable file is reported through printErr, and parsing
					// continues with the remaining options.
					System.getProperties().load(new FileInputStream(configFile));
				}
				catch (Exception e)
				{
					printErr("Error accessing file. Exception text: " + e.getMessage());
				}
			}
		}
		catch (PropertyLookupException ple) {}

		try  // to get the global enable flag
		{
			// Any value other than "true" (case-insensitive) counts as false. A false global flag
			// does not turn off modules that are enabled one by one further down.
			boolean traceEnabled = Boolean.valueOf(BpsProperty.getString("bps.trace.enabled", "false")).booleanValue();
			if (traceEnabled)
			{
				_enabled_ = true;

				enableAllModules_();
			}
		}
		catch (PropertyLookupException ple) {}

		try  // to get the global trace level
		{
			// 1 equals the default module level, so only a different value is pushed to all
			// modules. A non-numeric value raises NumberFormatException, which the catch below
			// does not handle.
			int traceLevel = Integer.valueOf(BpsProperty.getString("bps.trace.level", "1")).intValue();
			if (traceLevel != 1)
			{
				setAllModulesTraceLevel(traceLevel);
			}
		}
		catch (PropertyLookupException ple) {}

		try  // to get the output stream
		{
			// Both writers autoflush, so each trace line is written out as soon as it is printed.
			String streamType = BpsProperty.getString("bps.trace.output.stream", "stdout");
			if (streamType != null)
			{
				if (streamType.equals("stderr"))
					_outputStream_ = new PrintWriter(new OutputStreamWriter(System.err), true);
				else if (streamType.equals("stdout"))
					_outputStream_ = new PrintWriter(new OutputStreamWriter(System.out), true);
			}
		}
		catch (PropertyLookupException ple) {}

		try  // to get the output file
		{
			String outputFileName = BpsProperty.getString("bps.trace.output.file", null);
			if (outputFileName != null)
			{
				// Open the output file ...
				try
				{
					// FileWriter opens the file in overwrite mode, so each run of parseOptions
					// starts the file empty.
					_outputFile_ = new PrintWriter(new FileWriter(outputFileName), true);
				}
				catch (Exception e)
				{
					printErr("Error opening file. Exception text: " + e.getMessage());
				}
			}
		}
		catch (PropertyLookupException ple) {}

		// Global trace output controls
		try
		{
			_outputEnabled_  = Boolean.valueOf(BpsProperty.getString("bps.trace.output.enabled",   "true"))
				.booleanValue();
		}
		catch (PropertyLookupException ple) {}

		try
		{
			_outputTimestamp_  = Boolean.valueOf(BpsProperty.getString("bps.trace.output.timestamp",   "false"))
				.booleanValue();
		}
		catch (PropertyLookupException ple) {}

		try
		{
			_outputModuleName_ = Boolean.valueOf(BpsProperty.getString("bps.trace.output.module",      "false"))
				.booleanValue();
		}
		catch (PropertyLookupException ple) {}

		try
		{
			_outputLevel_      = Boolean.valueOf(BpsProperty.getString("bps.trace.output.level",       "false"))
				.booleanValue();
		}
		catch (PropertyLookupException ple) {}

		try
		{
			_outputSrcInfo_    = Boolean.valueOf(BpsProperty.getString("bps.trace.output.srcinfo",     "false"))
				.booleanValue();
		}
		catch (PropertyLookupException ple) {}

		// Per-module enable flags and trace levels...
		TraceModule module      = null;
		String      moduleName  = null;
		String      propertyName= null;

		// Module settings are read after the global ones and use the current value as the default,
		// so they override. For example, bps.trace.level=3 with bps.trace.rms.level=5 leaves RMS
		// at 5 and every other module at 3.
		for (HashMapIterator iterator = _listOfModuleIDsToHandle_.begin(); !iterator.atEnd(); iterator.advance())
		{
			module = (TraceModule)iterator.value();

			try
			{
				// Compute the property name for enabled
				moduleName   = module.getName().getString().toLowerCase();
				// The display name is lowercased as is: "SystemManager" gives
				// bps.trace.systemmanager.enabled, and "Cmvc/TC" gives bps.trace.cmvc/tc.enabled.
				propertyName = "bps.trace." + moduleName + ".enabled";

				boolean moduleEnabled = Boolean.valueOf(BpsProperty.getString(propertyName, String.valueOf(module.isEnabled())))
					                                  .booleanValue();
				module.setEnabled(moduleEnabled);

				// Compute the property name for module's trace level
				propertyName = "bps.trace." + moduleName + ".level";

				int moduleTraceLevel = Integer.valueOf(BpsProperty.getString(
					   propertyName, String.valueOf(module.getTraceLevel()))).intValue();

				module.setTraceLevel(moduleTraceLevel);
				
				// Without this, a module enabled only by its own property would never print,
				// because println returns early while _enabled_ is false.
				if (module.isEnabled()) {
					_enabled_ = true;
				}
			}
			catch (PropertyLookupException ple) {}
		}
	}

	/**
	 * Prints the text only if:
	 *   1. Tracing is enabled
	 *   2. The trace's module is enabled
	 *   3. The trace's level does not exceed the module's trace level
	 *
	 * @param text The text to output.
	 * @param moduleIDAsInt This is the module which determines if the output is printed.
	 * @param traceLevel This is the level based on which the output is displayed.
	 */
	public static synchronized void println(String text, int moduleIDAsInt, int traceLevel)
	{
		if (!_enabled_) return;

		// moduleIDAsInt must be a TraceModuleName constant; other IDs have no entry in the map.
		TraceModule module = (TraceModule)_listOfModuleIDsToHandle_.get(new Integer(moduleIDAsInt));
		if (module.isEnabled() && traceLevel <= module.getTraceLevel())
		{
			String stringOfSpacesToIndent = getStringOfSpacesToIndent();

			String traceOutput = stringOfSpacesToIndent;
			if (_outputTimestamp_)
			{
				// Add the current time to the beginning of the output string
				Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(BpsProperty.getString("user.timezone")));
				// Fields are not zero-padded, so 09:05:03 prints as "9:5:3". The zone comes from
				// the user.timezone property.
				String hhmmss = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(calendar.MINUTE) + ":" +
					calendar.get(calendar.SECOND);
				traceOutput = traceOutput + hhmmss + " ";
			}
			if (_outputModuleName_)
				traceOutput = traceOutput + module.getName().getString() + " ";
			if (_outputLevel_)
				traceOutput = traceOutput + traceLevel + " ";
			// STACK_FRAME_OFFSET skips println itself, so the file, line and method are those of
			// its caller.
			if (_outputSrcInfo_)
				traceOutput = traceOutput + RuntimeStack.getFile(STACK_FRAME_OFFSET) + ":" + RuntimeStack.getLineNumber(STACK_FRAME_OFFSET) + " ";
			traceOutput = traceOutput + RuntimeStack.getMethod(STACK_FRAME_OFFSET, /*toString*/ true) + "() ";
			traceOutput = traceOutput + text + nl_ + stringOfSpacesToIndent + "{";

			// Once the prolog string has been generated output the text.
			outputText(traceOutput);
		}
	}

	/**
	 * Traces the stack frames of the passed in throwable.
	 */
	public static synchronized void println(Throwable exc, int moduleIDAsInt, int traceLevel)
	{
		// Both overloads are synchronized on the class, so this nested call re-enters the monitor
		// it already holds.
		println(RuntimeStack.getStackFrames(exc), moduleIDAsInt, traceLevel);
	}

	/**
	 * The method enables trace output for the passed in module.
	 */
	public void enableModule(int moduleIDAsInt) throws RemoteException
	{
		// Only the module flag changes here. While the global flag is false, println still prints
		// nothing for this module.
		TraceModule module = (TraceModule)_listOfModuleIDsToHandle_.get(new Integer(moduleIDAsInt));
		module.setEnabled(true);
	}

	/**
	 * The method disables trace output for the passed in module.
	 */
	public void disableModule(int moduleIDAsInt) throws RemoteException
	{
		TraceModule module = (TraceModule)_listOfModuleIDsToHandle_.get(new Integer(moduleIDAsInt));
		module.setEnabled(false);
	}

	/**
	 * The method enables trace output for all modules.
	 */
	public void enableAllModules() throws RemoteException
	{
		enableAllModules_();
	}

	public void setModuleTraceLevel(int moduleIDAsInt, int traceLevel) throws RemoteException
	{
		TraceModule module = (TraceModule)_listOfModuleIDsToHandle_.get(new Integer(moduleIDAsInt));
		module.setTraceLevel(traceLevel);
	}

	public boolean isEnabled() throws RemoteException
	{
		return _enabled_;
	}

	/**
	 * Check to see if a module is enabled for tracing.
	 */
	public boolean isModuleEnabled(int moduleIDAsInt) throws RemoteException
	{
		TraceModule module = (TraceModule)_listOfModuleIDsToHandle_.get(new Integer(moduleIDAsInt));
		return module.isEnabled();
	}

	public int getModuleTraceLevel(int moduleIDAsInt) throws RemoteException
	{
		TraceModule module = (TraceModule)_listOfModuleIDsToHandle_.get(new Integer(moduleIDAsInt));
		return module.getTraceLevel();
	}

	public boolean isOutputTimestamp() throws RemoteException
	{
		return _outputTimestamp_;
	}

	public boolean isOutputModuleName() throws RemoteException
	{
		return _outputModuleName_;
	}

	public boolean isOutputLevel() throws RemoteException
	{
		return _outputLevel_;
	}

	public boolean isOutputSrcInfo() throws RemoteException
	{
		return _outputSrcInfo_;
	}

	/**
	 * false silences println for every module without changing any module's own flag.
	 */
	public void setEnabled(boolean value) throws RemoteException
	{
		_enabled_ = value;
	}

	public void setOutputTimestamp(boolean value) throws RemoteException
	{
		_outputTimestamp_ = value;
	}

	public void setOutputModuleName(boolean value) throws RemoteException
	{
		_outputModuleName_ = value;
	}

	public void setOutputLevel(boolean value) throws RemoteException
	{
		_outputLevel_ = value;
	}

	public void setOutputSrcInfo(boolean value) throws RemoteException
	{
		_outputSrcInfo_ = value;
	}

  /**
   * Sets the overall enable output flag.
   */
	public void setOutputEnabled(boolean value)
	{
		_outputEnabled_ = value;
	}

	public void setOutputFile(PrintWriter value)
	{
		_outputFile_ = value;
	}

	public void setOutputStream(PrintWriter value)
	{
		_outputStream_ = value;
	}

	/**
	 * Returns a printable version of the object Trace.
	 */
	public String toString()
	{
		String	result = "Class Trace:" + nl_;
		result += "enabled = " + _enabled_ + nl_;
		result += "outputTimestamp = " + _outputTimestamp_ + nl_;
		result += "outputModuleName = " + _outputModuleName_ + nl_;
		result += "outputLevel = " + _outputLevel_ + nl_;
		result += "outputSrcInfo = " + _outputSrcInfo_ + nl_;
		result += "outputEnabled = " + _outputEnabled_ + nl_;
		result += "listOfModuleIDsToHandle = " + _listOfModuleIDsToHandle_ + nl_;
		result += "outputFile = " + _outputFile_ + nl_;
		result += "outputStream = " + _outputStream_ + nl_;
		return result;
	}

	static private String _url_;
  /**
   * Creates a Trace instance if needed and binds it in the RMI registry.
   */
	public static void bindToRegistry(String rmiRegistryHostName, int rmiRegistryPortNumber)
		                  throws MalformedURLException, RemoteException, UnknownHostException
	{
		// For example, host "srv" and port 1099 give "//srv:1099/Trace".
		_url_ = "//" + rmiRegistryHostName + ":" + rmiRegistryPortNumber + "/" + NAME;

		// Later calls reuse the one instance, so observers registered on it stay attached after a
		// rebind.
		if (_trace_ == null)
		{
			_trace_ = new Trace();
		}

		// rebind replaces whatever is already bound under this name.
		Naming.rebind(_url_, _trace_);
	}

	public void unbindFromRegistry() throws RemoteException, NotBoundException,
		       MalformedURLException, UnknownHostException
	{
		// Uses the URL from the latest bindToRegistry call; before any bind, _url_ is null.
		Naming.unbind(_url_);
	}

	///////////////////////////////////////////////////////////////////////
	///							Private methods                         ///
	///////////////////////////////////////////////////////////////////////

	/**
	 * The method enables trace output for all modules.
	 */
	private static void enableAllModules_()
	{
		TraceModule module = null;

		for (HashMapIterator iterator = _listOfModuleIDsToHandle_.begin(); !iterator.atEnd(); iterator.advance())
		{
			module = (TraceModule)iterator.value();
			module.setEnabled(true);
		}
	}

	/**
	 * The method sets all module trace levels to the passed in value.
	 *
	 * @param traceLevel The new level for all modules.
	 */
	private static void setAllModulesTraceLevel(int traceLevel)
	{
		TraceModule module = null;

		for (HashMapIterator iterator = _listOfModuleIDsToHandle_.begin(); !iterator.atEnd(); iterator.advance())
		{
			module = (TraceModule)iterator.value();
			module.setTraceLevel(traceLevel);
		}
	}

	/**
	 * Writes the text to the enabled outputs and notifies the observers of the
	 * instance set in bindToRegistry().
	 */
	private static void outputText(String _text_)
	{
		if (_outputEnabled_)
		{
			if (_outputStream_ != null)  _outputStream_.println(_text_);
			if (_outputFile_   != null)  _outputFile_.println(_text_);
		}

		// Only notify observers if the reference is set.
		if (_trace_ != null)
		{
			_trace_.setChanged();

			// Called during error conditions; so we need to be this safe.
			try
			{
				_trace_.notifyObservers(_text_);
			}
			catch (Throwable t)
			{
				try
				{
					// If notifying any observer throws, all observers are dropped so later trace
					// lines do not hit the same failure, and nothing is thrown back to the code
					// being traced.
					_trace_.deleteObservers();
				}
				catch (Throwable qt /* quiet throwable */)  {}
			}
		}
	}

	/**
	 * This output method bypasses the conditional logic in println.
	 */
	private static void printErr(String text)
	{
		// Skips the enable and level checks but still depends on _outputEnabled_. On a first
		// parseOptions that flag is still false at the config-file step, so that message reaches
		// only observers.
		String errStr = "";
		errStr += "*****************************************" + nl_;
		errStr += "** Trace Error: " + text + nl_;
		errStr += "*****************************************" + nl_;
		outputText(errStr);
	}

	/**
	 * Indent based on what the current stack frame is.
	 */
	private static String getStringOfSpacesToIndent()
	{
                // The count leaves out the offset and two more frames. For example, 6 frames give
                // 6-1-2 = 3 indents, which is six spaces. A result of zero or less gives no
                // indentation.
                int numberOfSpaces = RuntimeStack.countStackFrames()
                        - STACK_FRAME_OFFSET
                        - 2;
		String stringOfSpaces = "";

		for (int index = 0; index < numberOfSpaces; index++)
		{
			stringOfSpaces += INDENTION_PER_STACK_FRAME;
		}

		return stringOfSpaces;
	}

	/**
	 * Test driver.
	 */
	public static void main(String[] args)
	{
		parseOptions();     // Set the tracing options ...

		// 6 is TraceModuleName.UTIL and 0 is TraceModuleName.BUILD.
		println("Some trace output from module UTIL.", 6, 1);
		println("Some trace output from module BUILD.", 0, 1);
	}
}

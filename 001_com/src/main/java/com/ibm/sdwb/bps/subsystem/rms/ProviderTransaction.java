package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Summary;
import com.ibm.sdwb.bps.util.AlarmRepeated;
import com.ibm.sdwb.bps.util.OSName;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.SystemCall;
import com.ibm.sdwb.bps.util.SystemCallFactory;
import com.ibm.sdwb.bps.util.Timed;
import com.ibm.sdwb.bps.util.Timer;
import com.ibm.sdwb.bps.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Runs one Request on its own thread and streams its output to the provider in blocks of at most
 * 3072 characters. It ends with a final Results carrying the done flag. As a Timed object, the
 * repeated alarm flushes any partly filled block.
 */
public class ProviderTransaction
    implements java.lang.Runnable, java.io.Serializable, Timed
{
	protected Request theRequest_;
	protected Thread transactionThread_ = null;
	protected Provider theProvider_;
	protected boolean done_ = false;
	private Results results_ = new Results();

	protected Date startDate_, completeDate_;
	protected int blockNumber_ = 0;
	private ProviderTaskMonitor monitor_ = null;
	private boolean waiting_ = false;
	private transient AlarmRepeated alarm_;
	protected transient String keytab_;
  private transient String keytabGenerator_;
	private transient volatile boolean stopRequested_ = false;

   static final long  serialVersionUID= -1056272973375299149L;


	public ProviderTransaction()
	{}


	public ProviderTransaction(Request inRequest)
	{
    theRequest_ = inRequest;
	}


	/**
	 * The provider must be set before the thread starts, because run() uses theProvider_ from its
	 * first steps.
	 */
	public void execute (Provider chosenProvider)
	{
		theProvider_ = chosenProvider;

		// Create a new thread in which to process request
		transactionThread_ = new Thread(this, "ProviderTransaction");
		transactionThread_.start();
	}


	public void run()
	{
		// This is set before the try so the execution summary built in allDone always has a start
		// date, even when setup throws.
		startDate_ = new Date();
		try
		{
			blockNumber_ = theRequest_.getStartingBlockNumber ();
			results_.setRequestId(theRequest_.getRequestId());
			theProvider_.addToTransTable(this);
		    createTaskMonitor();
			theRequest_.setStatus("SERVICING_REQUEST");
			theProvider_.addToJobTable(theRequest_);

			// The first alarm fires one period after now, then every period. For example, a
			// frequency of 30000 adds 30000 ms, so ticks come at 30 s, 60 s and so on.
			Date currentDate = new Date();
			long currentTime = currentDate.getTime();
			long frequency = theProvider_.getProviderInfo().getAlarmTime();
			long newTime = currentTime + frequency;
			currentDate.setTime(newTime);
			alarm_ = new AlarmRepeated(this, currentDate, frequency);
			theProvider_.addAlarm(alarm_);


			//
			// Call preprocess -- this verifies that the request is
			// well formed and allows for any platform specific
			// preprocessing.
			//
			int rc = preprocess();
			// A nonzero preprocess code skips the command and postprocess. The finally block still
			// calls allDone, so the requester always gets a final result.
			if (rc == 0)
		    {
				//
				// Request should be well formed.  Call doCommand
				//
				logProviderData();
				addResultsHeader();
		        updateTaskMonitorCommand();

  			    doCommand();


		        //
				// doCommand done or stopThread called...call postprocess
				// for platform specific postprocessing
				//
				postprocess();
		    }

		}
		catch (Throwable t)
		{
			String sep = System.getProperty("line.separator");
			errorPrintln("An error occurred while trying to process the request."+sep+
				"The details of the error are as follows : "+sep+RuntimeStack.getStackFrames(t));
			// This overwrites whatever code the command had set, except on a stop, whose code
			// stopThread sets.
			if (!stopRequested_)
				setReturnCode(-998); // can't make determination of command rc,
			                     // return internal error.
		}
		finally
		{
			// if keytabGenerator != null or not an empty string and if the file exists delete it.
			if (keytabGenerator_ != null && ! keytabGenerator_.equals("") )
			{
				// Both key files are removed whether the command succeeded, failed or threw. Null
				// and empty names are skipped.
				File keytabGenFile = new File(keytabGenerator_);
				if (keytabGenFile.exists() )
					keytabGenFile.delete();
			}

			if (keytab_ != null && ! keytab_.equals(""))
			{
				File keytabFile = new File(keytab_);
		         if (keytabFile.exists() )
			          keytabFile.delete();
			}
			// The status is REQUEST_COMPLETE even when the return code is nonzero.
			if (!stopRequested_)
				allDone();
		}
	}


    public void setRequest(Request inRequest)
	{
		theRequest_ = inRequest;
	}

    public Request getTransactionRequest()
    {
        return theRequest_;
    }


	public Request getRequest()
	{
		return theRequest_;
	}


	/**
	 * This is a handshake with setWaiting. A send blocks while waiting_ is true and sets it true
	 * again afterwards, so each later send blocks until setWaiting(false) is called. The wait is
	 * rechecked at least every 1200000 ms (20 minutes), and interrupts do not end it.
	 */
	public final synchronized void sendResults()
	{
		boolean success = false;
		while (waiting_)
		{
			try
			{
				// wait twenty minutes at most before checking again
				wait (1200000);
			}
			catch (InterruptedException x){}
		}

		// The block number is stamped and then advanced, so blocks and the final results are
		// numbered one after another from the request's starting block number.
		results_.setBlockNumber (blockNumber_);
		blockNumber_++;
		ResultsTransaction resultsTrans = new ResultsTransaction(results_,theRequest_.getStatus(), theRequest_.getExecutionSummary());
		success = theProvider_.sendResultsTransaction(resultsTrans);

		if (success)
			resultsTrans = null;

		waiting_ = true;
		notifyAll();
	}


	public void processDone (boolean doneFlag)
	{
		done_ = doneFlag;
	}
	//
	// doCommand: this is a place holder that subclasses override.
	//

	public void doCommand()
	{

	}



	//
	// routines to catch results.  The data is passed on to the
	// size checks, which split it into results blocks.
	//

	public void outputPrintln (String moreData)
	{
        String data = moreData;
        // A newline is added only when missing, so the terminator counts toward the 3072 limit.
        if (!moreData.endsWith("\n"))
            data = data + "\n";

		checkOutputSize (data);
	}


    public void metaDataPrintln(String moreData)
    {
        outputPrintln(moreData);
    }


	public void outputPrint (String moreData)
	{
		checkOutputSize (moreData);
	}

       public void metaDataPrint(String moreData)
       {
             outputPrint(moreData);
       }

	public void errorPrintln (String moreErrors)
	{
        String error = moreErrors;
        if (!moreErrors.endsWith("\n"))
            error = error + "\n";

		checkErrorSize (error);
	}

	public void errorPrint (String moreErrors)
	{
		checkErrorSize (moreErrors);
	}

	public int getReturnCode()
	{
		return results_.getReturnCode();
	}

	public void setReturnCode(int inRC)
	{
		results_.setReturnCode(inRC);
	}

	/**
	 * This sends the buffered output and error text as one numbered block, then empties the
	 * buffers. It uses the same handshake as sendResults.
	 */
	public final synchronized void sendResultsBlock(boolean alarmWentOff)
	{
		boolean success = false;
		while (waiting_)
		{
			try
			{
				wait (1200000);
			}
			catch (InterruptedException x){}
		}

		ResultsBlock block = new ResultsBlock (results_.getRequestId(),
											   blockNumber_,
											   results_.getOutputStreamBuffer(),
											   results_.getErrorStreamBuffer(),
											   results_.getNumOutputLines(),
											   results_.getNumErrorLines());
		blockNumber_++;

		ResultsBlockTransaction trans = new ResultsBlockTransaction (block);
		success = theProvider_.sendResultsTransaction(trans);

		clearResults();
		// Only size-triggered sends push the next alarm a full period out. Callers that pass true
		// are the alarm itself or allDone, which has already removed the alarm and must not re-add
		// it.
		if (!alarmWentOff)
			resetAlarm();

		if (success)
			trans = null;

		waiting_ = true;
		notifyAll();
	}

	/**
	 * The three cases, with 3000 characters buffered: a 50-character line fits and is added. A
	 * 100-character line (3100 > 3072) first flushes the buffer, then starts the next block. A
	 * line over 3072 is split by truncateLine, and each piece is sent as its own block.
	 */
	private synchronized void checkOutputSize (String line)
	{
		//
		// We need to check to see if writing out the line we just
		// read will put us over the message buffer size.  If so,
		// send the results block, then add the line else add the
		// line so that it gets captured in the next block.
		//
		if ((results_.getSize() + line.length()) <=
			3072)
			addToOutput (line);
		else if (line.length() > 3072)
		{
			if (results_.getSize() > 0)
				sendResultsBlock(false);
			Vector v = truncateLine(line);
			Enumeration enumeration = v.elements();
			while (enumeration.hasMoreElements())
			{
				addToOutput((String)enumeration.nextElement());
				sendResultsBlock(false);
			}
		}
		else
		{
			sendResultsBlock(false);
			addToOutput(line);
		}

	}

	private synchronized void checkErrorSize (String line)
	{
		//
		// We need to check to see if writing out the line we just
		// read will put us over the message buffer size.  If so,
		// send the results block, then add the line else add the
		// line so that it gets captured in the next block.
		//
		if ((results_.getSize() + line.length()) <=
			3072)
			addToError (line);
		else if (line.length() > 3072)
		{
			if (results_.getSize() > 0)
				sendResultsBlock(false);
			Vector v = truncateLine(line);
			Enumeration enumeration = v.elements();
			while (enumeration.hasMoreElements())
			{
				addToError((String)enumeration.nextElement());
				sendResultsBlock(false);
			}
		}
		else
		{
			sendResultsBlock(false);
			addToError(line);
		}
	}

	/**
	 * If the local host name cannot be resolved, the hostname is left as an empty string. Dates
	 * are stored both formatted (short date, long time, default zone) and as Date objects.
	 */
	protected void completeExecutionSummary()
	{
		ExecutionSummary summary = new ExecutionSummary();
		String hn = "";
		try
		{
			InetAddress inet = InetAddress.getLocalHost();
			hn = inet.getHostName();
		}
		catch (UnknownHostException x) { }
		summary.setExecutionHostname (hn);

		TimeZone tz = TimeZone.getDefault();
		DateFormat df = DateFormat.getDateTimeInstance (DateFormat.SHORT, DateFormat.LONG);
		df.setTimeZone (tz);

		summary.setStartedDate (df.format (startDate_));
		summary.setCompletedDate (df.format (completeDate_));
		summary.setExecStartedDate (startDate_);
		summary.setExecCompletedDate (completeDate_);

		theRequest_.setExecutionSummary (summary);
	}


	protected void allDone()
	{
		allDone ("REQUEST_COMPLETE");
	}


	/**
	 * Order matters here. The alarm is removed first so a tick cannot flush at the same time. The
	 * last partial block goes out before the done-flagged results. The tables are cleared after
	 * that. The monitor is disposed last, which can hold this thread for 3 minutes.
	 */
	protected void allDone(String inStatus)
	{
	 	RMSDebug.println ("All done!!");
	 	Trace.println ("All done!!", 3, 6);
	 	theProvider_.removeAlarm(alarm_);

		completeDate_ = new Date();
		completeExecutionSummary();
		theRequest_.setStatus(inStatus);
		sendResultsBlock (true);

		results_.setDoneFlag (true);
		sendResults();

		theProvider_.removeFromJobTable(theRequest_.getRequestId());
		theProvider_.removeFromTransTable(theRequest_.getRequestId());
		disposeOfTaskMonitor();
	}
	//
	// stopThread: this method will stop the particular thread
	// processing the request.  It is used when the requester
	// decides to terminate the request.
	//

	protected void stopThread()
	{
		if (transactionThread_ != null)
		{
            //
            // Uses the deprecated Thread.stop.
            //

			stopRequested_ = true;
	   		transactionThread_.stop();
			if (getReturnCode() == 0)
			{
				setReturnCode(-1);
			}
			allDone("REQUEST_STOPPED_BY_REQUESTER");
		}
	}


	public com.ibm.sdwb.bps.subsystem.rms.Message getSocketMessage()
	{
		return theRequest_.getSocketMessage();
	}


	public int preprocess()
	{
		return 0;
	}


	public void postprocess()
	{

	}

        /**
	 * Truncates a singled line line to multiple lines
	 * less than the output buffer size.
	 *
	 * @param line is the String that needs to be truncated.
	 */
	public Vector truncateLine(String line)
	{
		Vector v = new Vector();
		String s1;
		int endIndex;
		int startIndex = 0;
		int size = 0;
		endIndex = 3072;
		while (size < line.length())
		{
			s1 = "";
			if (endIndex >= line.length())
			{
				s1 = line.substring(startIndex);
				v.addElement(s1);
				// Pushing size past the length ends the loop after the final piece.
				size = line.length() + 1;
			}
			else
			{
				s1 = line.substring(startIndex,endIndex);
				int wsChar = s1.lastIndexOf("\n");
				if (wsChar == -1)
					wsChar = s1.lastIndexOf(" ");
				if (wsChar != -1)
				{
					// adjust wsChar for portion of string
					// already removed.
					wsChar = wsChar + startIndex;
					s1 = line.substring(startIndex,wsChar+1);
					v.addElement(s1);
					// The next window starts just after the break character, so no text is lost or
					// repeated.
					endIndex = wsChar+1;
				}
				else
				{
					// just take whatever fits
					s1 = line.substring(startIndex,endIndex);
					v.addElement(s1);
				}
				size = endIndex;
				startIndex = endIndex;
				endIndex = endIndex + 3072;
			}
		}
		return v;
	}


	public String getOutputStream ()
	{
		return results_.getOutputStream();
	}

    public String getMetaData()
    {
        return getOutputStream();
    }


	public String getErrorStream ()
	{
		return results_.getErrorStream();
	}


	private void addToOutput (String text)
	{
		results_.addOutputStream (text);
		if (monitor_ != null)
		{
			monitor_.updateOutput(text);
        }
	}


	/**
	 * With interleave on, error text goes into the output buffer but is still reported to the
	 * monitor as error text.
	 */
	private void addToError (String text)
	{
        //
        // if interleave on put this in the output stream,
        // otherwise put it in errorStream
        //
        if (theRequest_.isInterleaveOn())
        {
            results_.addOutputStream(text);
        }
        else
        {
		    results_.addErrorStream (text);
        }
		if (monitor_ != null)
		{
			monitor_.updateError(text);
        }
	}


	protected String getCommandForMonitor()
	{
		return "";
	}


	private void clearResults()
	{
		results_.clearOutputStream();
		results_.clearErrorStream();
		if (monitor_ != null)
			monitor_.pruneResults();
	}


	/**
	 * monitor_ stays null unless the request asks for monitoring, and every monitor call checks
	 * for null.
	 */
	protected void createTaskMonitor()
	{
		if (theRequest_.isMonitorOn())
		{
			String status = "Running";
			String server = theProvider_.getRmsHost() + ":" + theProvider_.getRmsPort();
			TaskInfo taskInfo = theRequest_.getTaskInfo();

			monitor_ = new ProviderTaskMonitor
				(taskInfo.getProcessor(),
				 taskInfo.getDocument(),
				 taskInfo.getTask(),
				 theRequest_.getOwnerId(),
				 server,
				 theRequest_.isInterleaveOn(),
				 getCommandForMonitor(),
				 status);
		}
	}

        //
        // the logProviderData method is called from ProviderTransaction before the command is exec'ed.
        // The method sends the provider's host information, provider's level, provider's configuration
        // information and the provider's environment to the RMS.
        //
    public void logProviderData()
    {
        // The environment description goes out as its own transaction and does not use or advance
        // the block number. A failure reading the config or the environment becomes error output
        // rather than stopping the request.
        StringBuffer providerEnvironmentDescription = new StringBuffer();
        logHostInfo(providerEnvironmentDescription);
        logProviderInfo(providerEnvironmentDescription);
        echoEnvironment(providerEnvironmentDescription);
        logSystemProperties(providerEnvironmentDescription);

        EnvironmentDescriptionTransaction trans = new EnvironmentDescriptionTransaction(theRequest_.getRequestId(),providerEnvironmentDescription.toString());

        theProvider_.sendResultsTransaction(trans);
    }

    //
    // The logHostInfo method appends the provider's host information
    // and the provider's level.
    //
    public void logHostInfo(StringBuffer log)
    {
        // Shared by logProviderData and addResultsHeader, so the host details appear both in the
        // environment description and at the top of the results.
        ProviderInfo pi = theProvider_.getInfo();
        String lineEnd = System.getProperty("line.separator");

        log.append("Provider's Information"+lineEnd);
        log.append("======================"+lineEnd);
        log.append(lineEnd);

        log.append("Service Provider Hostname: "+pi.getInetAddr().getHostName()+lineEnd);
        log.append("Service Provider Internet Address: "+pi.getInetAddr().getHostAddress()+lineEnd);

        //
        // print out a "Service Provider Level" line, using only the bps level.
        //
        log.append("Service Provider Level: "+ Version.getBpsVersion() + lineEnd);
        log.append(lineEnd);
    }

        //
        // The logProviderInfo method appends the contents of the provider's
        // configuration file.
        //
    public void logProviderInfo(StringBuffer log)
    {
        String lineEnd = System.getProperty("line.separator");

        ProviderInfo pi = theProvider_.getInfo();
        File info = pi.getConfigFile();

        try
        {
            BufferedReader in = new BufferedReader(new FileReader(info));
            String s;
            while ( (s = in.readLine()) != null )
                log.append(s+lineEnd);
            in.close();
        }
        catch (IOException e)
        {
            errorPrint("Exception while reading provider's info"+lineEnd+e);
        }
    }

    //
    // The logSystemProperties method returns the System Properties for the task.
    //
    public void logSystemProperties(StringBuffer log)
    {
        String lineEnd = System.getProperty("line.separator");
        log.append(lineEnd);
        log.append(lineEnd);
        log.append("Service Provider's System Properties for Task:");
        log.append(lineEnd);
        log.append("----------------------------------------------");
        log.append(lineEnd);

        ProviderPropertyPrinter propertyPrinter = new ProviderPropertyPrinter();
        propertyPrinter.capture();
        log.append(propertyPrinter.getSummaryString());

        log.append("----------------------------------------------");
        log.append(lineEnd);
    }

    /**
     * This is a snapshot of the system properties, formatted by the inherited formatProperties.
     * Before capture() is called, it returns a fixed message.
     */
    public class ProviderPropertyPrinter extends Summary
    {
        private Properties javaProperties = null;

        public void capture()
        {
            javaProperties = System.getProperties();
        }

        public String getSummaryString()
        {
            if (javaProperties != null)
                return formatProperties(javaProperties);
            else
                return "No properties collected.\n";
        }
    }


    public String getEnvironmentVariablesString() throws InterruptedException, IOException
    {
            SystemCall systemCall = SystemCallFactory.createSystemCall();
            return systemCall.getEnvironmentVariables().toString();
    }



    //
    // echoEnvironment returns the enviroment variables for each command.
    //
    public void echoEnvironment(StringBuffer log)
    {
        String lineEnd = System.getProperty("line.separator");
        try
        {
            log.append(lineEnd);
            log.append("Service Provider's Environment Variables for Task:");
            log.append(lineEnd);
            log.append("--------------------------------------------------");
            log.append(lineEnd);
            log.append(getEnvironmentVariablesString());
            log.append("--------------------------------------------------");
            log.append(lineEnd);
        }
        catch (InterruptedException e)
        {
            errorPrint("Exception caught while logging environment"+lineEnd+e);
        }
        catch (IOException e)
        {
            errorPrint("Exception while logging environment"+lineEnd+e);
        }
    }

    //
    // the addResultsHeader method adds the header on to all tasks submitted
    // through the provider. The header information includes the services
    // provider hostname, services provider internet address, and the servies
    // provider level.
    //
    public void addResultsHeader()
    {
        // This goes through outputPrint, so the header counts toward the 3072-character size of
        // the first block.
        String lineEnd = System.getProperty("line.separator");
        outputPrint(lineEnd);
        outputPrint(lineEnd);
        StringBuffer hostInfo = new StringBuffer();
        logHostInfo(hostInfo);
        outputPrint(hostInfo.toString());
        outputPrint("Results"+lineEnd);
        outputPrint("======="+lineEnd+lineEnd);
    }


    protected void updateTaskMonitorCommand()
    {
        if (monitor_ != null)
            monitor_.updateCommand(getCommandForMonitor());
    }


    protected void disposeOfTaskMonitor()
    {
        // Any nonzero code is reported as Failed. The monitor stays open 180000 ms (3 minutes)
        // after the final status is posted, and it is closed even if the sleep is interrupted.
        if (monitor_ != null)
        {
            int rcode = getReturnCode();
     		String status = "Completed...rc = " + rcode;
	  	    if (rcode != 0)
	            status = "Failed...rc = " + rcode;

            monitor_.updateStatus(status);
            try
            {
                Thread.sleep(180000);
            }
            catch (InterruptedException x) { }
            finally
            {
                monitor_.close();
            }
        }
    }


    /**
     * Setting this to false releases a sender blocked in sendResults or sendResultsBlock.
     */
    public final synchronized void setWaiting(boolean waitFlag)
    {
        waiting_ = waitFlag;
        notifyAll();
    }


    public boolean getWaiting()
    {
        return waiting_;
    }


    private synchronized void checkResults()
    {
		// An alarm tick sends only when something is buffered. It passes true so the alarm is not
		// reset from inside its own tick.
		if (!results_.getOutputStream().equals("") || !results_.getErrorStream().equals(""))
			sendResultsBlock (true);
    }


	public void tick (Timer timer)
	{
		checkResults();
	}


	public void resetAlarm()
	{
		// The alarm is removed and re-added around the update so the provider schedules it at the
		// new time.
		theProvider_.removeAlarm(alarm_);
		alarm_.updateAlarmTime();
		theProvider_.addAlarm (alarm_);
	}

	// call this routine to set up the keytab data for the current request.

	protected boolean createKeytab(String id, String pwd)
	throws IOException, InterruptedException, DCEException
	{
		//
		// Generate a key table for this id and password.
		//
		boolean dceSupported = Utils.isDCESupported();
		// Returns false when the id or password fails the single-argument check, when the script
		// returns nonzero, or when no keytab file appears. Throws DCEException when DCE is
		// unsupported.
		if (dceSupported)
		{
			String filesep = System.getProperty("file.separator");
			String lineesep = System.getProperty("line.separator");

			// the id and password each have to stay a single argument on a
			// single line of the generator file.
			if (!isSingleArgument(id) || !isSingleArgument(pwd))
				return false;

			String keyfileDir = theProvider_.getProviderInfo().getKeytabDirectory();

			// the keytab generator is a file, this file has the ktadd command with
			// the actual parms.
			String keytabGen = keyfileDir+filesep+"ktgen"+theRequest_.getRequestId()+".txt";
	        // save fileName so file can be deleted.
			keytabGenerator_ = keytabGen;
			// The file names include the request id, so concurrent requests do not share files. A
			// leftover generator from the same id is removed first.
			File keytabGenerator = new File(keytabGen);
			if (keytabGenerator.exists())
				keytabGenerator.delete();
			// The keytab file is the file created by the ktadd command.
			String keytabFileName = keyfileDir+filesep+"kt"+theRequest_.getRequestId();

			// write the command into the file
			keytabGenerator.createNewFile();
			SystemCallFactory.createSystemCall().exec("chmod 600 "+keytabGen, null, false);
			FileWriter keytabWriter = new FileWriter(keytabGenerator);
			keytabWriter.write("ktadd -p "+id+" -pw "+pwd+" -f "+keytabFileName);
			keytabWriter.close();
			SystemCall sc = SystemCallFactory.createSystemCall();
			String cmd = theProvider_.getKeytabScript()+" "+keytabGen;
			int rc = sc.exec(cmd, null, false);
			// SET keytab_ HERE; only the provider's user, whose login reads it, may read it
			keytab_ = keytabFileName;
			String cmd2 = "chmod 600 "+keytab_;
			sc.exec(cmd2,null,false);

			File ktFile = new File(keytabFileName);
			if ((rc ==0)&&(ktFile.exists()))
				return true;
			else
			{
				keytabGenerator.delete();
				return false;
			}
		}
		else
		{
			String s = "DCE authentication is not supported on this platform\n"+
				"You should deselect the 'DCE Authentication' checkbox\n"+
				"on the Execution Options panel and start your task again.";
			throw new DCEException(s);
		}
	}

	// utility method for subclasses
	protected String getKeytab()
	{
		return keytab_;
	}

	/**
	 * Rejects null, empty, whitespace and control characters, so each value stays one token on the
	 * single line written to the generator file.
	 */
	private static boolean isSingleArgument(String value)
	{
		if (value == null || value.length() == 0)
			return false;
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (Character.isWhitespace(c) || Character.isISOControl(c))
				return false;
		}
		return true;
	}

	// utility method for subclass to check for DCE support, if not supported it will
	// inject a message in the results for the requester.
	public boolean isDCESupported()
	{
		// When DCE is unsupported, an explanation is added to the error stream. The OS name from
		// OSName.getString(OSName.OS390) gets a message about starting that provider with a DCE id.
		boolean supported = Utils.isDCESupported();
		String osname = System.getProperty("os.name");
		if (!supported)
		{
			// print out different message for MVS/OE!

			if (osname.equals(OSName.getString(OSName.OS390)))
				errorPrintln("DCE authentication is not supported on MVS/OE service\n"+
					"providers.  Please either deselect the DCE\n"+
					"authentication required checkbox on the Execution\n"+
					"Options panel for this task or choose a different\n"+
					"platform for this task. If you need DCE authentication,\n"+
					"you must start your MVS/OE service provider with a DCE id.");
			else
				errorPrintln("DCE authentication is not supported on the chosen\n"+
					"service provider.  Please either deselect the DCE\n"+
					"authentication required checkbox on the Execution\n"+
					"Options panel for this task or choose a different\n"+
					"platform for this task.\n");
		}
		 // Return whether dce is supported.
		return supported;
	}

}

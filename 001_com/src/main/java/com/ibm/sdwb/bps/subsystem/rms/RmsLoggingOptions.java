package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataString;
import com.ibm.sdwb.bps.subsystem.build.buildManager.EmptyRequiredFieldException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.NameValuePairs;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Summarizable;

import java.io.Serializable;

/**
 * RmsLoggingOptions holds options for logging Requester messages to
 * the request history or files.
 */
public class RmsLoggingOptions implements Serializable, Summarizable, Cloneable
{

    /**
     * Defaults: both streams go to history and to no file, and one shared file is used.
     */
    private boolean stdoutToHistory = true;
    private boolean stderrToHistory = true;
    private boolean stdoutToFile = false;
    private boolean stderrToFile = false;
	
    private boolean logProviderEnvironment = false;

    private boolean useCommonOutputFile = true;
    public BuildDataString commonOutputFile = new BuildDataString("");
    public BuildDataString stdoutFile = new BuildDataString("");
    public BuildDataString stderrFile = new BuildDataString("");
	

    public boolean sendStdoutToHistory()
	{
	    return stdoutToHistory;
	}
    public void sendStdoutToHistory(boolean state)
	{
	    stdoutToHistory = state;
	}

    public boolean sendStderrToHistory()
	{
	    return stderrToHistory;
	}
    public void sendStderrToHistory(boolean state)
	{
	    stderrToHistory = state;
	}

    public boolean sendStdoutToFile()
	{
	    return stdoutToFile;
	}
    public void sendStdoutToFile(boolean state)
	{
	    stdoutToFile = state;
	}

    public boolean logProviderEnvironment()
	{
	    return logProviderEnvironment;
	}
    public void logProviderEnvironment(boolean state)
	{
	    logProviderEnvironment = state;
	}
	
    public boolean sendStderrToFile()
	{
	    return stderrToFile;
	}
    public void sendStderrToFile(boolean state)
	{
	    stderrToFile = state;
	}

    public boolean useCommonOutputFile()
	{ return useCommonOutputFile; }
    public void useCommonOutputFile(boolean state)
	{ useCommonOutputFile = state; }

    public String getCommonOutputFile()
	{ return commonOutputFile.getString(); }
    public void setCommonOutputFile(String file)
	{ commonOutputFile.setString(file); }
 
    public String getStdoutFile()
	{ return stdoutFile.getString(); }
    public void setStdoutFile(String file)
	{ stdoutFile.setString(file); }

    public String getStderrFile()
	{ return stderrFile.getString(); }
    public void setStderrFile(String file)
	{ stderrFile.setString(file); }


    /**
     * Pairs come out in this fixed order. A file name is listed only where it applies: the shared
     * name when both streams go to files and share one, and a stream's own name otherwise.
     */
    public NameValuePairs getNameValuePairs()
	{
	    NameValuePairs loggingOptionPairs = new NameValuePairs(); // ordered list of selected options

	    loggingOptionPairs.addPair("Send stdout to build history", stdoutToHistory);
	    loggingOptionPairs.addPair("Send stderr to build history", stderrToHistory);
	    loggingOptionPairs.addPair("Send stdout to a file.", stdoutToFile);
	    loggingOptionPairs.addPair("Send stderr to a file.", stderrToFile);
	    loggingOptionPairs.addPair("Log detailed service provider information", logProviderEnvironment);

	    // The sharing choice only matters, and is only listed, when both streams go to files.
	    if (stdoutToFile && stderrToFile)
		{
		    loggingOptionPairs.addPair("Use same file for stdout and stderr", useCommonOutputFile);
		    if (useCommonOutputFile)
			{
			    loggingOptionPairs.addPair("Log file for stdout and stderr", getCommonOutputFile());
			}
		}

	    if (stdoutToFile && !(stderrToFile && useCommonOutputFile))
		{
		    loggingOptionPairs.addPair("Log file for stdout", getStdoutFile());
		}

	    if (stderrToFile && !(stdoutToFile && useCommonOutputFile))
		{
		    loggingOptionPairs.addPair("Log file for stderr", getStderrFile());
		}
	    return loggingOptionPairs;
	}

    /**
     *	This method compares identity of two user selected log options.  
     *	It does not compare options that do not apply.
     *	If the user turned off sending stdout to a file,
     *	it is ok to not match on the various different config options
     *	related to that.  
     * 
     */
    
    public boolean equals(Object o)
	{
	    // Only the exact same class matches, so a subclass instance never equals a base instance.
	    if (o == null || !o.getClass().equals(this.getClass()))
		{
		    return false;
		}
	    RmsLoggingOptions loggingOptions = (RmsLoggingOptions) o;

	    // The five flags must always match, whatever else is set.
	    if (stdoutToHistory != loggingOptions.stdoutToHistory)
		return false;

	    if (stderrToHistory != loggingOptions.stderrToHistory)
		return false;

	    if (stdoutToFile != loggingOptions.stdoutToFile)
		return false;

	    if (stderrToFile != loggingOptions.stderrToFile)
		return false;

	    if (logProviderEnvironment != loggingOptions.logProviderEnvironment)
		return false;

	    // The sharing flag is compared only when both streams go to files. Otherwise it is
	    // ignored.
	    if (stdoutToFile && stderrToFile)
		{
		    if (useCommonOutputFile)
			{
			    if (!loggingOptions.useCommonOutputFile)
				return false;

			    // If we are using a common output file, then we have to match on the name of the file
			    if (! commonOutputFile.equals(loggingOptions.commonOutputFile) )
				return false;
			}
		    else
			{ // if we are using two different files, we have to match on the second as well
			    if (loggingOptions.useCommonOutputFile)
				return false;
			}
		}
	    // Per-stream file names are compared only when this object does not use the shared file,
	    // and only for the streams it sends to files.
	    if (!(stdoutToFile && stderrToFile && useCommonOutputFile))
		{
		    if (stdoutToFile)
			{
			    if (! stdoutFile.equals(loggingOptions.stdoutFile) )
				return false;
			}
		    if (stderrToFile)
			{
			    if (! stderrFile.equals(loggingOptions.stderrFile) )
				return false;
			}
		}

	    return true;
	}

    public void checkData() throws EmptyRequiredFieldException
	{
	    // The shared name is required only when both streams go to files and sharing is on.
	    // Otherwise each stream sent to a file needs its own name, even with sharing on. For
	    // example, stdout to a file, stderr not, sharing on: stdoutFile must be non-empty.
	    if (stdoutToFile && stderrToFile && useCommonOutputFile)
		{
		    if (commonOutputFile == null || commonOutputFile.length() == 0)
			{
			    throw new EmptyRequiredFieldException("Logging Options", "", "Log file for stdout and stderr");
			}
		}
	    else
		{
		    if (stdoutToFile)
			{
			    if (stdoutFile == null || stdoutFile.length() == 0)
				{
				    throw new EmptyRequiredFieldException("Logging Options", "", "Log file for stdout");
				}
			}
		    
		    if (stderrToFile)
			{
			    if (stderrFile == null || stderrFile.length() == 0)
				{
				    throw new EmptyRequiredFieldException("Logging Options", "", "Log file for stderr");
				}
			}
		}
	}

    public Object clone() throws CloneNotSupportedException
	{
	    // super.clone copies the BuildDataString references. They are cloned below so that
	    // setString on the copy does not change this object's file names.
	    RmsLoggingOptions rmsLogOptClone = (RmsLoggingOptions) super.clone();
	    rmsLogOptClone.stderrToHistory	    = this.stderrToHistory; 
	    rmsLogOptClone.stdoutToHistory	    = this.stdoutToHistory; 
	    rmsLogOptClone.stdoutToFile	    = this.stdoutToFile; 
	    rmsLogOptClone.stdoutToFile	    = this.stdoutToFile; 
	    rmsLogOptClone.logProviderEnvironment		= this.logProviderEnvironment; 
	    rmsLogOptClone.useCommonOutputFile    = this.useCommonOutputFile; 
	    if (commonOutputFile != null)
		{
		    rmsLogOptClone.commonOutputFile	    = (BuildDataString) this.commonOutputFile.clone(); 
		}

	    if (stdoutFile != null)
		{
		    rmsLogOptClone.stdoutFile	    = (BuildDataString) this.stdoutFile.clone(); 
		}
	    if (stderrFile != null)
		{
		    rmsLogOptClone.stderrFile	    = (BuildDataString) this.stderrFile.clone(); 
		}

	    return rmsLogOptClone;
	}

    public String toString()
	{
	    StringBuffer sb = new StringBuffer();
	    sb.append("LoggingOptions:\n");
	    sb.append("  Send stdout to build history log - ");
	    sb.append(stdoutToHistory);
	    sb.append('\n');

	    sb.append("  Send stderr to build history log - ");
	    sb.append(stderrToHistory);
	    sb.append('\n');

	    sb.append("  Send stdout to a file - ");
	    sb.append(stdoutToFile);
	    sb.append('\n');

	    sb.append("  Send stderr to a file - ");
	    sb.append(stderrToFile);
	    sb.append('\n');

	    if (stdoutToFile && stderrToFile)
		{
		    sb.append("  Use same file for stdout and stderr - ");
		    sb.append(useCommonOutputFile);
		    sb.append('\n');
		}

	    // With only one stream going to a file, that stream's own name is printed.
	    if (stdoutToFile || stderrToFile)
		{
		    if (stdoutToFile && stderrToFile && useCommonOutputFile)
			{
			    sb.append("  File for stdout and stderr - ");
			    sb.append(getCommonOutputFile());
			    sb.append('\n');
			}
		    else
			{
			    if (stdoutToFile)
				{
				    sb.append("  File for stdout - ");
				    sb.append(getStdoutFile());
				    sb.append('\n');
				}
			    if (stderrToFile)
				{
				    sb.append("  File for stderr - ");
				    sb.append(getStderrFile());
				    sb.append('\n');
				}
			}
		}
	    return sb.toString();
	}
}

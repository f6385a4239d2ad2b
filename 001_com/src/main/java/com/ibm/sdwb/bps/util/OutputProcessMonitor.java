package com.ibm.sdwb.bps.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *  Class to handle the monitoring of a Process's standard output.
 */
public class OutputProcessMonitor extends ProcessMonitor
{
    /**
     *  Constructor with the two paramaters, name and process.
     *  @param threadname The name of the thread
     *  @param inProcess The process to be monitored
     */
    public OutputProcessMonitor(String threadname, Process inProcess)
    {
        super(threadname, inProcess);
    }

    /**
     *  Method that does the actual monitoring.
     */
    public void run()
    {
        BufferedReader outBuffer = null;
        String s = null;
        try
        {
            // Reads the child's standard output with the platform default encoding.
            outBuffer = new BufferedReader(new InputStreamReader(process_
                            .getInputStream()));

            // readLine strips the line terminator, so '\n' is appended again. Each observer
            // notification carries exactly one line.
            while ((s = outBuffer.readLine()) != null)
            {
                setChanged();
                notifyObservers(new String(new StringBuffer().append(s).append(
                                '\n').toString()));
            }
        }
        catch (IOException x)
        {
            // The IOException is reported to observers as text instead of being thrown, and
            // monitoring stops.
            setChanged();
            notifyObservers(new StringBuffer()
                    .append(
                            "An IOException occurred in OutputMonitor.run().\n").append(
                            "Details of the exception follow : \n").append(x)
                    .append(" ").append(x.getMessage()).append('\n').toString());
        }
        finally
        {
            if (outBuffer != null)
            {
                try
                {
                    outBuffer.close();
                }
                catch (IOException e)
                {
                }
            }
        }
    }
}

package com.ibm.sdwb.bps.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class is used to hold Observers that monitor the
 * stderr stream of a process. To add an observer to the 
 * stream use the addObserver(Observer) method inherited from the 
 * ProcessMonitor superclass.
 */
public class ErrorProcessMonitor extends ProcessMonitor {

    /**
     * Constructor for ErrorProcessMonitor. Sets the monitors name to the threadname argument
     * and sets the process being monitored to the inProcess argument.
     *
     * @param  threadname
     *         Name of the monitor
     * 
     * @param  inProcess
     *         Process to be monitored
     */     
    public ErrorProcessMonitor(String threadname, Process inProcess) {
        super(threadname, inProcess);
        // monitor type 1 marks this as the stderr monitor
        setMonitorType(1);
    }
  
    /**
     * This method is used to read the stderr stream of the process being
     * monitored and notify all observers when the ends of lines are reached.
     * It is called from a thread.
     */     
    public void run() {
        BufferedReader errBuffer = null;
        try
        {
            // Decodes stderr with the platform default charset. readLine() returns null only after
            // the process closes stderr.
            errBuffer=new BufferedReader(new InputStreamReader(process_.getErrorStream()));
            String s;
            // Keep reading until the end of the buffer is reached
            while((s=errBuffer.readLine())!=null)
            {
                // The changed flag is cleared after each notification, so it must be set again
                // before every line or observers receive nothing. readLine() strips the
                // terminator, so '\n' is added back and each notification is one full line.
                setChanged();
                // Notify each observer of the changed value of a line
                notifyObservers(new String(new StringBuffer().append(s).append('\n').toString()));
            }
        } catch(IOException x) {
            // An IOException ends the reading loop. Observers then receive one message describing
            // the exception instead of a line.
            setChanged();
            // Notify each observer of the error that occured
            notifyObservers(new StringBuffer().append("An IOException occurred in ErrorMonitor.run().\nDetails of the exception follow : \n").append(x).append(" ").append(x.getMessage()).append('\n').toString());
        } finally {
            if (errBuffer != null) {
                try {
                    errBuffer.close();
                } catch (IOException e) {}
            }
        }
    }
}

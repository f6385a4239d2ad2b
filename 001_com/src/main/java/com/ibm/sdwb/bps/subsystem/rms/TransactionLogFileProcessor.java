package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.RuntimeStack;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Observable;
import java.util.Observer;

/**
 * Observer that appends each broadcast line to a log file. On the first write failure it reports
 * the error, destroys the running process and stops logging.
 */
public class TransactionLogFileProcessor implements Observer {

  private RandomAccessFile transactionLogFile;
  private ProviderExecTransaction transaction;
  private boolean errorFlag;

  /**
   * Creates a new TransactionLogFileProcessor.  This file will log lines
   * of data and will be able to stop the process if it encounters problems.
   * @param filename the filename for the log file
   * @param transaction the transaction that contains the process executing
   * @exception IOException Thrown if unable to create log file
   */
  public TransactionLogFileProcessor(String filename,ProviderExecTransaction transaction) throws IOException {
    transactionLogFile = new RandomAccessFile(filename,"rw");
    // Positioning at the end keeps existing content, so new output is appended rather than
    // overwriting the file.
    transactionLogFile.seek(transactionLogFile.length());
    this.transaction = transaction;
    errorFlag = false;

  }

  public TransactionLogFileProcessor(File logFile,ProviderExecTransaction transaction) throws IOException {
    transactionLogFile = new RandomAccessFile(logFile,"rw");
    transactionLogFile.seek(transactionLogFile.length());
    this.transaction = transaction;
    errorFlag = false;
  }

  /**
   * This method is designed to observe a ProcessOutputLines and will log
   * each line of output to the logfile that
   * was created in the constructor.
   * @param o the Observable this class is observing
   * @param arg the data being broadcasted from the observable
   */
  public void update(Observable o, Object arg) {
    // After one failure every later line is dropped, so the error is reported and the process
    // destroyed only once.
    if (!errorFlag) {    
      try {
	// The argument must be a String or a ClassCastException escapes. writeBytes keeps only the low
	// eight bits of each char.
	transactionLogFile.writeBytes((String)arg);
      } catch (java.io.IOException e) {
	errorFlag = true;
	transaction.errorPrintln("Error while logging output to file: " + e.getMessage());	
	transaction.errorPrintln(RuntimeStack.getStackFrames(e)+ "\n");
	transaction.destroyProcess();
      }
    }
  }

  /**
   *  Closes the transactionLogFile
   */
  public void stop() throws IOException {
    if (transactionLogFile != null) 
      transactionLogFile.close();
  }

}

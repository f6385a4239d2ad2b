/*
 * Builds one stored log record from a catalog template. The main constructor does three things in
 * order: it loads the LogEntryCatalog row for the given ID, strips an optional DO_NOT_PUBLISH
 * marker from the context to switch event publishing off, and formats the description and
 * user-action text with MessageFormat from the parameters. Persistence goes through the inherited
 * Persistence base and its LogEntryPH handler. Both createInDB variants end in run(), which
 * inserts the row and then asks LogManager to purge. getData copies the state into a LogEntryData
 * snapshot, and toString renders the same values as labelled text.
 */
package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.io.Serializable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;

/**
 * Holds the information of a log entry. The LogEntryPH class provides persistence through
 * the Database Persistence Manager.
 */
public class LogEntry extends com.ibm.sdwb.bps.persistence.Persistence 
                                 implements Serializable, Runnable
{
  /**
   * A caller may put this marker anywhere in the context string; the constructor removes its first
   * occurrence and turns event publishing off for the entry.
   */
  public static final String DO_NOT_PUBLISH = "{DO_NOT_PUBLISH}";
  /**
   * Template loaded by key in the catalog constructor. getType, getData and toString all
   * dereference it, so an entry made with a no-catalog constructor needs setLogEntryCatalog before
   * those calls.
   */
  private LogEntryCatalog logEntryCatalog_ = null;
  private String description_;
  private String userAction_;
  private Throwable throwable_;
  private String context_;
  /**
   * Filled from Log.getCurrentLogID() when the entry is built from a catalog ID.
   */
  private int    logID_;
  /**
   * Records the time the object was built, not the time it was stored.
   */
  private Timestamp timeStamp_;
  private String subsystemName_ = "";
  /**
   * Substitution values. Element i here fills placeholder {i+1}, because {0} is reserved for the
   * line separator.
   */
  private Array parameters_ = null;
  /**
   * Holds "" when no throwable was given; toString calls trim() on it, so it must not become null.
   */
  private String stackTrace_;
  /**
   * Stays false unless the catalog constructor decides otherwise.
   */
  private boolean publishLogEntryEvent_;
  
  /**
   * Default empty constructor. 
   */
  public LogEntry()
  {
    // Every entry gets its own new LogEntryPH handler.
    this(new com.ibm.sdwb.bps.persistence.LogEntryPH());
  }

  /**
   * Registers this object as the handler's container. The timestamp is taken here and stays at
   * construction time unless setTimeStamp replaces it.
   */
  public LogEntry(com.ibm.sdwb.bps.persistence.LogEntryPH ph)
  {
    super(ph);
    throwable_ = null;
    stackTrace_ = "";
    timeStamp_ = new Timestamp(System.currentTimeMillis());
    ((com.ibm.sdwb.bps.persistence.LogEntryPH)ph_).setContainer(this);
  }
  
  /**
   * Constructor used when Log.createEntry() is called.  Builds the description and user action
   * text from the log entry template.
   *
   * @param      context contextual information recorded at log entry creation
   * @param      subsystemName the subsystem name of the logging context
   * @param      logEntryCatalogID template used to define log entry
   * @param      parameters substitution parameters for log template
   * @param      throwable the exception being logged, or null
   * @throws     SQLException
   * @throws     IllegalArgumentException thrown if no template exists for the catalog ID or
   *             the number of parameters does not match the template
   */
  public LogEntry(String context, 
                  String subsystemName,
                  int logEntryCatalogID, 
                  Array parameters,
                  Throwable throwable) 
                    throws SQLException, IllegalArgumentException
  {
    // Runs first so the handler, timestamp and "" stack trace exist before the fields below are
    // filled.
    this();
    
    com.ibm.sdwb.bps.util.Trace.println( 
                                        "Thread name = "+Thread.currentThread().getName()+"; "
                                        +com.ibm.sdwb.bps.util.RuntimeStack.getStackFrames()
                                        +"context = "          + context
                                        +" subsystem = "       + subsystemName
                                        +" logEntryCatalogID = "+ logEntryCatalogID
                                        +" parameters = "      + parameters
                                        +" throwable = "       + throwable,
                                        6,
                                        1 
                                        );

    context_ = context;
    subsystemName_ = subsystemName;
    parameters_ = parameters;
    throwable_ = throwable;
    // Stack text is captured only for a non-null throwable; otherwise it stays "".
    if(throwable_ != null)
      stackTrace_ = com.ibm.sdwb.bps.util.RuntimeStack.getStackFrames(throwable_);
    logID_ = Log.getCurrentLogID();
    // Reads the template row by key, which is where the SQLException can come from.
    logEntryCatalog_ = new LogEntryCatalog(logEntryCatalogID);


    // A key with no stored template row rejects the whole entry, so the caller gets no object.
    if(!logEntryCatalog_.isInDB())
    {
      throw new IllegalArgumentException(
                                         "LogEntry(): "+
                                         "A log entry template does not exist for LogEntryCatalog ID " +
                                          logEntryCatalogID
                                        );
    }

    // The context must not be null. Example: "Some context{DO_NOT_PUBLISH}" gives index 12, begin
    // "Some context" and end "", so context_ becomes "Some context" and publishing is off. Only
    // the first occurrence is removed.
    int index = context_.indexOf(DO_NOT_PUBLISH);
    if(index > -1)
    {
      com.ibm.sdwb.bps.util.Trace.println("Turn publishing off", 
                                           6,
                                           2
                                         );
      String begin = context.substring(0, index);
      String end   = context.substring(index+DO_NOT_PUBLISH.length());
      context_ = begin+end;
      publishLogEntryEvent_ = false;
    }
    else
    {
      com.ibm.sdwb.bps.util.Trace.println("Turn publishing on.", 
                                           6,
                                           2
                                         );
      publishLogEntryEvent_ = true;
    }
    
    // Runs last because its failure path reads publishLogEntryEvent_ and the loaded template.
    buildDescriptionAndUserActionText();
  }

  /**
   * Needs parameters_ and logEntryCatalog_ set. It fills description_ and userAction_ only when
   * the parameter count equals the template's declared count. Otherwise it records the mismatch as
   * a separate log entry and throws.
   */
  public void buildDescriptionAndUserActionText() throws SQLException, IllegalArgumentException
  {
    com.ibm.sdwb.bps.util.Trace.println("", 
                                         6,
                                         2
                                       );
  
    // Example: with a declared count of 2 and parameters ["a","b"], the array becomes
    // [separator,"a","b"], so the template "{1} failed{0}{2}" yields "a failed", a line break,
    // then "b".
    if(parameters_.size() == logEntryCatalog_.getNumberOfParams()) 
    {                    
      com.ibm.sdwb.bps.util.Trace.println("Building description and user action text.", 
                                           6,
                                           3
                                         );

      // Build array of parameters.
      Array parametersWithNewLineChar = new Array(parameters_);
      // Placeholder {0} in the templates is the line separator.
      parametersWithNewLineChar.insert(0, System.getProperty("line.separator"));

      String[] parametersAsStringArray = new String[parametersWithNewLineChar.size()];
      parametersWithNewLineChar.copyTo(parametersAsStringArray);

      // A null becomes "" so the text shows nothing at that spot instead of "null".
      for(int i=0; i < parametersAsStringArray.length; i++)
      {
        if (parametersAsStringArray[i] == null) 
          parametersAsStringArray[i] = "";
      }
                   
      // Construct text based on description and user action templates found in the description and
      // user action fields of the log entry template.
      description_ = MessageFormat.format(logEntryCatalog_.getDescriptionTemplate(),
                                          parametersAsStringArray
                                         );
      userAction_ = MessageFormat.format(logEntryCatalog_.getUserActionTemplate(), 
                                         parametersAsStringArray
                                        );



    }
    else
    {
      com.ibm.sdwb.bps.util.Trace.println("Building description and user action text failed.", 
                                           6,
                                           3
                                         );
      
      String additionalContext = "";
      // The do-not-publish marker is carried over to the error entry only when this entry's type
      // value is ERROR.
      if(publishLogEntryEvent_ == false && getType().getInt() == LogEntryType.ERROR)
      {
        additionalContext = DO_NOT_PUBLISH;
      }
      // The marker is put in front of the context so the nested entry's constructor strips it
      // again. The key, the expected count and the received count are passed as that entry's
      // parameters.
      Log.createEntry( 
                      additionalContext+"Creating entry number "+logEntryCatalog_.getDatabaseKey(),
                      LogEntryCatalogNumbers.LOG_ENTRY_CREATE_ERR_4, 
                      subsystemName_, 
                      String.valueOf(logEntryCatalog_.getDatabaseKey()),
                      String.valueOf(logEntryCatalog_.getNumberOfParams()), 
                      String.valueOf(parameters_.size())
                     );
      // Thrown after the error entry is logged, so the caller sees the failure even though the
      // mismatch was already recorded.
      throw new IllegalArgumentException("LogEntry(): Did not receive exact number of parameters.");
    }
  }
  
  /**
   * Blocks the caller until the pool notifies the fresh monitor object, which no other call
   * shares. Insert errors inside run() are printed there and are not rethrown here.
   */
  public void createInDB() throws SQLException
  {
    com.ibm.sdwb.bps.util.Trace.println("",
                                         6,
                                         1
                                       );

    final String notifyMe = new String();
    synchronized(notifyMe)
    {
      // Handed on while this thread holds the monitor, so the worker's notify cannot come before
      // the wait.
      ThreadPool.performWork(this, notifyMe);
      try 
      {
        // Blocks until notifyMe is notified. On an interrupt the interrupt status is restored,
        // and the method then returns with the write possibly still running.
        notifyMe.wait(); 
      }
      catch (InterruptedException ix)
      {
        Thread.currentThread().interrupt();
      }
    }
  }
  
  /**
   * Starts a separate thread that runs run() and returns at once, without the ThreadPool and
   * without waiting for the insert.
   */
  public void createInDB(boolean exCaught)
  {
    com.ibm.sdwb.bps.util.Trace.println("",
                                                6,
                                                1
                                               );
    Thread thread = new Thread(this,
                               "Creating a new log entry: "+logEntryCatalog_.getDatabaseKey()+
                               " for exceptions caught in ThreadPool.performWork()" 
                              );
    thread.start();
  }
  
  /**
   * Performs the insert through the Persistence base, then a purge. Any SQLException is reported
   * on stderr instead of propagating, because run() cannot throw it.
   */
  public void run()
  {
    com.ibm.sdwb.bps.util.Trace.println("",
                                         6,
                                         1
                                       );
    try
    {
      super.createInDB();
      LogManager.purgeLogsBasedOnAbsoluteMax();
    }
    catch (SQLException sqle)
    {
      System.err.println(">>Log entry create failed<<");
      // Walks the whole chain of SQLExceptions linked through getNextException.
      while (sqle != null)
      {
        sqle.printStackTrace();
        System.err.println("SQLState    : " + sqle.getSQLState());
        System.err.println("SQLErrorCode: " + sqle.getErrorCode());
        System.err.println("Message     : " + sqle.getMessage());
        sqle = sqle.getNextException();
      }
    }
  }
  
  /**
   * Opens a connection only if none is open. It commits and disconnects only the connection it
   * opened itself, so a caller's open connection and transaction are left as they were.
   */
  public static int getTotalNumberOfLogEntries() throws SQLException
  {
    boolean iConnected = false;
  
    if(!Database.isConnected())
    {
      iConnected = true;
      Database.connect();
    }
  
    int cnt;
    try
    {
      cnt = com.ibm.sdwb.bps.persistence.LogEntryPH.getTotalNumberOfLogEntries();
  
      if(iConnected)
      {
        Database.commit();
      }
    }
    finally
    {
      if(iConnected)
      {
        Database.disconnect();
      }
    }
  
    return cnt;
  }
  
  public LogEntryCatalog getLogEntryCatalog()
  {
    return logEntryCatalog_;
  }
  
  public LogEntryType getType()
  {
    return logEntryCatalog_.getType();
  }
  
  public String getDescription()
  {
    return description_;
  }
  
  public String getUserAction()
  {
    return userAction_;
  }
  
  public String getContext()
  {
    return context_;
  }
  
  public int getLogID()
  {
    return logID_;
  }
  
  public Timestamp getTimeStamp()
  {
    return timeStamp_;
  }
  
  public String getSubsystemName()
  {
    return subsystemName_;
  }
  
  public Array getParameters()
  {
    return parameters_;
  }
  
  public String getStackTrace()
  {
    return stackTrace_;
  }

  /**
   * Each parameter is cast to String, so a non-String element throws ClassCastException. A null
   * parameter list gives a null array. The type, key and templates come from logEntryCatalog_,
   * which must be set.
   */
  public LogEntryData getData()
  {
    String[] params = null;
    if (parameters_ != null)
    {
      params = new String[parameters_.size()];
      for (int i=0; i<parameters_.size(); i++)
        params[i] = (String)parameters_.at(i);
    }

    LogEntryData data = new LogEntryData(
                                         logID_,
                                         subsystemName_,
                                         logEntryCatalog_.getType().getInt(),
                                         logEntryCatalog_.getType().getString(),
                                         logEntryCatalog_.getDatabaseKey(),
                                         logEntryCatalog_.getDescriptionTemplate(),
                                         logEntryCatalog_.getUserActionTemplate(),
                                         timeStamp_,
                                         params,
                                         context_,
                                         stackTrace_,
                                         description_,
                                         userAction_,
                                         throwable_
                                        );
    return data;
  }

  public boolean publishLogEntryEvent()
  {
    return publishLogEntryEvent_;
  }
  
  public void setLogEntryCatalog(LogEntryCatalog value)
  {
    logEntryCatalog_ = value;
  }
  
  public void setContext(String value)
  {
    context_ = value;
  }
  
  public void setLogID(int value)
  {
    logID_ = value;
  }
  
  public void setTimeStamp(Timestamp value)
  {
    timeStamp_ = value;
  }
  
  public void setSubsystemName(String value)
  {
    subsystemName_ = value;
  }
  
  public void setParameters(Array value)
  {
    // Stores a clone, so later changes to the caller's Array do not reach this entry. A null value
    // throws NullPointerException.
    parameters_ = (Array)value.clone();
  }
  
  public void setStackTrace(String value)
  {
    stackTrace_ = value;
  }

  public String toString()
  {
    String nl = System.getProperty("line.separator");
    String text = nl+"TIMESTAMP: "+timeStamp_+nl+nl;
    text += "SUBSYSTEM: "+subsystemName_+nl+nl;
    text += "TYPE: "+getType().getString()+nl+nl;
    text += "CONTEXT: "+context_+nl+nl;
    text += "DESCRIPTION: "+description_+nl+nl;
    text += "USER ACTION: "+userAction_+nl+nl;

    String exception="None";
    String stackTrace="None";

    // Stack text that is blank or exactly two single quotes counts as no exception. Otherwise the
    // first line is the exception and the rest is the trace. Example: "java.io.IOException: x", a
    // line separator, then "at A.b" gives EXCEPTION "java.io.IOException: x", and the STACK TRACE
    // starts with the separator.
    if (stackTrace_.trim().length()>0 && !stackTrace_.equals("''")) //means was an exception
    {
      int locationOfNewLine = stackTrace_.indexOf(nl);
      if(locationOfNewLine>=0)
      {
        String excep=stackTrace_.substring(0,locationOfNewLine);//exception is one line only
        String trace=stackTrace_.substring(locationOfNewLine);
        if (excep.length()>0) exception=excep;
        if (trace.length()>0) stackTrace=trace;
      }
      else
      {
        exception = stackTrace_; //the entire thing!
      }
    }

    text += "EXCEPTION: "+exception+nl+nl;
    text += "STACK TRACE: "+stackTrace+nl+nl;
    return text;
  }
  
  /**
   * Manual run: connects, creates two entries of the same catalog number with publishing turned
   * off, rolls back, and always disconnects in finally.
   */
  public static void main(String[] args)
  {
    Trace.parseOptions();
    Log.enabled = true;

    try
    {
      try
      {
        com.ibm.sdwb.bps.api.database.Database.connect();
        System.out.println("Creating a log entry OBJECT_CONSTRUCTION_ERR_1.");

        Log.createEntry("Some context"+DO_NOT_PUBLISH,
                        LogEntryCatalogNumbers.OBJECT_CONSTRUCTION_ERR_1,
                        "some class");
        System.out.println("Creating a log entry OBJECT_CONSTRUCTION_ERR_1.");

        Log.createEntry("Some context"+DO_NOT_PUBLISH,
                        LogEntryCatalogNumbers.OBJECT_CONSTRUCTION_ERR_1,
                        "some class");

        com.ibm.sdwb.bps.api.database.Database.rollback(true);
      }
      catch (SQLException sqle)
      {
        sqle.printStackTrace();

        try
        {
          com.ibm.sdwb.bps.api.database.Database.rollback(true);
        }
        catch (SQLException sqle2)
        {
          sqle2.printStackTrace();
        }
      }
    }
    finally
    {
      try
      {
        Database.disconnect();
      }
      catch(SQLException sqle)
      {
        sqle.printStackTrace();
      }
    }
  }
}

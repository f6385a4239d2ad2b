/*
 * Abstract base for task handlers whose run method drives one task through a fixed sequence: fetch
 * the subclass's data, obtain a task-history key, log the start, substitute variables, call
 * doTaskAction, and map its return code to a numeric task mode. logBuildHistory writes the current
 * mode and return code to the build document under that history key. The finally block turns the
 * final mode into a log line and a completion event. Subclasses supply getData, getDataType and
 * doTaskAction, and can block on user input through waitForRuntimeInteraction.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.ems.events.RuntimeTaskInteractionEvent;

import java.sql.SQLException;
import java.util.Date;
import java.util.function.IntSupplier;

public abstract class GeneralTaskHandler extends TaskHandler
{
    /**
     * Set in run; null means no data matched this task, which run, checkTaskHandler and
     * logBuildHistory each check.
     */
    protected transient BuildDataBaseClass myData_;
    protected transient String dataType_;

    public GeneralTaskHandler(Document doc, Task task)
    {
        super(doc, task);
    }

    public abstract BuildDataBaseClass getData();
    public abstract String getDataType();
    public abstract int doTaskAction() throws InterruptedException;
    
    public String getDataName()
    {
        return getParentTask().getDataName();
    }
    
    /**
     * Fetched in run before the first log call, so every status row of one run is written under
     * the same key.
     */
    protected transient int taskHistoryKey_;
    public int getTaskHistoryKey()
    {
        return taskHistoryKey_;
    }

    /**
     * myData_ and dataType_ are set before the first log because the messages and the status sync
     * read them. If getNewTaskHistoryKey throws SQLException, the mode becomes 9 and the finally
     * block reports failure.
     */
    public void run()
    {
        try
        {
            myData_ = getData();
            dataType_ = getDataType();
            taskHistoryKey_ = getParentTask().getNewTaskHistoryKey();
            
            taskMode_ = 1;
            logBuildHistory("Start Task Log for " + dataType_ + "Task.");            
            checkInterrupted();

            // Unless logTaskFailed changes taskMode_, the mode is still 1 here, so the finally
            // block logs "Task has failed." and fires 102.
            if (myData_ == null)
            {
                logTaskFailed( "No matched " + dataType_ + "Data ("  +
                    getParentTask().getDataName() + ") found in Document (" +
                    getTheDoc().getTitle() + ").");
                return;
            }

            taskMode_ = 2;
            logBuildHistory(dataType_ + " Task is running.");  
            
            checkInterrupted();
            // Variables are substituted into the data first, so the list logged below shows the
            // resolved values.
            VariableProcessor.replaceBuildDataString((BuildDocument) getTheDoc(),
                                    myData_, myData_.getTaskVariables());
            TaskVariableList tvl = myData_.getTaskVariables();
            if (!tvl.isEmpty())
            {
                String message = "Using the following task-level variables:\n\n" + tvl;
                logBuildHistory(message);
            }
            checkInterrupted();

            returnCode_ = doTaskAction();
            checkInterrupted();
                  
            // Map the action's return code to the task mode
            switch (returnCode_)
            {
                // Example: a return of 0 gives mode 8; -998 or -997 gives 9; any other code, such
                // as 4, gives 7. Both 7 and 9 end in the failure branch below.
                case 0:
                    taskMode_ = 8;
                    break;
                case -998:
                case -997:
                    taskMode_ = 9;
                    break;
                default:
                    taskMode_ = 7;
            }
        }
        catch(InterruptedException e)
        {
            // Only a real task interrupt gives mode 6, which is also copied onto the data; any
            // other InterruptedException counts as failure with mode 9.
            if (isInterrupted())
            {
                beginInterrupt();
                taskMode_ = 6;
                if (myData_ != null)
                    myData_.setMode(taskMode_);
            }
            else
                taskMode_ = 9;
        }
        catch (SQLException e)
        {
            Utils.logError( "TaskHandler executing a Task", "Cannot get" +
                                        "a new task history key", e);
            taskMode_ = 9;
        }
        finally
        {
            // Mode 8 is the only outcome that fires 101. Mode 6 fires 102 without a failure line,
            // and every other mode logs a failure and fires 102.
            if (taskMode_ == 8)
            {
                logBuildHistory("Task is successful.");
                fireTaskHandlerCompletionEvent(101);
            }
            else if (taskMode_ == 6)
                fireTaskHandlerCompletionEvent(102);
            else
            {
                logBuildHistory("Task has failed.");
                fireTaskHandlerCompletionEvent(102);
            }
            
            // Runs after the completion event and pairs with the beginInterrupt call in the catch
            // block.
            if(isInterrupted())
                completeInterrupt();         
        }
    }
    
    /**
     * Returns an empty string when checkData passes and otherwise returns its message. It reads
     * myData_, so it reflects what run loaded.
     */
    public String checkTaskHandler(BuildDocument doc)
    {
        if (myData_ == null)
        {
            return  "No matched " + dataType_ + "Data ("  +
                getParentTask().getDataName() + ") specified in this BuildDocument (" +
                doc.getTitle() + ").";
        }

        String errorMsg = new String();
        try
        {
            myData_.checkData();
        }
        catch (TaskFieldException e)
        {
            errorMsg = e.getErrorMessageBody();
        }
        return errorMsg;
    }

    /**
     * Does nothing when getThreadState() is false. Before writing, it copies the mode and return
     * code onto the data. Every exception is logged and swallowed, so a logging error never ends
     * the task.
     */
    public void logBuildHistory(String msg)
    {
        if (!getThreadState())
            return;

        try
        {
            if (myData_ != null)
            {
                myData_.setMode(taskMode_);
                myData_.setReturnCode(returnCode_);
            }
            StatusData ibd = 
                new StatusData(((BuildDocument) getTheDoc()).getBuildName(), 
                    taskMode_, "", getParentTask().getName(), new Date(), 
                    msg, "P");
            ibd.setDataName(getParentTask().getDataName());
            ibd.setReturnCode(returnCode_);
            ibd.setTaskType(getParentTask().getType());
    
            ((BuildDocument) getTheDoc()).writeTaskStatus(taskHistoryKey_, ibd);
        } 
        catch (Exception e)
        {
            Utils.logError("TaskHandler logging task history", "Exception is thrown", e);
        }
    }

    /**
     * Waits in mode 3 (TASK_WAITING) while status gives waitingStatus, that is until a user
     * answers in the build controller's Runtime Interaction list. That list hears of it through
     * the event server: NEEDED when the wait starts, COMPLETED when it is answered, ABORTED when
     * the task is stopped.
     */
    protected void waitForRuntimeInteraction(String message, IntSupplier status, int waitingStatus)
        throws InterruptedException
    {
        // Mode 3 is set before logging so the status row written next shows the task as waiting.
        taskMode_ = 3;
        logBuildHistory(message);
        publishRuntimeInteraction(RuntimeTaskInteractionEvent.NEEDED);
        // Starts as ABORTED, so if checkInterrupted throws, the finally block publishes ABORTED;
        // only a normal exit from the loop reaches COMPLETED.
        int outcome = RuntimeTaskInteractionEvent.ABORTED;
        try
        {
            while (status.getAsInt() == waitingStatus)
            {
                checkInterrupted();
                // Polls the status every 500 ms.
                Thread.sleep(500);
            }
            outcome = RuntimeTaskInteractionEvent.COMPLETED;
        }
        finally
        {
            // The running mode is restored whichever way the wait ends.
            taskMode_ = 2;
            publishRuntimeInteraction(outcome);
        }
    }

    /**
     * Builds the event from the document's processor, build and drid IDs and from myData_'s key,
     * so it requires myData_ to be non-null.
     */
    private void publishRuntimeInteraction(int eventType)
    {
        BuildDocument doc = (BuildDocument) getTheDoc();
        getParentTask().emsPublish(new RuntimeTaskInteractionEvent(doc.getBuildProcessorName(),
            doc.getBuildName(), myData_.getDatabaseKey(), getDataName(), getDataType(),
            doc.getDrid().getDocumentID(), doc.getDrid().getPID(), eventType));
    }

    /**
     * Delegates to the data's replaceBuildVariables with this handler's document; myData_ must
     * already have been set by run.
     */
    protected String replaceStringField(String initValue)
    {
        return myData_.replaceBuildVariables((BuildDocument) getTheDoc(), initValue);
    }
}

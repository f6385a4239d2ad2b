package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.persistence.ArchivedTaskData;
import com.ibm.sdwb.bps.subsystem.rms.MultiRequestMakerInterface;
import com.ibm.sdwb.bps.subsystem.rms.Request;
import com.ibm.sdwb.bps.subsystem.rms.Requester;
import com.ibm.sdwb.bps.subsystem.rms.Results;
import com.ibm.sdwb.bps.util.Trace;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;

/**
 * Runs a task on a service provider: the request made by createRequest() is submitted to the RMS
 * named by the build manager, and the task waits until the RMS reports it done. The request's
 * return code becomes the task's return code, and its output is written as the task's result. The
 * provider's environment is stored as the task's archived data.
 */
public abstract class GeneralRmsTaskHandler extends GeneralTaskHandler
                                            implements MultiRequestMakerInterface
{
    protected transient Requester requester_;
    protected transient Request request_;
    private transient boolean done_;

    public GeneralRmsTaskHandler(Document doc, Task task)
    {
        super(doc, task);
    }

    /**
     * Returns the request that runs this task on a provider.
     */
    protected abstract Request createRequest();

    public int doTaskAction() throws InterruptedException
    {
        BuildDocument doc = (BuildDocument) getTheDoc();
        request_ = createRequest();
        request_.setExecutionOptions(myData_.getExecutionOptions(), doc.getOwner());
        try
        {
            requester_ = new Requester(BuildManager.getInstance().getrmsName());
        }
        catch (RemoteException e)
        {
            logTaskFailed("Cannot reach the RMS " + BuildManager.getInstance().getrmsName() + ": " + e);
            return 1;
        }
        boolean codeTaken = false;
        try
        {
            requester_.addNotifyMaker(this);
            synchronized (this)
            {
                done_ = false;
                requester_.submitRequest(request_);
                logBuildHistory(getDataType() + " request " + request_.getRequestId() + " sent to the RMS.");
                while (!done_)
                {
                    checkInterrupted();
                    wait(1000);
                }
            }
            Results results = request_.getResults();
            ResultData result = new ResultData();
            result.setTaskName(getParentTask().getName());
            result.setDataName(getDataName());
            result.setExecutionSummary(request_.getExecutionSummary());
            result.setProviderResult(results);
            if (results != null)
                result.setExecutionInfo(results.getOutputStream() + results.getErrorStream());
            myData_.addResult(result);
            returnCode_ = request_.getReturnCode();
            codeTaken = true;
            StatusData status = new StatusData(doc.getBuildName(), taskMode_, "", getParentTask().getName(),
                                               new Date(), "Return code " + returnCode_, "P");
            status.setDataName(getDataName());
            status.setReturnCode(returnCode_);
            status.setTaskType(getParentTask().getType());
            doc.writeTaskStatus(taskHistoryKey_, status);
            doc.writeResult(this, status, result);
        }
        catch (InterruptedException e)
        {
            requester_.stopAllMyRequests();
            throw e;
        }
        catch (Exception e)
        {
            if (!codeTaken)
            {
                logTaskFailed("Running the request on the RMS failed: " + e);
                return 1;
            }
            Trace.println("Writing the result failed: " + e, 0, 1);
            logBuildHistory("Writing the result failed: " + e);
        }
        finally
        {
            try
            {
                UnicastRemoteObject.unexportObject(requester_, true);
            }
            catch (Exception e)
            {
            }
        }
        return returnCode_;
    }

    public void interrupt()
    {
        super.interrupt();
        synchronized (this)
        {
            notifyAll();
        }
    }

    public void notifyResultsUpdated()
    {
    }

    public void notifyEnvironmentDescriptionUpdated()
    {
    }

    public synchronized void notifyDone()
    {
        done_ = true;
        notifyAll();
    }

    /** Writes the output and error lines of the request's latest results block to the task's log. */
    public void notifyResultsUpdated(int requestId)
    {
        Results results = requester_.getSomeRequest(requestId).getResults();
        String lines = results.getOutputStream() + results.getErrorStream();
        if (lines.length() > 0)
            logBuildHistory(lines);
    }

    /** Stores the environment the provider sent for the request under the task's history key. */
    public void notifyEnvironmentDescriptionUpdated(int requestId)
    {
        String environment = requester_.getSomeRequest(requestId).getEnvironmentDescription();
        try
        {
            new ArchivedTaskData(taskHistoryKey_, environment).writeToDB();
        }
        catch (SQLException e)
        {
            logBuildHistory("Storing the provider's environment failed: " + e);
        }
    }

    public void notifyDone(int requestId)
    {
        notifyDone();
    }
}

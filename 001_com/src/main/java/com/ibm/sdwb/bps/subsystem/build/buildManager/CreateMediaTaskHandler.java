/*
 * Exports itself for remote calls, publishes itself on the phase data, mails the phase address,
 * then blocks on a semaphore until restartPhase or interrupt releases it. After the release it
 * runs the create media request through the inherited RMS path and stores the request's summary
 * and any error on the data. The finally block withdraws and unexports the handler on every exit.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.subsystem.rms.CreateMediaRequest;
import com.ibm.sdwb.bps.subsystem.rms.Request;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.LogEntryCatalogNumbers;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.Semaphore;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Performs the Create Media phase. The handler publishes itself on the phase data and mails the
 * phase's address; the phase then waits until the media information entered in the build
 * controller restarts it, and sends the create media request to a service provider.
 */
public class CreateMediaTaskHandler extends GeneralRmsTaskHandler
                                    implements CreateMediaTaskHandlerInterface
{
    /**
     * A new semaphore is created on each run, and the field is transient.
     */
    private transient Semaphore mediaInfoEntry_;

    public CreateMediaTaskHandler(Document doc, Task task)
    {
        super(doc, task);
    }

    public BuildDataBaseClass getData()
    {
        return ((BuildDocument) getTheDoc()).getData(getDataType(), getDataName());
    }

    public String getDataType()
    {
        return CreateMediaData.TYPE;
    }

    public int doTaskAction() throws InterruptedException
    {
        CreateMediaData data = (CreateMediaData) myData_;
        mediaInfoEntry_ = new Semaphore("CreateMediaTaskHandler");
        try
        {
            // The handler is exported before it is published on the data, so a remote restartPhase
            // call can reach it.
            UnicastRemoteObject.exportObject(this, 0);
            data.setCreateMediaTaskHandler(this);
            try
            {
                // The first administrator is used as the sender. Any failure while picking the
                // sender or sending the mail is only logged, and the phase still waits for input.
                BpsUserData admin = (BpsUserData) BpsUser.getAllAdministrators().at(0);
                Mailer.send(admin.getEmailAddress(), data.getEmailAddress(), "Create Media Phase is ready",
                            "The Create Media Phase information can be entered from the Build Browser status dialog");
            }
            catch (Throwable mailex)
            {
                Log.createEntry("Exception during Mailer.send", LogEntryCatalogNumbers.BPS_GENERIC_EXCEPTION_ERR_0, mailex);
            }
            // The data lock is released only for the wait and is taken again before the request is
            // built from the data.
            data.setDataLock(false);
            taskMode_ = 3;
            logBuildHistory("Waiting for create media information to be entered ...");
            mediaInfoEntry_.block(true);
            // interrupt also releases the semaphore, so this check tells an interrupt apart from a
            // real restart.
            checkInterrupted();
            data.setDataLock(true);
            taskMode_ = 2;
            // This runs createRequest and submits the request to the RMS.
            int rc = super.doTaskAction();
            data.setExecutionSummary(request_.getExecutionSummary());
            if (rc != 0)
                data.setErrorString("Create media request ended with return code " + rc);
            return rc;
        }
        catch (RemoteException re)
        {
            logTaskFailed("Cannot export the create media task handler: " + re);
            return 1;
        }
        finally
        {
            // This runs on every exit, including a failed export and an interrupt. Errors from
            // unexporting are ignored.
            data.setCreateMediaTaskHandler(null);
            try
            {
                UnicastRemoteObject.unexportObject(this, true);
            }
            catch (Exception e)
            {
            }
        }
    }

    protected Request createRequest()
    {
        CreateMediaRequest request = new CreateMediaRequest();
        request.setCreateMediaData((CreateMediaData) myData_);
        ((CreateMediaData) myData_).setCreateMediaRequest(request);
        return request;
    }

    public void restartPhase(BuildDataBaseClass build) throws RemoteException
    {
        // The build argument is ignored; the call only releases the waiting phase.
        mediaInfoEntry_.unblock();
    }

    public void interrupt()
    {
        super.interrupt();
        // The null check covers an interrupt that arrives before doTaskAction has created the
        // semaphore.
        if (mediaInfoEntry_ != null)
            mediaInfoEntry_.unblock();
    }
}

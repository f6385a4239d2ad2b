package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.Subsystem;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.rmi.server.UnicastRemoteObject;

/**
 * The Build subsystem as the system manager runs it: the build manager and its build document
 * run and edit managers, bound in the server's registry.
 */
public class BuildSubsystem extends Subsystem
{
    public BuildSubsystem(ThreadGroup parentThreadGroup, SubsystemName name)
    {
        super(parentThreadGroup, name);
    }

    public void start()
    {
        String registry = "rmi://" + BpsProperty.getString("bps.hostName") + ":" + BpsProperty.getString("bps.portNo");
        BuildManager.getInstance().start(RMIServerName.getString(RMIServerName.BUILD), registry,
                                         "//" + BpsProperty.getString("bps.rms.url"));
        BuildDocumentRunManager.getInstance().makeRemotelyAvailable(
            RMIServerName.getString(RMIServerName.BUILD_DOCUMENT_RUN_MANAGER));
        BuildDocumentEditManager.getInstance().makeRemotelyAvailable(
            RMIServerName.getString(RMIServerName.BUILD_DOCUMENT_EDIT_MANAGER));
        setState(SubsystemState.ACTIVE);
    }

    public void softStop()
    {
        stopBuildManager();
        super.softStop();
    }

    public void hardStop()
    {
        stopBuildManager();
        super.hardStop();
    }

    /**
     * Stops the running builds and takes the build manager and its document managers out of the
     * registry, so that a later start exports them anew.
     */
    static void stopBuildManager()
    {
        BuildDocumentRunManager.getInstance().unbindFromRegistry();
        BuildDocumentEditManager.getInstance().unbindFromRegistry();
        BuildManager.getInstance().softStop();
        try
        {
            UnicastRemoteObject.unexportObject(BuildDocumentRunManager.getInstance(), true);
            UnicastRemoteObject.unexportObject(BuildDocumentEditManager.getInstance(), true);
            UnicastRemoteObject.unexportObject(BuildManager.getInstance(), true);
        }
        catch (Exception e)
        {
        }
        BuildDocumentRunManager.destroyInstance();
        BuildDocumentEditManager.destroyInstance();
        BuildManager.destroyInstance();
    }
}

/*
 * Collects the distribution items of every installable item built by the listed OfficialPackage
 * phases, and fails at once if any predecessor is missing, is not in the expected mode or ended
 * with a nonzero return code. It then binds itself in the build manager's registry and asks the
 * service subsystem for each item's fix id. It waits for one semaphore release per item, and each
 * release comes from a notification or from a request the service refused. Fatal notifications
 * fail the phase, while non-fatal ones are only logged.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.persistence.DistributionItem;
import com.ibm.sdwb.bps.persistence.InstallableItem;
import com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon.Platform;
import com.ibm.sdwb.bps.subsystem.rms.OfficialPackageRequest;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.util.Semaphore;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;

/**
 * Performs the Prepare For Distribution phase. Each distribution item of the installable items
 * built by the predecessor OfficialPackage phases is handed to the service subsystem for its fix
 * id; the service subsystem reports each item back through this handler, bound in the build
 * manager's registry, and the phase ends once every item has been reported.
 */
public class PrepareForDistributionTaskHandler extends GeneralTaskHandler
                                               implements PrepareForDistributionPhaseRemoteInterface
{
    /**
     * Counts item outcomes; each notification releases it once.
     */
    private transient Semaphore notifications_;
    /**
     * Fatal notifications are counted here, and messages from both fatal and non-fatal
     * notifications are gathered in errorMsg_. Both are reset at the start of each run.
     */
    private transient int fatalCount_;
    private transient String errorMsg_;

    public PrepareForDistributionTaskHandler(Document doc, Task task)
    {
        super(doc, task);
    }

    public BuildDataBaseClass getData()
    {
        return ((BuildDocument) getTheDoc()).getData(getDataType(), getDataName());
    }

    public String getDataType()
    {
        return PrepareForDistributionData.TYPE;
    }

    public int doTaskAction() throws InterruptedException
    {
        PrepareForDistributionData data = (PrepareForDistributionData) myData_;
        BuildDocument doc = (BuildDocument) getTheDoc();
        // The build's PID and the data name are joined so that each phase gets its own registry
        // name. The service calls back through the full URL built from it.
        String bindName = "PrepareForDistribution" + doc.getDrid().getPID() + getDataName();
        String phaseUrl = BuildManager.getInstance().getRegistryName() + "/" + bindName;
        notifications_ = new Semaphore("PrepareForDistributionTaskHandler");
        fatalCount_ = 0;
        errorMsg_ = "";
        try
        {
            Array items = new Array();
            for (Enumeration e = data.getOfficialPackageDataNameList().elements(); e.hasMoreElements();)
            {
                String pkgDataName = (String) e.nextElement();
                OfficialPackageData p = (OfficialPackageData) doc.getData("OfficialPackage", pkgDataName);
                // Every predecessor is checked before anything is exported or bound.
                if (p == null || p.getMode() != 8 || p.getReturnCode() != 0)
                {
                    logTaskFailed("Predecessor OfficialPackage " + pkgDataName + " has not completed successfully.");
                    return 1;
                }
                OfficialPackageRequest req = (OfficialPackageRequest) p.getRequest();
                Array iis = InstallableItem.getInstallableItemsByBuildAreaAndPlatform(
                        req.getBuildAreaName().trim(), new Platform(req.getContext().trim().toUpperCase()));
                for (int i = 0; i < iis.size(); i++)
                {
                    InstallableItem ii = (InstallableItem) iis.at(i);
                    Array dis = ii.getDistributionItemsByInstallableItem(ii.getDatabaseKey());
                    for (int j = 0; j < dis.size(); j++)
                        items.add(dis.at(j));
                }
            }
            // The check runs before exporting, so an interrupt during collection registers
            // nothing.
            checkInterrupted();
            UnicastRemoteObject.exportObject(this, 0);
            BuildManager.getRegistry(BuildManager.getInstance().getRegistryName()).rebind(bindName, this);
            Service.lookupInRegistry();
            for (int i = 0; i < items.size(); i++)
            {
                DistributionItem di = (DistributionItem) items.at(i);
                // When the service refuses an item, no notification will arrive for it, so the
                // handler releases the semaphore itself and the wait loop's count still matches
                // the number of items.
                if (!Service.setPtfIdInDiItem(phaseUrl, di.getDatabaseKey()))
                    notifications_.unblock();
            }
            logBuildHistory("Waiting for the fix ids of " + items.size() + " distribution items ...");
            for (int i = 0; i < items.size(); i++)
            {
                // The loop blocks once per item, and each fixid, non-fatal or fatal notification,
                // or a self-release above, accounts for one item.
                notifications_.block(true);
                // interrupt also releases the semaphore, so this check tells an interrupt apart
                // from a real notification.
                checkInterrupted();
            }
            // A single fatal notification fails the phase, and its log shows every message
            // gathered.
            if (fatalCount_ > 0)
            {
                logTaskFailed(errorMsg_);
                return 1;
            }
            if (!errorMsg_.equals(""))
                logBuildHistory(errorMsg_);
            return 0;
        }
        catch (InterruptedException e)
        {
            // The interrupt is rethrown here so that the general catch below does not turn it into
            // return code 1.
            throw e;
        }
        catch (Exception e)
        {
            logTaskFailed("Prepare for distribution failed: " + e);
            return 1;
        }
        finally
        {
            try
            {
                // This runs on every exit. An error such as unbinding a name that was never bound,
                // when the phase failed before rebind, is ignored.
                BuildManager.getRegistry(BuildManager.getInstance().getRegistryName()).unbind(bindName);
                UnicastRemoteObject.unexportObject(this, true);
            }
            catch (Exception e)
            {
            }
        }
    }

    public void interrupt()
    {
        super.interrupt();
        // The null check covers an interrupt that arrives before doTaskAction has created the
        // semaphore.
        if (notifications_ != null)
            notifications_.unblock();
    }

    public void fixidNotification() throws RemoteException
    {
        notifications_.unblock();
    }

    /**
     * Synchronized, like the fatal variant, so that concurrent remote notifications do not lose
     * appends to errorMsg_ or increments of fatalCount_.
     */
    public synchronized void nonFatalExceptionNotification(Throwable currentException) throws RemoteException
    {
        errorMsg_ = errorMsg_ + currentException.getMessage() + "\n";
        notifications_.unblock();
    }

    public synchronized void fatalExceptionNotification(Throwable currentException) throws RemoteException
    {
        fatalCount_++;
        errorMsg_ = errorMsg_ + currentException.getMessage() + "\n";
        notifications_.unblock();
    }
}

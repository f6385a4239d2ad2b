/*
 * Keeps process-wide static state for the service GUI client: the current BpsUserData, the RMI
 * stub of the service GUI server, and a cached server host string. The stub is looked up lazily on
 * first use and cached until resetHandler clears it; the next getServiceGuiServer call then looks
 * it up again. User data is stored by setBpsUserData and reloaded from BpsUserManager by user ID
 * on each getBpsUserData() call. Failures are shown in message boxes rather than thrown, except
 * from getBpsUserData(String).
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.sql.SQLException;

/*
 * Holds global "singleton" objects: the BpsUserData and the
 * connection to the service GUI server.
 */
public class ServerHandler {

    /**
     * The last user data set or fetched; each getter that fetches writes its result back here.
     */
    private static BpsUserData bpsUserData_;

    /** Handler to the Service Server.*/
    private static ServiceGuiInterface guiServer_;

    /**
     * Used to temporarily store the data used for RMI connection by the client.
     */
    private static String serverHostName_;

    /**
     * Looks the server up only when no stub is cached. A failed lookup shows an error and leaves
     * guiServer_ null, so the next call tries again.
     */
    public static void connectGuiServer() {

        //Connect to Server
        if (guiServer_ == null)
            try {
                guiServer_ =
                    (ServiceGuiInterface) Naming.lookup(RMIServerName.
                        getURL(2));
            } catch (Exception e) {
                StringBuffer msg = new StringBuffer();
                msg.append("Failed to connect to the BPS Server.\n");
                msg.append("Please see details.");
                MessageBox.showErrorMessage(new Frame(),
                    "Error",
                    msg.toString(),
                    e);
            }
    }

    /**
     * Returns null when the lookup has failed.
     */
    public static ServiceGuiInterface getServiceGuiServer() {
        connectGuiServer();
        return guiServer_;
    }

    public static void setBpsUserData(BpsUserData userData) {
        // A null user is warned about but still stored, after which getBpsUserData() asks the user
        // to log in again.
        if (userData == null)
            MessageBox.showMessage(new Frame(),
                "WARNING",
                1,
                11,
                "Bps User Data is null.");

        bpsUserData_ = userData;

    }

    public static BpsUserData getBpsUserData(String userId)
        throws SQLException, RemoteException {
        // Replaces the cached user with the fetched one; exceptions propagate to the caller.
        bpsUserData_ = BpsUserManager.getBpsUserData(userId);
        return bpsUserData_;
    }

    public static BpsUserData getBpsUserData() {
        if (bpsUserData_ == null) {
            MessageBox.showMessage(new Frame(),
                "Not Login",
                1,
                11,
                "Bps User Data is not setup, please relogin.");
            return (BpsUserData)null;
        } else {
            try {
                // Reloads by the cached user's ID on every call; if that fails, the error is shown
                // and the older cached object is returned.
                return getBpsUserData(bpsUserData_.getUserID());
            } catch (Exception e) {
                MessageBox.showErrorMessage(new Frame(),
                    "Error",
                    "Could not get BpsUser data.",
                    e);
                return bpsUserData_;
            }
        }
    }

    /**
     * Fills the cache with a fixed test user when none is set; otherwise it returns the cached
     * user unchanged.
     */
    public static BpsUserData getBpsUser(boolean test) {
        if (bpsUserData_ == null) {
            GeneralUtil.println("BpsUser is not setup.");
            BpsUserData userData = new BpsUserData();
            userData.setUserID("testuser");
            userData.setRetainID("RETAIN_ID_PLACEHOLDER");
            userData.setRetainPassword("RETAIN_PASSWORD_PLACEHOLDER");
            bpsUserData_ = userData;

            GeneralUtil.println("BpsUser setup.");
        }
        return bpsUserData_;
    }

    public static void connectToCmvc() {

        try {
            Cmvc.lookupInRegistry();
        } catch (Exception e) {
            MessageBox.showErrorMessage(new Frame(),
                "Error",
                "Could not connect to the BPS Server.",
                e);
        }
    }

    public static void resetHandler() {
        guiServer_ = null;
    }

    /**
     * The hostname and portNo of the server with which we are connecting.
     *
     * @return String
     */
    public static String getServerHostName() {
        // Built once from the bps.hostName and bps.portNo properties and then reused, so a host
        // "srv" and port "1099" give "srv/1099". Later property changes are not picked up.
        if (serverHostName_ == null)
            serverHostName_ =
                new StringBuffer().append(BpsProperty.getString("bps.hostName"))
                    .append("/")
                    .append(BpsProperty.getString("bps.portNo"))
                    .toString();

        return serverHostName_;
    }
}

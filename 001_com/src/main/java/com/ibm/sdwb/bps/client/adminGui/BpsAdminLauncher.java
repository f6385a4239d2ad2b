package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.subsystem.systemManager.SystemManager;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;

/**
 * The start of the admin GUI. It does the part of the applet's host page: the settings file
 * bps.properties fills the system properties that are not set already (-D settings win), the
 * applet's parameters are read from the system properties, and BpsAdminApplet is put in a frame
 * and given init() and start(). Closing the frame stops and destroys the applet, as leaving the
 * page would.
 */
public class BpsAdminLauncher implements AppletStub {

    public static void main(String[] args) throws IOException {
        SystemManager.loadSettings(null);

        final BpsAdminApplet applet = new BpsAdminApplet();
        applet.setStub(new BpsAdminLauncher());
        Frame frame = new Frame("BPS Administrator GUI");
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        frame.setSize(320, 80);
        frame.setVisible(true);
        applet.init();
        applet.start();
    }

    public String getParameter(String name) {
        return System.getProperty(name);
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return null;
    }

    public URL getCodeBase() {
        return null;
    }

    /**
     * A page without a status line: the applet only calls showStatus, and init prints the same
     * text on the console, so every call of the context does nothing.
     */
    public AppletContext getAppletContext() {
        return (AppletContext) Proxy.newProxyInstance(AppletContext.class.getClassLoader(),
            new Class[] { AppletContext.class }, (proxy, method, arguments) -> null);
    }

    public void appletResize(int width, int height) {
    }
}

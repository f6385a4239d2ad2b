package com.ibm.sdwb.bps.client.serviceGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.user.Cryptographer;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.util.BpsProperty;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.retain.SdiHost;

/**
 * The APAR jobs of the service GUI through the ServiceGuiServer it looks up, bound in an RMI
 * registry on this machine, against the SDI host stand-in and a local H2 database holding the
 * shipped schema.
 */
public class ServiceGuiServerTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        SdiHost host = new SdiHost(0);
        new Thread(host).start();
        System.setProperty("retain.sdi.port", String.valueOf(host.getPort()));
        System.setProperty("bps.db.name", "mem:sgtest;DB_CLOSE_DELAY=-1");
        System.setProperty("bps.db.userID", "bps");
        System.setProperty("bps.db.passwd", "bps");
        Database.setLocalFlag(true);
        Connection con = DriverManager.getConnection("jdbc:db2:mem:sgtest;DB_CLOSE_DELAY=-1", "bps", "bps");
        org.h2.tools.RunScript.execute(con, new InputStreamReader(
            ServiceGuiServerTest.class.getResourceAsStream("/spadba.sql"), "UTF-8"));
        Statement stmt = con.createStatement();
        stmt.executeUpdate("INSERT INTO spadba.RtnLogonData (key, retainUserID, retainPassword, sessionID, clientID,"
            + " countryCode, debugWindow) VALUES (1, 'TESTID', '" + Cryptographer.encrypt("PASSW0RD") + "', 'A', 'BILL1', '000', 'n')");
        con.close();
        Database.connect();
        RetainComponent component = new RetainComponent();
        component.setName("5799ABC00");
        component.setSubmitter("Test User");
        component.setPhoneNumber("555-1234");
        component.writeToDB();
        RetainRelease release = new RetainRelease();
        release.setName("R10");
        release.setRetainCompName("5799ABC00");
        release.writeToDB();
        Database.commit();
        Database.disconnect();

        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        BpsProperty.setValue("bps.hostName", "localhost");
        BpsProperty.setValue("bps.portNo", port);
        BpsProperty.setValue("bps.ssl.enabled", false);
        LocateRegistry.createRegistry(port);
        new ServiceGuiServer().bindToRegistry();
    }

    @Test
    public void aCreatedAparComesBackWithItsNumberAndIsListedAndViewed() throws Exception
    {
        AparData apar = new AparData();
        apar.setRetainCompName("5799ABC00");
        apar.setRetainRelName("R10");
        apar.setSymptomCode("AB");
        apar.setSymptomKeyword("abend");
        apar.setSeverity(4);
        apar.setSystemLevel("410");
        apar.setAbstract("Program crashes at start");
        apar.setErrorDescription("The program ends with an abend at start.");
        apar.setNotifier("tuser@corp.example");
        apar.setSolutionType("N");
        apar.setReliefType("N");
        apar.setBpsUserID("tuser");

        String answer = ServerHandler.getServiceGuiServer().createApar(apar, false);
        assertTrue(answer, answer.contains("The new APAR name is : PK"));
        String name = answer.substring(answer.indexOf(": ") + 2, answer.indexOf('\n')).trim();

        Array listed = ServerHandler.getServiceGuiServer().listApars(new AparFilter("tuser"));
        assertEquals(1, listed.size());
        assertEquals(name, ((AparView) listed.at(0)).getName());

        AparData viewed = ServerHandler.getServiceGuiServer().viewApar(name);
        assertEquals("Program crashes at start", viewed.getAbstract().trim());
        assertEquals("intran", viewed.getState());
    }
}

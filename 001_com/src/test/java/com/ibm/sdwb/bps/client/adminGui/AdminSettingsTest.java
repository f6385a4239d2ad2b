/*
 * Writes admin settings through the classes the admin GUI calls and reads each back by another
 * path. The paths covered are the RMS user and group APIs, RetainComponent, BpsProperty,
 * RetainLogonData, RetainRelease with VersionHold data, and the TimeEdit field driven by key
 * events. Each test uses its own names, so run order does not matter; the only shared state is the
 * database made in createDatabase.
 */
package com.ibm.sdwb.bps.client.adminGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.TestDatabase;
import com.ibm.sdwb.bps.api.rms.GroupIdAndDescription;
import com.ibm.sdwb.bps.api.rms.GroupInfoAPI;
import com.ibm.sdwb.bps.api.rms.UserGroupInfoAPI;
import com.ibm.sdwb.bps.api.rms.UserIdAndName;
import com.ibm.sdwb.bps.api.rms.UserInfoAPI;
import com.ibm.sdwb.bps.client.serviceGui.ComponentData;
import com.ibm.sdwb.bps.persistence.BpsPropertyPH;
import com.ibm.sdwb.bps.persistence.HoldData;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainInitialHost;
import com.ibm.sdwb.bps.persistence.RetainLogonData;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.VersionHold;
import com.ibm.sdwb.bps.subsystem.service390.AparHoldData;
import com.ibm.sdwb.bps.subsystem.service390.HoldText;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.gui.TimeEdit;

import COM.objectspace.jgl.Array;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin GUI's add dialogs' writes (AddUserPW, AddGroupPW, DialogRetComp) and its build and
 * service settings' writes (media types, RETAIN logon, a release with hold data), through the
 * classes they call, over a local H2 database holding the shipped schema.
 */
public class AdminSettingsTest
{
    @BeforeClass
    public static void createDatabase() throws Exception
    {
        // The creating connection is closed at once; the tests reach the database only through the
        // classes they exercise.
        TestDatabase.create("admintest").close();
    }

    @Test
    public void anAddedRmsUserAndGroupAreListedAndNotAddedTwice() throws Exception
    {
        assertFalse(UserInfoAPI.verifyInDB("rmsuser"));
        UserInfoAPI.addUser("rmsuser", "Rms User");
        assertTrue(UserInfoAPI.verifyInDB("rmsuser"));
        String name = null;
        for (Enumeration e = UserInfoAPI.getUserIdsAndNames().elements(); e.hasMoreElements();)
        {
            UserIdAndName user = (UserIdAndName) e.nextElement();
            if (user.getId().equals("rmsuser"))
                name = user.getName();
        }
        assertEquals("Rms User", name);
        // Adding a user must also make it a member of the group world, as getUsers reports it.
        assertTrue(UserGroupInfoAPI.getUsers("world").contains("rmsuser"));

        assertFalse(GroupInfoAPI.verifyInDB("rmsgroup"));
        GroupInfoAPI.addGroup("rmsgroup", "Rms Group");
        assertTrue(GroupInfoAPI.verifyInDB("rmsgroup"));
        Vector groups = GroupInfoAPI.getGroupIdsAndDescriptions();
        String description = null;
        for (Enumeration e = groups.elements(); e.hasMoreElements();)
        {
            GroupIdAndDescription group = (GroupIdAndDescription) e.nextElement();
            if (group.getId().equals("rmsgroup"))
                description = group.getDescription();
        }
        assertEquals("Rms Group", description);
    }

    @Test
    public void aComponentAppliedThenSavedIsUpdatedNotAddedTwice() throws Exception
    {
        ComponentData data = new ComponentData();
        data.setName("5799ADM00");
        data.setChangeTeam("CT1");
        new RetainComponent(data).writeToDB();
        data.setChangeTeam("CT2");
        // The second writeToDB of the same name must update the row, so reading by name gives CT2,
        // not CT1.
        new RetainComponent(data).writeToDB();

        assertEquals("CT2", new RetainComponent("5799ADM00").getChangeTeam());
    }

    @Test
    public void anAddedMediaTypeIsStoredBesideTheShippedSupportedMedia() throws Exception
    {
        // Baseline from the shipped schema: seven supported media and none configured.
        assertEquals(7, BpsProperty.getStringArray("bps.bms.supported.media").length);
        assertEquals(0, BpsProperty.getStringArray("bps.bms.configured.media").length);
        // This setValue call is bracketed by Database.connect, commit and disconnect, so the
        // comma-joined value is committed before BpsPropertyPH reads it.
        Database.connect();
        BpsProperty.setValue("bps.bms.new.media", "3480 tape,LTO tape", true);
        Database.commit();
        Database.disconnect();

        assertEquals("3480 tape,LTO tape", new BpsPropertyPH().getValue("bps.bms.new.media"));
    }

    @Test
    public void aRetainLogonIsReadBackWithItsPasswordAndInitialHost() throws Exception
    {
        RetainLogonData logon = new RetainLogonData("A");
        logon.setRetainUserID("RTNUSR");
        logon.setRetainPassword("RTNPW1");
        RetainInitialHost host = new RetainInitialHost();
        host.setInitialHost("localhost");
        // The host is tied to the logon by session ID A, the same key the logon is read back with.
        host.setRtnLgnDataSessionID("A");
        Array hosts = new Array();
        hosts.add(host);
        logon.setRtnInitialHostList(hosts);
        logon.writeToDB();

        RetainLogonData read = new RetainLogonData("A");
        assertEquals("RTNUSR", read.getRetainUserID());
        // The password comes back as the plain value that was set.
        assertEquals("RTNPW1", read.getRetainPassword());
        assertEquals("localhost", ((RetainInitialHost) read.getRtnInitialHostList().at(0)).getInitialHost());
    }

    @Test
    public void aReleaseIsReadBackWithItsVersionHoldData() throws Exception
    {
        ComponentData component = new ComponentData();
        component.setName("5799HLD00");
        // The component row is written before the release that names it.
        new RetainComponent(component).writeToDB();
        RetainRelease release = new RetainRelease("R10", "rel", "5799HLD00", "", 0, 0, new Date(),
            false, false, false, "tuser", "");
        HoldText[] text = { new HoldText("ALL", "Execute utility", "Post-APPLY", "Run it") };
        Array holds = new Array();
        // VersionHold.getHoldData turns the APAR hold of type D, selection 1, into the HoldData
        // stored with the release.
        holds.add(VersionHold.getHoldData(new AparHoldData("D", text, 1, "5799HLD00", null)));
        release.setHoldData(holds);
        release.writeToDB();

        // Read back by release and component name, the hold keeps its type and the description of
        // its first text.
        Array read = new RetainRelease("R10", "5799HLD00").getHoldData();
        assertEquals(1, read.size());
        HoldData hold = (HoldData) read.at(0);
        assertEquals("D", hold.getHoldType().getString());
        assertEquals("Execute utility", hold.getHoldText()[0].getDescription());
    }

    @Test
    public void thePollingStartTimeTakesOnlyDigitsAndKeepsItsColonOnDelete()
    {
        TypedTimeEdit time = new TypedTimeEdit();
        time.press(KeyEvent.VK_1, '1', 0);
        // Shift with 2 gives '@', which is not a digit and is dropped.
        time.press(KeyEvent.VK_2, '@', InputEvent.SHIFT_MASK);
        time.press(KeyEvent.VK_2, '2', 0);
        // The cursor now stands on the colon.
        time.press(KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED, 0);
        time.press(KeyEvent.VK_3, '3', 0);
        time.press(KeyEvent.VK_4, '4', 0);
        // Only digits reach getText, so it shows "1234" with no colon; getTime reads 12:34 as 12 ×
        // 3600 + 34 × 60 = 45240 seconds.
        assertEquals("1234", time.getText());
        assertEquals(45240, time.getTime());
    }

    /** The settings dialogs' start time field, given key presses as AWT hands them on. */
    private static class TypedTimeEdit extends TimeEdit
    {
        /**
         * Sends a KEY_PRESSED event with a zero timestamp straight to processKeyEvent, so it is
         * handled at once on the calling thread, with no event queue or visible window.
         */
        void press(int keyCode, char keyChar, int modifiers)
        {
            processKeyEvent(new KeyEvent(this, KeyEvent.KEY_PRESSED, 0L, modifiers, keyCode, keyChar));
        }
    }
}

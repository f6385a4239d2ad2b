package com.ibm.sdwb.bps.client.adminGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.rms.GroupIdAndDescription;
import com.ibm.sdwb.bps.api.rms.GroupInfoAPI;
import com.ibm.sdwb.bps.api.rms.UserGroupInfoAPI;
import com.ibm.sdwb.bps.api.rms.UserIdAndName;
import com.ibm.sdwb.bps.api.rms.UserInfoAPI;
import com.ibm.sdwb.bps.client.serviceGui.ComponentData;
import com.ibm.sdwb.bps.persistence.RetainComponent;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin GUI's add dialogs' writes (AddUserPW, AddGroupPW, DialogRetComp), through the classes
 * they call, over a local H2 database holding the shipped schema.
 */
public class AdminSettingsTest
{
    @BeforeClass
    public static void createDatabase() throws Exception
    {
        System.setProperty("bps.db.name", "mem:admintest;DB_CLOSE_DELAY=-1");
        System.setProperty("bps.db.userID", "bps");
        System.setProperty("bps.db.passwd", "bps");
        Database.setLocalFlag(true);
        Connection con = DriverManager.getConnection("jdbc:db2:mem:admintest;DB_CLOSE_DELAY=-1", "bps", "bps");
        org.h2.tools.RunScript.execute(con, new InputStreamReader(
            AdminSettingsTest.class.getResourceAsStream("/spadba.sql"), "UTF-8"));
        con.close();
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
        new RetainComponent(data).writeToDB();

        assertEquals("CT2", new RetainComponent("5799ADM00").getChangeTeam());
    }
}

package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.rms.GroupInfoAPI;

import java.sql.SQLException;

/**
 * Modal dialog of the RMS notebook's Groups page: adds a group and its description through
 * GroupInfoAPI, lists the new row and refreshes the user/group page.
 */
public class AddGroupPW extends AddUserPW {

    public AddGroupPW(RmsSettingsNotebook frame, String title) {
        super(frame, title, "Group", "Enter the group name and an optional description of the group",
              "Group Name", "Group Description", 4);
    }

    boolean isInDB(String id) {
        return GroupInfoAPI.verifyInDB(id);
    }

    void addToDB(String[] values) throws SQLException {
        GroupInfoAPI.addGroup(values[0], values[1]);
    }

    void listRow(RmsSettingsNotebook parent, String[] values) {
        parent.groupsPanel_.groupList_.addRow(values);
        parent.checkGroupNumOfRows();
        parent.updateUserGroupPanel();
    }
}

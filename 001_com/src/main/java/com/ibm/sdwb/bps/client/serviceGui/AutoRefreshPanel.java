/*
 * Holds one checkbox, inside the user information dialog, that controls auto refresh of the APAR
 * panel. The constructor sets the box from the user's stored preference. itemStateChanged undoes
 * any click by a user without service authority and shows why. setFlags later writes the box state
 * into the user's preference and records whether anything changed.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

public class AutoRefreshPanel extends Panel implements JCItemListener
{

    Frame grandParent_;
    DialogUserInformation parent_;
    JCCheckboxGroup refreshGroup_;
    JCCheckbox apar_;

    private boolean isDataChanged_ = false;

    public AutoRefreshPanel(Frame grandParent, Dialog parent)
    {
        grandParent_ = grandParent;
        // The dialog must be a DialogUserInformation; any other Dialog throws a ClassCastException
        // here.
        parent_ = (DialogUserInformation) parent;

        BpsUserData user = parent_.getUser();

        setSize(175, 159);
        refreshGroup_ = new JCCheckboxGroup("Set up Auto Refresh");
        refreshGroup_.setRadioBehavior(false);

        apar_ = new JCCheckbox("APAR Panel");
        apar_.addItemListener(this);

        refreshGroup_.add(apar_);

        // The box is checked only when preferences are initialised and the flag is set; inside
        // this branch the ternary always yields 1.
        if (user.getInitUserPref()
            && user.getUserPreference().isAparAutoRefresh())
            apar_.setState((user.getUserPreference().isAparAutoRefresh()) ? 1
                : 0);
        else
            apar_.setState(0);

        add(refreshGroup_);
    }

    public void itemStateChanged(JCItemEvent ev)
    {
        BpsUserData user = parent_.getUser();

        if (ev.getSource() == apar_)
            if (!user.isServiceUser())
            {
                StringBuffer msg = new StringBuffer();
                msg.append("To set auto refresh on APARs Window the userID must");
                msg.append("\nhave a valid accesslist entry or have service");
                msg.append("\nadmin authority. Please contact the BPS ");
                msg.append("\nAdministrator.");

                MessageBox.showMessage(grandParent_, "Setting Denied",
                    1, 13, msg.toString());

                // undo the change the user is not allowed to make
                if (apar_.getState() == 0)
                    apar_.setState(1);
                else
                    apar_.setState(0);
            }
    }

    /**
     * With no preference object, one is created only if the box is checked, so an unchecked box
     * leaves the user untouched. An existing preference is rewritten only when it differs from the
     * box. Once set, isDataChanged_ stays true.
     */
    public void setFlags()
    {
        BpsUserData user = parent_.getUser();

        if (user.getUserPreference() == null)
        {
            if (apar_.getState() == 1)
            {
                user.setupUserPreference();
                user.getUserPreference().setAparAutoRefreshFlag(true);
                parent_.setUser(user);
                isDataChanged_ = true;
            }
        }
        else
            if (user.getUserPreference().isAparAutoRefresh()
                == (apar_.getState() == 1)) {
                	return;
        	}
        	else
        	{
	            user.getUserPreference().setAparAutoRefreshFlag(
	                (apar_.getState() == 1) ? true : false);
	            parent_.setUser(user);
	            isDataChanged_ = true;
			}
    }

    public boolean isDataChanged() {
    	return isDataChanged_;
    }

    /**
     * Returns 1 when checked and 0 when not, the two states this panel sets.
     */
    public int getAparAutoRfshState() {
		return apar_.getState();
    }
}

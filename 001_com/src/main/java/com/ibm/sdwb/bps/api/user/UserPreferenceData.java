package com.ibm.sdwb.bps.api.user;

import com.ibm.sdwb.bps.client.serviceGui.AparFilter;
import com.ibm.sdwb.bps.client.serviceGui.DefectFilter;
import com.ibm.sdwb.bps.client.serviceGui.WindowType;
import com.ibm.sdwb.bps.util.EnumBase;

import java.io.Serializable;

/**
 * The class <code>UserPreferenceData</code> represents the information needed by the BPS Client.
 */
public class UserPreferenceData implements Serializable
{
    private String userID_;
    private boolean init_window_;
    private boolean[] windows_;
    private int color_;
    private boolean init_aparFilter_;
    private boolean init_defFilter_;
    private AparFilter aparFilter_;
    private DefectFilter defectFilter_;
    private boolean aparAutoRefreshFlag_;
    
    
    /**
     * This is the constructor with the user id parameter. 
     */
    public UserPreferenceData(String userID)
    {
        userID_ = userID;
        init_window_ = false;
        windows_ = null;
		color_ = 0;
        init_aparFilter_ = false;
        init_defFilter_ = false;
        aparFilter_ = null;
        defectFilter_ = null;
        aparAutoRefreshFlag_ = false;
    }

    
    /**
     * Returns the string representation of this object.
     *
     * @return  a string representation of this object.
     */
    public String toString()
    {
        String windows = "";

        if (windows_ != null)
        {
            for (int i=0; i<WindowType.getNumberOfWindows(); i++)
                if (windows_[i])
                    windows = windows + EnumBase.getString(i, "WindowType");
        }
        else
            windows = windows + "apar window";

        return "Default Windows Initialized[" + init_window_ + "]\n" +
               " Default Windows[" + windows + "]\n" +
               " Default Apar Filter Initialized[" + init_aparFilter_ + "]\n" +
               " Default Apar Filter[" + aparFilter_ + "]\n" +
               " Default Defect Filter Initialized[" + init_defFilter_ + "]\n" +
               " Default Defect Filter[" + defectFilter_ + "]\n" +
               " Color Scheme[" + color_ + "]\n" +
               " Default Apar Refresh[" + aparAutoRefreshFlag_ + "]";
               
    }


	/**
	 * Returns the user identifier.
	 *
	 * @return user id
	 */
	public String getUserID()
	{
		return userID_;
	}


	/**
	 * Returns the user's initial window status.
	 *
	 * @return whether user selected their preferred initial window or not
	 */
	public boolean initWindow()
	{
		return init_window_;
	}


	/**
	 * Returns the user's initial windows.
	 *
	 * @return the client's preferred initial windows
	 */
	public boolean[] getWindows()
	{
		return windows_;
	}


	/**
	 * Returns the user's initial apar filter status.
	 *
	 * @return whether user selected their preferred initial apar filter or not
	 */
	public boolean initAparFilter()
	{
		return init_aparFilter_;
	}


	/**
	 * Returns the user's initial apar filter condition.
	 *
	 * @return the preferred initial apar filter condition.
	 */
	public AparFilter getAparFilter()
	{
		return aparFilter_;
	}


	/**
	 * Returns the user's initial defect filter status.
	 *
	 * @return whether user selected their preferred initial defect filter or not
	 */
	public boolean initDefFilter()
	{
		return init_defFilter_;
	}


	/**
	 * Returns the user's initial defect filter condition.
	 *
	 * @return the preferred initial defect filter condition.
	 */
	public DefectFilter getDefFilter()
	{
		return defectFilter_;
	}


	/**
	 * Returns the user's color scheme preference information.
	 *
	 * @return color scheme preference
	 */
	public int getColor()
	{
		return color_;
	}


	/**
	 * Sets the user identifier.
	 *
	 * @param   userID   user id for identification
	 */
	public void setUserID(String userID)
	{
		userID_ = userID;
	}


	/**
	 * Sets whether user selected their preferred initial window or not.
	 *
	 * @param   init_window   user's initial window status
	 */
	public void setInitWindow(boolean init_window)
	{
		init_window_ = init_window;
	}


	/**
	 * Sets the client's preferred initial windows.
	 *
	 * @param   windows   preferred initial windows
	 */
	public void setWindows(boolean[] windows)
	{
		if (windows != null)
		{
			if (windows_ == null)
				windows_ = new boolean[WindowType.getNumberOfWindows()];
			for (int i=0; i<WindowType.getNumberOfWindows(); i++)
				windows_[i] = windows[i];
		}
		else
			windows_ = null;
	}


	/**
	 * Sets whether user selected their preferred initial apar filter or not.
	 *
	 * @param   init_aparFilter   user's initial apar filter status
	 */
	public void setInitAparFilter(boolean init_aparFilter)
	{
		init_aparFilter_ = init_aparFilter;
	}


	/**
	 * Sets the user's initial apar filter condition.
	 *
	 * @param   aparFilter   user's preferred initial apar filter condition
	 */
	public void setAparFilter(AparFilter aparFilter)
	{
		aparFilter_ = aparFilter;
	}


	/**
	 * Sets whether user selected their preferred initial defect filter or not.
	 *
	 * @param   init_defFilter   user's initial defect filter status
	 */
	public void setInitDefFilter(boolean init_defFilter)
	{
		init_defFilter_ = init_defFilter;
	}


	/**
	 * Sets the user's initial defect filter condition.
	 *
	 * @param   defectFilter   user's preferred initial defect filter condition
	 */
	public void setDefFilter(DefectFilter defectFilter)
	{
		defectFilter_ = defectFilter;
	}


	/**
	 * Sets the user's preferred color scheme.
	 *
	 * @param   color   user's preferred color
	 */
	public void setColor(int color)
	{
		color_ = color;
	}


    /**
     * Creates the window selection array if it does not exist yet.
     */
    public void setupWindows()
    {
        if (windows_ == null)
            windows_ = new boolean[WindowType.getNumberOfWindows()];
    }


    /**
     * Initializes the APAR filter.
     */
    public void setupAparFilter()
    {
        if (aparFilter_ == null)
            aparFilter_ = new AparFilter(getUserID());
    }


    /**
     * Initializes the defect filter.
     */
    public void setupDefectFilter()
    {
        if (defectFilter_ == null)
            defectFilter_ = new DefectFilter(getUserID());
    }
    
    
	/**
	 * Returns true if Apar Autorefresh is turned on, false otherwise.
	 *
	 * @return whether the user likes to refresh Apar window or not
	 */
	public boolean isAparAutoRefresh()
	{
		return aparAutoRefreshFlag_;
	}
	
	
	/**
	 * Sets Apar Autorefresh flag
	 */
	public void setAparAutoRefreshFlag(boolean val)
	{
		aparAutoRefreshFlag_ = val;
	}
}

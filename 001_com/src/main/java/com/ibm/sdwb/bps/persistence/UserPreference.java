package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.user.UserPreferenceData;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.client.serviceGui.WindowType;
import com.ibm.sdwb.bps.util.EnumBase;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Only the setters for user ID, window flag, window array and the two filter init flags mark the
 * object updated; color, filter and auto-refresh changes do not.
 */
public class UserPreference extends Persistence implements Serializable {

  // The ID of the user who owns these preferences
  private String userID_;
  // These correspond to the UserPreference
  // table in the database
  private boolean init_window_;
  /**
   * Null means no stored window preference; otherwise there is one entry per WindowType window.
   */
  private boolean[] windows_;  // Length == number of windows
  private int color_;
  private boolean init_aparFilter_;
  private boolean init_defFilter_;
  private AparFilterP aparFilterP_;
  private DefectFilterP defectFilterP_;
  private boolean aparAutoRefreshFlag_;


  // Note that each array of window booleans should be
  // n elts, where n == the number of windows displayed
  // on a user's desktop.


  /**
   * Create a new, empty UserPreference object.  A userID
   * must be set to this object before it can be used.
   */
  public UserPreference() {
    super(new UserPreferencePH());

    userID_                  = "";
    init_window_             = false;
    windows_                 = null;
    color_                   = 0;
    init_aparFilter_         = false;
    init_defFilter_          = false;
    aparFilterP_             = null;
    defectFilterP_           = null;
    aparAutoRefreshFlag_     = false;  // default

    ((UserPreferencePH)ph_).setContainer(this);
  }


  /**
   * Create a new UserPreference object that contains
   * the information found in the given UserPreferenceData
   * object.
   */
  public UserPreference(UserPreferenceData up) {
    super(new UserPreferencePH());
    setUserID(up.getUserID());

    // Window preferences
    setInitWindow(up.initWindow());
    // When initWindow is false, the window array carried by the data object is discarded.
    if (!init_window_) {
      windows_ = null;
    } else {
      setupWindows();
      setWindows(up.getWindows());
    }

    setColor(up.getColor());
    // Apar Filter preferences
    setInitAparFilter(up.initAparFilter());
    // Defect Filter preferences
    setInitDefFilter(up.initDefFilter());
    setAparAutoRefreshFlag(up.isAparAutoRefresh());
    if (!init_aparFilter_){
      aparFilterP_ = null;
    } else {
      aparFilterP_ = new AparFilterP(up.getAparFilter());
    }
    // Defect Filter preferences
    if (!init_defFilter_){
      defectFilterP_ = null;
    } else {
      defectFilterP_ = new DefectFilterP(up.getDefFilter());
    }

    ((UserPreferencePH)ph_).setContainer(this);
  }


  /**
   * Create a new UserPreference object that contains
   * the information corresponding to the given user.
   * This constructor will query the database to get
   * preferences for the userID specified.
   */
  public UserPreference(String userID) throws SQLException {
    // this() binds the handler to this object first, so readFromDB reads the row for userID_.
    // Assigning the field directly leaves the updated flag untouched.
    this();  // Create default UserPreferences object
    userID_ = userID;
    readFromDB();  // Get preferences corresponding to the user
  }


  /**
   * Create a copy of the given UserPreference object
   */
  public UserPreference(UserPreference other) {
    this();
    copy(other);
  }


  /**
   * Make a copy of this UserPreferences object
   */
  public synchronized Object clone() {
    return new UserPreference(this);
  }


  /**
   * Transfer the information found in the given UserPreference
   * object to this object.
   */
  protected synchronized void copy(UserPreference other) {
    super.copy(other);
    userID_ = other.getUserID();

    // Window preferences
    init_window_ = other.initWindow();
    setupWindows();
    setWindows(other.getWindows());

    color_ = other.getColor();
    // Apar Filter preferences
    init_aparFilter_ = other.initAparFilter();
    // Defect Filter preferences
    init_defFilter_ = other.initDefFilter();


    // Each getter below loads lazily when the other object's filter is null, so copying can query
    // the database for the other user and throw Error. The filter objects are shared by reference,
    // not duplicated.
    setupAparFilter();
    setAparFilter(other.getAparFilter());
    setupDefectFilter();
    setDefFilter(other.getDefFilter());

    setAparAutoRefreshFlag(other.isAparAutoRefresh());
  }


  /** 
   * Create a UserPreferenceData object that contains
   * the information found in this UserPreference object.
   */
  public UserPreferenceData toUserPreferenceData() {

    UserPreferenceData upd = new UserPreferenceData(getUserID());

    // Window preferences
    upd.setInitWindow(init_window_);
    upd.setWindows(windows_);

    upd.setColor(color_);
    // Apar Filter preferences
    upd.setInitAparFilter(init_aparFilter_);
    // Defect Filter preferences
    upd.setInitDefFilter(init_defFilter_);
    upd.setAparAutoRefreshFlag(aparAutoRefreshFlag_);

    // Fields are read directly rather than through the getters, so a null filter maps to null
    // without triggering a database load.
    if (defectFilterP_ == null){
      upd.setDefFilter(null);
    } else {
      upd.setDefFilter(defectFilterP_.toDefectFilter());
    }

    if (aparFilterP_ == null){
      upd.setAparFilter(null);
    } else {
      upd.setAparFilter(aparFilterP_.toAparFilter());
    }

    return upd;
  }


  public String toString() {
    // Print out the string names of the windows
    // that are associated with this user
    String winString = "";
    // A null array prints as the text "apar window". Window names are concatenated without
    // separators.
    if (windows_ != null) {
      for (int i = 0; i < WindowType.getNumberOfWindows(); i++){
	if (windows_[i]) {
	  winString += EnumBase.getString(i, "WindowType");
	}
      }
    } else {
      winString += "apar window";
    }

    StringBuffer s = new StringBuffer();

    s.append("Default Windows Initialized[").append(init_window_); 
    s.append("]\n Default Windows[").append(winString);
    s.append("]\n Default Apar Filter Initialized[").append(init_aparFilter_); 
    s.append("]\n Default Apar Filter[").append(aparFilterP_);
    s.append("]\n Default Defect Filter Initialized[").append(init_defFilter_);
    s.append("]\n Default Defect Filter[").append(defectFilterP_);
    s.append("]\n Color Scheme[").append(color_);

    s.append("]\n Default Apar Auto Refresh Flag[").append(aparAutoRefreshFlag_);    

    s.append("]");

    return s.toString();
    
  }


  /**
   * Reads the UserPreference object for the given user
   * from the database, connecting first if needed.
   */
  public static UserPreference getUserPreference(String bpsUserID) 
  throws SQLException {
    // Connects, commits, rolls back and disconnects only when this call opened the connection, so
    // a caller's open transaction is left for the caller to finish.
    boolean iConnected = false;
    if (!Database.isConnected()) {
      Database.connect();
      iConnected = true;
    }
    // Replaced by the query result, which is null when the user has no row.
    UserPreference up = new UserPreference();
    try {
      up = UserPreferencePH.getUserPreference(bpsUserID);
      if (iConnected) Database.commit();
    } catch (SQLException e) {
      if (iConnected) Database.rollback(false);
      throw e;
    } finally {
      if (iConnected) Database.disconnect();
    }
    return up;
  }


  public String getUserID() {
    return userID_;
  }


  public boolean initWindow(){
    return init_window_;
  }


  public boolean[] getWindows() {
    return windows_;
  }


  public boolean initAparFilter(){
    return init_aparFilter_;
  }


  public AparFilterP getAparFilter() {
    checkAparFilterObject();
    return aparFilterP_;
  }


  public boolean initDefFilter(){
    return init_defFilter_;
  }


  public DefectFilterP getDefFilter(){
    checkDefFilterObject();
    return defectFilterP_;
  }


  public int getColor(){
    return color_;
  }

  
  public void setUserID(String userID) {
    userID_ = userID;
    iHaveBeenUpdated_ = true;
  }


  public void setInitWindow(boolean init_window) {
    init_window_ = init_window;
    iHaveBeenUpdated_ = true;
  }


  /**
   * Copies exactly WindowType.getNumberOfWindows() entries and reuses the current array when there
   * is one. A shorter input throws ArrayIndexOutOfBoundsException, and null clears the window
   * preference.
   */
  public void setWindows(boolean[] windows) {
    if (windows != null){
      if (windows_ == null){
        windows_ = new boolean[WindowType.getNumberOfWindows()];
      }
      for (int i = 0; i < WindowType.getNumberOfWindows(); i++){
        windows_[i] = windows[i];
      }
    } else {
      windows_ = null;
    }
    iHaveBeenUpdated_ = true;
  }


  public void setInitAparFilter(boolean init_aparFilter) {
    init_aparFilter_ = init_aparFilter;
    iHaveBeenUpdated_ = true;
  }


  public void setAparFilter(AparFilterP aparFilterP){
    aparFilterP_ = aparFilterP;
  }


  public void setInitDefFilter(boolean init_defFilter){
    init_defFilter_ = init_defFilter;
    iHaveBeenUpdated_ = true;
  }


  public void setDefFilter(DefectFilterP defectFilterP){
    defectFilterP_ = defectFilterP;
    GeneralUtil.println("setDefFilter done");
  }


  public void setColor(int color) {
    color_ = color;
  }


  public void setupWindows(){
    if (windows_ == null){
      windows_ = new boolean[WindowType.getNumberOfWindows()];
    }
  }


  public void setupAparFilter(){
    if (aparFilterP_ == null){
      aparFilterP_ = new AparFilterP();
    }
  }


  public void setupDefectFilter(){
    if (defectFilterP_ == null){
      defectFilterP_ = new DefectFilterP();
    }
  }


  /**
   * A null filter is loaded from the database for userID_. A filter type other than -1 marks the
   * APAR filter as initialized, and -1 leaves the flag as it was. SQLException becomes an Error
   * because the getters declare no checked exception.
   */
  private void checkAparFilterObject(){
    if (aparFilterP_ == null){
      try {
        aparFilterP_ = new AparFilterP(userID_);
        if (aparFilterP_.getFilterType() != -1) {
          init_aparFilter_ = true;
        }
     } catch (SQLException e){
       e.printStackTrace();
       throw new Error("Default AparFilter for" + userID_ + "]" + "does not exist");
     }
    }
  }


  /**
   * Same lazy load as checkAparFilterObject, for the defect filter.
   */
  private void checkDefFilterObject() {
    if (defectFilterP_ == null) {
      try {
        defectFilterP_ = new DefectFilterP(userID_);
        if (defectFilterP_.getFilterType() != -1) {
          init_defFilter_ = true;
        }
      } catch (SQLException e) {
        e.printStackTrace();
        throw new Error("Default DefectFilter for" + userID_ + "]" + "does not exist"); 
      }
    }
  }

 /**
  * Determine if Apar Panel should auto refresh. 
  * autorefresh should be set to true/false
  * @return Auto refresh flag
  */
public boolean isAparAutoRefresh(){
  return aparAutoRefreshFlag_;
} 

public void setAparAutoRefreshFlag(boolean val){
  aparAutoRefreshFlag_ = val;
}
}

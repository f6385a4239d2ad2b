package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.EnumBase;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
* InfoLabels class is an Enumeration Class which defines labels for information
* that we may wish to list from the PrivateRequestMakerListener.
*/
public class InfoLabels extends EnumBase
{
  /** Request type of request, put_request, get_request, etc. */
  public static final int    REQUEST                = 1;
  /** Platform to be used for the request */
  public static final int    PLATFORM               = 2;
  /** List of available machines and their Status' */
  public static final int    MACHINE_STATUS         = 3;
  /** Number of times to retry in case of failures at the component level */
  public static final int    NUM_RETRIES            = 4;
  /** Amount of time to wait before retrying */
  public static final int    SECONDS_BETWEEN_RETRIES= 5;
  /** Command Qualifier to be used for authentication */
  public static final int    COMMAND_QUALIFIER      = 6;
  /** User group to be used for DCE authentication */
  public static final int    GROUP                  = 7;
  /** Name of file containing DCE login executable on different platforms */
  public static final int    DCE_LOGIN_EXECUTABLE   = 8;
  /** Non-Zero time in seconds which indicates an alarm has
      timeout on a request waiting for results.
      This indicates an incomplete request possibly caused by network failure */
  public static final int    RESULTS_ALARM_TIME    = 9;
  /** Command to execute perl to access SPA and BPS DB2 */
  public static final int    PERL_COMMAND           = 10;
  /** Options to be used when running perl */
  public static final int    PERL_OPTIONS           = 11;
  /** Command to get the pid_data file from an AIX RMS */
  public static final int    PID_DATA_COMMAND       = 12;
  /** Hostname:FullPathName of the system call script */
  public static final int    SYSTEM_CALL_SCRIPT     = 13;
  /** Base environment file */
  public static final int    BASE_ENV_FILE          = 14;
  /** Base environment creation */
  public static final int    BASE_ENV_CREATION     = 15;
  /** Hostname:FullPathName of directory to keep keytab files */
  public static final int    KEYTAB_DIRECTORY      = 16;
  /** Used to edit the rgy_edit data file that is unique to each BAE */
  public static final int    RGY_EDIT               = 17;
  /** Environment description file containing
      definitive locations of compilers and
      libraries for each request at build  */
  public static final int    CODE_LIBRARY_LOCATION  = 18;
  /** Command to get the level_member_file from an AIX RMS */
  public static final int    LEVEL_MEMBER_COMMAND   = 19;
  /** Hostname:FullPathName of the NT system call script */
  public static final int    NT_SYSTEM_CALL_SCRIPT  = 20;
  /** Hostname:FullPathName of the BPS NT kill script */
  public static final int    BPS_NT_KILL_SCRIPT     = 21;
  /** Command to list the top level task processes on an NT system */
  public static final int    TLIST_COMMAND          = 22;
  /** Command to kill a process on NT systems */
  public static final int    KILL_COMMAND           = 23;
  /** Systemroot directory for windows */
  public static final int    SYSTEM_ROOT            = 24;
  /** The directory where perl is installed. */
  public static final int    PERL_INSTALL_DIRECTORY = 25;

  /**
   * Every EnumBase call passes this name, so pairs and lookups stay within the InfoLabels
   * enumeration. The values 1 to 25 must stay unique under it.
   */
  private static final String name_                = "InfoLabels";

  /**
   * Each int is registered with its lowercase label once, at class load. A new constant needs its
   * own addValuePair line here, or getString and getInt have no label to find for it.
   */
  static 
  {
    // The labels are the lowercase form of the constant names, e.g. SECONDS_BETWEEN_RETRIES maps
    // to "seconds_between_retries".
    EnumBase.addValuePair(REQUEST, "request",
                          name_);
    EnumBase.addValuePair(PLATFORM, "platform",
                          name_);
    EnumBase.addValuePair(MACHINE_STATUS, "machine_status",
                          name_);
    EnumBase.addValuePair(NUM_RETRIES, "num_retries",
                          name_);
    EnumBase.addValuePair(SECONDS_BETWEEN_RETRIES, 
                          "seconds_between_retries",
                          name_);
    EnumBase.addValuePair(COMMAND_QUALIFIER, "command_qualifier", name_);
    EnumBase.addValuePair(GROUP, "group", name_);
    EnumBase.addValuePair(DCE_LOGIN_EXECUTABLE, "dce_login_executable",
                          name_);
    EnumBase.addValuePair(RESULTS_ALARM_TIME, "results_alarm_time", name_);
    EnumBase.addValuePair(PERL_COMMAND, "perl_command", name_);
    EnumBase.addValuePair(PERL_OPTIONS, "perl_options", name_);
    EnumBase.addValuePair(PID_DATA_COMMAND, "pid_data_command", name_);
    EnumBase.addValuePair(SYSTEM_CALL_SCRIPT, "system_call_script", name_);
    EnumBase.addValuePair(BASE_ENV_FILE, "base_env_file", name_);
    EnumBase.addValuePair(BASE_ENV_CREATION, "base_env_creation", name_);
    EnumBase.addValuePair(KEYTAB_DIRECTORY, "keytab_directory", name_);
    EnumBase.addValuePair(RGY_EDIT, "rgy_edit", name_);
    EnumBase.addValuePair(CODE_LIBRARY_LOCATION, 
                          "code_library_location", name_);
    EnumBase.addValuePair(LEVEL_MEMBER_COMMAND, "level_member_command", name_);
    EnumBase.addValuePair(NT_SYSTEM_CALL_SCRIPT, "nt_system_call_script", name_);
    EnumBase.addValuePair(BPS_NT_KILL_SCRIPT, "bps_nt_kill_script", name_);
    EnumBase.addValuePair(TLIST_COMMAND, "tlist_command", name_);
    EnumBase.addValuePair(KILL_COMMAND, "kill_command", name_);
    EnumBase.addValuePair(SYSTEM_ROOT, "system_root", name_);
    EnumBase.addValuePair(PERL_INSTALL_DIRECTORY, "perl_install_directory", name_);
  }

  /** Empty InfoLabels constructor. */
  public InfoLabels()
  {
    // A new object always starts as REQUEST.
    super.setInt(REQUEST, name_);
  }

  /** InfoLabels constructor from an int value. */
  public InfoLabels(int form)
  {
    // this() sets REQUEST first, and the given value then replaces it.
    this();
    super.setInt(form, name_);
  }

  /** InfoLabels constructor from a string label. */
  public InfoLabels(String form)
  {
    this();
    super.setString(form, name_);
  }

  /** InfoLabels copy constructor. */
  public InfoLabels(InfoLabels form)
  {
    this();
    // Only the int value is copied. The label comes from the shared registration.
    copy(form);
  }

  /** Copy a InfoLabels Object. */
  public synchronized void copy(InfoLabels form)
  {
    // The lock is on this object, not on form.
    super.setInt(form.getInt(), name_);
  }

  /** Clone a InfoLabels Object. */
  public Object clone()
  {
    // Clone goes through the copy constructor, not Object.clone.
    return (new InfoLabels(this));
  }

  /** Returns all int values of the InfoLabels labels. */
  static public Enumeration getAllInts()
  {
    return EnumBase.getAllInts(name_);
  }

  /** Returns all string values of the InfoLabels labels. */
  static public Enumeration getAllStrings()
  {
    return EnumBase.getAllStrings(name_);
  }

  /** Returns the int value of the given InfoLabels label. */
  static public int getInt(String form)
    throws NoSuchElementException
  {
    // These static lookups translate between label and int without creating an object.
    return EnumBase.getInt(form, name_);
  }

  /** Returns the string value of this InfoLabels label. */
  public String getString()
    throws NoSuchElementException
  {
    return super.getString(name_);
  }

  /** Returns the string value of the given InfoLabels int value. */
  static public String getString(int form)
    throws NoSuchElementException
  {
    return EnumBase.getString(form, name_);
  }

  /** Set an object of the InfoLabels type to a given int value. */
  public void setInt(int form)
  {
    super.setInt(form, name_);
  }

  /** Set an object of the InfoLabels type to a given String value. */
  public void setString(String form)
  {
    super.setString(form, name_);
  }

  /** Returns a string representation of an InfoLabels object. */
  public String toString()
  {
    return (super.toString(name_));
  }

  /**
   * Prints the default object, so the output is the REQUEST entry.
   */
  public static void main(String[] args)
  {
    InfoLabels il = new InfoLabels();
    System.out.println(il.toString());
  }

}// End Class

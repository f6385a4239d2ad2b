/*
 * Names the catalog keys passed to Log.createEntry and to the LogEntryCatalog(int) constructor,
 * where each one is used as the database key of a template row. The values are grouped by range
 * under the comments below: 1000s for information, 2000s for warnings and 3000s for errors. The
 * numbers are not contiguous, so code must not compute a key by arithmetic or assume a range is
 * full. LogEntryCatalog implements this interface, which puts every name in scope there without
 * qualification.
 */
package com.ibm.sdwb.bps.util;

public interface LogEntryCatalogNumbers
{
  //Catalog Numbers for Information
  public static final int RETAIN_SURVEY_ENCOUNTERED_INFO_1                 = 1000;  
  /**
   * Information keys run from 1000 through 1009 with no gaps.
   */
  public static final int EMS_CLIENT_REPLACED_INFO_1                       = 1001;
  public static final int NO_APAR_RECORDS_FOUND_INFO_4                     = 1002;
  public static final int ENS_ACTION_INFO_2                                = 1003;
  public static final int UPDATE_PMR_INFO_3                                = 1004;
  public static final int BPS_VERSION_INFO_0                               = 1005;
  public static final int TRANSACTION_COUNT_INFO_3                         = 1006;
  public static final int ENS_SCRIPT_OUTPUT_INFO_4                         = 1007;
  
  public static final int PTF_POLLER_INFO_3                                = 1008;
  public static final int PTF_POLLER_NOPTFS_INFO_2                         = 1009;
  
  //Catalog Numbers for Warnings
  public static final int NO_APAR_ERROR_DESCRIPTION_WARN_1                 = 2000;
  /**
   * Warning keys run from 2000 through 2013 but skip 2005, which has no name.
   */
  public static final int RETAIN_COMP_REL_CTID_MISMATCH_WARN_7             = 2001;
  public static final int PULLING_APAR_WARN_2                              = 2002;
  public static final int THREAD_RESTARTED_WARN_2                          = 2003;
  public static final int EMS_CLIENT_FINISH_WARN_1                         = 2004;
  public static final int APAR_INCORRECT_STATE_FOR_FIX_ID_REQUEST_WARN_3   = 2006;
  public static final int EMS_RETRY_WARN_2                                 = 2007;
  public static final int EMS_CLIENT_ABANDONED_WARN_1                      = 2008;
  
  public static final int THREAD_MANAGEMENT_RESTARTED_WARN_2               = 2009;
  
  public static final int UPDATE_PMRS_WARN_1                               = 2010;
  
  public static final int PTF_POLLING_WARN_1                               = 2011;
  public static final int THREADPOOL_WARN_1                                = 2012;

  public static final int RMS_REMOVE_PROVIDER_WARN_1			   = 2013;

  // Catalog Numbers Errors
  public static final int SYSTEM_START_ERR_0                               = 3000;
  /**
   * Changing a value here points every caller at a different template row, because the value is
   * read as the row's database key.
   */
  public static final int SYSTEM_STOP_ERR_0                                = 3001;
  public static final int SUBSYSTEM_INITIALIZATION_ERR_1                   = 3002;
  public static final int SUBSYSTEM_START_ERR_1                            = 3003;
  public static final int SUBSYSTEM_STOP_ERR_1                             = 3004;
  public static final int THREAD_DEATH_ERR_2                               = 3005;
  public static final int THREAD_MANAGEMENT_DEATH_ERR_1                    = 3006;
  public static final int THREAD_MANAGEMENT_RESTART_ERR_3                  = 3007;
  /**
   * Error keys skip 3008 and 3009 between the thread-management and log entries.
   */
  public static final int LOG_CREATE_ERR_0                                 = 3010;
  /**
   * LogEntry uses this key when a caller's parameter count does not match the template. That call
   * passes the subsystem name and three strings: the template key, the expected count and the
   * received count.
   */
  public static final int LOG_ENTRY_CREATE_ERR_4                           = 3011;
  public static final int LOG_PURGE_ERR_0                                  = 3012;
  /**
   * LogEntry.main creates its test entries with this key.
   */
  public static final int OBJECT_CONSTRUCTION_ERR_1                        = 3013;
  public static final int OBJECT_EXPORT_ERR_1                              = 3014;
  public static final int PUBLISH_EVENT_ERR_2                              = 3015;
  public static final int SUBSCRIBE_EVENT_ERR_2                            = 3016;
  /**
   * The error block jumps from 3016 to 3020 here, leaving unnamed values in between.
   */
  public static final int APAR_EVENT_ERR_2                                 = 3020;
  public static final int APAR_POLLING_ERR_2                               = 3021;
  public static final int RETAIN_ACCESS_ERR_0                              = 3022;
  public static final int CMVC_ACCESS_ERR_0                                = 3023;
  public static final int DATABASE_ACCESS_ERR_0                            = 3024;
  public static final int STOP_SERVICING_FAMILY_ERR_1                      = 3025;
  public static final int RPC_SERVER_START_ERR_1                           = 3026;
  public static final int RPC_SERVER_NOTIFICATION_ERR_1                    = 3027;
  public static final int RMI_REGISTRY_ACCESS_ERR_1                        = 3028;
  public static final int EMS_CLIENT_INITIALIZATION_ERR_1                  = 3029;
  public static final int UPDATE_PMRS_ERR_1                                = 3030;
  public static final int PULL_SPECIFIC_APAR_ERR_1                         = 3031;
  public static final int FIX_ID_EVENT_ERR_3                               = 3032;  
  
  /**
   * From here on the values start new blocks of ten (3040, 3050, 3060, 3070), with unnamed gaps
   * between the blocks.
   */
  public static final int BUILD_ERR_4                                      = 3040;
  public static final int ENS_ACTION_ERR_2                                 = 3041;
  public static final int ENS_EVENT_ACTION_ERR_4                           = 3042;
  
  public static final int BPS_GENERIC_EXCEPTION_ERR_0                      = 3050;
  
  public static final int SERVICE390_RETAIN_ERR_1                           = 3060;
  public static final int SERVICE390_TIMER_ERR_0                            = 3061;
  public static final int SERVICE390_SERVER_ERR_0                           = 3062;
  public static final int SERVICE400_RETAIN_ERR_1                           = 3063;
  public static final int SERVICE400_TIMER_ERR_0                            = 3064;
  public static final int SERVICE400_SERVER_ERR_0                           = 3065;
  public static final int CAPTURE_LOG_ERR_2                                 = 3070;  
}

/*
 * Defines the numeric status codes for builds and phases with their display names, plus small
 * groups of constants for object types, user commands, log types, modes and level types. The
 * static helpers convert a build code to its name and back, convert a phase code to its name, and
 * sort a code into done or running. Some codes, such as stopped or incomplete, count as neither
 * done nor running.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class CommonParameters {


  /**
   * Single-letter markers that tell a build object from a phase object.
   */
  public static final String OBJECT_TYPE_BUILD = "B";
  public static final String OBJECT_TYPE_PHASE = "P";


  /**
   * Build status codes run from 0 to 10 in sequence, and each int is paired with a string constant
   * equal to its own name.
   */
  public static final int BUILD_NOT_STARTED = 0;
  public static final String BUILD_NOT_STARTED_STRING = "BUILD_NOT_STARTED";

  public static final int BUILD_STARTED = 1;
  public static final String BUILD_STARTED_STRING = "BUILD_STARTED";

  public static final int BUILD_RUNNING = 2;
  public static final String BUILD_RUNNING_STRING = "BUILD_RUNNING";

  public static final int BUILD_WAITING  = 3;
  public static final String BUILD_WAITING_STRING = "BUILD_WAITING";

  public static final int BUILD_PAUSED = 4;
  public static final String BUILD_PAUSED_STRING = "BUILD_PAUSED";

  public static final int BUILD_STOPPED = 5;
  public static final String BUILD_STOPPED_STRING = "BUILD_STOPPED";

  public static final int BUILD_ABORTED = 6;
  public static final String BUILD_ABORTED_STRING = "BUILD_ABORTED";

  public static final int BUILD_FAILED = 7;
  public static final String BUILD_FAILED_STRING = "BUILD_FAILED";

  public static final int BUILD_COMPLETED = 8;
  public static final String BUILD_COMPLETED_STRING = "BUILD_COMPLETED";

  public static final int BUILD_ERROR = 9;
  public static final String BUILD_ERROR_STRING = "BUILD_ERROR";

  public static final int BUILD_INCOMPLETE = 10;
  public static final String BUILD_INCOMPLETE_STRING= "BUILD_INCOMPLETE";

  /**
   * Stands apart at 99 instead of continuing at 11.
   */
  public static final int BUILD_NOT_READY = 99;
  public static final String BUILD_NOT_READY_STRING = "BUILD_NOT_READY";


  /**
   * Phase codes reuse the values 0 to 10 of the build codes, but their names carry a TASK_ prefix,
   * so for example PHASE_RUNNING maps to "TASK_RUNNING". No phase code uses 99.
   */
  public static final int PHASE_NOT_STARTED = 0;
  public static final String PHASE_NOT_STARTED_STRING = "TASK_NOT_STARTED";

  public static final int PHASE_STARTED = 1;
  public static final String PHASE_STARTED_STRING = "TASK_STARTED";

  public static final int PHASE_RUNNING = 2;
  public static final String PHASE_RUNNING_STRING = "TASK_RUNNING";

  public static final int PHASE_WAITING  = 3;
  public static final String PHASE_WAITING_STRING = "TASK_WAITING";

  public static final int PHASE_PAUSED = 4;
  public static final String PHASE_PAUSED_STRING = "TASK_PAUSED";

  public static final int PHASE_STOPPED = 5;
  public static final String PHASE_STOPPED_STRING = "TASK_STOPPED";

  public static final int PHASE_ABORTED = 6;
  public static final String PHASE_ABORTED_STRING = "TASK_ABORTED";

  public static final int PHASE_FAILED = 7;
  public static final String PHASE_FAILED_STRING = "TASK_FAILED";

  public static final int PHASE_COMPLETED = 8;
  public static final String PHASE_COMPLETED_STRING = "TASK_COMPLETED";

  public static final int PHASE_ERROR = 9;
  public static final String PHASE_ERROR_STRING = "TASK_ERROR";

  public static final int PHASE_INCOMPLETE = 10;
  public static final String PHASE_INCOMPLETE_STRING= "TASK_INCOMPLETE";

  /**
   * User commands to resume, stop or pause, numbered 0 to 2. These values overlap the status
   * codes, so the int alone does not show which set it belongs to.
   */
  public static final int USER_RESUME = 0;
  public static final int USER_STOP = 1;
  public static final int USER_PAUSE = 2;


  public static final int LOG_TYPE_GENERAL = 0;
  public static final int LOG_TYPE_ERROR = 1;
  public static final int LOG_TYPE_RESULT = 2;

  public static final String BUILD_RUN_SUCCESS = "Success";
  public static final String BUILD_RUN_FAILED = "Failed";

  /**
   * Mode names are compared as strings, so their spelling and case matter.
   */
  public static final String EDIT_MODE = "Edit";
  public static final String VIEW_MODE = "View";
  public static final String RUN_MODE = "Run";
  public static final String INSERT_MODE = "Insert";

  public static final String LEVEL_TYPE_DEVELOPMENT = "development";
  public static final String LEVEL_TYPE_INTEGRATION = "integration";
  public static final String LEVEL_TYPE_OTHER = "other";
  public static final String LEVEL_TYPE_PRODUCTION = "production";
  public static final String LEVEL_TYPE_PROTOTYPE = "prototype";

  public static final String CMVC = "CMVC95";
  public static final String TC = "TeamConnection";


  /**
   * Every member is static; an instance carries no state.
   */
  public CommonParameters() {
  }


  /**
   * Maps a build code to its name, and any int without a case, such as -1 or 11, yields "UNKNOWN".
   * For example, 4 gives "BUILD_PAUSED" and 99 gives "BUILD_NOT_READY".
   */
  public static String getBuildModeString( int buildMode ) {
    switch( buildMode ) {
      case BUILD_NOT_STARTED:
      	return BUILD_NOT_STARTED_STRING;

      case BUILD_STARTED:
      	return BUILD_STARTED_STRING;

      case BUILD_RUNNING:
      	return BUILD_RUNNING_STRING;

      case BUILD_WAITING:
      	return BUILD_WAITING_STRING;

      case BUILD_PAUSED:
      	return BUILD_PAUSED_STRING;

      case BUILD_STOPPED:
      	return BUILD_STOPPED_STRING;

      case BUILD_ABORTED:
      	return BUILD_ABORTED_STRING;

      case BUILD_FAILED:
      	return BUILD_FAILED_STRING;

      case BUILD_COMPLETED:
      	return BUILD_COMPLETED_STRING;

      case BUILD_ERROR:
      	return BUILD_ERROR_STRING;

      case BUILD_INCOMPLETE:
      	return BUILD_INCOMPLETE_STRING;

      case BUILD_NOT_READY:
      	return BUILD_NOT_READY_STRING;

      default:
      	return "UNKNOWN";
    }
  }


  /**
   * Inverse of getBuildModeString. It compares the argument case-sensitively against each name in
   * turn, so "build_paused" or "UNKNOWN" returns -1, which matches no build code. A null argument
   * throws NullPointerException at the first equals call.
   */
  public static int getBuildModeFromString( String buildModeString ) {
    if ( buildModeString.equals( BUILD_NOT_STARTED_STRING ) )
      return BUILD_NOT_STARTED;
    else if ( buildModeString.equals( BUILD_STARTED_STRING ) )
      return BUILD_STARTED;
    else if ( buildModeString.equals( BUILD_RUNNING_STRING ) )
      return BUILD_RUNNING;
    else if ( buildModeString.equals( BUILD_WAITING_STRING ) )
      return BUILD_WAITING;
    else if ( buildModeString.equals( BUILD_PAUSED_STRING ) )
      return BUILD_PAUSED;
    else if ( buildModeString.equals( BUILD_STOPPED_STRING ) )
      return BUILD_STOPPED;
    else if ( buildModeString.equals( BUILD_ABORTED_STRING ) )
      return BUILD_ABORTED;
    else if ( buildModeString.equals( BUILD_FAILED_STRING ) )
      return BUILD_FAILED;
    else if ( buildModeString.equals( BUILD_COMPLETED_STRING ) )
      return BUILD_COMPLETED;
    else if ( buildModeString.equals( BUILD_ERROR_STRING ) )
      return BUILD_ERROR;
    else if ( buildModeString.equals( BUILD_INCOMPLETE_STRING ) )
      return BUILD_INCOMPLETE;
    else if ( buildModeString.equals( BUILD_NOT_READY_STRING ) )
      return BUILD_NOT_READY;
    else
      return -1;
  }


  /**
   * Done means aborted, failed, completed or error, which are codes 6 to 9. Stopped (5),
   * incomplete (10) and not ready (99) do not count as done.
   */
  public static boolean isBuildDone( int buildMode ) {
    if( ( buildMode == BUILD_ABORTED ) ||
        ( buildMode == BUILD_FAILED ) ||
        ( buildMode == BUILD_COMPLETED ) ||
        ( buildMode == BUILD_ERROR ) )
      return true;
    else
      return false;
  }


  /**
   * Running covers started, running, waiting and paused, which are codes 1 to 4, so a paused build
   * still counts as running. Not started (0) and stopped (5) are neither running nor done.
   */
  public static boolean isBuildRunning( int buildMode ) {
    if( ( buildMode == BUILD_STARTED ) ||
        ( buildMode == BUILD_RUNNING ) ||
        ( buildMode == BUILD_WAITING ) ||
        ( buildMode == BUILD_PAUSED ) )
      return true;
    else
      return false;
  }


  /**
   * Works like getBuildModeString but returns the TASK_ names. There is no case for 99, so it
   * returns "UNKNOWN".
   */
  public static String getPhaseModeString( int taskMode ) {
    switch( taskMode ) {
      case PHASE_NOT_STARTED:
        return PHASE_NOT_STARTED_STRING;

      case PHASE_STARTED:
        return PHASE_STARTED_STRING;

      case PHASE_RUNNING:
        return PHASE_RUNNING_STRING;

      case PHASE_WAITING:
        return PHASE_WAITING_STRING;

      case PHASE_PAUSED:
        return PHASE_PAUSED_STRING;

      case PHASE_STOPPED:
        return PHASE_STOPPED_STRING;

      case PHASE_ABORTED:
        return PHASE_ABORTED_STRING;

      case PHASE_FAILED:
        return PHASE_FAILED_STRING;

      case PHASE_COMPLETED:
        return PHASE_COMPLETED_STRING;

      case PHASE_ERROR:
        return PHASE_ERROR_STRING;

      case PHASE_INCOMPLETE:
        return PHASE_INCOMPLETE_STRING;

      default:
        return "UNKNOWN";
    }
  }


  /**
   * Uses the same rule as isBuildDone, codes 6 to 9.
   */
  public static boolean isPhaseDone( int taskMode ) {
    if( ( taskMode == PHASE_ABORTED ) ||
        ( taskMode == PHASE_FAILED ) ||
        ( taskMode == PHASE_COMPLETED ) ||
        ( taskMode == PHASE_ERROR ) )
      return true;
    else
      return false;
  }


  /**
   * Uses the same rule as isBuildRunning, codes 1 to 4, paused included.
   */
  public static boolean isPhaseRunning( int taskMode ) {
    if( ( taskMode == PHASE_STARTED ) ||
        ( taskMode == PHASE_RUNNING ) ||
        ( taskMode == PHASE_WAITING ) ||
        ( taskMode == PHASE_PAUSED ) )
      return true;
    else
      return false;
  }

}

/*
 * Turns one Actions menu selection into a system-manager request. Each listener is built with a
 * command code and the owning main window, and actionPerformed dispatches on that code when the
 * menu item fires. Start commands call SystemManagerAPI directly under a wait cursor, soft-stop
 * commands first ask the user to confirm in a MessageBox, and hard-stop commands only open a
 * TimeLimitWindow. Remote, already-started, already-stopped and precheck exceptions are caught and
 * reported to the user through MessageBox, owned by the same parent window, rather than thrown to
 * the caller.
 */
package com.ibm.sdwb.bps.client.adminGui;

import com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI;
import com.ibm.sdwb.bps.subsystem.PrecheckException;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.systemManager.AlreadyStartedException;
import com.ibm.sdwb.bps.subsystem.systemManager.AlreadyStoppedException;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

/**
Actions menu command for the BpsMainWindow.
@see com.ibm.sdwb.bps.client.adminGui.BpsMainWindow
*/

class ActionsMenuCommand implements ActionListener
{
  /**
   * Command codes come in groups of three per target, in the order hard stop, soft stop, start:
   * first the whole system, then each subsystem. All 21 values are distinct, which the switch in
   * actionPerformed relies on.
   */
  public static final int HARDSTOP = 1;
  public static final int SOFTSTOP = 2;
  public static final int START    = 3;

  /**
   * These command codes are not the subsystem ids passed to the API: HARDSTOP_SUB_RMS is 7 here,
   * but actionPerformed maps it to subsystem id 6.
   */
  public static final int HARDSTOP_SUB_SERV = 4;
  public static final int SOFTSTOP_SUB_SERV = 5;
  public static final int START_SUB_SERV    = 6;

  public static final int HARDSTOP_SUB_RMS = 7;
  public static final int SOFTSTOP_SUB_RMS = 8;
  public static final int START_SUB_RMS    = 9;

  public static final int HARDSTOP_SUB_BMS = 10;
  public static final int SOFTSTOP_SUB_BMS = 11;
  public static final int START_SUB_BMS    = 12;

  public static final int HARDSTOP_SUB_ENS = 13;
  public static final int SOFTSTOP_SUB_ENS = 14;
  public static final int START_SUB_ENS    = 15;

  public static final int HARDSTOP_SUB_SERV390 = 16;
  public static final int SOFTSTOP_SUB_SERV390 = 17;
  public static final int START_SUB_SERV390    = 18;

  public static final int HARDSTOP_SUB_SERV400 = 19;
  public static final int SOFTSTOP_SUB_SERV400 = 20;
  public static final int START_SUB_SERV400    = 21;

  /**
   * Window that owns every dialog opened here and whose cursor is switched during start calls; the
   * constructor replaces the null default.
   */
  private BpsMainWindow parent_ = null;
  /**
   * A code that matches none of the constants, such as this -1 default, makes actionPerformed do
   * nothing.
   */
  private int type_ = -1;

/**
Constructor with the command type and parent window as parameters.
@param type, the command type.
@param frame, the parent window.
*/
  public ActionsMenuCommand(int type, BpsMainWindow frame)
  {
    // The code is stored without validation, so a value outside 1 to 21 leads to a silent no-op
    // when the item is chosen.
    type_ = type;
    parent_ = frame;
  }

  /**
   * The event is ignored; the action depends only on type_, fixed at construction, so each menu
   * item needs its own instance.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Set only for subsystem hard and soft stops, which show a titled window; whole-system
    // commands use fixed titles inside their methods, and startSubsystem shows no window.
    String title = null;
    // subsystem ids: 4 service, 5 BMS, 6 RMS, 7 ENS, 8 service390, 9 service400
    switch(type_)
    {
      case HARDSTOP:
        hardStopSystem();
        break;
      case SOFTSTOP:
        softStopSystem();
        break;
      case START:
        startSystem();
        break;
      case HARDSTOP_SUB_SERV:
        title = "BPS - Hard Stop Service subsystem";
        hardStopSubsystem(4, title);
        break;
      case SOFTSTOP_SUB_SERV:
        title = "Soft Stop Service subsystem";
        softStopSubsystem(4, title);
        break;
      case START_SUB_SERV:
        startSubsystem(4);
        break;
      case HARDSTOP_SUB_RMS:
        title = "BPS - Hard Stop RMS";
        hardStopSubsystem(6, title);
        break;
      case SOFTSTOP_SUB_RMS:
        title = "Soft Stop RMS";
        softStopSubsystem(6, title);
        break;
      case START_SUB_RMS:
        startSubsystem(6);
        break;
      case HARDSTOP_SUB_BMS:
        title = "BPS - Hard Stop BMS";
        hardStopSubsystem(5, title);
        break;
      case SOFTSTOP_SUB_BMS:
        title = "Soft Stop BMS";
        softStopSubsystem(5, title);
        break;
      case START_SUB_BMS:
        startSubsystem(5);
        break;
      case HARDSTOP_SUB_ENS:
        title = "BPS - Hard Stop ENS";
        hardStopSubsystem(7, title);
        break;
      case SOFTSTOP_SUB_ENS:
        title = "Soft Stop ENS";
        softStopSubsystem(7, title);
        break;
      case START_SUB_ENS:
        startSubsystem(7);
        break;
      case HARDSTOP_SUB_SERV390:
        title = "BPS - Hard Stop Service390 subsystem";
        hardStopSubsystem(8, title);
        break;
      case SOFTSTOP_SUB_SERV390:
        title = "Soft Stop Service390 subsystem";
        softStopSubsystem(8, title);
        break;
      case START_SUB_SERV390:
        startSubsystem(8);
        break;
      case HARDSTOP_SUB_SERV400:
        title = "BPS - Hard Stop Service400 subsystem";
        hardStopSubsystem(9, title);
        break;
      case SOFTSTOP_SUB_SERV400:
        title = "Soft Stop Service400 subsystem";
        softStopSubsystem(9, title);
        break;
      case START_SUB_SERV400:
        startSubsystem(9);
        break;
    }
  }

/**
Start all the subsystems.
*/
  public void startSystem()
  {
    // The wait cursor is set inside the try, so the finally block restores the default cursor on
    // success and on every exception path.
    try
    {
      parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // RemoteException and PrecheckException are shown as errors with the exception attached for
      // details, while AlreadyStartedException is only informational and shows its localized
      // message.
      SystemManagerAPI.startAllSubsystems();
    }
    catch(RemoteException re)
    {
      StringBuffer message = new StringBuffer();
      message.append("An exception occurred when starting all ");
      message.append("the subsystems. Please see details.");
      MessageBox.showErrorMessage(parent_, "Remote Error",
                                  message.toString(), re);
    }
    catch(AlreadyStartedException ase)
    {
      MessageBox.showNotificationMessage(parent_, ase.getLocalizedMessage());
    }
    catch(PrecheckException pe)
    {
      StringBuffer message = new StringBuffer();
      message.append("Precheck failed when starting an enabled subsystem.");
      message.append("\n");
      message.append("Please see details.");
      MessageBox.showErrorMessage(parent_, "Precheck Error",
                                  message.toString(), pe);
    }
    finally
    {
      parent_.setCursor(Cursor.getDefaultCursor());
    }
  }

/**
Soft stop all the subsystems. Prior to it, ask the user for confirmation.
*/
  public void softStopSystem()
  {
    try
    {
      MessageBox messageBox = new MessageBox(parent_, "BPS - Soft Stop all subsystems");
      String message = "Do you want to stop all the enabled subsystems?";
      // Only the confirming answer leads to the API call; any other result leaves the try without
      // stopping anything.
      int res = messageBox.show(message, 7, 10);
      messageBox = null;

      // 3 is the confirming answer
      if(res == 3)
      {
        SystemManagerAPI.softStopAllSubsystems();
      }
    }
    catch(RemoteException re)
    {
      StringBuffer message = new StringBuffer();
      message.append("An exception occurred when soft stopping all ");
      message.append("the subsystems. Please see details.");
      MessageBox.showErrorMessage(parent_, "Remote Error",
                                  message.toString(), re);
    }
    catch(AlreadyStoppedException ase)
    {
      // Stopping a system that is already stopped is reported as a notification, not as an error.
      MessageBox.showNotificationMessage(parent_, ase.getLocalizedMessage());
    }
  }

/**
Hard stop all the subsystems through a TimeLimitWindow.
*/
  public void hardStopSystem()
  {
    // No API call is made here; the window is built without a subsystem id, unlike in
    // hardStopSubsystem, and this method returns once it has been made visible.
    TimeLimitWindow timeLimitWin = new TimeLimitWindow(parent_, "BPS - Hard Stop all subsystems");
    timeLimitWin.setVisible(true);
  }

/**
Start subsystem 'sub'. Please see SystemManagerAPI for 'sub' values.
@param sub, an integer that stands for a subsystem.
@see com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI
*/
  public void startSubsystem(int sub)
  {
    try
    {
      parent_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // sub is one of the ids chosen in actionPerformed, and the error messages below turn it into
      // a readable name with SubsystemName.getString.
      SystemManagerAPI.startSubsystem(sub);
    }
    catch(RemoteException re)
    {
      StringBuffer message = new StringBuffer();
      message.append("An exception occurred when starting the '");
      // Quoting the name lets the user see which subsystem failed, e.g. sub 6 names the subsystem
      // that START_SUB_RMS targets.
      message.append(SubsystemName.getString(sub));
      message.append("' subsystem.");
      message.append("\n");
      message.append("Please see details.");
      MessageBox.showErrorMessage(parent_, "Remote Error",
                                  message.toString(), re);
    }
    catch(AlreadyStartedException ase)
    {
      MessageBox.showNotificationMessage(parent_, ase.getLocalizedMessage());
    }
    catch(PrecheckException pe)
    {
      // A precheck failure is reported separately from a remote failure, with its own title and
      // the exception attached.
      StringBuffer message = new StringBuffer();
      message.append("Precheck failed when starting the '");
      message.append(SubsystemName.getString(sub));
      message.append("' subsystem.");
      message.append("\n");
      message.append("Please see details.");
      MessageBox.showErrorMessage(parent_, "Precheck Error",
                                  message.toString(), pe);
    }
    finally
    {
      parent_.setCursor(Cursor.getDefaultCursor());
    }
  }

/**
Soft stop subsystem 'sub'. Prior to it, ask the user for confirmation.
@param sub, an integer that stands for a subsystem.
@param title, the window title.
@see com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI
*/
  public void softStopSubsystem(int sub, String title)
  {
    try
    {
      // The caller supplies the title, so each subsystem's confirmation window is labelled by the
      // matching case in actionPerformed.
      MessageBox messageBox = new MessageBox(parent_, title);
      StringBuffer message = new StringBuffer();
      message.append("Do you want to soft stop the ");
      message.append(SubsystemName.getString(sub));
      message.append(" subsystem?");
      // The question names the subsystem, e.g. sub 5 yields the name for id 5 between the two
      // fixed phrases.
      int res = messageBox.show(message.toString(), 7, 10);

      // 3 is the confirming answer
      if(res == 3)
      {
        // Runs only after confirmation; an AlreadyStoppedException from it becomes a notification
        // below rather than an error.
        SystemManagerAPI.softStopSubsystem(sub);
      }
    }
    catch(RemoteException re)
    {
      StringBuffer message = new StringBuffer();
      message.append("An exception occurred when soft stopping the '");
      message.append(SubsystemName.getString(sub));
      message.append("' subsystem.");
      message.append("\n");
      message.append("Please see details.");
      MessageBox.showErrorMessage(parent_, "Remote Error",
                                  message.toString(), re);
    }
    catch(AlreadyStoppedException ase)
    {
      MessageBox.showNotificationMessage(parent_, ase.getLocalizedMessage());
    }
  }

/**
Hard stop subsystem 'sub' through a TimeLimitWindow.
@param sub, an integer that stands for a subsystem.
@param title, the window title.
@see com.ibm.sdwb.bps.api.systemManager.SystemManagerAPI
*/
  public void hardStopSubsystem(int sub, String title)
  {
    // Passing sub makes the window target a single subsystem, unlike the two-argument constructor
    // used for the whole system.
    TimeLimitWindow timeLimitWin = new TimeLimitWindow(parent_, title, sub);
    timeLimitWin.setVisible(true);
  }
}

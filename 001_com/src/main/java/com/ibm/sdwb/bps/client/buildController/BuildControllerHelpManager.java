package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.util.gui.Help;
import com.ibm.sdwb.bps.util.gui.HelpManager;
import com.ibm.sdwb.bps.util.gui.HelpModalDialog;
import com.ibm.sdwb.bps.util.gui.Helpable;
import com.ibm.sdwb.bps.util.gui.HelpableModal;

import java.awt.Dialog;

/**
 * Handles help for the BuildController.
 */
public class BuildControllerHelpManager implements HelpManager, Helpable, HelpableModal
{
   //-- Constants -------------------------------------------------------
   public static final String DEFAULT_BUILD_CONTROLLER_HELP_TOPIC = "Build Controller";

   //-- Member Variables ------------------------------------------------
   private Help helpWindow = null;

   /** help modal dialog instance */
   protected HelpModalDialog helpModalDialog_;

   /** caller of help modal dialog */
   protected Helpable         helpModalCaller_;
   
   
   /**
    * Show the Build Controller help window.
    */
   public void showHelp()
   {
      showHelp(DEFAULT_BUILD_CONTROLLER_HELP_TOPIC);
   }

   /**
    * Show the Build Controller help window with the given help topic as
    * the initial topic.  If the help window is already showing, it will be
    * raised and the new topic selected.
    */
   public void showHelp(String topic)
   {
      // Created once and reused; closeHelp disposes it and clears the field, so the next call
      // builds a fresh window.
      if (helpWindow == null)
      {
         helpWindow = new Help("BPS Build Controller Help", this);
      }

      // The topic is selected on every call, so an open window switches topic before it is raised.
      helpWindow.selectContentItem(topic);
      helpWindow.show();
   }

   /**
    * Close help.
    */
   public void closeHelp()
   {
      if (helpModalDialog_ != null)
      {
         // The caller is told to close first; then the dialog is disposed and cleared.
         helpModalCaller_.closeHelp();
         helpModalDialog_.dispose();
         helpModalDialog_ = null;
      }

      if (helpWindow != null)
      {
         helpWindow.dispose();
         helpWindow = null;
      }
   }

   /**
    * Show help in a modal dialog.
    *
    * @param caller the caller
    * @param title title
    * @param topic topic
    */
   public void showHelpModal(Helpable caller, 
                             String   title  , 
                             String   topic  )
   {
      // closeHelp always clears helpModalDialog_, so the check below always creates a new dialog
      // for the current caller. The caller must be a Dialog, or the cast fails.
      closeHelp();
      
      if (helpModalDialog_ == null)
      {
         helpModalCaller_ = caller;
         // creates a new modal dialog and shows it.
         helpModalDialog_ = new HelpModalDialog((Dialog)caller, title, this);
      }
      helpModalDialog_.setVisible(true);
      helpModalDialog_.selectContentItem(topic);
      helpModalDialog_.toFront();
   }
}

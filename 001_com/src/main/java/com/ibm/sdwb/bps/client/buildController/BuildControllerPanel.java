package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionListener;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;

import javax.swing.JPanel;

/**
 * Base for panels that follow the build list selection. Each instance registers itself as a
 * selection listener when constructed, so BuildController must already return its build list tree
 * when a panel is created.
 */
public abstract class BuildControllerPanel
   extends JPanel
   implements BuildSelectionListener
{
   //-- Member Variables ------------------------------------------------
   private boolean isDataDirty = true;

   //-- Construction ----------------------------------------------------
   /**
    * Construct the Build Controller panel.
    */
   public BuildControllerPanel()
   {
      BuildController.getInstance().getBuildListTree().addBuildSelectionListener(this);
   }



   //-- Member Access ---------------------------------------------------
   
   /**
    * Determine if the build controller panel needs to refresh its
    * data from the database.
    * @return <code>true</code> if the panel needs to refresh its data; 
    *         <code>false</code> otherwise.
    */
   public synchronized boolean isDataDirty() { return isDataDirty; }

   /**
    * Set the flag indicating whether or not the build controller panel
    * needs to refresh its data from the database.
    * @param b <code>true</code> if the data needs to be refreshed; 
    *          <code>false</code> otherwise.
    */
   public synchronized void setDataDirty(boolean b) { isDataDirty = b; }


   //-- Public Methods --------------------------------------------------
   /**
    * Determine if the build controller panel needs to refresh its
    * data from the database and is currently visible in the GUI.
    * @return <code>true</code> if the panel needs to refresh its data 
    *          and is currently visible; <code>false</code> otherwise.
    */
   public boolean mustRefreshData()
   {
      // A dirty panel that is not showing waits, and refreshes only once it is both dirty and on
      // screen. The flag starts true, so the first showing loads the data.
      return isDataDirty && isShowing();
   }

   /**
    * Regenerate the pane's data.
    */
   public abstract void refreshData();

   /**
    * Tell the panel that the selected build document has changed.
    * @param e the document change event describing the change
    **/
   public abstract void selectedDocumentChanged(DocumentChangeEvent e);

   /**
    * Tell the panel that the selected build document authority has 
    * changed.
    * @param isExecutable <code>true</code> if the new authority is 
    *        level execute; <code>false</code> if the authority is read 
    *        only.
    **/
   public abstract void selectedDocumentAuthorityChanged(boolean isExecutable);

   /**
    * Do all of the cleanup necessary for the panel.
    */
   public abstract void cleanup();

   /**
    * @see BuildSelectionListener#valueChanged(BuildSelectionEvent)
    */
   public abstract void valueChanged(BuildSelectionEvent e);
}

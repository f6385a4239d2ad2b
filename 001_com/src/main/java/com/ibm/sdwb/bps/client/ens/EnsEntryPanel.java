package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.subsystem.build.buildManager.RMSData;
import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.EnsArgNameChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.EventDescription;
import com.ibm.sdwb.bps.subsystem.ems.test.awt.VerticalPanel;
import com.ibm.sdwb.bps.subsystem.ens.EnsEntryData;
import com.ibm.sdwb.bps.subsystem.ens.EnsServerInterface;
import com.ibm.sdwb.bps.subsystem.ens.FieldDescr;
import com.ibm.sdwb.bps.subsystem.ens.FieldInfo;
import com.ibm.sdwb.bps.subsystem.ens.NamedValue;
import com.ibm.sdwb.bps.util.UnexpectedException;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.HelpableObject;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**  Application execution subscription-editing panel.

EnsEntryPanel is a dialog panel used to edit data for a
single ENS subscription data entity, including:

- the event type and script
- the list of script command-line arguments
- the list of event filters
- the script execution options
<P>
@see EnsEntryData

*/
public class EnsEntryPanel extends VerticalPanel
                           implements DataEditGui, HelpableObject, Observer {

   EnsEntryData data_;                     // panel's main data object

   boolean guiSetUp_;                      // ready for GUI operations?
   Checkbox enabledCB_;                    // is this entry enabled?

   ActionButton filtersB_;                 // specify event filters
   ActionButton argsB_;                    // specify command-line args
   ActionButton execOptsB_;                // specify execution options
   TextField userIdTF_;
   TextField scriptNameTF_;
   TextField remoteDirTF_;                 // directory for args by file
   EventChoice eventTypeC_;

   // sub-panels for optional data acquisition
   DataEditFrame argsP_;                   // for arg instantiation
   DataEditFrame filtersP_;                // for event filtering
   DataEditFrame execOptsP_;               // for exec options

   // working copies of the lists edited in the subpanels
   Vector args_;                           // buffer for user's GUI changes
   Vector filters_;                        // buffer for user's GUI changes
   RMSData execOpts_;                      // buffer for user's GUI changes
   String userName_;
   String eventType_;

   // owning frame
   DataEditFrame parentFrame_;
   /**
    * A single warning box is shared by all instances. It is created lazily with the owning frame
    * of the first panel that needs it.
    */
   private static MessageBox _warning_ = null;

   /** Default constructor */
   public EnsEntryPanel (String userName) {
      userName_ = userName;
      data_ = null;
      guiSetUp_ = false;
      } // end null constructor

   /** Constructor for editing an existing subscription */
   public EnsEntryPanel (String userName, EnsEntryData e) {
      userName_ = userName;
      data_ = e;
      guiSetUp_ = false;
      } // end EnsEntryData constructor

   /** Create and populate certain GUI listboxes and other gadgets */
   public void setupGui () {

      // get user's special access IDs
      boolean adminAccess, buildAccess, serviceAccess;
      try {
         // The access checks need the server; any RemoteException is rethrown unchecked, so
         // setupGui stops before any gadget is added.
         EnsServerInterface s = EnsEntryListPanel.getServer();
         if (s == null) throw new RemoteException("Unable to contact the ENS server.");
         adminAccess = s.checkAdminAccess(userName_);
         buildAccess = s.checkBuildAccess(userName_);
         serviceAccess = s.checkServiceAccess(userName_);
      } catch (RemoteException x) {
         throw new UnexpectedException(x);
      } // end try/catch RemoteException
  
      // create GUI atoms
      eventTypeC_ = new EventChoice(buildAccess,
                                    adminAccess,
                                    serviceAccess,
                                    parentFrame_);
      scriptNameTF_ = new TextField(30);
      enabledCB_ = new Checkbox();            // is enabled
      // New subscriptions start out enabled.
      enabledCB_.setState(true);
      userIdTF_ = new TextField(15);
      remoteDirTF_ = new TextField(30);
      // A null subpanel reference means "not open". The edit methods and update() rely on this.
      argsP_ = null;                          // subpanels are created
      filtersP_ = null;                       // on demand
      execOptsP_ = null;

      // the user ID is shown but not editable
      userIdTF_.setText(userName_);
      userIdTF_.setEditable(false);

      // arrange the fields on the panel and hook up the action listeners
      NamedItemPanel tempP = new NamedItemPanel();
      tempP.add("Event type", AwtGuiFactory.markRequired(eventTypeC_));
      tempP.add("Script name", AwtGuiFactory.markRequired(scriptNameTF_));
      tempP.add("Enable Subscription?", enabledCB_);
      tempP.add("User ID", userIdTF_);
      tempP.add("File arg directory", remoteDirTF_);
      eventTypeC_.addActionListener(new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            selectNewEventType();
            } // end actionPerformed
         });
      // buttons that open the subpanel editors
      filtersB_ = AwtGuiFactory.createActionButton("Event filters...");
      filtersB_.addActionListener(new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            editFilters();
            } // end actionPerformed
         });
      argsB_ = AwtGuiFactory.createActionButton("Command-line arguments...");
      argsB_.addActionListener(new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            editArgs();
            } // end actionPerformed
         });
      execOptsB_ = AwtGuiFactory.createActionButton("Execution options...");
      execOptsB_.addActionListener(new ActionListener() {
         public void actionPerformed (ActionEvent e) {
            editExecOpts();
            } // end actionPerformed
         });

      Panel moreGuisP = new VerticalPanel(true);
      moreGuisP.add(filtersB_);
      moreGuisP.add(argsB_);
      moreGuisP.add(execOptsB_);

      // show the editing gadgets only if the user may receive some event type
      if (eventTypeC_.getItemCount() > 0) {
         add(tempP);
         add(new Label(""));
         add(moreGuisP);
         } // end if

      // no authorized event types: nothing can be saved
      else {
         add(new Label(" You are not authorized to receive any events "));
         // setFrame must have been called before setupGui, since the frame is used here and by
         // EventChoice.
         parentFrame_.setOkayEnabled(false);
         } // end else

      // make sure data gets displayed at start time, not just context switch
      guiSetUp_ = true;
      refreshGui();
      } // end setupGui

   /** display contained data in the panel gadgets */
   public void refreshGui() {

      // Empty buffers are made so that a new subscription can still be edited and saved through
      // okay().
      if (data_ == null || !guiSetUp_) {
         args_ = new Vector();
         filters_ = new Vector();
         execOpts_ = new RMSData();
         return;
         } // end if no data or GUI not ready

      // pull all data from main EnsEntryData object to display
      eventType_ = data_.getEventType();
      enabledCB_.setState(data_.getEnabled());
      userIdTF_.setText(data_.getUserId());
      eventTypeC_.select(eventType_);
      scriptNameTF_.setText(data_.getScriptName());
      remoteDirTF_.setText(data_.getRemoteDir());
      // copy the lists so that edits do not change the original data
      args_ = FieldInfo.copyFieldInfoVector(data_.getArgs());
      filters_ = FieldInfo.copyFieldInfoVector(data_.getFilters());
      execOpts_ = new RMSData(data_.getExecOptions());
      } // end refreshGui

   /** Remember the owning frame */
   public void setFrame (DataEditFrame f) {
      parentFrame_ = f;
      } // end setFrame

   /**  Make changes in response to user selecting a new event type 

   Update the filters and the arguments to conform to the new event type.
   */
   private void selectNewEventType () {

      // Runs only once the GUI is set up and the selection differs from the remembered type; the
      // comparison is by name.
      if (guiSetUp_ && !(eventType_ == null ? eventTypeC_.getSelectedItem() == null
                                            : eventType_.equals(eventTypeC_.getSelectedItem()))) {
         // Descriptors of the newly selected type, not the remembered one.
         FieldDescr[] legalFields = getFieldDescriptions();

         // prune or repair the filters to match the legal fields and
         // values of the new event type
         Vector newFilters = new Vector();
         for (int i = 0; i < filters_.size(); i++) {
            FieldInfo filter = (FieldInfo)filters_.elementAt(i);

            // see if the top-level field name matches one actually
            // accessible from the newly chosen event type
            String displayName = filter.getDisplayName();
            // If several fields share a display name, the last one wins.
            FieldDescr matchingField = null;
            for (int j = 0; j < legalFields.length; j++)
               if (legalFields[j].getDisplayName().equals(displayName))
                  matchingField = legalFields[j];

            // not found: filter does not apply -- drop it
            boolean ok = false;

            if (matchingField != null) {

               // either it matches an enum name of the appropriate type ...
               String name = filter.getValue().getName();
               if (name != null) {
                  NamedValue[] legalValues = matchingField.getValues();
                  for (int j = 0; j < legalValues.length && !ok; j++)
                     if (legalValues[j].getName().equals(name)) {
                        // The filter takes over the new type's own value object with the same
                        // name.
                        filter.setValue(legalValues[j]);
                        ok = true;
                        } // end for each enum object
                  } // end if name present

               // ... or provider allows user to suggest arbitrary values
               if (!ok && matchingField.getArbitraryValuesOk()) {
                  // The value is kept, but its enum name is cleared, since the new field treats it
                  // as an arbitrary value.
                  filter.getValue().setName(null);
                  ok = true;
                  } // end if user may make up name
               } // end if matching field


            // filter is acceptable in its new guise -- adopt to new list!
            if (ok) newFilters.addElement(filter);

            } // end for each listed filter
         // Dropped filters exist only in the buffer; data_ keeps them until okay() saves.
         filters_ = newFilters;

         // remap the field-valued args to the new event type
         for (int i = 0; i < args_.size(); i++) {
            FieldInfo arg = (FieldInfo)args_.elementAt(i);
            // Constant arguments do not depend on the event type and are left as they are.
            if (arg.getConstant() == null) {

               // see if the top-level field name matches one present in the new event type
               String displayName = arg.getDisplayName();
               FieldDescr matchingField = null;
               for (int j = 0; j < legalFields.length; j++)
                  if (legalFields[j].getDisplayName().equals(displayName))
                     matchingField = legalFields[j];

               // found: point the arg at the new field
               if (matchingField != null) {
                  arg.setConstant(null);
                  arg.setVocabName(matchingField.getVocabName());
                  arg.setGetter(matchingField.getGetter());
                  arg.setValue(null);
                  arg.setTypeIsString(matchingField.getTypeIsString());
                  // A file-only field forces pass-by-file. An existing pass-by-file setting is
                  // never cleared here.
                  if (matchingField.getFileArgOnly()) arg.setPassByFile(true);
                  } // end if reassignable

               // not found: turn it into a constant naming the old field
               else {
                  // A display name of, for example, "Owner" becomes the constant "was:Owner",
                  // which shows the user what the argument used to be.
                  arg.setConstant("was:" + displayName);
                  arg.setDisplayName(null);
                  arg.setVocabName(null);
                  arg.setGetter(null);
                  arg.setValue(null);
                  arg.setTypeIsString(true);
                  arg.setPassByFile(false);
                  } // end else
               } // end if not constant
            } // end loop over arg variables for old event type

         // Updated only after both lists are remapped, so the next change compares against this
         // type.
         eventType_ = eventTypeC_.getSelectedItem();
         } // end if new event type is different
      } // end selectNewEventType

   /**  Let the user edit the script arguments in a popup subpanel  

   While the subpanel is open, the event type and script name
   cannot be changed.
   */
   public synchronized void editArgs() {

      // if subpanel already open, bring it to front rather than spawning new instance
      if (argsP_ != null) argsP_.toFront();

      // must create a new instance for editing/augmenting the arglist
      else {
         // The editor gets the current script name and this event type's fields. Both are
         // therefore locked below until update() reports the editor closed.
         argsP_ = new DataEditFrame("Script command-line argument list",
                                    new EnsArgListPanel(userName_,
                                                        scriptNameTF_.getText(),
                                                        getFieldDescriptions(),
                                                        args_),
                                    this,
                                    parentFrame_.getHelpManager());
         eventTypeC_.setEnabled(false);
         scriptNameTF_.setEnabled(false);
         } // end else create subpanel
      } // end editArgs

   /**  
   Let user edit the event filters by invoking a DataEditFrame 

   Committed changes are taken into the filter list in update().
   */
   public synchronized void editFilters() {

      // if subpanel already open, bring it to front rather than spawning new instance
      if (filtersP_ != null) filtersP_.toFront();

      // must create a new instance for editing/augmenting the filter list
      else {
         filtersP_ = new DataEditFrame("Event filter list",
                                       new EnsFilterListPanel(getFieldDescriptions(),
                                                              filters_),
                                       this,
                                       parentFrame_.getHelpManager());
         // Filters depend on the event type's fields but not on the script, so only the event type
         // is locked.
         eventTypeC_.setEnabled(false);
         } // end else create subpanel
      } // end editFilters

   /**  
   Let user edit the script execution options by invoking a DataEditFrame 

   Committed changes are taken into the execution options in update().
   */
   public synchronized void editExecOpts() {

      // if subpanel already open, bring it to front rather than spawning new instance
      if (execOptsP_ != null) execOptsP_.toFront();

      // must create a new instance for editing the optset
      else {
         // Execution options depend on neither the event type nor the script, so nothing is
         // locked.
         execOptsP_ = new DataEditFrame("Script execution options",
                                        new EnsExecOptsPanel(execOpts_),
                                        this,
                                        parentFrame_.getHelpManager());
         } // end else create subpanel
      } // end editExecOpts 

   /** Get the field descriptors of the named event type */
   private FieldDescr[] getFieldDescriptions (String eventType) {
      return EnsEntryListPanel.getFieldDescriptions(EventDescription.findByTitle(eventType).getEventClassName());
      } // end getFieldDescriptions

   /** Get the field descriptors of the selected event type */
   private FieldDescr[] getFieldDescriptions () {
      return EnsEntryListPanel.getFieldDescriptions(eventTypeC_.getEventDescription().getEventClassName());
      } // end getFieldDescriptions

   /** Warn if no script name is given; return true when saving should go on */
   private boolean checkScriptName() {
      // A name made only of blanks counts as missing.
      if (scriptNameTF_.getText().trim().length() > 0)
         return true;
      StringBuffer msg = new StringBuffer();
      msg.append("No script name has been supplied for this subscription.\n");
      msg.append("The subscription will fail if fired.  Save anyway?");
      if (_warning_ == null)
         _warning_ = new MessageBox(parentFrame_, "Warning", true);
      // Saving goes on only when the box returns 1.
      return _warning_.show(msg.toString(), 6, 11) == 1;
   } // end checkScriptName

   /** Warn if args are passed by file but no file arg directory is given;
       return true when saving should go on
    */
   private boolean checkRemoteDir() {
      // The directory is needed only when at least one argument in the edited buffer is passed by
      // file.
      if (argsPassedByFile()) {
         if (remoteDirTF_.getText().trim().length() > 0)
            return true;
         StringBuffer msg = new StringBuffer();
         msg.append("This subscription passes arguments by file, but the\n");
         msg.append("'File arg directory' fields has been left blank.\n");
         msg.append("The subscription will fail if fired.  Save anyway?");
         if (_warning_ == null)
            _warning_ = new MessageBox(parentFrame_, "Warning", true);
         return _warning_.show(msg.toString(), 6, 11) == 1;
         } // end if passing by files
      return true;
   } // end checkRemoteDir

   /** Return true if any argument is passed by file */
   private boolean argsPassedByFile() {
      for (Enumeration argEnumeration = args_.elements();
           argEnumeration.hasMoreElements(); ) {
         FieldInfo nextArg = (FieldInfo)argEnumeration.nextElement();
         if (nextArg.getPassByFile()) return true;
         } // end for each argument
      return false;
   } // end argsPassedByFile

   /**  
   Check field data, update struct if acceptable 

   If the user declines to save after a warning, the frame stays
   open and false is returned.
   */
   public boolean okay () {

      // check script name and remote-dir settings before proceeding
      if (!checkScriptName() || !checkRemoteDir()){
         // The script-name warning comes first; the directory is checked only if the user chose to
         // go on. After a decline, the frame is kept open for correction.
         parentFrame_.stayOpen();
         return false;
         }

      // update #data_# from the display buffers
      if (data_ == null) data_ = new EnsEntryData();
      data_.setEnabled(enabledCB_.getState());
      data_.setUserId(userIdTF_.getText());
      data_.setEventType(eventTypeC_.getSelectedItem());
      data_.setScriptName(scriptNameTF_.getText());
      data_.setRemoteDir(remoteDirTF_.getText());
      // The buffers themselves are stored, so data_ shares these objects with the panel until the
      // next refreshGui copies them again.
      data_.setFilters(filters_);
      data_.setArgs(args_);
      data_.setExecOptions(execOpts_);
      return true;
      } // end okay

   /** Cancel any open subpanels */
   public void cancel () {
      // Cancel and close do the same thing: they cancel the open subpanels.
      close();
      } // end cancel

   /** Cancel any open subpanels */
   public void close () {
      cancelSubpanels();
      } // end close

   /** Cancel any subpanels that are still up -- required by either close or cancel */
   private void cancelSubpanels() {
      if (argsP_ != null) argsP_.cancel();
      if (filtersP_ != null) filtersP_.cancel();
      if (execOptsP_ != null) execOptsP_.cancel();
      } // end cancelSubpanels

   /** set the source of data for the panel */
   public void setData (Object x) {
      // Anything other than an EnsEntryData fails with a ClassCastException.
      data_ = (EnsEntryData)x;
      refreshGui();
      } // end setData

   /** return this object's current data */
   public Object getData () {
      return data_;
      } // end getData

   /**  
   Receive subpanel notification 

   When a subpanel reports its data as changed, the data is taken
   into the corresponding buffer and the subpanel is closed.
   */
   public synchronized void update (Observable o, Object arg) {

      // Only notices whose argument is a DataEditFrame are handled.
      if (arg instanceof DataEditFrame) {
         DataEditFrame f = (DataEditFrame)arg;
         if (f == argsP_) {
            if (f.getDataChanged()) {
               // The buffer is replaced only when the subpanel reports a change. The reference is
               // cleared either way, so the next edit opens a fresh frame.
               args_ = (Vector)f.getData();
               f.close();
               } // end if data changed
            argsP_ = null;
            // The script name is locked only by the args editor, so it is freed here.
            scriptNameTF_.setEnabled(true);
            } // end if args subpanel

         // event-filter subpanel
         else if (f == filtersP_) {
            if (f.getDataChanged()) {
               filters_ = (Vector)f.getData();
               f.close();
               } // end if data changed
            filtersP_ = null;
            } // end if filter subpanel

         // execution-options subpanel
         else if (f == execOptsP_) {
            if (f.getDataChanged()) {
               execOpts_ = (RMSData)f.getData();
               f.close();
               } // end if data changed
            execOptsP_ = null;
            } // end if exec options subpanel

         // re-enable event changes once neither args nor filters are open
         if (argsP_ == null && filtersP_ == null) eventTypeC_.setEnabled(true);
         } // end if notice from a subpanel frame
      } // end update

   /** Handle argument-name change events for the script */
   public synchronized void receiveEvent (Subscriber s, Event e) {

      // after the argument names of a script change, apply the
      // changes to subscriptions that use that script
      if (e instanceof EnsArgNameChangeEvent) {
         EnsArgNameChangeEvent ce = (EnsArgNameChangeEvent)e;
         String eventScriptName = ce.getScriptName();
         EditMap m = ce.getChanges();

         // if the stored subscription uses the changed script,
         // apply the event's change map to its argument list
         if (data_ != null && data_.getScriptName().equals(eventScriptName)) {
            // The stored subscription's list is changed in place, outside okay().
            Vector args = data_.getArgs();
            m.apply(args, false, null);
            // Empty slots left by the change map are filled with blank arguments so that later
            // code can call methods on every element.
            for (int i = 0; i < args.size(); i++)
               if (args.elementAt(i) == null)
                  args.setElementAt(new FieldInfo(), i);
            } // end if event script is this script

         // if the script named in the GUI changed,
         // apply the event's change map to the edited argument list
         if (scriptNameTF_.getText().equals(eventScriptName)) {
            // The edited buffer is a separate copy, so the same changes are applied to it as well.
            m.apply(args_, false, null);
            for (int i = 0; i < args_.size(); i++)
               if (args_.elementAt(i) == null)
                  args_.setElementAt(new FieldInfo(), i);

            // if the args subpanel is up, pass the event on to it
            if (argsP_ != null) {
               // The args frame always holds an EnsArgListPanel, as created in editArgs.
               EnsArgListPanel p = (EnsArgListPanel)argsP_.getEditor();
               p.receiveEvent(s, e);
               } // end if subpanel present 
            } // end if GUI script name changed
         } // end if argname change
      } // end receiveEvent

   /** Returns the name of the help topic for associated documentation */
   public String getHelpTopic () { return "Adding/editing a subscription"; }

   // main program -- demonstrate unit
   public static void main (String[] argv) {

      Frame f1 = new Frame("Add/Edit subscription");
      f1.add(new EnsEntryPanel("me"));
      f1.pack();
      f1.show();
      } // end main
   } // end EnsEntryPanel

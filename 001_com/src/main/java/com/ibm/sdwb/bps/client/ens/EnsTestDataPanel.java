package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.events.EventDescription;
import com.ibm.sdwb.bps.subsystem.ens.EnsEntryData;
import com.ibm.sdwb.bps.subsystem.ens.EnsServerInterface;
import com.ibm.sdwb.bps.subsystem.ens.FieldDescr;
import com.ibm.sdwb.bps.subsystem.ens.FieldInfo;
import com.ibm.sdwb.bps.subsystem.ens.NamedValue;
import com.ibm.sdwb.bps.util.LockException;
import com.ibm.sdwb.bps.util.UnexpectedException;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.ComboBox;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.rmi.ServerRuntimeException;
import java.util.Vector;

/**
 *  The dialog window for entering test event data a subscription.
 */
public class EnsTestDataPanel extends Frame {

    /**
     *  The regular Java frame constructor.
     *  @param u  The user testing the subscription.
     *  @param e  The subscription to be tested.  <b>Values passed here
     *            are accepted by reference.</b>
     *  @param fs The field descriptions of the event.  <b>Values passed
     *            here are accepted by reference.</b>
     *  @param p  The <code>Frame</code> used as parent for message boxes.
     *  @see EnsTestDataPanel.EnsTestDataComponent
     */
    public EnsTestDataPanel(String u, EnsEntryData e,
                            FieldDescr[] fs, Frame p) {
        // Both arrays and the entry are kept by reference, so later changes by the caller show
        // through here.
        super("Test subscription");
        data_ = e;
        user_ = u;
        eventFieldDescriptions_ = fs;
        dialogParent_ = p;
        setupGui();
    }

    public void setupGui() {
        addWindowListener (new WindowAdapter() {
            public void windowClosing (WindowEvent e) {
                cancel();
            };
        });

        //
        // Set the layout (and add any components that don't depend
        //   on the event to be tested).
        //
        setLayout(new BorderLayout());
        NamedItemPanel fieldP = new NamedItemPanel();

        //
        //  Deduce the event class name, if necessary.
        //
        if (subclassNames_ == null) {
            // Computed only while subclassNames_ is null, which is on the first call and again
            // after cancel() clears it.
            subclassNames_ = EnsEntryListPanel.getSubclassNames(
                EventDescription.findByTitle(
                    data_.getEventType()).getEventClassName());
            // Until the user picks from the choice, the test event is built from the first
            // subclass name.
            eventClassName_ = subclassNames_[0];

            //
            //  Display event type choices, if necessary.
            //
            if (subclassNames_.length>1) {
                subclassChoices_ = new Choice();
                for (int i=0; i<subclassNames_.length; i++) {
                    EventDescription description =
                        EventDescription.findByEventClassName(
                            subclassNames_[i]);
                    subclassChoices_.add(description.getTitle());
                }
                // fire() instantiates whatever class eventClassName_ holds when it runs, so each
                // selection change updates it by looking up the chosen title.
                subclassChoices_.addItemListener (new ItemListener() {
                    public void itemStateChanged (ItemEvent e) {
                        String s = subclassChoices_.getSelectedItem();
                        EventDescription description =
                            EventDescription.findByTitle(s);
                        eventClassName_ = description.getEventClassName();
                    }
                });
            }
        }
        // The event type choice is added to the form only when more than one subclass exists; with
        // a single subclass there is nothing to pick.
        if (subclassNames_.length>1) {
            fieldP.add("Event Type", AwtGuiFactory.markRequired(subclassChoices_));
        }

        //
        //  Add the components for entering the event's fields, and retain
        //    bookkeeping info about each field in Vectors for use during
        //    the test.
        //
        displayedFields_ = fieldsToDisplay(data_);
        // Both vectors are index-parallel with displayedFields_: entry i of each belongs to
        // displayed field i, and fire() reads them by that index.
        displayedFieldDescriptions_ = new Vector();
        testDataComponents_ = new Vector();
        for (int i=0; i<displayedFields_.size(); i++) {

            Object f = displayedFields_.elementAt(i);
            String displayName = null;
            Component dataEntry = null;
            boolean isFilter = false;
            FieldInfo fi = null;
            FieldDescr fd = null;

            //
            //  Find a FieldDescription for this arg.
            //
            if (f instanceof FieldDescr) {
                fd = (FieldDescr) f;
                displayName = fd.getDisplayName();
            } else {
                fi = (FieldInfo) f;
                displayName = fi.getDisplayName();

                //
                //  Scan the available FieldDescriptions for one for this
                //    field.  Use the first one found to build the test
                //    component.
                //
                for (int j=0; j<eventFieldDescriptions_.length && fd==null;
                         j++) {
                    String name = eventFieldDescriptions_[j].getDisplayName();
                    // Display names are compared exactly with equals, and the first matching
                    // description wins.
                    if (name.equals(displayName))
                        fd = eventFieldDescriptions_[j];
                }
            }
            // This can add null when no description matched the field's display name.
            displayedFieldDescriptions_.addElement(fd);

            //
            //  Determine what kind of component will be used to display and
            //    retrive test data for the field.
            //
            if (f instanceof FieldInfo) {
                fi = (FieldInfo) f;
                displayName = fi.getDisplayName();
                isFilter = fi.getIsFilter();

                //
                //  If the field is a filter, then display the value from
                //   the form and make the resulting text field disabled.
                //
                if (isFilter) {
                    NamedValue value = fi.getValue();

                    EnsTestDataTextField textfield =
                        new EnsTestDataTextField(this);
                    textfield.setText(value.getValue());
                    dataEntry = textfield;
                }
            }

            //
            // Really determine what kind of component will be used to
            //  display and retrive test data for the field.
            //
            //  Short value lists use a choice, long ones a list window.
            //
            if (dataEntry==null) {
                NamedValue values[] = fd.getValues();

                if (values.length>0) {
                    String title = "Possible Values for "+displayName;
                    boolean arb = fd.getArbitraryValuesOk();
                    EnsTestDataComboBox valueChoices = new EnsTestDataComboBox(
                                                           this, title, arb);
                    for (int j=0; j<values.length; j++) {
                        valueChoices.add(values[j].getText());
                    }
                    // Selecting index 0 is valid here because the list has at least one value.
                    valueChoices.select(0);

                    // Fewer than 20 values use a plain choice; 20 or more use a list window, e.g.
                    // 19 values give a choice and 20 give a window.
                    if (valueChoices.getItemCount()<20)
                        valueChoices.useChoice();
                    else valueChoices.useWindowList();
                    dataEntry = valueChoices;

                } else {
                    dataEntry = new EnsTestDataTextField(this);
                }
            }
            // Exactly one component is added for each displayed field, keeping this vector aligned
            // with displayedFields_.
            testDataComponents_.addElement(dataEntry);

            //
            // Add the field to the form.
            //
            if (isFilter) {
                fieldP.add(displayName, dataEntry);
                // setEnabled finds the item by its position after its label, so it must run after
                // the add.
                fieldP.setEnabled(dataEntry, false);
            } else {
                fieldP.add(displayName, AwtGuiFactory.markRequired(
                                            dataEntry));
            }
        }

        //
        // Add the fire and cancel buttons.
        //
        fireB_   = AwtGuiFactory.createActionButton("Fire");
        cancelB_ = AwtGuiFactory.createActionButton(GuiFactoryBase.CANCEL_BUTTON);
        Panel buttonP = new Panel();
        buttonP.add(fireB_);
        buttonP.add(cancelB_);

        //
        // Make the buttons' events go to the methods normally associated
        //   with the buttons.
        //
        fireB_.addActionListener
            (new java.awt.event.ActionListener() {
                    public void actionPerformed(
                              java.awt.event.ActionEvent event)
                        { fire(); }
                });
        cancelB_.addActionListener
            (new java.awt.event.ActionListener() {
                    public void actionPerformed(
                              java.awt.event.ActionEvent event)
                        { cancel(); }
                });

        //
        // Show the event argument panel?
        //
        if (displayedFields_.size()>0) {
            // The field panel fills the center; the buttons always go south.
            add(new Label("Enter test event data:"), "North");
            add(fieldP, "Center");

        } else {
            add(new Label("  No event field values are needed.  "), "Center");
        }

        //
        // Finish the GUI.
        //
        add(buttonP, "South");
        fieldP_ = fieldP;
    }

    private Vector fieldsToDisplay(EnsEntryData e) {
        Vector display = new Vector();

        //
        //  We need to construct an instance of the event class so
        //    that we can test whether there if a setter method
        //    in the class for each event field.
        //
        Event testEvent = null;
        try {
            // Needs eventClassName_ already set, which setupGui does before calling this. The
            // class must have an accessible no-argument constructor; any failure becomes an
            // UnexpectedException.
            testEvent = (Event) Class.forName(eventClassName_).newInstance();
        } catch (Exception x) { throw new UnexpectedException(x); }

        //
        // Add any non-filter, non-constant arguments that have a setter.
        //
        Vector argVec = e.getArgs();
        Vector filterVec = e.getFilters();
        for (int i=0; i<argVec.size(); i++) {
            FieldInfo arg_i = (FieldInfo) argVec.elementAt(i);

            // Arguments with a constant value are never shown for entry.
            if ((arg_i.getConstant()==null)) {
                boolean setterExists = false;
                try {
                    setterExists = arg_i.setterExists(testEvent);
                } catch (NoSuchMethodException x) {
                    throw new UnexpectedException(x);
                }
                if (setterExists) {
                    //
                    // Argument is not a constant, and it has a setter.  Add
                    //    it unless it is one of the filter that is shown
                    //    seperately.
                    //
                    boolean argIsAFilter = false;
                    for (int j=0; j<filterVec.size() && !argIsAFilter; j++) {
                        FieldInfo filter_j = (FieldInfo) filterVec.elementAt(j);
                        // Arguments and filters are matched by display name, so an argument that
                        // is also a filter appears once, in the filter section.
                        if (arg_i.getDisplayName().equals(filter_j.getDisplayName()))
                            argIsAFilter = true;
                    }
                    if (!argIsAFilter) {
                        display.addElement(arg_i);
                    }
                }
            }
        }

        //
        // Add all the filters.
        //
        for (int i=0; i<filterVec.size(); i++) {
            FieldInfo filter_i = (FieldInfo) filterVec.elementAt(i);
            // Resulting order: editable arguments first, then all filters, then any needed fields
            // not yet shown.
            display.addElement(filter_i);
        }

        //
        //  Add any field that needs a value and is not already displayed.
        //
        FieldDescr[] eventFields = EnsEntryListPanel.
                                  getFieldDescriptions(
                                   EventDescription.findByTitle(
                                    e.getEventType()).getEventClassName());
        for (int i=0; i<eventFields.length; i++) {
            FieldDescr fd = eventFields[i];
            // Only fields that need a value are added, and only if no FieldInfo already shown has
            // the same display name.
            if (fd.getNeedsValue()) {
                boolean alreadyDisplayed = false;
                for (int j=0; j<display.size() && !alreadyDisplayed; j++) {
                    Object f = display.elementAt(j);
                    if (f instanceof FieldInfo) {
                        FieldInfo fi = (FieldInfo) f;
                        alreadyDisplayed |=
                            fd.getDisplayName().equals(fi.getDisplayName());
                    }
                }
                if (!alreadyDisplayed) display.addElement(fd);
            }
        }

        //
        // Return the "data display vector".
        //
        return display;
    }

    public void fire() {

        //
        //  Attempt to lock the subscription.  Continue with the test
        //    if we get it, give an appropriate warning message if we
        //    do not get it.
        //
        try { EnsEntryListPanel.getServer().lockSubscription(user_, data_); }
        catch (LockException x) {
            // The lock was not obtained, so there is nothing to unlock before returning.
            warning("Cannot test - the subscription is already locked");
            return;
        }
        catch (RemoteException x) {
            warning("Cannot test - the server is unreachable", x);
            return;
        }

        //
        // Create an instance of the event.
        //
        Event testEvent = null;
        try {
            testEvent = (Event) Class.forName(eventClassName_).newInstance();
        } catch (ClassNotFoundException x) {
            // Release the lock taken above before rethrowing; a failure to unlock is ignored so
            // the original error is the one reported.
            try {EnsEntryListPanel.getServer().unlockSubscription(user_,data_);}
                catch (Exception xx) { }
            throw new UnexpectedException(x);
        } catch (InstantiationException x) {
            try {EnsEntryListPanel.getServer().unlockSubscription(user_,data_);}
                catch (Exception xx) { }
            throw new UnexpectedException(x);
        } catch (IllegalAccessException x) {
            try {EnsEntryListPanel.getServer().unlockSubscription(user_,data_);}
                catch (Exception xx) { }
            throw new UnexpectedException(x);
        }

        //
        // Populate the instance via setters.
        //
        int maxIndex = displayedFields_.size();
        // The index advances only when a setter succeeds; every failure path returns, so the loop
        // cannot stall.
        for (int i=0; i<maxIndex; ) {
            Object f = displayedFields_.elementAt(i);
            FieldInfo fi = null;

            if (f instanceof FieldDescr) {
                FieldDescr fd = (FieldDescr) f;
                // Bare field descriptions have no FieldInfo, so a temporary one is built from the
                // getter and the string-type flag so its setter can be invoked the same way.
                fi = new FieldInfo();
                fi.setGetter(fd.getGetter());
                fi.setTypeIsString(fd.getTypeIsString());
            } else {
                fi = (FieldInfo) f;
            }

            EnsTestDataComponent c = (EnsTestDataComponent)
                                     testDataComponents_.elementAt(i);
            FieldDescr fd = (FieldDescr) displayedFieldDescriptions_.elementAt(i);
            // The description is passed so a combo box can map its selected index back to a value.
            String dataString = c.getDataString(fd);
            try {
                fi.invokeSetter(testEvent, dataString);
                i++;
            } catch(IllegalArgumentException x) {

                warning(x.getMessage()+"\n"+"An integer value is required.");
                // Unlock before leaving, since the test will not be sent.
                try {EnsEntryListPanel.getServer().unlockSubscription(user_,data_);}
                    catch (Exception xx) { }
                return;
            } catch (NoSuchMethodException x) {
                warning("Cannot invoke setter for field "+
                         fi.getDisplayName(), x);
                try {EnsEntryListPanel.getServer().unlockSubscription(user_,data_);}
                    catch (Exception xx) { }
                return;
            }
        }

        //
        // Appropriately perform and then unlock the new subscription.
        //
        try {
            String problem = null;
            EnsServerInterface s = EnsEntryListPanel.getServer();
            // A non-null result is a problem report to show the user; null means no problem.
            problem = s.testSubscription(user_, data_, testEvent);
            if (problem!=null) {
                // This replaces any earlier warning box with a new one.
                warning_ = new MessageBox(dialogParent_, "Warning", false);
                warning_.show(problem, 5, 11, null);
            }
            s.unlockSubscription(user_, data_);
        } catch (ServerRuntimeException x) {
            warning("Run-time exception at the server", x);
            try {EnsEntryListPanel.getServer().unlockSubscription(user_,data_);}
                catch (Exception xx) { }
            // Each of these returns leaves the frame open.
            return;
        } catch (RemoteException x) {
            warning("The server is unreachable", x);
            try {EnsEntryListPanel.getServer().unlockSubscription(user_,data_);}
                catch (Exception xx) { }
            return;
        } catch (LockException x) {
            warning("You do not have the subscription locked", x);
            return;
        }

        //
        // We have finished with the test event, and the subsription
        //   was successfully unlocked, so it is time to pull down this
        //   "test event argument panel".
        //
        dispose();
    }

    /**
     * Drops all references and closes the frame without contacting the server; the window-closing
     * listener calls this too.
     */
    public void cancel() {
        data_ = null;
        user_ = null;
        eventFieldDescriptions_ = null;
        eventClassName_ = null;
        subclassNames_ = null;
        subclassChoices_ = null;
        displayedFields_ = null;
        displayedFieldDescriptions_ = null;
        testDataComponents_ = null;
        dispose();
    }

    private void warning(String s) {
        warning(s, null);
    }

    private void warning(String s, Throwable t) {
        // Created on first use and reused for later warnings.
        if (warning_ == null) {
            warning_ = new MessageBox(dialogParent_, "Warning", false);
        }
        warning_.show(s, 5, 11, t);
    }

    EnsEntryData data_;
    String user_;
    FieldDescr[] eventFieldDescriptions_;
    Frame dialogParent_;
    ActionButton fireB_;
    ActionButton cancelB_;
    NamedItemPanel fieldP_;
    String eventClassName_;
    String[] subclassNames_;
    Choice subclassChoices_;
    Vector displayedFields_;
    Vector displayedFieldDescriptions_;
    private Vector testDataComponents_;
    private MessageBox warning_ = null;


    /**
     *  An interface that the various GUI components for specifying
     *    test data implement.
     */
    public interface EnsTestDataComponent {
        /**
         * Column width shared by the text field and the combo box.
         */
        static int DEFAULT_WIDTH = 20;
        String getDataString(FieldDescr fd);
    }
    /**
     * A single line text field that can be used to recieve user provided
     *   data for an argument used in a test event.
     */
    public static class EnsTestDataTextField extends TextField
                                             implements EnsTestDataComponent {
        private final EnsTestDataPanel panel;

        /**
         * A single line text field that can be used to recieve user provided
         *   data for an argument used in a test event.
         */
        public EnsTestDataTextField(EnsTestDataPanel panel) {
            super(EnsTestDataComponent.DEFAULT_WIDTH);
            this.panel = panel;
        }

        /**
         * Get the string specified as an argument for the test event.
         */
        public String getDataString(FieldDescr fd)
            { return getText(); }
    }

    /**
     * A test data component that offers the user a choice from a list
     *   of well known values that the user can pick.
     */
    public static class EnsTestDataComboBox extends ComboBox
                                            implements EnsTestDataComponent {
        private final EnsTestDataPanel panel;

        /**
         * A GUI widget belonging to the test subscription frame
         *   used to specify an argument for a subscription event.
         *
         * @param panel The test subscription frame.
         * @param arb <code>true</code> if arbitrary user values
         *              are permitted, and <code>false</code> otherwise.
         */
        public EnsTestDataComboBox(EnsTestDataPanel panel, String title, boolean arb) {
            super(title, EnsTestDataComponent.DEFAULT_WIDTH, panel, arb);
            this.panel = panel;
        }

        /**
         * Get the corresponding value for the selected choice.
         */
        public String getDataString(FieldDescr fd) {
            NamedValue[] nvs = fd.getValues();
            // Relies on the combo items having been added in the same order as fd.getValues(), so
            // the selected index picks the matching NamedValue.
            NamedValue nv = nvs[getSelectedIndex()];
            return nv.getValue();
        }
    }
}

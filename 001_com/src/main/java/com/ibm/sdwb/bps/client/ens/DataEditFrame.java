/*
 * Hosts a pluggable DataEditGui inside an AWT window with OK, Cancel and optional Help buttons,
 * and turns the outcome into one notification to observers. Button clicks and window closing go to
 * okay() and cancel(), which delegate to the inner editor first. The shared done_ flag lets only
 * the first outcome count until stayOpen() clears it. Observers read getDataChanged() to tell an
 * accepted edit (true) from a cancel (false), and setEditor() may be called again to swap the
 * inner editor in the same frame.
 */
package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.HelpManager;
import com.ibm.sdwb.bps.util.gui.HelpableObject;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

////////////////////////////////////////////////////////////////////////
//DataEditFrame
//
//This is a frame which can contain a gui for
//getting data and refreshing that data, and
//also provides buttons ok, cancel, and help
//(the help button is only shown if the inner gui is help-enabled).
//
//This frame forwards observer calls to an internal Observable;
//okay() and cancel() call notifyObservers(this), allowing
//observers to clean up and move on after the frame goes away.
//
//The inner gui may be specified or replaced using setEditor;
//the resulting frame is intended to be re-usable.
//
//If the inner gui's okay() fails, or it otherwise wants the
//frame to remain usable, it can call stayOpen() to restore
//the cursor and re-enable the frame.
////////////////////////////////////////////////////////////////////////
public class DataEditFrame extends Frame implements DataEditGui
{
    //data
    ActionButton okB_;
    ActionButton cancelB_;
    ActionButton helpB_;
    Panel        buttonP_;
    DataEditGui  gui_;
    Observer    parent_;
    HelpManager helpManager_;
    Observable  obs_;
    boolean     done_;
    boolean     changed_;
    String      okButtonName_;
    String      cancelButtonName_;
    /**
     * Cursor saved before the wait cursor is shown; okay(), help() and stayOpen() all share it, so
     * the most recent save wins.
     */
    Cursor      oldCursor_;


    public DataEditFrame
    (String         title,
     DataEditGui    gui,
     Observer       parent,
     HelpManager    help)
    {
        this (title,gui,parent,help,"OK","Cancel");
    }


    public DataEditFrame
    (String         title,
     DataEditGui    gui,
     Observer       parent,
     HelpManager    help,
     String         okName,
     String         cancelName)
    {
        super(title);
        gui_       = gui;
        parent_    = parent;
        helpManager_ = help;
        done_      = false;
        changed_   = false;
        okButtonName_ = okName;
        cancelButtonName_ = cancelName;
        // java.util.Observable only notifies while its changed flag is set, and setChanged() is
        // protected, so this subclass sets the flag on every call; without it observers would
        // never hear of okay() or cancel().
        obs_       = new Observable()
        {
            public void notifyObservers (Object x)
            {
                setChanged();
                super.notifyObservers(x);
            }
        };
        // Registered before setupGui() so the parent is listening before the window can be shown;
        // Observable.addObserver throws NullPointerException on a null observer, so parent must be
        // non-null.
        addObserver(parent_);
        setupGui();
    }


    public void setupGui()
    {
        addWindowListener (new WindowAdapter()
        {public void windowClosing (WindowEvent e) {cancel();}});

        // Clears the frame so a repeat call rebuilds the layout; the button panel is created once
        // and reused, so its button listeners are not added twice.
        removeAll();
        if (buttonP_ == null)
        {
            okB_        = AwtGuiFactory.createActionButton(okButtonName_);
            okB_.addActionListener (new ActionListener()
            {public void actionPerformed(ActionEvent e) {okay();}});
            cancelB_    = AwtGuiFactory.createActionButton(cancelButtonName_);
            cancelB_.addActionListener (new ActionListener()
            {public void actionPerformed(ActionEvent e) {cancel();}});
            buttonP_ = new Panel();
            buttonP_.add(okB_);
            buttonP_.add(cancelB_);
        }
        // Frame defaults to BorderLayout, so the buttons sit along the bottom edge while the
        // editor fills the center.
        add(buttonP_,"South");
        if (gui_ != null) setEditor(gui_);
    }


    public void setFrame(DataEditFrame parent)
    {
        //not used by this frame
    }


    public void setOkayEnabled(boolean enabled)
    {
        okB_.setEnabled(enabled);
    }


    public void setCancelEnabled(boolean enabled)
    {
        cancelB_.setEnabled(enabled);
    }


    public boolean okay()
    {
        if (!done_)
        {
            boolean rc = true;

            // The wait cursor stays up through the inner editor's okay(); on failure it is left in
            // place, and stayOpen() puts the saved cursor back.
            oldCursor_ = getCursor();
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // With no inner editor, rc stays true and the frame reports success.
            if (gui_ != null) rc = gui_.okay();

            if (rc)
            {
                done_    = true;
                changed_ = true;
                // The frame is not disposed here; observers decide what follows and see
                // getDataChanged() as true.
                notifyObservers(this);
            }
            return rc;
        }
        return false;
    }


    /**
     * Shows the reason in a modal notification box first, then cancels as if Cancel were pressed.
     */
    public synchronized void cancel (String reason)
    {
        MessageBox m = new MessageBox(this,"Notification",true);
        m.show(reason,5,12,null);
        cancel();
    }


    public synchronized void cancel()
    {
        if (!done_)
        {
            if (gui_ != null) gui_.cancel();
            // done_ is set before notifying, so an observer that calls okay() or cancel() from
            // inside the notification gets no second outcome.
            done_    = true;
            changed_ = false;
            notifyObservers(this);
            close(); //clean up
        }
    }


    public void close()
    {
        if (gui_ != null) gui_.close();
        // Stops notifying the parent before the window is disposed.
        deleteObserver(parent_);
        dispose();
    }


    public void stayOpen()
    {
        setCursor(oldCursor_);
        done_ = false;
    }


    public void refreshGui()
    {
        gui_.refreshGui();
    }


    public Object getData()
    {
        return gui_.getData();
    }


    public DataEditGui getEditor()
    {
        return gui_;
    }


    public boolean getDataChanged()
    {
        return changed_;
    }


    public void setData (Object x)
    {
        gui_.setData(x);
    }


    public void setEditor (DataEditGui gui)
    {
        gui_ = gui;
        if (gui != null)
        {
            // Adds the Help button the first time a HelpableObject editor is set and removes it
            // when a later editor is not one, so the button matches the current non-null editor.
            if ((helpB_ == null) && (gui instanceof HelpableObject))
            {
                helpB_ = AwtGuiFactory.createActionButton
                             (GuiFactoryBase.HELP_BUTTON);
                helpB_.addActionListener (new ActionListener()
                {public void actionPerformed(ActionEvent e) {help();}});
                buttonP_.add(helpB_);
            }

            if ((helpB_ != null) && (!(gui instanceof HelpableObject)))
            {
                buttonP_.remove(helpB_);
                helpB_ = null;//GC
            }

            // The editor gets the frame before building its gui, so its setupGui() can already
            // call frame methods such as setOkayEnabled().
            gui.setFrame(this);
            gui.setupGui();

            Panel guiP = new Panel()
            {
                public Insets getInsets()
                {
                    return new Insets(15,15,15,15);
                }
            };
            guiP.setLayout(new BorderLayout());
            // The editor must be an AWT Component or this cast throws ClassCastException; the
            // wrapping panel gives it a 15-pixel margin on each side.
            guiP.add((Component)gui,"Center");
            add(guiP,"Center");
            // pack() sizes the frame to the new content before it is shown.
            pack();
            show();
        }
    }


    private void help()
    {
        oldCursor_ = getCursor();
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        try
        {
            // The Help button exists only after setEditor() has seen a HelpableObject editor; the
            // finally block restores the cursor even if showing help throws.
            helpManager_.showHelp (((HelpableObject)gui_).getHelpTopic());
        }
        finally
        {
            setCursor(oldCursor_);
        }
    }


    public HelpManager getHelpManager()
    {
        return helpManager_;
    }


    //Observable methods
    public void addObserver(Observer o)
    {
        obs_.addObserver(o);
    }


    public void deleteObserver(Observer o)
    {
        obs_.deleteObserver(o);
    }


    /**
     * Every call reaches the observers because the Observable above sets its changed flag each
     * time.
     */
    public void notifyObservers(Object o)
    {
        obs_.notifyObservers(o);
    }
}

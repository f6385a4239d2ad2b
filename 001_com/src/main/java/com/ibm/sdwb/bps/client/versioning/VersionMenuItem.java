package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.client.InternalFrameSelectionEvent;
import com.ibm.sdwb.bps.client.InternalFrameSelectionListener;
import com.ibm.sdwb.bps.client.SaveAsEvent;
import com.ibm.sdwb.bps.client.SaveAsListener;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditor;
import com.ibm.sdwb.bps.client.buildEditor.document.BuildDocumentEditorMain;
import com.ibm.sdwb.bps.client.buildEditor.processor.MainWindow;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Version MenuItem
 */
public class VersionMenuItem extends JMenuItem 
         implements InternalFrameSelectionListener, SaveAsListener {

    public static final String MENU_ITEM_TEXT = "Versions...";
  // Frame this menu item resides in
    private JFrame ownerFrame_;
    /**
     * 0 selects the document editor path and 1 the processor path. Any other value means the item
     * is never enabled by frame selection and no dialog is opened.
     */
    private int versionableObjectType_;

    /**
    * Creates an instance of and returns a VersionMenuItem.
    * @param ownerFrame the owner frame this menu item resides in
    * @param versionableObjectType the type of object that has
    * version capability
    */
    public VersionMenuItem(JFrame ownerFrame, int versionableObjectType) {
        super(MENU_ITEM_TEXT);
        setMnemonic('r');
        ownerFrame_ = ownerFrame;
        versionableObjectType_ = versionableObjectType;

        // Disable this menuitem until the user selects a BuildProcessor or
        // BuildDocument for editing
        setEnabled(false);
        // The action listener is registered once, here; the other listeners are added by their
        // sources.
        addListeners();
    }

    /**
     * InternalFrameSelectionListener method
     */
    public void internalFrameSelected(final InternalFrameSelectionEvent e) {
        // Defer the update to the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // -1 means no saved object with a database key. The item stays disabled for it.
                int objectDBKey = -1;
                if(versionableObjectType_ == 0) {
                    // The cast assumes events for type 0 come from a BuildDocumentEditorMain; a
                    // different source throws ClassCastException.
                    BuildDocumentEditorMain bdeMain = (BuildDocumentEditorMain)
                                e.getSourceInterface();
                    BuildDocumentEditor editor = 
                                bdeMain.getSelectedEditor();
                    // With no editor selected, there is nothing to version.
                    if (editor==null) {
                        setEnabled(false);
                        objectDBKey = -1;
                } else {
                    objectDBKey = editor.getBuildId();
                }
            }
            else if(versionableObjectType_ == 1) {

                // As above, type 1 events are assumed to come from a MainWindow.
                MainWindow bpeMain = (MainWindow)e.getSourceInterface();
                BuildProcessor bp = bpeMain.getBuildProcessor();

                if (bp==null) {
                    setEnabled(false);
                    objectDBKey = -1;
                }
                else {
                    // A key of -1 here also leaves the item disabled, through the final check
                    // below.
                    objectDBKey = bp.getDatabaseKey();
                } // end if-else
            } // end if-else


            // If a database key is available, enable this menu item
            setEnabled(objectDBKey != -1);
        } // end run()
        }); // end InvokeLater()
    } // end internalFrameSelected()


    /**
     * InternalFrameSelectionListener method
     */
    public void internalFrameDeselected(final InternalFrameSelectionEvent e) {

        // See internalFrameSelected() above
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // Any deselection disables the item until another frame with a keyed object is
                // selected.
                setEnabled(false);
            } // end run()
        });  // end InvokeLater()
    } // end internalFrameDeselected()


    /**
     * SaveAsListener method
     */
    public void objectSavedAs(SaveAsEvent e) {

        // If this SaveAs event represents a new object and it is selected,
        // then enable
        // this menu item.
        if ((e.getOldID() == -1) && (e.getNewID() != -1) && (e.isSelected())) {
            // An old ID of -1 with a new ID other than -1 means the object first got a key on this
            // save. Only then does the item become enabled, and only if it is the selected object.
            // This runs on the calling thread, unlike the frame events.
            setEnabled(true);
        }
    } // end objectSavedAs()

    private void addListeners() { 

        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                VersioningDialog theDialog = null;

                // Make sure the window shows the user that something is going
                // on in response to the action of opening the dialog
                ownerFrame_.setCursor(new Cursor(Cursor.WAIT_CURSOR));

                // Create the dialog appropriate for the situation
                if (versionableObjectType_ == 1) {
                    // ownerFrame_ must really be a MainWindow for type 1. For any type other than
                    // 0 or 1, theDialog stays null and nothing opens.
                    theDialog = 
                        new ProcessorVersioningDialog((MainWindow) ownerFrame_);
                // Registers this item to receive frame selection events from the dialog.
                theDialog.addInternalFrameSelectionListener(VersionMenuItem.this);
                } else if (versionableObjectType_ == 0) {
                    theDialog = 
                        new DocumentVersioningDialog((BuildDocumentEditorMain) ownerFrame_);
                  theDialog.addInternalFrameSelectionListener(VersionMenuItem.this);
                } // end if-else

                // Sets the cursor back to default so that when the window is 
                // opened, the cursor is not acting as a waiting cursor
                ownerFrame_.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            } // end actionPerformed()
        });
    } // end addListeners()

} // end VersionMenuItem

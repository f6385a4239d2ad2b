/*
 * Shows a dialog for editing or only viewing the hold data of one part. A multi-line label names
 * the part's family, library release, part and class, and a PartHoldEditPanel below it lists the
 * part's hold entries. Each full constructor builds the label and panel, registers the dialog as
 * listener on the PW buttons, lays everything out in setInfoPanel and then has the panel display
 * the PartData. Button clicks are handled on a pool thread. OK and Apply pull the edited PartData
 * back from the panel and hand it to the list adapter that opened the dialog. OK, Cancel and Close
 * dispose the dialog.
 */
package com.ibm.sdwb.bps.client.common;

import com.ibm.sdwb.bps.client.adminGui.ServiceSettingsNotebook;
import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.client.serviceGui.ServiceGuiFrame;
import com.ibm.sdwb.bps.subsystem.service390.PartData;
import com.ibm.sdwb.bps.util.gui.ActionMultiColumnListAdapter;
import com.ibm.sdwb.bps.util.gui.CursorControl;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;
import com.ibm.sdwb.bps.util.gui.PW;
import com.ibm.sdwb.bps.util.gui.Separator;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogAdminPartHoldEdit extends PW implements ActionListener {

    /**
     * Panel that shows and edits the hold entries; its updateData result is what OK and Apply pass
     * on.
     */
    PartHoldEditPanel editPanel_;

    /**
     * Adapter that opened the dialog; it receives the edited PartData through performEditAction.
     */
    ActionMultiColumnListAdapter parentPanel_;

    /**
     * Part being shown; it is replaced by the panel's updateData result on OK or Apply.
     */
    PartData partData_;

    boolean editable_ = true;

    /**
     * Editable form; delegates with an empty APAR name.
     */
    public DialogAdminPartHoldEdit( Frame frame,
            ActionMultiColumnListAdapter aPanel, String title, int holdDataSrc,
            PartData data )
    {
        this( frame, aPanel, title, holdDataSrc, data, "" );
    }

    public DialogAdminPartHoldEdit( Frame frame,
            ActionMultiColumnListAdapter aPanel, String title, int holdDataSrc,
            PartData data, String aparName )
    {
        super( frame, title );
        parentPanel_ = aPanel;
        partData_ = data;

        Panel descrPanel = new Panel();
        MultiLineLabel label = new MultiLineLabel();
        label.setLabel( "Family Name = " + data.getFamilyName() + "\n"
                + "Library Release Name = " + data.getCmvcRelName() + "\n"
                + "Part Name = " + data.getName() + "\n"
                + "Class Name = " + data.getClassName() );
        descrPanel.add( label );

        // holdDataSrc decides, inside the panel, which hold entries may be edited or deleted, and
        // aparName is the APAR that edited entries are tagged with.
        editPanel_ = new PartHoldEditPanel( frame, holdDataSrc, aparName );

        okButton_.addActionListener( this );
        cancelButton_.addActionListener( this );
        applyButton_.addActionListener( this );
        helpButton_.addActionListener( this );

        setInfoPanel( descrPanel, editPanel_ );
        // The panel keeps this same PartData, and its updateData later writes the edited hold data
        // back into that object.
        editPanel_.displayData( partData_ );
    }

    /**
     * Delegates with an empty APAR name; passing false for editable gives a view-only dialog.
     */
    public DialogAdminPartHoldEdit( Frame frame,
            ActionMultiColumnListAdapter aPanel, String title, int holdDataSrc,
            PartData data, boolean editable )
    {
        this( frame, aPanel, title, holdDataSrc, data, editable, "" );
    }

    public DialogAdminPartHoldEdit( Frame frame,
            ActionMultiColumnListAdapter aPanel, String title, int holdDataSrc,
            PartData data, boolean editable, String aparName )
    {
        super( frame, title );
        parentPanel_ = aPanel;
        partData_ = data;

        Panel descrPanel = new Panel();
        MultiLineLabel label = new MultiLineLabel();
        label.setLabel( "Family Name = " + data.getFamilyName() + "\n"
                + "Library Release Name = " + data.getCmvcRelName() + "\n"
                + "Part Name = " + data.getName() + "\n"
                + "Class Name = " + data.getClassName() );
        descrPanel.add( label );

        // editable is passed on so that selecting a row turns on editing only in an editable
        // panel.
        editPanel_ = new PartHoldEditPanel( frame, holdDataSrc, editable,
                aparName );

        // A read-only dialog only offers a Close button
        if( !editable )
        {
            setOkButtonReq( false );
            setApplyButtonReq( false );
            cancelButton_.setLabel( "Close" );
        }

        // Listeners are added before setInfoPanel, which drops OK and Apply once they are no
        // longer required.
        okButton_.addActionListener( this );
        applyButton_.addActionListener( this );
        cancelButton_.addActionListener( this );
        helpButton_.addActionListener( this );

        setInfoPanel( descrPanel, editPanel_ );
        editPanel_.displayData( partData_ );
    }

    /**
     * Lays out the dialog and keeps only the buttons whose Req flag is set; each button that is
     * not required has its reference cleared to null.
     */
    private void setInfoPanel( Panel descriptionPanel, Panel p )
    {
        infoPanel_ = p;
        GridBagLayout gridbag = new GridBagLayout();

        Panel panel = new Panel();
        // FlowLayout alignment 1 is FlowLayout.CENTER, with 20-pixel horizontal and 10-pixel
        // vertical gaps between the buttons.
        panel.setLayout( new FlowLayout( 1, 20, 10 ) );

        if( okButtonReq_ )
        {
            panel.add( okButton_ );
        }
        else
        {
            okButton_ = null;
        }

        // Cancel, relabelled Close in a read-only dialog, is added unconditionally.
        panel.add( cancelButton_ );

        if( applyButtonReq_ )
        {
            panel.add( applyButton_ );
        }
        else
        {
            applyButton_ = null;
        }

        if( helpButtonReq_ )
        {
            panel.add( helpButton_ );
        }
        else
        {
            helpButton_ = null;
        }

        setLayout( gridbag );
        Layout.constrain( this, descriptionPanel, 0, 0, 1, 2, 1, 18, 1.0, 1.0,
                5, 5, 5, 5 );
        Layout.constrain( this, infoPanel_, 0, 2, 1, 5, 1, 18, 1.0, 1.0, 5, 5,
                5, 5 );
        // The separator width is taken from the dialog bounds before pack() runs, so it reflects
        // the size at that point rather than the packed size.
        Separator sep = new Separator( getBounds().width - 1, 4 );
        Layout.constrain( this, sep, 0, 7, 1, 1, 2, 18, 1.0, 0.0, 5, 0, 5, 0 );
        Layout.constrain( this, panel, 0, 8, 1, 1, 2, 18, 1.0, 0.0, 5, 5, 5,
                5 );
        // pack() sizes the dialog to the preferred sizes of the description, edit panel, separator
        // and button row.
        pack();
    }

    /**
     * Dispatches on the action command, which for an AWT Button defaults to its label, so the
     * relabelled Cancel button arrives as "Close".
     */
    public void actionPerformed( final ActionEvent ae )
    {
        // Button handling runs off the event thread
        ThreadPool.performWork( new Runnable()
        {
            public void run()
            {
                // The wait cursor is reset in the finally block, so it returns to READY even if
                // updating or the edit action throws.
                getCursorControl().set( CursorControl.WAIT );
                try
                {
                    String action = ae.getActionCommand();
                    if( action.equals( "OK" ) )
                    {
                        GeneralUtil.println( this, "ok button is clicked." );
                        // updateData rebuilds the hold data lists inside the same PartData and
                        // returns it, or returns null when the panel has no data.
                        partData_ = editPanel_.updateData();
                        parentPanel_.performEditAction( partData_ );
                        dispose();
                    }
                    else if( action.equals( "Cancel" ) || action.equals( "Close" ) )
                    {
                        GeneralUtil.println( this, "cancel button is clicked." );
                        dispose();
                    }
                    else
                    {
                        if( action.equals( "Apply" ) )
                        {
                            // Apply writes the edits back the same way OK does, but leaves the
                            // dialog open for more changes.
                            partData_ = editPanel_.updateData();
                            parentPanel_.performEditAction( partData_ );
                            GeneralUtil.println( this, "apply button is clicked." );
                        }
                        else if( action.equals( "Help" ) )
                        {
                            GeneralUtil.println( this, "help button is clicked." );
                            // The help source is chosen by the type of the parent frame; with any
                            // other frame type the Help button shows nothing.
                            Frame f = getParentFrame();
                            if( f instanceof ServiceSettingsNotebook )
                            {
                                ( (ServiceSettingsNotebook) f ).getBpsAdminApplet()
                                        .showHelp( "Edit Hold Data List for Part Data" );
                            }
                            else if( f instanceof ServiceGuiFrame )
                            {
                                ServiceGuiFrame frame = (ServiceGuiFrame) f;
                                ServiceGuiFrame.showHelp( "Edit Hold Data List for Part Data" );
                            }
                        }
                    }
                }
                finally
                {
                    getCursorControl().set( CursorControl.READY );
                }
            }
        } );
    }
}

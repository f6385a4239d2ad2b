/*
 * Builds an AWT panel with a read-only current-text area, an editable added-text area and a button
 * row. Subclasses supply setupLayout to place these pieces and actionPerformed to handle Submit.
 * displayGui runs from the constructor, so a subclass override runs before the subclass's own
 * constructor body. The other members read or reset the added text and switch its editing and the
 * Submit button on or off.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.gui.BpsTextArea;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.bwt.JCGroupBox;

/**
 * The panel allows user to view and add texts for PMR or call. This is the UI version,
 * which does not contains any functional logic, only UI related code is here.
 * 
 */
@SuppressWarnings("serial")
public abstract class CallMgmtTextPanelUI extends Panel implements ActionListener
{
    protected JCGroupBox currentTextGroupBox_;
    protected JCGroupBox addedTextGroupBox_;
    BpsTextArea currentTextArea_;
    BpsTextArea addedTextArea_;
    protected Panel buttonPanel_;
    protected Button button_;
    protected Frame parentFrame_;
    /**
     * Starts as true, and no code in this class changes it.
     */
    protected boolean ifSuccess_ = true;

    public CallMgmtTextPanelUI( Frame aFrame )
    {
        parentFrame_ = aFrame;
        displayGui();
    }

    protected void displayGui()
    {
        setLayout( new GridBagLayout() );
        currentTextGroupBox_ = new JCGroupBox( "Current Text" );
        currentTextArea_ = new BpsTextArea( 5, 72, true, false, "Current Text" );
        currentTextArea_.setEditable( false );
        currentTextGroupBox_.add( currentTextArea_ );
        addedTextGroupBox_ = new JCGroupBox( "Added Text" );
        addedTextArea_ = new BpsTextArea( 5, 72, true, false, "Added Text" );
        addedTextArea_.setLineSize( 72 );
        addedTextArea_.setupEditButton();
        Button addedBtn = addedTextArea_.getEditButton();
        addedTextGroupBox_.add( addedTextArea_ );

        buttonPanel_ = new Panel();
        button_ = new Button( "Submit" );
        // Clicks on Submit go to this panel's abstract actionPerformed.
        button_.addActionListener( this );

        // The added area's own edit button sits next to Submit in the button row.
        buttonPanel_.add( addedBtn );
        buttonPanel_.add( button_ );

    }

    protected abstract void setupLayout();

    public abstract void actionPerformed( ActionEvent e );

    protected String getAddedText()
    {
        return addedTextArea_.getText();
    }

    public void resetAddedTextArea()
    {
        addedTextArea_.setText( "" );
    }

    public boolean isDataValid()
    {
        // The data is valid only when GeneralUtil.isBlank reports that the added area is not
        // blank.
        if ( GeneralUtil.isBlank( addedTextArea_ ) )
        {
            return false;
        }
        return true;
    }

    public boolean ifSuccess()
    {
        return ifSuccess_;
    }

    public void setParentFrame( Frame frame )
    {
        parentFrame_ = frame;
    }

    public Frame getParentFrame()
    {
        return parentFrame_;
    }

    public void setEditable( boolean v )
    {
        // Turns editing and the Submit button on or off together, while setAddButtonEnabled
        // changes only the button.
        addedTextArea_.setEditable( v );
        button_.setEnabled( v );
    }

    public void setAddButtonEnabled( boolean v )
    {
        button_.setEnabled( v );
    }

}

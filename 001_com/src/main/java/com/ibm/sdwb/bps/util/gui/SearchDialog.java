/*
 * Collects a search string, a direction and a case option in an AWT dialog and hands them to a
 * Searchable, showing a message when nothing matches. The Search button and the Enter key in the
 * text field both call startSearch, which also ignores an empty string. Search is disabled
 * whenever the field becomes empty and enabled when it gains text. Close and the window's close
 * box only hide the dialog so it can be shown again, and the first show centers it on its parent.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// SearchDialog ========================================================
//
//		- displays a search dialog
//
// =====================================================================
public class SearchDialog extends Dialog
{

	Searchable searchable_ = null;
	Button     find;
	TextField  searchString_ = null;
	Checkbox   forward_, backward_;
	Checkbox   matchCase_;

	/**
	 * Stays true until the first show, so centering happens only once.
	 */
	boolean    relocate = true;
	/**
	 * Set while the no-match message is up, so a second search cannot stack another message.
	 */
	boolean    endDialogUp_ = false;

	public SearchDialog( Frame parent, Searchable searchable ) {
		this( parent, searchable, true );
	}

	public SearchDialog( Frame parent, Searchable searchable, boolean modal )
	{
		// A null Frame parent is replaced with a new Frame so the dialog always has an owner.
		super( (parent == null ? new Frame() : parent), "Search Text", modal );
		Create( searchable, modal );
	}

	public SearchDialog( Dialog parent, Searchable searchable, boolean modal )
	{
		super( parent, "Search Text", modal );
		Create( searchable, modal );
	}
	
	private void Create( Searchable searchable, boolean modal )
	{
		searchable_ = searchable;

    	Label      label = new Label( "Search what:");
		searchString_ = new TextField( 30 );
		Panel      stringPanel = new Panel();
		stringPanel.add( "West", label );
		stringPanel.add( "East", searchString_ );
		add( "North", stringPanel );

		CheckboxGroup chkboxes = new CheckboxGroup();
		Panel      options = new Panel();
		GroupBox   directions = new GroupBox("Direction");
		// Both boxes share one CheckboxGroup, so exactly one direction is set; startSearch reads
		// only forward_.
		forward_      = new Checkbox( "Foward", chkboxes, true );
		backward_     = new Checkbox( "Backward", chkboxes, false );
		directions.add( "West", forward_ );
		directions.add( "East", backward_ );
		matchCase_ = new Checkbox( "Case Sensitive", false );
		options.add( "West", directions );
		options.add( "East", matchCase_ );
		add( "Center", options );

		
		find = new Button( "Search" );
		Button     clear = new Button( "Clear" );
		Button     close = new Button( "Close" );
		Panel      buttons = new Panel();
		buttons.add( "West", find );
		buttons.add( "Center", clear );
		buttons.add( "East", close );
		add( "South", buttons );

		find.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					startSearch();
				}
			}
		);
		clear.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					searchString_.setText( "" );
				}
			}
		);
		close.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					setVisible( false );
				}
			}
		);

		searchString_.addTextListener(
			new TextListener() {
				public void textValueChanged(TextEvent e) {
					// Runs only on text changes, so Search starts enabled even though the field is
					// empty at first.
					if (searchString_.getText().length() == 0) {
					find.setEnabled(false);
					} else {
					find.setEnabled(true);
					}
				}
			}
		);

		searchString_.addKeyListener(
			new KeyListener() {
				public void keyTyped(KeyEvent e) {}
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						startSearch();
					}
				}
				public void keyReleased(KeyEvent e) {}
			}
		);


		addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent event)
				{
					setVisible(false);
				}
			}
		);

		pack();

	}

	public void setVisible( boolean flag )
	{
		// Later shows keep wherever the user moved the dialog.
		if ( flag && relocate )
		{
			relocate = false;
			relocateCenter( getParent(), this );
		}
		super.setVisible( flag );
	}

	protected void startSearch()
	{
		if ( searchString_.getText().length() == 0 ) return;
		Cursor orig = getCursor();
		setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
		boolean matchFound = searchable_.search( searchString_.getText(), forward_.getState(), matchCase_.getState() );
		setCursor( orig );
		if ( ! matchFound )
		{
			// Check and set happen under one lock; if a message is already up, this search ends
			// without another, and the dialog stays disabled until the message is closed.
			synchronized ( this ) {
			if ( endDialogUp_ ) return;
			endDialogUp_ = true;
			}
			setEnabled( false );
			MessageBox.showNotificationMessage( ownerFrame(), "Sorry, no matches for '" + searchString_.getText() + "' were found." );
			setEnabled( true );
			synchronized ( this ) {
			endDialogUp_ = false;
			}
		}
	}
	/**
	 * Walks up the parents to the first Frame and returns null if there is none.
	 */
	private Frame ownerFrame()
	{
		Component c = getParent();
		while ( c != null && !( c instanceof Frame ) ) c = c.getParent();
		return (Frame)c;
	}

	protected void relocateCenter( Component frame, Component component )
	{
		// Example: a parent at (100,100) sized 800x600 and a dialog of 400x200 give (100+200,
		// 100+200) = (300,300); a dialog larger than the parent gets an origin above and left of
		// it.
		Point origin = frame.getLocation();
		origin.setLocation( origin.x + ( ( frame.getSize().width - component.getSize().width ) / 2 ),
			origin.y + ( ( frame.getSize().height - component.getSize().height ) / 2 ) );
		component.setLocation( origin );
	}
} // SearchDialog class

/*
 * Edits a script's ordered list of argument names: insert, delete, move up or down, and rename the
 * selected row. Changes go to a working copy in tempDataVector_ and are also recorded in an
 * EditMap, which the argument list panel fetches with getEdits() to replay the same edits on its
 * own parallel lists. Column 0 shows each row's 1-based position and is renumbered after every
 * change. okay() copies the working names back into the vector given to setData.
 */
package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.HelpableObject;
import com.ibm.sdwb.bps.util.gui.Listbox;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

public class EnsArgNamesPanel extends Panel implements DataEditGui, HelpableObject
{
	Listbox dataListbox_;
	Vector dataVector_;
	/**
	 * Working names, one per listbox row at the same index.
	 */
	Vector tempDataVector_;
	/**
	 * Every add, delete, move and rename since the last setData, using 0-based positions.
	 */
	EditMap edits_;
	String scriptName_;
	ActionButton insertB_;
	ActionButton deleteB_;
	ActionButton upB_;
	ActionButton downB_;
	/**
	 * Rename panel, enabled only while a row is selected.
	 */
	Panel newValueP_;
	TextField newValueTF_;
	ActionButton newValueB_;
	DataEditFrame parentFrame_;
	boolean done_;
	boolean changed_;
	boolean guiSetUp_;

	public EnsArgNamesPanel( String scriptName ) {
		this( scriptName, null );
	}

	/**
	 * setData runs here while guiSetUp_ is false, so its refreshGui adds no rows yet.
	 */
	public EnsArgNamesPanel( String scriptName, Vector data )
	{
		scriptName_= scriptName;
		setData( data );
		done_= false;
		changed_= false;
		guiSetUp_= false;
	}
	
	public void setupGui()
	{
		setLayout( new BorderLayout() );

		newValueTF_= new TextField( 20 );
		newValueB_= AwtGuiFactory.createActionButton( "Accept" );
		newValueP_= new Panel();
		newValueP_.setLayout( new BorderLayout() );
		newValueP_.add( new Label( "New Name:" ), BorderLayout.WEST );
		newValueP_.add( newValueTF_, BorderLayout.CENTER );
		newValueP_.add( newValueB_, BorderLayout.EAST );
		newValueP_.setEnabled( false );
		// Pressing Enter in the field has the same effect as Accept.
		newValueB_.addActionListener( new ActionListener()
		{  public void actionPerformed( ActionEvent e ) { newValue(); } } );
		newValueTF_.addKeyListener( new KeyAdapter()
		{  public void keyPressed( KeyEvent e )
			{ if ( e.getKeyCode() == KeyEvent.VK_ENTER ) newValue(); } } );

		int numfields= 2;
		String titles[]= new String[ numfields ];
		int widths[]= new int[ numfields ];
		int f=0;
		titles[ f ]= "Arg #"; widths[ f++ ]= 40;
		titles[ f ]= "Name"; widths[ f++ ]= 120;
		dataListbox_= new Listbox( numfields, widths, titles, 10 );
		dataListbox_.addItemListener( new ItemListener()
			{  public void itemStateChanged( ItemEvent e )
				{ selectionChanged( e ); } } );

		Panel dataPanel= new Panel();
		dataPanel.setLayout( new BorderLayout() );
		dataPanel.add( newValueP_, BorderLayout.NORTH );
		dataPanel.add( dataListbox_, BorderLayout.CENTER );

		insertB_= AwtGuiFactory.createActionButton( GuiFactoryBase.INSERT_BUTTON );
		deleteB_= AwtGuiFactory.createActionButton( GuiFactoryBase.DELETE_BUTTON );
		upB_= AwtGuiFactory.createActionButton( "Move up" );
		downB_= AwtGuiFactory.createActionButton( "Move down" );
		Panel buttonP= new LeftGridPanel();
		buttonP.add( insertB_ );
		buttonP.add( deleteB_ );
		buttonP.add( upB_ );
		buttonP.add( downB_ );
		insertB_.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{ add(); }
		} );
		deleteB_.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{ delete(); }
		} );
		upB_.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{ up(); }
		} );
		downB_.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{ down(); }
		} );

		add( new Label( "Argument Names for '" + scriptName_ + "'" ),
			BorderLayout.NORTH );
		add( dataPanel, BorderLayout.CENTER );
		add( buttonP, BorderLayout.SOUTH );

		guiSetUp_= true;

		refreshGui();
	}

	public void refreshGui()
	{
		// Rebuilds all rows from the working names; row i shows position i+1.
		if ( dataVector_ != null && guiSetUp_ ) {
			dataListbox_.removeAllRows();
			for ( int i=0; i < tempDataVector_.size(); i++ ) {
				String f= (String) tempDataVector_.elementAt( i );
				dataListbox_.addRow( strings( f, i+1 ) );
			}
		}
	}

	public void setFrame( DataEditFrame parent ) { parentFrame_= parent; }

	/**
	 * Appends a placeholder name from the new 1-based count, e.g. 3 rows gives "arg #4", recorded
	 * as an add at 0-based index 3.
	 */
	public synchronized void add()
	{
		String[] row= new String[2];
		int i= dataListbox_.getRows()+1;
		row[0]= "" + i;
		row[1]= "arg #" + i;
		dataListbox_.addRow( row );
		tempDataVector_.addElement( row[1] );
		edits_.add( i-1, row[1] );
	}

	/**
	 * Later rows are renumbered, e.g. deleting index 1 of 4 relabels indexes 1 and 2 as "2" and
	 * "3"; the edit records the 0-based index.
	 */
	public synchronized void delete()
	{
		int i= dataListbox_.getSelectedIndex();
		if ( i >= 0 ) {
			dataListbox_.removeRow( i );
			tempDataVector_.removeElementAt( i );
			for ( int j= i; j < tempDataVector_.size(); j++ ) {
				String[] row= dataListbox_.getRowData( j );
				row[ 0 ]= "" + ( j+1 );
				dataListbox_.replaceRow( row, j );
			}
			edits_.delete( i );
		}
		else
			noRowsAreSelected();
	}

	/**
	 * Row 0 cannot move up. For i=2 the selected row takes label "2" at index 1 and the row above
	 * takes "3" at index 2, so labels stay in order; selection follows the moved row.
	 */
	public synchronized void up()
	{
		int i= dataListbox_.getSelectedIndex();
		if ( i > 0 ) {
			String[] row1= dataListbox_.getRowData( i );
			String[] row2= dataListbox_.getRowData( i-1 );
			row1[ 0 ]= "" + i;
			row2[ 0 ]= "" + ( i+1 );
			dataListbox_.replaceRow( row1, i-1 );
			dataListbox_.replaceRow( row2, i );
			dataListbox_.setSelectedRow( i-1 );
			Object t= tempDataVector_.elementAt( i );
			tempDataVector_.setElementAt( tempDataVector_.elementAt( i-1 ), i );
			tempDataVector_.setElementAt( t, i-1 );
			edits_.move( i, i-1 );
		}
	}

	/**
	 * The last row cannot move down. For i=0 the selected row becomes index 1 labelled "2" and the
	 * other row index 0 labelled "1".
	 */
	public synchronized void down()
	{
		int i= dataListbox_.getSelectedIndex();
		if ( i >= 0 && i < dataListbox_.getRows()-1 ) {
			String[] row1= dataListbox_.getRowData( i );
			String[] row2= dataListbox_.getRowData( i+1 );
			row1[ 0 ]= "" + ( i+2 );
			row2[ 0 ]= "" + ( i+1 );
			dataListbox_.replaceRow( row1, i+1 );
			dataListbox_.replaceRow( row2, i );
			dataListbox_.setSelectedRow( i+1 );
			Object t= tempDataVector_.elementAt( i );
			tempDataVector_.setElementAt( tempDataVector_.elementAt( i+1 ), i );
			tempDataVector_.setElementAt( t, i+1 );
			edits_.move( i, i+1 );
		}
	}

	/**
	 * The trimmed text replaces the selected name in the row, the working vector and the edit
	 * record; an empty string is accepted.
	 */
	public void newValue()
	{
		int i= dataListbox_.getSelectedIndex();
		if ( i >= 0 ) {
			String[] row= dataListbox_.getRowData( i );
			row[ 1 ]= newValueTF_.getText().trim();
			dataListbox_.replaceRow( row, i );
			tempDataVector_.set( i, row[ 1 ] );
			edits_.rename( i, row[ 1 ] );
		}
	}

	/**
	 * Loads the selected name into the field and focuses it; with no selection the field is
	 * cleared and the panel disabled.
	 */
	public void selectionChanged( ItemEvent e )
	{
		int i= dataListbox_.getSelectedIndex();
		if ( i >= 0 ) {
			String[] row= dataListbox_.getRowData( i );
			newValueTF_.setText( row[ 1 ].trim() );
			newValueP_.setEnabled( true );
			newValueTF_.requestFocus();
		}
		else {
			newValueTF_.setText( "" );
			newValueP_.setEnabled( false );
		}
	}

	private void rowsAreSelected()
	{
		deleteB_.setEnabled( true );
	}

	private void noRowsAreSelected()
	{
	}

	/**
	 * Column 0 is the 1-based number; a null name becomes "".
	 */
	private String[] strings( String name, int argNo )
	{
		String[] s= new String[ 2 ];
		s[ 0 ]= "" + argNo;
		s[ 1 ]= name;
		for ( int i=0; i < s.length; i++ ) {
			if ( s[ i ] == null ) s[ i ]= "";
		}
		return s;
	}

	private synchronized int indexOf( Object x, Vector v )
	{
		for ( int i=0; i < v.size(); i++ ) {
			if ( v.elementAt( i ) == x ) return i;
		}
		return -1;
	}

	public boolean okay()
	{
		// An existing vector is refilled in place, so the caller's vector holds the edited names.
		if ( dataVector_ == null ) dataVector_= new Vector();
		dataVector_.removeAllElements();
		for ( int i=0; i < tempDataVector_.size(); i++ ) {
			dataVector_.addElement( tempDataVector_.elementAt( i ) );
		}
		return true;
	}

	public void cancel()
	{}

	public void close()
	{}

	/**
	 * Starts a fresh EditMap, so edits recorded before this call are discarded; null data gives an
	 * empty working list, and refreshGui then adds no rows.
	 */
	public synchronized void setData( Object x )
	{
		dataVector_= (Vector) x;
		tempDataVector_= new Vector();
		if ( dataVector_ != null )
			for ( int i=0; i < dataVector_.size(); i++ )
				tempDataVector_.addElement( (String) dataVector_.elementAt( i ) );
		edits_= new EditMap( tempDataVector_ );
		refreshGui();
	}

	public Object getData()
	{ return dataVector_; }

	public EditMap getEdits()
	{ return edits_; }

	public String getHelpTopic() { return "Assigning names to script arguments"; }

	/**
	 * Shows the panel in a bare frame with no names.
	 */
	public static void main( String argv[] )
	{
		Frame f1= new Frame();
		f1.add( new EnsArgNamesPanel( "test" ) );
		f1.pack();
		f1.show();
	}
}

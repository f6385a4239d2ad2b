/*
 * Shows a script's command-line arguments as listbox rows (name, value, pass by file, delete file)
 * and edits them on working FieldInfo objects in tempDataVector_, which okay() later puts into the
 * caller's data vector. Row edit, add and name windows are DataEditFrames; update() receives the
 * finished frame as its argument and applies its result. The listbox rows, tempDataVector_ and
 * editGuiVector_ are kept index-aligned, and argNames_ supplies each position's name. Renaming
 * locks the names on the server, sends the EditMap, then replays it locally. receiveEvent replays
 * maps sent from elsewhere and drops the echo of maps this panel sent.
 */
package com.ibm.sdwb.bps.client.ens;

import com.ibm.sdwb.bps.subsystem.ems.Event;
import com.ibm.sdwb.bps.subsystem.ems.Subscriber;
import com.ibm.sdwb.bps.subsystem.ems.events.EnsArgNameChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.test.awt.VerticalPanel;
import com.ibm.sdwb.bps.subsystem.ens.FieldDescr;
import com.ibm.sdwb.bps.subsystem.ens.FieldInfo;
import com.ibm.sdwb.bps.util.LockException;
import com.ibm.sdwb.bps.util.gui.ActionButton;
import com.ibm.sdwb.bps.util.gui.AwtGuiFactory;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.HelpableObject;
import com.ibm.sdwb.bps.util.gui.Listbox;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class EnsArgListPanel extends VerticalPanel implements DataEditGui, HelpableObject, Observer
{
	Listbox dataListbox_;
	/**
	 * Names by position, fetched from the server in setupGui and padded by refreshGui with 1-based
	 * numbers so each data row has one.
	 */
	Vector argNames_;
	/**
	 * Working FieldInfo per listbox row, same index as the row.
	 */
	Vector tempDataVector_;
	/**
	 * One slot per row: the open edit frame for that row, or null.
	 */
	Vector editGuiVector_;
	Vector dataVector_;
	/**
	 * Add frames still open; update() removes each once it reports back.
	 */
	Vector addGuiVector_;
	ActionButton insertB_;
	ActionButton editB_;
	ActionButton deleteB_;
	ActionButton nameB_;
	/**
	 * Non-null only after lockScriptArgNames succeeded; update() unlocks and clears it.
	 */
	DataEditFrame namesF_;
	DataEditFrame parentFrame_;
	FieldDescr[] fields_;
	String userName_;
	String scriptName_;
	/**
	 * refreshGui adds no rows until setupGui has built the listbox and set this.
	 */
	boolean guiSetUp_;
	/**
	 * EditMaps this panel sent, kept until receiveEvent sees their echo.
	 */
	Vector locallyGeneratedChanges_;

	public EnsArgListPanel( String userName, String scriptName,
		FieldDescr fields[], Vector data )
	{
		userName_= userName;
		scriptName_= scriptName;
		fields_= fields;
		dataVector_= data;
		tempDataVector_= new Vector();
		guiSetUp_= false;
		locallyGeneratedChanges_= new Vector();
	}
	
	public void setupGui()
	{
		setLayout( new BorderLayout() );

		// Four columns: name, value, pass by file, delete file; widths line up with titles by
		// index.
		int numfields= 4;
		String titles[]= new String[ numfields ];
		int widths[]= new int[ numfields ];
		int f=0;
		titles[ f ]= "Name"; widths[ f++ ]= 40;
		titles[ f ]= "Value"; widths[ f++ ]= 120;
		titles[ f ]= "Pass by file?"; widths[ f++ ]= 70;
		titles[ f ]= "Delete file?"; widths[ f++ ]= 80;
		dataListbox_= new Listbox( numfields, widths, titles, 10 );
		editGuiVector_= new Vector();
		addGuiVector_= new Vector();

		argNames_= new Vector();

		insertB_= AwtGuiFactory.createActionButton( GuiFactoryBase.INSERT_ELLIPSIS_BUTTON );
		editB_= AwtGuiFactory.createActionButton( GuiFactoryBase.EDIT_ELLIPSIS_BUTTON );
		deleteB_= AwtGuiFactory.createActionButton( GuiFactoryBase.DELETE_BUTTON );
		nameB_= AwtGuiFactory.createActionButton( "Assign names..." );
		namesF_= null;
		Panel buttonP= new LeftGridPanel();
		buttonP.add( nameB_ );
		buttonP.add( editB_ );
		insertB_.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) { add(); }
		} );
		editB_.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) { edit(); }
		} );
		deleteB_.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) { delete(); }
		} );
		nameB_.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e ) { argNames(); }
		} );

		add( new Label( "Arguments for '" + scriptName_ + "'" ),
			BorderLayout.NORTH );
		add( dataListbox_, BorderLayout.CENTER );
		add( buttonP, BorderLayout.SOUTH );

		try {
			// If the fetch throws, argNames_ stays the empty vector made above, so refreshGui
			// names every row by its 1-based position.
			argNames_= EnsEntryListPanel.getServer().getArgNames( scriptName_ );
		}
		catch ( Exception x ) {
			EnsEntryListPanel.warning(
				"Exception: " + x.getMessage(), x );
		}

		// Must be set before refreshGui, which otherwise returns without adding rows.
		guiSetUp_= true;

		refreshGui();
	}

	public void refreshGui()
	{
		if ( dataVector_ != null && guiSetUp_ ) {
			int i;
			// Pads names up to the data size, e.g. 1 name and 3 entries adds "2" and "3".
			for ( i= argNames_.size(); i < dataVector_.size(); i++ )
				argNames_.addElement( "" + ( i+1 ) );
			for ( i= 0; i < dataVector_.size(); i++ ) {
				FieldInfo f= (FieldInfo) dataVector_.elementAt( i );
				// Rows hold new FieldInfo objects built from the entries; okay() later puts these,
				// not the originals, into dataVector_.
				FieldInfo f2= new FieldInfo( f );
				String n= (String) argNames_.elementAt( i );
				dataListbox_.addRow( strings( n, f2 ) );
				tempDataVector_.addElement( f2 );
				editGuiVector_.addElement( null );
			}
			// i starts at the data size, so names beyond the data (e.g. 3 names, 1 entry gives
			// rows 2 and 3) get placeholder entries with constant "-" and no file passing.
			for ( ; i < argNames_.size(); i++ ) {
				FieldInfo newData= new FieldInfo();
				newData.setIsFilter( false );
				newData.setConstant( "-" );
				newData.setPassByFile( false );
				newData.setDeleteFile( false );
				String n= (String) argNames_.elementAt( i );
				dataListbox_.addRow( strings( n, newData ) );
				tempDataVector_.addElement( newData );
				editGuiVector_.addElement( null );
			}
		}
	}

	public void setFrame( DataEditFrame parent ) { parentFrame_= parent; }

	/**
	 * Uses parentFrame_, so setFrame must run first; the frame is tracked until update() sees it
	 * close.
	 */
	public void add()
	{
		DataEditFrame editor= new DataEditFrame( "New script command-line argument", 
			new EnsArgPanel( fields_ ), this, parentFrame_.getHelpManager() );
		addGuiVector_.addElement( editor );
	}

	/**
	 * An open editor for the selected row is raised instead of opening a second; otherwise a new
	 * one edits that row's working entry and is stored at the same index.
	 */
	public synchronized void edit()
	{
		int i= dataListbox_.getSelectedIndex();
		if ( i >= 0 ) {
			Window editor= (Window) editGuiVector_.elementAt( i );
			if ( editor != null ) {
				editor.toFront();
			}
			else {
				FieldInfo selectedEntry= (FieldInfo) tempDataVector_.elementAt( i );
				editor= new DataEditFrame( "Edit script command-line argument",
					new EnsArgPanel( fields_, selectedEntry ), this,
					parentFrame_.getHelpManager() );
				editGuiVector_.setElementAt( editor, i );
			}
		}
		else
			noRowsAreSelected();
	}

	public synchronized void delete()
	{
		int i= dataListbox_.getSelectedIndex();
		if ( i >= 0 ) {
			// The three index-aligned structures lose the same index; argNames_ is left unchanged,
			// so names stay with positions.
			dataListbox_.removeRow( i );
			tempDataVector_.removeElementAt( i );
			editGuiVector_.removeElementAt( i );
			// After a delete, column 0 of each later row is set to the script's name for its new
			// position, or to that 1-based position when the script has no name for it.
			for ( int j= i; j < tempDataVector_.size(); j++ ) {
				String[] row= dataListbox_.getRowData( j );
				row[ 0 ]= j < argNames_.size() ? (String) argNames_.elementAt( j ) : "" + ( j+1 );
				dataListbox_.replaceRow( row, j );
			}
		}
		else
			noRowsAreSelected();
	}

	/**
	 * Allows one names window at a time; if locking fails with LockException or RemoteException a
	 * warning is shown and no window opens.
	 */
	public synchronized void argNames()
	{
		if ( namesF_ == null ) {
			try {
				EnsEntryListPanel.getServer().lockScriptArgNames( userName_, scriptName_ );
			}
			catch ( LockException x ) {
				EnsEntryListPanel.warning(
					"Script argument names are locked" );
				return;
			}
			catch ( RemoteException x ) {
				EnsEntryListPanel.warning(
					"Exception: " + x.getMessage(), x );
				return;
			}
			// The names panel gets argNames_ itself; its setData copies the names into its own
			// working vector.
			namesF_= new DataEditFrame( "Script Argument Names",
				new EnsArgNamesPanel( scriptName_, argNames_ ),
				this, parentFrame_.getHelpManager(), "Save", "Cancel" );
		}
		else
			namesF_.toFront();
	}

	private void rowsAreSelected()
	{
		editB_.setEnabled( true );
		deleteB_.setEnabled( true );
	}

	private void noRowsAreSelected()
	{
	}

	/**
	 * Example: pass by file with no delete gives "Yes","No"; without pass by file gives "No",""
	 * because the delete column only matters for files. Null cells become "".
	 */
	private String[] strings( String name, FieldInfo f )
	{
		String[] s= new String[ 4 ];
		s[ 0 ]= name;
		if ( f != null ) {
			s[ 1 ]= f.toShortString();
			s[ 2 ]= f.getPassByFile() ? "Yes" : "No";
			s[ 3 ]= f.getPassByFile() ?
				( f.getDeleteFile() ? "Yes" : "No" ) : "";
		}
		else {
			s[ 3 ]= ""; s[ 2 ]= ""; s[ 1 ]= "";
		}
		for ( int i=0; i < s.length; i++ )
			if ( s[ i ] == null ) s[ i ]= "";
		return s;
	}

	/**
	 * Compares by identity, so it finds the exact frame object, not an equal one.
	 */
	private synchronized int indexOf( Object x, Vector v )
	{
		for ( int i=0; i < v.size(); i++ ) {
			if ( v.elementAt( i ) == x ) return i;
		}
		return -1;
	}

	public synchronized void update( Observable o, Object arg )
	{
		DataEditFrame f= (DataEditFrame) arg;
		DataEditGui g= f.getEditor();
		if ( g instanceof EnsArgPanel ) {
			EnsArgPanel p= (EnsArgPanel) g;
			FieldInfo e= (FieldInfo) p.getData();
			// Row editors are checked first; the slot is cleared whether or not data changed, so
			// the next Edit opens a fresh frame.
			int i= indexOf( f, editGuiVector_ );
			if ( i >= 0 ) {
				if ( f.getDataChanged() ) {
					String n= i < argNames_.size() ?
							(String) argNames_.elementAt( i ) : "" + ( i + 1 );
					dataListbox_.replaceRow( strings( n, e ), i );
					f.close();
				}
				editGuiVector_.setElementAt( null, i );
			}
			else {
				i= indexOf( f, addGuiVector_ );
				// An accepted add becomes a new last row named from argNames_ at that position,
				// e.g. 2 rows and 1 name gives a row named "3".
				if ( i >= 0 && f.getDataChanged() && e != null ) {
					int row= dataListbox_.getRows();
					tempDataVector_.addElement( e );
					String n= row < argNames_.size() ?
							(String) argNames_.elementAt( row ) : "" + ( row + 1 );
					dataListbox_.addRow( strings( n, e ) );
					editGuiVector_.addElement( null );
					f.close();
				}
				// The add frame is forgotten whether accepted or not.
				if ( i >= 0 )
					addGuiVector_.removeElementAt( i );
				else if ( f.getDataChanged() )
					f.close();
			}
		}
		else if ( g instanceof EnsArgNamesPanel ) {
			try {
				if ( f.getDataChanged() ) {
					EnsArgNamesPanel p= (EnsArgNamesPanel) g;
					EditMap m= p.getEdits();

					// save in locallyGeneratedChanges_ for the event handler:

					locallyGeneratedChanges_.addElement( m );
					// The server is told only for a non-empty map, but the map is still stored and
					// replayed locally.
					if ( m.size() > 0 )
						EnsEntryListPanel.getServer().editArgNames(
							userName_, scriptName_, m, argNames_ );
					updateArgNames( m );
				}
			}
			catch ( LockException x ) {
				EnsEntryListPanel.warning(
					"Exception: " + x.getMessage(), x );
			}
			catch ( SQLException x ) {
				EnsEntryListPanel.warning(
					"Exception: " + x.getMessage(), x );
			}
			catch ( RemoteException x ) {
				EnsEntryListPanel.warning(
					"Exception: " + x.getMessage(), x );
			}
			finally {
				// Runs on success and on each caught failure: the lock is released, the window
				// closed and namesF_ cleared so the next click locks again.
				try {
					EnsEntryListPanel.getServer().unlockScriptArgNames(
						userName_, scriptName_ );
				}
				catch ( LockException x ) {
					EnsEntryListPanel.warning(
						"Exception: " + x.getMessage(), x );
				}
				catch ( RemoteException x ) {
					EnsEntryListPanel.warning(
						"Exception: " + x.getMessage(), x );
				}
				f.close();
				namesF_= null;
			}
		}
	}

	/**
	 * Open editors are noted first so any whose slot the map removes can be cancelled; the map is
	 * replayed on names (with true) and on the data and editor vectors (with false) to keep them
	 * aligned.
	 */
	private synchronized void updateArgNames( EditMap m )
	{
		Vector formerEditGuis= new Vector();
		for ( int i=0; i < editGuiVector_.size(); i++ ) {
			DataEditFrame editor= (DataEditFrame) editGuiVector_.elementAt( i );
			if ( editor != null ) formerEditGuis.addElement( editor );
		}

		m.apply( argNames_, true, null );
		m.apply( tempDataVector_, false, null );
		m.apply( editGuiVector_, false, null );

		for ( int i=0; i < formerEditGuis.size(); i++ ) {
			DataEditFrame editor= (DataEditFrame) formerEditGuis.elementAt( i );
			if ( !editGuiVector_.contains( editor ) )
				editor.cancel( "This argument was just deleted from the script's argument list." );
		}

		int datasize= tempDataVector_.size();
		// Any null slot left in tempDataVector_ after the replay gets an empty FieldInfo so
		// strings() and okay() see an entry there.
		for ( int i= 0; i < datasize; i++ ) {
			if (tempDataVector_.elementAt( i ) == null)
				tempDataVector_.setElementAt( new FieldInfo(), i );
		}
		
		dataListbox_.removeAllRows();
		for ( int i=0; i < tempDataVector_.size(); i++ ) {
			FieldInfo newData= (FieldInfo) tempDataVector_.elementAt( i );
			// argNames_ must be at least as long as tempDataVector_ here, or elementAt throws.
			String newName= (String) argNames_.elementAt( i );
			dataListbox_.addRow( strings( newName, newData ) );
		}
	}

	/**
	 * Changes made in this panel were already applied in update(), so their echoed event is
	 * dropped once and forgotten; changes from elsewhere are applied. The echoed map is a copy,
	 * so the lookup compares the maps edit by edit.
	 */
	public synchronized void receiveEvent( Subscriber s, Event e )
	{
		if ( e instanceof EnsArgNameChangeEvent ) {
			EnsArgNameChangeEvent ce= (EnsArgNameChangeEvent) e;
			EditMap m= ce.getChanges();
			// Searches newest first; a match is removed so the same map can be matched only once.
			int i= locallyGeneratedChanges_.size() - 1;
			while ( i >= 0 && !m.equals( (EditMap) locallyGeneratedChanges_.elementAt( i ) ) ) i--;
			if ( i == -1 )
				updateArgNames( m );
			else
				locallyGeneratedChanges_.removeElementAt( i );
		}
	}

	public boolean okay()
	{
		// An existing vector is refilled in place, so a caller holding it sees the new entries.
		if ( dataVector_ == null )
			dataVector_= new Vector();
		else
			dataVector_.removeAllElements();
		for ( int i=0; i < tempDataVector_.size(); i++ ) {
			FieldInfo f= (FieldInfo) tempDataVector_.elementAt( i );
			dataVector_.addElement( f );
		}
		return true;
	}

	public void cancel()
	{ close(); }

	public void close()
	{ cancelSubpanels(); }

	/**
	 * Cancels every open row and add editor, then the names window if open.
	 */
	private void cancelSubpanels()
	{
		for ( int v= 1; v <= 2; v++ ) {
			Vector vec= v == 1 ? editGuiVector_ : addGuiVector_;
			for ( int i= 0; i < vec.size(); i++ ) {
				DataEditFrame editor= (DataEditFrame) vec.elementAt( i );
				if ( editor != null ) editor.cancel();
			}
		}
		if ( namesF_ != null ) namesF_.cancel();
	}

	public synchronized void setData( Object v ) {
		// tempDataVector_ is replaced, then refreshGui appends rows for the new data.
		dataVector_= (Vector) v;
		tempDataVector_= new Vector();
		refreshGui();
	}

	public Object getData()
	{ return dataVector_; }

	public String getHelpTopic() { return "Command line arguments"; }

	// for unit test:

	public static void main( String argv[] )
	{
		// Shows the panel in a bare frame with test field descriptions and no data.
		Frame f1= new Frame( "Script Command-line Argument List" );
		f1.add( new EnsArgListPanel( "me", "/usr/testuser/bin/testScript",
			FieldDescr.getTestData(), null ) );
		f1.pack();
		f1.show();
	}
}

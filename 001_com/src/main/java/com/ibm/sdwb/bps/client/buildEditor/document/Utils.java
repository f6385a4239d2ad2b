/*
 * Static helpers for the build document editor. Most of them are widget factories that build Swing
 * controls, mostly through SwingGuiFactory, and then apply an enabled or editable state. They
 * route that state through setEnabled and setEditable, which pair the Swing flag with a background
 * colour: white when active, getBackground otherwise. The rest wrap long text, format dates and
 * shorten class names. The static desktop field is shared state read by getServer, so it must be
 * assigned before any call to getServer.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.util.gui.CopyPasteHelper;
import com.ibm.sdwb.bps.util.gui.MessageBox;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class Utils
{
	public static final String PKG_DOCUMENT =
		"com.ibm.sdwb.bps.client.buildEditor.document.";
	public static final String PKG_BUILD_MANAGER =
		"com.ibm.sdwb.bps.subsystem.build.buildManager.";
		
	/**
	 * Editor mode codes, numbered 0 to 3 so each is distinct.
	 */
	public static final int EDIT_MODE          = 0;
	public static final int EXECUTE_ONLY_MODE  = 1;
	public static final int VIEW_MODE          = 2;
	public static final int RUNNING_MODE       = 3;
	
	/**
	 * cutoffString both searches for this newline and inserts it between wrapped pieces.
	 */
	public static final String LINE_END = "\n";

	public static final Font PLAIN_FONT = new Font( "Dialog", Font.PLAIN, 12 );
	public static final Font BOLD_FONT = new Font( "Dialog", Font.BOLD, 12 );
	
	public static VRCLayout createVRCLayout( int width, int height )
	{
		// Only width and height vary per caller; the last two arguments, 15 and 25, are the same
		// for every layout made here.
		return new VRCLayout( width, height, 15, 25 );
	}
	
	public static EmptyBorder createDefaultEmptyBorder()
	{
		// The cast requires the factory to return an EmptyBorder; any other Border type would
		// throw ClassCastException here.
		return (EmptyBorder) SwingGuiFactory.createEmptyBorder();
	}
	
	public static void showException( Frame parent, Throwable t )
	{
		MessageBox.showErrorMessage( parent, "Exception",
			"An error has occurred in the\nBuild Document Editor", t );
	}
	
	public static void showUnderConstruction( Component parent, String func )
	{
		// For a func of Save the message reads: Function <Save> currently is unavailable.
		JOptionPane.showMessageDialog( parent,
			new StringBuffer()
				.append( "Function <" )
				.append( func )
				.append( "> currently " )
				.append( "is unavailable." )
				.toString(),
			"Under Construction",
			JOptionPane.INFORMATION_MESSAGE );
	}
	
	/**
	 * Shared editor instance that getServer dereferences, so calling getServer while this is still
	 * null throws NullPointerException.
	 */
	public static BuildDocumentEditorMain desktop = null;
  public static BuildManagerInterface getServer()
  {
    return desktop.getBuildManagerInterface();
  }

	/**
	 * The action command doubles as the tooltip, and left X alignment lets the button line up with
	 * others in a BoxLayout column.
	 */
	public static JButton getJButton( String name, String actCmd, boolean ena )
	{
		JButton rc = SwingGuiFactory.createJButton( name );
		rc.setActionCommand( actCmd );
		rc.setToolTipText( actCmd );
		rc.setAlignmentX( Component.LEFT_ALIGNMENT );
		rc.setEnabled( ena );
		return rc;
	}
	
	public static JButton getJButton( String text, boolean ena )
	{
		JButton rc = SwingGuiFactory.createJButton( text );
		rc.setEnabled( ena );
		return rc;
	}

	public static JButton getJButton( String text )
	{
		return SwingGuiFactory.createJButton( text );
	}
	
	public static JLabel getDummyJLabel( int width, int height )
	{
		JLabel rc = new JLabel( "  " );
		rc.setPreferredSize( new Dimension( width, height ) );
		return rc;
	}
	
	public static JLabel getJLabel( String text )
	{
		return SwingGuiFactory.createJLabel( text );
	}	
	
	public static JCheckBox getJCheckBox( String text, boolean ena )
	{
		JCheckBox rc = SwingGuiFactory.createJCheckBox( text );
		rc.setEnabled( ena );
		return rc;
	}

	public static JCheckBox getJCheckBox( String text )
	{
		return SwingGuiFactory.createJCheckBox( text );
	}	
	
	public static JComboBox getJComboBox( String[] list, boolean ena )
	{
		JComboBox rc = SwingGuiFactory.createJComboBox( list );
		// Here ena controls editability, not enablement: a combo built with false stays enabled
		// but read-only, with the light gray background.
		setEditable( rc, ena );
		return rc;
	}

	public static JComboBox getJComboBox( String[] list )
	{
		return getJComboBox( list, false );
	}

	public static JTextArea getJTextArea( String text, boolean ena )
	{
		// Text areas are built directly, not through the factory, so the copy/paste popup and the
		// plain font are attached here.
		JTextArea rc = new JTextArea( text );
		//Add copy/paste logic
		CopyPasteHelper.getCopyPasteHelper().addPopup( rc );

		rc.setFont( PLAIN_FONT );
		setEnabled( rc, ena );
		return rc;
	}

	public static JTextField getJTextField( String text, boolean ena, boolean edi )
	{
		// Enabled and editable are set separately, and both calls write the background, so the
		// editable flag, applied last, decides the colour: ena true with edi false gives light
		// gray.
		JTextField rc = SwingGuiFactory.createJTextField();
		rc.setText( text );
		setEnabled( rc, ena );
		setEditable( rc, edi );
		return rc;
	}

	public static JTextField getJTextField( String text, boolean ena )
	{
		// The shorter overloads funnel into the three-argument form and default to editable; the
		// text-only form also defaults to enabled.
		return getJTextField( text, ena, true );
	}

	public static JTextField getJTextField( String text )
	{
		return getJTextField( text, true );
	}

	public static JTextField getJTextField( boolean ena )
	{
		return getJTextField( "", ena );
	}

	public static JPasswordField getJPasswordField( String text, boolean ena )
	{
		// Only the enabled state is applied, so the password field keeps its default editability.
		JPasswordField rc = SwingGuiFactory.createJPasswordField();
		rc.setText( text );
		setEnabled( rc, ena );
		return rc;
	}


	/**
	 * Disabled components are greyed by swapping the background, so enabled and colour always
	 * change together.
	 */
	public static void setEnabled( Component c, boolean ena )
	{
		c.setEnabled( ena );
		c.setBackground( ena ? Color.white : getBackground() );
	}

	public static void setEditable( JTextField c, boolean edi )
	{
		c.setEditable( edi );
		c.setBackground( edi ? Color.white : getBackground() );
	}

	public static void setEditable( JComboBox c, boolean edi )
	{
		c.setEditable( edi );
		c.setBackground( edi ? Color.white : getBackground() );
	}
	
	/**
	 * This one method sets the inactive colour used by setEnabled and by both setEditable
	 * overloads.
	 */
	public static Color getBackground()
	{
		return Color.lightGray;
	}
	
	public static Component createXRigidArea( int val )
	{
		// Gives a spacer of the given width and 1 pixel high; createYRigidArea below is the
		// vertical form, 1 pixel wide.
		return Box.createRigidArea( new Dimension( val, 1 ) );
	}
	public static Component createYRigidArea( int val )
	{
		return Box.createRigidArea( new Dimension( 1, val ) );
	}
	
	/**
	 *  Breaks a string into lines no longer than the designated length where possible.
	 *  An existing new line before the cutoff length ends the current line. Otherwise
	 *  the line is broken at the last space before the cutoff length; if there is none,
	 *  at the first space after it, and if the string has no space at all, just before
	 *  its last character. Each piece is trimmed.
	 */

	public static final int CUTOFF_LENGTH = 72;

	/**
	 * Wraps at the default width of 72 characters.
	 */
	public static String cutoffString( String source )
	{
		return cutoffString( source, CUTOFF_LENGTH );
	}
	
	/**
	 * Example with cutoff 10: "the quick brown fox" has spaces at 3 and 9, so it breaks at 9 and
	 * returns "the quick", a newline, then "brown fox".
	 */
	public static String cutoffString( String source, int cutoffLength )
	{
		//
		// Support user null input
		//
		if ( source == null || source.equals( "" ) )
		{
			// Null and empty input both yield an empty string, so callers never get null back.
			return "";
		}
		
		String thisLine = "";
		String display = "";
		
		// betweenIndex stays at cutoffLength, and the search starts at cutoffLength - 1, so a
		// piece broken at a space before the cutoff is at most cutoffLength - 1 characters long.
		int betweenIndex = cutoffLength;
		int END = 0;
		// The loop runs only while the remainder is longer than the cutoff; the last remainder is
		// appended after the loop with no trailing newline.
		while ( source.length() > 0 &&
				source.length() > cutoffLength )
		{
			// When a newline ends the piece, the rest of source still starts with that newline,
			// and trim strips it, with any leading blanks, before the next pass.
			END = source.indexOf( LINE_END );
			//find the index of the next new line
			if ( END >= 0 && END < cutoffLength )
			{
				thisLine = source.substring( 0, END ).trim();
				display = display + thisLine + LINE_END;
				source = source.substring( END ).trim();
			}
			else
			{
				//find the nearest white space, stick the text before it onto
				//display then remove that text from source
				int blindex = source.lastIndexOf( ' ', betweenIndex - 1);
				//find the index of nearest white space to cutoffLength

				if ( blindex < 0 )
				{
					//it didn't find a space before the cutoff
					blindex = source.indexOf ( ' ' );
					// With no space at all, cutoff 3 and "abcdef" give "abcde", a newline, then
					// "f".
					if ( blindex < 0 )
					{
						//there is no space at all
						blindex = source.length() - 1;
					}
				}
				// The space at blindex stays at the front of the remainder until trim removes it,
				// so no piece starts or ends with a blank.
				thisLine = source.substring( 0, blindex ).trim();
				display = display + thisLine + LINE_END;
				source = source.substring( blindex ).trim();
			}
		}	//while
		display = display + source;
		return display;
	}
	
	public static String getClassName( Object obj )
	{
		String full = obj.getClass().getName();
		// For a class in the default package, lastIndexOf returns -1 and the +1 keeps the whole
		// name; a.b.Outer$Inner gives Outer$Inner.
		return full.substring( full.lastIndexOf(".") + 1 );
	}
	
	public static String formatDate( Date d )
	{
		// The calendar uses the default time zone, so the same Date can format differently on
		// machines set to other zones.
		Calendar c = Calendar.getInstance();
		c.setTime( d );
		
		// Output is year-month-day hour:minute:second in 24-hour time; Calendar.MONTH is
		// zero-based, hence the +1.
		return new StringBuffer()
			.append( c.get( c.YEAR ) ).append( "-" )
			.append( twoDigits( c.get( c.MONTH ) + 1 ) ).append( "-" )
			.append( twoDigits( c.get( c.DATE ) ) ).append( " " )
			.append( twoDigits( c.get( c.HOUR_OF_DAY ) ) ).append( ":" )
			.append( twoDigits( c.get( c.MINUTE ) ) ).append( ":" )
			.append( twoDigits( c.get( c.SECOND ) ) )
			.toString();
	}
	
	private static String twoDigits( int val )
	{
		// Pads only values below 10, so 7 gives 07 and 12 stays 12.
		return ( val < 10 ? "0" + val : "" + val );
	}
}

/*
 * Provides a Swing text area with a cap on its text length. Each constructor chains to the
 * four-argument one, which installs a BoundedLengthPlainDocument holding the cap. The max-length
 * accessors read and write that document, and main shows three sample areas in a frame.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextArea;

public class BoundedLengthJTextArea extends JTextArea {

    public BoundedLengthJTextArea( int maxLength ) 
    {
        this( null, 0, 0, maxLength );
    }

    public BoundedLengthJTextArea( String initialText, int maxLength ) 
    {
        this( initialText, 0, 0, maxLength );
    }

    public BoundedLengthJTextArea( int numRows, int numCols, int maxLength ) 
    {
        this( null, numRows, numCols, maxLength );
    }
    
    public BoundedLengthJTextArea( String initialText, int numRows, int numCols, int maxLength ) 
    {
        // The cap is enforced by the document, so initial text set here also passes through its
        // insertString check and is refused as a whole if it is too long.
        super( new BoundedLengthPlainDocument( maxLength ), initialText, numRows, numCols );
    }

    
    /**
     * The cast assumes the document is still the one installed by the constructor; after
     * setDocument with another type it throws ClassCastException. Lowering the cap does not trim
     * text already present.
     */
    public void setMaxLength( int maxLength ) 
    {
       	((BoundedLengthPlainDocument) getDocument()).setMaxLength( maxLength );
    }

    public int getMaxLength() 
    {
       return ((BoundedLengthPlainDocument) getDocument()).getMaxLength();
    }
    
    public static void main(String[] args)
    {
        Frame  f = new Frame();
    	f.setSize(200,200);
    	f.setLayout( new GridLayout( 3, 3 ));
    	f.add( new JLabel( "1" ));

        BoundedLengthJTextArea t = new BoundedLengthJTextArea( 1 );
    	f.add( t );
    	f.add( new JLabel( "0" ));
        t = new BoundedLengthJTextArea( 0 );
    	f.add( t );
    	f.add( new JLabel( "8" ));
        t = new BoundedLengthJTextArea( 12 );
    	f.add( t );
        
    	f.show();
    }

}

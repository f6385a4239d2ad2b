/*
 * Provides a Swing text field with a cap on its text length, backed by a
 * BoundedLengthPlainDocument; the accessors forward to that document and main displays demo
 * fields.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class BoundedLengthJTextField extends JTextField {

    public BoundedLengthJTextField( int maxLength ) 
    {
        this( null, maxLength );
    }

    public BoundedLengthJTextField( String initialText, int maxLength ) 
    {
        // maxLength is also passed as the column count, so a field capped at 8 is sized for about
        // 8 columns; a later setMaxLength changes the cap but not the width.
        super( new BoundedLengthPlainDocument( maxLength ), initialText, maxLength );
    }

    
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

        BoundedLengthJTextField t = new BoundedLengthJTextField( 1 );
    	f.add( t );
    	f.add( new JLabel( "0" ));
        t = new BoundedLengthJTextField( 0 );
    	f.add( t );
    	f.add( new JLabel( "8" ));
        t = new BoundedLengthJTextField( 8 );
    	f.add( t );
        
    	f.show();
    }

}

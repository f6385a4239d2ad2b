/*
 * Holds plain text and refuses any insertion that would push the total length past a changeable
 * limit, beeping instead.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BoundedLengthPlainDocument extends PlainDocument 
{
    private int maxLength_;
    
    public BoundedLengthPlainDocument( int maxLength )
    {
    	super();
    	maxLength_ = maxLength;
    }
             
    public void insertString(int offset, String s, AttributeSet attrs) throws BadLocationException
    {
        // All-or-nothing: with a limit of 5 and 3 characters present, inserting "abc" gives 6 > 5,
        // so nothing is inserted; a null string skips the check and goes to PlainDocument.
        if ( (s != null ) && ((getLength() + s.length()) > maxLength_ ) )
           Toolkit.getDefaultToolkit().beep();
        else
           super.insertString( offset, s, attrs );
    }
    
    public void setMaxLength( int maxLength ) 
    {
    	maxLength_ = maxLength;
    }
        
    public int getMaxLength() 
    {
       return maxLength_;
    }
}

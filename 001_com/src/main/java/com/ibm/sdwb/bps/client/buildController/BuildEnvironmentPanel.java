/*
 * Shows a build environment's description as read-only, searchable, monospaced text in a scroll
 * pane with a copy/paste popup attached, and hands the text area out to callers.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.persistence.BuildEnvironment;
import com.ibm.sdwb.bps.util.gui.CopyPasteHelper;
import com.ibm.sdwb.bps.util.gui.SearchableJTextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BuildEnvironmentPanel extends JPanel
{
    private SearchableJTextArea textArea;    
    
    public BuildEnvironmentPanel( BuildEnvironment environment )
    {
        setLayout(new BorderLayout());
        
        textArea = new SearchableJTextArea();
        textArea.setText( environment.getDescription() );
        textArea.setEditable(false);
        CopyPasteHelper.getCopyPasteHelper().addPopup(textArea);
                        
         textArea.setFont( new Font("Monospaced", Font.PLAIN, 12) );
         // Setting the caret to 0 after setText makes the view open at the start of the
         // description rather than at its end.
         textArea.setCaretPosition(0);
                           
        JScrollPane scrollPane = new JScrollPane(textArea);  
        scrollPane.setPreferredSize( new Dimension(500, 500) );    
        add( scrollPane, BorderLayout.CENTER );
    }
   
    public SearchableJTextArea getTextArea()
    {
        return textArea;
    }
    
}

/*
 * Builds a panel with a left-aligned "Build List" title above a scrollable BuildListTree over the
 * given model, sets a preferred size of 170 by 400, and returns the tree to callers through a
 * getter.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class BuildListPanel extends JPanel
{
    private BuildListTree    buildListTree;
    
    public BuildListPanel(BuildListTreeModel buildListTreeModel)
    {
        setupGui(buildListTreeModel);
    }
    
    public BuildListTree getBuildListTree()
    {
        return buildListTree;
    }

    private void setupGui(BuildListTreeModel buildListTreeModel)
    {
        setLayout( new BorderLayout() );

        JLabel title = SwingGuiFactory.createJLabel("Build List");
        title.setBorder( BorderFactory.createEmptyBorder( 3, 3, 3, 3 ) );

        Box titleBox = Box.createHorizontalBox();
        titleBox.add( title );
        // The glue takes up the remaining width, which keeps the title at the left edge of the
        // box.
        titleBox.add( Box.createHorizontalGlue() );

        buildListTree  = new BuildListTree(buildListTreeModel);
                
        add( titleBox, BorderLayout.NORTH );
        // The scroll pane lets a long build list scroll inside the panel's preferred size.
        add( new JScrollPane(buildListTree), BorderLayout.CENTER );

        setPreferredSize( new Dimension(170, 400) );
    }
    
}

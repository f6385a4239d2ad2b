/*
 * Lays out the active-builds panel in the centre with the build-start panel beneath it, and
 * forwards refresh, authority, cleanup and enable/disable calls to both child panels. It registers
 * itself as build-action listener on both, so when either one begins a build action the controls
 * of both are disabled, and they are re-enabled when the action ends. A build selection marks the
 * data dirty and refreshes only when mustRefreshData allows it; refreshData then clears the dirty
 * flag.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;

import javax.swing.Box;

public class BuildExecutionPanel extends BuildControllerPanel
                                 implements BuildActionListener
                                 
{
    private ActiveBuildsPanel activeBuildsPanel_;
    private BuildStartPanel   buildStartPanel_;

    public BuildExecutionPanel()
    {
        // setupGui must run first because the listener registrations below use the panels it
        // creates.
        setupGui();
        buildStartPanel_.addBuildActionListener(this);
        activeBuildsPanel_.addBuildActionListener(this);
    }

    private void setupGui()
    {
        setLayout( new BorderLayout() );

        setBorder( SwingGuiFactory.createEmptyBorder() );

        activeBuildsPanel_ = new ActiveBuildsPanel();
        buildStartPanel_   = new BuildStartPanel();

        Box southBox = Box.createVerticalBox();
        southBox.add( Box.createVerticalStrut(6) );
        southBox.add( buildStartPanel_ );
                
        add( activeBuildsPanel_, BorderLayout.CENTER );        
        add( southBox, BorderLayout.SOUTH );
    }

    public void refreshData()
    {
        activeBuildsPanel_.refreshData();
        buildStartPanel_.refreshData();
        
        setDataDirty(false);
    }

    public void valueChanged( BuildSelectionEvent e )
    {
        // The dirty flag is set even when no refresh follows, and it stays set until refreshData
        // runs.
        setDataDirty(true);
        if (mustRefreshData())
        {
            refreshData();
        }
    }

    public void selectedDocumentAuthorityChanged( boolean isExecutable )
    {
        // Both child panels get the same flag, so a non-executable document disables starting
        // builds and acting on active ones alike.
        buildStartPanel_.setComponentsAccordingToAuthority(isExecutable);
        activeBuildsPanel_.setComponentsAccordingToAuthority(isExecutable);
    }

    public void cleanup()
    {
        // Only the active-builds panel is told to clean up; the build-start panel gets no cleanup
        // call.
        activeBuildsPanel_.cleanup();
    }
    
    public void selectedDocumentChanged(DocumentChangeEvent e)
    {
    }
    
    public void disableExecutionControls()
    {
        buildStartPanel_.disableExecutionControls();
        activeBuildsPanel_.disableExecutionControls();
    }
    
    public void reEnableExecutionControls()
    {
        buildStartPanel_.reEnableExecutionControls();
        activeBuildsPanel_.reEnableExecutionControls();
    }
    
    public void buildActionBegun()
    {
        disableExecutionControls();
    }
    
    public void buildActionEnded()
    {
        reEnableExecutionControls();
    }
    
}

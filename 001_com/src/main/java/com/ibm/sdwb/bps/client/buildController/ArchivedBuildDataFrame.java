/*
 * Shows one archived build's data in a window with three tabs: build environment text, runtime
 * variables, and common service providers. The constructor does all setup through setupGui. An
 * IOException raised while building the runtime-variables tab propagates out of the constructor,
 * so no frame is returned in that case.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.buildEditor.document.CommonSPDataType;
import com.ibm.sdwb.bps.client.buildEditor.document.CommonSPPanel;
import com.ibm.sdwb.bps.persistence.ArchivedBuildData;
import com.ibm.sdwb.bps.util.gui.SearchableTextJFrame;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A frame for archived build data.
 */
public class ArchivedBuildDataFrame extends SearchableTextJFrame
{

  /**
   * Creates and initializes the frame with the build data.
   *
   * @param data   The data.
   */
  public ArchivedBuildDataFrame(ArchivedBuildData data) throws IOException
  {
    setupGui(data);
  }

  /**
   * Closes the frame.
   */
  protected void close() {
    dispose();
  }

  /**
   * Creates and initializes all gui components.
   */
  private void setupGui(ArchivedBuildData data) throws IOException
  {
    setTitle("Archived Build Data");

    JTabbedPane tabbedPane = new JTabbedPane();

    BuildEnvironmentPanel buildEnvironmentPanel = new BuildEnvironmentPanel(data.getBuildEnvironment());
    // Only the build environment text area is registered as the searchable text; the other two
    // tabs are not searchable.
    setSearchableJTextArea(buildEnvironmentPanel.getTextArea());
    // Switching tabs shows or hides this panel, and each such change calls the inherited
    // updateComponentStates.
    buildEnvironmentPanel.addComponentListener(new ComponentAdapter() {
      public void componentHidden(ComponentEvent e) {
        updateComponentStates();
      }
      public void componentShown(ComponentEvent e) {
        updateComponentStates();
      }
    });
    tabbedPane.add("Build Environment", buildEnvironmentPanel);

    tabbedPane.add("Runtime Variables", new ArchivedVariablesPanel(data));

    // The panel is created with a null first argument and the RUNTIME data type. Its contents come
    // only from the refreshData call below, which passes the archived providers.
    CommonSPPanel commonSPPanel = new CommonSPPanel(null, new CommonSPDataType(CommonSPDataType.RUNTIME));
    commonSPPanel.refreshData(data.getCommonServiceProviders());
    tabbedPane.add("Common Service Providers", commonSPPanel);

    JPanel mainPanel = SwingGuiFactory.createJPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(tabbedPane,BorderLayout.CENTER);
    getContentPane().add(mainPanel);
  }
}

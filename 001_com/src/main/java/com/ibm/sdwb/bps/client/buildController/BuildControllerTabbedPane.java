package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.ems.events.DocumentChangeEvent;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The build controller's data tabs. Document changes reach every BuildControllerPanel tab, and a
 * tab whose data went stale while hidden is refreshed when it is selected.
 */
public class BuildControllerTabbedPane extends JTabbedPane
{
  public BuildControllerTabbedPane()
  {
    addChangeListener(e -> {
      Component tab = getSelectedComponent();
      if (tab instanceof BuildControllerPanel && ((BuildControllerPanel) tab).mustRefreshData())
        ((BuildControllerPanel) tab).refreshData();
    });
  }

  public void selectedDocumentChanged(DocumentChangeEvent e)
  {
    for (int i = 0; i < getTabCount(); i++)
      if (getComponentAt(i) instanceof BuildControllerPanel)
        ((BuildControllerPanel) getComponentAt(i)).selectedDocumentChanged(e);
  }

  public void selectedDocumentAuthorityChanged(boolean isExecutable)
  {
    for (int i = 0; i < getTabCount(); i++)
      if (getComponentAt(i) instanceof BuildControllerPanel)
        ((BuildControllerPanel) getComponentAt(i)).selectedDocumentAuthorityChanged(isExecutable);
  }

  public void cleanup()
  {
    for (int i = 0; i < getTabCount(); i++)
      if (getComponentAt(i) instanceof BuildControllerPanel)
        ((BuildControllerPanel) getComponentAt(i)).cleanup();
  }
}

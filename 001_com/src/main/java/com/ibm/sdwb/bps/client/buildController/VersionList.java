/*
 * Single-selection list of versions over a VersionListModel, indented 6 pixels on the left;
 * isVersionSelected reads the list's own selection, while getSelectedVersion asks the model.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.persistence.Version;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class VersionList extends JList
{
  public VersionList(VersionListModel model)
  {
    super(model);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
  }
  
  public boolean isVersionSelected()
  {
    return !isSelectionEmpty();
  }
  
  public Version getSelectedVersion()
  {
    return ((VersionListModel)getModel()).getSelectedVersion();
  }
}

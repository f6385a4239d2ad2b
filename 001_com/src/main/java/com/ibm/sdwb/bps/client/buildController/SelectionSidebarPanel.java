/*
 * Vertical split pane that shows the build list on top and the version list below, and lets each
 * be hidden. The divider keeps its normal size only while both panels are shown and is set to zero
 * otherwise. Its position is saved when one panel is hidden while both were shown, and restored
 * when that panel returns. It starts with only the build list.
 */
package com.ibm.sdwb.bps.client.buildController;

import javax.swing.JSplitPane;

public class SelectionSidebarPanel extends JSplitPane
{
  private BuildListPanel buildListPanel_;
  private VersionListPanel versionListPanel_;

  /**
   * The look-and-feel divider size, saved before it is set to zero so that it can be restored when
   * both panels are shown.
   */
  private int splitPaneDividerSize_;

  private boolean versionListVisible_;
  private boolean buildListVisible_;
  /**
   * Divider position in pixels, saved only while both panels are present and reused when a hidden
   * panel comes back.
   */
  private int lastSplitPaneDividerLocation_;
  /**
   * False until the version list is first shown; that first time uses the initial proportion
   * instead of a saved position.
   */
  private boolean versionListHasBeenShown_;

  /**
   * A proportion passed to setDividerLocation(double): 0.75 puts three quarters of the height
   * above the divider.
   */
  private static final double INITIAL_DIVIDER_PROPORTION = .75d;

  public SelectionSidebarPanel(BuildListPanel buildListPanel, VersionListPanel versionListPanel)
  {
    super(JSplitPane.VERTICAL_SPLIT);

    buildListPanel_ = buildListPanel;
    versionListPanel_ = versionListPanel;
    setupGui();
  }

  private void setupGui()
  {
    setOneTouchExpandable(true);
    splitPaneDividerSize_ = getDividerSize();

    setTopComponent(buildListPanel_);
    buildListVisible_ = true;

    setDividerSize(0);
  }

  /**
   * Does nothing if the state is unchanged. Showing adds the panel as the bottom component; the
   * first time, the divider goes to the initial proportion and the resulting pixel location is
   * recorded, and later times restore the saved location. Hiding saves the location only if the
   * build list is also shown.
   */
  public void setVersionListVisible(boolean visible)
  {
    if(visible == versionListVisible_)
    {
      return;
    }

    if(visible)
    {
      setBottomComponent(versionListPanel_);

      if(buildListVisible_)
      {
        setDividerSize(splitPaneDividerSize_);
      }
      else
      {
        setDividerSize(0);
      }

      if(!versionListHasBeenShown_)
      {
        setDividerLocation(INITIAL_DIVIDER_PROPORTION);

        lastSplitPaneDividerLocation_ = getDividerLocation();
        versionListHasBeenShown_ = true;
      }
      else
      {
        setDividerLocation(lastSplitPaneDividerLocation_);
      }
    }
    else
    {
      if(buildListVisible_)
      {
        lastSplitPaneDividerLocation_ = getDividerLocation();
      }

      remove(versionListPanel_);
      setDividerSize(0);
    }

    // Lays the pane out again after a component was added or removed.
    revalidate();
    versionListVisible_ = visible;
  }

  public boolean isVersionListVisible()
  {
    return versionListVisible_;
  }

  /**
   * Mirrors setVersionListVisible for the top component, but always restores the saved location
   * instead of using an initial proportion.
   */
  public void setBuildListVisible(boolean visible)
  {
    if(visible == buildListVisible_)
    {
      return;
    }

    if(visible)
    {
      setTopComponent(buildListPanel_);

      if(versionListVisible_)
      {
        setDividerSize(splitPaneDividerSize_);
      }
      else
      {
        setDividerSize(0);
      }

      setDividerLocation(lastSplitPaneDividerLocation_);
    }
    else
    {
      if(versionListVisible_)
      {
        lastSplitPaneDividerLocation_ = getDividerLocation();
      }

      remove(buildListPanel_);
      setDividerSize(0);
    }

    revalidate();
    buildListVisible_ = visible;
  }

  public boolean isBuildListVisible()
  {
    return buildListVisible_;
  }
}

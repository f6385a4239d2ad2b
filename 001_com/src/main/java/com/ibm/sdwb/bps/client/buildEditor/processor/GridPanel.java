package com.ibm.sdwb.bps.client.buildEditor.processor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JViewport;

/**
 * The drawing surface of a MasonView. It shows a grid of points every spacing pixels while
 * snapping is on, and fills at least the visible area of its viewport.
 */
public class GridPanel extends JPanel
{
  protected int spacing_;
  protected JViewport viewport_;
  protected boolean snap_ = false;

  public GridPanel(int spacing, JViewport viewport)
  {
    spacing_ = spacing;
    viewport_ = viewport;
    setBackground(Color.white);
  }

  public boolean getSnap() { return snap_; }

  public void setSnap(boolean snap)
  {
    snap_ = snap;
    repaint();
  }

  /**
   * The grid intersection nearest to the point. With spacing 32, (47,15) gives (32,0).
   */
  public Point snapToGrid(int x, int y)
  {
    return new Point(Math.round((float) x / spacing_) * spacing_,
                     Math.round((float) y / spacing_) * spacing_);
  }

  public Dimension getPreferredSize()
  {
    Dimension d = super.getPreferredSize();
    Dimension v = viewport_.getExtentSize();
    return new Dimension(Math.max(d.width, v.width), Math.max(d.height, v.height));
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    if (!snap_)
      return;
    g.setColor(Color.lightGray);
    for (int x = 0; x < getWidth(); x += spacing_)
      for (int y = 0; y < getHeight(); y += spacing_)
        g.drawLine(x, y, x, y);
  }
}

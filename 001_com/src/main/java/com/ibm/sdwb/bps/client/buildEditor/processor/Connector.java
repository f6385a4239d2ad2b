package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseConnector;
import com.ibm.sdwb.bps.util.gui.Editable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * The arrow drawn in a BuildView from a source icon's centre to a target icon's centre. It stands
 * for one PhaseConnector of the build processor.
 */
public class Connector extends JComponent implements Editable
{
  /** Room around the line for the arrow head. */
  public static final int MARGIN = 6;

  protected PhaseIcon source_;
  protected PhaseIcon target_;
  protected PhaseConnector phaseConnector_;
  protected BuildView view_;
  protected boolean editable_ = true;
  protected boolean selected_ = false;
  /** The line as last set: from (x_, y_) by (dx_, dy_) in the view. */
  protected int x_, y_, dx_, dy_;

  /** A connector for a PhaseConnector read with its build processor. */
  public Connector(PhaseConnector pc)
  {
    phaseConnector_ = pc;
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) { toggleSelected(); }
    });
  }

  /** A new connector drawn in the view; connectPhases makes its PhaseConnector. */
  public Connector(BuildView view)
  {
    this((PhaseConnector) null);
    view_ = view;
  }

  public PhaseIcon getSource() { return source_; }

  public PhaseIcon getTarget() { return target_; }

  public void setSource(PhaseIcon source)
  {
    source_ = source;
    follow(source);
  }

  public void setTarget(PhaseIcon target)
  {
    target_ = target;
    follow(target);
  }

  public PhaseConnector getPhaseConnector() { return phaseConnector_; }

  public boolean isEditable() { return editable_; }

  public void setEditable(boolean state) { editable_ = state; }

  /**
   * Joins the phases of both icons and keeps the PhaseConnector that the target added to the
   * build processor for them.
   */
  public void connectPhases()
  {
    target_.createPhaseConnector(this);
    BuildView view = view_ != null ? view_ : target_.getContext();
    Vector list = Utils.getBuildProcessor(view).getConnectorList();
    for (int i = list.size() - 1; i >= 0 && phaseConnector_ == null; i--)
      {
        PhaseConnector pc = (PhaseConnector) list.elementAt(i);
        if (pc.getSource() == source_.getPhase() && pc.getTarget() == target_.getPhase())
          phaseConnector_ = pc;
      }
  }

  /**
   * The line may run in any direction: a negative width or height means the target lies left of
   * or above the source. The component itself always gets a positive size around the line.
   */
  public void setBounds(int x, int y, int w, int h)
  {
    x_ = x;
    y_ = y;
    dx_ = w;
    dy_ = h;
    super.setBounds(Math.min(x, x + w) - MARGIN, Math.min(y, y + h) - MARGIN,
                    Math.abs(w) + 2 * MARGIN, Math.abs(h) + 2 * MARGIN);
  }

  /** Moves the line onto the current centres of both icons. */
  protected void updateLine()
  {
    if (source_ == null || target_ == null)
      return;
    Point s = source_.getCenter();
    Point t = target_.getCenter();
    setBounds(s.x, s.y, t.x - s.x, t.y - s.y);
    BuildView view = source_.getContext();
    if (view != null)
      view.setConstraints(this, s.x, s.y, t.x - s.x, t.y - s.y);
    repaint();
  }

  private void follow(PhaseIcon icon)
  {
    icon.addComponentListener(new ComponentAdapter() {
      public void componentMoved(ComponentEvent e) { updateLine(); }
      public void componentResized(ComponentEvent e) { updateLine(); }
    });
    updateLine();
  }

  protected void toggleSelected()
  {
    if (!editable_ || source_ == null)
      return;
    MasonView view = source_.getContext();
    if (view.getMode() != MasonView.SELECT)
      return;
    selected_ = !selected_;
    if (selected_)
      view.addSelected(this);
    else
      view.removeSelected(this);
    repaint();
  }

  protected void paintComponent(Graphics g)
  {
    int x1 = x_ - getX();
    int y1 = y_ - getY();
    int x2 = x1 + dx_;
    int y2 = y1 + dy_;
    g.setColor(selected_ ? Color.blue : Color.black);
    g.drawLine(x1, y1, x2, y2);
    // The arrow head points at the target, halfway along the line.
    double angle = Math.atan2(dy_, dx_);
    int mx = (x1 + x2) / 2;
    int my = (y1 + y2) / 2;
    for (int side = -1; side <= 1; side += 2)
      g.drawLine(mx, my, mx - (int) Math.round(MARGIN * Math.cos(angle + side * 0.5)),
                 my - (int) Math.round(MARGIN * Math.sin(angle + side * 0.5)));
  }
}

/*
 * Lays out AWT components at fixed positions taken from PositionConstraints stored per component.
 * addLayoutComponent stores the constraints, getPlace turns them into bounds, and both
 * layoutContainer and preferredLayoutSize go through getPlace, so placing and sizing agree. The
 * parent's insets shift every placed component and pad the preferred size.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Places each component at the position its PositionConstraints give. Components without
 * constraints keep the bounds they have.
 */
public class PositionLayout implements LayoutManager2
{
  /**
   * Maps each component to the constraints object that clone() returned, not to the caller's own
   * object.
   */
  protected Hashtable constraints_ = new Hashtable();

  public void setConstraints(Component comp, Object cons)
  {
    // Anything that isn't a PositionConstraints, null included, is ignored, and an entry stored
    // earlier stays in place.
    if (cons instanceof PositionConstraints)
      constraints_.put(comp, ((PositionConstraints) cons).clone());
  }

  public void addLayoutComponent(Component comp, Object cons)
  {
    setConstraints(comp, cons);
  }

  /**
   * Components added by name get no entry, so layoutContainer leaves their bounds alone.
   */
  public void addLayoutComponent(String name, Component comp) { }

  public void removeLayoutComponent(Component comp)
  {
    constraints_.remove(comp);
  }

  /**
   * The bounds a component gets: its constraints, with -1 replaced by the preferred size.
   */
  protected Rectangle getPlace(Component comp)
  {
    PositionConstraints pc = (PositionConstraints) constraints_.get(comp);
    // Unconstrained components report their current bounds, which is how preferredLayoutSize still
    // counts them.
    if (pc == null)
      return comp.getBounds();
    Dimension pref = comp.getPreferredSize();
    // For example, constraints (10, 20, -1, 30) with a preferred size of 80x25 give the rectangle
    // (10, 20, 80, 30).
    return new Rectangle(pc.x, pc.y, pc.width == -1 ? pref.width : pc.width,
                         pc.height == -1 ? pref.height : pc.height);
  }

  public void layoutContainer(Container parent)
  {
    Insets in = parent.getInsets();
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++)
      if (constraints_.containsKey(comps[i]))
        {
          Rectangle r = getPlace(comps[i]);
          // Positions are relative to the inside of the insets: with a left inset of 3, x = 10
          // lands at 13.
          comps[i].setBounds(in.left + r.x, in.top + r.y, r.width, r.height);
        }
  }

  /**
   * Large enough to show every component: the furthest right and bottom edges.
   */
  public Dimension preferredLayoutSize(Container parent)
  {
    int w = 0;
    int h = 0;
    Component[] comps = parent.getComponents();
    for (int i = 0; i < comps.length; i++)
      {
        Rectangle r = getPlace(comps[i]);
        // Math.abs counts a negative width by its size, so x = 10 with width -5 still reaches 15.
        w = Math.max(w, r.x + Math.abs(r.width));
        h = Math.max(h, r.y + Math.abs(r.height));
      }
    Insets in = parent.getInsets();
    // The insets are added on both sides, matching the offset used in layoutContainer.
    return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent)
  {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent) { return 0f; }

  public float getLayoutAlignmentY(Container parent) { return 0f; }

  /**
   * Nothing is cached between layouts, so there is nothing to clear.
   */
  public void invalidateLayout(Container parent) { }
}

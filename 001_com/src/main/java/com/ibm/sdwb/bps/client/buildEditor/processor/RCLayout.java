package com.ibm.sdwb.bps.client.buildEditor.processor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * This class is a layout manager of sorts which allows components to be inserted
 * at row/column positions.
*/
public class RCLayout implements LayoutManager {
  public int rows, cols;
  /**
   * Maps each component to its own RCInfo copy. Components without an entry are never moved by
   * layoutContainer.
   */
  protected Hashtable ht;

  /**
   * Create a layout with the given number of rows and columns.
  */
  public RCLayout(int r, int c) {
    ht = new Hashtable();
    rows = r;
    cols = c;
  }

  public String toString() {
    return getClass().getName();
  }

  /**
   * Components are registered only through setRCInfo; named adds and removes change nothing, and a
   * removed component keeps its entry.
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    // Preferred and minimum size are both the parent's current size, so this layout never asks the
    // parent to grow or shrink.
    return parent.getSize();
  }

  public Dimension minimumLayoutSize(Container parent) {
    return parent.getSize();
  }

  /**
   * This function is where the component positions are obtained from the hashtable
   * which is holding them, and then given their locations/sizes.
  */
   public void layoutContainer(Container parent) {
     Insets ins = parent.getInsets();
     Component[] comps = parent.getComponents();
     Dimension d = parent.getSize();
     Rectangle r = new Rectangle();
     RCInfo rci;
     Component comp;

     if (comps.length == 0) {
       return;
     }

     int totalXInsets = ins.left + ins.right;
     int totalYInsets = ins.top + ins.bottom;

     int totalUsableWidth = d.width - totalXInsets;
     int totalUsableHeight = d.height - totalYInsets;
     // rows and cols are divisors here, so both must be at least 1. Example: 103 usable pixels
     // over 4 columns give a width of 25 with 3 pixels left over.
     int width = totalUsableWidth / cols;
     int height = totalUsableHeight / rows;
     int unusedWidth = totalUsableWidth % cols;
     int unusedHeight = totalUsableHeight % rows;

     for (int i = 0; i < comps.length; i++) {
       comp = comps[i];
       if (comp.isVisible()) {
         rci = (RCInfo) ht.get(comp);
         if (rci != null) {
           r.x = ((rci.col-1) * width) + ins.left;
           r.y = ((rci.row-1) * height) + ins.top;
           r.width = rci.cols * width;
           r.height = rci.rows * height;

           // Spread the leftover pixels over the first columns and rows.
           if (rci.col <= unusedWidth) {
             r.x += rci.col - 1;
             r.width += Math.min(rci.cols, unusedWidth-(rci.col-1));
           } else {
             r.x += unusedWidth;
           }

           if (rci.row <= unusedHeight) {
             r.y += rci.row - 1;
             r.height += Math.min(rci.rows, unusedHeight-(rci.row-1));
           } else {
             r.y += unusedHeight;
           }

           comp.setBounds(r.x, r.y, r.width, r.height);
         }
       }
     }


   }

   /**
    * Set the RCInfo struct with the specified component.
    *
    * @param comp the component to target
    * @param rci the struct with the RC information
    */
   public void setRCInfo(Component comp, RCInfo rci) {
      // A clone is stored, so later changes to the caller's RCInfo take effect only when it is set
      // again.
      ht.put(comp, rci.clone());
   }

}

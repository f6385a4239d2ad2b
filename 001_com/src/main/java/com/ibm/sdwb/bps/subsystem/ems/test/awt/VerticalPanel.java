/*
 * AWT panel that stacks added components in a single column. With sameSize true, a one-column
 * GridLayout gives every row the same size. Otherwise a GridBagLayout with REMAINDER width and
 * RELATIVE row puts each component on its own row at its own size.
 */
package com.ibm.sdwb.bps.subsystem.ems.test.awt;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;

public class VerticalPanel extends Panel {
  
  private boolean sameSize;
  private GridBagLayout gridbag;
  private GridBagConstraints constraint;
  
  public VerticalPanel() {
    this(false);
  }
  
  public VerticalPanel(boolean sameSize) {
    super();
    this.sameSize = sameSize;
    if(sameSize) {
      setLayout(new GridLayout(0,1));
    } else {
      gridbag = new GridBagLayout();
      setLayout(gridbag);
      constraint = new GridBagConstraints();
      constraint.gridwidth = GridBagConstraints.REMAINDER;
      constraint.gridy = GridBagConstraints.RELATIVE;
    }
  }
  
  /**
   * Only this one-argument add applies the shared constraint; GridBagLayout copies it, so one
   * object serves every component.
   */
  public Component add(Component component) {
    if(!sameSize) {
      gridbag.setConstraints(component, constraint);
    }
    
    super.add(component);
    
    return component;
  }

}

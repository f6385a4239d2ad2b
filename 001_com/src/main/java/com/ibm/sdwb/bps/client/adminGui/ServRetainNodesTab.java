/*
 * Shows the APAR and PMR nodes loaded through RetainSDINode as checkboxes in two group boxes,
 * checked when a node is active, and saves the edited states when Apply is pressed. The
 * constructor loads both node sets and builds the checkboxes only once. Each checkbox array holds
 * its boxes in the same order as its node array, and updateData pairs each box with its node by
 * position. updateData writes the box states into the node objects, merges both sets and passes
 * them to RetainSDINode.updateRetainNodes in one call. displayData is empty, so the view is not
 * reloaded after construction.
 */
package com.ibm.sdwb.bps.client.adminGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.persistence.RetainSDINode;
import com.ibm.sdwb.bps.util.gui.GroupBox;
import com.ibm.sdwb.bps.util.gui.GuiConstants;
import com.ibm.sdwb.bps.util.gui.Layout;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import jclass.bwt.JCCheckbox;

public class ServRetainNodesTab extends Panel
{
    /**
     * The owning frame gets the wait cursor during saving and also owns the error dialog.
     */
    protected Frame parent_ ;
    /**
     * This is reused as a scratch reference while building the boxes, so afterwards it holds only
     * the last checkbox created.
     */
    private JCCheckbox nodeCheckBox_;
    private Button applyButton_;
    /**
     * aparSet_ matches aparCbArray and pmrSet_ matches pmrCbArray, element by element, in the same
     * order.
     */
    Array aparSet_ = null;
    Array pmrSet_ = null;
    Array aparCbArray = null;
    Array pmrCbArray = null;

    public ServRetainNodesTab ( Frame parent)
    {
       parent_ = parent;
       aparSet_ = new Array();
       pmrSet_ = new Array();
       aparCbArray = new Array();
       pmrCbArray = new Array();
       displayGui();
    }

    private void displayGui()
    {
       
       
       
       // One GridBagLayout instance serves both group boxes and the panel itself.
       GridBagLayout gb = new GridBagLayout();
       
       // create the checkboxes for active APAR nodes
       GroupBox aparNodesBox = new GroupBox("Active APAR Nodes");
       aparNodesBox.setLayout(gb);
       
       // A failed load is only printed, so whatever the set holds afterwards is shown; an empty
       // set gives an empty box.
       try {
          RetainSDINode.getAllAparNodes(aparSet_);
       }
       catch (Exception e) {
         e.printStackTrace();
       }
       try {
          RetainSDINode.getAllPmrNodes(pmrSet_);
       }
       catch (Exception e) {
         e.printStackTrace();
       }
       Enumeration apars = aparSet_.elements();
       int i = 0;
       while (apars.hasMoreElements())
       {
          RetainSDINode current = (RetainSDINode) apars.nextElement();
          String nodeName = current.getNodeName();
          nodeCheckBox_ = new JCCheckbox();
          nodeCheckBox_.setLabel(nodeName);
          
          // State 1 shows the box checked and 0 unchecked; updateData reads 0 as inactive and any
          // other state as active.
          if (current.isActive())
          {
            nodeCheckBox_.setState(1);
          }
          else
          {
            nodeCheckBox_.setState(0);
          }
          // Each checkbox goes in column 0, row i, so the nodes stack vertically in enumeration
          // order.
          Layout.constrain(aparNodesBox, nodeCheckBox_, 0,i, 1, 1, 5,30,5,5);
          i++;
          aparCbArray.add(nodeCheckBox_);
          
       }
       
       // create the checkboxes for active PMR nodes
       GroupBox pmrNodesBox = new GroupBox("Active PMR Nodes");
       pmrNodesBox.setLayout(gb);
       
       Enumeration pmrs = pmrSet_.elements();
       i = 0;
       while (pmrs.hasMoreElements())
       {
          RetainSDINode current = (RetainSDINode) pmrs.nextElement();
          String nodeName = current.getNodeName();
          nodeCheckBox_ = new JCCheckbox();
          nodeCheckBox_.setLabel(nodeName);
          
          if (current.isActive())
          {
            nodeCheckBox_.setState(1);
          }
          else
          {
            nodeCheckBox_.setState(0);
          }
          
          Layout.constrain(pmrNodesBox, nodeCheckBox_, 0,i, 1, 1, 5,30,5,5);
          i++;
          pmrCbArray.add(nodeCheckBox_);
       }

       setLayout (gb);
       
       // The APAR box sits in column 0 and the PMR box in column 1, with Apply below in row 1.
       Layout.constrain(this, aparNodesBox, 0,0,1,1,0,18,0.0,0.0,5,5,5,5);
       Layout.constrain(this, pmrNodesBox, 1,0,1,1,0,18,0.0,0.0,5,5,5,5);
       
       /* add Apply button */
       applyButton_ = new Button("Apply");
       applyButton_.addActionListener(new ActionListener()
          {
             public void actionPerformed (ActionEvent ae)
             {
                parent_.setCursor(GuiConstants.WAIT_CURSOR);
                updateData();
                parent_.setCursor(GuiConstants.DEFAULT_CURSOR);
             }
          }
       );
       Layout.constrain(this, applyButton_, 0,1,1,1,0,18,0.0,0.0,5,5,5,5);
       
       invalidate();
       validate();
    }


    public void displayData()
    {
    }

    public void updateData()
    {
       
       // update aparSet_ and pmrSet_
       Enumeration apars = aparSet_.elements();
       // Box i is paired with the i-th node; the hasMoreElements guard stops the pairing if there
       // are fewer nodes than boxes.
       for (int i=0; i<aparCbArray.size(); i++)
       {
          JCCheckbox currentCB = (JCCheckbox) aparCbArray.at(i);
          if (apars.hasMoreElements())
          {
             RetainSDINode current = (RetainSDINode) apars.nextElement();
             if (currentCB.getState() == 0)
                current.setActive(false);
             else
                current.setActive(true);
          }
       }
       
       Enumeration pmrs = pmrSet_.elements();
       for (int i=0; i<pmrCbArray.size(); i++)
       {
          JCCheckbox currentCB = (JCCheckbox) pmrCbArray.at(i);
          if (pmrs.hasMoreElements())
          {
             RetainSDINode current = (RetainSDINode) pmrs.nextElement();
             if (currentCB.getState() == 0)
                current.setActive(false);
             else
                current.setActive(true);
          }
       }
       
       // The update array starts as a copy of the APAR nodes, and the PMR nodes are appended after
       // them.
       Array updateArray = new Array();
       updateArray.copy(aparSet_);
   
       ArrayIterator iterA = pmrSet_.begin();
       while (iterA.hasMoreElements()) updateArray.add(iterA.nextElement());
       
       // A failed update is shown to the user. The nodes' in-memory active flags have already been
       // changed.
       try {
          // Pass this update to class RetainSDINode
          RetainSDINode.updateRetainNodes(updateArray);
       }
       catch (Exception e) {
         e.printStackTrace();
         MessageBox.showErrorMessage(parent_, "Database Error",
            "The active nodes could not be saved. Please see details.", e);
       }
       
    }


    /**
     * Shows the tab in a bare frame; the nodes are loaded from the database as the tab is
     * constructed.
     */
    public static void main(String [] args)
    {
       Frame f = new Frame();
       ServRetainNodesTab spt = new ServRetainNodesTab(f);
       f.add(spt);
       f.setVisible(true);
    }

 }

/*
 * Dialog with only a Close button that displays a given tree of nodes. setTree builds the view,
 * centres the dialog on its owner and shows it; close disposes of it.
 */
package com.ibm.sdwb.bps.util.gui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class EmbeddedObjectsDialog extends JDataDialog {

   private Frame owner;
   
   public EmbeddedObjectsDialog(Frame owner, String title, boolean modal) {
      super(DialogConstants.CLOSE, owner, title, modal);
      this.owner = owner;
   }
   
   /**
    * Puts the tree in a scroll pane filling the data panel, allows one selected node at a time,
    * sizes the dialog to 450 by 300 and shows it.
    */
   public void setTree(DefaultMutableTreeNode nodes) {
      JTree tree = new JTree(nodes);
      tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      JScrollPane treeView = new JScrollPane(tree);
      getDataPanel().setLayout(new BorderLayout());
      getDataPanel().add(treeView, BorderLayout.CENTER);
      
      setStandardDefaultButton();
      
      setSize(450, 300);
      GuiFactoryBase.locateInCenter(owner, this);
      show();
   }
   
   public void close() {
      // action performed when close button is activated
      dispose();
   }

}

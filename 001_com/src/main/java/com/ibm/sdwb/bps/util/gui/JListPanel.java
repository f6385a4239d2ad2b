package com.ibm.sdwb.bps.util.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
List panel is a JPanel that contains a JLabel and a JList inside
of a scroll pane
**/
public class JListPanel extends JPanel {

   /**
   Constructor
   @param label The label.
   @param list The list
   **/

   public JListPanel (String label, JList list) {
      // Wraps the text in a JLabel and delegates to the other constructor.
      this (new JLabel(label), list);
   }




   /**
   Constructor
   @param iLabel The label.
   @param list The list
   **/

   public JListPanel (JLabel iLabel, JList list) {
      setLayout (new BorderLayout());
      JScrollPane scrollPane = new JScrollPane(list);
      // Gives the list the scroll pane's background so its empty area matches the panel.
      list.setBackground (scrollPane.getBackground());
      add (iLabel, BorderLayout.NORTH);
      add (scrollPane, BorderLayout.CENTER);
   }
}

/*
 * Builds a Swing panel for choosing which packages from a package source go into a create-media
 * step, and in what order. Either constructor fills the shown list from the package entities
 * already held in the step data or request, or shows a placeholder entry when there are none. The
 * Select button opens a modal dialog over pkgEntities_, and its OK replaces the shown list. Move
 * Up and Move Down shift the selected entry by one place. updateData calls checkData first, and
 * only when it passes copies the shown entries, in display order, into the data.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataBaseClass;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CreateMediaData;
import com.ibm.sdwb.bps.subsystem.rms.CreateMediaRequest;
import com.ibm.sdwb.bps.util.gui.MultiLineLabel;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

class CreateMediaSelectionPanel extends CreateMediaPanel
{

  private JList pkgEntitiesList_;
  private JList selectionList_;
  /**
   * Shown in place of an empty list, and also compared in checkData, so a list whose only entry is
   * this text counts as no selection.
   */
  private String noneSelected_ = "[No Packages Selected]";
  /**
   * Kept in a field so that the OK and Cancel listeners can hide and dispose the dialog that
   * displaySelectionDialog opened.
   */
  JDialog dialog_ = null;
  private String[] pkgEntities_;
  private String pkgSource_;
  /**
   * Backs the shown list for the panel's whole life; the later setModel calls point the list at
   * this same model again rather than replacing it.
   */
  private DefaultListModel pkgListModel = new DefaultListModel();
  private DefaultListModel seleListModel = new DefaultListModel();
  VRCLayout vrc = new VRCLayout(7, 2, 15, 25);

  CreateMediaSelectionPanel(CreateMediaData mediaData, String pkgSource, String[] pkgEntities, String anyString)
  {
   //constructor takes the create media step data
    super(mediaData, anyString);
    setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));

    //sets the package source and package entities variables
    pkgSource_ = pkgSource;

    pkgEntities_ = pkgEntities;
    JButton selectButton = new JButton("Select Packages");
    JButton moveUpButton = new JButton("Move Up");
    JButton moveDownButton = new JButton("MoveDown");
    // Copies the whole preferred size of the Move Down button, so both reorder buttons render at
    // the same width and height.
    moveUpButton.setPreferredSize(moveDownButton.getPreferredSize());
    setLayout(vrc);
    JLabel lab1 = new JLabel("Packages selected from " + pkgSource_ + ":");
    vrc.addVRC(this, lab1, 1, 1, 1, 2);
    vrc.addVRC(this, selectButton, 2, 1, 1, 1);
    vrc.addVRC(this, new JLabel("Reorder Packages:  "), 3, 1, 1, 1);
    vrc.addVRC(this, moveUpButton, 4, 1, 1, 1);
    vrc.addVRC(this, moveDownButton, 5, 1, 1, 1);
    pkgEntitiesList_ = new JList();
    pkgEntitiesList_.setPreferredSize(new Dimension(260, 200));
    pkgEntitiesList_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    String [] packageNames;
    // Earlier choices stored in the step data are shown again in their saved order; null leaves
    // only the placeholder.
    if ((packageNames = createMediaData_.getPkgEntities()) != null)
    {
      for (int i = 0; i < packageNames.length; i++)
      {
        pkgListModel.addElement(packageNames[i]);
      }
      pkgEntitiesList_.setModel(pkgListModel);
    }
    else
    {
      pkgListModel.addElement(noneSelected_);
      pkgEntitiesList_.setModel(pkgListModel);
    }
    JScrollPane lst1 = new JScrollPane(pkgEntitiesList_);
    lst1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    lst1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    vrc.addVRC(this, lst1, 2, 2, 6, 1);
    selectButton.addActionListener(new ActionListener()
       {
         public void actionPerformed(ActionEvent e)
         {
           //method to display available packages
           displaySelectionDialog();
         }
       }
       );

    moveUpButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // An index above 0 rules out both no selection (-1) and the top entry. With [A,B,C] and B
        // at 1, removing gives [A,C], inserting at 0 gives [B,A,C], and selection follows B to 0.
        int index = pkgEntitiesList_.getSelectedIndex();
        if (index>0)
        {
          String item = (String)pkgEntitiesList_.getSelectedValue();
          pkgListModel.remove(index);
          pkgListModel.add(index - 1, item);
          pkgEntitiesList_.setModel(pkgListModel);
          pkgEntitiesList_.setSelectedIndex(index - 1);
        }
      }
    }
    );
    moveDownButton.addActionListener(new ActionListener()  //anonymous inner class
    {
      public void actionPerformed(ActionEvent e)
      {
        int index = pkgEntitiesList_.getSelectedIndex();
        if (index != -1)  //only move item if there is an item selected
        {
          // The bottom entry cannot move: with three entries, index 2 is not below 2, so nothing
          // changes.
          if (index < pkgEntitiesList_.getModel().getSize() - 1)

          {
            String item = (String)pkgEntitiesList_.getModel().getElementAt(index);
            pkgListModel.remove(index);
            pkgListModel.add(index + 1, item);
            pkgEntitiesList_.setModel(pkgListModel);
            pkgEntitiesList_.setSelectedIndex(index + 1);
          }
        }
      }
    }
    );
  }

  /**
   * This constructor takes a create media request.
   */
  CreateMediaSelectionPanel(CreateMediaRequest request, String pkgSource, String[] pkgEntities)
  {
    // The same layout as the data constructor, but the starting list comes from the request's
    // package entities.
    super(request);

    setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));

    //sets the package source and package entities variables
    pkgSource_ = pkgSource;

    pkgEntities_ = pkgEntities;
    JButton selectButton = new JButton("Select Packages");
    JButton moveUpButton = new JButton("Move Up");
    JButton moveDownButton = new JButton("MoveDown");
    moveUpButton.setPreferredSize(moveDownButton.getPreferredSize());
    setLayout(vrc);
    JLabel lab1 = new JLabel("Packages selected from " + pkgSource_ + ":");
    vrc.addVRC(this, lab1, 1, 1, 1, 2);
    vrc.addVRC(this, selectButton, 2, 1, 1, 1);
    vrc.addVRC(this, new JLabel("Reorder Packages: "), 3, 1, 1, 1);
    vrc.addVRC(this, moveUpButton, 4, 1, 1, 1);
    vrc.addVRC(this, moveDownButton, 5, 1, 1, 1);
    pkgEntitiesList_ = new JList();
    pkgEntitiesList_.setPreferredSize(new Dimension(260, 200));
    pkgEntitiesList_.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    String [] packageNames;
    // As in the other constructor, a null list from the request shows only the placeholder.
    if ((packageNames = createMediaReq_.getPkgEntities()) != null)
    {
      for (int i = 0; i < packageNames.length; i++)
      {
        pkgListModel.addElement(packageNames[i]);
      }
      pkgEntitiesList_.setModel(pkgListModel);
    }
    else
    {
      pkgListModel.addElement(noneSelected_);
      pkgEntitiesList_.setModel(pkgListModel);
    }
    JScrollPane lst1 = new JScrollPane(pkgEntitiesList_);
    lst1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    lst1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    vrc.addVRC(this, lst1, 2, 2, 6, 1);
    selectButton.addActionListener(new ActionListener()
       {
         public void actionPerformed(ActionEvent e)
         {
           //method to display available packages
           displaySelectionDialog();
         }
       }
       );

    moveUpButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        int index = pkgEntitiesList_.getSelectedIndex();
        if (index>0)
        {
          // Reading the entry from the model at the selected index gives the same item that
          // getSelectedValue would return.
          String item = (String)pkgEntitiesList_.getModel().getElementAt(index);
          pkgListModel.remove(index);
          pkgListModel.add(index - 1, item);
          pkgEntitiesList_.setModel(pkgListModel);
          pkgEntitiesList_.setSelectedIndex(index - 1);
        }
      }
    }
    );
    moveDownButton.addActionListener(new ActionListener()  //anonymous inner class
    {
      public void actionPerformed(ActionEvent e)
      {
        int index = pkgEntitiesList_.getSelectedIndex();
        if (index != -1)  //only move item if there is an item selected
        {
          if (index < pkgEntitiesList_.getModel().getSize() - 1)

          {
            String item = (String)pkgEntitiesList_.getModel().getElementAt(index);
            pkgListModel.remove(index);
            pkgListModel.add(index + 1, item);
            pkgEntitiesList_.setModel(pkgListModel);
            pkgEntitiesList_.setSelectedIndex(index + 1);
          }
        }
      }
    }
    );
  }

  //shows a modal dialog for choosing packages from the package source
  void displaySelectionDialog()
  {
    // Passing true makes the dialog modal, so the setVisible(true) call at the end blocks until OK
    // or Cancel hides it.
    dialog_ = new JDialog(BuildController.getInstance().getMainFrame(), "Select Packages", true);

    String ls = System.getProperty("line.separator");
    String labelText = "Packages available from " + ls + pkgSource_ + ":";
    MultiLineLabel label = new MultiLineLabel(labelText, 5, 5);

    selectionList_ = new JList();
    selectionList_.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    // The shared selection model is cleared first, so opening the dialog again does not add every
    // available name a second time.
    seleListModel.removeAllElements();
    for (int i = 0; i < pkgEntities_.length; i++)
    {
      seleListModel.addElement(pkgEntities_[i]);
    }
    selectionList_.setModel(seleListModel);

    //create Ok and Cancel buttons
    JButton okButton = new JButton("Ok");
    JButton cancelButton = new JButton("Cancel");
    JPanel buttonPanel = new JPanel();
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    dialog_.getContentPane().add(label, BorderLayout.NORTH);
    dialog_.getContentPane().add(selectionList_, BorderLayout.CENTER);
    dialog_.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    okButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // OK replaces the whole shown list, so any order set with Move Up or Move Down is lost.
          // getSelectedValues returns names in list order, not in click order; an empty selection
          // leaves only the placeholder.
          pkgListModel.removeAllElements();
          Object[] selectedObjects = null;
          selectedObjects=selectionList_.getSelectedValues();
          if (selectedObjects.length != 0)
          {
           for (int j = 0; j < selectedObjects.length; j++)
            {
              pkgListModel.addElement(selectedObjects[j].toString());
            }
          }
          else
            pkgListModel.addElement(noneSelected_);
          pkgEntitiesList_.setModel(pkgListModel);
          dialog_.setVisible(false);
          dialog_.dispose();
        }
      }
    );
    // Cancel closes the dialog without touching the shown list.
    cancelButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          dialog_.setVisible(false);
          dialog_.dispose();
        }
      }
    );
    dialog_.setSize(300, 250);
    dialog_.setEnabled(true);
    dialog_.setVisible(true);
  }

  /**
   * Swaps in a new set of available names and drops the current choice. The list falls back to the
   * placeholder, so checkData fails until packages are picked again.
   */
  void refreshPackageList(String[] newPkgList)
  {
    pkgEntities_ = newPkgList;
    pkgListModel.removeAllElements();
    pkgListModel.addElement(noneSelected_);
    pkgEntitiesList_.setModel(pkgListModel);
  }

  /**
   * Writes nothing to the data when the check fails. Otherwise every shown entry is copied in
   * display order, so the order set with the reorder buttons is the order saved.
   */
  public boolean updateData(BuildDataBaseClass data)
  {
    if (!checkData(data))
      return false;
    CreateMediaData cmData = (CreateMediaData)data;

    String []listString;
    int listSize = pkgEntitiesList_.getModel().getSize();
    listString = new String[listSize];
    for (int i = 0; i < listSize; i++)
    {
      listString[i] = (String)(pkgEntitiesList_.getModel().getElementAt(i));
    }
    cmData.setPkgEntities(listString);

    return true;
  }

  boolean checkData(BuildDataBaseClass data)
  {
    // Both an empty model and a model holding only the placeholder fail. For example, ["[No
    // Packages Selected]"] has count 1 and matches noneSelected_, so the error is shown and false
    // is returned.
    int pkgCount = pkgEntitiesList_.getModel().getSize();
    //enforce checking for a selected package
    if ((pkgCount == 0) || ((pkgCount == 1) && (pkgEntitiesList_.getModel().getElementAt(0).equals(noneSelected_) )))
    {
      displayError("No packages have been selected", data);
      return false;
    }
    return true;
  }

  /**
   * Stand-alone runner: the command-line arguments become the available packages, with an empty
   * source name and a new, empty step data object.
   */
  public static void main(String[] args)
  {
    JFrame f = new JFrame();
    CreateMediaSelectionPanel aPanel = new CreateMediaSelectionPanel(new CreateMediaData(), "", args, " ");
    f.getContentPane().add(aPanel, BorderLayout.CENTER);
    f.pack();
    f.setVisible(true);

  }
}

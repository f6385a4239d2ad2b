package com.ibm.sdwb.bps.client.versioning;

import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.util.gui.JDataDialog;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.Cursor;
import java.awt.Dialog;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog for creating a new version of a Build Processor or Build Document.
 */                                                                 
public class VersionCreationDialog extends JDataDialog
  {
   private JTextField     versionNameTextField_;
   private JTextArea      versionNoteTextArea_;
   private BuildObjectType  objectType_;
   private String         objectName_;

   /**
    * Stays false unless ok() passes every check; cancel() and any other close leave it false, so
    * callers read false as "do not create".
    */
   private boolean createVersion_;
  /**
   * Constructor, sets the owner and type of object being versioned.
   * @param owner the owner of this dialog
   * @param objectType the type of object being versioned
   * @param objectName the name of the object being versioned
   */                                                 
   public VersionCreationDialog(Dialog owner, 
                                BuildObjectType objectType, 
                                String objectName) {
      super(3, owner, true);
      // These fields must be set before setupDataPanel(), which reads objectName_ and objectType_
      // to fill the name field and its label.
      objectType_ = objectType;
      objectName_ = objectName;
      setTitle("Create New Version");
      setStandardDefaultButton();
      // Components must exist before pack() so the dialog is sized to them.
      setupDataPanel();
      pack();
      setLocationRelativeTo(owner);
      show();
   }

   /**
    * Trimmed, so a name of only blanks counts as empty, and the length checks count neither
    * leading nor trailing whitespace.
    */
   public String getVersionName() {
      return versionNameTextField_.getText().trim();
   }

   public String getVersionNote() {
      return versionNoteTextArea_.getText().trim();
   }

   /**
    * True only after ok() has accepted the input and disposed the dialog.
    */
   public boolean pleaseCreateVersion() {return createVersion_;}

   protected void ok() {
      // If any check fails, the dialog stays open and createVersion_ is left unchanged, so the
      // user can correct the input and retry.
      if (!checkData())
         return;
      createVersion_ = true;
      dispose();
   }

  /**
   * Checks the validity of all user input.
   */                                            
   private boolean checkData() {

      String versionName = getVersionName();
      // This is the length of the trimmed name in UTF-16 chars; the same value is checked against
      // empty and against the maximum.
      int versionNameLength = versionName.length();

      // Need to check to make sure the user entered a version name. Display an 
      // error message.
      if (versionNameLength == 0) { 
         // The wait cursor is shown only while the message box is up and is reset right after it.
         // Each failed check repeats this pattern.
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
         JOptionPane.showMessageDialog(this,
                                       "You must enter a version name!",
                                       "Input Error",
                                       JOptionPane.WARNING_MESSAGE);
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         // Focus goes back to the field that failed, so the user can edit it at once.
         versionNameTextField_.requestFocus();
         return false;
      }

      // Need to check to make sure the name the user entered is not too long.
      // Display an error message.
      final int MAX_VERSION_NAME_LENGTH = 127;
      // The limit is inclusive: a 127-char name passes and a 128-char name is rejected.
      if (versionNameLength > MAX_VERSION_NAME_LENGTH) {
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
         String title   = "Version Name Is Too Long";
         String message = "Version names cannot exceed " + 
                          MAX_VERSION_NAME_LENGTH + "\n" +
                          "characters in length.\n" +
                          "Your version name is " + versionNameLength + "\n" +
                          "characters long.\n" +
                          "Please edit your version name to" +        "\n" +
                          "acommodate this length constraint.";
         JOptionPane.showMessageDialog(this,
                                       message,
                                       title,
                                       JOptionPane.WARNING_MESSAGE);
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         versionNameTextField_.requestFocus();
         return false;
      }

      // Need to check to make sure the note the user entered is not too long.
      // Display an error message.
      final int MAX_NOTE_LENGTH = 32699;
      // This also counts the trimmed text. A note of 32699 chars passes and one of 32700 is
      // rejected; surrounding whitespace is not counted.
      long versionNoteSize = getVersionNote().length();
      if (versionNoteSize > MAX_NOTE_LENGTH) {
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
         String title   = "Version Note Is Too Long";
         String message = "Version notes cannot exceed " + 
                          MAX_NOTE_LENGTH + "\n" +
                          "characters in length.\n" +
                          "Your version note is " + versionNoteSize + "\n" +
                          "characters long.\n" +
                          "Please edit your version note to" +        "\n" +
                          "acommodate this length constraint.";
         JOptionPane.showMessageDialog(this,
                                       message,
                                       title,
                                       JOptionPane.WARNING_MESSAGE);
          setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         versionNoteTextArea_.requestFocus();
         return false;
      }

      // The owner is cast to VersioningDialog, so the check needs that owner type even though the
      // constructor accepts any Dialog. It runs only after the local length checks pass.
      VersionTable table = ((VersioningDialog)getOwner()).getVersionTable();

      // Need to check to make sure the user entered a version name that has not
      // been used by another version of this object.  Display an error message.
      boolean nameTaken = table.isVersionNameInTable(versionName);
      // The trimmed name is looked up, so " v1 " and "v1" count as the same name.
      if (nameTaken) {
         setCursor(new Cursor(Cursor.WAIT_CURSOR));
           JOptionPane.showMessageDialog(this,
                                         "A version of this " +   
                                         BuildObjectType.toEnglish(objectType_) + 
                                         " named \"" + versionName + "\"" + " already exists.\n" +
                                         "Please choose another version name.",
                                         "Input Error",
                                         JOptionPane.WARNING_MESSAGE);
         setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         versionNameTextField_.requestFocus();
         return false;
      }
      return true;
   }

   /**
    * Destroys this dialog without creating a new version.
    */
   protected void cancel() {
      dispose();
   }

   // Sets up the panel to allow user to create a new version
   protected void setupDataPanel() {

      // Create the parent panel
      JPanel dataPanel = getDataPanel();
      dataPanel.setBorder(SwingGuiFactory.createEmptyBorder());

      // Create alignment to hook variable width components to the right side of 
      // the window and variable height components to the bottom of the window
      JCAlignLayout layout = new JCAlignLayout(2, 
                                               12, 12);
      // With two columns, components fill the rows in the order they are added: label, field,
      // label, field.
      dataPanel.setLayout(layout);

      // Create the build object name label and name field, make the field 
      // non-editable
      dataPanel.add(SwingGuiFactory.createJLabel(getNameLabel()));
      // A read-only local field that only shows which object is being versioned; no getter reads
      // it back.
      JTextField objectNameTextField_ = SwingGuiFactory.createJTextField();
      objectNameTextField_.setText(objectName_);
      objectNameTextField_.setEditable(false);
      layout.setResizeWidth(objectNameTextField_, true);
      layout.setResizeHeight(objectNameTextField_, true);
      // Adding this field completes the first row; the add order below has to keep the label/field
      // pairs in step.
      dataPanel.add(objectNameTextField_);

      // Create the version name label and field, make it a required field and 
      // associate the label with the field.
      JLabel nameLabel = SwingGuiFactory.createJLabel("Version Name");
      dataPanel.add(nameLabel);
      versionNameTextField_ = SwingGuiFactory.createJTextField();
      SwingGuiFactory.associateLabelWithComponent(nameLabel, 
                                                  versionNameTextField_, 
                                                  'v');
      layout.setResizeWidth(versionNameTextField_, true);
      layout.setResizeHeight(versionNameTextField_, true);
      SwingGuiFactory.markRequired(versionNameTextField_);
      dataPanel.add(versionNameTextField_);

      // Create an area for a scrolling note
      JLabel noteLabel = SwingGuiFactory.createJLabel("Version Note");
      dataPanel.add(noteLabel);
      // 12 rows by 30 columns sets the preferred size; the scroll pane handles longer notes.
      versionNoteTextArea_ = new JTextArea(12,30);
      versionNoteTextArea_.setLineWrap(true);
      versionNoteTextArea_.setWrapStyleWord(true);
      JScrollPane pane = new JScrollPane(versionNoteTextArea_);
      layout.setResizeWidth(pane, true);
      layout.setResizeHeight(pane, true);
      dataPanel.add(pane);
      SwingGuiFactory.associateLabelWithComponent(noteLabel, 
                                                  versionNoteTextArea_, 
                                                  'n');
      layout.setLabelVerticalAlignment(noteLabel, 1);
   } // end setupDataPanel()

   private String createTitle() {
      return "Create New Build " + 
            ((objectType_.equals(new BuildObjectType(BuildObjectType.DOCUMENT))) 
                                  ? "Document" 
                                  : "Processor") + 
            " Version";
   }

   /**
    * Type DOCUMENT is labelled as a Document and every other type as a Processor.
    */
   private String getNameLabel() {
      return "Build " + 
            ((objectType_.equals(new BuildObjectType(BuildObjectType.DOCUMENT))) 
                                 ? "Document" 
                                 : "Processor") + 
            " Name";
   }
}

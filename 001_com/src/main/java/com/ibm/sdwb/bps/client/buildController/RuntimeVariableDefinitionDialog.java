/*
 * Dialog for defining or editing a runtime variable that belongs to one embedded build document.
 * The static createVariable and editVariable methods build the dialog and hand off to the
 * inherited createVariable and editVariable. The protected methods here supply the
 * runtime-specific pieces: a RuntimeVariable, the fields panel, filling the fields, the duplicate
 * check and storing values. Picking a document in the first combo box refills the editable
 * variable-name combo box with that document's build variables, taken from the embeddedVariables
 * table keyed by document name. On save, the variable records its document and whether it
 * overrides a build variable of the same name.
 */
package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.client.buildEditor.document.BuildVariableDefinitionDialog;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariable;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;
import com.ibm.sdwb.bps.util.gui.VRCLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RuntimeVariableDefinitionDialog
  extends BuildVariableDefinitionDialog
{
  /**
   * Document names offered in the document combo box; each selected name is looked up in
   * embeddedVariables_, so each needs an entry there.
   */
  private Vector embeddedDocuments_;
  /**
   * Maps a document name to its BuildVariableList; read by updateVariableNameComboBox and
   * setVariableValues.
   */
  private Hashtable embeddedVariables_;

  private JComboBox documentNameComboBox_;
  private JComboBox variableNameComboBox_;

  /**
   * Opens the dialog titled Insert Variable and returns what the inherited createVariable
   * produces, cast to RuntimeVariable.
   */
  public static RuntimeVariable createVariable(JFrame parentFrame,
                                               Vector embeddedDocuments,
                                               Hashtable embeddedVariables,
                                               RuntimeVariableList existingRuntimeVariables)
  {
    RuntimeVariableDefinitionDialog dialog = new RuntimeVariableDefinitionDialog(parentFrame,
                                                                                 "Insert Variable",
                                                                                 embeddedDocuments,
                                                                                 embeddedVariables,
                                                                                 existingRuntimeVariables);
    return (RuntimeVariable)dialog.createVariable();
  }

  /**
   * Same setup titled Edit Variable; the boolean comes straight from the inherited editVariable.
   */
  public static boolean editVariable(JFrame parentFrame,
                                     Variable variable,
                                     Vector embeddedDocuments,
                                     Hashtable embeddedVariables,
                                     RuntimeVariableList existingRuntimeVariables)
  {
    RuntimeVariableDefinitionDialog dialog = new RuntimeVariableDefinitionDialog(parentFrame,
                                                                                 "Edit Variable",
                                                                                 embeddedDocuments,
                                                                                 embeddedVariables,
                                                                                 existingRuntimeVariables);
    return dialog.editVariable(variable);
  }

  /**
   * The base dialog receives the existing runtime variables; isVariableAlreadyDefined later reads
   * existingVariables_ as a RuntimeVariableList.
   */
  protected RuntimeVariableDefinitionDialog(JFrame parentFrame,
                                            String title,
                                            Vector embeddedDocuments,
                                            Hashtable embeddedVariables,
                                            RuntimeVariableList existingRuntimeVariables)
  {
    super(parentFrame, title, existingRuntimeVariables);
    embeddedDocuments_ = embeddedDocuments;
    embeddedVariables_ = embeddedVariables;
  }

  /**
   * Supplies a RuntimeVariable so that the casts in populateGui and setVariableValues hold.
   */
  protected Variable newVariable()
  {
    return new RuntimeVariable();
  }

  /**
   * The editable combo box may have no selection; an empty string is returned then, so callers
   * never get null.
   */
  protected String getVariableName()
  {
    String variableName = (String)variableNameComboBox_.getSelectedItem();
    
    if(variableName != null)
    {
      return variableName;
    }
    else
    {
      return "";
    }
  }
  
  /**
   * Returns null when the document combo box has no selection.
   */
  private String getDocumentName()
  {
    return (String)documentNameComboBox_.getSelectedItem();
  }

  /**
   * Lays out four label-and-field rows: document, variable name, runtime value and description.
   * The document listener is attached before the variable-name combo box exists, but it fires only
   * on a later selection change. The initial fill therefore runs after both combo boxes are made.
   */
  protected JPanel createVariableFieldsPanel()
  {
    JPanel textFieldPanel = SwingGuiFactory.createJPanel(false);
    VRCLayout textFieldLayout = new VRCLayout(4, 2, 15, 20);
    textFieldPanel.setLayout(textFieldLayout);

    JLabel documentNameLabel = SwingGuiFactory.createJLabel("Build Document Name");
    JLabel nameLabel = SwingGuiFactory.createJLabel("Variable Name");
    JLabel valueLabel = SwingGuiFactory.createJLabel("Runtime Value");
    JLabel descriptionLabel = SwingGuiFactory.createJLabel("Description");

    documentNameComboBox_ = SwingGuiFactory.createJComboBox(embeddedDocuments_);
    documentNameComboBox_.setEditable(false);
    SwingGuiFactory.markRequired(documentNameComboBox_);
    // Each document change rebuilds the variable-name list so that it matches the chosen document.
    documentNameComboBox_.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        updateVariableNameComboBox();
      }
    });

    variableNameComboBox_ = SwingGuiFactory.createJComboBox();
    // Editable so that a name the document does not define as a build variable can still be typed.
    variableNameComboBox_.setEditable(true);    
    // Fills names for whichever document the combo box selected initially; that document must have
    // an entry in embeddedVariables_.
    updateVariableNameComboBox();
    SwingGuiFactory.markRequired(variableNameComboBox_);

    // The value and description fields are inherited; they are created bounded to 2048 and 254
    // characters.
    valueTextField_ = SwingGuiFactory.createBoundedLengthJTextField(2048);
    descriptionTextField_ = SwingGuiFactory.createBoundedLengthJTextField(254);

    textFieldLayout.addVRC(textFieldPanel, documentNameLabel, 1, 1, 1, 1);
    textFieldLayout.addVRC(textFieldPanel, documentNameComboBox_, 1, 2, 1, 1);
    textFieldLayout.addVRC(textFieldPanel, nameLabel, 2, 1, 1, 1);
    textFieldLayout.addVRC(textFieldPanel, variableNameComboBox_, 2, 2, 1, 1);
    textFieldLayout.addVRC(textFieldPanel, valueLabel, 3, 1, 1, 1);
    textFieldLayout.addVRC(textFieldPanel, valueTextField_, 3, 2, 1, 1);
    textFieldLayout.addVRC(textFieldPanel, descriptionLabel, 4, 1, 1, 1);
    textFieldLayout.addVRC(textFieldPanel, descriptionTextField_, 4, 2, 1, 1);

    return textFieldPanel;
  }

  /**
   * Sets the document first: if that changes the selection, the listener refills the name list
   * before the variable's own name is selected.
   */
  protected void populateGui(Variable variable)
  {
    RuntimeVariable runtimeVariable = (RuntimeVariable)variable;

    documentNameComboBox_.setSelectedItem(runtimeVariable.getBuildDocumentName());
    variableNameComboBox_.setSelectedItem(runtimeVariable.getName());
    valueTextField_.setText(runtimeVariable.getValue());
    descriptionTextField_.setText(runtimeVariable.getDescription());
  }

  /**
   * A duplicate means the same document and name pair; the same name under a different document is
   * not flagged.
   */
  protected boolean isVariableAlreadyDefined()
  {
    RuntimeVariableList runtimeVariables = (RuntimeVariableList)existingVariables_;
    return runtimeVariables.isDefined(getDocumentName(), getVariableName());
  }

  /**
   * overridesBuildVariableValue is true when the chosen document already defines a build variable
   * with the entered name, and false for a newly typed name. The base implementation then runs for
   * the remaining fields.
   */
  protected void setVariableValues(Variable variable)
  {
    RuntimeVariable runtimeVariable = (RuntimeVariable)variable;
    runtimeVariable.setBuildDocumentName(getDocumentName());
    BuildVariableList buildVariables = (BuildVariableList)embeddedVariables_.get(getDocumentName());
    runtimeVariable.overridesBuildVariableValue(buildVariables.isDefined(getVariableName()));

    super.setVariableValues(variable);
  }

  /**
   * Rebuilds the name list from the selected document's BuildVariableList in enumeration order; it
   * requires a selected document with an entry in embeddedVariables_.
   */
  private void updateVariableNameComboBox()
  {
    // Clearing first keeps names from the previously selected document out of the list.
    variableNameComboBox_.removeAllItems();
    
    BuildVariableList buildVariables = (BuildVariableList)embeddedVariables_.get(getDocumentName());

    for(Enumeration buildVariableEnumeration = buildVariables.elements();
        buildVariableEnumeration.hasMoreElements(); )
    {
      Variable buildVariable = (Variable)buildVariableEnumeration.nextElement();
      variableNameComboBox_.addItem(buildVariable.getName());
    }
  }
}

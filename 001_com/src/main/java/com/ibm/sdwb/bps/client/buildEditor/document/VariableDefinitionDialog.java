/*
 * Abstract dialog base for defining a new build variable or editing an existing one. Subclasses
 * supply the input panel, read back the name, value and description, and fill the fields from an
 * existing variable. createVariable and editVariable each set the mode, build the GUI and call
 * show, then read cancelClicked_, which relies on show returning only once the dialog has closed.
 * Unless cancel was pressed, they then copy the field values into a Variable. ok closes the dialog
 * only after isDataValid accepts the input.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;
import com.ibm.sdwb.bps.subsystem.build.buildManager.VariableList;
import com.ibm.sdwb.bps.util.gui.GuiFactoryBase;
import com.ibm.sdwb.bps.util.gui.JDataDialog;
import com.ibm.sdwb.bps.util.gui.SwingGuiFactory;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class VariableDefinitionDialog extends JDataDialog
{
  public static final int CREATE_VARIABLE = 0;
  public static final int EDIT_VARIABLE = 1;
  
  /**
   * Records which entry point opened the dialog; being protected, it can be read by subclasses.
   */
  protected int mode_ = CREATE_VARIABLE;
  protected VariableList existingVariables_;
  
  /**
   * Only cancel sets this flag and nothing resets it, so after one cancel the same instance
   * reports cancel on every later call.
   */
  private boolean cancelClicked_;
  
  
  protected VariableDefinitionDialog( JFrame parent, String title,
    VariableList existingVariables )
  {
    super( 3, parent, title, true );
    existingVariables_ = existingVariables;
    cancelClicked_ = false;
  }
  
  
  protected abstract String getVariableName();
  protected abstract String getValue();
  protected abstract String getDescription();
  
  protected abstract JPanel createVariableFieldsPanel();
  protected abstract void populateGui( Variable variable );
  /**
   * Subclasses may override this to return a Variable subtype.
   */
  protected Variable newVariable() { return new Variable(); }
  

  protected Variable createVariable()
  {
    mode_ = CREATE_VARIABLE;
    setupGui();
    show();
    if ( !cancelClicked_ )
    {
      Variable variable = newVariable();
      setVariableValues( variable );
      return variable;
    }
    return null;
  }
  
  
  protected boolean editVariable( Variable variable )
  {
    mode_ = EDIT_VARIABLE;
    setupGui();
    // populateGui runs after setupGui because the fields it fills are created by
    // createVariableFieldsPanel there.
    populateGui( variable );
    show();
    if ( !cancelClicked_ )
    {
      // The passed variable is changed in place; true tells the caller it was updated.
      setVariableValues( variable );
      return true;
    }
    return false;
  }
  
  
  protected void setupGui()
  {
    getDataPanel().setBorder( SwingGuiFactory.createEmptyBorder() );
    getDataPanel().add( createVariableFieldsPanel() );
    setStandardDefaultButton();

    setResizable( false );
    pack();
    GuiFactoryBase.locateInCenter( getParent(), this );
  }
  
  
  protected void ok()
  {
    if ( isDataValid() )
    {
      // If the data is invalid, the dialog stays open and isDataValid has already shown the error.
      dispose();
    }
  }
  
  
  protected void cancel()
  {
    cancelClicked_ = true;
    dispose();
  }
  
  
  protected boolean isDataValid()
  {
    String var_name = getVariableName();
    // The checks run in order, so an empty name is reported before any '@' or uniqueness check.
    if ( var_name.length() == 0 )
    {
      displayErrorDialog( "You must supply a variable name." );
      return false;
    }
    
    else if ( var_name.indexOf( '@', 0 ) != -1 )
    {
      displayErrorDialog( "Variable name may not contain the '@' symbol." );
      return false;
    }
    
    else if ( isVariableAlreadyDefined() )
    {
      displayErrorDialog( new StringBuffer()
        .append( "Variable name must be unique.  Variable <" )
        .append( var_name )
        .append( "> already exists." )
        .toString() );
      return false;
    }
    
    return true;
  }
  
  
  protected boolean isVariableAlreadyDefined()
  {
    // Asks the existing list whether the current name is defined; subclasses can override this to
    // change what counts as a duplicate.
    return ( existingVariables_.isDefined( getVariableName() ) );
  }
  
  
  protected void setVariableValues( Variable variable )
  {
    variable.setName( getVariableName() );
    variable.setValue( getValue() );
    variable.setDescription( getDescription() );
  }
  
  
  protected void displayErrorDialog( String error )
  {
    JOptionPane.showMessageDialog( this, error,
      "Invalid Variable Data", JOptionPane.ERROR_MESSAGE );
  }
}

/*
 * Abstract persistence handler that writes a VariableEnvironment's variable list through
 * per-variable hooks that subclasses supply. create inserts every listed variable, while update
 * creates the new ones, updates the rest and then deletes those the list has marked as deleted. A
 * container must be set, by constructor or by setContainer, and must hold a non-null variable list
 * before create or update is called.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.buildManager.Variable;

import java.sql.SQLException;
import java.util.Enumeration;

public abstract class VariableEnvironmentPH extends PersistenceHandler {

  private VariableEnvironment container_;


  public VariableEnvironmentPH() {
    container_ = null;
  }


  /**
   * Can be used when the container is specified
   * at construction time.  Avoids have to do setContainer
   */
  public VariableEnvironmentPH(VariableEnvironment container) {
    container_ = container;
  }

  
  /**
   * Set the container
   */
  public void setContainer(VariableEnvironment container) {
    // Unlike the one-time binding in UserPreferencePH, this replaces any earlier container.
    container_ = container;
  }


  public VariableEnvironment getContainer() {
    return container_;
  }


  public void create() throws SQLException {
    Enumeration e = getContainer().getVariableList().elements();
    while(e.hasMoreElements()) {
      Variable var = (Variable)e.nextElement(); 
      createVariable(var);
    }
  }


  protected abstract void createVariable(Variable var) throws SQLException;

  protected abstract void updateVariable(Variable var) throws SQLException;

  protected abstract void deleteVariable(Variable var) throws SQLException;


  public void update() throws SQLException {
    Enumeration e = getContainer().getVariableList().elements();
    while(e.hasMoreElements()) {
      Variable var = (Variable)e.nextElement(); 
      // New variables have no stored row yet, so they are inserted instead of updated.
      if (var.isNew()) {
        createVariable(var);
      } else {
        updateVariable(var);
      }
    }

    // Now process any variables that have been marked for delete
    Enumeration deletedVariables = getContainer().getVariableList().getDeletedVariables();
    while(deletedVariables.hasMoreElements()) {
      Variable var = (Variable)deletedVariables.nextElement(); 
      deleteVariable(var);
    }
  }

}

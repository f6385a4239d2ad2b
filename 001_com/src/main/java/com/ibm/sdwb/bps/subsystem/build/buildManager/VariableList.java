/*
 * Holds variables keyed by name and, apart from them, records removed variables that carry a
 * database key other than -1, keyed by that key. Both remove and clear move such variables into
 * the deleted table, and put takes a variable back out of it when one with the same key is stored
 * again. The deleted records stay readable through getDeletedVariables alongside the live
 * variables.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class VariableList
    implements Serializable, Cloneable
{
  /**
   * Maps each name to its Variable; a name holds at most one variable, so put with an existing
   * name replaces the earlier one.
   */
  protected Hashtable variables_ = new Hashtable();
  /**
   * Maps Integer database keys to variables taken out of variables_; variables whose key is -1 are
   * never entered here.
   */
  protected Hashtable deletedVariables_ = new Hashtable();

  public Object clone()
      throws CloneNotSupportedException
  {
    // Hashtable.clone is shallow: the copy gets its own two tables, but the Variable objects in
    // them are shared with this list.
    VariableList copy = (VariableList) super.clone();
    copy.variables_ = (Hashtable) variables_.clone();
    copy.deletedVariables_ = (Hashtable) deletedVariables_.clone();
    return copy;
  }

  public Enumeration elements()
  {
    return variables_.elements();
  }

  public boolean isEmpty()
  {
    return variables_.isEmpty();
  }

  public Variable get(String variableName)
  {
    return (Variable) variables_.get(variableName);
  }

  public void put(Variable variable)
  {
    variables_.put(variable.getName(), variable);

    // a key of -1 means the variable is not stored in the database
    int databaseKey = variable.getDatabaseKey();
    // Example: removing a variable with key 7 records it under 7; putting a variable back with key
    // 7 drops that record.
    Integer deletedVariableKey = new Integer(databaseKey);
    if (databaseKey != -1 &&
        deletedVariables_.containsKey(deletedVariableKey))
    {
      deletedVariables_.remove(deletedVariableKey);
    }
  }

  public Variable remove(String variableName)
  {
    // The name must be defined here: a missing name yields null, and getDatabaseKey then throws
    // NullPointerException.
    Variable variable = (Variable) variables_.remove(variableName);

    int databaseKey = variable.getDatabaseKey();
    if (databaseKey != -1)
    {
      deletedVariables_.put(new Integer(databaseKey), variable);
    }
    return variable;
  }

  public void clear()
  {
    // Deleted records are taken while variables_ is still full, since the loop reads them from it
    // before the clear below.
    for (Enumeration variableEnumeration = elements();
         variableEnumeration.hasMoreElements(); )
    {
      Variable variable = (Variable) variableEnumeration.nextElement();
      int databaseKey = variable.getDatabaseKey();
      if (databaseKey != -1)
      {
        deletedVariables_.put(new Integer(databaseKey), variable);
      }
    }

    variables_.clear();
  }

  public boolean isDefined(String variableName)
  {
    return variables_.containsKey(variableName);
  }

  public String getVariableValue(String variableName)
  {
    Variable variable = get(variableName);
    if (variable == null)
    {
      // An undefined name reads as the empty string rather than null.
      return "";
    }

    return variable.getValue();
  }

  public Enumeration getDeletedVariables()
  {
    return deletedVariables_.elements();
  }

  public String toString()
  {
    if (isEmpty())
    {
      return "No variables defined.";
    }

    StringBuffer text = new StringBuffer();

    for (Enumeration variables = elements(); variables.hasMoreElements(); )
    {
      String variableString = variables.nextElement().toString();
      text.append(variableString);
      text.append('\n');
    }

    return text.toString();
  }
}

/*
 * Holds a string value with an optional name. Every constructor and setter calls
 * forgetUnnecessaryName, which clears a name that is empty or equal to the value, so getText shows
 * the name only when it adds something.
 */
package com.ibm.sdwb.bps.subsystem.ens;

import java.io.Serializable;

public class NamedValue implements Serializable {

  String name_;
  String value_;

  public NamedValue() {
    this(null, null);
  }

  public NamedValue(String n, String v) {
    name_ = n;
    value_ = v;

    forgetUnnecessaryName();
  }

  public void setName(String n) {
    name_ = n;
    forgetUnnecessaryName();
  }

  public void setValue(String v) {
    value_ = v;
    forgetUnnecessaryName();
  }


  public String getName() { return name_; }
  public String getValue() { return value_; }

  public String getText() {
    // Example: name "b" and value "a" give "a (b)". With no name the value alone is returned,
    // which may itself be null.
    return (name_ == null) ? value_ : (value_+" ("+name_+")");
  }

  private void forgetUnnecessaryName() {
    if ((name_ != null) && (name_.equals("") || name_.equals(value_)))
 	  name_ = null;
  }
}

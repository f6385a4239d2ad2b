package com.ibm.sdwb.bps.subsystem.ens;

import java.io.Serializable;

/**
* This class describes a field for which values
* can be specified in an ENS filter.
* Such fields are found in Events.
* They are likely to be specified as value(s) of getters.
* An example is "Term"  or "Product".
*/

public class FieldDescr implements Serializable {

  String displayName_;    // "Term" or "Product"
  String vocabName_;      // vocabulary name for value-specification dialog
  String getter_;         // method for getting value of this field
  NamedValue[] values_;   // possible values; can be empty
  boolean typeIsString_;  // does this field represent a String?  else assume int!
  boolean arbitraryValuesOk_; // true if user should be allowed to enter own values
  boolean fileArgOnly_;       // true if the getter string is to be used only for input file values
  boolean needsValue_;        // true if init dialog must ask for filter values


  public FieldDescr (String displayName,
                     String vocabName,
                     String getter,
                     NamedValue[] values,
                     boolean typeIsString,
                     boolean arbitraryValuesOk,
                     boolean fileArgOnly,
                     boolean needsValue)
  {
    displayName_ = displayName;
    vocabName_ = vocabName;
    getter_ = getter;
    values_ = values;
    typeIsString_ = typeIsString;
    arbitraryValuesOk_ = arbitraryValuesOk;
    fileArgOnly_ = fileArgOnly;
    needsValue_ = needsValue;
  }


  public FieldDescr (String displayName,
                     String vocabName,
                     String getter,
                     boolean typeIsString,
                     boolean arbitraryValuesOk,
                     boolean fileArgOnly,
                     boolean needsValue)
  {
    displayName_ = displayName;
    vocabName_ = vocabName;
    getter_ = getter;
    // Starts empty rather than null so that dump and getValues callers can read length at once.
    values_ = new NamedValue[0];  // to be supplied by addValue calls
    typeIsString_ = typeIsString;
    arbitraryValuesOk_ = arbitraryValuesOk;
    fileArgOnly_ = fileArgOnly;
    needsValue_ = needsValue;
  }



  /**
   * Stores the int as decimal text, for example 11 becomes "11".
   */
  public FieldDescr addValue(String name, int value)
  {
    String vstring = "" + value;
    return addValue(name, vstring);
  }


  /**
   * Grows the array by one on each call, so n additions make n arrays. Returns this so that calls
   * chain as in getTestData.
   */
  public FieldDescr addValue(String name, String value)
  {
    NamedValue[] newValues;
    // A null array counts as empty, since the first constructor stores values as given.
    int oldLength = (values_==null) ? 0 : values_.length;
    int ii;
    newValues = new NamedValue[oldLength + 1];
    for (ii = 0; ii < oldLength; ++ii) {
      newValues[ii] = values_[ii];
      // This also nulls entries of an array passed to the first constructor, because values_ is
      // that same array.
      values_[ii] = null;
    }
    // The new value goes last, so values keep the order in which they were added.
    newValues[newValues.length - 1] = new NamedValue(name, value);
    values_ = newValues;
    return this;
  }


  public String getDisplayName() {return displayName_;}
  public String getVocabName() {return vocabName_;}
  public String getGetter() {return getter_;}
  /**
   * Returns the internal array. A later addValue replaces it, so an array fetched earlier will not
   * show new values.
   */
  public NamedValue[] getValues() {return values_;}
  public boolean getTypeIsString() {return typeIsString_;}
  public boolean getArbitraryValuesOk() {return arbitraryValuesOk_;}
  public boolean getFileArgOnly() {return fileArgOnly_;}
  public boolean getNeedsValue() {return needsValue_;}


  /**
   * Sample data: foo has all flags false and two values, bar has all flags true and three values.
   */
  public static FieldDescr[] getTestData()
  {
    FieldDescr[] fd = new FieldDescr[] {

      new FieldDescr("fooDisplay",
                     "fooVocab",
                     "fooGetter",
                     false,
                     false,
                     false,
                     false)
          .addValue("fooValueString1", 11)
          .addValue("fooValueString2", 12),

      new FieldDescr("barDisplay",
                     "barVocab",
                     "barGetter",
                     true,
                     true,
                     true,
                     true)
          .addValue("barValueString1", 21)
          .addValue("barValueString2", 22)
          .addValue("barValueString3", 23)
    };

    return fd;
  }


  /**
   * Prints to standard output. Throws NullPointerException if values_ is null, which only the
   * first constructor allows.
   */
  public void dump() {
    System.out.println("FieldDescr:\n" +
         "  display    = " + this.getDisplayName() + ",\n" +
         "  vocab      = " + this.getVocabName() + ",\n" +
         "  getter     = " + this.getGetter() + ",\n" +
         "  string?    = " + (this.getTypeIsString() ? "T" : "F") + ",\n" +
         "  arb value? = " + (this.getArbitraryValuesOk() ? "T" : "F") + ",\n" +
         "  file?      = " + (this.getFileArgOnly() ? "T" : "F") + ",\n" +
         "  filter?    = " + (this.getNeedsValue() ? "T" : "F"));
    NamedValue[] nv = this.getValues();
    System.out.println("  " + nv.length + " values:");
    for (int ii = 0; ii < nv.length; ++ii) {
      System.out.println("     " + nv[ii].getText());
    }
  }


}

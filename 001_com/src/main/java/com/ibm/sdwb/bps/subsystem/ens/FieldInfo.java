package com.ibm.sdwb.bps.subsystem.ens;

import com.ibm.sdwb.bps.util.UnexpectedException;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Describes one field: a filter or not, where its value comes from (constant, display name,
 * vocabulary name or getter path), and for filters the value it is compared with.
 */
public class FieldInfo implements Serializable {

  // kind
  boolean isFilter_;

  // presentation
  String  displayName_;

  // source
  String  vocabName_;
  String  getter_;
  NamedValue value_;

  // type
  boolean typeIsString_;

  // value
  String  constant_;

  // options
  boolean passByFile_;
  boolean deleteFile_;

  public FieldInfo() {
    isFilter_ = false;
    // Because the constant is non-null by default, getValueShortString shows "\"-\"" until the
    // constant is set to null.
    constant_ = "-";
    passByFile_ = false;
    deleteFile_ = false;
  }
  
  public FieldInfo(FieldInfo original) {
    this.isFilter_   = original.isFilter_;
    this.constant_   = original.constant_;
    this.displayName_= original.displayName_;
    this.vocabName_ = original.vocabName_;
    this.getter_     = original.getter_;

    // The NamedValue is rebuilt so that setName or setValue on the copy leaves the original
    // unchanged.
    this.value_ = (original.value_ == null)
                ? null
                : new NamedValue(original.value_.getName(),
	                         original.value_.getValue());

    this.typeIsString_ = original.typeIsString_;
    this.passByFile_   = original.passByFile_;
    this.deleteFile_   = original.deleteFile_;
  }
  
  /**
   * A null vector gives an empty one. Every element must be a non-null FieldInfo, or the cast or
   * the copy constructor fails.
   */
  public static Vector copyFieldInfoVector(Vector v) {
    if (v == null)
      return new Vector();

    // recreate the list using the contructor above
    Vector newV = new Vector(v.size());
    for (int i = 0; i < v.size(); i++)
      newV.addElement(new FieldInfo((FieldInfo)v.elementAt(i)));

    return newV;
  }

  /*** Accessor methods ***/

  public boolean getIsFilter() { return isFilter_; }
  public String  getConstant() { return constant_; }
  public String getDisplayName() { return displayName_; }
  public String getVocabName() { return vocabName_; }
  public String getGetter() { return getter_; }
  public NamedValue getValue() { return value_; }
  public boolean getTypeIsString() { return typeIsString_; }
  public boolean getPassByFile() { return passByFile_; }
  public boolean getDeleteFile() { return deleteFile_; }

  public void setIsFilter(boolean b) { isFilter_ = b; }
  public void setConstant(String s) { constant_ = s; }
  public void setDisplayName(String s) { displayName_ = s; }
  public void setVocabName(String s) { vocabName_ = s; }
  public void setGetter(String s) { getter_ = s; }
  public void setValue(NamedValue v) { value_ = v; }
  public void setTypeIsString(boolean b) { typeIsString_ = b; }
  public void setPassByFile(boolean b) { passByFile_ = b; }
  public void setDeleteFile(boolean b) { deleteFile_ = b; }

  public String toShortString() {

    StringBuffer s = new StringBuffer();

    // Display the value expression
    s.append(getValueShortString());

    // Display the comparison type 
    if (isFilter_) {
      s.append("=");
      // A filter with a null value_ throws NullPointerException here.
      s.append(getComparisonShortString());
    }

    return s.toString();
  }

  /**
   * Entries are joined with single spaces. A null vector throws NullPointerException.
   */
  public static String toShortString(Vector v) {

    StringBuffer s = new StringBuffer("");
    for (int i = 0; i < v.size(); i++) {
      if (i > 0)
        s.append(" ");
      FieldInfo f = (FieldInfo)v.elementAt(i);
      s.append(f.toShortString());
    }

    return s.toString();
  }

  /***********************
   * Helper Methods
   ***********************/

  // Returns a short string describing the value
  public String getValueShortString() {

    // The first non-null source wins: a constant, which is quoted, then the display name, the
    // getter, then the vocabulary name. If all are null the result is "".
    return (constant_ != null)
           ? "\"" + constant_ + "\""
           : (displayName_ != null)
             ? displayName_
             : (getter_ != null)
               ? getter_
               : (vocabName_ != null)
                 ? vocabName_
                 : "";
  }

  // Returns a short string describing the comparison value
  public String getComparisonShortString() {

    // value_ must be non-null.
    return value_.getText();
  }

  public String toString() {

    StringBuffer s = new StringBuffer("");
    s.append("FieldInfo [\n");
    s.append(" isFilter_     = "+isFilter_+"\n");
    s.append(" constant_     = "+constant_+"\n");
    s.append(" displayName_  = "+displayName_+"\n");
    s.append(" vocabName_    = "+vocabName_+"\n");
    s.append(" getter_       = "+getter_+"\n");
    if (value_ == null) {
      s.append(" value_        = null\n");
    } else {
      s.append(" value_.name   = "+value_.getName()+"\n");
      s.append(" value_.value  = "+value_.getValue()+"\n");
    }
    s.append(" typeIsString_ = "+typeIsString_+"\n");
    s.append(" passByFile_   = "+passByFile_+"\n");
    s.append(" deleteFile_   = "+deleteFile_+"\n");
    s.append("]");

    return s.toString();
  }

  public static String toString(Vector v) {

    StringBuffer s = new StringBuffer("");

    for (int i = 0; i < v.size(); i++) {
      if (i > 0)
        s.append("\n");

      FieldInfo f = (FieldInfo)v.elementAt(i);
      s.append(f.toString());
    }

    return s.toString();
  }

  /*****************************
   * Implementation Methods
   * These are methods that are basically getter/setter method wrappers which
   * can deal with simple converted types, and chains of getter methods
   * getting multiple objects deep into an object tree.
   *****************************/

  // Returns the value of this field from the given object by chaining its getters
  public Object invokeGetter(Object root) throws NoSuchMethodException {

    // Get the corresponding getter name for the target field
    String[] getterNames = parseGetters();

    // Chain through as many getters as necessary
    Object value = root;
    // This holds the path walked so far, such as "(pkg.Root).getA()", for the failure message.
    StringBuffer usedGetterNames = new StringBuffer();
    usedGetterNames.append("(" + root.getClass().getName() + ")");
    // The walk stops at the first null result and returns null, not an exception.
    for (int i = 0; (i < getterNames.length) && (value != null); i++) {

      // Look up the full getter method name
      String getterName = findMethodName("get", getterNames[i], value);

      // Invoke the getter
      try {
	// Errors thrown by the getter itself are wrapped in UnexpectedException. Lookup or access
	// failures become NoSuchMethodException naming the path so far.
	value = invokeGetter(value, getterName);
      } catch (java.lang.reflect.InvocationTargetException e) {
	Throwable cause = e.getTargetException();
	throw new UnexpectedException(cause);
      } catch (Exception e) {
	throw new NoSuchMethodException(usedGetterNames.toString() +
	                                " / " + getterName + "()");
      }

      usedGetterNames.append("." + getterName + "()");
    }

    return value;
  }

  // Sets the value of this field on the given object, creating missing
  // intermediate objects along the getter chain
  public Object invokeSetter(Object root, Object newValue)
                             throws NoSuchMethodException {

    // Get the corresponding getter name for the target field
    String[] getterNames = parseGetters();

    // Chain through as many getters as necessary
    Object value = root;
    StringBuffer usedGetterNames = new StringBuffer();
    usedGetterNames.append("(" + root.getClass().getName() + ")");
    // Only the intermediate segments are walked here. The last segment is handled by the setter
    // below.
    for (int i = 0; (i < getterNames.length-1) && (value != null); i++) {

      // Look up the full getter method name
      String getterName = findMethodName("get", getterNames[i], value);

      // Invoke the getter
      Object mvalue;
      try {
	mvalue = invokeGetter(value, getterName);
	// A missing intermediate object is built with the no-arg constructor of the getter's declared
	// return type and stored through its setter. Later segments then have a parent. An interface
	// or abstract return type fails here and is reported as NoSuchMethodException.
	if (mvalue == null) {

	  // Look up the getter class type
	  java.lang.reflect.Method getter = value.getClass()
	                                         .getMethod(getterName);
	  Class mvalueType = getter.getReturnType();

	  // Create a new instance of the intercepting type
	  // and place it into it's parent using a setter method
	  mvalue = mvalueType.newInstance();
	  String setterName = findMethodName("set", getterNames[i], value,
	                                    mvalueType);
	  invokeSetter(value, setterName, mvalueType, mvalue);
        }
      } catch (java.lang.reflect.InvocationTargetException e) {
	Throwable cause = e.getTargetException();
	throw new UnexpectedException(cause);
      } catch (Exception e) {
	throw new NoSuchMethodException(usedGetterNames.toString() +
	                                " / " + getterName + "()");
      }

      // Move down to the next level
      value = mvalue;
      usedGetterNames.append("." + getterName + "()");
    }

    // Verify and invoke the setter
    int i = getterNames.length-1;
    
    // Look up and test the setter to be invoked
    String getterName = findMethodName("get", getterNames[i], value);
    // The setter's parameter type is taken from the getter's return type. Each target property
    // therefore needs a public getter and a setter of that same type. This lookup is outside the
    // try, so its failure carries no path message.
    java.lang.reflect.Method getter = value.getClass().getMethod(getterName);
    Class newValueType = getter.getReturnType();
    String setterName = getterNames[i];
    String propertyName = getterNames[i];
    try {

      setterName = findMethodName("set", setterName, value, newValueType);

      return invokeSetter(value, setterName, newValueType, newValue);

    } catch (java.lang.reflect.InvocationTargetException e) {
      Throwable cause = e.getTargetException();
      throw new UnexpectedException(cause);
    } catch (IllegalArgumentException e) {
      // This covers a type mismatch at invoke, a null for a primitive and a rejected conversion.
      throw new IllegalArgumentException("Value '"+newValue+"' "+
	"is not appropriate for the '"+propertyName+"' field.");
    } catch (Exception e) {
      throw new NoSuchMethodException(usedGetterNames.toString() +
	                              " / " + setterName + "()");
    }
  }

  // Returns true if the final setter exists for this entry
  public boolean setterExists(Object root) throws NoSuchMethodException {

    // Get the corresponding getter name for the target field
    String[] getterNames = parseGetters();

    // Chain through as many getters as necessary
    Object value = root;
    StringBuffer usedGetterNames = new StringBuffer();
    usedGetterNames.append("(" + root.getClass().getName() + ")");
    // This walk mirrors invokeSetter, but created intermediates are never attached. Getters on
    // root still run, and constructors of missing objects still execute.
    for (int i = 0; (i < getterNames.length-1) && (value != null); i++) {

      // Look up the full getter method name
      String getterName = findMethodName("get", getterNames[i], value);

      // Invoke the getter
      Object mvalue;
      try {
	mvalue = invokeGetter(value, getterName);
	if (mvalue == null) {

	  // Look up the getter class type
	  java.lang.reflect.Method getter = value.getClass()
	                                         .getMethod(getterName);
	  Class mvalueType = getter.getReturnType();

	  // Create a new instance of the intercepting type
	  // and check that its parent has a setter for it
	  mvalue = mvalueType.newInstance();
	  findMethodName("set", getterNames[i], value, mvalueType);
        }
      } catch (java.lang.reflect.InvocationTargetException e) {
	Throwable cause = e.getTargetException();
	throw new UnexpectedException(cause);
      } catch (Exception e) {
	throw new NoSuchMethodException(usedGetterNames.toString() +
	                                " / " + getterName + "()");
      }

      // Move down to the next level
      value = mvalue;
      usedGetterNames.append("." + getterName + "()");
    }

    // Verify the setter
    int i = getterNames.length-1;
    
    // Look up and test the setter
    String getterName = findMethodName("get", getterNames[i], value);
    java.lang.reflect.Method getter = value.getClass().getMethod(getterName);
    Class newValueType = getter.getReturnType();
    try {

      findMethodName("set", getterNames[i], value, newValueType);
      return true;

    } catch (NoSuchMethodException e) {
      // Only a missing final setter gives false. A missing getter or intermediate setter still
      // throws.
      return false;
    }
  }

  private Object invokeGetter(Object victim, String getterName)
          throws IllegalAccessException, InvocationTargetException,
	         NoSuchMethodException, NullPointerException {

    // getMethod finds only public methods, including inherited ones.
    Method getter = victim.getClass().getMethod(getterName);
    return getter.invoke(victim);
  }

  private Object invokeSetter(Object victim, String setterName, Class argType,
	                      Object argValue)
           throws IllegalAccessException, IllegalArgumentException,
	          InstantiationException, InvocationTargetException,
	          NoSuchMethodException, NullPointerException {

    // Convert the input value if necessary
    Class parameterTypes[] = new Class[1];
    parameterTypes[0] = (argType != null) ? argType : argValue.getClass();
    Object [] parameters = new Object[1];
    // A value of another type is converted through a one-argument constructor that takes the
    // value's runtime class. For primitives that constructor is looked up on the wrapper.
    // isInstance is always false for a primitive class, so primitive targets take this path
    // unless the value is already of the wrapper type, which invoke unboxes. Example: int with
    // "42" gives new Integer("42"). A null value is passed on as is.
    if ((argValue != null) && !argType.isInstance(argValue)
        && !(argType.isPrimitive() && getWrapperOf(argType).isInstance(argValue))) {

      // Calculate the source class type
      Class[] consParameterTypes = new Class[1];
      consParameterTypes[0] = argValue.getClass();

      // Locate a constructor to handle this conversion
      Constructor cons;
      if (argType.isPrimitive()) {
	Class wrapperType = getWrapperOf(argType);
	cons = wrapperType.getConstructor(consParameterTypes);
      } else {
	cons = argType.getConstructor(consParameterTypes);
      }

      // Convert the value
      parameters[0] = argValue;  // parameter list for new instance creation
      Object newArgValue = null;
      try {

        // Try to make a new instance
	newArgValue = cons.newInstance(parameters);

      } catch (InvocationTargetException e) {
	// Only NumberFormatException is recovered from. Any other constructor failure propagates.
	if (!(e.getTargetException() instanceof NumberFormatException))
	  throw e;

	// Certain number fields give NumberFormatException when set to
	// an empty string.  In this case, we set them to 0; any other
	// unconvertible value is rejected.
	if (((argValue == null) && (argType != null)
	     && argType.equals("".getClass()))
	 || ((argValue != null) && ((String)argValue).trim().equals("")))
	{
	  // A blank string, for example "  " for an int field, is retried as "0" and stores 0. This
	  // branch casts argValue to String.
	  parameters[0] = "0";

	  // Try to constuct the new instance
	  newArgValue = cons.newInstance(parameters);
        } else {
	  // invokeSetter(Object, Object) turns this into a message naming the value and field.
	  throw new IllegalArgumentException();
        }
      }

      // Update the source
      argValue = newArgValue;
    }

    // Make the call to the setter
    parameters[0] = argValue;
    // The lookup uses the declared type (int, not Integer). invoke unboxes the wrapper, built
    // above or given.
    Method setter = victim.getClass().getMethod(setterName, parameterTypes);
    return setter.invoke(victim, parameters);
  }

  /**
   * This returns null for any class that is not one of the eight non-void primitives.
   */
  private Class getWrapperOf(Class primitive) {

    try {

      // Return the corresponding wrapper type
      return primitive.equals(boolean.class)   ? Class.forName("java.lang.Boolean") :
	     primitive.equals(char.class)      ? Class.forName("java.lang.Character") :
	     primitive.equals(byte.class)      ? Class.forName("java.lang.Byte") :
	     primitive.equals(short.class)     ? Class.forName("java.lang.Short") :
	     primitive.equals(int.class)       ? Class.forName("java.lang.Integer") :
	     primitive.equals(long.class)      ? Class.forName("java.lang.Long") :
	     primitive.equals(float.class)     ? Class.forName("java.lang.Float") :
	     primitive.equals(double.class)    ? Class.forName("java.lang.Double") :
	     null;
    } catch (ClassNotFoundException e) {  // shouldn't happen
      throw new UnexpectedException(e);
    }
  }

  // Figures out the getter list needed to get to a particular filter field
  private String[] parseGetters() {

    // Find out how many levels down the getter is
    int numGetters = 1;
    int prev = -1;
    // The segment count is one more than the number of dots. "a.b.c" gives ["a","b","c"], no dot
    // gives one segment, and "a..b" gives an empty middle segment. A null getter_ throws
    // NullPointerException.
    int next = getter_.indexOf(".", prev+1);
    while (next != -1) {

      // Point at the next instance of the delimiter
      numGetters++;
      prev = next;
      next = getter_.indexOf(".", prev+1);
    }

    // Create an array to hold all of the getter names individually
    String[] getterNames = new String[numGetters];

    prev = -1;
    for (int i = 0; i < numGetters-1; i++) {

      // Point at the next instance of the delimiter
      next = getter_.indexOf(".", prev+1);

      // Extract the full getter name
      getterNames[i] = getter_.substring(prev+1, next);

      prev = next;
    }
    // The text after the last dot, or the whole string, is the final segment.
    getterNames[numGetters-1] = getter_.substring(prev+1);

    return getterNames;
  }

  // This method looks to see whether a method with the given prefix
  // exists.  If so, it returns the resulting method name.  If not
  // it tries it with no prefix.
  private String findMethodName(String prefix, String name, Object victim)
                 throws java.lang.NoSuchMethodException
  {
    // An empty parameter list looks up a no-argument method.
    return findMethodName(prefix, name, victim, new Class[0]);
  }

  private String findMethodName(String prefix, String name, Object victim,
                                Class argType)
                 throws java.lang.NoSuchMethodException
  {
    Class[] argTypes = {argType};
    return findMethodName(prefix, name, victim, argTypes);
  }

  /**
   * The prefix is concatenated without changing case, so the name must already be capitalised:
   * "Name" gives "getName". If that is absent, the bare name is tried. The exception shows the
   * prefixed form and the argument types.
   */
  private String findMethodName(String prefix, String name, Object victim,
                                Class[] argTypes)
                 throws java.lang.NoSuchMethodException
  {
    Class vc = victim.getClass();
    String methodName;
    try {

      // Try with the method with the given prefix
      methodName = prefix + name;
      vc.getMethod(methodName, argTypes);

    } catch (NoSuchMethodException e) {
      try {

	// Try without the given prefix
	methodName = name;
	vc.getMethod(methodName, argTypes);

      } catch (NoSuchMethodException e2) {

	// Compose and throw exception
	StringBuffer message = new StringBuffer();
	message.append("(" + vc.getName() + ")." + prefix + name + "(");
	for (int i = 0; i < argTypes.length; i++) {
	  if (i > 0)
	    message.append(",");
	  message.append(argTypes[i].getName());
	}
	message.append(")");
	throw new NoSuchMethodException(message.toString());
      }
    }

    return methodName;
  }

  // Returns the class of the given value, or, if object is false,
  // the primitive type held in that class's TYPE field.
  private Class findFinalType(Object finalValue, boolean object)
                throws java.lang.NoSuchFieldException
  {
    Class fieldType = finalValue.getClass();
    if (!object) {
      try {
	fieldType = (Class)fieldType.getField("TYPE").get(finalValue);
      } catch (java.lang.IllegalAccessException e) {
	throw new NoSuchFieldException(fieldType.getClass().getName()+".TYPE");
      }
    }
    return fieldType;
  }
}

/*
 * Expands @name@ references in strings and applies that expansion, by reflection, to
 * BuildDataString fields of domain objects. A name resolves from the document's runtime variables
 * first, then the optional task variables, then the build variables. The replace walk scans the
 * declared fields of a class and then of each superclass. It recurses into fields of exactly the
 * TaskEnvVarData, RMSData and RmsLoggingOptions types, and gives each BuildDataString field a
 * runtime value expanded from its persistent value while marking it running. The reset walk
 * follows the same path and only clears the running flag.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.rms.RmsLoggingOptions;

import java.lang.reflect.Field;
import java.util.StringTokenizer;

public abstract class VariableProcessor
{
  /**
   * Each of these four holds null until the first type comparison in either walk loads it, and
   * later comparisons reuse it.
   */
  static Class taskEnvVarDataClass = null; 
  static Class rmsDataClass = null; 
  static Class rmsLoggingOptionsClass = null; 
  static Class buildDataStringClass = null; 
  
  public static String replaceBuildVariables(BuildDocument document,
                                             String input,
                                             TaskVariableList taskVariables)
  {
    StringBuffer resolvedString = new StringBuffer();

    // Returning the delimiters makes each "@" its own token, so the loop sees names and markers
    // apart. Example: "a@X@b" gives "a", "@", "X", "@", "b" and yields "a", then X's value, then
    // "b".
    StringTokenizer variableTokenizer = new StringTokenizer(input, "@", true);
    // True between an opening "@" and its closing "@"; variableName stays null until a name token
    // is read.
    boolean readingVariableName = false;
    String variableName = null;
    while (variableTokenizer.hasMoreTokens())
    {
      String currentToken = variableTokenizer.nextToken();
      if (readingVariableName)
      {
        if (currentToken.equals("@"))
        {
          // A second "@" with no name between them is an escaped "@".
          if (variableName == null)
          {
            // "@@" == "@"
            resolvedString.append('@');
          }
          else
          {
            resolvedString.append(resolveBuildVariableValue(document,
                variableName, taskVariables));
            // Reset so the next "@" pair starts a fresh name.
            variableName = null;
          }
          readingVariableName = false;
        }
        else
        {
          // A name token only sets variableName; nothing is appended until the closing "@"
          // arrives, so a trailing "@name" with no closing marker never reaches the output.
          variableName = currentToken;
        }
      }
      else
      {
        if (currentToken.equals("@"))
        {
          readingVariableName = true;
        }
        else
        {
          // Text outside markers is copied unchanged.
          resolvedString.append(currentToken);
        }
      }
    }

    return resolvedString.toString();
  }

  public static String replaceBuildVariables(BuildDocument document,
                                             String input)
  {
    return replaceBuildVariables(document, input, null);
  }

  private static String resolveBuildVariableValue(BuildDocument document,
                                                  String buildVariableName,
                                                  TaskVariableList taskVariables)
  {
    String documentName = document.getBuildName();
    RuntimeVariableList runtimeVariables = document.getRuntimeVariables();
    // Runtime variables are looked up under the build name, so they win over task and build
    // variables with the same name.
    if (runtimeVariables.isDefined(documentName, buildVariableName))
    {
      return runtimeVariables.getVariableValue(documentName,
                                               buildVariableName);
    }

    // A null task list skips this level, which is how the two-argument overload resolves without
    // task variables.
    if(taskVariables != null && taskVariables.isDefined(buildVariableName))
    {
    	return taskVariables.getVariableValue(buildVariableName);
    }
    
    BuildVariableList buildVariables = document.getBuildVariables();
    return buildVariables.getVariableValue(buildVariableName);
  }

  // Call this method on a domain object to replace all buildDataStrings owned
  // by this domain object with their current value containing substituted variables
  public static void replaceBuildDataString(BuildDocument doc, Object obj)
  {
    // Starting from obj.getClass() means the walk covers fields declared in the object's actual
    // class before climbing to its superclasses; obj must be non-null.
    VariableProcessor.replaceBuildDataString(doc, obj.getClass(), obj);
  }
  
  public static void replaceBuildDataString(BuildDocument doc, Object obj, TaskVariableList taskVariables)
  {
    VariableProcessor.replaceBuildDataString(doc, obj.getClass(), obj, taskVariables);
  }

  public static void replaceBuildDataString(BuildDocument doc, Class theClass, Object obj)
  {
  	replaceBuildDataString(doc, theClass, obj, null);
  }
  
  public static void replaceBuildDataString(BuildDocument doc, Class theClass, Object obj, TaskVariableList taskVariables)
  {
    // getDeclaredFields returns only fields declared by theClass itself, which is why the walk
    // recurses on the superclass afterwards.
    Field[] fields = theClass.getDeclaredFields();
    for (int i=0;i<fields.length;i++)
    {
      try
      {
        // Types match by == on Class, so only fields declared with exactly one of these four types
        // are handled; other fields are passed over.
        if (fields[i].getType() == (taskEnvVarDataClass == null ? 
            (taskEnvVarDataClass = classForName("com.ibm.sdwb.bps.subsystem.build.buildManager.TaskEnvVarData")) :
              taskEnvVarDataClass))
        {
          // The nested walk passes the task variables on, so strings inside nested objects
          // resolve the same way as the owner's. Fields of these types must
          // be non-null: Field.get on a null target throws an uncaught NullPointerException.
          VariableProcessor.replaceBuildDataString(doc,
              Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.TaskEnvVarData"),
              (TaskEnvVarData) fields[i].get(obj), taskVariables);
        }
        else
        if (fields[i].getType() == (rmsDataClass == null ? 
            (rmsDataClass = classForName("com.ibm.sdwb.bps.subsystem.build.buildManager.RMSData")) :
              rmsDataClass))
        {
          VariableProcessor.replaceBuildDataString(doc,
              Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.RMSData"),
              (RMSData) fields[i].get(obj), taskVariables);
        }
        else
        if (fields[i].getType() == (rmsLoggingOptionsClass == null ? 
            (rmsLoggingOptionsClass = classForName("com.ibm.sdwb.bps.subsystem.rms.RmsLoggingOptions")) :
              rmsLoggingOptionsClass))
        {
          VariableProcessor.replaceBuildDataString(doc,
              Class.forName("com.ibm.sdwb.bps.subsystem.rms.RmsLoggingOptions"),
              (RmsLoggingOptions) fields[i].get(obj), taskVariables);
        }
        else
        if (fields[i].getType() == ( buildDataStringClass == null ? 
            (buildDataStringClass = classForName("com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataString")) :
              buildDataStringClass))
        {
          BuildDataString field = (BuildDataString) fields[i].get(obj);
          // The field read must be non-null, since the helper calls methods on it directly.
          replaceBuildDataString(doc, field, taskVariables);
        }
      }
      catch(IllegalArgumentException e)
      {
        // A reflection failure is printed and the loop moves on to the next field, so one bad
        // field does not stop the rest.
        e.printStackTrace();
      }
      catch(IllegalAccessException e)
      {
        e.printStackTrace();
      }
      catch(ClassNotFoundException e)
      {
        e.printStackTrace();
      }
    }
    
    // loop through superclasses and substitute on them as well
    Class someClass = theClass.getSuperclass();
    // Ends at Object, whose superclass is null.
    if (someClass != null)
      VariableProcessor.replaceBuildDataString(doc, someClass, obj, taskVariables);
    
    return;
  } 


  // Call this method on a domain object to reset all buildDataStrings owned
  // by this domain object
  public static void resetBuildDataString(Object obj)
  {
    VariableProcessor.resetBuildDataString(obj.getClass(), obj);
  }


  public static void resetBuildDataString(Class theClass, Object obj)
  {
    // Mirrors the replace walk but needs no document or task variables, since resetting only
    // clears the running flag.
    Field[] fields = theClass.getDeclaredFields();
    for (int i=0;i<fields.length;i++)
    {
      try
      {
        if (fields[i].getType() == (taskEnvVarDataClass == null ?
            (taskEnvVarDataClass = classForName("com.ibm.sdwb.bps.subsystem.build.buildManager.TaskEnvVarData")) :
              taskEnvVarDataClass))
        {
          VariableProcessor.resetBuildDataString(
              Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.TaskEnvVarData"),
              (TaskEnvVarData) fields[i].get(obj));
        }
        else
          if (fields[i].getType() == (rmsDataClass == null ? 
              (rmsDataClass = classForName("com.ibm.sdwb.bps.subsystem.build.buildManager.RMSData")) :
                rmsDataClass))
          {
            VariableProcessor.resetBuildDataString(
                Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.RMSData"),
                  (RMSData) fields[i].get(obj));
         
          }
          else
            if (fields[i].getType() == (rmsLoggingOptionsClass == null ?
                (rmsLoggingOptionsClass = classForName("com.ibm.sdwb.bps.subsystem.rms.RmsLoggingOptions")) :
                  rmsLoggingOptionsClass))
            {
              VariableProcessor.resetBuildDataString(
                  Class.forName("com.ibm.sdwb.bps.subsystem.rms.RmsLoggingOptions"),
                    (RmsLoggingOptions) fields[i].get(obj));
         
            }
            else
              if (fields[i].getType() == ( buildDataStringClass == null ?
                  (buildDataStringClass = classForName("com.ibm.sdwb.bps.subsystem.build.buildManager.BuildDataString")) :
                    buildDataStringClass))
              {
                BuildDataString field = (BuildDataString) fields[i].get(obj);
                // Like the replace walk, this needs the field read to be non-null.
                resetBuildDataString(field);
              }
      }
      catch(IllegalArgumentException e)
      {
        e.printStackTrace();
      }
      catch(IllegalAccessException e)
      {
        e.printStackTrace();
      }
      catch(ClassNotFoundException e)
      {
        e.printStackTrace();
      }
    }

    // loop through superclasses and reset them as well
    Class someClass = theClass.getSuperclass();
    if (someClass != null)
      VariableProcessor.resetBuildDataString(someClass, obj);

    return;
  }

  protected static void replaceBuildDataString(BuildDocument doc, 
      BuildDataString field, TaskVariableList taskVariables)
  {
      field.setRunning(true); // prevent modifications
      // Expansion always starts from the persistent value, so calling replace again re-expands the
      // original text instead of an already expanded runtime value.
      field.setRuntimeValue(VariableProcessor.replaceBuildVariables(doc,
          field.getPersistentValue(), taskVariables));
  }

  protected static void resetBuildDataString(BuildDataString field)
  {
      field.setRunning(false);  // allow modifications
  }
  
  /**
   * Convert a String to a Class without throwing a checked exception.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);

    }
    catch (ClassNotFoundException e)
    {
      // NoClassDefFoundError is an Error, so the ClassNotFoundException handlers in the walks do
      // not catch it, and a missing class ends the walk.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  
}

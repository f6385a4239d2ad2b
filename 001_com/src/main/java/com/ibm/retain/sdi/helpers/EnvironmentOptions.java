/*
 * Holds one static host environment number shared by the whole process. The setter accepts only 0,
 * 1 or 2 and throws for any other value, which leaves the old value unchanged.
 */
package com.ibm.retain.sdi.helpers;

import java.io.Serializable;

/** 
 * This class is a helper class for environment options.
 */
public class EnvironmentOptions implements Serializable
{
 public static int Host_Environment = 0;

 public static void setHost_Environment(int chosenEnv)
 {
     if(chosenEnv == 0 || chosenEnv == 1 || chosenEnv == 2)
     {
       Host_Environment = chosenEnv;
     }
     else
     {
       // Direct writes to the public field skip this check.
       throw new IllegalArgumentException("Invalid Host_Environment.  Host_Environment must 0, 1, or 2");
     }
 }

 public static int getHost_Environment()
 {
     return Host_Environment;
 }
}

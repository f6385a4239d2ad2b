package com.ibm.sdwb.bps.util;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
   This class is for holding the output of an environment variable file

*/

public class EnvironmentVariables {
    /**
     * Defaults are 0 and an empty string, so a default-constructed instance converts to an empty
     * result.
     */
    private int rc_            = 0;    // return code
    private String envVariables_  = ""; // environment variables in string format


    /* constructors ******************************************************/
    public EnvironmentVariables() {
    }

    public EnvironmentVariables(int rc, String envVar) {
        rc_             = rc;
        envVariables_ = envVar;
    }

    // Methods *****************************************************/
    /**
     * Convert the envVariables_ into a vector of lines 
     * @return vector of environment variables
     * @exception IOException
     */
    public Vector convertToVector() throws IOException {
	    // The result holds one String per line; writeToFile casts each element to String.
	    return com.ibm.sdwb.bps.subsystem.rms.Utils.parseData(envVariables_);
    }

    /**
     * Write all the environment variables to file
     * @param pointer to a filewriter
     * @exception IOException
     */
    public void writeToFile(FileWriter fw) throws IOException {
        Vector envVarVector = convertToVector();

        Enumeration enumeration = envVarVector.elements();

        while(enumeration.hasMoreElements()) {
            String varLine = (String)enumeration.nextElement();
            // Lines without '=' are dropped. The split is at the first '=', so a value may contain
            // '=': " PATH = /a=b " is written as "PATH=/a=b".
            int equalIndex = varLine.indexOf("=");
            if(equalIndex != -1) {
                String variable = varLine.substring(0, equalIndex);
                String value    = varLine.substring(equalIndex+1);
                fw.write(variable.trim()+"="+value.trim()+"\n");
            }
        }
        // Closes the caller's writer, so it cannot be used after this call.
        fw.close();
    }
    /**
     * Sets the integer return code.
     * @param         rc - the code that represents a general result.
     */
    public void setRc(int rc) {
        rc_ = rc;
    }
    
    /**
     * Gets the integer return code.
     * @return        the code that represents a general result.
     */
    public int getRc() {
        return rc_;
    }

    /**
     * Sets the environment variables.
     * @param envVariables - the variables as a String
     */
    public void setEnvVariables(String envVariables) {
        envVariables_ = envVariables;
    }

    /**
     * Gets the environment variables.
     * @return envVariables - the variables as a String
     */
    public String getEnvVariables() {
        return envVariables_;
    }

    /**
     * Gets the string representation of this object.
     * @return String the EnvVariables - String representation of the variables.
     */
    public String toString() {
	return envVariables_;
    }
}

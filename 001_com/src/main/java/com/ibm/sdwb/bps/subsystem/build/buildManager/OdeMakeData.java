/*
 * Holds one make step of a build: a command (default "build"), its parameters and a working
 * directory, each kept in a BuildDataString, while the base class handles the name, database key
 * and RMS data. Each setter marks the object changed. OdeMakeDataPH.write reads that flag to
 * decide whether to update a row that already has a database key. OdeMakeDataPH.retrieve fills a
 * fresh object through these setters and then clears the flag. clone, updateData, checkData and
 * the summary methods each add these three fields to the base-class versions.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

public class OdeMakeData extends BuildDataBaseClass
    implements Serializable, Cloneable, UserDefinedDataInterface
{
    /**
     * Key for this kind of data in the build document's lists (OdeMakeDataPH passes it to
     * setDataList and getDataList), and the value every constructor stores in type.
     */
    public static final  transient String TYPE = "OdeMake";
    
    protected BuildDataString command;
    protected BuildDataString workingDir;
    protected BuildDataString parameters;

    public OdeMakeData() {
        super();
        command = new BuildDataString("build");
        workingDir = new BuildDataString("");
        parameters = new BuildDataString("");
        type = OdeMakeData.TYPE;;
    }

    /**
     * Argument order is name, command, parameters, directory, which differs from the order in
     * which the holders are assigned below.
     */
    public OdeMakeData(String odeMkName, String cmd, String param, String dir) {
        super(odeMkName);
        command = new BuildDataString(cmd);
        workingDir = new BuildDataString(dir);
        parameters = new BuildDataString(param);
        type = OdeMakeData.TYPE;;
    }

    public OdeMakeData(int dbKey, String odeMkName, String cmd, 
		       String param, String dir, RMSData rms) {
        super(odeMkName, dbKey, rms);
        command = new BuildDataString(cmd);
        workingDir = new BuildDataString(dir);
        parameters = new BuildDataString(param);
        type = OdeMakeData.TYPE;;
    }

    public void setCommand(String cmd) {
        command.setString(cmd);
        dataHasBeenChanged = true;
    }

    public String getCommand() {
        return command.getString();
    }

    public void setWorkingDir(String dir) {
        workingDir.setString(dir);
        dataHasBeenChanged = true;
    }

    public String getWorkingDir() {
        return workingDir.getString();
    }

    public void setParameters(String param) {
        parameters.setString(param);
        dataHasBeenChanged = true;
    }

    public String getParameters() {
        return parameters.getString();
    }

    public Object clone() {
        // Starts from the base-class copy, then gives the copy clones of the three holders so that
        // setString on the copy does not go through this object's holders.
        OdeMakeData copy = (OdeMakeData) copyWithOwnRmsData();
        try {
            copy.command = (BuildDataString) command.clone();
            copy.workingDir = (BuildDataString) workingDir.clone();
            copy.parameters = (BuildDataString) parameters.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e.toString());
        }
        return(copy);
    }

    public void checkData() throws TaskFieldException {
        // Command must pass checkString before anything else is checked; after that, at least one
        // of working directory or parameters must pass. With a valid command but both other fields
        // failing, the second exception names both fields together.
        if (!checkString(getCommand())) {
            throw new EmptyRequiredFieldException(type, name, "Command");
        } else if (!(checkString(getWorkingDir()) || checkString(getParameters()))) {
        	throw new EmptyRequiredFieldException(type, name, "\"Parameters\" and \"Working Directory\"", 2);
        }
        super.checkData();
    }

    public String toString() {
	return "OdeMakeData: " + getName() + lineEnd +
	    "  Command - " + getCommand() + lineEnd +
	    "  Parameter - " + getParameters() + lineEnd +
	    "  WorkDir - " + getWorkingDir();
    }

    public void updateData(BuildDataBaseClass theData) {
        super.updateData(theData);

        // Fails with ClassCastException if theData is not an OdeMakeData; each setter below also
        // sets dataHasBeenChanged, even when the new value equals the old one.
        OdeMakeData odeMakeData = (OdeMakeData)theData;
        setCommand(odeMakeData.getCommand());
        setParameters(odeMakeData.getParameters());
        setWorkingDir(odeMakeData.getWorkingDir());

	return;
    }

    public NameValuePairs getNameValuePairSummary() {
        NameValuePairs odeMakePairs = new NameValuePairs();

	odeMakePairs.addPair("Command", getCommand());
        odeMakePairs.addPair("Parameters", getParameters());
        odeMakePairs.addPair("Working Directory", getWorkingDir());
        // Nests the RMS summary as one value, so getRmsData must not return null here.
        odeMakePairs.addPair("Execution Options", getRmsData().getNameValuePairSummary());

        return odeMakePairs;
    }
}

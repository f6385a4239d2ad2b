package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.buildManager.ArchivedCommonSPDataPH;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;
import com.ibm.sdwb.bps.subsystem.build.buildManager.RuntimeVariableList;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * This is a container for actual data archived for a build.  This data is register with the
 * Archived Data tables.
 *
 */

public class ArchivedBuildData implements Serializable {
    private int buildId;
    private int pid;

    private BuildEnvironment environment;
    private RuntimeVariableEnvironment runtimeVariables;
    private CommonSPMap commonServiceProviders;

    /**
     * Constructor that sets up empty archived data for the given build and pid
     */
    public ArchivedBuildData(int buildId, int pid) {
        this.buildId = buildId;
        this.pid = pid;

        // Each part gets the same build id and pid, which it then uses as its keys when reading
        // and writing.
        environment = new BuildEnvironment(buildId, pid);
        runtimeVariables = new RuntimeVariableEnvironment(buildId, pid);
        commonServiceProviders = new CommonSPMap();
    }

    /**
     * Constructor that sets up this object for saving data out to the archived data tables
     *
     * @param buildId
     * @param pid
     * @param environment
     * @param runtimeVariables
     * @param commonServiceProviders
     */
    public ArchivedBuildData(int buildId, int pid, String environment, RuntimeVariableList runtimeVariables, CommonSPMap commonServiceProviders) {
        this.buildId = buildId;
        this.pid = pid;

        this.environment = new BuildEnvironment(buildId, pid, environment);
        this.runtimeVariables = new RuntimeVariableEnvironment(buildId, pid, runtimeVariables);
        this.commonServiceProviders = commonServiceProviders;
    }

    public int getBuildId() {
        return (buildId);
    }

    public int getPid() {
        return (pid);
    }

    public BuildEnvironment getBuildEnvironment() {
        return (environment);
    }

    public RuntimeVariableEnvironment getRuntimeVariables() {
        return (runtimeVariables);
    }

    public CommonSPMap getCommonServiceProviders() {
        return (commonServiceProviders);
    }

    /**
     * The three parts are written one after another. A failure in a later part leaves the earlier
     * parts already written, as far as this method is concerned.
     */
    public void write()
            throws SQLException {
        environment.writeToDB();
        runtimeVariables.writeToDB();
        ArchivedCommonSPDataPH.write(commonServiceProviders, buildId, pid);
    }

    public void read()
            throws SQLException {
        environment.readFromDB();
        runtimeVariables.readFromDB();
        // Service providers are looked up by pid alone, and the result replaces the map held here.
        // The build id plays no part in this read.
        commonServiceProviders = ArchivedCommonSPDataPH.read(pid);
    }

    /**
     * This method will determine if this object has something to write out to the DB, i.e. whether any of
     * the objects it contains have been loaded with data.
     *
     * @return boolean - true if we "could" read it from the database, false if there is no point
     */
    public boolean couldReadFromDB() {
        // Any one part is enough: an environment with a key, a non-empty variable list, or a
        // non-empty provider map.
        if ((environment.getDatabaseKey() != -1) || (!runtimeVariables.getVariableList().isEmpty()) || (!commonServiceProviders.isEmpty())) {
            return (true);
        } else {
            return (false);
        }
    }
}

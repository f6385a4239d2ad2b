package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.Schedulable;
import com.ibm.sdwb.bps.util.Trace;

import java.sql.SQLException;

/**
 * This class is used by the ScheduledWorkManager class to coordinate scheduled
 * execution of build documents.
 */
public class ScheduledBDWrapper implements Schedulable {
    /**
     * Stays -1 only if a caller passes -1; both constructors set it.
     */
    private int buildId_ = -1;
    private boolean executing_ = false;

    public ScheduledBDWrapper(int buildId) {
        super();
        this.buildId_ = buildId;
    }

    public ScheduledBDWrapper(int buildId, BuildManager bm) {
        super();
        this.buildId_ = buildId;
    }
  
    /**
     * This method, the primary focus of the wrapper, runs the build document.
     */
    public void doScheduledWork() {
        Trace.println("Build dcoument ("+buildId_+") is scheduled to start", 0, 1);
        try {
            // Starts the build with no caller-specific input: null arguments, an empty runtime
            // variable list and an empty map.
            BuildDocumentRunManager.getInstance().startBuild(null, this.buildId_, 
                null, new RuntimeVariableList(), new CommonSPMap(),
                4);
        } catch (BuildManagerException e) {
            // Failures are logged, not rethrown, so the scheduler sees a normal return. Other
            // exception types still propagate.
            Trace.println("A BuildManageException occurred while starting a scheduled build.  An error will be logged.", 0, 1);
            Utils.logError("Could not start a scheduled build<"+this.buildId_+">", "", e);
        } catch (SQLException e) {
            Trace.println("A SQLException occurred while starting a scheduled build.  An error will be logged.", 0, 1);
            Utils.logError("Could not start a scheduled build<"+this.buildId_+">", "", e);
        }
        
    }

    /**
     * This method returns the state of the execution
     */
    public boolean isExecuting() {
        return executing_;
    }

    /**
     * This method sets the state of the execution.
     * @param b
     */
    public void setExecuting(boolean b) {
        // executing_ changes only through this setter; doScheduledWork never touches it.
        executing_ = b;
        Trace.println("ScheduledBDWrapper#setExecuting("+b+")", 0, 1);
    }

    /* (non-Javadoc)
     * @see com.ibm.sdwb.bps.util.Schedulable#logMessage(java.lang.String)
     */
    public void logMessage(String msg) {
        Utils.logError("ScheduledBDWrapper#logMessage()", msg);
    }

}

package com.ibm.sdwb.bps.persistence;

/**
 * This is a container for actual data archived for a particular task.  This data is register with the
 * Archived Data tables.
 */

public class ArchivedTaskData extends Persistence {
    private int taskHistoryKey;
    private String environment;

    public ArchivedTaskData() {
        super();

        // -1 marks that no task history key has been given yet.
        this.taskHistoryKey = -1;
        this.environment = new String();

        // The handler gets this object directly at construction.
        ph_ = new ArchivedTaskDataPH(this);
    }

    public ArchivedTaskData(int taskHistoryKey) {
        super();

        this.taskHistoryKey = taskHistoryKey;
        this.environment = new String();

        ph_ = new ArchivedTaskDataPH(this);
    }

    public ArchivedTaskData(int taskHistoryKey, String environment) {
        super();

        this.taskHistoryKey = taskHistoryKey;
        this.environment = environment;

        ph_ = new ArchivedTaskDataPH(this);
    }

    public int getTaskHistoryKey() {
        return (taskHistoryKey);
    }

    /**
     * Unlike the AparSubmitter setters, these setters do not mark the object as updated.
     */
    public void setTaskHistoryKey(int taskHistoryKey) {
        this.taskHistoryKey = taskHistoryKey;
    }

    public String getEnvironment() {
        return (environment);
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    /**
     * This method will determine whether this object has a database entry to read from.
     *
     * @return boolean - true if the object has a valid database key, false if there is no point
     */
    public boolean couldReadFromDB() {
        // Only the database key is checked, not the task history key. The handler's create(),
        // read() and verifyIsInDB() are what set it.
        if (this.getDatabaseKey() != -1) {
            return (true);
        } else {
            return (false);
        }
    }
}

/*
 * Holds one task's environment settings, a TaskEnvVarData, together with the TaskType and
 * task-type key that identify its database row. Each constructor creates a TaskEnvGeneralPH and
 * registers this object as its container. insert, update, delete and retrieve then just call that
 * handler's create, update, delete and read. The handler reads type_, taskTypeKey_ and data_
 * through the getters, so these must be set before any database call.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.subsystem.build.buildManager.TaskEnvVarData;

import java.io.Serializable;
import java.sql.SQLException;

public class TaskEnvGeneral extends Persistence implements Serializable {

  private TaskEnvVarData data_;
  private TaskType type_;
  private int taskTypeKey_;

  /**
   * This constructor leaves data_ and type_ null. setType is needed before any database call, and
   * setData before insert, update or retrieve, since the handler dereferences both.
   */
  public TaskEnvGeneral() {
    super(new TaskEnvGeneralPH());
    ((TaskEnvGeneralPH)ph_).setContainer(this);
  }

  public TaskEnvGeneral( TaskEnvVarData data, TaskType type, int taskTypeKey) {
    super(new TaskEnvGeneralPH());
    ((TaskEnvGeneralPH)ph_).setContainer(this);
    data_ = data;
    type_ = type;
    taskTypeKey_ = taskTypeKey;
  }
  public TaskEnvGeneral( TaskType type, int taskTypeKey) {
    super(new TaskEnvGeneralPH());
    ((TaskEnvGeneralPH)ph_).setContainer(this);
    // A fresh TaskEnvVarData gives retrieve an object to fill in from the row.
    data_ = new TaskEnvVarData();
    type_ = type;
    taskTypeKey_ = taskTypeKey;
  }
  /**
   * @param TaskEnvVarData - data
   */
  public void setData( TaskEnvVarData data) {
    data_ = data;
  }
  /**
   * @return TaskEnvVarData
   */
  public TaskEnvVarData getData() {
    return data_;
  }
  /**
   * @param TaskType - type
   */
  public void setType( TaskType type) {
    type_ = type;
  }
  /**
   * @return TaskType
   */
  public TaskType getType() {
    return type_;
  }

  /**
   * @param int - taskTypeKey
   */
  public void setTaskTypeKey( int taskTypeKey) {
    taskTypeKey_ = taskTypeKey;
  }
  /**
   * @return int
   */
  public int getTaskTypeKey() {
    return taskTypeKey_;
  }

  /**
   * insert the task
   * @exception SQLException
   */
  public void insert() throws SQLException {
    ((TaskEnvGeneralPH)ph_).create();
  }

  /**
   * update the task
   * @exception SQLException
   */
  public void update() throws SQLException {
    ((TaskEnvGeneralPH)ph_).update();
  }

  /**
   * delete the task
   * @exception SQLException
   */
  public void delete() throws SQLException {
    ((TaskEnvGeneralPH)ph_).delete();
  }

  /**
   * retrieve the TaskEnvVarData
   * @exception SQLException
   */
  public void retrieve() throws SQLException {
    ((TaskEnvGeneralPH)ph_).read();
  }
  public void setIHaveBeenUpdated( boolean state) {
    super.setIHaveBeenUpdated( state);
  }
  public boolean hasBeenUpdated() {
    return super.hasBeenUpdated();
  }
}

/*
 * Summarises one task's history as date-ordered build logs that each hold log blocks, keeping the
 * task's total size and earliest timestamp. Adding a block finds or creates its log. Whichever
 * lookup ran leaves that log's start offset within the task in insertPosition_. The block's offset
 * inside the log is then added to give its offset within the whole task.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.util.ComparableObject;
import com.ibm.sdwb.bps.util.Trace;

import java.io.Serializable;
import java.util.Vector;

public class TaskHistoryInfo implements Serializable, ComparableObject {

	private int dbKey_;
	private int size_;
	private String timeStamp_;
    private String taskName_;
	private Vector logs_;
	private int insertPosition_; // logical offset of the block being inserted

	public TaskHistoryInfo( int key, String date,String name ) {
		dbKey_ = key;
		size_ = 0;
		timeStamp_ = date;
        taskName_ = name;
		logs_ = new Vector();
    }

	public int key() { return dbKey_; }
	public int size() { return size_; }
	public String getTimeStamp() { return timeStamp_; }
    public String getTaskName() { return taskName_; }

	public int addLogBlockInfo( LogBlockInfo logBlock, int logKey, String date, int seq ){
		GeneralUtil.println(this, "Now T/S is " + timeStamp_ + ", new T/S is " + date);
		// Only an earlier, non-null date replaces the task timestamp, so it holds the earliest
		// date seen; dates are compared as strings.
		if ((date != null) && (timeStamp_ != null) && (date.compareTo(timeStamp_) < 0)) {
			timeStamp_ = date;
			GeneralUtil.println(this,new StringBuffer("new timestamp(").append(date).append(") for task(").append(getTaskName()).append(")").toString());
		}

		BuildLogInfo log = getBuildLogInfo(logKey);
		if (log == null) {

			// build log does not exist, create a new one add the block to it
			log = new BuildLogInfo(logKey, date);
			size_ += log.size();

			addBuildLogInfo(log);
		}
		// Example: logs of size 100 and 50 ahead of the block's log, plus an offset of 20 inside
		// it, give 150 + 20 = 170.
		insertPosition_ += log.addLogBlockInfo(logBlock, date, seq);
		size_ += logBlock.size();

		GeneralUtil.println(this, "Task size after adding a block is " + size_);
		Trace.println("TaskHistoryInfo: Task size after adding a block is "
			+ size_, 0, 9);

		// returns the logical offset position of the block in this task
		return insertPosition_;
	}

	private void addBuildLogInfo( BuildLogInfo log ) {

		// Keep the build log ordered by date
		int i;
		// insertPosition_ is recomputed here, overwriting what getBuildLogInfo left, as the summed
		// size of the logs placed before the new one. A log with an equal timestamp goes after the
		// existing one.
		insertPosition_ = 0;
		for (i=0; i<logs_.size(); i++) {
			BuildLogInfo oldLog = (BuildLogInfo)logs_.elementAt(i);
			if ( log.getTimeStamp().compareTo(oldLog.getTimeStamp()) < 0 )
				break;
			insertPosition_ += oldLog.size();
		}
		if (i == logs_.size()) { logs_.addElement(log); }
		else { logs_.insertElementAt(log, i); }
	}

	public Vector getAllBuildLogInfo() {
		return logs_;
	}

	private BuildLogInfo getBuildLogInfo( int logKey ) {
		// get the insert position all together with the selected log
		insertPosition_ = 0;
		for (int i=0; i<logs_.size(); i++) {
			BuildLogInfo myLog = (BuildLogInfo)logs_.elementAt(i);
			if (myLog.key() == logKey)
				return myLog;
			else
				insertPosition_ += myLog.size();
		}
		return null;
	}

	public boolean greaterThan(ComparableObject obj) {
		// greaterThan is true when this timestamp sorts before the other's, and lessThan when it
		// sorts after, so sorting by greaterThan puts the earliest first.
		return  (getTimeStamp().compareTo( ((TaskHistoryInfo)obj).getTimeStamp()) < 0) ? true: false;
	}

	public boolean lessThan(ComparableObject obj) {
		return  (getTimeStamp().compareTo( ((TaskHistoryInfo)obj).getTimeStamp()) > 0 ) ? true: false;
	}

	public boolean equalTo(ComparableObject obj) {
		return (getTimeStamp().equals(((TaskHistoryInfo)obj).getTimeStamp())) ? true: false;
	}
}

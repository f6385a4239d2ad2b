package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildHistoryData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildLogInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerInterface;
import com.ibm.sdwb.bps.subsystem.build.buildManager.LogBlockInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.LogEntryData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseHistoryData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.TaskHistoryInfo;
import com.ibm.sdwb.bps.subsystem.ems.events.BuildHistoryChangeEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.BuildHistoryChangeEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.util.ComparableObjectSet;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Cache manager used while displaying the histories (build/phase/task).
 * The cached text is built from log blocks retrieved from the server and
 * is kept up to date through EMS build history events.
 */
public class HistoryCacheManager extends CacheManager implements BuildHistoryChangeEventListener {
	/**
	 * Indicates that the history data is for a Build History
	 */
	public static final int BUILD_HISTORY = 0;

	/**
	 * Indicates that the history data is for task history
	 */
	public static final int TASK_HISTORY = 1;

	private LogEntryDialog dialog_;

	/**
	 * Identifies the build whose EMS events this cache accepts; buildHistoryChanged() ignores
	 * events for any other key.
	 */
	private int buildHistoryKey_;
	/**
	 * Entries are kept in order. getContent() turns a text position into log blocks by walking
	 * them in this order.
	 */
	private Vector taskHistoryInfoVector_ = new Vector();

	private int type_;

	private BuildManagerInterface buildManager_ = null;

	/**
	 * Constructor.	 
	 * Creates a cache manager to manage the cache of history info to be displayed 
	 * in the text area of the specified LogEntryDialog.
	 */
	public HistoryCacheManager(LogEntryDialog dialog, int type) {
		super();
		dialog_ = dialog;
		type_ = type;

		// If this fails, buildManager_ stays null. Later remote calls then throw, and their own
		// catch blocks report the error.
		try {
			buildManager_ = dialog_.getServer();
		} catch (RemoteException e) {
			e.printStackTrace();
			MessageBox.showErrorMessage(dialog_.getFrame(), "Exception", "Could not access the BPS server", e);
		}

		try {
			BuildHistoryData buildData = dialog_.getBuildHistoryData();
			buildHistoryKey_ = buildData.getDatabaseKey();
			TaskHistoryInfo taskInfo = null;
			ComparableObjectSet orderedTHI = new ComparableObjectSet();

			// add build history info if this is a build and task history tab
			if (type == BUILD_HISTORY) {

				// Set up the index for the build history info
				taskInfo =
					new TaskHistoryInfo(buildHistoryKey_, buildData.getStartedDate(), "");

				//call remote method to populate the task info with list of buildLogInfo
				taskInfo = buildManager_.buildTaskHistoryInfo(taskInfo, buildHistoryKey_, "B");

				// fix the maximum size of the data
				maximum_ += taskInfo.size();

				// add the taskInfo to the list of all taskInfo 
				orderedTHI.add(taskInfo);
			}

			// add the info for the phase history
			Vector tasks = dialog.getPhaseHistoryDataVector();
			// Phase entries are added for both history types. Only BUILD_HISTORY adds the
			// build-level entry before them.
			for (int i = 0; i < tasks.size(); i++) {
				PhaseHistoryData task = (PhaseHistoryData) tasks.elementAt(i);

				// Set up the index for the phases in the task
				taskInfo =
					new TaskHistoryInfo(
						task.getDatabaseKey(),
						task.getStartedDate(),
						task.getTaskName());
						
				//call remote method to populate the task info with list of buildLogInfo
				taskInfo = buildManager_.buildTaskHistoryInfo(taskInfo, task.getParentKey(), "P");
				
				// fix the maximum size of the data
				maximum_ += taskInfo.size();
				
				// add the taskInfo to the list of all taskInfo 
				orderedTHI.add(taskInfo);
			}

			// EMS registration happens only after every retrieval has succeeded. After any
			// exception this cache receives no live updates.
			taskHistoryInfoVector_ = orderedTHI.getVector();
			registerEmsEvents();
		} 
		catch (Exception e) {
			e.printStackTrace();
			MessageBox.showErrorMessage(
				dialog_.getFrame(),
				"Exception",
				"An error occurred while attempting to\n" + "retrieve history data",
				e);
		}
	}

	/**
	 * Returns the cached text if pos lies in the current window. Otherwise it rebuilds a window
	 * that starts half a cache before pos. With cacheSize_ 1000: pos 1800 gives an offset of 1300,
	 * and pos 300 gives an offset of 0.
	 */
	public String getContent(int pos) {
		if (isInCache(pos) && cache_ != null)
			return cache_;

		// Center the cache on the position requested
		int half = cacheSize_ / 2;
		if (pos < half)
			pos = 0;
		else
			pos -= half;
		cacheOffset_ = pos;

		StringBuffer textBuffer = new StringBuffer();

		Vector blocks = new Vector();

		int total = 0;
		int size;
		TaskHistoryInfo task = null;
		BuildLogInfo log = null;
		LogBlockInfo block = null;
		try {
			// Go through all TaskHistoryInfo
			int i, j, k;
			int vectorSize = taskHistoryInfoVector_.size();

			for (i = 0; i < vectorSize; i++) {
				task = (TaskHistoryInfo) taskHistoryInfoVector_.elementAt(i);
				size = task.size();

				// Whole tasks and logs that end before pos are skipped by adding their size. Each
				// log that is entered counts one unit before its blocks and one after them.
				if (((total + size) >= pos)) {
					Vector allBuildLogInfo = task.getAllBuildLogInfo();
					int allBuildLogInfoSize  = allBuildLogInfo.size();
					// For every blockDataVector
					for (j = 0; j < allBuildLogInfo.size(); j++) {
						log = (BuildLogInfo) allBuildLogInfo.elementAt(j);
						size = log.size();
						if (((total + size) >= pos)) {
							total++;
							Vector allLogBlockInfo = log.getAllLogBlockInfo();
							int allLogBlockInfoSize = allLogBlockInfo.size();
							//for every block data in current blockDataVector
							for (k = 0; k < allLogBlockInfoSize; k++) {
								block = (LogBlockInfo) allLogBlockInfo.elementAt(k);
								if (block != null) {
									total += block.size();
									//check if the block is before pos
									if (total < pos) {
										// set offset if we reach pos
										cacheOffset_ = total - 1;
									} else {
										blocks.addElement(block);
										
										// The block that crosses pos + cacheSize_ is still
										// included, so the window can run past cacheSize_.
										if (total > (pos + cacheSize_)) {
											break;
										}
									}
								}
							} //for every block data in current blockDataVector
							total++;
							
							//check if we have looped all blocks
							if (k != allLogBlockInfoSize) {
								break;
							}
						} else {
							total += size;
						}
					} //end for every blockDataVector
					
					//check if we have looped all BuildLogInfo
					if (j != allBuildLogInfoSize) {
						break;  // Break out of Task History Info loop
					}
				} else {
					total += size;
				}
			} //end for every TaskHistoryInfo

			int [] keysArray = new int[blocks.size()];
			
			for (int kk = 0; kk < blocks.size(); kk++) {
				keysArray[kk] = ((LogBlockInfo)blocks.elementAt(kk)).key();
			}

			// All blocks in the window are fetched with one remote call, and each packet is
			// written as one line.
			LogEntryData.LogEntryDataPacket[] packets = buildManager_.retrieveLogBlocksAsPacketsFromKeys(keysArray);
			for (int zz=0; zz<packets.length; zz++){
				textBuffer.append(packets[zz]).append("\n");
			}

		} 
		catch (Exception e) {
			e.printStackTrace();
			MessageBox.showErrorMessage(
				dialog_.getFrame(),
				"Exception",
				"An error occurred while attempting to\n" + "retrieve history data",
				e);
		}

		// After an exception the cache holds whatever text was built, which is empty if the fetch
		// itself failed.
		cache_ = textBuffer.toString();
		return textBuffer.toString();
		}

	/**
	 * Going down asks for pos + 1.5 × cacheSize_, which centres the new window one cache length
	 * further on. With cacheSize_ 1000 and pos 2000 the request is 3500, which gives an offset of
	 * 3000. Going up, pos 2000 requests 1600, which gives an offset of 1100.
	 */
	public String getMoreContent(boolean down, int pos) {
		if (down) {
			return getContent(pos + (cacheSize_ * 3 / 2));
		} else {
			int cacheSize = cacheSize_;
			return getContent((pos - cacheSize / 2) + 100);
		}
	}

	private void registerEmsEvents() {
		try {
			EmsEventMonitor.getInstance().addEventListener(this, 2);
		} catch (EmsEventMonitorException e) {
			MessageBox.showErrorMessage(
				dialog_.getFrame(),
				"Exception",
				"An error occurred while attempting to\n" + "register for EMS events",
				e);
		}
	}

	/**
	 * Must be called when the dialog is finished with this cache, or the monitor keeps delivering
	 * events to it.
	 */
	public void finishEmsRegistration() {
		try {
			EmsEventMonitor.getInstance().removeEventListener(this);
		} catch (EmsEventMonitorException e) {
			MessageBox.showErrorMessage(
				dialog_.getFrame(),
				"Exception",
				"An error occurred while attempting to\n" + "unsubscribe from EMS",
				e);
		}
	}

	public void buildHistoryChanged(BuildHistoryChangeEvent myEvent) {
		if (myEvent.getBuildHistoryKey() != buildHistoryKey_)
			return; // Event does not pertain to this build
			
		// In a build history view, a task name not yet known gets a new entry appended at the end.
		// A task history view drops the event.
		TaskHistoryInfo myTask = getTaskHistoryInfo(myEvent.getTaskName());
		// If this is a taskHistory view, do not display all build level events
		if (myTask == null) {
			if (type_ == BUILD_HISTORY){
				myTask = new TaskHistoryInfo(myEvent.getTaskDBKey(),
						myEvent.getTimeStamp(), myEvent.getTaskName());
				taskHistoryInfoVector_.addElement(myTask);
			} else {
				return;
			}
		}
		
		LogBlockInfo newBlock = 
		 new LogBlockInfo(myEvent.getBlockDBKey(), 
						  myEvent.getBlockSize());
		// The position returned for the new block is passed on so that the dialog can insert the
		// block's size there.
		int pos = myTask.addLogBlockInfo(
			newBlock, myEvent.getBuildLogDBKey(), myEvent.getTimeStamp(),myEvent.getBlockSequenceNum());
		dialog_.insertBlockAt(pos, newBlock.size());
	}

	/**
	 * Linear search by task name. Returns the first match, or null if no entry has that name.
	 */
	private TaskHistoryInfo getTaskHistoryInfo(String taskName) {
		TaskHistoryInfo taskInfo = null;

		for (int i=0; i<taskHistoryInfoVector_.size(); i++) {
			taskInfo = (TaskHistoryInfo) taskHistoryInfoVector_.elementAt(i);
		
			if (taskInfo.getTaskName().equals(taskName)) {
				return taskInfo;
			}
		}	
		return null;
	}	
}

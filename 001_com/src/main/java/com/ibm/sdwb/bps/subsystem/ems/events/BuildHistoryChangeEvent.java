/*
 * Carries one build history change as a payload object plus name/value pairs. Both constructors
 * add the pair (1,32), the same pair BuildHistoryChangeRegistration adds, and the full constructor
 * also adds hash codes of the process and document names under 24 and 25. Every value lives in the
 * inner Body, and each accessor on the event casts the inherited body to Body and delegates to it,
 * so body must hold this class's Body. getDrid and getPid both read the document name, build id
 * and history key from that one Body.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

/**
 * Defines the structure of a build history change event, used for
 * indicating a build history has been updated.
 */

public class BuildHistoryChangeEvent extends Event {


    /**
     * Default constructor
     */
    public BuildHistoryChangeEvent()  {
	// Only (1,32) is added here, with no pairs 24 and 25, so a registration that filters on those
	// names will not see this event by them.
	addNVP(1,32);
	body = new Body();
    }

    /**
     * bp and bd must not be null, since their hashCode calls throw NullPointerException.
     */
    public BuildHistoryChangeEvent(String bp, String bd, int buildHistoryKey, int buildId, String timeStamp, String type, int mode, String taskName, int buildLogDBKey, int blockDBKey, int blockSequenceNum, int blockSize, int taskDBKey)  {
	body = new Body(bp,bd,buildHistoryKey, buildId, timeStamp, type,  mode, taskName, buildLogDBKey, blockDBKey, blockSequenceNum, blockSize, taskDBKey);
	addNVP(1,32);	
        // Pairs 24 and 25 hold hash codes rather than the names, so two different names with equal
        // hash codes give equal pairs.
        addNVP(24,bp.hashCode());
	addNVP(25,bd.hashCode());
    }


    /**
     * Holds every payload value; after the no-argument constructor the strings are null and the
     * ints are 0.
     */
    class Body implements Serializable {      
	String bpName_;
	String bdName_;
	int buildHistoryKey_;
	int buildId_;
	String timeStamp_;
	String type_;
	int mode_;
	String taskName_;
	int buildLogDBKey_;
	int blockDBKey_;
	int blockSequenceNum_;
	int blockSize_;
	int taskDBKey_;

	public Body() {};
        /**
         * Copies each argument unchanged with no checks, so null strings and negative keys or
         * sizes are kept as given.
         */
        public Body(String bp, String bd, int buildHistoryKey, int buildId, String timeStamp, String type, int mode, String taskName, int buildLogDBKey, int blockDBKey, int blockSequenceNum, int blockSize, int taskDBKey) {
	    bpName_ = bp;
	    bdName_ = bd;
            buildHistoryKey_ = buildHistoryKey;
            buildId_ = buildId;
	    timeStamp_ = timeStamp;
	    type_ = type;
	    mode_ = mode;
	    taskName_ = taskName;
	    buildLogDBKey_ = buildLogDBKey;
	    blockDBKey_ = blockDBKey;
	    blockSequenceNum_ = blockSequenceNum;
	    blockSize_ = blockSize;
	    taskDBKey_ = taskDBKey;
        }

        public int getBuildHistoryKey() {
            return buildHistoryKey_;
        }
	public int getBuildId() {
            return buildId_;
        }
	public String getTimeStamp() {
            return timeStamp_;
        }
	public String getType() {
            return type_;
        }
	public int getMode() {
            return mode_;
        }
	public String getTaskName() {
            return taskName_;
        }
	public int getBuildLogDBKey() {
            return buildLogDBKey_;
        }
	public int getBlockDBKey() {
            return blockDBKey_;
        }
	/**
	 * The Body calls it getBlockSeqNum, while the event exposes it as getBlockSequenceNum.
	 */
	public int getBlockSeqNum() {
            return blockSequenceNum_;
        }
	public int getBlockSize() {
            return blockSize_;
        }
	public int getTaskDBKey() {
            return taskDBKey_;
        }

	public String getBuildDocName() {
	    return bdName_;
	}
	public String getBuildProcName() {
	    return bpName_;
	}

        public void setBuildHistoryKey(int bk) {
            buildHistoryKey_ = bk;
        }
	public void setBuildId(int bi) {
            buildId_ = bi;
        }
	public void setTimeStamp(String s) {
            timeStamp_ = s;
        }
	public void setType(String s) {
            type_ = s;
        }
	public void setMode(int s) {
            mode_ = s;
        }
	public void setTaskName(String s) {
            taskName_ = s;
        }
	public void setBuildLogDBKey(int k) {
            buildLogDBKey_ = k;
        }
	public void setBlockDBKey(int k) {
            blockDBKey_ = k;
        }
	public void setBlockSeqNum(int k) {
            blockSequenceNum_ = k;
        }
	public void setBlockSize(int k) {
            blockSize_ = k;
        }
	public void setTaskDBKey(int k) {
            taskDBKey_ = k;
        }

	public void setBuildDocName(String n) {
	    bdName_ = n;
	}
	public void setBuildProcName(String n) {
	    bpName_ = n;
	}

    }

   
    /**
     * Each getter casts body to Body, so a ClassCastException follows if body holds any other
     * type.
     */
    public int getBuildHistoryKey() {
        return ((Body)body).getBuildHistoryKey();
    }
    public int getBuildId() {
        return ((Body)body).getBuildId();
    }
    public String getTimeStamp() {
        return ((Body)body).getTimeStamp();
    }
    public String getType() {
        return ((Body)body).getType();
    }
    public int getMode() {
        return ((Body)body).getMode();
    }
    public String getTaskName() {
        return ((Body)body).getTaskName();
    }
    public int getBuildLogDBKey() {
        return ((Body)body).getBuildLogDBKey();
    }
    public int getBlockDBKey() {
        return ((Body)body).getBlockDBKey();
    }
    public int getBlockSequenceNum() {
        return ((Body)body).getBlockSeqNum();
    }
    public int getBlockSize() {
        return ((Body)body).getBlockSize();
    }
    public int getTaskDBKey() {
        return ((Body)body).getTaskDBKey();
    }
    public String getBuildDocName() {
        return ((Body)body).getBuildDocName();
    }
    public String getBuildProcName() {
        return ((Body)body).getBuildProcName();
    } 

    /**
     * Returns the build history key, the same value getDrid passes as its third argument, so the
     * two stay consistent.
     */
    public int getPid() {
        return ((Body)body).getBuildHistoryKey();
    }

    /**
     * @return build identifier for this Build Event
     */
    public com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID getDrid() {
	// A new DocumentRunID is built on every call from the current Body values, so setter calls
	// show up in the next result; e.g. after setBuildId(7) the next getDrid gets 7 as its second
	// argument.
	return new com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID(((Body)body).getBuildDocName(),
							    ((Body)body).getBuildId(),
                                                             ((Body)body).getBuildHistoryKey());
    }

    /**
     * set the BuildHistoryKey associated with this event
     */
    public void setBuildHistoryKey(int i) {
        ((Body)body).setBuildHistoryKey(i);
    }
    /**
     * Setters change only the Body and never touch the pairs, so after setBuildDocName the pair 25
     * still holds the old name's hash code.
     */
    public void setBuildId(int i) {
        ((Body)body).setBuildId(i);
    }
    public void setTimeStamp(String s) {
        ((Body)body).setTimeStamp(s);
    }
    public void setType(String s) {
        ((Body)body).setType(s);
    }
    public void setMode(int i) {
        ((Body)body).setMode(i);
    }
    public void setTaskName(String s) {
        ((Body)body).setTaskName(s);
    }
    public void setBuildLogDBKey(int i) {
        ((Body)body).setBuildLogDBKey(i);
    }
    public void setBlockDBKey(int i) {
        ((Body)body).setBlockDBKey(i);
    }
    public void setBlockSequenceNum(int i) {
        ((Body)body).setBlockSeqNum(i);
    }
    public void setBlockSize(int i) {
        ((Body)body).setBlockSize(i);
    }
    public void setTaskDBKey(int i) {
        ((Body)body).setTaskDBKey(i);
    }

    /**
     * set the build document name
     */
    public void setBuildDocName(String i) {
        ((Body)body).setBuildDocName(i);
    }

    /**
     * set the build process name
     */
    public void setBuildProcName(String i) {
        ((Body)body).setBuildProcName(i);
    }
}

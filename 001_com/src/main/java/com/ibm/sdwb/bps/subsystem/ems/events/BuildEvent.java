package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;
import java.util.Date;

/**
 * Defines the structure of a generic build event. A BuildEvent is used for
 * indicating the build has been updated, for control of a build, e.g. kill, or
 * for signaling the beginning of a build.
 */

public class BuildEvent extends Event {


    /**
     * Default constructor
     */
    public BuildEvent()  {
	// Only the (1,12) pair is added here, the same pair BuildRegistration adds. The name-hash and
	// build-number pairs are absent, and body fields stay null or 0 until the setters run.
	addNVP(1,12);
	body = new Body();
    }

    /**
     * bp and bd must not be null, because hashCode() is called on both and would throw
     * NullPointerException.
     */
    public BuildEvent(String bp, String bd, int buildNum, String build, int pid)  {
	body = new Body(bp,bd,buildNum,build,pid);	
	addNVP(1,12);	
        // Name hashes can collide or be negative. For example, "Aa" and "BB" both give 2112, so
        // this pair alone cannot tell two names apart.
        addNVP(24,bp.hashCode());
	addNVP(25,bd.hashCode());
	// The pairs are taken from the constructor arguments; the setters later change only the body,
	// never these pairs.
	addNVP(8, buildNum);
    }


    /**
     * As a non-static inner class, a Body holds a reference to its enclosing event, so serializing
     * it writes that event as well.
     */
    class Body implements Serializable {        
        int buildNum_;
        String build_;
        /**
         * No constructor sets this; it stays null until setStartTime is called.
         */
        Date startTime_;
	String BDName_;
	String BPName_;
	int pid_;

	public Body() {};
        public Body(String bp, String bd, int buildNum, String build, int pid) {
	    BDName_ = bd;
	    BPName_ = bp;
            buildNum_ = buildNum;
            build_ = build;
	    pid_ = pid;
        }

        public int getBuildNum() {
            return buildNum_;
        }

        public String getBuild() {
            return build_;
        }

	public String getBuildDocName() {
	    return BDName_;
	}
	public String getBuildProcName() {
	    return BPName_;
	}
        public Date getStartTime() {
            return startTime_;
        }
	public int getPid() {
	    return pid_;
	}

        public void setBuildNum(int buildNum) {
            buildNum_ = buildNum;
        }

        public void setBuild(String build) {
            build_ = build;
        }

	public void setBuildDocName(String n) {
	    BDName_ = n;
	}
	public void setBuildProcName(String n) {
	    BPName_ = n;
	}

	public void setStartTime(Date d) {
	    startTime_ = d;
	}
	public void setPid(int pid) {
	    pid_ = pid;
	}
    }

    /**
     * @return the build number associated with this build event
     */
    public int getBuildNum() {
        // Every accessor casts body to this class's Body, so body must hold one or the call throws
        // ClassCastException.
        return ((Body)body).getBuildNum();
    }

    /**
     * @return build associated with this build event
     */
    public String getBuild() {
        return ((Body)body).getBuild();
    }

    /**
     * @return build document name
     */
    public String getBuildDocName() {
        return ((Body)body).getBuildDocName();
    }

    /**
     * @return name of build process for this event
     */
    public String getBuildProcName() {
        return ((Body)body).getBuildProcName();
    }

    /**
     * @return start time associated with this build event
     */
    public Date getStartTime() {
        return ((Body)body).getStartTime();
    }

    /**
     * @return the active executions unique identifier
     */
    public int getPid() {
        return ((Body)body).getPid();
    }

    /**
     * @return build identifier for this Build Event
     */
    public com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID getDrid() {
	// A new DocumentRunID is built on each call from the current doc name, build number and pid.
	// Schedule and update events pass pid -1.
	return new com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID(((Body)body).getBuildDocName(),
							    ((Body)body).getBuildNum(),
                                                            ((Body)body).getPid());

    }

    /**
     * set the build number associated with this event
     */
    public void setBuildNum(int n) {
        ((Body)body).setBuildNum(n);
    }

    /**
     * set the build associated with this event
     */
    public void setBuild(String b) {
        ((Body)body).setBuild(b);
    }

    /**
     * Set the build document name 
     */
    public void setBuildDocName(String n)  {
	((Body)body).setBuildDocName(n);
    }

    /**
     * set the name of build process for this event.
     */
    public void setBuildProcName(String n) {
	((Body)body).setBuildProcName(n);
    }


    /**
     * set the start time associated with this event
     */
    public void setStartTime(Date d) {
        ((Body)body).setStartTime(d);
    }

    /**
     * set the active executions unique identifier
     */
    public void setPid(int p) {
        ((Body)body).setPid(p);
    }
}

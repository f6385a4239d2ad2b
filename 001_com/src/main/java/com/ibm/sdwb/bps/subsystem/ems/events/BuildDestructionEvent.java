/*
 * BuildEvent whose doc name, proc name, bdrs number (kept as buildNum_), build string, status, pid
 * and start time sit in a serializable inner Body, with outer getters and setters casting body to
 * Body and forwarding. The full constructors also add pairs: (1, 12), the hashes of bpname under
 * 24 and bdname under 25, the raw bdrs under 8, and (7, 1). getDrid combines doc name, bdrs and
 * pid into a DocumentRunID.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.build.buildManager.DocumentRunID;

import java.io.Serializable;
import java.util.Date;

public class BuildDestructionEvent extends BuildEvent  {
    /**
     * Class Constructors
     */
    public BuildDestructionEvent()
    {
        // The default constructor adds only (7, 1), not (1, 12), and leaves every Body field null
        // or 0.
        super();
        body = new Body();
        addNVP(7, 1);
    }
    public BuildDestructionEvent(String bpname,String bdname,int bdrs,String build,int pid)
    {
        super();
        // bpname and bdname must be non-null, since their hashCode is taken; bdrs goes in as is,
        // not hashed. Status stays null with this constructor.
        body = new Body(bpname, bdname, bdrs, build, pid);
        addNVP(1, 12);
        addNVP(24,bpname.hashCode());
        addNVP(25,bdname.hashCode());
        addNVP(8,bdrs);
        addNVP(7, 1);
    }

    public BuildDestructionEvent(String bpname,String bdname,int bdrs,String build,String status,int pid) {
            // Same pairs as the five-argument constructor; only the stored status differs.
            super();
            body = new Body(bpname, bdname, bdrs, build, status, pid);
            addNVP(1, 12);
            addNVP(24, bpname.hashCode());
            addNVP(25, bdname.hashCode());
            addNVP(8, bdrs);
            addNVP(7, 1);
    }

    class Body implements Serializable {
        int buildNum_;
        String build_;
        /**
         * No constructor sets this, so it stays null until setStartTime.
         */
        Date startTime_;
        String BDName_;
        String BPName_;
        String status_;
        int pid_;

        public Body() {
        }

        public Body(String bpname,String bdname,int bdrs,String build,int pid) {
            BDName_ = bdname;
            BPName_ = bpname;
            buildNum_ = bdrs;
            build_ = build;
            pid_ = pid;
        }

        public Body(String bpname,String bdname,int bdrs,String build,String status,int pid) {
            BDName_ = bdname;
            BPName_ = bpname;
            buildNum_ = bdrs;
            build_ = build;
            status_ = status;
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
        public String getStatus() {
            return status_;
        }
        public int getPid() {
            return pid_;
        }

        public void setBuildNum(int n) {
            buildNum_ = n;
        }
        public void setBuild(String b) {
            build_ = b;
        }
        public void setBuildDocName(String d) {
            BDName_ = d;
        }
        public void setBuildProcName(String p) {
            BPName_ = p;
        }
        public void setStartTime(Date d) {
            startTime_ = d;
        }
        public void setStatus(String s) {
            status_ = s;
        }
        public void setPid(int pid) {
            pid_ = pid;
        }
    }

    public int getBuildNum() {
        return ((Body) body).getBuildNum();
    }
    public String getBuild() {
        return ((Body) body).getBuild();
    }
    public String getBuildDocName() {
        return ((Body) body).getBuildDocName();
    }
    public String getBuildProcName() {
        return ((Body) body).getBuildProcName();
    }
    public Date getStartTime() {
        return ((Body) body).getStartTime();
    }
    public String getStatus() {
        return ((Body) body).getStatus();
    }
    public int getPid() {
        return ((Body) body).getPid();
    }

    /**
     * Builds a new DocumentRunID on each call from the current Body values, so later setter calls
     * show in the next result.
     */
    public DocumentRunID getDrid() {
        return new DocumentRunID(((Body) body).getBuildDocName(),
                                 ((Body) body).getBuildNum(),
                                 ((Body) body).getPid());
    }

    /**
     * Setters change only the Body; the pairs under 24, 25 and 8 keep the values from
     * construction.
     */
    public void setBuildNum(int n) {
        ((Body) body).setBuildNum(n);
    }
    public void setBuild(String b) {
        ((Body) body).setBuild(b);
    }
    public void setBuildDocName(String d) {
        ((Body) body).setBuildDocName(d);
    }
    public void setBuildProcName(String p) {
        ((Body) body).setBuildProcName(p);
    }
    public void setStartTime(Date d) {
        ((Body) body).setStartTime(d);
    }
    public void setStatus(String b) {
        ((Body) body).setStatus(b);
    }
    public void setPid(int pid) {
        ((Body) body).setPid(pid);
    }

}

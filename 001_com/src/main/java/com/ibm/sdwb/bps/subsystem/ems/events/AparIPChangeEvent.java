/*
 * Event that adds only the pair (1, 36) and keeps the APAR name, retCompName, retRelName, defect
 * name, family and new IP count in a serializable inner Body. The outer getters cast the inherited
 * body field to Body and forward to it.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

/**
    Event carrying a change in the number of IPs of an APAR.
 */

public class AparIPChangeEvent extends Event {
    /**
     * Class constructors
     */

    public AparIPChangeEvent()
    {
        super();
        addNVP(1, 36);
        body =  new Body();
    }

    public AparIPChangeEvent(String aparName, String retCompName, String retRelName,
                          String defectName, String familyName, int newIPCount) {
        // None of the six values becomes a name/value pair, so they are reachable only through the
        // getters; the (1, 36) pair is repeated here because super() is called instead of this().
        super();
        addNVP(1, 36);
        body =  new Body(aparName,retCompName,retRelName,defectName,familyName,newIPCount);
    }

    /**
     * Body has no setters, so values given to the full constructor stay fixed; after the default
     * constructor the strings stay null and the count 0.
     */
    class Body implements Serializable {
        String aparName_;
        String retCompName_;
        String retRelName_;
        String defectName_;
        String familyName_;
        int newIPCount_;

        public Body() {}

        public Body(String aparName, String retCompName, String retRelName,
            String defectName, String familyName, int newIPCount) {
            aparName_ = aparName;
            retCompName_ = retCompName;
            retRelName_ = retRelName;
            defectName_ = defectName;
            familyName_ = familyName;
            newIPCount_ = newIPCount;
        }

        public String getAparName() {
            return aparName_;
        }
        public String getRetCompName() {
            return retCompName_;
        }
        public String getRetRelName() {
            return retRelName_;
        }
        public String getDefectName() {
            return defectName_;
        }

        public String getFamilyName() {
            return familyName_;
        }

        public int getNewIPCount() {
            return newIPCount_;
        }
    }

    public String getAparName() {
        return ((Body) body).getAparName();
    }

    public String getRetCompName() {
        return ((Body) body).getRetCompName();
    }

    public String getRetRelName() {
        return ((Body) body).getRetRelName();
    }

    public String getDefectName() {
        return ((Body) body).getDefectName();
    }

    public String getFamilyName() {
        return ((Body) body).getFamilyName();
    }

    public int getNewIPCount() {
        return ((Body) body).getNewIPCount();
    }
}

/*
 * Event whose only name/value pair is (1, 30); the APAR name, key and family live in a
 * serializable inner Body, and each outer getter or setter casts the inherited body field to Body
 * and forwards to it.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

/**
    Event carrying the name, key and family of a closed APAR.
 */


public class AparCloseEvent extends Event {
    /**
     * Class constructors
     */

    public AparCloseEvent()
    {
        super();
        addNVP(1, 30);
        body =  new Body();
    }


    public AparCloseEvent(String aparName, int aparKey, String familyName)
    {
        // Calls super() rather than the default constructor, so it repeats the (1, 30) pair
        // itself; none of the three values becomes a pair, so they are reachable only through the
        // getters.
        super();
        addNVP(1, 30);
        body =  new Body(aparName,aparKey,familyName);
    }

    class Body implements Serializable {
        String aparName_;
        int aparKey_;
        String familyName_;

        /**
         * Leaves the name and family null and the key 0 until the setters run.
         */
        public Body() {}

        public Body(String aparName, int aparKey, String familyName) {
            aparName_ = aparName;
            aparKey_ = aparKey;
            familyName_ = familyName;
        }

        public String getAparName() {
            return aparName_;
        }
        public int getAparKey() {
            return aparKey_;
        }
        public String getFamilyName() {
            return familyName_;
        }

        public void setAparName(String aparName) {
            aparName_ = aparName;
        }
        public void setAparKey(int aparKey) {
            aparKey_ = aparKey;
        }
        public void setFamilyName(String familyName) {
            familyName_ = familyName;
        }
    }


    public int getAparKey() {
        return ((Body) body).getAparKey();
    }

    public String getAparName() {
        return ((Body) body).getAparName();
    }

    public String getFamilyName() {
        return ((Body) body).getFamilyName();
    }


    public void setAparKey(int aparKey) {
        ((Body) body).setAparKey(aparKey);
    }

    public void setAparName(String aparName) {
        ((Body) body).setAparName(aparName);
    }

    public void setFamilyName(String familyName) {
        ((Body) body).setFamilyName(familyName);
    }

}

/*
 * Event holding a SubsystemName and an int in a serializable inner Body, read and written through
 * casts of the inherited body field. Both constructors call addNVP(1, 1); the two-argument one
 * also calls addNVP(2, who.getInt()).
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

public class StopSubsystemEvent extends Event {

    public StopSubsystemEvent() {
        addNVP(1,1);
        body = new Body();
    }

    public StopSubsystemEvent(SubsystemName who, int how) {
        addNVP(1,1);
        // raise an exception if who is not initialized.
        if ( who.getInt() == SubsystemName.UNINITIALIZED )
            throw new NullPointerException("Uninitialized SubsystemName");
        // Reached only with a non-null who (a null one has already thrown NullPointerException
        // from getInt) whose value is not UNINITIALIZED, which is also rejected with
        // NullPointerException.
        body = new Body(who, how);
        addNVP(2, who.getInt());
    }

    class Body implements Serializable {
       SubsystemName who_;
       int how_;

       public Body() {}

       public Body(SubsystemName who, int how) {
           who_ = who;
           how_ = how;
       }

       public SubsystemName getWho() {
           return who_;
       }

       public int getHow() {
           return how_;
       }

       public void setWho(SubsystemName who) {
           who_ = who;
       }

       public void setHow(int how) {
           how_ = how;
       }
    }

    public SubsystemName getWho() {
        return ((Body)body).getWho();
    }

    public int getHow() {
        return ((Body)body).getHow();
    }

    /**
     * Replaces only the Body's value; the number given to addNVP(2, ...) at construction is
     * unchanged.
     */
    public void setWho(SubsystemName who) {
        ((Body)body).setWho(who);
    }

    public void setHow(int how) {
        ((Body)body).setHow(how);
    }

}

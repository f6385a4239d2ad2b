/*
 * Mutable record of a subsystem's name, its state and the time of its last state change. Subsystem
 * keeps one of these, updates its state and date in setState, and sends it inside each
 * SubsystemStateChangeEvent.
 */
package com.ibm.sdwb.bps.subsystem;

import java.io.Serializable;
import java.util.Date;

/**
 * Name, state and date of the last state change of a subsystem.
 */
public class SubsystemStatus implements Serializable
{
    /**
     * Instances
     */
    private SubsystemName name_ = new SubsystemName();
    /**
     * The setters copy ints into these objects, so the getters hand out the same objects that
     * change later.
     */
    private SubsystemState state_ = new SubsystemState();
    private Date dateOfStateChange_ = null;

    /**
     * constructors
     */
    public SubsystemStatus(SubsystemName value)
    {
        // Copies the int, not the reference to value.
        name_.setInt(value.getInt());
    }

    public SubsystemStatus()
    {
    }

    public SubsystemName getName()
    {
        return name_;
    }

    public SubsystemState getState()
    {
        return state_;
    }

    public Date getDateOfStateChange()
    {
        return dateOfStateChange_;
    }

    public void setName(SubsystemName value)
    {
        name_.setInt(value.getInt());
    }

    public void setState(SubsystemState value)
    {
        state_.setInt(value.getInt());
    }

    public void setDateOfStateChange(Date value)
    {
        dateOfStateChange_ = value;
    }

    /**
     * Needs setDateOfStateChange to have been called first, because the date starts null.
     */
    public String toString(String subclassName)
    {
        String text = name_.getString()+" "
                + state_.getString()+" "
                + dateOfStateChange_.toString();
                
        return text;
    }
}

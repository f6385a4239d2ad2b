/*
 * Holds one line's before-and-after state as a position and a name on each side, with a null-safe
 * field-by-field comparison; EditMap creates and updates these as lines are moved, renamed, added
 * and deleted.
 */
package com.ibm.sdwb.bps.client.ens;

import java.io.Serializable;

////////////////////////////////////////////////////////////////////////
//Edit
//
//This class represents an edit operation done to a line of a group,
//either renaming (substitution), deletion, or insertion.
////////////////////////////////////////////////////////////////////////
public class Edit implements Serializable
{
    /**
     * A position of -1 means the line is absent on that side, which EditMap sets for added and
     * deleted lines.
     */
    private int oldPosition_;
    private int newPosition_;
    private String oldName_;
    private String newName_;


    public Edit(int oldPos,String oldName,int newPos,String newName)
    {
        oldPosition_ = oldPos;
        newPosition_ = newPos;
        oldName_     = oldName;
        newName_     = newName;
    }


    public int getOldPosition()
    {
        return oldPosition_;
    }


    public int getNewPosition()
    {
        return newPosition_;
    }


    public String getOldName()
    {
        return oldName_;
    }


    public String getNewName()
    {
        return newName_;
    }


    public void setOldPosition(int position)
    {
        oldPosition_ = position;
    }


    public void setNewPosition(int position)
    {
        newPosition_ = position;
    }


    public void setOldName(String name)
    {
        oldName_ = name;
    }


    public void setNewName(String name)
    {
        newName_ = name;
    }


    /**
     * Overloads rather than overrides Object.equals, so it applies only when the argument's static
     * type is Edit; Vector lookups such as removeElement still compare by identity.
     */
    public boolean equals(Edit e2)
    {
        return (e2 != null) &&
            (oldPosition_ == e2.getOldPosition()) &&
            (newPosition_ == e2.getNewPosition()) &&
            stringsequal(oldName_, e2.getOldName()) &&
            stringsequal(newName_, e2.getNewName());
    }


    /**
     * Two nulls count as equal through ==, while one null against a string is unequal.
     */
    private boolean stringsequal(String s0, String s1)
    {
        // careful with nulls here
        return (s0 == s1) || (s0!=null && s1!=null && s0.equals(s1));
    }

}

package com.ibm.sdwb.bps.client.ens;

import java.util.Vector;

////////////////////////////////////////////////////////////////////////
//EditMap
//
//This class represents a group of Edits for a group of lines
//(that is, it forms a contiguous description how a set of lines was edited).
//
//Positions are indexed from 0; a position of -1 marks a line
//that does not exist on that side (added or deleted).
////////////////////////////////////////////////////////////////////////
public class EditMap extends Vector
{
    /**
     * The map starts as identity: line i keeps position i and its name. Elements of v must be
     * Strings.
     */
    public EditMap (Vector v)
    {
        synchronized (v)
        {
            for (int i = 0; i < v.size(); i++)
            {
                String vi = (String)v.elementAt(i);
                addElement(new Edit(i,vi,i,vi));
            }
        }
    }


    /**
     * The edit is found before displace renumbers it. Example: move(3,1) shifts lines 1..3 to
     * 2..4, then the moved edit is set to 1. formerPos must hold a line, or a NullPointerException
     * follows the shift.
     */
    public synchronized void move(int formerPos,int newPos)
    {
        Edit e = findNew(formerPos);
        displace(formerPos,newPos,formerPos > newPos);
        e.setNewPosition(newPos);
    }


    public synchronized void rename(int pos,String newName)
    {
        Edit e = findNew(pos);
        e.setNewName(newName);
    }


    public synchronized void add(int pos,String name)
    {
        // Every line at pos or later moves up by one. size() counts all edits, so it bounds the
        // highest position. Example: a,b,c with add(1,"x") gives a,x,b,c.
        displace(pos,size(),true);
        addElement(new Edit(-1,null,pos,name));
    }


    public synchronized void delete(int pos)
    {
        Edit e = findNew(pos);
        displace(pos,size(),false);
        e.setNewPosition(-1);
        e.setNewName(null);
        // An added line that is deleted again leaves no trace. Deleted original lines stay as del
        // entries.
        if (e.getOldPosition() == -1) removeElement(e);
    }


    /**
     * findNew(-1) returns the first deleted edit, and findOld(-1) returns the first added one.
     */
    public synchronized Edit findNew(int pos)
    {
        for (int i = 0; i < size(); i++)
        {
            Edit mi = (Edit)elementAt(i);
            int p   = mi.getNewPosition();
            if (p == pos) return mi;
        }
        return null;
    }


    public synchronized Edit findNew(String name)
    {
        for (int i = 0; i < size(); i++)
        {
            Edit mi = (Edit)elementAt(i);
            String n= mi.getNewName();
            // deleted lines have no new name
            if (n != null && n.equals(name)) return mi;
        }
        return null;
    }


    public synchronized Edit findOld(int pos)
    {
        for (int i = 0; i < size(); i++)
        {
            Edit mi = (Edit)elementAt(i);
            int p   = mi.getOldPosition();
            if (p == pos) return mi;
        }
        return null;
    }


    public synchronized Edit findOld(String name)
    {
        for (int i = 0; i < size(); i++)
        {
            Edit mi = (Edit)elementAt(i);
            String n= mi.getOldName();
            // added lines have no old name
            if (n != null && n.equals(name)) return mi;
        }
        return null;
    }


    //used by apply() to size the target vector
    public int getNewMaxPosition()
    {
        int newMax = -1;
        for (int i = 0; i < size(); i++)
        {
            Edit mi = (Edit)elementAt(i);
            int mip = mi.getNewPosition();
            if (mip > newMax) newMax = mip;
        }

        return newMax;
    }


    //equals(), sanityCheck() and toLongString() are mainly for debugging;
    //for instance, to see if there's a change, or to dump the map.

    public boolean equals(EditMap m2)
    {
        // Edits are compared element by element, so the same edits in another order are unequal.
        if ((m2 == null) || (m2.size() != size())) return false;
        for (int i = 0; i < size(); i++)
        {
            Edit e1 = (Edit)elementAt(i);
            Edit e2 = (Edit)m2.elementAt(i);
            if (!e1.equals(e2)) return false;
        }
        return true;
    }


    /**
     * Both bounds are inclusive. Deleted lines at -1 are untouched as long as the bounds are
     * non-negative.
     */
    private synchronized void displace(int from,int to,boolean up)
    {
        int displacement = up ? 1 : -1;
        int loPos,hiPos;
        if (from < to) {loPos = from; hiPos = to;}
        else           {loPos = to; hiPos = from;}

        for (int i = 0; i < size(); i++)
        {
            Edit mi = (Edit)elementAt(i);
            int p = mi.getNewPosition();
            if ((p >= loPos) && (p <= hiPos))
                mi.setNewPosition(p+displacement);
        }
    }


    private synchronized void sanityCheck()
    {
        int max_pos = getNewMaxPosition();
        int max_ed = size();
        for (int pos = 0; pos < max_pos; pos++)
        {
            int count = 0;
            for (int ed = 0; ed < max_ed; ed++)
            {
                Edit mi = (Edit)elementAt(ed);
                if (mi.getNewPosition() == pos) count++;
            }
            if (count != 1)
                System.out.println("Position "+pos+" set by "+count+" edits!");
        }
    }


    private synchronized String toLongString()
    {
        StringBuffer s =  new StringBuffer("EditMap[\n");
        for (int i = 0; i < size(); i++)
        {
            Edit mi = (Edit)elementAt(i);
            if      (mi.getOldPosition() == -1)
                s.append(" add "+mi.getNewPosition()+":"+mi.getNewName()+"\n");
            else if (mi.getNewPosition() == -1)
                s.append(" del "+mi.getOldPosition()+":"+mi.getOldName()+"\n");
            else
                s.append(" sub "+mi.getOldPosition()+":"+mi.getOldName()+
                         " --> "+mi.getNewPosition()+":"+mi.getNewName()+"\n");
        }
        s.append("]\n");
        return s.toString();
    }


    //Rearranges v to the new layout: v is resized to the new size,
    //kept lines get either their new name or their old value, and
    //added lines get either their new name or newMarker.
    public void apply (Vector v, boolean takeNewValues, Object newMarker)
    {
        int oldsize = v.size();
        // Old values are copied first because v is overwritten in place. Swapping lines 0 and 1
        // would otherwise read a slot that was already written.
        Vector oldV = new Vector(oldsize);
        for (int i = 0; i < oldsize; i++) oldV.addElement(v.elementAt(i));
        int newsize = getNewMaxPosition() + 1;
        // Resize to the new layout: growing pads with null, and shrinking drops slots from the
        // end. Deleted lines write nothing.
        for (int i = oldsize; i < newsize; i++) v.addElement(null);
        for (int i = oldsize; i > newsize; i--) v.removeElementAt(i-1);
        int msize = size();
        for (int i = 0; i < msize; i++)
        {
            Edit mi = (Edit)elementAt(i);
            int oldPos = mi.getOldPosition();
            int newPos = mi.getNewPosition();
            //substitute
            if ((oldPos != -1) && (newPos != -1))
            {
                // With takeNewValues false only positions change, and renames are not applied.
                v.setElementAt(takeNewValues ? mi.getNewName() : oldV.elementAt(oldPos),newPos);
            }
            //add
            if ((oldPos == -1) && (newPos != -1))
            {
                v.setElementAt(takeNewValues ? mi.getNewName() : newMarker,newPos);
            }
        }
    }
}

package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * This is a utility class used by SubjectEventsList to store
 * the source and type of an event.
 * <p>
 *********************************************************************************************
 *                               Minimal SourceTypePair Example
 *                                 SourceTypePair stp = new SourceTypePair();
 *                                 stp.setSource(anObject);
 *                                 stp.setType(type);
 *                                 SourceTypePair stp2 = new SourceTypePair(source, type);
 *                                 System.out.println("STP is "+stp.toString());
 *********************************************************************************************
 * @see SubjectEventsList
 */
public class SourceTypePair implements Serializable
{
    //  The versions of the SourceTypePair code
    static final long serialVersionUID = 1L;
    /**
     * Written with each object as objectVersion, so readObject can tell which layout it is
     * reading.
     */
    static final int currentVersion = 1;
    //  The version of this SourceTypePair object
    int objectVersion = currentVersion;
    
    /**
     * equals compares this by reference, and toString casts it to Phase.
     */
    private Object source;
    private int type;  
    // definition intentionally left blank
    public SourceTypePair()
    {
    
    } 

    /**
     * This constructs a SourceTypePair with the input source and type.
     * @param s This is the source object
     * @param t This is the type of the source object
     */
    public SourceTypePair(Object s,int t)
    {
        source = s;
        type = t;
    } 
    /**
     ************************************************************************************
                               Minimal Equals Example
                 SourceTypePair source = new SourceTypePair(anObject,type);
                 SourceTypePair target = new SourceTypePair(anotherObject,type);
                  if (!source.equals(target))
                    System.out.println(source.getSource());
     ************************************************************************************
     * This compares input SourceTypePair with this and returns true
     * if the source and type are the same.
     * @param p   The SourceTypePair to compare with this
     * @return true if SourceTypePairs are the same, false otherwise.
     */
    public boolean equals(SourceTypePair p)
    {
        if (p == null)
            return false;
        // The source must be the very same object, not merely an equal one. This overload does not
        // replace Object.equals, so hash tables and Vector.contains do not use it.
        return (p.getSource() == source) && (p.getType() == type);
    }
    /**
     * This returns the source in the SourceTypePair
     * @return      The source embedded in the SourceTypePair
     */
    public Object getSource() 
    {
        return source;
    }
    /**
     * This returns the type in the SourceTypePair
     * @return      The type embedded in the SourceTypePair
     */
    public int getType()
    {
        return type;
    } 
    /**
     * This sets the source in the SourceTypePair
     * @param s     The source to be embedded in the SourceTypePair
     */
    public void setSource(Object s)
    {
        source = s;
    } 
    /**
     * This sets the type in the SourceTypePair
     * @param t      The type to be embedded in the SourceTypePair
     */
    public void setType(int t)
    {
        type = t;
    } 
    private synchronized void readObject(ObjectInputStream ois)
    throws ClassNotFoundException, IOException
    {
        // This method is used to deserialize this object.
        ois.defaultReadObject();
        // Version 1 is the current layout. Any other stored version is reset to currentVersion
        // after the default fields are read.
        switch (objectVersion)
        {
            case 1:
                break;
            default:
                // Upgrade missing members to their default value.
                objectVersion = currentVersion;
        }
    } 
    /**
         *             Minimal Value of the SourceTypePair Example
         *        SourceTypePair stp = new SourceTypePair(anObject,type);
         *        System.out.println
         *            ("SourceTypePair is " + stp.toString());
         * @return      A String representation of the SourceTypePair.
         */
    public String toString()
    {
        // The source must be a Phase. Any other source, or null, makes this throw.
        return "("+((Phase)getSource()).getName()+":"+getType()+")";
    } 
}

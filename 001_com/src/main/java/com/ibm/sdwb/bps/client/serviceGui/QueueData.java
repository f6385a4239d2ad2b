/*
 * Adds a displayed-call count, a PSAR flag and lists of monitors and owners to the queue fields
 * inherited from QueueView. The copy constructor copies the inherited fields and these new ones
 * directly into the new object.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;

import java.io.Serializable;

/**
 * QueueData represents queue data for the Service GUI. This class extends
 * the QueueView class with extra fields for Service additional
 * queueinfo.
 */

public class QueueData
    extends QueueView
    implements Serializable
{
    protected int numDispCalls_;
    protected boolean psarEnabled_;
    protected Array monitors_;
    protected Array owners_;

    /**
     * Starts with empty lists rather than null, so callers can add to them at once.
     */
    public QueueData()
    {
        super();
        numDispCalls_ = 0;
        psarEnabled_ = false;
        monitors_ = new Array();
        owners_ = new Array();
    }

    public QueueData(QueueData aData)
    {
        super();
        // Writes the inherited fields directly instead of using setters.
        country_=aData.getCountry();
        center_=aData.getCenter();
        name_=aData.getName();
        numCalls_=aData.getNumCalls();
        numAlarmedCalls_=aData.getNumAlarmedCalls();
        numDispCalls_=aData.getNumDispCalls();
        psarEnabled_=aData.getPsarEnabled();
        // The getters return the fields themselves, so the copy and aData share the same monitor
        // and owner Array objects, and a change to one list shows in both.
        monitors_=aData.getMonitorList();
        owners_=aData.getOwnerList();
    }

    public int getNumDispCalls()
    {
        return numDispCalls_;
    }

    public void setNumDispCalls(int numDispCalls)
    {
        numDispCalls_ = numDispCalls;
    }

    public boolean getPsarEnabled()
    {
        return psarEnabled_;
    }

    public void setPsarEnabled(boolean psarEnabled)
    {
        psarEnabled_ = psarEnabled;
    }

    public Array getMonitorList()
    {
        return monitors_;
    }

    public void setMonitorList(Array list)
    {
        monitors_ = list;
    }

    public Array getOwnerList()
    {
        return owners_;
    }

    public void setOwnerList(Array owners)
    {
        owners_ = owners;
    }

    /**
     * Prints the added values on separate tab-indented lines without labels, after the QueueView
     * text.
     */
    public String toString()
    {
        // override the toString() method
        return (new StringBuffer()
            .append("  QueueData { \n\t  ")
            .append(super.toString())
            .append("\n")
            .append("\t  ")
            .append(numDispCalls_)
            .append("\n")
            .append("\t  ")
            .append(psarEnabled_)
            .append("\n")
            .append("\t  ")
            .append(monitors_)
            .append(" \n")
            .append("\t  ")
            .append(owners_)
            .append(" \n")
            .append("  }")).toString();
    }



    public static void main(String[] args)
    {
    }
}

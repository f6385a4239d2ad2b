/*
 * Serializable holder for one call's descriptive strings, a one-character type and the PmrView it
 * carries, passed between client and server as a plain bean. Identity rests on three fields:
 * equals compares center, queue name and PPG, and getHashKey joins the same three. The static
 * chars give type codes for primary, secondary, backup and lost calls.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class CallView implements Serializable
{
    private String center_;
    private String ppg_;
    private String comments_;
    private String contactName_;
    private String qname_;
    private char type_;
    private String status_;
    private PmrView pmrView_;

    public static char CALL_PRIMARY = 'p';
    public static char CALL_SECONDARY_1 = '1';
    public static char CALL_SECONDARY_2 = '2';
    public static char CALL_SECONDARY_3 = '3';
    public static char CALL_BACKUP = 'b';
    public static char CALL_LOST = 'l';
    String nl = "\n";

    public CallView()
    {
    } // end of CallView constructor

    /**
     * Argument order is center, PPG, comments, contact name, queue name, type, status, PMR.
     * Callers must keep this order, because adjacent String arguments are not told apart by type.
     */
    public CallView( String center, String ppg, String comments, String contactName, String qname, char type, String status, PmrView pmr )
    {
        contactName_ = contactName;
        comments_ = comments;
        status_ = status;
        center_ = center;
        ppg_ = ppg;
        qname_ = qname;
        type_ = type;
        pmrView_ = pmr;
    } // end of CallView constructor

    public String getContactName()
    {
        return contactName_;
    }

    public void setContactName( String contactname )
    {
        contactName_ = contactname;
    }

    public String getComments()
    {
        return comments_;
    }

    public void setComments( String comments )
    {
        comments_ = comments;
    }

    public String getStatus()
    {
        return status_;
    }

    public void setStatus( String status )
    {
        status_ = status;
    }

    public String getCenter()
    {
        return center_;
    }

    public void setCenter( String center )
    {
        center_ = center;
    }

    public String getPpg()
    {
        return ppg_;
    }

    public void setPpg( String ppg )
    {
        ppg_ = ppg;
    }

    public String getQueueName()
    {
        return qname_;
    }

    public void setQueueName( String qname )
    {
        qname_ = qname;
    }

    public char getType()
    {
        return type_;
    }

    public void setType( char type )
    {
        type_ = type;
    }

    public PmrView getPmrView()
    {
        return pmrView_;
    }

    public void setPmrView( PmrView pmr )
    {
        pmrView_ = pmr;
    }

    public String toString()
    {
        // Prints one field per line in the order contact, status, comments, center, PPG, queue,
        // type, PMR, which is not the constructor's order.
        return "  CallVew { " + nl + "\t  " + contactName_ + nl + "\t  " + status_ + nl + "\t  " + comments_ + nl + "\t  " + center_ + nl + "\t  " + ppg_ + nl + "\t  " + qname_ + nl + "\t  " + type_ + nl + "\t  " + pmrView_ + "  }";
    }

    /**
     * This object's center, queue name and PPG must be set, because each is dereferenced. A null
     * argument gives false through instanceof.
     */
    public boolean equals( Object obj )
    {
        // Checks if two call views are equal,
        // currently they are determined equal
        // by their Center, QueueName, and PPG.
        return (obj instanceof CallView) && center_.equals( ( (CallView) obj ).getCenter() ) && qname_.equals( ( (CallView) obj ).getQueueName() ) && ppg_.equals( ( (CallView) obj ).getPpg() );
    }

    public String getHashKey()
    {
        // Example: center "A1", queue "Q" and PPG "P9" give "A1QP9", since the parts are joined
        // with no separator.
        return center_ + qname_ + ppg_;
    }

    public static void main( String[] args )
    {
        // Arguments fill fields by position, so "pmr" becomes the center and "ppg" becomes the
        // queue name.
        CallView callView = new CallView( "pmr", "br", "cty", "cnt", "ppg", 's', "status", new PmrView() );
        System.out.println( callView );
    }
}

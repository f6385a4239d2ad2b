/*
 * Holds an APAR's descriptive fields together with a list of pending transactions. The no-argument
 * constructor fills the strings with empty values, sets severity 4 and creates an empty
 * transaction list. The copy constructor and clone both go through copy(), which gives the copy
 * its own transaction Array object. Equality and hashing use only the name. toString writes one
 * labelled field per line.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.persistence.TransactionPending;

import java.io.Serializable;

public class AparView implements Cloneable, Serializable
{

    static final String nl = "\n";

    protected String name_;
    protected String defectName_;
    protected String defectOwner_;
    protected String defectOriginator_;
    protected int severity_;
    protected String abstract_;
    protected String state_;
    /**
     * Holds TransactionPending objects; toString casts each element to that type.
     */
    protected Array transactionPending_;
    protected String familyName_;
    protected String retCompName_;
    protected String retRelName_;
    protected String reviewer_;
    protected String bpsUserID_;

    public AparView()
    {
        name_ = "";
        defectName_ = "";
        defectOwner_ = "";
        defectOriginator_ = "";
        severity_ = 4;
        abstract_ = "";
        state_ = "";
        transactionPending_ = new Array();
        familyName_ = "";
        retCompName_ = "";
        retRelName_ = "";
        reviewer_ = "";
        bpsUserID_ = "";
    }

    /**
     * orig and its transaction list must be non-null, or copy throws a NullPointerException.
     */
    public AparView(AparView orig)
    {
        copy(orig);
    }

    public void copy(AparView orig)
    {
        name_ = orig.name_;
        defectName_ = orig.defectName_;
        defectOwner_ = orig.defectOwner_;
        defectOriginator_ = orig.defectOriginator_;
        state_ = orig.state_;
        // The list is cloned rather than shared, so addTransactionPendingToList on the copy does
        // not add to orig's Array.
        transactionPending_ = (Array) orig.transactionPending_.clone();
        abstract_ = orig.abstract_;
        severity_ = orig.severity_;
        familyName_ = orig.familyName_;
        retCompName_ = orig.retCompName_;
        retRelName_ = orig.retRelName_;
        reviewer_ = orig.reviewer_;
        bpsUserID_ = orig.bpsUserID_;
    }

    /**
     * Builds the copy with the copy constructor instead of super.clone(), so the transaction list
     * is cloned as well.
     */
    public Object clone()
    {
        return new AparView(this);
    }

    public String toString()
    {
        StringBuffer s = new StringBuffer();

        s.append(new StringBuffer().append("Name: ").append(name_).append(nl)
            .toString());
        s.append(new StringBuffer().append("DefectName: ").append(
            defectName_).append(nl).toString());
        s.append(new StringBuffer().append("FamilyName: ").append(
            familyName_).append(nl).toString());
        s.append(new StringBuffer().append("DefectOwner: ").append(
            defectOwner_).append(nl).toString());
        s.append(new StringBuffer().append("DefectOriginator: ").append(
            defectOriginator_).append(nl).toString());
        s.append(
            new StringBuffer().append("Abstract: ").append(abstract_).append(
                nl).toString());
        s.append(
            new StringBuffer().append("State: ").append(state_).append(nl)
                .toString());
        // All pending transactions go on this single line, each followed by a space.
        s.append("TransactionPending : ");

        ArrayIterator iter = transactionPending_.begin();

        while (iter.hasMoreElements())
        {
            s.append(new StringBuffer().append(
                ((TransactionPending) iter.nextElement()).getString()).append(
                " ").toString());
        }

        s.append(nl);
        s.append(new StringBuffer().append("Severity : ").append(severity_)
            .append(nl).toString());
        s.append(new StringBuffer().append("RetComp: ").append(
            retCompName_).append(nl).toString());
        s.append(new StringBuffer().append("RetRel: ").append(retRelName_)
            .append(nl).toString());
        s.append(
            new StringBuffer().append("Reviewer: ").append(reviewer_).append(
                nl).toString());
        s.append(new StringBuffer()
            .append("BpsUserID: ").append(bpsUserID_).append(nl).toString());

        return s.toString();
    }
    /**
     * Two views with the same name are equal whatever their other fields hold. name_ must not be
     * null; both constructors ensure that, but setName(null) breaks it.
     */
    public boolean equals(Object obj)
    {
        return (obj instanceof AparView
            && name_.equals(((AparView) obj).getName()));
    }

    /**
     * Uses only the name, matching equals, so views can serve as hash keys.
     */
    public int hashCode()
    {
        return name_.hashCode();
    }

    public String getName()
    {
        return name_;
    }

    public String getDefectName()
    {
        return defectName_;
    }

    public String getDefectOwner()
    {
        return defectOwner_;
    }

    public String getDefectOriginator()
    {
        return defectOriginator_;
    }

    public int getSeverity()
    {
        return severity_;
    }

    public String getAbstract()
    {
        return abstract_;
    }

    public String getState()
    {
        return state_;
    }

    /**
     * Returns the field itself, so changes made through it change this view.
     */
    public Array getTransactionPending()
    {
        return transactionPending_;
    }

    public String getFamilyName()
    {
        return familyName_;
    }

    public String getRetCompName()
    {
        return retCompName_;
    }

    public String getRetRelName()
    {
        return retRelName_;
    }

    public String getReviewer()
    {
        return reviewer_;
    }

    public String getBpsUserID()
    {
        return bpsUserID_;
    }

    public void setName(String name)
    {
        name_ = name;
    }

    public void setDefectName(String defectName)
    {
        defectName_ = defectName;
    }

    public void setDefectOwner(String owner)
    {
        defectOwner_ = owner;
    }

    public void setDefectOriginator(String originator)
    {
        defectOriginator_ = originator;
    }

    public void setSeverity(int severity)
    {
        severity_ = severity;
    }

    public void setAbstract(String abstractText)
    {
        abstract_ = abstractText;
    }

    public void setState(String state)
    {
        state_ = state;
    }

    /**
     * Stores the reference as given. A null here makes addTransactionPendingToList, toString and
     * copy throw.
     */
    public void setTransactionPending(Array tp)
    {
        transactionPending_ = tp;
    }

    public void addTransactionPendingToList(TransactionPending tp)
    {
        transactionPending_.add(tp);
    }

    public void setFamilyName(String name)
    {
        familyName_ = name;
    }

    public void setRetCompName(String name)
    {
        retCompName_ = name;
    }

    public void setRetRelName(String name)
    {
        retRelName_ = name;
    }

    public void setReviewer(String name)
    {
        reviewer_ = name;
    }

    public void setBpsUserID(String bpsUserID)
    {
        bpsUserID_ = bpsUserID;
    }
}

/*
 * Serializable, cloneable settings record for one component, holding naming and library strings,
 * submitter contact details, review options and APAR closing criteria. The no-argument constructor
 * sets every String to "" and builds fresh reviewer-type and closing-criteria objects, so a new
 * instance holds no nulls. copy, the copy constructor and clone all go through the same
 * field-by-field copy. isCs390ClosingCriteriaEnabled derives a flag from the stored criteria.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.persistence.AparClosingCriteria;
import com.ibm.sdwb.bps.persistence.DfltReviewerType;

import java.io.Serializable;

public class ComponentData implements Cloneable, Serializable
{
    private String name_;
    private String refName_;
    private String retainLibrary_;
    private String countryCode_;
    private String submitter_;
    private String phoneNumber_;
    private boolean reviewEnabled_;
    private DfltReviewerType dfltReviewerType_;
    private String reviewer_;
    private AparClosingCriteria aparClosingCriteria_;
    private String changeTeam_;
    private boolean reviewerModifiable_;
    private boolean isPDTProcessingEnabled_;

    public ComponentData()
    {
        name_ = "";
        refName_ = "";
        retainLibrary_ = "";
        countryCode_ = "";
        submitter_ = "";
        phoneNumber_ = "";
        reviewEnabled_ = false;
        dfltReviewerType_ = new DfltReviewerType();
        reviewer_ = "";
        aparClosingCriteria_ = new AparClosingCriteria();
        changeTeam_ = "";
        reviewerModifiable_ = false;
        isPDTProcessingEnabled_ = false;
    }

    /**
     * Delegates to copy, so the fields start at Java defaults instead of the no-argument values
     * and are then overwritten.
     */
    public ComponentData( ComponentData orig )
    {
        copy( orig );
    }

    /**
     * Strings and booleans are shared or copied by value. The reviewer type and closing criteria
     * are cloned, so later edits to either object do not reach the other's instances. right and
     * both of its cloned members must be non-null, or a NullPointerException is thrown.
     */
    public void copy( ComponentData right )
    {
        name_ = right.name_;
        refName_ = right.refName_;
        retainLibrary_ = right.retainLibrary_;
        countryCode_ = right.countryCode_;
        submitter_ = right.submitter_;
        phoneNumber_ = right.phoneNumber_;
        reviewEnabled_ = right.reviewEnabled_;
        dfltReviewerType_ = (DfltReviewerType) right.dfltReviewerType_.clone();
        aparClosingCriteria_ = (AparClosingCriteria) right.aparClosingCriteria_.clone();
        reviewer_ = right.reviewer_;
        changeTeam_ = right.changeTeam_;
        reviewerModifiable_ = right.reviewerModifiable_;
        isPDTProcessingEnabled_ = right.isPDTProcessingEnabled_;
    }

    /**
     * Returns a new instance built by the copy constructor instead of Object.clone, so the
     * reviewer type and closing criteria are cloned here too.
     */
    public Object clone()
    {
        return new ComponentData( this );
    }

    public String toString()
    {
        return "ComponentData[" + name_ + "]";
    }

    public String getName()
    {
        return name_;
    }

    public String getRefName()
    {
        return refName_;
    }

    public String getRetainLibrary()
    {
        return retainLibrary_;
    }

    public String getSubmitter()
    {
        return submitter_;
    }

    public String getCountryCode()
    {
        return countryCode_;
    }

    public String getPhoneNumber()
    {
        return phoneNumber_;
    }

    public boolean isReviewEnabled()
    {
        return reviewEnabled_;
    }

    public DfltReviewerType getDfltReviewerType()
    {
        return dfltReviewerType_;
    }

    public String getReviewer()
    {
        return reviewer_;
    }

    public AparClosingCriteria getAparClosingCriteria()
    {
        return aparClosingCriteria_;
    }

    public String getChangeTeam()
    {
        return changeTeam_;
    }

    public boolean isReviewerModifiable()
    {
        return reviewerModifiable_;
    }

    public boolean isPDTProcessingEnabled()
    {
        return isPDTProcessingEnabled_;
    }

    public void setName( String name )
    {
        name_ = name;
    }

    public void setRefName( String refName )
    {
        refName_ = refName;
    }

    public void setRetainLibrary( String retainLibrary )
    {
        retainLibrary_ = retainLibrary;
    }

    public void setSubmitter( String submitter )
    {
        submitter_ = submitter;
    }

    public void setPhoneNumber( String phoneNumber )
    {
        phoneNumber_ = phoneNumber;
    }

    public void setCountryCode( String countryCode )
    {
        countryCode_ = countryCode;
    }

    public void setReviewEnabled( boolean review )
    {
        reviewEnabled_ = review;
    }

    /**
     * Accepts null, which later makes copy and clone throw when they clone this field.
     */
    public void setDfltReviewerType( DfltReviewerType drt )
    {
        dfltReviewerType_ = drt;
    }

    public void setReviewer( String reviewer )
    {
        reviewer_ = reviewer;
    }

    /**
     * A null here is handled by isCs390ClosingCriteriaEnabled, which returns false, but makes copy
     * throw.
     */
    public void setAparClosingCriteria( AparClosingCriteria acc )
    {
        aparClosingCriteria_ = acc;
    }

    public void setChangeTeam( String ct )
    {
        changeTeam_ = ct;
    }

    public void setReviewerModifiable( boolean modifiable )
    {
        reviewerModifiable_ = modifiable;
    }

    public void setPDTProcessingEnabled( boolean enable )
    {
        isPDTProcessingEnabled_ = enable;
    }

    /**
     * Returns true only when the criteria's string matches the string form of
     * ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES. A null criteria object or a null string
     * gives false instead of throwing.
     */
    public boolean isCs390ClosingCriteriaEnabled()
    {
        if ( getAparClosingCriteria() == null )
        {
            return false;
        }
        if ( aparClosingCriteria_.getString() == null )
        {
            return false;
        }

        // The stored value is the receiver of equals, so the null check above is what keeps this
        // call from throwing.
        if ( aparClosingCriteria_.getString().equals( AparClosingCriteria.getString( AparClosingCriteria.ALL_TRACKS_FOR_APAR_INTEGRATED_FOR_ALL_RELEASES ) ) )
        {
            return true;
        }

        return false;
    }

}

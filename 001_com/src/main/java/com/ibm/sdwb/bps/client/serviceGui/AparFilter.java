/*
 * Decides which APAR views a service GUI filter lets through, using a filter type stored through
 * the Filter superclass's setInt and getInt. accepts first checks that the object is an AparView
 * and derives review and failure flags from its pending transactions. For the OWN, WORK_ON, REVIEW
 * and FAILED types it then applies a fixed rule; for NONE it runs acceptInDetails over the
 * criteria sets and flags. The criteria live in JGL HashSets that the setters replace and the add
 * methods fill, and an empty set places no limit. The type names are registered with EnumBase
 * once, when the class loads, so toString can print them.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.util.EnumBase;

/**
 * This class defines what the fields of the filter are, and provides a method
 * for determining which APARs are accepted by this Filter.
 */	    

public class AparFilter extends Filter
{
    /**
     * Filter type codes passed to setInt. NO_DEFAULT is what every constructor sets, and accepts
     * has no case for it, so a new filter rejects every view until its type is changed.
     */
    public static final int NO_DEFAULT = -1;
    public static final int NONE = 0;
    public static final int OWN = 1;
    public static final int WORK_ON = 2;
    public static final int REVIEW = 3;
    public static final int FAILED = 4;
    
    /**
     * Key under which the type names are registered with EnumBase and under which toString looks
     * them up again.
     */
    private static final String name_ = "AparFilter";
    
    /**
     * Runs once, when the class loads, so each type code already has its display name before any
     * toString call.
     */
    static
    {
        EnumBase.addValuePair(NO_DEFAULT, "default_not_set", name_);
        EnumBase.addValuePair(NONE, "none", name_);
        EnumBase.addValuePair(OWN, "own", name_);
        EnumBase.addValuePair(WORK_ON, "work_on", name_);
        EnumBase.addValuePair(REVIEW, "reviewable", name_);
        EnumBase.addValuePair(FAILED, "failed", name_);
    }
	    
    private String bpsUserID_;
    private HashSet states_;
    private HashSet names_;
    private HashSet defectNames_;
    private HashSet owners_;
    private HashSet originators_;
    private HashSet reviewers_;
    private HashSet retComps_;
    private HashSet transactions_;
    private HashSet severities_;
    /**
     * Starts as an empty string because no constructor sets it; a blank value means no family
     * restriction.
     */
    private String familyName_ = "";
    /**
     * When true, acceptInDetails can require a match by family name, defect name or originator;
     * when false, an APAR with a non-blank defect name is rejected.
     */
    private boolean defectedApars_;
    /**
     * When true, only APARs with a review pending pass the detailed checks; when false, those
     * APARs are excluded.
     */
    private boolean readyForReview_;
    /**
     * When true, only failed APARs pass the detailed checks; when false, failed APARs are
     * excluded.
     */
    private boolean showFailedApars_;
    
	    /**
         * Constructor
	     */
	    public AparFilter() 
	    {
	        this(new HashSet(), new HashSet(), new HashSet(), new HashSet(), new HashSet(), 
	                new HashSet(), new HashSet(), new HashSet(), new HashSet(), "");
	     }
	     
	    /**
         * Constructor - takes param of user id;
	     */
	    public AparFilter(String bpsUserID) 
	    {
	        this(new HashSet(), new HashSet(), new HashSet(), new HashSet(), new HashSet(), 
	                new HashSet(), new HashSet(), new HashSet(), new HashSet(), bpsUserID);
	     }
	     
	     /**
	      * Constructor
	      */
	    public AparFilter(
	            HashSet states, HashSet names, HashSet defectNames, HashSet owners,
	            HashSet originators, HashSet reviewers, HashSet retComps, HashSet transactions,
	            HashSet severities, String bpsUserID)
	    {
	        // The sets are kept by reference and not copied, so later changes by the caller, and
	        // clear(), act on the same objects.
	        states_ = states;
	        names_ = names;
	        defectNames_ = defectNames;
	        owners_ = owners;
	        originators_ = originators;
	        reviewers_ = reviewers;
	        retComps_ = retComps;
	        transactions_ = transactions;
	        severities_ = severities;
	        defectedApars_ = false;
	        bpsUserID_ = bpsUserID;
	        readyForReview_ = false;
	        showFailedApars_ = false;
	        setInt(NO_DEFAULT);
	    }

	    /**
         * toString Method
	     */
	    public String toString()
	    {
	        String st = "";
	        // NO_DEFAULT has a registered name, but toString prints "null" for it instead of
	        // looking it up.
	        if(getInt() != NO_DEFAULT)
	        {
	            st = st + EnumBase.getString(getInt(), name_);
	        }
	        else
	        {
	            st = st + "null";
	        }
	        return "Filter Type[" + st + "]\n" + 
	                " States[" + getStringfromHashset(states_) + "]\n" +
	                " names[" + getStringfromHashset(names_)+ "]\n" + 
	                " Defect Names[" + getStringfromHashset(defectNames_)+ "]\n" + 
	                " Originators[" + getStringfromHashset(originators_)+ "]\n" + 
	                " Reviewers[" + getStringfromHashset(reviewers_)+ "]\n" + 
	                " Retain Components[" + getStringfromHashset(retComps_)+ "]\n" +
	                " Severities[" + getStringfromIntHashset(severities_)+ "]\n" + 
	                " Family Name[" + familyName_ + "]\n" + 
	                " Has Defects[" + defectedApars_ + "]\n" +
	                " Ready FOr Review[" + readyForReview_ + "]\n" +
	                " Show Failed Apars[" + showFailedApars_ + "]"; 
	                
	    }
	    
	    /**
	     * Joins the Integer elements as decimal text, each followed by a space, so {3, 4} gives "3
	     * 4 " in the set's iteration order. A null set gives an empty string, and any element that
	     * is not an Integer throws ClassCastException.
	     */
	    String getStringfromIntHashset(HashSet set)
	    {
	       StringBuffer st = new StringBuffer();
	       HashSetIterator iter;
	       
	       if(set != null)
	       {
	           for(iter = set.begin(); iter.hasMoreElements(); )
	           {
	               st.append(Integer.toString(((Integer)iter.nextElement()).intValue(), 10));
	               st.append(" ");
	           }
	       }
	       
	       return st.toString();
	    }
	    
	    /**
	     * Same joining as for integers, but casts each element to String; a null set yields "".
	     */
	    String getStringfromHashset(HashSet set)
	    {
	        StringBuffer st = new StringBuffer();
	        HashSetIterator iter;
	        
	        if(set != null)
	        {
	            for(iter = set.begin(); iter.hasMoreElements(); )
	            {
	                st.append((String)iter.nextElement());
	                st.append(" ");
	            }
	        }
	        
	        return st.toString();
	    }
	    	    
	    /**
	     * Overrides Filter.accepts.
	     *
	     * @param aparView AparView
	     * @return boolean
	     */
	    public boolean accepts(Object aparView)
	    {
	        boolean ret = false;
	        
	        // Any object that is not an AparView, including null, is rejected without looking at
	        // the criteria.
	        if(aparView instanceof AparView)
	        {
	            AparView view = (AparView)aparView;
	            
	            Array transPendings = view.getTransactionPending();
	            
	            // A null state counts as empty and is trimmed, so " closed " matches "closed"; the
	            // match is case-sensitive.
	            String state = view.getState() == null ? "" : view.getState().trim();
	            
	            // REVIEW_WCC and REVIEW_WOCC mark a review, FAILED_APAR a failure
	            boolean isReview = transPendings.contains(new TransactionPending(TransactionPending.REVIEW_WCC)) || 
	                      transPendings.contains(new TransactionPending(TransactionPending.REVIEW_WOCC));
	            
	            boolean isFailed = transPendings.contains(new TransactionPending(TransactionPending.FAILED_APAR));
   	            
	            // Any type without a case here, including NO_DEFAULT, leaves ret false.
	            switch(getInt())
	            {
	                case NONE :
	                    
	                    ret = acceptInDetails(view, isReview, isFailed);
                        break;
                        
	                // OWN and WORK_ON share one rule: the APAR must have neither a review nor a
	                // failure transaction pending and must not be closed.
	                case WORK_ON :
	                case OWN :
	                    
	                    if(!isReview && !isFailed && !state.equals("closed"))
	                    {
	                        ret = true;
	                    }
	                    
	                    break;
	                    
	                // Accepts APARs with a review pending, as long as they have not also failed
	                // and are not closed.
	                case REVIEW :
	                
                        if(isReview && !isFailed && !state.equals("closed"))
                        {
                            ret = true;
                        }
                        
	                    break;
	                    
	                // Accepts on the failure flag alone, whatever the state, closed included.
	                case FAILED :
	                    
                        if(isFailed)
                        {
                            ret = true;
                        }
                        
                        break;
	              
	                    
	            }
	        }
	        else
	        {
	            return false;
	        }
	       
	        return ret;
	    }
	    
	    /**
	     * Each check either rejects at once or falls through, so a view passes only if every
	     * configured check holds. For example, with showFailedApars_ false, readyForReview_ true
	     * and reviewers {"ABC"}, a view with REVIEW_WCC pending and reviewer "XYZ" passes the
	     * failure check but is rejected at the reviewer check.
	     */
	    private boolean acceptInDetails(AparView av, boolean isReview, boolean isFailed)
	    {
	        // The view's failure flag must equal showFailedApars_.
	        if(showFailedApars_)
	        {
	            if(!isFailed)
	            {
	                return false;
	            }
	        }
	        else
	        {
	            if(isFailed)
	            {
	                return false;
	            }
	        }
	        
	        if(readyForReview_)
	        {
	            if(isReview)
	            {
	                // A non-empty reviewers_ set limits review APARs to the listed reviewers; an
	                // empty set accepts any reviewer.
	                if(reviewers_.size() != 0 && reviewers_.get(av.getReviewer()) == null)
	                {
	                    return false;
	                }
	            }
	            else
	            {
	                return false;
	            }
	        }
	        else
	        {
	            // With readyForReview_ false, any APAR with a review pending is excluded.
	            if(isReview)
	            {
	                return false;
	            }
	        }
	        
	        if(defectedApars_)
	        {
	            String avFamName = av.getFamilyName();
	            String avOrigName = av.getDefectOriginator();
	            String avDefectName = av.getDefectName();
	            
	            // Only the first non-blank criterion applies: a family name takes precedence over
	            // defect names, which take precedence over originators, and the later ones are
	            // then ignored.
	            if(familyName_ != null && !familyName_.trim().equals(""))
	            {
	                if(avFamName == null || !avFamName.equals(familyName_))
	                {
	                    return false;
	                }
	            }
	            else if(defectNames_ != null && defectNames_.size() != 0)
	            {
	                if(defectNames_.get(avDefectName) == null)
	                {
	                    return false;
	                }
	            }
	            else if(originators_ != null && originators_.size() != 0)
	            {
	                if(originators_.get(avOrigName) == null)
	                {
	                    return false;
	                }
	            }
	        }
	        else //must not have defects
	        {
	            // With defectedApars_ false, a non-blank defect name is taken to mean the APAR has
	            // a defect, and it is rejected.
	            if(av.getDefectName() != null && !av.getDefectName().trim().equals(""))
	            {
	                return false;
	            }
	        }
	        
        
	        // Each remaining set restricts one attribute; a null or empty set accepts any value.
	        if(names_ != null && names_.size() != 0)
	        {
	            if(names_.get(av.getName()) == null)
	            {
	                return false;
	            }
	        }
	        
	        if(states_ != null && states_.size() != 0)
	        {
	            // Unlike accepts, this lookup uses the state exactly as returned, without
	            // trimming.
	            if(states_.get(av.getState()) == null)
	            {
	                return false;
	            }
	        }
	        
	        if(severities_ != null && severities_.size() != 0)
	        {
	            // The severity is boxed to an Integer so it matches the Integer elements stored by
	            // addSeverity.
	            if(severities_.get(new Integer(av.getSeverity())) == null)
	            {
	                return false;
	            }
	        }
	        
	        if(retComps_ != null && retComps_.size() != 0)
	        {
	            if(retComps_.get(av.getRetCompName()) == null)
	            {
	                return false;
	            }
	        }
	        
	        return true;
	    }
	    
	    public HashSet getStates()
	    {
	        return states_;
	    }
	    
	    public HashSet getNames()
	    {
	        return names_;
	    }
	    
	    public HashSet getDefectNames()
	    {
	        return defectNames_;
	        
	    }
	    
	    public HashSet getOwners()
	    {
	        return owners_;
	    }
	    
	    public HashSet getOriginators()
	    {
	        return originators_;
	    }
	    
	    public HashSet getReviewers()
	    {
	        return reviewers_;
	    }
	    
	    public HashSet getRetComps()
	    {
	        return retComps_;
	    }
	    
	    public HashSet getTransactions()
	    {
	        return transactions_;
	    }
	    
	    public HashSet getSeverities()
	    {
	        return severities_;
	    }
	    
	    public String getFamilyName()
	    {
	        return familyName_;
	    }
	    
	    
	    
	    public boolean defectedApars()
	    {
	        return defectedApars_;
	    }
	    
	    public String getBpsUserID()
	    {
	        return bpsUserID_;
	    }
	    
	    public boolean readyForReview()
	    {
	        return readyForReview_;
	    }
	    
	    public boolean showFailedApars()
	    {
	        return showFailedApars_;
	    }
	    
	    public void setStates(HashSet states)
	    {
	        states_ = states;
	    }
	    
	    /**
	     * Writes into the current set, so states_ must not be null; it is non-null unless
	     * setStates was given null. The other add methods depend on their sets in the same way.
	     */
	    public void addState(String state)
	    {
	        states_.add(state);
	    }
       	    
	    public void setNames(HashSet names)
	    {
	        names_ = names;
	    }
	    
	    public void addName(String name)
	    {
	        names_.add(name);
	    }
	    
	    public void setDefectNames(HashSet defectNames)
	    {
	        defectNames_ = defectNames;
	    }
	    
	    public void addDefectName(String name)
	    {
	        defectNames_.add(name);
	    }
	    
	    public void setOwners(HashSet owners)
	    {
	        owners_ = owners;
	    }
	    
	    public void addOwner(String name)
	    {
	        owners_.add(name);
	    }
	    
	    public void setOriginators(HashSet originators)
	    {
	        originators_ = originators;
	    }
	    
	    public void addOriginator(String name)
	    {
	        originators_.add(name);
	    }
	    
	    public void setReviewers(HashSet reviewers)
	    {
	        reviewers_ = reviewers;
	    }
	    
	    public void addReviewer(String name)
	    {
	        reviewers_.add(name);
	    }
	    
	    public void setRetComps(HashSet retComps)
	    {
	        retComps_ = retComps;
	    }
	    
	    public void addRetComp(String name)
	    {
	        retComps_.add(name);
	    }
	    
	    public void setTransactions(HashSet transactions)
	    {
	        transactions_ = transactions;
	    }
	    
	    public void addTransaction(String name)
	    {
	        transactions_.add(name);
	    }
	    
        public void setSeverities(HashSet severities)
        {
            severities_ = severities;
        }
        
        /**
         * Parses the text with new Integer(String), so a non-numeric severity throws
         * NumberFormatException. Storing an Integer keeps it comparable in acceptInDetails and
         * printable by getStringfromIntHashset.
         */
        public void addSeverity(String severity)
        {
            severities_.add(new Integer(severity));
        }
	    
	    public void setFamilyName(String name)
	    {
	        familyName_ = name;
	    }
	    

	    public void setDefectedApars(boolean hasDefect)
	    {
	        defectedApars_ = hasDefect;
	    }
	    
	    public void setBpsUserID(String bpsUserID)
	    {
	        bpsUserID_ = bpsUserID;
	    }
	    
	    public void setReadyForReview(boolean readyForReview)
	    {
	        readyForReview_ = readyForReview;
	    }
	    
	    public void setShowFailedApars(boolean showFailedApars)
	    {
	        showFailedApars_ = showFailedApars;
	    }
	    	   
	    /**
	     * Empties each set in place rather than replacing it, so sets shared with callers are
	     * emptied too. It resets the type to NONE, not NO_DEFAULT, so afterwards accepts runs the
	     * detailed checks. bpsUserID_ is left unchanged.
	     */
	    public void clear()
	    {
	        states_.clear();
	        names_.clear();
	        defectNames_.clear();
	        owners_.clear();
	        originators_.clear();
	        reviewers_.clear();
	        retComps_.clear();
	        transactions_.clear();
	        severities_.clear();
	        familyName_ = "";
	        defectedApars_ = false;
	        setInt(NONE);
	        readyForReview_ = false;
	        showFailedApars_ = false;
	    }
	    
}

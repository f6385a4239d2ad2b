/*
 * Keeps track of which tab panels currently show their required fields as marked. markObject tells
 * a tab to mark or unmark itself and keeps markedVector_ in step, holding each tab at most once.
 * unmarkAll unmarks every recorded tab and then empties the vector, and isMarkRequired reports
 * whether any tab is still marked.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.util.Enumeration;
import java.util.Vector;

public abstract class DetailTabPanel extends MainPanel
                                     implements DyncMarkReqInterface
    
{

    public DetailTabPanel()
    {
	super();
    }

    public DetailTabPanel(ServiceGuiFrame self)
    {
	super(self);
    }

    /**
     * mark the tabPanel
     */
    public void markObject(Object tabPanel){
	markObject(tabPanel,true);
    }

    /**
     * unmark the tabPanel
     */
    public void unmarkObject(Object tabPanel){
	markObject(tabPanel,false);
    }

    /**
     * mark/unmark the tabPanel
     */
    public void markObject(Object tabPanel,boolean v){
	((MarkRequiredInterface)tabPanel).markRequiredFields(v);
	
	// The contains checks keep the vector free of duplicates, so a tab marked twice needs only one
	// unmark; each tab must implement MarkRequiredInterface or the cast throws.
	if(v) {
	    if(!markedVector_.contains(tabPanel))
		markedVector_.addElement(tabPanel);
	}
	else{
	    if(markedVector_.contains(tabPanel))
		markedVector_.removeElement(tabPanel);
	}
    }

    /**
     * unmark all tabs
     */
    public void unmarkAll(){
	if(markedVector_.size() == 0){
	    return;
	}
	Enumeration e = markedVector_.elements();
	while(e.hasMoreElements()){
	    MarkRequiredInterface mri = (MarkRequiredInterface)e.nextElement();
	    mri.markRequiredFields(false);
	}
	markedVector_.removeAllElements();
    }

    /**
     * No-op here; marking is done per tab through markObject.
     */
    public void markRequiredFields(boolean v){
    }

    public boolean isMarkRequired(){
	if(markedVector_.size() == 0)
	    return false;
	return true;
    }

    /**
     * Replaces the tracked vector, so markObject, unmarkAll and isMarkRequired then act on the
     * vector passed in.
     */
    public void setMarkedVector(Vector v){
	markedVector_ = v;
    }

    public Vector getMarkedVector()
    {
	return markedVector_;
    }
 
    protected Vector markedVector_ = new Vector();
}

package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.subsystem.ems.Event;

import java.io.Serializable;

/**
 * Defines the structure of the CMVC Family State Change event
 */
public class CmvcFamilyStateChangeEvent extends Event {

    /**
     * Default constructor
     */
    public CmvcFamilyStateChangeEvent()  {
        addNVP(1,11);
        body = new Body();
    }

    /**
     * Unlike the other events, no name-hash pair is added, so only (1,11) is present. family and
     * state may be null because neither is dereferenced here.
     */
    public CmvcFamilyStateChangeEvent(String family,CmvcFamilyState state)  {
      addNVP(1,11);
      body = new Body(family,state);
    }


    /**
     * A non-static inner class, so serializing a Body also writes its enclosing event. A non-null
     * familyState_ is written too and must itself be serializable.
     */
    class Body implements Serializable {
        String familyName_;
        CmvcFamilyState familyState_;

        /*****
        * default constructor
        ****/
        public Body() { }


      /********
      * constructor with parms
      *******/
      public Body(String family,CmvcFamilyState state)  {
        familyName_=family;
        familyState_=state;
      }

      /*****
       * get family name
       *****/
      public String getFamily() {
        return familyName_;
      }

      /*****
       * get family state 
       ******/
      public CmvcFamilyState getState() {
        return familyState_;
      }

      /**
       * set family name
       ******/
      public void setFamily(String s){
        familyName_=s;
      }

      /******
       * set family state
       ******/
      public void setState(CmvcFamilyState s){
        familyState_=s;
      }


    }

  /******
   * get family name
   *****/
  public String getFamily() {
    // Casts body to this class's Body; any other object there throws ClassCastException.
    return ((Body)body).getFamily(); 
  }

  /*******
   * get state
   *******/
  public CmvcFamilyState getState() {
    return ((Body)body).getState(); 
  }

  /*********
   * set family name
   ********/
  public void setFamily(String s) {
    ((Body)body).setFamily(s);
  }

  /*******
   * set family state
   *******/
  public void setState(CmvcFamilyState s) {
    ((Body)body).setState(s);
  }
}

package com.ibm.sdwb.bps.util;

/**
 * This interface is used to implement the Filter design pattern.
 */
public interface Filter {
   /**
    * This method returns true if the filter should be allowed to pass.  
    *
    * @param obj          The object to be tested by the filter.
    * @return             boolean true when obj is to pass through the filter, false otherwise.
    *
    */
   public boolean accepts(Object obj);


   /**
    * Reset the settings in the filter.
    */   
   public void clear();

}

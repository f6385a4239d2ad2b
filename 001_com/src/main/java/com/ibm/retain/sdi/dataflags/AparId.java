/*
 * Holds one optional number of exactly seven characters, stored upper-cased; setAparNo checks the
 * length and throws IllegalArgumentException for any other non-null length.
 */
package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

public class AparId implements Serializable 
{
 
  private String aparNo = null;

  public AparId() {}

  /**
   * The four extra strings are ignored; only the first argument is checked and stored.
   */
  public AparId(String pAparNo, String blank1, String blank2, String blank3, String blank4)
   throws IllegalArgumentException
   {
    super();
    setAparNo(pAparNo);
  }

  public AparId(String pAparNo)
   throws IllegalArgumentException
   {
    super();
    setAparNo(pAparNo);

  }

   public void setAparNo(String pAparNo) throws IllegalArgumentException
   {
      // Null passes and clears the value; "abc1234" is stored as "ABC1234", while "ABC123" throws.
      if (pAparNo != null && (pAparNo.length() != 7)) {
       throw new IllegalArgumentException("AparId: Illegal apar number "+pAparNo);
      }

       aparNo = (pAparNo == null) ? null : new String(pAparNo.toUpperCase());
   }

   
   public String getAparNo()
   {
    return aparNo;
   }   
   
}

/*
 * Exception that carries one object, named as the foreign changes, to whoever catches it; being
 * unchecked, it can be thrown without any throws clause.
 */
package com.ibm.sdwb.bps.persistence;

class ObsoleteEditException extends java.lang.RuntimeException
{
   //-------------------------------------------------------------------
   // Data
   protected Object  foreignChanges_;
   
   //-------------------------------------------------------------------
   // Creation
   
   public ObsoleteEditException (Object aForeignChanges)
   {
      super();
      foreignChanges_ = aForeignChanges;
   }
   
   //-------------------------------------------------------------------
   // Methods

   public Object getForeignChanges()
   {
      return foreignChanges_;
   }
}

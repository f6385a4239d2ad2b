package com.ibm.sdwb.bps.util.gui;

/**
 * The exception for an invalid date mask.
 *
 */
public class InvalidDateMaskException extends InvalidMaskException
         {
/**
 * Constructs an InvalidDateMaskException with a specified detail message.
 *
 * @param   s   the detail message.
 */
   public InvalidDateMaskException (String s)
       {
      // A subtype of InvalidMaskException, so handlers for that type also catch this one.
      super (s) ;
      }
/**
 * Constructs an InvalidDateMaskException with no detail message.
 */
   public InvalidDateMaskException ()
       {
      super () ;
      }
   }

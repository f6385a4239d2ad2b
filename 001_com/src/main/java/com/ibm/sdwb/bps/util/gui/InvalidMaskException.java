package com.ibm.sdwb.bps.util.gui;

/**
 * The exception that is thrown when a an Invalid mask was encountered.
 *
 */
public class InvalidMaskException extends RuntimeException
         {
/**
 * Constructs an InvalidMaskException with a specified detail message.
 *
 * @param   s   the detail message.
 */
   public InvalidMaskException (String s)
       {
      // Unchecked, so code that checks masks can throw it without declaring it.
      super (s) ;
      }
/**
 * Constructs an InvalidMaskException with no detail message.
 */
   public InvalidMaskException ()
       {
      super () ;
      }
   }

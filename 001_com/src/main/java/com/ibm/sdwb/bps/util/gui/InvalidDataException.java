package com.ibm.sdwb.bps.util.gui;

/**
 * This exception is thrown when the data is not valid.
 *
 */
public class InvalidDataException extends RuntimeException
         {
/**
 * Constructs an InvalidDataException with a specified detail message.
 *
 * @param   s   the detail message.
 */
   public InvalidDataException (String s)
       {
      // Unchecked, so callers need not declare or catch it.
      super (s) ;
      }
/**
 * Constructs an InvalidDataException with no detail message.
 */
   public InvalidDataException ()
       {
      super () ;
      }
   }

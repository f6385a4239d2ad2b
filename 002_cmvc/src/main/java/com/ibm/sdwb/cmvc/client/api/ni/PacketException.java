/*
 * Exception for packet-level errors. Each constructor passes its message, its wrapped cause, or
 * both unchanged to EmbeddingException.
 */
package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.util.EmbeddingException;

public class PacketException extends EmbeddingException
{
   public PacketException()
   {}
   public PacketException(String message)
   {  super(message);  }
   public PacketException(Throwable detail)
   {  super(detail);  }
   public PacketException(String message, Throwable detail)
   {  super(message, detail);  }   
}

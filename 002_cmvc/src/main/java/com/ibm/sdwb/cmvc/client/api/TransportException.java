package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.EmbeddingException;

/**
 * Wraps a protocol failure (a bad packet, or an RPC the server rejected) met while talking to the
 * family server. The original exception is kept as the detail.
 */
public class TransportException extends EmbeddingException
{
  public TransportException(Throwable detail)
  {
    super(String.valueOf(detail.getMessage()), detail);
  }
}

package com.ibm.sdwb.cmvc.client.api;

/**
 * A part of a MessageString filled from a field of the RPC, optionally preceded by fixed text,
 * and used only for servers at or above its version.
 */
public class MessageStringParameter implements Cloneable
{
  private String rpcFieldName_;
  private String preMessage_;
  private int version_;

  public MessageStringParameter(String rpcFieldName)
  {
    rpcFieldName_ = rpcFieldName;
  }

  public String getRpcFieldName()
  {
    return rpcFieldName_;
  }

  public String getPreMessage()
  {
    return preMessage_;
  }

  public void setPreMessage(String preMessage)
  {
    preMessage_ = preMessage;
  }

  public int getVersion()
  {
    return version_;
  }

  public void setVersion(int version)
  {
    version_ = version;
  }

  public Object clone()
  {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }
}

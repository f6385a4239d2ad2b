package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.client.api.ni.RPC;
import com.ibm.sdwb.cmvc.client.api.ni.RPCField;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A message from the catalog, completed with literals and RPC field values in the order they
 * were added, and ended by a newline.
 */
public class MessageString implements Cloneable
{
  private String text_;
  private List parts_ = new Vector();
  private int type_;
  private boolean verboseOnly_;

  public MessageString(String text)
  {
    text_ = text;
  }

  public void setType(int type)
  {
    type_ = type;
  }

  public boolean isVerboseOnly()
  {
    return verboseOnly_;
  }

  public void setVerboseOnly(boolean verboseOnly)
  {
    verboseOnly_ = verboseOnly;
  }

  public void addParameter(MessageStringParameter parameter)
  {
    parts_.add(parameter);
  }

  public void putLiteral(String literal)
  {
    parts_.add(literal);
  }

  /**
   * Parameters whose field is missing or empty, or whose version is above the RPC's server
   * version, add nothing, not even their pre-message.
   */
  public String fillString(RPC rpc)
  {
    StringBuffer sb = new StringBuffer(text_);
    Iterator i = parts_.iterator();
    while (i.hasNext())
    {
      Object part = i.next();
      if (part instanceof String)
      {
        sb.append((String)part);
        continue;
      }
      MessageStringParameter parm = (MessageStringParameter)part;
      RPCField field = rpc.getFieldByName(parm.getRpcFieldName());
      if (parm.getVersion() <= rpc.getServerVersion() && field != null
          && field.getValue() != null && field.getValue().length() != 0)
      {
        if (parm.getPreMessage() != null)
        {
          sb.append(parm.getPreMessage());
        }
        sb.append(field.getValue());
      }
    }
    sb.append(PlatformInfo.NEWLINE);
    return sb.toString();
  }

  public Object clone()
  {
    try {
      MessageString copy = (MessageString)super.clone();
      copy.parts_ = new Vector();
      Iterator i = parts_.iterator();
      while (i.hasNext())
      {
        Object part = i.next();
        copy.parts_.add(part instanceof MessageStringParameter
                        ? ((MessageStringParameter)part).clone() : part);
      }
      return copy;
    } catch (CloneNotSupportedException e) {
      return null;
    }
  }
}

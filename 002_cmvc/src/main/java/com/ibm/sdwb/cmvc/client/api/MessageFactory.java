package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Singleton over the message catalog, the resource xml/Messages.properties beside this class
 * (message name = text).
 */
public class MessageFactory implements Singleton
{
  private static final String CATALOG = "xml/Messages.properties";
  private static MessageFactory instance_;
  private Properties messages_ = new Properties();

  private MessageFactory() throws DataSourceException
  {
    InputStream is = MessageFactory.class.getResourceAsStream(CATALOG);
    if (is == null)
    {
      throw new DataSourceException("The message catalog " + CATALOG + " was not found.");
    }
    try {
      messages_.load(is);
    } catch (IOException e) {
      throw new DataSourceException(e);
    } finally {
      try { is.close(); } catch (IOException e) {}
    }
  }

  public static synchronized MessageFactory getInstance() throws DataSourceException
  {
    if (instance_ == null)
    {
      instance_ = new MessageFactory();
    }
    return instance_;
  }

  /**
   * Returns a new MessageString for the named message, or null if the catalog has none.
   */
  public MessageString getMessage(String name)
  {
    String text = messages_.getProperty(name);
    if (text == null)
    {
      return null;
    }
    return new MessageString(text);
  }
}

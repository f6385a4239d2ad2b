package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.HashCache;
import com.ibm.sdwb.cmvc.util.NamedDataSource;
import com.ibm.sdwb.cmvc.util.Singleton;
import com.ibm.sdwb.cmvc.util.XMLSAXParser;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A singleton that builds Command objects from files ending in "Command.xml" and keeps them in a
 * HashCache.
 */
public class CommandFactory implements Singleton
{
  private static volatile CommandFactory instance_;
  private static NamedDataSource dataSource_;
  private HashCache cache_;
  private static boolean is390Enabled_;

  /**
   * Returns the CommandFactory singleton instance.
   *
   * @return The CommandFactory singleton instance.
   *
   * @throws DataSourceException If the CommandFactory could not
   *                      be instantiated for some reason.
   */
  public static CommandFactory getInstance() throws DataSourceException
  {
    // Double-checked: the lock on the CommandFactory Class object is taken only while no instance
    // exists, and the second test stops two waiting threads from both constructing one.
    if (instance_ == null)
    {
      // The Class object is looked up by name on first use. If it cannot be found, the
      // ClassNotFoundException becomes a NoClassDefFoundError.
      synchronized (commandFactoryClass == null ? 
                    (commandFactoryClass = loadClass("com.ibm.sdwb.cmvc.client.api.CommandFactory")) : 
                      commandFactoryClass)
      {
        if (instance_ == null)
        {
          instance_ = new CommandFactory();
        }
      }
    }
    return instance_;
  }

  /**
   * Returns the command associated with the specified command name.
   *
   * @param cmdName The unique name of the command.
   *                See <code>Command.getName</code>.
   * @return Returns the command associated with the specified command name.
   * @throws DataSourceException if the named command cannot be constructed.
   */
  public Command getCommand(String cmdName) throws DataSourceException
  {
    // Returns a clone, so callers can change the command without altering the cached one.
    return (Command)((Command)cache_.get(cmdName)).clone();
  }

  /**
   * Returns whether or not the specified command is already cached.
   *
   * @param name The unique name of the command.
   *                See <code>Command.getName</code>.
   * @return Returns whether or not the specified command is already cached.
   */
  public boolean isInCache(String name)
  {
    return cache_.isInCache(name);
  }

  /**
   * Returns a <code>HashMap</code> of commands, indexed by command name.
   * The HashMap values are Command objects.
   *
   * @return A HashMap with all commands, indexed by command name.  The HashMap
   *         values are Command objects.
   * @throws DataSourceException if the CommandFactory cannot access a command.
   */
  public HashMap getAll() throws DataSourceException
  {
    HashMap returnMap = new HashMap();
    Iterator iter = cache_.getAll().iterator();
    while (iter.hasNext())
    {
      Command cur = (Command)iter.next();
      // Unlike getCommand, no clone is made here. A later command with the same name replaces the
      // earlier entry.
      returnMap.put(cur.getName(), cur);
    }
    return returnMap;
  }

  /**
   * Removes the specified command from the cache.  If the command
   * is not currently in the cache, no action is taken.
   *
   * @param cmdName The unique name of the command.
   *                See <code>Command.getName</code>.
   */
  public void clearFromCache(String cmdName)
  {
    cache_.clear(cmdName);
  }

  /**
   * Removes all commands from the cache.
   */
  public void clearAllFromCache()
  {
    cache_.clearAll();
  }

  /**
   * Fills the CommandFactory's cache with all the commands from the
   * underlying source.  Note that this can be a time-consuming operation
   * if there are a large number of commands to retrieve.
   *
   * @exception DataSourceException if the CommandFactory cannot access a command.
   */
  public void fillCache() throws DataSourceException
  {
    cache_.fillCache();
  }

  /**
   * Prevents instantiation from other than getInstance.
   *
   * @throws DataSourceException if the underlying data cannot be
   *                             accessed properly.
   */
  private CommandFactory() throws DataSourceException
  {
    CommandXMLHandler handler =  null; 
    // Prefers CommandXMLHandler390 when it can be loaded. Any exception, including a missing
    // class, falls back to the base handler and leaves is390Enabled_ false.
    try
     {
      // use the 390 handler when it is available
      handler = 
       (CommandXMLHandler)Class.forName("com.ibm.sdwb.cmvc.client.api.CommandXMLHandler390").newInstance();
      is390Enabled_ = true;  
     }
    catch(Exception ex)
     {
      handler = new CommandXMLHandler();
     }
    dataSource_ = new XMLSAXParser(handler);
    ((XMLSAXParser)dataSource_).setFileSuffix("Command.xml");
    cache_ = new HashCache(dataSource_);
  }

  static Class commandFactoryClass;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  /**
   * Stays false until an instance has been built with the 390 handler. It is static and is never
   * set back to false.
   */
  static boolean is390Enabled()
   {
    return is390Enabled_;	   
   }
}

/*
 * Stores serialized objects as byte blobs in database tables. One record is keyed by name and host
 * in MASONRECOVERY, providers are keyed by host in PROVIDER, and requests are keyed by integer id
 * in REQUESTS and REGISTRY_REQUESTS. Each write first counts matching rows with a verify method,
 * then runs an UPDATE if any exist or an INSERT otherwise; it commits on success, and on
 * SQLException it rolls back and rethrows. The read-all methods scan a whole table, keep each blob
 * that deserializes, and afterwards delete the rows whose blobs failed. The MASONRECOVERY methods
 * take their key and bytes from the container given to setContainer, so it must be set before
 * read, writeRMSToDB or verifyIsInDB.
 */
package com.ibm.sdwb.bps.persistence;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.subsystem.rms.RMSProvider;
import com.ibm.sdwb.bps.subsystem.rms.Request;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Persistence handler whose MASONRECOVERY methods work on one RMSPersistence owner, while the
 * provider and request methods take their keys and bytes as arguments.
 */
public class RMSPH extends PersistenceHandler implements Serializable
{
  /**
   * Source of the host, name and byte array for MASONRECOVERY; null until setContainer runs, and
   * the methods that use it dereference it without a check.
   */
  public RMSPersistence container_;
  
  public void setContainer(RMSPersistence rmsPer)
  {
    // Only the first container is kept: later calls are ignored while one is already set, so a
    // handler cannot be moved to another owner.
    if(container_ == null)
    {
       container_ = rmsPer;
    }
  }
  
  /**
   * create, update and delete do nothing here; MASONRECOVERY rows are written through writeRMSToDB
   * instead.
   */
  public void create() throws SQLException
  {
  }
  
  public void update() throws SQLException
  {
  }
  
  /**
   * Loads the Object blob stored for the container's host and name and hands it to the container
   * through setByteArray, replacing whatever bytes it held.
   */
  public void read() throws SQLException 
  {
    byte[] byteArray = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;
    try
    {
      String query = "SELECT Object FROM spadba.MASONRECOVERY "+
                     "WHERE Host = ? AND Name = ? ";
                    
                    
      statement = Database.createPrepareStatement(query);
                                    
      statement.setString(1,container_.getHost());
      statement.setString(2,container_.getRMSName());
      
      resultSet= statement.executeQuery();
      // Only the first matching row is read; any further rows with the same host and name are
      // ignored.
      resultSet.next();
      byteArray = resultSet.getBytes("Object");
      container_.setByteArray(byteArray);
    }
    catch(SQLException e)
    {
      // The transaction is rolled back before the original SQLException is rethrown to the caller.
      Database.rollback(false);
      throw e;
    }
    finally
    {
      // Closing in finally releases both objects whether the query succeeded or threw; the null
      // checks cover a failure before they were created.
      if(resultSet != null)
        resultSet.close();
      if(statement != null)
        statement.close();
    }
  }
  
  public void delete() throws SQLException
  {
  }

  /**
   * Upserts the container's bytes under its name and host: verifyIsInDB picks UPDATE or INSERT,
   * and each branch commits on its own.
   */
  public void writeRMSToDB() throws SQLException
  {
    PreparedStatement statement;
    ByteArrayInputStream bytesInputStream = null;
    String query;
    byte[] byteArray;
    if(verifyIsInDB())
    {
      try
      {
        query = "UPDATE spadba.MASONRECOVERY SET Object = ? WHERE Name = ?"+
                " AND Host = ?";
        statement = Database.createPrepareStatement(query);
        byteArray = container_.getRMSInByteArray();
        bytesInputStream = new ByteArrayInputStream(byteArray);
        // The array length is passed with the stream so the driver knows how many bytes to read
        // into the blob parameter.
        statement.setBinaryStream(1, bytesInputStream, byteArray.length);
        statement.setString(2, container_.getRMSName());
        statement.setString(3, container_.getHost());
        statement.executeUpdate();
        statement.close();
        // The commit is reached only after executeUpdate succeeds; a failure skips it and goes to
        // the rollback below.
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
    else
    {
      try
      {
        // Placeholder order here is Name, Object, Host, unlike the UPDATE where Object comes
        // first, so each statement's index numbers follow its own column list.
        query = "INSERT INTO spadba.MASONRECOVERY ( Name, Object, Host ) "+
                  "VALUES( ?, ?, ? )";
        statement = Database.createPrepareStatement(query);
        byteArray = container_.getRMSInByteArray();
        bytesInputStream = new ByteArrayInputStream(byteArray);
        statement.setString(1, container_.getRMSName());
        statement.setBinaryStream(2, bytesInputStream, byteArray.length);
        statement.setString(3, container_.getHost());
        statement.executeUpdate();                                              
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
  }
  
  /**
   * Counts rows with the container's name and host. COUNT without grouping always returns one row,
   * so next() lands on it. Any count above zero, for example 1, or 2 for a duplicated key, gives
   * true.
   */
  public boolean verifyIsInDB() throws SQLException
  {
    String query = "SELECT Count(Name) FROM spadba.MASONRECOVERY WHERE"+
                   " Name = ? AND Host = ?";
                    
                    
    PreparedStatement statement = Database.createPrepareStatement(query);
                                    
    statement.setString(1,container_.getRMSName());
    statement.setString(2,container_.getHost());
   
    ResultSet resultSet= statement.executeQuery();
    resultSet.next();
    int count= resultSet.getInt(1);
    resultSet.close();
    statement.close();
    if(count>0)
      return true;
    else
      return false;
  }

  /**
   * Same existence test for PROVIDER, keyed only by host; a provname already stored yields a count
   * of 1 and true.
   */
  public boolean providerVerifyIsInDB(String provname) throws SQLException
  {
    String query = "SELECT Count(Host) FROM spadba.PROVIDER WHERE"+
                   " Host = ?";
                    
                    
    PreparedStatement statement = Database.createPrepareStatement(query);
                                    
    statement.setString(1,provname);
   
    ResultSet resultSet= statement.executeQuery();
    resultSet.next();
    int count= resultSet.getInt(1);
    resultSet.close();
    statement.close();
    if(count>0)
      return true;
    else
      return false;
  }

  /**
   * Upserts a provider blob under host provname; provbytes must not be null because its length is
   * read for the stream.
   */
  public void writeProviderToDB(String provname, byte[] provbytes)
                     throws SQLException
  {
    PreparedStatement statement;
    ByteArrayInputStream bytesInputStream = null;
    String query;
    if(providerVerifyIsInDB(provname))
    {
      try
      {
        query = "UPDATE spadba.PROVIDER SET ProviderObject = ? WHERE"+
                 " Host = ?";
        statement = Database.createPrepareStatement(query);
        bytesInputStream = new ByteArrayInputStream(provbytes);
        statement.setBinaryStream(1, bytesInputStream, provbytes.length);
        statement.setString(2, provname);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
    else
    {
      try
      {
        query = "INSERT INTO spadba.PROVIDER ( Host, ProviderObject ) "+
                "VALUES( ?, ? )";
        statement = Database.createPrepareStatement(query);
        bytesInputStream = new ByteArrayInputStream(provbytes);
        statement.setString(1, provname);
        statement.setBinaryStream(2, bytesInputStream, provbytes.length);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
  }

  /**
   * Deletes the provider row only when providerVerifyIsInDB finds it, so an unknown host runs no
   * DELETE and no commit.
   */
  public void deleteProviderFromDB(String provname)
                                     throws SQLException
  {
    if(providerVerifyIsInDB(provname))
    {
      try
      {
        PreparedStatement statement;
        String query = "DELETE FROM spadba.PROVIDER WHERE"+
                       " Host = ?";
        statement = Database.createPrepareStatement(query);
        statement.setString(1, provname);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
  }

  /**
   * Returns every provider whose blob deserializes into an RMSProvider. Column 1 is read as the
   * host and column 2 as the blob, so this depends on the column order that SELECT * gives for
   * PROVIDER.
   */
  public Vector readAllProviderTable() throws SQLException
  {
    Vector providers = new Vector();
    Vector drop = new Vector();
    RMSProvider prov = null;
    Exception unexpected = null;
    String hn;
    Statement st = Database.createStatement();
    ResultSet rs = st.executeQuery("SELECT * FROM"+
                                              " spadba.PROVIDER");
    try
    {
    while (rs.next())
    {
      // The host is read before deserializing so that a failing row can still be identified for
      // deletion.
      hn = rs.getString(1);
      try
      {
        prov=(RMSProvider)RMSPH.deserialize(rs.getBytes(2));
        providers.addElement(prov);
      }
      catch(Exception x)
      {
        // Any exception, including a ClassCastException from the cast, leaves the row out of the
        // result and queues its host for deletion instead of ending the whole read.
        drop.addElement(hn);
      }
    } //end of while
    }
    finally
    {
      // The scan's result set and statement are closed before any DELETE runs, so the read and the
      // deletes never overlap.
      rs.close();
      st.close();
    }
    // Each dropped host is deleted and committed separately. A failure rolls back and rethrows,
    // which leaves the remaining hosts in the table and returns none of the providers gathered.
    for(Enumeration e=drop.elements();e.hasMoreElements();)
    {
      hn=(String)e.nextElement();
      try
      {
        PreparedStatement statement;
        String query = "DELETE FROM spadba.PROVIDER WHERE"+
                       " Host = ?";
        statement = Database.createPrepareStatement(query);
        statement.setString(1, hn);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException x)
      {
        Database.rollback(false);
        throw x;
      }
    }
    drop.removeAllElements();
    return providers;
  }

  /**
   * Existence test for a request id in REQUESTS, true for any count above zero.
   */
  public boolean requestVerifyIsInDB(int reqid) throws SQLException
  {
    String query = "SELECT Count(Id) FROM spadba.REQUESTS WHERE"+
                   " Id = ?";
                    
                    
    PreparedStatement statement = Database.createPrepareStatement(query);
                                    
    statement.setInt(1,reqid);
   
    ResultSet resultSet= statement.executeQuery();
    resultSet.next();
    int count= resultSet.getInt(1);
    resultSet.close();
    statement.close();
    if(count>0)
      return true;
    else
      return false;
  }

  /**
   * Registry counterpart of requestVerifyIsInDB, used only by the registry write and delete
   * methods below.
   */
  private boolean registryRequestVerifyIsInDB(int reqid) throws SQLException
  {
    String query = "SELECT Count(Id) FROM spadba.REGISTRY_REQUESTS WHERE"+
                   " Id = ?";
    PreparedStatement statement = Database.createPrepareStatement(query);
    statement.setInt(1,reqid);
    ResultSet resultSet= statement.executeQuery();
    resultSet.next();
    int count= resultSet.getInt(1);
    resultSet.close();
    statement.close();
    return count>0;
  }

  /**
   * Upserts a request blob under reqid in REQUESTS. The existence check and the write are separate
   * statements, and only the write is followed by a commit.
   */
  public void writeRequestToDB(int reqid, byte[] reqbytes)
                     throws SQLException
  {                                                                              
    PreparedStatement statement;
    ByteArrayInputStream bytesInputStream = null;
    String query;
    if(requestVerifyIsInDB(reqid))
    {
      try
      {
        query = "UPDATE spadba.REQUESTS SET RequestsObject = ? WHERE"+
                 " Id = ?";
        statement = Database.createPrepareStatement(query);
        bytesInputStream = new ByteArrayInputStream(reqbytes);
        statement.setBinaryStream(1, bytesInputStream, reqbytes.length);
        statement.setInt(2, reqid);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
    else
    {
      try
      {
        query = "INSERT INTO spadba.REQUESTS ( Id, RequestsObject ) "+
                "VALUES( ?, ? )";
        statement = Database.createPrepareStatement(query);
        bytesInputStream = new ByteArrayInputStream(reqbytes);
        statement.setInt(1, reqid);
        statement.setBinaryStream(2, bytesInputStream, reqbytes.length);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
  }

  /**
   * Same upsert as writeRequestToDB but against REGISTRY_REQUESTS, deciding through the private
   * registry existence check.
   */
  public void writeRegistryRequestToDB(int reqid, byte[] reqbytes)
                     throws SQLException
  {
    PreparedStatement statement;
    ByteArrayInputStream bytesInputStream = null;
    String query;
    if(registryRequestVerifyIsInDB(reqid))
    {
      try
      {
        query = "UPDATE spadba.REGISTRY_REQUESTS SET RequestsObject = ? WHERE"+
                 " Id = ?";
        statement = Database.createPrepareStatement(query);
        bytesInputStream = new ByteArrayInputStream(reqbytes);
        statement.setBinaryStream(1, bytesInputStream, reqbytes.length);
        statement.setInt(2, reqid);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
    else
    {
      try
      {
        query = "INSERT INTO spadba.REGISTRY_REQUESTS ( Id, RequestsObject ) "+
                "VALUES( ?, ? )";
        statement = Database.createPrepareStatement(query);
        bytesInputStream = new ByteArrayInputStream(reqbytes);
        statement.setInt(1, reqid);
        statement.setBinaryStream(2, bytesInputStream, reqbytes.length);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
  }

  /**
   * Removes the REQUESTS row for reqid if present; a missing id returns without a statement or
   * commit.
   */
  public void deleteRequestFromDB(int reqid) throws SQLException
  {
    if(requestVerifyIsInDB(reqid))
    {
      try
      {
        PreparedStatement statement;
        String query = "DELETE FROM spadba.REQUESTS WHERE"+
                       " Id = ?";
        statement = Database.createPrepareStatement(query);
        statement.setInt(1, reqid);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
  }

  /**
   * Removes the REGISTRY_REQUESTS row for reqid if present, with the same no-op behaviour for a
   * missing id.
   */
  public void deleteRegistryRequestFromDB(int reqid) throws SQLException
  {
    if(registryRequestVerifyIsInDB(reqid))
    {
      try
      {
        PreparedStatement statement;
        String query = "DELETE FROM spadba.REGISTRY_REQUESTS WHERE"+
                       " Id = ?";
        statement = Database.createPrepareStatement(query);
        statement.setInt(1, reqid);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException e)
      {
        Database.rollback(false);
        throw e;
      }
    }
  }

  /**
   * Returns every REQUESTS row whose column-2 blob deserializes into a Request, then deletes the
   * rows that failed by the int id read from column 1.
   */
  public Vector readAllRequests() throws SQLException
  {
    Vector requests = new Vector();
    Vector drop = new Vector();
    Request req = null;
    Exception unexpected = null;
    int reqid;
    Statement st = Database.createStatement();
    ResultSet rs = st.executeQuery("SELECT * FROM"+
                                              " spadba.REQUESTS");
    try
    {
    while (rs.next())
    {
      reqid = rs.getInt(1);
      try
      {
        req = (Request) RMSPH.deserialize(rs.getBytes(2));
        requests.addElement(req);
      }
      catch(Exception x)
      {
        // Ids are boxed as Integer because Vector holds objects; the delete loop unboxes them
        // again.
        drop.addElement(new Integer(reqid));
      }
    } //end of while
    }
    finally
    {
      rs.close();
      st.close();
    }
    for(Enumeration e=drop.elements();e.hasMoreElements();)
    {
      reqid=((Integer)e.nextElement()).intValue();
      try
      {
        PreparedStatement statement;
        String query = "DELETE FROM spadba.REQUESTS WHERE"+
                       " Id = ?";
        statement = Database.createPrepareStatement(query);
        statement.setInt(1, reqid);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException x)
      {
        Database.rollback(false);
        throw x;
      }
    }
    drop.removeAllElements();
    return requests;
  }

  /**
   * Same scan and cleanup as readAllRequests, run on REGISTRY_REQUESTS, with entries also cast to
   * Request.
   */
  public Vector readAllRegistryRequests() throws SQLException
  {
    Vector requests = new Vector();
    Vector drop = new Vector();
    Request req = null;
    Exception unexpected = null;
    int reqid;
    Statement st = Database.createStatement();
    ResultSet rs = st.executeQuery("SELECT * FROM"+
                                              " spadba.REGISTRY_REQUESTS");
    try
    {
    while (rs.next())
    {
      reqid = rs.getInt(1);
      try
      {
        req = (Request) RMSPH.deserialize(rs.getBytes(2));
        requests.addElement(req);
      }
      catch(Exception x)
      {
        drop.addElement(new Integer(reqid));
      }
    } //end of while
    }
    finally
    {
      rs.close();
      st.close();
    }
    // The failed ids are deleted only after the scan is closed, with one commit per id; an
    // SQLException stops the loop and discards the collected requests.
    for(Enumeration e=drop.elements();e.hasMoreElements();)
    {
      reqid=((Integer)e.nextElement()).intValue();
      try
      {
        PreparedStatement statement;
        String query = "DELETE FROM spadba.REGISTRY_REQUESTS WHERE"+
                       " Id = ?";
        statement = Database.createPrepareStatement(query);
        statement.setInt(1, reqid);
        statement.executeUpdate();
        statement.close();
        Database.commit();
      }
      catch(SQLException x)
      {
        Database.rollback(false);
        throw x;
      }
    }
    drop.removeAllElements();
    return requests;
  }

}

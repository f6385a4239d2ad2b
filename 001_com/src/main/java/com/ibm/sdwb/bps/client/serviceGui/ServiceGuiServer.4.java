package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;
import COM.objectspace.jgl.OrderedMap;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparMode;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.Track;
import com.ibm.sdwb.bps.util.DceAuthentication;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Hashtable;

public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface
{
   //----------------------------------------------------------------------------------
  /**
   * Determines how the given APAR can be closed.
   * 
   * Returns "showDialog", "closeableWC", "closeableWOCC" or "false".
   * 
   */
  public String canProvideClosingText(AparData apar) throws ServiceGuiException,
                                                              SQLException
  {
	 boolean iConnected = false;
	  
     try
     {
       if(!Database.isConnected())
       {
         Database.connect();
         iConnected = true;
       }
         
       Apar apr = new Apar(apar.getName());
       StringBuffer showDialog = new StringBuffer("");
       
       if (apr.getFamilyName().equals(""))
       {
     	   boolean closingType = apr.isCloseableWC(true, showDialog);
     	   if (!showDialog.toString().equals(""))
     	   {
     		   return "showDialog";
     	   }
     	   else if (closingType)
     	   {
     		   return "closeableWC";
     	   }
     	   else
     	   {
     		   return "closeableWOCC";
     	   }
       }
       if (apr.canProvideClosingText())
       {
         if(iConnected)
           Database.commit();

         return "closeableWC";
       }
       else
       {
     	 boolean closingType = apr.isCloseableWC(true, showDialog);
     	 if (!showDialog.toString().equals(""))
         {
     		 return "showDialog";
	 	 }
     	 else if (closingType)
         {
     		 if(iConnected)
     		   Database.commit();
    	       
             return "closeableWC";
         }
         else if (apr.isCloseableWOCC())
         {
           if(iConnected)
             Database.commit();
         
           return "closeableWOCC";
         }
         else
         {
           if(iConnected)
             Database.commit();
    	       
           return "false";
         }
       }
     }
	 catch (SQLException se)
     {
       throw new DatabaseException(se);
     }
	 finally
     {
       try
       {
         if(iConnected)
           Database.disconnect();
       }
       catch(Exception disconnect_e)
       {}
     }    
   }

   //----------------------------------------------------------------------------------
  protected static Hashtable _savedItems_ = new Hashtable();
   
  public void saveItem(String itemKey, Object obj) throws ServiceGuiException,
                                                              AlreadyBoundException,
                                                              RemoteException
  {									  
    _savedItems_.put(itemKey, obj);
  }	

   //----------------------------------------------------------------------------------
  /**
   * Returns the saved item and removes it from the saved items.
   */
  public Object retrieveItem(String itemKey) throws ServiceGuiException,
                                                  NotBoundException,
                                                  RemoteException
  {																			
    Object obj = (Object) _savedItems_.get(itemKey);

    _savedItems_.remove(itemKey);

    return obj;
   }	

   //----------------------------------------------------------------------------------
  public boolean isFamilyActive(String familyName) throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
     
    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
   
      CmvcFamily fam = new CmvcFamily(familyName);

      if(iConnected)
        Database.commit();

      return(fam.getState().getInt() == 2);
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
	finally
    {
      if(iConnected)
        Database.disconnect();
    }
  } 
  
  //----------------------------------------------------------------------------------
  public boolean isClosedAparSysroutable(AparData aparData)
    throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
    boolean ret;

    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      Apar apar = new Apar(aparData.getName());
      if(iConnected)
        Database.commit();
      
      ret = ((apar.isSysroutableToOpenState())||
             (apar.isSysroutableToClosedState()));
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
    
    return(ret);
  }

  //----------------------------------------------------------------------------------
  public boolean isClosedAparSysroutableToClosed(AparData aparData)
    throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
    boolean ret;

    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      Apar apar = new Apar(aparData.getName());
      if(iConnected)
        Database.commit();
      
      ret = (apar.isSysroutableToClosedState());
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
    
    return(ret);
  }

  //----------------------------------------------------------------------------------
  public boolean isClosedAparSysroutableToOpen(AparData aparData)
    throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
    boolean ret;

    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      Apar apar = new Apar(aparData.getName());
      if(iConnected)
        Database.commit();
      
      ret = (apar.isSysroutableToOpenState());
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
    
    return(ret);
  }

  //----------------------------------------------------------------------------------
  public boolean releaseIsInService(String releaseName, String familyName) 
    throws ServiceGuiException, SQLException
  {
    boolean iConnected = false;
    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      CmvcRelease retRelease = new CmvcRelease(releaseName, familyName);
      boolean isReleaseInService =  retRelease.isInDB() && retRelease.isInService();
      
      if(iConnected)
          Database.commit();

      return isReleaseInService;
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
  }
  
  //----------------------------------------------------------------------------------
  /**
   * Returns true if the defect has a track on an in-service release of the
   * APAR's component whose APAR mode is 1. When mark is set, such tracks are
   * changed to APAR mode 2.
   * 
   */
  public boolean isTrackMarkedNotNeedingAnApar(AparData aparData, DefectData defectData, boolean mark)
    throws ServiceGuiException, SQLException, CmvcException
  {
    boolean iConnected = false;
    
    try
    {
      if(!Database.isConnected())
      {
        Database.connect();
        iConnected = true;
      }
      
      boolean ret = false;
      String familyName = defectData.getFamilyName();
      String defectName = defectData.getName();
      
      // given an apar, determine the retain releases of its component
      RetainComponent retainComponent = new RetainComponent(aparData.getRetainCompName());
      HashSet retainReleaseSet = new HashSet();
      Database.connect();
      retainComponent.getAllRetainReleases(retainReleaseSet);
      Database.commit();
      Database.disconnect();
     
      HashSetIterator retainReleaseIter = retainReleaseSet.begin();
      
      // for each retain release determine the associated CMVC release and, if
      // the release is in service, whether the defect has a track on that release.
      Array cmvcReleaseNameArray = new Array();
      
      while(retainReleaseIter.hasMoreElements())
      {
        RetainRelease retainRelease = (RetainRelease)(retainReleaseIter.nextElement());
        String cmvcReleaseName = retainRelease.getCmvcRelName();
        cmvcReleaseNameArray.add(cmvcReleaseName);
      }
      
      ArrayIterator cmvcReleaseNameArrayIter = cmvcReleaseNameArray.begin();
      while(cmvcReleaseNameArrayIter.hasMoreElements())
      {
        String cmvcRelName = (String)(cmvcReleaseNameArrayIter.nextElement());
        CmvcRelease cmvcRelease = new CmvcRelease(cmvcRelName, familyName);
        
        if(cmvcRelease.isInDB() && cmvcRelease.isInService())
        {
          if(Cmvc.trackExists(defectName, cmvcRelName, familyName))
          {
            AparMode mode = Cmvc.getAparModeForTrack(defectName,cmvcRelName,familyName);
            
            if(mode.getInt() == 1)
            {
              ret = true;
              if(mark)
              {
                Defect defect = new Defect(defectName, familyName);
               
                if (!defect.isInDB())
                {
                  String defectsRelease = Cmvc.getReleaseNameForDefect(defectName,familyName);
                  defect.setCmvcRelName(defectsRelease);
                  defect.writeToDBAndCmvc();
                }
                
                Track track = new Track(defectName, cmvcRelName, familyName);
                track.setAparMode(new AparMode(2));
                track.writeToDBAndCmvc();
              }
            }
          }
        }
      }
         
      if(iConnected)
        Database.commit();

      return ret;
    }
    catch (SQLException se)
    {
      throw new DatabaseException(se);
    }
    finally
    {
      if(iConnected)
        Database.disconnect();
    }
  }
  
  public boolean authenticate(String userID, String password){
    return (DceAuthentication.authenticate(userID,password));
  }
  
  //----------------------------------------------------------------------------------
 public void ping()throws RemoteException
  {
  }
 
//----------------------------------------------------------------------------------
 /**
  * getDefectAnswerToAparClosingMap.
  * 
  * @param familyName - String containing family name to get spec.
  *
  */
 public OrderedMap getDefectAnswerToAparClosingMap(String familyName)
    throws ServiceGuiException, SQLException
 {
   boolean iConnected = false;
   OrderedMap retVal = null;
   
   try
   {
     if (!Database.isConnected()){
       Database.connect();
       iConnected = true;
     }
     
     CmvcFamily fam = new CmvcFamily(familyName);
     retVal = fam. getDefectAnswerToAparClosingMap();
     if(iConnected)
       Database.commit();
     
     
   }
   catch (SQLException se)
   {
     throw new DatabaseException (se);
   }
   finally
   {
     if(iConnected)
       Database.disconnect();
   }
   return retVal;
 }
}

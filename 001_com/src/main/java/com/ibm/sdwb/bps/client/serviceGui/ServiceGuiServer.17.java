package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.DistributionItem;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.ServiceSubsystem;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.ErrorID;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.RetainException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidAPARException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.InvalidPMRException;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDIException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.MailerException;
import com.ibm.sdwb.bps.util.RuntimeStack;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;

public class ServiceGuiServer extends UnicastRemoteObject implements ServiceGuiInterface, ServerAPIInterface
{
  public  static boolean checkRetainForAparReroute(Apar apar)throws 					ServiceGuiException
  {
  
  String aparName = apar.getName();
  Apar retApar = null;
  
	
  
  try
  {
   //get the apar from retain
   
   RetainSDI.initialize();
   retApar = RetainSDI.getSpecificApar(aparName);
  }
  catch (Exception e)
  {
   throw new ServiceGuiException("Exception while reading Apar "+
						 aparName+" \n"+
      
	"The error text is as follows: \n"+ e.getMessage() +"\n"+ 
					 RuntimeStack.getStackFrames(e)+
					 e.getMessage()+" \n");
  }
  
  //  Get the apar's retain info from retain
  String retainCompName = retApar.getRetainCompName().trim();
  String retainRelName  = retApar.getRetainRelName().trim();
  
  //if the new retain component/release does not equal the old one:
  //update the apar with the new values
  if (!retainCompName.equals(apar.getRetainCompName())||!retainRelName.equals                (apar.getRetainRelName()))
  {
   apar.setRerouted(true);
   apar.setRetainCompName(retainCompName);
   apar.setRetainRelName(retainRelName);
  }
    
  return apar.isRerouted();
  }

  public static void handleException(Exception e, int eventType, int databaseKey, int tpInt)
                                  throws ServiceGuiException,ServiceGuiWarning,DatabaseException
  { 

    if ( (e instanceof RetainException) || (e instanceof RetainSDIException) ) 
    {
        try
        {
          ServiceGuiServer.handleRetainException(e, eventType, databaseKey, tpInt);
        }   
        catch (Exception ee)
        {     
            if (ee instanceof RetainSDIException) 
                throw new ServiceGuiException("An error occured while handling retain exception. " + ee.getMessage());
            else if (ee instanceof SQLException) 
            {
                       Log.createEntry(
                     "Failure while handling retain exception \nwhich " +
                     "was being handled upon unsuccessful message \n" +
                     "handling inside Service Subsystem.", 3024, ee);
            }
        }
      }   
    
                                         
    if (e instanceof CmvcException) 
    {
        try
        {
            handleCmvcException ((CmvcException)e, eventType, databaseKey, tpInt);
        }   
        catch (Exception ce)
        {
            throw new ServiceGuiException("An error occurred while handling cmvc "+ 
                                           "exception. " + ce.getMessage() );
        }                                

    }
    if (e instanceof SQLException) 
    {
         Log.createEntry( "Unsuccessful message handling inside Service Subsystem.", 3024, e);
         throw new DatabaseException((SQLException)e);
    }
    
    if(e instanceof ServiceGuiException)
            throw (ServiceGuiException)e;
    else if(e instanceof ServiceGuiWarning)  
           throw (ServiceGuiWarning)e;                        
            
     throw new ServiceGuiException("An error occured while processing task...\n\n"+
     RuntimeStack.getStackFrames(e)+"\n"+e.getMessage());
                                          
 }  //end of method
                                                                                   

 public static void handleRetainException(Exception rtnExc, int eventType, int databaseKey, int tpInt) 
      throws  SQLException, RetainException, InterruptedException,CmvcException
 {
  String tp = null;
  Apar apar = null;  
  RetainRelease retainRelease = null;
  DistributionItem distItem = null;  
  String aparName = null;
  String name = null;  
  String retCompName = null;
  String retName = null;  
  String tpDist = "";
  
  int errorID = 0;
  
  if(rtnExc instanceof RetainException)
      errorID = ((RetainException)rtnExc).getErrorID().getInt();
  else
  if(rtnExc instanceof RetainSDIException)
      errorID = ((RetainSDIException)rtnExc).getErrorID().getInt();  
  
  tp = TransactionPending.getString(tpInt);
  
  //log the failure for the kind of event that was being handled
  switch (eventType)
  {
  case 1:
       aparName = "NULL";
       if(databaseKey != -1)
       {
             apar = new Apar(databaseKey);
             aparName = apar.getName();
       }
       Log.createEntry( "Failure while handling an apar event for the apar " + aparName,
                                         3020, aparName, tp, rtnExc);
       if(errorID != 10)
       {
             notifyUser(false, rtnExc.getMessage(), tpInt, databaseKey);
       }
       break;

  case 2:
       retCompName = "NULL";
       retName = "NULL";
       if(databaseKey != -1)
       {
             retainRelease = new RetainRelease(databaseKey);
             retCompName = retainRelease.getRetainCompName();
             retName = retainRelease.getName();
       }
       Log.createEntry( "Failure while handling a poll event for the \n" +
                                        "Retain Component " + retCompName + " \n" +
                                         " and the Retain Release " + retName,
                                          3021, retCompName, retName, rtnExc);
       break;

  case 6:
       aparName = "NULL";
       name = "NULL";
       if(databaseKey != -1)
       {
             distItem = new DistributionItem(databaseKey);
             aparName = distItem.getAparName();
       }
       tpDist = "";
       try
       {
             tpDist = distItem.getTransactionPending().getString();
       }
       catch(Exception e)
       {
             //no transaction pending is logged
       }
       Log.createEntry( "Failure while handling a fix id event for the  Apar: " + aparName,
                                         3032, name, aparName, tpDist, rtnExc);
       break;

  case 7:
       aparName = "NULL";
       if(databaseKey != -1)
       {
             apar = new Apar(databaseKey);
             aparName = apar.getName();
       }
       Log.createEntry( "Failure while handling a pull specific apar event for the apar " + aparName,
                                         3031, aparName, rtnExc);
       break;

  default:
       break;
  }
  
  switch (errorID)
  {  
  case 18:
  case 8:
  case 16:
  case 14: 
  case 11:
  case 6:
  case 7:
       Database.rollback(true);
       return;
  case 9:
           try
           {
               if(TransactionPending.getInt(tp) == 10)
               {
                   apar.deleteFromDB();                   
               }
               Database.commit();                                      
           }  //end try   

           catch (Exception e)
           {
               if (e instanceof CmvcException) 
               {
                    Log.createEntry( "Unsuccessful handling inside Service Subsystem.", 3023, e);
               }
               else if (e instanceof SQLException) 
               {
                    Log.createEntry( "Unsuccessful handling inside Service Subsystem.", 3024, e);
               }
               Database.rollback(true);                  
           }   
       break; 
  case 10: //go on with the retry handling below
       break;
   case  1:
   case  2:    
            Database.rollback(true); 
            return; 
   case  3:
            //only these pending transactions remove the apar
            if(TransactionPending.getInt(tp) != 11 && TransactionPending.getInt(tp) != 10
                   && TransactionPending.getInt(tp) != 16 && TransactionPending.getInt(tp) != 3
                   && TransactionPending.getInt(tp) != 4 && TransactionPending.getInt(tp) != 21)
            {
                Database.rollback(true);
                return;
            }
            try
            {
                apar.deleteFromDB();
                Database.commit();
            }
            catch (SQLException s)
            {
                Log.createEntry( "Unsuccessful handling inside Service Subsystem.", 3024, s);
                Database.rollback(true);
            }
            return;
  
  
 default: //unknown value passed in
       return;    
  }    

         //retry the apar update or give up once the retry limit is reached
         String nl           = "\n";                       
         String defectName   = apar.getDefectName();
         String familyName   = apar.getFamilyName();         
         
         Defect defect = new Defect(defectName, familyName);
         
         //make sure we have not exceeded the retry count
         int pmrRetryCount = defect.getRetryCount();
         if(pmrRetryCount < 3)
         {
              ++pmrRetryCount;  
              //increase the retry count for that specific
              //defect
              defect.setRetryCount(pmrRetryCount);
              Log.createEntry(
              "Exception while updating PMRs for Apar: " + 
                                         apar.getName() , 
                                         2010, 
                                         apar.getName(), 
                                         rtnExc);
             
              //queue the apar event again
             
              databaseKey = apar.getDatabaseKey();   
              ServiceSubsystem.addEventToQ(new Integer(1),
                        new Integer(databaseKey));
              notifyUser(false, 
              "Exception while updating PMRs for Apar: " + 
                   apar.getName() + nl +
                   "The update request will be retried " + nl +
                   rtnExc.getMessage(), 
                    tpInt, apar.getDatabaseKey());    
                                        
         }    
         else
         {
                   apar.writeToDB();
                   //reset the retry count to 0
                   defect.setRetryCount(0);    
                   Log.createEntry(
                   "Exception while updating PMRs for Apar: " + 
                           apar.getName() , 
                                                  3030, 
                                         apar.getName(), 
                                         rtnExc);
                   notifyUser(false, 
                   "Exception while updating PMRs for Apar: " + 
                   apar.getName()+nl+
                   "Retry Limit has been exceeded "+nl +                     
                   rtnExc.getMessage(), 
                                           tpInt, apar.getDatabaseKey());
         }
                
         defect.writeToDBAndCmvc();
         Database.commit();         
         Database.rollback(true);
 }  //end handleRetainException

 
 public static void handleCmvcException(CmvcException cmvcExc, int eventType, int databaseKey, int tpInt)
                                   throws SQLException,  InterruptedException, CmvcException
  {     
    Apar apar;
    RetainRelease retainRelease;
   
    String aparName = null;
    String retCompName = null;
    String retName = null;
    String message = null;
    
    String tp = TransactionPending.getString(tpInt);
    
   
    switch (eventType)
  {
    case 1:
         aparName = "NULL";
         if(databaseKey != -1)
         {
               apar = new Apar(databaseKey);
               aparName = apar.getName();
         }
         
         
         Log.createEntry( "CMVC Failure while handling an apar event for the apar " + aparName, 
                                           3020, aparName, tp, cmvcExc);
         
         message = "A cmvc exception occurred while processing an ";
         message = message  + "Apar event. Check the BPS error log for a ";
         message = message  + "cmvc failure while handling an Apar event followed by a ";
         message = message  + "failure while mapping apars to defects. \n";
         message = message  + "For more info ";
         message = message  + "the cmvc exception follows: \n";
         message = message  + cmvcExc;
         break;
   
   
    
    case 2:
         retCompName = "NULL";
         retName = "NULL";
         
    	 if(databaseKey != -1)
         {       
         	retainRelease = new RetainRelease(databaseKey);
         	retCompName = retainRelease.getRetainCompName();
          	retName = retainRelease.getName();      
  	 }	
         
         Log.createEntry( "CMVC Failure while handling a poll event for the  \n" +
                                          "Retain Component " + retCompName + " \n" +
                                           "and the Retain Release " + retName, 
                                            3021, retCompName, retName, cmvcExc);
         message = "A cmvc exception occurred while processing a ";
         message = message  + "Poll event. Check the BPS error log for a ";
         message = message  + "cmvc failure while handling a poll followed by a ";
         message = message  + "failure while mapping apars to defects. \n";
         message = message  + "For more info ";
         message = message  + "the cmvc exception follows: \n";
         message = message  + cmvcExc;
         notifyAdmins(message);
         break;

    default:
         break;
   }
   
   
 }  //end handleCmvcException

 public static void notifyAdmins(String message) 
 {
 		try
      	{   
      		   	//get the header for the message
 			   	String heading = "From BPS ServiceSubsystem: " + 
                           BpsProperty.getString("bps.hostName")+ 
                                                 "    Script Dir: " +
			   BpsProperty.getString("bps.script.dir") + "\n";
			   
			   //get the admin list from the database
      			Array authorityArray = new Array();
			   
			   //get the id of the auth level
			   authorityArray.add(new Integer( 9 ) );
      			    
      			//get an Array of admins
			   Array adminList = BpsUser.getAllUsersHavingAuthorityAmong(authorityArray);
      			//set the "SENT FROM" e-mail data
      			ArrayIterator adminListIterator = adminList.begin();
      			String sender = ( (BpsUserData) adminListIterator.get() ).getEmailAddress();			   
      
		
			   //Set the "NOTIFY" (mail) list and send the data to every admin
      			adminListIterator = adminList.begin();
      			while(!adminListIterator.equals(adminList.end()))
      			{
         		   String notifier = ( (BpsUserData) adminListIterator.get() ).getEmailAddress();
         		   try
         		   {	   
             		      Mailer.send(sender, "From the BPS ServiceSubsystem", 
                                           notifier, null, 
                                           "*IBM Confidential: Event Transaction Details", 
                                            heading+message);	      	
         		   }
         		 catch(MailerException m)
         		 {
            			Log.createEntry("Exception during mailer.send to admins", 3050, m);
         		 }			   	
         		 adminListIterator.advance();
      			}
		}
	
	  catch(Exception e)
      { //any other failure is ignored
        } 
     
 }

//============================= Requeue Call Routine =================================
 public void reQueueCallNoChange(BpsUserData bpsUserData)
    throws RemoteException, RetainSDIException, InvalidPMRException
 {
   BpsUser bpsUser = new BpsUser( bpsUserData );
   RetainSDI.reQueueCallNoChange(bpsUser);
 } 
 
 
 //======================== Customer Contacted Routine ===========================
 public void customerContactedForCall(BpsUserData bpsUserData)
    throws RemoteException, RetainSDIException, InvalidPMRException
 {
   BpsUser bpsUser = new BpsUser( bpsUserData );
   RetainSDI.customerContactedForCall(bpsUser);
 }
 
 //==================== Connect PMR & Lost Call Routine ==========================
 public void connectPmrToLostCall(BpsUserData bpsUserData,PmrView pmrView) 
    throws RemoteException, RetainSDIException, InvalidPMRException
 {
   BpsUser bpsUser = new BpsUser( bpsUserData );
   RetainSDI.connectPmrToLostCall(bpsUser,pmrView);
 }
 
 //======================== Convert Lost Call Routine ============================
 public void convertCall(BpsUserData bpsUserData)
    throws RemoteException, RetainSDIException, InvalidPMRException
 {
   BpsUser bpsUser = new BpsUser( bpsUserData );
   RetainSDI.convertCall(bpsUser);
 }   
 
 //======================== Dispatch Lost Call Routine ===========================
 public void dispatchCall(BpsUserData bpsUserData, CallView callView) 
    throws RemoteException, RetainSDIException, InvalidPMRException, SQLException
 {
       //get an sdi handle to retain by initializing it
       RetainSDI.initialize();
       BpsUser bpsUser = new BpsUser( bpsUserData );
       RetainSDI.dispatchCall(bpsUser, callView);
 }
 
 //======================== Reopen Apar Transaction Pending ======================
 public void reopenAparTP(AparView aparView)
    throws RemoteException, ServiceGuiException, 
                  RetainSDIException, InvalidAPARException, SQLException
    {
            boolean iConnected = false;
        
            try
            {
                if(!Database.isConnected()) 
                {
                    Database.connect();
                    iConnected = true;
                }    
             
                Apar aparObj =   new Apar(aparView.getName());               
                if(!checkRetainForAparReroute(aparObj))
                {
                    if(!BpsProperty.getBoolean("bps.retain.noop", false))
                    {
                        RetainSDI.initialize();
                        RetainSDI.reopenApar(aparObj);
                    }  
    
                //set the aparstate to refer to the aparstate
                //that is meant to pend this transation
                aparObj.setState(new AparState( 3 ));
                aparObj.writeToDB();                                        
                Database.commit();                                                             
                notifyUser(true, "", 9, aparObj.getDatabaseKey());  
               
                try{Apar.publishAparChangeEvent(null,aparObj);}catch(Exception ee){} 
            } 
                  
         }    
         finally
         {
           if(iConnected) try{Database.disconnect();}catch(Exception ee){} 
         }     
         
   
         
    }
    
 
 //======================== Open Apar Transaction Pending ========================
 public void openAparTP(AparView aparView)
    throws RemoteException, ServiceGuiException, 
                  RetainSDIException, InvalidAPARException, SQLException
    { 
        boolean iConnected = false;
        try
        {                 
            if(!Database.isConnected()){Database.connect();iConnected = true;}    
            Apar aparObj = new Apar(aparView.getName());                   
            //make sure it has not been rerouted....
        
       
           if(checkRetainForAparReroute(aparObj))//apar has been rerouted
           {
               throw new RetainSDIException("Apar has been Rerouted in Retain", 
                              new ErrorID( 9 ));
           }
           
           else//apar has not been rerouted
           {    
               if(!BpsProperty.getBoolean("bps.retain.noop", false))
               {
                //Get an sdi handle to retain by initializing it
                RetainSDI.initialize();                                                  
                RetainSDI.receiptApar(aparObj.getName());
               }
              //Set the aparstate to refer to the aparstate that is 
              //meant to pend this transation
              aparObj.setState(new AparState( 2 ));   
              notifyUser(true, "", 1, aparObj.getDatabaseKey());
              aparObj.writeToDB();                                                     
              Database.commit();
              //notify the gui of the change
              try{Apar.publishAparChangeEvent(null,aparObj);}catch(Exception ee){}                                
           }   
       }    
         finally
         {
           if(iConnected) try{Database.disconnect();}catch(Exception ee){} 
         } 
    }    
 
 //======================== Assign Apar Owner Transaction Pending ================
 public void assignOwnerTP(AparData data)                
    throws RemoteException, ServiceGuiException, RetainSDIException, InvalidAPARException,SQLException
    {  
         boolean iConnected = false;
       
         try
         {
            if(!Database.isConnected()){Database.connect();iConnected = true;}    
            Apar apar = new Apar(data.getName());
          
        
           //Check if the apar has been rerouted
           if(checkRetainForAparReroute(apar)) //apar has been rerouted
           {   
               throw new RetainSDIException("Apar has been Rerouted in Retain", 
                                                new ErrorID( 9 ));
           }    
           else //apar has not been rerouted
           {
              if(!BpsProperty.getBoolean("bps.retain.noop", false))
              {
         
               try
               {
                   apar.setOwner(data.getOwner());                                    
                   apar.writeToDB();
                   //Get an sdi handle to retain by initializing it
                   RetainSDI.initialize();
                   RetainSDI.assignOwner(apar);
               }
               catch(Exception re)
               {
                   throw new RemoteException(RuntimeStack.getStackFrames(re)+
                                             "\n"+re.getMessage());
               }
              }    
              notifyUser(true, "", 14, apar.getDatabaseKey());
              apar.writeToDB();                                                    
              Database.commit();
              //notify the gui of the change
              try{Apar.publishAparChangeEvent(null, apar);}catch(Exception ee){}                                       
           }
        }
        finally
        {
           if(iConnected) try{Database.disconnect();}catch(Exception ee){} 
        }  
  }
  
 
}

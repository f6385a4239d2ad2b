package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.Version;
import com.ibm.sdwb.bps.util.Alarm;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.EnvironmentVariables;
import com.ibm.sdwb.bps.util.OSName;
import com.ibm.sdwb.bps.util.ShellSystemCall;
import com.ibm.sdwb.bps.util.SystemCall;
import com.ibm.sdwb.bps.util.SystemCallFactory;
import com.ibm.sdwb.bps.util.Timer;
import com.ibm.sdwb.bps.util.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.UnicastRemoteObject;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TimeZone;
import java.util.Vector;

/**
* An implementation of a service provider for the BPS APIs.  
* This implementation of a service provider uses RMI and a client-server 
* connection based on remote object references.
*/

public class Provider extends UnicastRemoteObject implements ProviderInterface
{
  /* class members */
  protected ProviderInfo myProviderInfo_;
  /* The hashtable containing copies of requests in order to map them
     to the appropriate transactions. */
  protected Hashtable jobTable_ = new Hashtable();
  /* The hashtable containing transactions in order to track
     most recently accessed transactions for a request. */
  protected Hashtable transactionTable_ = new Hashtable();
  protected transient RMSInterface rms_;
  protected transient String rmsHostname_ = null;
  protected transient int rmsPort_ = 0;
  protected transient String rmsName_ = null;
  protected Vector resultsTable_ = new Vector();
  protected boolean alreadyRegistered_ = false;
  protected transient Timer timer_ = new Timer("ResultsTimer");
  protected transient String keytabScript_ = "";

  static final long serialVersionUID = -2393659368642151935L;

public Provider(ProviderInfo someProviderInfo, String rmsName) throws 
    RemoteException
{
   boolean success = true;
   String sep = System.getProperty("line.separator");

   myProviderInfo_ = someProviderInfo;
   String hostname = RMS.getHostname(rmsName);
   rmsHostname_ = hostname;
   int port = RMS.getPort(rmsName);
   rmsPort_ = port;
   String remoteName = RMS.getServerName(rmsName);
   rmsName_ = remoteName;

   try
   {


     System.out.println("The configuration file being used for this Service Provider" +
			sep + "  is " + myProviderInfo_.getConfigFileName() + ".");

     System.out.println("The base environment file being used for this Service Provider" +
			sep + "  is " + myProviderInfo_.getBaseEnvFileName() + ".");

     System.out.println("The BPS Service Provider is attempting to contact the "+
                        rmsName_ + sep + "  on host " + rmsHostname_ +
                        " at port " + rmsPort_ + "." );
     RMSDebug.println("In Provider, trying to lookup : rmi://" + hostname + 
                        ":" + port + "/" + remoteName);
     Trace.println("In Provider, trying to lookup : rmi://" + hostname + 
                        ":" + port + "/" + remoteName, 
                        3, 6);
     InetAddress.getByName(rmsHostname_);
     rms_ = (RMSInterface) Naming.lookup("rmi://" + hostname + ":" + port + "/" + remoteName);
   }
   catch (UnknownHostException x)
   {
     System.out.println("An invalid hostname was entered for the RMS.");
     System.out.println("The BPS Service Provider is exiting.");
     System.out.println("Please ensure that the RMS hostname is valid and restart" + sep + "" +
                        "  the BPS Service Provider.");
     System.exit(0); 
   } 
   catch (MalformedURLException x)
   {
     success = false;
     return;
   }
   catch (NotBoundException x)
   {
     success = false;
     return;
   }
   catch (RemoteException x)
   {
     if ((x instanceof UnmarshalException) && (x.detail instanceof InvalidClassException)) {
          writeUnmarshalExceptionMessage();
          System.exit(0);
      }
     success = false;
     return;
   }
   finally
   {
     if (!success)
     {
       try
       {
         rms_ = null;
         RetryProviderMethod retryLookup = new RetryProviderMethod(this, myProviderInfo_.getRetries(),
                                   myProviderInfo_.getSecondsBetweenRetries(),
                                   this.getClass().getMethod("lookupRMS",null), null, null,null);
         retryLookup.start();
         retryLookup.join();
       }
       catch (NoSuchMethodException x) {}
       catch (InterruptedException x) {}
     }

     if (rms_ == null) 
     {
       /* couldn't contact RMS, exit */
       providerExit(null);
     }
   }
}

public Provider(RMSInterface rms) throws RemoteException 
{
   try
   {
     myProviderInfo_ = new ProviderInfo();
     rms_ = rms;
   }
   catch (UnknownHostException x)
   {
     System.out.println("The hostname of the BPS Service Provider is unknown.");
     System.out.println("The BPS Service Provider is exiting.");
     System.out.println("Please ensure that the BPS Service Provider has a valid\n  IP address and hostname and " +
                         "then restart the BPS Service Provider.");
     x.printStackTrace();
     System.exit(0);
   }
}


/**
 * Get the information about the ProviderInfo for this Provider
 */
public ProviderInfo getInfo()
{
  return myProviderInfo_;
}

/**
 * Get the information about the ProviderInfo for this Provider
 */
public ProviderInfo getProviderInfo()
{
  return getInfo();
}

/**
 * Set the information object for this Provider
 */
public void setProviderInfo(ProviderInfo info)
{
   myProviderInfo_ = info;
}

/** 
 * Send a transaction back to the server.
 * This is the method to be used when sending information back to the server.
 */
public synchronized boolean sendResultsTransaction(RMSTransaction trans)
{
  boolean success = false;
  try
  {
     if (rms_ != null)
     { 
        rms_.receiveTransaction(trans);
        success = true;
     }
     else
        success = false;
  }
  catch (RemoteException x)
  {
     success = false;
  }

  if (!success)
  // try to retry
  {
     try
     {
         Class types[] = new Class[1];
         types[0] = RMSTransaction.class;
         Object params[] = new Object[1];
         params[0] = trans;

         RetryProviderMethod retry = 
              new RetryProviderMethod(this, 3, 180,
                                      this.getClass().getMethod("retrySendingResults", types), params,
                                      this.getClass().getMethod("addResultsTrans", types), params);
         retry.start();
     }
     catch (NoSuchMethodException x)
     {
           addResultsTrans(trans);
     }
  }

  return success;
}


/** 
 * Check that the server and provider versions are equal.
 * If the versions are not equal, write an error message to standard out
 * and exit.
 */
public void checkServerVersion()
{
  String sep = System.getProperty("line.separator");

  String serverVersion = null;
  boolean versionObtained = false;
  Exception exception = null;

  int count = myProviderInfo_.getRetries();
  int waitTime = myProviderInfo_.getSecondsBetweenRetries()*1000;

  while ((versionObtained == false) && (count >= 0))
  {
   try
   {
      serverVersion = rms_.getVersion();
      versionObtained = true;
   }
   catch (UnmarshalException e) {
      if (e.detail instanceof InvalidClassException) {
          writeUnmarshalExceptionMessage();
          System.exit(0);
      }
      exception = e;
   }
   catch (Exception e)
   {
      exception = e;
   }

   if (versionObtained == true) continue;

   count--;

   try
   {
     Thread.sleep(waitTime);
   }
   catch (InterruptedException e)
   {
      break;
   }
  }    

  if (versionObtained == false)
  {
    providerExit(exception);
  }

  String providerVersion = Version.getBpsVersion();
  
  if (!serverVersion.equals(providerVersion))
  {
    System.out.println("The BPS server and the BPS service provider are at different" 
                        + sep + "  versions.  The BPS Server version is" + sep + 
                        "    \"" + serverVersion + "\"" + sep + "  and the BPS service provider version is" + sep + 
                        "    \"" + providerVersion + "\"" + sep + "  Please ensure that the BPS server and the BPS service"
                        + sep + "  provider are at the same version and restart the BPS" + sep + 
                        "  service provider.");
    System.exit(0);
  }

}

                                
/** 
 * Register with the server.
 * This is the method used to register a provider with the RMS server.
 * If it fails to register and has never registered, the provider exits.
 * If it has already registered once and fails to register, the provider does
 * not exit.
 */
public void registerMe()
{
  Exception someException = null;
  boolean success = false;
  RegisterTransaction regTrans = new RegisterTransaction(this, myProviderInfo_.getInetAddr());

  try
  {
    if (rms_ == null)
       success = false;
    else
    {
       rms_.receiveTransaction(regTrans);
       success = true;
    }
  }
  catch (Exception e)
  {
    //RemoteException or some other exception (usually UnmarshalException)
    success = false;
    someException = e;
  }
        
  if (!success) 
  // try to retry
  {
     try
     {
         Class types[] = new Class[1];
         types[0] = regTrans.getClass();
         Object params[] = new Object[1];
         params[0] = regTrans;

         Class types2[] = new Class[1];
         types2[0] = Class.forName("java.lang.Exception");
         Object params2[] = new Object[1];
         params2[0] = someException;

         if (alreadyRegistered_ == false) 
         {
           RetryProviderMethod retry = 
              new RetryProviderMethod(this, myProviderInfo_.getRetries(),
                                      myProviderInfo_.getSecondsBetweenRetries(),
                                      this.getClass().getMethod("retryRegistration", types), params,
                                      this.getClass().getMethod("providerExit", types2), params2);
           retry.start();
           // No join here; this call must not block.
         }
         else
         {
           RetryProviderMethod retry = 
              new RetryProviderMethod(this, myProviderInfo_.getRetries(),
                                      myProviderInfo_.getSecondsBetweenRetries(),
                                      this.getClass().getMethod("retryRegistration", types), params,
                                      null,null);
           retry.start();
           retry.join();
         }
     }
     catch (ClassNotFoundException x)
     {
        if (alreadyRegistered_ == false) 
           providerExit(x);
     }
     catch (InterruptedException x)
     {
        if (alreadyRegistered_ == false) 
           providerExit(x);
     }
     catch (NoSuchMethodException x)
     {
        if (alreadyRegistered_ == false) 
           providerExit(x);
     }
  }
  else
  {
    if (alreadyRegistered_ == false)
      completeRegistration();
  }

}

/** 
 * Send a reconfigure transaction to the server.
 */
public void reconfigureMe()
{
  ReconfigureTransaction reconfigureTrans = 
       new ReconfigureTransaction(this, myProviderInfo_.getInetAddr());

  try
  {
     if (rms_ != null)
     { 
        rms_.receiveTransaction(reconfigureTrans);
     }
  }
  catch (java.rmi.RemoteException x)
  {
     RMSDebug.println("RemoteException in reconfigureMe : " + x.getMessage());
     Trace.println("RemoteException in reconfigureMe : " + x.getMessage(),
                        3, 6);
  }
}

/**
 * Unregister with the server.
 * This is the method used to unregister a provider with the RMS server.
 * If it fails to unregister, the provider does not exit.  The provider
 * should be manually unregistered.
 */
public void removeMe()
{
  RemovalTransaction remTrans = new RemovalTransaction(this);
  try
  {
    rms_.receiveTransaction(remTrans);
  }
  catch (RemoteException x)
  {
     // Don't retry
  }
}

/** 
 * entry point used by the server to receive a Transaction 
 * from a client provider
 */
public void receiveTransaction(ProviderTransaction provTrans) throws RemoteException
{
  RMSDebug.println("Inside Provider : receiveTransaction");
  Trace.println("Inside Provider : receiveTransaction",
                    3, 6);
  provTrans.execute(this);
}

/** 
 * add a request to the job table
 * This is public to allow transactions to call this.
 */
public synchronized void addToJobTable(Request requestToAdd)
{
  Integer key = new Integer(requestToAdd.getRequestId());
  jobTable_.put(key, requestToAdd); 
}

/** 
 * remove an element from the job table
 * This is public to allow transactions to call this.
 */
public synchronized void removeFromJobTable(int reqId)
{
  Integer key = new Integer(reqId);
  if (jobTable_.containsKey(key))
  {
    Request junk = (Request) jobTable_.remove(key);
  }
}

/** 
 * add a transaction to the transaction table
 * This is public to allow transactions to call this.
 */
public synchronized void addToTransTable(ProviderTransaction provTrans)
{
  Integer key = new Integer(provTrans.getTransactionRequest().getRequestId());
  if (key != null)
  {
    transactionTable_.put(key, provTrans); 
  }
}

/** 
 * remove an element from the transaction table
 * This is public to allow transactions to call this.
 */
public synchronized void removeFromTransTable(int reqId)
{
  Integer key = new Integer(reqId);
  if (transactionTable_.containsKey(key))
  {
    ProviderTransaction junk = (ProviderTransaction) transactionTable_.remove(key);
  }
}

/** 
 * return the request associated with the request id key
 */
public Request getJob(int reqId)
{
  Integer key = new Integer(reqId);
  return (Request) jobTable_.get(key);
}

/**
 * return the transaction associated with the request id key
 */
public ProviderTransaction getTransaction(int reqId)
{
  Integer key = new Integer(reqId);
  return (ProviderTransaction) transactionTable_.get(key);
}

/** 
 * lookup the RMS - looks up a new reference to the RMS
 */
public void lookupNewRMS(String rmsname) throws RemoteException
{
   RMSDebug.println("Inside Provider( lookupNewRMS )");
Trace.println("Inside Provider( lookupNewRMS )",
                    3, 6);
   try
   {
     rmsHostname_ = RMS.getHostname(rmsname);
     rmsPort_ = RMS.getPort(rmsname);
     rmsName_ = RMS.getServerName(rmsname);

     rms_ = (RMSInterface) Naming.lookup("rmi://" + rmsname);
     RMSDebug.println("Provider got a new RMS reference");
Trace.println("Provider got a new RMS reference",
                    3, 6);
   }
   catch (MalformedURLException x)
   {
   }
   catch (NotBoundException x)
   {
   }
   catch (RemoteException x)
   {
   }
}

/** 
 * Update the platform name to the server for this Provider
 */
public void updateMyPlatform(String plat) throws RemoteException
{
   myProviderInfo_.setPlatform(plat);
}

/** 
 * Update the status to the server for this Provider
 */
public void updateMyStatus(int status) throws RemoteException
{
   myProviderInfo_.setStatus(status);
}

/** 
 * Add a request type to the server for this Provider
 */
public void addRequestType(String requestType) throws RemoteException
{
   myProviderInfo_.addRequest(requestType);
}

/**
 * Delete a request type from a server for this Provider
 */
public void deleteRequestType(String requestType) throws RemoteException
{
   myProviderInfo_.deleteRequest(requestType);
}

/** 
 * Check the configuration information
 * Return true if the configuration information is correct, false otherwise.
 */
public boolean checkConfiguration()
{
   return myProviderInfo_.checkConfiguration();
}

/**
 * Look up the RMS.
 */
public boolean lookupRMS()
{
   try
   {
      rms_ = (RMSInterface) Naming.lookup("rmi://" + rmsHostname_ + ":" + 
               rmsPort_ + "/" + rmsName_);
   }
   catch (MalformedURLException x)
   {
      return false;
   } 
   catch (NotBoundException x)
   {
      return false;
   }
   catch (RemoteException x)
   {
       if ((x instanceof UnmarshalException) && (x.detail instanceof InvalidClassException)) {
            writeUnmarshalExceptionMessage();
            System.exit(0);
       }
       return false;
   }
   return true;
}


/** 
 * Retry registering a provider
 * Returns boolean saying whether or not the registration
 * transaction was received by the server.
 */
public boolean retryRegistration(RegisterTransaction trans)
{
   boolean registerOk = false;
   boolean rmsok = lookupRMS();
 
   if (rmsok)
   {
      try
      {
         rms_.receiveTransaction(trans);
         registerOk = true;

         if (!alreadyRegistered_)
            completeRegistration();
      }
      catch (RemoteException e)
      {
         registerOk = false;
      }
   }
   else 
   {
      registerOk = false;
   }

   return registerOk;
}


/** 
 * Retry sending results to the server
 * Returns boolean saying whether or not the results
 * transaction was received by the server.
 */
public boolean retrySendingResults(RMSTransaction trans)
{
   boolean sendOk = false;
   boolean rmsok = lookupRMS();
 
   if (rmsok)
   {
      try
      {
         rms_.receiveTransaction(trans);
         sendOk = true;
      }
      catch (RemoteException e)
      {
         sendOk = false;
      }
   }
   else 
   {
      sendOk = false;
   }

   return sendOk;
}


/** 
 * Add a transaction to the results table
 * so that later when we recontact the server, it
 * can be sent out.
 */
public void addResultsTrans(RMSTransaction trans)
{
   resultsTable_.addElement(trans);
}

/** 
 * Send any failed transactions if the Provider gets recontacted.
 */
public synchronized void sendFailedTransactions()
{
   int count = resultsTable_.size();
   for (int i = 0; i < count; i++)
   {
      RMSTransaction trans = (RMSTransaction) resultsTable_.elementAt(0);
      sendResultsTransaction(trans);
      resultsTable_.removeElementAt(0);
   }
}
      

/** 
 * Exit the Provider
 */
public void providerExit(Exception x)
{
   String sep = System.getProperty("line.separator");
   int numtimes = myProviderInfo_.getRetries();
   int secs = myProviderInfo_.getSecondsBetweenRetries();
   String times = "";
   if (numtimes == 0)
     times = "  " + numtimes + " times.";
   else if (numtimes == 1)
     times = "  " + numtimes + " time waiting " + 
               secs + " seconds between each try.";
   else
     times = "  " + numtimes + " times waiting " + 
               secs + " seconds between each try.";


   System.out.println("The BPS Service Provider was unsuccessful in contacting the " +
                      rmsName_ + sep + "  on host " + rmsHostname_ +
                      " at port " + rmsPort_ + "." );
   System.out.println("The BPS Service Provider attempted to contact the " +
                      rmsName_ + sep + times);
 
   if (x != null)
   {
     /* should only occur on network problems, or failed registration */
     System.out.println("An exception occurred while trying to contact the " + rmsName_ + ".");
     System.out.println("The details of the exception follow : " );
     x.printStackTrace();
   }

   System.out.println("The BPS Service Provider is exiting.");
   System.out.println("Please ensure that the RMS Subsystem is active on the specified" +
                      sep + "  host at the specified port and then restart the BPS Service" +
                      " Provider.");
   System.exit(0);
}


/**
 * Main driver for the Service Provider which obtains a server and 
 * registers with it.
 */
public static void main(String args[])
{
  /* In order to start a Service Provider, a ProviderInfo must be built.
     In order to build a ProviderInfo, a configuration file must be
     read in to obtain the localhost and request information.
  */
  ProviderInfo inputInfo = null;
  String fullName = null;
  String sep = System.getProperty("line.separator");
  
  try
  {
    inputInfo = new ProviderInfo();
  }
  catch (UnknownHostException x)
  {
    System.out.println("The hostname of the BPS Service Provider is unknown.");
    System.out.println("The BPS Service Provider is exiting.");
    System.out.println("Please ensure that the BPS Service Provider has a valid\n  IP address and hostname and " +
                        "then restart the BPS Service Provider.");
    x.printStackTrace();
    System.exit(0);
  }
                                           
  String configFile = System.getProperty("bps.provider.configFile", "provider.info");

  /* build the string for the version */
  String vn = getVersion();

  System.out.println("Starting a BPS Service Provider" + sep + "  (" + vn + ").");
  inputInfo.setVersion(vn);

  /* initialize Trace facility */
  try
  {
     BpsProperty.setLookInDB(false);
     Trace.parseOptions();
  }
  catch (NoClassDefFoundError x)
  {
     RMSDebug.println("Error occurred trying to run Trace.parseOptions...Trace facility will not be active");
  }
 
  try
  {
    int numArgs = args.length;
    switch(numArgs)
    {
      case 0: fullName = (InetAddress.getLocalHost()).getHostName();
              break;
      default : fullName = args[0];
              break;
    }

  }
  catch (UnknownHostException x)
  {
     System.out.println("An invalid hostname was entered for the RMS.");
     System.out.println("The BPS Service Provider is exiting.");
     System.out.println("Please ensure that the RMS hostname is valid and restart" + sep + "" +
                        "  the BPS Service Provider.");
     System.exit(0); 
  }

  try
  {
    BufferedReader provfile = new BufferedReader(new FileReader(configFile));
    String s;
    while ((s = provfile.readLine()) != null) 
    {
        /* run the addition of the line in the ProviderInfo */
        inputInfo.addProviderInfo(s);
    }
    provfile.close();
    /* get absolute path of configFile */
    File config = new File(configFile);
    String configPath = config.getAbsolutePath();
    inputInfo.setConfigFile(configPath);

  }
  catch (FileNotFoundException x)
  {
     System.out.println("The configuration file " + configFile + " could not be found.");
     System.out.println("The BPS Service Provider is exiting.");
     System.out.println("Please ensure that you are in the directory containing the" + sep + 
                         "  configuration file and then restart the BPS Service " +
                         "Provider.");
     System.exit(0);
  }
  catch (IOException x)
  {
     System.out.println("An exception occured while reading the " + configFile + 
                         " configuration file.");
     System.out.println("Details of the exception : ");
     x.printStackTrace();
     System.out.println("The BPS Service Provider is exiting.");
     System.out.println("Please ensure that the configuration file is set up correctly" + sep +
                        "  and then restart the BPS Service Provider.");
     System.exit(0);
  }

  // If there is a provider properties file, read those properties and add to the ProviderInfo
  try	{
    File properties = new File("provider.properties"); 
    String propertiesPath = properties.getAbsolutePath();

    Properties prop = new Properties();
    FileInputStream fis = new FileInputStream(properties); 	
    try {
      prop.load(fis);  
    } finally {
      fis.close();
    }
    inputInfo.setProperties(prop); 
    inputInfo.setPropertiesFile(propertiesPath);
 } catch (IOException x)	{
 	// if this file doesn't exist ignore for now
 } 
		
  /* get base environment variable file */
  String envFile = inputInfo.getBaseEnvFileName();
  File baseEnvFile = new File(envFile);
  baseEnvFile.getAbsolutePath();

  try
  {
    Provider someProvider = new Provider(inputInfo, fullName);
    someProvider.createKeytabScript(inputInfo.getKeytabDirectory());
    someProvider.gatherBaseEnvVar(baseEnvFile);
    /* check server and provider versions */
    someProvider.checkServerVersion();
    someProvider.registerMe();
    someProvider.startTimer();
  }
  catch(RemoteException x)
  {
    System.out.println("A RemoteException occurred while starting the BPS Service Provider.");
    System.out.println("Details of the exception : ");
    x.printStackTrace();
    System.out.println("The BPS Service Provider is exiting.");
    System.out.println ("Contact BPS Support if the problem continues.");
    System.exit(0);
  }
  catch (Exception x)
  {
    System.out.println("An Exception occurred while starting the BPS Service Provider.");
    System.out.println("Details of the exception : ");
    x.printStackTrace();
    System.out.println("The BPS Service Provider is exiting.");
    System.out.println ("Contact BPS Support if the problem continues.");
    System.exit(0);
  }
}

public static String getVersion()
{
   return Version.getBpsVersion();
}

	public String getProperty(String key)
	{
		return myProviderInfo_.getProperties().getProperty(key);
	}
	

/**
 * Utility method used to remove duplicate code
 * in Registration.  Called in registerMe(), retryRegistration
 */
public void completeRegistration()
{
   alreadyRegistered_ = true;
   String sep = System.getProperty("line.separator");
   System.out.println("The BPS Service Provider successfully contacted the " +
                    rmsName_ + sep + "  on host " + rmsHostname_ +
                    " at port " + rmsPort_ + "." );

   Date dt = new Date();
   TimeZone tz = TimeZone.getDefault();
   DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);
   df.setTimeZone(tz);
   myProviderInfo_.setTimeStamp(df.format(dt));

}
  
/**
 * returns the RMS name this provider is trying to contact
 */
public String getRmsName() {
   return rmsName_ ;
}

/**
 * returns the RMS host this provider is trying to contact
 */
public String getRmsHost() {
   return rmsHostname_;
}

/**
 * returns the RMS port that this provider is trying to contact
 */
public int getRmsPort() {
   return rmsPort_ ;
}

/** 
 * Gather base environment variables in order to pass them to the RMS.
 * The environment variables found in the initial run of the Provider
 * are saved for use with the collect API.  This allows Providers to 
 * use environment variables that are specific to them in collect.
 */

public void gatherBaseEnvVar(File base) throws IOException, InterruptedException
{
  String linesep = System.getProperty("line.separator");
  System.getProperty("file.separator");
  System.getProperty("os.name");
  String dir = base.getParent();

   if (getProviderInfo().getBaseEnvCreation().equals("startup"))
   {
      /* check the directory of the base environment file, if one is given */
      if (!(dir == null))
      {
        File baseDir = new File(dir);
        /* check that it can be written to */
        checkConfigurationDirectory(baseDir);
      } 
      SystemCall sc = SystemCallFactory.createSystemCall();
      EnvironmentVariables ev = new EnvironmentVariables();
      try
      {
         if (sc instanceof ShellSystemCall)
         {
            ev = ((ShellSystemCall) sc).getEnvironmentVariables();
         }
         if (ev.getRc() != 0)  
            throw new IOException("The service provider was unable to gather its base set of" + linesep + 
                                  "environment variables.  Please contact BPS" + " support for help.");
                             
      }
      catch (Exception x)
      {
         throw new IOException("An exception occurred while trying to gather the base set" + linesep +
                               "of environment variables.  Please contact BPS support for " + linesep + 
                               "help.  The details of the exception are as follows : " + linesep + 
                               x.getMessage());
      }
 
      FileWriter envFileWriter = new FileWriter(base);
      ev.writeToFile(envFileWriter);
   }


   if (!base.exists() || !base.canRead())
   {
     throw new IOException("The base environment file, " + base.getName() + "," + linesep +
                            "either does not exist or is not readable.  Please" + linesep + 
                            "check that the file exists and change the permission" + linesep + 
                            "so it is readable by the person who starts the Service" + linesep + 
                            "Provider.  Contact BPS support if you need help.");
   }

   /* env variables are in a file, parse them and save them for use in submit */
   saveBaseEnvVariables(base);
}

/** 
 * Check the given configuration directory to see if it can be written to.
 */
public void checkConfigurationDirectory(File configDir) throws IOException
{
  String linesep = System.getProperty("line.separator");
  String filesep = System.getProperty("file.separator");
  String dir = configDir.getAbsolutePath();

  if (!configDir.exists())
  {
    throw new IOException("The configuration directory " + dir + " does not exist." + linesep +
                          "Please reinstall the service provider and specify a valid" + linesep +
                          "configuration directory.");  
  }
  else if (!configDir.isDirectory()) {
    throw new IOException("The configuration directory " + dir + " is not a directory." + linesep +
                          "Please reinstall the service provider and specify a valid" + linesep +
                          "configuration directory.");  
  }
  else if (!configDir.canWrite())
  {
    throw new IOException("The configuration directory " + dir + " is not writeable." + linesep +
                          "Please change the access permissions on that directory and " + linesep +
                          "then restart the service provider.");
  }
  else
  {
    /* check if the baseenv.txt file already exists */
    File envFile = new File(configDir, "baseenv.txt");
    String deleteError = "The base environment variables file " + dir + filesep + "baseenv.txt" 
                         + linesep + "already exists and is not writeable.  Please change" 
                         + linesep + 
                         "the access permissions on that file and then restart" + linesep + 
                         "the service provider.";

    if (envFile.exists())
    {
      /* instead of writing over the file, check if we can delete it */
      try
      { 
        boolean deleteFile = envFile.delete();
        if (deleteFile == false)     
        {
          throw new IOException(deleteError);
        }
      }
      catch (SecurityException x)
      {
        throw new IOException(deleteError);
      }
    }
  }
}

/**
 * return the table of information about environment variables
 */
public Hashtable getEnvVarTable() 
{
   if (getProviderInfo() == null) return null;
   return getProviderInfo().getEnvVariables();
}

/**
 * get a string representing the base environment variables 
 * in the form of VAR=value lines that were saved from 
 * startup.  This allows a Provider the ability to alter
 * environment variables for a given job submission.
 */
public String getBaseEnvironment()
{
  StringBuffer buffer = new StringBuffer("");
  String linesep = System.getProperty("line.separator");
  Hashtable htable = getEnvVarTable();
  if (htable != null)
  {
    Enumeration enumeration = htable.elements();
    Enumeration keys = htable.keys();
    while (enumeration.hasMoreElements())
    { 
      String var = (String) keys.nextElement();
      String val = (String) enumeration.nextElement();
      buffer.append(var + "=" + val + linesep);
    } 
  } 
  return buffer.toString();
}

/**
 * Send notification to this Provider that they
 * should send more results.
 */
public synchronized void sendMoreResults(int id) throws RemoteException
{
  ProviderTransaction trans = getTransaction(id);
  if (trans != null)
  {
    trans.setWaiting(false);
  } 
}

/** 
 * Start the timer thread
 */
public void startTimer()
{
   if (timer_ == null)
   {
     timer_ = new Timer("ResultsTimer");
   }
   timer_.start();
}

/** 
 * Add an alarm to the timer thread
 */
public void addAlarm(Alarm alarm)
{
  if (timer_ == null) {
    startTimer();
  }

  if (alarm != null) {
    timer_.addAlarm(alarm);
  }
}

/** 
 * Remove an alarm from the timer thread
 */
public void removeAlarm(Alarm alarm)
{
  if ((timer_ != null) && (alarm != null))
  {
    timer_.removeAlarm(alarm);
  }
}

/**
* Called from gatherBaseEnvVar.
* Reads VAR=value lines from the given file and saves them
* in the environment variable table of the ProviderInfo.
*/
protected void saveBaseEnvVariables(File base) throws IOException
{
    BufferedReader basefile;
    Vector envVarVector = new Vector();

    basefile = new BufferedReader(new FileReader(base));
    String s;
              
    while ((s = basefile.readLine()) != null) 
    {
        envVarVector.addElement(s);
    }

    Enumeration enumeration = envVarVector.elements();
    while (enumeration.hasMoreElements())
    {
      String varLine = (String) enumeration.nextElement();
      int equalIndex = varLine.indexOf("=");
      if (!(equalIndex == -1))
      {
         String variable = varLine.substring(0, equalIndex);
         String value = varLine.substring(equalIndex+1);
          
         getProviderInfo().getEnvVariables().put(variable.trim(), value.trim());
      }
    }

    basefile.close();
}

/** 
 * Generate a script file that will create the keytab entries.  On UNIX
 * the script file is given read, write, and execute privileges
 * for the owner of the process.  The argument of the script is the path
 * to the file it should create keytabs from.
 */
private void createKeytabScript(String keytabDir)
{
  String sep = System.getProperty("line.separator");

  try 
  {
   /* Generate the keytab script when DCE is supported */
    if (Utils.isDCESupported()) { 
      if (OSName.isUnixFlavor())
      {
         createUnixKeytabScript(keytabDir);
      }
      else
      {
        // Windows
        createPCKeytabScript(keytabDir);
      }
    } 
       
  } 
  catch (IOException x)
  {
    System.out.println("An IOException occurred while generating the keytab" 
                         + sep + "  generator script.");
    System.out.println("Details of the exception:");
    x.printStackTrace();
    System.out.println("The BPS Service Provider is exiting.");
    System.exit(0);
  }

}
 

/**
 * instance method that extends createKeytabScript
 * to create a script on PC
 */
private void createPCKeytabScript(String keytabDir) throws IOException
{
  String linesep = System.getProperty("line.separator");
  String filesep = System.getProperty("file.separator");
  
  keytabScript_ =  keytabDir + filesep + "ktgen.cmd"; 

  File ktgen = createGenericKeytabScript(keytabDir, keytabScript_);
  FileWriter ktgenWriter = new FileWriter(ktgen);

  ktgenWriter.write("type %1 | " + "\"" + getRgyeditString() + "\"" + linesep);
  ktgenWriter.write("del %1" + linesep);
  ktgenWriter.close(); 
  
}

/**
 * instance method that extends createKeytabScript
 * to create a script on UNIX
 */
private void createUnixKeytabScript(String keytabDir) throws IOException
{
   //create a script that issues the commands
   String linesep = System.getProperty("line.separator");
   String filesep = System.getProperty("file.separator");


   keytabScript_ =   keytabDir + filesep + "ktgen";
   
   File ktgen = createGenericKeytabScript(keytabDir, keytabScript_);
   
   FileWriter ktgenWriter = new FileWriter(ktgen);
   
   String catString = "/bin/cat";
   File cat = new File(catString);
   
   //do the cat command
   if (cat.exists())
   {
      ktgenWriter.write(catString + " $1 | " + "\"" + getRgyeditString() + "\"" + linesep);
   }
   else 
   {
      ktgenWriter.write("cat $1 | " + "\"" + getRgyeditString() + "\"" + linesep);
   }
   
   String rmstring = "/bin/rm";
   
   File rm = new File(rmstring);
   
   //do the rm file command
   if (rm.exists())
   {
      ktgenWriter.write(rmstring + " $1" + linesep);
   }    
   else
   {
      ktgenWriter.write("rm $1" + linesep);
   }
   
   ktgenWriter.close();
   
   changeKeytabScriptPermissions();
}

/**
 * get the string representation of path to rgyedit
 * or equivalent.
 */
private String getRgyeditString()
{
   return myProviderInfo_.getRgyEdit();
}

/**
 * check the keytab directory and remove any existing script file
 * of the given name.
 */
private File createGenericKeytabScript(String keytabDir, String name)
{
  checkKeytabDirectory(keytabDir);

  File ktgen = new File(name);
  if (ktgen.exists())
  {
     ktgen.delete();
  }
  
  return ktgen;
}
 
/**
 * check the keytab directory to see if it is writeable.
 * this is a requirement for this script.
 */
private void checkKeytabDirectory(String keytabDir)
{
  File keytabDirFile = new File(keytabDir);
  boolean ok = true;
  String sep = System.getProperty("line.separator");

  if (keytabDirFile.exists())
  {
    if (keytabDirFile.isDirectory())
    {
      if (keytabDirFile.canWrite())  
      {
        return;
      }
      else
      {
        System.out.println("The directory " + keytabDir + " is not writeable.");
        System.out.println("The BPS Service Provider is exiting.");
        System.out.println("Please change the directory permissions and restart" + sep + 
                           "  the BPS Service Provider.");
        System.exit(0);
      }
    }
    else
    {
        System.out.println("The path " + keytabDir + " is not a directory.");
        System.out.println("The BPS Service Provider is exiting.");
        System.out.println("Please modify the Service Provider's configuration file" 
                           + sep + "  to include a valid directory name for the keytab" + sep +
                           "  directory and then restart the BPS Service Provider.");
        System.exit(0);
    }
  }
  else
  {
        System.out.println("The directory " + keytabDir + " does not exist.");
        System.out.println("The BPS Service Provider is exiting.");
        System.out.println("Please modify the Service Provider's configuration file" + sep
                            + "  to include a valid directory name for the keytab" + sep +
                             "  directory and then restart the BPS Service Provider.");
        System.exit(0);
  }
}

/**
 * get the path of the script generated by the provider to create
 * keytabs.
 */
protected String getKeytabScript() { return keytabScript_; }


/**
 * change the permissions of the keytab script
 */
private void changeKeytabScriptPermissions()
{
  boolean chmodcmd = true;
  String linesep = System.getProperty("line.separator");

  try
  {
   SystemCall sc = SystemCallFactory.createSystemCall(); 
   int rc = sc.exec("chmod 700 " + keytabScript_);
   if (rc != 0)
   {
     chmodcmd = false;
   }
  } 
  catch (InterruptedException x)
  {
     chmodcmd = false;
  }
  catch (IOException x)
  {
     chmodcmd = false; 
  }
  finally
  {
     /* unable to change the permissions successfully */
     if (chmodcmd == false)
     {
       System.out.println("The file permissions of " + keytabScript_ + linesep +
                                 "were not successfully changed to 700.  Please manually" + linesep +
                                 "change the file permissions.");
     }
  }
}
/**
 * Writes a message explaining that an UnmarshalException occurred
 * while contacting the server, most likely due to a version mismatch.
 */
public void writeUnmarshalExceptionMessage() {
          String sep = System.getProperty("line.separator");
          System.out.println("An error (UnmarshallException) was encountered while contacting" + 
                            sep + "  the " + rmsName_  + " on host " + rmsHostname_ + 
                            " at port " + rmsPort_ + ".  The most likely" + sep +
                            "  cause is that the BPS server and the BPS service provider are" 
                            + sep + "  at different versions.  Please ensure that the BPS server and"
                            + sep + "  the BPS service provider are at the same version and restart" +  sep + 
                            "  the BPS service provider.");
}

                                
}

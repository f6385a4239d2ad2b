package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.client.api.ClientDefaults;
import com.ibm.sdwb.cmvc.client.api.FamilyInfo;
import com.ibm.sdwb.cmvc.crypt.Crypt;
import com.ibm.sdwb.cmvc.util.DataSourceException;
import com.ibm.sdwb.cmvc.util.XMLSAXHandler;
import com.ibm.sdwb.cmvc.util.XMLSAXParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Client for testing network interface.
 */
public class NIPrototype
{
   private static BufferedReader consoleReader_;   ///< reads keyboard input
   private static ClientDefaults defaults_;        ///< client defaults reference
   private static FamilyInfo familyInfo_ = null;   ///< FamilyInfo reference

   /**
    * Default constructor.  Sets up user input.
    */
   public NIPrototype()
   {
      consoleReader_ = new BufferedReader(new InputStreamReader(System.in));
   }

   /**
    * Prints program greeting.
    */
   private void printIntro()
   {
      System.out.println("*************************************");
      System.out.println("*********** Java NI Engine **********");
      System.out.println("*************************************");
   }

   /**
    * Gathers user info to be used for executing transactions on the server.
    * 
    * @param defaults        the ClientDefaults object to use while gathering data
    * @exception IOException could be thrown while reading from the keyboard
    */
   private void gatherUserData(ClientDefaults defaults)
   throws IOException
   {
      String userName, family, defaultLocalPath;
      // 1. Get user defaults
      System.out.println("\nSession data must be entered:\n");
      System.out.flush();

      // 1a. Get user name

      userName = defaults.getProperty("CMVC_USER");

      if ((userName != null) && (userName.length() != 0)) {
         System.out.print("Take default user name \"" + userName + "\" (Y/N)? >> ");
         String answer = consoleReader_.readLine();
         if (!answer.trim().equalsIgnoreCase("Y"))
         {
            System.out.print("Enter your user name >> ");
            userName = consoleReader_.readLine();
         }
      } else {
         System.out.print("Enter your user name >> ");
         userName = consoleReader_.readLine();
      }

      // 1c. Get family name

      family = defaults.getProperty("CMVC_FAMILY");

      if ((family != null) && (family.length() != 0)) {
         System.out.print("Take default family name \"" + family + "\" (Y/N)? >> ");
         String answer = consoleReader_.readLine();
         if (!answer.trim().equalsIgnoreCase("Y"))
         {
            System.out.print("Enter full family name (fam@host@port) >> ");
            family = consoleReader_.readLine();
         }
      } else {
         System.out.print("Enter family host and port (host@port) >> ");
         family = consoleReader_.readLine();
      }

      // 1d. Get local workstation path
      defaultLocalPath = defaults.getProperty("CMVC_ROOT");

      if ((defaultLocalPath != null) && (defaultLocalPath.length() != 0)) {
         System.out.print("Take default local path \"" + defaultLocalPath + "\" (Y/N)? >> ");
         String answer = consoleReader_.readLine();
         if (!answer.trim().equalsIgnoreCase("Y"))
         {
            System.out.print("Enter default local path >> ");
            defaultLocalPath = consoleReader_.readLine();
         }
      } else {
         System.out.print("Enter default local path >> ");
         defaultLocalPath = consoleReader_.readLine();
      }

      // 1f. Set defaults object with new user info
      defaults.setProperty("CMVC_USER", userName);
      defaults.setProperty("CMVC_FAMILY", family);
      
      int atIndex = family.lastIndexOf('@');
      int hostIndex = family.lastIndexOf('@', atIndex - 1) + 1;
      familyInfo_ = new FamilyInfo();
      familyInfo_.setHostName(family.substring(hostIndex, atIndex));
      int port = Integer.parseInt(family.substring(atIndex+1));
      familyInfo_.setPortNumber(port);
        
      
      // Append the separator to the local path
      if (defaultLocalPath.length() > 0 && defaultLocalPath.charAt(defaultLocalPath.length()-1) != File.separatorChar)
          defaultLocalPath = defaultLocalPath + File.separator;

      defaults.setProperty("CMVC_ROOT", defaultLocalPath);
   }

   /**
    * Reads a non-empty RPC name from the keyboard.
    * 
    * @return the RPC name entered by the user, "Q" to quit
    * @exception IOException is thrown while user types in the keyboard    
    */
   private String getRPCNameFromUser()
   throws IOException
   {
      String rpcName = "";

      do
      {
         System.out.print("\n\nEnter RPC name (or Q to quit) >> ");
         String line = consoleReader_.readLine();
         if (line == null)
            return "Q";
         rpcName = line.trim();
      } while (rpcName.length() == 0);

      return rpcName;
   }

   /**
    * Gathers RPC parameters.
    * 
    * @param rpc              populated RPC object
    * @exception IOException thrown while reading from the keyboard
    */
   private void gatherRPCParameters(RPC rpc)
   throws IOException
   {
      Iterator i = rpc.getFieldsToServerList().iterator();
      while(i.hasNext())
      {
         Object o = i.next();
         System.out.println(o.getClass());
         RPCField f = (RPCField)o;
         System.out.print("Enter a '" + f.getDataType() + "' value for field '" + f.getName() + "' >> ");
         String value = consoleReader_.readLine();

         if(f.getName().equals("cmvcpw"))
            value = Crypt.encryptPassword(defaults_.getProperty("CMVC_USER"), value);

         f.setValue(value);
      }
   }

   /**
    * Main program.
    * 
    * @param args             not used
    */
   public static void main (String[] args)
   {
      // create the client
      com.ibm.sdwb.cmvc.client.api.ni.NIPrototype theClient = new com.ibm.sdwb.cmvc.client.api.ni.NIPrototype();

      // set up the RPCFactory singleton
      RPCFactory f = null;
      try {
            XMLSAXHandler handler = new RPCXMLHandler();
            XMLSAXParser dataSource = new XMLSAXParser(handler);
            dataSource.setFileSuffix("RPC.xml");
            RPCFactory.setDataSource(dataSource);
            f = RPCFactory.getInstance();
      } catch (DataSourceException e)
      {
         System.out.println(e.getDetail());
         e.getDetail().printStackTrace();
         System.exit(1);
      }

      TransactionExecutor te = null;
      try
      {
         theClient.printIntro();

         // create client defaults
         defaults_ = new ClientDefaults();
         theClient.gatherUserData(defaults_);

         // create the transaction executor
         te = new TransactionExecutor();
         te.setClientDefaults(defaults_);

         // retrieve the feature level of the server
         System.out.println("host: " + familyInfo_.getHostName());
         System.out.println("port: " + familyInfo_.getPortNumber());
         int serverVersion = te.retrieveServerVersion(familyInfo_.getHostName(), familyInfo_.getPortNumber());
         familyInfo_.setServerVersion(serverVersion);
         
         te.setFamilyInfo(familyInfo_);

         Transaction t;
         while (true) {
            try {
                t = buildTransaction(theClient, familyInfo_);
                te.exec(t, new HashMap(), new Vector(), System.out);
            } catch (Exception e) {
                e.printStackTrace();
            }
         }

      }
      catch (Exception e) {
         e.printStackTrace();
         System.exit(1);
      }

   }


   /**
    * Prints the values of the fields returned by the server for each RPC.
    * 
    * @param t the executed transaction
    */
   private static void displayResults(Transaction t)
   {
      Iterator rpci = t.iterator();
      while(rpci.hasNext())
      {
         RPC rpc = (RPC)rpci.next();
         Iterator fi = rpc.getFieldsFromServerList().iterator();
         while(fi.hasNext())
         {
            RPCField f = (RPCField)fi.next();
            System.out.println(f.getValue());
         }
      }
   }

   /**
    * Builds a transaction from RPCs entered by the user until execution is requested.
    * 
    * @param theClient the client reading the user input
    * @param famInfo   the family the transaction is for
    * @return the built transaction
    * @throws IOException
    * @throws DataSourceException
    */
   private static Transaction buildTransaction(NIPrototype theClient, FamilyInfo famInfo)
   throws IOException, DataSourceException
   {
      RPC rpc;
      Transaction t = new Transaction();
      boolean done = false;
      while(!done)
      {
         rpc = buildRPC(theClient, famInfo);
         if (rpc == null || !(rpc.getAttributes()).isApplicableToClient())
            continue;
         t.addRPC(rpc);
         done = askForExec();
      }

      return t;
   }

   /**
    * Asks the user whether to execute the transaction.
    * 
    * @return true if the user answered "Y"
    * @throws IOException
    */
   private static boolean askForExec()
   throws IOException
   {
      System.out.print("Execute transaction? (Y/N) >> ");
      String ans = consoleReader_.readLine();
      return ans.equalsIgnoreCase("Y");
   }

   /**
    * Builds an RPC named by the user and gathers its parameters.
    * 
    * @return the RPC, or null if no definition was found
    * @throws IOException
    * @throws DataSourceException
    */
   private static RPC buildRPC(NIPrototype theClient, FamilyInfo famInfo)
   throws IOException, DataSourceException
   {
      String rpcName = theClient.getRPCNameFromUser();
      if (rpcName.equals("Q")) {
         System.exit(0);
      }

      // set up the RPC object.  check to make sure its applicable to the client
      RPC rpc = RPCFactory.getInstance().getRPC(rpcName);
      if (rpc == null)
         System.out.println("No RPC definition for '" + rpcName + "' was found.");
      else if (!(rpc.getAttributes()).isApplicableToClient())
         System.out.println("RPC '" + rpcName + "' is used in F2F only!");
      else
      {
         // set the server version
         rpc.setServerVersion(famInfo.getServerVersion());

         theClient.gatherRPCParameters(rpc);
      }
      return rpc;
   }
}

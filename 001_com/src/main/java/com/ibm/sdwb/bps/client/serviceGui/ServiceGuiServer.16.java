package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;

import com.ibm.sdwb.bps.api.ServerAPIInterface;
import com.ibm.sdwb.bps.api.cmvc.Cmvc;
import com.ibm.sdwb.bps.api.cmvc.CmvcException;
import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.api.user.BpsUserData;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.BpsUser;
import com.ibm.sdwb.bps.persistence.CmvcFamily;
import com.ibm.sdwb.bps.persistence.CmvcRelease;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.ModMac;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.TransactionPending;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.util.BpsEnvironment;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Log;
import com.ibm.sdwb.bps.util.Mailer;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.RuntimeStack;
import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ServiceGuiServer extends UnicastRemoteObject
	implements ServiceGuiInterface, ServerAPIInterface
{
	public void certifyApar(AparData aparData, int cert) throws ServiceGuiException, ServiceGuiWarning
	{
		try
		{
			// check users given generic auth level
			if (!checkUsersAparAuth(aparData.toAparView()))
			{
				throw new NoAuthorityException();
			}

			String aparName = aparData.getName() ;
			// create Apar object
			Apar aparObj = new Apar(aparName);
			if (aparObj.isTransactionPending())
			{
				StringBuffer msg = new StringBuffer();
				msg.append("This APAR has pending transactions ")
				   .append(getTransPendingDetails(aparObj)).append("\n");
				msg.append("Please retry later.").append("\n");

				throw new ServiceGuiWarning(msg.toString());
			}
			switch (cert)
			{
				case 1: // certify START
					if ((aparObj.getCertificate().getInt() != 2) &&
						(aparObj.getCertificate().getInt() != 0))
					{
						throw new ServiceGuiWarning("This Apar has a pending 'end certify'\n "+
													"Issue a 'certify end' and retry this operation");
					}
					aparObj.addTransactionPendingToList(new TransactionPending( 26 ) ) ;
					break;
				case 2: // certify END
					if (aparObj.getCertificate().getInt() != 1)
					{
						throw new ServiceGuiWarning("A 'certify start' is not  issued for this Apar.\n"+
													"Issue a 'certify start 'and retry this operation ");
					}
					aparObj.setCertificate(aparData.getCertificate());
					aparObj.setCertEndCode(aparData.getCertEndCode());
					aparObj.addTransactionPendingToList(new TransactionPending( 27 ) ) ;
					break;
			}
			
			aparObj.writeToDB();
			try
			{
				Service.lookupInRegistry();
				Service.sendAparEventToService(aparObj.getDatabaseKey());
			}
			catch (Exception nbe)
			{ // ignore
			}
		}
		catch (Exception e)
		{
            if( e instanceof ServiceGuiWarning)
            {
                throw (ServiceGuiWarning)e;
            }
            else
            {
                throw new ServiceGuiException(RuntimeStack.getStackFrames(e)+"\n"+e.getMessage());
            }
		}
	}

	public Date getAutoCurTargetDate(String aparName) throws RemoteException, DatabaseException
	{
		Date date = null;
		try
		{
			// create Apar object
			Apar apar = new Apar(aparName);
			date = apar.getAutoCurTargetDate();
		}
		catch (SQLException se)
		{
			throw new DatabaseException(se);
		}

		return date;
	}

	public String getBpsInfo()
	{
		return new BpsEnvironment().toString();
	}

	public boolean canDefectCreateApar(DefectData dd)
			throws ServiceGuiException, ServiceGuiWarning, DatabaseException, CmvcException, RemoteException
	{
		try
		{
			// make a defect
			Defect df = new Defect(dd.getName(), dd.getFamilyName());

			// see if it has an apar
			if (df.isHasApar())
			{
				// get the release
				CmvcRelease cr = new CmvcRelease(df.getCmvcRelName(), df.getFamilyName());

				// when do apars get created? do they get created as soon
				// as a defect is mapped? if so, I'm not sure why this
				// check needs to be made.
				if (cr.isMapped())
				{
					return false;
				}
				return true;
			}
			else
			{
				return true;
			}
		}
		catch (SQLException se)
		{
			throw new DatabaseException(se);
		}

	}

	public String retryAparTransactions(Array aparNames, BpsUserData bpsUser) throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException
	{
		// first check user auth level
		if (!(bpsUser.hasAuthority(5) || bpsUser.hasAuthority(9)))
		{
			throw new NoAuthorityException("The user does not have authority to perform this action.\n"+
				"A Service Admin or System Admin authority is required to retry failed APAR transactions.");
		}

		try
		{
			for (int i = 0; i < aparNames.size(); i++)
			{
				Apar aparObj = new Apar(((String) aparNames.at(i)));
				Array pendingAr = new Array(aparObj.getTransactionPending());

				boolean canContinue = (aparObj.isFailedApar());

				if (canContinue)
				{
					TransactionPending tp = new TransactionPending(28);
					pendingAr.remove(tp);

					aparObj.setTransactionPending(pendingAr);

					aparObj.setEditLevel(0);
					aparObj.writeToDB();
                    try {
                        Service.lookupInRegistry();
                        Service.sendAparEventToService(aparObj.getDatabaseKey());
                    } catch (Exception lkpe) {}
				}
			}
		}
		catch (Exception e)
		{
			throw new ServiceGuiException("Cannot retry transactions for the APAR(s)\n" +
				RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
		}
		return "The 'Retry pending APAR transactions' request was submitted successfully!";
	}

	public String clearAparPendingTransactions(Array aparNames, BpsUserData bpsUser) throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException
	{
		// first check user auth level
		if (!(bpsUser.hasAuthority(5) || bpsUser.hasAuthority(9)))
		{
			throw new NoAuthorityException("The user does not have authority to perform this action.\n"+
				"A Service Admin or System Admin authority is required to clear failed APAR transactions.");
		}

		try
		{
			for (int i = 0; i < aparNames.size(); i++)
			{
				Apar aparObj = new Apar(((String) aparNames.at(i)));
				aparObj.setTransactionPending(new Array());
				aparObj.setEditLevel(0);
				aparObj.writeToDB();
			}
		}
		catch (Exception e)
		{
			throw new ServiceGuiException("Cannot clear pending transactions for the APAR(s)\n" +
				RuntimeStack.getStackFrames(e) + "\n" + e.getMessage());
		}
		return "The 'Clear pending APAR transactions' request was submitted successfully!";
	}

	public boolean getBpsPropertyBoolean( String propertyValueName ) throws RemoteException
	{
		return BpsProperty.getBoolean( "bps.retain.cancloseZE" ) ;
	}

	public Hashtable getHashtableOfModMacObjects(Apar aparObj, String modMac) throws SQLException
	{
		// create the Vector modMacParts
		Vector modmacparts = new Vector();
		modmacparts.add(modMac.trim());

		// create the new ModMac object
		ModMac modmac = new ModMac(aparObj.getName(), modmacparts, "", "");

		// create the hashtable to be returned
		Hashtable theModMacs = new Hashtable();

		// put the first modmac entry into it
		theModMacs.put(new String(""), modmac);

		return theModMacs;
	}

	public Hashtable getHashtableOfB390ModMacObjects(Apar aparObj, String modMac) throws SQLException
	{
		// before going any further, break up the `usermod' based on whitespace `" "'
		StringTokenizer st = new StringTokenizer(modMac);
		Vector modmacparts = new Vector();
		while (st.hasMoreTokens())
		{
			modmacparts.add(st.nextToken());
		}

		// create the new 390 modmac object
		ModMac modmac = new ModMac(aparObj.getName(), modmacparts, "BPSGUIUSERCHANGE", "");

		// create the hashtable to be returned
		Hashtable theModMacs = new Hashtable();

		// put the first modmac entry into it
		theModMacs.put("BPSGUIUSERCHANGE", modmac);

		return theModMacs;
	}

	public boolean doModMacsHaveUniqueKey(String aparName) throws SQLException
	{
		// create the modmac object using a no-args constructor
		ModMac mm = new ModMac();

		// check whether the apar's modmacs have a unique key
		return mm.hasUniqueKey(aparName);
	}

    private static String readStdIn() throws IOException
    {
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        return br.readLine();
    }

    private static void printMenu()
    {
        System.out.println("");
        System.out.println("--- ServiceGuiServer API ---");
        System.out.println("1. retryTransaction");
        System.out.println("2. clearPendingTransaction");
        System.out.print("Enter choice:");
    }

    public static void main(String args[]) throws Exception
    {
        String familyName = null;
        String cmvcRelName = null;
        String defectName = null;
        String aparName = null;

        System.out.print("Doing lookup...");
        String bpsHostName = System.getProperty("bps.hostName");
        String bpsPortNo = System.getProperty("bps.portNo");
        String url = "rmi://" + bpsHostName + ":" + bpsPortNo + "/";
        String sgui = RMIServerName.getURL(2);
        System.out.println(" URL is : " + sgui);
        ServiceGuiInterface server_ = (ServiceGuiInterface) Naming.lookup(sgui);

        while (true)
        {
            printMenu();
            int choice = 0;
            try
            {
                choice = Integer.parseInt(readStdIn());
            }
            catch (NumberFormatException e)
            {
                System.exit(0);
            }
            switch (choice)
            {
            case 1:
                System.out.print("Enter number of APAR names:");
                String cnt = readStdIn();
                int count = Integer.parseInt(cnt);
                Array apNames = new Array();
                for (int i = 0; i < count; i++)
                {
                    System.out.print("Enter an APAR name:");
                    apNames.pushBack(readStdIn());
                }
                String result = server_.retryAparTransactions(apNames,null);
                System.out.println("Output of retry = " + result);
                break;

            case 2:
                System.out.print("Enter number of APAR names:");
                cnt = readStdIn();
                count = Integer.parseInt(cnt);
                apNames = new Array();
                for (int i = 0; i < count; i++)
                {
                    System.out.print("Enter an APAR name:");
                    apNames.pushBack(readStdIn());
                }
                result = server_.clearAparPendingTransactions(apNames,null);
                System.out.println("Output of clear trans = " + result);
                break;

            default:
                System.out.println("Invalid selection. Please try again...");
            }
        }
    }

    public static void notifyUser(boolean eventSuccessful, String text, int transPending, int databaseKey)
    {
        // no main task: the action was not triggered implicitly
        notifyUser(eventSuccessful, text, transPending, databaseKey, "");
    }

    private static void notifyUser(boolean eventSuccessful, String text, int transPending, int databaseKey,
        String mainTask)
    {
        Apar apar = null;
        RetainRelease retainRelease = null;
        CmvcFamily family = null;

        String relName = "";
        String compName = "";
        String notifier = "";
        String owner = "";
        String familyName = "";
        try
        {
            apar = new Apar(databaseKey);
            relName = apar.getRetainRelName();
            compName = apar.getRetainCompName();
            retainRelease = new RetainRelease(relName, compName);

            notifier = apar.getNotifier();
            owner = apar.getOwner();
            familyName = apar.getFamilyName();
            family = new CmvcFamily(familyName);
        }
        catch (Exception x)
        {
            return;
        }

        if (notifier.equals("") && !owner.equals("")) //notifier will be owner for new created apars	
        {
            // get the email address depending on the family's apar owner setting
            if (family.getAparOwner().getInt() == 2 ||
                family.getAparOwner().getInt() == 3)
            {
                try
                {
                    notifier = Cmvc.getUsersEmailAddress(owner, familyName);
                }
                catch (Exception e)
                {
                    Log.createEntry("Exception during  Cmvc.getUsersEmailAddress",
                        3050, e);
                }
            }
            else
            {
                try
                {
                    BpsUser bpsUser = new BpsUser(owner);
                    notifier = bpsUser.getEmailAddr();
                }
                catch (Exception x)
                {
                    return;
                }
            }
        }

        if (!notifier.equals(""))
        {
            String infoText = ""; //text of the mail
            switch (transPending)
            {
            case 1:
                infoText = "Open Apar was ";
                break;
            case 2:
                infoText = "Close Apar was ";
                break;
            case 3:
                infoText = "Create Apar from Defect was ";
                break;
            case 4:
                infoText = "Create Apar and Defect was ";
                break;
            case 8:
                infoText = "Update closing text for Apar was ";
                break;
            case 9:
                infoText = "Reopen Apar was ";
                break;
            case 10:
            case 11:
            case 16:
                infoText = "Sysroute Apar was ";
                break;
            case 12:
                infoText = "S2update(SD/" + apar.getStatusDetail() + ") was ";
                break;
            case 14:
                infoText = "Assign Apar was ";
                break;
            case 15:
                infoText = "Update PMRs was ";
                break;
            case 17:
                infoText = "Add Pmr to Apar IPPage was ";
                break;
            case 18:
                infoText = "Update Apar was ";
                break;
            case 19:
                infoText = "Reroute Apar was ";
                break;
            case 20:
                infoText = "Update Defect was ";
                break;
            case 21:
                infoText = "Create Apar was ";
                break;
            case 23:
                infoText = "Feedback Apar was ";
                break;
            case 24:
                infoText = "Reactivate Apar was ";
                break;
            case 25:
                infoText = "Fixtest Apar was ";
                break;
            case 26:
                infoText = "Certify START was ";
                break;
            case 27:
                infoText = "Certify END was ";
                break;
            case 29:
                infoText = "Open Apar On Defect Assign was ";
                break;
            }

            String suc = "";
            if (eventSuccessful)
            {
                infoText += "successful \n";
                // add info about the apar
                infoText += " Apar: " + apar.getName() + "\n";
                suc = "successful";
            }
            else
            {
                infoText += "unsuccessful \n";
                suc = "unsuccessful";
                // for sysroute
                if (transPending == 10 ||
                    transPending == 11 ||
                    transPending == 16)
                {
                    infoText =
                        infoText + " Apar: " + apar.getSysroutedParentInBps() + "\n";
                }
                else
                {
                    if (!apar.getName().equals(""))
                        infoText += " Apar: " + apar.getName() + "\n";
                }
            }

            if (!apar.getDefectName().equals(""))
                infoText += " Defect: " + apar.getDefectName() + "\n";
            if (!apar.getRetainCompName().equals(""))
                infoText += " Retain Component: " + apar.getRetainCompName() + "\n";
            if (!apar.getRetainRelName().equals(""))
                infoText += " Retain Release: " + apar.getRetainRelName() + "\n";

            infoText += text + "\n";

            // if for implicit action add info about main triggering task
            if (!mainTask.equals(""))
                infoText +=
                    "This implicit action was initiated by the '" + mainTask.toUpperCase() +
                    "' task on the '" + BpsProperty.getString("bps.hostName") + "' BPS Server.\n";
            try
            {
                Array adminList =
                    new Array(BpsUser.getAllUsersHavingAuthority(9));
                ArrayIterator adminListIterator = adminList.begin();
                String sender = ((BpsUserData) adminListIterator.get()).getEmailAddress();
				// Use comma and ; to seperate more than one email addresses
                String delim = ";, "; 
                StringTokenizer st = new StringTokenizer(notifier, delim);
                // add the event type and the state to the subject of the mail
                String subject = "";
                subject =
                    TransactionPending.getString(transPending) + " for APAR " + apar.getName() +
                    " was " + suc;
                while (st.hasMoreElements())
                {
                    String heading =
                        "From BPS Server : " + BpsProperty.getString("bps.hostName") +
                        ".\n\n";
                    Mailer.send(sender, 
                        "From the BPS ServiceSubsystem", 
                        st.nextToken().trim(), //to
                        null, subject,
                        heading + infoText);
                }
            }
            catch (Exception m)
            {
                Log.createEntry("Exception during mailer.send", 3050, m);
                // ignore
            }
        }
    }

    public void closeAparInRetainSDI(int databaseKey) throws ServiceGuiException, ServiceGuiWarning, SQLException, RemoteException
	{
		boolean iConnected = false;
		try
		{
			try
			{
				if (!Database.isConnected())
				{
					Database.connect();
					iConnected = true;
				}
				
				// create the apar object first
				Apar aparObj = new Apar(databaseKey);

				StringBuffer mainMessage = new StringBuffer("");

				// check if apar has been rerouted or not
				if (checkRetainForAparReroute(aparObj))
				{
					throw new ServiceGuiException("Apar has been Rerouted in Retain");
				}

				// If noop then do not go to retain
				if( ! BpsProperty.getBoolean("bps.retain.noop",false) )
				{
					RetainSDI.initialize();
					RetainSDI.closeApar(aparObj);
				}					   

				// change defect track state if 390 defect is defined
				if (aparObj.is390Apar())
				{
					if( ! aparObj.getDefectName().equals("") )
					{
						final String familyName = aparObj.getFamilyName() ;
						final String defectName = aparObj.getDefectName() ;
						final int dbKey = databaseKey ;
	
						ThreadPool.performWork(new Runnable() 
							{ public void run()  
								{ try{
									// wait for 1 minute before updating the defect's track state
									int sleepSeconds = 60 ;
									Thread.sleep( sleepSeconds * 1000 ) ;
								  }catch( InterruptedException e ){}
								  // end the wait
								  try{
									Cmvc.updateTrackStateForDefect( defectName, familyName, 3 ) ;
								  }catch( Exception e){ try{ServiceGuiServer.handleException(e,
                                      1, dbKey, 2 ) ; }catch( Exception ie ){} } 
								   } } ) ;
					}
				}

				aparObj.setState(new AparState(4));

				aparObj.writeToDB();

				AparData aparData = aparObj.toAparData();

				if( ! aparData.getBpsUserID().equals("") )
				{
					notifyUser(true, "", 2, aparObj.getDatabaseKey());
				}
				Database.commit() ;
				
				// publish the apar change event
				try{
					Apar.publishAparChangeEvent( 
						null, // old apar = do not change status of any pmr
						aparObj ) ;
				 }catch( Exception x ){ }

			}
			catch (Exception se)
			{
                try {
                        handleException(se, 1, databaseKey, 2);
                } catch (Exception e) {}
			}
		}
		finally
		{
			try{
				if( iConnected )
				{
					Database.disconnect() ;
				}
			}catch( Exception se ){}
		}
	}
}

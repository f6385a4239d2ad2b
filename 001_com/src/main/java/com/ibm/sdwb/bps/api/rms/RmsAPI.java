package com.ibm.sdwb.bps.api.rms;

import com.ibm.sdwb.bps.subsystem.rms.ProviderInfo;
import com.ibm.sdwb.bps.subsystem.rms.RMS;
import com.ibm.sdwb.bps.subsystem.rms.RMSInterface;
import com.ibm.sdwb.bps.subsystem.rms.ServiceProviderRemovalException;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.Trace;

import java.awt.List;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Static class to call the Remote methods for the RMS
 *
 */

public class RmsAPI
{

        /**
         * One stub is shared by the whole process, and every method synchronizes on the class, so
         * a lookup cannot swap it in the middle of a call. While it is null, the wrappers do
         * nothing and return their defaults.
         */
        private static RMSInterface rms_ = null;
        
        /**
         * look up the default RMS 
         */
        public static  synchronized void lookupInRegistry() throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException 
        { 
                // Naming.lookup takes the "//host:port/name" form; the property value is appended
                // after the leading slashes.
                String url = "//" + BpsProperty.getString("bps.rms.url");
                rms_ = (RMSInterface)Naming.lookup(url);        
        }              
        
	/**
	 * look up another RMS running locally or remotely
	 */ 
        public static synchronized void lookupInRegistry(String rmsurl) throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException
        {
                String hn = RMS.getHostname(rmsurl);
        	int port = RMS.getPort(rmsurl);
        	String remoteName = RMS.getServerName(rmsurl);
		String url = "rmi" + "://" + hn + ":" +  port + "/" + remoteName;
                rms_ = (RMSInterface)Naming.lookup(url);
        }


	/**
         * Unset the rms_ object reference to null
         */
        public static synchronized void resetToNull()
        {
                rms_ = null;
        }

        /**
         * Returns the rms poller frequency
         */
        public static synchronized int getPollingFrequency()
        {
                // A result of 0 means either no RMS has been looked up or the remote call failed.
                // The exception is swallowed without a trace entry.
                int frequency =0;
                try{
                if (rms_ != null)
                        frequency = rms_.getPolling().getFrequency();
                } catch(RemoteException x) {}
                return frequency;
        }

        /**
         * Set the rms poller frequency
         */
        public static synchronized void setPollingFrequency(int freq)
        {
                try {
                        if (rms_ != null)
                                rms_.setPollingFrequency(freq);

                } catch (RemoteException x) {
                        Trace.println("RemoteException in setPollingFrequency", 3, 6);
                }
        }
        /**
         * to signify the rms poller to instantly poll all the
         * providers and get all the info
         */
        public static synchronized void pollNow()
        {
               try {
                        if (rms_ != null)
                                rms_.pollNow(); 

                } catch (RemoteException x) {
                        Trace.println("RemoteException in pollNow", 3, 6);
                }
        }

        /**
         * to get rms provider vector
         */
        public static synchronized Vector getRMSProviders() throws	RemoteException
        {
		// Unlike most wrappers here, RemoteException reaches the caller. An empty Vector is
		// returned only when no RMS is set.
		Vector providerVector = new Vector();
               if (rms_ != null)
                	providerVector = rms_.getRMSProvidersVector();
                return providerVector;
        }

        /**
         * to check whether the userGroup option is chosen by the user
         */
        public static synchronized boolean getUseGroups()
        {
		boolean useGroups=false;
               try {
                        if (rms_ != null)
                                useGroups = rms_.useGroups();

                } catch (RemoteException x) {
                        Trace.println("RemoteException in getUseGroups", 3, 6); 
                }
                return useGroups;
        }

        /**
         * to get the configured provider vector
         */
        public static synchronized Vector getConfiguredProviders() 
        {
                Vector providerVector = new Vector();
                try {
			if (rms_ != null)
                        	providerVector = rms_.getConfiguredProviders();
                } catch (RemoteException x) {
                        Trace.println("RemoteException in getConfiguredProviders", 3, 6);
                }
                return providerVector;
        }

	/**
	 * Remove a service provider
	 */
	public static synchronized void removeSomeProvider(String addr) throws RemoteException, ServiceProviderRemovalException {
		// Does nothing when no RMS is set; remote and removal failures propagate to the caller.
		if (rms_ != null)
			rms_.removeProvider(addr);
	}

        /**
         * to return the base environment for given provider
         */
        public static synchronized String getBaseEnvironment(String addr) throws RemoteException
        {
		// Returns an empty string when no RMS is set.
		String env = "";
                if (rms_ != null)
			env = rms_.getBaseEnvironment(addr);
		return env;
        }
        /**
         * API to update the platform name of a provider
         */
        public static synchronized void setProviderPlatform(String addr, String plat)
        {
              try {
                        if (rms_ != null)
                                rms_.updateProviderPlatform(addr, plat);

                } catch (RemoteException x) {
                        Trace.println("RemoteException in setProviderPlatform", 3, 6); 
                }
        }

        /**
         * to set status of provider referenced by given address
         * status is a String
         */
        public static synchronized void setProviderStatus(String addr, String status)
        {
                try {
                        if (rms_ != null)
                        {
                                // Any value other than "online", in any letter case, maps to 0. A
                                // null status throws NullPointerException, which is not caught
                                // here.
                                if(status.toLowerCase().equals("online"))
                                        rms_.updateProviderStatus(addr, 1);
                                else
                                        rms_.updateProviderStatus(addr, 0);
                        }

                } catch (RemoteException x) {
                        Trace.println("RemoteException in setProviderStatus", 3, 6); 
                }
        }

        /**
         * to set status of provider referenced by given address
         * status is an integer
         */
        public static synchronized void setProviderStatus(String addr, int status)
        {
		try {
			if (rms_ != null)
			{
				// Only 1 passes through as 1; every other value, negatives included, becomes 0.
				if(status==1)
					rms_.updateProviderStatus(addr, 1);
				else
					rms_.updateProviderStatus(addr, 0);
			}

		} catch (RemoteException x) {
			Trace.println("RemoteException in setProviderStatus", 3, 6); 
		}
	}

        /**
         * to add request type to provider refrenced by given address
         */
        public static synchronized void addRequestType(String addr, String requestType)
        {
                try {
                        if (rms_ != null)
                        {
                                rms_.addRequestType(addr,requestType);
                        }

                } catch (RemoteException x) {
                        Trace.println("RemoteException in addRequestType", 3, 6); 
                }
        }

        /**
         * to delete request type to provider refrenced by given address
         */
        public static synchronized void deleteRequestType(String addr, String requestType)
        {
                try {
                        if (rms_ != null)
                        {
                                rms_.deleteRequestType(addr,requestType);
                        }

                } catch (RemoteException x) {
                        Trace.println("RemoteException in deleteRequestType", 3, 6); 
                }
        }


        /**
         * to get  provider info referenced by given address
         */
        public static synchronized ProviderInfo getProviderCapabilities(String addr)
        {
                // Returns null both when no RMS is set and when the remote call fails.
                ProviderInfo info=null;
                try {
                        if (rms_ != null)
                        {
                                info = rms_.getProviderCapabilities(addr);
                        }

                } catch (RemoteException x) {
                        Trace.println("RemoteException in getProviderCapabilities", 3, 6); 
                }
                return info;
        }

        /**
         * to get the configured Platforms Vector
         */
        public static synchronized Vector getConfiguredPlatforms(String rmsurl) 
        {
		// Points the shared stub at rmsurl and then clears it, so afterwards every wrapper does
		// nothing until lookupInRegistry runs again. Lookup failures are traced and yield an empty
		// Vector.
		Vector platforms = new Vector(); 
                try {
			lookupInRegistry(rmsurl);
			// getConfiguredProviders swallows RemoteException itself and returns empty, so only
			// lookup errors reach the catches below.
			Vector provinfo = RmsAPI.getConfiguredProviders();
			if(provinfo != null) {
				Enumeration enumeration = provinfo.elements();
				while( enumeration.hasMoreElements() )
				{
					ProviderInfo info = (ProviderInfo)enumeration.nextElement();
					Vector p = info.getAllPlatforms();
					Enumeration platformEnum = p.elements();
					while (platformEnum.hasMoreElements())
					{
						String plat=(String) platformEnum.nextElement();
						// Keeps first-seen order and drops duplicates across providers. For
						// example, [a, b] and [b, c] give [a, b, c]. contains is a linear scan, so
						// the cost grows quadratically with the number of platforms.
						if (!platforms.contains(plat))
							platforms.addElement(plat);
					}
				}
			}
                } catch (NotBoundException x) {
                        Trace.println("NotBoundException in getConfiguredPlatforms", 3, 6);
                } catch (MalformedURLException x) {
                        Trace.println("MalformedURLException in getConfiguredPlatforms", 3, 6);
                } catch (UnknownHostException x) {
                        Trace.println("UnknownHostException in getConfiguredPlatforms", 3, 6);
                } catch (RemoteException x) {
                        Trace.println("RemoteException in getConfiguredPlatforms", 3, 6);
                }
		// Runs on success and on every caught failure alike.
		rms_ = null;
                return platforms;
  	}
        /**
         * to get the configured Platforms List
         */
        public static synchronized List getConfiguredPlatformsList(String rmsurl)
        {
                // A java.awt.List with single selection. Items follow the order from
                // getConfiguredPlatforms, and it clears the shared stub in the same way.
                List platlist=new List();
                platlist.setMultipleMode(false);
                Vector platforms = getConfiguredPlatforms(rmsurl);
                Enumeration enumeration = platforms.elements();
                while (enumeration.hasMoreElements())
                        platlist.addItem((String)enumeration.nextElement());
                return platlist;

        }



}

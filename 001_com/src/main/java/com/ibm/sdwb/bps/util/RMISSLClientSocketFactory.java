/*
 * Creates client sockets for RMI, plain or SSL according to the bps.ssl.enabled property read once
 * at construction. With SSL on, createSocket makes IBMJSSE the JSSE provider, builds key managers
 * from a PKCS12 keystore and trust managers from a JKS truststore, both read as classpath
 * resources, and opens the socket from a new SSLContext bound to that provider.
 */
package com.ibm.sdwb.bps.util;

import com.ibm.jsse.IBMJSSEProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class RMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable {
    public static final String KEYSTORE_FILE = "/clientkeys.p12";

    public static final String TRUSTSTORE_FILE = "/clienttrust";

    public static final String TRUSTSTORE_PASS = "STORE_PASSWORD_PLACEHOLDER";

    public static final String KEYSTORE_PASS = "STORE_PASSWORD_PLACEHOLDER";

    /**
     * Fixed per instance at construction, so later property changes do not affect this factory.
     */
    private boolean useSSL = false;

    
    public RMISSLClientSocketFactory() {
           useSSL = BpsProperty.getBoolean("bps.ssl.enabled");
    }

    public Socket createSocket(String host , int port) throws IOException {
	if (useSSL) {
            Trace.println("Bps RMI SSL enabled." , 1 , 1 );	
            // The defaults apply when a property is unset, so the vendor check below never sees
            // null.
            String jVendor  = System.getProperty("java.vendor" ,"IBM Corporation");
            String jVersion = System.getProperty("java.version" , "");
	
            // Setting SSL provider
	    if( jVendor.equalsIgnoreCase ("Sun Microsystems Inc.")  && jVersion.startsWith("1.4") ) {
                System.out.println("The JVM from "+jVendor+ " version: "+jVersion+" is not supported in this version of BPS.");
                // A Sun 1.4 runtime gets a null socket rather than an exception.
                return null;
            } else {
                Trace.println("SSL Provider: IBM......." , 1 , 1 );
		try {
			// SunJSSE is removed on every SSL call, and insertProviderAt then puts IBMJSSE at
			// position 2 only when it is not already present.
			Security.removeProvider("SunJSSE");
			// The provider class is resolved on first use and cached in the static field. A
			// missing class raises NoClassDefFoundError, which the catch below does not intercept.
			if( ! isProviderLoaded(ibmJsseProviderClass != null ? ibmJsseProviderClass : (ibmJsseProviderClass = loadClass("com.ibm.jsse.IBMJSSEProvider")))){
				Security.insertProviderAt(new IBMJSSEProvider(), 2);
			}
                        KeyManagerFactory kmf = KeyManagerFactory.getInstance("IbmX509");
                        kmf.init( loadAndInitKeys() , KEYSTORE_PASS.toCharArray() );
            
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("IbmX509" );
                        tmf.init( loadAndInitTrust() );
           
                        SSLContext sslContext = SSLContext.getInstance("SSL" , Security.getProvider("IBMJSSE") );
                        sslContext.init( kmf.getKeyManagers() , tmf.getTrustManagers() , null );
			return sslContext.getSocketFactory().createSocket(host,port);                
		}catch (Exception e) {
        		e.printStackTrace();
        	        // Setup failures become an IOException carrying only the message, after the
        	        // trace is printed to standard error.
        	        throw new IOException (e.getMessage());
        	}
      	}
	} else {
     		Trace.println("Warning SSL not enabled." , 1 , 1 );
         	return new Socket(host,port);
      	}
   }

   /**
    * Compares exact classes, so a subclass of the given provider does not count as loaded.
    */
   private boolean isProviderLoaded(Class provider){
	Provider[] p = Security.getProviders();
        for(int i = 0; i < p.length; i++){
        	if(p[i].getClass() == provider)
                	return true;
       	}
       	return false;
    }

    private KeyStore loadAndInitKeys()  throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // The leading slash resolves the resource from the classpath root, not from this package.
        InputStream  in = getClass().getResourceAsStream(KEYSTORE_FILE);
        if( in != null ) {
		try {
			ks.load(in , KEYSTORE_PASS.toCharArray());
		} finally {
			in.close();
		}
                return ks;
        } else
	       	throw new Exception("Severe error occured , the server keystore could not be found");

    }

    private KeyStore loadAndInitTrust() throws Exception {
        KeyStore trust = KeyStore.getInstance("JKS");
        InputStream  in = getClass().getResourceAsStream(TRUSTSTORE_FILE);
	if( in != null ) {
		try {
			trust.load(in , TRUSTSTORE_PASS.toCharArray());
		} finally {
			in.close();
		}
                return trust;
        } else
              	throw new Exception("Severe error occured , the server truststore could not be found");
    }

    static Class ibmJsseProviderClass;

  	static Class loadClass(String className){
       		try{ 
			return Class.forName(className);
        	}catch(ClassNotFoundException e){
            		throw new NoClassDefFoundError(e.getMessage());
        	}
    	}
}

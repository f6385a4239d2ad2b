/*
 * Creates the RMI server socket, plain or SSL according to bps.ssl.enabled read at construction.
 * With SSL on, createServerSocket installs the IBMJSSE provider, builds key and trust managers
 * from a PKCS12 keystore and a JKS truststore loaded as classpath resources, and opens the socket
 * from a new SSLContext.
 */
package com.ibm.sdwb.bps.util;

import com.ibm.jsse.IBMJSSEProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;
import java.security.KeyStore;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class RMISSLServerSocketFactory implements RMIServerSocketFactory, Serializable {
    public static final String KEYSTORE_FILE = "/serverkeys.p12";

    public static final String KEYSTORE_PASS = "STORE_PASSWORD_PLACEHOLDER";

    public static final String TRUSTSTORE_FILE = "/servertrust";

    public static final String TRUSTSTORE_PASS = "STORE_PASSWORD_PLACEHOLDER";
    /**
     * Static, so every instance shares it, and each SSL call to createServerSocket replaces the
     * previous context.
     */
    static SSLContext sslContext;

    private boolean useSSL = false;

    public RMISSLServerSocketFactory() {
	useSSL = BpsProperty.getBoolean("bps.ssl.enabled");
    }

    public ServerSocket createServerSocket(int port) throws IOException {
	if(useSSL) {
	    Trace.println("Bps RMI SSL enabled.", 1, 1);
		// Setting SSL provider
	    try {  
	        Security.removeProvider("SunJSSE");
		// Inserted on every call without a presence check; Security.insertProviderAt returns -1
		// and changes nothing when a provider of that name is already installed.
		Security.insertProviderAt(new IBMJSSEProvider(), 2);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("IbmX509");
		kmf.init(loadAndInitKeys(), KEYSTORE_PASS.toCharArray());
		    
		TrustManagerFactory tmf = TrustManagerFactory.getInstance("IbmX509");
                tmf.init ( loadAndInitTrust());
                // No provider is named, so the context comes from the highest-priority installed
                // provider that supports SSL.
                sslContext = SSLContext.getInstance("SSL");
                    
		sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
                return sslContext.getServerSocketFactory().createServerSocket(port);
	    } catch (Exception e) {
		e.printStackTrace();
		// Setup failures are rethrown as IOException carrying only the message, after the stack
		// trace is printed.
		throw new IOException(e.getMessage());
            }
        } else {
	    Trace.println("Bps RMI SSL not enabled.", 1, 1);
	    return new ServerSocket(port); 
        }  
	    
    }

    private KeyStore loadAndInitKeys() throws Exception {
	KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = getClass().getResourceAsStream(KEYSTORE_FILE);
	if (in != null) {
	    try {
	        ks.load(in, KEYSTORE_PASS.toCharArray());
	    } finally {
	        in.close();
	    }
            return ks;
        }else
	    throw new Exception("Severe error occured , the server keystore could not be found");
    }

    private KeyStore loadAndInitTrust() throws Exception {
	KeyStore trust = KeyStore.getInstance("JKS");
        InputStream in = getClass().getResourceAsStream(TRUSTSTORE_FILE);
        if( in != null) {
	    try {
	        trust.load(in, TRUSTSTORE_PASS.toCharArray());
	    } finally {
	        in.close();
	    }
            return trust;
        }else
	    throw new Exception ("Severe error occured , the server truststore could not be found");

    }
}

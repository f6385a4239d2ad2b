package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;

import com.ibm.sdwb.bps.api.database.Database;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;

/**
  * <b> Retrieves BPS Environment properties.
  **/
public class BpsEnvironment {
    // constants
    public static String newLine = System.getProperty("line.separator");

    /**
      * Gets the more detail BPS RMI URL.
      * @param url The input url.
     **/
    public static String getRMIURL(String url) {
        String fullURL = url;
        if (!url.startsWith("rmi://")) {
            if (url.startsWith("//"))
                fullURL = "rmi:"+url;
            else
                fullURL = "rmi://"+url;
        }

        if (fullURL.indexOf("/",fullURL.indexOf("//")+2) < 0) {
            fullURL += "/";
        }

        // no port given: insert the default RMI registry port
        if (fullURL.indexOf(":",fullURL.indexOf("rmi:")+4) < 0) {
            fullURL = fullURL.substring(0, fullURL.indexOf("/",
              fullURL.indexOf("//")+2))+":"+1099+
              fullURL.substring(fullURL.indexOf("/",
              fullURL.indexOf("//")+2));
        }

        return fullURL;
    }

  /**
    * Gets the more detail BPS RMI Host Name.
    * @param url The input url.
   **/
  public static String getRMIURLHost(String url) {
      String name = getRMIURL(url);
      // Takes the text between // and the next ':', which getRMIURL guarantees exists; for input
      // host it returns host.
      return name.substring(name.indexOf("//")+2,
        name.indexOf(":",name.indexOf("//")));
  }

  /**
    * Gets the BPS RMI Port Number.
    * @param url The input url.
   **/
  public static int getRMIURLPort(String url) {
      String name = getRMIURL(url);
      return Integer.parseInt(name.substring(
        name.indexOf(":",name.indexOf("//")+2)+1,
        name.indexOf("/", name.indexOf("//")+2)));
  }

  /**
       * Returns a string representation of the BPS Environment properties.
       * @return java.lang.String
     **/
  public String toString() {
       StringBuffer result = new StringBuffer();

       // A first connect and disconnect serves as a probe. If it fails, the message is printed and
       // the whole JVM exits with status -1, so toString never returns in that case.
       try {
     Database.connect();
     Database.disconnect();
   } catch (Exception e) {
     System.out.println("Database connection failed!");
     System.err.println("Error: "+ e );
       System.exit(-1);
   }
       // Any exception in the report body is printed to standard error, and the partial text built
       // so far is returned. The finally block disconnects either way.
       try {
           Database.connect();
           HashMap allProperties = BpsProperty.getAllProperties();

           result.append("--------------------- BPS Properties ---------------------" +
         newLine);
           String local = null;
           try {
               // If the local host name cannot be resolved, an empty string becomes the default
               // shown for bps.db.hostName.
               local = InetAddress.getLocalHost().getHostName();
           } catch (UnknownHostException uhe) {local="";}
           // These five values come from JVM system properties, each with a fallback default used
           // when the property is unset.
           result.append(sizes(30, "bps.db.hostName")+ System.getProperty("bps.db.hostName",local) + newLine );
           result.append(sizes(30, "bps.db.portNo") + System.getProperty("bps.db.portNo",String.valueOf(Database.getDefaultPortNo())) + newLine );
           result.append(sizes(30, "bps.db.name") + System.getProperty("bps.db.name",Database.getDefaultDatabaseName()) + newLine );
           result.append(sizes(30, "bps.db.localFlag") + System.getProperty("bps.db.localFlag","true") + newLine );
           result.append(sizes(30, "bps.cmvc.localFlag") + System.getProperty("bps.cmvc.localFlag","false") + newLine );
           result.append(".................................................." +
         newLine);

           // Walks every key of the property map. The value printed is fetched again by key
           // through BpsProperty.getString rather than read from the map entry.
           HashMapIterator i = allProperties.begin();

           while( !i.atEnd() ) {
               result.append( sizes(30, (String)i.key()) +
                        BpsProperty.getString( (String)i.key() ) +
                        newLine );
               i.advance();
           }
           result.append(newLine);
           result.append( "--------------------- Installation Info ---------------------" +newLine );
           result.append( "BPS login HTML files installed at directory:      " +
           BpsProperty.getString("bps.html.dir") +
           newLine );
           result.append( "BPS C/C++ libraries installed at directory:       " +
           BpsProperty.getString("bps.library.dir") +
           newLine );
           result.append( "BPS Java JAR files installed at directory:        " +
           BpsProperty.getString("bps.jar.dir") +
           newLine );
           result.append( "BPS server startup script installed at directory: " +
           BpsProperty.getString("bps.script.dir") +
           newLine );
           result.append("BPS temporary file directory:                     " +
        BpsProperty.getString("bps.tmp.dir") +
        newLine);
           result.append("BPS build related output directory:               "
        + BpsProperty.getString("bps.build.output.dir")
        + newLine);
           result.append( newLine );

           //print the current RMI registered server
           String url = BpsProperty.getString("bps.systemManager.url");
           try{
          // The host part is the text of the systemManager URL before its first '/'. A URL without
          // '/' makes substring throw, and the outer catch then reports the exception.
          result.append("-------------- rmi://" + url.substring(0,url.indexOf('/'))
            + " --------------" + newLine);
          // Naming.list takes the URL with a // prefix and returns every name bound in that
          // registry, and each name is appended on its own line.
          String[] urls = Naming.list("//" + url);
          for (int j=0;j<urls.length;j++) {
              result.append(urls[j] + newLine);
          }
           }
           catch (RemoteException e) {
          // Only a RemoteException is turned into report text; other failures fall through to the
          // outer catch.
          result.append("RMI Server '" + url.substring(0,url.indexOf('/')) +
            "' is unavailable. Details: "
            + newLine);
          result.append(e.getMessage() + newLine);
           }
       } catch (Exception e) {
           System.err.println( e );
           e.printStackTrace();
       } finally {
           try {
               Database.disconnect();
           } catch (Exception e) {
               System.err.println( e );
               e.printStackTrace();
           }
       }
       return result.toString();
   }

   /**
    * Pads the string on the right with spaces up to size characters; for example, sizes(30,
    * "bps.db.name") adds 19 spaces. A string of size characters or longer is returned unpadded.
    */
   protected String sizes(int size, String string) {

       StringBuffer buffer = new StringBuffer();

       for( int i = 0; i < size - string.length(); i++ )
           buffer.append(' ');

       return string + new String(buffer);
   }
}

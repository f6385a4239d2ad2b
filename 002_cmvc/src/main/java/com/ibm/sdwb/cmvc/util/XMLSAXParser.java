package com.ibm.sdwb.cmvc.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.xerces.framework.Version;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Loads XML definitions as classpath resources that sit beside the handler's class, and uses the
 * handler to turn each one into a NamedData.
 */
public class XMLSAXParser implements NamedDataSource {
    
    private static SAXParserFactory factory_;   
    private SAXParser parser_;  
    
    private XMLSAXHandler handler_; 
    
    private String fileSuffix_;
    
    
    public XMLSAXParser(XMLSAXHandler handler) 
    throws DataSourceException {
        // Make sure that system property set to use Xerces
        System.setProperty("javax.xml.parsers.SAXParserFactory", 
            "org.apache.xerces.jaxp.SAXParserFactoryImpl");
        
        try {
                // newInstance picks up the Xerces factory named in the system property set above.
                // Validation and namespace awareness are switched on together whenever validateXML
                // is set, whatever its value.
                factory_ = SAXParserFactory.newInstance();
                
                if (System.getProperty("validateXML") != null) { 
                    // You essentially set the feature to enable validation
                    // checking
                    factory_.setValidating(true);
                    factory_.setNamespaceAware(true);
                }
                else {
                    factory_.setValidating(false);
                    factory_.setNamespaceAware(false);                  
                }
                
                // One parser per instance, reused by every find call; getFromFileParse is
                // synchronized so parses on this instance never overlap.
                parser_ = factory_.newSAXParser();
            
            if (System.getProperty("xercesVersion") != null) { // Print out the version of Xerces
                System.err.println("Version of Xerces framework: " + Version.fVersion);
            }

            handler_ = handler;
            
        } 
        catch (ParserConfigurationException e) {
             throw new DataSourceException(e);
        }
        catch (SAXException e) {
             throw new DataSourceException(e);
        }
    }

    
    public NamedData find(String objectName) 
    throws DataSourceException {
        NamedData obj = null;
        InputStream is = null;
        
        try {
            // Get the definition file as a resource stream
            is = handler_.getClass().getResourceAsStream("xml/" + objectName + fileSuffix_);

            // Create the XML parsed file reference 
            InputSource inputSource = new InputSource(is);

            // Get the URL of the resource; tells the parser where the XML file should be
               // since essentially, we're not placing things in the file system.
               URL fileURL = handler_.getClass().getResource("xml/" + objectName + fileSuffix_);            
            // The resource path is "xml/" + objectName + fileSuffix_, relative to the handler
            // class's package. For example, "Defect" with suffix ".xml" gives xml/Defect.xml. Set
            // the suffix before calling find.
            if (fileURL == null)
                throw new DataSourceException("No definition for '"+objectName+"' was found.");
            // The system id lets the parser resolve relative references, such as a DTD, against
            // the resource's URL.
            inputSource.setSystemId(fileURL.toString());

            // Obtain the NamedData object from the parse
            obj = getFromFileParse(inputSource);
        } 
        catch (SAXException e) {
            throw new DataSourceException(e);
        }
        catch (IOException e) {
            throw new DataSourceException(e);
        }
        finally {
            if (is != null) {
                // Close failures are ignored so they cannot replace the parse result or the
                // exception already being thrown.
                try { is.close(); } catch (IOException e) {}
            } }
        return obj;
    }

    
    public Set findAll() 
    throws DataSourceException {
        throw new DataSourceException("FindAll() not implemented in XMLSAXParser.");
    }   


    /**
     * The handler is shared, so it is reset, filled by the parse and read back in that order under
     * one lock.
     */
    private synchronized NamedData getFromFileParse(InputSource inputSource) 
    throws SAXException, IOException {
        NamedData data = null;

        // STEP #1: Reset handler 
        handler_.reset();
        
        // STEP #2: Make the parser parse the file
        parser_.parse(inputSource, handler_);

        // STEP #3: Get the parsed data back from the handler
        data = handler_.get();
        
        return data;
    }

     
    public void setFileSuffix(String fs) {
        fileSuffix_ = fs;
    }
}

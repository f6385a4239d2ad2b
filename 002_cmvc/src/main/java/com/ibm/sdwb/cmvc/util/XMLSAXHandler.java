package com.ibm.sdwb.cmvc.util;

import java.io.InputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base SAX handler that resolves entities from local resources and reports parse problems.
 */
public abstract class XMLSAXHandler extends DefaultHandler {

   /**
    * Stays null until a subclass assigns it during parsing.
    */
   protected NamedData obj_;
   protected String currentElement_;

   /**
    * Returns the parsed object.
    */
   public NamedData get() {
      return obj_;
   }
   
   /**
    * Resolves entities from local xml/ resources, falling back to the default resolution.
    */

   public InputSource resolveEntity(String publicId, String systemId) throws SAXException {
      try {
         // need to strip the path off of the system id
         int index = systemId.lastIndexOf("/");
         String shortname = systemId.substring(index+1, systemId.length());

         // The lookup is relative to the package of the concrete subclass, because getClass() is
         // used.
         InputStream is = this.getClass().getResourceAsStream("xml/" + shortname);
         if (is != null) {
            return new InputSource(is);
         } else {
            return super.resolveEntity(publicId, systemId);
         }
      } catch (Throwable t) {
         // Catching Throwable lets an IOException from the default resolution propagate unwrapped,
         // even though this override declares only SAXException.
         throw rethrow(t);
      }
   }

   public abstract void reset();

   //////////////////////////////   ErrorHandler methods //////////////////////////////

   public void error(SAXParseException saxe) {
      // These handlers only print and do not throw, so recoverable errors do not stop the parse.
      showDetails("ERROR: ", saxe);
   }

   public void fatalError(SAXParseException saxe) {
      showDetails("FATAL ERROR: ", saxe);
   }

   public void warning(SAXParseException saxe) {
      showDetails("WARNING: ", saxe);
   }

   void showDetails (String prefix, SAXParseException e) {
      StringBuffer output = new StringBuffer();
      String systemId = e.getSystemId();
      String publicId = e.getPublicId();

      output.append(prefix);
      output.append("[");
      output.append(e.getLineNumber());
      output.append(":");
      output.append(e.getColumnNumber());
      output.append("] ");

      if (systemId != null) {
         output.append(" systemId: ");
         output.append(systemId);
      }
      if (publicId != null) {
         output.append(" publicId: ");
         output.append(publicId);
      }

      System.err.println(output.toString());
      System.err.println("--> " + e.getMessage());
   }

   /**
    * Rethrows any throwable unchanged, including checked exceptions not declared by the caller.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Never returns. The RuntimeException return type lets callers write "throw rethrow(t)" so
      // the compiler sees the branch end.
      throw (T) thrown;
   }
}

package com.ibm.sdwb.bps.util;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.client.api.build.controller.record.CommonProviderRecord;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPData;
import com.ibm.sdwb.bps.subsystem.build.buildManager.CommonSPMap;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 *  This class is used to provide functionality to create
 *  Container classes from Strings and vice versa
 *
 */
public class ContainerUtilities {
   // do not let anyone construct an instance of this class
   private ContainerUtilities() {}

   /**
    * Create a delimited String (with spaces) which holds
    * all of the elements in the passed in array
    *
    * PRECONDITION: All of the elements in the JGL Array are Strings
    *
    * @param  A JGL array with the contents of the delimited String to be built
    * @return A String that holds all the elements in the passed in array
    */
   public static String createDelimitedStringFromKlgArray(Array array) {
      // Uses a single space as the delimiter.
      return createDelimitedStringFromKlgArray(array, ' ');
   }

   /**
    * Create a delimited String which holds
    * all of the elements in the passed in array
    *
    * PRECONDITION: All of the elements in the JGL Array are Strings
    *
    * @param  A JGL array with the contents of the delimited String to be built
    * @param  The delimiter that should be used to seperate the elements
    *         in the returned String
    * @return A String that holds all the elements in the passed in array
    */
   public static String createDelimitedStringFromKlgArray(Array array, char delimiter) {
      // An empty array yields an empty string. Example: elements "a", "b", "c" with ',' give
      // "a,b,c". A null element throws NullPointerException at toString().
      StringBuffer s = new StringBuffer();
      int numEntries = array.size();
      for (int i = 0; i < numEntries; i++) {
         s.append(array.at(i).toString());
         if (i != numEntries - 1) // no delimiter after the last element
            s.append(delimiter);
      }
      return s.toString();
   }
   
   /**
    * Create a JGL Array which holds
    * all of the delimited elements in the passed in String
    *
    * PRECONDITION: All of the elements in the JGL Array are Strings
    *
    * @param  A String that holds all the elements in the passed in array
    * @return A JGL array with the contents of the delimited String built
    */
   public static Array createKlgArrayFromDelimitedString(String string) {
      // Uses a single space as the delimiter.
      return createKlgArrayFromDelimitedString(string, ' ');
   }

   /**
    * Create a JGL Array which holds
    * all of the elements in the passed in String
    *
    * PRECONDITION: All of the elements in the JGL Array are Strings
    *
    * @param  A String that holds all the elements in the passed in array
    * @param  The delimiter that is used to seperate the elements
    *         in the passed in String
    * @return A JGL array with the contents of the delimited String built
    */
   public static Array createKlgArrayFromDelimitedString(String string, char delimiter) {
      Array array = new Array();
      // StringTokenizer treats a run of delimiters as one and skips leading and trailing ones, so
      // empty fields are dropped: "a,,b," with ',' gives "a" and "b". Elements that were empty or
      // contained the delimiter do not survive a round trip through
      // createDelimitedStringFromKlgArray. A null string throws NullPointerException.
      StringTokenizer st = new StringTokenizer(string, delimiter + "");
      while (st.hasMoreTokens()) {
         // Each token is stored as a String, although nextElement() is typed as Object.
         array.pushBack(st.nextElement());
      }
      return array;
   }
   
   /**
    * This method builds a hashmap of CommonProviderRecords from a passed in commonspmap
    *
    * @param  commonspmap the map to convert.
    * @return the hashmap
    */
   public static HashMap createHashMapFromCommonSPMap(CommonSPMap commonspmap) {
      HashMap return_hashmap = new HashMap();
      Enumeration e = commonspmap.keys();
      while (e.hasMoreElements()) {
         // Every key must be a String, or the cast throws ClassCastException. The result uses the
         // same platform keys, each mapped to a new CommonProviderRecord.
         String platform = (String)e.nextElement();
         CommonSPData commonspdata = commonspmap.get(platform);
         return_hashmap.put(platform, new CommonProviderRecord(platform, commonspdata.getUseCommonSP(), commonspdata.getHostname()));
      }
   
      return return_hashmap;
   }
}

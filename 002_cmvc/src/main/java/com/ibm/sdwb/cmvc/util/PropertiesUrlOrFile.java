package com.ibm.sdwb.cmvc.util;

import java.net.URL;

/**
 * Class to wrap the properties table and whether to load from a local file or from the URL.
 */
public abstract class PropertiesUrlOrFile extends java.util.Properties {
   /**
    * Both this and isUrl_ are set only by the two-argument constructor or the setters. The
    * no-argument and defaults constructors leave the path null and the source as a local file, so
    * setPath must be called before load() or writeToFile().
    */
   private String path_;
   private boolean isUrl_;

   /**
    * Creates empty properties.
    */
   public PropertiesUrlOrFile() {
      super();
   }

   public PropertiesUrlOrFile(java.util.Properties loadDefaultProps) {
      super(loadDefaultProps);
   }
	
   /**
    * Creates properties from a local file.
    * @param localFilePath	path to local file; cannot be null
    */
   public PropertiesUrlOrFile(String localFilePath) {
      this(localFilePath, false);
   }
	
   /**
    * Creates properties.
    * @param localFilePath	path to local file or URL; cannot be null
    * @param isUrl		whether localFilePath is the path to a file or URL
    */
   public PropertiesUrlOrFile(String localFilePath, boolean isUrl) {
      path_ = localFilePath;
      isUrl_ = isUrl;
   }
	
   /**
    * Returns the path to the URL or local file containing these properties.
    * @return	the path to the URL or local file
    */
   public String getPath() {
      return path_;
   }

   /**
    * Sets the path to the URL or local file containing these properties.
    *
    * @param newPath		path to URL or local file
    */
   public void setPath(String newPath) {
      path_ = newPath;
   }

   /**
    * Loads properties from the URL or the local file.
    */
   public void load() throws java.io.IOException {
      // Chooses the source from the current flag, so setUsingUrl and setPath can redirect a later
      // reload.
      if (isUrl_ == true) {
	 loadFromUrl();
      } else {
	 loadFromLocalFile();
      }
   }
   
   /**
    * Always opens path_ as a local file, even when isUrl_ is true. Properties.store writes only
    * this table's own entries, not the defaults passed to the constructor.
    */
   public void writeToFile(String comment) throws java.io.IOException { 

      java.io.FileOutputStream out = null;
      try {
         out = new java.io.FileOutputStream(path_);
         this.store(out, comment);
      } finally {
         if (out != null) {
            out.close();
         }
      }
   }
	
   /**
    * Returns whether these properties are loaded from a local file.
    * @return 	true if using a local file, false if using a URL.
    */
   public boolean isUsingLocalFile() {
      return isUrl_? false : true;
   }
	
   /**
    * Returns whether these properties are loaded from a URL.
    * @return 	true if using a URL, false if using a local file.
    */
   public boolean isUsingUrl() {
      return isUrl_;
   }

   /**
    * Sets this to use the URL.
    * @param	isUrl		a flag indicating whether the path is a URL or a local file
    */
   public void setUsingUrl(boolean isUrl) {
      isUrl_ = isUrl;
   }

   /**
    * Loads properties from the URL.
    */
   private void loadFromUrl() throws java.io.IOException {
      java.io.InputStream in = null;
      try {
         URL url = new URL(path_);
         in = url.openStream();
         // This is the inherited Properties.load(InputStream). It merges into the current table:
         // keys read from the stream overwrite existing ones, and other keys are kept.
         this.load(in);
      } finally {
         if (in != null) {
            in.close();
         }
      }
   }

   private void loadFromLocalFile() throws java.io.IOException {
      java.io.FileInputStream in = null;
      try {
         in = new java.io.FileInputStream(path_);
         this.load(in);
      } finally {
         if (in != null) {
            in.close();
         }
      }
   }

   /**
    * Returns an integer property.
    *
    * @param  propName		property name
    * @return			integer property value
    */
   public int getIntegerProperty(String propName) {
      String value = getProperty(propName);
      // A missing or non-numeric value throws NumberFormatException. getProperty also looks in the
      // defaults table, so a default value can satisfy this.
      return Integer.parseInt(value);
   }
	
   /**
    * Returns a boolean property using Yes/True/On for true and No/False/Off for false.
    *
    * @param  propName		property name
    * @return			true if the boolean property is Yes, True, or On; false in all other cases
    */
   public boolean isBooleanValueTrue(String propName) {
      String value = getProperty(propName);
      if (value != null) {
	 return value.equalsIgnoreCase("yes") ||
		value.equalsIgnoreCase("true") ||
		value.equalsIgnoreCase("on");
      } else {
	 return false;
      }
   }
	
   /**
    * Returns a boolean property using No/False/Off, False otherwise.
    *
    * @param  propName		property name
    * @return			true if the boolean property is No, False, or Off; false in all other cases
    */
   public boolean isBooleanValueFalse(String propName) {
      String value = getProperty(propName);
      if (value != null) {
	 return value.equalsIgnoreCase("no") ||
		value.equalsIgnoreCase("false") ||
		value.equalsIgnoreCase("off");
      } else {
	 return false;
      }
   }
	
   /**
    * Returns a boolean property.
    *
    * @param  propName		property name
    * @param  deflt		default value to use if no boolean value present or property doesn't exist
    * @return			true or false
    */
   public boolean getBooleanProperty(String propName, boolean deflt) {
      // The true and false checks are not complements: a missing value, or something like "1",
      // fails both and yields deflt.
      if (isBooleanValueTrue(propName)) {
	 return true;
      } else if (isBooleanValueFalse(propName)) {
	 return false;
      } else {
	 return deflt;
      }
   }

} // class

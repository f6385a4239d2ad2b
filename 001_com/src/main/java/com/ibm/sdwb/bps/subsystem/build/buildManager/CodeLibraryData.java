/*
 * Abstract base for code-library build data: family, release, a library option (default "CMVC95")
 * and a free-form options string. Subclasses overwrite type with their own name. The field
 * initializers run before any constructor body, so the holders exist even when the three-string
 * constructor calls the setters. Family and release are trimmed on every set. checkData requires
 * both to be non-empty before deferring to the superclass. updateData copies the three holder
 * values from another instance through the same setters.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

public abstract class CodeLibraryData extends BuildDataBaseClass implements Serializable, Cloneable, UserDefinedDataInterface
{
   public final static transient String TYPE = "CodeLibrary";
   protected BuildDataString family_ = new BuildDataString("");
   protected BuildDataString release_ = new BuildDataString("");
   protected String libraryOption_ = "CMVC95";
   protected BuildDataString options_ = new BuildDataString("");

   public CodeLibraryData()
   {
      super();
      type =  TYPE;
   }

   public CodeLibraryData(String name)
   {
      super(name);
      type = TYPE;
   }

   public CodeLibraryData (String name, int key, RMSData rmsData)
   {
      super(name, key, rmsData);
      type = TYPE;
   }

   /**
    * The implicit super() runs first. family and release must be non-null, because their setters
    * call trim.
    */
   public CodeLibraryData ( String family, String release,
                            String options)
   {
      type = TYPE;
      setFamily( family );
      setRelease( release );
      setOptions ( options );
   }
   public void setFamily (String family)
   {
      // For example, " 3.1 " is stored as "3.1". Options are stored untrimmed.
      family_.setString( family.trim() );
      setDataChanged( true );
   }

   public String getFamily ()
   {
      return family_.getString();
   }

   public void setRelease (String release)
   {
      release_.setString( release.trim() );
      setDataChanged( true );
   }

   public String getRelease ()
   {
      return release_.getString();
   }

   public void setLibraryOption (String codeLibrary)
   {
      libraryOption_ = codeLibrary;
      setDataChanged ( true );
   }

   public String getLibraryOption ()
   {
      return libraryOption_;
   }

   public void setOptions ( String options)
   {
      options_.setString( options );
      setDataChanged (true);
   }

   public String getOptions ()
   {
      return options_.getString();
   }

   public void checkData()
   throws TaskFieldException
   {
      // Family is checked before release, so when both are empty only "Family" is reported.
      if ( !checkString( getFamily() ) )
         throw new EmptyRequiredFieldException( getType(), getName(), "Family" );
      if ( !checkString( getRelease() ) )
         throw new EmptyRequiredFieldException( getType(), getName(), "Release" );

      super.checkData();
   }

   public void updateData( BuildDataBaseClass data )
   {
      // The superclass update runs first. data must be a CodeLibraryData, or the cast throws
      // ClassCastException. The setters then mark this object changed.
      super.updateData( data );
      CodeLibraryData libraryData = (CodeLibraryData) data;
      setFamily( libraryData.getFamily() );
      setRelease( libraryData.getRelease() );
      setOptions( libraryData.getOptions() );
   }

   /**
    * Each line is indented and ends with the platform separator, so subclasses can embed it
    * between their own header and trailing lines.
    */
   public String toString()
   {
      String linesep = System.getProperty("line.separator");
      StringBuffer value = new StringBuffer();
      value.append( "  Family       - " + getFamily() + linesep );
      value.append( "  Release      - " + getRelease() + linesep );
      value.append( "  Options      - " + getOptions() + linesep );
      return value.toString();
   }

   public NameValuePairs getNameValuePairSummary()
   {
      NameValuePairs summary = new NameValuePairs();
      summary.addPair("Family", getFamily() );
      summary.addPair("Release", getRelease() );
      summary.addPair("Options", getOptions() );
      return summary;
   }
}

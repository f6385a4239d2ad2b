/*
 * Code-library data for one commit level. It adds a trimmed level string to family, release and
 * options and sets type to "CommitLevel". checkData requires the level first and then defers to
 * the family and release checks. toString and the summary wrap the parent's output, adding a
 * header with the name and a trailing Level entry.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

public class CommitLevelData extends CodeLibraryData
{
   protected BuildDataString level_ = new BuildDataString("");
   /**
    * This hides the parent's TYPE. Every constructor stores it in type after the parent
    * constructor has set "CodeLibrary".
    */
   public final static transient String TYPE = "CommitLevel";

   public CommitLevelData()
   {
      super();
      type = TYPE;
   }

   public CommitLevelData(String name)
   {
      super(name);
      type = TYPE;
   }

   public CommitLevelData (String name, int key, RMSData rmsData)
   {
      super(name, key, rmsData);
      type = TYPE;
   }

   public CommitLevelData ( String level, String family,
                            String release, String options)
   {
      // Family, release and options are set by the parent, then type, then the level. The level
      // must be non-null because setLevel trims it.
      super(family, release, options);
      type = TYPE;
      setLevel( level );
   }

   public void setLevel (String level)
   {
      level_.setString( level.trim() );
      setDataChanged( true );
   }

   public String getLevel ()
   {
      return level_.getString();
   }

   public void checkData()
   throws TaskFieldException
    {
      if ( !checkString( getLevel() ) )
         throw new EmptyRequiredFieldException( TYPE, getName(), "Level" );
      super.checkData();
   }

    public void updateData( BuildDataBaseClass data )
    {
        super.updateData( data );
        // data must be a CommitLevelData, because the parent has already copied family, release
        // and options.
        CommitLevelData libraryData = (CommitLevelData) data;
        setLevel( libraryData.getLevel() );
    }

    public String toString()
    {
        String linesep = System.getProperty("line.separator");
        StringBuffer value = new StringBuffer();
        value.append("CommitLevelData( " + getName() + " ) : " + linesep);
        value.append( super.toString() );
        value.append( "  Level - " + getLevel() + linesep );
        return value.toString();
    }

   public NameValuePairs getNameValuePairSummary()
   {
      NameValuePairs summary = super.getNameValuePairSummary();
      summary.addPair("Level", getLevel() );
      return summary;
   }

}

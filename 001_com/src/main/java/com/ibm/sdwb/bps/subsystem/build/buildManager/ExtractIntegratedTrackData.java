package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * Extends the CodeLibraryData class with the node and root directory
 * fields of an integrated track extract.
 */

public class ExtractIntegratedTrackData extends CodeLibraryData
{
   /**
    * ExtractIntegratedTrackDataPH writes this value to the ExtractType column and also filters by
    * it. Changing it would hide rows already stored under the old value.
    */
   public static final transient String TYPE = "ExtractIntegratedTrack";
   
   /**
    * The getters and setters read and write through these holders and never replace them.
    */
   public BuildDataString node_ = new BuildDataString();
   public BuildDataString rootDir_ = new BuildDataString();   

   /**
    * Creates a new ExtractIntegratedTrackData instance.
    */
   public ExtractIntegratedTrackData()
   {
      super();
      // Assigned after super() so this subclass's type replaces any value the base constructor
      // set.
      type = ExtractIntegratedTrackData.TYPE;
   }
   
   // **** Retrieve methods. ****
   public String getNode()
   { return this.node_.getString(); }
   
   public String getRootDir()
   { return this.rootDir_.getString(); }   

   // **** Update methods. ****
   public void setNode( String node )
   {
      this.node_.setString( node );
   }
   
   public void setRootDir( String dir )
   {
      this.rootDir_.setString( dir );
   }    

   /**
    * Overrides the BuildDataBaseClass class checkData method to check
    * ExtractIntegratedTrack-specific required fields.
    */
   public void checkData()
     throws TaskFieldException
   {
      // Check if node is empty.
      if( !checkString( this.getNode() ) ) {
         // Node is checked first, then Root Dir, then the base fields, so only the first empty
         // field is reported.
         throw new EmptyRequiredFieldException( ExtractIntegratedTrackData.TYPE, this.getName(), "Node" );
      }
      
      if( !checkString( this.getRootDir() ) ) {
         throw new EmptyRequiredFieldException( ExtractIntegratedTrackData.TYPE, this.getName(), "Root Dir" );
      }
      
      // The base-class checks run only after both subclass fields pass.
      super.checkData();
   }

   /**
    * Copies the appropriate data from the 'data' parameter to this object's data.
    * Since we know the object is a ExtractIntegratedTrackData instance, we can
    * cast it to that so we can access the subclass data. It is assumed that checks
    * to ensure that the object is a ExtractIntegratedTrackData object has been
    * made prior this call.
    * @param data The BuildDataBaseClass object containing the new data.
    */
   public void updateData( BuildDataBaseClass data ) {
      super.updateData( data );

      // If data has another class, this cast throws ClassCastException after super.updateData has
      // already copied the base fields.
      ExtractIntegratedTrackData libraryData = (ExtractIntegratedTrackData)data;
      
      this.setNode( libraryData.getNode() );
      this.setRootDir( libraryData.getRootDir() );
   }

   /**
    * Returns a string representation of this task's fields.
    * @return The string representation of this task's fields.
    */
   public String toString()
   {
      StringBuffer value = new StringBuffer();

      value.append( new StringBuffer().append( "ExtractIntegratedTrackData( ").append( this.getName() ).append( " ) : ").append( BuildConstants.LS ).toString() );
      value.append( super.toString() );
      value.append( new StringBuffer().append( "  Node     - " ).append( this.getNode() ).append( BuildConstants.LS ).toString() );
      value.append( new StringBuffer().append( "  Root Dir - " ).append( this.getRootDir() ).append( BuildConstants.LS ).toString() );
      
      return value.toString();
   }

   /**
    * Returns a NameValuePairs instance containing the task's Name-Value pairs
    * used to create the description.
    * @return The task data summary represented as a NameValuePairs instance.
    */
   public NameValuePairs getNameValuePairSummary()
   {
      NameValuePairs summary = super.getNameValuePairSummary();

      summary.addPair( "Node", this.getNode() );
      summary.addPair( "Root Dir", this.getRootDir() );

      return summary;
   }

}

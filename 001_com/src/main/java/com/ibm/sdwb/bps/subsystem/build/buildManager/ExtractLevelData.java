package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * Extends the CodeLibraryData class with the level, node and root
 * directory fields of a level extract.
 */

public class ExtractLevelData extends CodeLibraryData
{
   /**
    * The constructor assigns this to type, and it names the task type in empty-field messages.
    */
   public static final transient String TYPE = "ExtractLevel";

   /**
    * The getters and setters read and write through these holders and never replace them.
    */
   public BuildDataString level_ = new BuildDataString();   
   public BuildDataString node_ = new BuildDataString();
   public BuildDataString rootDir_ = new BuildDataString();   

   /**
    * Creates a new ExtractLevelData instance.
    */
   public ExtractLevelData()
   {
      super();
      // Assigned after super() so this subclass's type replaces any value the base constructor
      // set.
      type = ExtractLevelData.TYPE;
   }
   
   // **** Retrieve methods. ****
   public String getLevel()
   { return this.level_.getString(); }  
   
   public String getNode()
   { return this.node_.getString(); }
   
   public String getRootDir()
   { return this.rootDir_.getString(); }   

   // **** Update methods. ****
   public void setLevel( String level )
   {
      this.level_.setString( level );
   }   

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
    * ExtractLevel-specific required fields.
    */
   public void checkData()
     throws TaskFieldException
   {
      // Check if level is empty.
      if( !checkString( this.getLevel() ) ) {
         // Level, Node and Root Dir are checked in that order, then the base fields; only the
         // first empty one is reported.
         throw new EmptyRequiredFieldException( ExtractLevelData.TYPE, this.getName(), "Level" );
      }	

      // Check if node is empty.
      if( !checkString( this.getNode() ) ) {
         throw new EmptyRequiredFieldException( ExtractLevelData.TYPE, this.getName(), "Node" );
      }
      
      if( !checkString( this.getRootDir() ) ) {
         throw new EmptyRequiredFieldException( ExtractLevelData.TYPE, this.getName(), "Root Dir" );
      }
      
      // The base-class checks run only after all three subclass fields pass.
      super.checkData();
   }

   /**
    * Copies the appropriate data from the 'data' parameter to this object's data.
    * Since we know the object is a ExtractLevelData instance, we can
    * cast it to that so we can access the subclass data. It is assumed that checks
    * to ensure that the object is a ExtractLevelData object has been
    * made prior this call.
    * @param data The BuildDataBaseClass object containing the new data.
    */
   public void updateData( BuildDataBaseClass data ) {
      super.updateData( data );

      // If data has another class, this cast throws ClassCastException after super.updateData has
      // already copied the base fields.
      ExtractLevelData libraryData = (ExtractLevelData)data;
      
      this.setLevel( libraryData.getLevel() );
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

      value.append( new StringBuffer().append( "ExtractLevelData( ").append( this.getName() ).append( " ) : ").append( BuildConstants.LS ).toString() );
      // The base fields are printed between the header line and the level-specific lines.
      value.append( super.toString() );
      value.append( new StringBuffer().append( "  Level    - " ).append( this.getLevel() ).append( BuildConstants.LS ).toString() );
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
      // These pairs follow the base-class pairs, in the same order as toString prints them.
      summary.addPair( "Level", this.getLevel() );
      summary.addPair( "Node", this.getNode() );
      summary.addPair( "Root Dir", this.getRootDir() );
      
      return summary;
   }
}

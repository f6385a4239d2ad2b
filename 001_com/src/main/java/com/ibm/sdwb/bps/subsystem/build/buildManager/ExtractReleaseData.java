package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * Subclass of CodeLibraryData class to describe data properties
 * which belong to ExtractRelease build task.
 */
public class ExtractReleaseData extends CodeLibraryData
{
   // data type for database access
   public final static transient String TYPE = "ExtractRelease";

   /**
    * These fields are public and can be changed directly, not only through the setters below.
    */
   public BuildDataString node_;
   public BuildDataString rootDir_;
   
   /**
    * Constructor, create object with new, empty data variables.
    */
   public ExtractReleaseData()
   {
      // Both fields start empty, so the getters work before any setter is called.
      node_ = new BuildDataString();
      rootDir_ = new BuildDataString();

      // TYPE equals the ExtractType value that ExtractReleaseDataPH writes and filters on.
      type = TYPE;
   }

   /**
    * Get the node associated with this extract data.
    *
    * @return node name
    */
   public String getNode()
   {
      return node_.getString();
   }

   /**
    * Get the root directory associated with this extract data.
    *
    * @return root directory
    */
   public String getRootDir()
   {
      return rootDir_.getString();
   }


   /**
    * Set the node of this extract data.
    *
    * @param node new node
    */
   public void setNode(String node)
   {
      node_.setString(node);
   }


	/**
	 * Set the root directory for this extract data.
	 *
    * @param rootDir new root directory
	 */
	public void setRootDir(String rootDir)
	{
		rootDir_.setString(rootDir);
	}


   /**
    * Check if ExtractRelease object contains valid data.  Completeness of
    * data is the main check here.
    *
    * @exception TaskFieldException exception describes what data was missing
    */
   public void checkData() throws TaskFieldException
   {
      // Fields are checked in order: node, root dir, then the parent fields. Only the first
      // missing field is reported.
      if( !checkString(getNode()) )
      {
			throw new EmptyRequiredFieldException(TYPE,getName(),"Node");
      }

      if( !checkString(getRootDir()) )
      {
			throw new EmptyRequiredFieldException(TYPE,getName(),"Root Dir");
      }

		// call parent checkData to verify CodeLibraryData
		super.checkData();
   }


   /**
    * Update object information.
    *
    * @param  data ExtractReleaseData from which to load this object's data
    */
   public void updateData(BuildDataBaseClass data)
   {
		super.updateData(data);
      // Parent fields are updated first. A data object of any other class makes this cast throw
      // ClassCastException.
      ExtractReleaseData exrelData = (ExtractReleaseData)data;
      setNode(exrelData.getNode());
      setRootDir(exrelData.getRootDir());
   }

   public String toString()
   {
       StringBuffer retString = new StringBuffer();
       
       retString.append("ExtractReleaseData( " + getName() + " ) : "+ BuildConstants.LS);
       retString.append(super.toString());
       retString.append("  Node     - " + getNode() + BuildConstants.LS );
       retString.append("  Root Dir - " + getRootDir() + BuildConstants.LS);

       return retString.toString();
   }

    public NameValuePairs getNameValuePairSummary()
    {
       NameValuePairs nvp = super.getNameValuePairSummary();
       nvp.addPair("Node",getNode());
       nvp.addPair("Root Dir",getRootDir());


       return nvp;
    }
}

package com.ibm.sdwb.bps.subsystem.build.buildManager;

/**
 * Code library data for the ExtractSpecificTrack task. It adds a root directory, a node and a
 * tracks string.
 */
public class ExtractSpecificTrackData extends CodeLibraryData {
    /**
     * These fields are initialized at declaration, so every constructor path leaves them non-null.
     */
    protected BuildDataString rootDirectory_ = new BuildDataString("");
    protected BuildDataString node_ = new BuildDataString("");
    protected BuildDataString tracks_ = new BuildDataString("");
    
    public final static transient String TYPE = "ExtractSpecificTrack";
  
    
    public ExtractSpecificTrackData() {
        super();
        // Every constructor sets type after the super call, so the parent constructor cannot leave
        // its own value in place.
        type = TYPE;
    }
    
    /**
     * Creates a new ExtractSpecificTrackData object.
     *
     * @param name The name of the ExtractSpecificTrackData object.
     */
    public ExtractSpecificTrackData( String name ) {
        super( name );
        type = TYPE;
    }

    /**
     * Creates a new ExtractSpecificTrackData object.
     *
     * @param name The name of the ExtractSpecificTrackData object.
     */
    public ExtractSpecificTrackData( String name, int database_key, RMSData rmsData ) {
        super( name, database_key, rmsData );
        type = TYPE;
    }

    
    public ExtractSpecificTrackData(String rootDirectory,String node, String tracks,
						String family, String release, String options) {
          // The setters below mark the object as changed, so an object built this way starts out
          // changed.
          super(family,release,options);
          type = TYPE;
		setRootDirectory(rootDirectory);
                setNode(node);
                setTracks(tracks);
	}

    /**
	 * Set the RootDirectory field of this ExtractSpecificTrackData object.
	 *
	 * @param rootDirectory The new RootDirectory for this ExtractSpecificTrackData object.
    */
	public void  setRootDirectory(String rootDirectory)
	{
		// trim() throws NullPointerException on a null argument. Every setter here marks the
		// object changed, even if the value is the same.
		rootDirectory_.setString(rootDirectory.trim());
		setDataChanged(true);
	}


	/**
	 * Get the RootDirectory of this ExtractSpecificTrackData object.
	 *
	 * @return RootDirectory of this ExtractSpecificTrackData object.
	 */
	public String getRootDirectory()
	{
		return rootDirectory_.getString();
	}


    /**
     * Set the Node of this ExtractSpecificTrackData object.
     *
     * @param node New node.
     */
    public void setNode(String node) {
        // A null node throws NullPointerException. Surrounding blanks are stripped before the
        // value is stored.
        node_.setString( node.trim() );
        setDataChanged(true);
    }


    /**
     * Get the Node of this ExtractSpecificTrackData object.
     *
     * @return Node of this ExtractSpecificTrackData object.
     */
    public String getNode() {
        return node_.getString();
    }
    
        /**
	 * Set the Tracks field of this ExtractSpecificTrackData object.
	 *
	 * @param tracks The new Tracks for this ExtractSpecificTrackData object.
    */
	public void  setTracks(String tracks)
	{
		// A null tracks string throws NullPointerException. Surrounding blanks are stripped before
		// the value is stored.
		tracks_.setString(tracks.trim());
		setDataChanged(true);
	}


	/**
	 * Get the Tracks of this ExtractSpecificTrackData object.
	 *
	 * @return Tracks of this ExtractSpecificTrackData object.
	 */
	public String getTracks()
	{
		return tracks_.getString();
	}


    
        /**
    * Check if ExtractSpecificTrackData object contains valid data.  Completeness of
    * data is the main check here.
    *
    * @exception TaskFieldException exception describes what data was missing
    */
    public void checkData() throws TaskFieldException
    {
      // Fields are checked in order: root directory, node, tracks, then the parent fields. Only
      // the first missing field is reported.
      if( !checkString(getRootDirectory()) )
      {
         throw new EmptyRequiredFieldException(TYPE,getName(),"Root Directory");
      }

      if( !checkString(getNode()) )
      {
          throw new EmptyRequiredFieldException(TYPE,getName(),"Node");
      }
      
      if( !checkString(getTracks()) )
      {
          throw new EmptyRequiredFieldException(TYPE,getName(),"Tracks");
      }

			super.checkData();
   }
   
    /**
     * Update this object with information in a given
     * ExtractSpecificTrackData object.
     *
     * @param data ExtractSpecificTrackData object containing information
     *        which should become part of this object (new data).
     */
    public void updateData( BuildDataBaseClass data ) {

	super.updateData( data );
        
        // Any other data type updates only the parent fields. The setters here mark this object
        // changed.
        if (data instanceof ExtractSpecificTrackData) {
            ExtractSpecificTrackData blpeData = (ExtractSpecificTrackData)data;

	    setRootDirectory(blpeData.getRootDirectory());
            setNode(blpeData.getNode());
            setTracks(blpeData.getTracks());
       }
       
    }

    public NameValuePairs getNameValuePairSummary()
    {
        NameValuePairs nvp = super.getNameValuePairSummary();
        nvp.addPair("Root Directory",getRootDirectory());
        nvp.addPair("Node",getNode());
        nvp.addPair("Tracks",getTracks());

        return nvp;
    }


    /**
    * Return string representation of ExtractSpecificTrackData information.
    *
    * @return string containing ExtractSpecificTrack data
    */
    public String toString()
    {
		  // This uses the platform line separator, not BuildConstants.LS.
		  String newline = System.getProperty("line.separator");

       StringBuffer retString = new StringBuffer();

		retString.append("ExtractSpecificTrackData( "
                                         + getName() + " ) : "+newline);
       retString.append(super.toString());
       retString.append("  Root directory - " + getRootDirectory() + newline);
       retString.append("  Node           - " + getNode() + newline);
       retString.append("  Tracks         - " + getTracks() + newline);
       return retString.toString();
   }
  
}

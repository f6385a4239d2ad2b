/*
 * Holds the data of a prepare-for-distribution step: JGL Arrays of info files and file names, a
 * host name, and a Vector of official package predecessor names. checkData requires that name
 * Vector to pass checkVector before the inherited checks. clone gives the copy its own containers,
 * while updateData and the setters share the other object's containers. None of the setters marks
 * the object changed.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import java.io.Serializable;
import java.util.Vector;

public class PrepareForDistributionData extends BuildDataBaseClass
                                        implements Serializable, 
                                                   Cloneable, 
                                                   UserDefinedDataInterface
{
	public static final transient String TYPE = "PrepareForDistribution";
	
	public PrepareForDistributionData()
	{
		super();
		// Replaces the null field defaults with empty arrays, so getters on a new object never
		// return null for them.
		infoFiles_ = new Array();
		fileNames_ = new Array();
		hostName_  = "";
		type = TYPE;
	}
	
	/**
	 * The setters store the given reference without copying it and do not call setDataChanged.
	 */
	public void setInfoFiles( Array ifs ){ infoFiles_= ifs; }
	
	public void setFileNames( Array fNames ){ fileNames_ = fNames; }
	
	public void setHostName( String hostname ) { hostName_ = hostname; }
	
	public Array getInfoFiles(){ return infoFiles_; }
	
	public Array getFileNames(){ return fileNames_; }
	
	public String getHostName(){ return hostName_; }
	
	public Vector getOfficialPackageDataNameList(){ return officialPackageDataNameList_; }
	
	public void setOfficialPackageDataNameList( Vector dataNameList ){ officialPackageDataNameList_ = dataNameList; }
	
	public void checkData() throws TaskFieldException
	{
		// The extra argument 1 is passed to the exception with the predecessor-list label.
		if ( !checkVector( officialPackageDataNameList_ ) )
			throw new EmptyRequiredFieldException( type, name, "OfficialPackage Predecessors", 1 );
			
		super.checkData();
	}
	
	public Object clone()
	{	
		// The copy comes from copyWithOwnRmsData; each container is then replaced with a new one
		// holding the same elements, so adding to one object's list does not affect the other's.
		PrepareForDistributionData copy = ( PrepareForDistributionData )copyWithOwnRmsData();
		copy.infoFiles_ = new Array( infoFiles_ );
		copy.fileNames_ = new Array( fileNames_ );
		copy.officialPackageDataNameList_ = ( Vector )officialPackageDataNameList_.clone();
		return ( copy );
	}	

	public void updateData( BuildDataBaseClass theData )
	{
		super.updateData( theData );

		PrepareForDistributionData pdData = ( PrepareForDistributionData )theData;

		// References are assigned, not copied, so after this call both objects share the same
		// arrays and Vector.
		this.setInfoFiles( pdData.getInfoFiles() );
		this.setFileNames( pdData.getFileNames() );
		this.setHostName( pdData.getHostName() );
		this.setOfficialPackageDataNameList( pdData.getOfficialPackageDataNameList() );
	}
	
	/**********************************************************************************************/
	/* Purpose      : Return Name value pair object that represents list of names in a vector     */
	/**********************************************************************************************/
	public NameValuePairs getNameValuePairSummary()
	{		 
		// Starts a fresh NameValuePairs instead of the parent's, so only the predecessor names
		// appear, labelled by index, e.g. "(0)" and "(1)" for a two-name list.
		NameValuePairs prepareForDistributionPairs = new NameValuePairs();
		
		for ( int i = 0; i < officialPackageDataNameList_.size(); i++ )
			prepareForDistributionPairs.addPair( "OfficialPackage Predecessor Data Name List(" + i + ")", officialPackageDataNameList_.elementAt( i ) );

		return prepareForDistributionPairs;
	}
	
	private Array infoFiles_ = null;
	private Array fileNames_ = null;
	private String hostName_ = "";
	private Vector officialPackageDataNameList_ = new Vector();
}

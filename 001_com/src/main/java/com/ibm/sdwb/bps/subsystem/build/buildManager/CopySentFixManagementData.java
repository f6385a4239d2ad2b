/*
 * Holds a list of official package data names that act as predecessors of this step, on top of the
 * base build data. checkData requires the list to pass checkVector, updateData copies the list
 * from another instance, and the summary labels each name with its zero-based index.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

public class CopySentFixManagementData extends BuildDataBaseClass
	implements Serializable, Cloneable, UserDefinedDataInterface
{
	public static final transient String TYPE = "CopySentFixManagement";

	Vector officialPackageDataNameList_;

	public CopySentFixManagementData()
	{
		super();
		officialPackageDataNameList_ = new Vector();
		type = TYPE;
	}

   	public Vector getOfficialPackageDataNameList()
	{
    	return officialPackageDataNameList_;
	}

   	public void setOfficialPackageDataNameList(Vector theVector)
	{
    	// Stores the given Vector itself, so after updateData both instances share one list.
    	officialPackageDataNameList_ = theVector;
	}

	public void updateData(BuildDataBaseClass theData)
	{
		super.updateData(theData);
		CopySentFixManagementData copySentData = (CopySentFixManagementData)theData;
		setOfficialPackageDataNameList(copySentData.getOfficialPackageDataNameList());
	}

	public void checkData() throws TaskFieldException
	{
    	if(!checkVector(officialPackageDataNameList_))
    	{
    		throw new EmptyRequiredFieldException(type, name, "OfficialPackage Predecessors", 1);
    	}
    	super.checkData();
	}

	public NameValuePairs getNameValuePairSummary()
	{
		NameValuePairs copySentFixManagementPairs = new NameValuePairs();
		for (int i = 0; i < officialPackageDataNameList_.size(); i++)
		{
			// With names a and b, the labels end in "(0)" and "(1)".
			copySentFixManagementPairs.addPair("OfficialPackage Predecessor Data Name (" + i + ")", officialPackageDataNameList_.elementAt(i));
		}
		return copySentFixManagementPairs;
	}
}

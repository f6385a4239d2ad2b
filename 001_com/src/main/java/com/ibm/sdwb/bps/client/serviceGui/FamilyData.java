/*
 * Holds one family's settings as a cloneable, serializable object, plus a map from defect return
 * answers to APAR closing types. copy and the copy constructor clone every mutable field, so an
 * object from clone does not share the map or the state objects themselves with its source;
 * configFields_ is cloned only when non-null. Getters for the naming convention, state, type,
 * authentication type and map hand out clones. The APAR owner and config fields are returned as
 * the stored references, and setters store whatever they are given.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.OrderedMap;
import COM.objectspace.jgl.OrderedMapIterator;

import com.ibm.sdwb.bps.persistence.AparOwner;
import com.ibm.sdwb.bps.persistence.AuthenticationType;
import com.ibm.sdwb.bps.persistence.ClosingType;
import com.ibm.sdwb.bps.persistence.CmvcFamilyState;
import com.ibm.sdwb.bps.persistence.CmvcFamilyType;
import com.ibm.sdwb.bps.persistence.DefectNamingConvention;

import java.io.Serializable;

public class FamilyData implements Cloneable, Serializable
{
  // data fields - general info
   private String     name_;
   private String     defectPrefix_;
   private DefectNamingConvention defectNamingConvention_;
   private CmvcFamilyState state_;
   private CmvcFamilyType type_;
   private AuthenticationType authType_;
   private String path_;
   private AparOwner aparOwner_;
   private String familyAuthID_;
   private Array configFields_;
   private boolean openAparOnDefectAssign_;

   // data fields - of set-able fields
	private OrderedMap defectAnswerToAparClosingMap_;

  /// ************************************** PUBLIC ****************************************
  /// ************************************** METHODS ***************************************


  /// ************************************* CONSTRUCTORS ***********************************

   public FamilyData()
   {
	  name_ = "";
	  defectPrefix_ = "";
	  // Defaults are the CREATE state, CMVC95 type, HOSTLIST authentication, an empty map and no
	  // config fields.
	  defectNamingConvention_ = new DefectNamingConvention(DefectNamingConvention.UNINITIALIZED);
	  defectAnswerToAparClosingMap_ = new OrderedMap();
	  state_ = new CmvcFamilyState(CmvcFamilyState.CREATE);
	  type_ = new CmvcFamilyType(CmvcFamilyType.CMVC95);
	  authType_ = new AuthenticationType(AuthenticationType.HOSTLIST);
	  familyAuthID_ = "";
	  path_ = "";
	  aparOwner_ = new AparOwner();
	  configFields_ = null;
	  openAparOnDefectAssign_ = false;
   }

   public FamilyData(FamilyData orig)
   {
	  // orig must be non-null, and so must every field that copy clones apart from configFields_,
	  // or a NullPointerException is thrown.
	  copy(orig);
   }

   public void copy(FamilyData right)
   {
	  name_                    = right.name_;
	  defectPrefix_            = right.defectPrefix_;
	  // Cloning the map gives this object its own map, so later mapping changes on one object do
	  // not show in the other.
	  defectAnswerToAparClosingMap_		   = (OrderedMap) right.defectAnswerToAparClosingMap_.clone();
	  defectNamingConvention_  = (DefectNamingConvention) right.defectNamingConvention_.clone();
	  state_                   = (CmvcFamilyState) right.state_.clone();
	  type_                    = (CmvcFamilyType) right.type_.clone();
	  authType_                = (AuthenticationType) right.authType_.clone();
	  familyAuthID_            = right.familyAuthID_;
	  path_                    = right.path_;
	  aparOwner_               = (AparOwner) right.aparOwner_.clone();
	  if (right.configFields_ == null)
		configFields_ = null;
	  else
	  	configFields_ = (Array) right.configFields_.clone();
	  openAparOnDefectAssign_=  right.openAparOnDefectAssign_;

   }

   public Object clone()
   {
	   return new FamilyData(this);
   }

   public String toString()
   {
	  // Only the name is shown; a family named abc gives FamilyData[abc].
	  return new StringBuffer("FamilyData[")
		 .append(name_)
		 .append("]")
		 .toString();
   }

   /// ********************************* GET/SET METHODS ************************************
   
   // get methods

   public String getName()
   {
	  return name_;
   }

   public String getCmvcDefectPrefix()
   {
	  return defectPrefix_;
   }

   public DefectNamingConvention getDefectNamingConvention()
   {
	  // Callers get a copy, so changing it does not alter this object; the setters, by contrast,
	  // keep the caller's instance.
	  return (DefectNamingConvention) defectNamingConvention_.clone();
   }

   public CmvcFamilyState getState()
   {
	  return (CmvcFamilyState) state_.clone();
   }

   public CmvcFamilyType getType()
   {
	  return (CmvcFamilyType) type_.clone();
   }

   public AuthenticationType getAuthenticationType()
   {
	  return (AuthenticationType) authType_.clone();
   }

   public String getPath()
   {
	  return path_;
   }

   public String getCmvcFamilyAuthID()
	{
	   return familyAuthID_;
	}

   public OrderedMap getDefectAnswerToAparClosingMap()
   {
	  return (OrderedMap) defectAnswerToAparClosingMap_.clone();
   }

   public AparOwner getAparOwner()
   {
	  // Unlike the getters above, this returns the stored owner, so changes the caller makes alter
	  // this object.
	  return aparOwner_;
   }

   public Array getConfigFields()
   {
   	return configFields_;
   }

   public boolean openAparOnDefectAssign()
   {
   	return openAparOnDefectAssign_;
   }

	// set methods

   public void setName(String name)
   {
	  name_ = name;
   }

   public void setCmvcDefectPrefix(String prefix)
   {
	  defectPrefix_ = prefix;
   }

   public void setDefectNamingConvention(DefectNamingConvention convention)
   {
	  defectNamingConvention_ = convention;
   }
   
   public void setDefectAnswerToAparClosingMap(OrderedMap map)
   {
    defectAnswerToAparClosingMap_ = map;
   }

   public void setState(CmvcFamilyState state)
   {
	  state_ = state;
   }

   public void setType(CmvcFamilyType type)
   {
	  type_ = type;
   }

   public void setAuthenticationType(AuthenticationType authType)
   {
	  authType_ = authType;
   }

   public void setPath(String path)
   {
	  path_ = path;
   }

   public void setCmvcFamilyAuthID(String cmvcFamilyAuthID)
	{
	   familyAuthID_ = cmvcFamilyAuthID;
	}

   public void setAparOwner(AparOwner aparOwner)
   {
	  aparOwner_ = aparOwner;
   }

   /**
    * Stores the given array, the same as setConfigFields.
    */
   public void getConfigFields(Array fields)
   {
   	configFields_ = fields;
   }

	public void setConfigFields(Array fields)
	{
		configFields_ = fields;
	}

   public void setOpenAparOnDefectAssign(boolean enabled)
   {
   	openAparOnDefectAssign_ = enabled;
   }

	/// ******************************* CONVENIENCE METHODS ***********************************
	
   public boolean isActive()
   {
	  if (state_ == null)
		 return false;
	  // Active only when the state's string converts through CmvcFamilyState.getInt to 2; a null
	  // state counts as inactive.
	  if (CmvcFamilyState.getInt( state_.getString()) == 2)
		 return true;
	  return false;
   }

   public Array getDefectReturnAnswerTypesAsStringSeq()
   {
	   Array localSeq = new Array();
	   // Walks the answer map and collects its keys; every key must be a String or the cast fails.
	   OrderedMapIterator iter = defectAnswerToAparClosingMap_.begin();
	   while (!iter.equals(defectAnswerToAparClosingMap_.end()))
	   {
		   localSeq.add((String)iter.key());
		   iter.advance();
	   }

	   return localSeq;
   }

   public Array getMappedAparClosingTypesAsStringSeq()
   {
	   Array localSeq = new Array();
	   // Walks the same map in the same order as the method above, so position i here holds the
	   // closing type for the answer at position i there; every value must be a ClosingType.
	   OrderedMapIterator iter = defectAnswerToAparClosingMap_.begin();
	   while (!iter.equals(defectAnswerToAparClosingMap_.end()))
	   {
		   ClosingType closingType = (ClosingType)iter.value();
		   localSeq.add(closingType.getString());
		   iter.advance();
	   }

	   return localSeq;
   }

   public void mapDefectReturnAnswerTypeToAparClosingType(String theAnswer, String theClosingType)
   {
	  // Removing first leaves exactly one entry for the answer, holding the newly built
	  // ClosingType.
	  defectAnswerToAparClosingMap_.remove(theAnswer);
	  defectAnswerToAparClosingMap_.add(theAnswer, new ClosingType(theClosingType));
   }
}

package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.Array;

import com.ibm.sdwb.bps.subsystem.rms.ExecutionSummary;

import java.io.Serializable;
import java.util.Vector;

/**
 * Contains all pertinent data related to an imageCreation task
 */
public class ImageCreationData extends BuildDataBaseClass
   implements Serializable, Cloneable, UserDefinedDataInterface
{

   ////////////////////////////////////////////////////////////////////////
   // Variables
   ////////////////////////////////////////////////////////////////////////

   /**
    * Type of data
    */
   public static final transient String TYPE = "ImageCreation";

   /**
    * Task data status of not active
    */
   public static final transient int NOTACTIVE = 0;

   /**
    * Task data status of waiting
    */
   public static final transient int WAITING = 1;

   /**
    * Task data status of completed
    */
   public static final transient int COMPLETED = 2;

   /**
    * email address to notify once execution has completed
    */
   protected BuildDataString emailAddress_;

   /**
    * State of task, NOTACTIVE, WAITING, or COMPLETED
    */
   private int dataStatus_;

   /**
    * List of MIF Data names that are associated with this data.
    */
   private Vector mifData_;

   /**
    * List of Package data names that are predecessors of this data
    */
   private Vector packageDataNameList_ = new Vector();

   /**
    * True if the acquired level is not in BPS
    */
   private boolean nonBps_ ;

   /**
    * Holds the execution summary of this task
    *
    * @see ExecutionSummary
    */
   protected ExecutionSummary executionSummary_ = null;

   ////////////////////////////////////////////////////////////////////////
   // Constructors
   ////////////////////////////////////////////////////////////////////////

   /**
    * Constructor. The following default data values are assigned:
    * <UL>
    *    <LI>emailAddress_ ""
    *    <LI>dataStatus_ - NOTACTIVE
    *    <LI>packageDataNameList_ <i>new default vector</i>
    * </UL>
    */
   public ImageCreationData()
   {
      // emailAddress_ must never be null after construction. Loading sets its text in place, and
      // the getter and setter call through it.
      emailAddress_ = new BuildDataString("");
      dataStatus_ = NOTACTIVE;
      mifData_ = new Vector();
      packageDataNameList_ = new Vector();
      // type is inherited from BuildDataBaseClass and identifies this data kind.
      type = TYPE;
   }

   ////////////////////////////////////////////////////////////////////////
   // Get Methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * @return email address
    */
   public String getEmailAddress()
   {
      return(emailAddress_.getString());
   }

   /**
    * @return data status attribute for this task
    */
   public int getDataStatus()
   {
      return dataStatus_;
   }

   /**
    * @return list of package data names that are predecessors of this data
    */
   public Vector getPackageDataNameList()
   {
      return packageDataNameList_;
   }

   /**
    * Returns the List of MIF Data names that are associated with this data.
    *
    * @return the List of MIF Data names that are associated with this data.
    */
   public Vector getMifData()
   {
      return mifData_;
   }

   ////////////////////////////////////////////////////////////////////////
   // Contact Methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * Returns nonBps_ variable
    *
    * @return True if the setNonBps method has been called, else false
    */
   public boolean isNonBps()
   {
      return nonBps_ ;
   }

   ////////////////////////////////////////////////////////////////////////
   // Set Methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * Sets email address
    *
    * @param emailAddress email address
    */
   public void setEmailAddress(
      String emailAddress)
   {
      emailAddress_.setString(emailAddress);
   }

   /**
    * Sets data status attribute for this task
    *
    * @param dataStatus data status attribute for this task
    */
   public void setDataStatus(
      int dataStatus)
   {
      dataStatus_ = dataStatus;
   }

   /**
    * Sets list of package data names that are predecessors of this data
    *
    * @param packageDataNameList list of package data names that are predecessors of this data
    */
   public void setPackageDataNameList(
      Vector packageDataNameList)
   {
      packageDataNameList_ = packageDataNameList;
   }

   /**
    * Sets list of MIF Data names that are associated with this data.
    *
    * @param mifData an array of MIFData names associated with this data
    */
   public void setMifData(
      Vector mifData)
   {
      mifData_ = mifData;
   }

   ////////////////////////////////////////////////////////////////////////
   // Contact Methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * Sets nonBps_ variable
    *
    * @param nonBps True if the acquired level is not in BPS; else, false
    */
   public void setNonBps(
      boolean nonBps)
   {
      nonBps_ = nonBps;
   }

   ////////////////////////////////////////////////////////////////////////
   // Array Methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * Returns an array object that contains the MIF data
    *
    * @return array object containing the mif data name strings
    */
   public Array getMifDataArray()
   {
      Array array = new Array();

      // A fresh Array is built on every call, so changing the returned Array does not touch
      // mifData_.
      for (int i=0; i< mifData_.size(); i++)
      {
         array.add(mifData_.elementAt(i));
      }

      return array ;
   }

   /**
    * Sets the array list of MIF Data names that are associated with this data.
    *
    * @param mifData an array of MIF Data names associated with this data
    */
   public void setMifDataArray(Array mifData)
   {
      // The vector is rebuilt rather than wrapped, so later changes to the passed Array are not
      // seen here.
      mifData_ = new Vector();
      for (int i = 0; i < mifData.size(); i++)
      {
         mifData_.addElement(mifData.at(i));
      }
   }

   ////////////////////////////////////////////////////////////////////////
   // Other Methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * Returns a field copy with its own RMS block, email address and name lists; it shares the
    * execution summary
    *
    * @return the copy
    */
   public Object clone()
   {
      ImageCreationData copy = (ImageCreationData) copyWithOwnRmsData();
      copy.mifData_ = (Vector) mifData_.clone();
      copy.packageDataNameList_ = (Vector) packageDataNameList_.clone();
      try
      {
         copy.emailAddress_ = (BuildDataString) emailAddress_.clone();
      }
      catch (CloneNotSupportedException e)
      {
         throw new RuntimeException(e.toString());
      }
      return copy;
   }

   /**
    * Checks required data items to ensure they are populated.
    *
    * @exception com.ibm.sdwb.bps.subsystem.build.buildManager.TaskFieldException Task field exception
    */
   public void checkData()
      throws TaskFieldException
   {
      // The email address is checked first, then the predecessor list; any failure throws before
      // super.checkData runs.
      if (!checkString(emailAddress_.getString()))
         throw new EmptyRequiredFieldException(type, name, "Email Address");

      if (!checkVector(packageDataNameList_))
         throw new EmptyRequiredFieldException(type, name, "OfficialPackage Predecessors",
            1);

      super.checkData();    // must be last data item to check
   }

   /**
    * Returns a string describing the imageCreation data object
    *
    * @return data object string
    */
   public String toString()
   {
      String string =
         "ImageCreationData: " + getName() + lineEnd +
         "  Email Address - " + getEmailAddress() + lineEnd +
         "  Data Status - " + getDataStatus();

      return string;
   }

   ////////////////////////////////////////////////////////////////////////
   // Execution Summary
   ////////////////////////////////////////////////////////////////////////

   /**
   * Sets the execution summary for this task
   *
   * @param executionSummary execution summary object
   */
   public void setExecutionSummary(
      ExecutionSummary executionSummary)
   {
      executionSummary_ = executionSummary;
   }

   /**
   * Returns the execution summary for this task
   *
   * @return execution summary object
   */
   public ExecutionSummary getExecutionSummary()
   {
      return executionSummary_ ;
   }

   ////////////////////////////////////////////////////////////////////////
   // Update Methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * Updates the data values
    *
    * @param theData data object containing data values to be updated
    */
   public void updateData(
      BuildDataBaseClass theData)
   {
      super.updateData(theData);

      // Any other subclass throws ClassCastException here, after super.updateData has already
      // applied its changes.
      ImageCreationData icData = (ImageCreationData)theData;
      setName(icData.getName());
      updateRmsData(icData.getRmsData());
      setEmailAddress(icData.getEmailAddress());
      setDataStatus(icData.getDataStatus());
      // The predecessor list is shared with theData, not copied.
      setPackageDataNameList(icData.getPackageDataNameList());
      setMifData(icData.getMifData());
      setNonBps(icData.isNonBps());
      // This replaces the vector set two lines above with a new one holding the same elements. The
      // MIF list therefore ends up not shared with theData.
      setMifDataArray(icData.getMifDataArray());

      setExecutionSummary(icData.getExecutionSummary());
   }

   ////////////////////////////////////////////////////////////////////////
   // Overridden methods
   ////////////////////////////////////////////////////////////////////////

   public NameValuePairs getNameValuePairSummary()
   {
      NameValuePairs imageCreationPairs = new NameValuePairs();
      imageCreationPairs.addPair("Email Address", getEmailAddress());
      // One pair is added per predecessor, indexed from 0, for example "OfficialPackage
      // Predecessor Data Name List(0)".
      for (int i = 0; i < packageDataNameList_.size(); i++)
            imageCreationPairs.addPair("OfficialPackage Predecessor Data Name List(" + 
               i + ")", packageDataNameList_.elementAt(i));
      imageCreationPairs.addPair("Execution Options", getRmsData().getNameValuePairSummary());

      return(imageCreationPairs);
   }

}

package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.util.ComparableObject;

import java.io.Serializable;
import java.util.Vector;

/**
 * Contains base build history information for task-based data
 */
public abstract class HistoryData implements Serializable, ComparableObject
{

   ////////////////////////////////////////////////////////////////////////
   // Variables 
   ////////////////////////////////////////////////////////////////////////
   
   /**
    * Database key value for this record
    */
   protected int databaseKey_ = -1;
   
   /**
    * Mode value used for records that have the same key value
    */
   protected int mode_ = 0;
   
   /**
    * Parent key value used for records that have hierarchies
    */
   protected int parentKey_ = -1;
   
   /**
    * Date that the task was started
    */
   protected String startedDate_;
   
   /**
    * Date that the task was last updated
    */
   protected String updatedDate_;
   
   /**
    * Date that the task was completed
    */
   protected String completedDate_;
   
   ////////////////////////////////////////////////////////////////////////
   // Constructors 
   ////////////////////////////////////////////////////////////////////////

   /**
    * Constructor
    */
   public HistoryData() { }

   /**
    * Constructor. Creates a new record detail object with the given values.
    * @param databaseKey record's database key value
    * @param parentKey parent key value used for records that have hierarchies
    * @param mode mode value used for records that have the same key value
    * @param startedDate date that the task was started
    * @param updatedDate date that the task was last updated
    * @param completedDate date that the task was completed
    */
   public HistoryData(
      int databaseKey,
      int mode,
      int parentKey,
      String startedDate,
      String updatedDate,
      String completedDate)
   {
      // All values are stored as given. The no-argument constructor leaves the dates null, and the
      // comparison methods need them set.
      databaseKey_ = databaseKey;
      mode_ = mode;
      parentKey_ = parentKey; 
      startedDate_ = startedDate;
      updatedDate_ = updatedDate;
      completedDate_ = completedDate;
   }

   ////////////////////////////////////////////////////////////////////////
   // Get Methods
   ////////////////////////////////////////////////////////////////////////

   /**
   * @return database key for this task
   */
   public int getDatabaseKey()
   {
      return databaseKey_;
   }

   /**
   * @return database key for this task's parent
   */
   public int getParentKey()
   {
      return parentKey_;
   }

   /**
   * @return task's mode value
   */
   public int getMode()
   {
      return mode_;
   }

   /**
   * @return date when this task was first created
   */
   public String getStartedDate()
   {
      return startedDate_;
   }

   /**
   * @return date when this task was last updated
   */
   public String getUpdatedDate()
   {
      return updatedDate_;
   }

   /**
   * @return date when this task was completed
   */
   public String getCompletedDate()
   {
      return completedDate_;
   }

   ////////////////////////////////////////////////////////////////////////
   // Set Methods
   ////////////////////////////////////////////////////////////////////////

   /**
   * Sets database key for this task
   *
   * @param databaseKey database key for this task
   */
   public void setDatabaseKey(
      int databaseKey)
   {
      databaseKey_ = databaseKey;
   }
   
   /**
   * Sets parent key for this task
   *
   * @param parentKey parent key for this task
   */
   public void setParentKey(
      int parentKey)
   {
      parentKey_ = parentKey;
   }

   /**
   * Sets mode value for this task
   *
   * @param mode mode value for this task
   */
   public void setMode(
      int mode)
   {
      mode_ = mode;
   }
   
   /**
   * Sets date when this task was first created
   *
   * @param date date when this task was first created
   */
   public void setStartedDate(
      String date)
   {
      startedDate_ = date;
   }

   /**
   * Sets date when this task was last updated
   *
   * @param date date when this task was last updated
   */
   public void setUpdatedDate(
      String date)
   {
      updatedDate_ = date;
   }

   /**
   * Sets date when this task was completed
   *
   * @param date date when this task was completed
   */
   public void setCompletedDate(
      String date)
   {
      completedDate_ = date;
   }

   ////////////////////////////////////////////////////////////////////////
   // Other Methods
   ////////////////////////////////////////////////////////////////////////

   /**
    * Converts the history data to a single-dimension array tree attribute data in
    * the form of a vector
    * 
    * @param taskRoot root node. If <code>null</code>, the root node is 
    * not included in the array
    * @return vector tree attribute object
    */
   public abstract Vector toStringVector(String taskRoot);

   ////////////////////////////////////////////////////////////////////////
   // Other Methods
   ////////////////////////////////////////////////////////////////////////

   protected Vector children_ = (new Vector(0));

   /**
    * The live children vector is returned, so changes made through it affect this record.
    */
   public Vector getChildren()
   {
      return(children_);
   }

   public void setChildren(Vector children)
   {
      children_ = children;
   }
   
   public boolean greaterThan(ComparableObject object)
   {
      // An empty start date on the other record makes this true; an empty one here makes it false.
      // Otherwise it is true when this date text sorts before the other's. The dates are compared
      // as strings, so their format must make text order match time order. A null start date
      // throws NullPointerException.
      if(((HistoryData)object).getStartedDate().equals(""))
         return(true);
      if(getStartedDate().equals(""))
         return(false);
      return(getStartedDate().compareTo(((HistoryData)object).getStartedDate()) < 0);
   }

   /**
    * This mirrors greaterThan: an empty date here gives true, and otherwise it is true when this
    * date text sorts after the other's.
    */
   public boolean lessThan(ComparableObject object)
   {
      if(getStartedDate().equals(""))
         return(true);
      if(((HistoryData)object).getStartedDate().equals(""))
         return(false);
      return(getStartedDate().compareTo(((HistoryData)object).getStartedDate()) > 0);
   }

   /**
    * Records are equal whenever their start date text matches, whatever their keys or contents.
    */
   public boolean equalTo(ComparableObject object)
   {
      return(getStartedDate().equals(((HistoryData)object).getStartedDate()));
   }

}

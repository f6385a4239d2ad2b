package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

/**
 * Contains the document name, document ID, and PID (Process ID) of the
 * build document instance that was run. Also, contains a boolean, 'isDone',
 * that indicates if the build is still running. A build is considered
 * running if the 'isDone' boolean is false. When the 'isDone' boolean
 * is true, the build is considered completed or halted-on-error.
 */
public class DocumentRunID implements Cloneable, Serializable
{
   // The document name and ID of the build document
   protected String documentName = ""; 
   /**
    * -1 marks an ID or PID that was never set; both constructors overwrite it.
    */
   protected int documentID = -1;      
   protected int PID = -1;

   // True if the build has completed, false if it's still running.
   protected boolean done_ = false;
   
   /**
    * Creates a new DocumentRunID instance.
    * @param documentName The name of the build document.
    * @param documentID The ID of the build document.
    * @param PID The process ID of the build document instance.
    */
   public DocumentRunID( String documentName, int documentID, int PID )
   {
      super();

      this.documentName = documentName;
      this.documentID = documentID;
      this.PID = PID;
   }
   
   /**
    * Copies name, ID and PID only; done_ keeps its default of false, so the copy starts out as
    * still running.
    */
   public DocumentRunID( DocumentRunID other )
   {
      super();
      this.documentName = other.documentName;
      this.documentID = other.documentID;
      this.PID = other.PID;
   }

   /**
    * Retrieves the document name.
    * @return The name of the build document.
    */
   public String getDocumentName() {
      return this.documentName;
   }
   
   /**
    * Retrieves the document's ID.
    * @return The ID of the build document.
    */
   public int getDocumentID() {
      return this.documentID;
   }

   /**
    * Retrieves the document instance's process ID.
    * @return The PID of the build document instance.
    */
   public int getPID() {
      return this.PID;
   }   

   
   /**
    * Only the done flag changes; name, ID and PID stay fixed after construction.
    */
   public void setDone( boolean done) {
      this.done_ = done;
   }
   
   public boolean isDone() {
      return this.done_;
   }
   
   /**
    * Creates a clone of this object.
    * @return Object The clone of this object.
    */
   public Object clone() throws CloneNotSupportedException
   {
      // Object.clone copies every field, done_ included, so unlike the copy constructor a clone
      // keeps the finished state; the name String is shared.
      return super.clone();
   }

   /**
    * Compares this DocumentRunID instance with another to determine equality.
    * The documentName, documentID, and PID fields are checked.
    * @param other The other DocumentRunID to check.
    * @return boolean True if the two DocumentRunIDs are equivalent, false
    *         otherwise.
    */
   public boolean equals( Object other )
   {
      // First check if the objects are the same class type.
      if( !this.getClass().equals( other.getClass() ) )
      {
         return false;
      }

      // The class check above requires other to be exactly this runtime class, so this cast cannot
      // fail and a subclass never equals a DocumentRunID.
      DocumentRunID o = (DocumentRunID)other;

      // done_ takes no part here, so the same run compares equal before and after it finishes.
      return( ( this.documentName == null ? o.documentName == null
                                          : this.documentName.equals( o.documentName ) ) &&
              ( this.documentID == o.documentID ) &&
              ( this.PID == o.PID ) );
   }

   /**
    * Returns a hash code for this object.
    * @return int The hash code for this DocumentRunID instance.
    */
   public int hashCode()
   {
      // This agrees with equals because equal instances always share a PID; different documents
      // run under the same PID share one hash value.
      return this.PID;
   }

   /**
    * Creates a formatted string representation of the contents of this
    * DocumentRunID instance. The string will show all class fields by
    * name and value pairs.
    * @return String The string representation of this DocumentRunID instance.
    */
   public String toString()
   {
      StringBuffer s = new StringBuffer( "\n" );
      
      s.append( "DocumentRunID instance:" ).append( "\n" );
      
      s.append( "  documentName: " ).append( this.documentName ).
                append( "\n" );
      s.append( "  documentID:   " ).append( this.documentID ).
                append( "\n" );
      s.append( "  PID:          " ).append( this.PID ).
                append( "\n" );
      s.append( "  done:         " ).append( this.done_ ).
                append( "\n" );
      
      return s.toString();
   }


}

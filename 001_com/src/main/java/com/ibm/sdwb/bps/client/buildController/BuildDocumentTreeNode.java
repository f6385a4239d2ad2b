package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.util.gui.OrderedTreeNode;

/**
 * BuildDocumentTreeNode represents a server build document in the 
 * BuildListTree. This extension of OrderedTreeNode includes a
 * database key used to establish equality between nodes.  This enables
 * us to determine if two nodes in the BuildListTree are for different
 * versions of the same database build document.
 */
public class BuildDocumentTreeNode extends OrderedTreeNode
{
   
   //-- Member Variables ------------------------------------------------
   private int buildId;
   private boolean isExecutable;

   //-- Construction ----------------------------------------------------
   /**
    * Construct a new BuildDocumentTreeNode from BuildInfo.
    */
   public BuildDocumentTreeNode(BuildInfo documentInfo, boolean isExecutable)
   {
      super(documentInfo.getName());
      this.buildId = documentInfo.getDatabaseKey();
      this.isExecutable = isExecutable;
   }

   /**
    * Construct a new BuildDocumentTreeNode from a name and a key.
    */
   public BuildDocumentTreeNode(String documentName, int buildId, boolean isExecutable)
   {
      super(documentName);
      this.buildId = buildId;
      this.isExecutable = isExecutable;
   }


   //-- Member Access ---------------------------------------------------

   /**
    * Get the name of the build document represented by this tree node.
    */
   public String getDocumentName() {
      return getText();
   }

   /**
    * Get the database key of the document represented by this tree node.
    */
   public int getBuildId()
   {
      return buildId;
   }

   /**
    * Return whether the build document represented by this tree node
    * is executable.  Note that this method simply returns internal data
    * and does not actually query the server to determine the document's
    * authority.
    */
   public boolean isExecutable()
   {
      return isExecutable;
   }

   /**
    * Set whether the build document represented by this tree node is
    * executable.
    */
   public void setExecutable(boolean isExecutable)
   {
      this.isExecutable = isExecutable;
   }

   //-- Public Methods --------------------------------------------------
   public boolean equals(Object o)
   {
      // Requires an exact class match, so a subclass instance never equals this node, even with
      // the same key.
      if ((o == null) || !(getClass().equals(o.getClass())))
         return false;
      
      BuildDocumentTreeNode otherNode = (BuildDocumentTreeNode) o;
      // Only the database key counts. Name and executable flag are ignored, so nodes for different
      // versions of one document compare equal.
      return (buildId == otherNode.buildId);
   }

   public int hashCode() 
   { 
      // Uses the same key as equals, so equal nodes always hash alike in hash-based collections.
      return buildId;
   }


   /**
    * Build documents order higher than group nodes, so we need to
    * override compareTo to ensure that occurs.
    */
   public int compareTo(Object o)
   {
      // Any group node sorts before this node; all other comparisons fall to OrderedTreeNode.
      if (o instanceof GroupTreeNode)
         return 1;
      else
         return super.compareTo(o);
   } 
  

   public String toString() { return getDocumentName(); }
      
}

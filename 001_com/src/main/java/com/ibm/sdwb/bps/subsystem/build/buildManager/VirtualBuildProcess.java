package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.HashSet;

import java.util.Enumeration;
import java.util.Vector;

/**
*
* This class implements a virtual build process which is created on a per build process
* per build process version basis.  One virtual build process can have multiple build
* documents running against it, while each build document can have only one virtual build
* process. VirtualBuildProcess's are used to satisfy virtual build process requests.
*
*/

public class VirtualBuildProcess
{
 
  private BuildProcessor processor_ = null;
  private HashSet documents_ = new HashSet();
  private String lastUpdateDate_ = "";
  private boolean purgeable_ = false;

  /**
   *
   * VirtualBuildProcess constructor
   *  This constructor wraps the given build process object and records its last update date
   *
   * @param bp - BuildProcessor
   *
   */
  public VirtualBuildProcess(BuildProcessor bp)
  {	
    processor_ = bp;
    // The date is fixed at construction. The manager compares it with the database value to detect
    // an outdated process.
    lastUpdateDate_ = bp.getLastUpdateDate();
  }

	 /**
	  *
	  * This getName method returns the name constructed
	  *  e.g. "build process name(lastUpdateDate)"
	  *
	  * @return String
	  *
	  */
  public String getName()
  {
    // For example, name "bp1" and date "d" give "bp1(d)".
    return new StringBuffer().append(processor_.getName()).append("(").append(lastUpdateDate_).append(")").toString();
  }

 	/**
 	 *
 	 * This getLastUpdateDate method returns the virtual last update date
 	 *
 	 * @return String
 	 *
 	 */
  public String getLastUpdateDate()
  {
  	return lastUpdateDate_;
  }

	/**
	 *
	 * This getBuildProcessor method returns the virtual build processor
	 *
	 * @return BuildProcessor
	 *
	 */
  public BuildProcessor getBuildProcessor()
  {
    return processor_;
  }

	/**
	 *
	 * This startBuild method starts a build process
	 *
	 * @param  startTask
	 * @param  listeners
	 * @param  drid
	 * @exception BuildDocumentRunManagerException
	 *
	 */
  public void startBuild(String startTask, Vector listeners, DocumentRunID drid) throws BuildDocumentRunManagerException
  {
    // Starts only for a run ID not yet registered; a repeated call with the same ID does nothing.
    if (documents_.get(drid) == null)
    {
      // Registered before starting, so the ID stays registered even if the start throws.
      documents_.add(drid);
      if (startTask == null)
        processor_.start(drid);
      else
        processor_.startTask(startTask, drid);
    }
  }

	/**
	 *
	 * This removeBuildDocument method removes a build document run ID
	 *
	 * @param  drid
	 *
	 */
  public void removeBuildDocument(DocumentRunID drid)
  {
    documents_.remove(drid);
  }

	/**
	 *
	 * This isPurgeable method returns boolean
	 *
	 * @return boolean
	 *
	 */
  public boolean isPurgeable()
  {
    return purgeable_;
  }

	/**
	 *
	 * This setPurgeable method sets purgeable
	 *
	 */
  public void setPurgeable()
  {
    // One-way: nothing here clears the flag.
    purgeable_ = true;
  }

 /*
  * iterate through the documents this virtual process is associated with.  If there are
  * any documents that are still running, return true.
  */
	/**
	 *
	 * This isBuildActive method iterates through the associated documents.  If any are still running it returns true, otherwise false
	 *
	 * @return boolean
	 *
	 */
  public boolean isBuildActive()
  {
    for (Enumeration e = documents_.elements(); e.hasMoreElements(); )
    {

      DocumentRunID drid = (DocumentRunID)e.nextElement();

      BuildDocument bd = BuildDocumentRunManager.getInstance().getRunningDocument(drid);
      // A registered run with no running document is skipped, and the scan goes on to later runs.
      // Only build modes 1, 2 and 4 count as active.
      if (bd == null)
        continue;
      else
      {
        int buildMode = bd.getBuildMode();
        if ((buildMode == 1) ||
            (buildMode == 2) ||
            (buildMode == 4))
          
          return true;
      }

    }
    return false;
  }
}

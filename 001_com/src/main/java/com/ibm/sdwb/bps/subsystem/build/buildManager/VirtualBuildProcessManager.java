package com.ibm.sdwb.bps.subsystem.build.buildManager;

import COM.objectspace.jgl.HashMap;
import COM.objectspace.jgl.HashMapIterator;
import COM.objectspace.jgl.Pair;
import COM.objectspace.jgl.Range;

import com.ibm.sdwb.bps.api.database.Database;
import com.ibm.sdwb.bps.util.Singleton;

import java.util.Vector;

/**
*
* This class is a singleton class used to manage the lifecycle for virtual build process objects. 
* As documents (actually, the document workerThreads) are started/stopped this class updates 
* the virtual build process objects status and manages their lifecycle.  Once a virtual build
* process is obsolete and no document referencing it is still running, the virtual build process
* object is removed from memory.
*
* @see BuildDocumentRunManager
* @see VirtualBuildProcess
* @see BuildDocument
*
*/
public class VirtualBuildProcessManager implements Singleton
{
  private static VirtualBuildProcessManager instance_ = null;

  /**
   * Built with duplicates allowed, so several virtual build processes can share one build process
   * name.
   */
  private HashMap vbps_ = new HashMap(true); // Holds all virtual build process objects so that
                                //  they can be shared among build documents
 
	/**
	 * 
	 * VirtualBuildProcessManager constructor
	 *  This constructor is private to prevent instantiations other then from the getInstance method
	 *  This is part of the singleton design pattern 
	 * 
	 */
  private VirtualBuildProcessManager()
  {
  	
  }
  
	/**
	 * 
	 * This getInstance method synchronises access to the virtualbuildprocessmanager instance 
	 * If no instance exist it creates one
	 * 
	 * @return VirtualBuildProcessManager
	 * 
	 */    
  static synchronized VirtualBuildProcessManager getInstance()
  {
    if (instance_ == null)
      instance_ = new VirtualBuildProcessManager();

    return instance_;
  }

	/**
	 * 
	 * This method purges obsolete virtual build processes
	 * 
	 */
  void purgeObsoleteVBPs()
  {
  	// The scan restarts from the beginning after each removal, because removing invalidates the
  	// iterator. It stops once a full pass removes nothing.
  	boolean staleVBPfound=true;
  	while (staleVBPfound)
  	{
  		HashMapIterator i=vbps_.begin();
      staleVBPfound = false;
  		while (!i.equals(vbps_.end())&&(!staleVBPfound))
  		{
  			
        // The clone keeps the position of the pair that nextElement is about to return, so the
        // removal targets that pair.
        HashMapIterator j = (HashMapIterator)i.clone();
  			Pair pair = (Pair)i.nextElement();
  			VirtualBuildProcess p = (VirtualBuildProcess)pair.second;
  			if (p.isPurgeable()&&(!p.isBuildActive()))
  			{
  		    vbps_.remove(j);
  		    staleVBPfound=true;
  		  }
  	  }
  	}
  }

	/**
	 * 
	 * This getVBPforBpName method returns the first non-purgeable virtualbuildprocess for the given buildprocess name
	 * 
	 * @param bpName
	 * @return VirtualBuildProcess
	 * 
	 */
  VirtualBuildProcess getVBPforBpName(String bpName)
	{
      // The first non-purgeable entry for the name wins. Marking the old entry purgeable before
      // adding a new one leaves at most one candidate.
      Range range = vbps_.equalRange(bpName);
    	HashMapIterator i=range.begin;
      while (!i.equals(range.end))
      {
      	Pair pair = (Pair)i.nextElement();
      	VirtualBuildProcess p = (VirtualBuildProcess)pair.second;
        if (!p.isPurgeable())
      		  return p;
      }
    return null;
	}

	/**
	 * 
	 * This addVBP method adds a virtualbuildprocess to the list of virtualbuildprocesses
	 * 
	 * @param bpName
	 * @param p
	 * 
	 */
  private void addVBP(String bpName, VirtualBuildProcess p)
  {
    vbps_.add(bpName, p);
  }
	
	/**
	 * 
	 * This removeBuildDocumentFromVBPList method removes a BuildDocument from the virtualbuilprocess list
	 * 
	 * @param DocumentRunID drid
	 *  
	 */
  void removeBuildDocumentFromVBPList(DocumentRunID drid)
  {
      BuildDocument doc = BuildDocumentRunManager.getInstance().getRunningDocument(drid);
      String bpName = doc.getBuildProcessorName();
      // Searches every entry for the name, so a run registered on an entry already
      // marked purgeable is removed there too.
      Range range = vbps_.equalRange(bpName);
      HashMapIterator i=range.begin;
      while (!i.equals(range.end))
      {
        Pair pair = (Pair)i.nextElement();
        VirtualBuildProcess p = (VirtualBuildProcess)pair.second;
        p.removeBuildDocument(drid);
      }
  }

	/**
	 * 
	 * This createVirtualBuildProcess method reads the BuildProcessor of the running document from the
	 * database, wraps it in a new virtualbuildprocess and adds it to the virtualbuildprocess list
	 * 
	 * @param DocumentRunID drid
	 * @param String taskName
	 * @param Vector listeners
	 * @return VirtualBuildProcess
	 * @exception BuildManagerException
	 * 
	 */
  private VirtualBuildProcess createVirtualBuildProcess(DocumentRunID drid,
      String taskName,
      Vector listeners)
      throws BuildManagerException
  {
    BuildProcessor bp = null;
    VirtualBuildProcess p = null;
    BuildDocument build = BuildDocumentRunManager.getInstance().getRunningDocument(drid);
				
		// read/connect to the database
		try 
		{
				// The connection covers this single read. The finally block disconnects even after
				// a failure, and disconnect errors are logged, not thrown.
				Database.connect(); 
			
				bp = BuildProcessor.readBuildProcessor(build.getBuildProcessorName());
		} 
		catch (Exception ex)
		{
				BuildManager.getInstance().logError("BuildManager: Could not retrieve BuildProcessor: "+build.getBuildProcessorName(),
			                        3040,
			                        "","","","", ex);
				
				throw new BuildManagerException("Could not retrieve BuildProcessor <" +build.getBuildProcessorName()+">", ex);
		}
		finally
		{
				//disconnect database
				try
				{
						if (Database.isConnected())
							Database.disconnect();
				} 
 				catch (Exception ed)
 				{
		 			BuildManager.getInstance().logError("BuildManager: Could not disconnect from database.", 3040,
		                                						"","","","", ed);
 				}
 		}
	
    // If the read gives null, nothing is stored and null is returned.
    if (bp != null)
    {
      p = new VirtualBuildProcess(bp);
      // Stored under the processor's own name, while lookups use the document's build processor
      // name. The two must match or the entry is never found.
      addVBP(bp.getName(), p);
    }    
    return p;
  } 

	/**
	 * 
	 * This getBuildProcFromVBPList method returns a BuildProcessor object from the virtualbuilprocess list
	 * 
	 * @param DocumentRunID drid
	 * @return BuildProcessor
	 * 
	 */
  public BuildProcessor getBuildProcFromVBPList(DocumentRunID drid)
  {
              BuildDocument build = BuildDocumentRunManager.getInstance().getRunningDocument(drid);
              String bpName = build.getBuildProcessorName();
              VirtualBuildProcess p = getVBPforBpName(bpName);
              if (p!=null)
                return p.getBuildProcessor();
              else
                return null;
  }
	
	/**
	 * 
	 * This getVBPForNewBuild method acquires a virtual build process to run a new build document
	 * It first reads the last update date for the build process requested and 
	 * looks up an existing virtual build process with that name.
	 * If one exists but its last update date is different, it is marked purgeable, obsolete
	 * virtual build processes are purged and a new virtual build process is created.
	 * If one exists with the same last update date, obsolete virtual build processes are purged
	 * and the existing one is returned. Otherwise a new virtual build process is created.
	 * 
	 * @param DocumentRunID drid
	 * @param String taskName
	 * @param Vector listeners
	 * @return VirtualBuildProcess
	 * @exception BuildManagerException
	 * 
	 */
  VirtualBuildProcess getVBPforNewBuild(DocumentRunID drid,
      String taskName,
      Vector listeners)
      throws BuildManagerException
  {
    BuildDocument build = BuildDocumentRunManager.getInstance().getRunningDocument(drid);
    String bpName = build.getBuildProcessorName();
      
		String lastUpdateDate="";
		
		// read/connect to the database
		try 
		{
			Database.connect(); 
			
      lastUpdateDate = BuildManagerPH.getLastUpdateDate(bpName);
		} 
		catch (Exception e)
		{
			BuildManager.getInstance().logError("BuildManager: Could not get LastUpdateDate for BuildProcessor: "+bpName,
			                        3040,
			                        "","","","", e);
			throw new BuildManagerException("Could not get LastUpdateDate for BuildProcessor: "+bpName, e);
		}
		finally
		{
			//disconnect database
			try
			{
					if (Database.isConnected())
						Database.disconnect();
				} 
 				catch (Exception e)
 				{
		 			BuildManager.getInstance().logError("BuildManager: Could not disconnect from database ",
			                        3040,
			                        "","","","", e);
 				}
 		}
				
    VirtualBuildProcess p = getVBPforBpName(bpName);
    if (p!=null)
    {
      // Dates are compared as strings. Once marked purgeable the old entry is no longer returned
      // by name, but the purge removes it only while none of its builds is active.
      if (!p.getLastUpdateDate().equals(lastUpdateDate))
      {
      	p.setPurgeable();
      	purgeObsoleteVBPs();
      	return createVirtualBuildProcess(drid, taskName, listeners);
      } 	
      else
      {
        // Purging here too removes other stale entries whose builds have since finished.
        purgeObsoleteVBPs();
        return p;
      }
    }
    else
    {
      return createVirtualBuildProcess(drid, taskName, listeners);
    }
  }
}

package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class objectifies the concept of a table containing all build documents that
 * are currently running.
 */
public class RunningBuildDocumentTable {
    /**
     * This method will look up the given name in the name lookup table.
     * It will be used to get the document ID used to look up BD instances
     * or return -1 if the name is not in the table (which includes if there are no running
     * instances.
     * @param name the name to find
     * @return the document ID associated with it or -1
     */
    int getIDForDocumentName(String name)
    {
	// The Integer wrapper lets a missing name be told apart from a real ID, so -1 covers both an
	// unknown name and a document with no running instances.
	Integer i = (Integer) nameIDLookup.get(name);
	if (i == null)
	    return -1;
	else
	    return i.intValue();
    }
    /**
     * This table has a structure of Hashtables stored in a Hashtable.  The outer
     * hashtable indexes all of the build documents via their DocumentID.  The next
     * hashtable inside that (which really makes this a "multihashtable" )
     * indexes all running build documents instances via their PID.
     */
    protected Hashtable data = new Hashtable();
    /**
     * This table maps the name of a document tpo its ID.  This is creaated so
     * that one can look up instances by name without having to actually somehow get
     * a DocumentID to do it.
     */
    protected Hashtable nameIDLookup = new Hashtable();
    /**
     * This method will add the given build document to the running table with the associated
     * drid.
     * @param bd the BuildDocument
     * @param drid its DocumentRunID
     */
    public void addRunningDocument(BuildDocument bd, DocumentRunID drid)
    {
	// An inner table is created on the first instance of a document ID. Later instances share it,
	// and a second add with the same PID replaces the earlier document.
	if (data.get(new Integer(drid.getDocumentID())) == null)
	{
	    Hashtable t = new Hashtable();
	    t.put( new Integer(drid.getPID()), bd);
	    data.put(new Integer(drid.getDocumentID()),t);
	}
	else
	{
	    Hashtable t = (Hashtable) data.get(new Integer( drid.getDocumentID()));
	    t.put( new Integer(drid.getPID()), bd);
	}
	    // The name mapping is overwritten on every add, so for any name the ID from the most
	    // recent add wins.
	    nameIDLookup.put(drid.getDocumentName(),new Integer(drid.getDocumentID()));
    }
    /**
     * This method will remove the build document with the given drid from the table.  If the
     * document is not there or there are no instances of it, an error is indicated.
     * @param drid the DocumentRuntimeID (PID or name/ID) for the doc to remove.
     * @exception BuildDocumentRunManagerException if the doc is not there
     */
    public void removeRunningDocument(DocumentRunID drid) throws BuildDocumentRunManagerException 
    {
	Hashtable t = (Hashtable) data.get(new Integer(drid.getDocumentID()));
	if (t == null)
	    throw new BuildDocumentRunManagerException("No running Build Document" +" matching the given ID exists in the system.",drid);
	// Removing a PID that is absent from the inner table does nothing. Only an unknown document ID
	// raises the exception.
	t.remove(new Integer(drid.getPID()));
	// Cleanup if no more instances are listed
	Hashtable outerEntry = (Hashtable) data.get(new Integer(drid.getDocumentID()));
	// Dropping an empty inner table keeps getNumInstancesOf at 0 and makes getInstancesOf hand out
	// a fresh table for that ID.
	if (outerEntry != null && outerEntry.isEmpty())
	{
	    data.remove(new Integer(drid.getDocumentID()));
	    nameIDLookup.remove(drid.getDocumentName());
	}
    }
    /**
     * Removes every running document instance whose run is done.
     */
    void removeDoneDocuments() throws BuildDocumentRunManagerException
    {
	Enumeration enumeration = data.elements();
	int i = 0;
	while (enumeration.hasMoreElements()) {
	    Hashtable t = (Hashtable) enumeration.nextElement();
	    Enumeration enumInner = t.elements();
	    while (enumInner.hasMoreElements()) {
		BuildDocument curDoc = (BuildDocument) enumInner.nextElement();
                if (curDoc.getDrid().isDone())
                {
		    i++;
		    removeRunningDocument(curDoc.getDrid());
                }
            }
        }
    }
    /**
     * This method will clear the running document table completely.
     */
    protected void clearAll()
    {
	data.clear();
	nameIDLookup.clear();
    }
    /**
     * This method will get the specified document (by drid) if there is such a
     * document in the running table.
     * @param drid the DRID (may contain just the doc ID if the PID is not known)
     * @return the build document if it is found
     */
    public BuildDocument getRunningDocument(DocumentRunID drid)
    {
	// If the drid's PID is not registered under its document ID, null is returned, the same as for
	// an unknown ID.
	Hashtable t = (Hashtable) data.get(new Integer(drid.getDocumentID()));
	if (t == null)
	    return null;
	else
	    return (BuildDocument) t.get(new Integer(drid.getPID()));
    }
    /**
     * This method will take the PID of a document and return the drid associated
     * with it or null if that bd wasn't on there.
     * @param pid the PID
     * @return the drid or null if not there
     */
    public DocumentRunID getDridFromPid(int pid)
    {
	BuildDocument bd = this.getRunningDocument(pid);
	if (bd == null)
	    return null;
	else
	    return bd.getDrid();
    }
    /**
     * This method will get the specified document (by pid) if there is such a
     * document in the running table.
     * @param pid the PID
     * @return the build document if it is found
     */
    public BuildDocument getRunningDocument(int pid)
    {
	// A lookup by PID scans every document's inner table and returns the first match, so its cost
	// grows with the number of running document IDs.
	Enumeration enumeration = data.elements();
	Integer pidIn = new Integer(pid);
	while (enumeration.hasMoreElements()) {
	    Hashtable t = (Hashtable) enumeration.nextElement();
	    BuildDocument bd = (BuildDocument) t.get(pidIn);
            if (bd != null) return bd;
        }
	return null;
    }
    /**
     * The method will get a hashtable of all the running instances for a document
     * or the empty hashtable if no instances for the given doc ID exist
     */
    public Hashtable getInstancesOf(int documentID)
    {
	// For a running ID the live inner table is returned, so changes made through it change this
	// table. An absent ID gets a new table that is not connected to anything.
	Hashtable t = (Hashtable) data.get(new Integer(documentID));
	if (t == null) 
	    return new Hashtable();
	else
	    return t;
    }
    /**
     * The method will get a vector of all the running instances for a document
     * or an empty vector if no instances for the given ID exist
     * @param documentID the doc ID
     * @return a Vector of Build Documents
     */
    public Vector getInstancesOfAsVector(int documentID)
    {
	// The vector is a snapshot, and its order follows Hashtable enumeration, not insertion order.
	Hashtable h = getInstancesOf(documentID);
	Enumeration e = h.elements();
	Vector v = new Vector();
	while (e.hasMoreElements())
	    v.addElement(e.nextElement());
	return v;
    }
    /**
     * Get the number of instances of the given build document.
     */
    public int getNumInstancesOf(int documentID)
    {
	Hashtable t = (Hashtable) data.get(new Integer(documentID));
	if (t == null)
	    return 0;
	else
	    return t.size();
    }
    /**
     * This method will get a vector (not hashtable) of all the running build doc instances.
     */
    public Vector getAllRunningDocumentInstances()
    {
	Vector v = new Vector();
	Enumeration enumeration = data.elements();
	while (enumeration.hasMoreElements()) {
	    Hashtable t = (Hashtable) enumeration.nextElement();
	    Enumeration enumInner = t.elements();
	    while (enumInner.hasMoreElements()) {
		v.addElement(enumInner.nextElement());
            }
        }
	return v;
    }
    /**
     * The number of instances in the table of running builds
     * @return the above
     */
    public int size()
    {
	// The full vector is rebuilt on every call, so size is linear in the number of instances.
	return getAllRunningDocumentInstances().size();
    }

    /**
     * A string representation.
     */
    public String toString() {
	// Produces lines like "docID: 7| PIDs: 12 15", with an extra newline first. Key order follows
	// Hashtable enumeration.
	StringBuffer s = new StringBuffer("\n");
	Enumeration docIDs = data.keys();
	while (docIDs.hasMoreElements()) {
	    Integer n = (Integer) docIDs.nextElement();
	    s.append("docID: ");
	    s.append(n.toString());
	    s.append("| PIDs: ");
	    Hashtable t = this.getInstancesOf(n.intValue());
	    Enumeration enumInner = t.keys();
	    while (enumInner.hasMoreElements())
            {
		Integer n2 = (Integer) enumInner.nextElement();
		s.append(n2.toString());
		if (enumInner.hasMoreElements())
                    s.append(" ");
            }
	    s.append("\n");
	}
        return s.toString();
    } 
}

/*
 * Serves the Service390 remote interface over RMI. Most methods load an APAR, PTF, defect, part or
 * RETAIN release from the BPS database through the persistence classes and return it as strings,
 * arrays or data objects, while the PTF methods also call RetainSDI. The private helper apar loads
 * a stored APAR and turns an unknown name into a RemoteException. The helper remote turns every
 * other failure into one RemoteException that keeps the cause and writes a trace line. Connection
 * state is the connections_ map and the token generator, used only under the object lock in ping,
 * connect and disconnect. bindToRegistry makes the server findable by name, and unbindFromRegistry
 * also unexports it.
 */
package com.ibm.sdwb.bps.subsystem.service390;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.sdwb.bps.api.service390.Service390Interface;
import com.ibm.sdwb.bps.api.user.BpsUserManager;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparHold;
import com.ibm.sdwb.bps.persistence.Defect;
import com.ibm.sdwb.bps.persistence.HoldData;
import com.ibm.sdwb.bps.persistence.ModMac;
import com.ibm.sdwb.bps.persistence.Part;
import com.ibm.sdwb.bps.persistence.Ptf;
import com.ibm.sdwb.bps.persistence.RetainComponent;
import com.ibm.sdwb.bps.persistence.RetainRelease;
import com.ibm.sdwb.bps.persistence.S2updateEnum;
import com.ibm.sdwb.bps.subsystem.service.Service;
import com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi.RetainSDI;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.RMIServerName;
import com.ibm.sdwb.bps.util.Trace;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The remote side of api/service390/Service390: APAR, PTF, HOLD and part data from the BPS
 * database, and the PTF work on RETAIN through the Service 390 SDI connection. Bound under
 * RMIServerName 6 by the Service390 subsystem.
 */
public class Service390Server extends UnicastRemoteObject implements Service390Interface
{
	/** Open connections: user id -> token handed out by connect(). */
	private HashMap connections_ = new HashMap();
	/**
	 * Source of connect's tokens: each token is the hex form of one nextLong with no leading
	 * zeros, so a value of 255 would give "ff".
	 */
	private Random tokens_ = new Random();

	public Service390Server() throws RemoteException
	{
		// Exports the object on an anonymous port (0) as soon as it is built; binding it under a
		// name is a separate step in bindToRegistry.
		super(0);
	}

	public void bindToRegistry() throws Exception
	{
		// rebind replaces any earlier binding under the same name, so a start after an unclean
		// stop does not fail because the name is already bound.
		Naming.rebind(RMIServerName.getURL(6), this);
	}

	public void unbindFromRegistry() throws Exception
	{
		// Unbinding first stops new lookups; unexporting with force true then drops the object
		// even while calls are still in progress.
		Naming.unbind(RMIServerName.getURL(6));
		UnicastRemoteObject.unexportObject(this, true);
	}

	public int getPingTimeout() throws RemoteException
	{
		// Read through BpsProperty on every call rather than held in a field.
		return BpsProperty.getInteger("bps.service390.pingTimeout");
	}

	/** A null id is the probe of a client without a connection of its own. */
	public synchronized void ping(String connectionId) throws RemoteException
	{
		// Any non-null id must be a key of connections_; the check holds the same lock as connect
		// and disconnect, so it sees their latest changes.
		if (connectionId != null && !connections_.containsKey(connectionId))
			throw new RemoteException("No Service390 connection for '" + connectionId + "'.");
	}

	public synchronized String connect(String userId, String password) throws RemoteException
	{
		// A RemoteException from authentication passes through unchanged and any other failure
		// becomes a RemoteException with message and cause kept; in both cases no token is
		// created.
		try
		{
			BpsUserManager.authenticate(userId, password);
		}
		catch (RemoteException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new RemoteException(e.getMessage(), e);
		}
		String token = Long.toHexString(tokens_.nextLong());
		// A second connect by the same user replaces the earlier token, so each user has at most
		// one entry.
		connections_.put(userId, token);
		return token;
	}

	public synchronized void disconnect(String connectionId) throws RemoteException
	{
		// Removing an absent key does nothing, so disconnecting an unknown or already closed id
		// does not fail.
		connections_.remove(connectionId);
	}

	/**
	 * The fix id of the APAR in the RETAIN release (routed on RETAIN when there is none yet),
	 * recorded with its builder.
	 */
	public String getRealPTF(String connectionId, String aparName, String retainReleaseName,
		String builderName, String familyName) throws RemoteException
	{
		try
		{
			String fixId = RetainSDI.getFixId(aparName, retainReleaseName, "");
			// A null fix id skips the database step and is returned as null.
			if (fixId != null)
			{
				Ptf ptf = new Ptf(fixId);
				// Only a PTF already stored in BPS gets the builder name; an unknown fix id is
				// returned without creating a record.
				if (ptf.isInDB())
				{
					ptf.setBuilderName(builderName);
					ptf.writeToDB();
				}
			}
			return fixId;
		}
		catch (Exception e)
		{
			// The catch takes Exception, so runtime failures from RETAIN or the database are
			// wrapped here too.
			throw remote("Could not get the PTF of APAR " + aparName, e);
		}
	}

	public void requestCOPYSENT(String connectionId, String aparName, String retainReleaseName,
		String ptfName) throws RemoteException
	{
		try
		{
			// Any failure from RetainSDI reaches the caller through remote, which passes a
			// RemoteException through as it is.
			RetainSDI.copySentFixId(ptfName, aparName, retainReleaseName);
		}
		catch (Exception e)
		{
			throw remote("Could not copysend PTF " + ptfName, e);
		}
	}

	public boolean isCOPYSENTDone(String connectionId, String aparName, String retainReleaseName,
		String ptfName) throws RemoteException
	{
		try
		{
			return RetainSDI.isCOPYSENTDone(ptfName, aparName, retainReleaseName);
		}
		catch (Exception e)
		{
			throw remote("Could not read PTF " + ptfName, e);
		}
	}

	/** The APAR of the family's defect whose RETAIN release maps to the library release. */
	public String getAPARName(String familyName, String cmvcRelName, String defectName)
		throws RemoteException
	{
		String[][] apars = getAPARNames(familyName, defectName);
		// Returns the APAR of the first row whose second column equals cmvcRelName, and null when
		// no row matches or the defect has no APARs.
		for (int i = 0; i < apars.length; i++)
			if (cmvcRelName.equals(apars[i][1]))
				return apars[i][0];
		return null;
	}

	/** Rows of APAR name and the library release its RETAIN release maps to. */
	public String[][] getAPARNames(String familyName, String defectName) throws RemoteException
	{
		try
		{
			Defect defect = new Defect(defectName, familyName);
			Vector rows = new Vector();
			// Rows follow the iteration order of the defect's APAR name set.
			for (HashSetIterator i = defect.getListOfAparNames().begin(); !i.atEnd(); i.advance())
			{
				Apar apar = new Apar((String) i.get());
				RetainRelease rel = new RetainRelease(apar.getRetainRelName(), apar.getRetainCompName());
				// Each row is {APAR name, library release name}, the shape that getAPARName reads.
				rows.add(new String[] { apar.getName(), rel.getCmvcRelName() });
			}
			// Creating the array with a String[] element type makes the result a real String[][],
			// so the cast succeeds.
			return (String[][]) rows.toArray(new String[rows.size()][]);
		}
		catch (SQLException e)
		{
			throw remote("Could not read defect " + defectName, e);
		}
	}

	/** The APAR's own holds followed by the holds of its parts. */
	public AparHoldData[] getHOLDData(String aparName) throws RemoteException
	{
		Apar apar = apar(aparName);
		Vector holds = new Vector();
		for (ArrayIterator i = apar.getHoldData().begin(); i.hasMoreElements();)
		{
			AparHoldData data = ((AparHold) i.nextElement()).toAparHoldData();
			// The APAR's own holds get the category "Apar"; the part holds added below keep
			// whatever category toAparHoldData gives them.
			data.setHoldCategory("Apar");
			holds.add(data);
		}
		try
		{
			for (ArrayIterator i = Part.getPartHoldsForApar(aparName).begin(); i.hasMoreElements();)
				holds.add(((HoldData) i.nextElement()).toAparHoldData());
		}
		catch (SQLException e)
		{
			throw remote("Could not read the part holds of APAR " + aparName, e);
		}
		return (AparHoldData[]) holds.toArray(new AparHoldData[holds.size()]);
	}

	public AparClosingText getClosingText(String aparName) throws RemoteException
	{
		return apar(aparName).toAparClosingText();
	}

	public String getIntegrityFlag(String aparName) throws RemoteException
	{
		// Turns the boolean into the one-letter answers "y" and "n".
		return apar(aparName).isIntegrity() ? "y" : "n";
	}

	/**
	 * Stores the status detail and has the Service subsystem send the S2 update to RETAIN; the
	 * arguments come in the order Service390.s2updateAPAR sends them.
	 */
	public void s2updateAPAR(String connectionId, String aparName, String state) throws RemoteException
	{
		Apar apar = apar(aparName);
		try
		{
			// The status detail and an S2 update marker of kind STATUS_DETAIL are stored in one
			// writeToDB before the Service subsystem is asked for the update, so the stored APAR
			// already carries that marker when the request is made.
			apar.setStatusDetail(state);
			apar.getS2updateArray().add(new S2updateEnum(S2updateEnum.STATUS_DETAIL));
			apar.writeToDB();
			Service.lookupInRegistry();
		}
		catch (Exception e)
		{
			throw remote("Could not update APAR " + aparName, e);
		}
		// A false answer becomes a RemoteException; the database write above stays in place.
		if (!Service.s2updateApar(apar.getDatabaseKey()))
			throw new RemoteException("The Service subsystem did not take the update of APAR " + aparName);
	}

	public String getAPARAbstract(String aparName) throws RemoteException
	{
		return apar(aparName).getAbstract();
	}

	public String getDefectNameForAPAR(String aparName) throws RemoteException
	{
		return apar(aparName).getDefectName();
	}

	public String getLibraryReleaseForRetainRelease(String retainRelName, String retainCompName)
		throws RemoteException
	{
		try
		{
			return new RetainRelease(retainRelName, retainCompName).getCmvcRelName();
		}
		catch (SQLException e)
		{
			throw remote("Could not read RETAIN release " + retainRelName, e);
		}
	}

	/** Stores the blank-separated MOD/MAC names of the APAR under the unique key. */
	public void setModMacs(String aparName, String modMacs, String uniqueKey, String familyName)
		throws RemoteException
	{
		Vector names = new Vector();
		// StringTokenizer with its default delimiters splits on spaces, tabs and line breaks and
		// drops empty tokens, so "A  B" gives two names.
		for (StringTokenizer t = new StringTokenizer(modMacs); t.hasMoreTokens();)
			names.add(t.nextToken());
		try
		{
			new ModMac(aparName, names, uniqueKey, familyName).writeToDB();
		}
		catch (SQLException e)
		{
			throw remote("Could not store the MOD/MACs of APAR " + aparName, e);
		}
	}

	public String getTestComments(String aparName) throws RemoteException
	{
		return apar(aparName).getTestComments();
	}

	public void setLogicallyDependentAparsFor(String aparName, String[] apars) throws RemoteException
	{
		Apar apar = apar(aparName);
		apar.setLogicallyDependentApars(new Array(apars));
		try
		{
			apar.writeToDB();
		}
		catch (SQLException e)
		{
			throw remote("Could not update APAR " + aparName, e);
		}
	}

	public String[] getLogicallyDependentAparsFor(String aparName) throws RemoteException
	{
		Array apars = apar(aparName).getLogicallyDependentApars();
		// The array is sized from the stored list before copyTo fills it, so an empty list gives
		// an empty array.
		String[] names = new String[apars.size()];
		apars.copyTo(names);
		return names;
	}

	/** Cancels the PTF on RETAIN and drops it from BPS. */
	public void cancelPTF(String retainUserId, String ptfName, String comments) throws RemoteException
	{
		try
		{
			Ptf ptf = new Ptf(ptfName);
			// An unknown PTF is refused before RETAIN is called.
			if (!ptf.isInDB())
				throw new Service390Exception("PTF " + ptfName + " is not known to BPS.");
			RetainSDI.cancel390PTF(ptfName, comments);
			// The BPS record is deleted only after the RETAIN cancel returns normally, so a failed
			// cancel keeps it.
			ptf.deleteFromDB();
		}
		catch (Exception e)
		{
			throw remote("Could not cancel PTF " + ptfName, e);
		}
	}

	public void pullSpecificApars(String[] apars, String notifier) throws RemoteException
	{
		// Same as the three-argument form with pullClosedApars false.
		pullSpecificApars(apars, notifier, false);
	}

	/** Queues a pull of each APAR on the Service subsystem. */
	public void pullSpecificApars(String[] apars, String notifier, boolean pullClosedApars)
		throws RemoteException
	{
		try
		{
			// The Service subsystem is looked up once, before any pull is queued.
			Service.lookupInRegistry();
		}
		catch (Exception e)
		{
			throw remote("The Service subsystem is not available", e);
		}
		// Pulls are queued in array order and the loop ends at the first refusal: earlier APARs
		// stay queued and later ones are not tried.
		for (int i = 0; i < apars.length; i++)
			if (!Service.pullSpecificApar(apars[i], notifier, pullClosedApars))
				throw new RemoteException("The Service subsystem did not take the pull of APAR " + apars[i]);
	}

	/** Whether the RETAIN component of the APAR has PDT processing enabled. */
	public boolean isPDTProcessingEnabled(String aparName) throws RemoteException
	{
		try
		{
			return new RetainComponent(apar(aparName).getRetainCompName()).isPDTProcessingEnabled();
		}
		catch (SQLException e)
		{
			throw remote("Could not read the component of APAR " + aparName, e);
		}
	}

	public void setPartListForRelease(PartData[] parts)
		throws RemoteException, SQLException, Service390Exception
	{
		// SQLException and Service390Exception reach the caller unwrapped here, unlike the methods
		// that go through remote.
		Part.setPartListForRelease(parts);
	}

	public void setPartListForApar(String aparName, PartData[] parts, boolean validate)
		throws RemoteException, SQLException, Service390Exception
	{
		Part.setPartListForApar(aparName, parts, validate);
	}

	public AparHoldData[] getPartHOLDsForCmvcRelease(String familyName, String cmvcRelName)
		throws RemoteException
	{
		try
		{
			Array holds = Part.getPartHOLDsForCmvcRelease(familyName, cmvcRelName);
			AparHoldData[] data = new AparHoldData[holds.size()];
			// Indexed access with at(i) keeps the holds in list order.
			for (int i = 0; i < data.length; i++)
				data[i] = ((HoldData) holds.at(i)).toAparHoldData();
			return data;
		}
		catch (SQLException e)
		{
			throw remote("Could not read the part holds of " + cmvcRelName, e);
		}
	}

	public String getRetainComponentForAPAR(String aparName) throws RemoteException
	{
		return apar(aparName).getRetainCompName();
	}

	/** The RETAIN components whose releases map to the family's library release. */
	public HashSet getRetainComponentsForRelease(String cmvcRelName, String familyName)
		throws RemoteException
	{
		HashSet components = new HashSet();
		try
		{
			// Scans every release from getRetainReleases(true) and matches on both library release
			// and family; the HashSet keeps a component only once even when several of its
			// releases match.
			for (ArrayIterator i = RetainRelease.getRetainReleases(true).begin(); i.hasMoreElements();)
			{
				RetainRelease rel = (RetainRelease) i.nextElement();
				if (cmvcRelName.equals(rel.getCmvcRelName()) && familyName.equals(rel.getFamilyName()))
					components.add(rel.getRetainCompName());
			}
		}
		catch (SQLException e)
		{
			throw remote("Could not read the RETAIN releases", e);
		}
		return components;
	}

	public AparSubmitterText getAparSubmitterText(String aparName) throws RemoteException
	{
		return apar(aparName).toAparSubmitterText();
	}

	/** The stored APAR; one BPS does not know is an error. */
	private Apar apar(String aparName) throws RemoteException
	{
		try
		{
			// Only SQLException is caught, so the RemoteException for an unknown APAR leaves
			// unchanged.
			Apar apar = new Apar(aparName);
			if (!apar.isInDB())
				throw new RemoteException("APAR " + aparName + " is not known to BPS.");
			return apar;
		}
		catch (SQLException e)
		{
			throw remote("Could not read APAR " + aparName, e);
		}
	}

	private static RemoteException remote(String what, Exception e)
	{
		// A RemoteException is returned as it is, so it is never wrapped twice.
		if (e instanceof RemoteException)
			return (RemoteException) e;
		Trace.println(what + ": " + e, 4, 1);
		// The message joins both parts, so remote("Could not read APAR X", e) gives "Could not
		// read APAR X: " followed by e's message.
		return new RemoteException(what + ": " + e.getMessage(), e);
	}
}

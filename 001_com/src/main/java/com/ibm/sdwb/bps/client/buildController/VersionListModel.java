package com.ibm.sdwb.bps.client.buildController;

import com.ibm.sdwb.bps.api.database.DatabaseException;
import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionEvent;
import com.ibm.sdwb.bps.client.buildController.event.BuildSelectionListener;
import com.ibm.sdwb.bps.persistence.Version;
import com.ibm.sdwb.bps.subsystem.build.BuildObjectType;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionCreationEvent;
import com.ibm.sdwb.bps.subsystem.ems.events.VersionDeletionEvent;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitor;
import com.ibm.sdwb.bps.subsystem.ems.util.EmsEventMonitorException;
import com.ibm.sdwb.bps.subsystem.ems.util.VersionCreationEventListener;
import com.ibm.sdwb.bps.subsystem.ems.util.VersionDeletionEventListener;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.rmi.RemoteException;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Represents the Version List's model. A <code>VersionListModel</code> will 
 * hold the list of <code>Version</code> objects for a <code>Build</code>. 
 */
public class VersionListModel 
	implements ListModel, VersionCreationEventListener, 
						  VersionDeletionEventListener {
	
	/**
	 * Keyed by version name, so the list shows versions in ascending name order and a version
	 * added under an existing name replaces the old one. List indexes are positions in this order
	 * and shift whenever a version is added or removed.
	 */
	private TreeMap versions_ = new TreeMap();
	private Vector listeners_ = new Vector();
	private ListSelectionModel selectionModel_;
	/**
	 * When set, the next non-adjusting selection event is swallowed, and the flag is reset. This
	 * keeps a re-selection made by this model from being sent on as a user selection change.
	 */
	private boolean ignoreSelectionChanges_;
	
	/**
	 * Constructor
	 */
	public VersionListModel() {
		BuildController.getInstance().getMainFrame().getBuildListTree()
			.addBuildSelectionListener(new BuildSelectionListener() {
				public void valueChanged(BuildSelectionEvent e) {
					// Don't change versions when a version 
					// selection harkens back to the Build Selection Panel
					if (!e.isVersion()) {
						buildSelectionChanged(e);
					}
				}
			});
		 
		// register for version creation (20) and version deletion (21) events
		try {
			EmsEventMonitor.getInstance().addEventListener(
								this, 20);
			EmsEventMonitor.getInstance().addEventListener(
								this, 21);
		} catch(EmsEventMonitorException eeme) {
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
				"EmsEventMonitor Exception",
				"An error occurred while " +
                "registering for EMS events.",
				eeme);
		}
	}
	
	/**
	 * Allows the list model to be notified of changes in the invoked-by 
	 * JList's selections. This is a backward trip in the listener/customer
	 * relationship (the JList is first the listener for changes, then calls
	 * this method and in effect becomes the customer). In the list's 
	 * selection model listener method, the passed argument is sent back
	 * to the list model, and thus our models are coupled.
	 * @param selectionModel the <code>ListSelectionModel</code> that the 
	 * 												invoked-by JList uses
	 */
	public void setSelectionModel(ListSelectionModel selectionModel) {
		selectionModel_ = selectionModel;
		// Each call adds another listener. getSelectedVersion and the reselection code need this
		// to have been called first.
		selectionModel_.addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Only the final event of a selection gesture is acted on.
					if (!e.getValueIsAdjusting()) {
						if (ignoreSelectionChanges_) {
							ignoreSelectionChanges_ = false;	
							return;
						} 
						notifyVersionSelectionChanged();						
					}
				}
			}
		);	
	}
	
	/**
	 * Returns the last index of the version collection, assuming a
	 * zero-offset index
	 */
	private int getLastIndex() {
		// An empty map yields 0 rather than -1, so event ranges never hold a negative index.
		return (versions_.size() == 0) ? 0 : versions_.size() - 1;
	}
	
	/**
	 * Adds a version to the model and notifies the content listeners.
	 * @param v the version to add
	 */
	public void addVersion(Version v) {
		versions_.put(v.getName(), v);
		notifyContentsChanged();
	} 
	
	/**
	 * Adds a vector of versions to the model and notifies the content listeners .
	 * @param v a vector of versions to add
	 */
	public void addVersions(Vector v) {
		// A null vector adds nothing and sends no notification. Each element must be a Version.
		// All elements are added before a single notification.
		if (v == null) return;
		
		for (int i = 0; i < v.size(); i++) {
			Version ver = (Version) v.get(i);
			versions_.put(ver.getName(), ver);
		}
		notifyContentsChanged();
	}
	
	/**
	 * Removes the Version from the model and notifies the content listeners.
	 */
	public Version removeVersion(int versionKey) {
		Version v = getVersion(versionKey);
		Version returnVal = null;
		if (v != null) {
			returnVal = (Version) versions_.remove(v.getName());
		}
		// Listeners are told only when something was actually removed.
		if (returnVal != null) {
			notifyContentsChanged();
		}
		return returnVal;
	}
	
	/**
	 * Returns the currently-selected Version.
	 * @return an instance of a Version
	 */
	public Version getSelectedVersion() {
		// With more than one row selected, the highest index wins. The bounds check covers a
		// selection that is stale against a shrunk map.
		int selectedIndex = selectionModel_.getMaxSelectionIndex();
		if (selectedIndex < 0) return null;
		Object[] vArray = versions_.values().toArray();
		if (selectedIndex > vArray.length - 1) {
			return null;
		}
		else {
			return (Version) vArray[selectedIndex];
		}
	}
	
	/**
	 * Returns a version from the list by the version's name.
	 * @param name the name of the version to look for
	 * @return an instance of a version if it exists, null if it doesn't
	 */
	public Version getVersion(String name) {
		return (Version) versions_.get(name);
	}
	
	/**
	 * Returns a version from the list by the version's key.
	 * @param versionKey the versionKey of the version to look for
	 * @return an instance of a version if it exists, null if it doesn't
	 */
	public Version getVersion(int versionKey) {
		// Linear scan in name order. The first version with a matching key is returned.
		Object[] vArray = versions_.values().toArray();
		for (int i = 0; i < vArray.length; i++) {
			if (versionKey == ((Version) vArray[i]).getKey()) {
				return (Version) vArray[i];
			}
		}
		return null;
	}
	
	/**
	 * Returns the index (based on the current ordering of the list)
	 * of a version with a particular versionName.
	 * @param versionName the name of the version to look for
	 * @return the index of the version in the list, or -1
	 */
	private int getIndexOfVersionName(String versionName) {
		Object[] vArray = versions_.values().toArray();
		for (int i = 0; i < vArray.length; i++) {
			if (versionName.equals(((Version) vArray[i]).getName())) {
				return i;
			}
		}
		return -1;
	}	
	
	/**
	 * Clears the model of all Versions. The <code>ListDataListener</code>'s
	 * intervalRemoved() method will be called.
	 */
	public void clear() {
		int lastIndex = getLastIndex();
		versions_.clear();
		// The last index is read before clearing, because afterwards the size is 0. An empty model
		// still reports the range 0 to 0.
		notifyIntervalRemoved(0, lastIndex);
	}
	
	//// ListModel implementation ////

	/**
	 * Returns the size of the models current collection of Versions. Called
	 * when its invoked-by object is interested in knowing how many elements
	 * there are in the model.
	 */
	public int getSize() {
		return versions_.size();
	}

	/**
	 * Returns the element at the location indicated by <code>index</code>
	 * in the model's current collection of Versions.
	 */
	public Object getElementAt(int index) {
		// Copies the values on every call. An index outside 0 to size-1 throws
		// ArrayIndexOutOfBoundsException.
		return ((Version) versions_.values().toArray()[index]).getName(); 
	}

	/**
	 * Lets the model know that someone else is interested in an event (change).
	 * The invoked-by object is the one interested; thus, it is the listener.
	 */
	public void addListDataListener(ListDataListener l) {
		// A listener already registered is not added a second time.
		if (!listeners_.contains(l)) {
			listeners_.add(l);
		}
	}

	/**
	 * Lets the model know that the invoked-by object is no longer interested
	 * in an event (change).
	 */
	public void removeListDataListener(ListDataListener l) {
		listeners_.remove(l);
	}
	
	/**
	 * The entire model changed.
	 */
	private void notifyContentsChanged() {
		for (int i = 0; i < listeners_.size(); i++) {
			((ListDataListener) listeners_.get(i))
			.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getLastIndex()));
		}
	}
	
	/**
	 * An interval was added to the model, indexes startIndex to endIndex
	 */
	private void notifyIntervalAdded(int startIndex, int endIndex) {
		for (int i = 0; i < listeners_.size(); i++) {
			((ListDataListener) listeners_.get(i))
			.intervalAdded(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, startIndex, endIndex));
		}
	}

	/**
	 * An interval was removed from the model. indexes startIndex to endIndex.
	 */
	private void notifyIntervalRemoved(int startIndex, int endIndex) {
		for (int i = 0; i < listeners_.size(); i++) {
			((ListDataListener) listeners_.get(i))
			.intervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, startIndex, endIndex));
		}
	}
	
	//// Build selection handling ////
	
	/**
	 * A build has been selected from the JTree.
	 */
	public void buildSelectionChanged(BuildSelectionEvent e) {
		// The list is cleared first, so it is empty when no document is selected or the fetch
		// fails. In either case versions stays null and addVersions returns early.
		clear();
		if(!e.isDocumentSelected()){
			return;
		}
		Vector versions = null;
		try {
			// retrieve all the versions for a given document
			versions = ((ServerAccess.getBuildManagerInterface()).getAllVersions( 
												BuildController.getInstance().getClientKey(),
												new BuildObjectType(BuildObjectType.DOCUMENT), 
												e.getBuildId(), e.getDocumentName()));
		 } catch(RemoteException re) {
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
				"Remote Exception",
				"An error occurred while " +
                "retrieving the version list.",
				re);
		 } catch(DatabaseException dbe) {
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
				"Database Exception",
				"An error occurred while " +
                "retrieving the version list.",
				dbe);
		 }
		addVersions(versions);	
	}

	//// VersionCreationEventListener implementation ////
	
	/**
	 * A new version has been added to BPS
	 */
	public void versionCreated(VersionCreationEvent e) {
		// a processor version, or a version of a document other than the
		// one we're looking at, isn't a legitimate creation event for us, so ignore it
		if (e.getObjectType().getInt() != BuildObjectType.DOCUMENT
		    || e.getOriginalObjectID() != BuildController.getInstance().
		                               getMainFrame().getBuildListTree().getSelectedDocumentId()) {
			return;
		}
												   	
		int selectedIndex = -1;
		if (selectionModel_ != null) {
			selectedIndex = selectionModel_.getMaxSelectionIndex();
		}
		String selectedVersionName = null;
		if (selectedIndex != -1) {
			// Indexes shift on insert, so the selection is remembered by name and found again
			// afterwards. For example, with [b, c] and c selected at 1, adding a gives [a, b, c],
			// and c is reselected at 2.
			ignoreSelectionChanges_ = true;
			// The cast holds because getElementAt returns the version's name, not the Version.
			selectedVersionName = (String) getElementAt(selectedIndex);
		}
		
		addVersion(e.getVersion());
		
		if (selectedVersionName != null) {
			// reselect the original version
			int newIndex = getIndexOfVersionName(selectedVersionName);
			if (newIndex != -1) {
				selectionModel_.setSelectionInterval(newIndex, newIndex);
			}
		}
		// An unchanged index fires no event, so the flag is cleared here.
		ignoreSelectionChanges_ = false;
	}
	
	//// VersionDeletionEventListener implementation ////
	
	/**
	 * A version has been deleted from BPS
	 */
	public void versionDeleted(VersionDeletionEvent e) {
		int selectedIndex = -1;
		if (selectionModel_ != null) {
			// The flag is set here whenever a selection model exists, even if nothing is selected;
			// it is cleared at the end where no selection event took it.
			ignoreSelectionChanges_ = true;
			selectedIndex = selectionModel_.getMaxSelectionIndex();		
		}
		String selectedVersionName = null;
		if (selectedIndex != -1) {
			selectedVersionName = (String) getElementAt(selectedIndex);
		}
		
		Version removedVersion = removeVersion(e.getVersionKey());	
		
		if (removedVersion != null && selectedVersionName != null) {
			// Deleting the selected version clears the selection, warns the user, then sends a
			// selection change. getSelectedVersion then returns null.
			if (removedVersion.getName().equals(selectedVersionName)) {
				// if they deleted the currently-selected version, clear the selection
				selectionModel_.clearSelection();
				notifyCurrentSelectionDeleted(e);	
				notifyVersionSelectionChanged();
			} else {
				int newIndex = getIndexOfVersionName(selectedVersionName);
				if (newIndex != -1) {
					selectionModel_.setSelectionInterval(newIndex, newIndex);
				}
			}
		}
		ignoreSelectionChanges_ = false;
	}
		
	/**
	 * Notifies the user that the currently-selected Version has been deleted
	 * by someone else in the system. A dialog asking for an acknowledgement 
	 * when dismissed will cause both the version selection and the runtime 
	 * data to be cleared from the screen.
	 */
	private void notifyCurrentSelectionDeleted(VersionDeletionEvent e) {
		JOptionPane.showMessageDialog(BuildController.getInstance().getMainFrame(), 
									   new StringBuffer()
									   		.append("The currently-selected version has been deleted from\nthe BPS database by user ")
									   		.append(e.getWhoDeletedIt()).append(" and can\n")
									   		.append("no longer be worked on. The version selection will be\n")
									   		.append("cleared, as will any runtime data you have entered.")
											.toString(),
									   "Version Deleted",
									   JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Used to propogate version selection changes into the application.
	 */
	public void notifyVersionSelectionChanged() {
		BuildController.getInstance().getMainFrame().getBuildListTree().fireVersionSelectionEvent(getSelectedVersion());	
	}
	
	/**
	 * Notifies this object that it is no longer the event listener for
	 * the system.
	 */
	public void cleanup() {
		try {
			// One call unregisters this model from both event types registered in the constructor.
			EmsEventMonitor.getInstance().removeEventListener(this);
		} catch (EmsEventMonitorException e) {
			MessageBox.showErrorMessage(BuildController.getInstance().getMainFrame(),
				"EmsEventMonitor Exception",
				"An error occurred while " +
                "unregistering for EMS events.",
				e);
		}
	}
}

/*
 * A dialog that shows facts about one build document, fetched from the build manager server.
 * createDialog makes three remote calls: one for the document's BuildInfo, one for its embedded
 * documents, and one for the documents that reference it by database key. It places each fact as a
 * labelled field or a list through the InfoDialog helpers. It returns true when every call
 * succeeds. Each of the four caught exceptions shows an error box and makes it return false.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

import com.ibm.sdwb.bps.client.ServerAccess;
import com.ibm.sdwb.bps.client.buildEditor.InfoDialog;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildInfo;
import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildManagerSecurityException;
import com.ibm.sdwb.bps.subsystem.build.buildManager.DateConversion;
import com.ibm.sdwb.bps.subsystem.build.buildManager.UnrecognizedDocumentNameException;
import com.ibm.sdwb.bps.util.gui.MessageBox;

import java.awt.Frame;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

public class DocumentInfoDialog extends InfoDialog {

	/**
	 * The client key and document name go to InfoDialog, which keeps them as clientKey_ and
	 * objectName_ for use in createDialog.
	 */
	public DocumentInfoDialog(Frame parent, Integer clientKey, String bdName) {
		super(parent, clientKey, bdName);
	}
	
	public String getTitle() {
		return("Build Document Info");
	}
	
	/**
	 * The order of the place calls sets the order of the entries. The two later remote calls run
	 * only after the BuildInfo fields are placed.
	 */
	protected boolean createDialog() {
		setTitle("About Build Document");
		try {
			BuildInfo bi = ServerAccess.getBuildManagerInterface().
		       			   retrieveBuildInfo(clientKey_, objectName_);
		    placeDocumentName(bi);
		    placeProcessorName(bi);
		    placeOwner(bi);
		    placeCreatedDate(bi);
			placeCreatedBy(bi);
			placeLastSavedDate(bi);
			placeLastStartedDate(bi);
			placeLastCompletedDate(bi);
			placeGroups(bi);
			placeScheduleInfo(bi);
			
			//get the embedded documents for this doc..

		    Vector embeddedDocs = ServerAccess.getBuildManagerInterface().
		    					   getEmbeddedDocumentVector(objectName_);
		    placeEmbeddedDocuments(embeddedDocs);
		    
		    //get the parent docs that contain this doc
		    Vector parentDocs = ServerAccess.getBuildManagerInterface().
		    						getParentDocumentsReferencingDocument(
		    						bi.getDatabaseKey());
		    placeParentDocuments(parentDocs);
		    
		    return true;
		}
	    catch (UnrecognizedDocumentNameException udne) {
	    	MessageBox.showErrorMessage((Frame) getOwner(), "UnrecognizedDocumentNameException",
                 "An error occurred while looking up info for the " +
                 "selected document.", udne);
		    return false;
		}
		catch (BuildManagerSecurityException bmse) {
			MessageBox.showErrorMessage((Frame) getOwner(), "BuildManagerSecurityException",
                 "An error occurred while looking up info for the " +
                 "selected document.", bmse);
		    return false;
		}		
		catch (java.sql.SQLException sqle) {
			MessageBox.showErrorMessage((Frame) getOwner(), "SQLException",
                 "An error occurred while looking up info for the " +
                 "selected document.", sqle);
		    return false;
		}

		catch (java.rmi.RemoteException re) {
			MessageBox.showErrorMessage((Frame) getOwner(), "RemoteException",
                 "An error occurred while looking up info for the " +
                 "selected document.", re);
		    return false;
		}
	}
	
	private void placeDocumentName(BuildInfo bi) {
		placeLabelFieldPair("Document Name", bi.getName());
	}
	private void placeProcessorName(BuildInfo bi) {
		placeLabelFieldPair("Processor", bi.getBuildProcessorName());
	}
	/**
	 * A description equal to "Not Scheduled" after trimming gives an empty list. Any other
	 * description is split on semicolons and each part is trimmed, so "a; b" becomes the two
	 * entries "a" and "b". The same "Not Scheduled" text is passed to placeVector along with the
	 * list.
	 */
	private void placeScheduleInfo(BuildInfo bi) {
		String scheduleString = bi.getSchedule().getDescription();
		Vector scheduleVector = new Vector();
		if (!scheduleString.trim().equals("Not Scheduled")) {
			StringTokenizer st = new StringTokenizer(scheduleString, ";");
			
			while(st.hasMoreTokens())
				scheduleVector.add(st.nextToken().trim());
		}
		
		placeVector("Schedule", "Not Scheduled", scheduleVector);
	}
	private void placeCreatedDate(BuildInfo bi) {
		placeLabelFieldPair("Creation Date",
				      DateConversion.toLocalDateTime(bi.getCreatedDate()));
	}
	private void placeCreatedBy(BuildInfo bi) {
		placeLabelFieldPair("Created By", bi.getCreateUserId());
	}
	private void placeOwner(BuildInfo bi) {
		placeLabelFieldPair("Owner", bi.getOwner());
	}
	/**
	 * A null start date is shown as "Never Started" and is not passed to DateConversion.
	 */
	private void placeLastStartedDate(BuildInfo bi) {
		String lastStartedString = "";
		if(bi.getLastStartedDate() == null)
			lastStartedString = "Never Started";
		else
			lastStartedString = 
					DateConversion.toLocalDateTime(bi.getLastStartedDate());
		
		placeLabelFieldPair("Last Started", lastStartedString);
	}
	
	/**
	 * A null completion date is shown as "Never Completed" and is not passed to DateConversion.
	 */
	private void placeLastCompletedDate(BuildInfo bi) {
		String lastCompletedString = "";
		if(bi.getLastCompletedDate() == null)
			lastCompletedString = "Never Completed";
		else
			lastCompletedString =
					DateConversion.toLocalDateTime(bi.getLastCompletedDate());
		
		placeLabelFieldPair("Last Completed", lastCompletedString);
	}
	
	private void placeLastSavedDate(BuildInfo bi) {
		placeLabelFieldPair("Last Saved", 
				DateConversion.toLocalDateTime(bi.getLastUpdatedDate()));
	}
	
	/**
	 * The group string is compared with "None" without trimming. Otherwise it is split on commas
	 * and each part is trimmed, so "x, y" gives the two groups "x" and "y".
	 */
	private void placeGroups(BuildInfo bi){
		Vector groupVector = new Vector();
		
		String groupString = bi.getGroupString();
		
		if(!groupString.equals("None")){
			StringTokenizer st = new StringTokenizer(groupString, ",");
			while (st.hasMoreTokens())
				groupVector.add(st.nextToken().trim());
		}
		
		placeVector("Groups", "None", groupVector);
	}
	
	/**
	 * Vector.remove takes out only the first entry equal to the document name, and it changes the
	 * vector returned by the server call itself.
	 */
	private void placeEmbeddedDocuments(Vector embeddedDocs) {
		//drop this document itself from its embedded list
		embeddedDocs.remove(objectName_);
		
		placeVector("Embedded Documents", "None", embeddedDocs);
	}

	private void placeParentDocuments(Vector parentDocs) {
		placeVector("Parent Documents", "None", parentDocs);
	}
}

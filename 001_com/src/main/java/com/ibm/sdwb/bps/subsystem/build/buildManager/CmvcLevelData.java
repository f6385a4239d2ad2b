/*
 * Extends an extract target with one CMVC level: a level name, a level type, an extract option,
 * and Vectors of defect and feature track entries. The level type defaults to "development".
 * getTrackList and setTrackList read and replace the defect list. The summary lists the level
 * fields first, then the track entries, then the inherited extract-target fields.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;
import java.util.Vector;

public class CmvcLevelData extends CmvcExtractData implements Serializable, Cloneable {
	private String levelName;
	private String levelType;
	private String extractOption;	
	private Vector defectTrackList;
	private Vector featureTrackList;

	public CmvcLevelData(CmvcExtractData data) {
		// The extract-target fields come from data through the copy constructor, so this level
		// shares data's RMSData.
		super(data);
		levelType = new String("development");
		levelName = new String("");
		extractOption = new String("");
		defectTrackList = new Vector();
		featureTrackList = new Vector();

	}
	
	public CmvcLevelData(){
		// Uses a fresh CmvcExtractData, so the level gets key -1, a new RMSData and "Non-NFS".
		this(new CmvcExtractData());
	}
	
	/**
	 * The implicit super() runs the no-argument CmvcExtractData constructor, so the extract target
	 * starts empty and "Non-NFS". The track Vectors are stored as given.
	 */
	public CmvcLevelData (String cmvcLevel, String type, String extractOpt,
							Vector defectTracks, Vector featureTracks) {
		levelName = cmvcLevel;
		levelType = type;
		extractOption=extractOpt;
		defectTrackList = defectTracks;
		featureTrackList=featureTracks;
	}

	public void setLevelName(String cmvcLevel) {
		levelName = cmvcLevel;
		dataHasBeenChanged = true;
	}

	public String getLevelName() {
		return levelName;
	}

	public Vector getTrackList() {
		// Returns the defect list; there is no separate general track list.
		return defectTrackList;
	}
	
	public void setTrackList(Vector trackList) {
		defectTrackList = trackList;
		dataHasBeenChanged = true;
	}

	public void setDefectTrackList(Vector trackList) {
		defectTrackList = trackList;
		dataHasBeenChanged = true;
	}

	public Vector getDefectTrackList() {
		return defectTrackList;
	}

	public void setFeatureTrackList(Vector trackList) {
		featureTrackList = trackList;
		dataHasBeenChanged = true;
	}

	public Vector getFeatureTrackList() {
		return featureTrackList;
	}

	public void setLevelType(String type) {
		levelType = type;
		dataHasBeenChanged = true;
	}

	public String getLevelType() {
		return levelType;
	}

	public String getExtractOption() {
		return extractOption;
	}

	public void setExtractOption(String opt) {
		extractOption = opt;
		dataHasBeenChanged = true;
	}
	
	public String toString () {
		// Joins the three level fields with BuildDataBaseClass.lineEnd and adds no line end after
		// the last one.
		return "CmvcLevelData: " + BuildDataBaseClass.lineEnd +	"  Level Name - " + getLevelName() + BuildDataBaseClass.lineEnd +
		"  Level Type - " + getLevelType() + BuildDataBaseClass.lineEnd + "  Extract Option - " + getExtractOption();
	}

	public NameValuePairs getNameValuePairSummary(){
		 NameValuePairs cmvcLevelPairs= new NameValuePairs();

		//key information
		cmvcLevelPairs.addPair("Level Name",levelName);
		cmvcLevelPairs.addPair("Level Type",levelType);
		cmvcLevelPairs.addPair("Extract Option",extractOption);
		for (int i=0; i<defectTrackList.size();i++)
			cmvcLevelPairs.addPair("Defect Track List (" + i + ")",defectTrackList.elementAt(i));
		for (int i=0; i<featureTrackList.size();i++)
			cmvcLevelPairs.addPair("Feature Track List(" + i + ")",featureTrackList.elementAt(i));

		cmvcLevelPairs.addPair("File System Option",fileSystemOption);
		// Here the BuildDataString holders themselves are added, not their strings as in the
		// parent's summary.
		cmvcLevelPairs.addPair("Host",host);
		cmvcLevelPairs.addPair("Root Directory",rootDir);
		cmvcLevelPairs.addPair("Uid",uid);
		cmvcLevelPairs.addPair("Gid",gid);
		cmvcLevelPairs.addPair("Dmask",dmask);
		cmvcLevelPairs.addPair("Fmask",fmask);
		return cmvcLevelPairs;
	}
}

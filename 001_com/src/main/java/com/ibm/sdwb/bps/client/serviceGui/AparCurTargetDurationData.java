/*
 * Holds one duration record, identified by a component name, a release name, a type and a
 * severity, and makes copies of it through a copy constructor. The defaults are empty names, a
 * blank type, severity 0 and duration -1. equals compares all five fields, and toString prints
 * each field on its own line.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import java.io.Serializable;

public class AparCurTargetDurationData implements Cloneable, Serializable {
	private String retCompName_ = "";
	
	private String retRelName_ = "";
	
	private char type_ = ' ';
	
	private int severity_ = 0;
	
	private int duration_ = -1;
	
	public AparCurTargetDurationData() {
	}
	
	public AparCurTargetDurationData (String retCompName, String retRelName, char type, int severity, int duration) {
		this();
		retCompName_ = retCompName;
		retRelName_ = retRelName;
		severity_ = severity;
		type_ = type;
		duration_ = duration;
	}
	
	
	
	public AparCurTargetDurationData(AparCurTargetDurationData orig) {
		this();
		copy(orig);
	}
	
	/**
	 * A new object is built through the copy constructor rather than Object.clone, and this object
	 * stays locked while its fields are read.
	 */
	public synchronized Object clone() {
		return new AparCurTargetDurationData(this);	
	}

	/**
	 * Only the target object is locked; the source is read without its lock. The name strings are
	 * shared by reference.
	 */
	public synchronized void copy(AparCurTargetDurationData right) {
		
		retCompName_ = right.retCompName_;
		retRelName_ = right.retRelName_;
		type_ = right.type_;
		severity_ = right.severity_;
		duration_ = right.duration_;
	}
	
	/**
	 * obj must be an AparCurTargetDurationData: any other type throws ClassCastException at the
	 * cast, and a null obj throws NullPointerException.
	 */
	public boolean equals(Object obj) {
		if (retCompName_.equals(( (AparCurTargetDurationData)obj).getRetCompName()) &&
		    retRelName_.equals(( (AparCurTargetDurationData)obj).getRetRelName()) &&
		    type_ == ( (AparCurTargetDurationData)obj).getType()  &&
		    severity_ == ( (AparCurTargetDurationData)obj).getSeverity() &&
		    duration_ == ( (AparCurTargetDurationData)obj).getDuration() )
				return true;
		 else 
		 		return false;
	}
	public String toString() {
		
		// For example, ("C", "R", 'A', 2, 5) prints five lines, from "RetCompName : C" to
		// "Duration: 5", each ending in a newline.
		String text = "RetCompName : " + retCompName_ + "\n";
		   text = text + "RetRelName : " + retRelName_ + "\n";		
		   text = text + "Type : "   + type_ + "\n";		
		   text = text + "Severity : " + severity_ + "\n";		
		   text = text + "Duration: "	  + duration_ + "\n";
		
		return text;
	}
	
	public String getRetCompName () {
		return retCompName_;
	}
	
	public void setRetCompName(String retCompName) {
		retCompName_ = retCompName;		
	}
	
	public String getRetRelName() {
		return retRelName_;
	}
	
	public void setRetRelName(String retRelName) {
			retRelName_ = retRelName;
	}
	
	public int getSeverity() {
		return severity_;
	}
	
	public void setSeverity(int severity) {
		severity_ = severity;
	}
	
	public char getType() {
		return type_;
	}
	
	public void setType(char type) {
		 type_ = type;
	}
	
	public int getDuration() {
		return duration_;
	}
	
	public void setDuration(int duration) {
		duration_ = duration;
	}
}

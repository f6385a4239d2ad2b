/*
 * An event object naming what happened to a task: a type code, a return code, the document run it
 * belongs to, and whether that document run was resumed. Two copy constructors duplicate every
 * field; one keeps the original source and the other replaces it.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.EventObject;

public class TaskEvent extends EventObject {

	public static final int UNKNOWN = 0;

	public static final int START = 1;

	public static final int COMPLETE = 2;

	public static final int ERROR = 3;

	public static final int EXECUTE = 4;

	public static final int USER = 100;

	private int type;

	/**
	 * Stays 0 unless setReturnCode is called or a copy constructor carries it over.
	 */
	private int returnCode_ = 0;

	private DocumentRunID drid_;

	private boolean isDocumentResumed_;

	public TaskEvent(Object source, int type, DocumentRunID drid,
			boolean isDocumentResumed) {
		super(source);
		this.type = type;
		this.drid_ = drid;
		this.isDocumentResumed_ = isDocumentResumed;
	}

	/**
	 * Leaves isDocumentResumed_ false and the return code 0.
	 */
	public TaskEvent(Object source, int type, DocumentRunID drid) {
		super(source);
		this.type = type;
		this.drid_ = drid;
	}

	/**
	 * Keeps the original source, which is how Task.createEventHandler copies events before
	 * dispatching them.
	 */
	public TaskEvent(TaskEvent te) {
		super(te.getSource());
		type = te.getType();
		returnCode_ = te.getReturnCode();
		drid_ = te.getDrid();
		isDocumentResumed_ = te.getIsDocumentResumed();
	}

	/**
	 * Copies every field except the source, which is replaced by the given object.
	 */
	public TaskEvent(Object source, TaskEvent te) {
		super(source);
		type = te.getType();
		returnCode_ = te.getReturnCode();
		drid_ = te.getDrid();
		isDocumentResumed_ = te.getIsDocumentResumed();
	}

	public boolean getIsDocumentResumed() {
		return isDocumentResumed_;
	}

	public void setIsDocumentResumed(boolean isDocumentResumed) {
		this.isDocumentResumed_ = isDocumentResumed;
	}

	public DocumentRunID getDrid() {
		return drid_;
	}

	public int getReturnCode() {
		return returnCode_;
	}

	public void setReturnCode(int rc) {
		returnCode_ = rc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}

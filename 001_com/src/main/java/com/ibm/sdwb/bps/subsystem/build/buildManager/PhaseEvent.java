/*
 * Carries one typed event about a phase or task run, together with its document run ID, a return
 * code and whether the document was resumed. Constructors build it from a source and type code,
 * copy the fields of a TaskEvent, or copy another PhaseEvent, keeping its source or using a new
 * one. getTypeString turns the type codes into labels.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.EventObject;

public class PhaseEvent extends EventObject {
	/**
	 * These are the type codes; USER is 100, set apart from the built-in codes 0 to 5.
	 */
	public static final int UNKNOWN=0x00;
	public static final int START=0x01;
	public static final int COMPLETE=0x02;
	public static final int ERROR=0x03;
	public static final int PASSTHRU=0x04;
	public static final int RETURN_CODE=0x05;
	public static final int USER=0x64;

	private int type;
	/**
	 * This stays 0 unless it is copied from another event or set through setReturnCode.
	 */
	private int returnCode_=0;
	private DocumentRunID drid_;
	private boolean isDocumentResumed_;
	
	public PhaseEvent( Object source, int type, DocumentRunID drid, boolean isDocumentResumed )
	{
		super(source);
		this.type=type;
		drid_ = drid;
		isDocumentResumed_ = isDocumentResumed;
	}

	/**
	 * This leaves the resumed flag false and the return code 0.
	 */
	public PhaseEvent( Object source, int type, DocumentRunID drid )
	{
		super( source );
		this.type=type;
		drid_ = drid;
	}
	
	public PhaseEvent( Object source, TaskEvent e ) 
	{
		super( source );
		type = e.getType();
		returnCode_ = e.getReturnCode();
		drid_ = e.getDrid();
		isDocumentResumed_ = e.getIsDocumentResumed();
	}
       
	/**
	 * This copies every field, including the original source.
	 */
	public PhaseEvent( PhaseEvent pe )
	{
		super( pe.getSource() );
		type = pe.getType();
		returnCode_ = pe.getReturnCode();
		drid_ = pe.getDrid();
		isDocumentResumed_ = pe.getIsDocumentResumed();
	}
	
	/**
	 * This keeps every field of pe but reports a new source, so an event can be passed on from
	 * another sender.
	 */
	public PhaseEvent( Object source, PhaseEvent pe )
	{
	  	  super( source );
	  	  type = pe.getType();
		  returnCode_ = pe.getReturnCode();
		  drid_ = pe.getDrid();
		  isDocumentResumed_ = pe.getIsDocumentResumed();
	}
	
	public boolean getIsDocumentResumed()
	{
		return ( isDocumentResumed_ );
	}
	
	public void setIsDocumentResumed( boolean isDocumentResumed )
	{
		isDocumentResumed_ = isDocumentResumed;
	}
	
	public DocumentRunID getDrid()
	{
		return ( drid_ );
	}
        
	public int getReturnCode()
	{
		return returnCode_;
	}
        
	public void setReturnCode( int rc )
	{
		returnCode_=rc;
	}
	
	public int getType()
	{
		return type;
	}
	
	public void setType( int type )
	{
		this.type = type;
	}
	
	public static String getTypeString( int type )
	{
		switch ( type )
		{
		case UNKNOWN:
			return "UNKNOWN";
		case START:
			return "START";
		case COMPLETE:
			return "COMPLETE";
		case ERROR:
			return "ERROR";
		case PASSTHRU:
			return "PASSTHRU";
		case RETURN_CODE:
			return "RETURN_CODE";
        case USER:
            return "USER";
		default:
			// A code outside the seven constants, such as 6, throws here instead of returning a
			// label.
			throw new IllegalArgumentException("Unrecognized type "+type+".");
		}
	}
}

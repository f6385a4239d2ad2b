/*
 * Warning texts for changing the poll-since date, shared as constants with any class that
 * implements this interface, as the pull dialog does.
 */
package com.ibm.sdwb.bps.client.adminGui;

public interface PullDateWarnings {
	public final static String DateWarning_1 = 
	"You have modified the Poll Since date to a date in the future.\n"+
	"Auto polling will not occur until this date becomes current.\n"+
	"Manual polling also will be disabled during this time.\n"+
	"\n"+
	"Once auto-polling starts, APARs that were modified between the old\n"+
	"and new Poll Since dates will not be polled into BPS.\n";

	/**
	 * Shown when the chosen date is before the last poll date; the user can still cancel the
	 * warning, which rejects the request.
	 */
	public final static String DateWarning_2= 
	"You have modified the Poll Since date to a date earlier than the\n"+
	"current Poll Since date. This may increase the time taken by the\n"+
	"next poll, since BPS will attempt to poll APARs that have already\n"+
	"been updated in the BPS database as a result of prior polls.\n";
	
	/**
	 * Shown when the chosen date is after the last poll date but not after today; a date equal to
	 * the last poll date shows no warning.
	 */
	public final static String DateWarning_3 = 
	"You have modified the Poll Since date to a date later than the\n"+
	"existing Poll Since date. This may cause 'gaps' in the polling\n"+
	"cycle, i.e. APARs modified in the time frame between the existing\n"+
	"Poll Since Date and the modified Poll Since Date - may not be\n"+
	"polled by BPS.\n";
}

/*
 * Callback contract that TableSelectionDialog uses to hand back the chosen name, or a
 * NameAndGroups, and to get the client key for info lookups.
 */
package com.ibm.sdwb.bps.client.buildEditor.document;

public interface TableSelectionInterface {
	public void setSelection( Object selection );
	public void setSelection( String selection );
	public void showInfo( String name );
	public Integer getClientKey();
}

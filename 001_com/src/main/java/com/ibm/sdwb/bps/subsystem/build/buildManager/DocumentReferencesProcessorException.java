/*
 * An exception that can carry an optional message plus a list of referencing document names,
 * collected from the caller's Vector into its own list.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.Enumeration;
import java.util.Vector;

public class DocumentReferencesProcessorException extends Exception {
    
    private Vector docList = new Vector();
    
    public DocumentReferencesProcessorException() {}
    
    public DocumentReferencesProcessorException(String message) {
        super(message);
    }
    
    /**
     * Appends rather than replaces, so repeated calls accumulate; any non-String element fails the
     * cast with ClassCastException.
     */
    public void setReferencingDocumentList(Vector v) {
        Enumeration en = v.elements();
        while( en.hasMoreElements() ) {
            String buildDoc = (String) en.nextElement();
            docList.addElement(buildDoc);
        }
    }
    
    public Vector getReferencingDocumentList() {
        return docList;
    }
    
}

/*
 * Build listener whose documentDeleted receives a DocumentDeletionEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.DocumentDeletionEvent;

public interface DocumentDeletionEventListener extends BuildEventListener {
  public void documentDeleted(DocumentDeletionEvent event);
}

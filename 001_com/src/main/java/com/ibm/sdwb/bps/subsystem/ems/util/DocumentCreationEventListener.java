/*
 * Build listener whose documentCreated receives a DocumentCreationEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.DocumentCreationEvent;

public interface DocumentCreationEventListener extends BuildEventListener {
  public void documentCreated(DocumentCreationEvent event);
}

/*
 * Build listener whose documentGroupOwnerChanged receives a DocumentGroupOwnerChangeEvent.
 */
package com.ibm.sdwb.bps.subsystem.ems.util;

import com.ibm.sdwb.bps.subsystem.ems.events.DocumentGroupOwnerChangeEvent;

public interface DocumentGroupOwnerChangeEventListener
  extends BuildEventListener
{
  public void documentGroupOwnerChanged(DocumentGroupOwnerChangeEvent e);
}

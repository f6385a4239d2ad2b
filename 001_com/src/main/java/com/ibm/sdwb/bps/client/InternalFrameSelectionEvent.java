/*
 * Build-client event that carries its source and a flag telling whether an internal frame is
 * selected.
 */
package com.ibm.sdwb.bps.client;

/**
 * event object for internal frame selection changed.
 */
public class InternalFrameSelectionEvent extends BuildClientEvent {
  private boolean selected_;
  
  public InternalFrameSelectionEvent( Object sourceInterface, boolean selected ) {
    super( sourceInterface );
    selected_ = selected;
  }
  
  public boolean isSelected() {
    return selected_;
  }
}

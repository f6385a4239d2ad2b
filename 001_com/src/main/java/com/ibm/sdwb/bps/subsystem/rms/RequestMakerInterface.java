/*
 * Callbacks for updates to results, environment description, and request completion.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public interface RequestMakerInterface
{
   public void notifyResultsUpdated();

   public void notifyEnvironmentDescriptionUpdated();

   public void notifyDone();

}

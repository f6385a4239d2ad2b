package com.ibm.sdwb.bps.subsystem.rms;

/**
* The interface into the BPS
*/
public interface MultiRequestMakerInterface
  extends RequestMakerInterface 
{
  /** Used by the RMS to tell multimake that the results out at the Provider
      On the specified Request have been updated. */
  public void notifyResultsUpdated(int requestId);
  /** Used by the RMS to tell multimake that the environment description
      out at the Provider On the specified Request have been updated. */
  public void notifyEnvironmentDescriptionUpdated(int requestId);
  /** Used by the RMS to tell multimake that the Request at the Provider
      is done. */
  public void notifyDone(int requestId);
}

/*
 * A transaction that, when run, links the requester id to the request's id in rms_ and then
 * registers the request there.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public class RequestTransaction extends RMSTransaction
{
  private Request aRequest_;
  private int idOfRequester_;

  public RequestTransaction ( Request requestToSubmit, int id )
  {
    aRequest_ = requestToSubmit;
    idOfRequester_ = id;
  }

  public void setRequesterId ( int id)
  {
    idOfRequester_ = id;
  }

  public void run()
  {
    rms_.addRequesterId ( idOfRequester_, aRequest_.getRequestId() );
    rms_.registerRequest ( aRequest_ );

  }
}

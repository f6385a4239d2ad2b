package com.ibm.sdwb.bps.subsystem.rms;

/**
* ProvStopTransaction is the transaction for cancelling requests.
*/
public class ProvStopTransaction extends ProviderTransaction
{
  /**
   * -1 means no original id was given. Messages then name stopRequestId_ instead.
   */
  private int origStopRequestId_ = -1;
  private int stopRequestId_;

  /** Places the StopRequest in the transaction
    * @param request The Request to be handled.  This StopRequest should have the RequestId of
    *                the original Request to be stopped stored as the original ID of
    *                this StopRequest object.
    */
  public ProvStopTransaction(StopRequest request)
  {
    theRequest_ = request;
    stopRequestId_ = request.getStopRequestId();
    origStopRequestId_ = request.getOrigStopRequestId();
  }

  /** Basic retrieve and print function for trying to stop a transaction stored at
    * this Providers level.
    */
  public void doCommand()
  {
      // The lookup uses stopRequestId_. A null result means the provider holds no such
      // transaction.
      ProviderTransaction trans = theProvider_.getTransaction(stopRequestId_);
      if( trans != null )
      {
        // Only exec transactions have a process to destroy. Any other transaction found still
        // counts as stopped.
        if( trans instanceof ProviderExecTransaction ) {
          ProviderExecTransaction execT = (ProviderExecTransaction) trans;
          execT.destroyProcess();
        }
        if (origStopRequestId_ == -1)
          metaDataPrintln("Request "+stopRequestId_+" was stopped");
        else
          metaDataPrintln("Request "+origStopRequestId_+" was stopped");
        // The return code is 0 when the transaction was found and -1 when it was not.
        setReturnCode(0);
      }
      else
      {
        if (origStopRequestId_ == -1)
          errorPrintln("Request "+stopRequestId_+" could not be stopped");
        else
          errorPrintln("Request "+origStopRequestId_+" could not be stopped");
        setReturnCode(-1);
      }
  }

  /** Converts the StopRequest into the appropriate socket message.
    */
  public
    Message
    getSocketMessage()
  {
    StopRequest req = (StopRequest)theRequest_;
    Message m1 = req.getSocketMessage();
    Contents contents = m1.getContents();
    // The header is rebuilt with type 8 and the size of the reused contents, replacing the
    // StopRequest message's own header.
    Header hdr = new Header( contents.getSize(), "1.0", 8 );
    return new Message( hdr, contents );
  }//End getSocketMessage
}

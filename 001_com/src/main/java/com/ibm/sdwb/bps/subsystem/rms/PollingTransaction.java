package com.ibm.sdwb.bps.subsystem.rms;

/**
* This class constructs the thread that will run to keep the provider alive and see if the
* configuration file has changed and needs to be reloaded.
*/
public class PollingTransaction extends ProviderTransaction
{

  // Constructor
  public PollingTransaction()
  {
    // Polling belongs to no caller's request, so a new empty Request is used.
    theRequest_ = new Request();
  }

  // Makes the call to the provider too see if its configuration file has changed, and if it has
  // it will reconfigure itself.  Also, this method cares about calling a method in the provider
  // to try sending any transactions that failed due to a bad connection.
  public void run()
  {
    // The provider reconfigures only when its configuration changed. Failed transactions are
    // retried on every run either way.
    if (theProvider_.checkConfiguration())
      theProvider_.reconfigureMe();
    theProvider_.sendFailedTransactions();
  }

  /** Used to generate the Message that will be sent to the provider.
    * @return Message to be sent to the provider.
    */
  public Message getSocketMessage()
  {
    Contents contents = new Contents();
    // The size is 0 because the contents are empty. The message type is 4.
    Header header = new Header(0, "1.0", 4);
    return new Message(header,contents);
  }

}

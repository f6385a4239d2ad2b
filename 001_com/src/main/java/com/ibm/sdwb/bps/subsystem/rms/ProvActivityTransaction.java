package com.ibm.sdwb.bps.subsystem.rms;

/**
* ProvActivityTransaction runs the script of an ActivityRequest on the Provider.
* RMS#createProviderTransaction finds it by the request type: "Prov" + "Activity" + "Transaction".
*/
public class ProvActivityTransaction extends ProviderExecTransaction
{
  /** Runs the script with the request's environment; the return code is that of the script.
    */
  public void doCommand()
  {
    exec(((ActivityRequest)theRequest_).getScript());
  }
}

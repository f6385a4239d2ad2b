package com.ibm.sdwb.bps.subsystem.ens;

import com.ibm.sdwb.bps.subsystem.Subsystem;
import com.ibm.sdwb.bps.subsystem.SubsystemName;
import com.ibm.sdwb.bps.subsystem.SubsystemState;
import com.ibm.sdwb.bps.util.RMIServerName;

import java.io.File;
import java.rmi.Naming;

/**
 * The ENS subsystem (id 7): binds an EnsServer under RMIServerName 10, registers it with the event
 * server, and takes it off the network again on a stop. The subscriptions are kept in
 * ensSubscriptions.ser in the server's working directory.
 */
public class EnsSubsystem extends Subsystem {

  private EnsServer server_;

  public EnsSubsystem(ThreadGroup parentThreadGroup, SubsystemName name) {
    super(parentThreadGroup, name);
  }

  public void start() {
    try {
      server_ = new EnsServer(new File("ensSubscriptions.ser"));
      Naming.rebind(RMIServerName.getURL(RMIServerName.ENS), server_);
      server_.registerInEMS();
    } catch (Exception x) {
      throw new RuntimeException("The ENS server could not be started: " + x, x);
    }
    setState(SubsystemState.ACTIVE);
  }

  public void softStop() {
    hardStop();
  }

  public void hardStop() {
    try {
      Naming.unbind(RMIServerName.getURL(RMIServerName.ENS));
    } catch (Exception x) {
    }
    if (server_ != null) server_.finish();
    server_ = null;
  }
}

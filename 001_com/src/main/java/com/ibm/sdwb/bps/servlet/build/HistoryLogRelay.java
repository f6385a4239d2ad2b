/*
 * RMI remote interface through which a caller passes a character block with an offset.
 */
package com.ibm.sdwb.bps.servlet.build;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HistoryLogRelay extends Remote {

    public void relayBlock(char[] block, int offset) throws java.rmi.RemoteException;
}

package com.ibm.sdwb.bps.client.api;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote reader used to deliver the contents of library log files.
 * @see BufferedReader for information regarding the inherited methods.
 */
public interface LogBufferedReader extends Remote {

    /**
     * Every method also declares RemoteException, as Java RMI requires of remote interface
     * methods.
     */
    public abstract void close() throws IOException, RemoteException;

    /**
     * Returns -1 at end of stream; readLine returns null there, as in BufferedReader.
     */
    public abstract int read() throws IOException, RemoteException;

    public abstract int read( char[] chars, int offset, int length ) throws IOException, RemoteException;

    public abstract String readLine() throws IOException, RemoteException;

    public abstract boolean ready() throws IOException, RemoteException;

    public abstract long skip( long n ) throws IOException, RemoteException;
}

package com.ibm.sdwb.bps.client.api;

import java.io.BufferedReader;
import java.io.Reader;

/**
 * A BufferedReader that also implements the remote LogBufferedReader
 * interface, used to deliver log file contents.
 * @see BufferedReader
 */
public class LogBufferedReaderImpl extends BufferedReader 
	implements LogBufferedReader 
{

    public LogBufferedReaderImpl( Reader in ){
        super( in );
    }

    /**
     * size is the buffer size in chars; BufferedReader rejects a size of zero or less.
     */
    public LogBufferedReaderImpl( Reader in, int size ){
        super( in, size );
    }

	// all methods are from the super class and thus don't need definitions.
}

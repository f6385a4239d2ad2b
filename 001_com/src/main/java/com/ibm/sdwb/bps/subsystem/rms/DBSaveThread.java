/*
 * Background thread that repeatedly sleeps, then has the RMS remove deleted entries and store
 * itself, until quit() clears the volatile loop flag.
 */
package com.ibm.sdwb.bps.subsystem.rms;

/**
 * Periodically removes deleted entries from the RMS and stores it.
 */
public class DBSaveThread extends Thread {
    private RMS rms_;
    private int milliseconds_ = 60*1000;  //  The default is 1 minute.
    private volatile boolean doIt_;

public DBSaveThread(RMS theRMS) {
    setName("DBSaveThread");
    rms_ = theRMS;
    doIt_ = true;
}

public void setMilliseconds(int time) {
    milliseconds_ = time;
}

public int getMilliseconds() {
    return milliseconds_;
}

public void quit() {
    doIt_ = false;
}

public void run() {
    while (doIt_) {
        try {
            // An interrupt skips this cycle's removal and store, then the flag is rechecked.
            Thread.sleep(milliseconds_);
            rms_.removeDeletedEntries();
            rms_.store();
        } catch (InterruptedException x) {
        }
    }
}

}

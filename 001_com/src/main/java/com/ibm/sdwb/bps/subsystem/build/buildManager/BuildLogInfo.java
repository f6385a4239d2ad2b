package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.client.serviceGui.GeneralUtil;
import com.ibm.sdwb.bps.util.ComparableObject;
import com.ibm.sdwb.bps.util.Trace;

import java.io.Serializable;
import java.util.Vector;

/**
 * One build log held as blocks placed by 1-based sequence. The total size and the earliest
 * timestamp are updated as blocks arrive.
 */
public class BuildLogInfo implements Serializable, ComparableObject {

  private int dbKey_; // ID of the log stored in the database
  private int size_; // size of the log
  private String timeStamp_; // earliest timestamp of the build log
  private Vector logBlocks_; // blocks of the log


  public BuildLogInfo(int key, String timeStamp) {
    dbKey_ = key;
    size_ = 2; // initial size before any block is added
    timeStamp_ = timeStamp;
    logBlocks_ = new Vector();
  }

  
  public int key() {
    return dbKey_;
  }

  public int size() {
    return size_;
  }

  public String getTimeStamp() {
    return timeStamp_;
  }

  public synchronized int addLogBlockInfo(LogBlockInfo logBlock, String timeStamp, int sequence) {

    GeneralUtil.println(this, "Now T/S is "+timeStamp_+", new T/S is "+ timeStamp);

    // A negative or zero sequence is placed as the first block.
    sequence = sequence < 1 ? 1 : sequence;

    // Timestamps compare as strings, so they keep chronological order only in a format that sorts
    // lexically.
    if (timeStamp.compareTo(timeStamp_) < 0) {
      timeStamp_ = timeStamp;
      GeneralUtil.println(this,"new timestamp("+timeStamp+") for log("+key()+")");
    }

    // Blocks may arrive out of order. Growing the Vector leaves null gaps, so a first block with
    // sequence 3 sets size 3 with slots 0 and 1 null.
    if (sequence > logBlocks_.size()) {
      logBlocks_.setSize(sequence);
    }
    logBlocks_.setElementAt(logBlock, sequence-1);

    size_ += logBlock.size();
    GeneralUtil.println(this,"Log size after adding a block is "+size_);
    Trace.println("Log size after adding a block is "+size_, 0, 9);
    // Returns the summed sizes of present blocks up to and including this one. For example, size
    // 10 at sequence 1 plus size 5 added at sequence 3 returns 15.
    return getInsertPosition(sequence);
  }
  
  public Vector getAllLogBlockInfo() {
    return this.logBlocks_;
  }

  private int getInsertPosition(int idx) {
    
    int insertPosition = 0;
    for (int i = 0; i < idx; i++) {
      // Skips the null gaps left by blocks that have not arrived yet.
      if (logBlocks_.elementAt(i) != null) {
        insertPosition += ((LogBlockInfo)logBlocks_.elementAt(i)).size();
      }
    }
    return insertPosition;
  }


//-----------------------------------------------------
// Implement ComparableObject Interface
// Compares two BuildLogInfo objects by timestamp for sorting.
//-----------------------------------------------------

  // An earlier timestamp compares as greater
  public boolean greaterThan(ComparableObject obj) {
    return this.getTimeStamp().compareTo(((BuildLogInfo)obj).getTimeStamp()) < 0;
  }

  /**
   * A later timestamp compares as less.
   */
  public boolean lessThan(ComparableObject obj) {
    return this.getTimeStamp().compareTo(((BuildLogInfo)obj).getTimeStamp()) > 0;
  }
  
  public boolean equalTo(ComparableObject obj) {
    return this.getTimeStamp().equals(((BuildLogInfo)obj).getTimeStamp());
  }


}  //-- end class

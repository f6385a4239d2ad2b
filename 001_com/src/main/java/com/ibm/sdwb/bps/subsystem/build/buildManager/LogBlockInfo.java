/*
 * Serializable, unchanging pair of a database key and a size, both set only by the constructor.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.io.Serializable;

  public class LogBlockInfo implements Serializable 
 {
  private int dbKey_;
  private int size_;
  
  public LogBlockInfo ( int aDbKey, int aSize )
   { dbKey_ = aDbKey;
     size_ = aSize; }
  
  public int key() 
   { return dbKey_; }
  
  public int size() 
   { return size_; }
}

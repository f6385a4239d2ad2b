package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.io.IOException;

/**
* Header class models what information will be sent in a header.
*/

public class Header
{
  //Member variables of the class
  private int contentsSize_ = 0;
  /**
   * Defaults used by the empty constructor. The reader constructor also keeps them for any field
   * it failed to read.
   */
  private String versionNumber_ = "1.0";
  private int msgType_ = 0;

  /** Empty Header Constructor */
  public Header()
  {
  }

  /** Header Constructor
    * @param msgSize size of accompanying message
    * @param version version number
    * @param message message type
    */
  public Header( int msgSize, String version, int message )
  {
    contentsSize_ = msgSize;
    versionNumber_ = version;
    msgType_ = message;
  }

  /** Header Constructor from a SpecialBufferedReader object
    * @param reader the Reader from which to read the Header information
    */
  public Header( SpecialBufferedReader reader )
  {
    try
    {
      // The fields are read in the order convertHeader writes them: size, version, type. A bad
      // number or an IOException is only logged, never thrown. Fields read before the failure keep
      // the new values and the rest keep their defaults.
      contentsSize_ = Integer.parseInt( reader.readLine().trim() );
      versionNumber_ = reader.readLine().trim();
      msgType_ = Integer.parseInt( reader.readLine().trim() );
    }
    catch( NumberFormatException x )
    {
      RMSDebug.println( "NumberFormatException in Header : " + x + " " +
                         x.getMessage() );
      Trace.println( "NumberFormatException in Header : " + x + " " +
                      x.getMessage(),
                      3, 6 );
    }
    catch( IOException x )
    {
      RMSDebug.println( "IOException in Header : " + x + " " +
                         x.getMessage() );
      Trace.println( "IOException in Header : " + x + " " +
                      x.getMessage(),
                      3, 6 );
    }
  }

  /** Used to set the size of information to follow
    * @param contentsSize size of information to follow
    */
  public void setContentsSize(int contentsSize){
    contentsSize_ = contentsSize;
  }//End method setContentsSize

  /** Used to get the value indicating the size of information to follow
    * @return size
    */
  public int getContentsSize(){
    return contentsSize_;
  }//End method getContentsSize

  /** Used to set the version number of the BPS
    * @param num BPS version number
    */
  public void setVersionNumber(String num){
    versionNumber_ = num;
  }//End method setVersionNumber

  /** Used for obtaining the version number of the BPS
    * @return version number
    */
  public String getVersionNumber(){
    return versionNumber_;
  }//End method getVersionNumber

  /** Used to set the Message Type
    * @param msgType message type constant
    */
  public void setMsgType(int msgType){
    msgType_ = msgType;
  }//End method setMsgType

  /** Used to obtain the message type constant
    * @return message type constant
    */
  public int getMsgType(){
    return msgType_;
  }//End method getMsgType

  /** Used to return the header as a string for transmission
    * @return transmission string
    */
  public String convertHeader(){
    // Each field is followed by the marker. For size 42, version "1.0" and type 7 this gives
    // "42MYSOCKETENDOFLINE1.0MYSOCKETENDOFLINE7MYSOCKETENDOFLINE".
    String str = new String( "" + contentsSize_ +
                             "MYSOCKETENDOFLINE" + versionNumber_ +
                             "MYSOCKETENDOFLINE" + msgType_ +
                             "MYSOCKETENDOFLINE" );
    return str;
  }//End method convertHeader

  /** Used to convert header as a string
    * @return header string
    */
  public String toString()
  {
    // This has no separators, so it cannot be parsed back: 42, "1.0", 7 gives "421.07". Use it for
    // trace output only.
    return new String( "" + contentsSize_ + versionNumber_ + msgType_ );
  }
}

package com.ibm.sdwb.bps.subsystem.rms;

/** Message class contains the structure that all messages must be placed in
    to be sent between maker, the RMS, and the providers.
  */
public class Message
{
  //Member Variables of the class
  private Header header_;
  private Contents contents_;


  /** Empty Message Constructor */
  public Message()
  {
    header_ = new Header();
    contents_ = new Contents();
  }

  /** Message constructor using a SpecialBufferedReader object
    * @param reader The Reader to read the Message from
    */
  public
    Message( SpecialBufferedReader reader )
  {
    // The header must be read first. Its contents size tells Contents how much to read next from
    // the same reader. If the header read failed, that size is the default 0 or whatever was
    // parsed before the failure.
    header_ = new Header( reader );
    contents_ = new Contents( reader, header_.getContentsSize() );
  }

 /** Message constructor using a passed in Header and Contents objects
   * @param theHeader the Header of the to-be-built Message
   * @param theContents the Contents of the to-be-built Message
   */
  public
    Message( Header theHeader, Contents theContents )
  {
    // The objects passed in are stored as given. Later changes to them show up in this Message.
    header_ = theHeader;
    contents_ = theContents;
  }

 /** Message constructor using a passed in Header and Contents objects
   * @param theContents the Contents of the to-be-built Message
   * @param theHeader the Header of the to-be-built Message
   */
  public
    Message( Contents theContents, Header theHeader )
  {
    // Same as the Header-first constructor, with the parameters in the other order.
    contents_ = theContents;
    header_ = theHeader;
  }

  /** Message constructor built from Results, an ExecutionSummary and a status */
  public
    Message( Results results, ExecutionSummary summary, String status )
  {
    // Elements are added in the order they are sent: request id, return code, meta data, error
    // stream, done flag, host, start date, end date, status.
    contents_ = new Contents();
    contents_.addElement( results.getRequestId(), true );
    contents_.addElement( results.getReturnCode(), true );
    contents_.addElement( results.getMetaData(), true );
    contents_.addElement( results.getErrorStream(), true );
    contents_.addElement( results.getDoneFlag(), true );
    contents_.addElement( summary.getExecutionHostname(), true );
    contents_.addElement( summary.getStartedDate(), true );
    contents_.addElement( summary.getCompletedDate(), true );
    contents_.addElement( status, true );
    // Build the entire results to determine the size
    int totalsize = contents_.getSize();
    // The header is built last, so its size covers all nine elements. The message type is 7.
    header_ = new Header( totalsize, "1.0", 7 );
  }//End constructor using Results, ExecutionSummary and status


  /** Used to set the header of the Message
    * @param theHeader header to be set
    */
  public
    void
    setHeader( Header theHeader )
  {
    header_ = theHeader;
  }//End method setHeader

  /** Returns the Header of the Message
    * @return Header
    */
  public
    Header
    getHeader()
  {
    return header_;
  }//End method getHeader

  /** Used to set the Contents of the Message
    * @param theContents contents to be set
    */
  public
    void
    setContents( Contents theContents )
  {
    contents_ = theContents;
  }//End method setContents

  /** Returns the Contents of the Message
    * @return Contents
    */
  public
    Contents
    getContents()
  {
    return contents_;
  }//End method getContents

  /** Converts the Message to a socket string used in sending the message
    * @return transmission string
    */
  public
    String
    convertMessageToString()
  {
    // The header text comes first, so the size and type precede the payload on the socket.
    String hdr = header_.convertHeader();
    String con = contents_.convertContents();
    return hdr + con;
  }//End method converMessageToString

  /** Converts the Message to a easily readable string for debug/trace purposes
    * @return Message string
    */
  public
    String
    toString()
  {
    // Uses the plain toString forms, not the transmission format.
    String hdr = header_.toString();
    String con = contents_.toString();
    return hdr + con;
  }
}//End class Message

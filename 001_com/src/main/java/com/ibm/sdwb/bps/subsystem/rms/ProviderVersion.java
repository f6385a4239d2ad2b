/*
 * Holds a provider's internet address, version string and timestamp as a serializable value, set
 * through the constructor or setters, and records which object layout it was read from so later
 * layouts can fill in defaults.
 */
package com.ibm.sdwb.bps.subsystem.rms;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;

public class ProviderVersion implements java.io.Serializable
{
	private InetAddress inetAddr_ = null;
	private String version_ = "";
	private String timeStamp_ = "";


	  static final long  serialVersionUID= 3995702556279720537L;
	  private static final int currentVersion_ = 0;
    private int objectVersion_ = currentVersion_;

	public ProviderVersion()
	{
	}


	public ProviderVersion(InetAddress inet,String version,String timestamp)
	{
		inetAddr_  =inet;
		version_ = version;
		timeStamp_ = timestamp;
	}

	public void setInetAddr(InetAddress inet)
	{
		inetAddr_ = inet;
	}

	public InetAddress getInetAddr()
	{
	    return inetAddr_;
	}

	public String getVersion()
	{
	    return version_;
	}

	public void setVersion(String version)
	{
		version_ = version;
	}

	public String getTimeStamp()
	{
	    return timeStamp_;
	}

	public void setTimeStamp(String timestamp)
	{
		timeStamp_ = timestamp;
	}

  private void  readObject( ObjectInputStream in)
     throws  IOException, ClassNotFoundException
  {
      in.defaultReadObject();

      // Here objectVersion_ holds the value read from the stream; with currentVersion_ at 0, every
      // stream takes the default path and no field is changed.
      switch(objectVersion_)
      {
          //
          // Set Default values for new instance variables here.
          //

          case currentVersion_:
          default:
                  break;
      }

      // Restamping after defaults are filled makes a re-serialized object write out as the current
      // layout.
      objectVersion_ = currentVersion_;
  }

}

package com.ibm.sdwb.cmvc.client.ni;

/**
 * Command-line check shared by the client programs: "-version" prints the protocol version of
 * this client and exits; the programs take no other argument.
 */
public class VersionInfo
{
  /** The client version sent to the family servers. */
  public static final int CLIENT_VERSION = 55116;

  private VersionInfo()
  {
  }

  public static void checkArgs(String[] args)
  {
    if (args == null || args.length == 0)
    {
      return;
    }
    if (args.length == 1 && (args[0].equals("-version") || args[0].equals("-v")))
    {
      System.out.println("CMVC Java client API, client version " + CLIENT_VERSION);
      System.exit(0);
    }
    System.out.println("Usage: java <class> [-version]");
    System.exit(1);
  }
}

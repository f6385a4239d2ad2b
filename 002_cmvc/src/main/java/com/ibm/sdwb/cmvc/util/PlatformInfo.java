package com.ibm.sdwb.cmvc.util;

/**
 *   Singleton that is used to query the platform on which a particular piece
 * of code is being run.
 */
public class PlatformInfo implements Singleton {
    /**
     * Read once from "os.name" when the singleton is created.
     */
    private final String os_;
    private static PlatformInfo instance_;

    // The proper end-of-line String for this platform.  Ready for use
    // without modification by PrintWriter.println() and such.
    public static String NEWLINE = System.getProperty("line.separator");

    // Constants that can be compared against the output of getPlatform().
  public static final String AIX = "AIX";
  public static final String HPUX = "HP-UX";
  public static final String SOLARIS = "Solaris";
  public static final String OS2 = "OS/2";
  public static final String OS390 = "OS/390";
  public static final String LINUX = "Linux";
  public static final String SCO = "UnixWare";
  public static final String WINDOWS_2000 = "Windows 2000";
  public static final String SUNOS = "SunOS";

    /**
     * Sets <code>NEWLINE</code> depending on whether or not <code>b</code> is
     * <code>true</code> (to just "\n") or <code>false</code> (to the System's
     * default).
     */
    public static void setNewlineToJustLF(boolean b) {
	// NEWLINE is static and public, so this changes it for every user in the JVM, including
	// ParseException messages and isCRLFPlatform/isLFPlatform.
	if (b) {
	    NEWLINE = "\n";
	} else {
	    NEWLINE = System.getProperty("line.separator");
	}
    }
	
    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public synchronized static PlatformInfo getInstance() {
	
	if (instance_ == null) {
	    instance_ = new PlatformInfo();
	}
	return instance_;
    }
    
    private PlatformInfo() {
	os_ = System.getProperty("os.name");
	
    }

    /** Returns the name assigned to this platform by the system. */
    public String getPlatform() { return os_; }
    
    /** Returns whether or not the underlying file system is case sensitive. */
    public boolean isFileSystemCaseSensitive() {
	return isUnixFlavor();
    }

    public boolean isUnixFlavor() {
	// Anything not starting with "windows" and not "OS/2" counts as Unix, OS/390 included.
	// isFileSystemCaseSensitive gives the same answer.
	return (!os_.toLowerCase().startsWith("windows")) &&
	    (!os_.equalsIgnoreCase(OS2));
    }
    
    /** Returns whether or not the platform uses an ASCII scheme. */
    public boolean isEncodingAscii() {
	// OS/390 is the only platform treated as EBCDIC; every other name counts as ASCII.
	return !os_.equalsIgnoreCase(OS390);
    }
    
    /** Returns whether or not the platform uses an EBCDIC scheme. */
    public boolean isEncodingEbcdic() {
	return os_.equalsIgnoreCase(OS390);
    }
    
    public String toString() {
	return "Platform name: "+os_;
    }
    
    /** Returns whether or not NEWLINE is equal to "\r\n". */
    public boolean isCRLFPlatform() {
	// Answers from the current NEWLINE, not the OS: after setNewlineToJustLF(true) this is false
	// even on Windows.
	return NEWLINE.equals("\r\n");
    }

    /** Returns whether or not NEWLINE is simply equal to "\n". */
    public boolean isLFPlatform() {
	return NEWLINE.equals("\n");
    }
}

package com.ibm.sdwb.bps.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Class to access OSName values.
 */
public class OSName extends EnumBase
{
    /**
     * These ints are the keys registered below. Callers store and compare them, so existing
     * numbers must not change.
     */
    public static final int AIX = 1;
    public static final int HPUX = 2;
    public static final int SOLARIS = 3;
    public static final int WINDOWS_NT = 4;
    public static final int OS2 = 5;
    public static final int OS390 = 6;
    public static final int LINUX = 7;
    public static final int SCO = 8;
    public static final int WINDOWS_2000 = 9;
    public static final int SUNOS = 10;

    private static final String name_ = "OSName";

    /**
     * Registers each int with its display string under name_. The strings are what getInt(String)
     * matches, so they must equal the os.name values expected at run time. SCO is registered as
     * "UnixWare".
     */
    static
    {
        addValuePair( AIX, "AIX", name_ );
        addValuePair( HPUX, "HP-UX", name_ );
        addValuePair( SOLARIS, "Solaris", name_ );
        addValuePair( WINDOWS_NT, "Windows NT", name_ );
        addValuePair( OS2, "OS/2", name_ );
        addValuePair( OS390, "OS/390", name_ );
        addValuePair( LINUX, "Linux", name_ );
        addValuePair( SCO, "UnixWare", name_ );
        addValuePair( WINDOWS_2000, "Windows 2000", name_ );
        addValuePair( SUNOS, "SunOS", name_);
    }

    /**
     * 	Constructor
     */
    public OSName()
    {
        super();
        // The default value is AIX. The other constructors call this() first and then overwrite
        // it.
        setInt( AIX, name_);
    }

    /**
     * 	Constructor
     */
    public OSName(int value)
    {
        this();
        setInt(value, name_);
    }

    /**
     * 	Constructor
     */
    public OSName(String value)
    {
        this();
        setString(value, name_);
    }

    /**
     *	Constructor
     */
    public OSName(OSName orig)
    {
        this();
        this.copy( orig );
    }

    /**
     * 	Method to copy contents of another OSName into this one
     */
    public synchronized void copy( OSName orig )
    {
        // Only the int is copied, and the string is taken from the registered pair.
        setInt( orig.getInt(), name_ );
    }

    /**
     *	clone method
     */
    public Object clone()
    {
        return new OSName( this );
    }

    /**
     *	Get an Enumeration of int values for all instances,
     *  useful when entire list of values is needed
     *
     *@return  Enumeration This enumeration contains Integers.
     */
    public static Enumeration getAllInts()
    {
        return EnumBase.getAllInts( name_ );
    }

    /**
     *	Get an Enumeration of String values for all instances,
     *  useful when entire list of values is needed
     *
     *@return  Enumeration This enumeration contains Strings.
     */
    public static Enumeration getAllStrings()
    {
        return EnumBase.getAllStrings( name_ );
    }

    /**
     *	Get the (int) value that matches the specified string
     *
     *@param string the String to convert to an int in this range
     *@return int the int value that corresponds to that string
     *@exception NoSuchElementException the classes invariant was invalid 
     * (programming error)
     */
    public static int getInt(String string) throws NoSuchElementException
    {
        return EnumBase.getInt( string, name_ );
    }

    /**
     *	Get the string currently set (corresponding to the int value of object)
     *
     *@return String String value for the int value of this object
     *@exception  NoSuchElementException  instance has no value currently 
     * assigned (programming error)
     */
    public String getString() throws NoSuchElementException
    {
        return getString( name_ );
    }

    /**
     *	Get the string currently set (corresponding to the int value parameter)
     *
     *@param value The integer value in the desired range of values
     *@return String The string description of the integer value
     */
    public static String getString(int value) throws NoSuchElementException
    {
        return EnumBase.getString( value, name_ );
    }

    /**
     *	Set the integer value (and the corresponding string)
     *
     *@param value The integer value in the desired range of values
     */
    public void setInt(int value)
    {
        setInt(value, name_);
    }

    /**
     *	Set the integer value that corresponds to the specified string
     *
     *@param string the String to convert to an int in this range, and set value to
     */
    public void setString(String string)
    {
        setString(string, name_);
    }

    /**
     *	String representation of this instance
     *
     */
    public String toString()
    {
        return toString( name_ );
    }

    /**
     *	Indicate if the filesystem if cases sensitive filenames based on OS value
     *
     *  @return true if fs is case sensitive, false if not
     */
    public static boolean isFSCasesensitive()
    {  
    	String osname = System.getProperty("os.name"); 	
    	// Case sensitivity is treated as identical to being a Unix flavor.
    	if (isUnixFlavor())
    		return true;
    	else return false;
    }
    
    /**
     *	Indicate if OS is UNIX flavor
     *
     *  @return true if Unix flavor, false if other OS
     */
    public static boolean isUnixFlavor()
    {
    	String osname = System.getProperty("os.name"); 	
    	// getInt declares NoSuchElementException, so an os.name not registered above, such as
    	// "Windows XP", ends here with that exception.
    	int osval = getInt(osname);
    	// Only these three values count as non-Unix. Every other registered value, OS/390
    	// included, is reported as Unix.
    	if( (osval==WINDOWS_NT)||(osval==OS2)||(osval==WINDOWS_2000) )
    		return false;
    	else
    		return true;
    }

    /**
     *	Indicate if OS is UNIX flavor
     *	@param platform OS/OS_VERSION value
     *  @return true if Unix flavor, false if other OS
     */
    public static boolean isUnixFlavor(int platform)
    {
    	// No lookup is done here, so any int outside the registered range, 0 for example, returns
    	// true.
    	if( (platform==WINDOWS_NT)||(platform==OS2)||(platform==WINDOWS_2000) )
    		return false;
    	else
    		return true;
    }
    
    /**
     *	Indicate if OS is UNIX flavor
     *	@param platform OS/OS_VERSION value as string
     *  @return true if Unix flavor, false if other OS
     */    
    public static boolean isUnixFlavor(String platform)
    {
    	// Like the no-argument form, an unregistered string gives NoSuchElementException.
    	int osval = getInt(platform);
    	if( (osval==WINDOWS_NT)||(osval==OS2)||(osval==WINDOWS_2000) )
    		return false;
    	else
    		return true;	
    }
    
    /**
     *	Main method for invoking application from command line
     */
    public static void main(String[] args)
    {
        OSName osname = new OSName();
        // Prints the default value, AIX, not the OS actually running.
        System.out.println( osname.toString() );
    }
}

package com.ibm.sdwb.bps.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Static utility class that provides methods to access runtime stack information
 * for Java programs.
 */
public class RuntimeStack {

        /**
         * This must match the line ends that PrintWriter.println writes in printStackTrace,
         * otherwise frame parsing finds no lines.
         */
        private static String lineBreak = System.getProperty("line.separator");
        // Stack frames for current class start with package name followed by a period
        private static String packagePrefix = "com.ibm.sdwb.bps.";

        // return the number of frames in the stack
        public static int countStackFrames() {
                // Subtracting one leaves out this method's own frame.
                return new Throwable().getStackTrace().length - 1;
        }

        // Gets the name of the method or callPoint numStackFrames above current call point
        // If true is passed as second argument then the common package prefix is removed 
        public static String getMethod( int numStackFrames , boolean removePrefix) {
                // The +1 skips this method's own frame, so 0 names the direct caller; the
                // overloads below pass 1 to skip themselves as well.
                String frame = getFrame( ( numStackFrames + 1 ), getStackFrames() );
                if ( removePrefix && frame.indexOf( packagePrefix ) >= 0 ) {
                        return frame.substring( frame.indexOf( packagePrefix ) + packagePrefix.length(), frame.indexOf( "(" ) );
                } else
                        return frame.substring( 0, frame.indexOf( "(" ) );
        }

        // Gets the name of the method immediately above this one (for use in
        // Trace and log messages, etc)
        public static String getMethod( boolean removePrefix ) {
                return getMethod( 1, removePrefix );
        }

        public static String getMethod( ) {
                return getMethod( 1 , false );
        }

        // Gets the name of the file or package of the method or call point
        // numStackFrames above current call point
        public static String getFile( int numStackFrames ) {
                String frame = getFrame( ( numStackFrames + 1 ), getStackFrames() );
                return frame.substring( frame.indexOf( "(" ) + 1, frame.indexOf( ":" ) );
        }

        // Gets the name of the file or package of the current method
        public static String getFile() {
                return getFile( 1 );
        }

        // Gets the line number of the method or call point
        // numStackFrames above current call point
        public static int getLineNumber( int numStackFrames ) {
                String frame = getFrame( ( numStackFrames + 1 ), getStackFrames() );
                // return 0 instead of line number if the frame has no line number
                if ( frame.indexOf( "-1" ) > 0 )
                        return 0;
                else
                        return Integer.parseInt( frame.substring( frame.indexOf( ":" ) + 1, frame.indexOf( ")" ) ) );
        }

        // Gets the line number of the method or call point
        public static int getLineNumber() {
                return getLineNumber( 1 );
        }

        // Gets the location (file and line number) of the method or
        // call point numStackFrames above current call point.
        // If true is passed as second argument then the common package
        // prefix is removed.
        public static String getLocation( int numStackFrames, boolean removePrefix ) {
                String frame = getFrame( ( numStackFrames + 1 ), getStackFrames() );
                if ( removePrefix && frame.indexOf( packagePrefix ) >= 0 ) {
                        return frame.substring( frame.indexOf( packagePrefix ) + packagePrefix.length() );
                } else
                        return frame;
        }

        // Gets the location (file and line number) of the method or
        // call point numStackFrames above current call point
        public static String getLocation( boolean removePrefix ) {
                return getLocation( 1, removePrefix );
        }

        // Gets the location (file and line number) of the method or
        // call point numStackFrames above current call point
        public static String getLocation() {
                return getLocation( 1, false );
        }


        // Gets the structured string representation of the current stack frames
        public static String getStackFrames() {
                StringWriter out = new StringWriter();
                // The Throwable records the stack when it is created, including this method's
                // frame.
                new Throwable().printStackTrace( new PrintWriter( out ) );
                String stackFrames = out.toString();

                // Strip off this method and its calling method.
                // Line breaks delimit lines in stack frames.
                int first = stackFrames.indexOf( lineBreak );
                int second = stackFrames.indexOf( lineBreak, first + 1 );

                // The first line is the "java.lang.Throwable" header and the second is this
                // method's frame, so the result starts with the frame of whoever called
                // getStackFrames.
                String frameslessthisandcaller = stackFrames.substring( second + lineBreak.length() );

                return frameslessthisandcaller;
        }

        public static String getStackFrames( Throwable throwable ) {
                StringWriter out = new StringWriter();
                throwable.printStackTrace( new PrintWriter( out ) );
                return out.toString();
        }


        // Parses the string representation of a stack frame and returns the requested information
        // 	stackframe-string ::= method-string "(" file-string ":" linenumber-string ")"
        //	e.g.:  com.ibm.sdwb.bps.util.RuntimeStack.getMethod(RuntimeStack.java:80)
        // Some methods may be missing the filename, linenumber or both if they are
        // native, from dynamic proxies, etc.
        // Some sample stack frame strings:
        //      com.ibm.sdwb.bps.util.RuntimeStack.getMethod(RuntimeStack.java:80)
        //      org.omg.CORBA.portable.ObjectImpl._invoke(Unknown Source)
        //      $Proxy1.queryUpdates(Unknown Source)
        //      java.lang.reflect.Method.invoke(Native Method)
        private static String getFrame( int numStackFrames, String stackFrames ) {
                // Find the desired stack frame
                int startPos = 0;
                // The loop runs numStackFrames times. Each pass moves past one line break to the
                // next "at", so 1 selects the second frame line.
                numStackFrames--;
                while ( numStackFrames-- >= 0 ) {
                        startPos = stackFrames.indexOf( lineBreak, startPos );
                        startPos = stackFrames.indexOf( "at", startPos + 1 );
                }

                // The "at" prefix is dropped and the text trimmed, leaving for example
                // "com.ibm.sdwb.bps.util.RuntimeStack.getMethod(RuntimeStack.java:80)".
                String frame = stackFrames.substring( startPos + "at".length(), stackFrames.indexOf( lineBreak, startPos + 1 ) ).trim();

                // Some methods may be missing the filename, linenumber or both if they are
                // native etc., so make substitutions so rest of method can always assume
                // "..." and "-1" are present.
                if ( frame.indexOf( "(" ) < 0 )
                        return frame + "...(unknown:-1)";  // method and file are missing, line number is -1
                else if ( frame.indexOf( ":" ) < 0 )
                        return frame + "...:-1)"; 			// line number is missing as is "..."
                else if ( frame.indexOf( ")" ) < 0 )
                        return frame.substring( 0, frame.indexOf( ":" ) ) + ":-1)"; 	// line number is missing

                return frame;

        }
}

package com.ibm.sdwb.bps.subsystem.rms;

import com.ibm.sdwb.bps.util.Trace;

import java.awt.Label;
import java.awt.List;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/** 
 * 
 * FtpFileProcessor implements the FileProcessor interface using 
 * FTP protocol (persistent connection). <p>
 *
 * Output of commands and replies is written to stdout/stderr only when
 * printOutput_ is set.
 */  

public class FtpFileProcessor implements FileProcessor { 
   // character encoding used for the control connection and ASCII data transfers
   private final static String ASCII_ENCODING = "8859_1";

   private Results out_;
   private boolean printOutput_ = false;
   
   //prelim mark
   private static final int POSITIVE_PRELIMINARY_REPLY   = 1;
   //ok mark
   private static final int POSITIVE_COMPLETION_REPLY    = 2;
   //more info mark
   private static final int POSITIVE_INTERMEDIATE_REPLY  = 3;
   //some communication problem
   private static final int TRANSIENT_NEGATIVE_REPLY     = 4;
   //some user problem, illegal password or path
   private static final int PERMANENT_NEGATIVE_REPLY     = 5;

   private static final int IDLE       = 1;
   private static final int CONNECTED  = 2;
   private static final String BINARY  = "BINARY";
   private static final String ASCII     = "ASCII";

   // The control connection (default on port 21)
   private int                            State = IDLE;
   private Socket                         controlSocket = null;
   private BufferedReader                 controlInputStream = null;
   private PrintWriter                    controlOutputStream = null;
   private String                         transferType_ = BINARY;
   private String                         error_ = "";

   private StringBuffer               resultMessage_ = new StringBuffer();
   private String                     localDir_ = null;

   /**
     * Create a FtpFileProcessor that prints no output.
     */
   public FtpFileProcessor() {	   
   }

   /** 
    * Create a FtpFileProcessor that will display debug trace information.
    */
   public FtpFileProcessor(Results out) {
      out_ = out;
      printOutput_ = true;
   }

   /**
    * Create a FtpFileProcessor that will display debug trace information 
    * whether verbose is on or not.
    *
    * @param writeOutput open debug trace information
    */
   public FtpFileProcessor(boolean writeOutput) {
      printOutput_ = writeOutput;
   }

   /**
    * Set the debug trace information mode.
    * 
    * @param writeOutput open debug trace information
    */
   public void setPrintOutput(boolean writeOutput) {
      printOutput_ = writeOutput;
   }

   /**
    * Return the current debug trace information mode.
    * 
    * @return boolean Whether debug mode is opened
    */
   public boolean getPrintOutput() {
     return (printOutput_);
   }

   /**
    * Connect to a specific host
    *
    * @param hostName The host name you want to connect to.
    */
   public boolean connect (String hostName) {
      if(State == CONNECTED)
         disconnect();
      try {
         controlSocket = new Socket(hostName, 21);
         controlInputStream = new BufferedReader(new InputStreamReader(controlSocket.getInputStream(),ASCII_ENCODING));
         controlOutputStream = new PrintWriter(new OutputStreamWriter(controlSocket.getOutputStream(),ASCII_ENCODING), true);
         State = CONNECTED;
       } catch (Exception e) {
         Trace.println("FtpFileProcessor.connect: "+e, 3, 3);
         printErrorln("Could not connect to " + hostName );     
         return false;
      }
      checkResponse(); // this is 220

      return true;
   }

   /**
    * Disconnect current host.
    */
   public boolean disconnect() {
      try {
         if ( controlSocket != null && controlOutputStream != null && controlInputStream != null ) {
            println("QUIT");
            controlOutputStream.println("QUIT\r");
            checkResponse();
            controlOutputStream.close();
            controlInputStream.close();
            controlSocket.close();
            State = IDLE;
         }
      } catch (IOException e) {
         Trace.println("FtpFileProcessor.disconnect: "+e, 3, 6);
         printErrorln("Could not disconnect.");
         return false;
      }
          
      return true;
   }

   /**
    * Login to the host.
    *
    * @param userName The user name used to login the host
    * @param passWord The user password used to login the host
    */
   public boolean login(String userName, String passWord) {
      if(State == CONNECTED) {
         println("USER " + userName);
         controlOutputStream.println("USER " + userName +"\r");
         if(checkResponse() == POSITIVE_INTERMEDIATE_REPLY) {
            println("PASS xxxxxx");
            controlOutputStream.println("PASS " + passWord +"\r");
            if(checkResponse() == POSITIVE_COMPLETION_REPLY)
               return true;
         }
      }
      printErrorln("You entered an invalid username or password.");
      return false;
   }

   /** 
    * Determine if the argument the name of a directory on the current host.
    *
    * @param name The name of the directory in question
    */
   public boolean isDirectory(String name) {
      // just try to do a chdir
      String oldDir = getCurrentDir();
      if(chdir(name)) {
         chdir(oldDir);
         return true;
      }
      return false;
   }

   /**
    * Determine if the argument the name of a directory on the local system.
    *
    * @param name The name of the directory in question
    */
   public boolean isLocalDirectory(String name) {
      File temp = new File(name);
      if(temp.isDirectory()) 
         return true;
      else
         return false;
   }

   /**
    * Retrieve the working directory on the host.
    */
   public String getCurrentDir() {
      String workingDir = "";
      if(State == CONNECTED) {
         //get the current working dir name from the server
         println("pwd");
         controlOutputStream.println("PWD\r");
         String inLine = "";
         try {
            do {
               inLine = controlInputStream.readLine();
               if (inLine == null)
                  throw new IOException("Control connection closed");
               println(inLine);
            } while( !(inLine.length() > 3 && Character.isDigit(inLine.charAt(0)) && Character.isDigit(inLine.charAt(1))
               && Character.isDigit(inLine.charAt(2)) && inLine.charAt(3)==' ') );
         } catch (IOException e) {
            Trace.println("FtpFileProcessor.getCurrentDir: Error getting reply from controlport!", 3, 6);
            printErrorln(e.toString());
            return "";
         }

         //the format of the reply is:
         //257 "/" is current directory.
         StringTokenizer st = new StringTokenizer(inLine);
         int i = 0;
         while (st.hasMoreTokens() && workingDir.equals("")) {
            // first token is response code
            String word = st.nextToken();
            i++;
            if (i==2) { //the second token starts the quoted current dir name
               int start = inLine.indexOf('"');
               int end = inLine.indexOf('"', start + 1);
               if (word.startsWith("\"") && end > start)
                  workingDir = inLine.substring(start + 1, end);
               else
                  workingDir = new String(word.substring(1, word.length()-1));
            }
         }
      }

      return workingDir;
   }

   /**
    * Retrieve the working directory on the local system.
    *
    * @return The local current directory
    */
   public String getLocalDir() {
      if (localDir_ != null)
         return localDir_;
      else
         return System.getProperty("user.dir");
   }

   /**
    * Copy file from source to target using mode 1.
    */
   public void copy(String source, String target) {
     copy(source, target, 1);
   }

   /**
    * Not supported; does nothing.
    *
    */
   public void copy(String source, String target, int mode) {
   }

   /**
    * Change the working directory to newDir. newDir may be relative to the current directory.
    *
    * @param newDir The new working directory
    * @param remote Change working directory on remote if true. Change working directory on local 
    * if false
    */
   public boolean chdir(String newDir, boolean remote) {
      if (remote)
         return(chdir(newDir));
      else
         return(chdirLocal(newDir));
   }

   /**
    * Change the working directory on the host to newDir. newDir may be relative to the
    * current remote directory.
    *
    * @param newDir The new working directory on the host
    */
   public boolean chdir(String newDir) {
      // the ftp protocol CWD command actually changes the remote working directory on the server
      if( State == CONNECTED ) {
         println("cd " + newDir);
         controlOutputStream.println("CWD " + newDir +"\r");
         if( checkResponse() == POSITIVE_COMPLETION_REPLY )
            return true;
         else {
            printErrorln("Could not change to directory: " + newDir );
            return false;
         }
      }
      printErrorln("Could not change to directory: " + newDir );
      return false;
   }

   /**
    * Change the working directory on the local host to newDir. newDir may be relative 
    * to the current local directory.
    *
    * @param path The new working directory on the local host
    */
   public boolean chdirLocal(String path) {
      String newDir;
      println("lcd " + path);
      File temp = new File(path);
      if (temp.isAbsolute())
         newDir = path;
      else
         newDir = getLocalDir() + File.separatorChar + path;

      if (this.isLocalDirectory(newDir)) {
         println("Changed to local directory: " + newDir);
         localDir_ = newDir;
         return true;
      } else
         printErrorln("Could not change to directory: " + newDir);
      return false;
   }

   //please note mode can only be String now
   /**
    * Set the file transfer type.
    *
    * @param mode The file transfer mode, should be "ASCII" or "BINARY"
    */
   public void setType(String mode) {
      if (State == CONNECTED) {
         if(mode.trim().equals(ASCII)) {
            controlOutputStream.println("TYPE A\r");
            println("ascii");
         } else {
            controlOutputStream.println("TYPE I\r");
            println("binary");
         }
         checkResponse();
      }
   }

   /**
    * Set the data connection port.
    *
    * @param servSock The data connection socket and port We want to listen on.
    */
   public void setPort(ServerSocket servSock) {
      String str;

      if (State == CONNECTED) {
         str = new String ("PORT " + calcPortCmdParameter(servSock) + "\r");
         println(str);
         controlOutputStream.println(str);
         checkResponse();
      }
   }

   /**
    * Delete a remote file.
    *
    * @param fileName file to delete
    * @param mode unused
    */
   public boolean delete(String fileName, int mode) {
      if (State == CONNECTED) {
         println("delete " + fileName);
         controlOutputStream.println("DELE " + fileName + "\r");
         if(checkResponse() == POSITIVE_COMPLETION_REPLY)
            return true;
      }
      printErrorln("Could not delete file: " + fileName);
      return false;
   }

   /**
    * Delete a remote file.
    *
    * @param fileName file to delete
    */
   public boolean delete(String fileName) {
      return delete(fileName, 1);
   }

   /** 
    * Create the directory on the host.
    *
    * @param dirName The directory to create
    */
   public boolean mkdir(String dirName) {
      if (State == CONNECTED) {
         println("mkdir " + dirName);
         controlOutputStream.println("MKD " + dirName + "\r");
         if (checkResponse() == POSITIVE_COMPLETION_REPLY)
            return true;
      }
      println("Could not make a directory: " + dirName);
      return false;
   }

  /**
    * Remove the directory from the host. The directory must be empty.
    *
    * @param dirName The directory to remove
    */
   public boolean rmdir(String dirName) {
      if (State == CONNECTED) {
         println("rmdir " + dirName);
         controlOutputStream.println("RMD " + dirName + "\r");
         if (checkResponse() == POSITIVE_COMPLETION_REPLY)
            return true;
      }
      printErrorln("Could not remove a directory: " + dirName);
      return false;
   }

   /**
    * rename a remote file.
    *
    * @param oldName file old name
    * @param newName file new name
    */
   public boolean rename(String oldName, String newName) {
      if (State == CONNECTED) {
         controlOutputStream.println("RNFR " + oldName + "\r");
         int result = checkResponse();
         if (result != POSITIVE_INTERMEDIATE_REPLY)
            controlOutputStream.println("ABOR\r");
         else {
            println("rename " + oldName + " " + newName);
            controlOutputStream.println("RNTO " + newName + "\r");
         }
         if (checkResponse() == POSITIVE_COMPLETION_REPLY)
            return true;
      }
      printErrorln("Could not rename a file from "  + oldName + " to " + newName);
      return false;
   }

   public void refresh (List fileList, Label dirLabel) {
     dirLabel.setText (this.getCurrentDir());
     fileList.setVisible (false);

     fileList.removeAll ();
     Enumeration files = this.list().elements();
     while (files.hasMoreElements ())
        fileList.addItem ((String) files.nextElement ());

     fileList.setVisible (true);

   }

   public Vector list() {
      int result;
      Vector fileListing = new Vector ();
      String tempCmd = null;

      //set up a socket
      ServerSocket serverSocket = null;

      if (State != CONNECTED) {
          Trace.println("ERR Not connected, unable to list directories", 3, 6);
          printErrorln("Not connected, unable to list directories.");
          return fileListing;
      }

      try {
         serverSocket = new ServerSocket(0);
      } catch (IOException e) {
         Trace.println("ERR Could not get port for listening: "+e, 3, 6);
         printErrorln("Could not get port for listening. " + e.toString());
         return fileListing;
      }

      setPort(serverSocket);

      // use NLST to get file names only
      tempCmd = new String("NLST\r");
      println(tempCmd);

      controlOutputStream.println(tempCmd);
      result = checkResponse();

      if(result == POSITIVE_PRELIMINARY_REPLY) {

        //Now, we try to accept a connection.
        Socket clientSocket = null;
        try {
            clientSocket = serverSocket.accept();
        } catch (IOException e){
            Trace.println("ERR Accept failed: "+serverSocket.getLocalPort()+", "+e, 3, 6);
            printErrorln("Accept failed. " + e.toString());
            try {
               serverSocket.close();
            } catch (IOException x) {}
            return fileListing;
        }

        try {
            InputStream is = clientSocket.getInputStream();
            BufferedReader dis = new BufferedReader(new InputStreamReader(is,ASCII_ENCODING));

            boolean done = false;
            while (!done) {
               String inLine = dis.readLine();
               if (inLine == null)
                  done = true;
               else {
                  // skip "total" lines
                  if (!(inLine.startsWith("total")))
                     fileListing.addElement(inLine);
               }
            }

            dis.close();
            clientSocket.close();
            serverSocket.close();

            result = checkResponse();

            return fileListing;
         } catch (IOException e) {
            Trace.println("ERR " + e.toString() + "\n", 3, 6);
            printErrorln(e.toString());
            return fileListing;
         }
      } else {
         try {
            serverSocket.close();
         }  catch (IOException e) {
            Trace.println("ERR " + e.toString(), 3, 6);
            printErrorln(e.toString());
            return fileListing;
         }
      }

      Trace.println("ERR Not able to get listing!", 3, 6);
      return fileListing;

   }

   public Process exec(String command, String[] envp) {
      return null;
   }

   public Process exec(String command) {
      return null;
   }

   public boolean putFile(String fileName) {
     return putFile (true, fileName, fileName);
   }

   public boolean putFile(boolean allowOverrite, String fileName) {
     return putFile (allowOverrite, fileName, fileName);
   }

   public boolean putFile (boolean allowOverrite, String localName, String remoteName) {
      ServerSocket serverSocket = null;
      Socket clientSocket = null;

      if (State != CONNECTED) {
         Trace.println("FtpFileProcessor.putFile: Not connected, unable to send file!", 3, 6);
         return false;
      }

      try {
         serverSocket = new ServerSocket(0);
      } catch (IOException e) {
         Trace.println("FtpFileProcessor.putFile: Could not get port for listening: "+e, 3, 6);
         printErrorln("Could not get the port for listening");
         return false;
      }
      setType(transferType_);
      setPort(serverSocket);

      int result;
      String command;

      // see if the user wants to override file,
      // use STOR for override, STOU for not override
      if (allowOverrite)
        command = "STOR " + remoteName + "\r";
      else
        command = "STOU " + remoteName + "\r";

      controlOutputStream.println (command);
      result = checkResponse ();

      if (result == POSITIVE_PRELIMINARY_REPLY) {
         //Now set up a port to accept a connection.
         try {
            clientSocket = serverSocket.accept();
         } catch (IOException e) {
            Trace.println("FtpFileProcessor.putFile: Accept failed: "+serverSocket.getLocalPort()+", "+e, 3, 6);
            printErrorln("Accept failed.");
            try {
               serverSocket.close();
            } catch (IOException x) {}
            return false;
         }

         println("put " + localName);
         RandomAccessFile openedBinFile = null;
         BufferedReader openedTextFile = null;
         try {
            if (getTransferType().equals(BINARY)) {
               OutputStream outdataport = clientSocket.getOutputStream();
               byte[] b = new byte[1024];
               int read;

               String oldFile = getLocalDir() + File.separatorChar + localName;
               RandomAccessFile infile = openedBinFile = new RandomAccessFile(oldFile, "r");
               while ((read = infile.read(b)) > 0) {
                  outdataport.write(b,0,read);
               }
               infile.close();
               outdataport.close();
            }
            else {
               BufferedWriter outdataport = new BufferedWriter(new OutputStreamWriter(clientSocket.getOutputStream(),ASCII_ENCODING));
               String oldFile = getLocalDir() + File.separatorChar + localName;
	       BufferedReader infile = openedTextFile = new BufferedReader(new InputStreamReader(new FileInputStream(oldFile)));

	       	       String localLineBreak = System.getProperty("line.separator");

               int amount;
               
               // if localLineBreak is already CRLF, simply transfer the chars
               if ( localLineBreak.equals("\r\n") ) {
            	   char[] b = new char[1024];
                   while ((amount = infile.read(b)) > 0)
                       outdataport.write(b,0,amount);
               }  else {    // if not, clip the linebreakers
            	   int read;
            
            	   // LineBreak has at least one character
            	   char firstLocalLineBreakChar = localLineBreak.charAt(0);
            	   int localLineBreakLength = localLineBreak.length();
            	   char[] b = null;
            	   int numRemainingChars = 0;
            	   String localLineBreakLeftover = null;

            	   // Only allocate memory, etc for the rest of the chars in localLineBreak
            	   // if localLineBreak is more than one char
            	   if( localLineBreakLength > 1 ) {
            		   numRemainingChars = localLineBreakLength - 1;
            		   localLineBreakLeftover = localLineBreak.substring(1);
            		   b = new char[numRemainingChars];
            	   }
                
            	   // This loop will read the individual characters from the input file.
            	   // When the first character of localLineDelimiter is read, it will check
            	   // if there are more characters in the delimiter. If there are more, the 
            	   // loop will read as many remaining characters are needed to make up the
            	   // delimiter. If the remaining characters are equivalent to the rest of
            	   // the delimiter, the loop will write the CRLF to the output stream and proceed. 
            	   // If the leftover characters are not equivalent to the rest of the delimiter, then
            	   // the leftover chars are written verbatem to the outputstream.
            	   while( (read = infile.read()) != -1 ) {
            		   if( read == firstLocalLineBreakChar ) {
            			   if( numRemainingChars == 0 ) {
            				   outdataport.write("\r\n");
            			   } else if( (amount = infile.read(b)) > 0 ) { 
            				   String readLeftover = new String(b);
            				   if( readLeftover.equals(localLineBreakLeftover)) {
            					   outdataport.write("\r\n");
            				   } else {
            					   outdataport.write(b,0,amount);
            				   }
            			   } else {
            				   outdataport.write(read);
            				   break;    // not enough chars left in input for complete line breaker
            			   }
            		   } else
            			   outdataport.write(read);
            	   }
               }
            
               infile.close();
               outdataport.flush();
               outdataport.close();
            }
            clientSocket.close();
            serverSocket.close();
            result = checkResponse();

         } catch (IOException e) {
            Trace.println("FtpFileProcessor.putFile: "+e.toString(), 3, 6);
            printErrorln("IOException while putting a file.");
            try { if (openedBinFile != null) openedBinFile.close(); } catch (IOException x) {}
            try { if (openedTextFile != null) openedTextFile.close(); } catch (IOException x) {}
            try { clientSocket.close(); } catch (IOException x) {}
            try { serverSocket.close(); } catch (IOException x) {}
            return false;
         }
      } else {
         Trace.println("FtpFileProcessor.putFile: while trying to send file", 3, 6);
         try {
            serverSocket.close();
         } catch (IOException e) {
            Trace.println("FtpFileProcessor.putFile: closing server socket", 3, 6);
            printErrorln("IOException while putting a file.");
         }
      }

      // all reply codes that are not 2xx are considered errors.
      if(result == POSITIVE_COMPLETION_REPLY) {
         return true;
      }
      else
         return false;
   }

   public boolean getFile(String fileName) {
      Trace.println("FtpFileProcessor getFile("+fileName+") called", 3, 1);
      if(State != CONNECTED) {
         Trace.println("FtpFileProcessor.getFile: Not connected, unable to get the file ("+fileName+") !", 3, 6);
         return false;
      }
      
      ServerSocket serverSocket = null;
      Socket clientSocket = null;

      try {
         serverSocket = new ServerSocket(0);
      } catch (IOException e) {
         Trace.println(e.toString(), 3, 6);
         printErrorln("Could not get a port for listening to");
         return false;
      }
      setType(transferType_);

      setPort(serverSocket);

      controlOutputStream.println("RETR " + fileName + "\r");

      if (checkResponse() != POSITIVE_PRELIMINARY_REPLY) {
         printErrorln("An error occurs while getting " + fileName);
         try {
            serverSocket.close();
         } catch (IOException e) {};
         return false;
      } else {
         try {
            clientSocket = serverSocket.accept();
         } catch (IOException e) {
            printErrorln("Accept failed on the port " + serverSocket.getLocalPort());
            try {
               serverSocket.close();
            }
            catch (IOException x) {};
            return false;
         }
         println("get " + fileName);

         try {
            String newFile = getLocalDir() + File.separatorChar + fileName;
            Trace.println("Local file is "+newFile, 3, 6);
            if(getTransferType().equals(BINARY)) {
               InputStream is = clientSocket.getInputStream();

               //make a buffer to put the bytes into and read the bytes until its finished
               try {
                  byte[] b = new byte[1024];
                  int read;

                  RandomAccessFile outfile = new RandomAccessFile(newFile, "rw");
                  outfile.setLength(0);
                  while ((read = is.read(b)) != -1) {
                     outfile.write(b, 0, read);
                  }

                  outfile.close();

               } catch (IOException x) {
                  printErrorln("Error writting local file. Please check permission.");
                  try { is.close(); } catch (IOException y) {}
                  try { clientSocket.close(); } catch (IOException y) {}
                  try { serverSocket.close(); } catch (IOException y) {}
                  return false;
               }

               is.close();
            } else {
               BufferedReader is = new BufferedReader(new InputStreamReader(clientSocket.getInputStream(),ASCII_ENCODING));

               try {
                  BufferedWriter outfile = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newFile)));
                  
                  String localLineBreak = System.getProperty("line.separator");

                  if ( localLineBreak.equals("\r\n") ) {
                	  // just transfer to local copy
                	  char[] b = new char[1024];
                	  int read;
                	  while ((read = is.read(b)) != -1) {
                		  outfile.write(b, 0, read);
                	  }

                  } else {    // if not, clip the linebreakers
                	  int localLineBreakLength = localLineBreak.length();
                	  int read;
                	  while ( (read = is.read()) != -1) {
                		  if (read == '\r') {
                			  int c2 = is.read();
                			  if (c2 == '\n') {
                				  outfile.write(localLineBreak,0,localLineBreakLength);
                			  } else if (c2 == -1) {
                				  outfile.write(read);
                				  break;    // not enough chars left in input for complete line breaker
                			  } else { // c2 read but not '\n'
                				  outfile.write(read);
                				  outfile.write(c2);
                			  } 
                		  } else 
                			  outfile.write(read);
                	  }
                  }
                  outfile.flush();
                  outfile.close();
               } catch (IOException x) {
                  printErrorln("Error writting local file. Please check permission.");
                  try { is.close(); } catch (IOException y) {}
                  try { clientSocket.close(); } catch (IOException y) {}
                  try { serverSocket.close(); } catch (IOException y) {}
                  return false;
               }
               is.close();
            }

            // close the client socket
            clientSocket.close();
            serverSocket.close();
         } catch (IOException e) {
            printErrorln("IOException while getting a file.");
            return false;
         }

      }
      
      // all reply codes that are not 2xx are considered errors.
      if(checkResponse() == POSITIVE_COMPLETION_REPLY)
         return true;
      else {
         return false;
      }
   }

   /**
    * Get the result message of the last executed command.
    * 
    * @return String The return message of last command
    */
   public String getMessage() {
      return (resultMessage_.toString());
   }

   private int checkResponse() {
      String str;
      try {
         //Keep a note of the response so it can be retrieved for debugging
         resultMessage_.setLength(0);

         // multi-line replies continue until a line of the form "xyz " (space as the 4th char)
         do {
            str = controlInputStream.readLine();
            if (str == null)
               throw new IOException("Control connection closed");
            println(str);
            resultMessage_.append(str + "\n");
         } while( !(str.length() > 3 && Character.isDigit(str.charAt(0)) && Character.isDigit(str.charAt(1))
            && Character.isDigit(str.charAt(2)) && str.charAt(3)==' ') );

      } catch (IOException e) {
         Trace.println("ERR Error getting response from controlport!", 3, 6);
         printErrorln("Error getting response from controlport " + e.toString());
         return 0;
      }

      return Integer.parseInt(str.substring(0,1));
   }

   private String calcPortCmdParameter(ServerSocket sock) {
      //Get the port and address we're listening on.
      int localPort = sock.getLocalPort();
      InetAddress localIp = null;
      try {
         localIp = InetAddress.getLocalHost();
      } catch (UnknownHostException e) {
         printErrorln("Unkown host. " + e.toString());
         return "";
      }
      if (localIp.isLoopbackAddress())
         localIp = controlSocket.getLocalAddress();
      byte[] addrbytes = localIp.getAddress();

      //now we format the string according to the ftp protocol:
      // get the addr string in h1,h2,h3,h4 format, where h1, ..., h4 is
      // byte of IP address
      // get the port in a string:  p1,p2 where the port = 256*p1 + p2;
      // The IP address is in the order of highest byte to lowest byte.
      // The bytes are widened to short in order to print them as positive numbers.
      short[] addrshorts = new short[4];
      for (int i = 0; i <= 3; i++) {
         addrshorts[i] = (short) addrbytes[i];
         if (addrshorts[i] < 0) 
            addrshorts[i] += 256;
      }
        
      //NOTE: in the FTP protocol it is:  port = (256 * first_port_num) + second_port_num.
      String rVal = new String (addrshorts[0] + "," +  addrshorts[1] + "," +  addrshorts[2] + "," +  addrshorts[3] + "," +
         ((localPort & 0xFF00) >> 8) + "," + (localPort & 0xFF));
      return rVal;
   }

   public String getTransferType() {
      return this.transferType_;
   }

   public void setOutputStream (Results out) {
      out_ = out;
   }

   public void setTransferType(String type) {
      transferType_ = type.trim();
   }

   public String splitFileName (String name) {
      if (name == null) return null;
      name = name.trim();

      // a name could not be standalone file name if 
      // it is empty or end with / or \
      if (name.equals("") || name.endsWith("/") || name.endsWith("\\"))
         return null;

      // check path name end with "/" or "\"
      if (name.lastIndexOf("/") != -1)
         return name.substring(name.lastIndexOf("/") + 1);
      else 
         return name.substring(name.lastIndexOf("\\") + 1);
   }

   public String splitParentPath (String name) {
      if ((name == null) || (name.trim().equals(""))) return null;
      name = name.trim();

      // check path name end with "/" or "\"
      if (name.lastIndexOf("/") != -1)
         return name.substring(0, name.lastIndexOf("/") + 1);
      else
         return name.substring(0, name.lastIndexOf("\\") + 1);
   }

   private void println (String msg) {
     if (printOutput_)
           System.out.println (msg);
   }

   private void printErrorln (String msg) {
     if (printOutput_)
         System.err.println (msg);
   }
}

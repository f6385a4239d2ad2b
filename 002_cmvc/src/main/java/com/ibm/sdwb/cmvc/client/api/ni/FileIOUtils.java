package com.ibm.sdwb.cmvc.client.api.ni;

import com.ibm.sdwb.cmvc.client.api.CMVCTimeOutException;
import com.ibm.sdwb.cmvc.client.api.ClientDefaults;
import com.ibm.sdwb.cmvc.client.api.FileInfo;
import com.ibm.sdwb.cmvc.util.PlatformInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Utility methods for reading files over the net and writing files to the local disk.
 */
public class FileIOUtils
{
   private static final int BLOCK_SIZE = 2048;
   
   private static ArrayList keywords = null;

   static {
       keywords = new ArrayList(23);
       keywords.add("CON");
       keywords.add("PRN");
       keywords.add("AUX");
       keywords.add("CLOCK$");
       keywords.add("NUL");
       
       keywords.add("COM1");
       keywords.add("COM2");
       keywords.add("COM3");
       keywords.add("COM4");
       keywords.add("COM5");
       keywords.add("COM6");
       keywords.add("COM7");
       keywords.add("COM8");
       keywords.add("COM9");

       keywords.add("LPT1");
       keywords.add("LPT2");
       keywords.add("LPT3");
       keywords.add("LPT4");
       keywords.add("LPT5");
       keywords.add("LPT6");
       keywords.add("LPT7");
       keywords.add("LPT8");
       keywords.add("LPT9");
   }

   private FileIOUtils()
   {
   }

   /////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Writes a file to the server.  Throws an exception if there was a network error.
    * 
    * @param reader           reads the packets sent by the server
    * @param writer           writes the packets to the server
    * @param pathName         relative path to root of user's CMVC directory
    * @param fileMode         transfer mode (not used)
    * @param fileInfo         FileInfo object holding the local root; receives the sent file
    * @exception IOException  problem reading file or pushing it over the wire
    * @return <b>true</b>   if the server acknowledged the file, <b>false</b> if the server
    *                       returned an error or fileInfo is null
    */
   public static boolean putFile(PacketReader reader, PacketWriter writer, 
                                 String pathName, String fileMode, FileInfo fileInfo)
   throws IOException, CMVCTimeOutException
   {
      if (fileInfo == null) return false;

      fileMode.equals("0");

      pathName = pathName.trim();
      String localDir = fileInfo.getLocalFileRoot();

      writer.writePacket(PacketTypes.FILE_TRANSFER_REQUEST);

      if (!localDir.endsWith(File.separator))
         localDir = localDir + File.separator;

      File f = new File(localDir + pathName);  // qualified name

      writer.writePacket(PacketTypes.LONG, "" + f.length());

      Packet response = reader.readPacket();
      boolean errorMessageAvailable = false;

      if (response.getType() == PacketTypes.ACK) {
         FileInputStream fis = null;
         try {
            fis = new FileInputStream(f);

            int numBytes = 0;
            byte buffer[] = new byte[BLOCK_SIZE];
            numBytes = fis.read(buffer);

            while (numBytes != -1) {  // EOF
               byte[] packetBuffer = new byte[numBytes];
               System.arraycopy(buffer, 0, packetBuffer, 0, numBytes);
               writer.writePacket(PacketTypes.DATA_BLOCK, packetBuffer);
               buffer = new byte[BLOCK_SIZE];
               numBytes = fis.read(buffer);
            }
         } finally {
             if (fis != null) {
                 fis.close();
             }
         }

         writer.writePacket(PacketTypes.DATA_BLOCK); // EOT

         response = reader.readPacket();
         if (response.getType() != PacketTypes.ACK) {// the server returned an error
            errorMessageAvailable = true;
         }
         fileInfo.setFile(f);
      } else {
         errorMessageAvailable = true;
      }

      return !errorMessageAvailable;
   }

   /////////////////////////////////////////////////////////////////////////////////////////////

   /**
    * Retrieves a file from the server.  Throws an exception if there was a network error.
    * 
    * @param reader           reads the packets sent by the server
    * @param writer           writes the packets to the server
    * @param defaults         client properties, such as CMVC_BACKUP and CMVC_BACKUP_POLICY
    * @param pathName         relative path to root of user's CMVC directory
    * @param fileMode         "text", "folder", or any other value for binary
    * @param returnAsString   when true, return file contents as string and do not write to disk
    * @param fileInfo         FileInfo object holding the local root; receives the written file
    * @param sccsFile         <b>true</b> to append ".sccs" to the local file name
    * @return the file contents when returnAsString is true, otherwise null
    * @exception IOException  thrown if the transfer failed or the name is a reserved Windows device name
    */
    public static String getFile(PacketReader reader, PacketWriter writer, 
      	ClientDefaults defaults, String pathName, String fileMode, boolean returnAsString, 
      	FileInfo fileInfo, boolean sccsFile)
    throws IOException, CMVCTimeOutException
    {
      if (!returnAsString && (pathName == null || pathName.trim().length() == 0)) return null;  // safety check
               
      if (returnAsString)
      	return getFileContents(reader, writer);
      	
      if (fileInfo == null) return null;  // another safety check
                                           
      String localDir = fileInfo.getLocalFileRoot();
      pathName = pathName.trim();
      
      String tempPath = null;
      
      if (pathName.indexOf('.') != -1) 
      	tempPath = pathName.substring(0, pathName.indexOf('.')).toUpperCase();
      else
      	tempPath = pathName.toUpperCase(); // a directory or an extension-less file
      	
      String platFormName = PlatformInfo.getInstance().getPlatform();
      
      if (platFormName!=null && platFormName.startsWith("Windows") && keywords.contains(tempPath)) {
      	String message = "Attention Windows users:\nThere are certain reserved device names in Windows\n" +
      		"such as CON, AUX, PRN, LPT1, COM1, CLOCK$, NUL which Windows\nwill not allow in " +
      		"filenames specified by users.";
      	throw new IOException(message);	
      }
      
      if (File.separatorChar != '/') {
         pathName = pathName.replace('/', File.separatorChar);  // convert '/' separators to the local one
      }

      if (!isInsideDirectory(localDir, pathName)) {
         throw new IOException("The path " + pathName + " is outside the local file root.");
      }

      String localFullPath = (localDir != null && localDir.length() > 0 && !localDir.endsWith(File.separator))
         ? localDir + File.separator + pathName : localDir + pathName;

      if (!fileMode.equals("folder")) {
      	if (sccsFile) localFullPath += ".sccs";
      	
      	boolean isBinary = !fileMode.equals("text");
      	File f = getFile(localFullPath, reader, writer, isBinary, defaults);
      	fileInfo.setFile(f);
      	writer.writePacket(PacketTypes.FILE_SCRUB);
      }
      else {
         String folderPath = localFullPath + File.separator;
         createDirectoryAsNeeded(folderPath);
      }
      
      return null;
   }
		
	private static boolean isInsideDirectory(String localDir, String pathName) throws IOException {
		String root = (localDir == null || localDir.length() == 0) ? "." : localDir;
		File base = new File(root).getCanonicalFile();
		File target = new File(base, pathName).getCanonicalFile();
		while (target != null) {
			if (target.equals(base)) return true;
			target = target.getParentFile();
		}
		return false;
	}

	private static String getFileContents(PacketReader reader, PacketWriter writer)
	throws IOException, CMVCTimeOutException
	{
		StringBuffer returnVal = new StringBuffer();
		writer.writePacket(PacketTypes.FILE_PUT);

		while (true) {
			Packet p = reader.readPacket();
			int payloadLength = p.getPayloadLength();
         if (payloadLength == 0) break;
			returnVal.append(p.getPayloadString());
		}
		
		return returnVal.toString();
	}
      
	private static File getFile(String localPath, PacketReader reader, PacketWriter packetWriter, 
	boolean binary, ClientDefaults defaults)
	throws IOException, CMVCTimeOutException
	{
		try {
			boolean backup = true;
			
			String backupString = defaults.getProperty("CMVC_BACKUP");
			
			if (backupString != null && (backupString.equalsIgnoreCase("off") 
				|| backupString.equalsIgnoreCase("false")))  backup = false;
			
			if (backup)	implementOverwritePolicy(localPath, defaults);
			
			createDirectoryAsNeeded(localPath);	
			File file = new File(localPath);
			file.createNewFile();
		    
			FileOutputStream fos = new FileOutputStream(file);	
		    BufferedOutputStream fileWriter = new BufferedOutputStream(fos);	
			
			try {	    
				packetWriter.writePacket(PacketTypes.FILE_PUT);

				while (true) {
					Packet p = reader.readPacket();
					
					int payloadLength = p.getPayloadLength();
	        		if (payloadLength == 0) break;
	        		
					fileWriter.write(p.getPayload(), 0, payloadLength);
				}
				fileWriter.flush();
				fos.flush();
			}
			catch (IOException e) {
				if (backup) undoBackup(file);
				throw e;
			}
			finally {
				fos.close();
			}
	    	
			return file;
		}
		catch (IOException e) {
			throw e;
		}
	}

	private static void implementOverwritePolicy(String localPath, ClientDefaults defaults) {		
		File requested = new File(localPath);
		if (requested.exists()) backupFile(requested, defaults);
	}
		
	private static void backupFile (File f, ClientDefaults defaults) {
		if (!f.exists()) return;
		
		// 1. get name of file
		String filename = f.getName();
		
		String path = f.getPath();
		String dir = path.substring(0, path.length() - filename.length());
		
		// 2. get the backup name according to the backup policy
		File newFile = getBackupFile(dir, filename, defaults);
		
		// 3. rename file to its backup name
		f.renameTo(newFile);
	}
	
	private static File getBackupFile(String dir, String filename, ClientDefaults defaults) {
		
		String backupPolicy = defaults.getProperty("CMVC_BACKUP_POLICY");
		
		if (backupPolicy != null && backupPolicy.trim().equals("$")) {
			
			// rename as filename.$ext
		 	int dotIndex = filename.lastIndexOf(".");
			int dirsepIndex = filename.lastIndexOf(File.separator);
			
			boolean hasFileExtension = dotIndex != -1 && dotIndex > dirsepIndex;
			
			if (hasFileExtension) {
				// file.txt or dir.123/file.txt
				String fileExt = filename.substring(dotIndex + 1);
				String backFileName =  
					dir + filename.substring(0, dotIndex + 1) + "$" +
			 		fileExt.substring(0, fileExt.length());
		 		
		 		File tmpFile = new File(backFileName);
		 		// delete if already exists
		 		if (tmpFile.exists()) {
		 			tmpFile.delete();
		 		}
			
		 		return new File(backFileName);
			} else {
				// file or dir2.123/file
				return new File(dir + filename + ".$");
			}
		}
		
		return new File(dir + "." + filename);
	}

	private static void undoBackup(File f) {
		// 0. get name of file
		String filename = f.getName();
		
		String path = f.getPath();
		String dir = path.substring(0, path.length() - filename.length());
		
		// 1. backup name is the file name with a leading period
		File newFile = new File(dir + "." + filename);
		
		// 2. restore file if backup file exists and reverse the backup file recursively
		if (newFile.exists()) {
			newFile.renameTo(f);
			undoBackup(newFile);
		}
		else {
			// no backup file by these means
			f.delete();
		}
	}
	
	public static void createDirectoryAsNeeded(String localPath) throws IOException {
		int pos = localPath.lastIndexOf(File.separator);
		
		if (pos == -1)
			return;
		
		File dir = new File(localPath.substring(0, pos));
		
		if (!dir.exists()) dir.mkdirs();
	}
}

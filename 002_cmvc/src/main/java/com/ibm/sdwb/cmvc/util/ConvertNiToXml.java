/*
 * Converts the net.ni transaction table and the sizes.h length defines from one input directory
 * into one XML descriptor per RPC. The constructor loads the sizes.h defines into lengthMap_.
 * parseAll turns each "tx" block of net.ni into a CommandDefinition with its fields and keeps it
 * in commandDefinitions_. generateXML writes each kept command to its own RPC.xml file, and
 * handleSpecialFiles then patches a few of those files in place. The calls must run in that order,
 * as main does, because each step reads what the previous one left in the fields or on disk.
 */
package com.ibm.sdwb.cmvc.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConvertNiToXml {

    private String pathToNiFile_;
    private String outputDirectory_;
    /**
     * Accommodation level stamped on each parsed command. It starts at 2100 and is replaced
     * whenever a tx line ends with a V token, so the new value also carries over to all later
     * commands.
     */
    private int serverAccommodation_ = 2100;
    private Vector commandDefinitions_;
    /**
     * Zero-based position of the current tx line in net.ni. It counts every tx line, even ones
     * filtered out or dropped, so a command's key matches its place in the file.
     */
    private int commandKey_;
    /**
     * Maps a sizes.h define name to its Integer value, used to resolve symbolic maximum lengths.
     */
    private HashMap lengthMap_;
    /**
     * Either "-all" or the one RPC name to convert. It also limits which files handleSpecialFiles
     * patches.
     */
    private String rpcToParse_;
    /**
     * Input directory with a trailing separator, so file names can be appended directly.
     */
    private String baseInDir_;

    /**
     * The length map is built here, before any parsing. If sizes.h cannot be read, the whole
     * program exits with status 1.
     */
    public ConvertNiToXml(String pathToNiFile, String outputDirectory, String rpcToParse) {
        baseInDir_ = pathToNiFile;
        if (!baseInDir_.endsWith(File.separator)) {
            baseInDir_+=File.separator;
        }
        pathToNiFile_ = baseInDir_+"net.ni";
        outputDirectory_ = outputDirectory;
        commandDefinitions_ = new Vector();
        rpcToParse_ = rpcToParse;
        try {
            buildLengthMap();
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Only lines starting with "tx" are acted on here. A selected command's field lines are
     * consumed by parseCommand, while field lines of unselected commands fall through this loop
     * and are ignored.
     */
    public void parseAll() throws FileNotFoundException, IOException {
        File file = new File(pathToNiFile_);
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

        String line = null;
        // Starts at -1 so the first tx line gets key 0.
        commandKey_ = -1;
        try {
        while ((line=reader.readLine())!=null) {
            line=line.trim();
            if (line.indexOf("tx")==0) {
                commandKey_++;
                //these are all "transaction" lines
                //check for V at end.
                int spaceIndex = line.lastIndexOf(' ');
                if (spaceIndex!=-1) {
                    String candidate = line.substring(spaceIndex+1);
                    // Example: "txFoo B N N V2200" sets the level to 2200. A V token with no valid
                    // digits throws NumberFormatException out of parseAll.
                    if (candidate.charAt(0)=='V') {
                        serverAccommodation_ = Integer.parseInt
                        (candidate.substring(1));
                    }
                }

                StringTokenizer st = new StringTokenizer(line);
                // Drops the "tx" prefix, so "txFoo" yields "Foo".
                String cmdName = st.nextToken().substring(2);
                if ( (rpcToParse_.equals("-all")) || (rpcToParse_.equals(cmdName))) {
                    CommandDefinition def = parseCommand(line,reader);
                    def.setAccommodation(serverAccommodation_);
                    // Commands flagged "S" are still parsed, which consumes their field lines, but
                    // they are not kept, so no XML is written for them.
                    if (!def.getApplicabilityFlag().equals("S")) {
                        commandDefinitions_.add(def);
                    }
                }
            }
        }
        } finally {
            reader.close();
        }
    }

    /**
     * The "tx" line needs at least four tokens (name, applicability, maintenance mode, user exit),
     * or NoSuchElementException is thrown. Field lines follow until the first blank line or the
     * end of the file.
     */
    private CommandDefinition parseCommand(String line, BufferedReader reader) throws IOException {
        StringTokenizer st = new StringTokenizer(line);
        String cmdToFind = st.nextToken().substring(2);
        String applicabilityFlag = st.nextToken();
        String maintenanceModeFlag = st.nextToken();
        String userExitFlag = st.nextToken();
        CommandDefinition returnCommand =  new CommandDefinition
                                           (cmdToFind,serverAccommodation_,commandKey_,applicabilityFlag,maintenanceModeFlag,userExitFlag);
        // Each line is trimmed inside the condition, so a line of only whitespace also ends the
        // block.
        while ((line=reader.readLine())!=null && (line=line.trim()).length()!=0) {
            st = new StringTokenizer(line);
            int numTokens = st.countTokens();
            String inOut = st.nextToken();
            String versionIntroduced = st.nextToken();
            String dataType = st.nextToken();
            String maxLength=null;
            // Example: "in 0 string 64 userName" gives maxLength "64", while "out 0 long count"
            // has four tokens and leaves it null. With any other count the message is printed and
            // the fourth token becomes the name. Fewer than four tokens throw
            // NoSuchElementException.
            if (numTokens==5) {
                maxLength=st.nextToken();
            } else if (numTokens==4) {}
            else
            {
                System.err.println("error reading field def with : "+numTokens+" columns!");
            }
            String usageFieldName = st.nextToken();
            returnCommand.addField(new FieldDefinition(inOut,versionIntroduced,dataType,
                                   maxLength,usageFieldName));
        }
        return returnCommand;
    }

    /**
     * Writes one file per kept command, named with the command name plus "RPC.xml", and overwrites
     * any earlier file. handleSpecialFiles relies on the same naming.
     */
    private void generateXML() throws IOException
    {
        File outDir = new File(outputDirectory_);
        if (!outDir.exists()) {
            outDir.mkdir();
        }
        for (int i=0; i<commandDefinitions_.size();i++) {
            CommandDefinition cmd = (CommandDefinition)commandDefinitions_.elementAt(i);
            String cmdName = cmd.getCommandName();

            File outFile = new File(outputDirectory_+File.separator+cmdName+"RPC.xml");
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(outFile)));
            writeXMLHeader(writer);
            writeXMLCommand(cmd,writer);
            writer.flush();
            writer.close();
        }
    }

    private void writeXMLHeader(PrintWriter writer) {
            writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            writer.println("<!DOCTYPE command SYSTEM \"CmvcRPC.dtd\">");
            writer.println();
    }


   private void writeXMLCommand(CommandDefinition cmd, PrintWriter writer)
   {
            writer.println("<CmvcRPC name=\""+cmd.getCommandName()+"\""+
                        " key=\""+cmd.getCommandKey()+"\""+
                        " actionVersion=\""+cmd.getActionVersion()+"\""+
                        " accommodationVersion=\""+cmd.getAccommodation()+"\""+
                        " clientApplicable=\""+(!cmd.getApplicabilityFlag().equals("S")?"yes":"no")+"\""+
                        " f2fApplicable=\""+(!cmd.getApplicabilityFlag().equals("C")?"yes":"no")+"\""+
                        " maintenance=\""+(cmd.getMaintenanceModeFlag().equals("M")?"yes":"no")+"\""+
                        ">");
            Vector fields = cmd.getFields();

            for (int i=0;i<fields.size();i++) {
                FieldDefinition f = (FieldDefinition)fields.elementAt(i);
                writeXMLField(f,writer);
            }

            writer.println("</CmvcRPC>");
   }

   private void writeXMLField(FieldDefinition f, PrintWriter writer)
   {
            // getVersionIntroduced parses the stored text, so a non-numeric version throws
            // NumberFormatException here.
            writer.print("  <Field name=\""+f.getUsageFieldName()+"\""+
                            " dataType=\""+f.getDataType()+"\""+
                            " direction=\""+f.getInOut()+"\""+
                            " versionIntroduced=\""+f.getVersionIntroduced()+"\"");
            int maxLen = getMaxLengthInt(f);
            // Negative results mean there is no usable length: -1 when the field line had no
            // length column, -2 when a symbolic name has no sizes.h define. In either case the
            // attribute is left out.
            if (maxLen>=0)
            {
                writer.print(" maxLength=\""+maxLen+"\"");
            }
            writer.println(" />");

   }

   /**
    * Example: "64" returns 64, and "NAME_LEN" returns 128 if sizes.h holds "#define NAME_LEN 128",
    * otherwise -2.
    */
   private int getMaxLengthInt(FieldDefinition f)
   {
        String maxLen = f.getMaxLength();
        if (maxLen==null)
        {
            return -1;
        }
        int returnVal = -2;
        try {
            returnVal = Integer.parseInt(maxLen);
            return returnVal;
        } catch (NumberFormatException e)
        {
            // not a number, so look it up among the sizes.h defines
        }
        Integer val = (Integer)lengthMap_.get(maxLen);
        if (val==null)
        {
            return -2;
        }

        return val.intValue();
   }

   /**
    * Only lines of at least three tokens whose first token is exactly "#define" count. The third
    * token must be a decimal integer, so values such as "(10)" or "0x10" are skipped, and any
    * tokens after it are ignored. A later define of the same name replaces the earlier one.
    */
   private void buildLengthMap() throws IOException
   {
        lengthMap_ = new HashMap();
        File f = new File(baseInDir_+"sizes.h");
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
        String line = null;
        try {
        while ((line=reader.readLine())!=null)
        {
            line = line.trim();
            StringTokenizer st = new StringTokenizer(line);
            if (st.countTokens()>=3)
            {
                if (!st.nextToken().equals("#define"))
                    continue;
                try {
                    String name = st.nextToken();
                    Integer value = new Integer(st.nextToken());
                    lengthMap_.put(name,value);
                } catch (NumberFormatException nfe) {
                    //if we cant get a number, then just skip the line
                }
            }
        }
        } finally {
            reader.close();
        }

   }

   /**
    * Maps the first character of the applicability flag to a label, giving "NONE" for an unknown
    * character. An empty flag throws StringIndexOutOfBoundsException.
    */
   private String getApplicabilityString(CommandDefinition cmd)
   {
        char appl = cmd.getApplicabilityFlag().charAt(0);
        switch (appl)
        {
        case 'B':
            return "BOTH";
        case 'C':
            return "CLIENT";
        case 'S':
            return "F2F";
        }
        return "NONE";
   }

    /*
     *  usage:
     *  java ConvertNiToXml {dir containing net.ni &sizes.h files}
     *       {output dir} {RpcName | -all}
     *
     */
    public static void main(String[] args)
    {
        // Exactly three arguments are required. Any exception from the conversion steps is
        // printed, and the remaining steps are skipped.
        if (args.length!=3)
        {
            System.out.println("\nusage: java ConvertNiToXml {dir containing net.ni & sizes.h files} {output dir} {RpcName | -all}\n");
            System.exit(1);
        }
        try
        {
            ConvertNiToXml parser = new ConvertNiToXml(args[0],args[1],args[2]);
            parser.parseAll();
            parser.generateXML();
            parser.handleSpecialFiles();
        }
        catch (Exception e)
        {
                e.printStackTrace();
        }
    }

    /*
        Patches the generated XML of a few RPCs: either adds a transfer
        file field before the closing tag, or replaces an existing one.
    */
    private void handleSpecialFiles()
    {
        // The arrays are parallel: entry i of rpcs, actions, oldLines and newLines describes one
        // file and what to do to it.
        final int ADD = 0;
        final int CHANGE = 1;
        String[] rpcs = {"TrackCheck","LevelCheck","FileMerge","LevelMerge","ReleaseMerge"};
        int[] actions = {ADD,ADD,CHANGE,CHANGE,CHANGE};
        String[] oldLines = {null,null,"<Field name=\"netFileName\" dataType=\"xferfile\" direction=\"out\" versionIntroduced=\"0\" maxLength=\"0\" />",
                                    "<Field name=\"netFileName\" dataType=\"xferfile\" direction=\"out\" versionIntroduced=\"0\" maxLength=\"0\" />",
                                    "<Field name=\"netFileName\" dataType=\"xferfile\" direction=\"out\" versionIntroduced=\"0\" maxLength=\"0\" />",};
        String[] newLines = {"<Field name=\"resultsBuffer\" dataType=\"xferfile\" toLocalFile=\"no\" direction=\"out\" versionIntroduced=\"0\" maxLength=\"0\" />",
                             "<Field name=\"resultsBuffer\" dataType=\"xferfile\" toLocalFile=\"no\" direction=\"out\" versionIntroduced=\"0\" maxLength=\"0\" />",
                             "<Field name=\"netFileName\" dataType=\"xferfile\" toLocalFile=\"no\" direction=\"out\" versionIntroduced=\"0\" maxLength=\"0\" />",
                             "<Field name=\"netFileName\" dataType=\"xferfile\" toLocalFile=\"no\" direction=\"out\" versionIntroduced=\"0\" maxLength=\"0\" />",
                             "<Field name=\"netFileName\" dataType=\"xferfile\" toLocalFile=\"no\" direction=\"out\" versionIntroduced=\"0\" maxLength=\"0\" />",};
        String line = null;

        // Paths below are built by plain concatenation, so the directory needs a trailing
        // separator.
        if (!outputDirectory_.endsWith(File.separator))
            outputDirectory_+=File.separator;

        BufferedReader reader = null;
        PrintWriter writer = null;
        try {
            for (int i=0;i<rpcs.length;i++)
            {
                String rpcFileName = rpcs[i]+"RPC.xml";
                // Uses the same selection as parseAll, so only files this run could have generated
                // are opened.
                if ((!rpcToParse_.equals("-all"))&&(!rpcToParse_.equals(rpcs[i])))
                    continue;

                // A missing file throws, which the catch below reports. This ends the loop, so
                // later entries are not patched.
                File f = new File(outputDirectory_+rpcFileName);
                boolean fileChanged = false;
                // this file will be written to and then swapped into
                // its place.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
                File tempFile = new File(outputDirectory_+rpcFileName+".tmp");
                writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(tempFile)));

                line = null;
                int numSpaces = 0;
                while ((line=reader.readLine())!=null)
                {
                    if (actions[i]==CHANGE)
                    {
                        if (!fileChanged)
                        {
                            if (line.trim().equals(oldLines[i].trim()))
                            {
                                fileChanged = true;
                                // The replacement keeps the matched line's indentation: numSpaces
                                // is the number of characters before '<', rebuilt as spaces.
                                // Generated field lines start with two spaces, giving 2.
                                numSpaces = line.indexOf('<');
                                StringBuffer sb = new StringBuffer();
                                for (int j=0;j<numSpaces;j++)
                                    sb.append(" ");
                                writer.println(sb.toString()+newLines[i]);
                                continue;
                            }
                        }
                        writer.println(line);
                    } else if (actions[i]==ADD)
                    {
                        if (line.trim().equals("</CmvcRPC>"))
                        {
                            StringBuffer sb = new StringBuffer();
                            for (int j=0;j<numSpaces;j++)
                                sb.append(" ");
                            writer.println(sb.toString()+newLines[i]);
                            fileChanged = true;
                        }
                        // For ADD, numSpaces tracks the line just written, so the inserted field
                        // is indented like the preceding line. That is normally the last field at
                        // two spaces, or 0 after the opening tag when there are no fields.
                        numSpaces = line.indexOf('<');
                        writer.println(line);
                    }
                    writer.flush();
                }
                reader.close();
                writer.close();
                // The original is replaced only when a change was made.
                if (fileChanged)
                {
                    //put the tmp file in place of the original version.
                    String originalPath = f.getAbsolutePath();
                    f.delete();
                    tempFile.renameTo(new File(originalPath));
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
        		// Closes the streams that were left open when an exception skipped the closes
        		// inside the loop.
        		try{
		            if (reader!=null)
		                reader.close();
		            if (writer!=null)
		                writer.close();
        		}catch(IOException ioe){
        			ioe.printStackTrace();
        		}
        	}
    }


}

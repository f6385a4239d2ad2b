package com.ibm.sdwb.bps.subsystem.rms;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Runs the script of an EnsRequest on the provider: in the request's directory when it names one,
 * with its constant arguments on the command line and each file argument written to its file,
 * whose name goes on the command line in its place.
 */
public class ProvEnsTransaction extends ProviderExecTransaction
{
   public void doCommand()
   {
      EnsRequest req = (EnsRequest) theRequest_;
      String dir = req.getDirectory();
      File base = (dir == null || dir.equals("")) ? null : new File(dir);
      StringBuffer cmd = new StringBuffer();
      if (base != null)
         cmd.append("cd ").append(quote(dir)).append(" && ");
      cmd.append(req.getScript());
      try {
         for (int i = 0; i < req.getNumberOfArgs(); i++) {
            String value = req.getArgValue(i);
            if (req.argPassedByFile(i)) {
               FileWriter w = new FileWriter(new File(base, req.getFilename(i)));
               try {
                  w.write(value);
               }
               finally {
                  w.close();
               }
               value = req.getFilename(i);
            }
            cmd.append(' ').append(quote(value));
         }
      }
      catch (IOException x) {
         errorPrintln("Cannot write a file argument: " + x.getMessage());
         setReturnCode(-1);
         return;
      }
      exec(cmd.toString());
      for (int i = 0; i < req.getNumberOfArgs(); i++)
         if (req.argPassedByFile(i) && req.deleteFile(i))
            new File(base, req.getFilename(i)).delete();
   }

   // single quotes for the shell, each quote inside closed, escaped and reopened
   private static String quote(String s)
   {
      StringBuffer q = new StringBuffer("'");
      for (int i = 0; i < s.length(); i++) {
         if (s.charAt(i) == '\'') q.append("'\\''");
         else q.append(s.charAt(i));
      }
      return q.append('\'').toString();
   }
}

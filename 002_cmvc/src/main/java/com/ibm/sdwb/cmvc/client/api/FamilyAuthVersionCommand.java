package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.ParseException;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.UnknownHostException;

// Description: Allows specification of family name (which is resolved by the command
//              object and the resulting family information stored in the command object).
//              The server version is retrieved and also stored in the command object.
//              The family, if specified, will be used for command execution only;
//              it will not be stored in the session object.


/**
 * Sets family name for later commands.
 * Finds family name mapping and obtains server version.
 *
 */
final class FamilyAuthVersionCommand extends ExecutableCommand
{
  private static final String FAMILY_FLAG = "-family";

  /*
   * @see Command#isVerboseSet()
   */
  public boolean isVerboseSet()
  {
    // Always reports verbose, whatever the parameters say.
    return true;
  }

  /*
   * @see ExecutableCommand#exec(OutputStream, Writer, int)
   */
  protected CommandResults exec(OutputStream os, Writer writer, int streamSpec)
    throws CommandConstraintException,
           FamilyNotFoundException,
           IOException,
           UnknownHostException,
           TransportException,
           MaxLengthExceededException,
           ConfigurableParameterException,
           ParseException,
           CMVCTimeOutException
  {
    String famString = ((CommandParameter)parameters_.get(FAMILY_FLAG)).getValue();
    FamilyInfo familyInfo = null;

    // check the constraints here if the session requires it
    if(sessionData_.isCheckingConstraints()) {
      checkConstraints();
    }

    // family@host@port is used directly, otherwise the short name is looked up
    int numAtSigns = StringUtilities.countOccurrences(famString, "@");
    // Exactly two @ signs mean family@host@port. Any other count, including one or three, goes
    // through the mappings lookup.
    if(numAtSigns == 2) {
      familyInfo = new FamilyInfo();
      familyInfo.setFullyQualifiedName(famString);
    }
    else {
      familyInfo = FamilyMappings.getInstance().createFamilyInfo(famString);
    }
    // The version is fetched before exec so the command runs with this family's real server
    // version.
    familyInfo.retrieveServerVersion();
    
    FamilyInfo oldFamilyInfo = familyInfo_;
    // The resolved family replaces familyInfo_ only for the super.exec call and is restored
    // afterwards.
    familyInfo_ = familyInfo;
    CommandResults cr = null;
    // A FileOverWriteException is swallowed, which leaves cr null for the caller.
    try {
      cr = super.exec(os, writer, streamSpec);
    }
    catch(FileOverWriteException foe){
        // ignored
    }
    finally {
      familyInfo_ = oldFamilyInfo;
    }
    return cr;
  }
}

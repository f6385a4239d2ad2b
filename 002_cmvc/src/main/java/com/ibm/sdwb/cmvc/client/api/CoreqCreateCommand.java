/*
 * Adds a command-specific check to the inherited constraint checking for creating a corequisite
 * relationship between tracks. The track list comes from -defect, or from -feature when -defect is
 * blank, and a list that expands to exactly one token is reported with a fixed message under an
 * OTHER constraint, together with any failures the base check finds.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.Pair;
import com.ibm.sdwb.cmvc.util.StringUtilities;

import java.util.List;
import java.util.Vector;

final class CoreqCreateCommand extends ExecutableCommand {

    private static final String RPC_NAME = "CoreqCreate";
    private static final String FIELD_NAME = "secondaryDefect";
    private static final String DEFECT_FLAG  = "-defect";
    private static final String FEATURE_FLAG = "-feature";
    private static final String MESSAGE =
        "The corequisite relationship cannot be created.\n" +
        "You must specify at least two tracks to create\n" +
        "a corequisite relationship.";
    
    /**
     * The special check runs first so its failure can join a base-class exception; when the base
     * check passes, a failure is thrown alone.
     */
    protected void checkConstraints() throws CommandConstraintException {
        CommandParameter badParam = this.checkSpecialParams();
        Pair pairForException = null;
        if (badParam != null) {
            Constraint c = new Constraint(Constraint.OTHER);
            c.setOtherMessage(MESSAGE);
            pairForException = new Pair(badParam, c);
        }
            
        try {        
            super.checkConstraints();
        } catch (CommandConstraintException e) {
            // Add our bad pair to the list.
            if (pairForException != null) {
                // The pair is added to the caught exception, so callers see every failure in one
                // exception.
                e.getBadPairsList().add(pairForException);
            }
            // Re-throw.
            throw e;
        }
        if (badParam != null) {
            List l = new Vector();
            l.add(pairForException);
            throw new CommandConstraintException(this, l);
        }
    }
    
    private CommandParameter checkSpecialParams() {
        CommandParameter defectParam = (CommandParameter)this.parameters_.get(DEFECT_FLAG);
        CommandParameter featureParam = (CommandParameter)this.parameters_.get(FEATURE_FLAG);

        CommandParameter activeParam = defectParam;
        // -defect is used unless it is null or blank, in which case -feature is used even if it is
        // blank too.
        String value  = defectParam.getValue();

        // determine which parameter has a value and use that one to determine the number of features listed, since you can have a command with the same functionality but can be 
        // either defects or features
        if(isEmpty(value)) {
            activeParam = featureParam;
            value = featureParam.getValue();
        }

        // A null token list counts as zero tokens.
        List tokens = StringUtilities.tokenizeExpandedString(value);
        int tokenCount = 0;
        if (tokens != null) {
            tokenCount = tokens.size();
        }

        // Only a count of exactly one is flagged; zero tokens, for example when both flags are
        // empty, are not reported by this method.
        if (tokenCount == 1) {
            return activeParam;
        }

        return null;
    }    

    private boolean isEmpty(String s) {
        return ((s == null) || (s.trim().length() == 0));
    }
}

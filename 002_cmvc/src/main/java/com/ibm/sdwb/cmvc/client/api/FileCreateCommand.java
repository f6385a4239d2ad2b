/*
 * Adds a check of the -fmode parameter to the base constraint checks. An -fmode problem is
 * reported whether or not the base checks pass: it is merged into the base exception if one is
 * thrown, and otherwise thrown on its own.
 */
package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.Pair;

import java.util.List;
import java.util.Vector;

final class FileCreateCommand extends ExecutableCommand {

    private static final String FMODE_FLAG = "-fmode";

    protected void checkConstraints() throws CommandConstraintException {

        Vector fmode = new Vector();
        fmode.add(FMODE_FLAG);
        // A non-null result carries the message first and the offending item second; these become
        // a Constraint(7) paired with that item.
        Pair p = ModeUtilities.checkSpecialParams(parameters_, fmode);
        Pair pairForException = null;

        if (p != null) {
            Constraint c =
                    new Constraint(7);
            c.setOtherMessage((String)p.getFirst());
            pairForException =
                new Pair(p.getSecond(), c);
        }

        try {
            super.checkConstraints();
        } catch (CommandConstraintException cce) {
            if (pairForException != null) {
                cce.getBadPairsList().add(pairForException);
            }
            throw cce;
        }

        if (p != null) {
            List l = new Vector();
            l.add(pairForException);
            // To this point we havn't thrown
            throw new CommandConstraintException(this, l);
        }

    };

}

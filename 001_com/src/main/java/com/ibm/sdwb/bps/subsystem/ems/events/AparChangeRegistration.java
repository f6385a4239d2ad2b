/*
 * Builds patterns for AparChangeEvent: each constructor adds (1, 15) through the default
 * constructor, then pairs keyed by the same name codes and String.hashCode values the event uses.
 */
package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.subsystem.ems.Registration;

/** A Registration class for APAR Change events.
 */

public class AparChangeRegistration extends Registration {


    /**
     * Class constructors
     */

    public AparChangeRegistration()
    {
        super();
        addNVP(1, 15);
    }

    public AparChangeRegistration(BPSAuthority auth, boolean open) {
        this();
        // The authority decides which of family (11), owner (13) and area (12) are added; family
        // is added in every accepted case, and other authorities throw IllegalArgumentException.
        switch (auth.getInt()) {
        case BPSAuthority.DEVELOPER_PLUS:
        case BPSAuthority.BUILDER:
            addNVP(11, auth.getFamilyName().hashCode());
            addNVP(13, auth.getUserID().hashCode());
            break;
        case BPSAuthority.COMPONENT_LEAD:
        case BPSAuthority.BUILDER_PLUS:
            addNVP(11, auth.getFamilyName().hashCode());
            addNVP(12, auth.getAreaName().hashCode());
            break;
        case BPSAuthority.PROJECT_LEAD:
        case BPSAuthority.RELEASE_LEAD:
            addNVP(11, auth.getFamilyName().hashCode());
            break;
        default:
            throw new IllegalArgumentException(
                "BPSAuthority must be one of DEVELOPER_PLUS, COMPONENT_LEAD, " +
                "PROJECT_LEAD, BUILDER, BUILDER_PLUS, or RELEASE_LEAD.");
        }
        // The event adds its name-16 pairs from aparIsOpen or change bit 39.
        addNVP(15, 1);
        addNVP(16, open ? 1 : 2);
    }

    public AparChangeRegistration(String review) {
        this();
        // A null review throws NullPointerException.
        addNVP(22, review.hashCode());
        addNVP(15, 1);
    }

    /**
     * Registers for changes to a single APAR of a family.
     */
    public AparChangeRegistration(String familyName, String aparName) {
        // Adds no (15, 1) pair, unlike the other two constructors.
        this();
        addNVP(11,familyName.hashCode());
        addNVP(14,aparName.hashCode());
    }

}

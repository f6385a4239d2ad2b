package com.ibm.sdwb.bps.subsystem.ems.events;

import com.ibm.sdwb.bps.client.BPSAuthority;
import com.ibm.sdwb.bps.subsystem.ems.Registration;

/**
 * This class represents a set of registrations specific to the class
 * DefectChangeEvent.
 */

public class DefectChangeRegistration extends Registration
{
	public DefectChangeRegistration()
	{
		super();
		// topic: defect change
		addNVP(1, 18);
	}

	public DefectChangeRegistration( BPSAuthority authority )
	{
		this();

		// Values DEVELOPER_PLUS and BUILDER, COMPONENT_LEAD and BUILDER_PLUS, and PROJECT_LEAD and
		// RELEASE_LEAD each add the same keys. Any other value throws before name 15 is added.
		switch( authority.getInt() ) {
			case BPSAuthority.DEVELOPER_PLUS:
			case BPSAuthority.BUILDER:
				addNVP(11, authority.getFamilyName().hashCode());
				addNVP(13, authority.getUserID().hashCode());
				break;

			case BPSAuthority.COMPONENT_LEAD:
			case BPSAuthority.BUILDER_PLUS:
				addNVP(11, authority.getFamilyName().hashCode());
				addNVP(12, authority.getAreaName().hashCode());
				break;

			case BPSAuthority.PROJECT_LEAD :
			case BPSAuthority.RELEASE_LEAD :
				addNVP(11, authority.getFamilyName().hashCode());
				break;

			default :
				throw new IllegalArgumentException( 
					"BPSAuthority must be one of " +
					"DEVELOPER_PLUS, COMPONENT_LEAD, PROJECT_LEAD, BUILDER, " +
					"BUILDER_PLUS, or RELEASE_LEAD." );
		}

		addNVP(15, 1);
	}

	/**
	 * Both strings must be non-null because hashCode is called directly. The hashes equal those
	 * the event adds for the same strings.
	 */
	public DefectChangeRegistration( String family, String defect ) {
		this();
		addNVP( 11, family.hashCode() );
		addNVP( 17, defect.hashCode() );
	}
}

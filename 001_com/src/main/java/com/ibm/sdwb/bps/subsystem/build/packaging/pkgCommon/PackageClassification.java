package com.ibm.sdwb.bps.subsystem.build.packaging.pkgCommon;

import com.ibm.sdwb.bps.util.EnumBase;

/**
 * The classification of a package, by int: InstallableItem.checkForRequiredFields asks fewer
 * fields for classification 1 than for the others.
 */
public class PackageClassification extends EnumBase
{
}

/*
 * Extends the official request contract with packaging settings, so an implementer must also
 * supply everything OfficialRequest declares. The members come as getter and setter pairs grouped
 * into package paths and options, dummy BFF identifiers, an interim-or-base flag, the SPA VM and
 * BPS host names, and a phase id.
 */
package com.ibm.sdwb.bps.subsystem.rms;

public interface OfficialPackageRequest extends OfficialRequest
{
  // package information
  public String getPkgCmfFile();
  public void setPkgCmfFile(String pkgCmfFile);
  public String getPkgShipRootDir();
  public void setPkgShipRootDir(String pkgShipRootDir);
  public String getPkgFixStrategy();
  public void setPkgFixStrategy(String pkgFixStrategy);
  public String getPkgFixType();
  public void setPkgFixType(String pkgFixType);
  public String getPkgMvsJobCard();
  public void setPkgMvsJobCard(String pkgMvsJobCard);
  public String getPkgMvsUserId();
  public void setPkgMvsUserId(String pkgMvsUserId);
  /**
   * The MVS password is exposed through a plain String getter and setter, just like the other
   * package settings.
   */
  public String getPkgMvsPassword();
  public void setPkgMvsPassword(String pkgMvsPassword);
  public String getPkgWin32Media();
  public void setPkgWin32Media(String pkgWin32Media);
  public String getPkgControlDir();
  public void setPkgControlDir(String pkgControlDir);
  public String getPkgOutputDir();
  public void setPkgOutputDir(String pkgOutputDir);
  public String getPkgTempDir();
  public void setPkgTempDir(String pkgTempDir);
  // dummy BFF stuff
  public String getDummyBffName();
  public void setDummyBffName(String dummyBffName);
  public String getDummyApar();
  public void setDummyApar(String dummyApar);
  public String getDummyRetainComponent();
  public void setDummyRetainComponent(String dummyRetainComponent);
  public String getDummyRetainRelease();
  public void setDummyRetainRelease(String dummyRetainRelease);
  // interim or base fix package
  public boolean getInterimFlag();
  public void setInterimFlag(boolean interimFlag);
  // spa vm host
  public String getSpaVmHost();
  public void setSpaVmHost(String spaVmHost);
  // bps host
  public String getBpsHost();
  public void setBpsHost(String bpsHost);
  // phase id
  public String getPhaseId();
  public void setPhaseId(int phaseId);
}

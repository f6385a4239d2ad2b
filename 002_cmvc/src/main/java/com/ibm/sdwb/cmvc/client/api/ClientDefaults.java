package com.ibm.sdwb.cmvc.client.api;

import com.ibm.sdwb.cmvc.util.PropertiesUrlOrFile;

/**
 * The client's default settings (CMVC_ROOT, CMVC_RELEASE, CMVC_BACKUP, ...), read from a local
 * file or URL when a path is set.
 */
public class ClientDefaults extends PropertiesUrlOrFile
{
  public ClientDefaults()
  {
    super();
  }
}

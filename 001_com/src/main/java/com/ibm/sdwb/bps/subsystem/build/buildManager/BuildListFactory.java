/*
 * Produces lists of BuildInfo read from the database. The no-argument method opens a connection,
 * retrieves every build and disconnects. The filtered method takes that full list and keeps each
 * build that filterBuildFromList does not reject. Rejection checks execute permission through the
 * SecurityManager and membership in the filter's kept groups.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.api.database.Database;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

public class BuildListFactory {
  public static Vector generateBuildList() throws SQLException { 
    Vector buildList;
    try {
      Database.connect();
      buildList = BuildDocumentPH.retrieveBuildList();
    } finally {
      // Runs even when retrieval throws, and the SQLException still reaches the caller.
      Database.disconnect();
    }
    return buildList;
  }
  
  public static Vector generateBuildList(
    Integer clientKey, BuildListFilter buildListFilter, SecurityManager securityManager) throws SQLException {
    Vector filteredList = new Vector();
    Vector allBuilds = BuildListFactory.generateBuildList();
    
    Enumeration allBuildsOnServer = allBuilds.elements(); 
    while (allBuildsOnServer.hasMoreElements()) {
      BuildInfo build = (BuildInfo)allBuildsOnServer.nextElement();
      // filterBuildFromList returns true for a build to drop, so only the false results are added.
      if (!filterBuildFromList(build, clientKey, buildListFilter, securityManager)) {
        filteredList.addElement(build);
      }
    }
    return filteredList;
  }

  private static boolean filterBuildFromList(BuildInfo build, Integer clientKey,
                                             BuildListFilter filter, SecurityManager securityManager) throws SQLException {
    // Only EXECUTABLE_BUILDS and CERTAIN_GROUPS are tested here. A filter holding only
    // VIEWABLE_BUILDS keeps every build.
    if (filter.isInFilterList(BuildListFilter.EXECUTABLE_BUILDS) &&
        !isBuildExecutableByUser(build, clientKey, filter, securityManager)) {
      return true;
    }
    
    if (filter.isInFilterList(BuildListFilter.CERTAIN_GROUPS) &&
        !isBuildInKeptGroup(build, filter)) {
      return true;
    }
      
    return false;
  }
  
  private static boolean isBuildExecutableByUser(BuildInfo build, Integer clientKey,
                                                 BuildListFilter filter, SecurityManager securityManager)
    throws SQLException {
    int buildId = build.getDatabaseKey();
    String owner=BuildDocumentPH.retrieveBuildOwner(buildId);
    // Stores the owner on the BuildInfo, so builds returned under the executable filter carry
    // their owner.
    build.setOwner(owner);
    return securityManager.getBuildPermission(buildId, clientKey, "EXECUTE",owner);
  }

  private static boolean isBuildInKeptGroup(BuildInfo build,BuildListFilter filter) {

    // A build with no groups returns false and is dropped whenever CERTAIN_GROUPS is set.
    Enumeration buildGroups = build.getGroups().elements();
    while (buildGroups.hasMoreElements()) {
      String group = (String)buildGroups.nextElement();
      if (filter.isGroupKept(group))
        return true;
    }
    return false;
  }
}

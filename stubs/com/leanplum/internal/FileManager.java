// Stand-in for Leanplum's FileManager (see README): the files that Leanplum would download lie
// in one local folder.
package com.leanplum.internal;

import java.io.File;

public class FileManager {
  private static final File FILES = new File(System.getProperty("java.io.tmpdir"), "leanplum");

  /** The local path of the named file, or of the default one when no name is given. */
  public static String fileValue(String stringValue, String defaultValue, Boolean valueIsInAssets) {
    return new File(FILES, stringValue != null ? stringValue : defaultValue).getPath();
  }
}

// Stand-in for Leanplum's ActionArgs, an engagement service's SDK (see README): a template's
// named arguments with their defaults.
package com.leanplum;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionArgs {
  final Map<String, Object> defaults = new LinkedHashMap<>();

  public ActionArgs with(String name, Object defaultValue) {
    defaults.put(name, defaultValue);
    return this;
  }

  public ActionArgs withFile(String name, String defaultFilename) {
    return with(name, defaultFilename);
  }

  /** An action argument's value is the name of the registered action that it runs. */
  public ActionArgs withAction(String name, String defaultAction) {
    return with(name, defaultAction);
  }
}

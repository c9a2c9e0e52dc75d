// Stand-in for Leanplum's ActionContext (see README): the values a fired template or action got,
// each its default unless the firing gave another.
package com.leanplum;

import com.leanplum.messagetemplates.MessageTemplates;

import java.util.HashMap;
import java.util.Map;

public class ActionContext {
  private final Map<String, Object> values;

  public ActionContext(ActionArgs args, Map<String, Object> values) {
    this.values = new HashMap<>(args.defaults);
    this.values.putAll(values);
  }

  public String stringNamed(String name) {
    Object value = values.get(name);
    return value == null ? null : value.toString();
  }

  public boolean booleanNamed(String name) {
    return (Boolean) values.get(name);
  }

  public Number numberNamed(String name) {
    return (Number) values.get(name);
  }

  public Object objectNamed(String name) {
    return values.get(name);
  }

  /** Runs the registered action that the named action argument names, if any. */
  public void runTrackedActionNamed(String name) {
    MessageTemplates.runAction(stringNamed(name));
  }
}

// Stand-in for Leanplum's MessageTemplates (see README): keeps the registered message templates
// and actions by name, with their defaults, and fires them as Leanplum's server would.
package com.leanplum.messagetemplates;

import android.content.Context;

import com.leanplum.ActionArgs;
import com.leanplum.ActionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MessageTemplates {
  private static final Map<String, MessageTemplate> templates = new HashMap<>();
  private static final Map<String, MessageTemplate> actions = new HashMap<>();
  private static final Map<MessageTemplate, ActionArgs> defaults = new HashMap<>();

  public static void registerTemplate(MessageTemplate template, Context context) {
    register(templates, template, context);
  }

  public static void registerAction(MessageTemplate action, Context context) {
    register(actions, action, context);
  }

  private static void register(Map<String, MessageTemplate> kind, MessageTemplate template,
      Context context) {
    kind.put(template.getName(), template);
    defaults.put(template, template.createActionArgs(context));
  }

  /** The host's call: shows the message template named, with the values over its defaults. */
  public static void trigger(String name, Map<String, Object> values) {
    fire(templates.get(name), values);
  }

  /** Runs the registered action named, with its defaults; for ActionContext. */
  public static void runAction(String name) {
    fire(actions.get(name), Collections.emptyMap());
  }

  private static void fire(MessageTemplate template, Map<String, Object> values) {
    if (template != null) {
      template.handleAction(new ActionContext(defaults.get(template), values));
    }
  }
}

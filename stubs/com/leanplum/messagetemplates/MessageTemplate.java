// Stand-in for Leanplum's MessageTemplate (see README).
package com.leanplum.messagetemplates;

import android.content.Context;

import com.leanplum.ActionArgs;
import com.leanplum.ActionContext;

public interface MessageTemplate {
  String getName();

  ActionArgs createActionArgs(Context context);

  void handleAction(ActionContext context);
}

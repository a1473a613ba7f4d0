/*
 * Connects AparaCustomSwitch's two view fields to views found by id under the source view, and
 * clears them again on unbind.
 */
package com.mirovel.android.apara.uikit.customswitch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirovel.android.apara.R;

public class AparaCustomSwitch_ViewBinding implements Unbinder {
  private AparaCustomSwitch target;

  public AparaCustomSwitch_ViewBinding(AparaCustomSwitch target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.textView = Utils.findRequiredViewAsType(source, R.id.layoutCustomSwitch_textView_text, "field 'textView'",
        TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layoutCustomSwitch_frameLayout, "field 'frameLayout'",
        FrameLayout.class);
  }

  @Override
  public void unbind() {
    AparaCustomSwitch target = this.target;
    // unbind works once: target is set to null right after this check, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.frameLayout = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.selvirix.normal.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.internal.Utils;
import com.selvirix.normal.R;
import com.selvirix.normal.ui.base.SuperActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for SettingSuggestActivity with only the two-argument constructor, so the
 * caller chooses the view tree to search; unbind clears the six fields it fills.
 */
public class SettingSuggestActivity_ViewBinding extends SuperActivity_ViewBinding {
  private SettingSuggestActivity target;

  @UiThread
  public SettingSuggestActivity_ViewBinding(SettingSuggestActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, which stops the
    // binding partway with the earlier fields already set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rvGroup'", RecyclerView.class);
  }

  /**
   * Overrides must still call it; a second call throws once target has been set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingSuggestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.et = null;
    target.tv = null;
    target.tvSubmit = null;
    target.etPhone = null;
    target.rvGroup = null;

    // The base class is released only after this class's fields are cleared.
    super.unbind();
  }
}

/*
 * Fills the seventeen view fields of AcLengthSet that its listeners, chosenSet and initNet use,
 * and nulls them on unbind. Each lookup by id is required and typed, so a missing id or a
 * mismatched class throws while the page is built, before any listener could reach a null field.
 */
package com.example.splan.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.splan.R;
import com.example.splan.coustom.view.ChartNumTextView;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.SplanTextView;

public class AcLengthSet_ViewBinding implements Unbinder {
  private AcLengthSet target;

  public AcLengthSet_ViewBinding(AcLengthSet target) {
    // The window's decor view is the default root, so ids anywhere in the window are found,
    // including those in the top bar.
    this(target, target.getWindow().getDecorView());
  }

  public AcLengthSet_ViewBinding(AcLengthSet target, View source) {
    this.target = target;

    target.backMib = Utils.findRequiredViewAsType(source, R.id.mib_top_bar_left, "field 'backMib'", MyImageButton.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_top_bar_tag, "field 'tagTv'", TextView.class);
    target.lengthSetSv = Utils.findRequiredViewAsType(source, R.id.sv_length_set, "field 'lengthSetSv'", ScrollView.class);
    // shadowView only has its visibility toggled, so it is found as a plain View with no type
    // cast.
    target.shadowView = Utils.findRequiredView(source, R.id.view_length_set_shadow, "field 'shadowView'");
    target.actIv = Utils.findRequiredViewAsType(source, R.id.iv_length_set, "field 'actIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_length_set_title, "field 'titleTv'", SplanTextView.class);
    target.defaultCl = Utils.findRequiredViewAsType(source, R.id.cl_length_set_default, "field 'defaultCl'", ConstraintLayout.class);
    target.customCl = Utils.findRequiredViewAsType(source, R.id.cl_length_set_custom, "field 'customCl'", ConstraintLayout.class);
    target.defaultLengthTv = Utils.findRequiredViewAsType(source, R.id.tv_length_set_default, "field 'defaultLengthTv'", ChartNumTextView.class);
    target.defaultLengthUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_length_set_default_unit, "field 'defaultLengthUnitTv'", ChartNumTextView.class);
    target.defaultCb = Utils.findRequiredViewAsType(source, R.id.cb_length_set_default, "field 'defaultCb'", CheckBox.class);
    target.customCb = Utils.findRequiredViewAsType(source, R.id.cb_length_set_custom, "field 'customCb'", CheckBox.class);
    target.customTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_length_set_custom_title, "field 'customTitleTv'", TextView.class);
    target.lengthEt = Utils.findRequiredViewAsType(source, R.id.et_length_set, "field 'lengthEt'", EditText.class);
    target.customLengthUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_length_set_custom_unit, "field 'customLengthUnitTv'", ChartNumTextView.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.iv_length_set_edit, "field 'editIv'", ImageView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_length_set_notice, "field 'noticeTv'", SplanTextView.class);
  }

  @Override
  public void unbind() {
    AcLengthSet target = this.target;
    // unbind may run only once. Because target is cleared first, a repeated call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backMib = null;
    target.tagTv = null;
    target.lengthSetSv = null;
    target.shadowView = null;
    target.actIv = null;
    target.titleTv = null;
    target.defaultCl = null;
    target.customCl = null;
    target.defaultLengthTv = null;
    target.defaultLengthUnitTv = null;
    target.defaultCb = null;
    target.customCb = null;
    target.customTitleTv = null;
    target.lengthEt = null;
    target.customLengthUnitTv = null;
    target.editIv = null;
    target.noticeTv = null;
  }
}

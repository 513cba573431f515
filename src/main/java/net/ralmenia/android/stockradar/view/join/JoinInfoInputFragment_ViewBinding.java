/*
 * Wires JoinInfoInputFragment's annotated fields to views in its inflated layout and routes clicks
 * on the three check boxes and the join button to its action methods. The constructor looks each
 * view up by id, with Utils failing when a required view is missing or of the wrong type. It keeps
 * the four clickable views so unbind can detach their listeners. unbind clears the fragment's view
 * fields and the listeners, and may be called only once.
 */
package net.ralmenia.android.stockradar.view.join;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralmenia.android.stockradar.R;

public class JoinInfoInputFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private JoinInfoInputFragment target;

  /**
   * The four clickable views are held only so unbind can remove their click listeners.
   */
  private View view2131362330;

  private View view2131362331;

  private View view2131362332;

  private View view2131362329;

  public JoinInfoInputFragment_ViewBinding(final JoinInfoInputFragment target, View source) {
    this.target = target;

    View view;
    target.editID = Utils.findRequiredViewAsType(source, R.id.join_info_input_edit_id, "field 'editID'", EditText.class);
    view = Utils.findRequiredView(source, R.id.join_info_input_check_id, "field 'checkID' and method 'checkIDButtonAction'");
    target.checkID = Utils.castView(view, R.id.join_info_input_check_id, "field 'checkID'", CheckBox.class);
    view2131362330 = view;
    // Debouncing listener, so a rapid second tap on the same control is ignored instead of
    // starting a second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIDButtonAction();
      }
    });
    target.editPW = Utils.findRequiredViewAsType(source, R.id.join_info_input_edit_pw, "field 'editPW'", EditText.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.join_info_input_edit_name, "field 'editName'", EditText.class);
    target.editNick = Utils.findRequiredViewAsType(source, R.id.join_info_input_edit_nick, "field 'editNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.join_info_input_check_nick, "field 'checkNick' and method 'checkNickButtonAction'");
    target.checkNick = Utils.castView(view, R.id.join_info_input_check_nick, "field 'checkNick'", CheckBox.class);
    view2131362331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkNickButtonAction();
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.join_info_input_edit_phone, "field 'editPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.join_info_input_check_phone, "field 'checkPhone' and method 'checkPhoneButtonAction'");
    target.checkPhone = Utils.castView(view, R.id.join_info_input_check_phone, "field 'checkPhone'", CheckBox.class);
    view2131362332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPhoneButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_info_input_btn_join, "field 'joinButton' and method 'joinButtonAction'");
    target.joinButton = Utils.castView(view, R.id.join_info_input_btn_join, "field 'joinButton'", TextView.class);
    view2131362329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.joinButtonAction();
      }
    });
  }

  @Override
  public void unbind() {
    JoinInfoInputFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editID = null;
    target.checkID = null;
    target.editPW = null;
    target.editName = null;
    target.editNick = null;
    target.checkNick = null;
    target.editPhone = null;
    target.checkPhone = null;
    target.joinButton = null;

    // Detaching listeners stops their references to target from outliving the binding.
    view2131362330.setOnClickListener(null);
    view2131362330 = null;
    view2131362331.setOnClickListener(null);
    view2131362331 = null;
    view2131362332.setOnClickListener(null);
    view2131362332 = null;
    view2131362329.setOnClickListener(null);
    view2131362329 = null;
  }
}

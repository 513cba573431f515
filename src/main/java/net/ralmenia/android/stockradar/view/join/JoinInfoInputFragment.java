/*
 * Collects sign-up details (ID, password, name, nickname, phone) and submits them once every field
 * is filled and the ID, nickname and phone boxes are checked. Each box stands for a server
 * duplicate check: tapping it shows a progress dialog and calls JoinController2, whose reply
 * through CheckBoxLinkedResponseListener sets or clears the box, and editing the linked field
 * clears it again through CheckBoxLinkedTextWatcher. Every text watcher recomputes the join
 * button's background: dark until the same conditions joinButtonAction enforces all hold, then
 * orange. A successful join stores the ID and password in AppPreference and runs finishRunnable.
 */
package net.ralmenia.android.stockradar.view.join;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ralmenia.android.stockradar.R;
import net.ralmenia.android.stockradar.controller.join.JoinController;
import net.ralmenia.android.stockradar.controller.join.JoinController2;
import net.ralmenia.android.stockradar.etc.base.BaseFragment;
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager;
import net.ralmenia.android.stockradar.etc.preference.AppPreference;
import net.ralmenia.android.stockradar.tracking.Action;
import net.ralmenia.android.stockradar.tracking.Category;
import net.ralmenia.android.stockradar.tracking.TrackingHelper;

public class JoinInfoInputFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView; every handler below dereferences these views
     * without null checks, so they are usable only while the view is bound.
     */
    @BindView(R.id.join_info_input_edit_id) EditText editID;
    @BindView(R.id.join_info_input_check_id) CheckBox checkID;
    @BindView(R.id.join_info_input_edit_pw) EditText editPW;
    @BindView(R.id.join_info_input_edit_name) EditText editName;
    @BindView(R.id.join_info_input_edit_nick) EditText editNick;
    @BindView(R.id.join_info_input_check_nick) CheckBox checkNick;
    @BindView(R.id.join_info_input_edit_phone) EditText editPhone;
    @BindView(R.id.join_info_input_check_phone) CheckBox checkPhone;
    @BindView(R.id.join_info_input_btn_join) TextView joinButton;

    /**
     * Run with no null check when the join succeeds, so it must be assigned before a join request
     * can complete.
     */
    public Runnable finishRunnable;

    @Override
    public Category getCategory() {
        return Category.JOIN_INPUT_USERINFO;
    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onDisappear() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_join_info_input, null);
        ButterKnife.bind(this, root);

        // ID, nickname and phone watchers also uncheck their box, so any edit after a passed
        // duplicate check forces a new check; password and name watchers only refresh the button
        // colour.
        editID.addTextChangedListener(new CheckBoxLinkedTextWatcher(checkID));
        editPW.addTextChangedListener(new JoinCheckTextWatcher());
        editName.addTextChangedListener(new JoinCheckTextWatcher());
        editNick.addTextChangedListener(new CheckBoxLinkedTextWatcher(checkNick));
        // The formatting watcher is added first; its own rewrites of the text also reach the
        // checkbox watcher and uncheck the phone box.
        editPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        editPhone.addTextChangedListener(new CheckBoxLinkedTextWatcher(checkPhone));

        // The nickname field reuses the name filter, so both accept the same characters.
        editID.setFilters(JoinController.idInputFilter);
        editName.setFilters(JoinController.nameInputFilter);
        editNick.setFilters(JoinController.nameInputFilter);

        return root;
    }

    @OnClick(R.id.join_info_input_check_id)
    public void checkIDButtonAction() {
        // The tap has already toggled the box by the time this runs, so an empty field forces it
        // back to unchecked; otherwise the box stays toggled until the server reply sets or clears
        // it.
        if (editID.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "ID를 입력해주세요", Toast.LENGTH_SHORT).show();
            checkID.setChecked(false);
            return;
        }

        ProgressDialogManager.getInstance().show(getActivity(), "ID 중복 확인중입니다");
        // On a passed check focus moves on to the password field; on a failed one the ID field is
        // emptied.
        JoinController2.checkId(this, editID.getText().toString(), new CheckBoxLinkedResponseListener(editID, editPW, checkID));
    }

    @OnClick(R.id.join_info_input_check_nick)
    public void checkNickButtonAction() {
        if (editNick.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "별명을 입력해주세요", Toast.LENGTH_SHORT).show();
            checkNick.setChecked(false);
            return;
        }

        ProgressDialogManager.getInstance().show(getActivity(), "별명 중복 확인중입니다");
        JoinController2.checkNick(this, editNick.getText().toString(), new CheckBoxLinkedResponseListener(editNick, editPhone, checkNick));
    }

    @OnClick(R.id.join_info_input_check_phone)
    public void checkPhoneButtonAction() {
        if (editPhone.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "휴대폰 번호를 입력해주세요", Toast.LENGTH_SHORT).show();
            checkPhone.setChecked(false);
            return;
        }

        ProgressDialogManager.getInstance().show(getActivity(), "휴대폰 번호 중복 확인중입니다");
        // Null next field: a passed phone check leaves focus where it is.
        JoinController2.checkPhone(this, editPhone.getText().toString(), new CheckBoxLinkedResponseListener(editPhone, null, checkPhone));
    }

    @OnClick(R.id.join_info_input_btn_join)
    public void joinButtonAction() {
        // Checks run in field order, all emptiness checks before the duplicate-check boxes, and
        // stop at the first failure with a single toast.
        if (editID.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "ID를 입력해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        if (editPW.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "비밀번호를 입력해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        if (editName.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "이름을 입력해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        if (editNick.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "별명을 입력해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        if (editPhone.getText().length() == 0) {
            Toast.makeText(getActivity().getApplicationContext(), "휴대폰 번호를 입력해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!checkID.isChecked()) {
            Toast.makeText(getActivity().getApplicationContext(), "ID 중복 여부를 확인해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!checkNick.isChecked()) {
            Toast.makeText(getActivity().getApplicationContext(), "별명 중복 여부를 확인해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!checkPhone.isChecked()) {
            Toast.makeText(getActivity().getApplicationContext(), "휴대폰 번호 중복 여부를 확인해주세요", Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone value is sent as displayed, including any separators the formatting watcher
        // inserted; note phone comes before name in the argument list.
        JoinController2.joinRalmenia(this, editID.getText().toString(), editPW.getText().toString(), editPhone.getText().toString(), editName.getText().toString(), editNick.getText().toString(), joinRalmeniaResponseListener);
        TrackingHelper.trackEvent(Category.JOIN, Action.JOIN_CLICK);
    }

    private JoinController.JoinControllerResponseListener joinRalmeniaResponseListener = new JoinController.JoinControllerResponseListener() {
        @Override
        public void onResponse(boolean success, String message, String detail) {
            // The reply may arrive after the fragment has left its activity; it is then dropped
            // without touching views or the dialog.
            if (getActivity() == null) {
                return;
            }

            // Dismissed on both outcomes before any dialog is built, so the progress dialog never
            // sits over the result.
            ProgressDialogManager.getInstance().dismiss();

            if (success) {
                AppPreference.getInstance().setUserId(editID.getText().toString());
                AppPreference.getInstance().setUserPw(editPW.getText().toString());
                finishRunnable.run();
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton("확인", null)
                        .show();
            }
        }

        @Override
        public void onError(String message) {
            if (getActivity() == null) {
                return;
            }

            ProgressDialogManager.getInstance().dismiss();

            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton("확인", null)
                    .show();
        }
    };

    /**
     * Runs the parent's button-colour update first, then unchecks its box; a null box makes it
     * behave like the plain watcher.
     */
    private class CheckBoxLinkedTextWatcher extends JoinCheckTextWatcher {

        private CheckBox checkBox;

        public CheckBoxLinkedTextWatcher(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            if (checkBox != null) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Reformats a phone number as digits with hyphens and keeps the cursor in place. Non-digits
     * are dropped and hyphens re-inserted by digit count, so each pass starts from the raw digits.
     */
    private class PhoneNumberCheckBoxLinkedTextWatcher extends CheckBoxLinkedTextWatcher {
        public PhoneNumberCheckBoxLinkedTextWatcher(CheckBox checkBox) {
            super(checkBox);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();

            if (TextUtils.isEmpty(str)) {
                return;
            }

            // Cursor position in the old text, moved right by one for each hyphen added and
            // clamped to the new length at the end.
            int index = editPhone.getSelectionStart();
            StringBuffer sb = new StringBuffer();
            char tempChar;
            for (int i = 0; i < str.length(); i++) {
                tempChar = str.charAt(i);
                // 48 to 57 are the ASCII codes of '0' to '9'.
                if (tempChar >= 48 && tempChar <= 57) {
                    // Trace of 01012345678 (length 11): a hyphen before the 4th digit gives 010-,
                    // and since length is under 13 one before the 8th char gives 010-123-45678. On
                    // the next pass the length is 13, so the second hyphen moves to after 8 chars:
                    // 010-1234-5678.
                    switch (sb.length()) {
                        case 3:
                            if (str.length() > 3) {
                                sb.append("-");
                                index++;
                            }
                            break;
                        case 7:
                            if (str.length() < 13) {
                                sb.append("-");
                                index++;
                            }
                            break;
                        case 8:
                            if (str.length() >= 13) {
                                sb.append("-");
                                index++;
                            }
                            break;
                    }

                    sb.append(tempChar);
                }
            }

            // setText re-enters this method; the recursion ends once a pass reproduces its input,
            // e.g. 010-1234-5678 maps to itself.
            if (!str.equals(sb.toString())) {
                editPhone.setText(sb.toString());
                editPhone.setSelection(index >= sb.length() ? sb.length() : index);
            }
        }
    }

    /**
     * Base watcher that keeps the join button's colour in step with the form state, optionally
     * hiding the keyboard once a length is reached.
     */
    private class JoinCheckTextWatcher implements TextWatcher {

        private TextView textView;
        private int maxLength;

        public JoinCheckTextWatcher() {
        }

        public JoinCheckTextWatcher(TextView textView, int maxLength) {
            this.textView = textView;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reset to dark first and return at the first unmet condition, so orange is set only
            // when all eight conditions hold.
            joinButton.setBackgroundResource(R.drawable.btn_dark);

            if (editID.getText().length() == 0) {
                return;
            }

            if (editPW.getText().length() == 0) {
                return;
            }

            if (editName.getText().length() == 0) {
                return;
            }

            if (editNick.getText().length() == 0) {
                return;
            }

            if (editPhone.getText().length() == 0) {
                return;
            }

            if (!checkID.isChecked()) {
                return;
            }

            if (!checkNick.isChecked()) {
                return;
            }

            if (!checkPhone.isChecked()) {
                return;
            }

            joinButton.setBackgroundResource(R.drawable.btn_orange);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Applies only with the two-argument constructor; the no-argument form leaves
            // maxLength at 0, so this is skipped.
            if (maxLength > 0 && s.length() >= maxLength && textView != null) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Turns a duplicate-check reply into checkbox state: success checks the box and moves focus to
     * the next field, failure or error unchecks it, empties the checked field and shows the
     * message.
     */
    private class CheckBoxLinkedResponseListener implements JoinController.JoinControllerResponseListener {
        private TextView currentTextView;
        private TextView nextTextView;
        private CheckBox checkBox;

        public CheckBoxLinkedResponseListener(TextView currentTextView, TextView nextTextView, CheckBox checkBox) {
            this.currentTextView = currentTextView;
            this.nextTextView = nextTextView;
            this.checkBox = checkBox;
        }

        @Override
        public void onResponse(boolean success, String message, String detail) {
            if (getActivity() == null) {
                return;
            }

            ProgressDialogManager.getInstance().dismiss();

            if (success) {
                // Shows the server's message before marking the check passed.
                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                if (checkBox != null) {
                    checkBox.setChecked(true);
                }

                if (nextTextView != null) {
                    nextTextView.requestFocus();
                }
            } else {
                if (checkBox != null) {
                    checkBox.setChecked(false);
                }

                // Emptying the field also fires its CheckBoxLinkedTextWatcher, which unchecks the
                // box again and refreshes the button colour.
                if (currentTextView != null) {
                    currentTextView.setText("");
                }

                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton("확인", null)
                        .show();
            }
        }

        @Override
        public void onError(String message) {
            if (getActivity() == null) {
                return;
            }

            // A transport error is handled exactly like a rejected value.
            ProgressDialogManager.getInstance().dismiss();

            if (checkBox != null) {
                checkBox.setChecked(false);
            }

            if (currentTextView != null) {
                currentTextView.setText("");
            }

            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton("확인", null)
                    .show();
        }
    }
}

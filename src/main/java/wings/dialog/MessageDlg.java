/*
 * Builds Android alert dialogs through static factories that set the message, optionally a title,
 * and up to three buttons, then return the builder unshown, so callers still call show() or
 * create(). All buttons of one dialog share a single click listener.
 */
package wings.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDlg extends AlertDialog.Builder
{
	public MessageDlg(Context context) {
		super(context);
	}
	
	public static MessageDlg makeSingleButtonDlg(Context context, String title, String content, String yesBtnTxt, DialogInterface.OnClickListener listener) {
		MessageDlg dlg = new MessageDlg(context);
		dlg.setTitle(title);
		dlg.setMessage(content);
		dlg.setPositiveButton(yesBtnTxt, listener);
		return dlg;
	}
	
	/**
	 * The shared listener tells the buttons apart by its which argument: BUTTON_POSITIVE for
	 * leftBtnTxt, BUTTON_NEGATIVE for rightBtnTxt.
	 */
	public static MessageDlg makeDoubleButtonDlg(Context context, String title, String content, String leftBtnTxt, String rightBtnTxt, DialogInterface.OnClickListener listener) {
		MessageDlg dlg = new MessageDlg(context);
		dlg.setTitle(title);
		dlg.setMessage(content);
		dlg.setPositiveButton(leftBtnTxt, listener);
		dlg.setNegativeButton(rightBtnTxt, listener);
		return dlg;
	}
	
	public static MessageDlg makeTripleButtonDlg(Context context, String title, String content, String leftBtnTxt, String centerBtnTxt, String rightBtnTxt, DialogInterface.OnClickListener listener) {
		MessageDlg dlg = new MessageDlg(context);
		dlg.setTitle(title);
		dlg.setMessage(content);
		dlg.setPositiveButton(leftBtnTxt, listener);
		// The center text goes to the negative button and the right text to the neutral one, so
		// the listener gets BUTTON_NEGATIVE for center and BUTTON_NEUTRAL for right.
		dlg.setNegativeButton(centerBtnTxt, listener);
		dlg.setNeutralButton(rightBtnTxt, listener);
		return dlg;
	}
	/** 타이틀이 없는 한개 버튼의 알럿 다이얼로그 */
	public static MessageDlg makeMessageDlg(Context context, String content, DialogInterface.OnClickListener listener) {
		MessageDlg dlg = new MessageDlg(context);
		dlg.setMessage(content);
		// The button label is fixed text, not a parameter.
		dlg.setPositiveButton("확인", listener);
		return dlg;
	}
	/** 타일틀이 있는 양쪽 버튼의 알럿 다이얼로그 */
	public static MessageDlg makeConfirmDlg(Context context, String title, String content, DialogInterface.OnClickListener listener) {
		MessageDlg dlg = new MessageDlg(context);
		dlg.setTitle(title);
		dlg.setMessage(content);
		dlg.setPositiveButton("확인", listener);
		dlg.setNegativeButton("취소", listener);
		return dlg;
	}
}

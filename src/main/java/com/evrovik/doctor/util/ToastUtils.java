package com.evrovik.doctor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evrovik.doctor.R;

/**
 * Short toasts and confirm dialogs of the newer screens.
 */
public class ToastUtils {

	/** Positive button of showConfirmDialog(ctx, title, msg, cancelable, listener, neg, pos). */
	public interface LoadingForClickableListener {
		void onClick();
	}

	/** Told when the user confirms leaving with unsaved changes. */
	public interface LoadingAbleConfirmListener {
		void onStartLoading();

		void onLoadFinished(boolean success, String data);
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}

	public static void showToastRes(Context context, int resId) {
		show(context, resId);
	}

	/**
	 * Confirm dialog: the positive button calls onConfirm, cancel only closes it.
	 */
	public static AlertDialog showConfirmDialog(Context context, String title, String msg,
			DialogInterface.OnClickListener onConfirm) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.helpers_confirm, onConfirm)
				.setNegativeButton(R.string.helpers_cancel, null).show();
	}

	public static AlertDialog showConfirmDialog(Context context, String title, String msg, boolean cancelable,
			final LoadingForClickableListener listener, int negativeTextRes, int positiveTextRes) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
				.setPositiveButton(positiveTextRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick();
					}
				}).setNegativeButton(negativeTextRes, null).show();
	}

	/**
	 * Asks whether to leave without saving. Confirming reports a finished load (success true) so
	 * the screen closes; cancelling only closes the dialog.
	 */
	public static AlertDialog showUnsavedAlertDialog(Context context, String title, String msg,
			final LoadingAbleConfirmListener listener) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.helpers_confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onStartLoading();
						listener.onLoadFinished(true, null);
					}
				}).setNegativeButton(R.string.helpers_cancel, null).show();
	}
}

/*
 * Shows a cancelable notice with OK and Cancel; only OK runs the caller's callback, while Cancel,
 * back or a tap outside just closes it.
 */
package dialogs;

import android.app.Activity;

import com.bratevo.quickdigger.R;
import com.afollestad.materialdialogs.MaterialDialog;

public class NoticeDialog {

	private final MaterialDialog dialog;

	public NoticeDialog(Activity activity, final MaterialDialog.SingleButtonCallback callback) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.cancelable(true);
		builder.content(R.string.dialog_text_notice_text);
		builder.positiveText(R.string.dialog_ok);
		builder.negativeText(R.string.dialog_cancel);
		builder.onPositive(callback);

		dialog = builder.build();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}

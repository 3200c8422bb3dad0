/*
 * Wraps an "are you sure" dialog with OK and Cancel; only OK runs the caller's callback, while
 * Cancel just closes it.
 */
package dialogs;

import android.app.Activity;

import com.bratevo.quickdigger.R;
import com.afollestad.materialdialogs.MaterialDialog;

public class ConfirmDialog {

	private final MaterialDialog dialog;

	public ConfirmDialog(Activity activity, final MaterialDialog.SingleButtonCallback callback) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.content(R.string.dialog_text_are_you_sure);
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

/*
 * Displays a non-cancelable, indeterminate spinner with a logging-in message; users cannot close
 * it, so callers must call hide().
 */
package dialogs;

import android.app.Activity;

import com.bratevo.quickdigger.R;
import com.afollestad.materialdialogs.MaterialDialog;

public class ProgressDialog {

	private final MaterialDialog dialog;

	public ProgressDialog(Activity activity) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.content(R.string.dialog_text_logging_in);
		// true makes the progress indeterminate, so the max of 0 is not used.
		builder.progress(true, 0);
		builder.cancelable(false);
		dialog = builder.build();
	}

	public void hide() {
		if (dialog != null) {
			dialog.hide();
		}
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}

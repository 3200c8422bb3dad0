package dialogs;

import android.app.Activity;

import l0.f_2;

public class ProgressDialog {

	private final f_2 dialog;

	/**
	 * Shows the logging-in text; hide() and show() reuse this same dialog object.
	 */
	public ProgressDialog(Activity activity) {
		f_2.d_2 builder = new f_2.d_2(activity);
		builder.e(R.string.dialog_text_logging_in);
		builder.r(true, 0);
		builder.c(false);
		dialog = builder.b();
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

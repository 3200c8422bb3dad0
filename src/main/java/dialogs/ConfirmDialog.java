package dialogs;

import android.app.Activity;

import l0.f_2;

public class ConfirmDialog {

	private final f_2 dialog;

	/**
	 * The callback is handed to the builder; this class adds no handling of its own.
	 */
	public ConfirmDialog(Activity activity, final f_2.g_2 callback) {
		f_2.d_2 builder = new f_2.d_2(activity);
		builder.e(R.string.dialog_text_are_you_sure);
		builder.p(R.string.dialog_ok);
		builder.l(R.string.dialog_cancel);
		builder.o(callback);

		dialog = builder.b();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}

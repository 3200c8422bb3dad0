package dialogs;

import android.app.Activity;

import l0.f_2;

public class NoticeDialog {

	private final f_2 dialog;

	/**
	 * Uses the dialog_ok and dialog_cancel strings with the notice text. The callback is handed to
	 * the builder.
	 */
	public NoticeDialog(Activity activity, final f_2.g_2 callback) {
		f_2.d_2 builder = new f_2.d_2(activity);
		builder.c(true);
		builder.e(R.string.dialog_text_notice_text);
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

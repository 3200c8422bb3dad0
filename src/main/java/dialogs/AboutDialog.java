package dialogs;

import android.app.Activity;
import android.widget.TextView;

import l0.f_2;
import util.AppInfo;

/**
 * Shows the app version and build kind in the about layout.
 */
public class AboutDialog {

	private final f_2 dialog;

	public AboutDialog(Activity activity) {
		f_2.d_2 builder = new f_2.d_2(activity);
		builder.h(R.layout.about_dialog, false);
		builder.p(R.string.dialog_ok);

		dialog = builder.b();

		// Empty for release builds; otherwise passed as the second format argument, after the
		// version name.
		String build = AppInfo.isDebug(activity) ? " debug" : "";

		String versionString = activity.getString(R.string.dialog_text_about, AppInfo.getVersionName(activity), build);
		// Looked up through the built dialog, so this must come after builder.b().
		TextView versionHolder = (TextView) dialog.findViewById(R.id.app_info);
		versionHolder.setText(versionString);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}

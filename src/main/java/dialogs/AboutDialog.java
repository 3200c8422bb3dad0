/*
 * Builds a dialog around the about layout with an OK button, then fills its app_info text view
 * with a string formatted from the app's version name and a build suffix; show() displays it.
 */
package dialogs;

import android.app.Activity;
import android.widget.TextView;

import com.bratevo.quickdigger.R;
import com.afollestad.materialdialogs.MaterialDialog;
import util.AppInfo;

public class AboutDialog {

	private final MaterialDialog dialog;

	public AboutDialog(Activity activity) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.customView(R.layout.about_dialog, false);
		builder.positiveText(R.string.dialog_ok);

		dialog = builder.build();

		// The suffix is " debug" only for debug builds, so release builds add nothing after the
		// version name.
		String build = AppInfo.isDebug(activity) ? " debug" : "";

		String versionString = activity.getString(R.string.dialog_text_about, AppInfo.getVersionName(activity), build);
		// Looked up through the built dialog, so this must come after builder.build().
		TextView versionHolder = (TextView) dialog.findViewById(R.id.app_info);
		versionHolder.setText(versionString);
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}

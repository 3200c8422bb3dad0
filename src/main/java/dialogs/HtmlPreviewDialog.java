/*
 * Shows a note's content as plain dialog text with an OK button, after replacing the value of
 * every img src attribute with the fixed placeholder **HASH**.
 */
package dialogs;

import model.NoteBody;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bratevo.quickdigger.R;
import com.afollestad.materialdialogs.MaterialDialog;

public class HtmlPreviewDialog {

	private final MaterialDialog dialog;

	public HtmlPreviewDialog(Activity activity, NoteBody noteBody) {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.positiveText(R.string.dialog_ok);
		builder.cancelable(true);

		String content = sanitizeImages(noteBody);
		builder.content(content);

		dialog = builder.build();
	}

	private String sanitizeImages(NoteBody noteBody) {
		// The lazy group stops each match at the first closing quote, and DOTALL lets a src value
		// span line breaks.
		Pattern p = Pattern.compile("img src=\"(.*?)\"", Pattern.MULTILINE | Pattern.DOTALL);
		Matcher m = p.matcher(noteBody.getContent());

		// find() only checks that a match exists; replaceAll restarts from the beginning and
		// rewrites every match, so two images give two placeholders.
		return m.find() ? m.replaceAll("img src=\"**HASH**\"") : noteBody.getContent();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}

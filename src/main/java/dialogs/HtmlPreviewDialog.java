package dialogs;

import model.NoteBody;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import l0.f_2;

public class HtmlPreviewDialog {

	private final f_2 dialog;

	public HtmlPreviewDialog(Activity activity, NoteBody noteBody) {
		f_2.d_2 builder = new f_2.d_2(activity);
		builder.p(R.string.dialog_ok);
		builder.c(true);

		String content = sanitizeImages(noteBody);
		builder.g(content);

		dialog = builder.b();
	}

	/**
	 * Replaces every img src value with a fixed placeholder and returns content without images
	 * unchanged. The non-greedy match stops at the first closing quote.
	 */
	private String sanitizeImages(NoteBody noteBody) {
		Pattern p = Pattern.compile("img src=\"(.*?)\"", Pattern.MULTILINE | Pattern.DOTALL);
		Matcher m = p.matcher(noteBody.getContent());

		return m.find() ? m.replaceAll("src=\"**HASH**\"") : noteBody.getContent();
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
}

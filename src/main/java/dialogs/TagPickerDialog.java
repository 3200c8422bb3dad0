package dialogs;

import model.NotebookChoice;
import model.Tag2;
import adapters.TagAdapter;
import util.Analytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import l0.b_2;
import l0.f_2;

/**
 * Tag picker built like the notebook picker; its items reuse NotebookChoice.
 */
public class TagPickerDialog implements f_2.g_2 {

	private final f_2 dialog;
	private final TagAdapter adapter;
	private final TagPickerListener listener;

	public interface TagPickerListener {

		void onTagsSelected(List notebookChoice);
	}

	public TagPickerDialog(Activity activity, List<Tag2> tags, List<String> defaultSelection, TagPickerListener listener) {
		this.listener = listener;
		adapter = new TagAdapter(activity);
		for (Tag2 tag : tags) {
			// Zero-count tags are skipped, so they can never be chosen or preselected.
			if (tag.getCount() > 0) {
				NotebookChoice notebookChoice = new NotebookChoice(tag.getId(), tag.getName(), tag.getCount());
				notebookChoice.selected = matches(tag, defaultSelection);
				adapter.addItem(notebookChoice);
			}
		}

		f_2.d_2 builder = new f_2.d_2(activity);
		builder.a(adapter, null);
		builder.c(false);
		builder.p(R.string.dialog_ok);
		builder.o(this);
		builder.l(R.string.dialog_clear);
		builder.n(this);
		dialog = builder.b();
	}

	/**
	 * Case-sensitive name match. defaultSelection must not be null, and an empty list preselects
	 * nothing.
	 */
	private boolean matches(Tag2 tag, List<String> defaultSelection) {
		for (String tagName : defaultSelection) {
			if (tagName.equals(tag.getName())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Sends an empty list rather than null, unlike the notebook picker.
	 */
	private void notifyCancelled() {
		listener.onTagsSelected(new ArrayList<>());
	}

	private void confirm() {
		if (listener != null) {
			Analytics.getInstance().logEvent("select_tag");
			List choice = adapter.getSelection();
			listener.onTagsSelected(choice);
		}
	}

	@Override
	public void a(f_2 dialog, b_2 which) {
		// Button kinds other than POSITIVE and NEGATIVE are ignored.
		switch (which) {
			case POSITIVE:
				confirm();
				break;
			case NEGATIVE:
				notifyCancelled();
				break;
		}
	}

	public void show() {
		dialog.show();
	}
}

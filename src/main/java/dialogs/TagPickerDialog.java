/*
 * Lets the user pick any number of tags and reports them to a listener as NotebookChoice items.
 * Each tag with a positive count becomes a choice, preselected when its name appears in
 * defaultSelection. The non-cancelable dialog sends both OK and Clear to onClick. OK passes the
 * adapter's selection, and Clear passes a new empty list.
 */
package dialogs;

import model.NotebookChoice;
import model.Tag;
import adapters.TagAdapter;
import util.Analytics;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import com.bratevo.quickdigger.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class TagPickerDialog implements MaterialDialog.SingleButtonCallback {

	private final MaterialDialog dialog;
	private final TagAdapter adapter;
	private final TagPickerListener listener;

	public interface TagPickerListener {

		void onTagsSelected(List<NotebookChoice> notebookChoice);
	}

	public TagPickerDialog(Activity activity, List<Tag> tags, List<String> defaultSelection, TagPickerListener listener) {
		this.listener = listener;
		adapter = new TagAdapter(activity);
		for (Tag tag : tags) {
			// Tags with a count of 0 or less are left out.
			if (tag.getCount() > 0) {
				NotebookChoice notebookChoice = new NotebookChoice(tag.getGuid(), tag.getName(), tag.getCount());
				notebookChoice.selected = matches(tag, defaultSelection);
				adapter.addItem(notebookChoice);
			}
		}

		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.adapter(adapter, null);
		// Back and touches outside do not close it, so only OK or Clear ends the dialog.
		builder.cancelable(false);
		builder.positiveText(R.string.dialog_ok);
		builder.onPositive(this);
		builder.negativeText(R.string.dialog_clear);
		builder.onNegative(this);
		dialog = builder.build();
	}

	/**
	 * Linear scan with an exact, case-sensitive match: ["work"] preselects a tag named work but
	 * not Work, and an empty list preselects nothing.
	 */
	private boolean matches(Tag tag, List<String> defaultSelection) {
		for (String tagName : defaultSelection) {
			if (tagName.equals(tag.getName())) {
				return true;
			}
		}

		return false;
	}

	private void notifyCancelled() {
		// Clear sends an empty list rather than null.
		listener.onTagsSelected(new ArrayList<>());
	}

	private void confirm() {
		if (listener != null) {
			Analytics.getInstance().logEvent("select_tag");
			// This is a raw List, passed straight into the listener's List<NotebookChoice>
			// parameter.
			List choice = adapter.getSelection();
			listener.onTagsSelected(choice);
		}
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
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

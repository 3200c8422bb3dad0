/*
 * Lets the user pick a notebook and reports the choice to a listener. The constructor turns each
 * notebook with a positive count into a NotebookChoice and preselects one whose name equals
 * defaultSelection. It then builds a non-cancelable dialog whose OK and Clear buttons both go to
 * onClick. OK passes the adapter's selection, and Clear passes null.
 */
package dialogs;

import model.Notebook;
import model.NotebookChoice;
import adapters.NotebookAdapter;
import util.Analytics;

import android.app.Activity;

import java.util.List;

import com.bratevo.quickdigger.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class NotebookPickerDialog implements MaterialDialog.SingleButtonCallback {

	private final MaterialDialog dialog;
	private final NotebookAdapter adapter;
	private final NotebookPickerListener listener;

	public interface NotebookPickerListener {

		void onNotebookSelected(NotebookChoice notebookChoice);
	}

	public NotebookPickerDialog(Activity activity, List<Notebook> notebooks, String defaultSelection, NotebookPickerListener listener) {
		this.listener = listener;
		adapter = new NotebookAdapter(activity);
		for (Notebook notebook : notebooks) {
			// Notebooks with a count of 0 or less are left out of the list.
			if (notebook.getCount() > 0) {
				NotebookChoice notebookChoice = new NotebookChoice(notebook.getGuid(), notebook.getName(), notebook.getCount());
				// The match is exact and case-sensitive, and every notebook with that name is
				// marked.
				notebookChoice.selected = matches(notebook, defaultSelection);
				adapter.addItem(notebookChoice);
			}
		}

		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.adapter(adapter, null);
		// Back and touches outside do not close it, so the dialog ends only through OK or Clear.
		builder.cancelable(false);
		builder.positiveText(R.string.dialog_ok);
		builder.onPositive(this);
		builder.negativeText(R.string.dialog_clear);
		builder.onNegative(this);
		dialog = builder.build();
	}

	private boolean matches(Notebook notebook, String defaultSelection) {
		return notebook.getName().equals(defaultSelection);
	}

	/**
	 * Clear reports null as the choice.
	 */
	private void notifyCancelled() {
		listener.onNotebookSelected(null);
	}

	private void confirm() {
		if (listener != null) {
			Analytics.getInstance().logEvent("select_notebook");
			// Selection state lives in the adapter, so this reads whichever row is selected when
			// OK is tapped.
			NotebookChoice choice = adapter.getSelection();
			listener.onNotebookSelected(choice);
		}
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		// Only the positive and negative buttons are set, and any other action is ignored.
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

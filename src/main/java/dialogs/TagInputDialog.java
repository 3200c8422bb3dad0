package dialogs;

import tasks.SourceUtils;

import data.TagSource;


import bus.Bus;
import util.Analytics;
import util.BusRegistry;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import com.bratevo.quickdigger.R;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Asks for one tag and, once the tag history arrives on the bus, lists recent tags as tappable
 * links. It registers on the bus when built and unregisters in onDismiss, or when the history
 * fails to load.
 */
public class TagInputDialog implements DialogInterface.OnDismissListener {

	private final MaterialDialog dialog;
	private final TagInputListener listener;

	TagSource source;

	public interface TagInputListener {
		void onInvalidTag();

		void onTagEntered(String tag);

		void onNoHistory();
	}

	public TagInputDialog(Activity activity, final TagInputListener listener) {
		this.listener = listener;
		Bus.injector(activity).inject(this);

		MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
		builder.title(R.string.task_input_dialog_title);
		builder.customView(R.layout.dialog_tag_input, false);
		builder.positiveText(R.string.dialog_ok);
		builder.negativeText(R.string.dialog_cancel);
		builder.cancelable(true);
		builder.dismissListener(this);
		builder.onPositive(this::submitTag);

		dialog = builder.build();
		// Paired with the unregister in onDismiss.
		BusRegistry.register(this);
	}

	/**
	 * Input is trimmed first. Any comma rejects the whole tag, and empty input is dropped without
	 * calling the listener.
	 */
	private void submitTag(MaterialDialog dialog, DialogAction dialogAction) {
		EditText t = (EditText) dialog.findViewById(R.id.tag);
		String tag = t.getText().toString().trim();

		if (tag.contains(",")) {
			listener.onInvalidTag();
		} else if (!TextUtils.isEmpty(tag)) {
			listener.onTagEntered(tag);
		}
	}

	/**
	 * Builds the hint followed by each tag plus four spaces, each tag clickable to fill the input.
	 * For example, a 12-char hint with tags "a" and "bc" gives spans 12–13 and 17–19. With an
	 * empty list only the hint is shown.
	 */
	private void showHistory(List<String> tags) {
		if (dialog != null) {
			Analytics.getInstance().logEvent("open_tag");
			final EditText input = (EditText) dialog.findViewById(R.id.tag);

			Context context = dialog.getContext();
			String hint = context.getString(R.string.dialog_recent_tags);
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(hint);

			// Span offsets index into the builder, so the first tag starts right after the hint.
			int start = hint.length();
			for (final String tag : tags) {
				builder.append(tag).append("    ");
				builder.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Analytics.getInstance().logEvent("tag_history");
						input.setText(tag);
					}
				}, start, start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// skip the tag and the four spaces that follow it
				start += tag.length() + 4;
			}
			TextView historyView = (TextView) dialog.findViewById(R.id.tag_history);
			historyView.setText(builder);
			historyView.setMovementMethod(LinkMovementMethod.getInstance());

			dialog.show();
		}
	}

	/**
	 * Only passes source to SourceUtils.execute; leaving the bus happens in onDismiss.
	 */
	public void show() {
		SourceUtils.execute(source);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		BusRegistry.unregister(this);
	}

	/**
	 * Runs on the main thread. On failure the listener hears onNoHistory, the dialog is dismissed
	 * and it leaves the bus.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TagSource.TagListEvent event) {
		if (event.isSuccessful()) {
			// Unchecked cast: a result that is not a list of strings fails later, when a tag is
			// read, not here.
			showHistory((List<String>) event.result);
		} else {
			listener.onNoHistory();
			dialog.dismiss();
			BusRegistry.unregister(this);
		}
	}

}

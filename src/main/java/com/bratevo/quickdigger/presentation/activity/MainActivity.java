/*
 * Search form for notes, with an optional notebook, any number of tags and a keyword. Tapping the
 * notebook or tag field runs a loader task, and its result opens a picker dialog. The picker then
 * reports back through onNotebookSelected or onTagsSelected, which update the selection lists and
 * the fields shown on screen. The random button fills both selections from a single task. Search
 * runs ItemSearcher, and a successful result opens DetailActivity. Task results come back through
 * the onEventMainThread overloads, which are registered only between onResume and onPause. If the
 * user is logged out when the screen resumes, it sends them to the login screen.
 */
package com.bratevo.quickdigger.presentation.activity;

import tasks.ItemSearcher;
import tasks.NotebookInfoLoader;
import tasks.NotebookLoader;
import tasks.SourceUtils;
import tasks.TagsLoader;

import model.NotebookChoice;
import model.SearchQuery;

import dialogs.AboutDialog;
import dialogs.ConfirmDialog;
import dialogs.LicensesDialog;
import dialogs.NotebookPickerDialog;
import dialogs.ProgressDialog;
import dialogs.TagPickerDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import bus.Bus;

import util.Analytics;
import util.BusRegistry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.bratevo.quickdigger.CoreApplication;
import com.bratevo.quickdigger.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseAdActivity implements NotebookPickerDialog.NotebookPickerListener,
        TagPickerDialog.TagPickerListener {
    /**
     * Request code used when starting the detail screen.
     */
    private static final int REQUEST_CODE_DETAIL = 100;

    @Inject
    ItemSearcher itemSearcher;
    @Inject
    TagsLoader tagsLoader;
    @Inject
    NotebookLoader notebookLoader;
    @Inject
    NotebookInfoLoader notebookInfoLoader;
    private EditText notebookInput;
    private EditText tagInput;
    private EditText searchInput;
    private ProgressDialog progressController;
    /**
     * Holds at most one notebook, because onNotebookSelected clears the list before adding. The
     * tag list is always replaced as a whole.
     */
    private final List<NotebookChoice> notebookChoices = new ArrayList<>();
    private final List<NotebookChoice> selectedTags = new ArrayList<>();

    /**
     * Records only whether each part of the search is present. For example, one notebook, no tags
     * and the keyword "cat" give "NB:t,TAG:f,KWD:t".
     */
    private String buildAnalyticsSummary(List<NotebookChoice> notebookChoices, List<NotebookChoice> selectedTags, String searchQuery) {
        StringBuilder builder = new StringBuilder();
        builder.append("NB:")
                .append(notebookChoices.size() > 0 ? "t" : "f")
                .append(",")
                .append("TAG:")
                .append(selectedTags.size() > 0 ? "t" : "f")
                .append(",")
                .append("KWD:")
                .append(!TextUtils.isEmpty(searchQuery) ? "t" : "f");
        return builder.toString();
    }

    private void clearInputs() {
        // Both the selection lists and the visible fields are cleared, so the next search cannot
        // use stale choices.
        notebookChoices.clear();
        selectedTags.clear();
        notebookInput.setText("");
        tagInput.setText("");
        searchInput.setText("");
    }

    public void onClearButtonClick(View view) {
        Analytics.getInstance().track("clear");
        clearInputs();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bus.injector(this).injectMain(this);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        notebookInput = (EditText) findViewById(R.id.notebook_input);
        tagInput = (EditText) findViewById(R.id.tag_input);
        searchInput = (EditText) findViewById(R.id.query_input);
        progressController = new ProgressDialog(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemSearcher.Result result) {
        progressController.hide();
        if (result.isSuccess()) {
            // A successful search with value 0 is shown as an unknown error. Any other value opens
            // the detail screen, which loads its own note.
            if (result.value == 0) {
                logErrorAndShow(getString(R.string.unknown_error), null);
            } else {
                startActivityForResult(DetailActivity.createIntent(this), REQUEST_CODE_DETAIL);
            }
        } else {
            showErrorFromException(result.error);
        }
    }

    public void onNotebookAreaClick(View view) {
        progressController.show();
        SourceUtils.execute(notebookLoader);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_logout:
                confirmLogout();
                return true;
            case R.id.menu_source:
                Bus.openSource(this);
                return true;
            case R.id.menu_licenses:
                Analytics.getInstance().track("open_lisence");
                new LicensesDialog(this).show();
                return true;
            case R.id.menu_about:
                Analytics.getInstance().track("open_about");
                new AboutDialog(this).show();
                return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusRegistry.unregister(this);
    }

    public void onRandomButtonClick(View view) {
        progressController.show();
        Analytics.getInstance().track("random");
        SourceUtils.execute(notebookInfoLoader);
    }

    @Override
    public void onNotebookSelected(NotebookChoice notebook) {
        notebookChoices.clear();
        if (notebook != null) {
            notebookChoices.add(notebook);
            // A null notebook clears both the selection and the field text.
            notebookInput.setText(notebook.name);
        } else {
            notebookInput.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusRegistry.register(this);
        // The bus is registered before this check, and goToLogin then finishes this activity.
        if (!isLoggedIn()) {
            goToLogin();
        }
    }

    public void onSearchButtonClick(View view) {
        progressController.show();
        // The keyword is trimmed, so input made only of spaces becomes an empty string. The
        // summary then reports it as KWD:f.
        String searchQuery = searchInput.getText().toString().trim();

        Analytics.getInstance().track("search", buildAnalyticsSummary(notebookChoices, selectedTags, searchQuery));
        SearchQuery query = new SearchQuery(notebookChoices, selectedTags, searchQuery);
        SourceUtils.execute(itemSearcher, query);
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotebookInfoLoader.Result result) {
        progressController.hide();
        if (result.isSuccess()) {
            onNotebookSelected(result.value.notebook);
            onTagsSelected(result.value.tags);
        } else {
            showErrorFromException(result.error);
        }
    }

    public void onTagAreaClick(View view) {
        progressController.show();
        SourceUtils.execute(tagsLoader);
    }

    @Override
    public void onTagsSelected(List<NotebookChoice> tags) {
        selectedTags.clear();
        selectedTags.addAll(tags);
        tagInput.setText(joinTagNames(tags));
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotebookLoader.Result result) {
        progressController.hide();
        if (result.isSuccess()) {
            // The picker gets the loaded notebooks, the name currently in the field, and this
            // activity as the listener that receives the choice.
            new NotebookPickerDialog(this, result.value, getNotebookName(), this).show();
        } else {
            showErrorFromException(result.error);
        }
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagsLoader.Result result) {
        progressController.hide();
        if (result.isSuccess()) {
            // The tag names are rebuilt from the field text rather than from selectedTags.
            new TagPickerDialog(this, result.value, getTagNames(), this).show();
        } else {
            showErrorFromException(result.error);
        }
    }

    private String joinTagNames(List<NotebookChoice> tags) {
        StringBuilder builder = new StringBuilder();
        for (NotebookChoice tag : tags) {
            // Every name gets a ", " prefix, and the first one is removed afterwards. For example,
            // "a" and "b" give ", a, b", which becomes "a, b". For an empty list, delete clamps
            // its end to the length 0, so the result is an empty string.
            builder.append(", ").append(tag.name);
        }
        builder.delete(0, 2);
        return builder.toString();
    }

    private boolean isLoggedIn() {
        return ((CoreApplication) getApplication()).isLoggedIn();
    }

    private void confirmLogout() {
        // The dialog and action arguments are ignored, and confirmation always logs out.
        MaterialDialog.SingleButtonCallback handler = (dialog, action) -> MainActivity.this.onLogoutConfirmed(dialog, action);
        new ConfirmDialog(this, handler).show();
    }

    private void onLogoutConfirmed(MaterialDialog dialog, DialogAction action) {
        logout();
    }

    private void logout() {
        ((CoreApplication) getApplication()).logout();
        goToLogin();
    }

    private String getNotebookName() {
        return notebookInput.getText().toString();
    }

    private List<String> getTagNames() {
        String tagsText = tagInput.getText().toString();
        // Splits the text on ", ", the same separator joinTagNames uses. An empty field yields a
        // list with one empty string, not an empty list.
        return Arrays.asList(tagsText.split(", "));
    }

    private void goToLogin() {
        startActivity(LoginActivity.createIntent(this));
        finish();
    }
}

/*
 * Shows one note at a time and offers actions on it: load the next note, step back through
 * history, open it in Evernote, add a tag, or delete it. Each action starts an injected task
 * through SourceUtils.execute. The result comes back to the onEventMainThread overload for that
 * task's Result type, and these handlers are registered on the bus only between onResume and
 * onPause. The handlers share currentNote, which is replaced on each load and cleared after a
 * delete. A separate scroll-driven state machine in panelState slides the toolbar and bottom bar
 * out of view and back, so content can use the full screen.
 */
package com.bratevo.quickdigger.presentation.activity;

import tasks.ContentsLoader;
import tasks.EvernoteLinker;
import tasks.ImageLoader;
import tasks.ItemDeleter;
import tasks.ItemLoader;
import tasks.MoveNoteContract;
import tasks.SourceUtils;

import model.NoteBody;

import dialogs.HtmlPreviewDialog;
import dialogs.NoticeDialog;
import dialogs.ProgressDialog;
import dialogs.TagInputDialog;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import bus.Bus;

import logging.Logger;

import util.Analytics;
import util.BusRegistry;

import com.mikepenz.iconics.IconicsDrawable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.bratevo.quickdigger.CoreApplication;
import com.bratevo.quickdigger.R;
import com.bratevo.quickdigger.presentation.view.ContentsView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends BaseAdActivity implements ContentsView.ContentsListener, ContentsView.ScrollListener {
    /**
     * Pixels that one scroll event must move to toggle the panels. For example, scrollY going from
     * 100 to 160 gives a delta of 60, which is more than 48, so the panels hide. Smaller steps are
     * ignored even if they add up over several events.
     */
    private static final int MIN_DELTA_SCROLL_TO_CHANGE = 48;
    /**
     * Length of each slide animation, for both hiding and showing.
     */
    private static final long ANIMATION_DURATION = 400L;
    /**
     * Used only when showing: the bars wait this long before sliding back in. Hiding starts at
     * once.
     */
    private static final long ANIMATION_DELAY = 300L;
    // wait before the panels count as hidden once the hide animation has ended
    private static final long ANIMATION_PADDING = 200L;

    /**
     * Each task is run through SourceUtils.execute and answered by the onEventMainThread overload
     * that takes its Result type. These fields are filled by the injector call at the top of
     * onCreate.
     */
    @Inject
    ContentsLoader searchNextTask;
    @Inject
    ImageLoader imageTask;
    @Inject
    ItemLoader historyTask;
    @Inject
    MoveNoteContract tagAddTask;
    @Inject
    ItemDeleter deleteTask;
    @Inject
    EvernoteLinker evernoteTask;
    private FrameLayout contentContainer;
    private View appBarView;
    private ContentsView contentsView;
    private FloatingActionsMenu actionsMenu;
    private RelativeLayout bottomBar;
    /**
     * Shown before most tasks start and hidden first thing in their result handlers. The image and
     * Evernote flows never show it.
     */
    private ProgressDialog progressController;
    /**
     * Stays null until the first load succeeds, and becomes null again after a delete. The tag,
     * delete, history and HTML preview actions do nothing while it is null.
     */
    private NoteBody currentNote;
    /**
     * Starts as VISIBLE because both bars are on screen when the layout first appears. While it is
     * CHANGING, onScrolled starts no new animation.
     */
    private PanelState panelState = PanelState.VISIBLE;

    /**
     * States move in a cycle: VISIBLE, then CHANGING, then HIDE, then CHANGING, then back to
     * VISIBLE.
     */
    private enum PanelState {
        VISIBLE, HIDE, CHANGING
    }

    /**
     * Takes the note as a parameter, so the listener keeps the note that was on screen when the
     * dialog opened, even if currentNote changes before a tag is entered.
     */
    private void showTagDialog(final NoteBody note) {
        if (note == null) {
            return;
        }
        TagInputDialog.TagInputListener listener = new TagInputDialog.TagInputListener() {
            @Override
            public void onNoHistory() {
                logWarningAndShow(getString(R.string.invalid_data), null);
            }

            @Override
            public void onInvalidTag() {
                logWarningAndShow(getString(R.string.invalid_tag), new Exception("Tag may not contain a comma."));
            }

            @Override
            public void onTagEntered(String tag) {
                Analytics.getInstance().track("tag_execute");
                progressController.show();
                // The progress dialog shown here is hidden by the MoveNoteContract.Result handler.
                SourceUtils.execute(tagAddTask, new MoveNoteContract.Request(note, tag));
            }
        };
        TagInputDialog tagDialog = new TagInputDialog(this, listener);
        tagDialog.show();
    }

    private void showHistory() {
        if (currentNote == null) {
            return;
        }
        progressController.show();
        Analytics.getInstance().track("history");
        // The result goes to the ItemLoader.Result handler. That handler either replaces the shown
        // note or shows a toast when there is no earlier item.
        SourceUtils.execute(historyTask, currentNote.toHistoryQuery());
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DetailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the first task runs at the end of onCreate. Otherwise the
        // task fields would still be null.
        Bus.injector(this).inject(this);

        setContentView(R.layout.activity_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // This is the same toolbar view, kept as a plain View so the scroll animations can move
        // it.
        appBarView = findViewById(R.id.toolbar);
        ViewCompat.setElevation(appBarView, getResources().getDimension(R.dimen.elevation_app_bar));

        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);

        contentContainer = (FrameLayout) findViewById(R.id.content_view_wrapper);

        contentsView = (ContentsView) findViewById(R.id.contents_view);
        contentsView.setListener(this);
        // Scroll events from the content view drive onScrolled and the panel state.
        contentsView.setOnScrollChangeListener(this);

        actionsMenu = (FloatingActionsMenu) findViewById(R.id.multiple_actions_down);
        progressController = new ProgressDialog(this);

        setupNavIcons();
        // The first note loads without showing the progress dialog, unlike searchNext. Its result
        // arrives in the ContentsLoader.Result handler.
        SourceUtils.execute(searchNextTask);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The debug menu, which holds the HTML preview, appears only in debug mode. Returning
        // false shows no options menu.
        if (CoreApplication.debugMode) {
            getMenuInflater().inflate(R.menu.menu_debug, menu);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The content views are detached from the wrapper before contentsView is destroyed.
        // Nulling the field afterwards makes the null checks elsewhere skip it.
        FrameLayout contentWrapper = (FrameLayout) this.findViewById(R.id.content_view_wrapper);
        contentWrapper.removeAllViews();
        if (contentsView != null) {
            contentsView.destroy();
            contentsView = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentsLoader.Result result) {
        progressController.hide();
        if (result.isSuccess()) {
            // A successful result that carries no note is reported as an unknown error, and the
            // current note is left unchanged.
            if (result.value == null) {
                logErrorAndShow(getString(R.string.unknown_error), null);
            } else {
                // The new note is stored only while the view still exists, so currentNote always
                // matches what is displayed.
                if (contentsView != null) {
                    currentNote = result.value;
                    contentsView.showContents(currentNote);
                }
            }
        } else {
            showErrorFromException(result.error);
        }
    }

    public void onNavClick(View view) {
        // The floating menu is collapsed first, whichever button was pressed.
        actionsMenu.collapse();
        switch (view.getId()) {
            case R.id.db_edit_search_next:
                searchNext();
                break;
            case R.id.db_edit_history:
                showHistory();
                break;
            case R.id.db_edit_evernote:
                // No progress dialog is shown for this task. The EvernoteLinker.Result handler
                // opens the returned Uri.
                SourceUtils.execute(evernoteTask, currentNote);
                break;
            case R.id.db_edit_tag:
                showTagDialog(currentNote);
                break;
            case R.id.db_edit_delete:
                confirmDelete(currentNote);
                break;
            default:
                break;
        }
    }

    private void searchNext() {
        progressController.show();
        Analytics.getInstance().track("search_next");
        SourceUtils.execute(searchNextTask);
    }

    private Drawable buildNavIcon(FontAwesome.Icon iconKey) {
        Drawable icon = new IconicsDrawable(DetailActivity.this)
                .icon(iconKey)
                .color(Color.WHITE)
                .sizeDp(20);
        // Adds a 12-pixel inset at the bottom only, which lifts the 20dp white glyph inside the
        // button.
        return new InsetDrawable(icon, 0, 0, 0, 12);
    }

    private void setupNavIcons() {
        ((FloatingActionButton) findViewById(R.id.db_edit_search_next))
                .setImageDrawable(buildNavIcon(FontAwesome.Icon.faw_refresh));
        ((FloatingActionButton) findViewById(R.id.db_edit_history))
                .setImageDrawable(buildNavIcon(FontAwesome.Icon.faw_angle_left));
        ((FloatingActionButton) findViewById(R.id.db_edit_evernote))
                .setImageDrawable(buildNavIcon(FontAwesome.Icon.faw_pencil));
        ((FloatingActionButton) findViewById(R.id.db_edit_tag))
                .setImageDrawable(buildNavIcon(FontAwesome.Icon.faw_tag));
        ((FloatingActionButton) findViewById(R.id.db_edit_delete))
                .setImageDrawable(buildNavIcon(FontAwesome.Icon.faw_trash));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        actionsMenu.collapse();
        switch (item.getItemId()) {
            case R.id.menu_debug_show_html:
                // The preview opens only when a note is loaded, but the item always counts as
                // handled.
                if (currentNote != null) {
                    new HtmlPreviewDialog(this, currentNote).show();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means result events reach this activity only while it is in the
        // foreground.
        BusRegistry.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusRegistry.register(this);
        // Collapsing here makes the floating menu reappear closed when the screen comes back.
        if (actionsMenu != null) {
            actionsMenu.collapse();
        }
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemLoader.Result result) {
        progressController.hide();
        if (result.isSuccess()) {
            // No earlier item exists. A toast is shown, and the current note stays on screen.
            if (result.value == null) {
                Toast.makeText(this, R.string.read_item, Toast.LENGTH_SHORT).show();
            } else {
                if (contentsView != null) {
                    currentNote = result.value;
                    contentsView.showContents(currentNote);
                }
            }
        } else {
            showErrorFromException(result.error);
        }
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MoveNoteContract.Result result) {
        progressController.hide();
        if (result.isSuccess()) {
            Toast.makeText(this, R.string.added_tag, Toast.LENGTH_SHORT).show();
        } else {
            showErrorFromException(result.error);
        }
    }

    private void confirmDelete(final NoteBody note) {
        if (note == null) {
            return;
        }
        // The lambda captures the note shown when the dialog opened, so that note is the one
        // deleted after confirmation.
        MaterialDialog.SingleButtonCallback handler = (dialog, action) -> DetailActivity.this.deleteNote(note, dialog, action);
        new NoticeDialog(this, handler).show();
    }

    /**
     * The dialog and action arguments are not used. Only the captured note is deleted.
     */
    private void deleteNote(NoteBody note, MaterialDialog dialog, DialogAction action) {
        progressController.show();
        SourceUtils.execute(deleteTask, note);
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ItemDeleter.Result result) {
        progressController.hide();
        if (result.isSuccess()) {
            Toast.makeText(this, R.string.success_delete, Toast.LENGTH_SHORT).show();
            if (contentsView != null) {
                // Clearing currentNote makes the tag, delete, history and HTML preview actions
                // return early until another note loads.
                currentNote = null;
                contentsView.showContents(null);
            }
        } else {
            showErrorFromException(result.error);
        }
    }


    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ImageLoader.Result result) {
        // This handler does not touch the progress dialog, since image loads never show it.
        if (result.isSuccess()) {
            if (contentsView != null) {
                // The image is handed over together with its source url.
                contentsView.updateImage(result.value.url, result.value.image);
            }
        } else {
            // A failed image load is only logged, and the user sees no message.
            Logger.error(result.error, "Fetching image failed.");
        }
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvernoteLinker.Result result) {
        if (result.isSuccess()) {
            Analytics.getInstance().track("view_evernote");
            // Opens the Uri returned by the task. If no installed app handles it, startActivity
            // throws and an error is shown instead.
            Intent evernoteIntent = new Intent(Intent.ACTION_VIEW, result.value);
            try {
                startActivity(evernoteIntent);
            } catch (ActivityNotFoundException e) {
                logErrorAndShow(getString(R.string.no_evernote_available), e);
            }
        } else {
            showErrorFromException(result.error);
        }
    }

    @Override
    public void onTitleChanged(String title) {
        super.setTitle(title);
    }

    @Override
    public void onUrlNavigate(String url) {
        // Links tapped in the content open in whichever external app handles the Uri. If none
        // exists, an error is shown.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logErrorAndShow(getString(R.string.no_app_for_link), e);
        }
    }

    @Override
    public void onImageRequested(String src) {
        // Each image request from the content view starts its own task, and its result arrives in
        // the ImageLoader.Result handler.
        SourceUtils.execute(imageTask, src);
    }

    @Override
    public void onScrolled(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int delta = scrollY - oldScrollY;
        if (delta > MIN_DELTA_SCROLL_TO_CHANGE && panelState == PanelState.VISIBLE) {
            panelState = PanelState.CHANGING;

            // Any running animation on the view is cancelled before a new one starts. Only the
            // toolbar's animation has a listener, so the state change follows the toolbar alone.
            ViewPropertyAnimator.animate(appBarView).cancel();
            // Translating by minus its height moves the toolbar fully above the screen, while the
            // bottom bar moves down by its own height.
            ViewPropertyAnimator.animate(appBarView).translationY(appBarView.getHeight() * -1).setListener(new HideAnimationListener()).setDuration(ANIMATION_DURATION).start();

            ViewPropertyAnimator.animate(bottomBar).cancel();
            ViewPropertyAnimator.animate(bottomBar).translationY(bottomBar.getHeight()).setDuration(ANIMATION_DURATION).start();
        } else if (delta < -MIN_DELTA_SCROLL_TO_CHANGE && panelState == PanelState.HIDE) {
            panelState = PanelState.CHANGING;
            // The fullscreen flag is cleared before the show animation starts, while the hide path
            // sets it only after its animation ends.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            ViewPropertyAnimator.animate(appBarView).cancel();
            ViewPropertyAnimator.animate(appBarView).translationY(0).setStartDelay(ANIMATION_DELAY).setListener(new ShowAnimationListener()).setDuration(ANIMATION_DURATION).start();

            ViewPropertyAnimator.animate(bottomBar).cancel();
            ViewPropertyAnimator.animate(bottomBar).translationY(0).setStartDelay(ANIMATION_DELAY).setDuration(ANIMATION_DURATION).start();
        }
    }

    @Override
    public void onHeightMeasured(int height) {
        // Hands the measured content height and the container's height to the content view, which
        // adjusts its bottom margin from them.
        int containerHeight = contentContainer.getMeasuredHeight();
        if (contentsView != null) {
            contentsView.changeBottomMargin(height, containerHeight);
        }
    }

    private class HideAnimationListener extends BaseAnimationListener {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The listener is removed so it does not stay attached to later animations on the
            // toolbar.
            ViewPropertyAnimator.animate(appBarView).setListener(null);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            actionsMenu.collapse();

            if (contentsView != null) {
                contentsView.changeTopMargin(false);
            }
            // The HIDE state is set 200 ms after the animation ends. Until then the state stays
            // CHANGING, so a scroll back right after hiding is ignored.
            contentContainer.postDelayed(() -> {
                markHidden();
            }, ANIMATION_PADDING);
        }

        private void markHidden() {
            panelState = PanelState.HIDE;
        }
    }

    private class ShowAnimationListener extends BaseAnimationListener {
        /**
         * Unlike the hide path, the VISIBLE state is set at once when the show animation ends.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            ViewPropertyAnimator.animate(appBarView).setListener(null);
            if (contentsView != null) {
                contentsView.changeTopMargin(true);
            }
            panelState = PanelState.VISIBLE;
        }
    }

    /**
     * Supplies empty callbacks so the subclasses only have to override onAnimationEnd.
     */
    private abstract static class BaseAnimationListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}

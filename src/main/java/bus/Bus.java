/*
 * Builds the app's object graph by hand. There is one store per kind of data, each shared by the
 * use cases that read it, and each use case is wrapped in the task a screen runs. The graph lives
 * in a static field keyed to the application context, and the inject methods hand the ready tasks
 * to the activities and the tag dialog through their injector classes.
 */
package bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bratevo.quickdigger.R;
import com.bratevo.quickdigger.presentation.activity.DetailActivity;
import com.bratevo.quickdigger.presentation.activity.DetailActivityInjector;
import com.bratevo.quickdigger.presentation.activity.MainActivity;
import com.bratevo.quickdigger.presentation.activity.MainActivityInjector;

import app.data.AccountRepository;
import app.data.NotebookRepository;
import app.data.ResourceStore;
import app.data.ShuffledIndexProvider;
import app.data.TagRepository;
import data.TagSource;
import dialogs.SourceHolderBinder;
import dialogs.TagInputDialog;
import store.IndexProvider;
import store.NoteStore;
import store.NotebookStore;
import store.TagStore;
import tasks.ContentsLoader;
import tasks.EvernoteLinker;
import tasks.ImageLoader;
import tasks.ItemDeleter;
import tasks.ItemLoader;
import tasks.ItemSearcher;
import tasks.MoveNoteContract;
import tasks.NotebookInfoLoader;
import tasks.NotebookLoader;
import tasks.TagsLoader;
import usecase.DeleteItemOperation;
import usecase.GetItemOperation;
import usecase.ListItemsOperation;
import usecase.ListNotebooksOperation;
import usecase.ListTagsOperation;
import usecase.MoveNoteOperation;
import usecase.NoteContentOperation;
import usecase.NoteFilterOperation;
import usecase.NoteLoadOperation;
import usecase.NoteViewUriOperation;
import usecase.RandomNoteOperation;

/**
 * The app's component. The data layer is built once per app, since it keeps the caches and the
 * history; the screens get their tasks from here.
 */
public class Bus {
    /**
     * Guarded by the synchronized injector method, and replaced when that method is called with a
     * different application context.
     */
    private static Bus instance;

    /**
     * Always the application context, never an activity, so the long-lived graph does not hold on
     * to a screen.
     */
    private final Context context;
    private final ContentsLoader contentsLoader;
    private final ItemLoader itemLoader;
    private final ImageLoader imageLoader;
    private final MoveNoteContract tagAddTask;
    private final ItemDeleter itemDeleter;
    private final EvernoteLinker evernoteLinker;
    private final ItemSearcher itemSearcher;
    private final TagsLoader tagsLoader;
    private final NotebookLoader notebookLoader;
    private final NotebookInfoLoader notebookInfoLoader;
    private final TagSource tagSource;

    private Bus(Context context) {
        this.context = context;
        // Each store is created once and passed to every use case below that needs it, so whatever
        // the stores keep is shared by all the tasks.
        NoteStore noteStore = new ResourceStore();
        NotebookStore notebookStore = new NotebookRepository();
        TagStore tagStore = new TagRepository(context);
        // Shared by the search and the next-note loader: the filter and count that the search sets
        // are what the loader walks.
        IndexProvider indexProvider = new ShuffledIndexProvider();

        contentsLoader = new ContentsLoader(new NoteLoadOperation(noteStore, indexProvider));
        itemLoader = new ItemLoader(new GetItemOperation(noteStore));
        imageLoader = new ImageLoader(new NoteContentOperation(noteStore));
        // Tagging uses two stores: the note store adds the tag to the note, and the tag store
        // records it as recent.
        tagAddTask = new MoveNoteContract(new MoveNoteOperation(noteStore, tagStore));
        itemDeleter = new ItemDeleter(new DeleteItemOperation(noteStore));
        evernoteLinker = new EvernoteLinker(new NoteViewUriOperation(new AccountRepository()));
        itemSearcher = new ItemSearcher(new NoteFilterOperation(noteStore, indexProvider));
        tagsLoader = new TagsLoader(new ListTagsOperation(tagStore));
        notebookLoader = new NotebookLoader(new ListItemsOperation(notebookStore));
        // The random pick reads both notebooks and tags.
        notebookInfoLoader = new NotebookInfoLoader(new RandomNoteOperation(notebookStore, tagStore));
        tagSource = new TagSource(new ListNotebooksOperation(tagStore));
    }

    /**
     * One component per app.
     */
    public static synchronized Bus injector(Context context) {
        // The application context is taken first, so every activity of the app maps to the same
        // key. For example, two activities calling in turn build the graph only on the first call.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new Bus(appContext);
        }
        return instance;
    }

    /**
     * Sets the six tasks the detail screen uses. The same task objects go to every detail screen,
     * so state held by the shared stores carries over between them.
     */
    public void inject(DetailActivity activity) {
        DetailActivityInjector.injectSearchNextTask(activity, contentsLoader);
        DetailActivityInjector.injectImageTask(activity, imageLoader);
        DetailActivityInjector.injectHistoryTask(activity, itemLoader);
        DetailActivityInjector.injectTagAddTask(activity, tagAddTask);
        DetailActivityInjector.injectDeleteTask(activity, itemDeleter);
        DetailActivityInjector.injectEvernoteTask(activity, evernoteLinker);
    }

    /**
     * Gives the main screen its search, tag, notebook and random-pick tasks, the same instances on
     * every call.
     */
    public void injectMain(MainActivity activity) {
        MainActivityInjector.injectItemSearcher(activity, itemSearcher);
        MainActivityInjector.injectTagsLoader(activity, tagsLoader);
        MainActivityInjector.injectNotebookLoader(activity, notebookLoader);
        MainActivityInjector.injectNotebookInfoLoader(activity, notebookInfoLoader);
    }

    public void inject(TagInputDialog dialog) {
        // The dialog gets the recent-tags task through SourceHolderBinder rather than through an
        // injector class.
        SourceHolderBinder.setSource(dialog, tagSource);
    }

    public static void openSource(Activity activity) {
        // The address comes from a string resource and is opened with ACTION_VIEW. startActivity
        // throws ActivityNotFoundException if no app handles the URI.
        Uri source = Uri.parse(activity.getString(R.string.source_url));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, source));
    }
}

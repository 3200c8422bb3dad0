/*
 * Helpers shared by the app's Robolectric tests: they set up the account, sign in, and keep pace
 * with tasks running on SourceUtils' background thread. await is the core: it idles the paused
 * main looper and polls a condition. drain, whileServiceBusy and awaitDialog build on await or on
 * the executor's one-at-a-time order. Drain is both the subscriber and the event that drain posts,
 * which is how a test learns that everything queued earlier has been delivered.
 */
package com.bratevo.quickdigger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.evernote.client.android.EvernoteUtil;
import com.evernote.client.android.SignInActivity;
import com.evernote.client.android.asyncclient.EvernoteNoteStoreClient;
import com.evernote.edam.type.Data;
import com.evernote.edam.type.Resource;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import tasks.EventSource;
import tasks.SourceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the app's tests share: the stand-in account, sign-in, and waiting for the tasks.
 */
public final class TestApp {
    private TestApp() {}

    /** Runs the main thread until done holds; the tasks run on their own thread meanwhile. */
    public static void await(BooleanSupplier done) {
        // The deadline is ten seconds of real time, and the loop always checks at least once
        // before giving up.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 50 ms and runs what is due, which delivers
            // MAIN-mode bus events posted from the task thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after idling, so a condition met by main-thread work that
            // has just run returns at once.
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep gives the background task thread time to make progress between
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Waits until every task started so far has run and its event has reached the main thread, so
     * that no event is left in flight when a test ends.
     */
    public static void drain() {
        Drain drain = new Drain();
        EventBus.getDefault().register(drain);
        // Tasks run one at a time in order, so this no-op task's event can only come after every
        // task queued before it has run and posted.
        SourceUtils.execute(new EventSource<Void>(request -> null) {
            @Override
            protected Object toEvent(contract.OperationResult result) {
                // The event is the registered Drain itself, so its own onEvent sets its own done
                // flag.
                return drain;
            }
        });
        await(() -> drain.done);
        // Unregistered so that later drains and other Drain events don't reach this instance.
        EventBus.getDefault().unregister(drain);
    }

    /**
     * Runs a screen's start while the service is still busy, as it is on a real network: tasks
     * that the start asks for run only after it, once the screen listens for their events.
     */
    public static void whileServiceBusy(Runnable start) {
        CountDownLatch busy = new CountDownLatch(1);
        // The blocking task holds the single task thread, so every task that start queues waits
        // behind it.
        SourceUtils.execute(new EventSource<Void>(request -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return null;
        }) {
            @Override
            protected Object toEvent(contract.OperationResult result) {
                // A fresh Drain, so any registered Drain subscriber only flags this throwaway
                // object and never itself.
                return new Drain();
            }
        });
        start.run();
        // Released only after start returns, so the screen has subscribed before its tasks' events
        // can arrive.
        busy.countDown();
    }

    public static class Drain {
        /**
         * onEvent writes this and await reads it, both on the main thread.
         */
        boolean done;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(Drain drain) {
            // Flags the event object, not the subscriber; the two are the same object only in
            // drain().
            drain.done = true;
        }
    }

    /** Waits until a dialog other than the given one is showing, and returns it. */
    public static Dialog awaitDialog(Dialog previous) {
        // Compares by identity with previous: null accepts any showing dialog, while the last
        // dialog shown makes the wait hold out for a new one.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Signs in through the stand-in sign-in screen. */
    public static void signIn() {
        // Runs the sign-in activity through create to resume; tests call it after they fill the
        // account.
        Robolectric.buildActivity(SignInActivity.class).setup();
    }

    /** An account with nothing in it. */
    public static void emptyAccount() {
        // Tests call this before adding notebooks and notes, so counts start from zero.
        EvernoteNoteStoreClient.clear();
    }

    public static String addNote(String title, String notebookGuid, String enml, String... tagGuids) {
        // Wraps the body in the en-note root element and attaches no resources.
        return EvernoteNoteStoreClient.addNote(title, notebookGuid, "<en-note>" + enml + "</en-note>",
                Arrays.asList(tagGuids), new ArrayList<>());
    }

    /** A note with one image; its ENML names the image by the hash of its bytes. */
    public static String addNoteWithImage(String title, String notebookGuid, byte[] png, List<Resource> added) throws Exception {
        Data data = new Data();
        data.setBody(png);
        // The MD5 of the bytes is the hash by which ENML's en-media refers to a resource.
        data.setBodyHash(MessageDigest.getInstance("MD5").digest(png));
        Resource resource = new Resource();
        // A random guid on each call keeps every image distinct, and callers read it back from
        // added.
        resource.setGuid(UUID.randomUUID().toString());
        resource.setMime("image/png");
        resource.setData(data);
        added.add(resource);
        // The hex form of the same hash makes the en-media tag point at this resource.
        String hash = EvernoteUtil.bytesToHex(data.getBodyHash());
        return EvernoteNoteStoreClient.addNote(title, notebookGuid,
                "<en-note><en-media type=\"image/png\" hash=\"" + hash + "\"/></en-note>",
                new ArrayList<>(), new ArrayList<>(Arrays.asList(resource)));
    }
}

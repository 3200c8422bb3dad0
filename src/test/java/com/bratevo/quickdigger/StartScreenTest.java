/*
 * Robolectric tests that start the app's launcher activity and check what it shows, and that check
 * the names of some library resource ids. The launcher is found by asking the package manager for
 * the package's MAIN/LAUNCHER activity rather than by naming a class. describe walks the view tree
 * depth-first and prints each visible TextView that has text. NATIVE graphics mode lets decor.draw
 * render real pixels for the saved PNG.
 */
package com.bratevo.quickdigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: launches the manifest's launcher activity, prints what it shows and saves it as
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest {

    @Test
    public void showsTheLauncherScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.bratevo.quickdigger");
        // Takes the first match; with no launcher activity in the manifest, get(0) throws and the
        // test fails.
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // asSubclass throws at once if the launcher is not an AppCompatActivity.
        AppCompatActivity activity = Robolectric.buildActivity(
                Class.forName(launcher).asSubclass(AppCompatActivity.class)).setup().get();
        View decor = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder("Title: " + activity.getTitle() + "\n");
        describe(decor, screen);
        System.out.println(screen);
        // The printed screen is the failure message, so a failing run shows what was on screen
        // instead of "Sign in".
        assertTrue(screen.toString(), screen.toString().contains("Sign in"));

        // The bitmap is sized to the decor view as laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/start-screen.png"))) {
            // compress returns false if the PNG could not be written; PNG is lossless, so the
            // quality of 100 is ignored, and a missing target directory makes FileOutputStream
            // throw.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    @Test
    public void theFirstCommitsResourceIdsNameTheirResources() {
        android.content.res.Resources resources = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        // Each id from the fragment library, and the Play services string, must resolve to its own
        // entry name in the app's merged resources.
        assertEquals("fragment_container_view_tag", resources.getResourceEntryName(androidx.fragment.R$id.fragment_container_view_tag));
        assertEquals("special_effects_controller_view_tag", resources.getResourceEntryName(androidx.fragment.R$id.special_effects_controller_view_tag));
        assertEquals("visible_removing_fragment_view_tag", resources.getResourceEntryName(androidx.fragment.R$id.visible_removing_fragment_view_tag));
        assertEquals("common_google_play_services_unknown_issue", resources.getResourceEntryName(
                com.google.android.gms.common.R$string.common_google_play_services_unknown_issue));
    }

    private static void describe(View view, StringBuilder screen) {
        // Returning early drops the whole subtree of a view that is invisible or gone, not just
        // the view itself.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents are listed, each
        // prefixed with the view's simple class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(view.getClass().getSimpleName()).append(": ")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in index order, so the printout follows the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}

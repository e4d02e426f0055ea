/*
 * Launches the splash screen with Robolectric and taps the yes button on the consent dialog. It
 * then builds whichever activity the splash starts next from that intent and waits until the home
 * feed has news. The consent dialog and the main screen are each passed to show. That method
 * prints the visible view tree through print and tries to draw a PNG under target/screens; a
 * drawing failure is printed rather than failing the test.
 */
package com.news.nexafeed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.news.nexafeed.ui.activity.SplashActivityA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches SplashActivityA as a device's launcher would, against the
 * API stand-in, and prints what each screen shows (pictures in target/screens where Robolectric's
 * native graphics run). The user's one tap, 同意 on the consent dialog, leads to the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivityA.class).setup().get();
        // The consent dialog is the latest dialog shown while the splash was set up.
        Dialog consent = ShadowDialog.getLatestDialog();
        show("consent dialog", consent.getWindow().getDecorView());
        consent.findViewById(R.id.dx_b_yes).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is taken from the started intent rather than named here, so start follows
        // wherever the splash leads.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ViewPager home = main.findViewById(R.id.vp_home);
        waitUntil(() -> feedShown(home)); // the news the main screen opens on
        show(main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws Exception {
        System.out.println("=== " + name);
        print(root, "");
        File dir = new File("target/screens");
        dir.mkdirs();
        try {
            // The decor view is measured and laid out at a fixed 1080 by 2200 so it has a size to
            // draw into the bitmap of the same size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2200);
            Bitmap bitmap = Bitmap.createBitmap(1080, 2200, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, name.replace(' ', '_') + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("(picture: " + png + ")");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("(no picture: " + e + ")");
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids made by View.generateViewId have no package byte and no name.
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with neither id nor text prints no line, but its children are still printed, one
        // level deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

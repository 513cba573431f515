package net.ralmenia.android.stockradar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import net.ralmenia.android.stockradar.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): opens the app as the launcher does, lets the intro
 * run to the main screen, prints what the screen shows and saves it as target/start/main.png.
 * Not a test: run it with {@code mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = AppHost.launch();
        AppHost.waitUntil(() -> false, 3_000);
        View decor = main.getWindow().getDecorView();
        System.out.println("=== " + main.getClass().getSimpleName() + " ===");
        print(decor, "");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("=== saved " + out.getAbsolutePath() + " ===");
    }

    /** Prints each shown view that has an id or text, marking the selected ones. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = "";
        try {
            name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            // an id made at run time has no name
        }
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        if (!name.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + (view.isSelected() ? "[selected] " : "") + name
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), name.isEmpty() ? indent : indent + "  ");
            }
        }
    }
}

package com.eltelor.yahtzeeblitz.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.eltelor.yahtzeeblitz.app.activities.MainActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: MainActivity under Robolectric, as a user opens it. Not part of the suite (its
 * name is outside Surefire's default includes); run it with {@code mvn -q test -Pstart}. Writes
 * target/screenshots/launch.png and prints the texts of the visible views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LaunchApp {
    @Test
    public void start() throws Exception {
        AppRun run = AppRun.start();
        try (ActivityController<MainActivity> controller = run.controller) {
            View root = run.activity.getWindow().getDecorView();
            File png = Screenshots.write(root, "launch");
            System.out.println("Screenshot: " + png.getAbsolutePath());
            printTexts(root);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

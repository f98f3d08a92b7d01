/*
 * Starts the server replacement with the seed file, opens the launcher screen under Robolectric,
 * prints every visible non-empty text and saves a picture of the screen. The server is stopped in
 * a finally block even when the screen fails to start.
 */
package com.gartetro.zipconnectcardfinal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.zipconnectcardfinal.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import zipserver.ZipConnectServer;

/**
 * The program's start (README): brings up the server replacement on its configured port, opens
 * the launcher screen under Robolectric, prints the texts it shows and writes target/start.png.
 * Not part of the test run; `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // If ZIPCONNECT_PORT is not set, port 8080 is used; a value that is not a number makes
        // parseInt throw before the server starts.
        String port = System.getenv("ZIPCONNECT_PORT");
        ZipConnectServer server = new ZipConnectServer(new File("stubs/server/seed.json"));
        // Whatever start returns is printed as the place the server is listening.
        System.out.println("Server replacement listening on " + server.start(port == null ? 8080 : Integer.parseInt(port)));
        try {
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's size after setup has laid it out at the 360×640 dp
            // xhdpi screen set in the Config.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode makes this draw real pixels into the bitmap.
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are printed depth-first in child order, so they come out roughly from top to
        // bottom.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}

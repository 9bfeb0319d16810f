/*
 * Starts the app the way a user would and reports the result: the server serves the data
 * directory, the app's Graph root and, unless one is given, its clips host are pointed at it, and
 * the activity answering the launcher intent is set up. The main looper is then idled in short
 * sleeps until the Home list has rows or 30 seconds pass, and then for a further settle period.
 * Afterwards it prints the toolbar title, the drawer tree and each row's name, date, length and
 * description, and draws the decor view into a PNG. The server is stopped in the finally block,
 * even when any of these steps throws.
 */
package com.sytenia.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.girl.bigolive.videos.R;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): Robolectric is the host. Starts the stand-in server on the sample data
 * (or -Dstart.data=DIR), points the app at it (a -Dclips.host given is kept), launches the launcher activity from the manifest and
 * runs the main looper until Home shows its first videos, then prints what the screen shows and
 * writes target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    @Test
    public void start() throws Exception {
        // The data directory comes from start.data when given, else stubs/data.
        StandInServer server = StandInServer.start(new File(System.getProperty("start.data", "stubs/data")));
        try {
            if (System.getProperty("clips.host") == null) { // a given clips host is kept
                System.setProperty("clips.host", server.url());
            }
            // Unlike the clips host, the Graph root is always set to the server.
            System.setProperty("graph.root", server.url());
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            // Takes the first activity that answers the launcher intent; an empty result throws
            // IndexOutOfBoundsException.
            Class<? extends Activity> activityClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            // The cast expects that activity to be MainActivity and throws ClassCastException
            // otherwise.
            MainActivity activity = (MainActivity) Robolectric.buildActivity(activityClass, launcher).setup().get();

            RecyclerView rows = null;
            // Each pass idles the main looper, sleeps 50 ms and looks the list up again, as it may
            // not exist yet; on timeout rows can still be null or empty, and no rows are printed.
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end && (rows == null || rows.getChildCount() == 0)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                rows = activity.findViewById(R.id.listview);
            }
            // lets the row pictures settle (their hosts can't be reached, so the error image shows)
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            System.out.println("Toolbar: " + toolbar.getTitle());
            System.out.println("Drawer:");
            // The drawer is printed as a tree, with each nesting level indented by two more
            // spaces.
            for (IDrawerItem item : activity.drawer.getDrawerItems()) {
                print(item, "  ");
            }
            System.out.println("Home rows:");
            for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                System.out.println("  " + text(row, R.id.name) + " | " + text(row, R.id.date) + " | "
                        + text(row, R.id.length) + " | " + text(row, R.id.desc));
            }

            View screen = activity.getWindow().getDecorView();
            // The bitmap matches the decor view's size; the NATIVE graphics mode makes draw
            // produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 does not affect the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(IDrawerItem item, String indent) {
        // Items that are not Nameable, or that have no name, print as dashes.
        String name = item instanceof Nameable && ((Nameable) item).getName() != null
                ? ((Nameable) item).getName().getText(RuntimeEnvironment.getApplication()) : "----";
        System.out.println(indent + name);
        if (item.getSubItems() != null) {
            for (Object sub : item.getSubItems()) {
                print((IDrawerItem) sub, indent + "  ");
            }
        }
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A row without that view prints an empty field instead of failing.
        return view == null ? "" : String.valueOf(view.getText());
    }
}

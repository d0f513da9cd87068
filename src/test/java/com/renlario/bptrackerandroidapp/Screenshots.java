/*
 * Renders every tab of the app into a PNG under target/screens, named after the tab's label. It
 * starts MainActivity through AppTestSupport, then visits the tabs in TabLayout order. For each
 * one it selects the tab, calls settle, draws the window's decor view into a bitmap (native
 * graphics mode lets real pixels be produced) and writes the bitmap to a file. Only the output
 * directory is checked; the drawn content is not.
 */
package com.renlario.bptrackerandroidapp;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command runs it alone. Starts the app from its manifest, opens
 * each tab and writes target/screens/&lt;tab&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screenshots {

    @Test
    public void writeOneScreenshotPerTab() throws IOException {
        MainActivity activity = AppTestSupport.start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        File dir = new File("target/screens");
        // An existing directory passes at once; otherwise it is created, and a failed creation
        // stops the run before anything is drawn.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Runs between selecting a tab and sizing the decor view, so each capture comes after
            // that tab's change.
            AppTestSupport.settle();
            View root = activity.getWindow().getDecorView();
            // Sized from the decor view's current layout; Bitmap.createBitmap throws
            // IllegalArgumentException if either side is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The label is the only part of the name, so two tabs with the same text write the
            // same file and the later one wins.
            File file = new File(dir, tabs.getTabAt(i).getText() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file);
        }
    }
}

/*
 * Checks that the full-screen viewer loads the picture named by the "url" extra and hides its
 * spinner only afterwards. Right after setup the spinner must be VISIBLE. The test then polls the
 * main looper until the spinner is GONE and reads the drawable that landed in the image view.
 */
package com.privefen.scientia.features.image;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    /** The picture named by "url" is loaded by Picasso, and the spinner goes once it is in. */
    @Test
    public void loadsPictureThenHidesSpinner() {
        Host.start();
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("url", "https://phys.org/newman/gfx/news/2026/image-viewer-picture.jpg")).setup().get();
        ProgressBar spinner = activity.findViewById(R.id.progress_image_detail);
        ImageView picture = activity.findViewById(R.id.image_detail);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        Host.idleUntil(() -> spinner.getVisibility() == View.GONE);
        // A width of 480 shows that the loaded picture itself is in the view, not an empty or
        // placeholder drawable.
        assertEquals(480, picture.getDrawable().getIntrinsicWidth());
    }
}

/*
 * Full-screen image viewer. onCreate binds the views, reads the "url" extra and tints the spinner
 * white. It then toggles the system bars and loads the image into the PhotoView with Picasso,
 * hiding the spinner once the load succeeds.
 */
package com.privefen.scientia.features.image;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;
import com.privefen.scientia.R;

public class ImageActivity extends AppCompatActivity {

    @BindView(R.id.image_detail)
    PhotoView photoView;

    @BindView(R.id.progress_image_detail)
    ProgressBar progressBar;

    private String imageUrl;

    public void loadImage() {
        progressBar.setVisibility(View.VISIBLE);

        // On error nothing changes, so the spinner stays visible.
        Picasso.with(this).load(imageUrl).into(photoView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
    }

    public void toggleFullscreen() {
        // Each flag is flipped with XOR from the current value, so a first call from 0 sets the
        // flags and a second call clears them again.
        int newUIOptions = getWindow().getDecorView().getSystemUiVisibility();

        // The hide-navigation and fullscreen flags exist from API 16 and immersive sticky from API
        // 19; below API 16 the flags are written back unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUIOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            newUIOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            newUIOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        getWindow().getDecorView().setSystemUiVisibility(newUIOptions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        // Binding must happen before the progress bar and photo view are used below.
        ButterKnife.bind(this);

        imageUrl = getIntent().getStringExtra("url");
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        toggleFullscreen();
        loadImage();
    }
}

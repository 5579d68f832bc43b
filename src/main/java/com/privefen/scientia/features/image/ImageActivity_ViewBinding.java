package com.privefen.scientia.features.image;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.github.chrisbanes.photoview.PhotoView;
import com.privefen.scientia.R;

public class ImageActivity_ViewBinding implements Unbinder {
    private ImageActivity target;

    /**
     * Fills photoView and progressBar from views in source, matched by the ids shown.
     */
    public ImageActivity_ViewBinding(ImageActivity target, View source) {
        this.target = target;
        target.photoView = b.b(source, R.id.image_detail, "field 'photoView'", PhotoView.class);
        target.progressBar = b.b(source, R.id.progress_image_detail, "field 'progressBar'", ProgressBar.class);
    }
}

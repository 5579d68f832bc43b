/*
 * Assigns ImageActivity's photoView and progressBar from views found by id in source, failing if
 * either is missing or of another type; unbind clears both fields.
 */
package com.privefen.scientia.features.image;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.privefen.scientia.R;

public class ImageActivity_ViewBinding implements Unbinder {
    private ImageActivity target;

    public ImageActivity_ViewBinding(ImageActivity target, View source) {
        this.target = target;
        // The quoted text names the field in the failure message.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.image_detail, "field 'photoView'", PhotoView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_image_detail, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ImageActivity target = this.target;
        // A second unbind throws, since the target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.progressBar = null;
    }
}

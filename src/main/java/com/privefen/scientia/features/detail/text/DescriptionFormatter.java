/*
 * Html.ImageGetter that gives each image source a LevelListDrawable at once, showing a system
 * download icon at level 0 while the bitmap loads. BitmapLoader fetches the bitmap with Picasso on
 * the io scheduler. Back on the main thread the bitmap becomes level 1, the bounds take its size
 * and the TextView text is re-set. A failed load leaves the icon in place.
 */
package com.privefen.scientia.features.detail.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DescriptionFormatter implements Html.ImageGetter {

    private Context context;
    private TextView textView;

    public DescriptionFormatter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    /**
     * Picasso's get() blocks the calling thread, so this is called from getDrawable's io-scheduler
     * chain.
     */
    final Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            bitmap = Picasso.with(this.context).load(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable d = new LevelListDrawable();
        Drawable empty = ContextCompat.getDrawable(this.context, android.R.drawable.stat_sys_download);
        d.addLevel(0, 0, empty);
        // The drawable needs bounds to take up space in the text; they start at the icon's
        // intrinsic size.
        d.setBounds(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight());

        Single.just(source)
                .map(new BitmapLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap != null) {
                            BitmapDrawable drawable = new BitmapDrawable(DescriptionFormatter.this.context.getResources(), bitmap);
                            d.addLevel(1, 1, drawable);
                            // Resizing to the bitmap keeps the image from being drawn inside the
                            // icon-sized box.
                            d.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            d.setLevel(1);
                            // Re-set the text so the view redraws with the loaded image
                            DescriptionFormatter.this.textView.setText(DescriptionFormatter.this.textView.getText());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Other failures are only logged, and the icon stays.
                        e.printStackTrace();
                    }
                });

        return d;
    }
}

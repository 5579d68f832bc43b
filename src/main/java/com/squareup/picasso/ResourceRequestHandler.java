package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

class ResourceRequestHandler extends t {
    private final Context context;

    ResourceRequestHandler(Context context) {
        this.context = context;
    }

    /**
     * Takes the request when data.e is nonzero, and otherwise only when the URI scheme is
     * android.resource.
     */
    @Override public boolean a(r data) {
        if (data.e != 0) {
            return true;
        }
        return "android.resource".equals(data.d.getScheme());
    }

    @Override public a a(r data, int networkPolicy) throws IOException {
        Resources res = z.a(context, data);
        int id = z.a(res, data);
        return new a(decodeResourceBitmap(res, id, data), Picasso.LoadedFrom.DISK);
    }

    private static Bitmap decodeResourceBitmap(Resources res, int id, r data) {
        final BitmapFactory.Options options = c(data);
        // When a(options) is true, a first decode runs with the same options and a(data.h, data.i,
        // options, data) adjusts them before the final decode.
        if (a(options)) {
            BitmapFactory.decodeResource(res, id, options);
            a(data.h, data.i, options, data);
        }
        return BitmapFactory.decodeResource(res, id, options);
    }
}

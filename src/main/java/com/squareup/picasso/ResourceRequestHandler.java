package com.squareup.picasso;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

class ResourceRequestHandler extends RequestHandler {
    private final Context context;

    ResourceRequestHandler(Context context) {
        this.context = context;
    }

    /**
     * Takes the request when data.resourceId is nonzero, and otherwise only when the URI scheme is
     * android.resource.
     */
    @Override public boolean canHandleRequest(Request data) {
        if (data.resourceId != 0) {
            return true;
        }
        return "android.resource".equals(data.uri.getScheme());
    }

    @Override public Result load(Request data, int networkPolicy) throws IOException {
        Resources res = Utils.getResources(context, data);
        int id = Utils.getResourceId(res, data);
        return new Result(decodeResourceBitmap(res, id, data), Picasso.LoadedFrom.DISK);
    }

    private static Bitmap decodeResourceBitmap(Resources res, int id, Request data) {
        final BitmapFactory.Options options = createBitmapOptions(data);
        // When requiresInSampleSize(options) is true, a first decode runs with the same options and
        // calculateInSampleSize(data.targetWidth, data.targetHeight, options, data) adjusts them
        // before the final decode.
        if (requiresInSampleSize(options)) {
            BitmapFactory.decodeResource(res, id, options);
            calculateInSampleSize(data.targetWidth, data.targetHeight, options, data);
        }
        return BitmapFactory.decodeResource(res, id, options);
    }
}

/*
 * Func1 mapping an image URL String to the Bitmap from DescriptionFormatter.loadBitmap, which is
 * null when the load throws IOException.
 */
package com.privefen.scientia.features.detail.text;

import rx.functions.Func1;

final class BitmapLoader implements Func1 {

    private final DescriptionFormatter formatter;

    BitmapLoader(DescriptionFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public Object call(Object o) {
        return this.formatter.loadBitmap((String)o);
    }
}

package com.privefen.scientia.features.detail.text;

final class BitmapLoader implements rx.functions.Func1 {

    private final DescriptionFormatter getter;

    BitmapLoader(DescriptionFormatter getter) {
        this.getter = getter;
    }

    @Override
    public Object call(Object o) {
        // The input must be a String URL; the result is null if loading failed.
        return this.getter.loadBitmap((String)o);
    }
}

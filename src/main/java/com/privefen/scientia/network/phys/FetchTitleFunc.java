/*
 * Step one of Phys.getArticle: ignores its input and returns the first h1 text of url, empty on
 * IOException.
 */
package com.privefen.scientia.network.phys;

import rx.functions.Func1;

final class FetchTitleFunc implements Func1<String, String> {
    private final String url;

    FetchTitleFunc(String url) {
        this.url = url;
    }

    @Override
    public String call(String value) {
        return Phys.fetchTitle(url, value);
    }
}

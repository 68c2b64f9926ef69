// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a banner view that keeps the
// request it is given, counts as loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only records the request. The real AdView sends it and displays the banner that
     * comes back.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public AdRequest getAdRequest() {
        return request;
    }
}

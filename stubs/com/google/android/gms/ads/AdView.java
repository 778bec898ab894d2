/*
 * Stand-in for Google's banner AdView, which no registry reached here serves. It requests and shows
 * no ad: the layouts give it a banner's height and a plain colour, so it marks where the ad sits.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Requests nothing: there is no ad service here. */
    public void loadAd(AdRequest request) {
    }
}

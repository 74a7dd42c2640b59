// Stand-in for the ad SDK (com.google.android.gms.ads), which is not served here: a banner view
// that layouts can hold and that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows nothing and takes no room.
        setVisibility(GONE);
    }

    /**
     * Does nothing; the SDK's AdView requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

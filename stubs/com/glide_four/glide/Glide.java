// Stand-in for the SDK's repackaged copy of Glide: hands on to Glide 4.9.0 itself.
package com.glide_four.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public class Glide {

    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}

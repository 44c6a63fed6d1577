// Stand-in for the float-window library com.lzf.easyfloat, which no reachable registry serves:
// written from this project's calls alone.
package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * A float's moments. Each view handed in is the float's root, which holds its layout.
 */
public interface OnFloatCallbacks {

    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    /**
     * Every touch on the float, before the float handles it.
     */
    void touchEvent(View view, MotionEvent event);

    void drag(View view, MotionEvent event);

    /**
     * After the float has snapped to its edge.
     */
    void dragEnd(View view);
}

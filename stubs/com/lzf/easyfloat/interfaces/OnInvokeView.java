// Stand-in for the float-window library com.lzf.easyfloat, which no reachable registry serves:
// written from this project's calls alone.
package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * Handed the float's inflated layout once it is created.
 */
public interface OnInvokeView {
    void invoke(View view);
}

// Stand-in for the float-window library com.lzf.easyfloat, which no reachable registry serves:
// written from this project's calls alone.
package com.lzf.easyfloat.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A float's enter animation: a short fade in.
 */
public class DefaultAnimator {

    public Animator enterAnim(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(300);
    }
}

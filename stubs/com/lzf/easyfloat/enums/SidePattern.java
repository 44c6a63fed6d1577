// Stand-in for the float-window library com.lzf.easyfloat, which no reachable registry serves:
// written from this project's calls alone.
package com.lzf.easyfloat.enums;

/**
 * Where a float snaps when a drag ends: RESULT_HORIZONTAL to the nearer of left and right,
 * RESULT_VERTICAL to the nearer of top and bottom.
 */
public enum SidePattern {
    RESULT_HORIZONTAL,
    RESULT_VERTICAL
}

// Stand-in for the float-window library com.lzf.easyfloat, which no reachable registry serves:
// written from this project's calls alone.
package com.lzf.easyfloat.enums;

/**
 * When a float shows: FOREGROUND, only while an activity of the app is started.
 */
public enum ShowPattern {
    FOREGROUND
}

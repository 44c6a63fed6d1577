// Stand-in for the float-window library com.lzf.easyfloat, which no reachable registry serves:
// written from this project's calls alone.
package com.lzf.easyfloat.interfaces;

/**
 * Told whether the overlay permission is granted when the user comes back from its screen.
 */
public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}

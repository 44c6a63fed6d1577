package com.welretia.tuttidata.obfuscated;

/**
 * The app's part of an AppInfoReport. It holds no field yet, so any two are equal.
 */
public class AppInfo {

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AppInfo)) {
            return false;
        }
        return ((AppInfo) o).canEqual(this);
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public boolean canEqual(Object o) {
        return o instanceof AppInfo;
    }

    @Override
    public String toString() {
        return "{}";
    }
}

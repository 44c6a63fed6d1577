package com.welretia.tuttidata.obfuscated;

/**
 * The related part of a TimeRecord. It holds no field yet, so any two are equal.
 */
public class RelevantInfo {

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RelevantInfo)) {
            return false;
        }
        return ((RelevantInfo) o).canEqual(this);
    }

    @Override
    public int hashCode() {
        return 1;
    }

    public boolean canEqual(Object o) {
        return o instanceof RelevantInfo;
    }

    @Override
    public String toString() {
        return "{}";
    }
}

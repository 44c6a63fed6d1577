/*
 * Holds one timing record, a creation time plus a RelevantInfo, with value equality and a
 * JSON-shaped string form. postTime is mutable and the constructor leaves it null, yet equals,
 * hashCode and toString still count it.
 */
package com.welretia.tuttidata.obfuscated;

public class TimeRecord {
    public String postTime;
    public final String createTime;
    public final RelevantInfo relevantInfo;

    /**
     * Checks canEqual on the other object first so equality stays symmetric with subclasses, then
     * compares the three fields null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TimeRecord)) {
            return false;
        }
        TimeRecord other = (TimeRecord) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (createTime == null ? other.createTime != null : !createTime.equals(other.createTime)) {
            return false;
        }
        if (postTime == null ? other.postTime != null : !postTime.equals(other.postTime)) {
            return false;
        }
        if (relevantInfo == null ? other.relevantInfo != null : !relevantInfo.equals(other.relevantInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in with multiplier 59, using 43 for a null, so an all-null record
        // goes 102, then 6061, then 357642.
        int result = 59 + (createTime == null ? 43 : createTime.hashCode());
        result = result * 59 + (postTime == null ? 43 : postTime.hashCode());
        result = result * 59 + (relevantInfo == null ? 43 : relevantInfo.hashCode());
        return result;
    }

    public TimeRecord(String createTime, RelevantInfo relevantInfo) {
        this.createTime = createTime;
        this.relevantInfo = relevantInfo;
    }

    public boolean canEqual(Object o) {
        return o instanceof TimeRecord;
    }

    @Override
    public String toString() {
        // Writes createTime and postTime as quoted values, then relevantInfo unquoted through its
        // own toString, and closes with a brace.
        return StringBuilders.append(StringBuilders.append(StringBuilders.of("{\"createTime\":\""), createTime, '"', ",\"postTime\":\""), postTime, '"', ",\"relevantInfo\":")
                .append(relevantInfo).append('}').toString();
    }
}

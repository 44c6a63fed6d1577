package com.welretia.tuttidata.obfuscated;

/**
 * Builds the reports' JSON text.
 */
public class StringBuilders {

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends value, then the closing character, then the next key's opening text.
     */
    public static StringBuilder append(StringBuilder builder, String value, char close, String next) {
        return builder.append(value).append(close).append(next);
    }
}

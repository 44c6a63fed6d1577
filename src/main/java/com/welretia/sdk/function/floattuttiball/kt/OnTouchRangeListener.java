package com.welretia.sdk.function.floattuttiball.kt;

import org.jetbrains.annotations.NotNull;

/**
 * Told by the close area where a drag-to-close touch is.
 */
public interface OnTouchRangeListener {

    /**
     * Each event of the drag: whether the touch lies on the close area.
     */
    void touchInRange(boolean inRange, @NotNull BaseSwitchView view);

    /**
     * The touch was released on the close area.
     */
    void touchUpInRange();
}

/*
 * Subclasses supply the mask through createMask. It is called whenever the view gets a positive
 * size; a zero width or height sets the mask to null. onDraw draws nothing while there is no mask.
 * Otherwise it draws the image into an offscreen layer, then draws the mask over it.
 */
package com.welretia.sdk.function.floattuttiball.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image only where the mask from createMask is opaque. The mask is
 * made again whenever the view gets a new size.
 */
public abstract class MaskedImage extends ImageView {

    /**
     * DST_IN keeps each destination pixel scaled by the mask's alpha, so the image is erased
     * wherever the mask is transparent.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mask;

    public MaskedImage(Context context) {
        super(context);
        init();
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public abstract Bitmap createMask();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mask = (w > 0 && h > 0) ? createMask() : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask == null) {
            return;
        }
        // The separate layer limits DST_IN to this view's own pixels; without it, the mask would
        // also erase what was drawn beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}

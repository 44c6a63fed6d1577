/*
 * Renders a CircularImage holding a solid red drawable into a bitmap and checks the pixels. The
 * inside of an oval spanning the view's bounds must be red, and the corners outside it must be
 * transparent. Robolectric's native graphics mode makes the Canvas really rasterize, so the pixels
 * can be read back.
 */
package com.welretia.sdk.function.floattuttiball.control;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularImageTest {

    @Test
    public void drawsItsImageThroughAnOvalTheSizeOfTheView() {
        CircularImage image = new CircularImage(RuntimeEnvironment.getApplication());
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // layout sets the bounds directly, so the view is 100 by 60 with no parent or measure
        // pass.
        image.layout(0, 0, 100, 60);
        Bitmap drawn = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(drawn));

        // The oval of a 100 by 60 view has center (50, 30) and radii 50 and 30. For (3, 30),
        // (47/50)² ≈ 0.88, which is inside. For (2, 2), 0.92 + 0.87 ≈ 1.79, and for (97, 57), 0.88
        // + 0.81 ≈ 1.69, so both are outside.
        assertEquals(Color.RED, drawn.getPixel(50, 30));
        assertEquals(Color.RED, drawn.getPixel(3, 30));
        assertEquals(0, Color.alpha(drawn.getPixel(2, 2)));
        assertEquals(0, Color.alpha(drawn.getPixel(97, 57)));
    }
}

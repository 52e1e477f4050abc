package com.rd.lottie;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Convenience ColorFilter for overlaying a layer with a single color.
 */
public class SimpleColorFilter extends PorterDuffColorFilter {

  public SimpleColorFilter(int color) {
    // SRC_ATOP paints the color only where the layer is opaque, so the layer keeps its shape and
    // alpha.
    super(color, PorterDuff.Mode.SRC_ATOP);
  }
}

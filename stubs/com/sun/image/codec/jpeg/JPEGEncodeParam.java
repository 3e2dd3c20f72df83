// Stands in for the retired Sun JPEG codec (com.sun.image.codec.jpeg).
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {
  float quality = 0.75f;

  /**
   * forceBaseline is ignored here, unlike in the Sun codec.
   */
  public void setQuality(float quality, boolean forceBaseline) {
    this.quality = quality;
  }
}

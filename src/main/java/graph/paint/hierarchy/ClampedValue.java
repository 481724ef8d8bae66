package graph.paint.hierarchy;

/**
 * A value kept within 0 and 1, such as an opacity.
 */
public class ClampedValue {
  private final float value;

  /**
   * Values below 0 are taken as 0, values above 1 as 1.
   */
  public ClampedValue(float value) {
    // 1.5 becomes 1 and -0.2 becomes 0; NaN stays NaN.
    this.value = Math.max(0, Math.min(1, value));
  }

  public float getValue() {
    return value;
  }
}

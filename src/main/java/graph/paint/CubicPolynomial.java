package graph.paint;

final class CubicPolynomial
{
  float constant;
  float linear;
  float quadratic;
  float cubic;

  public CubicPolynomial(float scalar, float x, float x2, float x3)
  {
    constant = scalar;
    linear = x;
    quadratic = x2;
    cubic = x3;
  }

  /**
   * Horner form. Coefficients 1, 2, 3, 4 at value 2 give 1 + 4 + 12 + 32 = 49.
   */
  public float evaluate(float value)
  {
    float scaledCubic = value * cubic;
    return value * (value * (scaledCubic + quadratic) + linear) + constant;
  }
}

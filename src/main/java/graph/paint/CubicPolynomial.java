/*
 * Holds the four float coefficients of a cubic and evaluates the cubic for a given value.
 */
package graph.paint;

final class CubicPolynomial
{
  float constant;
  float linear;
  float quadratic;
  float cubic;

  public CubicPolynomial(float constant, float linear, float quadratic, float cubic)
  {
    this.constant = constant;
    this.linear = linear;
    this.quadratic = quadratic;
    this.cubic = cubic;
  }

  public float evaluate(float value)
  {
    // This is Horner's form, so with every coefficient 1 and value 2 it gives 2*(2*(2+1)+1)+1 =
    // 15.
    return value * (value * (value * cubic + quadratic) + linear) + constant;
  }
}

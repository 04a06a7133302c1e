/*
 * Interpolates linearly between two Integer animation values and truncates the result toward zero:
 * fraction 0.5 from 10 to 15 gives 12.5, returned as 12.
 */
package unnamed;

public class IntEvaluator implements android.animation.TypeEvaluator {
  public IntEvaluator() {
  }

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    int startInt = (Integer)startValue;
    int endInt = (Integer)endValue;
    return (int)(startInt + fraction * (endInt - startInt));
  }
}

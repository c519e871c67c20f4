package calc;

import evaluator.ExpressionEvaluator;

/** The calculator's evaluator under the name the calculator screen constructs. */
public class Calculator extends ExpressionEvaluator {
}

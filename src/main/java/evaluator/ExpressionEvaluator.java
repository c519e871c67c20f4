/*
 * Evaluates an arithmetic string by recursive descent over one shared cursor. evaluate resets text
 * and pos, and then each precedence level calls the next tighter one: sum, then product, unary,
 * power and primary, with bracket re-entering sum for nested groups. Every method consumes input
 * by advancing pos, so calls on one instance must not overlap.
 */
package evaluator;

/**
 * Evaluates the calculator's expressions: numbers with a decimal point, + - * /, "^" as power,
 * brackets, sqrt(...) and a leading minus. Brackets and functions bind first, then ^, then * and
 * /, then + and -. Malformed input throws IllegalArgumentException.
 */
public class ExpressionEvaluator {
    private String text;
    private int pos;

    public double evaluate(String expression) {
        text = expression;
        pos = 0;
        double value = sum();
        // Leftover input such as the ")" in "2)" is rejected here instead of being ignored.
        if (pos != text.length()) {
            throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' at " + pos);
        }
        return value;
    }

    private boolean take(char c) {
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private double sum() {
        double value = product();
        while (true) {
            if (take('+')) value += product();
            else if (take('-')) value -= product();
            else return value;
        }
    }

    private double product() {
        double value = unary();
        while (true) {
            if (take('*')) value *= unary();
            else if (take('/')) value /= unary();
            else return value;
        }
    }

    private double unary() {
        // The minus recurses before power, so "-2^2" gives -(2^2) = -4.
        return take('-') ? -unary() : power();
    }

    private double power() {
        double base = primary();
        // The exponent is parsed by unary, so power is right-associative: "2^3^2" is 2^9 = 512,
        // and "2^-1" is 0.5.
        return take('^') ? Math.pow(base, unary()) : base;
    }

    private double primary() {
        if (text.startsWith("sqrt", pos)) {
            pos += 4;
            return Math.sqrt(bracket());
        }
        if (pos < text.length() && text.charAt(pos) == '(') {
            return bracket();
        }
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // Empty input fails here, and so does an operator where a number belongs, as in "2*+3".
        if (start == pos) {
            throw new IllegalArgumentException("Number expected at " + pos);
        }
        // A run such as "1.2.3" passes the scan and then fails in parseDouble with
        // NumberFormatException, which is itself an IllegalArgumentException.
        return Double.parseDouble(text.substring(start, pos));
    }

    private double bracket() {
        if (!take('(')) {
            throw new IllegalArgumentException("'(' expected at " + pos);
        }
        double value = sum();
        if (!take(')')) {
            throw new IllegalArgumentException("')' expected at " + pos);
        }
        return value;
    }
}

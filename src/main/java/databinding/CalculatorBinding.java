/*
 * Holds direct references to the views of the calculator layout: the root LinearLayout, two
 * EditTexts and the keypad buttons. Callers use them as final fields instead of looking each view
 * up again. The constructor only stores its arguments, so the caller must pass each view in
 * parameter order, which is rootView first and then the remaining fields alphabetically. Two views
 * of the same type swapped in the call would still compile, but the fields would point at the
 * wrong views.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The views of the calculator layout fragment_standard, found by CalculatorFragment. */
public final class CalculatorBinding {
    public final LinearLayout rootView;
    public final Button backSpace;
    public final Button clear;
    public final Button closeBracket;
    public final Button divide;
    public final Button dot;
    /**
     * There are two EditTexts, named only by number. Nothing here tells them apart, so their roles
     * come entirely from which view the caller passes for each.
     */
    public final EditText editText1;
    public final EditText editText2;
    public final Button equal;
    public final Button minus;
    public final Button multiply;
    public final Button num0;
    public final Button num00;
    public final Button num1;
    public final Button num2;
    public final Button num3;
    public final Button num4;
    public final Button num5;
    public final Button num6;
    public final Button num7;
    public final Button num8;
    public final Button num9;
    public final Button openBracket;
    public final Button percent;
    public final Button plus;
    public final Button sqrt;
    public final Button square;

    /**
     * There are no null checks. A view that was not found is stored as null and fails only when
     * that field is first used. Each field is final, so it is set once here and never changes.
     */
    public CalculatorBinding(LinearLayout rootView, Button backSpace, Button clear, Button
            closeBracket, Button divide, Button dot, EditText editText1, EditText editText2, Button
            equal, Button minus, Button multiply, Button num0, Button num00, Button num1, Button
            num2, Button num3, Button num4, Button num5, Button num6, Button num7, Button num8,
            Button num9, Button openBracket, Button percent, Button plus, Button sqrt, Button
            square) {
        this.rootView = rootView;
        this.backSpace = backSpace;
        this.clear = clear;
        this.closeBracket = closeBracket;
        this.divide = divide;
        this.dot = dot;
        this.editText1 = editText1;
        this.editText2 = editText2;
        this.equal = equal;
        this.minus = minus;
        this.multiply = multiply;
        this.num0 = num0;
        this.num00 = num00;
        this.num1 = num1;
        this.num2 = num2;
        this.num3 = num3;
        this.num4 = num4;
        this.num5 = num5;
        this.num6 = num6;
        this.num7 = num7;
        this.num8 = num8;
        this.num9 = num9;
        this.openBracket = openBracket;
        this.percent = percent;
        this.plus = plus;
        this.sqrt = sqrt;
        this.square = square;
    }
}

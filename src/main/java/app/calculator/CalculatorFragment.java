/*
 * Runs a standard calculator screen. onCreateView inflates the layout, looks up each button and
 * both text boxes through findRequiredView, wraps them in a CalculatorBinding and attaches the
 * click handlers. Digit keys append to the lower input box. Operator keys move the typed number
 * and the operator into the upper expression box through appendOperator. The equal and percent
 * keys join both boxes and pass the text to ExpressionEvaluator in evaluate, which writes the
 * formatted result back into the input box. The fields dotCount, expression and currentNumber are
 * shared across clicks, and the clear key resets dotCount and expression together.
 */
package app.calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.delai.huayingshiguang.R;

import databinding.CalculatorBinding;

import evaluator.ExpressionEvaluator;

import java.text.DecimalFormat;

public class CalculatorFragment extends Fragment {

    public EditText expressionView;

    public EditText inputView;

    /**
     * Counts the dots in the number being typed. It stays at 0 or 1 because the dot key appends
     * only while it is 0, and backspace, operators, clear and evaluate set it back.
     */
    public int dotCount = 0;

    /**
     * Holds the last full expression given to the evaluator. When the input box is empty, evaluate
     * reuses it, so pressing equal again repeats the previous calculation.
     */
    public String expression = "";
    public String currentNumber = "";

    /**
     * Holds the value of the latest successful evaluation.
     */
    public Double result =0.0 ;

    public CalculatorBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_standard, container, false);

        View parent = findRequiredView(view, R.id.parent_standard_layout);
        Button backSpace = findRequiredView(parent, R.id.backSpace);
        Button clear = findRequiredView(parent, R.id.clear);
        Button closeBracket = findRequiredView(parent, R.id.closeBracket);
        Button divide = findRequiredView(parent, R.id.divide);
        Button dot = findRequiredView(parent, R.id.dot);
        EditText editText1 = findRequiredView(parent, R.id.editText1);
        EditText editText2 = findRequiredView(parent, R.id.editText2);
        Button equal = findRequiredView(parent, R.id.equal);
        Button minus = findRequiredView(parent, R.id.minus);
        Button multiply = findRequiredView(parent, R.id.multiply);
        Button num0 = findRequiredView(parent, R.id.num0);
        Button num00 = findRequiredView(parent, R.id.num00);
        Button num1 = findRequiredView(parent, R.id.num1);
        Button num2 = findRequiredView(parent, R.id.num2);
        Button num3 = findRequiredView(parent, R.id.num3);
        Button num4 = findRequiredView(parent, R.id.num4);
        Button num5 = findRequiredView(parent, R.id.num5);
        Button num6 = findRequiredView(parent, R.id.num6);
        Button num7 = findRequiredView(parent, R.id.num7);
        Button num8 = findRequiredView(parent, R.id.num8);
        Button num9 = findRequiredView(parent, R.id.num9);
        Button openBracket = findRequiredView(parent, R.id.openBracket);
        Button percent = findRequiredView(parent, R.id.percent);
        Button plus = findRequiredView(parent, R.id.plus);
        Button sqrt = findRequiredView(parent, R.id.sqrt);
        Button square = findRequiredView(parent, R.id.square);

        // parent_standard_layout must be a LinearLayout, or this cast throws.
        binding = new CalculatorBinding((LinearLayout) parent, backSpace, clear, closeBracket, divide, dot,
                editText1, editText2, equal, minus, multiply, num0, num00, num1, num2, num3, num4, num5,
                num6, num7, num8, num9, openBracket, percent, plus, sqrt, square);


        // Digit keys append their text directly, without going through onClick. These lambdas read
        // inputView only when a key is clicked, which happens after inputView is assigned below.
        binding.num0.setOnClickListener(v -> inputView.setText(inputView.getText()+"0"));
        binding.num00.setOnClickListener(v -> inputView.setText(inputView.getText()+"00"));
        binding.num1.setOnClickListener(v -> inputView.setText(inputView.getText()+"1"));
        binding.num2.setOnClickListener(v -> inputView.setText(inputView.getText()+"2"));
        binding.num3.setOnClickListener(v -> inputView.setText(inputView.getText()+"3"));
        binding.num4.setOnClickListener(v -> inputView.setText(inputView.getText()+"4"));
        binding.num5.setOnClickListener(v -> inputView.setText(inputView.getText()+"5"));
        binding.num6.setOnClickListener(v -> inputView.setText(inputView.getText()+"6"));
        binding.num7.setOnClickListener(v -> inputView.setText(inputView.getText()+"7"));
        binding.num8.setOnClickListener(v -> inputView.setText(inputView.getText()+"8"));
        binding.num9.setOnClickListener(v -> inputView.setText(inputView.getText()+"9"));
        binding.dot.setOnClickListener(this::onClick);
        // Empties both boxes and the shared state so the next entry starts fresh.
        binding.clear.setOnClickListener(v->{
            expressionView.setText("");
            inputView.setText("");
            dotCount = 0;
            expression = "";
        });
        binding.backSpace.setOnClickListener(this::onClick);

        binding.plus.setOnClickListener(this::onClick);
        binding.minus.setOnClickListener(this::onClick);
        binding.divide.setOnClickListener(this::onClick);
        binding.multiply.setOnClickListener(this::onClick);
        binding.percent.setOnClickListener(this::onClick);
        binding.sqrt.setOnClickListener(this::onClick);
        binding.square.setOnClickListener(this::onClick);

        binding.equal.setOnClickListener(this::onClick);

        binding.openBracket.setOnClickListener(this::onClick);
        binding.closeBracket.setOnClickListener(this::onClick);

        // editText1 shows the pending expression and editText2 the number being typed. All
        // handlers work through these two fields.
        expressionView = binding.editText1;
        inputView = binding.editText2;

        return view;
    }

    //查找必需的子视图，找不到时抛出异常
    private static <T extends View> T findRequiredView(View root, int id) {
        // T is inferred from the variable at each call site, so a widget of the wrong type fails
        // there with a ClassCastException.
        T found = ViewBindings.findChildViewById(root, id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released.
        binding =null;
    }

    public void onClick(View v) {

        // Keys are told apart only by their layout id.
        int viewId = v.getId();

        if (viewId == R.id.num0) {
            inputView.setText(inputView.getText() + "0");
        } else if (viewId == R.id.num00) {
            inputView.setText(inputView.getText() + "00");
        } else if (viewId == R.id.num1) {
            inputView.setText(inputView.getText() + "1");
        } else if (viewId == R.id.num2) {
            inputView.setText(inputView.getText() + "2");
        } else if (viewId == R.id.num3) {
            inputView.setText(inputView.getText() + "3");
        } else if (viewId == R.id.num4) {
            inputView.setText(inputView.getText() + "4");
        } else if (viewId == R.id.num5) {
            inputView.setText(inputView.getText() + "5");
        } else if (viewId == R.id.num6) {
            inputView.setText(inputView.getText() + "6");
        } else if (viewId == R.id.num7) {
            inputView.setText(inputView.getText() + "7");
        } else if (viewId == R.id.num8) {
            inputView.setText(inputView.getText() + "8");
        } else if (viewId == R.id.num9) {
            inputView.setText(inputView.getText() + "9");
        } else if (viewId == R.id.dot) {
            // A dot is accepted once per number and never as the first character, so neither "."
            // alone nor "1.2.3" can be typed.
            if (dotCount == 0 && inputView.length() != 0) {
                inputView.setText(inputView.getText() + ".");
                dotCount++;
            }
        } else if (viewId == R.id.clear) {
            expressionView.setText("");
            inputView.setText("");

            dotCount = 0;

            expression = "";
        } else if (viewId == R.id.backSpace) {
            currentNumber = inputView.getText().toString();
            if (currentNumber.length() > 0) {

                // Removing a trailing dot lets the number take a dot again.
                if (currentNumber.endsWith(".")) {
                    dotCount = 0;
                }
                String s = currentNumber.substring(0, currentNumber.length() - 1);
                //删除括号中的代码
                if (currentNumber.endsWith(")")){
                    // Walks left from the character before the trailing ")" with a depth counter
                    // to find its matching "(", then cuts there, so a bracketed group is deleted
                    // as one unit. For "sqrt(25)" this gives j = 4 and s = "sqrt". With no match,
                    // j stays at length-2 and two characters go, so "12)" becomes "1".
                    char[] chars = currentNumber.toCharArray();
                    int j = chars.length-2;
                    int count=1;
                    for (int i = chars.length-2; i >= 0; i--) {

                        if (chars[i]==')'){
                            count++;
                        }
                        else if (chars[i]=='('){
                            count--;
                        }else if (chars[i]=='.'){
                            // A dot inside the deleted group resets the counter, so a dot can be
                            // typed again.
                            dotCount = 0;
                        }
                        if (count==0){
                            j=i;
                            break;
                        }

                    }

                    s= currentNumber.substring(0,j);
                }
                // Leftover function text or a lone minus is cleared: "sqrt" from the step above
                // becomes empty. For "(3)^2", dropping the last character leaves "(3)^", and
                // removing the caret gives "(3)".
                if (s.equals("-") || s.endsWith("sqrt")){
                    s = "";
                }else if (s.endsWith("^")){
                    s = s.substring(0,s.length()-1);
                }

                inputView.setText(s);
            }
        } else if (viewId == R.id.plus) {
            appendOperator("+");
        } else if (viewId == R.id.minus) {
            appendOperator("-");
        } else if (viewId == R.id.divide) {
            appendOperator("/");
        } else if (viewId == R.id.multiply) {
            appendOperator("*");
        } else if (viewId == R.id.percent){
            // Divides the typed number by 100 and evaluates at once. With input 50 and an empty
            // expression box, the box becomes "50/", the input becomes "100", and evaluate
            // computes 50/100 = 0.5.
            appendOperator("/");
            inputView.setText(inputView.getText()+"100");
            evaluate();
        } else if (viewId == R.id.sqrt){

            // Wraps the whole current input as one operand and does nothing when the input is
            // empty. For example, 9 becomes "sqrt(9)".
            if (inputView.length()==0){
                return;
            }
            currentNumber = inputView.getText().toString();
            inputView.setText("sqrt("+currentNumber+")");
        }else if (viewId == R.id.square){
            // Same wrapping for squaring, so 3 becomes "(3)^2".
            if (inputView.length()==0){
                return;
            }
            currentNumber = inputView.getText().toString();
            inputView.setText("("+currentNumber+")^2");
        }
        else if (viewId == R.id.equal) {
            evaluate();
        } else if (viewId == R.id.openBracket) {
            // An open bracket goes straight into the expression box; a close bracket follows the
            // number being typed in the input box.
            expressionView.setText(expressionView.getText() + "(");
        } else if (viewId == R.id.closeBracket) {
            inputView.setText(inputView.getText() + ")");
        }

    }

    public final void evaluate() {
        // With an empty input box, the expression field keeps its previous value instead of being
        // rebuilt.
        if (inputView.length() != 0) {
            currentNumber = inputView.getText().toString();
            expression = expressionView.getText().toString() + currentNumber;
        }

        expressionView.setText("");

        // An empty expression falls back to "0.0", so the evaluator never receives an empty
        // string.
        if (expression.length() == 0) {
            expression = "0.0";
        }

        try {
            result = new ExpressionEvaluator().evaluate(expression);

            // Prints at most ten fraction digits and drops trailing zeros, so 2.0 shows as "2" and
            // 0.5 as "0.5". dotCount then follows the shown text, so only a whole result can take
            // another dot.
            DecimalFormat format = new DecimalFormat("0.##########");

            inputView.setText(format.format(result));
            dotCount = inputView.getText().toString().contains(".") ? 1 : 0;
        } catch (Exception e) {

            // Any exception from evaluating replaces the input with an error text and discards the
            // stored expression.
            inputView.setText("错误");
            expressionView.setText("");
            expression = "";
        }


    }

    public final void appendOperator(String operator) {
        // Commits the typed number: it moves into the expression box with the operator, and the
        // input empties so the next digits start a new number.
        if (inputView.length() != 0) {
            // 如果当前数字框还有未提交的内容
            String currentInput = inputView.getText().toString();
            expressionView.setText(expressionView.getText() + currentInput + operator);
            inputView.setText(""); // 清空输入框
            dotCount = 0; // 重置小数点计数
        } else {
            // 如果当前数字框为空且表达式框非空，替换最后一个操作符
            String expression = expressionView.getText().toString();
            if (expression.length() > 0) {
                // 去除表达式最后一个操作符并添加新的操作符；以"("结尾时保留括号（如负号）
                int end = expression.endsWith("(") ? expression.length() : expression.length() - 1;
                String newExpression = expression.substring(0, end) + operator;
                expressionView.setText(newExpression);
            }
        }
    }
}

/*
 * A title field built from an inflated EditText, ImageView and TextView. The TextView shows the
 * title, or a grey hint, while unfocused, and the EditText takes over while editing. Losing focus
 * hides the EditText and copies its text or hint into the TextView. Tapping the TextView reveals
 * the EditText and places the cursor at the tapped character. As its own TextWatcher, the view
 * caps input at 25 characters and adjusts the hint; setHint must come before setText for the hint
 * to show.
 */
package com.example.splan.coustom.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.splan.R;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.Utils;

public class PlanTitleEditText extends FrameLayout implements TextWatcher {

    private EditText et;
    private ImageView iv;
    private TextView tv;
    private String hint = "";
    int tv_select = 0;
    int iv_width = 0;

    public PlanTitleEditText(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PlanTitleEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // mContext must be set before init, because init inflates with it. The three-argument
        // constructor builds no children, so et stays null.
        mContext = context;
        init();
    }

    public PlanTitleEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    View view;

    private void init() {
        // With a null root, the layout's own root params are dropped and addView gives it this
        // FrameLayout's default params.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_plan_title_edittext, null);

        et = view.findViewById(R.id.et_plan_title_edittext);
        iv = view.findViewById(R.id.iv_plan_title_edittext);
        tv = view.findViewById(R.id.tv_plan_title_edittext);

        et.addTextChangedListener(this);
        et.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 告诉父控件不要拦截touch之间
                getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the touch to the EditText; only the parent's interception
                // is blocked.
                return false;
            }
        });

        et.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // et获取焦点
                tv.setVisibility(View.GONE);
                et.setVisibility(VISIBLE);
            } else {
                // 失去焦点
                et.setSelection(0);
                // INVISIBLE keeps the EditText's space in the layout while the TextView shows.
                et.setVisibility(INVISIBLE);

                if (Cnv.emptys(et.getText().toString())) {
                    tv.setText(et.getHint().toString());
                    tv.setTextColor(0xffcccccc);
                } else {
                    tv.setText(et.getText().toString());
                    tv.setTextColor(0xff232323);
                }
                tv.setVisibility(VISIBLE);
            }
        });

        tv.setOnTouchListener((v, event) -> {
            // Runs before the click handler and records the character offset under the finger; -1
            // marks no offset.
            tv_select = Utils.getTextViewSelection(tv, (int) event.getX(), (int) event.getY());
            return false;
        });

        tv.setOnClickListener(v -> {
            et.setVisibility(VISIBLE);

            if (!Cnv.emptys(et.getText().toString())) {
                int length = et.getText().length();
                // The offset is used only if it lies inside the current text; for example, offset
                // 7 in a 5-character text is ignored.
                if (length > tv_select && tv_select != -1) {
                    et.setSelection(tv_select);
                }
            }
            Utils.isEdit(true, false, et);
        });

        et.setOnClickListener(v -> {
            Utils.isEdit(true, false, et);
        });

        iv.setOnClickListener(v -> {
            tv.setVisibility(GONE);
            et.setVisibility(VISIBLE);
            Utils.isEdit(true, true, et);
        });

        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Repeats on each measure until the icon reports a nonzero width, after which the max
        // widths stay fixed.
        if (iv_width == 0) {
            iv_width = iv.getMeasuredWidth();
            // Example: a 1080px screen with a 60px icon, minus 45dp at 3x density (135px), leaves
            // 885px for the text.
            et.setMaxWidth(ScreenUtils.getScreenWidth(mContext) - iv_width - ScreenUtils.dp2px(45));
            tv.setMaxWidth(ScreenUtils.getScreenWidth(mContext) - iv_width - ScreenUtils.dp2px(45));
        }
    }

    public PlanTitleEditText setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public PlanTitleEditText setText(String string) {
        et.setText(string);
        // The hint shows only when the text is empty. The et.setText call above has already run
        // afterTextChanged.
        et.setHint(Cnv.emptys(string) ? hint : "");

        tv.setTextColor(Cnv.emptys(string) ? 0xffcccccc : 0xff232323);
        // Shows the hint in grey or the text in dark, using the same colours as the focus-loss
        // handler.
        tv.setText(Cnv.emptys(string) ? et.getHint() : string);
        return this;
    }

    public String getText() {
        // et is null when the three-argument constructor was used.
        if (et == null)
            return "";
        return et.getText().toString();
    }

    public EditText getEt() {
        return et;
    }

    public TextView getTv() {
        return tv;
    }

    public ImageView getIv() {
        return iv;
    }

    private Context mContext;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        if (length > 25) {
            int selectionEnd = Selection.getSelectionEnd(s);
            String tem = s.toString().substring(0, 25);
            // Re-enters afterTextChanged with 25 characters, which passes the cap check, so the
            // trim does not repeat.
            et.setText(tem);
            Editable editable = et.getText();
            int len = editable.length();
            // Example: the text grows to 30 characters with the cursor at 30; after trimming to
            // 25, the cursor is clamped to 25.
            if (selectionEnd > len) {
                selectionEnd = editable.length();
            }
            Selection.setSelection(editable, selectionEnd);
        }
        // Empty text restores the hint and text shorter than the hint clears it. Text at least as
        // long as the hint leaves the hint unchanged.
        if (length == 0) {
            et.setHint(hint);
        } else if (length < hint.length()) {
            et.setHint("");
        }
    }
}

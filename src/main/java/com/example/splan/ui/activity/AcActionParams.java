/*
 * Edits the weight and pull length of one action in a dialog-style screen. It starts from an
 * ActParamsBean passed in the launch intent and, on confirm, sends the edited bean back over
 * EventBus as an "add_act" event. initView copies the bean into fields, fills the views and wires
 * the listeners. The text watcher keeps weight in step with the input box and allows confirm only
 * for a non-empty weight no greater than weight_max, while the KG/LBS tabs convert both the limit
 * and the entered weight, with kg and lbs caching the last pair. Length changes arrive as
 * "change_to_params" events, onActivityResult swaps in a bean for another action, and a layout
 * listener infers keyboard visibility from how the top bar moves.
 */
package com.example.splan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.splan.R;
import com.example.splan.bean.ActParamsBean;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyTabLayout;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.utils.Cnv;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;
import com.example.splan.utils.SoftKeyboardUtils;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcActionParams extends AppCompatActivity implements View.OnTouchListener {

    /**
     * onActivityResult acts only when the returned request and result codes equal these two
     * values.
     */
    public static int REQUEST_CODE = 101, RESULT_CODE = 102;

    @BindView(R.id.cl_action_params_top)
    ConstraintLayout topCl;
    @BindView(R.id.iv_action_params_close)
    ImageView closeIv;
    @BindView(R.id.ll_action_params)
    LinearLayout bodyLl;
    @BindView(R.id.tv_action_params_title)
    TextView titleTv;
    @BindView(R.id.tv_action_params_weight)
    TextView weightTv;
    @BindView(R.id.tv_action_params_weight_unit)
    TextView weightUnitTv;
    @BindView(R.id.tv_action_params_max_length)
    TextView maxLengthTv;
    @BindView(R.id.tv_action_params_weight_notice)
    TextView weightNoticeTv;
    @BindView(R.id.tv_action_params_length_notice)
    TextView lengthNoticeTv;
    @BindView(R.id.et_action_params_weight)
    EditText weightEt;
    @BindView(R.id.tv_action_params_length)
    TextView lengthTv;
    @BindView(R.id.tv_action_params_set_length)
    TextView setLengthTv;
    @BindView(R.id.mtv_action_params_sure)
    MyTextView sureMtv;
    @BindView(R.id.mtl_action_params)
    MyTabLayout unitMtl;
    @BindView(R.id.cl_action_params_length)
    ConstraintLayout lengthCl;

    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; the view fields above are
     * null before binding and after unbinding.
     */
    protected Unbinder unbinder;

    /**
     * Last confirm state computed by the text watcher: true only when the entered weight is
     * non-empty and at most weight_max.
     */
    boolean SURE_ENABLE = false;

    private ActParamsBean paramsBean;
    /**
     * weight_unit is 1 for KG and 2 for LBS, matching tab position + 1. last_weight_unit starts
     * equal to weight_unit, so tapping the already selected tab hits the early return.
     */
    private int act_id, default_act_id, pack_id, weight_unit, last_weight_unit, length_min, length_max;
    /**
     * weight_max and weight are decimal strings in the current unit, parsed with Float.parseFloat
     * by the text watcher; length holds whole centimetres, the bean's length divided by ten.
     */
    private String weight_max, length, weight;
    /**
     * Copied from the bean and only forwarded to AcActionLibraryForCommon.
     */
    private long time_stamp = 0;
    /**
     * Cached KG and LBS forms of the weight; "-1" means no value yet, and the unit switch compares
     * them with weight to decide whether to convert again.
     */
    private String kg = "-1", lbs = "-1";
    /**
     * Tab labels in position order, so position 0 maps to weight_unit 1 (KG) and position 1 to 2
     * (LBS).
     */
    private String[] tabs = new String[]{"KG", "LBS"};

    /**
     * Screen y of the top bar from the first debounced layout pass; later positions are compared
     * against it, and 0 means no baseline yet.
     */
    int view_def_top = 0;
    /**
     * Starts true and is updated by the layout observer; the length button uses it to decide
     * whether to hide the keyboard before opening the length screen.
     */
    boolean KEYBOARD_SHOWING = true;
    private ViewTreeObserver treeObserver;
    /**
     * Carries top-bar positions from the layout listener into a debounced stream, so only a
     * settled position gets compared.
     */
    private PublishSubject<Integer> observable;

    /**
     * Starts this screen with the bean as a Serializable extra; a null activity does nothing, and
     * since startActivity is used, no result returns to the caller's onActivityResult.
     */
    public static void launch (Activity a, ActParamsBean bean) {
        if (a != null) {
            Intent intent = new Intent(a,AcActionParams.class);
            intent.putExtra("bean",bean);
            a.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applies the fade transition before the window is created, matching the one in finish.
        overridePendingTransition(R.anim.alpha_in_anim,R.anim.alpha_out_anim);
        super.onCreate(savedInstanceState);
        // Taps outside the window do not close it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_action_params);
        // May be null if no extra was passed; initView then skips all bean-based setup but still
        // wires the listeners.
        paramsBean = (ActParamsBean) getIntent().getSerializableExtra("bean");
        // Binding must happen before initView, which touches every view field.
        unbinder = ButterKnife.bind(this);

        initView();

        // Registered after initView, so onEvent only runs once the views are filled; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        if (paramsBean != null) {

            pack_id = paramsBean.getPack_id();
            act_id = paramsBean.getAct_id();
            // Remembers the action the screen opened with; onEvent posts length changes only while
            // act_id still equals it.
            default_act_id = paramsBean.getAct_id();
            weight_unit = paramsBean.getWeight_unit();
            last_weight_unit = weight_unit;
            length_min = paramsBean.getMinLength();
            length_max = paramsBean.getMaxLength();
            weight_max = paramsBean.getMaxWeight();
            weight = paramsBean.getWeight();
            time_stamp = paramsBean.getTimeStamp();

            // The length row is shown only when the bean's use_mirror flag is 1.
            lengthCl.setVisibility(paramsBean.getUse_mirror() == 1 ? View.VISIBLE : View.GONE);
            // Integer division turns the bean's length into whole centimetres and drops the
            // remainder, e.g. 455 becomes "45".
            length = String.valueOf(paramsBean.getLength() / 10);

            // Fills both caches from the incoming weight: with weight_unit 1 the given value is KG
            // and LBS is converted, otherwise the reverse.
            if (weight != null) {
                if (weight_unit == 1) {
                    kg = weight;
                    lbs = Utils.kgLbsTransition(true,weight);
                }else {
                    lbs = weight;
                    kg = Utils.kgLbsTransition(false,weight);
                }
            }

            // Three cases by pack_id: positive pre-fills weight and length and enables confirm;
            // zero pre-fills and enables as long as length is set; negative resets the bean's
            // pack_id to 0 and disables confirm, while the pack_id field keeps the value read
            // above.
            if (paramsBean.getPack_id() > 0) {
                if (weight != null) {
                    weightEt.setText(weight);
                    lengthTv.setText(length + "CM,");
                    // Only this branch colours the length notice against the allowed range at
                    // startup.
                    lengthNoticeState();
                }
                sureMtv.setForEnable(true);
                // Selecting the whole text lets the first keystroke replace the pre-filled weight.
                weightEt.selectAll();

            }else if(paramsBean.getPack_id() == 0){
                paramsBean.setPack_id(0);
                if (length != null) {
                    weightEt.setText(weight);
                    lengthTv.setText(length + "CM,");
                    sureMtv.setForEnable(true);
                }else sureMtv.setForEnable(false);
                weightEt.selectAll();

            }else {
                paramsBean.setPack_id(0);
                sureMtv.setForEnable(false);
            }

            weightEt.setFocusable(true);
            weightEt.requestFocus();
            weightEt.setFocusableInTouchMode(true);

            titleTv.setText(paramsBean.getTitle());
            // Labels show the limit in the starting unit; the tab listener rewrites them after
            // each switch.
            weightTv.setText("配重（≤" + Utils.floatNumToString(weight_max) + (weight_unit == 1 ? "KG）" : "LBS）"));
            weightUnitTv.setText(weight_unit == 1 ? "KG" : "LBS");
            // The min and max are divided by ten with integer division, like length, before
            // formatting.
            maxLengthTv.setText(String.format(getString(R.string.dg_act_info_max_length), (length_min / 10), (length_max / 10)));
            weightNoticeTv.setText("配重不能超过" + Utils.floatNumToString(weight_max) + (weight_unit == 1 ? "KG" : "LBS"));

            unitMtl.setTabs(tabs);

            // Position is weight_unit minus one, so any unit other than 1 selects LBS.
            unitMtl.setPosSelect(weight_unit == 1 ? 0 : 1);
            unitMtl.setItemClickListener((linearLayout, position) -> {
                weight_unit = position + 1;
                if (last_weight_unit == weight_unit) {
                    return;
                }
                unitMtl.setPosSelect(position);
                weightEt.requestFocus();
                // The limit itself is converted on every switch, KG to LBS when moving to unit 2
                // and LBS to KG otherwise.
                if (weight_unit == 2) {
                    weight_max = Utils.kgLbsTransition(true, weight_max);
                }else {
                    weight_max = Utils.kgLbsTransition(false, weight_max);
                }
                weightUnitTv.setText(weight_unit == 1 ? "KG" : "LBS");
                weightTv.setText("配重（≤" + Utils.floatNumToString(weight_max) + (weight_unit == 1 ? "KG）" : "LBS）"));
                weightNoticeTv.setText("配重不能超过" + Utils.floatNumToString(weight_max) + (weight_unit == 1 ? "KG" : "LBS"));

                // Convert the entered weight to the newly selected unit, reusing the cached value when unchanged
                if (this.weight != null && this.weight.length() > 0) {
                    // Moving to LBS: if the KG cache differs from weight, the field was edited, so
                    // weight becomes the new KG value and is converted; otherwise the cached LBS
                    // is shown. setText also runs the text watcher, which sets weight to the shown
                    // value, so toggling without edits keeps showing the same two numbers.
                    if (weight_unit == 2) {
                        if (!kg.equals(weight)) {
                            kg = weight;
                            weight = lbs = Utils.kgLbsTransition(true, kg);
                            weightEt.setText(lbs);
                        }else weightEt.setText(lbs);
                    }else {
                        if (!lbs.equals(weight)) {
                            lbs = weight;
                            weight = kg = Utils.kgLbsTransition(false, lbs);
                            weightEt.setText(kg);
                        }else weightEt.setText(kg);
                    }
                    weightEt.selectAll();
                }
                // Stored only after a real switch, so the next tap on the same tab returns early.
                last_weight_unit = weight_unit;
            });


            // One 26×64 dp thumbnail per part image, loaded through GlideUtils into bodyLl with a
            // 2 dp gap.
            if (paramsBean.getPart_img() != null && paramsBean.getPart_img().size() > 0) {
                for (int i = 0; i < paramsBean.getPart_img().size(); i++) {
                    ImageView img = new ImageView(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(26), ScreenUtils.dp2px(64));
                    lp.rightMargin = ScreenUtils.dp2px(2);
                    img.setLayoutParams(lp);
                    GlideUtils.loadImage(this,paramsBean.getPart_img().get(i),img);
                    bodyLl.addView(img);
                }
            }
        }

        weightEt.setOnTouchListener(this);
        weightEt.addTextChangedListener(new MyTextWatcher(weightEt));
        // Tapping the top bar opens the action library with the current unit, length limits,
        // weight limit, pack and timestamp.
        topCl.setOnClickListener(v -> AcActionLibraryForCommon.launchForResult(this,weight_unit,length_min,length_max,weight_max,pack_id,time_stamp));
        setLengthTv.setOnClickListener(v -> {
            Log.i("RR", "initView: ---> " + KEYBOARD_SHOWING);
            // When the keyboard is believed visible it is hidden first and the length screen opens
            // 300 ms later, giving it time to close; otherwise it opens at once.
            if (KEYBOARD_SHOWING) {
                SoftKeyboardUtils.hideSoftKeyboard(this);
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    AcLengthSet.launch(this,0,act_id);
                },300);
            }else {
                AcLengthSet.launch(this,0,act_id);
            }
        });
        sureMtv.setMyIbClickListener(v -> save());
        closeIv.setOnClickListener(v -> finish());
        viewTreeChange();
    }

    /**
     * Rejects an empty weight with a toast and keeps the screen open; otherwise writes weight,
     * length and unit into the bean, posts it as "add_act" and closes. The weight limit is not
     * rechecked here.
     */
    private void save () {
        if (Cnv.emptys(weight)) {
            ToastUtils.show(this,"配重不能为空");
            return;
        }
        paramsBean.setWeight(weight);
        // Appending "0" multiplies the centimetre value by ten, e.g. "45" gives 450, so a length
        // read in as 455 is saved as 450.
        paramsBean.setLength(Integer.parseInt(length + "0"));
        paramsBean.setWeight_unit(weight_unit);
        EventBean eventBean = new EventBean("add_act","AcActionParams","AcCommonAction");
        eventBean.setParamsBean(paramsBean);
        EventBus.getDefault().post(eventBean);
        finish();
    }

    /**
     * Reacts only to finger-up on the weight field; returning false leaves the touch to the
     * EditText, so focus and cursor handling still run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v == weightEt) {
                Utils.isEdit2(true, weightEt);
            }
        }
        return false;
    }

    /**
     * Compares length with the range in whole centimetres: above length_max/10 or below
     * length_min/10 shows a red limit message, otherwise the grey hint. E.g. min 100 and max 600
     * give 10 to 60, so "65" is flagged as too long.
     */
    private void lengthNoticeState () {
        if (Long.parseLong(length) > length_max / 10) {
            lengthNoticeTv.setText("发力长度不能超过" + length_max / 10 + "CM");
        }else if (Long.parseLong(length) < length_min / 10){
            lengthNoticeTv.setText("发力长度不能小于" + length_min / 10 + "CM");
        }else lengthNoticeTv.setText("绳子拉出该长度后有配重");
        lengthNoticeTv.setTextColor(Long.parseLong(length) > length_max / 10 || Long.parseLong(length) < length_min / 10 ?
                getResources().getColor(R.color.c_ff4141) : getResources().getColor(R.color.c_999999));
    }

    /**
     * For "change_to_params", the new length in centimetres comes in obj_int; it updates the
     * label, the notice and the bean (times ten) and is forwarded as a "length_change" event
     * tagged "only_length".
     */
    @Subscribe
    public void onEvent ( EventBean event ) {
        if (event == null) return;
        if (event.getAction().equals("change_to_params")) {
            length = String.valueOf(event.getObj_int());
            lengthTv.setText(length + "CM,");
            lengthNoticeState();
            paramsBean.setLength(Integer.parseInt(length) * 10);
            // Once onActivityResult has switched to another action, act_id differs and the change
            // stays local.
            if (default_act_id == act_id) {
                EventBean bean = new EventBean("length_change","AcActionParams","AcCommonAction");
                bean.setParamsBean(paramsBean);
                bean.setTag("only_length");
                bean.setObj_str(length + "0");
                bean.setId(act_id);
                EventBus.getDefault().post(bean);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
                paramsBean = (ActParamsBean) data.getSerializableExtra("bean");
                if (act_id != paramsBean.getAct_id()) {
                    act_id = paramsBean.getAct_id();
                    titleTv.setText(paramsBean.getTitle());
                    length = String.valueOf(paramsBean.getLength() / 10);
                    lengthTv.setText(length + "CM,");
                    // Old thumbnails are removed before the new ones are added, here 27×64 dp with
                    // a 3 dp gap and centre-cropped.
                    bodyLl.removeAllViews();
                    if (paramsBean.getPart_img() != null && paramsBean.getPart_img().size() > 0) {
                        for (int i = 0; i < paramsBean.getPart_img().size(); i++) {
                            ImageView img = new ImageView(this);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(27), ScreenUtils.dp2px(64));
                            lp.rightMargin = ScreenUtils.dp2px(3);
                            img.setLayoutParams(lp);
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            GlideUtils.loadImage(this,paramsBean.getPart_img().get(i),img);
                            bodyLl.addView(img);
                        }
                    }
                }
        }
    }

    // Tracks the top view's screen position to tell whether the soft keyboard is shown
    private void viewTreeChange () {
        // Every layout pass pushes the top bar's screen y into observable; debounce passes on only
        // the last value after 600 ms without a new one, and the subscriber runs on the main
        // thread because it touches views.
        treeObserver = topCl.getViewTreeObserver();
        observable = PublishSubject.create();
        observable.debounce(600,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // The first settled value becomes the baseline; a later larger y means the bar
                    // moved down, read as keyboard hidden, and anything else as shown. E.g.
                    // baseline 300 then 520 sets KEYBOARD_SHOWING to false.
                    if (view_def_top == 0) {
                        view_def_top = integer;
                    }else if (integer > view_def_top) {
                        KEYBOARD_SHOWING = false;
                        if (weightEt != null) Utils.isEdit2(false, weightEt);
                    }else KEYBOARD_SHOWING = true;
                });
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] position = new int[2];
                topCl.getLocationOnScreen(position);
                int top = position[1];
                observable.onNext(top);
            }
        });
    }

    /**
     * Watches weightEt: strips a leading point, trims extra decimals, copies the text into weight,
     * and sets the colours, the limit notice and the confirm button from a float comparison with
     * weight_max.
     */
    class MyTextWatcher implements TextWatcher {

        EditText et;

        public MyTextWatcher (EditText editText) {
            et = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString().trim();
            int p = str.indexOf(".");
            // A point in first place is deleted, e.g. ".5" becomes "5"; editing the Editable here
            // runs this method again before the rest continues.
            if (p == 0) s.delete(p, p + 1);

            // Read after the deletion, so weight matches what is shown.
            weight = weightEt.getText().toString();

            // Empty input disables confirm; otherwise it is allowed only at or under the limit,
            // e.g. 20.5 against "20" gives false.
            if (!Cnv.emptys(weight)) SURE_ENABLE = Float.parseFloat(weight) <= Float.parseFloat(weight_max);
            else SURE_ENABLE = false;
            if (et == weightEt) {
                if (!Cnv.emptys(weight)) {
                    weightEt.setTextColor(Float.parseFloat(weight) > Float.parseFloat(weight_max) ? getResources().getColor(R.color.c_ff4141)
                            : getResources().getColor(R.color.c_232323));
                    weightNoticeTv.setTextColor(Float.parseFloat(weight) > Float.parseFloat(weight_max) ? getResources().getColor(R.color.c_ff4141)
                            : getResources().getColor(R.color.c_232323));
                    weightNoticeTv.setVisibility(Float.parseFloat(weight) > Float.parseFloat(weight_max) ? View.VISIBLE : View.GONE);
                    sureMtv.setForEnable(Float.parseFloat(weight) > Float.parseFloat(weight_max));
                    // Keep at most two decimal places
                    if (p > 0) {
                        // More than one digit after the point deletes the character at p + 2:
                        // "12.34" has p 2 and two decimals, so '4' is removed and "12.3" remains.
                        int limit_after = str.length() - p - 1;
                        if (limit_after > 1)
                            s.delete(p + 2, p + 3);
                    }
                }
            }
            // This call comes last in the method, so the button ends up following SURE_ENABLE
            // whatever was set above.
            if (!Cnv.emptys(weight)) sureMtv.setForEnable(SURE_ENABLE);
            else sureMtv.setForEnable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toggles the soft keyboard 200 ms after resume on the timer's thread, after focus has
        // moved to the weight field below; the timer cancels itself after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 200);
        weightEt.setFocusable(true);
        weightEt.setFocusableInTouchMode(true);
        weightEt.requestFocus();
        // Selecting all on focus lets typing replace the current weight.
        weightEt.setSelectAllOnFocus(true);
        weightEt.selectAll();
        // Page tracking is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(Utils.classRealName(getLocalClassName()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(Utils.classRealName(getLocalClassName()));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including after save and the close icon, so the screen always
        // fades out.
        overridePendingTransition(R.anim.alpha_in_anim,R.anim.alpha_out_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings and the EventBus registration made in onCreate.
        if (unbinder != null) unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}

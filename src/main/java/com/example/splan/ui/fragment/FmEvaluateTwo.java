/*
 * Second page of the evaluation flow: it collects a birth value, a weight and a height through
 * DgLoopView picker dialogs, shows each pick in its row, and enables the next button once no row
 * still shows its placeholder. Picks come back through loopViewListener, keyed by the tag each
 * dialog was opened with. They stay in fields until the next button copies them, plus a derived
 * BMI, into the host AcEvaluate's result bean. The host activity must be an AcEvaluate, and
 * setEvaluateNextListener must be called before back or next is tapped.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.ui.activity.AcEvaluate;
import com.example.splan.ui.dialog.DgLoopView;
import com.example.splan.utils.Cnv;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：评估测试第二页
 */
public class FmEvaluateTwo extends BaseFragment implements DgLoopView.LoopViewListener {
    public static final String TAG = "FmEvaluateTwo";

    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;

    @BindView(R.id.rl_evaluate_two_birth)
    RelativeLayout birthRl;

    @BindView(R.id.rl_evaluate_two_weight)
    RelativeLayout weightRl;

    @BindView(R.id.rl_evaluate_two_height)
    RelativeLayout heightRl;

    @BindView(R.id.tv_evaluate_two_birth)
    TextView birthTv;

    @BindView(R.id.tv_evaluate_two_weight)
    TextView weightTv;

    @BindView(R.id.tv_evaluate_two_height)
    TextView heightTv;

    @BindView(R.id.mtv_evaluate_two_next)
    MyTextView nextMtv;

    // 上页面回退和下页面跳转的接口监听
    private EvaluateNextListener nextListener;

    /**
     * Grey placeholder markup; once passed through Html.fromHtml its visible text is 请选择, 请选择 CM
     * and 请选择 KG, the exact strings loopViewListener compares against to tell whether a row is
     * still unpicked.
     */
    String birthStr = "<font color=\"#cccccc\">请选择</font>";
    String heightStr = "<font color=\"#cccccc\">请选择</font> <font color=\"#232323\">CM</font>";
    String weightStr = "<font color=\"#cccccc\">请选择</font> <font color=\"#232323\">KG</font>";


    private List<String> birthData;
    private List<String> weightData;
    private List<String> heightData;
    /**
     * Raw picked values, null until the matching dialog reports a pick; weight and height are
     * parsed as floats when next is tapped.
     */
    private String birth;
    private String weight;
    private String height;

    //性别
    private int sex;

    public FmEvaluateTwo() {
    }

    // 设置接口监听
    public void setEvaluateNextListener(EvaluateNextListener listener) {
        nextListener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_two;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Sex is read from the activity's result bean, so it must already be set there before this
        // page initialises; it is handed to the weight and height dialogs.
        sex = ((AcEvaluate) getActivity()).getResultBean().getSex();
        createDatas();
        birthTv.setText(Html.fromHtml(birthStr));
        heightTv.setText(Html.fromHtml(heightStr));
        weightTv.setText(Html.fromHtml(weightStr));

        backMib.setMyIbClickListener(v -> nextListener.onNextListener(0));//跳转去第一页
        // Copies the three picks to the result bean and derives BMI as kilograms over metres
        // squared: weight 70 and height 175 give 70 / 1.75² ≈ 22.86.
        nextMtv.setMyIbClickListener(v -> {
            ((AcEvaluate) getActivity()).getResultBean().setBirth(birth);
            ((AcEvaluate) getActivity()).getResultBean().setWeight(weight);
            ((AcEvaluate) getActivity()).getResultBean().setHeight(height);
            ((AcEvaluate) getActivity()).getResultBean().setBmi((float) (Float.parseFloat(weight) / Math.pow((Float.parseFloat(height) / 100), 2)));
            nextListener.onNextListener(2); //   跳转去第三页
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads sex each time this page becomes visible again, so a change made on the first
        // page reaches dialogs opened afterwards.
        if (!hidden) {
            sex = ((AcEvaluate) getActivity()).getResultBean().getSex();
        }
    }

    // 生成数据集
    private void createDatas() {
        // The loops use exclusive upper bounds, giving 10–100 (91 items), 10–200 (191 items) and
        // 60–230 (171 items).
        birthData = new ArrayList<>();
        weightData = new ArrayList<>();
        heightData = new ArrayList<>();
        for (int i = 10; i < 101; i++) {
            birthData.add(String.valueOf(i));
        }

        for (int i = 10; i < 201; i++) {
            weightData.add(String.valueOf(i));
        }

        for (int i = 60; i < 231; i++) {
            heightData.add(String.valueOf(i));
        }
    }


    // 点击选择
    @OnClick({R.id.rl_evaluate_two_birth, R.id.rl_evaluate_two_height, R.id.rl_evaluate_two_weight})
    public void onViewClicked(View view) {
        // Each row opens a new dialog with its own tag (0 birth, 1 weight, 4 height); an existing
        // pick is passed through setData, and the weight and height dialogs also receive sex.
        DgLoopView dlv;
        switch (view.getId()) {
            case R.id.rl_evaluate_two_birth://出生年----
                dlv = new DgLoopView(getActivity());
                if (this.birth == null) {
                    dlv.setTag(0).setLoopViewListener(this).show();
                    break;
                } else {
                    dlv.setTag(0).setData(this.birth).setLoopViewListener(this).show();
                    break;
                }

            case R.id.rl_evaluate_two_weight://体重----
                dlv = new DgLoopView(getActivity());
                if (this.weight == null) {
                    dlv.setTag(1).setSex(sex).setLoopViewListener(this).show();
                    break;
                } else {
                    dlv.setTag(1).setSex(sex).setData(this.weight).setLoopViewListener(this).show();
                    break;
                }

            case R.id.rl_evaluate_two_height://身高----
                dlv = new DgLoopView(getActivity());

                if (this.height == null) {
                    dlv.setTag(4).setSex(sex).setLoopViewListener(this).show();
                    break;
                } else {
                    dlv.setTag(4).setSex(sex).setData(this.height).setLoopViewListener(this).show();
                    break;
                }
        }
    }

    // 滑轮的返回数据回调接口
    @Override
    public void loopViewListener(int tag, String obj) {
        // After storing the pick, the code compares the other two rows' text with their
        // placeholders and enables next only when neither still matches; nothing here disables it
        // again.
        switch (tag) {
            case 0:
                this.birth = obj;
                // Birth is shown bare, while weight and height get the same unit suffix their
                // placeholders carry.
                birthTv.setText(this.birth);
                if (!Cnv.equals(heightTv.getText().toString(), "请选择 CM")) {
                    if (!Cnv.equals(weightTv.getText().toString(), "请选择 KG")) {
                        nextMtv.setForEnable(true);
                    }
                }
                break;
            case 1:
                this.weight = obj;
                weightTv.setText(this.weight + " KG");
                if (!Cnv.equals(heightTv.getText().toString(), "请选择 CM")) {
                    if (!Cnv.equals(birthTv.getText().toString(), "请选择")) {
                        nextMtv.setForEnable(true);
                    }
                }
                break;
            case 4:
                this.height = obj;
                heightTv.setText(this.height + " CM");
                if (!Cnv.equals(birthTv.getText().toString(), "请选择")) {
                    if (!Cnv.equals(weightTv.getText().toString(), "请选择 KG")) {
                        nextMtv.setForEnable(true);
                    }
                }
                break;
        }
    }
}

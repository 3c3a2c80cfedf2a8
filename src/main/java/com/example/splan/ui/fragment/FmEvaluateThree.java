/*
 * Third evaluation page: the user picks a sport-experience option and, for any option except the
 * added "无经验" entry, two weights through picker dialogs. Choices stay in fields until saveChosen
 * copies all of them into the hosting AcEvaluate's result bean and calls the next listener with 3.
 * The back button calls the listener with 1. Picking "无经验" hides the weight sections and saves
 * without waiting for next. Next is enabled once both weight labels have left their placeholder.
 */
package com.example.splan.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.ChildBean;
import com.example.splan.bean.EvaluateBean;
import com.example.splan.coustom.view.LabelLayout;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.ui.activity.AcEvaluate;
import com.example.splan.ui.dialog.DgLoopView;
import com.example.splan.utils.Cnv;

import java.util.List;

/**
 * 评测第三页
 */
public class FmEvaluateThree extends BaseFragment implements DgLoopView.LoopViewListener {

    public static final String TAG = "FmEvaluateThree";
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;

    @BindView(R.id.mtv_evaluate_three_next)
    MyTextView nextMtv;

    @BindView(R.id.view_evaluate_four_shadow)
    View shadowView;

    @BindView(R.id.nsv_evaluate_three)
    NestedScrollView evaluateThreeNsv;

    @BindView(R.id.cl_evaluate_three_mid)
    ConstraintLayout midCl;

    @BindView(R.id.lable_evaluate_three)
    LabelLayout evaluateLable;

    @BindView(R.id.tv_evaluate_three_question)
    TextView questionTv;

    @BindView(R.id.cl_evaluate_three_shendun)
    ConstraintLayout shendunCl;
    @BindView(R.id.tv_evaluate_three_shendun)
    TextView shendunTv;

    @BindView(R.id.cl_evaluate_three_wotui)
    ConstraintLayout wotuiCl;
    @BindView(R.id.tv_evaluate_three_wotui)
    TextView wotuiTv;

    @BindView(R.id.view_evaluate_three_bottom_shadow)
    View shadowBottomView;

    @BindView(R.id.cl_evaluate_three_bottom)
    ConstraintLayout bottomCl;
    private List<ChildBean> childBeans;
    private EvaluateNextListener nextListener;
    private List<String> tuiData;
    private List<String> dunData;
    private String dunDeputy = String.valueOf(0);
    private String tuiDeputy = String.valueOf(0);
    private List<String> deputyData;
    private EvaluateBean bean;
    private int sport_base;
    private int answer_pos;
    /**
     * True while the no-experience option is the current choice; notifyQuestion resets the labels
     * only in that case.
     */
    private boolean CHOOSE_WU = false;
    /**
     * 0 for the no-experience option and 1 for any other; the result page uses it to choose the
     * coefficient and the strength source.
     */
    private int is_often_sport = 0;
    /**
     * Type 1 means the value holds the picked number and type 2 means the user picked the unclear
     * answer; values start as "0".
     */
    private int wotui_weight_type = 1;
    private String wotui_weight_value = "0";
    private int shendun_weight_type = 1;
    private String shendun_weight_value = "0";
    private String difficulty_level = "";

    public FmEvaluateThree() {
    }

    public FmEvaluateThree(EvaluateBean bean) {
        this.bean = bean;
    }

    public void setEvaluateNextListener(EvaluateNextListener nextListener) {
        this.nextListener = nextListener;
    }

    /**
     * Html.fromHtml drops the font tags, so a label set from this reads "请选择 KG". The click
     * handlers and loopViewListener compare against that string to tell whether a weight was
     * picked.
     */
    String weightStr = "<font color=\"#cccccc\">请选择</font> <font color=\"#232323\">KG</font>";

    @Override
    protected void init(Bundle savedInstanceState) {

        if (null != bean) {
            questionTv.setText(bean.getAssess_sport_base().getTitle());

            wotuiTv.setText(Html.fromHtml(weightStr));
            shendunTv.setText(Html.fromHtml(weightStr));

            childBeans = bean.getAssess_sport_base().getChild();
            // The added option is prepended at index 0, where notifyQuestion expects it, into the
            // list taken from the bean.
            ChildBean childBean = new ChildBean();
            childBean.setName("无经验");
            childBean.setAnswer_name("激活");
            childBean.setChecked(false);
            childBeans.add(0, childBean);
            evaluateLable.setCheckBoxWidthHeight(162, 44);
            evaluateLable.setLabels(childBeans);

            evaluateLable.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
                @Override
                public void onCheckChanged(ChildBean child, boolean isChecked) {
                    if (isChecked) {
                        difficulty_level = child.getAnswer_name();

                        if (child.getName().equals("无经验")) {
                            midCl.setVisibility(View.GONE);
                            bottomCl.setVisibility(View.GONE);
                            CHOOSE_WU = true;

                            is_often_sport = 0;

                            // saveChosen is passed to staticPost with 300 instead of being called
                            // directly. sport_base and answer_pos are not reset here, so they keep
                            // the last other option's values, or 0.
                            staticPost(300, () -> saveChosen());
                        } else {
                            bottomCl.setVisibility(View.VISIBLE);
                            midCl.setVisibility(View.VISIBLE);
                            // The result page uses answer_pos to choose the star image and the
                            // strength coefficient.
                            sport_base = child.getId();
                            answer_pos = child.getAnswer_pos();
                            is_often_sport = 1;

                            CHOOSE_WU = false;
                        }

                    }
                }

                @Override
                public void onBeyondMaxCheckCount() {

                }
            });
        }

        evaluateThreeNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top shadow shows once the view is scrolled away from the top and hides again
                // at scrollY 0; setVisibility is called only when the state changes.
                if (scrollY == 0) {
                    if (shadowView.getVisibility() == View.VISIBLE) {
                        shadowView.setVisibility(View.GONE);
                    }
                } else {
                    if (shadowView.getVisibility() == View.GONE) {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // After each layout of the bottom bar, the window y of the shendun row's bottom edge is
        // compared with the bar's top. Example: a row at y 1500 with height 120 ends at 1620; with
        // the bar at 1580 the row runs under it, so the bottom shadow shows.
        bottomCl.addOnLayoutChangeListener((v, left, top, right, bottom1, oldLeft, oldTop, oldRight, oldBottom) -> {
            int[] location = new int[2];

            shendunCl.getLocationInWindow(location);

            int Y = location[1] + shendunCl.getHeight();

            int[] bottomLocation = new int[2];
            v.getLocationInWindow(bottomLocation);

            if (Y > bottomLocation[1]) {
                shadowBottomView.setVisibility(View.VISIBLE);
            } else {
                shadowBottomView.setVisibility(View.GONE);
            }
        });

        shendunCl.setOnClickListener(v -> {
            DgLoopView dgLoopView = new DgLoopView(getActivity());
            // While the label still shows the placeholder, the dialog opens without data;
            // otherwise the current text, such as "60KG", is passed in. Tag 3 routes the answer to
            // the shendun case of loopViewListener, and tag 2 below routes to the wotui case.
            if (shendunTv.getText().toString().equals("请选择 KG")) {
                dgLoopView.setTag(3).setLoopViewListener(this).show();
            } else {
                dgLoopView.setTag(3).setData(shendunTv.getText().toString()).setLoopViewListener(this).show();

            }
        });

        wotuiCl.setOnClickListener(v -> {
            DgLoopView dgLoopView = new DgLoopView(getActivity());
            if (wotuiTv.getText().toString().equals("请选择 KG")) {
                dgLoopView.setTag(2).setLoopViewListener(this).show();
            } else {
                dgLoopView.setTag(2).setData(wotuiTv.getText().toString()).setLoopViewListener(this).show();

            }
        });

        backMib.setMyIbClickListener(v -> {
            nextListener.onNextListener(1);
        });

        nextMtv.setMyIbClickListener(v -> {
            saveChosen();
        });
    }

    @Override
    public void loopViewListener(int tag, String data) {
        // The unclear answer stores type 2 and keeps the previous value. Any other answer stores
        // type 1 with the picked string and shows it with "KG" appended. Next is enabled only once
        // the other label has also left its placeholder, so the two picks can come in either
        // order.
        switch (tag) {
            case 2:
                if (Cnv.equals(data, "不清楚配重")) {
                    wotui_weight_type = 2;
                    wotuiTv.setText(data);
                } else {
                    wotui_weight_type = 1;
                    wotui_weight_value = data;
                    wotuiTv.setText(data + "KG");
                }
                if (!shendunTv.getText().toString().equals("请选择 KG")) {
                    nextMtv.setForEnable(true);
                }
                break;
            case 3:
                if (Cnv.equals(data, "不清楚配重")) {
                    shendun_weight_type = 2;
                    shendunTv.setText(data);
                } else {
                    shendun_weight_type = 1;
                    shendun_weight_value = data;
                    shendunTv.setText(data + "KG");
                }
                if (!wotuiTv.getText().toString().equals("请选择 KG")) {
                    nextMtv.setForEnable(true);
                }
                break;
        }
    }

    /**
     * 选了无经验时取消其勾选并刷新标签
     */
    public void notifyQuestion() {
        // Acts only after the no-experience option was chosen, and does nothing before
        // evaluateLable is bound.
        if (CHOOSE_WU) {
            if (evaluateLable != null) {
                childBeans.get(0).setChecked(false);
                evaluateLable.setLabels(childBeans);
            }
        }
    }

    /**
     * Writes all eight choices on every call, replacing values from earlier passes, before asking
     * the listener for page 3.
     */
    private void saveChosen() {
        ((AcEvaluate) getActivity()).getResultBean().setIs_often_sport(is_often_sport);
        ((AcEvaluate) getActivity()).getResultBean().setSport_base(sport_base);
        ((AcEvaluate) getActivity()).getResultBean().setAnswer_pos(answer_pos);
        ((AcEvaluate) getActivity()).getResultBean().setSport_difficulty_level(difficulty_level);
        ((AcEvaluate) getActivity()).getResultBean().setWotui_weight_type(wotui_weight_type);
        ((AcEvaluate) getActivity()).getResultBean().setWotui_weight_value(wotui_weight_value);
        ((AcEvaluate) getActivity()).getResultBean().setShendun_weight_type(shendun_weight_type);
        ((AcEvaluate) getActivity()).getResultBean().setShendun_weight_value(shendun_weight_value);

        nextListener.onNextListener(3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate_three;
    }
}

/*
 * Renders one page of a multi-step exercise risk questionnaire hosted by AcRiskEvaluate. Page 0 is
 * an introduction with a styled description and a privacy notice, and later pages show the options
 * of one HighRiskBean.ListBean. Type 7 questions use a one-column RecyclerView, and every other
 * type uses a LabelLayout with a "无" option inserted first. Each selection is mirrored both into
 * the local riskIds list and into the host activity through addRisk and removeRisk. The next
 * button, the back button and picking "无" call RiskNextListener with a neighbouring index, and the
 * last page calls RiskEvaluateFinishListener instead. riskBean, index and maxIndex are read when
 * init builds the page, while the listeners are only read at click time, so they may be set later.
 */
package com.example.splan.ui.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.ChildBean;
import com.example.splan.bean.HighRiskBean;
import com.example.splan.coustom.view.LabelLayout;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.TagTextView;
import com.example.splan.ui.activity.AcAgreementOrPolicy;
import com.example.splan.ui.activity.AcRiskEvaluate;
import com.example.splan.ui.adapter.RiskCommonAdapter;
import com.example.splan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FmRiskCommon extends BaseFragment {
    public static String TAG = "FmRiskCommon";
    @BindView(R.id.tv_risk_common_index)
    TextView indexTv;
    @BindView(R.id.tv_risk_common_title)
    TextView titleTv;
    @BindView(R.id.tv_risk_common_desc)
    TextView descTv;
    @BindView(R.id.tv_risk_common_notice)
    TextView noticeTv;
    @BindView(R.id.mtv_risk_common_next)
    MyTextView nextMtv;
    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.view_risk_common_shadow)
    View shadowView;
    @BindView(R.id.tv_top_bar_tag)
    TagTextView smallTitleTv;
    @BindView(R.id.nsv_risk_common)
    NestedScrollView commonNsv;
    @BindView(R.id.label_risk_common)
    LabelLayout labelLayout;
    @BindView(R.id.rv_risk_common)
    RecyclerView riskRv;
    @BindView(R.id.cl_risk_common_bottom)
    ConstraintLayout bottomCl;
    @BindView(R.id.view_risk_common_bottom_shadow)
    View shadowBottomView;
    /**
     * Options chosen on this page, in selection order. Each add or remove here is matched by
     * addRisk or removeRisk on the host activity, and the "无" path uses this list to withdraw
     * those host entries.
     */
    private List<ChildBean> riskIds = new ArrayList<>();


    /**
     * Position of this page: 0 is the introduction page, and when it equals maxIndex the next
     * button submits instead of advancing.
     */
    private int index;
    private int maxIndex;
    private HighRiskBean.ListBean riskBean;
    private RiskNextListener nextListener;
    private RiskEvaluateFinishListener finishListener;
    private RiskCommonAdapter commonAdapter;

    public FmRiskCommon(HighRiskBean.ListBean riskBean,int index,int maxIndex){
        this.riskBean=riskBean;
        this.index=index;
        this.maxIndex=maxIndex;
    }

    /**
     * With this constructor riskBean stays null, so init skips all content setup and only attaches
     * the listeners.
     */
    public FmRiskCommon() {
    }

    public void setNextListener(RiskNextListener nextListener){
        this.nextListener=nextListener;
    }

    public void setFinishListener(RiskEvaluateFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_risk_common;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (riskBean!=null){
            // Synthetic "无" option with id 0 that is not forbidden; only the label branch uses it,
            // inserting it at position 0.
            ChildBean childBean = new ChildBean();
            childBean.setName("无");
            childBean.setId(0);
            childBean.setIs_forbidden(false);

            titleTv.setText(riskBean.getTitle());
            // Shows progress as index/maxIndex, e.g. "3/8" for index 3 of 8; page 0 overwrites
            // this just below.
            indexTv.setText(index+"/"+maxIndex);
            if (index==0){
                indexTv.setText("运动风险评估");
                SpannableStringBuilder riskDesc=new SpannableStringBuilder();
                ForegroundColorSpan descSpan = new ForegroundColorSpan(Color.parseColor("#232323"));
                riskDesc.append("在您使用S计划开始运动之前，需要回答一些问题，来对您的运动风险进行评估。\n" +
                                "若您的身体存在不适合运动的因素");
                ClickableSpan descClickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#232323"));
                        ds.setUnderlineText(false);
                    }
                };
                // Covers the last 15 characters just appended, which is exactly the clause after
                // the line break. Its draw state keeps the dark text colour and drops the
                // underline a ClickableSpan would otherwise draw.
                riskDesc.setSpan(descClickSpan,riskDesc.length()-15,riskDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                riskDesc.append("，为了您的健康考虑，"+"S计划将不能向您提供服务。");
                // After the second append, the last 13 characters are the trailing clause starting
                // at "S计划", which gets the same dark colour through a ForegroundColorSpan.
                riskDesc.setSpan(descSpan,riskDesc.length()-13,riskDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                descTv.setText(riskDesc, TextView.BufferType.SPANNABLE);
                String message = getString(R.string.risk_one_notice);
                // Makes the "《隐私政策》" part of the notice green and links it to AcAgreementOrPolicy.
                Utils.setSpannableTextColor(noticeTv, message, "《隐私政策》", "#6ba800", AcAgreementOrPolicy.class);

                // The introduction page starts with the button enabled and the bar visible, and
                // hides the question title in favour of the description and notice.
                nextMtv.setText("开始评估");
                nextMtv.setForEnable(true);
                bottomCl.setVisibility(View.VISIBLE);

                titleTv.setVisibility(View.GONE);
                descTv.setVisibility(View.VISIBLE);
                noticeTv.setVisibility(View.VISIBLE);
            }else {
                if (riskBean.getType()==7){
                    riskRv.setVisibility(View.VISIBLE);
                    // Clears any check state left on the shared child beans, so the list starts
                    // with nothing selected each time init runs.
                    for (int i = 0; i < riskBean.getChild().size(); i++) {
                        riskBean.getChild().get(i).setChecked(false);
                    }
                    commonAdapter=new RiskCommonAdapter(riskBean.getChild(),getActivity());
                    riskRv.setLayoutManager(new GridLayoutManager(getActivity(),1));
                    riskRv.setAdapter(commonAdapter);
                    // List selections go to riskIds and the host activity together. This branch
                    // has no "无" option, and the bottom bar stays visible.
                    commonAdapter.setCommonCheckLisntner((isChecked, bean) -> {
                        if (isChecked){
                            riskIds.add(bean);
                            ((AcRiskEvaluate)getActivity()).addRisk(bean);
                        }else {
                            riskIds.remove(bean);
                            ((AcRiskEvaluate)getActivity()).removeRisk(bean);
                        }
                    });
                    bottomCl.setVisibility(View.VISIBLE);

                }else {
                    labelLayout.setVisibility(View.VISIBLE);
                    // Inserting "无" at index 0 of the bean's own child list is what lets
                    // notifyLabelLayout address it as get(0).
                    riskBean.getChild().add(0,childBean);
                    labelLayout.setDifferent_size(true);
                    labelLayout.setLabels(riskBean.getChild());
                    labelLayout.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
                        @Override
                        public void onCheckChanged(ChildBean bean, boolean isChecked) {
                            if (isChecked){
                                // Options are matched by name, so any option named "无" takes this
                                // path.
                                if (bean.getName().equals("无")){
                                    CHOSEN_WU = true;
                                    //先假设只会选择一个风险，在选择无的时候，直接进行下一步
                                    if (riskIds.size()>0){
                                        // Withdraws every earlier choice from the host activity,
                                        // then redraws the labels with only "无" checked.
                                        for (ChildBean childBean:riskIds){
                                            ((AcRiskEvaluate)getActivity()).removeRisk(childBean);
                                        }
                                        riskBean.getChild().get(0).setChecked(true);
                                        labelLayout.setLabels(riskBean.getChild());
                                    }
                                    riskIds.clear();
                                    // Empties the local list and queues a move to the next page
                                    // through staticPost. CHOSEN_WU stays true, so
                                    // notifyLabelLayout can later uncheck "无".
                                    staticPost(500,()->nextListener.onNextListener(index+1));
                                    if (bottomCl.getVisibility()==View.VISIBLE){
                                        bottomCl.setVisibility(View.GONE);
                                    }
                                }else {
                                    // Choosing a real option clears CHOSEN_WU and brings back the
                                    // bottom bar with its button.
                                    riskIds.add(bean);
                                    ((AcRiskEvaluate)getActivity()).addRisk(bean);
                                    if (bottomCl.getVisibility()==View.GONE){
                                        bottomCl.setVisibility(View.VISIBLE);
                                    }
                                    CHOSEN_WU = false;
                                }

                            }else {//取消选择
                                // Unchecking "无" changes nothing. Unchecking the last real option
                                // leaves riskIds empty, which hides the bottom bar.
                                if (!bean.getName().equals("无")){
                                    riskIds.remove(bean);
                                    ((AcRiskEvaluate)getActivity()).removeRisk(bean);
                                    if (riskIds.size()==0){
                                        bottomCl.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onBeyondMaxCheckCount() {

                        }
                    });
                }
            }

            // On the last page the button shows the submit label; the click handler below checks
            // the same condition.
            if (index==maxIndex)
                nextMtv.setText("确认提交");
        }

        //滚动时候就判断，是否要显示顶部title
        Rect rect = new Rect();
        // Shows the top shadow whenever the content is scrolled away from the top. Once indexTv is
        // no longer on screen, its text moves into the small top-bar title. One Rect is reused
        // across callbacks.
        commonNsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY==0){
                    if (shadowView.getVisibility()==View.VISIBLE){
                        shadowView.setVisibility(View.GONE);
                    }
                }else {
                    if (shadowView.getVisibility()==View.GONE){
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
                if (indexTv.getGlobalVisibleRect(rect)){
                    smallTitleTv.setTagText(indexTv.getText()).gone();
                }else {
                    smallTitleTv.visible();
                }
            }
        });

        // Checks whether the bottom bar overlaps the question content by comparing the content's
        // bottom in window coordinates with the bar's top. For example, a list at y 300 with
        // height 900 ends at 1200, which is past a bar top of 1100, so the shadow is shown.
        bottomCl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] location = new int[2];
                int y;
                int h;
                if (riskBean.getType()==7){
                    riskRv.getLocationInWindow(location);
                    y=location[1];
                    h=riskRv.getHeight();
                }else {
                    labelLayout.getLocationInWindow(location);
                    y=location[1];
                    h=labelLayout.getHeight();
                }
                int maxBottom=y+h;
                int[] barLocation = new int[2];
                v.getLocationInWindow(barLocation);
                int barTop=barLocation[1];
                // The check runs only while the shadow is hidden, so this listener never hides it
                // again once shown. Posting defers the change until the current layout pass is
                // over.
                if (shadowBottomView.getVisibility()==View.GONE){
                    shadowBottomView.post(()->{
                        if (maxBottom>barTop){
                            shadowBottomView.setVisibility(View.VISIBLE);
                        }else {
                            shadowBottomView.setVisibility(View.GONE);
                        }
                    });

                }
            }
        });

        // Advances to index+1, or reports completion on the last page; if the matching listener is
        // absent the click does nothing.
        nextMtv.setMyIbClickListener(view -> {
            if (index==maxIndex){
                //提交风险评估
                if (finishListener!=null)
                    finishListener.onRiskEvaluateFinish();
            }else {
                if (nextListener!=null)
                    nextListener.onNextListener(index+1);
            }

        });
        // From the introduction page, back closes the activity; on other pages it asks for
        // index-1. With no next listener set it does nothing, even on page 0.
        backMib.setMyIbClickListener(view -> {
            if (nextListener!=null){
                if (index==0){
                    getActivity().finish();
                }else {
                    nextListener.onNextListener(index-1);
                }

            }

        });
    }

    /**
     * Set when "无" is chosen, and cleared either by choosing a real option or by
     * notifyLabelLayout.
     */
    private boolean CHOSEN_WU = false;  //无尽早跳转选择的拦截

    /**
     * If "无" was the last choice, unchecks the option at position 0 and redraws the labels; the
     * flag is reset in every case. It relies on the label branch having inserted "无" first.
     */
    public void notifyLabelLayout() {
        if (CHOSEN_WU){
            if (riskBean!=null){
                riskBean.getChild().get(0).setChecked(false);
            }
            labelLayout.setLabels(riskBean.getChild());
        }
        CHOSEN_WU= false;
    }
}

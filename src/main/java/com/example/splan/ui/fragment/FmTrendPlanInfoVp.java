/*
 * Shows one training day of a plan snapshot: a header with the day's title and group count above a
 * list of actions, with each action listing its groups in a nested list. init creates the loading
 * dialog and inflates the header views. The first onResume fills them from the TrainListBean given
 * to the constructor and builds the adapters. Later resumes do nothing, and a page made through
 * the empty constructor keeps its views empty.
 */
package com.example.splan.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.splan.R;
import com.example.splan.bean.PlanSnapBean;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.GlideUtils;
import com.example.splan.utils.ScreenUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class FmTrendPlanInfoVp extends BaseFragment {

    @BindView(R.id.ll_trend_plan_info_vp_rest)
    LinearLayout resetLl;
    @BindView(R.id.rv_trend_plan_info_vp)
    RecyclerView fmRv;
    private TextView numTv;
    private TextView titleTv;
    private View headerView;
    private PlanInfoVpAdapter vpAdapter;
    private List<PlanSnapBean.PlanContentBean.TrainListBean.ActListBean> datas;
    private DgLoading dgLoading;
    /**
     * Guards onResume so the setup below runs once per fragment instance, not on every return to
     * the page.
     */
    boolean IS_FIRST_LOAD=true;
    private PlanSnapBean.PlanContentBean.TrainListBean trainListBean;

    public FmTrendPlanInfoVp() {
    }

    public FmTrendPlanInfoVp(PlanSnapBean.PlanContentBean.TrainListBean trainListBean) {
        this.trainListBean = trainListBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading dialog is shown and dismissed within this same call, around synchronous
        // setup.
        if (IS_FIRST_LOAD){
            dgLoading.show();
            IS_FIRST_LOAD=false;
            if (trainListBean!=null){
                // The rest notice is visible only when group_sum is 0, and the count text appears
                // only when it is positive. A negative count therefore gives neither the text nor
                // the notice.
                resetLl.setVisibility(trainListBean.getGroup_sum()!=0?View.GONE:View.VISIBLE);
                numTv.setText(trainListBean.getGroup_sum()>0?trainListBean.getGroup_sum()+" 组动作":"");
                datas = trainListBean.getAct_list();
                titleTv.setText(trainListBean.getTitle());
                vpAdapter=new PlanInfoVpAdapter();
                // The header is added to the adapter, so it takes position 0 and the actions
                // follow from 1.
                vpAdapter.addHeaderView(headerView);
                vpAdapter.setList(datas);
                fmRv.setLayoutManager(new LinearLayoutManager(getActivity()));
                fmRv.setAdapter(vpAdapter);
                // With the header at position 0, the actions occupy 1 to size, so position
                // datas.size() is the last action and only it gets a 20 dp bottom gap. Example:
                // three actions sit at 1, 2 and 3, and the gap goes under 3. No decoration is
                // added for an empty list.
                if (datas!=null&&datas.size()>0){
                    fmRv.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            if (parent.getChildLayoutPosition(view)==datas.size()){
                                outRect.bottom= ScreenUtils.dp2px(20);
                            }
                        }
                    });
                }
            }
            dgLoading.dismiss();
        }
    }

    /**
     * onResume uses dgLoading and the header views created here, so they must exist before the
     * first resume.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        dgLoading=new DgLoading(getActivity());
        headerView=getLayoutInflater().inflate(R.layout.header_plan_info_vp,null);
        titleTv=headerView.findViewById(R.id.tv_trend_plan_info_vp_title);
        numTv=headerView.findViewById(R.id.tv_trend_plan_info_vp_num);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trend_plan_info_vp;
    }

    /**
     * Binds each action's rounded image and name, then builds a fresh single-column list of its
     * groups on every bind, using the action's meter type and mirror flag.
     */
    static class PlanInfoVpAdapter extends BaseQuickAdapter<PlanSnapBean.PlanContentBean.TrainListBean.ActListBean,BaseViewHolder>{
        public PlanInfoVpAdapter() {
            super(R.layout.item_day_plan_parent);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PlanSnapBean.PlanContentBean.TrainListBean.ActListBean actListBean) {
            GlideUtils.loadRoundImage(getContext(),actListBean.getAct_img(),((ImageView)baseViewHolder.getView(R.id.iv_item_day_plan_share)),2);
            baseViewHolder.setText(R.id.tv_item_day_plan_share_title,actListBean.getAct_name()).setTextColor(R.id.tv_item_day_plan_share_title, -14474461);
            RecyclerView rv=baseViewHolder.getView(R.id.rv_item_day_plan_share);
            // The mirror flag is true only when use_mirror is exactly 1.
            ItemAdapter adapter=new ItemAdapter(R.layout.item_trend_plan_info_vp_item,actListBean.getGroup_list(),actListBean.getAct_meter(),actListBean.getUse_mirror()==1);
            rv.setLayoutManager(new GridLayoutManager(getContext(),1));
            rv.setAdapter(adapter);
        }
        class ItemAdapter extends BaseQuickAdapter<PlanSnapBean.PlanContentBean.TrainListBean.ActListBean.GroupListBean,BaseViewHolder>{
            private int act_meter;
            private boolean use_mirror;
            public ItemAdapter(int layoutResId, @Nullable List<PlanSnapBean.PlanContentBean.TrainListBean.ActListBean.GroupListBean> data,int meter,boolean mirror) {
                super(layoutResId, data);
                act_meter=meter;
                use_mirror=mirror;
            }

            @Override
            protected void convert(@NotNull BaseViewHolder baseViewHolder, PlanSnapBean.PlanContentBean.TrainListBean.ActListBean.GroupListBean groupListBean) {
                baseViewHolder.getView(R.id.tv_item_trend_plan_info_vp_three).setVisibility(use_mirror?View.VISIBLE:View.INVISIBLE);
                // Groups are numbered from 1 by position in the nested list, which has no header.
                baseViewHolder.setText(R.id.tv_item_trend_plan_info_vp_item_num,String.valueOf(baseViewHolder.getLayoutPosition()+1));
                // With the mirror, the three texts show weight with its unit (1 is KG, anything
                // else LB), then a count or seconds, then rest. act_meter 1 shows times with 次,
                // and any other value shows seconds.
                if (use_mirror){
                    baseViewHolder.setText(R.id.tv_item_trend_plan_info_vp_one,groupListBean.getWeight()+(groupListBean.getWeight_unit()==1?"KG":"LB"));
                    baseViewHolder.setText(R.id.tv_item_trend_plan_info_vp_two,act_meter==1?(groupListBean.getTimes()+"次"):(groupListBean.getSecond()+"s"));
                    baseViewHolder.setText(R.id.tv_item_trend_plan_info_vp_three,groupListBean.getSpace()+"s休息");
                }else {
                    // Without the mirror, the third text is hidden but keeps its space. Only meter
                    // 1 or 2 sets the first two texts; other values set no text here.
                    switch (act_meter){
                        case 1:
                            baseViewHolder.setText(R.id.tv_item_trend_plan_info_vp_one,groupListBean.getTimes()+"次");
                            baseViewHolder.setText(R.id.tv_item_trend_plan_info_vp_two,groupListBean.getSpace()+"s休息");
                            break;
                        case 2:
                            baseViewHolder.setText(R.id.tv_item_trend_plan_info_vp_one,groupListBean.getSecond()+"s");
                            baseViewHolder.setText(R.id.tv_item_trend_plan_info_vp_two,groupListBean.getSpace()+"s休息");
                            break;
                    }

                }

            }
        }
    }




}

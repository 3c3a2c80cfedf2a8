/*
 * Shows each ChildBean as a numbered row with a checkbox and reports check changes to an optional
 * listener. The list is held by reference, and setNewDatas replaces it and redraws every row.
 */
package com.example.splan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.splan.R;
import com.example.splan.bean.ChildBean;

import java.util.List;

/**
 * 风险评估问卷 第五项
 */
public class RiskCommonAdapter extends RecyclerView.Adapter<RiskCommonAdapter.RiskHolder> {

    private Context context;
    private List<ChildBean> bodyBeans;
    /**
     * Stays null until set. Until then, check changes are not reported anywhere.
     */
    private RiskCommonCheckLisntner commonCheckLisntner = null;
    public void setCommonCheckLisntner(RiskCommonCheckLisntner commonCheckLisntner) {
        this.commonCheckLisntner = commonCheckLisntner;
    }

    public RiskCommonAdapter(List<ChildBean> bodyBeans, Context context) {
        this.bodyBeans = bodyBeans;
        this.context = context;

    }

    public void setNewDatas(List<ChildBean> bodyBeans) {
        this.bodyBeans = bodyBeans;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RiskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_risk_five, parent, false);
        return new RiskHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RiskHolder holder, int position) {

        final int pos = position;
        // 复用的 holder 先解除旧监听，避免 setChecked 回调到上一个条目
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(bodyBeans.get(pos).isChecked());
        // Numbering starts at 1: position 0 with name "A" shows "1.A".
        holder.titleTv.setText((position + 1) + "." + bodyBeans.get(pos).getName());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (commonCheckLisntner != null) {
                    // The bean's own checked flag is not changed here; the new state only reaches
                    // the listener. If the listener doesn't store it, a rebind shows the bean's
                    // stored state again.
                    commonCheckLisntner.onCommonCheckListener(isChecked, bodyBeans.get(pos));

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (bodyBeans != null && bodyBeans.size() > 0) {
            return bodyBeans.size();
        } else {
            return 0;
        }

    }

    public class RiskHolder extends RecyclerView.ViewHolder {
        /**
         * Views are looked up once per holder, so each bind only sets their values.
         */
        TextView titleTv;
        CheckBox checkBox;

        public RiskHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_item_risk_five_title);
            checkBox = itemView.findViewById(R.id.cb_item_risk_five);


        }
    }

    /**
     * Gets the new checked state together with the bean of the row that changed.
     */
    public interface RiskCommonCheckLisntner {
        /**
         * 选择条件监听接口
         *
         * @param isChecked true/false
         */
        void onCommonCheckListener(boolean isChecked, ChildBean childBean);
    }


}

/*
 * Shows the user's nickname and head image, both read from SpCon.user(), and opens AcNickname or
 * AcUserHeadImg when their rows are tapped. onResume reloads both values whenever the shared
 * FmMine.USERINFO_CHANGE flag is set. AcNickname sets that flag after a successful save, so
 * returning from the editor shows the new data.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.splan.R;
import com.example.splan.coustom.view.MyImageButton;
import com.example.splan.dbsp.SpCon;
import com.example.splan.ui.fragment.FmMine;
import com.example.splan.utils.GlideUtils;

/**
 * 个人信息
 */

public class AcMineInfo extends AcUiBase {

    @BindView(R.id.mib_top_bar_left)
    MyImageButton backMib;
    @BindView(R.id.tv_top_bar_tag)
    TextView titleTv;
    @BindView(R.id.rl_mine_info_nickname)
    RelativeLayout nicknameRl;
    @BindView(R.id.rl_mine_info_head_picture)
    RelativeLayout headIconRl;
    @BindView(R.id.tv_mine_info_nickname)
    TextView nicknameTv;
    @BindView(R.id.iv_mine_info_head_icon)
    ImageView headIconIv;

    /**
     * Head image URL that was last loaded into headIconIv.
     */
    private String pictureUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText("资料修改");
        nicknameTv.setText(SpCon.user().getUserNickname());

        pictureUrl = SpCon.user().getUserHeadimageurl();
        GlideUtils.loadHeadImage(this,pictureUrl,headIconIv);
        backMib.setMyIbClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only read here, not cleared, so once it is set every later resume reloads
        // both values.
        if (FmMine.USERINFO_CHANGE) {
            nicknameTv.setText(SpCon.user().getUserNickname());

            pictureUrl = SpCon.user().getUserHeadimageurl();
            GlideUtils.loadHeadImage(this,pictureUrl,headIconIv);
        }
    }

    @OnClick({R.id.rl_mine_info_nickname, R.id.rl_mine_info_head_picture})
    public void onViewClicked(View view) {
        // Both rows reach this method through the binding's click listeners, and the view id picks
        // which editor screen to open.
        switch (view.getId()) {
            case R.id.rl_mine_info_nickname:
                // 进入昵称修改页
                launch(AcNickname.class);
                break;
            case R.id.rl_mine_info_head_picture:
                // 进入用户头像修改页
                launch(AcUserHeadImg.class);
                break;
        }
    }
}

/*
 * Image picker for a post. It lists the images from the external media store in a four-column
 * grid, marks those already chosen with their order number, and tracks the selection the adapter
 * reports after each tap. The caller passes the current paths, positions and count as extras.
 * "Next" hands the selection to AcIssue.launch and closes the picker, while cancel closes it
 * without passing anything on. Storage read permission must be granted before the query runs; if
 * it is denied, the screen closes.
 */
package com.example.splan.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.splan.R;
import com.example.splan.bean.IssueBean;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.ui.adapter.IssueChoosePicAdapter;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发布动态选择图片页
 */

public class AcIssueChoosePic extends AcUiBase {
    @BindView(R.id.mtv_issue_choose_pic_cancel)
    MyTextView mtvPicCancel;
    @BindView(R.id.tv_issue_choose_pic_index)
    TextView tvPicIndex;
    @BindView(R.id.mtv_issue_choose_pic_next)
    MyTextView mtvPicNext;
    @BindView(R.id.rv_issue_choose_pic)
    RecyclerView rvIssuePic;

    /**
     * The selected count as received from the caller; it is shown as "index/9" only when tag is
     * not 0.
     */
    private String index;//选中的图片数量
    private List<String> imgPath = new ArrayList<>();
    private List<Integer> chosePos = new ArrayList<>();
    private List<IssueBean> datas = new ArrayList<>();

    private IssueChoosePicAdapter picAdapter;
    /**
     * 0 when opened fresh, otherwise the value sent by the caller (AcIssue sends 1). It also sets
     * the counter's starting text and is passed to the adapter as a boolean.
     */
    private int activity_tag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the bottom; the finish override below slides out the same way.
        overridePendingTransition(R.anim.bottom_in_anim, R.anim.no_move_anim);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        overridePendingTransition(R.anim.bottom_in_anim, R.anim.no_move_anim);
        super.onNewIntent(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        index = getIntent().getStringExtra("index");
        // These are null when the caller did not send them; initAlbum checks imgPath for null
        // before matching against it.
        imgPath = getIntent().getStringArrayListExtra("paths");
        chosePos = getIntent().getIntegerArrayListExtra("chose_pos");
        activity_tag = getIntent().getIntExtra("tag", 0);

        // With tag 0 the counter starts at "0/9"; otherwise the received index is used, for
        // example "3" gives "3/9".
        if (activity_tag == 0) {
            tvPicIndex.setText("0/9");
        } else {
            tvPicIndex.setText(index + "/9");
        }

        initAlbum();

        mtvPicCancel.setMyIbClickListener(v -> {
            finish();
        });

        // Hands the current selection to AcIssue. If no tap changed the selection, the lists
        // received at start are passed back unchanged.
        mtvPicNext.setMyIbClickListener(v -> {
            AcIssue.launch(AcIssueChoosePic.this, imgPath, chosePos);
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue_choose_pic;
    }

    /**
     * 图片列表赋值，加载适配器
     */
    private void initAlbum() {
        PermissionsUtil.requestPermission(AcIssueChoosePic.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        null, null, null);
                try {
                // For each media row, the DATA column is read as a blob, and its last byte is
                // dropped before the path string is built.
                while (cursor.moveToNext()) {
                    IssueBean issueBean;
                    byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));//获取图片路径
                    cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
                    String path = new String(data, 0, data.length - 1);
                    // 判断是否Check过
                    issueBean = new IssueBean(2, path);
                    // Images already chosen are marked clicked with a 1-based order, so the second
                    // path in imgPath gets index 2.
                    if (imgPath != null && imgPath.size() > 0) {
                        for (String check : imgPath) {
                            if (check.equals(path)) {
                                issueBean.setClicked(true);
                                issueBean.setIndex(imgPath.indexOf(check) + 1);//序号
                                break;
                            }
                        }
                    }

                    datas.add(issueBean);
                }
                } finally {
                    cursor.close();
                }
                // The type-1 placeholder is appended last, and the reverse then puts it first,
                // with the images following in reverse query order.
                datas.add(new IssueBean(1));// 最后一个占位拍照
                Collections.reverse(datas);
                picAdapter = new IssueChoosePicAdapter(datas, (activity_tag != 0), chosePos);
                rvIssuePic.setLayoutManager(new GridLayoutManager(AcIssueChoosePic.this, 4));
                rvIssuePic.setAdapter(picAdapter);
                // After each tap the adapter reports the count and the updated lists, which are
                // kept here for "next".
                picAdapter.setOnAlbumClickListener((clicked, pos, list, poslist) -> {
                    // 点击图片时，右上角index计数更新
                    tvPicIndex.setText(pos + "/9");
                    imgPath = list;
                    chosePos = poslist;
                });
            }

            @Override
            public void permissionDenied(String[] permission) {
                // Without storage permission the picker cannot list images, so it closes.
                AcIssueChoosePic.this.finish();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, whether cancel, next or denied permission, slides the screen out to the
        // bottom.
        overridePendingTransition(R.anim.no_move_anim, R.anim.bottom_out_anim);
    }
}

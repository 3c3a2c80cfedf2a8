/*
 * Screen for composing and publishing a post with text and up to nine images. The chosen image
 * paths arrive as intent extras. They are kept index-aligned in three lists (paths, chose_pos,
 * data), and drag, delete and the preview's delete event all change those lists together at the
 * same index. Publishing runs as a chain: a text check, then an upload token, then compressing and
 * uploading each image one at a time. A Handler counts the successful uploads, and only when the
 * count reaches the number of paths is the publish request sent. A post with no images skips the
 * token and upload steps and publishes with an empty image array.
 */
package com.example.splan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.splan.AppConfig;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.bean.IssueBean;
import com.example.splan.bean.PublishBean;
import com.example.splan.bean.QiniuFileBean;
import com.example.splan.bean.QiniuParams;
import com.example.splan.bean.TrendsBean;
import com.example.splan.bean.UploadTokenBean;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.coustom.view.ScrollEt;
import com.example.splan.dbsp.SpCon;
import com.example.splan.network.RequestUtils;
import com.example.splan.network.http.BaseException;
import com.example.splan.network.http.BaseObserver;
import com.example.splan.ui.adapter.IssueAdapter;
import com.example.splan.ui.dialog.DgCheckUpgrade;
import com.example.splan.ui.dialog.DgLoading;
import com.example.splan.utils.BitmapUtils;
import com.example.splan.utils.QiNiuPathOnSubscribe;
import com.example.splan.utils.ToastUtils;
import com.example.splan.utils.Utils;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.sina.weibo.sdk.utils.MD5;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态页
 */
public class AcIssue extends AcUiBase implements
        OnItemDragListener, DgLoading.OnLoadingDismiss, OnItemChildClickListener {


    /**
     * Identifies this screen in EventBus traffic: incoming events must name it as their target,
     * and outgoing events name it as their sender.
     */
    public static final String TAG = "AcIssue";
    @BindView(R.id.mtv_issue)
    MyTextView mtvIssue;
    @BindView(R.id.mtv_issue_cancel)
    MyTextView mtvIssueCancel;
    @BindView(R.id.et_issue)
    ScrollEt etIssue;
    @BindView(R.id.rv_issue)
    RecyclerView rvIssue;

    /**
     * Original image paths in display order. The list is index-aligned with chose_pos and data, so
     * every reorder or removal must change all three at the same index.
     */
    private List<String> paths = new ArrayList<>();

    /**
     * Temporary compressed copies, one per entry in data, made by uploadFile. These are the files
     * actually uploaded, and they are deleted once every upload has been counted.
     */
    List<String> compressPath = new ArrayList<>();
    /**
     * Positions of the chosen images in the picker grid, in the same order as paths. They are
     * passed back to the picker and to the preview so the selection can be restored.
     */
    private List<Integer> chose_pos;

    /**
     * Backing list for the adapter; setData fills it with one type-2 IssueBean per path.
     */
    private ArrayList<IssueBean> data = new ArrayList<>();

    private IssueAdapter issueAdapter;
    private DgLoading loading;
    private String content;
    /**
     * Image descriptors sent with the post. publishTrends reads it, so it must be set first: as an
     * empty array for text-only posts, or built up one entry per upload in uploadFile.
     */
    private JSONArray imgJson;
    /**
     * Position where the current drag began; onItemDragStart records it and onItemDragEnd uses it.
     */
    int drag_start_index;
    /**
     * Number of uploads whose descriptor was added to imgJson; it is compared against paths.size()
     * to decide when to publish.
     */
    int uploadTaskCount = 0;
    int uploadTaskErrCount = 0;//七牛上传出错的文件数
    private int QI_NIU_UPLOAD_OK = 1;
    /**
     * Receives one QI_NIU_UPLOAD_OK message per uploaded image. For example, with three paths the
     * third message brings the count to 3; the handler then deletes the compressed files and calls
     * publishTrends at that point.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == QI_NIU_UPLOAD_OK) {
                uploadTaskCount++;
                if (uploadTaskCount == paths.size()) {// 所有的文件上传完毕
                    // 删除所有临时压缩文件
                    for (int i = 0; i < compressPath.size(); i++) {
                        Utils.delete(compressPath.get(i));
                    }
                    // 发送发布请求
                    publishTrends();
                }
            }
        }
    };

    /**
     * 启动页
     *
     * @param context
     * @param paths   图片地址集合
     * @param poss    选中图片序号集合
     */
    public static void launch(Context context, List<String> paths, List<Integer> poss) {
        // Does nothing when the context is null. Both lists go in as Serializable extras under
        // "paths" and "chose_pos", the keys that setData and the picker read back.
        if (context != null) {
            Intent intent = new Intent(context, AcIssue.class);
            intent.putExtra("paths", (Serializable) paths);
            intent.putExtra("chose_pos", (Serializable) poss);
            context.startActivity(intent);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Supplies item_issue_add as the footer layout; its add button mib_issue_add is looked up
        // inside getListFooterView() further down.
        setFooterView(R.layout.item_issue_add);

        //初始化Loading
        loading = new DgLoading(this, true, getString(R.string.publish_issue_uploading));
        loading.setOnLoadingDismiss(this);
        loading.setCanceledOnTouchOutside(false);
        //弹出键盘
        etIssue.setFocusable(true);
        etIssue.setFocusableInTouchMode(true);
        etIssue.requestFocus();
        // Focus is requested first, and the keyboard is toggled 300 ms later. The task cancels its
        // own timer after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) (AcIssue.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);

        // Passing null makes setData read the launching intent. This must run before the adapter
        // is created so that data is already filled.
        setData(null);
        issueAdapter = new IssueAdapter(R.layout.item_issue_pic, data);
        rvIssue.setLayoutManager(new GridLayoutManager(this, 3));
        // The add footer is attached only while fewer than nine images are shown, since nine is
        // the limit.
        if (data.size() != 9) {
            issueAdapter.setFooterView(getListFooterView());
        }
        issueAdapter.setFooterViewAsFlow(true);
        rvIssue.setAdapter(issueAdapter);
        // After a change, the footer is re-attached when the changed range's item count is not 9
        // and no footer is present, for example after setData removed it.
        issueAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                if (itemCount != 9 && issueAdapter.getFooterLayoutCount() == 0) {
                    issueAdapter.setFooterView(getListFooterView());
                }
            }
        });

        issueAdapter.setOnItemChildClickListener(this);

        //添加拖动事件
        issueAdapter.getDraggableModule().setDragEnabled(true);
        issueAdapter.getDraggableModule().setOnItemDragListener(this);

        //取消操作
        mtvIssueCancel.setMyIbClickListener(view -> {
            // Asks for confirmation; the screen closes only through the dialog's confirm listener.
            DgCheckUpgrade upgrade = new DgCheckUpgrade(AcIssue.this, 202, 0);
            upgrade.show();
            upgrade.setCanceledOnTouchOutside(true);
            upgrade
                    .setTitle(getString(R.string.confirm_to_exit))
                    .setContent(getString(R.string.exit_notice))
                    .setSingleBtnText(getString(R.string.sure));

            upgrade.setOnUpgradeListener(() -> finish());
        });


        // The publish button starts the check, upload and publish chain in issueCheck.
        mtvIssue.setMyIbClickListener(view -> issueCheck());


        // Opens the picker with the current image count as "index", the current lists, and tag 1.
        // With tag 1 the picker's counter starts at, for example, "4/9" instead of "0/9".
        getListFooterView().findViewById(R.id.mib_issue_add).setOnClickListener(view -> {
            Intent intent = new Intent(AcIssue.this, AcIssueChoosePic.class);
            intent.putExtra("index", paths == null ? "0" : String.valueOf(paths.size()));
            intent.putExtra("paths", (Serializable) paths);// 重新选择照片
            intent.putExtra("chose_pos", (Serializable) chose_pos);
            intent.putExtra("tag", 1);//选择照片页面修改标志，更改右上角照片数量显示
            startActivity(intent);
        });
        // Required to receive del_pic events from the preview screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 重新选择图片时候使用这个做衔接
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The old lists are cleared before new ones are loaded, because setData appends to data
        // instead of replacing it. Without clearing, images would be duplicated.
        super.onNewIntent(intent);
        if (paths != null) {
            paths.clear();
        }
        if (chose_pos != null) {
            chose_pos.clear();
        }
        if (data != null) {
            data.clear();
        }
        setData(intent);
        // setData rebuilt data from the new intent, and setList pushes that data to the adapter.
        issueAdapter.setList(data);
    }

    private void setData(Intent intent) {
        /* 设置图片集合，选中序号集合*/
        if (intent != null) {
            // The extras are read back as lists under the same keys used by launch and by the
            // picker's callers.
            paths = (List<String>) intent.getSerializableExtra("paths");
            chose_pos = (List<Integer>) intent.getSerializableExtra("chose_pos");
        } else {
            paths = (List<String>) getIntent().getSerializableExtra("paths");
            chose_pos = (List<Integer>) getIntent().getSerializableExtra("chose_pos");
        }

        /* paths.size()==9 去除加号*/
        if (paths != null && paths.size() == 9) {
            if (issueAdapter != null) {
                issueAdapter.removeAllFooterView();
            }
        }

        // 用paths来回显图片
        if (paths != null && paths.size() > 0) {
            // One display item of type 2 is added per path, in path order.
            for (String p : paths) {
                data.add(new IssueBean(2, p));
            }
        }
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        drag_start_index = pos;
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    /**
     * 调整paths、选中集位置
     *
     * @param viewHolder
     * @param pos
     */
    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        // Repeats the adapter's move on the parallel lists: remove at the start index, then insert
        // at the end index. For example, paths [a,b,c] dragged from 0 to 2 becomes [b,c] and then
        // [b,c,a]; chose_pos moves the same way.
        paths.add(pos, paths.remove(drag_start_index));
        chose_pos.add(pos, chose_pos.remove(drag_start_index));
    }

    /**
     * 删除图片、跳转预览功能
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The preview opens at the tapped position with the full lists. A deletion made there
            // comes back as an EventBean, handled by onEvent.
            case R.id.iv_item_issue_pic://预览大图
                AcPicInfo.launchForResult(AcIssue.this, position, paths, chose_pos);
                break;
            case R.id.mib_issue_add:
                Intent intent = new Intent(AcIssue.this, AcIssueChoosePic.class);
                intent.putExtra("index", paths == null ? "0" : String.valueOf(paths.size()));
                intent.putExtra("paths", (Serializable) paths);// 重新选择照片
                intent.putExtra("chose_pos", (Serializable) chose_pos);
                intent.putExtra("tag", 1);//选择照片页面修改标志，更改右上角照片数量显示
                startActivity(intent);
                break;
            // Removes the same index from all three lists so they stay aligned.
            case R.id.iv_issue_pic_delete:
                paths.remove(position);
                chose_pos.remove(position);
                issueAdapter.remove(position);
        }
    }

    @Subscribe
    public void onEvent(EventBean event) {
        // Only del_pic events sent from AcPicInfo to this screen are handled.
        if (event != null
                && event.getFrom().equals("AcPicInfo")
                && event.getTo().equals(TAG)
                && event.getAction().equals("del_pic")) {
            // Same removal as the delete button, at the position reported by the event.
            paths.remove(event.getPos());
            chose_pos.remove(event.getPos());
            issueAdapter.remove(event.getPos());
        }
    }


    /**
     * 请求审查
     */
    private void issueCheck() {
        // The loading dialog is shown before validation, so the empty-input branch must hide it
        // again.
        loading.show();
        content = etIssue.getText().toString().trim();
        // Rejects the post only when the text is empty and there are no images; text-only and
        // image-only posts both proceed.
        if (content.equals("") && (paths == null || paths.size() == 0)) {
            loading.hide();
            ToastUtils.show(AcIssue.this, "您还未编辑任何内容");
            return;
        }
        /**
         * 先请求文字审查接口
         */
        RequestUtils.contentCheck(AcIssue.this, content, new BaseObserver<Object>() {
            @Override
            public void onSuccessBean(Object obj) {
                super.onSuccessBean(obj);
                /**
                 * 检查没问题，开始上传图片
                 * 判断是否有图片，没图片就直接创建动态，不用上传七牛
                 */
                if (paths != null && paths.size() > 0) {
                    uploadToken();
                } else {
                    imgJson = new JSONArray();
                    publishTrends();
                }
            }

            @Override
            public void doOnError(BaseException ex) {
                super.doOnError(ex);
                // A rejection stops the chain and shows the server's message. The screen stays
                // open, so the user can edit and retry.
                loading.hide();
                DgCheckUpgrade upgrade = new DgCheckUpgrade(AcIssue.this, 0);
                upgrade.show();

                upgrade
                        .setTitle(getString(R.string.get_out_of_line))
                        .setContent(ex.getMsg())
                        .setSingleBtnText(getString(R.string.sure));
                upgrade.setOnUpgradeListener(() -> {
                    upgrade.dismiss();
                });
            }
        });
    }

    /**
     * 获取七牛上传token
     */
    private void uploadToken() {
        RequestUtils.getUploadtoken(this, new BaseObserver<UploadTokenBean>() {
            @Override
            public void onSuccessBean(UploadTokenBean bean) {
                // The token and expiry are cached in SpCon, and uploadFile reads the token back
                // from there, so caching must happen before that call.
                String upload_token = bean.getUpload_token();
                int expire = bean.getExpire();
                SpCon.user().cacheUpLoadToken(upload_token);
                SpCon.user().cacheUpLoadTokenTime(expire);

                uploadFile();
            }

            @Override
            public void doOnError(BaseException ex) {
                super.doOnError(ex);
                loading.hide();
                ToastUtils.show(AcIssue.this, ex.getMsg());
            }
        });
    }

    /**
     * 上传七牛
     */
    private void uploadFile() {
        // 压缩图片
        for (int j = 0; j < data.size(); j++) {
            compressPath.add(BitmapUtils.compressImage(data.get(j).getPath()));
        }

        String upLoadToken = SpCon.user().getUpLoadToken();
        Environment.getExternalStorageDirectory().getPath();
        imgJson = new JSONArray();

        // 初始化七牛上传对象
        Configuration config = new Configuration.Builder().useHttps(Utils.isHttps()).zone(AppConfig.Config.UPLOAD_ZONE).build();
        UploadManager uploadManager = new UploadManager(config);

        // 准备上传参数
        // 存储key也就是上传后的文件名
        String key;

        List<QiniuFileBean> qiniuFiles = new ArrayList<>();

        // Each key is "img/trends/" followed by the MD5 hex of the current milliseconds joined
        // with the file name, so the key changes with the time of the call.
        for (int i = 0; i < compressPath.size(); i++) {
            File file = new File(compressPath.get(i));
            key = "img/trends/" + MD5.hexdigest(System.currentTimeMillis() + file.getName());
            QiniuFileBean file_bean = new QiniuFileBean(compressPath.get(i), key, upLoadToken,
                    String.valueOf(file.length()));
            qiniuFiles.add(file_bean);
        }

        // concatMap subscribes to each inner upload only after the previous one completes, so
        // images upload one at a time and results arrive in file order. An error from any upload
        // ends the stream through onError, and the remaining files are not uploaded.
        Observable.fromIterable(qiniuFiles).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .concatMap(new Function<QiniuFileBean, ObservableSource<QiniuParams>>() {
                    @Override
                    public ObservableSource<QiniuParams> apply(QiniuFileBean file_bean) throws Exception {
                        return Observable.create(new QiNiuPathOnSubscribe(uploadManager, file_bean.getPath(),
                                file_bean.getLength(), file_bean.getKey(), file_bean.getToken()));

                    }
                })
                .subscribe(new Observer<QiniuParams>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose the stream and stop any remaining
                        // uploads.
                        uploadDisposable = d;
                    }

                    @Override
                    public void onNext(QiniuParams qiniuParams) {
                        // inJustDecodeBounds reads only the image dimensions, without loading
                        // pixels. For example, a 1080x1920 file yields width "1080" and height
                        // "1920".
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(qiniuParams.getPath(), options);
                        String width = String.valueOf(options.outWidth);
                        String height = String.valueOf(options.outHeight);

                        // The descriptor holds the stored key, the byte length, the dimensions and
                        // a fixed type "png". It is turned into JSON by parsing its toString
                        // output.
                        PublishBean publishBean =
                                new PublishBean(qiniuParams.getKey(), qiniuParams.getLength(), width, height,
                                        "png");
                        JSONObject obj;
                        try {
                            obj = new JSONObject(publishBean.toString());
                            imgJson.put(obj);

                            // The message is sent only after the descriptor has been added, so the
                            // handler's count covers only images present in imgJson.
                            handler.sendEmptyMessage(QI_NIU_UPLOAD_OK);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed and a toast is shown. No publish request
                        // follows, because the upload count never reaches paths.size().
                        loading.dismiss();
                        uploadTaskErrCount++;
                        ToastUtils.show(AcIssue.this, "图片上传失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * 发布动态
     */
    private void publishTrends() {

        // Requires imgJson to have been set. content is the trimmed text captured in issueCheck.
        RequestUtils.trendsPublish(this, false, 0, content, imgJson.toString(),
                new BaseObserver<TrendsBean.ItemsBean>() {
                    @Override
                    public void onSuccessBean(TrendsBean.ItemsBean itemsBean) {
                        super.onSuccessBean(itemsBean);
                        loading.dismiss();
                        ToastUtils.show(AcIssue.this, "发布成功");
                        // On success, the created item is posted to "FmFind" over EventBus and the
                        // screen closes.
                        EventBean eventBean = new EventBean();
                        eventBean.setFrom(TAG);
                        eventBean.setTo("FmFind");
                        eventBean.setItemsBean(itemsBean);
                        EventBus.getDefault().post(eventBean);
                        finish();
                    }

                    @Override
                    public void doOnError(BaseException ex) {
                        super.doOnError(ex);
                        ToastUtils.show(AcIssue.this, ex.getMsg());
                        loading.dismiss();
                    }
                });

    }

    /**
     * Flag set by cancelUpload.
     */
    boolean isCancelled = false;
    private Disposable uploadDisposable;

    /**
     * 取消上传
     */
    private void cancelUpload() {
        isCancelled = true;
    }

    @Override
    protected void onDestroy() {
        // Disposes the upload stream and drops pending handler messages, so publishTrends cannot
        // fire after destroy, then unregisters from EventBus.
        super.onDestroy();
        loading.dismiss();
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadingDismiss() {
        // When the loading dialog reports dismissal, the upload is marked cancelled and the screen
        // closes.
        cancelUpload();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issue;
    }
}

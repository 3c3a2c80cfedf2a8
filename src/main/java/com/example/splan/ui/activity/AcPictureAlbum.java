/*
 * Lists the device's images in a four-column grid once read and write storage permissions are
 * granted, and closes itself if they are denied. The image paths are read from the MediaStore,
 * turned into file URI strings and reversed from query order; tapping one opens AcPhotoManage with
 * that URI and this screen's TAG. EventBus registration happens at the end of init and is undone
 * in onDestroy, so a "finish" event from AcPhotoManage can close this screen too. A shadow view
 * appears whenever the grid is scrolled away from its top.
 */
package com.example.splan.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.splan.R;
import com.example.splan.bean.EventBean;
import com.example.splan.coustom.view.MyTextView;
import com.example.splan.ui.adapter.AlbumAdapter;
import com.example.splan.utils.permission.PermissionListener;
import com.example.splan.utils.permission.PermissionsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcPictureAlbum extends AcUiBase {

    @BindView(R.id.mtv_picture_album_back)
    MyTextView backMtv;
    @BindView(R.id.rv_picture_album)
    RecyclerView albumRv;
    @BindView(R.id.view_picture_album_shadow)
    View shadowView;

    /**
     * Holds the file URI strings in the same order the grid shows them; the click handler indexes
     * into it by adapter position.
     */
    List<String> fileNames = new ArrayList<>();
    private static final String TAG = AcPictureAlbum.class.getSimpleName();
    private AlbumAdapter albumAdapter;

    /**
     * Set to true once the grid has been built after permission was granted.
     */
    private boolean quest_again = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_album;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        PermissionsUtil.requestPermission(AcPictureAlbum.this,
                new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permission) {
                        // A null projection, selection and sort order asks for every column of
                        // every external image in the provider's default order.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                        while (cursor.moveToNext()) {
                            byte[] data = cursor.getBlob(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String s = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DESCRIPTION));
                            // drop the trailing terminator byte of the stored path
                            int i = data.length - 1;
                            // Decodes the blob minus its last byte with the platform charset; a
                            // 20-byte blob yields a path from its first 19 bytes.
                            String path = new String(data, 0, i);
                            Uri uri = Uri.fromFile(new File(path));
                            String uriString = uri.toString();
                            fileNames.add(uriString);
                        }
                        cursor.close();
                        // Reversing flips the query order, so the last rows returned appear first
                        // in the grid.
                        Collections.reverse(fileNames);
                        albumAdapter = new AlbumAdapter(R.layout.item_album, fileNames);
                        // Four spans give four thumbnails per row.
                        albumRv.setLayoutManager(new GridLayoutManager(AcPictureAlbum.this, 4));
                        albumRv.setAdapter(albumAdapter);
                        albumAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                String path = fileNames.get(position);
                                Intent intent = new Intent(AcPictureAlbum.this, AcPhotoManage.class);
                                intent.putExtra("img_path",path);
                                intent.putExtra("from",TAG);
                                // The "from" extra tells AcPhotoManage that it was opened from
                                // this album.
                                startActivity(intent);
                            }
                        });
                        quest_again = true;
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permission) {
                        // Without storage access there is nothing to show, so the screen closes.
                        finish();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Attached outside the permission callback, so the shadow logic is in place however the
        // permission request completes.
        albumRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // An offset of zero means the grid is at its very top; the visibility checks avoid
                // setting the same state again on every scroll step.
                if (recyclerView.computeVerticalScrollOffset() == 0) {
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
        backMtv.setMyIbClickListener(v -> {
            finish();
        });
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(EventBean eventBean){
        // Only a "finish" action sent from "AcPhotoManage" closes this screen; every other event
        // is ignored.
        if (eventBean!=null&&eventBean.getFrom().equals("AcPhotoManage")&&eventBean.getAction().equals("finish")){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in init so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

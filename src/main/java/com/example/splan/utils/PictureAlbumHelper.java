/*
 * Reads image thumbnails and images from MediaStore on an AsyncTask background thread, groups the
 * images by bucket id into PictureImageBucket objects and delivers the list to a GetAlbumList
 * callback on the main thread. Callers create an instance with getHelper, call init with a Context
 * to obtain the ContentResolver, call setGetAlbumList, then execute with a Boolean that forces a
 * rebuild. doInBackground calls getImagesBucketList, which runs buildImagesBucketList when asked
 * or when nothing has been built yet, then copies the buckets into a list.
 */
package com.example.splan.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 获取缩略图以及大图的路径
 */
public class PictureAlbumHelper extends AsyncTask<Object, Object, Object> {
    Context context;
    final String TAG = getClass().getSimpleName();
    ContentResolver cr;
    /**
     * Maps a thumbnail's image id, as a string, to the thumbnail file path; filled by
     * getThumbnailColumnData.
     */
    HashMap<String, String> thumbnailList = new HashMap<String, String>();
    List<HashMap<String, String>> albumList = new ArrayList<HashMap<String, String>>();
    /**
     * Buckets keyed by MediaStore bucket id; buildImagesBucketList adds to it and
     * getImagesBucketList copies its values out.
     */
    HashMap<String, PictureImageBucket> bucketList = new HashMap<String, PictureImageBucket>();
    boolean hasBuildImagesBucketList = false;
    private GetAlbumList getAlbumList;

    /**
     * Returns a new instance on each call, since an AsyncTask can be executed only once.
     */
    public static PictureAlbumHelper getHelper() {
        return new PictureAlbumHelper();
    }

    public void init(Context context) {
        // Only the first Context is kept; later init calls leave context and cr unchanged.
        if (this.context == null) {
            this.context = context;
            cr = context.getContentResolver();
        }
    }

    private void getThumbnail() {
        String[] projection = {MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(cr,
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, 1, projection);
        getThumbnailColumnData(cursor);
        cursor.close();
    }

    private void getThumbnailColumnData(Cursor cur) {
        if (cur.moveToFirst()) {
            int image_id;
            String image_path;
            int image_idColumn = cur
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                // Get the field values
                image_id = cur.getInt(image_idColumn);
                image_path = cur.getString(dataColumn);
                thumbnailList.put("" + image_id, image_path);
            } while (cur.moveToNext());
        }
    }

    private void buildImagesBucketList() {
        getThumbnail();
        String columns[] = new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Sorting by DATE_MODIFIED descending makes each bucket's imageList run newest first.
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cur.moveToFirst()) {
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketDisplayNameIndex = cur
                    .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            do {
                String _imagePath = cur.getString(photoPathIndex);
                // Takes the text after the last '/' up to the last '.' that follows it, or to the
                // end if no such '.' exists. For example, '/DCIM/a b.jpg' gives 'a b', which
                // becomes 'ab' below. A path like '/DCIM/.jpg' yields an empty name, so that row
                // is skipped.
                String _imageName = _imagePath.substring(_imagePath.lastIndexOf("/") + 1,
                        _imagePath.lastIndexOf(".") > _imagePath.lastIndexOf("/") ? _imagePath.lastIndexOf(".") : _imagePath.length());
                String _imageNameClear = _imageName.replaceAll(" ", "");
                if (_imageNameClear.length() > 0) {
                    String _id = cur.getString(photoIDIndex);
                    String _path = cur.getString(photoPathIndex);
                    String bucketName = cur.getString(bucketDisplayNameIndex);
                    String bucketId = cur.getString(bucketIdIndex);
                    PictureImageBucket bucket = bucketList.get(bucketId);
                    // A bucket is created the first time its id appears, taking its display name
                    // from that first row.
                    if (bucket == null) {
                        bucket = new PictureImageBucket();
                        bucketList.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<PictureImageItem>();
                        bucket.bucketName = bucketName;
                    }
                    // count and imageList grow together, one step per accepted row.
                    bucket.count++;
                    PictureImageItem imageItem = new PictureImageItem();
                    imageItem.setImageId(_id);
                    imageItem.setImagePath(_path);
                    bucket.imageList.add(imageItem);
                }
            } while (cur.moveToNext());
        }
        cur.close();
        hasBuildImagesBucketList = true;
    }

    private List<PictureImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            buildImagesBucketList();
        }
        List<PictureImageBucket> tmpList = new ArrayList<PictureImageBucket>();
        // HashMap iteration order is unspecified, so the buckets do not come out in date order.
        Iterator<Map.Entry<String, PictureImageBucket>> itr = bucketList.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, PictureImageBucket> entry = itr.next();
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }

    private String getOriginalImagePath(String image_id) {
        String path = null;
        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA};
        // Looks up one image by _ID and returns its DATA path.
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media._ID + "=?", new String[]{image_id},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            //当数据量较大时建议使用cursor.moveToPosition(position);  position指第几个，以0开始，提高查找速度
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        return path;
    }

    public void setGetAlbumList(GetAlbumList getAlbumList) {
        this.getAlbumList = getAlbumList;
    }

    public interface GetAlbumList {
        void getAlbumList(List<PictureImageBucket> list);
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be a Boolean; it is unboxed as the refresh flag.
        return getImagesBucketList((boolean) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Runs on the main thread. setGetAlbumList must have been called before execute, otherwise
        // getAlbumList is null here.
        getAlbumList.getAlbumList((List<PictureImageBucket>) o);
    }
}

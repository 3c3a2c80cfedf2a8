/*
 * Uploads one PNG from DCIM/Camera on external storage to Qiniu, using the current user's token
 * and upload directory, and reports the outcome to an UploadListener. On success it reads the
 * image size without decoding pixels and puts key, byte length, width, height and type into a
 * one-element JSON array. It then deletes the local file and calls uploadSuccess; a non-200 status
 * calls uploadFail instead. Cancellation uses a static flag, set by setIsCancelled, that the SDK
 * checks during the upload.
 */
package com.example.splan.utils;

import android.graphics.BitmapFactory;
import android.os.Environment;

import com.example.splan.AppConfig;
import com.example.splan.bean.PublishBean;
import com.example.splan.dbsp.SpCon;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadUtils {

    /**
     * Shared by every upload and never reset here. Callers must clear it with
     * setIsCancelled(false) before a new upload, or that upload is reported as cancelled.
     */
    static boolean IS_CANCELLED;

    public static void uploadFile(String filePathLastFlag, final UploadListener uploadListener){
        JSONArray imgsJson = new JSONArray();
        String upToken = SpCon.user().getUpLoadToken();
        String filePath = Environment.getExternalStorageDirectory().getPath();
        Configuration config = new Configuration.Builder().useHttps(Utils.isHttps()).zone(AppConfig.Config.UPLOAD_ZONE).build();
        final UploadManager imgUploadManager = new UploadManager(config);

        // filePathLastFlag is a bare file name with ".png" appended, so "abc" becomes
        // ".../DCIM/Camera/abc.png".
        final String path = filePath + "/DCIM/Camera/" + filePathLastFlag + ".png";
        final File data = new File(path);
        String fullPath = SpCon.user().getUserUpLoadDir()+data.getName();
        imgUploadManager.put(data, fullPath, upToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Only status 200 counts as success; any other code goes to uploadFail.
                        if(info.statusCode == 200){//上传成功

                            BitmapFactory.Options option = new BitmapFactory.Options();
                            option.inJustDecodeBounds = true;//只测量大小和类型，不加载到内存中
                            BitmapFactory.decodeFile(path, option);
                            String width = String.valueOf(option.outWidth);
                            String height = String.valueOf(option.outHeight);
                            PublishBean publishBean = new PublishBean(key,String.valueOf(data.length()),width,height,"png");
                            try {
                                JSONObject jsonObject;
                                jsonObject = new JSONObject(publishBean.toString());
                                imgsJson.put(jsonObject);
                                // The local file is deleted only after its JSON entry is built.
                                Utils.delete(path);
                                if (uploadListener!=null){
                                    uploadListener.uploadSuccess(imgsJson);
                                }
                            } catch (JSONException e) {
                                // A JSON parse error is only logged, and no listener callback
                                // fires.
                                e.printStackTrace();
                            }
                            return;
                        }
                        if (uploadListener!=null){
                            uploadListener.uploadFail();
                        }
                    }
                }, new UploadOptions(null, null, false,
                        new UpProgressHandler(){
                            @Override
                            public void progress(String key, double percent) {
                            }
                        },
                        new UpCancellationSignal(){
                    @Override
                    public boolean isCancelled() {
                        // uploadCancelled fires on every check the SDK makes while the flag is
                        // true.
                        if (IS_CANCELLED && uploadListener!=null){
                            uploadListener.uploadCancelled();
                        }
                        return IS_CANCELLED;
                    }
                }, null));
    }

    public static void setIsCancelled(boolean isCancelled){
        IS_CANCELLED = isCancelled;
    }
}

// Stand-in for the zxing scanner library com.yzq.zxinglibrary, which no registry serves: the
// outcome of reading a code from an image (see DecodeImgThread).
package com.yzq.zxinglibrary.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {

    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}

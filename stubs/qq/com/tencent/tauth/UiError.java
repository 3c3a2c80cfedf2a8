// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: the error a QQ
// share reports through IUiListener.onError. The app reads nothing from it.
package com.tencent.tauth;

public class UiError {
}

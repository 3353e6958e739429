// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi.IWXAPI): the app only passes it to SpreadDialog, which never calls it.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}

// Stand-in for the WeChat open SDK's IWXAPI, which can't be had: the type its holder keeps.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
}

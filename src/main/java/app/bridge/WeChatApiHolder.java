/*
 * Static, process-wide holder for a shared API handle and a registration flag.
 */
package app.bridge;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class WeChatApiHolder
{
    public static boolean registered;
    public static IWXAPI   api;
}

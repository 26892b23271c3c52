// Stand-in for Media3's DRM defaults: the "no DRM" value.
package drm;

public final class DrmDefaults {
    public static final DrmDefaults NONE = new DrmDefaults();
}

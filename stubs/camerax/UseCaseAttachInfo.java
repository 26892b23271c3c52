// Stand-in for CameraX's use case attach info: active is set while the use case is active, attached
// while it is attached.
package camerax;

public final class UseCaseAttachInfo {
    public boolean attached;
    public boolean active;
}

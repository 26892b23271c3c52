// Stand-in for CameraX's request-complete listener: the completer it resolves.
package camera;

import concurrent.CompleterCallback;

public class RequestListener {
    public CompleterCallback completer;
}

/*
 * Reopens a camera after an error timeout in two steps that share one holder. A task of any kind
 * but 0 checks and sets the holder's reopenScheduled flag, then posts a kind-0 task to the
 * camera's executor. That task reopens only if the camera state is still 9: it sets state 8 and
 * then asks the state callback to schedule the reopen.
 */
package camera;



public final class CameraReopenTask implements Runnable {

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // In any other state the task only logs, and the camera and its state are left
                // untouched.
                if (((CameraController) this.holder.cameraRef.value).state != 9) {
                    CameraController camera = (CameraController) this.holder.cameraRef.value;
                    camera.log("Camera skip reopen at state: ".concat(ActionKind.nameOf(camera.state)), null);
                } else {
                    ((CameraController) this.holder.cameraRef.value).log("Camera onError timeout, reopen it.", null);
                    ((CameraController) this.holder.cameraRef.value).setState(8);
                    ((CameraController) this.holder.cameraRef.value).stateCallback.scheduleReopen();
                }
                return;
            default:
                // Only the first run hands the reopen to the camera's executor.
                if (!this.holder.reopenScheduled.getAndSet(true)) {
                    ((CameraController) this.holder.cameraRef.value).executor.execute(new CameraReopenTask(this.holder, 0));
                }
                return;
        }
    }

    public CameraReopenTask(ErrorTimeoutHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }
    public final int kind;
    public final ErrorTimeoutHolder holder;

}

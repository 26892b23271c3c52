package camera;

import app.TranslatorApp;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraReopenTask implements Runnable {

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The reopen only proceeds when the camera is still in state 9. In any other state
                // its name is logged and nothing else happens.
                if (((CameraController) ((androidx.lifecycle.K_2) this.holder.cameraRef).c).state != 9) {
                    CameraController camera = (CameraController) ((androidx.lifecycle.K_2) this.holder.cameraRef).c;
                    camera.log("Camera skip reopen at state: ".concat(ActionKind.nameOf(camera.state)), null);
                } else {
                    ((CameraController) ((androidx.lifecycle.K_2) this.holder.cameraRef).c).log("Camera onError timeout, reopen it.", null);
                    ((CameraController) ((androidx.lifecycle.K_2) this.holder.cameraRef).c).setState(8);
                    ((CameraController) ((androidx.lifecycle.K_2) this.holder.cameraRef).c).stateCallback.scheduleReopen();
                }
                return;
            // The flag belongs to the holder, so every task built with that holder shares it, and
            // this class never clears it.
            default:
                // Only the first run hands the reopen to the camera's executor.
                if (!((AtomicBoolean) this.holder.reopenScheduled).getAndSet(true)) {
                    ((CameraController) ((androidx.lifecycle.K_2) this.holder.cameraRef).c).executor.execute(new CameraReopenTask(this.holder, 0));
                }
                return;
        }
    }

    public CameraReopenTask(TranslatorApp translatorapp, int kind) {
        this.kind = kind;
        holder = translatorapp;
    }
    /**
     * Kind 0 runs the reopen check; any other value only schedules that check once.
     */
    public final int kind;
    public final TranslatorApp holder;

}

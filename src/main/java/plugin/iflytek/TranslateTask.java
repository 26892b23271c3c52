/*
 * Runs one job and posts its outcome to a Handler taken from the plugin that owns it. Mode 0
 * synthesizes text to an output file; mode 1 translates text with Small100Translator. The two
 * constructors fill the same generic fields with different types, and run casts them back
 * according to mode. So what each field means depends on which constructor was used.
 */
package plugin.iflytek;

import channel.MethodResult;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import dispatch.DispatchRunnable;
import app.translate.Small100Translator;
import app.translate.TranslationPlugin;

import java.util.ArrayList;

public final class TranslateTask implements Runnable {

    // 0: speech synthesis, otherwise: translation
    public final int mode;
    public final Object owner;
    public final Object context;
    public final String text;
    public final Object extra;
    public final int index;
    public final Object sink;
    public final MethodResult callback;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // On success the output path is posted to the callback; on failure kind 0 is
                // posted, which ErrorNotifier reports as TTS_FAILED.
                Handler handler = ((IflytekMscPlugin) owner).mainHandler;
                Context ctx = (Context) context;
                String words = text;
                String locale = (String) extra;
                int speed = index;
                String out = (String) sink;
                MethodResult callback = this.callback;
                try {
                    // Any Throwable is caught, including Errors, so a failure is answered through
                    // the callback instead of escaping run.
                    IflytekMscPlugin.synthesizeToFile(ctx, words, locale, speed, out);
                    handler.post(new SuccessNotifier(callback, out, 0));
                } catch (Throwable t) {
                    handler.post(new ErrorNotifier(callback, t, 0));
                }
                return;
            }
            default: {
                String text = this.text;
                // In mode 1, owner and context hold the code and name lists, extra holds the
                // source id, and sink holds the plugin whose handler receives the result.
                ArrayList codes = (ArrayList) owner;
                ArrayList names = (ArrayList) context;
                Integer sourceId = (Integer) extra;
                int targetId = index;
                Handler handler = ((TranslationPlugin) sink).mainHandler;
                MethodResult callback = this.callback;
                try {
                    ArrayList out = Small100Translator.INSTANCE.generate(text, codes, names, sourceId, targetId);
                    // The translated list goes to the callback through a DispatchRunnable with
                    // code 19.
                    handler.post(new DispatchRunnable(callback, out, 19));
                } catch (Throwable t) {
                    Log.e("Small100Plugin", "[small100] translate failed", t);
                    // Kind 3 falls to ErrorNotifier's default branch and is reported as
                    // TRANSLATE_FAILED.
                    handler.post(new ErrorNotifier(callback, t, 3));
                }
                return;
            }
        }
    }

    /**
     * Sets mode 0. The parameter order differs from the field order, so owner holds the plugin and
     * sink holds the output path.
     */
    public TranslateTask(IflytekMscPlugin plugin, Context context, String text, String locale, int speed, String outputPath, MethodResult callback) {
        mode = 0;
        owner = plugin;
        this.context = context;
        this.text = text;
        extra = locale;
        index = speed;
        sink = outputPath;
        this.callback = callback;
    }

    /**
     * Sets mode 1. Here the text comes first, unlike in the synthesis constructor.
     */
    public TranslateTask(String text, ArrayList codes, ArrayList names, Integer sourceId, int targetId, TranslationPlugin plugin, MethodResult callback) {
        mode = 1;
        this.text = text;
        this.owner = codes;
        this.context = names;
        this.extra = sourceId;
        index = targetId;
        sink = plugin;
        this.callback = callback;
    }
}

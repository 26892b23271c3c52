package app.bridge;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class ByteBufferUtils {
    public static String toHexString(ByteBuffer buffer) {
        if (buffer == null) {
            return "null";
        }

        int originalPosition = buffer.position();
        try {
            int size = buffer.remaining();
            byte[] bytes = new byte[size];
            buffer.get(bytes);

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < size; i++) {
                hexString.append(String.format("%02X ", bytes[i]));
            }

            return hexString.toString().trim();
        } finally {
            // Восстанавливаем позицию, чтобы не нарушить состояние буфера
            buffer.position(originalPosition);
        }
    }
    
    public static String formatDuration(long duration) {
        long millis = TimeUnit.MICROSECONDS.toMillis(duration);
        return String.format(
            Locale.US, "%02d:%02d:%02d.%03d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millis))),
            TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millis)) - TimeUnit.MINUTES.toMillis(TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millis))))),
            millis - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millis)) - TimeUnit.MINUTES.toMillis(TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millis)))) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millis)) - TimeUnit.MINUTES.toMillis(TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millis))))))
                 );
    }
}

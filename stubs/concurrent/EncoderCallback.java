// Stand-in for the encoder's callback executor.
package concurrent;

import java.util.concurrent.Executor;

public interface EncoderCallback extends Executor {
}

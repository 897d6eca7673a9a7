/*
 * Encoder lifecycle contract: set a callback, prepare, stop, release; errors arrive through
 * Callback.
 */
package com.branolia.boss.config;

import java.io.IOException;

public interface Encoder {
    void setCallback(Encoder.Callback callback);

    void prepare() throws IOException;

    void stop();

    void release();

    interface Callback {
        void onError(Encoder encoder, Exception exception);
    }
}

package net.nortavio.afvalalert.map;

/**
 * Sends message code 1, with no payload, to the renderer's handler each time it runs.
 */
final class HandlerMessageRunnable
        implements Runnable {
    HandlerMessageRunnable(final ClusterRenderer.RendererHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.sendEmptyMessage(1);
    }

    final ClusterRenderer.RendererHandler handler;
}

package com.valteza.media.player;

/**
 * We don't know, how different players can provide time, so we specify this interface to be able
 * to retrieve the current playback timestamp for a video.
 * This is requred for MediaPlayer as MediaPlayer only keeps track of the timestamp internally;
 * also for Videos coming from a camera
 */
public interface ITimeProvider {
    /**
     * This is a special value that indicates that timestamp is not known.
     */
    final long NO_TIME = -1;

    /**
     * Get current, last or next presentation timestamp in microseconds.
     *
     * @param monotonic true if timestamps need to be monotonic
     * @param next      true if next presentation timestamp is queried
     * @return timestamp in microseconds of the last, current or next presentation. If next
     * presentation timestamp is queried but is not known, it throws an exception. Returns
     * NO_TIME if the current presentation timestamp is not known.
     *
     * @throws IllegalStateException when no next presentation timestamp is not known, but one is
     *                               requested
     */
    public long getCurrentTimeUs(boolean monotonic, boolean next)
            throws IllegalStateException;

    /**
     * Notify the listener when approximate presentation timestamp |timeUs| is rendered
     */
    public void notifyAt(long timeUs, OnMediaTimeListener timedListener);

    /**
     * Schedule update for the listener in the near future.
     *
     * This needs to be called on the Looper thread of the listener.
     */
    public void scheduleUpdate(OnMediaTimeListener timedListener);

    public void cancelNotifications(OnMediaTimeListener timedListener);

    public interface OnMediaTimeListener {
        /**
         * Called when the current playback timespamt changes, approximately where
         * requested.
         *
         * @param presentationTimeUs current presentation timestamp
         */
        public void onTimedEvent(long presentationTimeUs);

        /**
         * Called when the playback stopped.
         */
        public void onStop();

        /**
         * Called when a seek operation happened and time prior to that point must
         * be discarded.
         */
        public void onSeek(long seekToTimeUs);
    }

}

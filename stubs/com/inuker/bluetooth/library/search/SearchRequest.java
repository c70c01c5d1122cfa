// Stand-in for BluetoothKit's SearchRequest (com.inuker.bluetooth:library, not served): the scan length.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public static class Builder {
        private int duration;

        /**
         * Ignores times and overwrites duration; the library queues each scan.
         */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration = duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
